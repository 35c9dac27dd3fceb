package net.selvobex.sachy;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class WaitCursorObserver implements Observer {

 private static WaitCursorObserver instance;
 final JFrame frame;

 /**
  * The first call's controller and frame win. Later arguments are ignored.
  */
 static WaitCursorObserver getInstance(ChessController controller, JFrame frame){
  if (instance == null){
   instance = new WaitCursorObserver(frame);
   controller.getSession().getObservable().addObserver(instance);
  }
  return instance;
 }

 private WaitCursorObserver(JFrame frame){
  this.frame = frame;
 }

 /**
  * arg must be a Runnable. The wait cursor is set at once, and the task and the reset are queued
  * in that order on the event thread, so the reset runs after the task.
  */
 public final void update(Observable o, Object arg){
  frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  SwingUtilities.invokeLater((Runnable) arg);
  SwingUtilities.invokeLater(new CursorResetTask(this));
 }

}
