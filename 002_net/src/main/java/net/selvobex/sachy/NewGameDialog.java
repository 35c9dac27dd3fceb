package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

/**
 * Dialogfenster zum Einrichten einer neuen Partie
 */
final class NewGameDialog extends AbstractDialog {

    final ChessController app;
    final JToggleButton userButton = new JToggleButton(
        ChessUtils.capitalize(Messages.getString(PlayerType.LocalUser.toString() + PlayMode.Poradit.getValue()))
    );
    final JToggleButton machineButton = new JToggleButton(
        ChessUtils.capitalize(Messages.getString(PlayerType.LocalMachine.toString() + PlayMode.Poradit.getValue()))
    );
    /**
     * Remembered user/machine choice for option0 mode; null until a click or syncSelectedPlayer
     * sets it.
     */
    JToggleButton selectedButton;
    final JCheckBox timerCheckBox = new JCheckBox();
    final JSpinner minutesSpinner = new JSpinner();
    private final JLabel minutesLabel = new JLabel(Messages.getString(StringTable.text(
        "hvJZweWoEhWsmkS3hUA@@"
    )));
    private final JLabel unitLabel = new JLabel(StringTable.text(
        "CCA@@"
    ));
    final JSpinner incrementSpinner = new JSpinner();
    private final JLabel incrementLabel = new JLabel(Messages.getString(StringTable.text(
        "vvJZweWoEUOmehnWvUA@@"
    )));
    /**
     * Starts from the stored preference and changes only through the white and black side
     * listeners.
     */
    PieceColor side;

    private NewGameDialog(ChessController app, JFrame owner) {
        super(owner, 110);
        this.app = app;
        side = app.getPreferences().getColor(
            ChessStrings.KEY_ENGINE_VERSION
        );
    }

    /**
     * Use this rather than the constructor: initialize runs only after app and side are set.
     */
    static
    NewGameDialog create(ChessController app, JFrame owner) {
        NewGameDialog newGameDialog = new NewGameDialog(app, owner);
        newGameDialog.initialize();
        return newGameDialog;
    }

    @Override
    final
    List getControls() {
        List controls = new ArrayList();

        JLabel label = createLabel(Messages.getString(Messages.DEFAULT_KEY),
            Color.WHITE // textColor
        );
        // Label is lifted by scale(7); the panels below move up twice that.
        label.setLocation(label.getX(), label.getY() - scale(7));
        controls.add(label);

        Rectangle area = getBodyBounds();
        Point corner = area.getLocation();
        corner.move(corner.x, corner.y - (scale(7) << 1));
        Dimension size = area.getSize();
        // y-Positionen innerhalb der Panels
        final int OUTER_OFFSET = scale(4);
        // Centres a 23-high control in a 55-high panel. If scale(n) were n: (55 - 23) / 2 + 4 =
        // 20.
        final int INNER_OFFSET = (scale(55) - scale(23)) / 2 + OUTER_OFFSET;
        // Same centring for 30-high controls: 20 - (30 - 23) / 2 = 17.
        final int OFFSET = INNER_OFFSET - (scale(30) - scale(23)) / 2;

        GameSettings gameSettings = app.getPreferences().getTimeControl();
        JPanel whitePanel = new RoundedPanel();
        whitePanel.setBounds(corner.x, corner.y, size.width, scale(55));
        Color textColor = Color.BLACK;
        Font smallFont = UiFont.getFont().deriveFont(scale(11f));
        whitePanel.
        setBorder(SwingStyles.createLabeledBorder(Messages.getString(
            StringTable.text("AeMoKgJ+YvO+{UJYAdeWdhnYi"
            )),
            textColor,
            smallFont,
            Colors.transparent
        ));
        // Three 110-wide buttons with four equal gaps. Width 400 gives (400 - 330) / 4 = 17.
        final int W = (size.width - 3 * scale(110)) / 4; // abstand zwischen buttons
        controls.add(whitePanel);

        JToggleButton option0 = new JToggleButton(Messages.getString(StringTable.text("Ueg0{gOOXhWUuwWOEdWJUdnUEv<@@"
        )));
        setSmallFont(option0);
        option0.setSize(scale(110), scale(23));
        option0.setLocation(W, INNER_OFFSET);
        whitePanel.add(option0);

        JToggleButton option1 = new JToggleButton(Messages.getString(StringTable.text("BeJBZwWLchxUidOougSmghez@"
        )));
        setSmallFont(option1);
        option1.setSize(scale(110), scale(23));
        option1.setLocation(2 * W + scale(110), INNER_OFFSET);
        whitePanel.add(option1);

        JToggleButton option2 = new JToggleButton(Messages.getString(StringTable.text("wvWWEwws{vOo{hWsZkww|h<@@"
        )));
        setSmallFont(option2);
        option2.setSize(scale(110), scale(23));
        option2.setLocation(3 * W + 2 * scale(110), INNER_OFFSET);
        whitePanel.add(option2);

        JPanel sidePanel = new RoundedPanel(); // contains piece icons
        // Each panel is 55 high and sits 55 * 4 / 3 below the previous one. 220 / 3 = 73 leaves an
        // 18 gap.
        sidePanel.setBounds(corner.x, corner.y + (scale(55) << 2) / 3, size.width, scale(55));
        sidePanel.setBorder(SwingStyles.createLabeledBorder(Messages.getString(StringTable.text(
            "=hO3hex>wuWouuK@@"
            )),
            textColor,
            smallFont,
            Colors.transparent
        ));
        // Two 30-wide icons with three equal gaps fill the 2W + 110 left of option1. W = 17 gives
        // SPACE = 28.
        final int SPACE = (size.width - 2 * scale(110) - 2 * W - 2 * scale(30)) / 3;
        controls.add(sidePanel);

        JToggleButton whiteButton = new JToggleButton();
        whiteButton.setSize(scale(30), scale(30));
        whiteButton.setLocation(SPACE, OFFSET);
        whiteButton.setIcon(new ImageIcon(
            (Image) fallbackTexts.get(PieceKind.king + StringTable.text(
                "9D&@@"
            ) + PieceColor.white.toString())
        ));
        sidePanel.add(whiteButton);

        JToggleButton blackButton = new JToggleButton();
        blackButton.setSize(scale(30), scale(30));
        blackButton.setLocation(2 * SPACE + scale(30), OFFSET);
        blackButton.setIcon(new ImageIcon(
            (Image) fallbackTexts.get(PieceKind.king + StringTable.text(
                "=D&@@"
            ) + PieceColor.black.toString())
        ));
        sidePanel.add(blackButton);

        setSmallFont(userButton);
        // Reusing option1 and option2 bounds aligns the player buttons with those mode columns.
        userButton.setBounds(option1.getBounds());
        sidePanel.add(userButton);

        setSmallFont(machineButton);
        machineButton.setBounds(option2.getBounds());
        sidePanel.add(machineButton);

        GameSettings defaultSettings = app.getPreferences().getDefaultTimeControl();
        JPanel clockPanel = new RoundedPanel();
        clockPanel.setBounds(corner.x, corner.y + (scale(55) << 3) / 3, size.width, scale(55));
        clockPanel.setBorder(SwingStyles.createLabeledBorder(Messages.getString(StringTable.text(
            "nhwUvenWgeSWMeS&@"
            )),
            textColor,
            smallFont,
            Colors.transparent
        ));
        controls.add(clockPanel);

        timerCheckBox.setSize(scale(23), scale(23));
        timerCheckBox.setLocation(W, INNER_OFFSET);
        clockPanel.add(timerCheckBox);

        // The model counts minutes from a limit in seconds. 300 gives 5. Range is 0 to 9999.
        minutesSpinner.setModel(new SpinnerNumberModel(defaultSettings.getTimeLimit() / 60, 0, 9999, 1));
        minutesSpinner.setSize(scale(70), scale(30));
        minutesSpinner.setLocation(2 * W + timerCheckBox.getWidth(), OFFSET);
        // Half-height arrows, so the two arrow buttons stack within the 30-high spinner.
        Dimension buttonSize = new Dimension(scale(30), scale(30) / 2);
        minutesSpinner.getComponent(0).setPreferredSize(buttonSize);
        minutesSpinner.getComponent(1).setPreferredSize(buttonSize);
        ((JComponent) minutesSpinner.getComponent(2)).setBorder(SwingStyles.createFramedBorder(Colors.transparent, scale(5)));
        setSmallFont(minutesSpinner);
        SwingStyles.styleSpinnerEditor(minutesSpinner);
        clockPanel.add(minutesSpinner);

        minutesLabel.setSize(scale(50), scale(23));
        setSmallFont(minutesLabel);
        Point location = new Point(minutesSpinner.getLocation());
        // Moves from the 30-high spinner row down to the 23-high label row.
        location.translate(minutesSpinner.getWidth() + scale(5), INNER_OFFSET - OFFSET);
        minutesLabel.setLocation(location);
        clockPanel.add(minutesLabel);

        unitLabel.setSize(scale(20), scale(23));
        location = new Point(minutesLabel.getLocation());
        location.translate(minutesLabel.getWidth() + scale(5), 0);
        unitLabel.setLocation(location);
        clockPanel.add(unitLabel);

        incrementSpinner.setModel(new SpinnerNumberModel(defaultSettings.getIncrement(), 0, 9999, 1));
        incrementSpinner.setSize(scale(70), scale(30));
        incrementSpinner.getComponent(0).setPreferredSize(buttonSize);
        incrementSpinner.getComponent(1).setPreferredSize(buttonSize);
        ((JComponent) incrementSpinner.getComponent(2)).setBorder(SwingStyles.createFramedBorder(Colors.transparent, scale(5)));
        setSmallFont(incrementSpinner);
        location = new Point(unitLabel.getLocation());
        // Moves back up from the label row to the spinner row.
        location.translate(unitLabel.getWidth(), OFFSET - INNER_OFFSET);
        incrementSpinner.setLocation(location);
        SwingStyles.styleSpinnerEditor(incrementSpinner);
        clockPanel.add(incrementSpinner);

        incrementLabel.setSize(scale(150), scale(23));
        setSmallFont(incrementLabel);
        location = new Point(incrementSpinner.getLocation());
        location.translate(incrementSpinner.getWidth() + scale(5), INNER_OFFSET - OFFSET);
        incrementLabel.setLocation(location);
        clockPanel.add(incrementLabel);

        /* Listeners */
        timerCheckBox.addActionListener(new ClockToggleListener(this)); //enable and disable clock controls
        option0.addActionListener(new ResetPlayerListener(this, option1, option2)); // mensch gegen maschine
        option1.addActionListener(new UserSideListener(this, option0, option2)); // mensch gegen mensch
        option2.addActionListener(new MachineSideListener(this, option1, option0)); // maschine gegen maschine
        whiteButton.addActionListener(new WhiteSideListener(this, blackButton)); // seite auf weiß setzen
        blackButton.addActionListener(new BlackSideListener(this, whiteButton)); // seite auf schwarz setzen
        userButton.addActionListener(new UserButtonListener(this, option0)); // auswahl merken
        machineButton.addActionListener(new MachineButtonListener(this, option0)); // auswahl merken

        JButton okButton = createLeftButton();
        // option3 is blackButton, which StartGameListener uses to order the players.
        okButton.addActionListener(new StartGameListener(this, option1, option2, blackButton));
        controls.add(okButton);
        JButton cancelButton = createActionButton(null);
        controls.add(cancelButton);
        controls.add(createEnclosingPanel(okButton, cancelButton, scale(20) / 2));

        // Initializations
        if (gameSettings.isAutoStart()) {
            // setSelected fires no action event, so the reset listener's effect is applied by the
            // sync call.
            option0.setSelected(true);
            syncSelectedPlayer();
        }
        else if (gameSettings.getFirstPlayer() == PlayerType.LocalUser) {
            // doClick runs UserSideListener, so the player buttons get the matching enabled state.
            option1.doClick();
        }
        else {
            option2.doClick();
        }
        // No listener runs here; side already holds the preference value.
        if (side == PieceColor.black) {
            blackButton.setSelected(true);
        }
        else {
            whiteButton.setSelected(true);
        }
        // A limit of -1 means no clock, matching what StartGameListener writes when the box is
        // unchecked.
        if (gameSettings.getTimeLimit() != -1) {
            timerCheckBox.setSelected(true);
        }
        // Needed because setSelected on the checkbox does not fire ClockToggleListener.
        updateClockControls();

        return controls;
    }

    /**
     * With no remembered choice, the boolean preference picks the default. Afterwards exactly one
     * of the two buttons is selected.
     */
    final
    void syncSelectedPlayer() {
        if (selectedButton == null) {
            if (app.getPreferences().getBoolean(
                ChessStrings.KEY_ENGINE_AUTHOR
            )) {
                selectedButton = userButton;
            }
            else {
                selectedButton = machineButton;
            }
        }
        userButton.setSelected(
            false
        );
        machineButton.setSelected(
            false
        );
        selectedButton.setSelected(
            true
        );
    }

    /**
     * All five clock inputs follow the checkbox together.
     */
    final
    void updateClockControls() {
        boolean selected = timerCheckBox.isSelected();
        minutesSpinner.setEnabled(
            selected
        );
        minutesLabel.setEnabled(
            selected
        );
        unitLabel.setEnabled(
            selected
        );
        incrementSpinner.setEnabled(
            selected
        );
        incrementLabel.setEnabled(
            selected
        );
    }

    @Override
    final
    String getHeading() {
        return StringTable.text("CknWtCK@@"
        ) + side;
    }
}
