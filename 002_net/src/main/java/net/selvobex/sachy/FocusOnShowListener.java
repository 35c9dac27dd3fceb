package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Only componentShown acts. The listener is added only when defaultButton was non-null and enabled
 * during initialize.
 */
final class FocusOnShowListener implements ComponentListener {

 private AbstractDialog dialog;

 FocusOnShowListener(AbstractDialog dialog){
  this.dialog = dialog;
 }

 public final void componentShown(ComponentEvent e){
  dialog.defaultButton.requestFocusInWindow();
 }

 public final void componentHidden(ComponentEvent e){
 }

 public final void componentMoved(ComponentEvent e){
 }

 public final void componentResized(ComponentEvent e){
 }

}
