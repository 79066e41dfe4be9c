/*
 * Represents a rewriting rule that pairs a left-part hyperarc of events with a right-part
 * hypergraph of events, causal edges (caus), conflict edges (conf), inheritance edges (inh) and
 * hyperarcs. create_rule builds a rule by growing a hyperarc outward through the causal and
 * conflict edges of an existing hypergraph. Renumber and renumber2 rewrite vertex numbers, and
 * they must update the left part, the right event list, every edge and every hyperarc together,
 * because all of these refer to events only by number. compute_rewritten_events, future_events and
 * propagate_hyperarcs work on those numbers. The drop methods print the rule as text, to a file,
 * as Graphviz dot, or in a Swing window.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

public class Rule { 


	/**
	 * Rule number; the no-argument constructor sets it to -1 and create_rule sets it to 0.
	 */
	public int rn;
	public Hyperarc lp;
	public Hypergraph rp;
	/**
	 * Set by drop_display, together with monCadre; a second call replaces both.
	 */
	RuleDisplayer dsp;
	JFrame monCadre;

	public Rule() {
		rn = -1;
		}	


	public Rule(int n, Hyperarc lpart, Hypergraph rpart)
	{
		rn = n;
		lp = lpart;
		rp = rpart;
		}



	/**
	 * Returns true only when the right part has no hyperarc and rp.do_not_add_vertices(lp) also
	 * holds; the two Hypergraph methods make that decision.
	 */
	boolean is_useless()
	{
	  if ((rp.has_no_hyperarc())  && (this.rp.do_not_add_vertices(this.lp)))
		return(true);
	    else
	        return(false);

	    }

/**
 * Calls copy() on both parts instead of reusing the lp and rp references; the rule number is
 * carried over unchanged.
 */
public	Rule copy()
	{
	 int n;
	 Hyperarc l;
	 Hypergraph r;

	  n = this.rn;
	  l = this.lp.copy();
	  r = this.rp.copy();
	  return(new Rule(n,l,r));
	}


/**
 * Maps each right-part vertex number to its rank (1-based) among all right-part numbers, then
 * applies that map to the left part, the right part, the causal and conflict edges and the
 * hyperarc vertices, and sets num_in_rule to match. Every number used in those places must appear
 * in rp.evt_list, because otherwise get returns null and unboxing it throws.
 */
public	void Renumber()
	{
	 int[] tableau;
	 Hashtable table1;
	 Vertex v;
	 int i, j, n1, old_number, new_number;

	 tableau = new int[this.rp.evt_list.size()];
 System.out.println("Rule "+rn+" Renumbered");	
	for(i=0;i < this.rp.evt_list.size();i++)
		{
		 v = this.rp.evt_list.elementAt(i);
		 tableau[i] = v.number;
		}
System.out.println("     Array built");
// Exchange sort in ascending order: right numbers 7,3,9 sort to 3,7,9, so the map becomes 3→1,
// 7→2, 9→3.
for(i=0;i < tableau.length;i++)
	{
	 for(j= i+1;j< tableau.length;j++)
		{
		 if (tableau[j] < tableau[i])
			{
			 n1 = tableau[j];
			 tableau[j] = tableau[i];
			 tableau[i] = n1;
			}
		}
	}
 System.out.println("     Array sorted");
 table1 = new Hashtable();
 // If a number appears twice, the later put wins: 3,3,5 gives 3→2 and 5→3.
 for(i=0;i< tableau.length;i++)
		table1.put(new Integer(tableau[i]) , new Integer(i+1));
 System.out.println("     Hashtable built");
 for(i=0;i< lp.evt_list.size();i++)
	{
	 v = (Vertex)this.lp.evt_list.elementAt(i);
	 old_number = v.number;
	 new_number = ((Integer)table1.get(new Integer(old_number))).intValue();
	 v.number = new_number;
	 v.num_in_rule = new_number;
	 }
 System.out.println("     Left part renumbered");
 for(i=0;i < this.rp.evt_list.size();i++)
	 	{
		 v = this.rp.evt_list.elementAt(i);
		 old_number = v.number;
		 new_number = ((Integer)table1.get(new Integer(old_number))).intValue();
  		 v.number = new_number;
		 v.num_in_rule = new_number;
		 this.rp.evt_list.setElementAt(v,i);
		 }
 System.out.println("     Right part renumbered");
 // Edge endpoints are mapped from the same table as the vertices, so edges stay attached to the
 // renamed events; inh edges are left untouched.
 for(i=0;i < this.rp.caus.size();i++)
	{
	 Edge e;
	 Integer new_org, new_goal;
	 e = this.rp.caus.elementAt(i);
	 new_org = ((Integer)table1.get(new Integer(e.org)));
	 new_goal = ((Integer)table1.get(new Integer(e.goal)));
	 e.goal = new_goal;
	 e.org = new_org;
	 }
 for(i=0;i < this.rp.conf.size();i++)
	 {
	 Edge e;
	 Integer new_org, new_goal;
	 e = this.rp.conf.elementAt(i);
	 new_org = ((Integer)table1.get(new Integer(e.org)));
	 new_goal = ((Integer)table1.get(new Integer(e.goal)));
	 e.goal = new_goal;
	 e.org = new_org;
	 }
 for (i=0;i<this.rp.hyperarc_list.size();i++)
       	{	
	 Hyperarc h;

	 h = (Hyperarc) (this.rp.hyperarc_list.elementAt(i));
	 for (j=0;j< h.evt_list.size();j++)
		 {
		    v = (Vertex) (h.evt_list.elementAt(j));
 		    old_number = v.number;
		    new_number =  ((Integer) table1.get(new Integer(old_number))).intValue();
   		    v.number = new_number;
		    v.num_in_rule = new_number;
		  }
		}

 System.out.println("     Renumbering complete");
	}

/**
 * Gives the left events 1..k in list order, then reuses those numbers for right events that share
 * an old number, and numbers new right events k+1, k+2, and so on in order of appearance. Example:
 * left 5,2 and right 2,8,5,4 map 5→1, 2→2, 8→3 and 4→4. Unlike Renumber, it does not set
 * num_in_rule.
 */
public  void renumber2()
	{
	 int index, k, next_number;
	 Hashtable table;
	 Vertex v;

k=0;
table = new Hashtable();
 for (index=0;index < lp.evt_list.size();index++)
	 {
  	  v = (Vertex) lp.evt_list.elementAt(index);
	  table.put(new Integer(v.number),new Integer(index+1));
	  v.number = index+1;
	  lp.evt_list.setElementAt(v,index);
          }
// next_number is the last number given out, so the first new right event gets left size + 1.
next_number = lp.evt_list.size();
for(index=0;index < rp.evt_list.size();index++)
	{
 	  v = rp.evt_list.elementAt(index);
          if (table.containsKey(new Integer(v.number)))
		{
		 v.number = ((Integer)table.get(new Integer(v.number))).intValue();
		 rp.evt_list.setElementAt(v,index);
	         }
	   else
		{
		  table.put(new Integer(v.number),new Integer(next_number+1));
		  v.number = next_number + 1;
		  rp.evt_list.setElementAt(v,index);
		  next_number++;
		}
	}
 // The table is keyed by old numbers, so every edge endpoint and hyperarc vertex must be an old
 // number of a left or right event, or unboxing the null result throws.
 for(index=0;index < rp.caus.size();index++)
	{
	 Edge e;

	 e = rp.caus.elementAt(index);
	 e.org = ((Integer)table.get(new Integer(e.org))).intValue();
	 e.goal = ((Integer)table.get(new Integer(e.goal))).intValue();
	 rp.caus.setElementAt(e,index);
	}

 for(index=0;index < rp.conf.size();index++)
	{
	 Edge e;
	 e = rp.conf.elementAt(index);
	 e.org = ((Integer)table.get(new Integer(e.org))).intValue();
	 e.goal = ((Integer)table.get(new Integer(e.goal))).intValue();
	 rp.conf.setElementAt(e,index);
	}

 for(index=0;index < rp.hyperarc_list.size();index++)
	{
	 Hyperarc h;
	 h = (Hyperarc) rp.hyperarc_list.elementAt(index);
	 for(k=0;k< h.evt_list.size();k++)
  	  {
	   v = (Vertex) h.evt_list.elementAt(k);
	   v.number = ((Integer)table.get(new Integer(v.number))).intValue();
	   h.evt_list.setElementAt(v,k);
	   }
	   rp.hyperarc_list.setElementAt(h,index);
	   }
	}



/**
 * Builds rule 0 whose left part is hyp itself (not copied). The right part holds copies of hyp's
 * events, plus the neighbours reached by one causal step that are not in hyp or exc_list_out, plus
 * events reached from those through conflict edges.
 */
static Rule	create_rule(Hypergraph prec,Hyperarc hyp,Vector exc_list_out)
	{ int i;
	  Hypergraph right;
	  Vector list_out,visited;
	  Vertex v;
	  right = new Hypergraph();
	  list_out = new Vector();
	  for (i=0;i<hyp.evt_list.size();i++)
		{
		 v = (Vertex) hyp.evt_list.elementAt(i);
		 right.evt_list.add(v.copy());
		 list_out.add(new Integer(v.number));
		}
	  visited = new Vector();
	  for(i=0;i<prec.caus.size();i++)
		{
		 Edge e;
		 e = prec.caus.elementAt(i);
		 // Each causal edge with exactly one end in hyp adds its other end once, unless that end
		 // is excluded.
		 if((Vertex.In_Liste(e.org,list_out)) && (!Vertex.In_Liste(e.goal,list_out)) && (!Vertex.In_Liste(e.goal,visited)) && (!Vertex.In_Liste(e.goal,exc_list_out)))
		 	visited.add(new Integer(e.goal));
		 if((Vertex.In_Liste(e.goal,list_out)) && (!Vertex.In_Liste(e.org,list_out)) && (!Vertex.In_Liste(e.org,visited)) && (!Vertex.In_Liste(e.org,exc_list_out)))
		 	visited.add(new Integer(e.org));
		 }
	  // This is a single pass in edge order: a conflict edge can build on a vertex added by an
	  // earlier conflict edge, but edges already passed are not looked at again. The test here
	  // checks only visited.
	  for (i=0;i<prec.conf.size();i++)
		{
		 Edge e;
		 e = prec.conf.elementAt(i);
		 if((Vertex.In_Liste(e.org,visited)) && (!Vertex.In_Liste(e.goal,visited)))
			visited.add(new Integer(e.goal));
		 if((Vertex.In_Liste(e.goal,visited)) && (!Vertex.In_Liste(e.org,visited)))
			visited.add(new Integer(e.org));
		 }
	  for(i=0;i<visited.size();i++)
		{  Integer num;
		   Vertex ver;
		   num = (Integer)visited.elementAt(i);
		   // Copies of the visited vertices come from prec by number, after the hyp copies, so hyp
		   // events come first in the right event list.
		   ver = prec.find_vertex(num);
		   right.evt_list.add(ver.copy());
		   }
	   
	   Vector causs;
	   causs = new Vector();
	   // Keeps causal edges from hyp to visited, from visited to hyp, and between two visited
	   // vertices; edges with both ends in hyp are not copied.
	   for(i=0;i<prec.caus.size();i++)
		{
		 Edge edge;
		 edge = prec.caus.elementAt(i);
		 if((Vertex.In_Liste(edge.org,list_out)) && (Vertex.In_Liste(edge.goal,visited)))
			causs.add(edge.copy());
		 if((Vertex.In_Liste(edge.goal,list_out))&& (Vertex.In_Liste(edge.org,visited)))
			causs.add(edge.copy());
		 if( (Vertex.In_Liste(edge.org,visited)) && (Vertex.In_Liste(edge.goal,visited)))
			causs.add(edge.copy());
		 }
	   right.caus = causs;

 	   Vector confs;
	   confs = new Vector();
	   // Conflict edges are kept only when both ends are visited vertices.
	   for(i=0;i<prec.conf.size();i++)
		{
		 Edge edge;
		 edge = prec.conf.elementAt(i);
		 if( (Vertex.In_Liste(edge.org,visited)) && (Vertex.In_Liste(edge.goal,visited)))
			confs.add(edge.copy());
		 }
	   right.conf = confs;
	   return(new Rule(0,hyp,right));
	   }


/**
 * Concatenates each rule's new event numbers in rule order; a number that is new in several rules
 * appears once for each of them.
 */
static Vector future_events(Vector rules)
	{Rule r;
	 Vector r1;
	 int i;
	 Vector evlist;

	 evlist = new Vector();
	 for(i=0;i<rules.size();i++)
		{
		 r = (Rule)rules.elementAt(i);
		 r1 = r.compute_rewritten_events();	
		 evlist.addAll(r1);
		}
	return(evlist);
	}

/**
 * Returns, in right-part order, the numbers of right events whose number is absent from the left
 * part, meaning the events the rule creates.
 */
public	Vector compute_rewritten_events()
	 {
	  Vector left;
	  Vertex v;
	  Vector res;
	  int i;

	  left = new Vector();
	  res = new Vector();
	  for(i=0;i<lp.evt_list.size();i++)
		{
		 v =(Vertex) (lp.evt_list.elementAt(i));
		 left.add(new Integer(v.number));
		}

	for(i=0;i<rp.evt_list.size();i++)
	     {
	      v = rp.evt_list.elementAt(i);
		if(!Vertex.In_Liste(v.number,left))
			{
			 res.add(new Integer(v.number));
			 }
	}
return(res);
}



/**
 * For each number, takes a copy of the first vertex in base with that number; numbers with no
 * match are reported and skipped, so the hyperarc can be shorter than list. The result is built
 * with the arguments 0 and 0.
 */
static Hyperarc build_hyperarc(Vector list, Hypergraph base)
{
 Vertex v = new Vertex();
 Integer n;
 Hyperarc hyp;
 Vector res_list;
 int i,found;


 res_list = new Vector();
 for (i=0;i< list.size();i++)
	{
       n = (Integer) list.elementAt(i);
	found = 0;
	Enumeration enume = base.evt_list.elements();
	while (enume.hasMoreElements() &&(found == 0))
	  { v = (Vertex) enume.nextElement();
	    if (v.number == n.intValue())
	        found = 1;
	    }
        if (found == 1)
	    { res_list.add(v.copy());}
        else
	     System.out.println("Build_Hyperarc:vertex "+n.intValue()+" not found");
	}

hyp = new Hyperarc(0,0,res_list);
return(hyp);
}

/**
 * Linear scan that stops at the first vertex whose number equals i.
 */
public	boolean evt_in_right_part(int i)
{
   boolean found;
   Vertex v;
   found = false;
   Enumeration enume = rp.evt_list.elements();
   while (enume.hasMoreElements() && !found)
       { v = (Vertex) enume.nextElement();
 	 if (v.number == i)
	    found = true;
	 }
  return(found);
    }

/**
 * list is a Vector of Vectors of Integer. Each rule's hyperarc list is replaced, and a set becomes
 * a hyperarc of that rule only if every number in the set is a right-part event. An empty set
 * leaves all_in at 1, so it adds an empty hyperarc to every rule.
 */
static void propagate_hyperarcs(Vector list, Vector rules )
{int i,j,all_in;
 Rule r;
 Vector set;
 Integer s;
 Hyperarc hyp;

 all_in = 1;
 for (i=0;i< rules.size();i++)
	{r = (Rule) rules.elementAt(i);
	 r.rp.hyperarc_list = new Vector();
	 for (j=0; j< list.size();j++)
	    {set = (Vector)list.elementAt(j);
	     Enumeration enume = set.elements();
	     all_in = 1;
	     while(enume.hasMoreElements()&& (all_in == 1))
		{s = (Integer) enume.nextElement();
		 if(!r.evt_in_right_part(s.intValue()))
			all_in = 0;
		}
	    if (all_in ==1)
		{hyp = build_hyperarc(set,r.rp);
		  r.rp.hyperarc_list.add(hyp);}
            }
        }
 }
    

void drop()
{System.out.println("*********************");
System.out.println("Rule : "+rn);
System.out.println("Left Part");
 lp.drop();
System.out.println("Right part");
 rp.drop();
}

/**
 * Prints the left part, then the right part's events as number:type:name, followed by its causal,
 * inheritance and conflict edges and its hyperarcs, each section headed by its size.
 */
void drop_simu()
{System.out.println();
 System.out.println("rule "+rn+":");
 System.out.println("left part : "+this.lp.evt_list.size()+" events");
 lp.drop_simu();
 System.out.println("right part : "+this.rp.evt_list.size()+" events");
 Enumeration enume = rp.evt_list.elements();
 while(enume.hasMoreElements())
	{
   	  Vertex v = (Vertex) enume.nextElement();
	   System.out.println(v.number+":"+v.type+":"+v.name);
  	  }
  System.out.println("causalites "+rp.caus.size());
  enume = rp.caus.elements();
  while(enume.hasMoreElements())
	{Edge e;
  	  e = (Edge)enume.nextElement();
	  System.out.println(e.org+" , "+e.goal);
	  }
  System.out.println("heritages "+rp.inh.size());
  enume = rp.inh.elements();
   while(enume.hasMoreElements())
        {Edge e;
          e = (Edge)enume.nextElement();
          System.out.println(e.org+" , "+e.goal);
          }
  System.out.println("conflits "+rp.conf.size());
  enume = rp.conf.elements();
  while(enume.hasMoreElements())
        {Edge e;
          e = (Edge)enume.nextElement();
          System.out.println(e.org+" , "+e.goal);
          }
  System.out.println("hyperarcs "+rp.hyperarc_list.size());
  enume = rp.hyperarc_list.elements();
  while(enume.hasMoreElements())
        {Hyperarc h;
          h = (Hyperarc)enume.nextElement();
	  System.out.println("label "+h.identity+" : "+h.evt_list.size()+" events");

          h.drop_simu();
          }
}


/**
 * Writes the same text as the console version, encoding each string with the platform default
 * charset through getBytes().
 */
void drop_simu(FileOutputStream fp)throws IOException
{fp.write(new String("\n").getBytes());
 fp.write(new String("rule "+rn+":\n").getBytes());
 fp.write(new String("left part : "+this.lp.evt_list.size()+" events\n").getBytes());
 lp.drop_simu(fp);
 fp.write(new String("right part : "+this.rp.evt_list.size()+" events\n").getBytes());
 Enumeration enume = rp.evt_list.elements();
 while(enume.hasMoreElements())
        {
          Vertex v = (Vertex) enume.nextElement();
           fp.write(new String(v.number+":"+v.type+":"+v.name+"\n").getBytes());
          }
  fp.write(new String("causalites "+rp.caus.size()+"\n").getBytes());
  enume = rp.caus.elements();
  while(enume.hasMoreElements())
        {Edge e;
          e = (Edge)enume.nextElement();
          fp.write(new String(e.org+" , "+e.goal+"\n").getBytes());
          }
  fp.write(new String("heritages "+rp.inh.size()+"\n").getBytes());
  enume = rp.inh.elements();
   while(enume.hasMoreElements())
        {Edge e;
          e = (Edge)enume.nextElement();
          fp.write(new String(e.org+" , "+e.goal+"\n").getBytes());
          }
  fp.write(new String("conflits "+rp.conf.size()+"\n").getBytes());
  enume = rp.conf.elements();
  while(enume.hasMoreElements())
        {Edge e;
          e = (Edge)enume.nextElement();
          fp.write(new String(e.org+" , "+e.goal+"\n").getBytes());
          }
  fp.write(new String("hyperarcs "+rp.hyperarc_list.size()+"\n").getBytes());
  enume = rp.hyperarc_list.elements();
  while(enume.hasMoreElements())
        {Hyperarc h;
          h = (Hyperarc)enume.nextElement();
          fp.write(new String("label "+h.identity+" : "+h.evt_list.size()+" events\n").getBytes());

          h.drop_simu(fp);
          }
}




/**
 * Emits one plaintext dot node per vertex with the id str_rn_number. Numbers at or below tiret get
 * colour c, and the others get c1.
 */
public	void drop_dot_som(String str, Vector ev, String c,String c1,int tiret)
{Enumeration enume;
 Vertex v;
 enume = ev.elements();

  while(enume.hasMoreElements())
      { v = (Vertex)(enume.nextElement());
        if(v.number <= tiret)
           System.out.println(str+"_"+this.rn+"_"+(v.number)+" [shape=plaintext, fontcolor="+c+",label =\""+v.name+"\"]");
	else
	  System.out.println(str+"_"+this.rn+"_"+(v.number)+" [shape=plaintext, fontcolor="+c1+",label =\""+v.name+"\"]");
        }
}


/**
 * str is a full node-id prefix and p is an attribute suffix, so the edge 2→5 with prefix rp_3_
 * prints as rp_3_2 -> rp_3_5 followed by p.
 */
public static void drop_dot_edge_list(String str,String p, Vector order)
{Enumeration enume;
 Edge e;
 enume = order.elements();

  while(enume.hasMoreElements())
      {e = (Edge)(enume.nextElement());
        System.out.println(str+e.org+" -> "+str+ e.goal+p);
        }
}

/**
 * Uses left-part numbers with the rp_ prefix, so it places the right-part nodes that carry those
 * numbers on one row; this happens only when the left part has two or more events. Each conflict
 * pair is also given the same rank.
 */
public	void drop_rank()
{
  Enumeration enume;
  Vertex v;
  Edge e;

  if (lp.evt_list.size() > 1)
	{System.out.println("{rank=same;");
	 enume = lp.evt_list.elements();
  	 while(enume.hasMoreElements())
 		 { v = (Vertex) enume.nextElement();
	  	 System.out.println("rp_"+this.rn+"_"+v.number+";");
	  	 }
	System.out.println("}");
	}

  enume = rp.conf.elements();
  while(enume.hasMoreElements() )
	{e = (Edge)enume.nextElement();
	 System.out.println("{rank=same;rp_"+this.rn+"_"+e.org+";"+"rp_"+this.rn+"_"+e.goal+"}");
	}
}

public void drop_dot_right()
{
 System.out.println("subgraph rightrule"+rn+"{");
 // tiret is the size of the left part, so after renumber2 the carried-over events (1..k) are red
 // and the events the rule creates are black.
 drop_dot_som("rp",rp.evt_list,"red","black",lp.evt_list.size());
 drop_dot_edge_list("rp_"+this.rn+"_","[weight=5,color=black]",rp.caus);
 drop_dot_edge_list("rp_"+this.rn+"_","[weight=5,dir=both,color=red]",rp.conf);
 drop_dot_edge_list("rp_"+this.rn+"_","[weight=1,color=green,style=dotted]",rp.inh);
 System.out.println("}");
 }

void drop_dot_left()
{System.out.println("subgraph leftrule"+rn+"{");
 System.out.println("H_"+this.rn+" [shape=plaintext]");
 drop_dot_som("lp",lp.evt_list,"red","black",lp.evt_list.size());
 System.out.println("}");
}

 /**
  * Writes the whole digraph to standard output in this order: left subgraph, triangle marker,
  * right subgraph, rank constraints, closing brace; the rank lines must stay inside the closing
  * brace.
  */
 void drop_dot()
{

 System.out.println("digraph rule"+rn+"{rank=n");
 System.out.println("size=\"8.5,11\"");
 System.out.println("ratio = compress");

drop_dot_left();
 System.out.println("subgraph middlerule"+rn+"{midr"+rn+" [shape=triangle,");
 System.out.println("label=\"\", orientation = -90.0] }");


drop_dot_right();
drop_rank();

 System.out.println("}");
}

	/**
	 * Creates a new window at (300,300) whose content pane and window listener are the same
	 * RuleDisplayer, built from this rule and 100.
	 */
	void drop_display()
	{String str;
	 str = new String("Rule "+rn);

	 this.monCadre = new JFrame (str);
         this.monCadre.setLocation (300,300);
         this.dsp = new RuleDisplayer (this,100);
         this.monCadre.setContentPane (this.dsp);
         this.monCadre.addWindowListener(this.dsp);
         this.monCadre.pack();
         this.monCadre.setVisible(true);
	}

     /**
      * Every element must be an Integer, or the cast throws; an empty vector prints "( )".
      */
     static void drop_evt_list(Vector v)
    {
	int i;
	System.out.print("(");
	for(i=0;i<v.size();i++) 
	   { Integer k;
	     k = (Integer)(v.elementAt(i));
	     System.out.print(" "+k.intValue());
	     }
	System.out.println(" )");
	}


}
