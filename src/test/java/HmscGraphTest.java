/*
 * Checks the navigation queries of hmsc on the six-node graph from sample, and that drop_dot
 * writes one graph the Graphviz dot command accepts. Each test builds its own graph, so none
 * depends on another.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class HmscGraphTest {

	/** expr -> A -> c1 -> (B -> c1 | cond -> end) */
	static hmsc sample() {
		// Node identifications are 0 to 5 in the order added.
		hmsc h = new hmsc("H");
		h.add_node(new start_node(0, "expr"));
		h.add_node(new reference_node(1, "L1", "A"));
		h.add_node(new connect_node(2, "L2", "H"));
		h.add_node(new reference_node(3, "L3", "B"));
		h.add_node(new condition_node(4, "L4", "ok"));
		h.add_node(new end_node(5, "L5"));
		// Connect 2 leads to B, which loops back to 2, or to condition 4, which leads to end 5.
		int[][] e = { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 2, 4 }, { 3, 2 }, { 4, 5 } };
		for (int i = 0; i < e.length; i++)
			h.add_edge(new Edge(e[i][0], e[i][1]));
		return h;
	}

	/**
	 * Vector equality compares elements in order, so the expected successor lists are order
	 * sensitive.
	 */
	static Vector ints(Integer... i) {
		return new Vector(Arrays.asList(i));
	}

	@Test
	public void successorsAndPredecessorsFollowTheEdges() {
		hmsc h = sample();
		assertEquals(ints(3, 4), h.successors(2));
		assertEquals(ints(1, 3), h.predecessor(2));
		assertEquals(ints(), h.successors(5));
		// The highest identification present is 5; a label finds its number, -1 when absent, and a
		// number finds its node, null when absent.
		assertEquals(5, h.max_node_number());
		assertEquals(3, h.find_node("L3"));
		assertEquals(-1, h.find_node("none"));
		assertNull(h.find_node(9));
		assertEquals(3, h.find_node_with_reference("B").identification);
	}

	@Test
	public void successorMscsPassThroughConnectAndConditionNodes() {
		hmsc h = sample();
		// Successor MSCs skip connect 2 and condition 4: from A or B the next are reference B (3)
		// and end 5.
		assertEquals(ints(3, 5), h.getSuccessorMsc(1));
		assertEquals(ints(3, 5), h.getSuccessorMsc(3));
		assertEquals(ints(1), h.getSuccessorMsc(0));
	}

	@Test
	public void dropDotWritesOneGraphThatDotReads() throws Exception {
		File f = new File("hmscgraph.dot");
		// Written twice to the same path: the file must hold one digraph, so the second write
		// replaces the first.
		sample().drop_dot(f.getPath());
		sample().drop_dot(f.getPath());
		String text = new String(Files.readAllBytes(f.toPath()));
		assertEquals(1, text.split("digraph").length - 1);
		// Needs dot on the PATH; exit code 0 means dot read the file.
		assertEquals(0, new ProcessBuilder("dot", "-Tps", f.getPath(), "-o", "hmscgraph.ps").start().waitFor());
	}
}
