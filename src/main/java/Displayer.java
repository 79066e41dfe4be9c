/*
 * Draws a hypergraph of events as a scrollable Swing panel, showing red numbered dots joined by
 * black causal lines and blue conflict arcs. The hypergraph constructor runs the placement to get
 * coordinates, then fills the parallel event vectors and stores each edge as a pair of positions
 * in those vectors. paintComponent reads only those vectors, so edges must refer to positions that
 * exist before a repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Scrollable;

public class Displayer extends JPanel implements MouseListener, WindowListener, Scrollable {

	String title;
	/**
	 * eventid, eventx, eventy and eventlab are parallel: position i in each describes the same
	 * dot, and the org and goal of each Edge in caus and conf are such positions.
	 */
	Vector eventid, eventx,eventy,eventlab,caus,conf;
  /**
   * add_event numbers its events by their index, which add_caus and add_conf also use.
   */
  public Displayer() {
    super();
    setPreferredSize(new Dimension(300, 300)); 
              addMouseListener(this);
    eventid=new Vector();
    eventx=new Vector();
    eventy=new Vector();
    eventlab=new Vector(); 
    caus=new Vector();
    conf=new Vector();
    title=new String(""); 
  }
   
 public Displayer(String t, Hypergraph H) 
	{
	super(); 
	placement P;
	
	// Placement must compute depths from the causal edges before widths, since the preferred size
	// reads max_depth and max_width.
	P=new placement(60,H.evt_list);
	P.compute_depth(H.caus);
	P.attrib_width();
	// Two extra cells in each direction leave room for the one-cell offset added to every
	// coordinate below.
	setPreferredSize(new Dimension((P.max_width+2)*(P.scalex),(P.max_depth+2)*(P.scaley)));
     eventid=new Vector();
     eventx=new Vector();
     eventy=new Vector();
     eventlab=new Vector(); 
     caus=new Vector();
     conf=new Vector(); 
     title=new String(t);
     Integer id;
     for (int i=0;i<P.x.length;i++)
       {
         // P.reverse maps a placement index to the event number, which is kept as the dot's id and
         // used to look up its label.
         id=(Integer) P.reverse.get(new Integer(i));
         eventid.addElement(new Integer(id.intValue()));
         eventx.addElement(new Integer(P.x[i]+P.scalex));
         eventy.addElement(new Integer(P.y[i]+P.scaley));
         eventlab.addElement(new String(find_event_name(id.intValue(),H.evt_list)));
       } 
       
    Edge e;
    Integer x1,x2;
    for (int i=0;i<H.caus.size();i++)
      {
        e=H.caus.elementAt(i);
        // Edges in H use event numbers; P.identity turns them into placement indices, which match
        // positions in the vectors filled above.
        x1=(Integer) P.identity.get(new Integer(e.org));
        x2=(Integer) P.identity.get(new Integer(e.goal));
        add_caus(x1.intValue(),x2.intValue());
      } 
    for (int i=0;i<H.conf.size();i++)
      {
        e=H.conf.elementAt(i);
        x1=(Integer) P.identity.get(new Integer(e.org));
        x2=(Integer) P.identity.get(new Integer(e.goal));
        add_conf(x1.intValue(),x2.intValue());
      }       
       
	}
  
  public void add_event(int X, int Y)
    {
      eventid.addElement(new Integer(eventx.size()));
      eventx.addElement(new Integer(X));
      eventy.addElement(new Integer(Y));
      eventlab.addElement(new String("X")); 
    } 
  public void add_caus(int X, int Y)
    {
      caus.addElement(new Edge(X,Y));
      } 
  public void add_conf(int X, int Y)
    {
      conf.addElement(new Edge(X,Y));
      }
      
    public String find_event_name(int number, Vector HE)
    {
      // Linear scan that stops at the first Vertex with this number; the result is the empty
      // string when none matches.
      int found=0;
      String name=new String("");
      Enumeration e=HE.elements();
      while ((found==0)&&(e.hasMoreElements()))
       {
         Vertex i=(Vertex) e.nextElement();
         if (i.number==number)
           {
             name=new String(i.name);
             found=1;
           }
       }
      return name;
    }
    
    
  public void draw_events(Graphics dessin)
    {
      int id;
      String s=new String("");
      int x;
      dessin.setColor(Color.red);
      for (int i=0;i<eventx.size();i++)
        {
           id=((Integer) eventid.elementAt(i)).intValue();
           x=((Integer) eventx.elementAt(i)).intValue();
           s=(String) eventlab.elementAt(i);
           // The label "id:name" sits just right of and above the dot, which fillOval draws as an
           // 8-pixel circle with its top-left at (x, y).
           dessin.drawString(""+id+":"+s,x+7,((Integer) eventy.elementAt(i)).intValue()-5);
           dessin.fillOval(((Integer) eventx.elementAt(i)).intValue(),((Integer) eventy.elementAt(i)).intValue(),8,8);
        }
    } 
    
   public void draw_caus(Graphics dessin)
    {
      Edge e;
      dessin.setColor(Color.black);
      for (int i=0;i<caus.size();i++)
        {
           e=(Edge) caus.elementAt(i);
           // Each causal line runs from the bottom centre of the origin dot (x+4, y+8) to the top
           // centre of the goal dot (x+4, y).
           dessin.drawLine(((Integer) eventx.elementAt(e.org)).intValue()+4,
              ((Integer) eventy.elementAt(e.org)).intValue()+8,
              ((Integer) eventx.elementAt(e.goal)).intValue()+4,
              ((Integer) eventy.elementAt(e.goal)).intValue());    
           // The same line shifted one pixel right makes the stroke two pixels wide.
           dessin.drawLine(((Integer) eventx.elementAt(e.org)).intValue()+1+4,
              ((Integer) eventy.elementAt(e.org)).intValue()+8,
              ((Integer) eventx.elementAt(e.goal)).intValue()+1+4,
              ((Integer) eventy.elementAt(e.goal)).intValue());     
        }
    }   
  public void draw_conf(Graphics dessin)
    {
      Edge e;
      int y1,y2,x1,x2;
      dessin.setColor(Color.blue);
      for (int i=0;i<conf.size();i++)
        {
           e=(Edge) conf.elementAt(i);
           x1=((Integer) eventx.elementAt(e.org)).intValue()+4;
           y1=((Integer) eventy.elementAt(e.org)).intValue()+4;
           x2=((Integer) eventx.elementAt(e.goal)).intValue();
           y2=((Integer) eventy.elementAt(e.goal)).intValue();
           // Arc width is the distance from the origin dot's centre to the goal's left edge:
           // origin x 60 and goal x 180 give x1 64 and width 116.
           x2-=x1;
           // The upper half of an ellipse 30 high whose middle sits at the origin dot's centre
           // height, drawn twice one pixel apart for thickness.
           dessin.drawArc(x1,
              y1-15,
              x2,
              30,
              0,
              180);   
           dessin.drawArc(x1,
              y1-16,
              x2,
              30,
              0,
              180);   
        }
    }      
  
  public void paintComponent(Graphics dessin)
  {
      dessin.setColor(Color.black);
      
      // Clearing first removes the previous frame; edges are drawn after the dots, so lines lie
      // over them.
      dessin.clearRect(0,0,getWidth(),getHeight()); 
      dessin.drawString(title,15,15);
      draw_events(dessin);
      draw_caus(dessin);
      draw_conf(dessin);

  }

  public void mouseClicked(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}
 
/** Methods of WindowListener */
	public void windowActivated(WindowEvent e) 
	  { 
	              // Repaints whenever the window is activated or restored from an icon.
	              repaint();
	  }
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {} 
	public void windowDeiconified(WindowEvent e) 
	  { 
	              repaint();
	  } 
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	
  public Dimension getPreferredScrollableViewportSize() {
       return new Dimension(200, 200);
}
  /**
   * False keeps the preferred height, so a taller graph scrolls vertically.
   */
  public boolean getScrollableTracksViewportHeight() {
	   return false;
	}
  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
	    // Each scroll step moves by a single pixel, whatever the orientation or direction.
	    return 1; 
	}
  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
          return 1;
 }
 
  /**
   * Same rule for width: a wider graph scrolls horizontally.
   */
  public boolean getScrollableTracksViewportWidth() {
	   return false;
	}  
 
}
