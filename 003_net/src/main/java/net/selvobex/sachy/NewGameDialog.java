package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

/**
 * New-game dialog: top panel has three mode toggles, middle panel colour and view toggles, bottom
 * panel the time limit.
 */
final class NewGameDialog
extends BaseDialog {

  final ChessApp controller;

  /**
   * Starts from the saved colour, is rewritten by the colour listeners and is passed to startGame
   * on OK.
   */
  Colour playerColor;

  final JCheckBox timeLimitCheckBox =
    new JCheckBox();

  final JSpinner minutesSpinner =
    new JSpinner();

  private final JLabel minutesLabel =
    new JLabel(
      Localization.getString(
        PropertyStore.decodeText(
          "BHJ{SYboVKbsU|LwKZh=="
        )
      )
    );

  private final JLabel minutesSuffixLabel =
    new JLabel( PropertyStore.decodeText( "=Xh==" ) );

  final JSpinner secondsSpinner =
    new JSpinner();

  private final JLabel secondsSuffixLabel =
    new JLabel(
      Localization.getString(
        PropertyStore.decodeText(
          "oHJ{SYboVZ3UYKibHZh=="
        )
      )
    );

  private NewGameDialog(
    ChessApp controller,
    JFrame parent
  ) {

    super(
      parent,
      110
    );

    this.controller =
      controller;

    playerColor =
      controller.getSettings().getColor(
        SettingKeys.colorKey
      );

  }

  /**
   * build() runs after the constructor, so playerColor and the widget fields are set before
   * createComponents reads them.
   */
  static NewGameDialog create(
    ChessApp controller,
    JFrame parent
  ) {

    final NewGameDialog dialog;

    dialog =
      new NewGameDialog(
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
          Localization.DEFAULT_TITLE
        ),
        fontColor
      );

    titleLabel.setLocation(
      titleLabel.getX(),
      titleLabel.getY() - 7
    );

    components.add( titleLabel );

    final Rectangle contentBounds =
      contentBounds();

    final Point contentPoint =
      contentBounds.getLocation();

    // Content is raised 14 px; panels are then stacked 73 apart and 55 tall, leaving 18 px gaps.
    contentPoint.move(
      contentPoint.x,
      contentPoint.y - 14
    );

    final Dimension contentSize =
      contentBounds.getSize();

    // The saved time control only decides which toggles start pressed, at the end of this method.
    final TimeControl oldTimeControl =
      controller.getSettings().getTimeControl();

    JPanel panel;

    panel =
      new RoundedPanel( );

    panel.setBounds(
      contentPoint.x,
      contentPoint.y,
      contentSize.width,
      55
    );

    panel.setBorder(
      ComponentStyler.createColorTitledBorder(
        Localization.getString(
          PropertyStore.decodeText(
            "qY1o}WJmzH3mjZJzhqYbqKize"
          )
        ),
        Color.BLACK,
        ColorTheme.transparent
      )
    );

    final int padding;

    // Four equal gaps around three 110-wide toggles, e.g. width 450 gives padding 30 and toggles
    // at 30, 170 and 310.
    padding =
      ( contentSize.width
        - 110 * 3
      ) / 4;

    components.add( panel );

    JToggleButton button;

    // First mode toggle; its listener leaves both view toggles enabled for a free choice.
    button =
      new JToggleButton(
        Localization.getString(
          PropertyStore.decodeText(
            "0YW&jW33MKbZdSb3VqbJZqiZVHF=="
          )
        )
      );

    button.setSize(
      110,
      23
    );

    button.setLocation(
      padding,
      20
    );

    panel.add( button );

    final JToggleButton stackForUser = new JToggleButton(
      Localization.getString(
        PropertyStore.decodeText(
          "YYJN{SbpOKxZeq3odWLUWKYP="
        )
      )
    );

    stackForUser.setSize(
      110,
      23
    );

    stackForUser.setLocation(
      2 * padding + 110,
      20
    );

    panel.add( stackForUser );

    final JToggleButton stackForMachine;

    stackForMachine =
      new JToggleButton(
        Localization.getString(
          PropertyStore.decodeText(
            "HHbbVSSsjH3ojKbs{|SSkKF=="
          )
        )
      );

    stackForMachine.setSize(
      110,
      23
    );

    stackForMachine.setLocation(
      3 * padding + 2 * 110,
      20
    );

    panel.add(
      stackForMachine
    );

    // Players

    panel =
      new RoundedPanel( );

    panel.setBounds(
      contentPoint.x,
      contentPoint.y + 73,
      contentSize.width,
      55
    );

    panel.setBorder(
      ComponentStyler.createColorTitledBorder(
        Localization.getString(
          PropertyStore.decodeText(
            "9K3wKYxGSdbodd}=="
          )
        ),
        Color.BLACK,
        ColorTheme.transparent
      )
    );

    final int l;

    // Spaces the two 30-px colour buttons, e.g. width 450 and padding 30 give l = 36, white at 36,
    // black at 102.
    l =
      ( contentSize.width
        - 110 * 2
        - padding * 2
        - 30 * 2
      ) / 3;

    components.add( panel );

    final JToggleButton whiteButton;

    whiteButton =
      new JToggleButton( );

    whiteButton.setSize(
      30,
      30
    );

    whiteButton.setLocation(
      l,
      17
    );

    whiteButton.setIcon(
      new ImageIcon(
        (Image)imageCache.get( Colour.white.toString() )
      )
    );

    panel.add( whiteButton );

    final JToggleButton blackButton;

    blackButton =
      new JToggleButton( );

    blackButton.setSize(
      30,
      30
    );

    blackButton.setLocation(
      l * 2 + 30,
      17
    );

    blackButton.setIcon(
      new ImageIcon(
        (Image)imageCache.get( Colour.black.toString() )
      )
    );

    panel.add( blackButton );

    final JToggleButton userViewButton = new JToggleButton(
      FileUtils.capitalize(
        Localization.getString(
          LocalPlayerType.LocalUser.toString()
        )
      )
    );

    // View toggles copy the mode toggles' bounds, so each sits under its mode toggle in the same
    // column.
    userViewButton.setBounds(
      stackForUser.getBounds()
    );

    panel.add( userViewButton );

    final JToggleButton machineViewButton;

    machineViewButton =
      new JToggleButton(
        FileUtils.capitalize(
          Localization.getString(
            LocalPlayerType.LocalMachine.toString()
          )
        )
      );

    machineViewButton.setBounds(
      stackForMachine.getBounds()
    );

    panel.add( machineViewButton );

    // Time Limit

    final TimeControl newTimeControl =
      controller.getSettings().getDefaultTimeControl();

    panel =
      new RoundedPanel( );

    panel.setBounds(
      contentPoint.x,
      contentPoint.y + 73 * 2,
      contentSize.width,
      55
    );

    panel.setBorder(
      ComponentStyler.createColorTitledBorder(
        Localization.getString(
          PropertyStore.decodeText(
            "LKSZHYibWYLb1YLc="
          )
        ),
        Color.BLACK,
        ColorTheme.transparent
      )
    );

    final int k;

    // Aligns the check box with the first mode toggle's left edge.
    k =
      padding;

    components.add( panel );

    timeLimitCheckBox.setSize(
      23,
      23
    );

    timeLimitCheckBox.setLocation(
      k,
      20
    );

    panel.add( timeLimitCheckBox );

    // Seconds to whole minutes, e.g. 300 gives 5; the model throws outside 1..9999, so the default
    // limit must be 60..599999 seconds. The box itself follows the saved control, not this
    // default.
    final SpinnerNumberModel minModel =
      new SpinnerNumberModel(
        newTimeControl.getTimeLimit() / 60,
        1,
        9999,
        1
      );

    minutesSpinner.setModel( minModel );

    minutesSpinner.setSize(
      50,
      23
    );

    minutesSpinner.setLocation(
      ( k << 1 ) + timeLimitCheckBox.getWidth(),
      20
    );

    ComponentStyler.styleSpinnerEditor(
      minutesSpinner
    );

    panel.add( minutesSpinner );

    minutesLabel.setSize(
      50,
      23
    );

    final Point minLabelPoint;

    minLabelPoint =
      new Point( minutesSpinner.getLocation() );

    // Each label starts 5 px after the previous widget ends.
    minLabelPoint.translate(
      minutesSpinner.getWidth() + 5,
      0
    );

    minutesLabel.setLocation(
      minLabelPoint
    );

    panel.add( minutesLabel );

    minutesSuffixLabel.setSize(
      20,
      23
    );

    final Point minSuffixPoint;

    minSuffixPoint =
      new Point( minutesLabel.getLocation() );

    minSuffixPoint.translate(
      minutesLabel.getWidth() + 5,
      0
    );

    minutesSuffixLabel.setLocation(
      minSuffixPoint
    );

    panel.add( minutesSuffixLabel );

    // Increment may be 0; a default outside 0..9999 makes the model throw.
    final SpinnerNumberModel secModel =
      new SpinnerNumberModel(
        newTimeControl.getIncrement(),
        0,
        9999,
        1
      );

    secondsSpinner.setModel( secModel );

    secondsSpinner.setSize(
      50,
      23
    );

    final Point secPoint;

    secPoint =
      new Point( minutesSuffixLabel.getLocation() );

    // The seconds spinner sits flush against the suffix label, without the 5 px gap.
    secPoint.translate(
      minutesSuffixLabel.getWidth(),
      0
    );

    secondsSpinner.setLocation(
      secPoint
    );

    ComponentStyler.styleSpinnerEditor(
      secondsSpinner
    );

    panel.add( secondsSpinner );

    secondsSuffixLabel.setSize(
      150,
      23
    );

    final Point secSuffixPoint;

    secSuffixPoint =
      new Point( secondsSpinner.getLocation() );

    secSuffixPoint.translate(
      secondsSpinner.getWidth() + 5,
      0
    );

    secondsSuffixLabel.setLocation(
      secSuffixPoint
    );

    panel.add( secondsSuffixLabel );

    // Actions

    timeLimitCheckBox.addActionListener(
      new DialogRefreshListener( this )
    );

    // Listeners are attached before the doClick calls below, so the restored state goes through
    // them.
    button.addActionListener(
      new NoTimeListener(
        this,
        stackForUser,
        stackForMachine,
        userViewButton,
        machineViewButton
      )
    );

    stackForUser.addActionListener(
      new LocalUserTimeListener(
        this,
        button,
        stackForMachine,
        userViewButton,
        machineViewButton
      )
    );

    stackForMachine.addActionListener(
      new LocalMachineTimeListener(
        this,
        stackForUser,
        button,
        userViewButton,
        machineViewButton
      )
    );

    whiteButton.addActionListener(
      new WhiteColorListener(
        this,
        blackButton
      )
    );

    blackButton.addActionListener(
      new BlackColorListener(
        this,
        whiteButton
      )
    );

    userViewButton.addActionListener(
      new ClearLocalMachineListener(
        this,
        machineViewButton
      )
    );

    machineViewButton.addActionListener(
      new ClearLocalUserListener(
        this,
        userViewButton
      )
    );

    final JButton okButton;

    okButton =
      createLeftButton();

    okButton.addActionListener(
      new StartGameListener(
        this,
        stackForUser,
        stackForMachine,
        userViewButton,
        blackButton
      )
    );

    components.add( okButton );

    final JButton cancelButton;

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

    // Mode is clicked before view because the user and machine mode listeners overwrite the view
    // toggles; the reverse order would lose the view choice.
    if ( oldTimeControl.isLocalStart() ) {

      button.doClick();

      if (
        controller.getSettings().getBoolean(
          SettingKeys.scopeFlagKey
        )
      ) {

        // Set flag restores the user view, unset the machine view.
        userViewButton.doClick();

      } else {

        machineViewButton.doClick();

      }

    } else {

      if ( oldTimeControl.getFirstPlayer() ==
        LocalPlayerType.LocalUser
      ) {

        stackForUser.doClick();

      } else {

        stackForMachine.doClick();

      }

    }

    // The click rewrites playerColor with the same value and clears the other colour.
    if ( playerColor == Colour.black ) {

      blackButton.doClick();

    } else {

      whiteButton.doClick();

    }

    // -1 is the no-limit value StartGameListener writes; the box starts unticked, so one click
    // ticks it.
    if ( oldTimeControl.getTimeLimit() != -1 ) {

      timeLimitCheckBox.doClick();

    }

    // Needed when the box was not clicked, so the time widgets start disabled.
    updateEnabledState();

    return components;

  }

  /**
   * Disabling keeps the spinner values; StartGameListener still reads the seconds even when
   * unticked.
   */
  final void updateEnabledState() {

    final boolean timeEnabled;

    timeEnabled =
      timeLimitCheckBox.isSelected();

    minutesSpinner.setEnabled(
      timeEnabled
    );

    minutesLabel.setEnabled(
      timeEnabled
    );

    minutesSuffixLabel.setEnabled(
      timeEnabled
    );

    secondsSpinner.setEnabled(
      timeEnabled
    );

    secondsSuffixLabel.setEnabled(
      timeEnabled
    );

  }

  @Override
  final String getSkinKey( ) {

    return PropertyStore.decodeText(
      "gdiUgZxg="
    );

  }

}
