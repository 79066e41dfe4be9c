import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Builds the project file tree and handles importing, copying, cutting, pasting and opening files.
 * The clipboard is one file in the Temp folder, tracked through theVar flags.
 */
public class myFileTree implements TreeExpansionListener{                    
 	sofatGUI1 sfg;
    private String fileContent;
    private File deleteFile;
    /**
     * Static, so every instance adds to the same count.
     */
    private static int expandCount;
  
    private transient JTree                   fileTree;
    private FileSystemModel fileSystemModel;

    public   myFileTree(sofatGUI1 sfg)
    {
       this.sfg=sfg;
    }

   public JTree getTree()
   {
	   return fileTree;
   }
    
public String createFileHeirarchy(String projectPath )
    {
      // A file separator is appended to the root path before the model is built.
      fileSystemModel = new FileSystemModel(new File(projectPath+sfg.theVar.platformFileSeparator));
      fileTree = new JTree(fileSystemModel);  
	  fileTree.addMouseListener(sfg.theVar.fileTreeMouseListener);  	  
      fileTree.setEditable(true);
      fileTree.addTreeExpansionListener(this);
      fileTree.setShowsRootHandles(true);
      fileTree.putClientProperty("JTree.lineStyle", "Vertical"); //Swing 1.1
      // Returns fileContent, which only fileLoad sets; before the first load it is null.
      return fileContent;
    }

   /**
    * Adds the child count of the expanded node, and treeCollapsed subtracts it again. The two
    * cancel only if the folder's children do not change in between.
    */
   public void treeExpanded(TreeExpansionEvent event) {
         File file = (File)event.getPath().getLastPathComponent();
         int fchildren = fileSystemModel.getChildCount(file);
         expandCount += fchildren;
    }
  
    public void treeCollapsed(TreeExpansionEvent event) {
        File file = (File)event.getPath().getLastPathComponent();
        int fchildren = fileSystemModel.getChildCount(file);
        expandCount -= fchildren;
    }
  
    public FileSystemModel getFileModel()
    {
        return fileSystemModel;
    } 
    
    
	   ///////////////////////////////////This function is for importing new file in the project////////////////////////	
	    
	    public void FileImport()
	    {File selectedFile;
	       JFileChooser Fch=new JFileChooser(sfg.theVar.projectDirectory);
	       Fch.setFileSelectionMode(JFileChooser.FILES_ONLY);
	       int returnVal = Fch.showOpenDialog(sfg);
	       // Importing copies the file to Temp, then pastes it into the project directory under
	       // the same name, overwriting any file already there.
	       if(returnVal==JFileChooser.APPROVE_OPTION)
	              {selectedFile=Fch.getSelectedFile();  
	               //after selecting file we call the copy method first
	               FileCopy(selectedFile);
	               //then the copy, if it was made, is pasted into the project directory
	               if(sfg.theVar.fileCopy)
	               FilePaste( new File(  sfg.theVar.projectDirectory.getPath()+sfg.theVar.platformFileSeparator+selectedFile.getName()));
	              }                          
	              else 
		            sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+ " The action is cancelled "+sfg.theVar.platformLineSeparator);
	    }
 
    /////////////////////////////DeleteNode////////////////////////////////////////

    public void deleteNode()
    {
        // Requires a FileCut whose copy succeeded; until then deleteFile is null.
        deleteFile.delete();
   }

  public void FileCut(File sf)
	  {
		  FileCopy(sf);
		  // The source is marked for deletion only when the copy to Temp succeeded, so a failed
		  // copy leaves it where it is.
		  if(sfg.theVar.fileCopy)
		  {
			  deleteFile=sf;
			  sfg.theVar.fileCut=true;  
		  }
	  }
    ////////////////////////////////this function shows a file chooser and returns the selected file or directory
    public File getFile(File pdir)
    {  File sf=null;
     	JFileChooser Fch=new JFileChooser(pdir);
        Fch.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      int returnVal = Fch.showOpenDialog(sfg);
       if(returnVal==JFileChooser.APPROVE_OPTION)
        {
	     sf=Fch.getSelectedFile();     
         }                          
         else 
	      sfg.theVar.logArea.append(" Action Cancelled User\n");  
    
      // Null when the dialog is cancelled.
      return sf;
    }
	
	
	 
	 public void FilePaste( File outfile)
	 { String strLine="",modelName;
		
	 // Cleared first, so it is true only after a complete write. On an IOException it stays false
	 // and the temp copy is kept.
	 sfg.theVar.filePaste=false;
	 try
     {
				   	FileReader inFile = new FileReader(sfg.theVar.tempCopyFile);
 		            BufferedReader inBuff = new BufferedReader(inFile);
		            
		            FileWriter oufile=new FileWriter(outfile);
		            BufferedWriter ouBuff = new BufferedWriter(oufile); 

		            // Every line is written with a \n ending whatever the source used, and a last
		            // line without a line break gains one.
		            strLine=inBuff.readLine();
		            while (strLine!=null)
		            {  
		                  ouBuff.write(strLine);
		                  ouBuff.write("\n");
		                  strLine=inBuff.readLine();
		             }  
		             inBuff.close();
		             ouBuff.close();
		             sfg.theVar.filePaste=true;
		             // The temp copy is removed after a successful paste, so each copy can be
		             // pasted only once.
		             sfg.theVar.tempCopyFile.delete();
	}
	catch(IOException ie)
	  {		  
	    	sfg.theVar.logArea.append(" The problem in pasting file is "+ie.getMessage());
       }
	     
	    }
	////////////////////////////////////////this function copies the file in temp directory////////////////////////////
		 
	public void FileCopy(File sf)
	{
		 String strLine="",extension="";
		 StringTokenizer st=new StringTokenizer(sf.getName(),".");
		 // A name made only of dots has no token, and nextToken throws here, outside the try.
		 extension=st.nextToken();
		 while (st.hasMoreTokens())
	      {
			       // extension ends as the text after the last dot: model.v2.txt gives txt, and a
			       // name with no dot gives the whole name.
			       extension=st.nextToken();
		  }
		 // The temp copy keeps the source's name inside tempFolderPath, which fileLoad sets, so a
		 // later copy of a file with the same name replaces it. A file already in Temp is copied
		 // beside itself as Copy_<name>, so it is neither emptied nor removed by the paste.
		 sfg.theVar.tempCopyFile=new File(sfg.theVar.tempFolderPath.getPath()+sfg.theVar.platformFileSeparator+sf.getName());	 
		 try
	     {  sfg.theVar.fileCopy=false;
		    if (sfg.theVar.tempCopyFile.getCanonicalFile().equals(sf.getCanonicalFile()))
		    	sfg.theVar.tempCopyFile=new File(sfg.theVar.tempFolderPath.getPath()+sfg.theVar.platformFileSeparator+"Copy_"+sf.getName());
		    if (sfg.theVar.tempCopyFile.exists()) 
		    	{ sfg.theVar.tempCopyFile.delete();
		    	  sfg.theVar.tempCopyFile.createNewFile();
		    	}
		    FileReader inFile = new FileReader(sf);
			 BufferedReader inBuff = new BufferedReader(inFile);
			 
            FileWriter oufile=new FileWriter(sfg.theVar.tempCopyFile);  
            BufferedWriter ouBuff = new BufferedWriter(oufile); 

            strLine=inBuff.readLine();
            while (strLine!=null)
            {  
                  ouBuff.write(strLine);
                  ouBuff.write("\n");
                  strLine=inBuff.readLine();
             }  
             inBuff.close();
             ouBuff.close();
             sfg.theVar.fileCopy=true;
	       }
	       catch(Exception e)
	       { 
	         sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"The problem in copying file from project heirarchy is "+e.getMessage());
	       }
	     
	}

   /**
    * Opens the selected file. With unsaved changes, Yes saves then loads, No loads without saving,
    * and Cancel or closing the dialog loads nothing. With saving disabled, Yes runs Save As and
    * loads only if that saved.
    */
   public void doubleClickAction(MouseEvent e)
   {   int value =0;
       // Assumes a selection exists; with none, selectedFile is null.
       File selectedFile = (File)fileTree.getLastSelectedPathComponent();
      
      // Directories are not opened; the mouse event is consumed instead.
      if (!selectedFile.isDirectory())
      {
    	  if(sfg.theVar.fileSaved==false)
    	  { JOptionPane whichWay=new JOptionPane();
    	  Object[] options={"Yes","No","Cancel"};
    	  int n=JOptionPane.showOptionDialog((sfg),"Save Current File First","",
    			  JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[0]);
    	if(sfg.theVar.save.isEnabled())
    	{
    	
        if (n==JOptionPane.YES_OPTION)
        {  sfg.theVar.editorArea.writeFromPane(sfg.theVar.writeFile);
           value=1;
           sfg.acPer.save(); 
        }
        else if(n==JOptionPane.NO_OPTION)
        	value=1;
        else if(n==JOptionPane.CANCEL_OPTION)
        	value=0;
       }
       else
        { if (n==JOptionPane.YES_OPTION) sfg.acPer.saveAs();
          if (n==JOptionPane.NO_OPTION || sfg.theVar.fileSaved) value=1;
        }
    	  }
    	  else
    		  fileLoad(selectedFile);
    	  
         if(value==1){
       	  fileLoad(selectedFile);
         }
        }
        else
    	  e.consume(); 
    }
   
   public void fileLoad(File file)
   {
	   sfg.theVar.writeFile=file;
       // The tree is rebuilt on the file's folder unless that folder is named Result or Temp, so
       // opening an output file keeps the project tree.
       if(sfg.theVar.writeFile.getParentFile().getName().equals("Result")==false && sfg.theVar.writeFile.getParentFile().getName().equals("Temp")==false) 
    	{
    	  sfg.setTreeHeirarchy(sfg.theVar.writeFile.getParent());
    	}
       String modelname=sfg.theVar.writeFile.getName();
       sfg.theVar.editorArea.setEditable(true);
       
       sfg.readFile(file);
       fileContent= getFileDetails(file);   
       //reset the analysis state when loading a new model
       sfg.theVar.resultTree.removeAll();
       sfg.theVar.result.removeAll();
       sfg.createInitialResultDisplay();
       sfg.theVar.propertyAnalysisDone=false;
       sfg.theVar.syntaxAnalysisDone=false;
       sfg.theVar.numberOfChildNodes=0;
       sfg.theVar.currentGraphicalViewGenratedFile="";
       sfg.sfm.parserGenerator(file);     
       sfg.disableFeatures();
  	  sfg.theVar.highlightKeyWord.setEnabled(true);
  	  sfg.theVar.syntacticAnalysis.setEnabled(true);
       // Reads lists from sfm.hd, so it must come after parserGenerator(file).
       sfg.setMSCTree(modelname,sfg.sfm.hd.hlist,sfg.sfm.hd.mlist);
    	  //if the result directory does not exists then we create new result directory
    	  File resultDir=new File(sfg.theVar.projectDirectory.getPath()+sfg.theVar.platformFileSeparator+"Result");
    	  if(resultDir.exists() && resultDir.isDirectory())
    	  { sfg.theVar.resultDirectory=resultDir;
    	  }
    	  else
    	  {
    		  sfg.theVar.logArea.setFont(sfg.theVar.warning);
			  sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Result directory missing creating one"+sfg.theVar.platformLineSeparator);
    		  resultDir.mkdir();
    	      sfg.theVar.resultDirectory=resultDir;
    	  }
    	  //if the temp directory does not exists then we create new temp directory
    	 sfg.theVar.tempFolderPath=new File(sfg.theVar.projectDirectory.getPath()+sfg.theVar.platformFileSeparator+"Temp");
    	  if(!(sfg.theVar.tempFolderPath.exists() && sfg.theVar.tempFolderPath.isDirectory()))
    	  {sfg.theVar.logArea.setFont(sfg.theVar.warning);
    	   sfg.theVar.tempFolderPath.mkdir();
			  sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" Temp directory missing creating one"+sfg.theVar.platformLineSeparator);
    	   }
   }


    
    ////////////////////////////////function gives JTree//////////////////////////////////////////////
   
	public JTree getFileTree()
	   {
		    return this.fileTree; 
	   }
    /////////////////////////////function reads the contents of the given file
    private String getFileDetails(File file)
    {
		StringBuffer contents = new StringBuffer();
		// A null file gives an empty string. A directory rebuilds the tree rooted there, then
		// cannot be read as a file, so the error is logged and an empty string returned.
		if(file==null)
			return "";
		if(file.isDirectory())
			//create heirarchy of the tree for this directory
             createFileHeirarchy(file.getAbsolutePath());
		try
		{
		   BufferedReader reader = new BufferedReader(new FileReader(file));
		   String text = null;
		   while( (text = reader.readLine())!=null)
		   { 
		     contents.append(text+"\n");
		   }
		   reader.close();
		} catch(Exception e) 
		   {
			   sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+ "The file could not be opened "+  e.getMessage()); 
		   }
		return contents.toString();
	}

}
