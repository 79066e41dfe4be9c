/*
 * Builds the main window of the application: a desktop pane holding five internal frames, a menu
 * bar with six menus and three popup menus, all stored into the shared sfg.theVar holder. The
 * constructor only computes screen-based frame positions. setGUI then drives the whole setup in a
 * fixed order: the preference dialog before the window that writes font settings to it, the window
 * before the editor popup, and the menus before the popups that reuse their items. Afterwards
 * setGUI reads Preferences.txt from the working directory or, without it, creates or reopens a
 * SampleProject folder and writes its projectSettings.txt.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;

/**
 * Holds no components of its own; every built component is written into sfg.theVar, and this class
 * keeps only layout numbers and editor font settings.
 */
public class GUIInitializer {
	/**
	 * Owner whose theVar fields receive every component built here and whose methods fill the
	 * trees and set menu properties.
	 */
	sofatGUI1 sfg;
	/**
	 * Screen size in pixels and the top-left corners of the five internal frames, all set once in
	 * the constructor.
	 */
	private int screenWidth,screenHeight,fileFrameX,fileFrameY,mscFrameX,mscFrameY,resultFrameX,resultFrameY,logFrameX,logFrameY,editorFrameX,editorFrameY;
	/**
	 * Editor font settings: 12 and Font.PLAIN until a Preferences.txt line overrides them.
	 */
	private int fontSize,fontType;
	/**
	 * Graphical output format handed to the preference dialog; starts as "ps" and may be replaced
	 * by a Preferences.txt line.
	 */
	private String graphicalFileType;
	public GUIInitializer(sofatGUI1 sfg){
		this.sfg=sfg;
		// The screen size is also stored on theVar, and it is read before any frame is laid out.
		this.sfg.theVar.screenSize= Toolkit.getDefaultToolkit().getScreenSize();
		this.fontSize=12;
		this.fontType=Font.PLAIN;
		this.graphicalFileType="ps";
		// Double.intValue truncates toward zero, so a fractional width or height loses its
		// fraction.
		this.screenWidth= new Double((this.sfg.theVar.screenSize.getWidth())).intValue();
		this.screenHeight= new Double((this.sfg.theVar.screenSize.getHeight())).intValue();
		this.fileFrameX=0;
		this.fileFrameY=0;
		// The usable width is the screen width less 50 pixels, split into quarters, and each upper
		// frame starts one pixel past the previous one's width. With a 1330-pixel screen a quarter
		// is 1280/4 = 320, so the MSC frame starts at 321 and the editor frame at 321 + 320 + 1 =
		// 642.
		this.mscFrameX=((screenWidth-50)/4)+1;
		this.mscFrameY=0;
		this.editorFrameX=mscFrameX+((screenWidth-50)/4)+1;
		this.editorFrameY=0;
		this.resultFrameX=0;
		// The lower row starts just below three fifths of the screen height: with a 900-pixel
		// screen, resultFrameY and logFrameY are 2700/5 + 1 = 541.
		this.resultFrameY=(screenHeight*3)/5+1;
		// The log frame starts just past half the usable width: with a 1330-pixel screen, 1280/2 +
		// 1 = 641.
		this.logFrameX=((screenWidth-50)/2)+1;
		this.logFrameY=(screenHeight*3)/5+1;
	}
	/**
	 * Sets the GUI of SOFAT as per preferences stored in Preferences file 
	 */
	public void setGUI(){
		// Set true when a line of the preferences file names a recognised key; it is reset at the
		// start of every line, so after the loop it reflects only the last line read.
		boolean control=false;
		String []recordFile=new String[30];
		for(int x=1;x<30;x++){
			recordFile[x-1]=new String();
			recordFile[x-1]=""+x;
		}
		try {
		// Resets the shared clipboard and analysis flags and defaults the project directory to the
		// working directory before any preference can replace it.
		sfg.theVar.projectDirectory=new File(".");
		sfg.theVar.fileCopy=false;
		sfg.theVar.fileCut=false;
		sfg.theVar.filePaste=false;
		sfg.theVar.enablePropertyAnalysis=true;
		sfg.theVar.syntaxAnalysisDone=false;
		
		// Separators come from the running platform and are used in every path and line of text
		// built below.
		sfg.theVar.platformFileSeparator = System.getProperty("file.separator");
		sfg.theVar.platformLineSeparator = System.getProperty("line.separator");
		// A font name the platform lacks falls back to the default logical font.
		sfg.theVar.warning=new Font("Warning",Font.BOLD,14);
		JFrame dummyFrame=new JFrame();
		// The dialog must exist before createSOFATWindow, which writes font settings into it. It
		// gets the default "ps" type now so it holds a value even when no preferences file is
		// read.
		sfg.theVar.preferenceDialog=new CustomDialog(sfg, dummyFrame, false);
		sfg.theVar.preferenceDialog.setGraphicalFileType(graphicalFileType);
		// The menu bar must exist before each create...Menu call adds to it, and the window builds
		// editorArea before the editor popup attaches its listener to it.
		createMenuBar();
		createSOFATWindow();
		
		// createToolsMenu must run before createMscListPopup, because the popup adds splitMSC,
		// graphicalViewOfMSC and subMSCFile, which only the tools menu creates. Menu bar order
		// follows the add calls: File, Edit, Analysis, View, Simulation, Tools.
		createFileMenu(); createEditMenu();
		createAnalysisMenu(); createViewMenu(); 
		createSimulationMenu(); createToolsMenu();
		createMscListPopup(); createFileTreePopup();
		createEditorAreaPopup();
		// Runs only after all six menus exist, since each call is given one of the menu fields
		// just filled.
		sfg.setMenuProperties(sfg.theVar.file);
		sfg.setMenuProperties(sfg.theVar.Edit);
		sfg.setMenuProperties(sfg.theVar.view);
		sfg.setMenuProperties(sfg.theVar.analysis);
		sfg.setMenuProperties(sfg.theVar.simulation);
		sfg.setMenuProperties(sfg.theVar.tools);
		// Turns on the editing that createSOFATWindow left off while building the editor.
		sfg.theVar.editorArea.setEditable(true);
		// The file is looked up relative to the working directory, not the project directory.
		File prefFile=new File("."+sfg.theVar.platformFileSeparator+"Preferences.txt");
		if(prefFile.exists()){
			// An empty file skips parsing and the font update below, leaving the editor at plain
			// 12-point.
			if(prefFile.length()!=0){
				FileReader fr=new FileReader(prefFile);
				BufferedReader br=new BufferedReader(fr);
				String line=br.readLine();
				while(line!=null){
					control=false;
					// The key ends at the first '-', and a recognised key reads the rest of the
					// line as its value, so "Font Size-14" sets the size to 14 and a path may hold
					// '-'. Unrecognised keys are skipped.
					StringTokenizer st=new StringTokenizer(line.replaceFirst("-","\n"),"\n");
					// After a recognised key consumes its value no tokens remain. After an
					// unrecognised key, the next token, which is its value, is itself compared
					// against the keys.
					while(st.hasMoreTokens()){
						String command=st.nextToken();
						if(command.equals("Font Size")){
							control=true;
							// A key with no value, as in "Font Size" or "Font Size-", throws
							// NoSuchElementException here, and a non-numeric value throws
							// NumberFormatException. Both fall to the catch at the end, which
							// skips every remaining line and setup step.
							this.fontSize=Integer.parseInt(st.nextToken());
						}
						else if(command.equals("Font Type")){
							control=true;
							this.fontType=Integer.parseInt(st.nextToken());
						}
						else if(command.equals("Graphical File Type")){
							control=true;
							this.graphicalFileType=st.nextToken();
						}
						else if(command.equals("Project Directory")){
							control=true;
							sfg.theVar.projectDirectory=new File(st.nextToken());
							// A new project directory rebuilds the file tree from its path and
							// resets the MSC list to the "Empty" root with no entries.
							sfg.setTreeHeirarchy(sfg.theVar.projectDirectory.getPath());
							sfg.setMSCTree("Empty",new Vector<String>(), new Vector<String>());
						}
						else if(command.equals("Result Directory")){
							control=true;
							sfg.theVar.resultDirectory=new File(st.nextToken());
						}
						else if(command.equals("Current File")){
							control=true;
							// Current File names the file that is reopened after the loop.
							sfg.theVar.writeFile=new File(st.nextToken());
						}else if(command.equals("Temp Directory")){
							control=true;
							sfg.theVar.tempFolderPath=new File(st.nextToken());
						}
					}
					line=br.readLine();
				}
				br.close();
				// When control is set, the stored current file is reopened if one was read, and
				// the Open MSC and New MSC items are enabled.
				if(control==true){
					if(sfg.theVar.writeFile!=null){
						sfg.theVar.theFileHeirarchy.fileLoad(sfg.theVar.writeFile);
					}
					sfg.theVar.openFile.setEnabled(true);
					sfg.theVar.nFile.setEnabled(true);
				}
				// Font settings from the file replace the plain 12-point font set while building
				// the window, and the dialog is synced so it shows the same values.
				sfg.theVar.editorArea.setFont(new Font("EditorArea", this.fontType, this.fontSize));
				sfg.theVar.preferenceDialog.setGraphicalFileType(this.graphicalFileType);
				sfg.theVar.preferenceDialog.setFontType(fontType);
				sfg.theVar.preferenceDialog.setFontSize(fontSize);
			}
			// fileSaved is set true on both branches, so startup does not begin with unsaved
			// changes flagged.
			sfg.theVar.fileSaved=true;
		}
		else{
			// Without a preferences file, a SampleProject folder under the working directory is
			// used instead.
			sfg.theVar.projectDirectory=new File("."+sfg.theVar.platformFileSeparator+"SampleProject");
			sfg.theVar.fileSaved=true;
			// A new folder gets Result and Temp subfolders, the action handler's projectActions
			// call and a projectSettings.txt written by the method below.
			if(!sfg.theVar.projectDirectory.exists()){
				sfg.theVar.projectDirectory.mkdir();
				sfg.theVar.resultDirectory=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Result");
				sfg.theVar.resultDirectory.mkdir();
				sfg.theVar.tempFolderPath=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Temp");
				sfg.theVar.tempFolderPath.mkdir();
				// The action handler's projectActions receives only the folder name, while this
				// class's projectActions receives the folder itself.
				sfg.acPer.projectActions(sfg.theVar.projectDirectory.getName());
				projectActions(sfg.theVar.projectDirectory);
			}
			else{
				JOptionPane myPane=new JOptionPane();
				Object[] options = {"Yes","No"};
				// The Yes branch deletes and rebuilds the existing project, and No reuses it as it
				// stands. Closing the dialog returns neither option, so neither branch runs and
				// the result and temp paths stay unset.
				int n = JOptionPane.showOptionDialog(sfg,"Project Already Exist, Overwrite?", "",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,null,options,options[0]);
				if(n==JOptionPane.YES_OPTION){
					sfg.theVar.resultDirectory=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Result");
					sfg.theVar.tempFolderPath=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Temp");
					// Result's files are deleted first, because File.delete removes a directory
					// only when it is empty.
					File dFiles[]=sfg.theVar.resultDirectory.listFiles();
					for(int y=0;dFiles!=null&&y<dFiles.length;y++){
						dFiles[y].delete();
					}
					sfg.theVar.resultDirectory.delete();sfg.theVar.tempFolderPath.delete();
					// Every remaining entry of the project folder is deleted before the folder
					// itself. The folder, Result and Temp are then made again and set up as a new
					// project.
					dFiles=sfg.theVar.projectDirectory.listFiles();
					for(int y=0;y<dFiles.length;y++){
						dFiles[y].delete();
					}
					sfg.theVar.projectDirectory.delete();
					sfg.theVar.projectDirectory.mkdir();
					sfg.theVar.resultDirectory.mkdir();sfg.theVar.tempFolderPath.mkdir();
					sfg.acPer.projectActions(sfg.theVar.projectDirectory.getName());
					projectActions(sfg.theVar.projectDirectory);
				}
				else if (n==JOptionPane.NO_OPTION){
					// Reuses the folder without creating anything: the tree and path fields point
					// at it, and the MSC list is reset to its empty root.
					sfg.setTreeHeirarchy(sfg.theVar.projectDirectory.getPath());
					sfg.theVar.resultDirectory=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Result");
					sfg.theVar.tempFolderPath=new File(sfg.theVar.projectDirectory+sfg.theVar.platformFileSeparator+"Temp");
					sfg.setMSCTree("Empty",new Vector<String>(), new Vector<String>());
				}
			}	
		}
		} catch (Exception ex) {
			// Any exception in the setup above ends setGUI at that step and is only printed, so
			// components or settings after the failing step are left as they were.
			System.out.println("The problem is "+ex.getMessage());
			ex.printStackTrace();
		}
	}
	/**
	 * If a new project is created, it sets the properties of the project like date of creation, project type, name of project
	 * @param file the project directory
	 */
	public void projectActions(File file){
		// Writes projectSettings.txt into the given folder, and FileWriter replaces any existing
		// file of that name. Needs platformLineSeparator and logArea, which setGUI and
		// createSOFATWindow set first.
		File projectSettings=new File(file.getPath()+sfg.theVar.platformFileSeparator+"projectSettings.txt");
		try {
		FileWriter writer=new FileWriter(projectSettings);
		BufferedWriter buffer=new BufferedWriter(writer);
		buffer.write("Project Name: "+file.getName() + " " +sfg.theVar.platformLineSeparator);
		// The date is stored as milliseconds since the epoch, not as formatted text.
		buffer.write("Date: "+new Date().getTime() + " " +sfg.theVar.platformLineSeparator);
		buffer.write("Project Type: SOFAT "+sfg.theVar.platformLineSeparator);
		buffer.write("Permissible File Type: .hmsc, .gram, .dot, .ps, .pdf(for graphical view) "+sfg.theVar.platformLineSeparator);
		buffer.close();
		}catch (Exception e){
			// A failure is logged without a line separator, so the next log text continues on the
			// same line.
			this.sfg.theVar.logArea.append("Problem while creating sample project");
		}
	}
	/**
	 * Creates the menu bar
	 */
	public void createMenuBar(){
		// Created before any create...Menu call, since each of them adds its menu to this bar.
		sfg.theVar.sofatMenu=new JMenuBar();
		this.sfg.setJMenuBar(sfg.theVar.sofatMenu);
		// Fixes the bar height at 22 pixels.
		sfg.theVar.sofatMenu.setPreferredSize(new Dimension(400,22));
		sfg.theVar.sofatMenu.setForeground(new Color(0,128,255));
		sfg.theVar.sofatMenu.setBackground(Color.WHITE);
		sfg.theVar.sofatMenu.setSize(720,22);
	}
	/**
	 * Creates the popup menu of MSC List
	 */
	public void createMscListPopup(){
		// Each item added here must already exist from createToolsMenu. The Tools menu never adds
		// these three items, so they appear only in this popup, with their Alt+S and Alt+C
		// accelerators.
		sfg.theVar.mscListMenu=new JPopupMenu();
		sfg.theVar.mscListMenu.add(sfg.theVar.splitMSC);
		sfg.theVar.mscListMenu.add(sfg.theVar.graphicalViewOfMSC);
		sfg.theVar.mscListMenu.add(sfg.theVar.subMSCFile);
		sfg.theVar.mscListMenu.setEnabled(true);
	}
	/**
	 * Creates the tool bar
	 */
	public void createToolBar(){
		// Requires mainPane from createSOFATWindow, to which the tool bar is added.
		sfg.theVar.shortCuts=new JToolBar();
		BoxLayout box=new BoxLayout(sfg.theVar.shortCuts, BoxLayout.X_AXIS);
		sfg.theVar.shortCuts.setForeground(Color.DARK_GRAY);
		sfg.theVar.shortCuts.setFloatable(false);
		sfg.theVar.shortCuts.setRollover(true);
		sfg.theVar.shortCuts.setEnabled(true);
		sfg.theVar.mainPane.add(sfg.theVar.shortCuts);
		sfg.theVar.shortCuts.setVisible(true);
	}
	/**
	 * Creates the popup menu of the project file tree
	 */
	public void createFileTreePopup(){
		// Six items are added in this order: Cut, Copy, Paste, Add Msc File, Delete and Open
		// outside Sofat. No listeners are attached to them here.
		sfg.theVar.projectTreePopup=new JPopupMenu();
		sfg.theVar.cutFileTreePopup=new JMenuItem();
		sfg.theVar.cutFileTreePopup.setText("Cut");
		sfg.theVar.projectTreePopup.add(sfg.theVar.cutFileTreePopup);
		sfg.theVar.copyFileTreePopup=new JMenuItem();
		sfg.theVar.copyFileTreePopup.setText("Copy");
		sfg.theVar.projectTreePopup.add(sfg.theVar.copyFileTreePopup);
		sfg.theVar.pasteFileTreePopup=new JMenuItem();
		sfg.theVar.pasteFileTreePopup.setText("Paste");
		sfg.theVar.projectTreePopup.add(sfg.theVar.pasteFileTreePopup);
		sfg.theVar.importFile=new JMenuItem();
		sfg.theVar.importFile.setText("Add Msc File");
		sfg.theVar.projectTreePopup.add(sfg.theVar.importFile);
		sfg.theVar.deleteFileTreePopup=new JMenuItem();
		sfg.theVar.deleteFileTreePopup.setText("Delete");
		sfg.theVar.projectTreePopup.add(sfg.theVar.deleteFileTreePopup);
		sfg.theVar.openOutsideSofat=new JMenuItem();
		sfg.theVar.openOutsideSofat.setText("Open outside Sofat");
		sfg.theVar.projectTreePopup.add(sfg.theVar.openOutsideSofat);
	}
	/**
	 * Creates the popup menu of the editor
	 */
	public void createEditorAreaPopup(){
		// One EditorPopListener instance listens on both the editor area and its popup. editorArea
		// must already exist from createSOFATWindow.
		sfg.theVar.editorMouseListener=new EditorPopListener(sfg);
		sfg.theVar.editorArea.addMouseListener(sfg.theVar.editorMouseListener);
		sfg.theVar.editorPopup=new JPopupMenu();
		sfg.theVar.editorPopup.setEnabled(true);
		sfg.theVar.editorPopup.addMouseListener(sfg.theVar.editorMouseListener);
		sfg.theVar.cutEditorPopup=new JMenuItem();
		sfg.theVar.cutEditorPopup.setText("Cut");
		sfg.theVar.copyEditorPopup=new JMenuItem();
		sfg.theVar.copyEditorPopup.setText("Copy");
		sfg.theVar.pasteEditorPopup=new JMenuItem();
		sfg.theVar.pasteEditorPopup.setText("Paste");
		sfg.theVar.findEditorPopup=new JMenuItem();
		sfg.theVar.findEditorPopup.setText("Find");
		// The popup shows Cut, Paste, Copy, Find in add order, which differs from the order the
		// items were created.
		sfg.theVar.editorPopup.add(sfg.theVar.cutEditorPopup);
		sfg.theVar.editorPopup.add(sfg.theVar.pasteEditorPopup);
		sfg.theVar.editorPopup.add(sfg.theVar.copyEditorPopup);
		sfg.theVar.editorPopup.add(sfg.theVar.findEditorPopup);
	}
	/**
	 * Create the SOFAT Window
	 */
	public void createSOFATWindow(){
		// One listener instance is attached to all five internal frames.
		sfg.theVar.framesListener=new MyComponentListener(sfg);
		sfg.theVar.mainPane=new JDesktopPane();
		sfg.theVar.mainPane.setBackground(Color.GRAY);
		sfg.theVar.mainWindowScrollBars=new JScrollPane(sfg.theVar.mainPane);
		
		// Each frame follows the same pattern: place it with setBounds, record those bounds in a
		// theVar location field, add it to mainPane, then build its tabbed content.
		sfg.theVar.fileTreeFrame=new MyInternalFrame("Project Heirarchy");
		sfg.theVar.mainPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		sfg.theVar.fileTreeFrame.setVisible(true);
		// Upper frames are one quarter of the usable width (the editor one half) and five ninths
		// of the height less 10. On a 1330 by 900 screen that is 320 by 490 pixels.
		sfg.theVar.fileTreeFrame.setBounds(this.fileFrameX,this.fileFrameY,((screenWidth-50)/4),((screenHeight*5)/9)-10);
		sfg.theVar.fileTreeLocation=sfg.theVar.fileTreeFrame.getBounds();
		sfg.theVar.mainPane.add(sfg.theVar.fileTreeFrame);
		sfg.theVar.subPanel=new JTabbedPane();
		// The tabbed pane is first added to mainPane, then moved into the frame's content pane
		// below; a Swing component has only one parent, so the frame ends up holding it.
		sfg.theVar.mainPane.add(sfg.theVar.subPanel);
		sfg.theVar.subPanel.setBounds(this.fileFrameX,this.fileFrameY,((screenWidth-50)/4),((screenHeight*5)/9)-10);
		
		sfg.theVar.myProjectTree=new JTree();
		sfg.theVar.projectTreeScroll=new JScrollPane(sfg.theVar.myProjectTree);
		sfg.theVar.subPanel.addTab("File Heirarchy", sfg.theVar.projectTreeScroll);
		sfg.theVar.myProjectTree.setBounds(this.fileFrameX,this.fileFrameY,((screenWidth-50)/4),((screenHeight*5)/9)-10);
		sfg.theVar.myProjectTree.setPreferredSize(new Dimension((screenWidth-50)/4,((screenHeight*5)/9)-10));
		sfg.theVar.myProjectTree.setEditable(true);
		sfg.theVar.myProjectTree.setExpandsSelectedPaths(true);
		// Relies on theFileHeirarchy being set on theVar before this runs. The tree is built for
		// the working directory, and the myProjectTree field is then reassigned to the tree that
		// theFileHeirarchy returns.
		sfg.theVar.theFileHeirarchy.createFileHeirarchy(".");
		sfg.theVar.myProjectTree=sfg.theVar.theFileHeirarchy.getFileTree();
		sfg.theVar.fileTreeFrame.addComponentListener(sfg.theVar.framesListener);
		sfg.theVar.fileTreeFrame.getContentPane().add(sfg.theVar.subPanel);
		
		sfg.theVar.mscTreeFrame=new MyInternalFrame("MSC List");
		sfg.theVar.mscTreeFrame.setVisible(true);
		sfg.theVar.mscTreeFrame.setBounds(this.mscFrameX,this.mscFrameY,((screenWidth-50)/4),((screenHeight*5)/9)-10);
		sfg.theVar.mscTreeLocation=sfg.theVar.mscTreeFrame.getBounds();
		sfg.theVar.mainPane.add(sfg.theVar.mscTreeFrame);
		sfg.theVar.mscListPane=new JTabbedPane();
		sfg.theVar.mainPane.add(sfg.theVar.mscListPane);
		sfg.theVar.mscListPane.setBounds(this.mscFrameX,this.mscFrameY,((screenWidth-50)/4),((screenHeight*5)/9)-10);
		// mscList is sized here but not placed in any container; the MSC List tab shows mscTree.
		sfg.theVar.mscList=new JTextPane();
		sfg.theVar.mscTree=new JTree();
		sfg.theVar.mscListScroller=new JScrollPane(sfg.theVar.mscTree);
		sfg.theVar.mscListPane.addTab("MSC List", sfg.theVar.mscListScroller);
		sfg.theVar.mscList.setEditable(true);
		sfg.theVar.mscList.setPreferredSize(new Dimension((screenWidth-50)/4,((screenHeight*5)/9)-10));
		sfg.theVar.mscTreeFrame.getContentPane().add(sfg.theVar.mscListPane);
		sfg.theVar.mscTreeFrame.addComponentListener(sfg.theVar.framesListener);
		
		sfg.theVar.editorFrame=new MyInternalFrame("Editor");
		sfg.theVar.editorFrame.setVisible(true);
		sfg.theVar.editorFrame.setBounds(this.editorFrameX,this.editorFrameY,((screenWidth-50)/2),((screenHeight*5)/9)-10);
		sfg.theVar.editorFrameLocation=sfg.theVar.editorFrame.getBounds();
		sfg.theVar.mainPane.add(sfg.theVar.editorFrame);
		
		sfg.theVar.editorTabs=new JTabbedPane();
		sfg.theVar.mainPane.add(sfg.theVar.editorTabs);
		sfg.theVar.editorTabs.setBounds(this.editorFrameX,this.editorFrameY,((screenWidth-50)/2),((screenHeight*5)/9)-10);
		
		sfg.theVar.editorArea=new ColorPane(sfg);
		sfg.theVar.editorArea.setBounds(this.editorFrameX,this.editorFrameY,((screenWidth-50)/2),((screenHeight*5)/9)-10);
		// Left read-only while the window is built, and setGUI makes it editable afterwards. The
		// plain 12-point font is a default that a non-empty preferences file replaces.
		sfg.theVar.editorArea.setEditable(false);
		sfg.theVar.editorArea.setPreferredSize(new Dimension((screenWidth-50)/2,((screenHeight*5)/9)-10));
		sfg.theVar.editorArea.setFont(new Font("EditorArea", Font.PLAIN, 12));
		// preferenceDialog must already exist, which is why setGUI creates it before calling this
		// method.
		sfg.theVar.preferenceDialog.setFontType(this.fontType);
		sfg.theVar.preferenceDialog.setFontSize(this.fontSize);
		JScrollPane editorScroll=new JScrollPane(sfg.theVar.editorArea);editorScroll.setVisible(true);
		sfg.theVar.editorTabs.addTab("editorArea", null,editorScroll, null);
		sfg.theVar.editorFrame.getContentPane().add(sfg.theVar.editorTabs);
		sfg.theVar.editorFrame.addComponentListener(sfg.theVar.framesListener);
		
		sfg.theVar.resultFrame=new MyInternalFrame("Result");
		sfg.theVar.resultFrame.setVisible(true);
		// Lower frames are half the usable width and five eighteenths of the height less 10: on a
		// 900-pixel screen, 4500/18 - 10 = 240 pixels tall.
		sfg.theVar.resultFrame.setBounds(this.resultFrameX,this.resultFrameY,((screenWidth-50)/2),((screenHeight*5)/18)-10);
		sfg.theVar.resultFrameLocation=sfg.theVar.resultFrame.getBounds();
		sfg.theVar.mainPane.add(sfg.theVar.resultFrame);
		sfg.theVar.result=new JTabbedPane();
		sfg.theVar.mainPane.add(sfg.theVar.result);
		sfg.theVar.result.setBounds(this.resultFrameX,this.resultFrameY,((screenWidth-50)/2),((screenHeight*5)/18)-10);
		// resultDisplay is created before createInitialResultDisplay is called, and the result
		// tabbed pane gets no tab here.
		sfg.theVar.resultDisplay=new JTextPane();
		sfg.createInitialResultDisplay();
		sfg.theVar.resultDisplay.setEditable(false);
		// Marks that no analysis has run yet.
		sfg.theVar.firstTimeAnalysis=true;
		sfg.theVar.resultFrame.getContentPane().add(sfg.theVar.result);
		sfg.theVar.resultFrame.addComponentListener(sfg.theVar.framesListener);
		
		sfg.theVar.logFrame=new MyInternalFrame("Log");
		sfg.theVar.logFrame.setVisible(true);
		sfg.theVar.logFrame.setBounds(this.logFrameX,this.logFrameY,((screenWidth-50)/2),((screenHeight*5)/18)-10);
		sfg.theVar.logFrameLocation=sfg.theVar.logFrame.getBounds();
		sfg.theVar.mainPane.add(sfg.theVar.logFrame);
		sfg.theVar.logPane=new JTabbedPane();
		sfg.theVar.mainPane.add(sfg.theVar.logPane);
		sfg.theVar.logPane.setBounds(this.logFrameX,this.logFrameY,((screenWidth-50)/2),((screenHeight*5)/18)-10);
		sfg.theVar.logArea=new JTextArea();
		sfg.theVar.logScroller=new JScrollPane(sfg.theVar.logArea);
		sfg.theVar.logScroller.setVisible(true);
		sfg.theVar.logPane.addTab("Log", sfg.theVar.logScroller);
		sfg.theVar.logArea.setEditable(false);
		sfg.theVar.logFrame.getContentPane().add(sfg.theVar.logPane);
		sfg.theVar.logFrame.addComponentListener(sfg.theVar.framesListener);
		// The log area's initial font is saved as normalFont.
		sfg.theVar.normalFont=sfg.theVar.logArea.getFont();
		
	}
	/**
	 * Creates the tools menu
	 */
	public void createToolsMenu(){
		// Only eight items are added to this menu: modelcheck, preferences, displayGrammar,
		// unfolding, highlightKeyWord, report, diagnosis and aboutSOFAT. splitMSC,
		// graphicalViewOfMSC and subMSCFile go to the MSC list popup instead.
		sfg.theVar.tools=new JMenu();
		sfg.theVar.sofatMenu.add(sfg.theVar.tools);
		sfg.theVar.tools.setText("Tools");
		sfg.theVar.tools.setMnemonic(KeyEvent.VK_T);
		sfg.theVar.splitMSC=new JMenuItem();
		sfg.theVar.splitMSC.setText("Split MSC");
		sfg.theVar.splitMSC.setEnabled(false);
		sfg.theVar.splitMSC.setToolTipText("Splits the Basic Level MSCs into atomic units");
		KeyStroke strandaltS=KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.ALT_MASK);
		sfg.theVar.splitMSC.setAccelerator(strandaltS);
		
		sfg.theVar.modelcheck=new JMenuItem();
		sfg.theVar.modelcheck.setText("Model Check");
		sfg.theVar.modelcheck.setEnabled(false);
		sfg.theVar.tools.add(sfg.theVar.modelcheck);
		
		// Graphical View is a submenu holding Generate and a View submenu with Current and Other.
		// Generate and Current start disabled, and graphicalView starts false.
		sfg.theVar.graphicalViewOfMSC=new JMenu();
		sfg.theVar.graphicalViewOfMSC.setText("Graphical View");
		sfg.theVar.graphicalViewOfMSC.setEnabled(true);
		sfg.theVar.generateGraphicalView=new JMenuItem();
		sfg.theVar.generateGraphicalView.setToolTipText("A diagrammatic representation of the HMSC is created");
		sfg.theVar.generateGraphicalView.setText("Generate");
		sfg.theVar.viewGraphicalOutput=new JMenu();
		sfg.theVar.viewGraphicalOutput.setText("View");
		sfg.theVar.currentGraphicalProcessFile=new JMenuItem();
		sfg.theVar.currentGraphicalProcessFile.setText("Current");
		sfg.theVar.currentGraphicalProcessFile.setEnabled(false);
		sfg.theVar.otherGraphicalFile=new JMenuItem();
		sfg.theVar.otherGraphicalFile.setText("Other");
		sfg.theVar.otherGraphicalFile.setEnabled(true);
		sfg.theVar.viewGraphicalOutput.add(sfg.theVar.currentGraphicalProcessFile);
		sfg.theVar.viewGraphicalOutput.add(sfg.theVar.otherGraphicalFile);
		sfg.theVar.graphicalViewOfMSC.add(sfg.theVar.generateGraphicalView);
		sfg.theVar.graphicalViewOfMSC.add(sfg.theVar.viewGraphicalOutput);
		sfg.theVar.generateGraphicalView.setEnabled(false);
		sfg.theVar.graphicalView=false;
		
		sfg.theVar.subMSCFile=new JMenuItem();
		sfg.theVar.subMSCFile.setEnabled(false);
		sfg.theVar.subMSCFile.setText("Create File for MSC");
		sfg.theVar.subMSCFile.setToolTipText("A hmsc document is created for the selected MSC");
		KeyStroke strandaltC=KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.ALT_MASK);
		sfg.theVar.subMSCFile.setAccelerator(strandaltC);
		
		sfg.theVar.preferences=new JMenuItem();
		sfg.theVar.tools.add(sfg.theVar.preferences);
		sfg.theVar.preferences.setEnabled(true);
		sfg.theVar.preferences.setText("Preferences");
		KeyStroke strandaltO=KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.ALT_MASK);
		sfg.theVar.preferences.setAccelerator(strandaltO);
		
		// The pref tool bar gets absolute bounds and a vertical BoxLayout but is not added to any
		// container here.
		sfg.theVar.pref=new JToolBar();
		sfg.theVar.pref.setBounds(751,0,100,300);
		sfg.theVar.pref.setFloatable(false);
		sfg.theVar.pref.setRollover(true);
		BoxLayout toolLayout=new BoxLayout(sfg.theVar.pref,BoxLayout.Y_AXIS);
		sfg.theVar.pref.setLayout(toolLayout);
		
		sfg.theVar.displayGrammar=new JMenuItem();
		sfg.theVar.displayGrammar.setText("Show Grammar");
		sfg.theVar.displayGrammar.setEnabled(false);
		sfg.theVar.tools.add(sfg.theVar.displayGrammar);
		
		sfg.theVar.unfolding=new JMenuItem();
		sfg.theVar.unfolding.setText("MSC Unfolding");
		sfg.theVar.unfolding.setToolTipText("Shows the MSC to a certain depth");
		sfg.theVar.tools.add(sfg.theVar.unfolding);
		sfg.theVar.unfolding.setEnabled(false);
		
		sfg.theVar.highlightKeyWord=new JMenuItem();
		sfg.theVar.highlightKeyWord.setText("Highlight");
		sfg.theVar.tools.add(sfg.theVar.highlightKeyWord);
		
		sfg.theVar.report=new JMenuItem();
		sfg.theVar.report.setText("Generate Report");
		sfg.theVar.report.setEnabled(false);
		sfg.theVar.tools.add(sfg.theVar.report);
		
		sfg.theVar.diagnosis=new JMenuItem();
		sfg.theVar.diagnosis.setText("Diagnosis");
		sfg.theVar.diagnosis.setEnabled(true);
		sfg.theVar.tools.add(sfg.theVar.diagnosis);
		
		sfg.theVar.aboutSOFAT=new JMenuItem();
		sfg.theVar.aboutSOFAT.setText("About");
		sfg.theVar.aboutSOFAT.setEnabled(true);
		sfg.theVar.tools.add(sfg.theVar.aboutSOFAT);
		
	}
	/**
	 * Creates the Simulation Menu
	 */
	public void createSimulationMenu(){
		// Only Simulate starts enabled; Build Grammar, Normalize, Exploration and Unfolding
		// Grammar start disabled. The accelerators are Alt+G, Alt+N and Alt+R.
		sfg.theVar.simulation=new JMenu();
		sfg.theVar.simulation.setEnabled(true);
		sfg.theVar.sofatMenu.add(sfg.theVar.simulation);
		sfg.theVar.simulation.setText("Simulation");
		sfg.theVar.simulation.setMnemonic(KeyEvent.VK_S);
		sfg.theVar.buildGrammar=new JMenuItem();
		sfg.theVar.simulation.add(sfg.theVar.buildGrammar);
		sfg.theVar.buildGrammar.setText("Build Grammar");
		sfg.theVar.buildGrammar.setEnabled(false);
		KeyStroke strandaltG=KeyStroke.getKeyStroke(KeyEvent.VK_G,InputEvent.ALT_MASK);
		sfg.theVar.buildGrammar.setAccelerator(strandaltG);
		sfg.theVar.normalize=new JMenuItem();
		sfg.theVar.simulation.add(sfg.theVar.normalize);
		sfg.theVar.normalize.setText("Normalize");
		sfg.theVar.normalize.setEnabled(false);
		KeyStroke strandaltN=KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.ALT_MASK);
		sfg.theVar.normalize.setAccelerator(strandaltN);
		sfg.theVar.simulate=new JMenuItem();
		sfg.theVar.simulation.add(sfg.theVar.simulate);
		sfg.theVar.simulate.setText("Simulate");
		sfg.theVar.simulate.setEnabled(true);
		KeyStroke strandaltR=KeyStroke.getKeyStroke(KeyEvent.VK_R,InputEvent.ALT_MASK);
		sfg.theVar.simulate.setAccelerator(strandaltR);
		sfg.theVar.exploration=new JMenuItem();
		sfg.theVar.simulation.add(sfg.theVar.exploration);
		sfg.theVar.exploration.setText("Exploration");
		sfg.theVar.exploration.setEnabled(false);
		sfg.theVar.grammarUnfolding=new JMenuItem();
		sfg.theVar.simulation.add(sfg.theVar.grammarUnfolding);
		sfg.theVar.grammarUnfolding.setText("Unfolding Grammar");
		sfg.theVar.grammarUnfolding.setEnabled(false);
	}
	
	/**
	 * Creates the Analysis Menu
	 */
	public void createAnalysisMenu(){
		// Both items start disabled; the accelerators are Alt+S and Alt+P.
		sfg.theVar.analysis=new JMenu();
		sfg.theVar.sofatMenu.add(sfg.theVar.analysis);
		sfg.theVar.analysis.setText("Analysis");
		sfg.theVar.analysis.setMnemonic(KeyEvent.VK_A);
		sfg.theVar.syntacticAnalysis=new JMenuItem();
		sfg.theVar.analysis.add(sfg.theVar.syntacticAnalysis);
		sfg.theVar.syntacticAnalysis.setText("Syntactic Analysis");
		sfg.theVar.syntacticAnalysis.setEnabled(false);
		KeyStroke altSyntaxAnalysis=KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.ALT_MASK);
		sfg.theVar.syntacticAnalysis.setAccelerator(altSyntaxAnalysis);
		sfg.theVar.propertyAnalysis=new JMenuItem();
		sfg.theVar.analysis.add(sfg.theVar.propertyAnalysis);
		sfg.theVar.propertyAnalysis.setText("Property Analysis");
		sfg.theVar.propertyAnalysis.setEnabled(false);
		KeyStroke altPropertyAnalysis=KeyStroke.getKeyStroke(KeyEvent.VK_P,InputEvent.ALT_MASK);
		sfg.theVar.propertyAnalysis.setAccelerator(altPropertyAnalysis);
	}
	
	/**
	 * Creates the View menu
	 */
	public void createViewMenu(){
		// All three items start disabled, with Ctrl+B, Ctrl+H and Ctrl+L accelerators.
		sfg.theVar.view=new JMenu();
		sfg.theVar.sofatMenu.add(sfg.theVar.view);
		sfg.theVar.view.setText("View");
		sfg.theVar.view.setMnemonic(KeyEvent.VK_V);
		sfg.theVar.basicMSC=new JMenuItem();
		sfg.theVar.view.add(sfg.theVar.basicMSC);
		sfg.theVar.basicMSC.setText("Basic MSC");
		sfg.theVar.basicMSC.setEnabled(false);
		KeyStroke altBasicMSC=KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_MASK);
		sfg.theVar.basicMSC.setAccelerator(altBasicMSC);
		sfg.theVar.highLevelMSC=new JMenuItem();
		sfg.theVar.view.add(sfg.theVar.highLevelMSC);
		sfg.theVar.highLevelMSC.setText("High Level MSC");
		sfg.theVar.highLevelMSC.setEnabled(false);
		KeyStroke altHighLevelMSC=KeyStroke.getKeyStroke(KeyEvent.VK_H,InputEvent.CTRL_MASK);
		sfg.theVar.highLevelMSC.setAccelerator(altHighLevelMSC);
		sfg.theVar.all=new JMenuItem();
		sfg.theVar.view.add(sfg.theVar.all);
		sfg.theVar.all.setText("All");
		sfg.theVar.all.setEnabled(false);
		KeyStroke altViewAll=KeyStroke.getKeyStroke(KeyEvent.VK_L,InputEvent.CTRL_MASK);
		sfg.theVar.all.setAccelerator(altViewAll);
	}
	
	/**
	 * Creates the Edit Menu
	 */
	public void createEditMenu(){
		// The four items keep the default enabled state and use the usual Ctrl+X, Ctrl+C, Ctrl+V
		// and Ctrl+F shortcuts.
		sfg.theVar.Edit=new JMenu();
		sfg.theVar.sofatMenu.add(sfg.theVar.Edit);
		sfg.theVar.Edit.setText("Edit");
		sfg.theVar.Edit.setMnemonic(KeyEvent.VK_E);
		sfg.theVar.cut=new JMenuItem();
		sfg.theVar.Edit.add(sfg.theVar.cut);
		sfg.theVar.cut.setText("Cut");
		KeyStroke ctrlx=KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK);
		sfg.theVar.cut.setAccelerator(ctrlx);
		sfg.theVar.copy=new JMenuItem();
		sfg.theVar.Edit.add(sfg.theVar.copy);
		sfg.theVar.copy.setText("Copy");
		KeyStroke ctrlc=KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_MASK);
		sfg.theVar.copy.setAccelerator(ctrlc);
		sfg.theVar.paste=new JMenuItem();
		sfg.theVar.Edit.add(sfg.theVar.paste);
		sfg.theVar.paste.setText("Paste");
		KeyStroke ctrlv=KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK);
		sfg.theVar.paste.setAccelerator(ctrlv);
		sfg.theVar.find=new JMenuItem();
		sfg.theVar.Edit.add(sfg.theVar.find);
		sfg.theVar.find.setText("Find");
		KeyStroke ctrlf=KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK);
		sfg.theVar.find.setAccelerator(ctrlf);
	}
	/** 
	 * Creates the File menu
	 */
	public void createFileMenu(){
		// File holds a New submenu (Project, New MSC), an Open submenu (Project, MSC), then Add
		// MSC, Save, SaveAs, Clear Log and Exit. New MSC and Open MSC start disabled, and setGUI
		// enables them when the last preferences line read has a recognised key.
		sfg.theVar.file=new JMenu();
		sfg.theVar.file.setMnemonic(KeyEvent.VK_F);
		FlowLayout fileLayout=new FlowLayout();
		sfg.theVar.file.setLayout(fileLayout);
		sfg.theVar.sofatMenu.add(sfg.theVar.file);
		sfg.theVar.file.setText("File");
		sfg.theVar.newFile=new JMenu();
		sfg.theVar.file.add(sfg.theVar.newFile);
		sfg.theVar.newFile.setText("New");
		sfg.theVar.newFile.setBounds(0,-2,43,16);
		sfg.theVar.newFile.setPreferredSize(new Dimension(28,16));
		sfg.theVar.project=new JMenuItem();
		sfg.theVar.project.setText("Project");
		sfg.theVar.newFile.add(sfg.theVar.project);
		KeyStroke ctrlp=KeyStroke.getKeyStroke(KeyEvent.VK_P,InputEvent.CTRL_MASK);
		sfg.theVar.project.setAccelerator(ctrlp);
		sfg.theVar.nFile=new JMenuItem();
		sfg.theVar.nFile.setText("New MSC");
		sfg.theVar.nFile.setEnabled(false);
		sfg.theVar.newFile.add(sfg.theVar.nFile);
		KeyStroke ctrlm=KeyStroke.getKeyStroke(KeyEvent.VK_M,InputEvent.CTRL_MASK);
		sfg.theVar.nFile.setAccelerator(ctrlm);
		sfg.theVar.open=new JMenu();
		sfg.theVar.file.add(sfg.theVar.open);
		sfg.theVar.open.setText("Open");
		sfg.theVar.open.setMnemonic(KeyEvent.VK_O);
		sfg.theVar.open.setBounds(0,-2,43,16);
		sfg.theVar.open.setPreferredSize(new Dimension(28,16));
		sfg.theVar.openProject=new JMenuItem();
		sfg.theVar.openProject.setText("Project");
		sfg.theVar.open.add(sfg.theVar.openProject);
		sfg.theVar.openFile=new JMenuItem();
		sfg.theVar.openFile.setText("MSC");
		sfg.theVar.openFile.setEnabled(false);
		sfg.theVar.open.add(sfg.theVar.openFile);
		sfg.theVar.addMsc=new JMenuItem();
		sfg.theVar.addMsc.setText("Add MSC");
		sfg.theVar.addMsc.setEnabled(true);
		sfg.theVar.file.add(sfg.theVar.addMsc);
		sfg.theVar.save=new JMenuItem();
		sfg.theVar.file.add(sfg.theVar.save);
		sfg.theVar.save.setText("Save");
		KeyStroke ctrls=KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK);
		sfg.theVar.save.setAccelerator(ctrls);
		sfg.theVar.saveAs=new JMenuItem();
		sfg.theVar.file.add(sfg.theVar.saveAs);
		sfg.theVar.saveAs.setText("SaveAs");
		sfg.theVar.clearLog=new JMenuItem();
		sfg.theVar.file.add(sfg.theVar.clearLog);
		sfg.theVar.clearLog.setText("Clear Log");
		sfg.theVar.quit=new JMenuItem();
		sfg.theVar.file.add(sfg.theVar.quit);
		sfg.theVar.quit.setText("Exit");
	}

}
