import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class ColorPane extends JTextPane {
	/* Handles the coloring and indentation of the document within
	 * the edit pane of the editor
	 */
	
	sofatGUI1 sfg;
	StyledDocument doc;
	// To remember the caret position after marking the matched word
	int currentPos;
	
	int [] startComments;
	int [] endComments;
	
	String [] keylist;
	
	public ColorPane(sofatGUI1 sfg) {
		
		this.sfg = sfg;
		// Keys are matched as substrings, so "endmsc;" also matches "msc". Each begin/end pair
		// shares one indentation, so whichever key hits first gives the same result.
		keylist = new String[6];
		keylist[0] = new String ("mscdocument");
		keylist[1] = new String ("endmscdocument");
		keylist[2] = new String ("msc");
		keylist[3] = new String ("endmsc");
		keylist[4] = new String ("instance");
		keylist[5] = new String ("endinstance");
	}
	
	/* Sets the cursor position to the begining of the document
	 **/
	public void setToStartDocumentPosition(){
		
		setCaretPosition(getDocument().getStartPosition().getOffset());
		
	}
	
	/* Writes the content of the specified file to the editor window
	**/
	
	public void writeToPane(File file)
	{
		try
		{
			
			// Replace the styled document of the edit pane
			doc = new DefaultStyledDocument();
			setStyledDocument(doc);
			// Prepare a file reader
			FileReader fileReader = new FileReader(file);
			// Wrap around a buffered reader
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			
			String line;
			// Whether the line starts a keyword block
			boolean keyMatched = false;
			
			// Reads the line from buffered reader
			line = bufferedReader.readLine();
			
			// The loop ends at end of file, when readLine returns null.
			while (line != null){
				
				int lineLength = line.length();
				
				if (lineLength != -1){
					String formatedLine="";
					// Existing leading spaces are dropped so that reloading a saved file does not
					// add up indentation.
					line = line.trim();
					
					for (int i=0; i<keylist.length; i++){
						
						String key = keylist[i];
						
						if (addindentation(line,key ) == true){
							keyMatched = true;
							if (key.equals("mscdocument") ||
									key.equals("endmscdocument")){
								// Indentation: document lines 0 spaces, msc lines 5, instance
								// lines 10, any other line 12, e.g. "in1: out m1 to i2;" becomes
								// 12 spaces plus the text.
								formatedLine = line + sfg.theVar.platformLineSeparator;
								break;
							}else if (key.equals("msc") ||
									key.equals("endmsc")){
								formatedLine = "     " +line +
								sfg.theVar.platformLineSeparator;
								break;
							}else if (key.equals("instance") ||
									key.equals("endinstance")){
								formatedLine = "          " +line +
								sfg.theVar.platformLineSeparator;
								break;
							}
						}
					}
					if (keyMatched == false){
						formatedLine = "            " + line +
						sfg.theVar.platformLineSeparator;
					}
					// Reset so that the next line is tested afresh.
					keyMatched = false;
					doc.insertString(doc.getLength(), formatedLine ,null);
				
				}else{
					break;
				}
				
				line = bufferedReader.readLine();
				
			}
			bufferedReader.close();
		}catch( BadLocationException e ){
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator + "Error loading: "
					+ file.getName());
		}catch (FileNotFoundException fe){
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"File Not Found: "
					+ file.getName());
		}catch (IOException io){
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"IOException: "
					+ file.getName());
		}catch (Exception ex){
		}
	}
	
	public boolean addindentation(String line, String key){
		
		boolean matched=false;
		Pattern mscDocument = null;
		Pattern mscDocument1 = null;
		Pattern mscDocument2 = null;
		
		try {
			mscDocument = Pattern.compile(key);
			mscDocument1 = Pattern.compile(key+" ");
			mscDocument2 = Pattern.compile(key+";");
			Matcher matchMSCDocument1 = mscDocument1.matcher(line);
			Matcher matchMSCDocument2 = mscDocument2.matcher(line);
			// find(0) scans the whole line, so the key may appear anywhere, but only when followed
			// by a space or ';'. A trimmed line holding only "endmsc" does not match.
			if (matchMSCDocument1.find(0)){
				matched = true;
			}else if(matchMSCDocument2.find(0)){
				matched = true;
			}
		}catch (Exception e){
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator +
								" Cannot create a pattern matcher");
		}finally{
			
			// Returning from finally gives false if a pattern cannot be compiled.
			return matched;
			
		}
		
	}
	
	/*
	 * Writes the contents of the editor window to the specified file
	 **/
	public void writeFromPane(File file)
	{
		try{
			FileWriter fileWriter = new FileWriter(file);
			
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			
			//Ready to write documents contents to the file.
			doc = getStyledDocument();
			// The text is written as shown, including the indentation and separators added when it
			// was loaded.
			bufferedWriter.write(doc.getText(0, doc.getLength()));
			bufferedWriter.close();
			
		}catch (Exception e){
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+
					"Unable to reload");
			e.printStackTrace();
		}
		
	}
	
	/*
	 * The method returns a Matcher object for the specified
	 * matching string
	 **/
	public Matcher textOffset(String matchString){
		
		StyledDocument tmpDoc = this.getStyledDocument();
		Matcher matcher = null;
		
		try {
			String text = tmpDoc.getText(0, tmpDoc.getLength());
			Pattern pattern = Pattern.compile(matchString);
			matcher = pattern.matcher (text);
		}catch (Exception e){
			sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator +
					" Cannot create a pattern matcher");
		}finally{
		
			tmpDoc = null;
			return matcher;
		}
		
	}
	
	/**
	 * With color false, only the first match of the literal text (in any case unless searchCase)
	 * at or after initialOffset is selected. With color true, every occurrence followed by a space
	 * or ';' is turned blue.
	 */
	public void highlight(String matchString, int initialOffset, boolean color){
			
		int colorOffset = initialOffset;
		int nextOffset = initialOffset;
		String tmpMatchString = (sfg.theVar.searchCase ? "" : "(?i)") + Pattern.quote(matchString);
		Matcher matcher = textOffset(tmpMatchString);
		Matcher matcher1 = textOffset(matchString+" ");
		Matcher matcher2 = textOffset(matchString+";");
		
		int found = 0;
		
		if (color == false){
		
			while (true){
				if (matcher.find(initialOffset))
				{
					if (found == 0){
						markTheWord(matchString, matcher.start());
						found++;
						break;
					}
				}else{
					break;
				}
			}
		}else{
			
			while (matcher1.find(colorOffset)){
	
				int start = matcher1.start();
	
				append(Color.BLUE, matchString, start, matchString.length());
				// Continue past the recoloured word. append puts back a string of the same length,
				// so the offsets of the text held by the matcher stay valid.
				colorOffset = start + matchString.length();
			}
			
			while (matcher2.find(nextOffset)){
				
				int start = matcher2.start();

				append(Color.BLUE, matchString, start, matchString.length());
				nextOffset = start + matchString.length();
			}
		}
	}
	
	public String getText(){
		
		String text = "";
		StyledDocument tmpDoc = this.getStyledDocument();
		
		try
		{
			text=tmpDoc.getText(0,tmpDoc.getLength());
		}catch (Exception e){
			sfg.theVar.logArea.append("Problem in extracting hmsc document");
		}finally {
			return text;
		}
	}
	
	public void comments(){
		
		startComments = new int[100];
		endComments= new int [100];
		
		Matcher comments1 = textOffset("\\Q/*\\E");
		Matcher comments2 = textOffset("\\Q*/\\E");
		StyledDocument tmpDoc = this.getStyledDocument();
		int length = 0;
		int posStart = 0;
		
		// The next opening marker is searched from just after the last closing one, so markers
		// inside a comment are not paired again.
		while (comments1.find(length+1)){
			
			boolean tmpRead = false;
			int st = comments1.start();
			// Without a closing marker the search goes on after this opening one.
			length = st;
			if (posStart == startComments.length){
				startComments = Arrays.copyOf(startComments, 2*posStart);
				endComments = Arrays.copyOf(endComments, 2*posStart);
			}
			// Only the first closing marker after the opening one is taken
			while (comments2.find(st+1) && tmpRead == false){
				
				length = comments2.start();
				startComments[posStart] = st;
				endComments[posStart] = length+2;
				tmpRead=true;
			}
			posStart = posStart+1;
		}
		int commentStart;
		int commentEnd;
		for (int j=0; j<startComments.length; j++){
			if ( j <endComments.length){
				commentStart = startComments[j];
				commentEnd = endComments[j];
				try {
					String text = tmpDoc.getText(commentStart, commentEnd-commentStart);
					append(Color.RED, text, startComments[j], text.length());
					
				}catch (Exception e){
					sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator +
							"Problem in marking commented text: " + e.getMessage());
				}
			}
		}
	}
	
	public void markTheWord(String matchString, int charStartOffset){
		
		this.requestFocus();
		setSelectionStart(charStartOffset);
		setSelectionEnd(charStartOffset+matchString.length());
		setSelectionColor(Color.MAGENTA);
		select(charStartOffset, charStartOffset+matchString.length());
		
		// The caret now sits at the end of the selection; highlight callers can resume searching
		// from here through getCurrentOffset.
		currentPos = this.getCaretPosition();
		
	}
	
	public int getCurrentOffset(){
		
		return currentPos;
		
	}
     /**
      * Replaces the text at pos..pos+len with s in colour c. The clipboard is left as it is.
      */
     public void append(Color c, String s, int pos, int len) {
    	 
    	 AttributeSet aset = StyleContext.getDefaultStyleContext().
    	 addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);
     
    	 setSelectionStart(pos);
    	 setSelectionEnd(pos+len);
    	 select(pos, pos+len);
    	 getSelectedText();
    	 replaceSelection("");
    	 setCaretPosition(pos);
     
    	 // With an empty selection, setCharacterAttributes sets the input attributes, so the text
    	 // inserted next by replaceSelection takes colour c.
    	 setCharacterAttributes(aset, false);
    	 replaceSelection(s);
     }
}
