import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/*	This class is used to return the vertices representing cycles from the 
 * given set of vertices constituting a   digraph. Edges are provided as one
 * of its elements.
 * Vertex list is as follows: <org-vertex, (name,root, visitNumber,Component,successorList)>
This has been modified to take the events under consideration in a vector for finding strongly connected components.  */
public class tarjanNew {
	 boolean partOfComponent;
	 Stack component;
	 /**
	  * This field is static, so building any tarjanNew replaces the vertex table for every
	  * instance, including one still being searched.
	  */
	 static Hashtable vertexList;
	 Vector keys;
	 int nodeVisitNumber = 0;
	 int solutionNumber = 0;
	 Vector solution;
	 /**
	  * Each component found takes one slot. The size given to the constructor must therefore be at
	  * least the number of components, or visit throws ArrayIndexOutOfBoundsException.
	  */
	 Vector individualSolution[];
	 Vector trivialcomponents;

     public tarjanNew() {}
	 	
	 	/* ONly trivial components are considered and then added to the 
	 	 * returned set */
	 	public Vector trivialcomponents(Vector allNodes){
	 		
	 		Vector trivialcomponentinfo= new Vector();
	 		
	 		for(int i=0;i<allNodes.size();i++){
	 			msc_event atCurNdx = (msc_event)allNodes.elementAt(i);
	 			if(atCurNdx instanceof action_event){
	 				Vector currentComponent = new Vector();
	 		if (!vertexList.containsKey(atCurNdx.num_evt + "")) {
						currentComponent.add(new node(atCurNdx.num_evt+""));
						trivialcomponents.add(currentComponent);
	 
	 		}
	 		}
	 		}
	 	
	 		return trivialcomponents;
	 	}
	 
	/**
	 * Vertices are keyed by their number as a String. keys records first-seen order, and that
	 * order sets where the search starts. Example: edges 1->2 and 2->1 give keys ["1","2"], where
	 * "1" has successor "2" and "2" has successor "1". A self-loop 3->3 keeps "3" as its own
	 * successor.
	 */
	public tarjanNew(int size,Vector edges) { //construct Graph (as Neighbour List) from Edges 
		trivialcomponents = new Vector();
		System.out.println(" Number of edges are "+edges.size());
		solution = new Vector();
		vertexList = new Hashtable();
		keys = new Vector();
		
		Enumeration e = edges.elements();
		Edge tmp;
        node lhs = null;
        node rhs = null;
        component = new Stack ();
		individualSolution = new Vector[size];
        while (e.hasMoreElements()) {
           tmp = (Edge) e.nextElement();
           if (vertexList.containsKey(tmp.org + "")) {
		
				lhs = (node) vertexList.get(tmp.org + "");
                rhs = new node(tmp.goal+"");
				// Placing vertexList in the hashtable.
				if (!vertexList.containsKey(tmp.goal + "")) {
					vertexList.put(tmp.goal + "", rhs);
					keys.add(tmp.goal + "");
				}
				lhs.addSuccessor(tmp.goal + "");

	
           } 
           else {
	            node newLhs = new node(tmp.org + "");
	            newLhs.addSuccessor(tmp.goal + "");

	            // Placing the vertices in the hashtable.
							vertexList.put(tmp.org + "", newLhs);
							if (!keys.contains(tmp.org + "")) {
								keys.add(tmp.org + "");
							}

						node newRhs = new node(tmp.goal + "");
						if (!keys.contains(tmp.goal + "")) {
							keys.add(tmp.goal + "");
							vertexList.put(tmp.goal + "", newRhs);
						}

						rhs = newRhs;
						lhs = newLhs;
				}
		}
	} 
	
	/**
	 * This is a recursive depth-first visit. The caller must number n before the call, and a node
	 * counts as unvisited while its visitNumber is -1. Recursion depth grows with the longest path
	 * searched.
	 */
	public void visit(node n) {
		n.root = n.getNodeName();
		n.setComponent(false);
		// Pushing n before its successors means the pop below stops at n and takes only the nodes
		// reached from it.
		component.push(n);
		node visitedNode = (node) vertexList.get(n.name + "");
		node successor;
		System.out.println("NODE " + visitedNode.name);
		Enumeration e = visitedNode.successor.elements();
		String element;
		while (e.hasMoreElements()) {
			element = (String) e.nextElement();
			System.out.println("Visit number of  " + element + " is " + ((node) vertexList.get(element)).visitNumber + " of " + n.name);
			successor = (node) vertexList.get(element);
			if (((node) vertexList.get(element)).visitNumber == -1) {
			    System.out.println("The elements "+ element);
			    System.out.println("Visiting Edge" +n.name + "-> "+element);
				nodeVisitNumber++;
				((node) vertexList.get(element)).visitNumber = nodeVisitNumber;
				visit(successor);
			}
		 	if(!((node) vertexList.get(element)).partOfComponent) {
		 	    System.out.println("The root of "+ n.name +" is "+n.root +" " + ((node) vertexList.get(element)).root );
				// The lower visit number wins, and n's own visitNumber is overwritten with it.
				// From here on, visitNumber acts as the lowest number n can reach.
				if (n.getVisitNumber() < ((node) vertexList.get(element)).getVisitNumber()) {
			   		n.root= n.root;
				} else {
			    	n.root=((node) vertexList.get(element)).root;
					n.visitNumber=((node) vertexList.get(element)).visitNumber;
			    }
		    }
		}
		// n is a component root when no successor gave it another root. Popping down to and
		// including n yields that component.
		if (n.root.equalsIgnoreCase(n.getNodeName())) {
				int pos = 0;
				node x = null;
				if (!component.isEmpty()) {
				     x = (node) component.pop();
				}
				individualSolution[solutionNumber]= new Vector();
			    while (!x.getNodeName().equals(n.name)) {
			    	pos++;
			    	x.setComponent(true);
					individualSolution[solutionNumber].add(x);
			    	if(!component.isEmpty()) {
					x = (node) component.pop();
			    	}
			    }
			    x.setComponent(true);
				individualSolution[solutionNumber].add(x);
				for (int i = 0; i < individualSolution[solutionNumber]
						.size(); i++) {
					node xx = (node) individualSolution[solutionNumber].get(i);
				}
				/* It indicates the nodes to be output as the solution*/
				solution.add(individualSolution[solutionNumber]);
				solutionNumber++;
			}
		}	

	/**
	 * The first loop only prints the graph. The search starts from each unvisited key in keys
	 * order, and the filter then keeps only cycles.
	 */
	public Vector performTarjan(){

	    Enumeration keysE= keys.elements();
		node startNode;
		Vector actualSolution = new Vector();
		while (keysE.hasMoreElements()) {
		startNode= (node) vertexList.get(keysE.nextElement());
		System.out.println(" Node under consideration "+startNode.name);
		if(startNode.successor.size()>0)
		System.out.println(" successor "+ startNode.successor.elementAt(0) +" size "+ startNode.successor.size());
		}
		   // To initiate the Depth First Search.
		   keysE = keys.elements();
		   node tmpN;
		   while (keysE.hasMoreElements()) {
		   	tmpN = (node) vertexList.get(keysE.nextElement());
		   // The number to be incremented for the next node.
		      if(tmpN.visitNumber==-1){
		    nodeVisitNumber++;
		    tmpN.visitNumber=nodeVisitNumber;
		    System.out.println("The node to be visited "+tmpN.name );
		    visit(tmpN);
		}
		}
		
Vector currentSolution = new Vector();
Enumeration mainSolution = solution.elements();
int numberOfChildNodes=0;
		while (mainSolution.hasMoreElements()) {
			currentSolution = (Vector) mainSolution.nextElement();
			// Check the size of the component if it is 1 then checking whether the node is connected to one of the vertexList 	of the current shortest loops(mapped to vertices in the original multi-graph.)
			Enumeration nodes= currentSolution.elements();
			node currentNode; 
			while(nodes.hasMoreElements()){
				// Only the first node of each component is examined, because every branch either
				// adds the component and breaks, or leaves it out. A one-node component is kept
				// only if one of its successors is itself. Example: edges 1->2, 2->1 and 3->4
				// return one component holding 1 and 2, while the one-node components of 3 and 4
				// are dropped.
				if(currentSolution.size()==1){
					// Two cases, either it has succesor or not if it has successors whether one of them is the node itself.
					currentNode = (node) nodes.nextElement();
					numberOfChildNodes= currentNode.successor.size();
					if(numberOfChildNodes>=1){
						if(currentNode.name.equals(currentNode.root)){
							if(currentNode.successor.contains(currentNode.name)){
								actualSolution.add(currentSolution);
							}
						}
					}
					else if (numberOfChildNodes==0){
						break;
					}
					
					} else if(currentSolution.size()>1){
						actualSolution.add(currentSolution);
						break;
					}
				}
			}

		 return actualSolution;
}	
}
