/**
 *  Interactive simulation of a grammar: shows the current state and the enabled events, fires the
 *  event the user double-clicks
 */
public class Simulator extends Thread {

    public Simulator(String grammarFilePath, SofatFunction sfm) throws java.io.IOException, ParseException {
        throw new UnsupportedOperationException("Simulator.Simulator: issue [simulation]");
    }
}
