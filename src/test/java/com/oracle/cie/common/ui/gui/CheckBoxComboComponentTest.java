/*
 * Tests the check-box combo without a display by replaying what input would deliver. A click sets
 * the selection and then calls every registered action listener with a button-1 event. A key sets
 * the selection and hands a key-released event straight to processKeyEvent. The checked state is
 * read back through getValue, the count, the model's display text, the renderer's row and summary
 * components, the tooltip and the accessible context.
 */
package com.oracle.cie.common.ui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

/**
 * Drives the combo's own listeners as a click and the space key do, without a display.
 */
public class CheckBoxComboComponentTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with nothing checked.
     */
    private final CheckBoxComboComponent _combo = new CheckBoxComboComponent(new Object[] {"Apple", "Banana", "Cherry"});

    private void click(Object item) {
        _combo.setSelectedItem(item);
        // The "comboBoxChanged" command and the BUTTON1_MASK modifier are what a mouse pick
        // delivers.
        for (ActionListener listener : _combo.getActionListeners())
            listener.actionPerformed(new ActionEvent(_combo, ActionEvent.ACTION_PERFORMED, "comboBoxChanged", InputEvent.BUTTON1_MASK));
    }

    private void key(Object item, int keyCode, char keyChar) {
        _combo.setSelectedItem(item);
        _combo.processKeyEvent(new KeyEvent(_combo, KeyEvent.KEY_RELEASED, 0, 0, keyCode, keyChar));
    }

    private JCheckBox row(Object item) {
        // Only the check state and text of the returned box are read, so the index and the flags
        // are arbitrary.
        return (JCheckBox) _combo.getRenderer().getListCellRendererComponent(new JList(), item, 0, false, false);
    }

    @Test
    public void clickTicksInListOrderAndSecondClickUnticks() {
        click("Cherry");
        click("Apple");
        click("Banana");
        // Banana is clicked twice and ends unchecked, and the expected value follows option order
        // rather than click order.
        click("Banana");
        assertEquals(Arrays.asList("Apple", "Cherry"), _combo.getValue());
        assertEquals(2, _combo.getSelectedItemCount());
        assertEquals("Apple, Cherry", _combo.getModel().getDisplayValue());
        // Index -1 asks for the closed combo's face, which shows the summary instead of the passed
        // item.
        JLabel summary = (JLabel) _combo.getRenderer().getListCellRendererComponent(new JList(), "Apple", -1, false, false);
        assertEquals("Apple, Cherry", summary.getText());
        assertTrue(row("Cherry").isSelected());
        assertFalse(row("Banana").isSelected());
        assertEquals("Banana", row("Banana").getText());
    }

    @Test
    public void emptyComboHasNoValueAndTakesNullSelection() {
        CheckBoxComboComponent combo = new CheckBoxComboComponent();
        combo.setSelectedItem(null);
        // A space on an empty combo with a null selection must change nothing and throw nothing.
        combo.processKeyEvent(new KeyEvent(combo, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' '));
        assertEquals(Collections.emptyList(), combo.getValue());
        assertEquals(0, combo.getSelectedItemCount());
        assertEquals("", combo.getModel().getDisplayValue());
    }

    @Test
    public void spaceTicksSelectedRowAndOtherKeysDoNot() {
        // The arrow and letter keys must not toggle anything.
        key("Banana", KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        key("Cherry", KeyEvent.VK_A, 'a');
        assertEquals(0, _combo.getSelectedItemCount());
        key("Banana", KeyEvent.VK_SPACE, ' ');
        assertEquals(Arrays.asList("Banana"), _combo.getValue());
        key("Banana", KeyEvent.VK_SPACE, ' ');
        assertEquals(0, _combo.getSelectedItemCount());
    }

    @Test
    public void vetoLeavesStateAndSelectionAlone() {
        final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
        _combo.addVetoableChangeListener(new VetoableChangeListener() {
            @Override
            public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
                events.add(e);
                // Only changes whose old value is TRUE (un-checking) are refused, so the first
                // click on Banana, from FALSE to TRUE, passes.
                if (Boolean.TRUE.equals(e.getOldValue()))
                    throw new PropertyVetoException("A checked item stays checked", e);
            }
        });
        click("Banana");
        click("Apple");
        assertEquals(CheckBoxComboComponent.SELECTION_CHANGES, events.get(0).getPropertyName());
        assertEquals(Boolean.FALSE, events.get(0).getOldValue());
        assertEquals(Boolean.TRUE, events.get(0).getNewValue());
        // A refused click fires no action event: only setSelectedItem runs.
        _combo.setSelectedItem("Banana");
        // Banana is still checked and the selection stays on Apple, so the refused un-check
        // altered neither.
        assertEquals(Arrays.asList("Apple", "Banana"), _combo.getValue());
        assertEquals("Apple", _combo.getSelectedItem());
    }

    @Test
    public void tooltipShowsSummaryAfterSelection() {
        click("Cherry");
        _combo.setSelectedItem("Apple");
        // After the selection moves to the unchecked Apple, the tooltip still shows the summary of
        // checked items, not the selected one.
        assertEquals("Cherry", _combo.getToolTipText());
    }

    @Test
    public void otherModelIsRefused() {
        try {
            _combo.setModel(new DefaultComboBoxModel());
            fail();
        } catch (IllegalArgumentException e) {
            // Any model other than DefaultCheckBoxComboModel is rejected with this message.
            assertEquals("Unsupported Model type", e.getMessage());
        }
    }

    @Test
    public void rowsAndKeyboardSelectionSpeakTheirState() {
        // A row's accessible name joins the item text with its check state.
        assertEquals("Apple not checked", row("Apple").getAccessibleContext().getAccessibleName());
        click("Apple");
        assertEquals("Apple checked", row("Apple").getAccessibleContext().getAccessibleName());
        final List<Object> descriptions = new ArrayList<Object>();
        // Only description changes are collected, one for each selection change.
        _combo.getAccessibleContext().addPropertyChangeListener(e -> {
            if (AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY.equals(e.getPropertyName()))
                descriptions.add(e.getNewValue());
        });
        _combo.setSelectedItem("Banana");
        _combo.setSelectedItem("Apple");
        // The selected item's state is announced: Banana is unchecked and Apple was checked above.
        assertEquals(Arrays.asList(" check box  is not checked", " check box  is checked"), descriptions);
    }
}
