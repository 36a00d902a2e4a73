package com.oracle.cie.common.ui.gui;

import com.oracle.cie.common.util.ResourceBundleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.accessibility.AccessibleContext;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Utility class: The combo-box in which user can select multiple values.
 */
public class CheckBoxComboComponent extends JComboBox {

    private static final Logger _log = Logger.getLogger(CheckBoxComboComponent.class.getName());

    private boolean _itemChanged = false;

    /**
     * This constant field is used for identifying the property change operation performed on selection of values.
     */
    public static final String SELECTION_CHANGES = "selectionChanges";

    /**
     * The default constructor.
     */
    public CheckBoxComboComponent() {
        super(new DefaultCheckBoxComboModel());
        init();
    }

    /**
     * Constructor with the explicit default model.
     *
     * @param model -
     *            the model to use
     */
    public CheckBoxComboComponent(DefaultCheckBoxComboModel model) {
        super(model);
        init();
    }

    /**
     * Creates and instance with the specified items as the options to choose from.
     * Instance of {@link DefaultCheckBoxComboModel} would be used as its {@link ComboBoxModel}
     *
     * @param items -
     *            the options to choose from
     */
    public CheckBoxComboComponent(Object[] items) {
        super(new DefaultCheckBoxComboModel(items));
        init();
    }

    /**
     * Delegates the invocation to {@link DefaultCheckBoxComboModel#getValue()}.
     *
     * @return the value of this model.
     */
    public Object getValue() {
        return getModel().getValue();
    }

    /**
     * Delegates the invocation to {@link DefaultCheckBoxComboModel#getSelectedItemCount()}
     *
     * @return the number of selected-items
     */
    public int getSelectedItemCount() {
        return getModel().getSelectedItemCount();
    }

    /*
     * @throws ClassCastException if the actual model is not an instance of
     *          {@link DefaultCheckBoxComboModel} or its subclass
     */
    @Override
    public DefaultCheckBoxComboModel getModel() {
        return (DefaultCheckBoxComboModel) super.getModel();
    }

    /**
     * This method do the selection and de-selection of the item. This method fires a vetoable
     * change, so that listener can veto the selection or de-selection.
     */
    @Override
    public void setSelectedItem(Object anObject) {
        try {
            Boolean state = getModel().getItemState(anObject);
            // Listeners get the item's current state as old value and its inverse as new value, so
            // a veto can refuse a check or an uncheck before the model is touched.
            fireVetoableChange(SELECTION_CHANGES, state, !state);
        } catch (PropertyVetoException e) {
            _log.log(Level.FINE, "Operation to un-select the last item of combo-box is not permitted.", e);
            // A veto leaves the selection unchanged but sets the flag, so the popup stays open on
            // the next setPopupVisible call.
            _itemChanged = true;
            return;
        }
        super.setSelectedItem(anObject);
        // The tooltip shows the model's summary text, refreshed after each accepted change.
        super.setToolTipText(getModel().getDisplayValue());
    }

    @Override
    public void setModel(ComboBoxModel model) {
        // Only this model type is accepted, so the cast in getModel holds; the constructors pass
        // their model through here too.
        if (!(model instanceof DefaultCheckBoxComboModel)) {
            _log.warning("Can not cast the given model "+model.getClass().getCanonicalName()+" to "+DefaultCheckBoxComboModel.class.getCanonicalName());
            throw new IllegalArgumentException("Unsupported Model type");
        }
        super.setModel(model);
    }

    /**
     * This method provides the new capabilities to the combo-box so that selected-values of combo-box can be selected or
     * de-selected through pressing on keyboard.
     */
    @Override
    public void setPopupVisible(boolean v) {
        // While the flag is set, any request (even a close) keeps the popup open; clearing it
        // afterwards means only one close request is suppressed per change.
        if(_itemChanged) //here, If item is changed it will suppress the combobox to close on pressing space key.
             super.setPopupVisible(_itemChanged);
        else
            super.setPopupVisible(v);
        _itemChanged = false;
    }

    private void init() {
        setRenderer(new CheckComboBoxRenderer());
        setEditable(false);
        addKeyListener(new KeyListenerImpl());
        addActionListener(getActionListener());
        getAccessibleContext().setAccessibleDescription("Use arrow key to open combobox, and use space bar to select or de-select items");
    }

    @SuppressWarnings({"serial"})
    private ActionListener getActionListener(){
        return new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only a plain button-1 click toggles here, so a click with a modifier key held falls
                // to the accessibility branch; space-key toggling is done in keyReleased.
                if(e.getModifiers() ==  InputEvent.BUTTON1_MASK)
                {
                    getModel().toggleSelection();
                    // Keeps the popup open after a click, so several items can be ticked in one
                    // opening.
                    _itemChanged = true; // As it is listening to only mouse event and there is possibility of toggling the selection using a keyboard.
                }
                else
                {
                    // Announces the new checked state to assistive technology on the combo and on
                    // its first accessible child.
                    JComboBox cb = (JComboBox)e.getSource();
                    boolean state = getModel().getItemState(cb.getSelectedItem());
                    cb.getAccessibleContext().firePropertyChange(
                                                                 AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY,
                                                                 cb.getAccessibleContext().getAccessibleDescription(),
                                                                 " check box  is " + (state?"checked":"not checked"));
                    String oldValue = cb.getAccessibleContext().getAccessibleChild(0).getAccessibleContext().getAccessibleDescription();
                    cb.getAccessibleContext().getAccessibleChild(0).getAccessibleContext().firePropertyChange(
                                                                 AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY,
                                                                 oldValue,
                                                                 " check box  is " + (state?"checked":"not checked"));
                }
            }
        };
    }

    private class KeyListenerImpl implements KeyListener {

        @Override
        public void keyTyped(KeyEvent e) {}

        @Override
        public void keyReleased(KeyEvent e) {
            // Toggling happens on release, while the flag set on press already stops the popup
            // from closing.
            if (e.getKeyCode() == KeyEvent.VK_SPACE)
                getModel().toggleSelection();
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // Set before the combo's own key handling closes the popup on space.
            if (e.getKeyCode() == KeyEvent.VK_SPACE )
                                _itemChanged = true;
        }
    }

    /**
     * The customized renderer to render the Objects as Check Boxes in a Combo Box.
     */
    @SuppressWarnings("serial")
    private class CheckComboBoxRenderer implements ListCellRenderer {
        /**
         * One check box is reused for every row, so every property is set again on each call.
         */
        private JCheckBox _checkBox = new JCheckBox();

        public CheckComboBoxRenderer() {
            super();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // A negative index is the closed combo's display area, which shows the summary text
            // instead of a check box.
            if (value == null || index < 0)
                return new JLabel(getModel().getDisplayValue());
            list.setToolTipText(value.toString());
            _checkBox.setText(value.toString());
            _checkBox.setSelected(getModel().getItemState(value));
            // A null background falls back to the parent's, so unselected rows are not painted
            // gray.
            _checkBox.setBackground((isSelected) ? Color.GRAY : null);
                        String description = _checkBox.isSelected()?
                                                        ResourceBundleManager.getString("comdev", "CheckBoxComboComponent.checkbox.checked"):
                                                        ResourceBundleManager.getString("comdev", "CheckBoxComboComponent.checkbox.notChecked");
                                                // The accessible name joins the item text with its
                                                // localized checked or not-checked wording.
                                                _checkBox.getAccessibleContext().setAccessibleName(value.toString() + description);
            return _checkBox;
        }
    }
}
