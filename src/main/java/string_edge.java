/*
 * Models a directed edge between two names, org and goal, and offers static helpers over raw
 * Vectors of such edges or of Strings. The helpers scan linearly, matching case-sensitively with
 * compareTo, and print to standard output or a text area.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 *  Edges labelled by name of events, used to build MSC graphs
 */
public class string_edge {

    public String org, goal;

    public static void drop_reference_graph(Vector v) {
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            string_edge ed = (string_edge) e.nextElement();
            ed.drop();
        }
    }
    
    /**
     * Appends each edge to area as org -> goal, and prints it to standard output, goal first and
     * then org.
     */
    public static void output_reference_graph(JTextArea area, Vector v) {
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            string_edge ed = (string_edge) e.nextElement();
            System.out.println(" comm graph is "+ ed.goal + " " + ed.org);
            ed.output(area);
        }
    }
    
     /**
      * Direction matters: an edge A -> B matches (A, B) but not (B, A); the scan stops at the
      * first match, and an empty vector gives false.
      */
     public static boolean edge_in_list(Vector edgesSet, String A, String B) {
        
        Enumeration enumeration = edgesSet.elements();
        boolean match = false;
		while (enumeration.hasMoreElements() && !match) {
			string_edge theEdge = (string_edge) enumeration.nextElement();
			if ((theEdge.org.compareTo(A) == 0)) {
			    if (theEdge.goal.compareTo ( B) == 0 ) {
			        match = true;
			    }
			    	
            } 
		}
		return match;
        
    }

    /**
     * Exact, case-sensitive string match; stops at the first hit and returns false for an empty
     * list.
     */
    public static boolean In_List(String B, Vector list) {
		Enumeration enumeration = list.elements();
		boolean match = false;
		while (enumeration.hasMoreElements() && !match) {
			String s = (String) enumeration.nextElement();
			if ((s.compareTo(B) == 0)) {
				match = true;
			}	
		}
		return match;
	}
    
    /**
     * Does the same as drop_reference_graph; a non-string_edge element throws ClassCastException.
     */
    public static void drop_se_list(Vector v) {
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            string_edge ed = (string_edge) e.nextElement();
            ed.drop();
        }
    }
    
    public string_edge(String n1,String n2) {
       org = n1;
       goal = n2;
    }
    

    
   
    public void drop() {
        System.out.println(org + " -> " + goal);

    }

    public void output(JTextArea area){
         
        area.append(org + " -> " + goal + "\n");
  
    }

}
