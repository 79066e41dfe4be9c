/*
 * A panel that draws each instance of the bmsc as a head box, a vertical lifeline and a foot box.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class bmscDisplayer extends JPanel{

	bmsc displayed_bmsc ;

	public bmscDisplayer (bmsc b){

		super() ;
		displayed_bmsc = b ;

		this.setPreferredSize(new Dimension(300,300));

	}

	public void paintComponent (Graphics g){

		int x;

		g.clearRect(0, 0, this.getWidth(), this.getHeight());

		for (int i=0; i < displayed_bmsc.instances.size(); i++){

			// Instance i is drawn at x=100i+100, so i=2 gives x=300.
			x = 100*i +100;
			g.setColor(Color.white);
			g.drawRect(x,20,20,10);
			g.setColor(Color.black);
			g.drawRect(x,200,20,5);
			g.drawLine(x+10,30,x+10,200);

	}

      }
}
