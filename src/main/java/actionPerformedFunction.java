/*
 * Turns the menu and popup events of the MSC editor window into actions. Most handlers read and
 * update the shared sofatVariables object (as theVar or sfg.theVar), call into the sfg window and
 * its sfm model, and report to logArea. File handlers open, save and create documents and
 * projects, and keep fileSaved and the menu items in step, so that syntax analysis, property
 * analysis, grammar building, normalisation and simulation become enabled one after another.
 * Drawing handlers write a .dot file for an MSC, run the dot command into the Result directory and
 * show a gif preview. The model check splits the bMSCs of two documents into atoms, gives matching
 * atoms one name and searches the product of the two HMSCs; diagnosis parses observation files
 * into events and ordering edges before running DiagnosisTest.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

public class actionPerformedFunction {

  // Reference to sofatGUI
  // This class is responsible for reflecting action
  // events in the GUI in appropriate actions.
  sofatGUI1 sfg;
  // Reference to sofatVariables.
  // Has all details.
  sofatVariables theVar;

  /**
   * Replaced by an empty vector at the start of each model check.
   */
  Vector modelcheckstates;
  /**
   * Ids, stored as strings, of first-HMSC nodes that hmscproduct has visited. Together with
   * nodesconsideredmsc2 it ends the recursion. A pair is skipped once its first id is in this list
   * and its second id is in the other list, even if the two ids were recorded from different
   * pairs. modelcheckActionPerformed gives both lists fresh vectors before it calls hmscproduct.
   */
  Vector nodesconsideredmsc1;
  /**
   * Second-HMSC counterpart of nodesconsideredmsc1, filled in step with it.
   */
  Vector nodesconsideredmsc2;

  Hashtable evtmatch = new Hashtable();
  /**
   * Maps an activity label to the ids, as strings, of the events that must come before it.
   * parseevent fills it from "before" clauses, and observationFileParser reads it to add ordering
   * edges. diagnosisActionPerformed replaces it with an empty table before it parses its two
   * files, and the table is not cleared between them.
   */
  Hashtable beforelist=new Hashtable();

  
  /** Creates a new instance of actionPerformedFunction */
  public actionPerformedFunction(sofatVariables theVar, sofatGUI1 sfg) {
    // Both references are kept; most handlers reach the shared state through sfg.theVar and some
    // through theVar directly.
    this.theVar = theVar;
    this.sfg = sfg;
  }


   /**
    * Has the window highlight the keywords, then appends an empty string at the end of the
    * document in the editor's current foreground colour through the editor's own four-argument
    * append. highlightKeyWordActionPerformed and save end with the same append.
    */
   public void highlightKeywords(ActionEvent e){
        sfg.highlightKeywords();
    int l = sfg.theVar.editorArea.getDocument().getLength();
    sfg.theVar.editorArea.append(sfg.theVar.editorArea.getForeground(), "", l, 1);
    
  }
  
  /**
   * Pastes into the project directory. After a cut, the source node is deleted only once the paste
   * has succeeded, and fileCut is cleared so a second paste keeps its source.
   */
  public void pasteFileTreePopActionPerformed(ActionEvent e) {
    // The paste target comes from getFile on projectDirectory, not from the tree selection, so the
    // selected node does not choose where the file lands.
    sfg.theVar.theFileHeirarchy.FilePaste(sfg.theVar.theFileHeirarchy.getFile(sfg.theVar.projectDirectory));
      if(sfg.theVar.fileCut && sfg.theVar.filePaste){
        sfg.theVar.theFileHeirarchy.deleteNode();
        sfg.theVar.fileCut = false;
      }
  sfg.setTreeHeirarchy (sfg.theVar.projectDirectory.getPath());
  }
  
  
  /**
   * Copies the file selected in the project tree; the selected tree component must be a File,
   * because it is cast straight to one.
   */
  public void copyFileTreePopActionPerformed(ActionEvent e){
     File source = (File)sfg.theVar.myProjectTree.getLastSelectedPathComponent();
    
     sfg.theVar.theFileHeirarchy.FileCopy(source);
     // Clearing fileCut here means a paste after this copy keeps its source, even when an earlier
     // cut was pending.
     sfg.theVar.fileCut = false;

     sfg.setTreeHeirarchy (sfg.theVar.projectDirectory.getPath());
 }

  public void openOutsideSofatActionPerformed(ActionEvent e){
    File f = (File)sfg.theVar.myProjectTree.getLastSelectedPathComponent();
    // The selected file's path, not a URL, is handed to openURL, which decides how to open it.
    BareBonesBrowserLaunch.openURL(f.getPath());
  }
  
  public void deleteFileTreePopActionPerformed(ActionEvent e){
   ((File)sfg.theVar.myProjectTree.getLastSelectedPathComponent()).delete();
   sfg.setTreeHeirarchy (sfg.theVar.projectDirectory.getPath());
  }
  
  public void cutFileTreePopActionPerformed(ActionEvent e){
    File source = (File)sfg.theVar.myProjectTree.getLastSelectedPathComponent();
    // The file is only marked as cut here; pasteFileTreePopActionPerformed removes the source
    // after its paste succeeds.
    sfg.theVar.theFileHeirarchy.FileCut(source);
    sfg.setTreeHeirarchy (sfg.theVar.projectDirectory.getPath());
  }
  
  public void importActionPerformed(ActionEvent e){
     sfg.theVar.theFileHeirarchy.FileImport();
     sfg.setTreeHeirarchy (sfg.theVar.projectDirectory.getPath());
  }
  
  /**
   * Splits the bMSC selected in the MSC tree and writes a document in which that bMSC's body is
   * replaced by sfg.theVar.splitContent, read after ch_msc.split(sfg) returns. The dialog's option
   * picks the output: "3" rewrites the open file itself and reloads it, "2" copies the whole text
   * to a chosen file with references renamed, and "1" writes only the new body framed as a
   * document.
   */
  public void splitMSCActionPerformed(ActionEvent e){
      
      boolean isSubMscFile = false;
      // Given fresh tables before split runs; modelcheckActionPerformed reads these same two
      // collections after its own split calls.
      sfg.theVar.spiltmscs = new Hashtable();
      sfg.theVar.splimscskeys  = new Vector();
      sfg.theVar.splitOptionFrame = new JFrame();
      sfg.theVar.splitOptionFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);  
      CustomDialog splitDialog = new CustomDialog(sfg,sfg.theVar.splitOptionFrame,true);
      
      splitDialog.launchDialog("Split");
      // All the work below happens only when the dialog is confirmed; otherwise the cancel is just
      // logged.
      if (splitDialog.getAnswer()) {
      // A node must be selected in the MSC tree, and its label has to equal a bMSC name for
      // anything to be written.
      String str = ((DefaultMutableTreeNode)theVar.mscTree.getLastSelectedPathComponent()).toString();
      // Every bMSC whose name equals the label is handled. With duplicate names, each later one
      // deletes and rewrites the same split file.
      for (Enumeration e1 = sfg.sfm.hd.mlist.elements();e1.hasMoreElements();){
     	bmsc ch_msc = (bmsc) e1.nextElement();
     	if (ch_msc.name.equals(str)){
          ch_msc.split(sfg);
          try{
              // Option "3" takes the path of the open file itself, so that file is deleted and
              // written again from the editor text. Options "1" and "2" take the path entered in
              // the dialog.
              if( splitDialog.getSplitOptionVal().equals ("3"))
              {   
                  sfg.theVar.splitFile = new File(sfg.theVar.writeFile.getPath());
                  isSubMscFile = true;
              } else if( splitDialog.getSplitOptionVal().equals ("2") || splitDialog.getSplitOptionVal().equals ("1"))
                  sfg.theVar.splitFile = new File(splitDialog.getSplitFilePath());  
              // An existing target is removed and recreated, so the writer starts from a new,
              // empty file.
              if (sfg.theVar.splitFile.exists()){
                   sfg.theVar.splitFile.delete();
              }             
               sfg.theVar.splitFile.createNewFile();
               FileReader in = new FileReader(sfg.theVar.writeFile);
               BufferedReader br = new BufferedReader(in);
               FileWriter out = new FileWriter(sfg.theVar.splitFile);
               BufferedWriter bw = new BufferedWriter(out);
               // The statements come from the editor text, not from the reader opened on
               // writeFile, so unsaved edits are included in the split file.
               String wFile = sfg.theVar.editorArea.getText();
               int inMsc = 0;
               // Tokens are statements cut at ';'. Each keeps the line break after the previous
               // ';', and the ';' has to be written back, except after the text past the last ';'.
               StringTokenizer st1 = new StringTokenizer(wFile,";");
               // The bMSC's header is the statement whose last line is "msc <name>".
               String header = "(?s)(.*\\n)?\\s*msc\\s+" + ch_msc.name + "\\s*";
                
               // For a bMSC named A, option "1" writes "mscdocument A_document ;" first and
               // "endmscdocument;" last, with only the new body in between.
               if( splitDialog.getSplitOptionVal().equals ("1"))
                   bw.write("mscdocument " + ch_msc.name + "_" + "document ;" + sfg.theVar.platformLineSeparator);
               while (st1.hasMoreTokens()){
                   String lineStr = st1.nextToken();
                   if(inMsc == 0)
                   {
                       // Only the header and the statements with ':' that hold the name as a
                       // whole word are changed; every other statement is copied.
                       if(lineStr.matches(header) || lineStr.indexOf(":") > 0 && lineStr.matches("(?s).*\\b" + ch_msc.name + "\\b.*"))
                       {
                           if (lineStr.matches(header))
                           {
                               // inMsc is set while the body is replaced and reset at its endmsc,
                               // so the later tokens are written again.
                               inMsc = 1;
                               bw.write (sfg.theVar.platformLineSeparator);
                               bw.write(sfg.theVar.splitContent);                                
                               
                               // Skip the original body up to its endmsc
                               while (st1.hasMoreTokens())
                               {
                                   lineStr = st1.nextToken();
                                   // Tokens after the first begin with the line break left after
                                   // the previous ';', so a normal "endmsc" lies past index 0. If
                                   // no later statement contains "endmsc", the rest of the text is
                                   // consumed and never written.
                                   if(lineStr.indexOf("endmsc") > 0)
                                   {
                                       break;
                                   }
                               }
                               inMsc = 0;
                           }
                           else if (lineStr.indexOf(":") > 0)
                           {
                               // With option "1" these renamed statements are dropped, like every
                               // statement outside the replaced body.
                               if( !splitDialog.getSplitOptionVal().equals ("1"))
                               { 
                                 // Statements that mention the name with ':' are copied with its
                                 // first whole-word occurrence renamed to "Split_" plus the name.
                                 lineStr = lineStr.replaceFirst("\\b" + ch_msc.name + "\\b",  "Split_" + ch_msc.name);
                                 bw.write(lineStr + ";");
                               }
                           }
                       }
                       else
                       {
                           if( !splitDialog.getSplitOptionVal().equals ("1"))
                             bw.write(lineStr + (st1.hasMoreTokens() ? ";" : ""));   
                       }
                   }
               }
               if( splitDialog.getSplitOptionVal().equals ("1"))
                   bw.write("endmscdocument;");
               // Closing the buffered writer flushes the output; the reader is closed after it.
               bw.close();                    
               br.close();

               // Only option "3" loads the rewritten file back through fileLoad; the other options
               // leave the editor as it was.
               if (isSubMscFile)
                    sfg.theVar.theFileHeirarchy.fileLoad(sfg.theVar.splitFile);
               sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());


               sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator + " File "+"" +sfg.theVar.splitFile.getPath()+"has been saved "+sfg.theVar.platformLineSeparator);

          }
          catch (Exception ee){
               // The catch sits inside the loop, so an error for one bMSC is logged and the loop
               // goes on with any later bMSC of the same name.
               sfg.theVar.logArea.append(" The problem in splitting the file is "+ee.getMessage()+sfg.theVar.platformLineSeparator);

          }
         
     	}
      }
     }
      else {
          sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Action cancelled by user"+ sfg.theVar.platformLineSeparator);
      }

   }
    
  
  
   public void subMSCFileActionPerformed(ActionEvent e){
       
       String str = null;
       DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)theVar.mscTree.getLastSelectedPathComponent();
       // The root node stands for the open file itself, so only a message is shown for it; any
       // other node is written out as its own document.
       if (selectedNode.isRoot()){
           JFrame d1 = new JFrame();
           d1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
           sfg.theVar.flashMessage.showMessageDialog(d1, " The msc file already exists and is currently open ");        
       }
       else{

          createSubMSCFile(selectedNode);

       }
        
   }
  
  
 /**
  * Unfolds the first HMSC (hlist element 0) to the depth typed in the dialog and writes it as
  * Unfolding_<name>_<depth>.dot in the Result directory. It is then rendered in the preferred
  * format and as a gif for the preview. Example: HMSC H at depth 3 gives Unfolding_H_3.dot,
  * Unfolding_H_3.<format> and Unfolding_H_3.gif.
  */
 public void unfoldingActionPerformed(ActionEvent e){
       String imagePath = sfg.theVar.preferenceDialog.getGraphicalOutputFormat();
       
       sfg.theVar.unfoldingFrame = new JFrame();
       String finalMessage = "";
        
       CustomDialog modeldialog = new CustomDialog(sfg,sfg.theVar.unfoldingFrame,true);
       modeldialog.launchDialog("MSC Unfolding");
       if (modeldialog.getAnswer()) {
           hmsc h = (hmsc)(sfg.sfm.hd.hlist.elementAt(0));
           // The depth must be a decimal integer: Integer.parseInt throws NumberFormatException
           // otherwise, and the IOException catch below does not take it.
           String depth = modeldialog.getUnfoldingDepth();
           // sfg.mf is reset before each unfolding, and its getNewMsc result is read only after
           // mscUnfolding returns.
           sfg.mf.reset();
           sfg.mf.mscUnfolding((hmsc)(sfg.sfm.hd.hlist.elementAt(0)),Integer.parseInt(depth));
           String mscname = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+"Unfolding_" + h.name+"_" +Integer.parseInt(depth);
           String nfileName = mscname+".dot";
          sfg.mf.getNewMsc().drop_dot(nfileName);
           String pfileName = mscname+".gif";
           System.out.println("Unfolding file:"+mscname);
          try {
              Runtime run = Runtime.getRuntime();
              // The command is a single string, so Runtime.exec splits it at whitespace; a path
              // containing spaces becomes several arguments.
              String exec = "dot -T"+imagePath+" "+mscname+".dot"+" -o "+mscname+"."+imagePath;
              Process p1 = run.exec(exec);
              String exec1 = "dot -Tgif "+mscname+".dot"+" -o "+pfileName;
              Process p = run.exec(exec1);
              // Only the gif process is waited for, since the preview needs that file; the
              // preferred-format process p1 may still be running when the dialog appears.
              try{
                p.waitFor();                   
              }
              catch (InterruptedException iev){
               }      
             sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+mscname+"."+imagePath+ " is saved in the Result directory"+sfg.theVar.platformLineSeparator);

             sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());

               JFrame f1 = new JFrame();
               ImageIcon ii = new ImageIcon(pfileName);
               Object[] options = {"Close"};
               JOptionPane.showOptionDialog(f1, "", "SOFAT :Graphical Output",
               JOptionPane.YES_NO_OPTION,
               JOptionPane.INFORMATION_MESSAGE,ii, options, options[0]);

          }
          catch (IOException e1){
                 // An I/O failure goes to standard output rather than to the log area.
                 System.out.println(" Problem in creating msc unfolding file "+e1.getMessage());
          }
       } else {
           sfg.theVar.logArea.append(" Unfolding MSC action cancelled by user "+sfg.theVar.platformLineSeparator);
       }
       
   }
  
    
  public void displayGrammarActionPerformed(ActionEvent e){
    try{
      // remove_useless_rules runs before drop_display on the same grammar object; an exception
      // from either one is logged and the display is skipped.
      sfg.theVar.theGrammar.remove_useless_rules();
      sfg.theVar.theGrammar.drop_display();
    }
    catch (Exception ev){
         sfg.theVar.logArea.append(" The grammar can't be displayed because "+ev.getMessage()+sfg.theVar.platformLineSeparator);
    }

  }
  
    /**
     * Writes a new document around the selected bMSC to a chosen file, replacing what it held:
     * only the trailer writer appends. The header writer is closed before searchMSC runs,
     * so the header comes first, and the trailer is written after it returns. Example: node "A"
     * gives the header "mscdocument A_document;".
     */
    public void createSubMSCFile(DefaultMutableTreeNode selectedNode){

        // fileSelector is started in the directory of the open file, and its choice becomes
        // currentSubMSCFile, which the writes below target.
        theVar.currentSubMSCFile  = sfg.fileSelector(theVar.writeFile.getParent());
      try{
              FileWriter out = new FileWriter(theVar.currentSubMSCFile);
              PrintWriter ww = new PrintWriter(out);
              ww.println("mscdocument "+selectedNode.toString().trim() +"_document;");
              ww.close();           
              FileWriter out1 = new FileWriter(theVar.currentSubMSCFile,true);
              PrintWriter ww1 = new PrintWriter(out1);
              // searchMSC gets the node label untrimmed, while the header line above used the
              // trimmed label.
              sfg.searchMSC(theVar.currentSubMSCFile,selectedNode.toString(),new Vector());
              ww1.println("endmscdocument;");
              ww1.close();    
              sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" The file"+theVar.currentSubMSCFile.getPath()+" has been saved"+sfg.theVar.platformLineSeparator);
     	}
     	catch (Exception ex){
                // A failure is logged as an incomplete file; the tree refresh after the try runs
                // either way.
                sfg.theVar.logArea.append(" Trouble in creating submsc file is: incomplete file - "+ex.getMessage());
     	}
       sfg.setTreeHeirarchy (theVar.writeFile.getParent());
        
    }
  /**
   * Returns true when tmp begins with name. It grows a prefix of tmp one character at a time,
   * compares it before each extension, and compares it once more at the end. Example: for tmp
   * "abc" and name "ab", the prefixes "", "a" and "ab" are compared, and "ab" matches at the third
   * step. An empty name matches at the first comparison.
   */
  public boolean containsString (String tmp, String name){
    String buildString = "";
    System.out.println(""+name);
     for (int l = 0;
         l < tmp.length();
         l++){
            char k = tmp.charAt(l);   
            System.out.println(" The char "+k+" "+buildString +" "+tmp.length());
            if (buildString.equals(name)) return true;
            else  buildString = buildString+k;
     }
      System.out.println("The buildString"+buildString);
      if (buildString.equals(name))
          return true;
      else 
          return false;
    }
  public void currentGraphicalProcessFileActionPerformed(ActionEvent e){
        // generateGraphicalViewOfMSCActionPerformed sets both the path and this item's enablement,
        // and syntactic analysis disables the item again, so a stale path is not opened after a
        // new analysis.
        if (sfg.theVar.currentGraphicalProcessFile.isEnabled()) {
           BareBonesBrowserLaunch.openURL(sfg.theVar.currentGraphicalViewGenratedFile);
        }
    }
  public void otherGraphicalFileActionPerformed(ActionEvent event){
      JFileChooser fc = new JFileChooser(sfg.theVar.projectDirectory);
      fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int returnVal = fc.showOpenDialog(sfg);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        // The choice is kept in otherGraphicalViewFiles before its path is opened; a cancel only
        // logs.
        sfg.theVar.otherGraphicalViewFiles = fc.getSelectedFile();           
        BareBonesBrowserLaunch.openURL(sfg.theVar.otherGraphicalViewFiles.getPath());
      }        
      else
      {
          sfg.theVar.logArea.append(" The action is cancelled ");
      }
      
    } 
    
    /**
     * Offers to save unsaved work before opening a project. Yes saves and goes on; while save is
     * disabled (a never-saved document) it runs saveAs and goes on only if that saved. No goes on
     * without saving. Cancel or closing the question dialog does nothing.
     */
    public void openProjectActionPerformed(ActionEvent event){
        boolean openProjectFlag = false;
      if (!sfg.theVar.fileSaved){
          JOptionPane  m = new JOptionPane();
          Object[] yesNoCancel = {"Yes","No","Cancel"};
          int rc = m.showOptionDialog(sfg,"Save Current File First","",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,yesNoCancel,yesNoCancel[0]);
          // save is disabled for a document that has no file yet; that is what sends the Yes
          // answer to saveAs in the other branch.
          if (sfg.theVar.save.isEnabled()){
            if (rc == JOptionPane.YES_OPTION){
                // The editor text is written here, and save() below writes and reparses it again,
                // refreshing the tree and the MSC view.
                theVar.editorArea.writeFromPane(sfg.theVar.writeFile);
                openProjectFlag = true;
                save();
            }
            else
                if (rc == JOptionPane.NO_OPTION)
                    openProjectFlag = true;
                else if (rc == JOptionPane.CANCEL_OPTION)
                       openProjectFlag = false;

          }
          else{
              if (rc == JOptionPane.YES_OPTION)
                  saveAs();
              openProjectFlag = rc == JOptionPane.NO_OPTION || sfg.theVar.fileSaved;
          }
      }
      else{
          
        // When the document was already saved, the project is opened here and the flag stays
        // false, so openProject is not called a second time below.
        openProject();
      }    
      
      if (openProjectFlag) openProject();
        
        
    }
    
    public void openProject(){
     JFileChooser fc = new JFileChooser(sfg.theVar.projectDirectory);
      // Directories can be chosen, because a project is a folder.
      fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      int returnVal = fc.showOpenDialog(sfg);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile();      
        // The test is on the chosen entry's parent, not on the entry itself, so picking a file
        // inside a directory also passes, and that file then becomes projectDirectory.
        if(file.getParentFile().isDirectory() ){     
        System.out.println(" Project directory:"+file);
        sfg.theVar.projectDirectory = file;
        // The MSC tree, the editor text and the current files are cleared, because the new project
        // starts with no open document.
        sfg.setMSCTree("Empty",new Vector(),new Vector());
        sfg.theVar.editorArea.setEditable(true);
        sfg.theVar.editorArea.setText("");
        sfg.theVar.writeFile = null;
        sfg.theVar.logArea.setEditable(true);
        sfg.theVar.currentSubMSCFile = null;
        sfg.theVar.openFile.setEnabled(true);
        sfg.theVar.nFile.setEnabled(true);
        sfg.theVar.logArea.getFont();

        // The drawing, unfolding and report handlers write into resultDirectory, so a Result
        // folder is created under the project when it is missing.
        File resultDir = new File(sfg.theVar.projectDirectory.getPath() +sfg.theVar.platformFileSeparator+"Result");
        if (resultDir.exists() && resultDir.isDirectory())
            sfg.theVar.resultDirectory = resultDir;
        else{
            // The log switches to the warning font and keeps it until
            // syntacticAnalysisActionPerformed sets normalFont again.
            sfg.theVar.logArea.setFont(sfg.theVar.warning);
            sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Result directory missing creating one"+sfg.theVar.platformLineSeparator);
            resultDir.mkdir();
            sfg.theVar.resultDirectory = resultDir;
        }
        
         // tempFolderPath is set whether or not the folder existed; mkdir creates it when it is
         // missing or is not a directory.
         sfg.theVar.tempFolderPath = new File(sfg.theVar.projectDirectory.getPath() + sfg.theVar.platformFileSeparator+ "Temp");
        if (!sfg.theVar.tempFolderPath.exists() ||!sfg.theVar.tempFolderPath.isDirectory() ){
             sfg.theVar.logArea.setFont(sfg.theVar.warning);
            sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Temp directory missing creating one"+sfg.theVar.platformLineSeparator);
             sfg.theVar.tempFolderPath.mkdir();
        }
        sfg.setTreeHeirarchy(file.getPath());
        // No document is open yet, so the features are disabled, the state counts as saved and the
        // highlight and syntax items are turned off.
        sfg.disableFeatures();
        sfg.theVar.fileSaved = true;
        sfg.theVar.highlightKeyWord.setEnabled(false);
        sfg.theVar.syntacticAnalysis.setEnabled(false);
   
      }
      else{
          JOptionPane  m = new JOptionPane();
          m.showMessageDialog(sfg,"The file is not a directory or not a MSC project");
      }   
      }
      else
      {
          sfg.theVar.logArea.append(" The action is cancelled "+sfg.theVar.platformLineSeparator);
      }
     
    }
    
   public void normalizeActionPerformed(ActionEvent e){
      // Assumes an open file: writeFile.getParent is read right after normalisation.
      sfg.sfm.Normalize();

      sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());

	  // These four actions depend on the normalised model and are switched on here.
	  sfg.theVar.simulate.setEnabled (true);
	  sfg.theVar.displayGrammar.setEnabled (true);
	  sfg.theVar.grammarUnfolding.setEnabled(true);
	  sfg.theVar.exploration.setEnabled(true);
	
    }

    public void simulateActionPerformed(ActionEvent e){
            try {
                // simulationEvents and sfm.fifo get fresh tables before Simulate, so a run does
                // not see the contents left by the previous one.
                sfg.theVar.simulationEvents = new Vector();
                sfg.sfm.fifo = new java.util.Hashtable();
                sfg.sfm.Simulate ();

                sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());
               
            }
            catch (ParseException ev)
            {
            	sfg.theVar.logArea.append(" The problem in simulating is "+ev.getMessage()+sfg.theVar.platformLineSeparator);
            }
    }
  
  
  public void buildGrammarActionPerformed(ActionEvent e) {
        sfg.sfm.BuildGrammar();
       	// Building the grammar is what enables normalisation, the next step of the analysis chain.
       	sfg.theVar.normalize.setEnabled (true);


        sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());

  }

    public void explorationActionPerformed(ActionEvent e){
        JFrame gramUnFrameDialog = new JFrame();
        CustomDialog grUnFoldDialog = new CustomDialog(sfg,gramUnFrameDialog,true);
        grUnFoldDialog.launchDialog("State Exploration Format Option");
        if (grUnFoldDialog.getAnswer ())
        {
        	// The depth from the dialog must parse as an int; StateExploration gets it together
        	// with the chosen format, and explore runs at once.
        	new StateExploration (sfg,Integer.parseInt(grUnFoldDialog.getUnfoldingDepth()),grUnFoldDialog.getFormat()).explore();

                sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());


        }
        else
        {

                sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Action cancelled by user"+sfg.theVar.platformLineSeparator);

        }
    }
    
  
  public void grammarUnfoldingActionPerformed (ActionEvent e){
        JFrame gramUnFrameDialog = new JFrame();
        CustomDialog grUnFoldDialog = new CustomDialog(sfg,gramUnFrameDialog,true);
        grUnFoldDialog.launchDialog("Grammar Unfolding");
        if (grUnFoldDialog.getAnswer()) {
        	// Same flow as exploration, with GrammarUnfold.unfold in place of
        	// StateExploration.explore.
        	new GrammarUnfold(sfg,Integer.parseInt(grUnFoldDialog.getUnfoldingDepth()),grUnFoldDialog.getFormat()).unfold();

                sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());


        } else {

                sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Action cancelled by user"+sfg.theVar.platformLineSeparator);

            }
  }
  
  /**
   * The report item is enabled by propertyAnalysisActionPerformed, which runs PropertyAnalysis
   * first; this handler reads that analysis output from sfm.propertyAnalysis.
   */
  public void reportGenerationActionPerformed(ActionEvent e){
     // Named after the first HMSC in hlist: HMSC Main gives Report_Main.txt in the Result
     // directory, and any earlier report of that name is overwritten.
     sfg.theVar.reportFile = new File(sfg.theVar.resultDirectory+sfg.theVar.platformFileSeparator+"Report_"+((hmsc)(sfg.sfm.hd.hlist.elementAt(0))).name+".txt");
     try{
      FileWriter out = new FileWriter(sfg.theVar.reportFile);
      PrintWriter ww = new PrintWriter(out);
      // The report begins with the current editor text, followed by a "Properties:" heading, a
      // blank line and every line of the property file in order.
      ww.println(sfg.theVar.editorArea.getText());
   	  FileReader in = new FileReader(sfg.sfm.propertyAnalysis);
      BufferedReader br = new BufferedReader(in);

      String lineIn = br.readLine();
      // viewall also writes the MSC diagrams under the base name Report_MSC_Diagrams in the Result
      // directory, before the property lines are copied.
      sfg.sfm.hd.viewall(sfg.theVar.resultDirectory.getPath()+  sfg.theVar.platformFileSeparator+"Report_MSC_Diagrams");
      ww.println("Properties:");
      ww.println();           
      while(lineIn != null){
      	 System.out.println("hello3");  
      	 ww.println(lineIn);         
      	 lineIn = br.readLine();
      }
      br.close();
      // Closing the PrintWriter flushes the report to disk; the tree refresh after it shows the
      // new file.
      ww.close();

      sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());

      sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+sfg.theVar.platformLineSeparator+"The Report File has been saved in the Result directory");
    }
    catch (Exception ev){
      sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+sfg.theVar.platformLineSeparator+"Trouble in writing the report:"+ev.getMessage()+sfg.theVar.platformLineSeparator);

    }
  }
  
  
  public void propertyAnalysisActionPerformed(ActionEvent e){
      // An earlier Property Analysis node is removed only when both flags say a previous run
      // exists, so the node is not left twice in the result tree.
      if (sfg.theVar.propertyAnalysisDone && sfg.theVar.syntaxAnalysisDone)
      {
          sfg.theVar.resultTreeModel.removeNodeFromParent(sfg.theVar.propertyNode);
      }
      sfg.theVar.numberOfChildNodes = 0;
      sfg.theVar.propertyNode = new DefaultMutableTreeNode("Property Analysis");
      // Inserted at index 1, after the Syntax Analysis node that syntacticAnalysisActionPerformed
      // keeps at index 0.
      sfg.theVar.resultTreeModel.insertNodeInto(sfg.theVar.propertyNode,sfg.theVar.resultNode,1);
      sfg.sfm.PropertyAnalysis();
      // Property analysis enables the next steps: unfolding, report, grammar building and model
      // checking.
      sfg.theVar.unfolding.setEnabled(true);
      sfg.theVar.report.setEnabled(true);
      sfg.theVar.buildGrammar.setEnabled(true);
      sfg.theVar.modelcheck.setEnabled(true);
      sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Double click on Ouput Node in the Result window to see Property Analysis Result"+sfg.theVar.platformLineSeparator);

  }  
  
  public void syntacticAnalysisActionPerformed(ActionEvent e) {
        //
        // Initially when no request has been made only the syntaxAnalysis node is visible
        // Whenever, the propertyAnalysis node is requested it comes into existance. At that
        // time when the request is made, the syntaxAnalysis node moves to the first child node. But
        // renewed request of syntaxAnalysis does not cause the property analysis node to disappear. In
        // order to do that it is necessary to delete the property analysis node in the jtree. The removal
        // of property node happens when syntax analysis is requested once again.
        sfg.theVar.logArea.setFont(sfg.theVar.normalFont);
        // A repeated run removes the old syntax node and the property node, when there is one, and
        // disables property analysis until this run enables it again.
        if (sfg.theVar.syntaxAnalysisDone == true){
            sfg.theVar.resultTreeModel.removeNodeFromParent(sfg.theVar.syntacticalNode);
            if (sfg.theVar.enablePropertyAnalysis && sfg.theVar.propertyAnalysisDone){
                 sfg.theVar.resultTreeModel.removeNodeFromParent(sfg.theVar.propertyNode);
            }
            sfg.theVar.numberOfChildNodes = 0;
            sfg.theVar.propertyAnalysis.setEnabled(false);
            sfg.theVar.propertyAnalysisDone = false;
            sfg.theVar.numberOfChildNodes = 0;

        }
        sfg.theVar.syntacticalNode = new DefaultMutableTreeNode("Syntax Analysis");
        // Index 0 keeps the syntax node first, ahead of the property node at index 1.
        sfg.theVar.resultTreeModel.insertNodeInto(sfg.theVar.syntacticalNode,theVar.resultNode,0);
        sfg.sfm.SyntaxAnalysis(sfg.theVar.writeFile);
        // enablePropertyAnalysis is read right after SyntaxAnalysis returns and chooses the path.
        // On success the MSC tree is rebuilt from hd.hlist and hd.mlist and the viewing and
        // splitting items are enabled; otherwise the log only points to the error.
        if (sfg.theVar.enablePropertyAnalysis) {
            sfg.setMSCTree (sfg.theVar.writeFile.getName(), sfg.sfm.hd.hlist,sfg.sfm.hd.mlist);
            sfg.theVar.basicMSC.setEnabled (true);
            sfg.theVar.highLevelMSC.setEnabled (true);
            sfg.theVar.all.setEnabled (true);

            sfg.theVar.propertyAnalysis.setEnabled(true);
            sfg.theVar.splitMSC.setEnabled(true);
            sfg.theVar.subMSCFile.setEnabled(true);
            sfg.theVar.generateGraphicalView.setEnabled (true);
            sfg.theVar.viewGraphicalOutput.setEnabled (true);
            // There is no view for this analysis yet; generateGraphicalViewOfMSCActionPerformed
            // enables this item once it has produced one.
            sfg.theVar.currentGraphicalProcessFile.setEnabled(false);
            sfg.theVar.otherGraphicalFile.setEnabled (true);

            sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Double click on the Ouput Node in the Result window to see Syntax Analysis Result"+sfg.theVar.platformLineSeparator);
        } else {
            sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Double click on the Output Node in the Result window to see the error"+sfg.theVar.platformLineSeparator);

        }
    }    
    
    public void allMSCActionPerformed(ActionEvent e){
        // viewall gets the base path Result/graphView, and the log names graphView.ps as the
        // output file.
        String allfilename =  sfg.theVar.resultDirectory.getPath()+sfg.theVar.platformFileSeparator+"graphView";
        sfg.sfm.hd.viewall(allfilename);

        sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());


        sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+sfg.theVar.platformLineSeparator+"The Graphical ouput file: "+allfilename+".ps"+" is saved in the Result directory");

    }    

    /**
     * Lets the user pick an HMSC in a modal dialog and, on OK, draws it with dot in the preferred
     * format and as a gif preview in the Result directory. Both the gif and the .dot are deleted
     * after the preview, so only the preferred-format file stays. Example: HMSC H with random
     * suffix 42 gives H42.dot, H42.<format> and H_display42.gif.
     */
    public void higherLevelMSCActionPerformed(ActionEvent e){
    Object[] possibilities = {"OK","Cancel"};

    hmsc s = new hmsc ("");
    String imagePath = sfg.theVar.preferenceDialog.getGraphicalOutputFormat();


    String[] mList = new String[sfg.sfm.hd.hlist.size()];

    // Names are taken in hlist order, so the combo box lists the HMSCs as the document holds them.
    for (int i = 0;i < sfg.sfm.hd.hlist.size();i++){
     s = (hmsc)(sfg.sfm.hd.hlist.elementAt(i));
	 mList[i] = new String(s.name);
    }
    final JComboBox  comboBox    =     new JComboBox(mList);
     // Needs at least one HMSC: selecting index 0 of an empty combo box throws
     // IllegalArgumentException.
     comboBox.setSelectedIndex (0);
     // The pane's options are the strings "OK" and "Cancel", so after a click its value is one of
     // them; the listener compares the value against "OK".
     final JOptionPane optionPane = new JOptionPane(comboBox,JOptionPane.QUESTION_MESSAGE,JOptionPane.OK_OPTION,null,possibilities,possibilities[0]);
     final JDialog dialog = new JDialog(sfg,"Select a HMSC",true);
     dialog.setLocationRelativeTo(sfg);
     dialog.setContentPane(optionPane);
     dialog.setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
     dialog.addWindowListener( new WindowAdapter() {

         public void windowClosing(WindowEvent we) {
             // closing is left to the option pane buttons
         }
     });
     optionPane.addPropertyChangeListener(new PropertyChangeListener() {

         public void propertyChange(PropertyChangeEvent e) {
             String prop = e.getPropertyName();

             // Only value changes of this pane while the dialog is shown are handled; the reset
             // below fires another change, which the UNINITIALIZED_VALUE test drops.
             if (dialog.isVisible()
             && (e.getSource() == optionPane)
             && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
             prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                 Object value = optionPane.getValue();

                 if (value == JOptionPane.UNINITIALIZED_VALUE) {
                     //ignore reset
                     return;
                 }

                 // Reset the JOptionPane's value.
                 // If you don't do this, then if the user
                 // presses the same button next time, no
                 // property change event will be fired.
                 optionPane.setValue(
                 JOptionPane.UNINITIALIZED_VALUE);

                 if ("OK".equals(value)) {
                     String s = (String)comboBox.getSelectedItem();
                    if ((s != null) && (s.length() > 0)) {
                        System.out.println(s);
                        // The chosen name comes from hlist, so find_a_hmsc is expected to return a
                        // matching HMSC.
                        hmsc s1 = sfg.sfm.hd.find_a_hmsc(s);
                        System.out.println("bMSC"+s1.name+" found");
                        try {
                        Random rnum = new Random();
                        // A suffix from 0 to 999 keeps successive drawings of the same HMSC from
                        // sharing file names, though the same suffix can come up again.
                        int ig = rnum.nextInt(1000);
                        String dfileName1 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+s1.name+ig+"." + imagePath;
                        String dfileName = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+ s1.name+ig+".dot";
                        String dfileName2 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+ s1.name+"_"+"display"+ig+ "." + "gif";
                        
                        // Earlier files with the same names are removed before the new .dot is
                        // written and rendered.
                        File lastfile = new File(dfileName);
                        if (lastfile.exists())
                        {   
                            lastfile.delete();
                        }
                        File lfile1 = new File(dfileName1);
                        if(lfile1.exists())
                        {   
                            lfile1.delete();
                        }
                        // The .dot file is written before either dot process starts, because both
                        // of them read it.
                        s1.drop_dot(dfileName);
                        
                        Runtime run = Runtime.getRuntime();
                        // Passed as an array, each path stays one argument even when it contains
                        // spaces.
                        String[] dotframework1 = {"dot", "-T" + imagePath, "-o", dfileName1, dfileName};
                        String[] dotgifgeneration = {"dot", "-Tgif", "-o", dfileName2, dfileName};
                        Process p = run.exec(dotframework1);
                        Process p1 = run.exec(dotgifgeneration);
                        
                        try{
                            // Both processes are awaited, so the gif exists before ImageIcon loads
                            // it and before the files are deleted.
                            p.waitFor();
                            p1.waitFor();                    
                          }
                        catch (InterruptedException iev){
                        }
                        ImageIcon ii = new ImageIcon(dfileName2);
                        Object[] options = {"Close"};
                        JOptionPane.showOptionDialog(sfg, "",
                        "Graphical Output : Higher Level MSC" + ".gif",
                        JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        ii,
                        options, options[0]);
                        
                        // Runs after the preview is closed; the gif and the .dot are removed and
                        // only the preferred-format file is kept.
                        File f1 = new File(dfileName2);
                        f1.delete();
                        File f2 = new File(dfileName);
                        f2.delete();
                        
                        sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());

                        
                        
                        sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+sfg.theVar.platformLineSeparator+" The higher MSC view file" + dfileName1+ " is saved in the Result directory");
                        }
                        catch (Exception e1)
                        {
                        sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Problem generating higher msc view "+ e1.getMessage() + sfg.theVar.platformLineSeparator);
                        }            
                    }
                 } else { // user closed dialog or clicked cancel
                     sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+sfg.theVar.platformLineSeparator+"Action cancelled by the user");
                 }
                 // Hiding the modal dialog, after OK or Cancel, makes the setVisible(true) call
                 // below return.
                 dialog.setVisible(false);
             }
         }
     });

     dialog.pack();
     dialog.setVisible(true);
    }
    
    /**
     * Asks for a bMSC with a plain input dialog, draws it as a gif in the Result directory, shows
     * it, and then deletes the gif and the .dot.
     */
    public void basicAction(){
    bmsc s = new bmsc ("");
    String[] mList = new String[sfg.sfm.hd.mlist.size()];

    for (int i = 0;i < sfg.sfm.hd.mlist.size();i++){
     s = (bmsc)(sfg.sfm.hd.mlist.elementAt(i));
	 mList[i] = new String(s.name);
    }
    String s1 = (String)JOptionPane.showInputDialog(sfg,"Select a bMSC","bMSC Dialog",JOptionPane.PLAIN_MESSAGE,null,mList,"ham");
    if ((s1 != null) && (s1.length() > 0)) {
        System.out.println(s1);
        s = sfg.sfm.hd.find_a_bmsc(s1);
        System.out.println("bMSC"+s.name+" found");                    
    }
    // No random suffix here: bMSC A gives A.dot and A_display.gif, so each run reuses the same two
    // names.
    String fileName = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator + s.name + ".dot";
    String fileName2 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator + s.name+"_"+"display"+ "." + "gif";
    try{        
        s.drop_dot(fileName);
        Runtime run = Runtime.getRuntime();
        String dotgifgeneration = new String("dot -Tgif -o " + fileName2 + " " + fileName);
        String dotgifgeneration1 = new String("dot -Tgif -o \"" + fileName2 + "\"" + " " + "\""+ fileName+"\"");

        Process p1 = run.exec(dotgifgeneration1);

          try{
            p1.waitFor();                    
          }
          catch (InterruptedException iev){
          }

        ImageIcon ii = new ImageIcon(fileName2);
        Object[] options = {"Close"};
        JOptionPane.showOptionDialog(sfg, "",
        "FIBRO : tmp.gif",
        JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
        ii,
        options, options[0]);
    }
    catch (IOException iev){
    }

        // Both files are deleted whether or not drawing succeeded; File.delete just returns false
        // for a file that is not there.
        File f1 = new File(fileName2);
        f1.delete();
        File f2 = new File(fileName);
        f2.delete();

        sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());

} 
  
  /**
   * True when some event in e1 is of the same kind as e2, is on the same instance and has the same
   * name field: the action name for actions, the message name for send and receive, and the timer
   * name for the three timer kinds. Example: a send of m on P matches a send of m on P but not a
   * receive of m on P. An e2 of none of these six kinds gives false.
   */
  public boolean matchevents(Vector e1, msc_event e2){
  	for (Enumeration e6 = e1.elements();e6.hasMoreElements();){
        msc_event e7 = (msc_event) (e6.nextElement());
        if (e2 instanceof action_event && e7 instanceof action_event){
            if (((action_event)e2).action_name.equals(((action_event)e7).action_name)  && e2.instance.equals(e7.instance)){
                return true;
            }
        } else if (e2 instanceof send_event && e7 instanceof send_event){
            if (((send_event)e2).message_name.equals(((send_event)e7).message_name) && e2.instance.equals(e7.instance) ) {
                return true;
            }
        } else if (e2 instanceof receive_event && e7 instanceof receive_event){
            if (((receive_event)e2).message_name.equals(((receive_event)e7).message_name) && e2.instance.equals(e7.instance) ) {
                return true;
            }
        } else if (e2 instanceof set_timer_event && e7 instanceof set_timer_event){
            if (((set_timer_event)e2).timer_name.equals(((set_timer_event)e7).timer_name) && e2.instance.equals(e7.instance)) {
             return true;
            }
        } else if (e2 instanceof reset_timer_event && e7 instanceof reset_timer_event){
            if (((reset_timer_event)e2).timer_name.equals(((reset_timer_event)e7).timer_name) && e2.instance.equals(e7.instance)) {
                return true;
            }
        } else if  (e2 instanceof timeout_event && e7 instanceof timeout_event){
            if ((((timeout_event)e2).timer_name.equals(((timeout_event)e7).timer_name))  && e2.instance.equals(e7.instance)){
                return true;
            }
        }                 
      } 
  return false;
   }
   
   /**
    * Builds one event from the tokens of a statement, where tokens[0] names the kind, and records
    * any "before" clause in beforelist as a side effect. Any text from a ';' onward is cut off a
    * token before use. Example: tokens action, a; give an action_event named a. A kind outside the
    * six handled here returns null.
    */
   public msc_event parseevent(int id,  String[] tokens,  String instance){
        String msg = "";
        int delay = 0;
        
       String action = tokens[0].trim();
       
       msc_event e = null;
       
       // Local list, told apart from the field beforelist only by case; it holds the ids stored
       // under one label.
       Vector beforeList = new Vector();
       if (action.equals("action")){
           String index = "";
           String activity = tokens[1];
           if (tokens[1].indexOf(';') != -1)
               activity = tokens[1].split(";")[0];
           // Example: tokens action, a, before, b,c; with id 4 give activity a and append "4" to
           // the lists stored under both b and c. "before" has to be the exact third token.
           if (tokens.length > 3 && tokens[2].equals("before"))
           { 
               String activity2 = tokens[3];
               if (tokens[3].indexOf(';') != -1)
                   activity2 = tokens[3].split(";")[0];
   

               if (activity2.indexOf(",") != -1){
                 String[] activity2list = activity2.split(",");
                 for (int ii = 0; ii < activity2list.length; ii++){
                     // Each label gets its own list, taken from the table when the label is
                     // already there, so ids build up per label across calls.
                     beforeList = new Vector();
                     if(beforelist.containsKey(activity2list[ii]))
                         beforeList = (Vector)(beforelist.get(activity2list[ii]));
                     beforeList.add(id+"");
                     beforelist.put(activity2list[ii],beforeList);
                }
               } else{
                  if(beforelist.containsKey(activity2))
                        beforeList = (Vector)(beforelist.get(activity2));               
                  beforeList.add(id+"");
                  beforelist.put(activity2,beforeList);
               }
           }
           e = new action_event(id,instance,activity);                 
              
       } else if (action.equals("out")){
           // For out, tokens[1] is the message and tokens[3] the destination; tokens[2] is not
           // read.
           String destination = tokens[3];
           if (tokens[3].indexOf(';') != -1)
               destination = tokens[3].split(";")[0];
           // Unlike action, out and in take a single label after "before", and a comma stays part
           // of it.
           if (tokens.length > 4 && tokens[4].equals("before"))
           {      
               String activity2= tokens[5];
               if (tokens[5].indexOf(';') != -1)
                   activity2 = tokens[5].split(";")[0];
               
               if (beforelist.containsKey(activity2))
                    beforeList = (Vector)(beforelist.get(activity2));  
               beforeList.add(id+"");
               beforelist.put(activity2,beforeList);
           }
           e = new send_event(id,instance,tokens[1],destination);  
       } else if (action.equals("in")){
           // For in, tokens[1] is the message and tokens[3] the sender, as with out.
           String sender = tokens[3];
           if (tokens[3].indexOf(';') != -1)
               sender = tokens[3].split(";")[0];
           if (tokens.length > 4 && tokens[4].equals("before"))
           {   
               String activity2 = tokens[5];
               if (tokens[5].indexOf(';') != -1)
                   activity2 = tokens[5].split(";")[0];
               
               if (beforelist.containsKey(activity2))
                    beforeList = (Vector)(beforelist.get(activity2));
               beforeList.add(id+"");
               beforelist.put(activity2,beforeList);
           }
           e = new receive_event(id,instance,tokens[1],sender);
       } else if (action.equals("set")){
           // A set statement passes tokens[1] and tokens[2], with tokens[2] cut at ';'; reset and
           // timeout read only tokens[1].
           String timer = tokens[2];
           if (tokens[2].indexOf(';') != -1)
               timer = tokens[2].split(";")[0];
           e = new set_timer_event(id,instance,tokens[1],timer);
       } else if (action.equals("reset")){
           String timer = tokens[1];
           if (tokens[1].indexOf(';') != -1)
               timer = tokens[1].split(";")[0];
           e = new reset_timer_event(id,instance,timer);
       } else if (action.equals("timeout")){
           String timer = tokens[1];
           if (tokens[1].indexOf(';') != -1)
               timer = tokens[1].split(";")[0];
           e =  new timeout_event(id,instance,timer);
       }
      return e;
                               
   }
  
  /**
   * Reads an observation file line by line into an Observation: instance names in the order of
   * their "instance" lines, events in file order with ids 0, 1, 2 and so on, and ordering edges.
   * Edges come from "before" labels recorded in beforelist, from send and receive pairs, and from
   * consecutive events of one instance. On any exception the message is printed and the
   * Observation is returned without the collected lists.
   */
  public Observation observationFileParser(File filename){
      Observation obwithpid = new Observation();
      Vector processes = new Vector();
      Vector events    = new Vector();
      Vector edges     = new Vector();
      int id =0;
      int lasteventid = -1;
      int num = 0;
      Hashtable goingOut = new Hashtable();
      BufferedReader pu = null;

       try{

           FileReader po = new FileReader(filename);
           pu = new BufferedReader(po);
           String label = "";
           String line1 = pu.readLine();
           String instanceid = "" ;
           String oldinstance = "";
           boolean skIn = false;
           String tmpline = "";

           while (line1!=null) {
            boolean hasLabel = false;
            tmpline = line1.trim();
            // Split on single spaces, so two spaces in a row leave an empty token.
            String[] tokens1 = tmpline.split(" "); 
            String activity = tokens1[0];
            // A line with ':' carries a label: the first token up to ':' becomes label, and the
            // tokens are read again from the text after the first ':'. Example: "L1: action a;"
            // gives label L1 and tokens action, a;. label keeps its last value between lines, so
            // hasLabel tells whether it belongs to this line.
            if (tmpline.indexOf(":") != -1){
               label = tokens1[0].trim();
               if (tokens1[0].indexOf(":") != -1){ 
                   label = tokens1[0].split(":")[0];
               }
               hasLabel = true;
               tokens1 = tmpline.substring(tmpline.indexOf(":")+1).trim().split(" ");
            }
            if (tokens1[0].indexOf(';') != -1)
               activity = tokens1[0].split(";")[0];
            // Header and closing lines, blank lines and "endinstance" lines add nothing.
            if (activity.equals("Observation") || activity.equals("endobservation") || activity.equals(""))
            {
                line1 = pu.readLine();
                continue;
            } else if (activity.equals("endinstance")){
                line1 = pu.readLine();
                continue;
            } else if (tokens1[0].equals("instance")){
                System.out.println(" in obfileparser 3");
               instanceid = tokens1[1];
               if (tokens1[1].indexOf(';') != -1)
                  instanceid = tokens1[1].split(";")[0];
               if (!oldinstance.equals(instanceid)){
                 System.out.println(" in obfileparser 4");
                 skIn = true;
                 lasteventid = -1;
               }       
               processes.add(instanceid);  
               oldinstance = instanceid;
            } else{
               // The labelled line gets an edge from each event id recorded under its label. The
               // clause has to come earlier in the file, because parseevent records it only for
               // events already read. Example: "action a before L2" read as id 3 stores 3 under
               // L2, and a later "L2: action b" read as id 5 gets Edge(3,5).
               if (hasLabel && beforelist.containsKey(label))
               {
                   Vector before1 = (Vector)beforelist.get(label);
                   for (Enumeration e7 = before1.elements();e7.hasMoreElements();){
                       String ind = ""+e7.nextElement();
                       edges.add(new Edge(Integer.parseInt(ind),id));
                   }
               } 
               msc_event ev = parseevent(id,  tokens1, instanceid);
               String message = tokens1[1];
               
                // Send and receive are paired by message name, whichever comes first. The first
                // waits in a list under its direction, and the first waiting one of the other
                // direction is taken for it, with the edge from send to receive. Example: "out
                // m ..." as id 2 and a later "in m ..." as id 5 give Edge(2,5); in the reverse
                // order the edge still runs from the send. A repeated message pairs in turn.
                if (ev instanceof send_event || ev instanceof receive_event) {
                    boolean send = ev instanceof send_event;
                    String own = (send ? "!" : "?") + tokens1[1];
                    Vector other = (Vector)goingOut.get((send ? "?" : "!") + tokens1[1]);
                    if (other != null && other.size() > 0){
                        int index11 = Integer.parseInt(""+other.remove(0));
                        edges.add(send ? new Edge(id,index11) : new Edge(index11,id));
                    } else{
                        if (!goingOut.containsKey(own))
                            goingOut.put(own, new Vector());
                        ((Vector)goingOut.get(own)).add(""+id);
                    }
                }  

               // Links each event to the previous event of the same instance, unless that edge is
               // already present, for instance from a send and receive pair. Example: "instance
               // P", then "out m x Q" as id 0 and "action a" as id 1, gives Edge(0,1).
               Edge newE = new Edge (lasteventid, id);
                
               boolean alreadyIn = false;
               for (Enumeration o = edges.elements(); o.hasMoreElements();){
                  Edge oldEdge = (Edge)o.nextElement();
                  if (oldEdge.org == newE.org && oldEdge.goal == newE.goal){
                      alreadyIn = true;
                      break;
                  }
                 }
               if (!alreadyIn && lasteventid != -1)
                   edges.add(newE);
               // Ids advance only for event lines, so they match each event's position in events.
               lasteventid = id;
               id++;
               events.add(ev);
               

            }
            if (skIn){
               skIn = false;
               line1 = pu.readLine();
               continue;
            }
            line1 = pu.readLine();
         }
         // The three lists are attached only once the whole file has been read.
         obwithpid.add_Observation_Process(processes);
         obwithpid.add_Observation_Vals(events);
         obwithpid.add_Observation_Edges(edges);
         return obwithpid;
      }
      catch (Exception error){
        System.out.println (" Problem in parsing observation file "+error.getMessage());
      }
      finally {
        // Runs on success and on failure alike; pu stays null when the file could not be opened.
        try { if (pu != null) pu.close(); } catch(Exception e) {}
      }
      return obwithpid;
  }
    
  /**
   * Same dialog flow as higherLevelMSCActionPerformed, but for a bMSC from mlist. After the
   * preview only the gif is deleted, so the .dot and the preferred-format file both stay in the
   * Result directory.
   */
  public void basicMSCActionPerformed(ActionEvent event){
    Object[] possibilities = {"OK","Cancel"};

    bmsc s = new bmsc ("");
    String imagePath = sfg.theVar.preferenceDialog.getGraphicalOutputFormat();

    String[] mList = new String[sfg.sfm.hd.mlist.size()];

    for (int i = 0;i < sfg.sfm.hd.mlist.size();i++){
     s = (bmsc)(sfg.sfm.hd.mlist.elementAt(i));
	 mList[i] = new String(s.name);
    }
    final JComboBox  comboBox    =     new JComboBox(mList);
     // Needs at least one bMSC, for the same reason as the HMSC dialog: index 0 of an empty combo
     // box cannot be selected.
     comboBox.setSelectedIndex (0);
     final JOptionPane optionPane = new JOptionPane(comboBox,JOptionPane.QUESTION_MESSAGE,JOptionPane.OK_OPTION,null,possibilities,possibilities[0]);
     final JDialog dialog = new JDialog(sfg,"Select a BMSC",true);
     dialog.setLocationRelativeTo(sfg);
     dialog.setContentPane(optionPane);
     dialog.setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
     dialog.addWindowListener( new WindowAdapter() {

         public void windowClosing(WindowEvent we) {
             // closing is left to the option pane buttons
         }
     });
     optionPane.addPropertyChangeListener(new PropertyChangeListener() {

         public void propertyChange(PropertyChangeEvent e) {
             String prop = e.getPropertyName();

             if (dialog.isVisible()
             && (e.getSource() == optionPane)
             && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
             prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                 Object value = optionPane.getValue();

                 if (value == JOptionPane.UNINITIALIZED_VALUE) {
                     //ignore reset
                     return;
                 }

                 // Reset the JOptionPane's value.
                 // If you don't do this, then if the user
                 // presses the same button next time, no
                 // property change event will be fired.
                 optionPane.setValue(
                 JOptionPane.UNINITIALIZED_VALUE);

                 if ("OK".equals(value)) {
                     String s = (String)comboBox.getSelectedItem();
                    if ((s != null) && (s.length() > 0)) {
                        System.out.println(s);
                        bmsc s1 = sfg.sfm.hd.find_a_bmsc(s);
                        System.out.println("bMSC"+s1.name+" found");
                        try {
                        Random rnum = new Random();
                        int ig = rnum.nextInt(1000);
                        String dfileName1 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+s1.name+ig+"." + imagePath;
                        String dfileName = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+ s1.name+ig+".dot";
                       
                        File lastfile = new File(dfileName);
                        if (lastfile.exists())
                        {   
                            lastfile.delete();
                        }
                        if (!lastfile.exists())
                        {   
                            System.out.println("dot file deleted");
                        }                   
                        
                        s1.drop_dot(dfileName);
                        
                        Runtime run = Runtime.getRuntime();
                        String[] dotframework1 = {"dot", "-T" + imagePath, "-o", dfileName1, dfileName};
                        // The preferred-format process starts before the old gif is removed and
                        // the gif process starts; both are awaited before the preview is shown.
                        Process gr = run.exec(dotframework1);

                        String dfileName2 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+ s1.name+"_"+"display"+ig+ "." + "gif";
                       
                        File lfile1 = new File(dfileName2);
                        if(lfile1.exists())
                        {   
                            lfile1.delete();
                        }
                        if (!lfile1.exists())
                        {   
                            System.out.println("gif file deleted");
                        }
                        String[] dotgifgeneration1 = {"dot", "-Tgif", "-o", dfileName2, dfileName};
                        Process p1 = run.exec(dotgifgeneration1);

          try{
              gr.waitFor();
              p1.waitFor();                    
          }
          catch (InterruptedException iev){
          }

                        Object[] options = {"Close"};
                        JOptionPane.showOptionDialog(sfg, "", "Graphical Output : Basic MSC .gif",
                        JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        new ImageIcon(dfileName2), options, options[0]);

                        // Only the preview gif is removed here; the .dot file is left in place.
                        File f1 = new File(dfileName2);
                        f1.delete();

                        sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());

                        
                        
                        sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+sfg.theVar.platformLineSeparator+" The basic view file" + dfileName1+ " is saved in the Result directory");
                        }
                        catch (Exception e1)
                        {
                        sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+sfg.theVar.platformLineSeparator+"Problem generating basic msc view "+ e1.getMessage() + sfg.theVar.platformLineSeparator);
                        }            
                    }
                 } else { // user closed dialog or clicked cancel
                     sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+sfg.theVar.platformLineSeparator+"Action cancelled by the user");
                 }
                 dialog.setVisible(false);
             }
         }
     });

     dialog.pack();
     dialog.setVisible(true);
    }

  
  public void cutActionPerformed(ActionEvent event){
    // A document with a file is marked unsaved and its save item is enabled. A never-saved
    // document keeps save disabled, which the save questions in the open and new handlers read as
    // a need for saveAs.
    sfg.theVar.editorArea.cut();
    if (sfg.theVar.writeFile != null){ sfg.theVar.save.setEnabled(true); sfg.theVar.fileSaved = false; }
  }
  
    public void copyActionPerformed(ActionEvent event){            
        sfg.theVar.editorArea.copy();
    }
    
    public void pasteActionPerformed(ActionEvent event){
        // Same unsaved-marking rule as cutActionPerformed.
        sfg.theVar.editorArea.paste();
        if (sfg.theVar.writeFile != null){ sfg.theVar.save.setEnabled(true); sfg.theVar.fileSaved = false; }
    }
    
    public void clearLogActionPerformed(ActionEvent event){
        sfg.theVar.logArea.setText("");
    }
    
    public void saveCheck(){
    Object[] possibilities = {"OK","NO","Cancel"};

    bmsc s = new bmsc ("");
    final JOptionPane  optionPane     =     new JOptionPane(sfg,JOptionPane.QUESTION_MESSAGE,JOptionPane.OK_OPTION,null,possibilities,possibilities[0]);
    final JDialog dialog = new JDialog(sfg,"Save Current File",true);
    dialog.setLocationRelativeTo(sfg);
    dialog.setContentPane(optionPane);
    dialog.setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener( new WindowAdapter() {

        public void windowClosing(WindowEvent we) {
            // closing is left to the option pane buttons
        }
    });
  }
  public void open () {

    JFileChooser fc = new JFileChooser(sfg.theVar.projectDirectory);

        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fc.showOpenDialog(sfg);
        // The editor becomes editable even when the chooser is cancelled.
        sfg.theVar.editorArea.setEditable(true);                  

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            sfg.theVar.writeFile = fc.getSelectedFile();
            String title = sfg.theVar.writeFile.getName();
            System.out.println("The file name "+title);
            sfg.readFile (theVar.writeFile);                       
            // Opening a file makes its folder the project directory, which the Result and Temp
            // checks below use.
            sfg.theVar.projectDirectory = sfg.theVar.writeFile.getParentFile();
            // The result panel is rebuilt and both analysis flags are cleared, so the new
            // document's results start empty and syntax analysis is the next step.
            sfg.theVar.result.removeAll();
            sfg.createInitialResultDisplay();
            sfg.theVar.resultDisplay.setEditable(true);
            sfg.theVar.numberOfChildNodes = 0;
            sfg.theVar.propertyAnalysisDone = false;
            sfg.theVar.syntaxAnalysisDone     = false;
            sfg.disableFeatures();
            sfg.theVar.highlightKeyWord.setEnabled(true);
            sfg.theVar.logArea.setEditable(true);
            sfg.theVar.syntacticAnalysis.setEnabled(true);
            sfg.setTreeHeirarchy (sfg.theVar.projectDirectory.getPath());
            sfg.sfm.parserGenerator(sfg.theVar.writeFile);
            // setMSCTree gets hd.hlist and hd.mlist as they stand after parserGenerator has
            // processed the new file.
            sfg.setMSCTree(title,sfg.sfm.hd.hlist,sfg.sfm.hd.mlist);
            
            File resultDir = new File(sfg.theVar.projectDirectory.getPath() + sfg.theVar.platformFileSeparator+"Result");
            if (resultDir.exists() && resultDir.isDirectory())
                sfg.theVar.resultDirectory = resultDir;
            else{
             sfg.theVar.logArea.setFont(sfg.theVar.warning);
            sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Result directory missing creating one"+sfg.theVar.platformLineSeparator);
                resultDir.mkdir();
                sfg.theVar.resultDirectory = resultDir;
            }
            // The file has just been read from disk, so it counts as saved.
            sfg.theVar.fileSaved = true;
                 
            sfg.theVar.tempFolderPath = new File(sfg.theVar.projectDirectory.getPath() + sfg.theVar.platformFileSeparator+ "Temp");
            if (!sfg.theVar.tempFolderPath.exists() ||!sfg.theVar.tempFolderPath.isDirectory() ){
                sfg.theVar.logArea.setFont(sfg.theVar.warning);
                sfg.theVar.tempFolderPath.mkdir();
                sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Temp directory missing creating one"+sfg.theVar.platformLineSeparator);
             
            }
        } else {
            sfg.theVar.logArea.append(" The action is cancelled "+sfg.theVar.platformLineSeparator);
        }

    }
    public void openFileActionPerformed(ActionEvent event){
        boolean openFileFlag  = false;
        // Follows the same save-question rules as openProjectActionPerformed, with open() in place
        // of openProject().
        sfg.theVar.logArea.append("file saved:"+sfg.theVar.fileSaved);
        if (!sfg.theVar.fileSaved){
            JOptionPane  m = new JOptionPane();
            Object[] yesNoCancel = {"Yes","No","Cancel"};
            int rc = m.showOptionDialog(sfg,"Save Current File First","",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,yesNoCancel,yesNoCancel[0]);
            if (sfg.theVar.save.isEnabled()){
                if (rc == JOptionPane.YES_OPTION){
                    theVar.editorArea.writeFromPane(sfg.theVar.writeFile);
                    openFileFlag = true;
                    save();
                }
                else
                    if (rc == JOptionPane.NO_OPTION)
                        openFileFlag = true;
                    else if (rc == JOptionPane.CANCEL_OPTION)
                        openFileFlag = false;
            }
            else{
                if (rc == JOptionPane.YES_OPTION)
                    saveAs();
                openFileFlag = rc == JOptionPane.NO_OPTION || sfg.theVar.fileSaved;
            }
        }
        else{
            this.open();
        }
        if (openFileFlag){
            this.open();
        }
        // Runs on every path, Cancel included.
        sfg.theVar.highlightKeyWord.setEnabled(true);        
    
    }
    
    /**
     * Same save-question rules as openProjectActionPerformed, leading to newProject().
     */
    public void projectActionPerformed(ActionEvent event){
         boolean newProjectFlag  = false;
      if (!sfg.theVar.fileSaved){
          JOptionPane  m = new JOptionPane();
          Object[] yesNoCancel = {"Yes","No","Cancel"};
          int rc = m.showOptionDialog(sfg,"Save Current File First","",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,yesNoCancel,yesNoCancel[0]);
          if (sfg.theVar.save.isEnabled()){
            if (rc == JOptionPane.YES_OPTION){
                theVar.editorArea.writeFromPane(sfg.theVar.writeFile);
                newProjectFlag = true;
                save();
            }
            else
                if (rc == JOptionPane.NO_OPTION)
                    newProjectFlag = true;
                else if (rc == JOptionPane.CANCEL_OPTION)
                       newProjectFlag = false;

          }
          else{
              if (rc == JOptionPane.YES_OPTION)
                  saveAs();
              newProjectFlag = rc == JOptionPane.NO_OPTION || sfg.theVar.fileSaved;
          }
      }
      else{
        newProject();
      }  
      if (newProjectFlag){
          newProject();
      }
    }
    
    /**
     * Creates a project through the dialog. projectDirectory is taken from the dialog only once
     * the project is created, so a cancelled dialog leaves it as it was.
     */
    public void newProject(){
        sfg.theVar.projectFrame = new JFrame();
        sfg.theVar.projectName = new CustomDialog(sfg,sfg.theVar.projectFrame,true);
        sfg.theVar.projectName.launchDialog("Create Project Directory");
        // createFileChooser is called with the name before the answer is checked, so it runs for a
        // cancelled dialog too.
        sfg.createFileChooser(sfg.theVar.projectName.getProjectName());

        if (sfg.theVar.projectName.getAnswer()){
            sfg.theVar.projectDirectory = sfg.theVar.projectName.getSelectedDirectory();
            // Result and Temp folders are created under the chosen directory when absent, as
            // openProject and open do.
            sfg.theVar.resultDirectory = new File(sfg.theVar.projectDirectory.getPath() + sfg.theVar.platformFileSeparator + "Result");
            if (!sfg.theVar.resultDirectory.exists())    
                sfg.theVar.resultDirectory.mkdir();
           
            sfg.theVar.tempFolderPath = new File(sfg.theVar.projectDirectory.getPath() + sfg.theVar.platformFileSeparator + "Temp" );
            if (!sfg.theVar.tempFolderPath.exists())  
                sfg.theVar.tempFolderPath.mkdir();
           
            sfg.theVar.fileSaved = true;
            projectActions(sfg.theVar.projectName.getProjectName());
        }        
    }
    /**
     * Resets the window for a project with no open file: writeFile and currentSubMSCFile become
     * null, and syntax analysis stays off until a file is opened or saved.
     */
    public void projectActions(String projectName) {
        sfg.setMSCTree("Empty",new Vector(),new Vector());
        sfg.theVar.editorArea.setEditable(true);
        sfg.theVar.logArea.setEditable(true);
        sfg.theVar.editorArea.setText("");
        sfg.theVar.writeFile = null;
        sfg.theVar.currentSubMSCFile = null;
        sfg.theVar.openFile.setEnabled(true);
        sfg.theVar.nFile.setEnabled(true);
        // Unlike the other handlers, the tree call here gets the project name from the dialog
        // rather than projectDirectory's path.
        sfg.setTreeHeirarchy(projectName);

        sfg.disableFeatures();
        sfg.theVar.fileSaved = true;
        sfg.theVar.highlightKeyWord.setEnabled(true);
        sfg.theVar.syntacticAnalysis.setEnabled(false);
            
    }
    
    /**
     * Same save-question rules as openProjectActionPerformed, leading to newFile().
     */
    public void nFileActionPerformed(ActionEvent event){
      boolean newFileFlag       = false;
      if (!sfg.theVar.fileSaved){
          JOptionPane  m = new JOptionPane();
          Object[] yesNoCancel = {"Yes","No","Cancel"};
          int rc = m.showOptionDialog(sfg,"Save Current File First","",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,yesNoCancel,yesNoCancel[0]);
          if (sfg.theVar.save.isEnabled()){
            if (rc == JOptionPane.YES_OPTION){
                theVar.editorArea.writeFromPane(sfg.theVar.writeFile);
                newFileFlag       = true;
                save();
            }
            else
                if (rc == JOptionPane.NO_OPTION)
                    newFileFlag       = true;
                else if (rc == JOptionPane.CANCEL_OPTION)
                       newFileFlag       = false;

          }
          else{
              if (rc == JOptionPane.YES_OPTION)
                  saveAs();
              newFileFlag = rc == JOptionPane.NO_OPTION || sfg.theVar.fileSaved;
          }
      }
      else{
        newFile();
      }  
      if (newFileFlag      ){
          newFile();
      }
    }
    /**
     * Clears the editor for a document that has no file. fileSaved is false and save is disabled,
     * so the first save goes through saveAs. Requires a project directory:
     * projectDirectory.getPath is read for the Result and Temp checks.
     */
    public void newFile(){
    sfg.theVar.highlightKeyWord.setEnabled(true);
    sfg.theVar.editorArea.setText("");
    sfg.setMSCTree("Empty",new Vector(),new Vector());
    sfg.theVar.editorArea.setEditable(true);
    sfg.theVar.result.removeAll();
    sfg.createInitialResultDisplay();
    sfg.theVar.resultDisplay.setEditable(true);
    sfg.theVar.numberOfChildNodes = 0;
    sfg.theVar.writeFile = null;
    sfg.theVar.logArea.setEditable(true);
    sfg.theVar.resultDisplay.setEditable(true);
    sfg.theVar.fileSaved = false;
    sfg.theVar.save.setEnabled(false);
    sfg.disableFeatures();

    sfg.theVar.logArea.append(" Start Writing "+sfg.theVar.platformLineSeparator);
    File resultDir = new File(sfg.theVar.projectDirectory.getPath() + sfg.theVar.platformFileSeparator+"Result");
    if (resultDir.exists() && resultDir.isDirectory())
        sfg.theVar.resultDirectory = resultDir;
    else{
     sfg.theVar.logArea.setFont(sfg.theVar.warning);
    sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Result directory missing creating one"+sfg.theVar.platformLineSeparator);
        resultDir.mkdir();
        sfg.theVar.resultDirectory = resultDir;
    }    
             
    sfg.theVar.tempFolderPath = new File(sfg.theVar.projectDirectory.getPath() + sfg.theVar.platformFileSeparator+ "Temp");
    if (!sfg.theVar.tempFolderPath.exists() ||!sfg.theVar.tempFolderPath.isDirectory() ){
        sfg.theVar.logArea.setFont(sfg.theVar.warning);
    sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Temp directory missing creating one"+sfg.theVar.platformLineSeparator);
        sfg.theVar.tempFolderPath.mkdir();
    }
    sfg.theVar.highlightKeyWord.setEnabled(true);
  }

  public void saveAsActionPerformed(ActionEvent event){
    saveAs();
  }
  
  /**
   * Writes the editor text to the chosen file, then reads and parses it again and rebuilds the MSC
   * tree, so the tree follows the saved text. On success fileSaved and the save item are set, and
   * the save questions in the open and new handlers check those. A cancel or an error leaves
   * fileSaved as it was.
   */
  public void saveAs(){
    
        Vector gg = new Vector();
        JFileChooser fileSave     = new JFileChooser(sfg.theVar.projectDirectory);
        fileSave.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fileSave.showSaveDialog(sfg);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
           // writeFile changes before the write, so after a failed write it still names the newly
           // chosen file.
           sfg.theVar.writeFile = fileSave.getSelectedFile();        
          
           try{
               
               sfg.theVar.editorArea.writeFromPane(theVar.writeFile);
            System.out.println("The file is saved.");
            
            sfg.setTreeHeirarchy (theVar.writeFile.getParent());
             String title = sfg.theVar.writeFile.getName();
             sfg.readFile(theVar.writeFile);
            sfg.sfm.parserGenerator(sfg.theVar.writeFile);
            sfg.setMSCTree(title,sfg.sfm.hd.hlist,sfg.sfm.hd.mlist);
            // The folder of the saved file becomes the project directory.
            sfg.theVar.projectDirectory = sfg.theVar.writeFile.getParentFile();
            sfg.theVar.highlightKeyWord.setEnabled(true);
            sfg.theVar.fileSaved = true;
            sfg.theVar.save.setEnabled(true);
            sfg.theVar.syntacticAnalysis.setEnabled(true);
          }
          catch (Exception ev){
	      sfg.theVar.logArea.append("The file can't be saved "+ev.getMessage()+ sfg.theVar.platformLineSeparator);
          }
        }        
        else{
	   sfg.theVar.logArea.append(" File saving action is cancelled "+sfg.theVar.platformLineSeparator);
        }
  
  
  }
  
  public void highlightKeyWordActionPerformed(ActionEvent event){
     sfg.highlightKeywords();
     int l = sfg.theVar.editorArea.getDocument().getLength();
     sfg.theVar.editorArea.append(sfg.theVar.editorArea.getForeground(), "", l,1);
          
  }
  
    /**
     * Saves to writeFile and then repeats saveAs's re-read, parse and tree rebuild. If the file no
     * longer exists, it returns without writing and fileSaved stays false. A null writeFile throws
     * inside the try and the error is logged.
     */
    public void save(){
        Vector gg = new Vector();
        try{
	  Color cc = java.awt.Color.black;
            	        	     
            if (!theVar.writeFile.exists()){
                return;            
	    }
            sfg.theVar.editorArea.writeFromPane(theVar.writeFile);
	    sfg.setTreeHeirarchy (theVar.writeFile.getParent());
	    String title = sfg.theVar.writeFile.getName();
            sfg.readFile(theVar.writeFile);
            sfg.sfm.parserGenerator(sfg.theVar.writeFile);
	    sfg.setMSCTree(title,sfg.sfm.hd.hlist,sfg.sfm.hd.mlist);
	    int l = sfg.theVar.editorArea.getDocument().getLength();
	    // The same empty append at the document end as in highlightKeyWordActionPerformed.
	    sfg.theVar.editorArea.append(sfg.theVar.editorArea.getForeground(), "", l,1);
	        
            sfg.theVar.highlightKeyWord.setEnabled(true);                 
            sfg.theVar.syntacticAnalysis.setEnabled(true);
            sfg.theVar.fileSaved = true;
       }
       catch (Exception ev){
	    sfg.theVar.logArea.append(" The problem in saving the file is "+ev.getMessage()+sfg.theVar.platformLineSeparator);
       }
    }
  
  public void saveActionPerformed(ActionEvent event){
    save();
  } 
  public void preferencesActionPerformed(ActionEvent event){
      sfg.theVar.preferenceDialog.launchDialog("Preferences");
  }
  /**
   * The radio buttons of the find window call this to set searchCase.
   */
  public void setCase(boolean value){
        sfg.theVar.searchCase = value;
    }
    
    public void findActionPerformed(ActionEvent event){
      // The find window is built only on the first call; findFrame then stays set, so later calls
      // only show it again with its earlier text and case choice.
      if (sfg.theVar.findFrame == null){
        sfg.theVar.findFrame = new JFrame("Find");
        JLabel label = new JLabel("Enter text");
        final JTextField findText = new JTextField (20);
        JButton button = new JButton("Find");
        JRadioButton radioCase = new JRadioButton();
        JRadioButton radioNoCase = new JRadioButton();
        ButtonGroup finderGroup = new ButtonGroup();
        radioCase.setText("Case Sensitive");
        radioNoCase.setText("Ignore case");
        finderGroup.add(radioCase);
        finderGroup.add(radioNoCase);
        
        radioCase.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                setCase(true);
            }
        });
        radioNoCase.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                setCase(false);
            }
        });
        
        final JOptionPane result = new JOptionPane();
        button.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent evt){
                String text = findText.getText();
                // The caret position is stored in the static sofatGUI1.currentPos before find is
                // called with the text.
                sofatGUI1.currentPos =  sfg.theVar.editorArea.getCaretPosition();
                if (!sfg.find(text)){
                    result.showMessageDialog (sfg.theVar.findFrame,"Text not found, check String");
                }
                // Focus goes back to the find window after any "not found" message.
                sfg.theVar.findFrame.requestFocus();
           }
        });
        sfg.theVar.findFrame.getContentPane().setLayout (new FlowLayout());
        sfg.theVar.findFrame.getContentPane().add(label);
        sfg.theVar.findFrame.getContentPane().add(findText);
        sfg.theVar.findFrame.getContentPane().add(button);
        sfg.theVar.findFrame.getContentPane().add(radioCase);
        sfg.theVar.findFrame.getContentPane().add(radioNoCase);        
      }
      sfg.theVar.findFrame.setVisible(true);
      sfg.theVar.findFrame.pack();              
    }
    
    /**
     * Draws the HMSC or bMSC selected in the MSC tree and shows a gif preview. The selected label
     * gives a base name, and the first HMSC, or else the first bMSC, whose name equals it is
     * drawn.
     */
    public void generateGraphicalViewOfMSCActionPerformed(ActionEvent event){
      DefaultMutableTreeNode s  = (DefaultMutableTreeNode)theVar.mscTree.getLastSelectedPathComponent();
      int jj = 0;
      String type = "";
      String platformFileSeparator = sfg.theVar.platformFileSeparator;
      String resultDirectory = sfg.theVar.resultDirectory.getPath();
      String imagePath = sfg.theVar.preferenceDialog.getGraphicalOutputFormat();
      String resultDirectoryPath = resultDirectory + platformFileSeparator;
      Random rnum = new Random();
      int ig = rnum.nextInt(1000);
      String psFileName;
      // A root label is cut at its first '.', and any other label after its first space. Example:
      // root "spec.msc" gives "spec", and a child "bMSC A" gives "A". The base name is trimmed
      // before it is compared with MSC names.
      if (s.isRoot()){
	     psFileName = s.toString().substring(0,s.toString().indexOf("."));
      }else{
	     psFileName = s.toString().substring(s.toString().indexOf(" ")+1);
      }
     try{  
       // With base A, format <format> and suffix 42, the files are A42.<format>, A42.dot and
       // A_display42.gif in the Result directory.
       String picFileName1 = sfg.theVar.resultDirectory.getPath() + platformFileSeparator+psFileName.trim()+ig+ "." + imagePath;
       String dfileName = sfg.theVar.resultDirectory.getPath() + platformFileSeparator+psFileName.trim()+ig+ ".dot";
       String dfileName2 = sfg.theVar.resultDirectory.getPath() + platformFileSeparator+psFileName.trim()+"_"+"display"+ig+ "." + "gif";

       File lastfile1 = new File(dfileName);
       System.out.println();
       if (lastfile1.exists())
       {   
           lastfile1.delete();
       }
       // The path is recorded before drawing, so the current-file item opens this path even when
       // no MSC name matched.
       sfg.theVar.currentGraphicalViewGenratedFile = picFileName1;
       File picFile1 = new File(sfg.theVar.currentGraphicalViewGenratedFile);
       if(picFile1.exists())
       {   
           picFile1.delete();
       }
       File tempdfile = new File(dfileName2);
       if (tempdfile.exists())
       {   
           tempdfile.delete();
       }
       String dotframework1 = "";
       String dotgifgeneration = "";
       if (sfg.sfm.hd.hlist.size() > 0)
       {
       	 type = "Higher Level MSC";
  	     for (Enumeration e = sfg.sfm.hd.hlist.elements();e.hasMoreElements();){
           hmsc h = (hmsc)e.nextElement();
           System.out.println(" Path name: "+resultDirectoryPath+psFileName+ " "+imagePath);
           if (h.name.trim().equals(psFileName.trim()))
           {    
             
	       h.drop_dot(dfileName);
               
               // Passed as one string, so exec splits it at whitespace, as in
               // unfoldingActionPerformed.
               dotframework1 = new String("dot -T" + imagePath + " " + dfileName + " -o " + picFileName1);
	       Process p1 = Runtime.getRuntime().exec(dotframework1);

               try{
                   p1.waitFor();
               }
               catch(InterruptedException iev){
               }

               dotgifgeneration = new String ("dot -Tgif " + dfileName + " -o " + dfileName2);
               Process t = Runtime.getRuntime().exec(dotgifgeneration);

               try{
                   t.waitFor();
               }
               catch(InterruptedException ev21){
                   System.out.println("problem in gif: "+ev21.getMessage());
               }
               sfg.theVar.currentGraphicalViewGenratedFile = picFileName1;
	       jj++;         
               sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator + picFileName1+" is saved in Result Directory");
               // only the first matching HMSC is drawn
               break;
           }
         }
       }
       // No bMSC is drawn once an HMSC matched. type is set whenever the list is non-empty, before
       // any match.
       if (sfg.sfm.hd.mlist.size() > 0){
       	 type = "Basic MSC";
       	 for (Enumeration e1 = sfg.sfm.hd.mlist.elements(); e1.hasMoreElements();) {
          bmsc h = (bmsc) e1.nextElement();
          if (jj == 0 && h.name.trim().equals(psFileName.trim())) {
           System.out.println("the follo");
	   h.drop_dot(dfileName); 
	   Process p1 = Runtime.getRuntime().exec("dot -T"+imagePath+" "+dfileName+" -o "+picFileName1);
           sfg.theVar.currentGraphicalViewGenratedFile = picFileName1;
           try{
              p1.waitFor();
           }
               catch(InterruptedException iev){
               }
          

               dotgifgeneration = new String ("dot -Tgif " + dfileName + " -o " + dfileName2);
               Process t = Runtime.getRuntime().exec(dotgifgeneration);

               try{
                   t.waitFor();
               }
               catch(InterruptedException ev21){
                   System.out.println("problem in gif: "+ev21.getMessage());
               }
	
           jj++;  
           sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator + picFileName1+" is saved in Result Directory");
           // only the first matching bMSC is drawn
           break;

          }
         }
        }

        // The preview is shown even when no name matched; in that case the gif was deleted above
        // and not drawn again.
        ImageIcon ii = new ImageIcon(dfileName2);
        Object[] options = {"Close"};
        JOptionPane.showOptionDialog(sfg, "", "Graphical Output : "+type+".gif",
        JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
        ii, options, options[0]);                   
        
        sfg.theVar.graphicalView = true;
        // Enabling this item lets currentGraphicalProcessFileActionPerformed open the file just
        // produced.
        sfg.theVar.currentGraphicalProcessFile.setEnabled(true);

        sfg.setTreeHeirarchy (sfg.theVar.writeFile.getParent());       

      }
      catch (Exception ev){
          sfg.theVar.logArea.append("The problem in generating the graphical view is "+ev.getMessage()+sfg.theVar.platformLineSeparator);
      }

}
    
    /**
     * Builds the product of two HMSCs as label strings, starting from the node pair id1, id2. For
     * each successor of id1 and each successor of id2 that are reference nodes to the same bMSC,
     * it records "e1,e2:ref:s1,s2", where e1 and e2 are the eventId arguments and s1 and s2 are
     * the first successors of the two reference nodes. It then recurses from those reference nodes
     * with s1 and s2 as the new eventIds. Example: references 2 and 7, both to A, with first
     * successors 3 and 8, add "0,0:A:3,8" and continue from 2 and 7.
     */
    public Vector hmscproduct (hmsc msc1, hmsc msc2,  int id1,  int id2, int eventId1, int eventId2){
        Vector labels = new Vector();
        hmsc_node hmp = msc1.find_node(id1);
        hmsc_node hmp1 = msc2.find_node(id2);
        Vector product  = new Vector();
        Vector nodesconsidered = new Vector();

        // A pair already visited gives an empty vector, so a cycle ends the recursion.
        if (nodesconsideredmsc1.contains(id1+"") && nodesconsideredmsc2.contains(id2+""))
            return new Vector();
        else{
            nodesconsideredmsc1.add(id1+"");
            nodesconsideredmsc2.add(id2+"");
        }
        
        Vector thisstates = msc1.getSuccessorMsc (id1);
        Vector secondstates = msc2.getSuccessorMsc (id2);
        for (int i = 0;i < thisstates.size();i++){
            int succId1 = Integer.parseInt(thisstates.elementAt(i)+"");

            hmsc_node hmp2 = msc1.find_node (succId1);
            if (hmp2 instanceof reference_node){
               for (int j = 0;j < secondstates.size();j++){
                   int succId2 = Integer.parseInt(secondstates.elementAt(j)+"");

                   hmsc_node hmp3 = msc2.find_node (succId2);
                   if (hmp3 instanceof reference_node && ((reference_node)hmp2).ref.equals(((reference_node)hmp3).ref)){
                       Vector s3 = msc1.successors(succId1);
                       Vector s4 = msc2.successors (succId2);
                       // A label is added only if it is not there yet; the labels returned by the
                       // recursive call are merged the same way.
                       if (!labels.contains(""+(eventId1+","+eventId2+":"+((reference_node)hmp2).ref+":"+Integer.parseInt(s3.elementAt(0)+"")+","+Integer.parseInt(s4.elementAt(0)+"")))){
                           labels.add(eventId1+","+eventId2+":"+((reference_node)hmp2).ref+":"+Integer.parseInt(s3.elementAt(0)+"")+","+Integer.parseInt(s4.elementAt(0)+"")); 
                       }                         
                       Vector temp = hmscproduct (msc1,msc2,succId1,succId2,Integer.parseInt(s3.elementAt(0)+""),Integer.parseInt(s4.elementAt(0)+""));
                       for (Enumeration e6 = temp.elements();e6.hasMoreElements();){
                           String m = (String)e6.nextElement();
                           if (!(labels.contains(m)))
                                labels.add(m);
                       }                    
                   }
               }               
            }
        }
        return labels;
    }
    
     
    /**
     * Compares H1, the first HMSC of the open document, with H2, the first HMSC of the file chosen
     * in the dialog. The bMSCs of both are split into atoms, each HMSC is rebuilt over its atoms,
     * and atoms that compare equal are given one name. H1 is also permuted where consecutive atoms
     * share no instance. The product is then searched, and the log says whether "H1 /\ H2" is
     * empty and lists every product label. The intermediate graphs are drawn as PostScript in the
     * Result directory.
     */
    public void modelcheckActionPerformed(ActionEvent event){
        sfg.theVar.atomslist = new Vector();
        sfg.theVar.spiltmscs = new Hashtable();
        modelcheckstates = new Vector();
        sfg.theVar.splimscskeys = new Vector();

        JFrame modFrame = new JFrame();
        CustomDialog mcdialog = new CustomDialog(sfg,modFrame,true);
        mcdialog.launchDialog("Model Check");
        // Cancel, or closing the dialog, checks nothing.
        if (!mcdialog.isObFilesSelected()) return;
        // The chosen file is only parsed after H1 has been atomised and drawn.
        File modelcheckfile = mcdialog.getModelCheckFile();
/* Split mscs here */
        for (Enumeration e = sfg.sfm.hd.mlist.elements();e.hasMoreElements();){
             bmsc p  = (bmsc)e.nextElement();
              System.out.println(" here 1 split");
             p.split(sfg);
        }

        // Append all the split msc sequences.
        Vector ptempms = new Vector();
     for (Enumeration e2 = sfg.theVar.splimscskeys.elements();e2.hasMoreElements();){
      
      bmsc merelyabmsc    = (bmsc)e2.nextElement();
      System.out.println("Basic msc is "+merelyabmsc);      
      ptempms.addAll(((Vector)sfg.theVar.spiltmscs.get(merelyabmsc)));
     }

    Vector isomorphicCres = new Vector();
        
        
      Hashtable isomorphicMscs = new Hashtable();
      Vector isomorphicmscsNames  = new Vector();

         // Groups the atoms of the first document with compare. Each atom not yet placed under
         // another name becomes a key, collects every other atom it matches, and finally itself.
         // Example: for atoms a1, a2, a3 where only a1 and a3 match, the table becomes a1→[a3, a1]
         // and a2→[a2], and a3 is skipped as an already grouped name.
         for (int indInsideMsc = 0; indInsideMsc < ptempms.size();indInsideMsc++){
         bmsc temp = (bmsc)ptempms.elementAt(indInsideMsc);
         if (isomorphicmscsNames.contains(temp.name))
             continue;
        // Atoms already matched as isomorphic are not compared again.
        if (!(isomorphicCres.contains(indInsideMsc+""))){
            for (int i11 = 0;i11 < ptempms.size(); i11++){
                if (i11 == indInsideMsc) continue;
            bmsc temp1 = (bmsc)ptempms.elementAt(i11);
            if (compare(temp,temp1)){
                Vector ptempmsc =  new Vector();
                if( isomorphicMscs.containsKey(temp.name))
                    ptempmsc = (Vector)(isomorphicMscs.get(temp.name));
                ptempmsc.add(temp1);
                isomorphicMscs.put(temp.name,ptempmsc);
                isomorphicmscsNames.add(temp1.name);
                isomorphicCres.add(indInsideMsc+"");
                isomorphicCres.add(i11+"");
             }
          }
        }
        Vector ptempmsc =  new Vector();
        if( isomorphicMscs.containsKey(temp.name))
              ptempmsc = (Vector)(isomorphicMscs.get(temp.name));
        ptempmsc.add(temp);
        isomorphicMscs.put(temp.name,ptempmsc);
       }
       sfg.theVar.atomisedmsc = new hmsc("atomisedmsc");
       hmsc h = (hmsc)(sfg.sfm.hd.hlist.elementAt(0));
       // createatomisedhmsc fills the fresh atomisedmsc with H1 over atoms and returns the atoms
       // in the order it placed them; getBMSC searches that list below.
       Vector mlist = createatomisedhmsc(h);
        String filename1 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+"mod1.ps";
        String dotFileName11 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+"mod1.dot";
        File ni = new File(dotFileName11);
        if (ni.exists()){
            ni.delete();
        }
         if (!ni.exists()){
         System.out.println("dot file deleted");
         }
        sfg.theVar.atomisedmsc.drop_dot(dotFileName11);
        Runtime run1 = Runtime.getRuntime();
        try{             
            String[] dotframework1 = {"dot", "-Tps", "-o", filename1, dotFileName11};
            Process realproc = run1.exec(dotframework1);
       }
       catch (Exception evw){            
       }
 
        // replaceisomorphicatoms rewrites atomisedmsc in place and returns it, so renamedmsc and
        // sfg.theVar.atomisedmsc are the same object at this point.
        hmsc renamedmsc = replaceisomorphicatoms(isomorphicMscs);

        String filename2 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+"mod.ps";
        String dotFileName12 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+"mod.dot";
        File ni1 = new File(dotFileName12);
        if (ni1.exists()){
            ni1.delete();
        }
         if (!ni1.exists()){
         System.out.println("dot file deleted");
         }
        renamedmsc.drop_dot(dotFileName12);
        Runtime run2 = Runtime.getRuntime();
        try{             
            String[] dotframework1 = {"dot", "-Tps", "-o", filename2, dotFileName12};
            Process realproc1 = run2.exec(dotframework1);
       }
       catch (Exception evw){            
       }

       hmsc h1 = renamedmsc;
       Vector successors = new Vector();
       Vector temp = new Vector();
       // The node count is fixed before the loop, so nodes added by the permutation below are not
       // visited again.
       int size = h1.nodes_hmsc.size();
       System.out.println(" Size : "+h1.nodes_hmsc.size());
       for (int j = 0; j < size;j++){
        System.out.println(" conituinung");
        hmsc_node nee = (hmsc_node)h1.nodes_hmsc.elementAt(j);
        if (nee instanceof reference_node){
           bmsc b0 = getBMSC(((reference_node)nee).ref,mlist);
           temp.add(((reference_node)nee).ref);
           Vector s = h1.getSuccessorMsc (nee.identification);       
           for (int i = 0; i < s.size();i++){
               if (!(h1.find_node (Integer.parseInt(s.elementAt(i)+""))  instanceof reference_node))
                           continue; 
               bmsc b1 = getBMSC(((reference_node)h1.find_node (Integer.parseInt(s.elementAt(i)+""))).ref,mlist);
               if (b0 == null || b1 == null)
                   System.out.println(" instance one: "+b0+" "+b1);
               // mutuallyexclusive is true when the two bMSCs share no instance. The block below
               // then routes this node's predecessors through a new connect node that leads both
               // to this node and to new reference copies in swapped order.
               if (mutuallyexclusive(b0.instances,b1.instances)){
                   //Permute to remove concurrency
                   Vector vector1 = h1.predecessor(nee.identification);
                   // The name is built by string concatenation: with max_node_number 9 the node
                   // gets id 10 and the name "con91".
                   connect_node co = new connect_node((h1.max_node_number()+1),("con"+h1.max_node_number()+1));
                   for (int v = 0;v < vector1.size();v++){                          
                       Integer pred = (Integer)vector1.elementAt(v);
                       System.out.println(" Node id type "+pred.getClass());
                       h1.add_edge(new Edge(pred.intValue(),co.identification));
                       h1.edges_hmsc.remove(new Edge(pred.intValue(),nee.identification));
                   }
                   h1.add_node(co);
                   h1.add_edge(new Edge(co.identification,nee.identification));
                   // r2 takes the next free id after the connect node has been added, and r3 takes
                   // the one after r2.
                   reference_node r2 = new reference_node(h1.max_node_number()+1,"",b0.name);
                   h1.add_node(r2);
                   // r3 refers to the successor's bMSC and is linked before r2, which refers to
                   // this node's bMSC, so the copies run in swapped order; r2 then leads to what
                   // follows the successor.
                   reference_node r3 = new reference_node(h1.max_node_number()+1,"",b1.name);
                   h1.add_node(r3);
                   h1.add_edge(new Edge(co.identification,r3.identification));               
                   h1.add_edge(new Edge(r3.identification,r2.identification));
                   // Every node that followed the successor is reached from r2, so the swapped
                   // copies lead to the same continuation.
                   Vector vector2 = h1.successors(h1.find_node(Integer.parseInt(s.elementAt(i)+"")).identification);
                   for (int wi = 0; wi < vector2.size();wi++){
                       Integer pred = (Integer)vector2.elementAt(wi);
                       h1.add_edge(new Edge(r2.identification,pred.intValue()));
                   }
               }
           }
        }
     }      
        //so now the abstracted msc is known.
       String filename3 = sfg.theVar.resultDirectory.getPath()+sfg.theVar.platformFileSeparator+"firstmscafterpermutation"+".ps";
       String dotFileName3 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+"firstmscafterpermutation"+".dot";
       File ni2 = new File(dotFileName3);
       if (ni2.exists()){
            ni2.delete();
       }
       if (!ni2.exists()){
            System.out.println("dot file deleted");
       }
       h1.drop_dot(dotFileName3);
       Runtime run3 = Runtime.getRuntime();
       try{             
           String[] dotframework1 = {"dot", "-Tps", "-o", filename3, dotFileName3};
           Process realproc2 = run3.exec(dotframework1);
       }
       catch (Exception evw){            
       }

  // Parse the file.
   hmsc_document secondDocument = null;
      
   Vector newmlist = new Vector();
      
   try{
       FileInputStream dd = new FileInputStream(modelcheckfile);
       hparse.ReInit(dd);
       secondDocument =  hparse.hmsc();
       dd.close();
       newmlist =  secondDocument.build_reference_graph();
       secondDocument.splat(newmlist,new JTextArea(),sfg);
   }
   catch (Exception ee){
       // No file chosen, or one that cannot be parsed: there is no second document to check.
       sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Model check cannot be performed: "+ee.getMessage());
       return;
    }
            
    // Cleared so that, after the splits below, only the second document's bMSCs are keys.
    sfg.theVar.spiltmscs = new Hashtable();
    hmsc h2 = (hmsc)secondDocument.hlist.elementAt(0);  
    
    for (Enumeration e = secondDocument.mlist.elements();e.hasMoreElements();){
      bmsc msc = (bmsc)e.nextElement();    
      System.out.println(" here 2 split"+msc.name);
      msc.split(sfg);
    }

    // A new object, so h1 keeps the first graph while H2 is atomised into this one.
    sfg.theVar.atomisedmsc =  new hmsc("atomisedmsc");
    createatomisedhmsc(h2); 
    String filename31 = sfg.theVar.resultDirectory.getPath()+sfg.theVar.platformFileSeparator+"secondatom"+".ps";
    String dotFileName4 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+"secondatom"+".dot";
                
    File ni5 = new File(dotFileName4);
    if (ni5.exists())
    {   
        ni5.delete();
    }
    if (!ni5.exists())
    {   
        System.out.println("dot file deleted");
    }    
    sfg.theVar.atomisedmsc.drop_dot(dotFileName4);
    Runtime run4 = Runtime.getRuntime();
    try{             
       String[] dotframework2 = {"dot", "-Tps", "-o", filename31, dotFileName4};
       Process realproc3 = run4.exec(dotframework2);
    }
    catch (Exception evw2){            
    }                




/*ALL BMSCs FROM THIS LIST */
      Vector ptempms1 = new Vector();

     // Atoms of the second document are gathered by walking the spiltmscs keys, in the table's own
     // order.
     for (Enumeration e2 = sfg.theVar.spiltmscs.keys();e2.hasMoreElements();){
      bmsc merelyabmsc    = (bmsc)e2.nextElement();
      System.out.println("Basic msc is "+merelyabmsc);      
      ptempms1.addAll(((Vector)sfg.theVar.spiltmscs.get(merelyabmsc)));  
     }

    bmsc newms = null;
    bmsc oldms = null;

    // Maps a first-document atom name to the second-document atoms that compare equal to it.
    // replaceisomorphicatoms then renames those atoms in H2 to first-document names, so the
    // product can pair reference nodes by name.
    Hashtable isomore = new Hashtable();
    for (int newmsc = 0;newmsc < ptempms1.size();newmsc++){
        newms = (bmsc)ptempms1.elementAt(newmsc);
        for (int iii =0; iii < ptempms.size();iii++){
            oldms = (bmsc)ptempms.elementAt(iii);
            if (compare(newms,oldms)){
                 if (!isomorphicMscs.keySet().contains(oldms.name)){
                     // An atom already grouped under another name is not recorded again
                     boolean grouped = false;
                     for (Enumeration e4 = isomorphicMscs.keys();e4.hasMoreElements();){
                         Vector group = (Vector)isomorphicMscs.get(e4.nextElement());
                         for (int i3 = 0;i3 < group.size();i3++){
                             if (((bmsc)group.elementAt(i3)).equals(oldms)){
                                 grouped = true;
                                 break;
                             }
                         }
                         if (grouped){
                             break;
                         }
                     }
                     if (!grouped){
                         Vector vp =  new Vector();
                         if (isomore.containsKey(oldms.name))
                             vp = (Vector)isomore.get(oldms.name);
                         vp.add(newms);
                         isomore.put(oldms.name,vp);
                     }
                     continue;
                 }
                 Vector vp =  new Vector();
                 if (isomore.containsKey(oldms.name))
                     vp = (Vector)isomore.get(oldms.name);
                 vp.add(newms);
                 isomore.put(oldms.name,vp);
            }
        }
    }

       String filename = sfg.theVar.resultDirectory.getPath()+sfg.theVar.platformFileSeparator+"secondisomophmsc"+".ps";
       String dotFileName2 = sfg.theVar.resultDirectory.getPath() + sfg.theVar.platformFileSeparator+"secondisomophmsc"+".dot";
              
       File ni6 = new File(dotFileName2);
       if (ni6.exists())
       {   
           ni6.delete();
       }
       if (!ni6.exists())
       {   
           System.out.println("dot file deleted");
       }
       // h3 is the atomised H2 with its matching atoms renamed; h1 is still the permuted first
       // graph.
       final hmsc h3 = replaceisomorphicatoms(isomore);
       h3.drop_dot(dotFileName2);
       Runtime run23 = Runtime.getRuntime();
       try{             
          String[] dotframework12 = {"dot", "-Tps", "-o", filename, dotFileName2};
          Process realproc23 = run23.exec(dotframework12);
      }
      catch (Exception evw21){            
      }                
    
    nodesconsideredmsc1 = new Vector();
    nodesconsideredmsc2 = new Vector(); 
    // The product starts at node 0 of both graphs with eventIds 0 and 0, so "0,0" is the first
    // pair the search below follows.
    Vector m = hmscproduct(h1,h3,0,0,0,0);
    String key = "0,0";
    Vector token = new Vector();
    Vector tt = new Vector ();
    boolean possibb = false;
    token.add(key);
    tt.add(key);
    // Breadth-wise search over the product labels. Each round takes every label whose first field
    // is a current pair, and the pair after its second colon becomes a pair for the next round,
    // unless it was already followed (tt). For "0,0:A:3,5" the fields are "0,0", "A" and "3,5", so
    // "3,5" is followed next. The search ends when a round yields no new pair or when both nodes
    // of a pair are end nodes.
    do{
       key = "";
       Vector initialtoken = new Vector();
       for (int y = 0; y < token.size();y++){
          String keyy = (String)token.elementAt(y);
      
           for (int yy = 0;yy < m.size();yy++){
                String key1 = (String)m.elementAt(yy);
                if (key1.startsWith(keyy+":")){
                   initialtoken.add(key1);
                }
           }
       
       }
       token = new Vector();
       boolean out = false;
       for (int i = 0; i < initialtoken.size();i++){
           String key1 = (String)(initialtoken.elementAt(i));
           StringTokenizer st = new StringTokenizer(key1,":");
           int  count = 0;
           
           while (st.hasMoreTokens()){  
               key1 = st.nextToken();
               if (count==2){
                   // A pair already followed ends the scan of this label, so no pair is expanded
                   // twice.
                   if (tt.contains(key1)) break;
                   tt.add(key1);
                   token.add(key1);
                   String[] toke = key1.split(",");
                   hmsc_node hn = h1.find_node (Integer.parseInt(toke[0].trim()));
                   hmsc_node hn1 = h3.find_node (Integer.parseInt(toke[1].trim()));
                   // A pair of end nodes means both graphs can finish together: the result is
                   // logged and the search stops.
                   if (hn  instanceof end_node && hn1 instanceof end_node){
                       sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"H1 /\\ H2 is not empty");                   
                       token = new Vector();
                       possibb = true;                       
                       out = true;
                   }break;
               }count++; 
          }         
          if (out){
              break;
          }
      }
   }while (token.size()!=0);
   if (!possibb) sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"H1 /\\ H2 is empty");
   sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Product of H1 and H2");
   for (int g = 0; g < m.size();g++){
       sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+m.elementAt(g));                       
   }
    
    }   
    
    /**
     * Rewrites atomisedmsc in place. For each edge whose source or target is a reference node to
     * an atom listed in some group, that node is swapped for a reference node with the same id
     * that refers to the group's key name, and the edge is replaced to point to it. Example: the
     * group a1→[a3, a1] turns a node referring to a3 into one referring to a1. Because the new
     * node keeps the old id, other edges that name that id still reach it.
     */
    public hmsc replaceisomorphicatoms(Hashtable isomore){
        hmsc q1 = sfg.theVar.atomisedmsc;
        hmsc_node p = null;
        hmsc_node p1 = null;
        for (int j = 0;j < sfg.theVar.atomisedmsc.edges_hmsc.size();j++){
            Edge f = (Edge)(sfg.theVar.atomisedmsc.edges_hmsc.elementAt(j));
            p = sfg.theVar.atomisedmsc.find_node(f.org);
            p1 = sfg.theVar.atomisedmsc.find_node(f.goal);
            String key  = "";
            if (p  instanceof reference_node){
                  for (Enumeration e = isomore.keys();e.hasMoreElements();){
                     key = (String)e.nextElement();
                     System.out.println(" Key: "+key);
                     Vector v = ((Vector)isomore.get(key));
                     for (int i = 0; i < v.size();i++ ){
                         bmsc e1 = (bmsc)(v.elementAt(i));
                         if (e1.name.equals(((reference_node)p).ref)){
                             System.out.println(" Element replaced: "+e1.name);
                             reference_node r = new reference_node(p.identification,"",key);
                             // f is reassigned so the target check below replaces the new edge.
                             // It stays at index j, so the loop goes on with the next edge.
                             f = new Edge(r.identification,p1.identification);
                             q1.edges_hmsc.set(j,f);
                             q1.nodes_hmsc.remove(p);
                             q1.add_node (r);
                         }
                     }
                   }
              }
              if (p1  instanceof reference_node){
                   for (Enumeration e = isomore.keys();e.hasMoreElements();){
                    key = (String)e.nextElement();
                    Vector v = ((Vector)isomore.get(key));
                    for (int i = 0; i < v.size();i++ ){
                        if (((bmsc)(v.elementAt(i))).name.equals(((reference_node)p1).ref)){
                            reference_node r = new reference_node(p1.identification,"",key);
                            f = new Edge(p.identification,r.identification);
                            q1.edges_hmsc.set(j,f);
                            q1.nodes_hmsc.remove(p1);
                            q1.add_node (r);                     
                        }
                   }
                 }
             }
        }
        return q1;
    } 
    
    /**
     * Looks up key in the name-to-id table kept by createatomisedhmsc and parses the id stored
     * there; an absent key gives -1.
     */
    public int getNodeid (Hashtable atomisedmscs,String key){
        int id = -1;
        for (Enumeration e = atomisedmscs.keys();e.hasMoreElements();){
            String keyHash = (""+e.nextElement());
            if (keyHash.equals(key)){                
                id = Integer.parseInt(""+(atomisedmscs.get(keyHash)));
                break;
            }    
        }
        return id;
    }
    /**
     * Copies h1 into sfg.theVar.atomisedmsc, expanding each reference node into a chain with one
     * reference node per atom that spiltmscs lists for its bMSC, and numbering new nodes upward
     * from the start node's id. Edges are walked once in order. atomisedmscs maps a node or bMSC
     * name to its new id, and firstparts maps an original reference id to its first atom's id.
     * Example: start 0 followed by a reference to B, split into B1 and B2, gives node 1 (B1) and
     * node 2 (B2) with edges 0→1 and 1→2.
     */
    public Vector createatomisedhmsc(hmsc h1){
      Vector spiltmscsNode = new Vector();
      boolean newnodeadded = false;
      Hashtable atomisedmscs = new Hashtable();
      Hashtable firstparts = new Hashtable();
      Vector involdependentcellstmp = new Vector();
      int identification = 0;
      int currentId=0;
      for (Enumeration e = h1.edges_hmsc.elements();e.hasMoreElements();){
        Edge g = (Edge)(e.nextElement());
        hmsc_node tempfrom = null;
        hmsc_node tempto = null;
        
        tempfrom = h1.find_node(g.org);
        tempto = h1.find_node(g.goal);
        // The start node object itself is added rather than a copy, and numbering continues from
        // its id.
        if (tempfrom instanceof start_node){
            identification = tempfrom.identification;
            sfg.theVar.atomisedmsc.nodes_hmsc.add(tempfrom);
            currentId = identification;
            identification++;
        } else if (tempfrom instanceof connect_node){
            if (!(spiltmscsNode.contains((tempfrom.identification+"")))){
            connect_node temp = new connect_node(identification,tempfrom.name);
            sfg.theVar.atomisedmsc.add_node(temp);
            atomisedmscs.put((temp.name+""),(identification+""));
            identification++;
            }
            currentId = getNodeid(atomisedmscs,tempfrom.name);
        } else if (tempfrom instanceof reference_node){
            if (!(spiltmscsNode.contains((tempfrom.identification+"")))){
                if (!(atomisedmscs.containsKey(((reference_node)tempfrom).ref))){
                    for (Enumeration e2 = sfg.theVar.spiltmscs.keys();e2.hasMoreElements();){
                      bmsc b = (bmsc)e2.nextElement();
                      if (b.name.equals(((reference_node)tempfrom).ref)){
                        Vector mscs = ((Vector)sfg.theVar.spiltmscs.get(b));
                        for (int jj = 0;jj < mscs.size();jj++){
                            b = (bmsc)mscs.elementAt(jj);     
                            involdependentcellstmp.add(b);
                            reference_node qr = new reference_node(identification,"",b.name);
                            Edge k = new Edge(currentId,identification);
                            sfg.theVar.atomisedmsc.add_edge(k);
                            sfg.theVar.atomisedmsc.add_node(qr);
                            currentId = identification;
                            identification++;
                            newnodeadded = true;
                        }
                        // For a source reference met for the first time, the id of its last atom
                        // is stored under the bMSC name, so the next edge leaves from the end of
                        // the chain.
                        atomisedmscs.put(((reference_node)tempfrom).ref,(identification-1)+"");
                      }
                    }
                } else{
                    currentId = getNodeid(atomisedmscs,((reference_node)tempfrom).ref);
                }
            } else{
                currentId = getNodeid(atomisedmscs,((reference_node)tempfrom).ref);
            }
        } else if (tempfrom instanceof condition_node){
            if (!(spiltmscsNode.contains((tempfrom.identification+"")))){
            condition_node temp = new condition_node(identification,((condition_node)tempfrom).name,((condition_node)tempfrom).guard);
            sfg.theVar.atomisedmsc.nodes_hmsc.add(temp);
            atomisedmscs.put(((condition_node)tempfrom).name,(identification+""));
            currentId = identification;
            identification++;
            } else
                currentId = getNodeid(atomisedmscs,tempfrom.name);
        } else if (tempfrom instanceof empty_node){
            if (!(spiltmscsNode.contains((tempfrom.identification+"")))){
            empty_node temp = new empty_node(identification,tempfrom.name);
            sfg.theVar.atomisedmsc.nodes_hmsc.add(temp);
            atomisedmscs.put((temp.name+""),(identification+""));
            currentId = identification;
            identification++;
            } else
                currentId = getNodeid(atomisedmscs,tempfrom.name);
        }
        
        
        if (tempto instanceof reference_node){
            // A reference node is expanded when its bMSC is unknown or the node has not been
            // visited, so one bMSC referenced from two nodes gets two chains. Otherwise the edge
            // goes to the first atom recorded in firstparts.
            if (!(atomisedmscs.containsKey(((reference_node)tempto).ref)) || !(spiltmscsNode.contains((tempto.identification+"")))){
                for (Enumeration e2 = sfg.theVar.spiltmscs.keys();e2.hasMoreElements();){
                 bmsc b = (bmsc)e2.nextElement();
                 if (b.name.equals(((reference_node)tempto).ref)){
                     Vector s = (Vector)sfg.theVar.spiltmscs.get(b);
                     firstparts.put(tempto.identification+"",identification+"");
                     for (int jj = 0;jj < s.size();jj++){
                       b = (bmsc)s.elementAt(jj);                        
                       involdependentcellstmp.add(b);
                       reference_node qr = new reference_node(identification,"",b.name);
                       Edge k = new Edge(currentId,identification);
                       sfg.theVar.atomisedmsc.add_edge(k);
                       sfg.theVar.atomisedmsc.add_node(qr);
                       currentId = identification;
                       identification++;
                       newnodeadded = true;
                   }
                    atomisedmscs.put(((reference_node)tempto).ref,currentId+"");   
                }
              }
            } else{
                sfg.theVar.atomisedmsc.add_edge(new Edge(currentId,Integer.parseInt(""+firstparts.get(tempto.identification+""))));
            }
        } else if (tempto instanceof connect_node) {
            if (!(spiltmscsNode.contains((tempto.identification+"")))){
                connect_node temp = new connect_node(identification,tempto.name);
                sfg.theVar.atomisedmsc.add_node(temp);
                Edge k = new Edge(currentId,temp.identification);
                sfg.theVar.atomisedmsc.add_edge(k);
                atomisedmscs.put((temp.name+""),(identification+""));   
                identification++;
            } else{
                int value = Integer.parseInt(""+(atomisedmscs.get(tempto.name)));
                Edge k = new Edge(currentId,value);
                sfg.theVar.atomisedmsc.add_edge(k);
            }
            currentId = getNodeid(atomisedmscs,tempto.name);
        } else if (tempto instanceof condition_node) {
            if (!(spiltmscsNode.contains((tempto.identification+"")))){
                condition_node temp = new condition_node(identification,((condition_node)tempto).name,((condition_node)tempto).guard);
                sfg.theVar.atomisedmsc.nodes_hmsc.add(temp);
                Edge k = new Edge(currentId,temp.identification);
                sfg.theVar.atomisedmsc.add_edge(k);
                atomisedmscs.put(((condition_node)tempto).name,(identification+""));       
                identification++;
            } else
                sfg.theVar.atomisedmsc.add_edge(new Edge(currentId,getNodeid(atomisedmscs,tempto.name)));
            currentId = getNodeid(atomisedmscs,tempto.name);
        } else if (tempto instanceof empty_node){
            if (!(spiltmscsNode.contains((tempto.identification+"")))){
                empty_node temp = new empty_node(identification,tempto.name);
                sfg.theVar.atomisedmsc.nodes_hmsc.add(temp);
                Edge k = new Edge(currentId,temp.identification);
                sfg.theVar.atomisedmsc.add_edge(k);
                atomisedmscs.put((temp.name),(identification+""));
                identification++;
            } else
                sfg.theVar.atomisedmsc.add_edge(new Edge(currentId,getNodeid(atomisedmscs,tempto.name)));
            currentId = getNodeid(atomisedmscs,tempto.name);
        } else if (tempto instanceof end_node){
            if (!(spiltmscsNode.contains((tempto.identification+"")))){ 
                end_node temp = new end_node(identification,tempto.name);
                sfg.theVar.atomisedmsc.nodes_hmsc.add(temp);
                Edge k = new Edge(currentId,temp.identification);
                sfg.theVar.atomisedmsc.add_edge(k);
                atomisedmscs.put((temp.name),(identification+""));   
                identification++;
            }
            else{
                int value = Integer.parseInt(""+(atomisedmscs.get(tempto.name)));
                Edge k = new Edge(currentId,value);
                sfg.theVar.atomisedmsc.add_edge(k);
            }
            currentId = getNodeid(atomisedmscs,tempto.name);
        }
        // Both ends of the edge count as visited once it has been handled, so later edges reuse
        // their copies.
        spiltmscsNode.add((tempfrom.identification+""));
        spiltmscsNode.add((tempto.identification+""));
      }
      
      // With no reference expanded, atomisedmsc becomes h1 itself instead of the partial copy.
      if (!newnodeadded){
          sfg.theVar.atomisedmsc = h1;
      }
    return involdependentcellstmp;
    
    }
  
  /**
   * True when no string in vector appears in vector1, which includes an empty vector. Example: [P,
   * Q] with [R] gives true, and [P, Q] with [Q] gives false.
   */
  public boolean mutuallyexclusive(Vector vector, Vector vector1){
      boolean answer = true;
      for (Enumeration e = vector.elements();e.hasMoreElements();){
          String instance = (String) e.nextElement();
          if (vector1.contains(instance)){
              answer = false;
              break;
          }
      }
  return answer;
  
  }
  
  /**
   * Returns the first bMSC in vector whose name equals name exactly, or null when none does.
   */
  public bmsc getBMSC(String name,Vector vector) {
     bmsc finalbmsc           = null;
      System.out.println(" inst: "+name);
    for (Enumeration q = vector.elements();q.hasMoreElements();){
     bmsc finalbmsc1 = (bmsc) q.nextElement();
     if (finalbmsc1.name.equals (name)){
         System.out.println(" inst: "+name);
         return finalbmsc1;
     }
   
  }
 return null;
}
  
  /**
   * Looks at each order edge whose two events lie on different instances and asks check whether an
   * edge going the other way crosses it; it returns true at the first crossing found.
   */
  public boolean isThereAnyEventCrossing(bmsc b){
      Vector events = new Vector();
      for (int look = 0;look < b.order.size();look++){
          
          Edge e = (Edge)(b.order.elementAt(look));
          msc_event m1 = b.find_event(e.org);
          msc_event m2 = b.find_event(e.goal);
          if (!(m1.instance.equals(m2.instance))){
          if (check (b,m1,m2))    
             return true;
          }     
      }
  return false;
  
  }
         
  
  
  /**
   * Looks for an order edge m1→m2 running from e1's instance to e's instance such that b.path(e,
   * m2) and b.path(m1, e1) both hold, which means the two messages cross.
   */
  public boolean check(bmsc b,msc_event e,msc_event e1){
      for (Enumeration e4 = b.order.elements();e4.hasMoreElements();){
           Edge e5 = (Edge)(e4.nextElement());
           msc_event m1 = b.find_event(e5.org);
           msc_event m2 = b.find_event(e5.goal);
           if ((m1.instance == e1.instance) && (m2.instance == e.instance)){
             if (b.path(e,m2) && b.path(m1,e1))
                 return true;
             
          }
      }      
      return false;
      
 }
  
  /**
   * Two atoms are equal here when neither has a crossing, their instance vectors are equal element
   * by element and in order, they hold the same number of events, and each event of b1 matches
   * some event of b2. One b2 event may serve as the match for several b1 events.
   */
  public boolean compare(bmsc b1, bmsc b2){
      if (isThereAnyEventCrossing (b1) || isThereAnyEventCrossing(b2)){
          return false;          
      } else if (b1.instances.equals(b2.instances)){
          if  (b1.events.size() == b2.events.size()){
          int k = 0;
          for (Enumeration e = b1.events.elements();e.hasMoreElements();){
             msc_event k1 = (msc_event)(e.nextElement());
             boolean eventmatch = false;
             for (Enumeration e1 = b2.events.elements();e1.hasMoreElements();){
                if (matchevents (k1,(msc_event)(e1.nextElement()))){
                    eventmatch = true;
                    break;
                 }
              }
              if (!eventmatch){
                 return false;   
              }
           }
           return true;
          }else{
              return false;
          }
      }else{
          return false;      
      }
      
  }
  
  public boolean equals(Vector b1, Vector b2){
      int k = 0;
      int[] matched = new int[50];
      for (int i5 = 0;i5 < matched.length;i5++){
          matched[i5] = -1;
      }
      if (b1.size() == b2.size()){
      for (int e = 0;e < b1.size();e++){
         msc_event k1 = (msc_event)(b1.elementAt(e));
         boolean eventmatch = false;
         for (int e1 = 0;e1 < b2.size();e1++){
            boolean gone = false;
            for (int y1 = 0;y1 < matched.length;y1++){
                if (matched[y1] == e1){
                    gone = true;
                    break;
                }
            }
            if (!gone){
                boolean me = matchevents (k1,(msc_event)(b2.elementAt(e1)));
                if (me){
                    for (int w = 0;w < 50;w++){
                        if (matched[w] == -1){
                            matched[w] = e1;
                        }
                        eventmatch = true;
                    }
                }
            }
        }
        if (!eventmatch){
             return false;
        }
      }
      return true;
    }else{
        return true;
    }
  }
  
  /**
   * Pairwise form of the Vector version above: same kind, same instance and same name field.
   * compare calls it for each pair of events.
   */
  public boolean matchevents(msc_event e1, msc_event e7){
        if (e7 instanceof action_event && e1 instanceof action_event){
            if (((action_event)e7).action_name.equals(((action_event)e1).action_name)  && e7.instance.equals(e1.instance)){
                return true;
            }
        } else if (e7 instanceof send_event && e1 instanceof send_event){
            if (((send_event)e7).message_name.equals(((send_event)e1).message_name) && e7.instance.equals(e1.instance) ) {
                return true;
            }
        } else if (e7 instanceof receive_event && e1 instanceof receive_event){
            if (((receive_event)e7).message_name.equals(((receive_event)e1).message_name) && e7.instance.equals(e1.instance) ) {
                return true;
            }
        } else if (e7 instanceof set_timer_event && e1 instanceof set_timer_event){
            if (((set_timer_event)e7).timer_name.equals(((set_timer_event)e1).timer_name) && e7.instance.equals(e1.instance)) {
             return true;
            }
        } else if (e7 instanceof reset_timer_event && e1 instanceof reset_timer_event){
            if (((reset_timer_event)e7).timer_name.equals(((reset_timer_event)e1).timer_name) && e7.instance.equals(e1.instance)) {
                return true;
            }
        } else if  (e7 instanceof timeout_event && e1 instanceof timeout_event){
            if ((((timeout_event)e7).timer_name.equals(((timeout_event)e1).timer_name))  && e7.instance.equals(e1.instance)){
                return true;
            }
        }                 
      return false;
      
   }
      

  /**
   * Parses the observation file and the alphabet file against one fresh beforelist and runs
   * DiagnosisTest with the observation and the alphabet's events over sfg.sfm.hd. The resulting
   * HMSC is written as <name>.dot and rendered as <name>.<format>, using the name typed in the
   * dialog. A null result is logged and nothing is written.
   */
  public void diagnosisActionPerformed(ActionEvent event){
  	Observation o2 = null;
      Observation observation = new Observation();
	 beforelist = new Hashtable();
	System.out.println("in action performed 1");
        JFrame diagFrame = new JFrame();
        CustomDialog diagDialog = new CustomDialog(sfg,diagFrame,true);
        diagDialog.launchDialog("Diagnosis");

        if (diagDialog.isObFilesSelected()){
        
            File tmpObFileSelecter   = diagDialog.getObservationFile();
            File tmpObAlphabetSelecter  = diagDialog.getAlphabetFile();
            observation =  observationFileParser(tmpObFileSelecter);
            Observation ob0 = observationFileParser(tmpObAlphabetSelecter);
            // Only the events of the alphabet file are used; its processes and edges are left
            // aside.
            Vector alphabetevents = ob0.events;
            String tmpDiagFileSelecter = diagDialog.getDiagnosisFileName();
               System.out.println("in action performed 2");
               DiagnosisTest dgt = new DiagnosisTest(observation,alphabetevents);
               hmsc diag = dgt.perform(sfg.sfm.hd);
               if (diag == null){
                   sfg.theVar.logArea.append(" Diagnosis cannot be performed "+sfg.theVar.platformLineSeparator);
                   return;
               }
               String imagePath = sfg.theVar.preferenceDialog.getGraphicalOutputFormat();
               String nfileName = tmpDiagFileSelecter+".dot";
               String pfileName = tmpDiagFileSelecter+"."+imagePath;
	       diag.drop_dot(nfileName);
               Runtime run = Runtime.getRuntime();
               String[] dotCommand = {"dot", "-T"+imagePath, "-o", pfileName, nfileName};
               try{
                   Process nconfileProcess = run.exec(dotCommand);
               }
               catch (Exception g5){
                   System.out.println(" Problem ouputing diagnosis file "+g5.getMessage());
               }
                sfg.setTreeHeirarchy (sfg.theVar.projectDirectory.getPath());
         }        
         else{
             sfg.theVar.logArea.append(" Diagnosis Action Cancelled by user ");
             
         }
    }
    public void aboutSOFATActionPerformed(ActionEvent evt) {
      // The URL object is built only to be printed in the message; a malformed address leaves it
      // null, and the message then shows "null".
      String sofatstring = "http://www.research-lab.example/Prototypes/SOFAT/index.html";
      URL sofat  = null;
      try{
        sofat = new URL(sofatstring);
      }
      catch (Exception g){
      }
      String message = "Sofat stands for Scenario Oracle Formal Analysis Toolbox."+sfg.theVar.platformLineSeparator+
                       "This is Version 3.0. The software"+
                       " is licenced to Example Research Lab."+sfg.theVar.platformLineSeparator+
                       "For other information visit "+sofat;
      JOptionPane n = new JOptionPane();
      Object[] options = {"OK"};
      n.showOptionDialog(null, message, "About SOFAT",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.INFORMATION_MESSAGE,
                                                null, options , options[0]);

    }

}
