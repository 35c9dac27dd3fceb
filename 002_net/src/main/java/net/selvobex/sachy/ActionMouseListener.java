package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * Runs the action on any click with a null event. The dialog argument is not kept.
 */
final class ActionMouseListener extends MouseAdapter {

 private Action action;

 ActionMouseListener(AbstractDialog dialog, Action action){
  super();
  this.action = action;
 }

 public final void mouseClicked(MouseEvent e){
  action.actionPerformed(null);
 }

}
