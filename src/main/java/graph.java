import java.util.Vector;

/**
 *  Symmetric relation between the events of a hypergraph, used to cut a slice into components
 */
public class graph {

    public graph(int n) {
        throw new UnsupportedOperationException("graph.graph: issue [grammar]");
    }

    public void build_verticesID(Vector evts) {
        throw new UnsupportedOperationException("graph.build_verticesID: issue [grammar]");
    }

    public void insert_edges(Vector es) {
        throw new UnsupportedOperationException("graph.insert_edges: issue [grammar]");
    }

    public void Roy_Warshall() {
        throw new UnsupportedOperationException("graph.Roy_Warshall: issue [grammar]");
    }

    public Vector extract_cc() {
        throw new UnsupportedOperationException("graph.extract_cc: issue [grammar]");
    }

    public void rename_cc(Vector clist) {
        throw new UnsupportedOperationException("graph.rename_cc: issue [grammar]");
    }

    public Vector project_cc(Vector clist, Vector vert) {
        throw new UnsupportedOperationException("graph.project_cc: issue [grammar]");
    }
}
