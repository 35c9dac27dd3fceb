package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog for picking the human side and search level; OK applies both through DepthChangeListener.
 */
final class ColorChoiceDialog
extends BaseDialog {

  final ChessApp controller;

  final JToggleButton whiteButton =
    new JToggleButton( );

  final JToggleButton blackButton =
    new JToggleButton( );

  private ColorChoiceDialog(
    ChessApp controller,
    JFrame parent
  ) {

    super(
      parent,
      110
    );

    this.controller =
      controller;

  }

  /**
   * build() runs only after the constructor, so createComponents sees controller and both button
   * fields already set.
   */
  static ColorChoiceDialog create(
    ChessApp controller,
    JFrame parent
  ) {

    final ColorChoiceDialog dialog;

    dialog =
      new ColorChoiceDialog(
        controller,
        parent
      );

    dialog.build();

    return dialog;

  }

  @Override
  final List
  createComponents( ) {

    final Color fontColor;

    // Brick board style gets white text; every other style, including a missing one, gets black.
    if (
      "brick".equals(
        controller.getSettings().getString(
          SettingKeys.boardStyleKey
        )
      )
    ) {

      fontColor =
        Color.WHITE;

    } else {

      fontColor =
        Color.BLACK;

    }

    final List components =
      new ArrayList();

    // Title

    final JLabel titleLabel =
      createLabel(
        Localization.getString(
          PropertyStore.decodeText(
            "sYJN{SbpOHb&3SC&wZbs{SLC="
          )
        ),
        fontColor
      );

    titleLabel.setLocation(
      titleLabel.getX() - 7,
      titleLabel.getY()
    );

    components.add( titleLabel );

    final int margin;

    // Centres a 300-wide row: spinner at margin, white at +150, black at +250, e.g. minWidth 400
    // gives margin 50.
    margin =
      ( minWidth - 300 ) / 2;

    // Each colour toggle's listener sets the other to its inverse, keeping exactly one pressed
    // after a click.
    whiteButton.addActionListener(
      new BlackToggleListener( this )
    );

    // If the human colour is neither side, both start unpressed and getSelectedColor reports
    // white.
    whiteButton.setSelected(
      controller.getGame().getHumanColor() == Colour.white
    );

    whiteButton.setSize(
      50,
      50
    );

    final ImageIcon whiteIcon;

    whiteIcon =
      new ImageIcon(
        (Image)imageCache.get( Colour.white.toString() )
      );

    whiteButton.setIcon( whiteIcon );

    whiteButton.setLocation(
      margin + 150,
      minHeight / 2 - 25
    );

    components.add( whiteButton );

    blackButton.addActionListener(
      new WhiteToggleListener( this )
    );

    blackButton.setSelected(
      controller.getGame().getHumanColor() == Colour.black
    );

    blackButton.setSize(
      50,
      50
    );

    final ImageIcon blackIcon;

    blackIcon =
      new ImageIcon(
        (Image)imageCache.get( Colour.black.toString() )
      );

    blackButton.setIcon( blackIcon );

    blackButton.setLocation(
      margin + 250,
      minHeight / 2 - 25
    );

    components.add( blackButton );

    final JSpinner spinner;

    spinner =
      new JSpinner();

    spinner.setBounds(
      margin,
      minHeight / 2 - 25,
      100,
      50
    );

    spinner.setFont(
      bodyFont()
    );

    // Shows depth/2+1, e.g. depth 5 gives 3; SpinnerNumberModel throws unless that lies in
    // 1..9999, so depth must be -1..19997.
    final SpinnerNumberModel spinnerModel =
      new SpinnerNumberModel(
        controller.getGame().getDepth() / 2 + 1,
        1,
        9999,
        1
      );

    spinner.setModel( spinnerModel );

    ComponentStyler.styleSpinnerEditor(
      spinner
    );

    components.add( spinner );

    // Actions

    final JButton okButton;

    okButton =
      createLeftButton();

    okButton.addActionListener(
      new DepthChangeListener( this, spinner )
    );

    components.add( okButton );

    final JButton cancelButton;

    // Cancel only closes, with no follow-up action.
    cancelButton =
      createCloseButton(
        (Runnable)null
      );

    components.add( cancelButton );

    components.add(
      spanPanel(
        okButton,
        cancelButton,
        10
      )
    );

    return components;

  }

  @Override
  final String getSkinKey() {

    return PropertyStore.decodeText(
      "idiUgZxg="
    );

  }

  /**
   * Anything but black pressed counts as white, including neither pressed.
   */
  final Colour getSelectedColor() {

    if ( blackButton.isSelected() ) {

      return Colour.black;

    }

    return Colour.white;

  }

}
