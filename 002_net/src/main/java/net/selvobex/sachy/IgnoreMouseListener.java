package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Its presence alone makes Swing stop clicks here, so they never reach the parent's closing
 * listener.
 */
final class IgnoreMouseListener extends MouseAdapter {

 IgnoreMouseListener(AbstractDialog dialog){
 }

 public final void mouseClicked(MouseEvent e){
 }

}
