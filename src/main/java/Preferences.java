/*
 * Adds preference controls to a shared toolbar and applies them straight to an editor pane and to
 * settings held by the sofatGUI1 instance. The font-size combo and the style radio buttons share
 * currentTextSize and currentFontType, so each change keeps the other's last value: a size pick
 * reuses the current style and a style pick reuses the current size. createTemporaryDirectory lets
 * the user browse for a folder into tempFile and, on OK, moves the temp-folder setting to a Temp
 * subfolder of it. The constructor only stores references, and each builder method must be called
 * separately to add its panel.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;

public class Preferences extends JFrame {

    /**
     * Starts at the editor's font size and is updated by the size combo.
     */
    public int currentTextSize;
    /**
     * Starts at 0, which equals Font.PLAIN, until a style button is pressed.
     */
    public int currentFontType;
    private JTextPane editor;
    private JComboBox sizeList;
    private JRadioButton bold;
    private JRadioButton italic;
    private JRadioButton plain;
    private ButtonGroup fType;
    private JPanel size;
    private JPanel type;
    private JLabel fontSize;
    private JLabel fontType;
    private JToolBar toolBar;
    private JButton apply;
    private JButton cancel;
    private JPanel others;
    private JPanel settingOptions;
    private JPanel options;
    private JPanel directory;
    private JButton browse;
    private JLabel tempDirectoryPath;
    private JTextField temporaryDirectory;
    private JButton ok;
    private sofatGUI1 sfg;
    /**
     * Set only when the Browse dialog is approved; OK does nothing while it is null.
     */
    public File tempFile;

    public Preferences(JToolBar toolBar, JTextPane editor, sofatGUI1 sfg) {
        this.sfg = sfg;
        this.toolBar = toolBar;
        this.editor = editor;
        // The editor must already have a font, since its size seeds currentTextSize.
        this.currentTextSize = editor.getFont().getSize();
    }

    public void createTemporaryDirectory() {
        //A text field showing the directory
        try {


            // Stacks the text field and buttons vertically; any exception in this method is caught
            // and ignored, leaving the panel partly built.
            directory = new JPanel();
            BoxLayout layout = new BoxLayout(directory, BoxLayout.Y_AXIS);
            directory.setLayout(layout);
            toolBar.add(directory);

            temporaryDirectory = new JTextField(30);
            // Needs sfg.theVar.tempFolderPath to be set and fills the field once, when the panel
            // is built.
            temporaryDirectory.setText(sfg.theVar.tempFolderPath.getPath());
            directory.add(temporaryDirectory);

            browse = new JButton();
            browse.setText("Browse");
            directory.add(browse);
            browse.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // displays a dialog where the user can pick a different temporary directory
                    JFileChooser fileChooser = new JFileChooser(sfg.theVar.projectDirectory);

                    // Files as well as directories can be chosen here.
                    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                    // The dialog is parented on sfg.thePreferences, and on cancel tempFile keeps
                    // its previous value.
                    int returnVal = fileChooser.showOpenDialog(sfg.thePreferences);

                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        tempFile = fileChooser.getSelectedFile();
                    }
                }
            });
            //JButton to change the temp directory OK
            ok = new JButton();
            directory.add(ok);
            ok.setText("OK");
            ok.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Once a folder is chosen through Browse, the old folder is deleted if it is
                    // empty, and a Temp folder is made under tempFile. For example, with tempFile
                    // "/work" and separator "/", the new path is "/work/Temp".
                    if (tempFile != null) {
                        if (sfg.theVar.tempFolderPath.list().length == 0) sfg.theVar.tempFolderPath.delete();
                        // The new path is built by string concatenation with the separator held in
                        // theVar, not resolved against the old folder.
                        sfg.theVar.tempFolderPath = new File(tempFile + "" + sfg.theVar.platformFileSeparator + "Temp");
                        sfg.theVar.tempFolderPath.mkdir();
                    }
                }
            });

            // Adding components already in directory moves them to the end, so the final order is
            // OK, Browse and then the text field; adding directory to toolBar again moves it
            // rather than duplicating it.
            directory.add(browse);
            directory.add(temporaryDirectory);
            toolBar.add(directory);
        } catch (Exception e) {
        }
    }

    public void fontSize() {

        try {
            size = new JPanel();
            // Added with the "Before" constraint string, whose effect depends on the toolbar's
            // layout manager.
            toolBar.add(size, "Before");
            fontSize = new JLabel();
            size.add(fontSize);
            fontSize.setText("Font Size");

            // The choices are the strings "1" to "29": index i-1 holds i, so sizes[0] is "1" and
            // sizes[28] is "29".
            String[] sizes = new String[29];
            for (int i = 1; i < 30; i++) {
                sizes[i - 1] = new String();
                sizes[i - 1] = "" + i;
            }
            sizeList = new JComboBox(sizes);
            sizeList.setSize(20, 20);
            size.add(sizeList);

            sizeList.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    Object selectedSize = sizeList.getSelectedItem();
                    // The chosen string is parsed back to an int and combined with the last style,
                    // so picking "14" after Bold gives a bold 14-point editor font.
                    editor.setFont(new Font("EditorArea", currentFontType, Integer.parseInt(selectedSize.toString())));
                    currentTextSize = Integer.parseInt(selectedSize.toString());
                }
            });
        } catch (Exception ex) {
            // Errors are written to the shared log area instead of being thrown.
            sfg.theVar.logArea.append(" The trouble with setting the font size is " + ex.getMessage());
        }

    }

    public void fontType() {
        try {
            type = new JPanel();
            BoxLayout layout = new BoxLayout(type, BoxLayout.X_AXIS);
            type.setLayout(layout);
            toolBar.add(type);
            fontType = new JLabel();
            type.add(fontType);
            fontType.setText("Font Type");

            // Each radio button sets the editor font in its style and records that style so later
            // size changes keep it.
            plain = new JRadioButton();
            type.add(plain);
            plain.setText("Plain");
            plain.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {

                    // Each style button reuses currentTextSize, which starts at the editor's size.
                    editor.setFont(new Font("EditorArea", Font.PLAIN, currentTextSize));
                    currentFontType = Font.PLAIN;
                }
            });

            bold = new JRadioButton();
            type.add(bold);
            bold.setText("Bold");
            bold.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    editor.setFont(new Font("EditorArea", Font.BOLD, currentTextSize));
                    currentFontType = Font.BOLD;
                }
            });

            italic = new JRadioButton();
            type.add(italic);
            italic.setText("Italic");
            italic.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    editor.setFont(new Font("EditorArea", Font.ITALIC, currentTextSize));
                    currentFontType = Font.ITALIC;
                }
            });


            // Grouping makes the three buttons mutually exclusive, and none of them starts
            // selected.
            fType = new ButtonGroup();
            fType.add(plain);
            fType.add(bold);
            fType.add(italic);
        } catch (Exception ex) {
            sfg.theVar.logArea.append("The trouble with setting the type of font " + ex.getMessage());
        }

    }

    /**
     * Builds Cancel and Apply buttons, with no listeners, into settingOptions; options must
     * already be set before this runs, and any exception is printed.
     */
    private void initializePreferences() {
        try {
            settingOptions = new JPanel();
            cancel = new JButton();
            settingOptions.add(cancel);
            cancel.setText("Cancel");
            apply = new JButton();
            settingOptions.add(apply);
            apply.setText("Apply");
            others = new JPanel();
            options.add(others);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
