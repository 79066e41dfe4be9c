/*
 * Assigns x and y drawing coordinates to a vector of vertices, arranged in layers according to a
 * list of directed edges. The constructors map each vertex number to its index in the x and y
 * arrays, and back again, and set every coordinate to -1. compute_depth must run before
 * attrib_width. compute_depth repeatedly strips off the vertices that no remaining edge points to.
 * It gives each stripped group a layer and a y value, and records the group in atdepth.
 * attrib_width then spreads each recorded layer across columns, and drop_coordinates prints the
 * outcome.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class placement
{
    /**
     * Maps a vertex number (Integer) to its index in x and y, which is how every edge endpoint
     * finds its slot.
     */
    Hashtable identity;
    /**
     * Inverse of identity: maps an index back to its vertex number, used only when printing.
     */
    Hashtable reverse;
    int[] x;
    int[] y;
    /**
     * Column and layer spacing; each coordinate sits mid-cell at index*scale + scale/2.
     */
    int scalex;
    int scaley;
    int max_depth;
    /**
     * Maps a layer index to the Vector of Integer vertex numbers placed in that layer, filled by
     * compute_depth.
     */
    Hashtable atdepth;
    int max_width;
    
    /**
     * Takes the layer height as m and makes each column eight times the longest vertex name, so a
     * longest name of 5 characters gives scalex 40.
     */
    public placement(int m,Vector evts)
    {
        identity = new Hashtable();
        reverse = new Hashtable();
        x = new int[evts.size()];
        y = new int[evts.size()];
        scaley = m;
        max_depth = 0;
        atdepth = new Hashtable();
        scalex = compute_max_length(evts)*8;
        for(int i = 0 ; i < evts.size() ; i++) 
        {
                                // We store the association number of the
                                // event --> position in the vector.
        	Vertex evt = (Vertex) evts.elementAt(i);
        	// If two vertices share a number, identity keeps the later index, while reverse still
        	// holds both.
        	identity.put(new Integer(evt.number),new Integer(i));
                reverse.put(new Integer(i),new Integer(evt.number));
                x[i] = -1;
                y[i] = -1;
        }
    }
    
    /**
     * Same setup as the other constructor, but both spacings are given directly as m and n.
     */
    public placement(int m,int n,Vector evts)
    {
        identity = new Hashtable();
        reverse = new Hashtable();
        atdepth = new Hashtable();
	x = new int[evts.size()];
	y = new int[evts.size()];
	scalex = m;
	scaley = n;
        max_depth = 0;
        for(int i = 0 ; i < evts.size() ; i++) 
        {
                                // We store the association number of the
                                // event --> position in the vector.
        	Vertex evt = (Vertex) evts.elementAt(i);
        	identity.put(new Integer(evt.number),new Integer(i));
                reverse.put(new Integer(i),new Integer(evt.number));
                x[i] = -1;
                y[i] = -1;
        }
    }
    
    /**
     * Returns 0 for an empty vector.
     */
    public int compute_max_length(Vector evts)
    {
        Enumeration ev;
        
        int m = 0;
        ev = evts.elements();
        while(ev.hasMoreElements())
        {
            Vertex evt = (Vertex) ev.nextElement();
            if(m < evt.name.length())
                m = evt.name.length();
        }
        return(m);
    }

    /**
     * Returns the origins of edges that are the goal of no edge, each once, in order of first
     * appearance: edges 1->2 and 2->3 give [1]. An empty edge list gives an empty result.
     */
    public Vector find_min(Vector cau)
    {
        Enumeration e;
        Vector evts;
        
        e = cau.elements();
        evts = new Vector();
        while(e.hasMoreElements())
        {
            Edge c = (Edge) e.nextElement();
            evts.addElement(new Integer(c.goal));
        }
        e = cau.elements();
        Vector rmin = new Vector();
        
        while(e.hasMoreElements())
        {
            Edge c = (Edge) e.nextElement();
            if(!inlist(c.org,evts))
	            if(!inlist(c.org,rmin))
	                rmin.addElement(new Integer(c.org));
        }
        return(rmin);
    }
    
    /**
     * Mirror of find_min: returns the goals of edges that are the origin of no edge, so edges 1->2
     * and 2->3 give [3].
     */
    public Vector find_max(Vector cau)
    {
        Enumeration e;
        Vector evts;
        
        e = cau.elements();
        evts = new Vector();
        while(e.hasMoreElements())
        {
            Edge c = (Edge) e.nextElement();
            evts.addElement(new Integer(c.org));
        }
        
        e = cau.elements();
        Vector rmax = new Vector();
        
        while(e.hasMoreElements())
        {
            Edge c = (Edge) e.nextElement();
            if(!inlist(c.goal,evts))
	            if(!inlist(c.goal,rmax))
	                rmax.addElement(new Integer(c.goal));
        }
        return(rmax);
    }
    
    /**
     * Linear scan of Integer elements that stops at the first match.
     */
    public boolean inlist(int evt,Vector evts)
    {
        boolean found;
        
        found = false;
        for(int i = 0 ; i < evts.size() && !found ; i++)
        {
            Integer ev = (Integer) evts.elementAt(i);
            if(ev.intValue() == evt)
                found = true;
        }
        return(found);
    }
    
    /**
     * Layers by repeated removal, for example with edges 1->2, 2->3 and 1->3. Vertex 1 becomes
     * layer 0, and its edges are dropped, leaving 2->3. Vertex 2 then becomes layer 1. Finally
     * vertex 3 goes to layer 2, and max_depth is 2. The edges must form no cycle: otherwise
     * find_min returns nothing and W never shrinks.
     */
    public void compute_depth(Vector caus)
    {
        Vector depth;
        Vector min;
        
        depth = new Vector();
        Vector W = new Vector();
        for(int i = 0 ; i < caus.size() ; i++) 
        {
        	Edge cau = (Edge) caus.elementAt(i);
                W.add(new Edge(cau.org,cau.goal));
        }
        
        int d = 0;
        while(W.size() > 0)
        {
            min = find_min(W);
            
            for(int i = 0 ; i < min.size() ; i++)
            {
                // We know the layer of this component
                Integer ev_min = (Integer) min.elementAt(i);
                // Every edge endpoint must be a number given to the constructor, or the null
                // lookup fails on unboxing.
                int pos_evt = (Integer) identity.get(ev_min);
                // With scaley 40, layer 2 gives y = 80 + 20 = 100.
                y[pos_evt] = d*scaley + scaley/2;
            }
            atdepth.put(new Integer(d),min);
            Vector new_W = new Vector();
            // Reduce W by deleting the caus starting from mins
            
            for(int i = 0 ; i < W.size() ; i++)
            {
                Edge cau = (Edge) W.elementAt(i);
                // Dropping every edge that leaves a current minimum turns goals reached only from
                // them into the next minima.
                if(!inlist(cau.org,min))
                    new_W.addElement(cau);
            }
            W = new_W;
            d++;
        }
        // Counts the stripped layers; with no edges it stays 0, and layer 0 then holds an empty
        // vector.
        max_depth = d;

        // When no more caus remain
        Vector max = find_max(caus);
        for(int i = 0 ; i < max.size() ; i++)
        {
            // We know the layer of this component
            Integer ev_max = (Integer) max.elementAt(i);
            int pos_evt = (Integer) identity.get(ev_max);
            y[pos_evt] = d*scaley + scaley/2;
        }
        atdepth.put(new Integer(d),max);
    }
    
    public int get_max_depth()
    {
        return(max_depth);
    }
    
    /**
     * Each vertex's x comes from its position within its own layer, so columns restart at 0 on
     * every layer.
     */
    public void attrib_width()
    {
        max_width = 0;
        // Special case max_depth = 0
        if(max_depth == 0)
        {
            // With no layers, vertices are spread along one row by vector index, and y is left
            // unchanged.
            for(int i = 0 ; i < x.length ; i++)
            {
                x[i] = i*scalex + scalex/2;
            }
            max_width = x.length;
        }
        else
        {
    	    for(int d = 0 ; d <= max_depth ; d++)
    	    {
    	        
    	        Vector eo_depth = (Vector) atdepth.get(new Integer(d));
    	        // max_width ends as the size of the largest layer.
    	        if(eo_depth.size() > max_width)
    	            max_width = eo_depth.size();
    	        for(int i = 0 ; i < eo_depth.size() ; i++)
    	        {
    	            Integer logev = (Integer) eo_depth.elementAt(i);
    	            int pos = (Integer) identity.get(logev);
    	            // With scalex 40, the third entry of a layer (i = 2) gets x = 80 + 20 = 100.
    	            x[pos] = i*scalex + scalex/2;
                }
    	    }
        }
    }

    public void drop_coordinates()
    {
        for(int i = 0 ; i < x.length ; i++)
        {
            // Vertices never placed print -1 for both coordinates.
            int evt_number = (Integer) reverse.get(new Integer(i));
            System.out.println("evt :"+evt_number+" X="+x[i]+" Y="+y[i]);
        }
    }
}
