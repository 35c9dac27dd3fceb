package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

/**
 * Acts on the entry selected in the list.
 *
 */
final class ListSelectHandler implements ActionListener {
   /**
    * Package-visible because ListSelectTask reaches the game through it.
    */
   final GameListDialog owner;

   private JList list;

   /**
    * Initialise the selection handler.
    * 
    * @param dialog The owning window.
    * @param listArg The list to handle.
    */
   ListSelectHandler(GameListDialog dialog, JList listArg) {
      owner = dialog;

      list = listArg;
   }

   /**
    * Pass a task loading the selected entry, if any, to the dialog manager.
    *
    * @param e The event to handle.
    */
   @Override
   public final void actionPerformed(ActionEvent e) {
      // With no selection the task stays null, and the dialog manager is still called with it.
      Runnable task = null;
      GameEntry openGame = (GameEntry) list.getSelectedValue();
      if (openGame != null) {
         task = new ListSelectTask(this, openGame);
      }
      DialogManager.showWindow(owner, task);
   }
}
