/*
 * Keeps a set of checked items beside the option list and the single selection inherited from
 * DefaultComboBoxModel. toggleSelection flips the check on whatever item is currently selected, so
 * a caller sets the selection first and then toggles. getValue, the count and the display text all
 * walk the options in list order, so they follow option order and not the order in which items
 * were checked.
 */
package com.oracle.cie.common.ui.gui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;

/**
 * The model of {@link CheckBoxComboComponent}: the options to choose from, and which of them are
 * checked.
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class DefaultCheckBoxComboModel extends DefaultComboBoxModel {

    /**
     * The checked items; nothing is checked at the start.
     */
    private final Set _checkedItems = new HashSet();

    /**
     * Creates an empty model.
     */
    public DefaultCheckBoxComboModel() {
        super();
    }

    /**
     * Creates a model with the specified items as the options to choose from.
     *
     * @param items -
     *            the options to choose from
     */
    public DefaultCheckBoxComboModel(Object[] items) {
        super(items);
    }

    /**
     * @return true when the given item is checked, false otherwise (also for null).
     */
    public boolean getItemState(Object item) {
        return item != null && _checkedItems.contains(item);
    }

    /**
     * Checks the selected item when it is not checked, un-checks it otherwise, and tells the
     * listeners that its row changed. Does nothing when no item is selected.
     */
    public void toggleSelection() {
        Object item = getSelectedItem();
        if (item == null)
            return;
        // remove returns false only when the item was not checked, so this one test both un-checks
        // a checked item and checks an unchecked one.
        if (!_checkedItems.remove(item))
            _checkedItems.add(item);
        // getIndexOf gives the first equal option, or -1 when the selection is not among the
        // options; the one-row event lets listeners tell a toggle apart from a plain selection
        // change.
        int index = getIndexOf(item);
        fireContentsChanged(this, index, index);
    }

    /**
     * @return the checked items as a {@link List}, in the order of the options.
     */
    public Object getValue() {
        List value = new ArrayList();
        // Reading the checked state through the option list keeps the result in list order:
        // checking Cherry and then Apple yields [Apple, Cherry].
        for (int i = 0; i < getSize(); i++) {
            if (getItemState(getElementAt(i)))
                value.add(getElementAt(i));
        }
        return value;
    }

    /**
     * @return the number of checked items
     */
    public int getSelectedItemCount() {
        // Builds the whole checked list on each call, so the cost grows with the number of
        // options.
        return ((List) getValue()).size();
    }

    /**
     * @return the texts of the checked items joined with ", ", in the order of the options.
     */
    public String getDisplayValue() {
        StringBuilder text = new StringBuilder();
        for (Object item : (List) getValue()) {
            // The separator goes before every item but the first, so [Apple, Cherry] gives "Apple,
            // Cherry" and no checked item gives "".
            if (text.length() > 0)
                text.append(", ");
            text.append(item);
        }
        return text.toString();
    }
}
