package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the file name fixed at construction to showNotice on every click.
 */
final class LoadGameListener
implements ActionListener {

  private String fileName;

  private MainWindow owner;

  LoadGameListener(
    MainWindow owner,
    String fileName
  ) {

    this.owner = owner;
    this.fileName = fileName;

  }

  @Override
  final public void actionPerformed( ActionEvent event ) {

    owner.controller.showNotice( fileName );

  }

}
