package net.selvobex.sachy;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * General implementation of modal dialogs.
 */
abstract class BaseDialog extends JDialog {

    private final int frameWidth;
    private final int frameHeight;
    final int minWidth;
    final int minHeight;
    private final int offsetX;
    private final int offsetY;

    /**
     * Shared by all dialogs and replaced wholesale by loadSkin, so a new skin affects every dialog
     * built afterwards.
     */
    private static Map skinImages;
    static Map imageCache;
    
    private JPanel contentPanel;
    private JPanel buttons;
    JButton defaultButton;
    BufferedImage backgroundImage;

    /**
     * Width to height is always 4:3; a size of 100 gives a 400 by 300 dialog area.
     */
    BaseDialog(final JFrame frame, final int size) {
        this(frame, 4 * size, 3 * size);
    }

    /**
     * Frame sizes are read once, here, so the dialog does not follow later frame resizes. The
     * dialog area is centred in the frame's inner area: an inner width of 1000 and a minWidth of
     * 400 give offsetX 300. A frame smaller than the minimum gives negative offsets.
     */
    BaseDialog(final JFrame frame, final int minWidth, final int minHeight) {
        super(frame, true);
        Insets insets = frame.getInsets();
        this.frameWidth = frame.getWidth() - insets.left - insets.right;
        this.frameHeight = frame.getHeight() - insets.top - insets.bottom;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.offsetX = (frameWidth - minWidth) / 2;
        this.offsetY = (frameHeight - minHeight) / 2;
    }

    /**
     * loadSkin must have run first, because skinImages is read without a null check.
     */
    final void build() {
        backgroundImage = (BufferedImage) skinImages.get(getSkinKey());
        // Undecorated can only be set before the dialog becomes displayable, so this must stay
        // ahead of pack().
        setUndecorated(true);
        if (contentPanel == null) {
            contentPanel = new BackgroundPanel(this, null);
            contentPanel.setOpaque(false);
            // With the null layout the constraint has no effect; the position comes from setBounds
            // in buttonPanel().
            contentPanel.add(buttonPanel(), BorderLayout.CENTER);
            // Sized to the frame's inner area so that pack() makes the dialog cover the whole
            // frame, with the button panel centred inside.
            contentPanel.setPreferredSize(new Dimension(frameWidth,
                    frameHeight));
        }
        setContentPane(contentPanel);
        setBackground(ColorTheme.dimmed);

        // The input-map value and the action-map key must be the same name for this keystroke to
        // reach CloseAction while any component of the dialog has focus.
        KeyStroke escape = KeyStroke.getKeyStroke(PropertyStore
                .decodeText("oj77oO7<f"));
        CloseAction dismissAction = new CloseAction(this);
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape,
                PropertyStore.decodeText("jj77oO7<f"));
        rootPane.getActionMap().put(PropertyStore
                .decodeText("7j77oO7<f"), dismissAction);

        // defaultButton is set by createComponents, which runs inside buttonPanel() above, so this
        // check must come after that call.
        if (defaultButton != null) {
            addComponentListener(new ShowFocusListener(this));
        }
        pack();
    }

    public static void loadSkin(String skin) {
        skinImages = SkinLoader.loadSkins(skin, SkinLoader.DIALOG_SKIN_KEY, null, true);        
    }
    
    /**
     * The image cache is loaded from its own fixed resource location, not from the skin passed in.
     */
    public static void loadAll(String skin) {
        loadSkin(skin);
        imageCache = SkinLoader.loadSkins(PropertyStore
                .decodeText("SHS&vYi&3d}=="), SkinLoader.imageCacheKey, null, true);
    }

    /**
     * Spans from c1's top-left corner to c2's bottom-right corner, grown by padding on every side;
     * c2 is expected to lie right of and below c1. With c1 at (10,10), c2 at (50,40) sized 20x10
     * and padding 5, the panel is at (5,5) and measures 70x50.
     */
    static JPanel spanPanel(final Component c1, final Component c2,
            final int padding) {

        Rectangle bounds1 = c1.getBounds();
        Rectangle bounds2 = c2.getBounds();
        JPanel panel = new RoundedPanel();
        Point location = bounds1.getLocation();
        location.move(location.x - padding, location.y - padding);
        panel.setLocation(location);
        panel.setSize(
                bounds2.x - bounds1.x + bounds2.width + (padding << 1),
                bounds2.y - bounds1.y + bounds2.height + (padding << 1));
        return panel;
    }

    /**
     * Panel that goes around a set of components of which these will be
     * completely contained.
     */
    static JPanel boundsPanel(final Component[] children, final int padding) {
        // Expects at least one component; with none these start values remain and the size
        // arithmetic overflows.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (Component component : children) {
            Rectangle bounds = component.getBounds();
            if (bounds.x < minX) {
                minX = bounds.x;
            }
            if (bounds.y < minY) {
                minY = bounds.y;
            }
            if (bounds.x + bounds.width > maxX) {
                maxX = bounds.x + bounds.width;
            }
            if (bounds.y + bounds.height > maxY) {
                maxY = bounds.y + bounds.height;
            }
        }

        JPanel panel = new RoundedPanel();
        Point location = new Point(minX, minY);
        location.move(location.x - padding, location.y - padding);
        panel.setLocation(location);
        // Children spanning x from 10 to 60 with padding 4 give a width of 58.
        panel.setSize(maxX - minX + (padding << 1), maxY - minY
                + (padding << 1));
        return panel;
    }

    final JPanel buttonPanel() {
        /*
         * Created on first use and reused afterwards
         */
        if (buttons == null) {
            buttons = new BoardBackgroundPanel(this, null);
            buttons.setBackground(ColorTheme.transparent);
            // Children from createComponents are positioned relative to this panel, which spans
            // minWidth by minHeight.
            buttons.setBounds(offsetX, offsetY, minWidth, minHeight);
            List components = createComponents();
            for (Iterator i = components.iterator(); i.hasNext();) {
                JComponent component = (JComponent) i.next();
                styleComponent(component);
                buttons.add(component);
            }
        }
        return buttons;
    }

    /**
     * Opaque components are made transparent so the skin shows through; the recursion reaches
     * nested children too.
     */
    private void styleComponent(final JComponent component) {
        if (component.isOpaque()) {
            component.setBackground(ColorTheme.transparent);
            component.setOpaque(false);
        }
        if (component instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) component;
            button.setFont(button.getFont().deriveFont(11f));
        }

        Component[] children = component.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (child instanceof JComponent) {
                styleComponent((JComponent) child);
            }
        }
    }

    abstract String getSkinKey();

    abstract List createComponents();

    /**
     * Bold 24pt version of the default label font.
     */
    static Font titleFont() {
        // A fresh label yields the look-and-feel's default label font as the base.
        JLabel label = new JLabel();
        Font tempFont = label.getFont();
        tempFont = tempFont.deriveFont(24f);
        tempFont = tempFont.deriveFont(Font.BOLD);
        return tempFont;
    }

    /**
     * 20 px margins on both sides: a minWidth of 400 gives a width of 360.
     */
    final Rectangle titleBounds() {
        return new Rectangle(20, 20, minWidth - 40, 30);
    }

    /**
     * Starts below the title (20 + 30 + 20 gap) and leaves 70 px at the bottom for the buttons; a
     * minHeight of 300 gives a height of 160.
     */
    final Rectangle contentBounds() {
        return new Rectangle(20, 70, minWidth - 40, minHeight - 140);
    }

    final JTextArea createTextArea(final String text) {
        JTextArea textArea = new JTextArea(text);
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        styleText(textArea);
        return textArea;
    }

    /**
     * The HTML kit's stylesheet is shared by default across HTMLEditorKit instances, so the rule
     * affects every HTML pane and is added again on each call.
     */
    final JEditorPane createEditorPane(final String body, final String contentType) {
        JEditorPane editorPane = new JEditorPane(contentType, body);
        styleText(editorPane);
        EditorKit editorKit = editorPane.getEditorKit();
        if (editorKit instanceof HTMLEditorKit) {
            HTMLEditorKit htmlKit = (HTMLEditorKit) editorKit;
            StyleSheet styleSheet = htmlKit.getStyleSheet();
            styleSheet.addRule(PropertyStore
                    .decodeText("FOr3WjCUbVC+qTvFGR}1WTW7TWW7Ljq26VC+yqWGP{sj&{7UDjU{Y"));
        }

        editorPane.addHyperlinkListener(new HyperlinkOpener(this));
        return editorPane;
    }

    /**
     * The caret is placed at 0 so the text shows from the top. The selection is hidden by a
     * transparent background and an unchanged text colour.
     */
    private void styleText(final JTextComponent textComponent) {
        textComponent.setFont(bodyFont());
        textComponent.setEditable(false);
        textComponent.setSelectionColor(ColorTheme.transparent);
        textComponent.setSelectedTextColor(textComponent.getForeground());
        textComponent.setCaretPosition(0);
    }

    /**
     * reducedHeight cuts the height to 40; without the top shading the pane also moves up 13 px.
     */
    final JScrollPane createScrollPane(final JTextComponent textComponent,
            final boolean topShady, final boolean reducedHeight) {

        Rectangle bounds = contentBounds();
        JScrollPane scrollPane = new ShadedScrollPane(this, textComponent,
                topShady, bounds);
        scrollPane.setBounds(bounds);
        scrollPane.setBorder(null);
        if (reducedHeight) {
            if (!topShady) {
                scrollPane
                        .setLocation(scrollPane.getX(), scrollPane.getY() - 13);
            }
            scrollPane.setSize(scrollPane.getWidth(), 40);
        }
        return scrollPane;
    }

    final JLabel createLabel(final String text, final Color color) {
        JLabel title = new JLabel(text);
        title.setForeground(color);
        title.setFont(titleFont());
        title.setBounds(titleBounds());
        return title;
    }

    /**
     * Keeps the bold style of titleFont, at 14pt.
     */
    final Font bodyFont() {
        return titleFont().deriveFont(14f);
    }

    /**
     * Bottom-row buttons are 110x23, with 20 px below them. With minWidth 400 the left button sits
     * at x 70 and ends 20 px left of the centre. The right button starts at 145, centred, and the
     * close button starts at 220. Whichever of left or right is created last becomes the default.
     */
    final JButton createLeftButton() {
        IconButton button = new IconButton((byte) 0);
        button.setBounds(minWidth / 2 - 110 - 20, minHeight - 20 - 23, 110, 23);
        defaultButton = button;
        return button;
    }

    final JButton createRightButton() {
        IconButton button = new IconButton((byte) 0);
        button.setBounds(minWidth / 2 - 55, minHeight - 20 - 23, 110, 23);
        defaultButton = button;
        return button;
    }

    /**
     * Right edge 20 px in; vertically centred on 4/9 of the height. A minHeight of 300 gives y
     * 122, and the lower button's 5/9 gives y 155.
     */
    final JButton createUpperRightButton() {
        JButton button = new JButton();
        button.setBounds(minWidth - 20 - 110, minHeight * 4 / 9 - 11, 110, 23);
        return button;
    }
    
    final JButton createLowerRightButton() {
        JButton button = new JButton();
        button.setBounds(minWidth - 20 - 110, minHeight * 5 / 9 - 11, 110, 23);
        return button;
    }

    final JButton createCloseButton(final Runnable runnable) {
        JButton button = new JButton(Localization
                .getString(PropertyStore
                        .decodeText("ZSYU5ZxGUW3ZWKSZKHF==")));
        button.setBounds(minWidth / 2 + 20, minHeight - 20 - 23, 110, 23);
        button.addActionListener(new DialogActionListener(this, runnable));
        return button;
    }

    /**
     * Stretches to the exact size given, without keeping the aspect ratio; the result is always
     * ARGB.
     */
    static BufferedImage scaleImage(final BufferedImage image, final int width,
            final int height) {
        BufferedImage scaled = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return scaled;
    }

    /**
     * Copy of the image with rounded corners. The arc is always 15; the second
     * argument is not used.
     */
    static BufferedImage roundCorners(final BufferedImage image,
            final int cornerRadius) {
        int arc = 15;
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage rounded = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = rounded.createGraphics();
        // Src fills the rounded shape and leaves the corners fully transparent. SrcAtop then draws
        // the image only where the shape is opaque.
        g.setComposite(AlphaComposite.Src);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fill(new RoundRectangle2D.Float(0f, 0f, width, height, arc, arc));
        g.setComposite(AlphaComposite.SrcAtop);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return rounded;
    }
}
