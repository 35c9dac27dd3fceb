package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * OK of the features dialog: closes it.
 */
final class FeatureButtonListener implements ActionListener {
   private FeaturesDialog dialog;
   FeatureButtonListener(FeaturesDialog dialog, JLabel title, JTextArea features, JButton button) {
      this.dialog = dialog;
   }
   @Override
   public final void actionPerformed(ActionEvent e) {
      // Showing the dialog with null data is how this listener closes it.
      DialogManager.showWindow(dialog, null);
   }
}
