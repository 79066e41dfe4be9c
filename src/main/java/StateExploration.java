/*
 * Builds the reachable state automaton of the grammar held in gui.theVar by a breadth-first walk
 * that starts from the right-hand side of rule 1. It then writes the automaton as aut or dot text
 * to a file in the result directory and logs the outcome in the GUI log area. explore reads gui,
 * explorationLimit and explorationFormat, so the object must come from the three-argument
 * constructor; the no-argument one leaves gui null.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

public class StateExploration {

     sofatGUI1 gui ;

     String explorationResult = "" ;

     int explorationLimit ;

     String explorationFormat ;

     public StateExploration (){

	 }

      public StateExploration (sofatGUI1 gui, int explorationLimit, String explorationFormat){
          this.gui = gui ;
          this.explorationLimit = explorationLimit ;
          this.explorationFormat = explorationFormat ;
     }

      /** initiate the bfs traversal to explore states*/
    public void explore ()
    {
	byte comment [] = new byte[80];
	Vector queue;
	// Pruning comes first, so the initial hypergraph and every later execute_event work on the
	// reduced rule set.
	gui.theVar.theGrammar.remove_useless_rules() ;
	Automata work_aut = new Automata();
	Hypergraph init = gui.theVar.theGrammar.find_rule(1).rp.copy();
	init.valid_state(gui.theVar.theGrammar);
	State init_state = new State(init,-1);
	work_aut.add_state(init_state);
	queue= new Vector();
	queue.addElement(init_state);
	boolean continu_exp;
	// A positive limit stops the walk once nbstates reaches it, for example 100 states, even with
	// states still queued; zero or less explores until the queue is empty. The test runs only
	// between expansions, so one expansion can add several states beyond the limit.
	if (explorationLimit > 0)
          continu_exp= (queue.size()>0 && work_aut.nbstates < explorationLimit);
	else
	  continu_exp= (queue.size()>0);
	      while(continu_exp)
	      {	
		  // Taking the head and keeping the tail makes the queue first in, first out, which gives
		  // the breadth-first order.
		  State s = Automata.give_head(queue);
		  queue = Automata.give_tail(queue);

		  Enumeration<Vertex> e = s.body.min_events().elements();

		  while(e.hasMoreElements())
		  {
		      Vertex v1 = e.nextElement();
		      // Each event fires on a fresh copy, so s keeps its hypergraph for the next minimal
		      // event.
		      State si=s.copy();
		      si.body.execute_event(v1.number,gui.theVar.theGrammar);
		      si.body.valid_state(gui.theVar.theGrammar);
		      // find_state returns -1 for an unseen state; only then is it added and queued, so a
		      // state already known gains an edge but is not explored again.
		      int goal = work_aut.find_state(si);
		      if (goal==-1){
			  goal= work_aut.add_state(si);
			  queue.addElement(si);
		      }
		      work_aut.add_transition(new Transition(s.number,v1.name,goal));
		  }
		   if (explorationLimit > 0)
			     continu_exp= (queue.size()>0 && work_aut.nbstates < explorationLimit);
		   else
		     continu_exp= (queue.size()>0);
	      }
	      // Any format other than "aut" gives dot text, and the format string also becomes the
	      // file extension, for example stateExploration_<primaryMSC>.dot.
	      if (explorationFormat.equals("aut"))
		  explorationResult = work_aut.drop_aut();   // dump the automata in the aut format
	      else explorationResult = work_aut.drop();      // dump the automata in the dot format

      // Write the result of the evaluation in an output file in the Result directory
    gui.theVar.stateExplorationFile = new File(gui.theVar.resultDirectory.getPath() + gui.theVar.platformFileSeparator +"stateExploration_" + gui.theVar.primaryMSC + "." + explorationFormat);

	FileWriter fwriter  = null;
	BufferedWriter bwriter = null;

	try {
	     fwriter =  new FileWriter (gui.theVar.stateExplorationFile);
	     bwriter = new BufferedWriter (fwriter);

	     // The text goes to fwriter directly; closing bwriter then closes fwriter too, which
	     // flushes the file to disk.
	     fwriter.write(explorationResult);
	     bwriter.close();

	     gui.theVar.logArea.append(gui.theVar.platformLineSeparator+" The file is in the result directory "+ gui.theVar.platformLineSeparator) ;

	     gui.theVar.logArea.append("Exploration result file " + gui.theVar.stateExplorationFile.getName()+ " is saved in Result directory");

	}
	catch(Exception e){ System.out.println(" The trouble in writing state exploration file is " + e.getMessage());
	     gui.theVar.logArea.append(gui.theVar.platformLineSeparator+" The trouble in writing state exploration file is " + e.getMessage()+gui.theVar.platformLineSeparator);
	}
	finally {
	     // Runs on both paths; a second close of an already closed BufferedWriter has no effect.
	     try { if (bwriter != null) bwriter.close(); } catch(Exception e) {}
	}


    }

}
