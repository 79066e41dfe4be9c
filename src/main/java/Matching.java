/*
 * Decides whether two Hypergraphs are isomorphic by a greedy, layer-by-layer matching. Isomorphism
 * repeatedly takes the min_events layer of copies of both graphs and pairs each vertex with one in
 * the other layer for which Vertex.compare holds. Each pairing is recorded as a Matching, which
 * stores a vertex copy and the partner's number. One matching list is built per direction.
 * match_edges then maps every causal edge across, and check_hyperarcs_matching maps every hyperarc
 * across, both through find_matching_number, which turns a vertex number into its partner's
 * number.
 */
import java.util.Enumeration;
import java.util.Vector;

public class Matching
{
  /**
   * v is a copy of the matched vertex and num_match the number of its partner in the other graph.
   */
  Vertex v;
  int num_match;

  public Matching(Vertex i,int num_m)
  {
  	v = i.copy();
  	num_match = num_m;
  }

  static public int find_matching(Vertex i,Vector list)
  {
    // Scans the whole list without stopping, so when several vertices compare equal the last one's
    // number is returned; -1 means none.
    int matching_found = -1;
    Vertex current;

    Enumeration enu = list.elements();
    while(enu.hasMoreElements())
     {
       current = (Vertex) enu.nextElement();
       if(i.compare(current)) matching_found = current.number;	
     }
    return(matching_found);
  }

  static public boolean check_hyperarcs_matching(Vector /* of hyperarc */ h1,Vector /* of hyperarc */ h2,Vector /* of Matching */ matching_vertexes_1,Vector /* of Matching */ matching_vertexes_2)
  {
    // The lists match when they have the same size and each hyperarc of one list has one of the
    // same identity in the other whose vertices are, position by position, the matches of its own.
    return(h1.size() == h2.size() && hyperarcs_in_list(h1,h2,matching_vertexes_1) && hyperarcs_in_list(h2,h1,matching_vertexes_2));
  }

  static boolean hyperarcs_in_list(Vector /* of hyperarc */ h1,Vector /* of hyperarc */ h2,Vector /* of Matching */ matching)
  {
    boolean returned_value = true;
    Hyperarc a1, a2;
    Enumeration enu1 = h1.elements();
    while(enu1.hasMoreElements() && returned_value)
     {
       a1 = (Hyperarc) enu1.nextElement();
       // For each hyperarc a1, h2 is searched for one with the same identity and event count whose
       // i-th vertex number equals the mapped number of a1's i-th vertex. The outer loop stops as
       // soon as some a1 has no partner; an empty h1 gives true.
       returned_value = false;
       Enumeration enu2 = h2.elements();
       while(enu2.hasMoreElements() && !returned_value)
        {
          a2 = (Hyperarc) enu2.nextElement();
          returned_value = (a1.identity == a2.identity) && (a1.evt_list.size() == a2.evt_list.size());
          for(int i = 0; i < a1.evt_list.size() && returned_value; i++)
            returned_value = find_matching_number(((Vertex) a1.evt_list.elementAt(i)).number,matching) == ((Vertex) a2.evt_list.elementAt(i)).number;
        }
     }
    return(returned_value);
  }

  public static int find_matching_number(int num,Vector /* of Matching */ list)
  {
    // Returns the partner of the first Matching whose vertex number equals num, or -1 when none
    // does.
    int returned_value = -1;
    Matching current;
    Enumeration enu = list.elements();

    while(enu.hasMoreElements() && (returned_value < 0))
    {
      current = (Matching) enu.nextElement();
      if(current.v.number == num) returned_value = current.num_match;
    }

    return(returned_value); 
 }

  public static boolean match_edges(Hypergraph H1, Hypergraph H2,
				Vector matching_vertexes_1,
				Vector matching_vertexes_2)
   {
     /*
      This function check if the causal relationship of the two hypergraphs
      are compatible with the matching of the events connected by the edges
     */

     boolean returned_value = true;
     Enumeration enu;
     Edge current, e1;

     enu = H1.caus.elements();

    while(enu.hasMoreElements() && returned_value)
    {
       current = (Edge) enu.nextElement();
       // Each H1 edge is translated through the first matching list; for example, edge 3->5 with
       // matches 3:8 and 5:10 must appear as 8->10 in H2.caus. An unmatched endpoint becomes -1.
       e1 = new Edge(find_matching_number(current.org,matching_vertexes_1),find_matching_number(current.goal,matching_vertexes_1)); 

       if(Edge.Edge_in_list(e1,H2.caus) == false) 
         {
 		returned_value = false;
		System.out.print("G1 edge "+current.org+"->"+current.goal+" not matched with ");
		System.out.print("edge "+e1.org+"->"+e1.goal);
         }
    }
    enu = H2.caus.elements();

    // Second pass in the other direction, so every H2 edge must also map onto an H1 edge.
    while(enu.hasMoreElements() && returned_value)
    {
       current = (Edge) enu.nextElement();
       e1 = new Edge(find_matching_number(current.org,matching_vertexes_2),find_matching_number(current.goal,matching_vertexes_2)); 
       if(Edge.Edge_in_list(e1,H1.caus) == false) 
         {
 		returned_value = false;
 		System.out.print("G2 edge "+current.org+"->"+current.goal+" not matched with ");
		System.out.print("edge "+e1.org+"->"+e1.goal);
         }
    }

    return(returned_value);
  }
   

  static public boolean Isomorphism(Hypergraph h1,Hypergraph h2)
  {
    /* if the two graph are isomorphic, return true
   else, return false. The algorithm uses a greedy technic */
    Vector /* of matching */ matching_vertexes_h1, matching_vertexes_h2;
    Vector /* of Vertex */ remaining_Vertex_h1, remaining_Vertex_h2;
    boolean returned_value, matched;
    Enumeration enu1, enu2;
    Vertex v1, v2;
    int esize1, esize2;

    Hypergraph h1_copy, h2_copy;

    // Works on copies because remove_evts strips events layer by layer; h1 and h2 stay intact for
    // the edge and hyperarc checks at the end.
    h1_copy = h1.copy();
    h2_copy = h2.copy();
    matching_vertexes_h1 = new Vector();
    matching_vertexes_h2 = new Vector();
    returned_value = true;

    esize1 = h1_copy.evt_list.size();
    esize2 = h2_copy.evt_list.size();

    // Different event counts fail at once, and the loop below is skipped.
    if(esize1 == esize2) returned_value = true;
    else returned_value = false;

    while(h1_copy.evt_list.size() > 0 && h2_copy.evt_list.size() > 0 && returned_value)
     {
      remaining_Vertex_h1 = h1_copy.min_events();
      remaining_Vertex_h2 = h2_copy.min_events();
      enu1 = remaining_Vertex_h1.elements();
      while(enu1.hasMoreElements() && returned_value)
       {
       		v1 = (Vertex) enu1.nextElement();
       		// find_matching gives -1 when nothing compares equal; only a positive partner number
       		// counts as matched.
       		matched = find_matching(v1,remaining_Vertex_h2) > 0;
                if(matched) matching_vertexes_h1.addElement(new Matching(v1,find_matching(v1,remaining_Vertex_h2)));			
                returned_value = returned_value && matched;
       }
       enu2 = remaining_Vertex_h2.elements();
       while(enu2.hasMoreElements() && returned_value)
       {
       		v2 = (Vertex) enu2.nextElement();
       		matched = find_matching(v2,remaining_Vertex_h1) > 0;
               if(matched) matching_vertexes_h2.addElement(new Matching(v2,find_matching(v2,remaining_Vertex_h1)));			
                returned_value = returned_value && matched;
       }
       // Both current layers are removed; the loop ends when either graph runs out of events or
       // some vertex has no partner.
       h1_copy.remove_evts(remaining_Vertex_h1);
       h2_copy.remove_evts(remaining_Vertex_h2);
      }

     if(returned_value)
      returned_value = match_edges(h1,h2,matching_vertexes_h1,matching_vertexes_h2); 

    
     if(returned_value)
      returned_value = check_hyperarcs_matching(h1.hyperarc_list,h2.hyperarc_list,matching_vertexes_h1,matching_vertexes_h2);

    return(returned_value); 
  }

  static public void drop_matching_list(Vector /* of Matching */ list)
  {
     Matching current;
     Enumeration enu = list.elements();
     while(enu.hasMoreElements())
     {
       current = (Matching) enu.nextElement();
       // Prints the pairs on one line as vertexNumber:partnerNumber.
       System.out.print(" "+current.v.number+":"+current.num_match);
     }
     System.out.println();
  }
  
}
