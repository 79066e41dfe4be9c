/*
 * Runs the analysis chain for an HMSC document read from a file and reports each result as a node
 * in the GUI result tree held in sfg.theVar. SyntaxAnalysis parses the file into hd and checks
 * references and bMSC instances. PropertyAnalysis opens pw and properties, then checks cooperation
 * and regularity (through mscCheck), local choice, confluence, empty cycles and bounds, and writes
 * each verdict to the tree and to PropertyAnalysis.txt. BuildGrammar turns the root HMSC into the
 * grammar g and the file gramfile. Normalize needs g, Simulate needs gramfile, and buildMSC writes
 * an MSC from recorded simulation events, so these calls only work after the steps that set that
 * state.
 */
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SofatFunction extends JFrame
{
	Hashtable fifo;
	String newline;  
	Tracer msctracer;
	
	 /**
	  * Grammar built by BuildGrammar and read by Normalize through g.copy(), so Normalize needs
	  * BuildGrammar to have run first.
	  */
	 Grammar g;
	 /**
	  * Reset to false at the start of PropertyAnalysis and set to true when a cycle of the root
	  * HMSC yields an empty bMSC. BuildGrammar reads it to decide whether to simplify the HMSC,
	  * and it stays false when PropertyAnalysis has not run.
	  */
	 boolean emptycycle;
	 /**
	  * Filled by buildMSC. sources and destination get one entry for each message event, and
	  * message gets one entry only for "!" and "?" events.
	  */
	 Vector sources;
	 Vector destination;
	 Vector message;
	 /**
	  * Set to true after a successful parse in SyntaxAnalysis and to false on a ParseException.
	  */
	 boolean is_syntactically_correct;
	 boolean has_single_root;
	 boolean correct_referencing;
	 boolean has_cyclic_referencing;
	 boolean is_local_choice;
	 boolean is_bounded;
	 boolean is_star_connected;
	 boolean is_confluent;
	 /**
	  * Verdict strings of the last PropertyAnalysis in the order they were found. PropertyAnalysis
	  * replaces this Vector, and mscCheck appends to it, so mscCheck needs PropertyAnalysis to
	  * have created it.
	  */
	 public Vector properties;
	 public File propertyAnalysis;
	 /**
	  * Writer for PropertyAnalysis.txt. It is opened by PropertyAnalysis, written by mscCheck as
	  * well, and closed at the end of PropertyAnalysis.
	  */
	 public FileWriter fw;
	 public PrintWriter pw;
	
	sim_gram myParser;
	/**
	 * Simulation thread. Simulate stops a running one before it starts a new one.
	 */
	transient Simulator s;
	boolean parserInitiated = false;
	/**
	 * Set by BuildGrammar to <base name>.gram in the result directory. Simulate opens this path.
	 */
	File gramfile;
   
   /**
    * One parser kept for every parse. It is created on first use and later given a new input
    * stream through ReInit.
    */
   public hparse parser;
   /**
    * Document from the last parse. hlist holds HMSCs and mlist holds bMSCs, and most methods below
    * read element 0 of hlist as the root.
    */
   hmsc_document hd;
   Vector refgraph;
   public sofatGUI1 sfg;
  
   /**
    * Keeps the GUI, whose theVar holds all shared settings, tree models and output areas, and
    * takes the platform line separator from it.
    */
   public SofatFunction(sofatGUI1 sfg){
   	 this.sfg = sfg;
   	 newline = this.sfg.theVar.platformLineSeparator;

   }
   
   /**
    * Adds one result under the "syntax" or "property" branch of the result tree, with each string
    * of childList as a leaf in list order. The strings are inserted as node values, so callers may
    * clear childList right afterwards, as they all do.
    */
   public void setResultsTree(String parent, String child, Vector childList)
	{
		DefaultTreeCellRenderer render = (DefaultTreeCellRenderer) sfg.theVar.resultTree.getCellRenderer();		
		JLabel jl = new JLabel();		
		DefaultMutableTreeNode parentNode=null;
		DefaultMutableTreeNode beforeNode = null;
		DefaultMutableTreeNode newNode;
		int i = 0;
		int k =0;
		Enumeration list;
		// Any parent name other than "SyntaxAnalysis" (case ignored) goes under the property
		// branch.
		if(parent.equalsIgnoreCase("SyntaxAnalysis"))
		{
			parentNode = sfg.theVar.syntacticalNode;
		}
		else
		{
			parentNode = sfg.theVar.propertyNode;
		}
		render.setFont(new Font("",Font.PLAIN,12));
		newNode = new DefaultMutableTreeNode(child);
		// The position comes from one counter in sfg.theVar for both branches, and it grows by one
		// on every call.
		sfg.theVar.resultTreeModel.insertNodeInto(newNode, parentNode, sfg.theVar.numberOfChildNodes);
		sfg.theVar.numberOfChildNodes = sfg.theVar.numberOfChildNodes+1;
		if(childList.size()!=0)
		{ 
			list = childList.elements();
			DefaultMutableTreeNode dmt;
			while(list.hasMoreElements())
			{
				String a = (String)list.nextElement();
				dmt = new DefaultMutableTreeNode(a);
				sfg.theVar.resultTreeModel.insertNodeInto(dmt, newNode, i);
				i++;
			}
		}
		// Rebuilds the result panel so that it shows the scroller with the tree under the name
		// "Result".
		sfg.theVar.result.removeAll();
		sfg.theVar.result.add("Result",sfg.theVar.resultScroller);
	}
	
   /**
    * Reuses one hparse through ReInit. Exceptions are only printed, and hd is then an empty
    * document.
    */
   public void parserGenerator(File f)
   {
		try
		{
			FileInputStream fileStream = new FileInputStream(f);
			// Reusing the parser means each parse replaces the state left by the previous one.
			if (parser!=null)
			{
			   parser.ReInit(fileStream);
			}
			else 
			{
				parser = new hparse(fileStream);
			}
				
			this.getParser();
			hd = parser.hmsc();
			
		}
		catch (Exception exe)
		{
			System.out.println(" Prob  in generating parser is " + exe.getMessage());
			hd = new hmsc_document();
		}
	
    }
    public hparse getParser()
	{
		return (parser);
	}
		
	/**
	 * Copies file into the temp folder under the same name and puts a generated HMSC "TempHmsc"
	 * after the first line. Its node L1 references the first bMSC of hd.mlist and is followed by
	 * an end node, so hd must already hold a parsed bMSC. Any exception prints "Problem" and
	 * returns null.
	 */
	public File writeTempHmscFile(File file)
	 {
	    
	 	try{
	 		FileReader fr = new FileReader(file);
	 	    BufferedReader br = new BufferedReader(fr);
		  	File tempHmscFile = new File(sfg.theVar.tempFolderPath + sfg.theVar.platformFileSeparator + file.getName());
		 	FileWriter fw = new FileWriter(tempHmscFile);
		  	BufferedWriter bw = new BufferedWriter(fw);
	
	 		String inString = br.readLine();
	 		int count = 0;
	 		while (inString != null)
	 		{
	 			// The first line is written without a separator. For "mscdocument d;" the output
	 			// starts "mscdocument d;msc TempHmsc;". A one-line file gets no generated HMSC,
	 			// because count never reaches 1 with a line in hand.
	 			if(count==0)
	 			{
	 				bw.write(inString);
	 				count++;
	 				inString = br.readLine();
	 				continue;
	 			}
	 			if(count == 1)
	 			{
	 				// insert a temporary hmsc that references the first basic msc
	 				bw.write("msc TempHmsc;" + sfg.theVar.platformLineSeparator);
	 				bw.write("expr L1;" + sfg.theVar.platformLineSeparator);
	 				bw.write("L1: "+((bmsc) hd.mlist.elementAt(0)).name+" seq (L2);"+sfg.theVar.platformLineSeparator + sfg.theVar.platformLineSeparator);
	 				bw.write("L2: end;"+ sfg.theVar.platformLineSeparator+ sfg.theVar.platformLineSeparator);
	 				bw.write("endmsc;"+ sfg.theVar.platformLineSeparator+ sfg.theVar.platformLineSeparator);
	 			}
	 			count++;
	 			bw.write(inString + sfg.theVar.platformLineSeparator);
	 			inString = br.readLine();
	 		}
	 		
	 		br.close();
	 		bw.close();
	 		return tempHmscFile;
	 		
	 	}catch(Exception e){ System.out.println("Problem");  return null;}
	 
	 }
 
	/**
	 * Parses f into hd and reports the syntax, reference and instance checks in the result tree.
	 * These checks also set enablePropertyAnalysis, which decides whether PropertyAnalysis is
	 * offered.
	 */
	public void SyntaxAnalysis(File f)
	{
		Vector items = new Vector();
		String operationType="";
		
		sfg.theVar.logArea.append( sfg.theVar.platformLineSeparator+ "Starting Syntax Analysis"+sfg.theVar.platformLineSeparator );
		
		try
		{
			FileInputStream fileStream = new FileInputStream(f);
			try
			{
			   operationType="SyntaxAnalysis";
			   
				if (parser!=null)
				{
		 			parser.ReInit(fileStream);
				}
				else 
				{
					parser = new hparse(fileStream);
				}
				
			   	this.getParser();
			   	hd = parser.hmsc();  
			   	
				// A document with no HMSC and exactly one bMSC is parsed again from a copy that
				// wraps the bMSC in a generated HMSC. This way later steps can take hd.hlist
				// element 0 as the root. With several bMSCs the order is unknown, so only a log
				// message is written.
				int no = hd.hlist.size();
				 
				if(no==0)
				{
					int no1 = hd.mlist.size();
					if(no1==1)
					{
						File tempHmsc = writeTempHmscFile(f);
						FileInputStream tempHmscStream = new FileInputStream(tempHmsc);
						parser.ReInit(tempHmscStream);
						this.getParser();
					   	hd = parser.hmsc();
					   	sfg.theVar.logArea.append( "parser  chnage");
					   
					}
					else if(no1>1)
					{
						sfg.theVar.logArea.append( "Cannot create separate file for the basic msc" + sfg.theVar.platformLineSeparator);
						sfg.theVar.logArea.append( "There are more than 1 basic msc"+ sfg.theVar.platformLineSeparator);
						sfg.theVar.logArea.append( "Order in which to execute is not known."+ sfg.theVar.platformLineSeparator);
						
					}
						
				}
				 
				// Reached only when the parse threw no ParseException, so "Correct Syntax" is
				// always the first syntax result.
				is_syntactically_correct = true;
				fileStream.close();
				
					setResultsTree(operationType,"Correct Syntax", items);
					sfg.theVar.syntaxAnalysisDone = true;
					sfg.theVar.resultDisplay.setEditable(false);
				// Any reference error lists every error under one "References Non Existent" node
				// and turns property analysis off.
				Vector refErrors =  hd.check_references();	
				if(refErrors.size()!=0)
				{
					correct_referencing = false;
					for(int i=0;i<refErrors.size();i++)
					{
						items.add(refErrors.elementAt(i));	
					}
										
					setResultsTree(operationType,"References Non Existent", items);
					items.removeAllElements();
					sfg.theVar.enablePropertyAnalysis = false;
					sfg.theVar.syntaxAnalysisDone = true;
					
					
				}
				else 
				{	
					
					setResultsTree(operationType,"References Match", items);
					sfg.theVar.syntaxAnalysisDone = true;
					sfg.theVar.enablePropertyAnalysis = (true );
					correct_referencing = true;
					
				}
				
				// Each undeclared-instance error gets its own "Not declared instances" node with
				// that single error as its leaf.
				Vector instanceErrors =hd.check_bmscs(); 
				if(instanceErrors.size()!=0)
				{
					for(int j=0;j<instanceErrors.size();j++)
					{
						items.add(instanceErrors.elementAt(j));
						
						setResultsTree(operationType,"Not declared instances", items);
						items.removeAllElements();
						sfg.theVar.enablePropertyAnalysis = (false);;
						sfg.theVar.syntaxAnalysisDone = true;
						
					}
					
				}
				else 
				{
					
					setResultsTree(operationType,"All bMSC checked", items);
					sfg.theVar.syntaxAnalysisDone = true;
					// The value stays unchanged here, so a reference failure found earlier keeps
					// property analysis off.
					if(sfg.theVar.enablePropertyAnalysis)
						sfg.theVar.enablePropertyAnalysis = (true);
					correct_referencing = true;
					
				}
				
				System.out.println(" Syntax Analysis result "+ sfg.theVar.syntaxAnalysisDone);
			
				sfg.theVar.firstTimeAnalysis = false;
				
			}
			catch(ParseException pe)
			{
			 
			    // Breaks a long parser message at the first space at or after its midpoint. For a
			    // 40-character message the search starts at index 20. A message with no such space is
			    // not broken.
			    int newCursorIndex = pe.getMessage().indexOf(" ",pe.getMessage().length()/2) ;
			    if (newCursorIndex < 0) newCursorIndex = pe.getMessage().length();
			    // Two "\n" characters separate the halves of the message inside one tree leaf.
			    String message = pe.getMessage().substring(0,newCursorIndex)+"\n"+"\n";
			    items.add(message + pe.getMessage().substring(newCursorIndex, pe.getMessage().length()));
			    // A syntax error still sets syntaxAnalysisDone, but property analysis stays off.
			    setResultsTree(operationType,"Syntax error", items);
				items.removeAllElements();
				sfg.theVar.enablePropertyAnalysis = (false);
				sfg.theVar.syntaxAnalysisDone = true;
				is_syntactically_correct = false;
			
			}
					
		}
		catch(IOException ie)
		{
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Can not open file"+sfg.theVar.platformLineSeparator );
		}
		
	}
	
	/**
	 * Writes PropertyAnalysis.txt in the result directory and checks the root HMSC (hd.hlist
	 * element 0). Any exception returns at once without setting propertyAnalysisDone.
	 */
	public void PropertyAnalysis()
	{
			propertyAnalysis = new File(sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator + "PropertyAnalysis" + ".txt");
			try {
				emptycycle = false;
				fw = new FileWriter(propertyAnalysis);
				pw = new PrintWriter(fw);
				properties = new Vector();		
				Vector items = new Vector();
				refgraph = hd.build_reference_graph();
				
				hmsc root_hmsc = (hmsc) hd.hlist.elementAt(0);
				
				// Writes the root HMSC as a DOT graph named flattened_<root name>.dot in the
				// result directory.
				root_hmsc.drop_dot(sfg.theVar.resultDirectory + sfg.theVar.platformFileSeparator + "flattened_"+root_hmsc.name+".dot");				
				
				Enumeration list1 = root_hmsc.nodes_hmsc.elements();
				hmsc_node hn;
				while(list1.hasMoreElements())
				{
					
					hn = (hmsc_node)list1.nextElement();
					System.out.println(" node in the list: "+hn.name +" id: "+hn.identification);
				}
				
				
			
				// When detect_cfc returns true, the case is logged as cyclic referencing together
				// with the reference graph, and no property is checked.
				if(!hd.detect_cfc(refgraph)) 
				{
					// The result of splat is kept in has_single_root. splat also gets the log area
					// and the GUI.
					has_single_root = hd.splat(refgraph,sfg.theVar.logArea,sfg);
					sfg.theVar.primaryMSC = root_hmsc.name;
	   
						// check global cooperation and regularity
						mscCheck(root_hmsc);
						// detect non-local choice
						Vector non_local = root_hmsc.detect_non_local(hd);
						// Each non-local choice node is reported separately in the tree, the file
						// and properties. An empty result gives a single "Local Choice".
						if(non_local.size()>0)
						{   
							Enumeration enumeration = non_local.elements();
						    while(enumeration.hasMoreElements())
							{
						    	
						    	connect_node cn = (connect_node)enumeration.nextElement();
						    	setResultsTree("PropertyAnalysis","Non Local Choice Node: {" + cn.name + "} in msc " + cn.parentHmsc,items);
						    	pw.println("Non Local Choice Node: {" + cn.name + "} in msc " + cn.parentHmsc);
						    	properties.addElement("Non Local Choice Node: {" + cn.name + "} in msc " + cn.parentHmsc);
							    System.out.println(" The non local choices node " + cn.identification +" "+cn.name+" "+cn.parentHmsc);
							    items.removeAllElements();
							}
						}
						else
						{
							setResultsTree("PropertyAnalysis","Local Choice",items);
							pw.println("Local Choice");
					    	properties.addElement("Local Choice");
						    items.removeAllElements();
						}
						// end detection of non local choice
						// detect confluence
						hmsc ghmsc = (hmsc) hd.hlist.elementAt(0);
						// The cycle finder is sized max_node_number()+1 so that node ids 0 through
						// the highest id all fit. For example, a highest id of 7 gives 8 slots.
						cycles cyc = new cycles(ghmsc.max_node_number()+1, ghmsc.edges_hmsc);
						Vector cycle_list = cyc.find_cycles();
						// A true result from detect_confluence is reported as "Can't Simulate",
						// and false as "Can Simulate".
						boolean nc = ghmsc.detect_confluence(cycle_list, hd);
						if(nc) 
						{
								
							setResultsTree("PropertyAnalysis","Can't Simulate",items);
							pw.println("Can't Simulate");
					    	properties.addElement("Can't Simulate");
							items.removeAllElements();
						}	
						else
						{
							setResultsTree("PropertyAnalysis","Can Simulate",items);
							pw.println("Can Simulate");
							properties.addElement("Can Simulate");
							items.removeAllElements();
						}
						// end of confluence detection
						// detect 0-cycles
							Enumeration enumeration = cycle_list.elements();
							while(enumeration.hasMoreElements())
							{
								Vector en = (Vector)enumeration.nextElement();
								cycles.output_path(sfg.theVar.logArea, en);
								// Every cycle whose path yields an empty bMSC adds its own "Empty
								// cycle" entry and sets emptycycle for BuildGrammar.
								if(hd.path_to_bmsc(ghmsc, en).is_empty())
								{	
									setResultsTree("PropertyAnalysis","Empty cycle",items);
									pw.println("Empty cycle");
							    	properties.addElement("Empty cycle");
									emptycycle = true;
								}
							}
						  
						// end of 0-cycle detection
						// compute the bound of each bmsc and the maximum bound
						String bound;
						Vector bounds = new Vector();
						Enumeration mlist = hd.mlist.elements();
						int max_depth = 0;
						// Collects "name-bound" for each bMSC and keeps the largest bound. For
						// bMSCs A with bound 2 and B with bound 3 under root R, the "Bounds" node
						// lists R-3, A-2, B-3.
						while(mlist.hasMoreElements())
						{
							bmsc b = (bmsc) mlist.nextElement();
							int depth = b.bound();
							bound = "" + b.name+"-"+depth;
							bounds.addElement(bound);
							 if(max_depth < depth) max_depth = depth;
						}
							
						items.addElement(((hmsc)hd.hlist.elementAt(0)).name +"-" + max_depth);
						// The file gets the root line here and each bMSC line in the loop below.
						// properties gets all of them in the tree order.
						pw.println(((hmsc)hd.hlist.elementAt(0)).name +"-" + max_depth);
				    	
						items.addAll(bounds);	
				    	properties.addAll(items);
						setResultsTree("PropertyAnalysis","Bounds",items);
						
					    items.removeAllElements();
					    
					   
					    enumeration = bounds.elements();
					    while(enumeration.hasMoreElements())
						{
					    	String element = "" + enumeration.nextElement();
					    	pw.println(element);
						}
			} 
						
				
			else 
			{
				sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Cyclic referencing"+sfg.theVar.platformLineSeparator);
				string_edge.output_reference_graph(sfg.theVar.logArea,refgraph);
			}
			
			pw.close();
			 sfg.theVar.propertyAnalysisDone = true;
		
				return;
			} catch (Exception exe){return;
			}
			
	}
		
		
		
	/**
	 * Returns false as soon as a string of a is contained in b, so an empty a always gives true.
	 */
	public boolean mutuallyexclusive(Vector a, Vector b)
	{
		Enumeration enu = a.elements();
		while(enu.hasMoreElements())
		{
			String s = (String)enu.nextElement();
			if(b.contains(s))
				return false;
		}
		return true;
	}
		
		
	/**
	 * Searches the document held by sfg.sfm rather than this.hd. It returns the first bMSC with
	 * that exact name, or null.
	 */
	public bmsc getBMSC(String name)
	{
		bmsc b = null;
	
		Enumeration mlist = sfg.sfm.hd.mlist.elements();
		while(mlist.hasMoreElements())
		{
			b = (bmsc) mlist.nextElement();
			if(b.name.equals(name))
			{
				return b;
			}
				
		}
	
		return null;
	}
		
		
	/**
	 * bmscName must name a bMSC in hd.mlist. When several share the name, the last one is used,
	 * because the loop does not stop. Only order edges between different instances are tested.
	 */
	public boolean isThereAnyEventCrossing(String bmscName)
	{
		Vector messages = new Vector();
		bmsc b = null;
		
		for(int i = 0; i < hd.mlist.size(); i++)
		{
			bmsc candidate = (bmsc) hd.mlist.elementAt(i);
			if(candidate.name.equals(bmscName))
			{
				b = candidate;
			}
		}
		
		for(int i = 0; i < b.order.size(); i++)
		{
			Edge e = (Edge) b.order.elementAt(i);
			msc_event s = b.find_event(e.org);
			msc_event r = b.find_event(e.goal);

			if(s.instance.equals(r.instance))
				continue;
			
			if(check(b,s,r))
	
				return true;		
		}
		return false;
	}
		

	/**
	 * Looks for an order edge s→r from e2's instance back to e1's instance, with e1 reaching r and
	 * s reaching e2 through b.path. For e1 on A and e2 on B, an edge from B to A with both paths
	 * present gives true.
	 */
	public boolean check(bmsc b, msc_event e1, msc_event e2)
	{
		Enumeration enum1 = b.order.elements();
		
		while(enum1.hasMoreElements())
		{
			Edge e = (Edge) enum1.nextElement();
			msc_event s = b.find_event(e.org);
			msc_event r = b.find_event(e.goal);
			
			if(s.instance.equals(e2.instance) && r.instance.equals(e1.instance) && b.path(e1,r) && b.path(s,e2))
				return true;
		}
		return false;
	}
		
		
	/**
	 * h1 and h2 map instance names to event Vectors. They differ when their sizes differ or when
	 * either named bMSC has a crossing. Otherwise keys are paired in the order each Hashtable
	 * enumerates them, and each pair of values must satisfy equals(Vector,Vector).
	 */
	public boolean compare(Hashtable h1,Hashtable h2, String mName1, String mName2)
	{
		Enumeration key_list1 = h1.keys();
		Enumeration key_list2 = h2.keys();
		
		if(h1.size()!=h2.size())
			return false;

		if(isThereAnyEventCrossing(mName1) || isThereAnyEventCrossing(mName2))
		{
			return false;
		}
		
		while(key_list1.hasMoreElements() && key_list2.hasMoreElements())
		{
			
			String temp1 = (String) key_list1.nextElement();
			System.out.println(" instance: "+temp1);
			Vector value1 = (Vector) h1.get(temp1);
			String temp2 = (String) key_list2.nextElement();
			
			if(!temp1.equals(temp2))
				return false;
			Vector value2 = (Vector) h2.get(temp2);
		
			if(!equals(value1,value2))
				return false;
				
		}
		return true;
	}
		 
		
	/**
	 * Takes two Vectors, so it overloads Object.equals rather than overriding it. Lists of
	 * different size are never equal, and each event of list1 must match under matchevents an event
	 * of list2 that no earlier event of list1 matched.
	 */
	public boolean equals(Vector list1,Vector list2)
	{
		int size = list2.size();
		boolean flag = true;
		// index holds the list2 positions already used, and -1 marks a free slot. For list1 [a,a]
		// and list2 [a,b], the first a takes position 0 and the second finds only b, so the result
		// is false.
		int[] index = new int[size];
		for(int k=0;k<index.length;k++)
			index[k] = -1;
			
		if(list1.size() == list2.size())
	    {
			for(int i =0;i<list1.size();i++)
	        {
				msc_event msc1 = (msc_event) list1.elementAt(i);
				// Each list1 event starts unmatched, and a single unmatched event ends the whole
				// comparison with false.
				flag = false;
				for(int j=0;j<list2.size();j++)
				{
					boolean checkIndex = false;
					for(int l=0;l<index.length;l++)
					{
						if(index[l]==j)
						{
							checkIndex = true;
							break;
						}
					}
					if(!checkIndex)
					{
						msc_event msc2 = (msc_event) list2.elementAt(j);
						if(matchevents(msc1,msc2))
						{
							// list2's event j is used up: it takes the first free slot
							for(int k=0;k<index.length;k++)
							{
								if(index[k]==-1)
								{
								    index[k]=j;
								    break;
								}
							}
							flag = true;
							break;
						}
					}
				}
				if(!flag)
					return false;
			}
			return true;
	    }  	  
	    return false;
	}
		
		
	/**
	 * Two events match only when both are of the same one of the six kinds tested, with equal name
	 * fields and equal instances. Every other pair gives false.
	 */
	public boolean matchevents(msc_event msc1, msc_event msc2)
	{
		if(msc2 instanceof action_event && msc1 instanceof action_event)
		{
		    if(((action_event)msc2).action_name.equals(((action_event)msc1).action_name) 
				&& msc2.instance.equals(msc1.instance))
		    	
		        return true;
		}
		else if(msc2 instanceof send_event && msc1 instanceof send_event)
		{
			if(((send_event)msc2).message_name.equals(((send_event)msc1).message_name) 
					&& msc2.instance.equals(msc1.instance))
			
				return true;
		}
		else if(msc2 instanceof receive_event && msc1 instanceof receive_event)
		{
			if(((receive_event)msc2).message_name.equals(((receive_event)msc1).message_name) 
					&& msc2.instance.equals(msc1.instance))
				return true;
		}
		else if(msc2 instanceof set_timer_event && msc1 instanceof set_timer_event)
		{
			if(((set_timer_event)msc2).timer_name.equals(((set_timer_event)msc1).timer_name) 
					&& msc2.instance.equals(msc1.instance))
				return true;
		}
		else if(msc2 instanceof reset_timer_event && msc1 instanceof reset_timer_event)
		{
			if(((reset_timer_event)msc2).timer_name.equals(((reset_timer_event)msc1).timer_name) 
					&& msc2.instance.equals(msc1.instance))
				return true;
		}
		else if(msc2 instanceof timeout_event && msc1 instanceof timeout_event)
		{
			if(((timeout_event)msc2).timer_name.equals(((timeout_event)msc1).timer_name)
					&& msc2.instance.equals(msc1.instance))
				return true;
		}
		return false;
	}
	
	/**
	 * Splits the root HMSC graph into strongly connected components. For each one, it joins the
	 * bMSCs of its reference nodes by weak sequencing and tests the communication graph of the
	 * result. The verdicts go to the tree, pw and properties.
	 */
	public void mscCheck(hmsc root_hmsc)
	{
		String str="";
		System.out.println(" HMSC Name "+root_hmsc.name);
		boolean cooperative = true;
		boolean regular = false;
	tarjanNew sc1 = new tarjanNew(root_hmsc.nodes_hmsc.size(),root_hmsc.edges_hmsc);
	int count=0;
	int lastCommEdge=0;
	boolean strongComp=true;
	int flaw=0;
	Vector items=new Vector();
	String totalEdge="";
	String outputmessages = "";
	Vector list = sc1.performTarjan();
	// With no component, both "Globally Cooperative" and "Regular" are reported and the loop is
	// skipped.
	if(list.size()==0)
		{
				setResultsTree("PropertyAnalysis","Globally Cooperative",items);
				items.removeAllElements();
				setResultsTree("PropertyAnalysis","Regular",items);
		    	properties.addElement("Globally Cooperative");
		    	properties.addElement("Regular");
		    	pw.println("Globally Cooperative");
		    	pw.println("Regular");
				return;
		}
	Vector allNodes = new Vector();	
 	// One table per HMSC node. Components fill it from index 1 upward, because count is
 	// incremented before use.
 	Hashtable[] node_list_hash = new Hashtable[root_hmsc.nodes_hmsc.size()];	
 	for(int i=0;i<root_hmsc.nodes_hmsc.size();i++)
 		node_list_hash[i] = new Hashtable();
 
	Enumeration stronglist = list.elements();
  while(stronglist.hasMoreElements())	
	{
	
		Vector comp_nodes = (Vector)stronglist.nextElement();
		
		Enumeration c =comp_nodes.elements();
	    count++;
		while(c.hasMoreElements())	
		{
		    node en = (node)c.nextElement();
 		    // Keying by name keeps each node once, so allNodes below lists distinct node names.
 		    node_list_hash[count].put(en.name, en.root);	
			
		}
		allNodes = new Vector();
		Enumeration enum3 = node_list_hash[count].keys();
		while(enum3.hasMoreElements())
			{
				
				allNodes.addElement(enum3.nextElement());	
		
			}
		
		Enumeration nodeNames = allNodes.elements();
		bmsc con_bmsc = new bmsc("concat");
		while(nodeNames.hasMoreElements())
		{
			// Node names are parsed as integers and looked up as HMSC node numbers, so a name that
			// is not a number throws NumberFormatException.
			hmsc_node hn = root_hmsc.find_node(Integer.parseInt(""+nodeNames.nextElement()));
			if(hn instanceof reference_node)
			{
				con_bmsc.weakSequence(hd.find_a_bmsc(((reference_node)hn).ref));
				System.out.println(" The  msc node "+ ((reference_node)hn).ref+" "+hn.identification);
			}
			
		} 
		sfg.theVar.logArea.append("Weak sequence built"+sfg.theVar.platformLineSeparator);
		
		Vector temp = con_bmsc.communicationGraph();
		Vector temp_list = new Vector();
		Edge tempEdge= null;
		Vector others = new Vector();
		Enumeration edges = temp.elements();
		// Converts instance-name edges into edges between instance numbers for the Tarjan pass
		// below.
		while(edges.hasMoreElements())
		{
			string_edge new_edge = (string_edge) edges.nextElement();
			int org = con_bmsc.find_instance_number(new_edge.org);
			int goal = con_bmsc.find_instance_number(new_edge.goal);
			tempEdge = new Edge(org,goal);
	       	temp_list.addElement(tempEdge);
	       	others.addElement(tempEdge);
	       
		}
		
		System.out.println(" size of instances "+con_bmsc.instances.size());
		// Once one component is found not connected, strongComp stays false for the remaining
		// ones.
		if(strongComp)
		{
			strongComp = con_bmsc.connected();
		}
		tarjanNew sc = new tarjanNew(con_bmsc.instances.size(),temp_list);
		Vector list1 = sc.performTarjan();
		if(list1.size()>1)
		{
		 	cooperative = false;
		}
		else 
		{
			System.out.println("2..."+list1.size());
		}
	    // Zero or several strongly connected instance groups mean the joined loop is not
	    // cooperative. A single group must also contain every instance.
	    if(list1.size()==0 || list1.size()>1)
		{
	    	
		   cooperative = false;
		   properties.addElement("Communication Graph is not Strongly Connected Components");
	    
	    }
	    else if(list1.size()==1)
		{
	    	Enumeration list1_enum = list1.elements();

	     	while(list1_enum.hasMoreElements())
			{
		    	
				Vector comp_nodes1 = (Vector)list1_enum.nextElement();
				// The one strongly connected component must hold every instance of the loop.
				if(comp_nodes1.size() != con_bmsc.instances.size())
				{
					cooperative = false;
				}
		       
		    } 

		}
		
	// cooperative is never reset to true, so one failing component leaves regular false for the
	// rest.
	if(!cooperative)
	{
 		 regular = false;
    }
    else 
	{
    	 regular = true;
    }
  }
  
  // After the loop, allNodes holds only the last component, so both messages name its bMSCs. For
  // example, "(A)(B)* is not connected".
  if(!strongComp)
	{
		Enumeration nodeNames = allNodes.elements();
		str = "";
		while(nodeNames.hasMoreElements())
		{
			hmsc_node hn = root_hmsc.find_node(Integer.parseInt("" + nodeNames.nextElement()));
			if(hn instanceof reference_node)
			{
				str = str + "(" + ((reference_node) hn).ref + ")";
				System.out.print("(" + ((reference_node) hn).ref + ")");
			}
		}
		items.add(str + "* is not connected");
		setResultsTree("PropertyAnalysis","Not Globally Cooperative",items);
		pw.println("Not Globally Cooperative");
		items.removeAllElements();
	}
	else
	{
		setResultsTree("PropertyAnalysis","Globally Cooperative",items);
		pw.println("Globally Cooperative");
		items.removeAllElements();
	}
	
  if(!regular)
	{
		Enumeration nodeNames = allNodes.elements();
		str = "";
		while(nodeNames.hasMoreElements())
		{
			hmsc_node hn = root_hmsc.find_node(Integer.parseInt("" + nodeNames.nextElement()));
			if(hn instanceof reference_node)
			{
				str = str + "(" + ((reference_node) hn).ref + ")";
				System.out.print("(" + ((reference_node) hn).ref + ")");
			}
		}
		String notStrong = str +"* is not strongly connected";
		items.add(notStrong);
		setResultsTree("PropertyAnalysis","Not Regular",items);
		pw.println("Not Regular-"+notStrong);
		items.removeAllElements();
		// Returning here means "Msc is regular" is written only when regular is true.
		return;
	}
	setResultsTree("PropertyAnalysis","Msc is regular",items);
	pw.println("Msc is regular");
	
	}

		
	/**
	 * Builds the grammar from the root HMSC and writes it to <base name>.gram in the result
	 * directory. sfg.theVar.theGrammar is set only if the write succeeds.
	 */
	public void BuildGrammar()
	{
	    String gfile = "";
		
			gfile = getFileNameWithoutExtension();
	        
			gramfile = new File (sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator + gfile
					+"." + "gram");
		
			System.out.println(" Before flattened hierarchy element");
			hmsc ha = (hmsc) hd.hlist.elementAt(0);
			// The double-connection and multi-connected reference removals run only when no empty
			// cycle was found. This includes the case where PropertyAnalysis never ran.
			if(!emptycycle)
			{
	    		ha.remove_double_conn();
	    		ha.remove_multi_connected_ref();
			}
			// build protocol grammar
			g = ha.compute_rules(0, hd.mlist);
			g.remove_useless_rules();
			g.Renumber();
			g.unfold_between_conflicts();
			
			// end grammar building
			try {
			    System.out.println("Grammar File:" + gramfile.getPath());
				g.drop_simu(gramfile.getPath());
				sfg.theVar.theGrammar = g;
		
				System.out.println(sfg.theVar.platformLineSeparator+"Grammar is built, file is in result directory "
				+sfg.theVar.platformLineSeparator);
				sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Grammar is built, file is in result directory "
				+sfg.theVar.platformLineSeparator);
			} catch (IOException xio) {
				System.out.println(sfg.theVar.platformLineSeparator+"Can not Save Grammar"+sfg.theVar.platformLineSeparator);
				sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Can not Save Grammar"+sfg.theVar.platformLineSeparator);
			}

		}
	
	
	
    /**
     * Returns the first "."-separated token of the write file's name. "proto.v2.hmsc" gives
     * "proto", a name without a dot is returned whole, and ".hmsc" gives "hmsc", because
     * StringTokenizer skips empty tokens.
     */
    public String getFileNameWithoutExtension()
	{
			String token2="";
			StringTokenizer st = new StringTokenizer(sfg.theVar.writeFile.getName(),".");
			int count=0;
			while(st.hasMoreTokens())
			{
				if(count==0)
				{
					token2 = st.nextToken();
				}
				else
				{
					st.nextToken();
				}
				count++;
			}	
			return token2;
		}
	
	
		/**
		 * Normalizes the result of g.copy() and writes it to <base name>norm.gram. theGrammar is
		 * replaced before the write, so it holds the normalized grammar even when saving fails.
		 */
		public void Normalize()
		{
			String gfile;
			
				gfile = getFileNameWithoutExtension();
				
				
				File f1 = new File (sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator + gfile
						+"norm" + "." + "gram");
				Grammar gn = g.copy();
				gn.unfold_between_conflicts();
		
				Vector rules= gn.Normalize();
				// Wraps the returned rules in a new Grammar named "normalized", with rules.size()
				// as its size argument.
				Grammar g2 = new Grammar("normalized", rules.size(), 0, rules);
				sfg.theVar.theGrammar = g2;
				try 
				{
					g2.Renumber();
					g2.drop_simu(f1.getPath());
					sfg.theVar.grammarFile = f1;
					sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator + "Grammar Normalized, file is in result directory "+sfg.theVar.platformLineSeparator);
				} 
				catch (IOException xio) 
				{
					sfg.theVar.logArea.append("can not save normalized grammar \n\n");
				}
		}
       
	
	
	   /**
	    * Needs gramfile from BuildGrammar. Without it, getPath throws a NullPointerException,
	    * which is caught and logged as "Simulation File not found".
	    */
	   public void Simulate() throws ParseException
	   {
	   
	   try{
		
			if (s!=null && s.isAlive())
			s.stop();			    
			s = new Simulator(gramfile.getPath(),this);
		
			s.start();
			
		   }catch(Exception exe){sfg.theVar.logArea.append("Simulation File not found:"+exe.getMessage()+sfg.theVar.platformLineSeparator);}
	   }
			
       /**
        * Each event has the form "n: instance_kind(args)". For example, "3: A_!out(m,B)" adds "out
        * m to B" to instance A, and "? " events add "in ... from ...". The instance name ends at the
        * last "_" before the first "(". Set and timeout events are dropped.
        */
       public void buildMSC()
       {
       	String newline= sfg.theVar.platformLineSeparator;
		sources = new Vector();
		destination = new Vector();
		message = new Vector();
		Hashtable h = new Hashtable();
  	
		Enumeration enulist = sfg.theVar.simulationEvents.elements();
		while(enulist.hasMoreElements())
		{
			String temp1 = ""+enulist.nextElement();
			StringTokenizer st= new StringTokenizer(temp1,":");
			String number = st.nextToken();
			int n = Integer.parseInt(number.trim());
			String tstr= st.nextToken();
			// For "A_!out(m,B)", "(" is at 6 and the last "_" before it is at 1. This gives
			// instance "A", second "!out(m,B)", firstToken "!out", direction "!" and dest_name
			// "m,B".
			int us = tstr.lastIndexOf("_", tstr.indexOf("("));
			String instance=tstr.substring(0,us).trim();
			String second = tstr.substring(us+1).trim();
			st= new StringTokenizer(second,"(");
			String firstToken= st.nextToken().trim();
			String tempToken= st.nextToken().trim();
			
			String direction = second.substring(0,1);
			String sToken=tempToken.substring(0,tempToken.indexOf(")"));
			String dest_name = second.substring(second.indexOf("(")+1,second.indexOf(")"));
			Vector value = new Vector();
			if(firstToken.equals("action"))
			{
				// Each instance keeps its lines in the order the simulation recorded them.
				if(h.containsKey(instance))
					value= (Vector)h.get(instance);
				value.add("action "+sToken);
				h.put(instance, value);
			}
			else if(firstToken.equals("set") || firstToken.equals("timeout"))
			{
				// timer events are not recorded
			}
			else
			{
				
				// dest_name must hold a message name and a peer instance separated by a comma, or
				// nextToken throws.
				st = new StringTokenizer(dest_name,",");
				System.out.println(" Destination and name = "+dest_name);
				String mess =st.nextToken();
				String dest=st.nextToken();
				sources.addElement(instance);
				destination.addElement(dest);
				if(direction.equals("!"))
				{
					Vector value1 = new Vector();
					message.addElement("out "+mess+" to "+dest);
					if(h.containsKey(instance))
					{
						
						value1= (Vector)h.get(instance);
					}
					value1.add("out "+mess+" to "+dest);
					h.put(instance, value1);
				}
				else if(direction.equals("?"))
				{
					Vector value1 = new Vector();
					if(h.containsKey(instance))
					{
						value1= (Vector)h.get(instance);
					}
					value1.add("in "+mess+" from "+dest);
					message.addElement("in "+mess+" from "+dest);
					h.put(instance,value1);
				}
			}
		}
		// Writes document "simulated" with msc "sim". Instance blocks follow the Hashtable's key
		// order, not the order in which instances first appear.
		File fmsc = new File (sfg.theVar.resultDirectory + sfg.theVar.platformFileSeparator + "simulationMSC.hmsc");
		try{
			FileWriter fw = new FileWriter(fmsc);
			PrintWriter pw= new PrintWriter(fw);
			pw.write("mscdocument simulated;" + newline);
			pw.write("msc sim;" + newline);	
			Enumeration hkey1= h.keys();
			
			while(hkey1.hasMoreElements())
			{
				String tempvalue1 = "" + hkey1.nextElement();
				pw.write("  instance  " + tempvalue1+ ";" + newline);
				Vector val = (Vector)h.get(tempvalue1);
				Enumeration h_value1 = val.elements();
				while(h_value1.hasMoreElements())
				{
					pw.write("        "+h_value1.nextElement() + ";" + newline);
				}
				pw.write("  endinstance;"+newline);
				System.out.println(" val: "+val);	
			}
			pw.write("endmsc;" + newline);
			pw.write("endmscdocument;" + newline);
			pw.close();
			}
		catch(Exception e)
		{
			
		    sfg.theVar.logArea.append("There was a problem in building the msc file"+newline);
			
		}				
	
	}
	/**
	 * Only casts the event source, so a source that is not a JMenuItem throws ClassCastException.
	 */
	public void itemStateChanged(ItemEvent ie)
	{
		JMenuItem jmb = (JMenuItem) ie.getSource();
		
	 }
 }
