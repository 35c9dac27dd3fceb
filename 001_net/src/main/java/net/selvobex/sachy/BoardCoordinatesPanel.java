package net.selvobex.sachy;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Draws the rank and file labels beside the board and lays them out again whenever the "view"
 * setting changes.
 */
final class BoardCoordinatesPanel extends JPanel implements Observer
{
	private JLabel[] rankLabels=new JLabel[8];
	private JLabel[] fileLabels=new JLabel[8];
	private Settings game;
	
	BoardCoordinatesPanel()
	{
		super();
	}

	/**
	 * Must be called once before use. Labels are created here, not in the constructor, and a
	 * second call adds another set.
	 */
	final void attach(Settings game)
	{
		setLayout(null);
		for(int i=7;i>=0;i--)
		{
			JLabel label=new JLabel();
			rankLabels[i]=label;
			add(label,null);
		}
		for(int i=0;i<8;i++)
		{
			JLabel label=new JLabel();
			fileLabels[i]=label;
			add(label,null);
		}
		this.game=game;
		game.addObserver(this);
		refreshLabels();
	}

	public final void update(Observable o,Object arg)
	{
		// Only "view" notifications from the attached settings cause a relayout; all others are
		// ignored.
		if(o!=game||!arg.equals("view")) return;
		refreshLabels();
	}

	final void refreshLabels()
	{
		// In the flipped view the top label (i=7) shows 1 instead of 8.
		boolean normal=(game.getView("view")==PieceColor.white);
		
		Font font=getFont();
		font=font.deriveFont(11f*GamePanel.getScaleNum()/GamePanel.getScaleDen());
		
		for(int i=7;i>=0;i--)
		{
			String rank;
			if(normal) rank=Integer.toString(i+1);
			else rank=Integer.toString(8-i);
			rankLabels[i].setText(rank);
			rankLabels[i].setFont(font);
			// Layout is in unscaled pixels, 50 per square, and every coordinate is multiplied by
			// num/den. At scale 1, i=7 sits at y=39.
			rankLabels[i].setBounds(new Rectangle(25*GamePanel.getScaleNum()/GamePanel.getScaleDen(),(39+50*(7-i))*GamePanel.getScaleNum()/GamePanel.getScaleDen(),17*GamePanel.getScaleNum()/GamePanel.getScaleDen(),18*GamePanel.getScaleNum()/GamePanel.getScaleDen()));
		}
		for(int i=0;i<8;i++)
		{
			String file;
			// Letters come from code points: 97+i gives a..h, and in the flipped view 104-i gives
			// h..a.
			if(normal) file=String.format("%c",i+97);
			else file=String.format("%c",104-i);
			fileLabels[i].setText(file);
			fileLabels[i].setFont(font);
			fileLabels[i].setBounds(new Rectangle((73+i*50)*GamePanel.getScaleNum()/GamePanel.getScaleDen(),436*GamePanel.getScaleNum()/GamePanel.getScaleDen(),17*GamePanel.getScaleNum()/GamePanel.getScaleDen(),18*GamePanel.getScaleNum()/GamePanel.getScaleDen()));
		}
	}
}
