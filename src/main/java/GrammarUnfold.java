/*
 * Takes a copy of the right-hand side of grammar rule 1, unfolds it depth times against the
 * grammar, then either writes it as a dot file, renders it with the dot tool in the format chosen
 * in preferences and opens the image, or shows it in a window. The three-argument constructor must
 * run before unfold or display, since both read the static sfg it sets. Any exception during
 * unfolding or export is caught and reported in the log area.
 */
import java.awt.ScrollPane;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFrame;

// Unfolds the grammar to a given depth, then shows the result or exports it with dot.

public class GrammarUnfold{
	static Displayer d=null;
	static JFrame mainWindow;
	static ScrollPane scp;
	static sofatGUI1 sfg;
	String option;
	int i,depth;

	public GrammarUnfold(){

	}

    /**
     * sfg is static, so the last instance built decides which GUI every instance and display use.
     */
    public GrammarUnfold(sofatGUI1 pr, int depth, String option){
	sfg = pr;
	this.option=option;
	this.depth= depth;
    }
    public static void display(Hypergraph initial){
	d = new Displayer("",initial);
	scp=new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
	scp.add(d);
	String s;
	s=new String("State");
	mainWindow = new JFrame(s);
	mainWindow.setBounds(300,300, sfg.theVar.screenSize.width/2, sfg.theVar.screenSize.height/2);
	mainWindow.setLocation(300,300);
	mainWindow.setContentPane(scp);
	WindowAdapter war = new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    mainWindow.setVisible(false);    		}
        };
	mainWindow.addWindowListener(war);
	mainWindow.setVisible(true);
	// pack runs after setBounds, so the frame ends at the preferred size of its content rather
	// than half the screen.
	mainWindow.pack();
    }
    public void unfold(){
	String option_dot = sfg.theVar.preferenceDialog.getGraphicalOutputFormat();

	String file = "";
	try {


	    // find_rule exits the process when rule 1 is absent; copying its hypergraph keeps the
	    // stored rule unchanged while h is rewritten.
	    sfg.theVar.theGrammar.remove_useless_rules();
            Hypergraph h = sfg.theVar.theGrammar.find_rule(1).rp.copy();
	    for(i=0;i<depth;i++){

		// With depth 0 the loop is skipped and the copied rule is shown as it is.
		h.unfold(sfg.theVar.theGrammar);
		h.caus=Edge.coverage(h.caus);

	    }
	    // Any option other than exactly "dot" falls through to the window display.
	    if (option.compareTo("dot")==0) {
		// when we have the dot option save it as the input file with
		// the extension .dot

		final String original_text = sfg.theVar.resultDirectory.getPath()
		+ sfg.theVar.platformFileSeparator + sfg.theVar.primaryMSC +
	      "_GrammarUnfolding";
		String content_text = file + h.drop_dot();

	        sfg.theVar.grammarUnfoldingFile= new File(original_text +".dot");
		FileWriter fw = new FileWriter(sfg.theVar.grammarUnfoldingFile);
		BufferedWriter bw;
		bw = new BufferedWriter(fw);
		bw.write(content_text);
		bw.close();


	        // dot is awaited, so openURL finds the whole output file.
	        String[] command = {"dot", "-T" + option_dot, "-o", original_text + "." + option_dot, original_text + ".dot"};
		Runtime.getRuntime().exec(command).waitFor();
		sfg.theVar.logArea.append( sfg.theVar.platformLineSeparator
		   + " The file" + original_text + "." + option_dot + " is saved in the result directory "
		   + sfg.theVar.platformLineSeparator);

		BareBonesBrowserLaunch.openURL(original_text + "." + option_dot);

	    } // end if dot
	    else {
		display(h);
	    }
	}
	catch (Exception  e )
		    {sfg.theVar.logArea.append( sfg.theVar.platformLineSeparator
		+ "Problem in generating grammar unfoldings " + e.getMessage()
				     +sfg.theVar.platformLineSeparator);

		   }
	return;



    }
}
