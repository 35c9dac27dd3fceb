package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * Interprets double clicks as clicks on the specified button.
 *
 */
final class DoubleClickAdapter extends MouseAdapter {
   private JButton button;

   /**
    * Initialise the adapter.
    * 
    * @param dialog The owning window.
    * @param buttonArg The button to click.
    */
   DoubleClickAdapter(ListDialog dialog, JButton buttonArg) {
      button = buttonArg;
   }

   /**
    * Handle a mouse click.
    * 
    * @param e The event to handle.
    */
   @Override
   public final void mouseClicked(MouseEvent e) {
      // Fires only when the click count is exactly 2; the first click and a third or later click
      // do nothing here.
      if (e.getClickCount() == 2) {
         button.doClick();
      }
   }
}
