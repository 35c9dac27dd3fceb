package net.selvobex.sachy;

import java.awt.Cursor;

/**
 * Restores the default cursor on the observer's frame. It is queued after the observed task.
 */
final class CursorResetTask implements Runnable {

 private WaitCursorObserver observer;

 CursorResetTask(WaitCursorObserver observer){
  this.observer = observer;
 }

 public final void run(){
  observer.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 }
}
