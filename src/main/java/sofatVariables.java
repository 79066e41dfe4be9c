/*
 * Gathers the shared state of the application's Swing interface in one object: menu items, panes,
 * trees, internal frames, working files, selection strings and progress flags are kept as fields,
 * nearly all public, so any code holding the instance can read and assign them directly. The
 * constructor creates none of the Swing components or files; it only fills keyWords with the
 * textual MSC keywords. Every other reference field therefore stays null, every boolean false and
 * every int 0 until some other code assigns it. The fields are grouped loosely by the part of the
 * interface they serve.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class sofatVariables{

    //tells the size of screen
	public Dimension screenSize;
	/**
	 * The file chooser and every menu, menu item and pane below are only declared here; each is
	 * null until assigned, so reading one before setup gives a NullPointerException on use.
	 */
	public JFileChooser fc;
	public JMenuBar sofatMenu;
	public JMenuItem quit;
	public JMenuItem saveAs;
	public JMenuItem save;
	public JMenuItem project;
	public JMenu newOptions;
	public JMenuItem find;
	public JMenuItem paste;
	public JMenuItem copy;
	public JMenuItem cut;
	public JMenu Edit;
	public JMenu open;
	public JSplitPane edPane;
	public JTextPane resultDisplay;
	public JTabbedPane result;
	public JTabbedPane editorTabs;
	public JTextPane mscList;
	public JScrollBar treeBar;
	public JTree myProjectTree;
	public JTabbedPane subPanel;
	public JScrollPane projectTreeScroll;
	public JTree mscTree;
	public DefaultTreeModel mscTreeModel;
	//The popup menu shown when a node in JTree representing MSC list is
	//pressed.
	public JPopupMenu mscListMenu;
	/**
	 * mainPane is a JDesktopPane, the container type that holds internal frames such as the
	 * MyInternalFrame fields further down.
	 */
	public JDesktopPane mainPane;
	public JMenuItem simulate;
	public JMenuItem normalize;
	public JMenuItem buildGrammar;
	public JMenuItem clearLog;
	public JMenuItem propertyAnalysis;
	public JMenuItem syntacticAnalysis;
	public JMenuItem all;
	public JMenuItem highLevelMSC;
	public JMenuItem basicMSC;
	public JMenuItem openOutsideSofat;
	public JMenuItem aboutSOFAT;
	public JMenu simulation;
	public JMenu analysis;
	public JMenu view;
	public JTextArea fileHeirarchy;
	public JMenuItem newFile;
	public JMenu file;
	public JMenuItem nFile;
	public JScrollPane mainWindowScrollBars;
	public JTextArea mscwin;
	public JTabbedPane mscListPane;
	public JSplitPane projectPane;
	/**
	 * The explicit null matches the default that the other File fields here get without an
	 * initializer.
	 */
	public File writeFile = null;
	public File grammarFile;
	public File stateExplorationFile;
	public File grammarUnfoldingFile;
	public JMenuItem importFile;
	public String primaryMSC;
	public myFileTree theFileHeirarchy;
	public JTextPane fileHeirarchyDisplay;
	public CustomDialog projectName;
	public JFrame projectFrame;
    //Text display of the log
	public JTextArea logTextDisplay;
	public JMenu tools;
	public JMenuItem splitMSC;
	public JMenu graphicalViewOfMSC;
	public JMenuItem generateGraphicalView;
	public JMenu viewGraphicalOutput;
	public JMenuItem currentGraphicalProcessFile;
	public JMenuItem otherGraphicalFile;
	public File debugFileFolder;
	public File debugFile;
	/**
	 * currentFile and prevFile both start null; code comparing them has to cope with null before
	 * the first assignment.
	 */
	public String currentFile;
	public String prevFile;
	public String currentMSCSelection;
	public JMenuItem subMSCFile;
	public JMenuItem openFile;
	public JMenuItem openProject;
	/**
	 * prevPos starts at 0, which is also a valid position, so 0 alone does not show that no
	 * position was stored yet.
	 */
	public int prevPos;
	public File currentSubMSCFile;
	public File otherGraphicalViewFiles;
	public String currentGraphicalViewGenratedFile;
	/**
	 * graphicalView starts false because the constructor does not set it.
	 */
	public boolean graphicalView;
	public JOptionPane flashMessage;
	public File projectDirectory;
	public JMenuItem preferences;
	public JFrame preferencesWindow;
	public JComboBox textSizeList;
	public JScrollPane sizeListScroller;
	public JToolBar pref;
    //Preferences window used for SOFAT.
	public Preferences optionWindow;
	/**
	 * Created at declaration so the list exists before the constructor body adds to it; it is a
	 * raw Vector holding Strings, kept in the order they are added.
	 */
	public Vector keyWords = new Vector();
	public Color foregroundColor;
	/**
	 * searchCase starts false as a field default.
	 */
	public boolean searchCase;
	public JButton keyWordHighlight;
	public JButton split;
	public JButton viewMSC;
	//Tool bar for showing the shortcut icons.
	public JToolBar shortCuts;
	public MouseListener mp;
	public JPopupMenu projectTreePopup;
	public JPopupMenu editorPopup;
    /**
     * warning and normalFont have package access, unlike their public neighbours, so only classes
     * in the same package can reach them.
     */
    Font warning;
    Font normalFont;
	public JMenuItem cutEditorPopup;
	public JMenuItem copyEditorPopup;
	public JMenuItem pasteEditorPopup;
	public JMenuItem findEditorPopup;
	public JMenuItem deleteFileTreePopup;
	public JMenuItem cutFileTreePopup;
	public JMenuItem copyFileTreePopup;
	public JMenuItem pasteFileTreePopup;
	public JMenuItem exploration;
	public JMenuItem grammarUnfolding;
	public JMenuItem highlightKeyWord;
	public JMenuItem report;
	public JMenuItem addMsc;
	public JMenuItem diagnosis;
	//The listener for the display area popup menu.
	public EditorPopListener editorMouseListener;
	public FileTreePopupListener fileTreeMouseListener;
	public File tempCopyFile;
	public File tempFolderPath;
    //boolean to tell which files is cut, copied etc by the user.
	public boolean fileCut;
	public boolean filePaste;
	public boolean fileCopy;
	public JFrame theToolBar;
	public JFrame simulationFrame;
	public JFrame simulationControlFrame;
	public JFrame splitOptionFrame;
	public JButton stopSimulation;
	/**
	 * theGrammar starts null and grammarDeveloped starts false; nothing in this class ties the
	 * two, so setting one does not change the other.
	 */
	public Grammar theGrammar;
    //Boolean variables to tell if the grammar has been developed before.
	public boolean grammarDeveloped;
	public JMenuItem displayGrammar;
    //The tree model for result display
	public DefaultTreeModel resultTreeModel;
	public JTree resultTree;
	/**
	 * resultNode, syntacticalNode and propertyNode start null; nothing here adds them to
	 * resultTreeModel or resultTree.
	 */
	public DefaultMutableTreeNode resultNode;
	public DefaultMutableTreeNode syntacticalNode;
	public DefaultMutableTreeNode propertyNode;
    //The number of child nodes below each node.
	public int numberOfChildNodes;
	//The boolean to check if the analysis is for the first time. 
	public boolean firstTimeAnalysis;
	/**
	 * propertyAnalysisDone, syntaxAnalysisDone, enablePropertyAnalysis and fileSaved all start
	 * false, as does firstTimeAnalysis above.
	 */
	public boolean propertyAnalysisDone;
	public boolean syntaxAnalysisDone;
	public boolean enablePropertyAnalysis;
	public boolean fileSaved;
	public JTextArea logArea;
	public JTabbedPane logPane;
	public JMenuItem unfolding;
	public JComboBox depthList;
	public JFrame unfoldingFrame;
	public JScrollPane fileTreePane;
	public ColorPane editorArea;
	public JScrollPane resultScroller;
   //Scroller for the log pane.
	public JScrollPane logScroller;
	public JScrollPane mscListScroller;
	public File resultDirectory;
	//result popup menu.
	public JPopupMenu resultPopup;
	//File used to split the currently selected MSC.
	public File splitFile;
	//file used for proof-report generation
	public File reportFile;
	//Split content generated in the splitting of .msc.
	public String splitContent;
	/**
	 * Both separators start null; the constructor does not read them from system properties, so
	 * they must be assigned before being joined into paths or text.
	 */
	public String platformFileSeparator;
	public String platformLineSeparator;
	//variables for window size and position
	public Rectangle fileTreeLocation;
	public Rectangle mscTreeLocation;
	public Rectangle editorFrameLocation;
	public Rectangle resultFrameLocation;
	public Rectangle logFrameLocation;
    //The panels for frames.
	public MyInternalFrame fileTreeFrame;
	/**
	 * The internal frames are null until built; framesListener below is likewise only declared.
	 */
	public MyInternalFrame mscTreeFrame;
	public MyInternalFrame editorFrame;
	public MyInternalFrame resultFrame;
	public MyInternalFrame logFrame;
	public CustomDialog preferenceDialog;
    //Listeners added to windows so that they stay inside the desktop pane.
	public MyComponentListener framesListener;
	public JFrame findFrame;
//   Events in Simulation
	public Vector simulationEvents;
	/**
	 * currentEvents starts null, while simulationEvents is also null rather than an empty Vector,
	 * unlike keyWords.
	 */
	public String currentEvents;
//	Atoms list corresponding to the model checking
	public Vector atomslist;
	/**
	 * spiltmscs and splimscskeys are separate collections; nothing here keeps the key vector in
	 * step with the table, and a Hashtable rejects null keys and values.
	 */
	public Hashtable spiltmscs;
	public Vector splimscskeys;
	public JMenuItem modelcheck;
    //The atomized representation of the MSCs, used for dropping graph 	
	hmsc atomisedmsc;
	/**
	 * modelcheckstates and atomslist start null like the other collections apart from keyWords.
	 */
	public Vector modelcheckstates;

	/**
	 * The only work done on construction is filling keyWords; every other field keeps its declared
	 * or default value.
	 */
	public sofatVariables() {
		
	//	 set the key words

        keyWords.add("action");
        keyWords.add("all");
        keyWords.add("alt");
        keyWords.add("as");
        keyWords.add("before");
        keyWords.add("before");
        keyWords.add("block");
        keyWords.add("by");
        keyWords.add("comment");		
        keyWords.add("concurrent");
        keyWords.add("condition");
        keyWords.add("connect");
        keyWords.add("create");
        keyWords.add("decomposed");
        keyWords.add("empty");
    	keyWords.add("end");
        keyWords.add("endconcurrent");
        keyWords.add("endinstance");
        keyWords.add("endmsc");
        keyWords.add("endmscdocument");
   		keyWords.add("endexpr");
        keyWords.add("env");
        keyWords.add("exc");
        keyWords.add("expr");
        keyWords.add("external");
        keyWords.add("found");
        keyWords.add("from");
        keyWords.add("gate");

        keyWords.add("in");
        keyWords.add("inf");    
        keyWords.add("inst");    
        keyWords.add("instance");    
        keyWords.add("loop");
        keyWords.add("lost");
        keyWords.add("msc"); 
        keyWords.add("mscdocument");  
        keyWords.add("msg");
        keyWords.add("opt");
        keyWords.add("order");
        keyWords.add("out");
        keyWords.add("par");
        keyWords.add("process");
        keyWords.add("reference");
        keyWords.add("related");
        keyWords.add("reset");
        keyWords.add("service");
        keyWords.add("seq");
        keyWords.add("set");
        keyWords.add("shared");
        keyWords.add("stop");
        keyWords.add("subst");
        keyWords.add("system");
        keyWords.add("text");
        keyWords.add("timeout");
        keyWords.add("to");
        keyWords.add("via");

	}
	 
}
