/*
 * JUnit tests of Edge. They check that edges compare equal by their two ends, and that
 * Edge.coverage drops duplicates and edges implied through other edges while keeping order and
 * leaving its input list unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class EdgeTest {

	/**
	 * Consecutive pairs become edges, so (1, 2, 3, 4) gives 1→2 and 3→4.
	 */
	static Vector edges(int... ends) {
		Vector v = new Vector();
		for (int i = 0; i < ends.length; i += 2)
			v.add(new Edge(ends[i], ends[i + 1]));
		return v;
	}

	@Test
	public void edgesAreEqualByTheirEnds() {
		Vector v = edges(1, 2, 3, 4);
		assertTrue(v.contains(new Edge(3, 4)));
		assertTrue(Edge.Edge_in_list(new Edge(1, 2), v));
		v.remove(new Edge(1, 2));
		assertEquals(edges(3, 4), v);
	}

	@Test
	public void coverageKeepsOnlyTheCoveringEdgesInOrder() {
		Vector caus = edges(1, 2, 1, 3, 2, 3, 1, 2, 3, 4, 1, 4);
		assertEquals(edges(1, 2, 2, 3, 3, 4), Edge.coverage(caus));
		assertEquals(6, caus.size());
	}

	@Test
	public void coverageKeepsReachabilityOnACycle() {
		assertEquals(edges(1, 2, 2, 1, 1, 3), Edge.coverage(edges(1, 2, 2, 1, 2, 3, 1, 3)));
	}
}
