package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Image;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

final class ImagePanel extends JPanel implements Observer {
	/**
	 * images and lastPath are static, so all panels share one loaded skin set, reloaded only when
	 * the theme path changes.
	 */
	private static Map images;
	private static String lastPath;
	private Colour piece;
	private final Settings model;
	
	static ImagePanel create(final Settings o) {
		ImagePanel r=new ImagePanel(o);
		o.addObserver(r);
		r.updateImage();
		return r;
	}
	
	private ImagePanel(final Settings normal) {
		model=normal;
	}
	
	private void updateImage() {
		final String path=model.getString(SettingKeys.themeKey);
		if (!path.equals(lastPath)) {
			images=SkinLoader.loadSkins(path,SkinLoader.alternateSkin,null,true);
			lastPath=path;
		}
	}
	
	/**
	 * Draws nothing until BoardPanel.pieceSetImages is set; setPiece must have been called before
	 * then.
	 */
	public final void paint(final Graphics g) {
		if (BoardPanel.pieceSetImages!=null) {
			g.drawImage((Image)images.get(piece.toString()),0,0,this);
		}
	}
	
	final void setPiece(final Colour z) {
		piece=z;
	}
	
	public final void update(final Observable observable,final Object object) {
		if (SettingKeys.themeKey.equals(object)){
			updateImage();
			getParent().repaint();
			repaint();
		}
	}
}
