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
import java.util.List;
import java.util.Map;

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
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Modal, undecorated dialog laid over the parent's whole client area, with a scaled body box
 * centered inside it. Subclasses supply the heading and the controls.
 */
@SuppressWarnings("serial")
abstract class AbstractDialog extends JDialog {

 private final int contentWidth;
 private final int contentHeight;
 final int dialogWidth;
 final int dialogHeight;
 private final int marginX;
 private final int marginY;

 static Map localizedTexts;
 static Map fallbackTexts;
 private JPanel contentPanel;
 private JPanel bodyPanel;
 JButton defaultButton;
 BufferedImage background;
 String title;

 /**
  * The one-argument form gives a 4:3 box, e.g. 100 becomes 400 by 300 before scaling.
  */
 AbstractDialog(JFrame parent, int width){
  this(parent, width * 4, width * 3);
 }
 AbstractDialog(JFrame parent, int width, int height){
  super(parent, true);
  // Insets are subtracted so the dialog covers only the parent's client area.
  Insets insets = parent.getInsets();
  contentWidth = parent.getWidth() - insets.left - insets.right;
  contentHeight = parent.getHeight() - insets.top - insets.bottom;
  dialogWidth = scale(width);
  dialogHeight = scale(height);
  // The margins center the scaled box, e.g. content 800 and dialog 400 give marginX 200. A box
  // larger than the parent gets negative margins.
  marginX = (contentWidth - dialogWidth) / 2;
  marginY = (contentHeight - dialogHeight) / 2;
 }

 /**
  * Multiplies before dividing, so only the final division truncates, e.g. 3/2 and x 23 give 69 / 2
  * = 34.
  */
 static int scale(int x){
  return BoardPanel.getScaleNumerator() * x / BoardPanel.getScaleDenominator();
 }

 /**
  * The result is floored, e.g. 15.0 at 3/2 gives 22.0.
  */
 static float scale(float x){
  return (float)Math.floor(BoardPanel.getScaleNumerator() * x / BoardPanel.getScaleDenominator());
 }

 /**
  * getBodyPanel runs getControls before the defaultButton check, so buttons created there already
  * count. The content panel is built only once, so repeated calls reuse it.
  */
 final void initialize(){
  setUndecorated(true);
  AbstractDialog dialog = this;
  if (contentPanel == null){
   dialog.contentPanel = new BoardBackgroundPanel(dialog, null);
   dialog.contentPanel.setOpaque(false);
   dialog.contentPanel.add(dialog.getBodyPanel(), BorderLayout.CENTER);
   dialog.contentPanel.setPreferredSize(new Dimension(dialog.contentWidth, dialog.contentHeight));
  }
  setContentPane(dialog.contentPanel);
  setBackground(Colors.beigeTranslucent);
  KeyStroke keyStroke = KeyStroke.getKeyStroke(StringTable.decode("P{}}oc}Pf"));
  CloseAction closeAction = new CloseAction(this);
  InputMap inputMap;
  (inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)).put(keyStroke, StringTable.decode("7{}}oc}Pf"));
  rootPane.getActionMap().put(StringTable.decode("7{}}oc}Pf"), closeAction);
  // A click on the content pane outside the body closes the dialog.
  getContentPane().addMouseListener(new ActionMouseListener(this, closeAction));
  // Swing delivers a click to the deepest component that has a mouse listener, so this empty
  // listener keeps clicks inside the body from closing the dialog.
  getBodyPanel().addMouseListener(new IgnoreMouseListener(this));
  // Focus is requested only once the dialog is shown, because focus cannot move into a window that
  // is not yet visible.
  if (defaultButton != null && defaultButton.isEnabled()){
   addComponentListener(new FocusOnShowListener(this));
  }
  // Sizes the dialog to the content panel's preferred size, which is the parent's client area.
  pack();
 }

 public static void loadTexts(String name){
  localizedTexts = SkinLoader.loadSkinImages(SkinLoader.SKIN_ROOT, name, SkinLoader.SKIN_C, null, true);
 }

 /**
  * After loading, whatever the loader currently holds is kept as the fallback table.
  */
 public static void loadTextsWithFallback(String name){
  loadTexts(name);
  fallbackTexts = SkinLoader.getSkinImages();
 }

 /**
  * Spans from source0's top-left to source1's bottom-right plus margin on every side. With
  * (10,10,50,20), (100,40,30,20) and margin 5 this gives location (5,5) and size 130 by 60.
  */
 static JPanel createEnclosingPanel(Component source0, Component source1, int margin){
  Rectangle bounds = source0.getBounds();
  Rectangle bounds1 = source1.getBounds();
  JPanel panel = new RoundedPanel();
  Point location;
  (location = bounds.getLocation()).move(location.x - margin, location.y - margin);
  panel.setLocation(location);
  panel.setSize(bounds1.x - bounds.x + bounds1.width + (margin << 1), bounds1.y - bounds.y + bounds1.height + (margin << 1));
  return panel;
 }

 /**
  * The union of all the component bounds, widened by margin on every side. Needs at least one
  * component.
  */
 static JPanel createGroupPanel(Component[] components, int margin){
  int minX = Integer.MAX_VALUE;
  int minY = Integer.MAX_VALUE;
  int maxX = Integer.MIN_VALUE;
  int maxY = Integer.MIN_VALUE;
  Component[] items = components;
  int length = items.length;
  Component component;
  Rectangle bounds;
  for (int i = 0; i < length; i++){
   if ((bounds = (component = items[i]).getBounds()).x < minX) minX = bounds.x;
   if (bounds.y < minY) minY = bounds.y;
   if (bounds.x + bounds.width > maxX) maxX = bounds.x + bounds.width;
   if (bounds.y + bounds.height > maxY) maxY = bounds.y + bounds.height;
  }
  JPanel panel = new RoundedPanel();
  Point point;
  (point = new Point(minX, minY)).move(point.x - margin, point.y - margin);
  panel.setLocation(point);
  panel.setSize(maxX - minX + (margin << 1), maxY - minY + (margin << 1));
  return panel;
 }

 /**
  * Built on the first call only, so getControls runs once. Controls are made see-through so the
  * dialog background shows.
  */
 final JPanel getBodyPanel(){
  if (bodyPanel == null){
   bodyPanel = new ImageCachePanel(this, null);
   bodyPanel.setBackground(Colors.transparent);
   bodyPanel.setBounds(marginX, marginY, dialogWidth, dialogHeight);
   for (JComponent component : (List<JComponent>) getControls()){
    bodyPanel.add(component);
    makeTransparent(component);
   }
  }
  return bodyPanel;
 }

 /**
  * Only opaque components are changed. The method recurses through JComponent children.
  */
 private static void makeTransparent(JComponent component){
  if (component.isOpaque()){
   component.setBackground(Colors.transparent);
   component.setOpaque(false);
  }
  for (Component child : component.getComponents()){
   if (child instanceof JComponent){
    makeTransparent((JComponent)child);
   }
  }
 }

 abstract String getHeading();
 abstract List getControls();

 static Font getTitleFont(){
  return UiFont.getFont().deriveFont(scale(24.0f)).deriveFont(Font.BOLD);
 }

 final Rectangle getTitleBounds(){
  return new Rectangle(scale(20), scale(20), dialogWidth - scale(40), scale(30));
 }

 /**
  * Starts 70 down and leaves 70 at the bottom for the buttons, hence the minus 140.
  */
 final Rectangle getBodyBounds(){
  return new Rectangle(scale(20), scale(70), dialogWidth - scale(40), dialogHeight - scale(140));
 }

 final JTextArea createTextArea(String text){
  JTextArea area = new JTextArea(text);
  area.setWrapStyleWord(true);
  area.setLineWrap(true);
  styleTextComponent(area);
  return area;
 }

 final JEditorPane createEditorPane(String text, String contentType){
  JEditorPane pane;
  // The style sheet and the hyperlink handling apply only when contentType equals
  // BuildInfo.VERSION. Any other type goes through the plain constructor.
  if (BuildInfo.VERSION.equals(contentType)){
   StyleSheet sheet = new StyleSheet();
   sheet.addRule(StringTable.decode("9gw0dk&oNww03hss|eSOgCK6@") + scale(15) + StringTable.decode("uuj&aiK@@"));
   sheet.addRule(StringTable.decode("5crOg{RmWERpdT5<>VKMgTg}Tgg}S{d26ERpydg>zZs{0Z}mj{mZe"));
   sheet.addRule(StringTable.decode("SgwUbqem3dOWZwOLgSOOEgxRIqK@@") + scale(4) + StringTable.decode("iujKaiK@@"));
   sheet.addRule(StringTable.decode("NhBBQhWWgwWOiwsJMvx&NR&@@") + scale(3) + StringTable.decode("FvSKIqWsYgWBweOXUdOLAhWLU>A<@") + scale(3) + StringTable.decode("KujKaiK@@"));
   HTMLEditorKit kit = new HTMLEditorKit();
   kit.setStyleSheet(sheet);
   (pane = new JEditorPane()).addHyperlinkListener(new HyperlinkOpener(this));
   pane.setContentType(contentType);
   pane.setEditorKit(kit);
   // Text is set last so it is parsed with the styled kit.
   pane.setText(text);
  }
  else {
   pane = new JEditorPane(contentType, text);
  }
  styleTextComponent(pane);
  return pane;
 }

 /**
  * The selection is made invisible and the caret is set to 0, so the text shows from the top.
  */
 private void styleTextComponent(JTextComponent component){
  component.setFont(getBodyFont());
  component.setEditable(false);
  component.setSelectionColor(Colors.transparent);
  component.setSelectedTextColor(component.getForeground());
  component.setCaretPosition(0);
 }

 final JScrollPane createScrollPane(JTextComponent component, boolean opaque, boolean disableClipping){
  Rectangle rectangle = getBodyBounds();
  JScrollPane pane = new ClippedScrollPane(this, component, opaque, rectangle);
  pane.setBounds(rectangle);
  pane.setBorder(null);
  // With disableClipping the pane is cut to 38 high. A non-opaque pane also moves up by 13.
  if (disableClipping){
   if (!opaque) pane.setLocation(pane.getX(), pane.getY() - scale(13));
   pane.setSize(pane.getWidth(), scale(38));
  }
  return pane;
 }

 final JLabel createLabel(String text, Color color){
  JLabel label;
  (label = new JLabel(text)).setForeground(color);
  label.setFont(getTitleFont());
  label.setBounds(getTitleBounds());
  return label;
 }

 static Font getBodyFont(){
  return getTitleFont().deriveFont(scale(14.0f));
 }

 static void setSmallFont(JComponent c){
  c.setFont(UiFont.getFont().deriveFont(scale(11.0f)));
 }

 /**
  * Sits 20 left of center and 20 above the bottom. This and createCenterButton set defaultButton,
  * and the last call wins.
  */
 final JButton createLeftButton(){
  ToolbarButton button;
  (button = new ToolbarButton((byte)0)).setBounds(dialogWidth / 2 - scale(110) - scale(20), dialogHeight - scale(20) - scale(23), scale(110), scale(23));
  defaultButton = button;
  return button;
 }

 final JButton createCenterButton(){
  ToolbarButton button;
  (button = new ToolbarButton((byte)0)).setBounds(dialogWidth / 2 - scale(110) / 2, dialogHeight - scale(20) - scale(23), scale(110), scale(23));
  defaultButton = button;
  return button;
 }

 final JButton createRightButton(){
  JButton button;
  setSmallFont(button = new JButton());
  // Centered on the line at 4/9 of the height, e.g. 300 at scale 1 gives y 133 - 11 = 122. The
  // lower button uses 5/9.
  button.setBounds(dialogWidth - scale(20) - scale(110), dialogHeight * 4 / 9 - scale(23) / 2, scale(110), scale(23));
  return button;
 }

 final JButton createRightLowerButton(){
  JButton button;
  setSmallFont(button = new JButton());
  button.setBounds(dialogWidth - scale(20) - scale(110), dialogHeight * 5 / 9 - scale(23) / 2, scale(110), scale(23));
  return button;
 }

 final JButton createActionButton(Runnable runnable){
  JButton button;
  setSmallFont(button = new JButton(Messages.getString(StringTable.decode("wwemIUx>mgOUghwUhv<@@"))));
  // Mirrors the left button, 20 right of center.
  button.setBounds(dialogWidth / 2 + scale(20), dialogHeight - scale(20) - scale(23), scale(110), scale(23));
  button.addActionListener(new RunnableActionListener(this, runnable));
  return button;
 }

 /**
  * ARGB keeps alpha. The aspect ratio is not kept.
  */
 static BufferedImage scaleImage(BufferedImage image, int width, int height){
  BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  Graphics2D g = scaled.createGraphics();
  g.drawImage(image, 0, 0, width, height, null);
  g.dispose();
  return scaled;
 }

 // Clips the image to a rounded rectangle with a fixed arc of 15
 static BufferedImage roundCorners(BufferedImage image, int arcSize){
  int arc = 15;
  int width = image.getWidth();
  int height = image.getHeight();
  BufferedImage rounded = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  Graphics2D g = rounded.createGraphics();
  // Src writes the shape's alpha directly. SrcAtop then draws the image only where the shape
  // covers, so the corners stay transparent.
  g.setComposite(AlphaComposite.Src);
  g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  g.setColor(Color.WHITE);
  g.fill(new RoundRectangle2D.Float(0.0f, 0.0f, width, height, arc, arc));
  g.setComposite(AlphaComposite.SrcAtop);
  g.drawImage(image, 0, 0, null);
  g.dispose();
  return rounded;
 }

}
