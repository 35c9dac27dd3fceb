package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Passes this dialog and null to DialogObserver.setCurrentWindow. The event is ignored.
 */
@SuppressWarnings("serial")
final class CloseAction extends AbstractAction {

 private AbstractDialog dialog;

 CloseAction(AbstractDialog dialog){
  super();
  this.dialog = dialog;
 }

 public final void actionPerformed(ActionEvent e){
  DialogObserver.setCurrentWindow(this.dialog, null);
 }

}
