/*
 * Unfolds an hmsc into a flat graph of bounded depth, held in the static nMsc. mscUnfolding finds
 * the start node and calls constructUnfoldedMsc. That method walks successors recursively and
 * creates a fresh node for each reference, connect and condition successor, adding an end node
 * where the walk stops. All fields are static, so every instance shares one result graph and one
 * set of stacks; reset clears them between unfoldings. depthNodes holds depths as strings: one is
 * pushed before each recursive call and popped when that call ends, so the top after a return is
 * the depth the current call started with.
 */
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class MscFunction 
{
	/**
	 * Result graph built by constructUnfoldedMsc and printed by printMsc.
	 */
	static hmsc nMsc;
	static int currentDepth;
	static Stack connectNodes;
	static int [] connectNodesMatch;
	static int lastConnectorIndex;
	static int [] depthAtNodes;
	static Stack depthNodes;
	public MscFunction()
	{
		nMsc = new hmsc("unfolded");

		nMsc.edges_hmsc = new Vector();
		nMsc.nodes_hmsc = new Vector();
		connectNodes = new Stack();
		depthNodes = new Stack();

		lastConnectorIndex = -1;
		// Both arrays start with every slot set to -1.
		depthAtNodes = new int[1000];
		connectNodesMatch = new int[1000];
		for(int i=0; i<connectNodesMatch.length; i++)
		{
			connectNodesMatch[i]=-1;
			depthAtNodes[i] =-1;
		}
		// initially temp MSC has no node and edges
	}
	public hmsc getNewMsc()
	{
		return nMsc;
	}
	public void reset()
	{
		nMsc.edges_hmsc = new Vector();
		nMsc.nodes_hmsc = new Vector();
		connectNodes = new Stack();
		depthNodes = new Stack();
		lastConnectorIndex = -1;
		depthAtNodes = new int[1000];
		connectNodesMatch = new int[1000];
		for(int i=0; i<connectNodesMatch.length; i++)
		{
			connectNodesMatch[i]=-1;
			depthAtNodes[i] =-1;
		}
		currentDepth=0;
	}
	public void printMsc()
	{
		Enumeration enuedge = nMsc.edges_hmsc.elements();
		while (enuedge.hasMoreElements() == true)
		{
			Edge e = (Edge) enuedge.nextElement();
			
				System.out.println("Origin "+e.org+" Goal "+e.goal);

				// Looks up both edge endpoints in the result graph; only reference nodes get their
				// name and ref printed.
				hmsc_node h1 = nMsc.find_node(e.org);
				hmsc_node h2 = nMsc.find_node(e.goal);
				
				if (h1 instanceof reference_node)
				{
					System.out.println("Origin = "+h1.identification+" "+((reference_node)h1).ref);
				}
				if (h2 instanceof reference_node)
				{					
					System.out.println("goal = "+h2.identification+" "+((reference_node)h2).ref);

				}				
		}

	}
	//An unravelled hmsc is a flat graph (i.e. it has no references) it will be represented by reachability graph
	
	public void mscUnfolding(hmsc mMsc, int depth)
	{
		hmsc unfoldedMsc = new hmsc(mMsc.name + "-unfolded");
		Enumeration enp;
		hmsc_node startNode=null;
		hmsc_node next=null;
		
		System.out.println("Depth = "+depth);
		enp = mMsc.nodes_hmsc.elements();
		while(enp.hasMoreElements())
		{
			// Find out the start node in the MSC
			next = (hmsc_node)enp.nextElement();
			// Takes the first start_node; mMsc must contain one, because startNode.identification
			// is read below.
			if( (next instanceof start_node)== true)
			{
				startNode = next;
				break;
			}
		}			
		depthNodes.push(""+currentDepth);
		constructUnfoldedMsc(depth, mMsc, startNode, startNode.identification);
		printMsc();
	}
	public void constructUnfoldedMsc(int depth, hmsc mMsc, hmsc_node cNode, int cNodeID)
	{
		Enumeration enp2;
		int endReported=0, i=0;
		hmsc_node next=null;
		Vector succ = new Vector();

		enp2 = mMsc.successors(cNodeID).elements();
		while(enp2.hasMoreElements())
		{
			// Successor entries are converted to int through their string form before the lookup
			// in mMsc.
			next = mMsc.find_node(Integer.parseInt(enp2.nextElement()+"")); 
			if( next instanceof reference_node)
			{
				if(currentDepth<depth)
				{
					// cNode enters the result graph only once one of its successors is handled,
					// and the contains check keeps it from being added twice when several are.
					if(!nMsc.nodes_hmsc.contains(cNode)) nMsc.nodes_hmsc.addElement(cNode);
					// The copy is numbered one above the current maximum of nMsc; it joins
					// nodes_hmsc only when its own recursive call adds it as cNode.
					reference_node r = new reference_node(nMsc.max_node_number()+1, ((reference_node)next).name, ((reference_node)next).ref);
					nMsc.edges_hmsc.addElement(new Edge(cNode.identification, r.identification));
					currentDepth++;
					depthNodes.push(""+currentDepth);
					// Recursion follows the original reference's successors in mMsc but attaches
					// the new nodes under the copy r.
					constructUnfoldedMsc(depth, mMsc, r , next.identification);
					if(!depthNodes.isEmpty())
					{
						currentDepth = Integer.parseInt(depthNodes.peek()+"");
					}
				}
				else
				{
					// endReported lets each call add at most one end node for references beyond
					// the depth limit, so three such references from the same node share one end
					// edge.
					if(endReported == 0)
					{
						if(!nMsc.nodes_hmsc.contains(cNode)) nMsc.nodes_hmsc.addElement(cNode);
						endReported=1;
						i = nMsc.max_node_number();
						end_node e = new end_node(i+1,"end");
				
						nMsc.edges_hmsc.addElement(new Edge(cNode.identification, e.identification));
						nMsc.nodes_hmsc.addElement(e);
						System.out.println(" Full depth "+e.identification);
					}
				}
			}

			
			else if( next instanceof connect_node)
			{
				//1. put the connect node to stack
				//2. construct the subtree following the connect node
				//3. pop from connect stack
				
				if(currentDepth>=depth)
				{
					// At or beyond the depth limit, a connect successor is cut off with its own
					// fresh end node, one per such successor, unlike references.
					if(!nMsc.nodes_hmsc.contains(cNode)) nMsc.nodes_hmsc.addElement(cNode);

					end_node e = new end_node(nMsc.max_node_number()+1,"end");
					nMsc.edges_hmsc.addElement(new Edge(cNode.identification, e.identification));
					nMsc.nodes_hmsc.addElement(e);
				}
				else
				{
					if(!nMsc.nodes_hmsc.contains(cNode)) nMsc.nodes_hmsc.addElement(cNode);
					connect_node c = new connect_node(nMsc.max_node_number()+1,"connect");
					nMsc.edges_hmsc.addElement(new Edge(cNode.identification, c.identification));
					// The original connect node stays on connectNodes while its subtree is built
					// and is popped after the recursion returns.
					connectNodes.push(next);
					nMsc.nodes_hmsc.addElement(c);
					depthNodes.push(""+currentDepth);
					constructUnfoldedMsc(depth, mMsc, c,next.identification);
					if(!depthNodes.isEmpty())
						currentDepth = Integer.parseInt(depthNodes.peek()+"");
					if(!connectNodes.isEmpty())
						connectNodes.pop();
				}
			}
			else if( next instanceof end_node)
			{
				if(!nMsc.nodes_hmsc.contains(cNode)) nMsc.nodes_hmsc.addElement(cNode);
				end_node en =  new end_node(nMsc.max_node_number()+1,"end");
				nMsc.edges_hmsc.addElement(new Edge(cNode.identification, en.identification));
				nMsc.nodes_hmsc.addElement(en);
				System.out.println(" End node reached "+en.identification);
			}
			else if(next instanceof condition_node)
			{
				if(!nMsc.nodes_hmsc.contains(cNode)) nMsc.nodes_hmsc.addElement(cNode);
				// The copy keeps the original name and guard; currentDepth is not raised, so
				// conditions do not use up depth.
				condition_node e = new condition_node(nMsc.max_node_number()+1,""+next.name, ((condition_node)next).guard);				
				nMsc.edges_hmsc.addElement(new Edge(cNode.identification, e.identification));
				depthNodes.push(""+currentDepth);
				constructUnfoldedMsc(depth, mMsc, e, next.identification);
				if(!depthNodes.isEmpty())
					currentDepth = Integer.parseInt(depthNodes.peek()+"");

			}
		}

		// Pops the entry pushed just before this call, so the caller's depth is on top again.
		if(!depthNodes.isEmpty())
		{
			depthNodes.pop();
		}
	}
}//End of Class
