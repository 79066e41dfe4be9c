/*
 * Reads a grammar text file into a Grammar in one pass inside the constructor, then checks that
 * rule 1 exists and that every hyperarc names an existing rule. The helper next reads one line,
 * counts it in line and strips a trailing carriage return. The helpers after, number and events
 * check a fixed prefix or suffix and keep the rest, while arc and edges read a count followed by
 * that many lines. Any mismatch goes through error, whose ParseException names the path and the
 * current line, so reading stops at the first bad line.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Reader of a grammar file written by Grammar.drop_simu. The whole file is read by the
 *  constructor; a line that does not fit the format gives a ParseException naming the line.
 */
public class sim_gram {

    /**
     * Set only once every rule has parsed; the checks after the try block walk its rule_list.
     */
    Grammar g;
    String path;
    BufferedReader in;
    /**
     * Lines read so far, so error reports the number of the line just read, counting from 1.
     */
    int line;

    public sim_gram(String path) throws IOException, ParseException {
        this.path = path;
        in = new BufferedReader(new FileReader(path));
        try {
            // The file must open with "grammar : NAME" and then "rule number : N", and exactly N
            // rule blocks follow.
            String name = after("grammar : ", next());
            int n = number(after("rule number : ", next()));
            Vector rules = new Vector();
            for (int i = 0; i < n; i++) {
                String s = next();
                // Blank lines are skipped only before a rule header; a blank line anywhere else
                // fails its prefix check.
                while (s.length() == 0)
                    s = next();
                if (!s.endsWith(":"))
                    error("bad rule header");
                // The trailing colon is cut before "rule " is stripped, so "rule 3:" gives 3.
                int rn = number(after("rule ", s.substring(0, s.length() - 1)));
                Hyperarc lp = arc(rn, events(after("left part : ", next())));
                Hyperarc r = arc(rn, events(after("right part : ", next())));
                // The three edge sections come in this fixed order, each as a count line followed
                // by that many edge lines.
                Vector caus = edges("causalites ");
                Vector inh = edges("heritages ");
                Vector conf = edges("conflits ");
                int a = number(after("hyperarcs ", next()));
                Vector arcs = new Vector();
                for (int j = 0; j < a; j++) {
                    // A line "label 2 : 3 events" splits at " : " into identity 2 and "3 events",
                    // and then 3 event lines are read.
                    s = after("label ", next());
                    int k = s.indexOf(" : ");
                    if (k < 0)
                        error("bad hyperarc label");
                    arcs.addElement(arc(number(s.substring(0, k)), events(s.substring(k + 3))));
                }
                // Only the right part's event list goes into the Hypergraph, together with the
                // edge lists and the hyperarcs.
                rules.addElement(new Rule(rn, lp, new Hypergraph(r.evt_list, caus, conf, inh, arcs)));
            }
            g = new Grammar(name, rules.size(), 1, rules);
        } finally {
            // The reader is closed even when a ParseException or IOException leaves the try block.
            in.close();
        }
        // Grammar.find_rule exits the program on a missing rule, so every rule the simulation
        // may look up must be there.
        if (!g.exists_rule_number(1))
            throw new ParseException("no rule 1 in grammar file " + path + " (simulation aborted)");
        for (Enumeration e = g.rule_list.elements(); e.hasMoreElements();) {
            Rule r = (Rule) e.nextElement();
            for (Enumeration h = r.rp.hyperarc_list.elements(); h.hasMoreElements();) {
                int id = ((Hyperarc) h.nextElement()).identity;
                if (!g.exists_rule_number(id))
                    throw new ParseException("hyperarc of rule " + r.rn + " names no rule " + id
                            + " in grammar file " + path + " (simulation aborted)");
            }
        }
    }

    public Grammar getGrammar() {
        return g;
    }

    private void error(String what) throws ParseException {
        throw new ParseException(what + " in grammar file " + path + " at line " + line + " (simulation aborted)");
    }

    private String next() throws IOException, ParseException {
        String s = in.readLine();
        line++;
        if (s == null)
            error("unexpected end of file");
        if (s.endsWith("\r"))
            s = s.substring(0, s.length() - 1);
        return s;
    }

    private String after(String head, String s) throws ParseException {
        if (!s.startsWith(head))
            error("\"" + head.trim() + "\" expected");
        return s.substring(head.length());
    }

    private int number(String s) throws ParseException {
        try {
            // Spaces around a number are tolerated, so "rule  3" gives " 3", which parses as 3.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            error("bad number \"" + s + "\"");
            // Never reached, because error always throws; the return is only there so the method
            // compiles.
            return 0;
        }
    }

    /** K of "K events". */
    private int events(String s) throws ParseException {
        if (!s.endsWith(" events"))
            error("\"events\" expected");
        // The 7 is the length of " events", so "12 events" leaves "12".
        return number(s.substring(0, s.length() - 7));
    }

    /** A hyperarc of identity id holding the next k "number:type:name" lines. */
    private Hyperarc arc(int id, int k) throws IOException, ParseException {
        Hyperarc h = new Hyperarc(id, 0);
        for (int i = 0; i < k; i++) {
            // The limit of 3 keeps any colons inside the name, so "1:2:a:b" gives 1, 2 and "a:b".
            String[] f = next().split(":", 3);
            if (f.length < 3)
                error("bad event");
            h.add_vertex(new Vertex(number(f[0]), number(f[1]), f[2], ""));
        }
        return h;
    }

    /** The list of a line "head C" and the next C "org , goal" lines. */
    private Vector edges(String head) throws IOException, ParseException {
        int c = number(after(head, next()));
        Vector l = new Vector();
        for (int i = 0; i < c; i++) {
            String s = next();
            int k = s.indexOf(',');
            if (k < 0)
                error("bad edge");
            // The line splits at its first comma; "3 , 5" gives "3 " and " 5", and number trims
            // both.
            l.addElement(new Edge(number(s.substring(0, k)), number(s.substring(k + 1))));
        }
        return l;
    }
}
