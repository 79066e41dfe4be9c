/*
 * Builds one of several option and file-picking forms inside a single dialog, chosen by the title
 * passed to launchDialog: project creation, state-exploration, grammar and MSC unfolding depth,
 * split options, preferences, diagnosis files and model-check file. Some buttons use anonymous
 * listeners and others route to the class's own actionPerformed, which dispatches on the event
 * source and, for the shared Browse button, on dialogType. Choices are left in fields and read
 * through getters once the dialog is hidden; with a modal dialog, launchDialog blocks until then.
 * The log area, editor area, project directory, temp folder and platform separators all live in
 * sfg.theVar and are shared with the rest of the GUI.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FilePermission;
import java.io.FileWriter;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

/**
 * A single instance can be relaunched with different titles; fields such as answer, filesselected
 * and the chosen files keep their last values unless the builder for the new title resets them.
 */
public class CustomDialog extends JDialog implements ActionListener, WindowListener {

	private JPanel myPanel = null;
	private JButton browseButton2 = null;
	private JButton browseButton = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JTextField projectName = null;
	/**
	 * Set to true by OK in the unfolding, state-exploration and split forms and by a successful
	 * project creation; only the project, split, model-check, diagnosis and grammar builders reset
	 * it to false.
	 */
	private boolean answer = false;
	private File writeFile;
	private JFileChooser jfc;
	private JRadioButton automatonFormat;
	private JRadioButton dotFormat;
	private JRadioButton displayOption;
	private JComboBox unfoldingLimit;
	/**
	 * Holds "aut", "dot" or "display", depending on which form's OK was pressed last.
	 */
	private String formatSelected;
	/**
	 * Depth as text, "1" to "99", taken from the combo box item.
	 */
	private String unfoldingDepthChosen;
	private sofatGUI1 sfg;
	private JRadioButton splitOption1;
	private JRadioButton splitOption2;
	private JRadioButton splitOption3;
	private JTextField savePath;
	/**
	 * Read by actionPerformed to decide which field a path picked through browseButton fills.
	 */
	private String dialogType;
	/**
	 * "1", "2" or "3" for the three split radio buttons.
	 */
	private String splitOptionSet;
	private String splitFilePath;
	public File alphabetFile =null;
	public File observationFile=null;
	public JTextField alphaFile;
	public JTextField diagnosisFileName;
	public JButton diagnosisFileButton;
	public String diagnosisFile;
	private boolean filesselected = false;
	private JFrame dialogFrame;
	private ButtonGroup fType;
	private JTextPane editor;
	private JLabel fontType;
	private JLabel fontSize;
	private JButton ok;
	private JRadioButton plain;
	private JRadioButton bold;
	private JRadioButton italic;
	private int currentTextSize;
	private int currentFontType;//0->plain, 1->bold, 2->italic
	private FilePermission projectPermission;
	private JPanel size;
	private JPanel type;
	private JToolBar toolBar;
	private JComboBox sizeList;
	private JPanel preferences;
	private JRadioButton displayGrammar;
	/**
	 * False while the preferences form is open; true only after its OK.
	 */
	private boolean preferencesSet;
	private String graphicalFileType;
	private JPanel directory;
	private JButton browse;
	private JTextField temporaryDirectory;
	public File tempFile;
	/**
	 * Changes only on the preferences OK or through the setters, so it holds the last committed
	 * output type while graphicalFileType follows each radio click.
	 */
	public String previousFileType;
	private File modelcheckFile;

	

/**
 * The dialog listens to its own window events so a title-bar close is logged; dialogFrame is used
 * to centre the dialog and is what the preferences, diagnosis and model-check OK handlers hide.
 */
public CustomDialog(sofatGUI1 sfg, JFrame frame, boolean modal){
		super(frame, modal);
		this.sfg = sfg;
		this.addWindowListener(this);
	
		this.dialogFrame = frame;
}
	/**
	 * 
	 * @return name of the file for diagnosis
	 */
	public String getDiagnosisFileName() {
		return this.diagnosisFile;
	}
	/**
	 * 
	 * @return the type of font presently being used
	 */
	public int getFontType(){
		return currentFontType;
	}
	
	/**
	 * 
	 * @return the size of font
	 */
	public int getTextSize (){
		return currentTextSize;
	}
	public boolean isObFilesSelected() {
		return this.filesselected;
	}
	public String getGraphicalFileType(){
		return this.graphicalFileType;
	}
	
	public void setGraphicalFileType(String type){
		graphicalFileType = type;
		previousFileType = type;
	}
	public void setFontSize(int size){
		this.currentTextSize = size;
	}
		
	
	
	public File getObservationFile() {
		return this.observationFile;
	}
	public File getAlphabetFile() {
		return this.alphabetFile;
	}
	public void setFontType(int type){
		this.currentFontType = type;
	}
	public File getModelCheckFile() {
		return this.modelcheckFile;
	}
	/**
	 * Titles are matched exactly. A title that matches none of the branches still packs and shows
	 * the dialog with whatever the content pane already holds.
	 */
	public void launchDialog(String title) {
		setTitle("" + title);
	
		if (title.equals("Create Project Directory")) {
			dialogType = "Project";
			createProjectDialog();
		}

		if (title.equals("State Exploration Format Option")) {
			dialogType = "State Exploration";
			getContentPane().add(createStateExplorationBox());
		}
		if (title.equals("Grammar Unfolding")) {
			dialogType = "Grammar Unfolding";
			getContentPane().add(createGrammarUnfoldingDialog());
		}
		if (title.equals("Split")) {
			dialogType = "Split";
			getContentPane().add(createSplitDialog());
		}
		if(title.equals("Preferences")){
			dialogType = "Preferences";
			// Only Preferences clears the content pane first; the other titles add their panel on
			// top of any earlier content.
			getContentPane().removeAll();
			getContentPane().add(createPreferencesDialog());
			
		}
		// BMSC and HMSC only record dialogType and add no components.
		if (title.equals("BMSC")) {
			dialogType = "BMSC";
		}
		if (title.equals("HMSC")) {
			dialogType = "HMSC";
		}
		if (title.equals("MSC Unfolding")) {
			dialogType = "MSC Unfolding";
			this.getContentPane().add(createMscUnfoldingDialog());
		}
		if (title.equals("Diagnosis")){
			this.dialogType = "Diagnosis";
			this.diagnosisFileDialog();
		}
		if (title.equals("Model Check")){
			this.dialogType = "Model Check";
			this.modelcheckFileDialog();
		}
		
		// pack sizes the window to the new content before it is centred on dialogFrame and shown.
		this.pack();
		setLocationRelativeTo(dialogFrame);
		setVisible(true);
	}
	/**
	 * Returns null if anything in the setup throws, so callers must check the result.
	 */
	public JPanel createTemporaryDirectory(){
		try{
			this.directory = new JPanel();
			BoxLayout boxlayout = new BoxLayout(directory, BoxLayout.Y_AXIS);
			directory.setLayout(boxlayout);
			temporaryDirectory = new JTextField(30);
			// The field starts with the current temp folder path; typing in it changes nothing,
			// because only the chooser sets tempFile.
			temporaryDirectory.setText(this.sfg.theVar.tempFolderPath.getPath());
			directory.add(temporaryDirectory);
			this.browse = new JButton();
			browse.setText("Browse");
			directory.add(browse);
			browse.addActionListener(new ActionListener(){
				public void actionPerformed(final ActionEvent evt2) {
					
						JFileChooser jfc = new JFileChooser(sfg.theVar.projectDirectory);
						jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
						int returnValue = jfc.showOpenDialog(sfg.thePreferences);
						
						if (returnValue == JFileChooser.APPROVE_OPTION) {
							// tempFile is only set on approve. The OK handler creates a "Temp"
							// folder under it, joined with platformFileSeparator, and does nothing
							// before a folder is chosen.
							tempFile = jfc.getSelectedFile();
							
						}}
					
			});
			ok=new JButton();
			directory.add(ok);
			ok.setText("OK");
			ok.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					if(tempFile!=null){
						// Only an empty old folder is deleted, so files still in it are kept.
						int fileCount = sfg.theVar.tempFolderPath.list().length;
						if(fileCount==0)sfg.theVar.tempFolderPath.delete();
						// For a chosen folder "work", the new path is "work" plus the separator
						// plus "Temp". mkdir creates only that last level and its result is
						// ignored.
						sfg.theVar.tempFolderPath = new File (tempFile + sfg.theVar.platformFileSeparator +"Temp");
						sfg.theVar.tempFolderPath.mkdir();
						
					}
					
				}
				
			});
			// Adding a component that already has a parent moves it to the end, so the final order
			// is OK, Browse, then the text field.
			directory.add(browse);
			directory.add(temporaryDirectory);
			if(toolBar!=null)toolBar.add(directory);
			return directory;
		}
		catch(Exception e){
			return null;
		}
	}

	/**
	 * Returns a panel with a combo of sizes 1 to 29, or null after logging if setup throws.
	 */
	public JPanel fontSize(){
		try{
			JPanel all = new JPanel();
			JPanel fonts = new JPanel();
			size = new JPanel();
			BoxLayout boxlayout = new BoxLayout(size, BoxLayout.Y_AXIS);
			
			fontSize = new JLabel();
			size.add(fontSize);
			fontSize.setText("Font Size");
			// Entry i-1 holds the text of i, so index and size differ by one.
			String [] sizes=new String[29];
			for(int i =1;i <30;i++){
				sizes[i-1] = new String();
				sizes[i-1] += i;
			}
			sizeList = new JComboBox(sizes);
			
			// currentTextSize must be 1 to 29; 12 selects index 11, the entry "12". Out of range,
			// setSelectedIndex throws, the catch logs it and the panel is left out of the
			// preferences form.
			sizeList.setSelectedIndex(currentTextSize-1);
			sizeList.setSize(20,20);
			size.add(sizeList);
			
			sizeList.addActionListener(
					new ActionListener(){
						public void actionPerformed(ActionEvent e){
							// currentTextSize changes at once on selection; only the preferences
							// OK applies it to the editor.
							currentTextSize = Integer.parseInt(sizeList.getSelectedItem().toString());
						}
					});
		return size;
		}catch(Exception ex){
			sfg.theVar.logArea.append(" The trouble with setting the font size is " + ex.getMessage());
			return null;
		}}
		public JPanel fontType(){
			try{
			JPanel containingPanel = new JPanel();
			JPanel fonts = new JPanel(); 
			type = new JPanel();
			
			BoxLayout boxlayout = new BoxLayout(type, BoxLayout.Y_AXIS);
			BoxLayout boxlayout1 = new BoxLayout(containingPanel, BoxLayout.X_AXIS);
			type.setLayout(boxlayout);
			fontType = new JLabel();
			fonts.add(fontType);
			fontType.setText("Font Type:");
			
			plain = new JRadioButton();
			type.add(plain);
			plain.setText("Plain");
			plain.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					
					// Font.PLAIN, Font.BOLD and Font.ITALIC are 0, 1 and 2, matching the codes
					// noted on currentFontType.
					currentFontType = Font.PLAIN;
					
				}
				
			});
			bold = new JRadioButton();
			type.add(bold);
			bold.setText("Bold");
			bold.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					
					currentFontType = Font.BOLD;
					
				}
			});
			italic =new JRadioButton();
			type.add(italic);
			italic.setText("Italic");
			italic.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					
					currentFontType = Font.ITALIC;
					
				}
			});
			// Preselects the button for the stored style; any other value leaves all three
			// unselected.
			if(currentFontType ==Font.ITALIC)italic.setSelected(true);
			else if(currentFontType ==Font.PLAIN)plain.setSelected(true);
			else if(currentFontType ==Font.BOLD)bold.setSelected(true);
			
			// The group makes the three buttons mutually exclusive.
			this.fType = new ButtonGroup();
			fType.add(plain);
			fType.add(bold);
			fType.add(italic);
			
			containingPanel.add(fonts);
			containingPanel.add(type);
			return containingPanel;
		}
			catch(Exception e){
				sfg.theVar.logArea.append("The trouble with setting the type of font "+ e.getMessage());
				return null;
			}
		}
		
		
		public JPanel graphicalViewType(){
			JPanel containingPanel = new JPanel();
			JLabel typeLabel = new JLabel("Graphical Output Type:");
			JPanel graph = new JPanel();
			JPanel graphicPanel = new JPanel();
			containingPanel.setLayout(new BoxLayout(containingPanel, BoxLayout.X_AXIS));
			graph.setLayout(new BoxLayout(graph, BoxLayout.Y_AXIS));
			JRadioButton ps = new JRadioButton();
			ps.setText("PostScript");
			ps.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					graphicalFileType = "ps";
				}
			});
			JRadioButton gif = new JRadioButton();
			gif.setText("GIF");
			gif.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					graphicalFileType = "gif"; 
				}
			});
			// graphicalFileType must be set through setGraphicalFileType or
			// setGraphicalOutputFormat before this runs, since equals on null throws and this
			// method has no catch.
			if(graphicalFileType.equals("ps"))ps.setSelected(true);
			if(graphicalFileType.equals("gif"))gif.setSelected(true);
			// Replacing fType here does not break the font group, because each button's model
			// keeps its own group.
			fType = new ButtonGroup();
			fType.add(ps);
			fType.add(gif);
			graphicPanel.add(typeLabel);
			graph.add(ps);
			graph.add(gif);
			containingPanel.add(graphicPanel);
			containingPanel.add(graph);
			return containingPanel;
		}
		public boolean getAnswer(){
			return answer;
		}
		
		public boolean ispreferenceSet(){
			return preferencesSet;
		}
		/**
		 * Font size, font style and output type panels each write their field as soon as they
		 * change; OK then applies the font to the editor and commits the output type.
		 */
		public JPanel createPreferencesDialog(){
			JPanel preference = new JPanel();
			JPanel p1 = new JPanel();
			JPanel p2 = new JPanel();
			preferencesSet=false;
			preferences = new JPanel();
			preferences.setLayout(new BoxLayout(preferences, BoxLayout.Y_AXIS));
			JPanel sizePanel = this.fontSize();
			JPanel type = this.fontType();
			JPanel viewType = this.graphicalViewType();
			// The font panels return null on failure and are then left out.
			if(sizePanel!=null)preference.add(sizePanel);
			if(type!=null)p1.add(type);
			if(viewType!=null)p2.add(viewType);
			JPanel p4 = new JPanel();
			okButton = new JButton();
			okButton.setText("OK");
			p4.add(okButton);
			okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					
					// Style and size come from currentFontType and currentTextSize as last
					// clicked.
					sfg.theVar.editorArea.setFont(new Font("EditorArea", currentFontType, currentTextSize));
					
					preferencesSet=true;
					previousFileType = graphicalFileType;
					// Hides dialogFrame, the frame given to the constructor, not this dialog.
					dialogFrame.setVisible(false);
				}
			});
			preferences.add(preference);
			preferences.add(p1);
			preferences.add(p2);
			preferences.add(p4);
			return preferences;
			
		}
		

		/**
		 * Same effect as setGraphicalFileType: sets both the working and the committed output
		 * type.
		 */
		public void setGraphicalOutputFormat(String formatType){
			this.graphicalFileType = formatType;
			previousFileType = formatType;
		}
		
		public String getGraphicalOutputFormat(){
			return this.graphicalFileType;
		}
		
		public String getSplitOptionVal(){
			return splitOptionSet;
		}
		
		/**
		 * Three exclusive options; the first two also take a save path from the text field, which
		 * only Browse fills because the field is created read-only.
		 */
		private JPanel createSplitDialog(){
			this.answer = false;
			ButtonGroup group;
			JRadioButton[] optionList = new JRadioButton[3];
			JPanel allPanels = new JPanel();
			allPanels.setLayout(new BoxLayout(allPanels, BoxLayout.Y_AXIS));
			JPanel radioPanel = new JPanel();
			radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.Y_AXIS));
			JPanel path = new JPanel();
			group = new ButtonGroup();
			getContentPane().add(allPanels);
			this.splitOption1 = new JRadioButton("Only Split MSC as a Separate File");
			splitOption1.setActionCommand("Only Split MSC as a Separate File");
			this.splitOption2 = new JRadioButton("Entire hmsc document(including split msc) as a separate File");
			splitOption2.setActionCommand("Entire hmsc document(including split msc) as a separate File");
			this.splitOption3 = new JRadioButton("Overwrite Existing File");
			splitOption3.setActionCommand("Overwrite Existing File");
			group.add(splitOption1);
			group.add(splitOption2);
			group.add(splitOption3);
			// The radio buttons also go to actionPerformed, which enables or disables the
			// save-path field and Browse for the chosen option.
			splitOption1.addActionListener(this);
			splitOption2.addActionListener(this);
			splitOption3.addActionListener(this);
			okButton = new JButton("OK");
			okButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					ButtonModel selection = group.getSelection();
					// OK does nothing until an option is chosen.
					if (selection == null) return;
					String selectedItem = selection.getActionCommand();

					// The == checks work only because each action command is the same literal
					// string object set above; a command built at runtime with equal text would
					// not match.
					if (selectedItem == "Only Split MSC as a Separate File") {
						splitOptionSet = "1";
						// The path may be empty if Browse was never used.
						splitFilePath = savePath.getText();
					} if(selectedItem == "Entire hmsc document(including split msc) as a separate File") {
						splitOptionSet = "2";
						splitFilePath = savePath.getText();
						
					} else if(selectedItem == "Overwrite Existing File") {
						splitOptionSet = "3";
					}
					answer = true;
					setVisible(false);

				}

			});
			browseButton = new JButton("Browse");
			browseButton.addActionListener(this);
			savePath = new JTextField(20);
			savePath.setEditable(false);
			radioPanel.add(splitOption1);
			radioPanel.add(splitOption2);
			radioPanel.add(splitOption3);
			path.add(savePath);
			path.add(browseButton);
			path.add(okButton);
			allPanels.add(radioPanel);
			allPanels.add(path);
			
			return allPanels;

		}
	/**
	 * Only Browse sets modelcheckFile; text typed into the field is not read.
	 */
	private void modelcheckFileDialog() {
		JPanel allPanels = new JPanel();
		getContentPane().add(allPanels);
		allPanels.setLayout(new BoxLayout(allPanels, BoxLayout.Y_AXIS));
		JPanel buttonPanel = new JPanel();
		JPanel modelfileselect = new JPanel();
		modelfileselect.setName("Hmsc File");
		this.writeFile = null;
		this.answer = false;
		modelfileselect.add(new JLabel("Hmsc File"));
		this.projectName = new JTextField(30);
		modelfileselect.add(this.projectName);
		this.browseButton = new JButton("Browse");
		this.browseButton.addActionListener(this);
		modelfileselect.add(this.browseButton);
		allPanels.add(modelfileselect);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// OK does nothing until a file has been browsed. Neither this builder nor OK
				// clears an earlier modelcheckFile or filesselected.
				if(modelcheckFile!=null){
					filesselected = true;
					dialogFrame.setVisible(false);
				}
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				sfg.theVar.logArea.append(" Diagnosis Action Cancelled By User");
				filesselected = false;
				dialogFrame.setVisible(false);
			}
		});
		allPanels.add(buttonPanel);
		buttonPanel.add(ok);
		buttonPanel.add(cancel);
		
	}
		/**
		 * All three paths are chosen through Browse buttons handled in actionPerformed; the
		 * observation and alphabet files are set only by Browse, while the diagnosis name is read
		 * from its text field.
		 */
		private void diagnosisFileDialog() {
			JPanel allPanels = new JPanel();
			this.getContentPane().add(allPanels);
			allPanels.setLayout(new BoxLayout(allPanels, BoxLayout.Y_AXIS));
			JPanel buttonPanel = new JPanel();
			// The local panels alphaFile and diagnosisFileName hide the fields of the same names;
			// this.alphaFile and CustomDialog.this.diagnosisFileName refer to the text fields.
			JPanel alphaFile = new JPanel();
			alphaFile.setName("diagnosis alphabet");
			JPanel diagnosisFileName = new JPanel();
			diagnosisFileName.setName("Diagnosis File Name");
			this.answer = false;
			JPanel obFile = new JPanel();
			obFile.setName("Observation File");
			allPanels.add(obFile);
			obFile.add(new JLabel ("Observation File"));
			this.projectName = new JTextField(30);
			obFile.add(this.projectName);
			this.browseButton = new JButton("Browse");
			this.browseButton2 = new JButton("Browse");
			this.browseButton.addActionListener(this);
			this.browseButton2.addActionListener(this);
			obFile.add(this.browseButton);
			allPanels.add(alphaFile);
			JLabel label1 = new JLabel("Alphabet File    ");
			this.alphaFile = new JTextField(30);
			alphaFile.add(label1);
			alphaFile.add(this.alphaFile);
			alphaFile.add(this.browseButton2);
			diagnosisFileName.add(new JLabel("Diagnosis File"));
			this.diagnosisFileName = new JTextField(30);
			diagnosisFileName.add(this.diagnosisFileName);
			this.diagnosisFileButton = new JButton("Browse");
			this.diagnosisFileButton.addActionListener(this);
			diagnosisFileName.add(this.diagnosisFileButton);
			allPanels.add(diagnosisFileName);
			JButton ok = new JButton("OK");
			ok.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Needs both browsed files and a non-empty diagnosis name; otherwise OK does
					// nothing.
					if(alphabetFile!=null && observationFile!=null && !CustomDialog.this.diagnosisFileName.getText().equals("")){
						diagnosisFile = CustomDialog.this.diagnosisFileName.getText();
						filesselected = true;
						dialogFrame.setVisible(false);
					}
				}
			});
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					sfg.theVar.logArea.append(" Diagnosis Action Cancelled By User");
					filesselected = false;
					dialogFrame.setVisible(false);
				}
			});
			allPanels.add(buttonPanel);
			buttonPanel.add(ok);
			buttonPanel.add(cancel);
			
		}

	/**
	 * Create and Cancel go to actionPerformed through okButton and cancelButton, where the
	 * directory is made and the settings file written.
	 */
	private void createProjectDialog() {

		this.answer = false;
		this.myPanel = new JPanel();
		this.getContentPane().add(this.myPanel);
		this.myPanel.add(new JLabel("Enter the name for the project"));
		this.projectName = new JTextField(30);
		this.myPanel.add(this.projectName);
		this.browseButton = new JButton("Browse");
		this.browseButton.addActionListener(this);
		this.myPanel.add(this.browseButton);
		this.okButton = new JButton("Create");
		this.okButton.addActionListener(this);
		
		this.myPanel.add(okButton);
		this.cancelButton = new JButton("Cancel");
		this.cancelButton.addActionListener(this);
		this.myPanel.add(cancelButton);
	}

	/**
	 * Automaton is preselected, so the group always has a selection when OK reads it.
	 */
	private JPanel createStateExplorationBox() {

		JRadioButton[] optionList = new JRadioButton[2];
		ButtonGroup group = new ButtonGroup();
		JRadioButton button = null;
		this.automatonFormat = new JRadioButton("Automaton Format");
		this.automatonFormat.setActionCommand("Automata");
		
		optionList[0] = this.automatonFormat;

		this.dotFormat = new JRadioButton("Dot format");
		this.dotFormat.setActionCommand("Dot");
		optionList[1] = this.dotFormat;

		for (int i = 0; i < 2; i++) {
			group.add(optionList[i]);
			
		}

		this.automatonFormat.setSelected(true);
		okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				ButtonModel selection = group.getSelection();
				String selectedItem = selection.getActionCommand();

				if (selectedItem == "Automata") {
					formatSelected = "aut";
				} else if (selectedItem == "Dot") {
					formatSelected = "dot";
				}
				// The combo item is text such as "1", stored as text.
				unfoldingDepthChosen = "" + unfoldingLimit.getSelectedItem();
				answer = true;
				setVisible(false);

			}

		});
		// Entries "1" to "99"; index 0 is the default depth of 1.
		String[] depths=new String[99];
		for(int i =1;i <100;i++){
			depths[i-1] = new String();
			depths[i-1] += i;
			
		}
		unfoldingLimit = new JComboBox(depths);
		unfoldingLimit.setSelectedIndex(0);
		
		return createPane("State Exploration Format Option:", optionList, okButton, unfoldingLimit);
	}
	/**
	 * Laid out with the depth combo on top and OK and Cancel on either side; OK stores the depth
	 * and sets answer, Cancel clears answer, and both hide the dialog.
	 */
	public  JPanel createMscUnfoldingDialog(){
		JPanel containingPanel =  new JPanel();
		containingPanel.setLayout(new BorderLayout());
		JButton ok = new JButton("OK");
    	JButton cancel = new JButton("Cancel");

		String[] depths=new String[99];
		for(int i =1;i <100;i++){
			depths[i-1] = new String();
			depths[i-1] += i;
			
		}
		unfoldingLimit = new JComboBox(depths);
		
		unfoldingLimit.setSelectedIndex(0);
		
		ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				answer = true;
				unfoldingDepthChosen = "" + unfoldingLimit.getSelectedItem();
				setVisible(false);
			}
		});
		cancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				answer = false;
				setVisible(false);
			}
		});
		containingPanel.add(unfoldingLimit,BorderLayout.PAGE_START);
		containingPanel.add(ok,BorderLayout.LINE_START);
		containingPanel.add(cancel,BorderLayout.LINE_END);
		return containingPanel;
		
	}

	public JPanel createGrammarUnfoldingDialog() {

		this.answer = false;
		JRadioButton[] optionList = new JRadioButton[2];
		ButtonGroup group = new ButtonGroup();
		JRadioButton button = null;
		this.displayOption = new JRadioButton("Display Unfolding");
		this.displayOption.setActionCommand("Display");
		// Display is preselected, so OK always finds a selection.
		this.displayOption.setSelected(true);
		optionList[0] = this.displayOption;
		this.dotFormat = new JRadioButton("Dot format");
		this.dotFormat.setActionCommand("Dot");
		optionList[1] = this.dotFormat;

		for (int i = 0; i < 2; i++) {
			group.add(optionList[i]);
		}
		String[] depths=new String[99];
		for(int i =1;i <100;i++){
			depths[i-1] = new String();
			depths[i-1] += i;
			
		}
		unfoldingLimit = new JComboBox(depths);
		
		unfoldingLimit.setSelectedIndex(0);
		okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				ButtonModel selection = group.getSelection();
				String selectedItem = selection.getActionCommand();

				if (selectedItem == "Display") {
					formatSelected = "display";
				} else if (selectedItem == "Dot") {
					formatSelected = "dot";
				}
				unfoldingDepthChosen = "" + unfoldingLimit.getSelectedItem();
				answer = true;
				setVisible(false);

			}

		});
		return createPane("Grammar Unfolding Options:", optionList, okButton, unfoldingLimit);
	}
	

	public String getFormat() {

		
		return this.formatSelected;
	}
	public String getUnfoldingDepth() {

		return this.unfoldingDepthChosen;
	}
	
	
	/**
	 * Places the radio buttons in one row at the top, the depth label and combo in the centre and
	 * OK at the bottom.
	 */
	private JPanel createPane(String dialogTitle, JRadioButton[] optionList, JButton okButton, JComboBox unfoldingBox){
		int numChoices = optionList.length;
		JPanel radioPanel = new JPanel();
		JLabel unfoldingLb = new JLabel("Unfolding Limit");
		radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.X_AXIS));

		for (int i = 0; i < numChoices; i++) {
			radioPanel.add(optionList[i]);
			
		}
		JPanel subcontaining = new JPanel();
		subcontaining.add(unfoldingLb);
		subcontaining.add(unfoldingBox);
		JPanel containingPane = new JPanel();
		containingPane.setLayout(new BorderLayout());
		containingPane.add(radioPanel,BorderLayout.PAGE_START);
		
		containingPane.add(subcontaining,BorderLayout.CENTER);

		containingPane.add(okButton, BorderLayout.PAGE_END);
		
		return containingPane;
	}
	/**
	 * projectName is created only by the project, model-check and diagnosis builders; called
	 * before any of them runs, this throws NullPointerException.
	 */
	public String getProjectName() {
		
		return this.projectName.getText();
	}
	public File getSelectedDirectory() {
		
		return this.writeFile;
	}
	public String getSplitFilePath() {
		return this.splitFilePath;
	}
	/**
	 * Each call opens a new chooser at the project directory and returns null when the user does
	 * not approve. The save variant is used, so a typed name that does not exist yet is accepted.
	 */
	public File browseAction() {
		  this.jfc = new JFileChooser(this.sfg.theVar.projectDirectory);
		  File fileName =null;
		  this.jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		  int returnValue = this.jfc.showSaveDialog(this);
		  if (returnValue == JFileChooser.APPROVE_OPTION) {
			  fileName = this.jfc.getSelectedFile();
		  }
		  return fileName;
	        
	}

	
	/**
	 * Dispatches on which component fired. Fields the current form never created are null and
	 * never equal the source, so only that form's buttons match.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (splitOption1 == evt.getSource()) {
			savePath.setEditable(true);
			browseButton.setEnabled(true);
		}
		else if (splitOption2  	==evt.getSource()) {
			savePath.setEditable(true);
			browseButton.setEnabled(true);
		}  else if (splitOption3 == evt.getSource()) {
			savePath.setEditable(false);
			browseButton.setEnabled(false);
		}     
		else if(this.browseButton2==evt.getSource()){
			File fileName = browseAction();
			if (fileName == null) return;
			this.alphaFile.setText(fileName.getPath());
			this.alphabetFile = fileName;
		}
		else if(this.diagnosisFileButton==evt.getSource()){
			File fileName = browseAction();
			if (fileName == null) return;
			
			// Only the text is filled; the OK handler later reads the name from it.
			this.diagnosisFileName.setText(fileName.getPath());
						
		}
		else if (this.browseButton == evt.getSource()) {
			File fileName = browseAction();
			if (fileName == null) return;
			
			// The shared Browse button fills a different field per form: project text and
			// writeFile, split path, observation file, or model-check file.
			if (this.dialogType.equals("Project")) {
				this.projectName.setText(fileName.getPath());
				this.writeFile = fileName;
			} else if (this.dialogType.equals("Split")) {
				savePath.setText(fileName.getPath());
			} else if (this.dialogType.equals("Diagnosis")){
				this.projectName.setText(fileName.getPath());
				this.observationFile = fileName;
			} else if(this.dialogType.equals("Model Check")){
				this.projectName.setText(fileName.getPath());
				this.modelcheckFile = fileName;
			}
		} else if (this.okButton == evt.getSource()) {
			// The directory is taken from the text field, so a typed path works as well as a
			// browsed one.
			File f = new File(projectName.getText());
			
			try {
				// mkdir makes only the last level and fails if it already exists; an existing
				// directory is accepted too, and its settings file is then overwritten.
				if (f.mkdir() || (f.isDirectory() && f.exists())) {
					
					System.out.println("Project Directory is created");
					this.projectName.setText(this.projectName.getText());
					
					// Any failure while writing goes to the catch, which logs, clears answer and
					// leaves the dialog open.
					File projectSettings = new File (f.getPath()+this.sfg.theVar.platformFileSeparator+"projectSettings.txt");
					FileWriter myFile = new FileWriter (projectSettings);
					BufferedWriter buf = new BufferedWriter (myFile);
					buf.write("Project Name: " + f.getName() + " "+ this.sfg.theVar.platformLineSeparator);
					// The date is written as milliseconds since the epoch.
					buf.write("Date: " + new Date().getTime() + " "+ this.sfg.theVar.platformLineSeparator);
					buf.write("Project Type: SOFAT " + this.sfg.theVar.platformLineSeparator);
					buf.write("Permissible File Type: .hmsc, .gram, .dot, .ps, .pdf(for graphical view) " + this.sfg.theVar.platformLineSeparator);
					buf.close();
					
					this.answer = true;
					setVisible(false);
					this.projectName.setText(f.getPath());
					System.out.println(" Project details " + f.getPath() + " " + f.getParent() +" "+ this.projectName.getText());
					
					// writeFile is set even when the path was typed, so getSelectedDirectory
					// returns the directory actually used.
					this.writeFile = f;
				} else {
					this.answer = false;
					sfg.theVar.logArea.append("Unable to create project directory "
							+ this.sfg.theVar.platformLineSeparator);
				}
			} catch (Exception ie) {
				sfg.theVar.logArea.append
				("Unable to create project settings " + this.sfg.theVar.platformLineSeparator);
				this.answer = false;
			}
		} else if (this.cancelButton == evt.getSource()) {
			sfg.theVar.logArea.append("The user did not create a project \n");
			this.answer = false;
			setVisible(false);
			// Cancel resets the text to the current project directory, so getProjectName then
			// returns that path.
			this.projectName.setText(this.sfg.theVar.projectDirectory.getPath());
		}
	}

	public void windowActivated(WindowEvent e) {
		
	}

	/**
	 * With the default hide-on-close setting this fires only if the dialog is disposed; answer is
	 * left unchanged.
	 */
	public void windowClosed(WindowEvent e) {
		sfg.theVar.logArea.append(this.sfg.theVar.platformLineSeparator
		+ "Action cancelled by user" + this.sfg.theVar.platformLineSeparator);
		
	}

	/**
	 * Only a title-bar close sends this; the handlers' setVisible(false) does not, so the message
	 * marks a close made without the dialog's buttons.
	 */
	public void windowClosing(WindowEvent e) {
		sfg.theVar.logArea.append(this.sfg.theVar.platformLineSeparator
				+ "Action cancelled by user" + this.sfg.theVar.platformLineSeparator);
		
	}

	public void windowDeactivated(WindowEvent e) {
		
	}

	public void windowDeiconified(WindowEvent e) {
		
	}

	public void windowIconified(WindowEvent e) {
		
	}

	public void windowOpened(WindowEvent e) {
		
	}
}
