/*
 * Opens a Swing window holding one check-box combo and prints the checked items and their count
 * after every change. The options are the command-line arguments, or four fixed names when there
 * are none. The listener, the sizing and the frame are all set up inside invokeLater, so they are
 * built on the event dispatch thread before the window is shown.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.oracle.cie.common.ui.gui.CheckBoxComboComponent;

/**
 * Starts the control: a window with one {@link CheckBoxComboComponent} built from the command-line
 * items (or a few fixed ones), printing the checked items and their count each time they change.
 */
public class CheckBoxComboExample {

    public static void main(String[] args) {
        // A String[] is also an Object[], so the arguments go straight in as options.
        final Object[] items = args.length > 0 ? args : new Object[] {"Apple", "Banana", "Cherry", "Date"};
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final CheckBoxComboComponent combo = new CheckBoxComboComponent(items);
                // The model fires a change of one row after each check or un-check.
                combo.getModel().addListDataListener(new ListDataListener() {
                    @Override
                    public void contentsChanged(ListDataEvent e) {
                        // DefaultComboBoxModel reports a plain selection change with index0 of -1,
                        // so only the one-row changes fired after a check or un-check get printed.
                        if (e.getIndex0() >= 0)
                            System.out.println(combo.getValue() + " (" + combo.getSelectedItemCount() + " selected)");
                    }

                    @Override
                    public void intervalAdded(ListDataEvent e) {}

                    @Override
                    public void intervalRemoved(ListDataEvent e) {}
                });
                // The combo's own height follows its summary, which is empty until an item is checked.
                combo.setPreferredSize(new Dimension(300, 28));
                JFrame frame = new JFrame("CheckBoxComboComponent");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                // FlowLayout lays each child out at its preferred size, so the combo keeps the
                // fixed 300 by 28 set above.
                frame.getContentPane().setLayout(new FlowLayout());
                frame.getContentPane().add(combo);
                frame.setSize(360, 240);
                // The window is shown only after the combo and its listener are in place.
                frame.setVisible(true);
            }
        });
    }
}
