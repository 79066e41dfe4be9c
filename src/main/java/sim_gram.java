/**
 *  Reader of a grammar file written by Grammar.drop_simu
 */
public class sim_gram {

    public sim_gram(String path) throws java.io.IOException, ParseException {
        throw new UnsupportedOperationException("sim_gram.sim_gram: issue [simulation]");
    }

    public Grammar getGrammar() {
        throw new UnsupportedOperationException("sim_gram.getGrammar: issue [simulation]");
    }
}
