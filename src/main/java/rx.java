/*
 * Builds, for each grammar rule, the set of event pairs linked by causality or conflict once the
 * rule's right part is unfolded. For each rule it fills a symmetric boolean matrix from the caus
 * and conf edges and closes it transitively. It then keeps only the pairs among the left part's
 * first events and stores them as edges under the rule number. connected answers queries for a
 * hyperarc against that table.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class rx
{
  /**
   * Maps a rule number to a Vector of Edge(i,j) with i < j.
   */
  Hashtable T;
  
  public rx(Grammar g)
  {
    T = new Hashtable();
    build_initial(g);
  }
  
  public void build_initial(Grammar g)
  {
    Enumeration en;
    
    en = g.rule_list.elements();
    
    while(en.hasMoreElements())
    {
      Rule r = (Rule) en.nextElement();
      Hypergraph u = r.rp.copy();
      
      u.unfold(g);
      int nb_evts = u.evt_list.size();
      // Sized one past the event count so that event numbers 1..nb_evts index it directly; Java
      // starts all entries as false.
      boolean R[][] = new boolean[nb_evts+1][nb_evts+1];
      for(int i = 0 ; i < nb_evts ; i++)
        for(int j = 0 ; j < nb_evts ; j++)
           R[i][j] = false;
       Enumeration enum2 = u.caus.elements();
       while(enum2.hasMoreElements())
       {
         Edge c = (Edge) enum2.nextElement();
         // Marked in both directions because the relation is undirected.
         R[c.goal][c.org] = true;
         R[c.org][c.goal] = true;
       }
      
       enum2 = u.conf.elements();
       
       while(enum2.hasMoreElements())
       {
        Edge c = (Edge) enum2.nextElement();
        R[c.goal][c.org] = true;
        R[c.org][c.goal] = true;
       }

      // We have the initial rx matrix. We now compute the
      // transitive closure.
      
      for(int i = 1 ; i < nb_evts+1 ; i++) 
        for(int j = 1 ; j < nb_evts+1 ; j++)
          for(int k = 1 ; k < nb_evts+1 ; k++)
            if(R[i][k] && R[k][j])
            {
              // For example, R[1][2] and R[2][3] give R[1][3], and its mirror R[3][1] keeps the
              // matrix symmetric.
              R[i][j] = true;
              R[j][i] = true;
            }

       // then with the transitive closure, we output the 
       // Edges as new initial relations between events.
       
       Vector new_links = new Vector();
       
       // Keeps only pairs among event numbers 1..lp.number, each pair once with i < j; with
       // lp.number 3 and 1 linked to 3, the result holds Edge(1,3).
       for(int i = 1 ; i < r.lp.number+1 ; i++)
         for(int j = i+1 ; j < r.lp.number+1 ; j++)
          if(R[i][j])
            new_links.add(new Edge(i,j));
            
       // then add the rule to the hashtable
       
       T.put(new Integer(r.rn),new_links);
    }    
  }
  
  /**
   * Order-insensitive lookup of x and y among the pairs stored for a.identity; the rule must be in
   * T, or the null result has no elements.
   */
  public boolean connected(Hyperarc a,int x,int y)
  {
    boolean b = false;
    
    Enumeration en = ((Vector) T.get(new Integer(a.identity))).elements();
    
    while(!b && en.hasMoreElements())
    {
      Edge c = (Edge) en.nextElement();
      
      if(c.goal == y && c.org == x)
        b = true;
      else
        if(c.goal == x && c.org == y)
          b = true;
    }
    return(b);
  }

  public void drop()
  {
    System.out.println("RX : ");
    System.out.println("-----");
    // Hashtable keys come out in no fixed order, so rules print in arbitrary order.
    Enumeration en = T.keys();
    
    while(en.hasMoreElements())
    {
      Integer i = (Integer) en.nextElement();
      System.out.println("Rule "+i.intValue());
      Vector u = (Vector) T.get(i);
      for(int j = 0 ; j < u.size() ; j++)
      {
        Edge e = (Edge) u.elementAt(j);
        e.drop();
      }  
    }
  }
}
