/** A state contains a hypergraph.
These states are the states of the automata linked to the grammar in order to generate the states exploration. */

public class State
{
	/**
	 * The constructor stores h.copy(), not h itself.
	 */
	public Hypergraph body;
	/**
	 * copy() keeps this number; exploration starts with -1 for the initial state.
	 */
	public int number ;
	public boolean explored;

	  /** The constructor copies a hypergraph*/
	public State(Hypergraph h, int i) {body=h.copy(); number=i; explored=false;}

	  /** Copy the state */
	public State copy() {Hypergraph h=body.copy(); return new State(h,number);}
}
