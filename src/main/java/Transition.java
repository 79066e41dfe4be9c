public class Transition  
{
	
	/**
	 * The starting state.
	 */
	
	public int org;
	
	/**
	 * The label of the transition.
	 */
	
	public String label;
	
	/**
	 * The ending state.
	 */
	
	public int goal;
	
	/**
	 * Create a new transition.
	 * 
	 * @param ori the starting state.
	 * @param lab the label of the transition.
	 * @param goa the ending state.
	 */
	
	public Transition (int ori, String lab, int goa)
	{
		org=ori;
		// The label is held as its own String object.
		label=new String(lab);
		goal=goa;
	}
        
        public String drop()
	{
		// Version Graphviz dot.
		
		String transition = "" ;
		// One dot edge per line: org=0, label "a", goal=2 gives `0 -> 2[label ="a"]`.
		transition = org+" -> "+goal+"[label =\"" + label+"\"]\n" ;
		
		System.out.println(org+" -> "+goal+"[label =\"" + label+"\"]");
		
		return transition ;
	}

	public String drop_aut()
	{
		// Version AUT.
		
		String transition = "" ;
		// AUT triple: org=0, label "a", goal=2 gives (0, "a", 2); the quotes keep the commas of a label.
		transition = "("+ org+ ", \"" + label + "\", " + goal + ")" + "\n" ;
		
		System.out.println("(" + org + "," + label + "," + goal + ")");
		
		return transition ;
	}

}
