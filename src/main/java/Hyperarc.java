/*
 * Holds a hyperarc as an identity, a count and an ordered vector of Vertex events, and offers deep
 * copies, comparisons, set tests of its events against a list, an edge correspondence with another
 * hyperarc and printing. equal, compare and build_corr walk two event vectors in step by position,
 * so they rely on both having the same order and enough elements. match instead builds a pattern
 * of each hyperarc, sorts and reduces it, then compares. Only add_vertex keeps number in step with
 * the vector; the constructors take the count as given.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Hyperarc
{
  public int identity;
  public int number;
  /**
   * Ordered list of Vertex; position matters, because equal, compare and build_corr pair events by
   * index.
   */
  public Vector /* of Vertex */ evt_list;

  public Hyperarc(int ident,int n)
  {
    identity = ident;
    number = n;
    evt_list = new Vector();
  }

  public Hyperarc(int ident,int n,Vector list)
  {
    identity = ident;
    number = n;
    // Only the vector is cloned, not its Vertex objects; copy() passes freshly copied vertices
    // here so that the new hyperarc holds its own Vertex copies.
    evt_list = (Vector) list.clone();
 }

  public int dev_or_rem(Vector remList)
  {
	// Tests which events of the hyperarc are included in the remList list
	// 1 : every event of the hyperarc is in the list
	// 2 : no event of the hyperarc is in the list
	// 3 : some events are in the list, others are not
	// 0 : the hyperarc has no event
	int some_in = 0;
	// some_in can only be 0 or 1 and some_out 0 or 2, so their sum encodes the case: one event in
	// remList and one outside gives 1+2=3, and an empty evt_list gives 0.
	int some_out = 0;
	Enumeration enu1 = evt_list.elements(); 
	while(enu1.hasMoreElements())
	{
   	   Vertex current1 = (Vertex)enu1.nextElement();
	   if (current1.In_Liste(remList) == true)  { some_in = 1;} 
	   else { some_out = 2;}
       }
	return (some_in+some_out);
  }

  public Hyperarc copy()
  {
    Vector /* of Vertex */ new_vector = new Vector();
    Enumeration enu1 = evt_list.elements();
    while(enu1.hasMoreElements())
    {
      Vertex current = (Vertex) enu1.nextElement();
      new_vector.addElement(current.copy());
    }
    return new Hyperarc(identity,number,new_vector);
  }

  static public Vector /* of Hyperarc */ copy_hyperarc_list(Vector list)
  {
     Vector /* of Hyperarc */ new_list = new Vector();
     Enumeration enu = list.elements();
     while(enu.hasMoreElements())
     {
        Hyperarc current = (Hyperarc) enu.nextElement();	
         new_list.addElement(current.copy());
     }
     return  new_list;
  }

  public boolean equal(Hyperarc a2)
  {
    // Identity and number must agree first; the loop then stops at the first unequal pair, and it
    // advances a2's enumeration once per event of this hyperarc, so a2 must hold at least as many
    // events.
    boolean returned_value = (identity == a2.identity) && (number == a2.number);
    Enumeration enu1 = evt_list.elements();
    Enumeration enu2 = a2.evt_list.elements();
    while(enu1.hasMoreElements() && returned_value)
      returned_value = (((Vertex) enu1.nextElement()).equal((Vertex) enu2.nextElement()));	
    return returned_value;
  }

  void add_vertex(Vertex vertex_to_add)
  {
    evt_list.addElement(vertex_to_add);
    // Each added vertex raises the count by one.
    number++;
  }

  // Test the matching of two hyperarcs without reference to the rights names of 
  // the events in associated Vertexes

  public boolean match(Hyperarc a2)
  {
    pattern pattern1, pattern2;

    // Both patterns go through the same sort and reduce steps before similar compares them, so
    // event names play no part in the result.
    pattern1 = new pattern(this);
    pattern2 = new pattern(a2);
    pattern1.sort(); pattern2.sort();
    pattern1.reduce(); pattern2.reduce();
    return (pattern1.similar(pattern2));
  }

  public boolean compare(Hyperarc a2)
  {
    boolean returned_value;

    returned_value = true;
    // Same scheme as equal, but each vertex pair is tested with Vertex.compare instead of
    // Vertex.equal.
    if(((identity == a2.identity) && (number == a2.number)))
     {
        Enumeration enu1 = evt_list.elements();
        Enumeration enu2 = a2.evt_list.elements();
	while(enu1.hasMoreElements() && returned_value)
	returned_value = (((Vertex) enu1.nextElement()).compare((Vertex) enu2.nextElement()));
    }
  else returned_value = false;
  return (returned_value);
  }

  public Vector build_corr(Hyperarc a2)
  {
    Vector /* of Edge */ returned_value;
    Vertex current1, current2;
    Edge ec;

    returned_value = new Vector();
    ec = new Edge(-1,-1);
    Enumeration enu1 = evt_list.elements();
    Enumeration enu2 = a2.evt_list.elements();
    // Pairs events by index; for example, events numbered 4,7 here against 9,2 in a2 give edges
    // 4->9 and 7->2. The loop runs over this hyperarc's size.
    for(int i = 0; i < evt_list.size(); i++)
     {
	current1 = (Vertex) enu1.nextElement();
	current2 = (Vertex) enu2.nextElement();
	ec.org = current1.number;
	ec.goal = current2.number;
	returned_value.addElement(new Edge(current1.number,current2.number));
    }
    return (returned_value);
  }

  public boolean already_used(Vector list_res)
  {
    boolean already_present = false;
    Integer current;
    Enumeration enu = list_res.elements();
    // Stops at the first Integer in list_res equal to identity; an empty list gives false.
    while( enu.hasMoreElements() && already_present == false)
     {
        current = (Integer) enu.nextElement();
        if(current.intValue() == identity)
        { already_present = true;}
     }
  return(already_present);
 }

  public boolean empty_intersection(Vector list)
 {
	// true if the hyperarc has an empty intersection with the list
	// false otherwise
	boolean returned_value = true;
	Vertex current;
	Enumeration enu = evt_list.elements();

	// Stops at the first event found in list; an empty evt_list gives true.
	while(enu.hasMoreElements() && returned_value==true)
	{
		current =(Vertex) enu.nextElement();
		if(current.In_Liste(list) == true)
			{returned_value = false;}
	}
	return(returned_value);
 }


  void drop()
  {
    System.out.println("Hyperarc "+identity);
    Enumeration enu = evt_list.elements();
    while(enu.hasMoreElements()) ((Vertex) enu.nextElement()).drop();
  }

   void drop_deriv()
  {
    System.out.println("Hyperarc "+identity);
    Enumeration enu = evt_list.elements();
    while(enu.hasMoreElements()) ((Vertex) enu.nextElement()).drop_deriv();
  }


  public void drop_simu()
  {
	Vertex v;
	Enumeration enu2 = evt_list.elements();
	while (enu2.hasMoreElements())
	 {
		v = (Vertex)enu2.nextElement();
		// One line per event in the form number:type:name.
		System.out.println(v.number + ":" + v.type + ":" + v.name);
	 }
  }

  public void drop_simu(FileOutputStream fChannelOut) throws IOException
  {
	Vertex v;
	Enumeration enu2 = evt_list.elements();
	while (enu2.hasMoreElements())
	 {
		v = (Vertex)enu2.nextElement();
		// Same number:type:name format as the console version, newline-terminated, encoded with
		// the platform default charset.
		fChannelOut.write(new String(v.number + ":" + v.type + ":" + v.name+"\n").getBytes());
	 }
  }


}
