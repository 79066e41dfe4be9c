import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the global states found so far and the transitions between them; a state's number is its
 * position in States, counted by nbstates.
 */
public class Automata 

{
	public Vector States;
	public Vector Transitions;
	public int nbstates;
	

	/***********************/
	/*      Functions      */
	/***********************/
	public int find_state(State s)
   /* Test the existence of a global state s, returns its number, 
	If not existing, it returns -1 */
   {
	int found = -1;
	Enumeration e = States.elements();
	// Stops at the first state whose body is isomorphic to s, so when several match, the earliest
	// added one wins.
	while (found < 0 && e.hasMoreElements())
	  {
	   State tests = (State) e.nextElement();
	   if (Matching.Isomorphism(tests.body,s.body)) found = tests.number;
	  }
	return found;
   } /* find_state */
   
   public int add_state(State s)
	/* Test the existence of a global state s, 
	returns its number, either existing or newly created  */
	{
	int found = find_state(s);
	// A state that is new gets the next free number (0, 1, 2, ...). If an isomorphic state exists,
	// s is not stored and its own number is left unchanged.
	if (found == -1) {s.number = nbstates; found = nbstates; nbstates++; States.addElement(s);}
	return found;
	} /* add_state */
	
   public void add_transition(Transition u) 
   /* Adds a new transition in the list */
    {
	Transitions.addElement(u);
	} /* add_transition */


   public static State give_head(Vector V)
   /* Gives the head of a vector */
    {
	// On an empty vector the message is printed and nextElement then throws
	// NoSuchElementException.
	if (V.size() == 0) System.out.println("No state available");
	Enumeration e = V.elements();
	return (State) e.nextElement();
	}

   public static Vector give_tail(Vector V)
   /* Gives the tail of a vector */
    {
    Vector V1 = new Vector();
	if (V.size() == 0) System.out.println("No state available");
	Enumeration e = V.elements();
	// The head is read and dropped; V itself is left unchanged and a new vector is returned.
	State a = (State) e.nextElement();
	while (e.hasMoreElements())
	 {
	 State b = (State) e.nextElement();
	 V1.addElement(b);
	 }
	return V1;
	}
	public String drop() 
	/* Dropping a BMSC automata in textual format */
	{
	String output = "";
	output = output + "digraph automata {";
	  /* Dropping transitions */
      Enumeration e1 = Transitions.elements();
      while (e1.hasMoreElements())
      {
       Transition transition = (Transition) e1.nextElement();
       output = output + transition.drop();
      }
      output = output + "}";
    return(output);
	}
	
	public String drop_aut() 
	/* Dropping a BMSC automata in Aldebaran format  */
	{
	// The header gives the initial state 0, the transition count and the state count.
	String output = "des (0, " + Transitions.size() + ", " + nbstates + ")\n";
	System.out.print(output);
      /* Dropping transitions */
      Enumeration e1 = Transitions.elements();
      while (e1.hasMoreElements())
      {
       Transition transition = (Transition) e1.nextElement();
       output = output + transition.drop_aut();
      }
    return(output);
	}
	
	public Automata()
	{
	States = new Vector();
	Transitions = new Vector();
	nbstates = 0;
	}
}
