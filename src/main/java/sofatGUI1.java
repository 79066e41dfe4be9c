/*
 * The application's main frame: main shows a splash screen, then builds and shows the frame on the
 * Swing event thread. The constructor creates one sofatVariables holder, theVar, which keeps the
 * widgets, the open file (writeFile), search options and the parsed msc data, and hands it or the
 * frame to the helper objects. initGUI then has GUIInitializer build the widgets, forwards each
 * menu and popup item to a handler on acPer, attaches mouse and key listeners, and sizes the frame
 * to the screen. Editing text disables the analysis menu items, and quitting or closing the window
 * saves through acPer, writes Preferences.txt and exits the JVM. searchMSC copies a named msc,
 * plus every msc its hmsc references, from the open file into another file.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class sofatGUI1 extends JFrame implements java.io.Serializable{
	int prevPos;

	public GUIInitializer theGUI;

	public actionPerformedFunction acPer;

	public SofatFunction sfm;

	public Preferences thePreferences;

	public static SplashDemo splash;

	public static int currentPos;

	public MscFunction mf;

	public sofatVariables theVar;

	public static void main(String args[]) {
		// The splash is shown from the main thread before frame construction is queued, so it is
		// visible while the frame is being built.
		splash = new SplashDemo(5000); 
		splash.showSplash();
		
		// Frame construction and setVisible run on the event dispatch thread, where Swing
		// components are meant to be created and shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame.setDefaultLookAndFeelDecorated(true);
				sofatGUI1 gui = new sofatGUI1();
				gui.setVisible(true);
				gui.setResizable(true);
			}
		});
	}

	/**
	 * theVar is created first because every later step stores into it or reads from it, and
	 * createDebugFile needs its platformFileSeparator; initGUI runs last, after all helpers exist.
	 */
	public sofatGUI1() {
		super("SOFAT");
		try {
			// If the system look and feel cannot be set, only a stack trace is printed and the
			// default look and feel stays in use.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		theVar = new sofatVariables();	
		sfm= new SofatFunction(this);
		theGUI = new GUIInitializer(this);
		mf = new MscFunction();
		acPer = new actionPerformedFunction(theVar, this);
		theVar.theFileHeirarchy = new myFileTree(this);
		createDebugFile();
		initGUI();
	}

	private void createDebugFile() {
		// The folder is relative to the working directory; debugFile is set only when the folder
		// exists or could be created, otherwise this method leaves it unset.
		theVar.debugFileFolder = new File("."+theVar.platformFileSeparator+"SofatDebug");
		// mkdir returns false when the folder already exists, so the isDirectory check covers
		// every start after the first.
		if(theVar.debugFileFolder.mkdir() || theVar.debugFileFolder.isDirectory()) {
			theVar.debugFile = new File(theVar.debugFileFolder.getAbsoluteFile() + theVar.platformFileSeparator + "logFile");
		}
	}
	
	private void initGUI() {
		try
		{	
			this.setDefaultLookAndFeelDecorated(true);
			// DISPOSE_ON_CLOSE never gets to matter, because the windowClosing listener below
			// calls thisWindowClosing, which exits the JVM.
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);	
			// setGUI must run before the lines below, since they read mainWindowScrollBars,
			// editorArea and every menu item from theVar.
			theGUI.setGUI();
			getContentPane().add(theVar.mainWindowScrollBars,"Center");
			this.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent evt){
					thisWindowClosing(evt);
				}
			});
			// The shared chooser in theVar.fc starts in the working directory.
			createFileChooser(".");		
			
			theVar.editorArea.setFocusable(true);
			// Keys with no character, such as arrows, Shift or function keys, change nothing. Any
			// other key marks the text as edited: Save is enabled only when a file is open
			// (writeFile not null), Save As always, and the analysis items are disabled.
			theVar.editorArea.addKeyListener(new KeyListener(){
				public void keyPressed(KeyEvent ke){
					if(ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
								
					}else {
						if(theVar.writeFile != null){
							System.out.println("key type");
							theVar.save.setEnabled(true);
							theVar.fileSaved =false;
						}
						
						theVar.saveAs.setEnabled(true);
						disableFeatures();	
					}
				}
				public void keyReleased(KeyEvent ke){
				}
				public void keyTyped(KeyEvent ke){
				}
			});
			// Each item forwards its event to one acPer handler; addMsc and importFile both go to
			// importActionPerformed.
			theVar.project.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt){
					acPer.projectActionPerformed(evt);
				}
			});
			theVar.nFile.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.nFileActionPerformed(evt);
				}
			});
			theVar.openProject.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.openProjectActionPerformed(evt);
				}
			});
			theVar.openFile.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.openFileActionPerformed(evt);
				}
			});
			theVar.addMsc.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.importActionPerformed(evt);
				}
			});
			theVar.save.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.saveActionPerformed(evt);
				}
			});
			theVar.saveAs.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.saveAsActionPerformed(evt);
				}
			});	
			theVar.clearLog.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.clearLogActionPerformed(evt);
				}
			});
			theVar.cut.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.cutActionPerformed(evt);
				}
			});		
			theVar.copy.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.copyActionPerformed(evt);
				}
			});
			theVar.find.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.findActionPerformed(evt);
				}
			});	
			theVar.paste.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.pasteActionPerformed(evt);
				}
			});	
			theVar.basicMSC.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.basicMSCActionPerformed(evt);
				}
			});	
			theVar.highLevelMSC.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.higherLevelMSCActionPerformed(evt);
				}
			});	
			theVar.all.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.allMSCActionPerformed(evt);
				}
			});	
			theVar.syntacticAnalysis.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.syntacticAnalysisActionPerformed(evt);
				}
			});	
			theVar.propertyAnalysis.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.propertyAnalysisActionPerformed(evt);
				}
			});
			
			theVar.buildGrammar.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.buildGrammarActionPerformed(evt);
				}
			});	
			theVar.normalize.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.normalizeActionPerformed(evt);
				}
			});	
			theVar.simulate.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.simulateActionPerformed(evt);
				}
			});	
			theVar.exploration.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.explorationActionPerformed(evt);
				}
			});	
			theVar.grammarUnfolding.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.grammarUnfoldingActionPerformed(evt);
				}
			});	
			theVar.highlightKeyWord.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.highlightKeyWordActionPerformed(evt);
				}
			});	
			theVar.report.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.reportGenerationActionPerformed(evt);
				}
			});	
			theVar.diagnosis.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.diagnosisActionPerformed(evt);
				}
			});	
			theVar.modelcheck.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.modelcheckActionPerformed(evt);
				}
			});	
			theVar.aboutSOFAT.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.aboutSOFATActionPerformed(evt);
				}
			});	
			theVar.splitMSC.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.splitMSCActionPerformed(evt);
				}
			});
			theVar.generateGraphicalView.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.generateGraphicalViewOfMSCActionPerformed(evt);
				}
			});
			theVar.currentGraphicalProcessFile.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.currentGraphicalProcessFileActionPerformed(evt);
				}
			});
			theVar.otherGraphicalFile.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.otherGraphicalFileActionPerformed(evt);
				}
			});
			theVar.subMSCFile.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.subMSCFileActionPerformed(evt);
				}
			});
			theVar.displayGrammar.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.displayGrammarActionPerformed(evt);
				}
			});
			theVar.preferences.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.preferencesActionPerformed(evt);
					
				}
			});
			theVar.openOutsideSofat.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.openOutsideSofatActionPerformed(evt);
				}
			});
			theVar.deleteFileTreePopup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.deleteFileTreePopActionPerformed(evt);
				}
			});
			theVar.copyFileTreePopup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.copyFileTreePopActionPerformed(evt);
				}
			});
			theVar.pasteFileTreePopup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.pasteFileTreePopActionPerformed(evt);
				}
			});
			theVar.cutFileTreePopup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.cutFileTreePopActionPerformed(evt);
				}
			});
			theVar.importFile.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.importActionPerformed(evt);
				}
			});
			// This listener is attached to whichever tree myProjectTree holds at this point.
			theVar.fileTreeMouseListener = new FileTreePopupListener(this);
			theVar.myProjectTree.addMouseListener(theVar.fileTreeMouseListener);
			
			// One MousePopupListener instance is shared by the msc list, its pane and every tree
			// built by setMSCTree, also the one setGUI built above before mp existed.
			theVar.mp = new MousePopupListener(this);
			theVar.mscList.addMouseListener(theVar.mp);
			theVar.mscListPane.addMouseListener(theVar.mp);
			theVar.mscTree.addMouseListener(theVar.mp);
			
			// The editor popup's copy acts on editorArea directly, while its cut, paste and find
			// go through acPer like the menu items.
			theVar.cutEditorPopup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.cutActionPerformed(evt);
				}
			});
			theVar.copyEditorPopup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					theVar.editorArea.copy();
				}
			});
			theVar.pasteEditorPopup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.pasteActionPerformed(evt);
				}
			});
			theVar.findEditorPopup.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.findActionPerformed(evt);
				}
			});	
			theVar.unfolding.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.unfoldingActionPerformed(evt);
				}
			});	
			
			// Quit follows the same sequence as closing the window: save through acPer, write the
			// interface preferences, then exit.
			theVar.quit.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					acPer.save();
					saveInterfaceInfo();
					System.exit(0);
				}
			});
			
			// Each of the three components gets its own MyKeyListener instance.
			theVar.resultDisplay.addKeyListener(new MyKeyListener());
			theVar.resultTree.addKeyListener(new MyKeyListener());
			theVar.logArea.addKeyListener(new MyKeyListener());
			
			// pack lays out the components, and setSize then replaces the packed size with the
			// full screen width and the screen height less 50.
			this.pack();	
			this.setSize(theVar.screenSize.width, theVar.screenSize.height - 50);
		}catch(Exception e)
		{
			// An exception anywhere in setup skips every step after it, including later listener
			// registrations and sizing, and only its message reaches logArea.
			theVar.logArea.append("The message " + e.getMessage());
		}
	}
	
	/**
	 * Turns off the keyword, msc, analysis, grammar, simulation, graphical-view and report items;
	 * the editor key listener calls it on every character key, so these actions stay off after an
	 * edit.
	 */
	public void disableFeatures() {		
		theVar.highlightKeyWord.setEnabled(false);
		theVar.basicMSC.setEnabled(false);
		theVar.highLevelMSC.setEnabled(false);
		theVar.all.setEnabled(false);
		theVar.syntacticAnalysis.setEnabled(false);
		
		theVar.propertyAnalysis.setEnabled(false);
		theVar.unfolding.setEnabled(false);

		theVar.buildGrammar.setEnabled(false);
		theVar.normalize.setEnabled(false);
		theVar.simulate.setEnabled(false);
		theVar.splitMSC.setEnabled(false);
		theVar.subMSCFile.setEnabled(false);
		theVar.generateGraphicalView.setEnabled(false);
		theVar.currentGraphicalProcessFile.setEnabled(false);
		theVar.exploration.setEnabled(false);
		theVar.grammarUnfolding.setEnabled(false);
		theVar.displayGrammar.setEnabled(false);
		theVar.report.setEnabled(false);
	}

	/**
	 * Tries the string as given and then, when searchCase is false, its all-lower-case and
	 * all-upper-case forms, each from the same start position. When searchCase is false the first
	 * try already ignores case.
	 */
	public boolean find(String searchString){
		// a moved caret means the string was found and highlighted
		int pos = theVar.editorArea.getCaretPosition();
		theVar.editorArea.highlight(searchString,pos,false);
		if (pos != theVar.editorArea.getCaretPosition()){
			return true;
		}

		// Example with searchCase false and "Msc" not found from caret 120: "msc" is tried from
		// 120, then "MSC"; the first try that moves the caret returns true, and if none moves it
		// the result is false.
		if (!theVar.searchCase){
			String lowerCaseSearchString = searchString.toLowerCase();
			theVar.editorArea.highlight(lowerCaseSearchString,pos,false);
			if (pos != theVar.editorArea.getCaretPosition()){
				return true;
			}

			String upperCaseSearchString = searchString.toUpperCase();
			theVar.editorArea.highlight(upperCaseSearchString,pos,false);
			if (pos != theVar.editorArea.getCaretPosition()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Each keyword in theVar.keyWords is highlighted from the start of the text, and the comments
	 * pass runs only after every keyword is done.
	 */
	public void highlightKeywords(){
		Enumeration e=theVar.keyWords.elements();
		while(e.hasMoreElements()){
			String keyWord=(String) e.nextElement();
			theVar.editorArea.highlight(keyWord,0,true);
		}
		theVar.editorArea.comments();
	}

	/**
	 * A save dialog is used so the user can also type a file name that does not exist yet; cancel,
	 * close or error returns null.
	 */
	public File fileSelector(String inputPath){
		File f = null;
		JFileChooser fc = new JFileChooser(inputPath);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		int returnVal = fc.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{
			return fc.getSelectedFile();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Appends to outputFile the first msc block whose name matches searchString, from its opening
	 * line through the line holding "endmsc". It then repeats this for every reference_node of the
	 * hmsc with that name, so referenced mscs follow their parent in the same file. A name already
	 * in copied is not copied again. Exceptions are written to logArea and not rethrown.
	 */
	public void searchMSC(File outputFile,String searchString,Vector copied) {
		// This guard stops reference cycles: if A references B and B references A, the second call
		// for A returns at once.
		if (copied.contains(searchString)) return;
		copied.add(searchString);
		String searchText="",text = "";
		RandomAccessFile outputRaf=null;
		RandomAccessFile currentFileRaf=null;
		try{
			// The open file, writeFile, is read from its first line on every call, including each
			// recursive one.
			FileReader fr=new FileReader(theVar.writeFile);
			BufferedReader br=new BufferedReader(fr);
			String line=br.readLine();
			// The writer appends, so each recursive call adds its msc after the blocks already
			// written to outputFile.
			FileWriter fw=new FileWriter(outputFile,true);
			PrintWriter pw=new PrintWriter(fw);
			while (line!=null) {

				// The line must open with the header "msc <searchString>;": for searchString "A",
				// "msc A;" matches and "msc BA;" or "msc A1;" do not.
				if (line.matches("\\s*msc\\s+"+searchString+"\\s*;.*")) {
					if (line.indexOf("msc")>=0) {
						// An msc whose header line also holds "endmsc" is not copied at all,
						// because the loop ends before anything is written.
						if (line.indexOf("endmsc")!=-1) {
							break;
						}
						// Lines are copied up to the first one containing "endmsc", which is
						// written too; with no such line, everything to the end of the file is
						// copied.
						while (line!=null && line.indexOf("endmsc")==-1) {
							pw.println(line);
							line=br.readLine();
						}
						if (line!=null) pw.println(line);
						pw.close();
						fw.close();
						break;
					}
				}
				line=br.readLine();
			}
			br.close();			
			pw.close();
			hmsc referenceHMSC=null;
			// The name is looked up among the hmscs in sfm.hd.hlist; this lookup is independent of
			// whether a block was found in the text.
			Enumeration e=sfm.hd.hlist.elements();
			while (e.hasMoreElements()) {
				hmsc temp=(hmsc) e.nextElement();
				if (temp.name.equals(searchString)) {
					theVar.logArea.append("Msc found ");
					referenceHMSC=temp;
					break;
				}
			}
			// a bmsc references nothing more; else copy every msc referenced by this hmsc as well
			if (referenceHMSC==null) return;
			Enumeration e1=referenceHMSC.nodes_hmsc.elements();
			while (e1.hasMoreElements()) {
				hmsc_node nd=(hmsc_node) e1.nextElement();
				if (nd instanceof reference_node) {
					theVar.logArea.append("references found ");
					// Each reference node triggers its own call; copied keeps a name from being
					// copied twice.
					searchMSC(outputFile,((reference_node) nd).ref,copied);
				}
			}

			return;		

		}catch(Exception e) {
			// The message starts on a new line of logArea; on an exception the rest of this call,
			// including any remaining references, is skipped.
			theVar.logArea.append(theVar.platformLineSeparator+"The problem in finding msc is " + e.getMessage());
		}
	}


	public void setMenuProperties(JComponent menu){
		menu.setBackground(Color.WHITE);
		menu.setOpaque(true);
		// Every component passed in gets a white, opaque background and a size of 33 by 13.
		menu.setSize(33,13);
	}

	public void createFileChooser(String pathname){
		// Stored in theVar.fc so the same chooser, limited to files, is reused by other code.
		theVar.fc = new JFileChooser(pathname);
		theVar.fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	}

	public void setTreeHeirarchy(String projectPath){
		// The tree built for projectPath replaces myProjectTree, gets a new scroll pane, and
		// becomes the only tab of subPanel, since all earlier tabs are removed first.
		theVar.theFileHeirarchy.createFileHeirarchy(projectPath);
		theVar.myProjectTree = theVar.theFileHeirarchy.getFileTree();
		theVar.projectTreeScroll= new JScrollPane(theVar.myProjectTree);
		theVar.subPanel.removeAll();
		theVar.subPanel.addTab("File Heirarchy",theVar.projectTreeScroll);
	}

	public void  readFile(File theSelectedFile){
		// The file is loaded into the editor, then the editor font takes its style and size from
		// the preference dialog, and logArea goes back to normalFont.
		theVar.editorArea.writeToPane(theSelectedFile);	
		theVar.editorArea.setFont(new Font("EditorArea",theVar.preferenceDialog.getFontType(),theVar.preferenceDialog.getTextSize()));
		theVar.logArea.setFont(theVar.normalFont);
	}

	public void createInitialResultDisplay(){
		// Each call builds a new result tree rooted at "Output" and adds another "Result" tab
		// without removing earlier tabs.
		theVar.resultNode = new DefaultMutableTreeNode("Output");
		theVar.resultTreeModel = new DefaultTreeModel(theVar.resultNode);
		theVar.resultTree = new JTree(theVar.resultTreeModel);		
		theVar.resultScroller = new JScrollPane(theVar.resultTree);
		theVar.resultTree.setBounds(0,601,600,300);
		theVar.resultTree.setPreferredSize(new Dimension(10000,800));
		theVar.result.addTab("Result",theVar.resultScroller);
	}
	/**
	 * Builds the file's msc tree: the root is fileName, child 0 "HMSCS" lists the hmsc names in
	 * vector order, child 1 "BMSCS" lists the bmsc names. For hmscs [H1] and bmscs [B1, B2] the
	 * result is root/HMSCS/H1 and root/BMSCS/B1, B2. The new tree replaces theVar.mscTree and the
	 * contents of mscListPane.
	 */
	public void setMSCTree(String fileName, Vector treeHmscVector,Vector treeBmscVector){
		theVar.mscListPane.removeAll();
		DefaultMutableTreeNode ntop = null;
		DefaultMutableTreeNode leaf = null;
		JTree mscTree = null;
		DefaultMutableTreeNode hMsc = null;
		int j=0;
		ntop = new DefaultMutableTreeNode(fileName);
		theVar.mscTreeModel = new DefaultTreeModel(ntop);
		mscTree=new JTree(theVar.mscTreeModel);
		// theVar.mp is null while setGUI runs this at start; initGUI then adds mp to that tree.
		mscTree.addMouseListener(theVar.mp);
		leaf=new DefaultMutableTreeNode("HMSCS");
		theVar.mscTreeModel.insertNodeInto(leaf,ntop,j);
		j=0;
		Enumeration e=treeHmscVector.elements();
		while(e.hasMoreElements()){
			hmsc treeHmsc = (hmsc)e.nextElement();
			DefaultMutableTreeNode subLeaf=new DefaultMutableTreeNode(treeHmsc.name);
			theVar.mscTreeModel.insertNodeInto(subLeaf,leaf,j);
			j++;
		}
		j=0;
		leaf=new DefaultMutableTreeNode("BMSCS");
		// BMSCS goes at index 1 because HMSCS already occupies index 0.
		theVar.mscTreeModel.insertNodeInto(leaf,ntop,1);
		
		e = treeBmscVector.elements();
		while(e.hasMoreElements()){
			bmsc treeBmsc =(bmsc) e.nextElement();
			DefaultMutableTreeNode subLeaf=new DefaultMutableTreeNode(treeBmsc.name);
			theVar.mscTreeModel.insertNodeInto(subLeaf,leaf,j);
			j++;
		}
		theVar.mscTree = mscTree;
		theVar.mscListScroller = new JScrollPane(theVar.mscTree);
		theVar.mscListPane.add("MSC List",theVar.mscListScroller);
	}
	
	public void saveInterfaceInfo(){
		// Preferences.txt in the working directory is overwritten on each call with one
		// "Key-value" line per setting, in the order written below.
		File prefFile = new File("."+theVar.platformFileSeparator+"Preferences.txt");
		BufferedWriter bw= null;
		try{
			FileWriter fw =new FileWriter(prefFile);
			bw = new BufferedWriter(fw);
			bw.write("Font Size-"+theVar.preferenceDialog.getTextSize()+theVar.platformLineSeparator);
			bw.write("Font Type-"+theVar.preferenceDialog.getFontType()+theVar.platformLineSeparator);
			bw.write("Graphical File Type-"+theVar.preferenceDialog.getGraphicalOutputFormat()+theVar.platformLineSeparator);
			bw.write("Project Directory-"+theVar.projectDirectory.getPath()+theVar.platformLineSeparator);
			bw.write("Result Directory-"+theVar.resultDirectory.getPath()+theVar.platformLineSeparator);
			// With no file open, no Current File line is written.
			if(theVar.writeFile != null){
				bw.write("Current File-"+theVar.writeFile.getPath()+theVar.platformLineSeparator);
			}
			
			// The temp folder line follows the optional Current File line.
			bw.write("Temp Directory-"+theVar.tempFolderPath.getPath()+theVar.platformLineSeparator);
			bw.close();

		}catch(Exception e){
			// On an exception, closing bw flushes the lines written before the failure into the
			// file; if the writer was never opened, bw is null and the inner catch absorbs the
			// failed close.
			try{
				bw.close();
			}catch(Exception e2){
			}
		}
	}

	/**
	 * Prints the event, saves through acPer, writes the interface preferences and ends the JVM, so
	 * nothing after this handler runs.
	 */
	final void thisWindowClosing(WindowEvent evt){
		System.out.println("this.windowClosing, event=" + evt);
		acPer.save();
		saveInterfaceInfo();
		System.exit(0);
		
	}

}
