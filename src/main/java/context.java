/*
 * A compilation context holds four lists: available events, maximal used events, unresolved
 * inhibitor events and the names of active instances or timers. The constructor copies every
 * element, so a context owns its Vertex objects, and renumber can rewrite their numbers in place.
 * sort orders each list, renumber replaces event numbers with list positions, and compare tests
 * the lists position by position. Two contexts with the same contents therefore compare equal only
 * when both were sorted first.
 */
import java.util.Enumeration;
import java.util.Vector;

/*
This class is used to memorize the context of compilation
Contains the event currently available for being generated,
 the max used and inhibitor ones
	*/

public class context
{
	// available events
	Vector events;
	// maximal used events
	Vector max_events;
	// inhibitor unsolved events
	Vector inh_events;
	// active instances or timers
	Vector act_inst;
	
	/** Initialize class attributes */
	public context(Vector res, Vector ma, Vector inh, Vector ai)
	{
		// Each Vertex goes through copy(), which reads its derivation, so every vertex passed in
		// needs a non-null deriv.
		int i;
		events =new Vector();
		for (i=0;i<res.size();i++)
		{
			Vertex v=(Vertex) res.elementAt(i);
			events.addElement(v.copy());
		}
		max_events =new Vector();
		for (i=0;i<ma.size();i++)
		{
			Vertex v=(Vertex) ma.elementAt(i);
			max_events.addElement(v.copy());
		}
		inh_events =new Vector();
		for (i=0;i<inh.size();i++)
		{
			Vertex v=(Vertex) inh.elementAt(i);
			inh_events.addElement(v.copy());
		}
		act_inst =new Vector();
		for (i=0;i<ai.size();i++)
		{
			String v=(String) ai.elementAt(i);
			act_inst.addElement(new String (v));
		}
	}
	
	/** Copy a context */
	public context copy()
	{
		// No vector is shared with the copy, because the constructor copies each element of the
		// four lists.
		return(new context(events,max_events,inh_events,act_inst));
	}
	
	/** Test if a timer or an automaton is active */
	public boolean already_active(String in)
	{
		String is;
		Enumeration e =act_inst.elements(); 
		boolean trouv=false;
		// Linear search that stops at the first exact string match.
		while(e.hasMoreElements() && !trouv)
		{
			is=(String) e.nextElement(); 
			{if (is.compareTo (in)==0) trouv=true;}
		}
		return(trouv);
	}
	
	/** Sort the context */
	public void sort()
	{
		// Exchange sort: after the inner loop, position i holds the smallest number left. For
		// [5,2,7], i=0 swaps 5 and 2 to give [2,5,7], and i=1 finds nothing smaller. An empty list
		// makes size()-1 equal -1, so the loop is skipped.
		int i, j;
		// Put minimal hyperevents first
		for (i=0;i<events.size()-1; i++)
		{
			Vertex v = (Vertex) events.elementAt(i);
			for(j=i+1;j<events.size();j++)
			{
				Vertex vb = (Vertex) events.elementAt(j);
				if(v.number > vb.number)
				{
					events.set(i,vb);
					events.set(j,v);
					v=vb;
				}
			}	
		}
		// Put minimal hyperevents first
		for (i=0;i<max_events.size()-1; i++)
		{
			Vertex v = (Vertex) max_events.elementAt(i);
			for(j=i+1;j<max_events.size();j++)
			{
				Vertex vb = (Vertex) max_events.elementAt(j);
				if(v.number > vb.number)
				{
					max_events.set(i,vb);
					max_events.set(j,v);
					v=vb;
				}
			}	
		}
		// Put minimal hyperevents first
		for (i=0;i<inh_events.size()-1; i++)
		{
			Vertex v = (Vertex) inh_events.elementAt(i);
			for(j=i+1;j<inh_events.size();j++)
			{
				Vertex vb = (Vertex) inh_events.elementAt(j);
				if(v.number > vb.number)
				{
					inh_events.set(i,vb);
					inh_events.set(j,v);
					v=vb;
				}
			}	
		}
		// Sort active instances alphabetically
		for (i=0;i<act_inst.size()-1; i++)
		{
			String s = (String) act_inst.elementAt(i);
			for(j=i+1;j<act_inst.size();j++)
			{
				String sb = (String) act_inst.elementAt(j);
				// Uses String.compareTo, so the order is lexicographic: "p10" comes before "p2".
				if(s.compareTo(sb)>0)
				{
					act_inst.set(i,sb);
					act_inst.set(j,s);
					s=sb;
				}
			}	
		}
	}
	
	/** Renumber the context */
	public void renumber()
	{
		// renumber events
		int max_num=0;
		// max_num starts at 0, so an empty list, or one where every number is 0 or less, returns
		// without renumbering.
		for (int i=0; i < events.size(); i++)
		{
			Vertex v = (Vertex) events.elementAt(i);
			if(v.number>max_num) max_num=v.number; 
		}
		if (max_num > 0)
		{
			// indices maps an old number to its new position. Events numbered [4,9] become 0 and
			// 1, and a maximal event numbered 9 becomes 1. A number in the other lists that is
			// missing from events but no larger than max_num maps to 0; a larger or negative one
			// throws ArrayIndexOutOfBoundsException.
			int[] indices = new int[max_num + 1];
			for(int i=0; i<events.size(); i++)
			{
				Vertex v = (Vertex) events.elementAt(i);
				indices[v.number]=i; 
				v.number = i;
				events.set(i,v);
			}
			for(int j=0; j<max_events.size(); j++)
			{
				Vertex v = (Vertex) max_events.elementAt(j);
				v.number = indices[v.number];
				max_events.set(j,v);
			}
			for(int k=0; k<inh_events.size(); k++)
			{
				Vertex v = (Vertex) inh_events.elementAt(k);
				v.number = indices[v.number];
				inh_events.set(k,v);
			}
		}
		else
		{
			return;
		}
	}	

	/** Compare two contexts */
	public boolean compare(context con2)
	{
		boolean res=true;
		if (con2.events.size()==events.size())
		{
			// Available events match by name through Vertex.compare, while the maximal and
			// inhibitor lists below match by number and act_inst matches by exact string.
			for (int i=0; i<events.size() && res; res= ((Vertex)events.elementAt(i)).compare(((Vertex)con2.events.elementAt(i))), i++);
		}
		else res=false;
		// The size test runs only while res is still true; a difference at any step makes the
		// final result false.
		if (res && con2.max_events.size()==max_events.size())
		{
			for (int i=0; i<max_events.size() && res; i++)
			{
				Vertex v=(Vertex) max_events.elementAt(i);
				Vertex w=(Vertex) con2.max_events.elementAt(i);
				if (v.number != w.number) res=false;
			}
		}
		else res=false;
		if (res && con2.inh_events.size()==inh_events.size())
		{
			for (int i=0; i<inh_events.size() && res; i++)
			{
				Vertex v=(Vertex) inh_events.elementAt(i);
				Vertex w=(Vertex) con2.inh_events.elementAt(i);
				if (v.number != w.number) res=false;
			}
		}
		else res=false;
		
		if (res && con2.act_inst.size()==act_inst.size())
		{
			for (int i=0; i<act_inst.size() && res; i++)
			{
				String v=(String) act_inst.elementAt(i);
				String w=(String) con2.act_inst.elementAt(i);
				if (v.compareTo(w)!=0) res=false;
			}
		}
		else res=false;
		return(res);
	}	
}
