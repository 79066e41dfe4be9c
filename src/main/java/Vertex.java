/*
 * An event vertex holds a number, a type, a name, an MSC label and a derivation list of integers.
 * copy and copy_vertex_list build new Vertex objects, and each copy gets its own derivation filled
 * from the source list. The membership helpers match on number alone, whether a Vector holds
 * Vertex objects or Integer values. Names are expected in the form "<instance>_...", which
 * instance() splits apart.
 */
import java.util.Enumeration;
import java.util.Vector;

public class Vertex 
{
	int number;
	int type;
	String name;
	String MSC;
	int num_in_rule;
	derivation deriv;
	
	/**
	 * deriv stays null here, so copy() and drop_deriv() need a vertex built with another
	 * constructor.
	 */
	public Vertex()
	{
		number=-1;
		type=0;
		name=""; 
		MSC="";
	}
	
	public Vertex(int n, int t, String s, String msc)
	{
		number=n; 
		type=t; 
		name=s; 
		MSC=msc; 
		deriv= new derivation(new Vector());
	}
		
	/**
	 * deriv becomes a new derivation filled entry by entry from d.dlist, so later add calls on it
	 * do not touch d.
	 */
	public Vertex(int n, int t, String s, String msc, derivation d)
	{
		number=n; 
		type=t;
		name=s; 
		MSC=msc; 
		deriv=new derivation();
		Enumeration<Integer> e = d.dlist.elements();
		while(e.hasMoreElements())
		{
			Integer iv = e.nextElement();
			deriv.add(iv.intValue());}
	}
	
	public Vertex copy()
	{
		Vertex vcop=new Vertex(number,type,name,MSC,this.deriv);
		return vcop;
	}
	
	public static Vector copy_vertex_list( Vector list)
	{
		Vector vcop =new Vector();
		Enumeration e=list.elements();
		while(e.hasMoreElements())
		{
			Vertex v=(Vertex) e.nextElement();
			Vertex vc=v.copy();
			vcop.addElement(vc);
		}
		return vcop;
	}
	
	/**
	 * Compares number, type, name and MSC; the derivation list is not part of the test.
	 */
	public boolean equal(Vertex v2)
	{
		if (this.number==v2.number && this.type==v2.type && this.name.equals(v2.name) && this.MSC.equals(v2.MSC))
		return(true);
		else return(false);
	}
	
	// compare the names of the vertices
	public boolean compare(Vertex v2)
	{
		// alphabetic order
		if (name.compareTo(v2.name)==0) return(true);
		else return(false);
	}
	
	    // compare the names of the vertices
        public int comparison(Vertex v2)
        {
                // alphabetic order
                return (name.compareTo(v2.name));
        }
	
	/**
	 * Expects Vertex elements and matches on number only; a list of Integer values would throw
	 * ClassCastException.
	 */
	public boolean In_Liste_evt(Vector list)
	{
		boolean trouv=false;
		Enumeration e = list.elements();
		while(e.hasMoreElements() && !trouv)
		{
			Vertex v = (Vertex) e.nextElement();
			if(v.number==this.number) trouv=true;
		}
		return(trouv);
	}
	public boolean In_Liste(Vector list)
	{
		boolean trouv=false;
		Enumeration e = list.elements();
		while(e.hasMoreElements() && !trouv)
		{
			Integer iv = (Integer) e.nextElement();
			if(iv.intValue()==this.number) trouv=true;
		}
		return(trouv);
	}
	
	/**
	 * Static form of In_Liste for a bare int; the Vector must hold Integer values.
	 */
	public static boolean In_Liste(int i1,Vector list)
	{
		boolean trouv=false;
		Enumeration e = list.elements();
		while(e.hasMoreElements() && !trouv)
		{
			Integer iv = (Integer) e.nextElement();
			if(iv.intValue()==i1) trouv=true;
		}
		return(trouv);
	}	
	
	// determines the instance id
	public String instance()
	{
		// Returns the text before the first "_", so "p_action(x)" gives "p"; a name with no "_"
		// makes indexOf return -1, and substring then throws.
		int ind =name.indexOf("_");
		return(name.substring(0,ind));
	}
	
	void drop()
	{
		System.out.println(number+":"+name);
	}
	
	void drop_deriv()
	{
		System.out.print(number+":"+name+"["); 
		Enumeration e = deriv.dlist.elements();
		while (e.hasMoreElements())
		{
			Integer iv = (Integer)e.nextElement();
			System.out.print(" "+iv.intValue());
		}
		System.out.println("]");
	}
	void drop_dot()
	{
		// Version Graphviz DOT.
		
		System.out.println(number+"[shape=plaintext,"+"label=\""+number+":"+name+"\"]");
	}
	
	/**
	 * Gives the same text that drop_dot prints, plus a newline; number 3 with name "p_a" gives
	 * 3[shape=plaintext,label="3:p_a"].
	 */
	public String getDotFormat()
	{
		String label = "" ;
		
		label=""+ number+"[shape=plaintext,"+"label=\""+number+":"+name+"\"]\n";
	
		return label ;
	}
}
