package net.selvobex.sachy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.InputMap;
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
import javax.swing.event.HyperlinkListener;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Undecorated modal dialog drawn centered over its parent frame, with a shadow and a themed
 * background. Subclasses must call initLayout after their own fields are set.
 */
abstract class ModalDialog extends JDialog {

	private final int contentWidth;
	private final int contentHeight;
	final          int dialogWidth;
	final          int dialogHeight;
	private final int offsetX;
	private final int offsetY;
	JButton defaultButton;

	private JPanel contentPane;
	private JPanel mainPanel;

	/**
	 * Shared by all dialogs. They are filled once, by the static initializer.
	 */
	static Map imageCache;
	static Map styleCache;

	static {
		loadCaches();
	}

	public ModalDialog(JFrame frame, int scale) {
		// Keeps a 4:3 shape. For example, scale 100 gives a 400 x 300 dialog.
		this(frame, 4 * scale, 3 * scale);
	}

	public ModalDialog(JFrame frame, int width, int height) {
		super(frame, true);
		// The frame's size is read at construction, so the frame should already be laid out.
		Insets insets = frame.getInsets();
		contentWidth  = frame.getWidth()  - (insets.left + insets.right);
		contentHeight = frame.getHeight() - (insets.top  + insets.bottom);
		dialogWidth  = width;
		dialogHeight = height;
		// Centers the dialog in the frame's content area. Example: content 800 x 600 with dialog
		// 466 x 344 gives offsets 167, 128.
		offsetX      = (contentWidth  - dialogWidth)  / 2;
		offsetY      = (contentHeight - dialogHeight) / 2;
	}

	static void prepare() {
	}

	final void initLayout() {
		setUndecorated(true);
		ModalDialog u = this;
		if (u.contentPane == null) {
			u.contentPane = new ShadowPanel(u);
			u.contentPane.setOpaque(false);
			// With a null layout the CENTER constraint has no effect. The main panel is placed by
			// its own bounds.
			u.contentPane.setLayout(null);
			// getMainPanel runs createComponents, which may set defaultButton. This must happen
			// before the defaultButton check below.
			u.contentPane.add(u.getMainPanel(), BorderLayout.CENTER);
			u.contentPane.setPreferredSize(new Dimension(u.contentWidth, u.contentHeight));
		}
		setContentPane(u.contentPane);
		setBackground(Colors.BEIGE_TRANSLUCENT);

		/* Escape key action */
		KeyStroke keyStroke = KeyStroke.getKeyStroke("ESCAPE");
		EscapeKeyAction escapeAction = new EscapeKeyAction(this);
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(keyStroke, "ESCAPE");
		rootPane.getActionMap().put("ESCAPE", escapeAction);

		/* What happens when the dialog opens */
		if (defaultButton != null) {
			// Registered only when a default button exists, so the listener can dereference it.
			addComponentListener(new ShowFocusListener(this));
		}
	}

	public static void loadCaches() {
		String themeName = "default";
		// Both maps load only while imageCache is null, so repeated calls do nothing.
		if (imageCache == null) {
			imageCache = ThemeLoader.load(themeName, "dialog", null);
			styleCache = ThemeLoader.load(themeName, ThemeLoader.STYLE_FOLDER, null);
		}
	}

	/**
	 * Panel covering c1's top-left to c2's bottom-right, plus margin on every side. It assumes c2
	 * lies right of and below c1. Example: c1 (10,10,50,20), c2 (10,40,50,20), margin 5 gives
	 * location (5,5) and size 60 x 60.
	 */
	static JPanel createHighlightPanel(Component c1, Component c2, int margin) {

		/* Determine boundaries */
		Rectangle bounds1 = c1.getBounds();
		Rectangle bounds2 = c2.getBounds();
		JPanel panel = new RoundedPanel();
		Point location = bounds1.getLocation();
		location.move(location.x - margin, location.y - margin);
		panel.setLocation(location);
		panel.setSize(
				(bounds2.x - bounds1.x) + bounds2.width  + (margin << 1),
				(bounds2.y - bounds1.y) + bounds2.height + (margin << 1));
		return panel;
	}

	/**
	 * @return A panel to contain all the dialog components, not including the
	 *         outer part with the shadow.
	 */
	final JPanel getMainPanel() {
		// Built once. createComponents runs only on the first call, and components keep their own
		// absolute bounds.
		if (mainPanel == null) {
			mainPanel = new ImagePanel(this);
			mainPanel.setBackground(Colors.TRANSPARENT);
			mainPanel.setBounds(offsetX, offsetY, dialogWidth, dialogHeight);
			mainPanel.setLayout(null);
			for (Object o : createComponents()) {
				JComponent jc = (JComponent) o;
				applyDialogStyle(jc);
				mainPanel.add(jc);
			}
		}
		return mainPanel;
	}

	/**
	 * Recursively clears opaque backgrounds so the themed image shows through. Buttons get an 11
	 * pt font.
	 */
	private void applyDialogStyle(JComponent component) {
		if (component.isOpaque()) {
			component.setBackground(Colors.TRANSPARENT);
			component.setOpaque(false);
		}
		if (component instanceof AbstractButton) {
			AbstractButton button = (AbstractButton) component;
			button.setFont(button.getFont().deriveFont(11.0f));
		}
		for (Component c : component.getComponents()) {
			if (c instanceof JComponent) {
				applyDialogStyle((JComponent) c);
			}
		}
	}

	/**
	 * @return The name of the dialog, which gets used to retrieve the
	 *         dialog's background picture.
	 */
	abstract String getDialogName();

	abstract List createComponents();

	static Font getTitleFont() {
		// 24 pt bold. getBodyFont derives 14 pt from it, so body text is bold too.
		return new JLabel().getFont().deriveFont(24.0f).deriveFont(Font.BOLD);
	}

	final Rectangle getTitleBounds() {
		return new Rectangle(20, 20, dialogWidth - 40, 30);
	}

	final Rectangle getBodyBounds() {
		// 20 px side margins. It starts 50 px below the title's top and leaves 70 px at the bottom
		// for buttons. Example: height 344 gives a body 204 high.
		return new Rectangle(20, 70, dialogWidth - 40, dialogHeight - 140);
	}

	final JTextArea createTextArea(String text) {
		JTextArea area = new JTextArea(text);
		area.setWrapStyleWord(true);
		area.setLineWrap(true);
		styleTextComponent(area);
		return area;
	}

	final JEditorPane createHtmlPane(String content, String contentType) {
		JEditorPane result = new JEditorPane(contentType, content);
		styleTextComponent(result);

		/* Set links to black color, and remove underline */
		EditorKit kit = result.getEditorKit();
		// The link style applies only when the content type selects the HTML editor kit.
		if (kit instanceof HTMLEditorKit) {
			HTMLEditorKit htmlKit = (HTMLEditorKit) kit;
			StyleSheet styles = htmlKit.getStyleSheet();
			styles.addRule("a {color: #000; text-decoration: none;}");
		}

		/* Catch clicks on links */
		HyperlinkListener listener = new HyperlinkHandler(this);
		result.addHyperlinkListener(listener);
		return result;
	}

	private void styleTextComponent(JTextComponent result) {
		result.setFont(getBodyFont());
		result.setEditable(false);
		// Selection is made invisible: no highlight, and the text keeps its normal color.
		result.setSelectionColor(Colors.TRANSPARENT);
		result.setSelectedTextColor(result.getForeground());
		// Caret at 0 so a scroll pane opens at the top.
		result.setCaretPosition(0);
	}

	final JScrollPane createScrollPane(JTextComponent comp, boolean addTopFade, boolean cropped) {
		Rectangle r = getBodyBounds();
		JScrollPane scrollPane = new BackgroundScrollPane(this, comp, addTopFade, r);
		scrollPane.setBounds(r);
		scrollPane.setBorder(null);

		// A cropped pane is 40 px high. Without a top fade it is also raised 13 px.
		if (cropped) {
			if (!addTopFade) {
				scrollPane.setLocation(scrollPane.getX(), scrollPane.getY() - 13);
			}
			scrollPane.setSize(scrollPane.getWidth(), 40);
		}

		return scrollPane;
	}

	final JLabel createLabel(String text, Color color) {
		JLabel label = new JLabel(text);
		label.setForeground(color);
		label.setFont(getTitleFont());
		label.setBounds(getTitleBounds());
		return label;
	}

	final Font getBodyFont() {
		return getTitleFont().deriveFont(14f);
	}

	/**
	 * Buttons are 110 x 23 and 20 px above the bottom edge. The left button ends 20 px left of
	 * center, and the cancel button starts 20 px right of center.
	 */
	final JButton createLeftButton() {
		JButton result = new OkButton();
		result.setBounds(dialogWidth / 2 - 110 - 20, dialogHeight - 20 - 23, 110, 23);
		// Becomes the button focused when the dialog is shown, if created inside createComponents.
		defaultButton = result;
		return result;
	}

	final JButton createCenterButton() {
		JButton result = new OkButton();
		result.setBounds(dialogWidth / 2 - 55, dialogHeight - 20 - 23, 110, 23);
		defaultButton = result;
		return result;
	}

	final JButton createUpperButton() {
		JButton result = new JButton();
		// Vertically centered on 4/9 of the height. The 11 px offset is about half the 23 px
		// button height.
		result.setBounds(dialogWidth - 20 - 110, 4 * dialogHeight / 9 - 11, 110, 23);
		return result;
	}

	final JButton createLowerButton() {
		JButton result = new JButton();
		result.setBounds(dialogWidth - 20 - 110, 5 * dialogHeight / 9 - 11, 110, 23);
		return result;
	}

	final JButton createCancelButton(Runnable listener) {
		String text = MessageBundle.getBundle().getString("button_cancel");
		JButton result = new JButton(text);
		result.setBounds(dialogWidth / 2 + 20, dialogHeight - 20 - 23, 110, 23);
		result.addActionListener(new RunTaskListener(this, listener));
		return result;
	}
}
