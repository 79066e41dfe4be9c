/*
 * Builds a panel picturing one grammar rule: a box listing the left part's vertices, an arrow,
 * then the right part's vertices as dots laid out by placement, joined by causal, conflict and
 * inhibitor edges and enclosed by hyperarc outlines. The constructor computes every position and
 * label once into vectors indexed by vertex position, and paintComponent only reads them. Edges
 * and hyperarcs are stored as positions, not vertex numbers, so x(i) and y(i) locate their ends.
 * As a window listener it disposes its window on close and repaints on restore or activation.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *  Draws one grammar rule: the hyperarc it rewrites and the hypergraph that replaces it, in the
 *  manner of Displayer. Positions and labels are copied at construction.
 */
public class RuleDisplayer extends JPanel implements WindowListener {

	String title, lptitle;
	// left part labels
	Vector lplab;
	// right part: position, label and colour of each vertex; edges and hyperarcs by vertex index
	Vector eventx, eventy, eventlab, eventred, caus, conf, inh, harcs, hlab;
	/**
	 * leftw and lefth size the left box; ox is the x offset of the right part, past the box and
	 * the arrow.
	 */
	int leftw, lefth, ox;

	public RuleDisplayer(Rule r, int scale) {
		super();
		title = "Rule " + r.rn;
		lptitle = "H_" + r.rn;
		lplab = new Vector();
		Vector lpnum = new Vector();
		int len = lptitle.length();
		for (int i = 0; i < r.lp.evt_list.size(); i++) {
			Vertex v = (Vertex) r.lp.evt_list.elementAt(i);
			lplab.addElement(v.number + ":" + v.name);
			lpnum.addElement(new Integer(v.number));
			len = Math.max(len, (v.number + ":" + v.name).length());
		}
		// Eight pixels per character plus padding: with lptitle "H_3" and longest label "12:send",
		// len is 7, leftw is 86 and ox is 15 + 86 + 60 = 161.
		leftw = len * 8 + 30;
		// Twenty pixels per label below a 40-pixel header, so three vertices give a box 100 high.
		lefth = 40 + 20 * lplab.size();
		ox = 15 + leftw + 60;

		Vector evts = r.rp.evt_list;
		int scalex = 40;
		for (int i = 0; i < evts.size(); i++) {
			Vertex v = (Vertex) evts.elementAt(i);
			// The column width fits the longest right-part label and is never below 40: label
			// "4:a" gives 8*3+16 = 40.
			scalex = Math.max(scalex, 8 * (v.number + ":" + v.name).length() + 16);
		}
		placement P = new placement(scalex, scale, evts);
		// only causal edges between vertices of the rule, and only when they have no cycle
		Vector ce = new Vector();
		for (int i = 0; i < r.rp.caus.size(); i++) {
			Edge e = (Edge) r.rp.caus.elementAt(i);
			if (P.identity.get(new Integer(e.org)) != null && P.identity.get(new Integer(e.goal)) != null)
				ce.addElement(e);
		}
		// A cyclic subset is dropped whole, so compute_depth receives no edges; the drawn causal
		// edges still come from r.rp.caus.
		if (!acyclic(ce, evts.size(), P))
			ce = new Vector();
		P.compute_depth(ce);
		P.attrib_width();
		// row0 starts as the count of depth-0 vertices, the next free slot in the first row, and
		// stays 0 when max_depth is 0.
		int row0 = P.max_depth == 0 ? 0 : ((Vector) P.atdepth.get(new Integer(0))).size();
		eventx = new Vector();
		eventy = new Vector();
		eventlab = new Vector();
		eventred = new Vector();
		for (int i = 0; i < evts.size(); i++) {
			Vertex v = (Vertex) evts.elementAt(i);
			// A negative y marks a vertex compute_depth left unplaced; it goes on the first row,
			// after the depth-0 vertices only when deeper rows exist, otherwise keeping its x.
			if (P.y[i] < 0) {
				// on no edge: row 0, after the others
				P.y[i] = scale / 2;
				if (P.max_depth > 0)
					P.x[i] = (row0++) * scalex + scalex / 2;
			}
			// Shifted by ox and 40 pixels below the title, so x(i) and y(i) give panel coordinates
			// of each dot's top-left corner.
			eventx.addElement(new Integer(P.x[i] + ox));
			eventy.addElement(new Integer(P.y[i] + 40));
			eventlab.addElement(v.number + ":" + v.name);
			// Flags, through Vertex.In_Liste against the left part's numbers, the dots drawn red
			// like the left part's labels.
			eventred.addElement(new Boolean(Vertex.In_Liste(v.number, lpnum)));
			// Widening max_width to row0 keeps the extra first-row vertices inside the preferred
			// width.
			if (row0 > P.max_width)
				P.max_width = row0;
		}
		caus = edges(r.rp.caus, P);
		conf = edges(r.rp.conf, P);
		inh = edges(r.rp.inh, P);
		harcs = new Vector();
		hlab = new Vector();
		for (int i = 0; i < r.rp.hyperarc_list.size(); i++) {
			Hyperarc h = (Hyperarc) r.rp.hyperarc_list.elementAt(i);
			Vector pos = new Vector();
			for (int j = 0; j < h.evt_list.size(); j++) {
				// Vertices without a position are skipped, so a hyperarc may keep an empty list,
				// drawn as a bare label.
				Object x = P.identity.get(new Integer(((Vertex) h.evt_list.elementAt(j)).number));
				if (x != null)
					pos.addElement(x);
			}
			harcs.addElement(pos);
			hlab.addElement("label " + h.identity);
		}
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int w = ox + (P.max_width + 2) * scalex;
		int h = Math.max(lefth + 40, (P.max_depth + 2) * scale + 40);
		setPreferredSize(new Dimension(Math.min(w, screen.width * 9 / 10), Math.min(h, screen.height * 9 / 10)));
	}

	/** True if the edges (between known vertices) hold no cycle */
	boolean acyclic(Vector es, int n, placement P) {
		// Kahn's method: in-degrees per position, then vertices with none are removed repeatedly;
		// all n removed means no cycle.
		int[] in = new int[n];
		for (int i = 0; i < es.size(); i++)
			in[pos(P, ((Edge) es.elementAt(i)).goal)]++;
		Vector todo = new Vector();
		for (int i = 0; i < n; i++)
			if (in[i] == 0)
				todo.addElement(new Integer(i));
		int seen = 0;
		while (!todo.isEmpty()) {
			int x = ((Integer) todo.remove(0)).intValue();
			seen++;
			for (int i = 0; i < es.size(); i++) {
				Edge e = (Edge) es.elementAt(i);
				if (pos(P, e.org) == x && --in[pos(P, e.goal)] == 0)
					todo.addElement(new Integer(pos(P, e.goal)));
			}
		}
		return seen == n;
	}

	/**
	 * Unboxing a missing entry throws a NullPointerException, so callers pass only edges between
	 * known vertices.
	 */
	static int pos(placement P, int number) {
		return ((Integer) P.identity.get(new Integer(number))).intValue();
	}

	/** Edges translated to vertex indices; edges with an unknown end are left out */
	static Vector edges(Vector es, placement P) {
		Vector result = new Vector();
		for (int i = 0; i < es.size(); i++) {
			Edge e = (Edge) es.elementAt(i);
			Object a = P.identity.get(new Integer(e.org));
			Object b = P.identity.get(new Integer(e.goal));
			if (a != null && b != null)
				result.addElement(new Edge(((Integer) a).intValue(), ((Integer) b).intValue()));
		}
		return result;
	}

	int x(int i) {
		return ((Integer) eventx.elementAt(i)).intValue();
	}

	int y(int i) {
		return ((Integer) eventy.elementAt(i)).intValue();
	}

	/** A line from the centre of dot a to dot b, with a head at b (and at a if both) */
	void link(Graphics g, int a, int b, boolean both) {
		// The +4 moves from the top-left of an 8-pixel dot to its centre.
		int x1 = x(a) + 4, y1 = y(a) + 4, x2 = x(b) + 4, y2 = y(b) + 4;
		g.drawLine(x1, y1, x2, y2);
		head(g, x1, y1, x2, y2);
		if (both)
			head(g, x2, y2, x1, y1);
	}

	static void head(Graphics g, int x1, int y1, int x2, int y2) {
		double d = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		// Coinciding ends have no direction, so no head is drawn and no division by zero occurs.
		if (d < 1)
			return;
		double ux = (x2 - x1) / d, uy = (y2 - y1) / d;
		// the head stops at the rim of the dot
		double tx = x2 - 5 * ux, ty = y2 - 5 * uy;
		// Tip 5 pixels before the centre, base 8 further back and 4 to each side: from (0,0) to
		// (100,0) the head is (95,0), (87,4), (87,-4).
		int[] xs = { (int) tx, (int) (tx - 8 * ux + 4 * uy), (int) (tx - 8 * ux - 4 * uy) };
		int[] ys = { (int) ty, (int) (ty - 8 * uy - 4 * ux), (int) (ty - 8 * uy + 4 * ux) };
		g.fillPolygon(xs, ys, 3);
	}

	public void paintComponent(Graphics g) {
		g.clearRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
		g.drawString(title, 15, 15);
		// left part
		g.drawRect(15, 30, leftw, lefth);
		g.drawString(lptitle, 25, 50);
		g.setColor(Color.red);
		for (int i = 0; i < lplab.size(); i++)
			g.drawString((String) lplab.elementAt(i), 25, 70 + 20 * i);
		// the arrow between the parts
		g.setColor(Color.black);
		// A triangle 30 wide and 30 high, 15 pixels right of the left box and centred on its
		// height.
		int ax = 15 + leftw + 15, ay = 30 + lefth / 2;
		g.fillPolygon(new int[] { ax, ax, ax + 30 }, new int[] { ay - 15, ay + 15, ay }, 3);
		// right part
		for (int i = 0; i < eventx.size(); i++) {
			g.setColor(((Boolean) eventred.elementAt(i)).booleanValue() ? Color.red : Color.black);
			g.fillOval(x(i), y(i), 8, 8);
			g.drawString((String) eventlab.elementAt(i), x(i) + 7, y(i) - 5);
		}
		g.setColor(Color.black);
		for (int i = 0; i < caus.size(); i++)
			link(g, ((Edge) caus.elementAt(i)).org, ((Edge) caus.elementAt(i)).goal, false);
		g.setColor(Color.red);
		for (int i = 0; i < conf.size(); i++)
			link(g, ((Edge) conf.elementAt(i)).org, ((Edge) conf.elementAt(i)).goal, true);
		Graphics2D g2 = (Graphics2D) g;
		Stroke plain = g2.getStroke();
		g2.setColor(new Color(0, 150, 0));
		// Dashes 3 on, 3 off mark inhibitor edges; the saved stroke is restored afterwards so
		// outlines are solid.
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 3, 3 }, 0));
		for (int i = 0; i < inh.size(); i++)
			link(g2, ((Edge) inh.elementAt(i)).org, ((Edge) inh.elementAt(i)).goal, false);
		g2.setStroke(plain);
		// hyperarcs: an outline around their vertices, with their label
		g.setColor(Color.blue);
		for (int i = 0; i < harcs.size(); i++) {
			Vector pos = (Vector) harcs.elementAt(i);
			String lab = (String) hlab.elementAt(i);
			if (pos.isEmpty()) {
				// Labels of hyperarcs with no placed vertex are stacked up from the bottom, 15
				// pixels apart by index.
				g.drawString(lab, ox, getHeight() - 10 - 15 * i);
				continue;
			}
			int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE, x2 = 0, y2 = 0;
			for (int j = 0; j < pos.size(); j++) {
				int k = ((Integer) pos.elementAt(j)).intValue();
				x1 = Math.min(x1, x(k));
				y1 = Math.min(y1, y(k));
				x2 = Math.max(x2, x(k));
				y2 = Math.max(y2, y(k));
			}
			// Bounding box of the dots' top-left corners, grown by 10 each side plus the 8-pixel
			// dot (10 + 8 + 10 = 28); the label sits below the outline.
			g.drawRoundRect(x1 - 10, y1 - 10, x2 - x1 + 28, y2 - y1 + 28, 15, 15);
			g.drawString(lab, x1 - 10, y2 + 32);
		}
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		e.getWindow().dispose();
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
		repaint();
	}

	public void windowActivated(WindowEvent e) {
		repaint();
	}

	public void windowDeactivated(WindowEvent e) {
	}
}
