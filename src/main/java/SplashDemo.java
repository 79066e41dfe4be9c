import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Borderless window that shows a title screen, centred, for a fixed number of milliseconds and
 * then hides itself.
 */
public class SplashDemo extends JWindow 
{
 	
	private int duration;
	 	    
 	public SplashDemo(int d) { duration = d; }
	    		    
 	// A simple little method to show a title screen 
    // in the center of the screen for the amount of time given 
    public void showSplash() 
		 { 
		 	// The cast relies on the default content pane of a JWindow being a JPanel.
		 	JPanel content = (JPanel)getContentPane(); 
		 	content.setBackground(Color.white); 
		 	
		 	// Set the window's bounds, centering the window 
		 	int width = 450; 
		 	int height = 115; 
		 	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize(); 
		 	     
		 	// Integer division centres the window: on a 1920x1080 screen x=(1920-450)/2=735 and
		 	// y=(1080-115)/2=482.
		 	int x = (screen.width-width)/2; 
		 	int y = (screen.height-height)/2; 
		 	setBounds(x,y,width,height); 
		 	    
		 	// Build the splash screen 
		 	JLabel label = new JLabel(new ImageIcon("java-tip.gif")); 
		 	JLabel loadingLabel = new JLabel("SOFAT V 4.0 is loading",JLabel.CENTER); 
		 	loadingLabel.setFont(new Font("Sans-Serif", Font.BOLD, 12)); 
		 	content.add(label, BorderLayout.CENTER); 
		 	content.add(loadingLabel, BorderLayout.SOUTH); 
		 	Color borderColor = new Color(100, 100, 100,  255);  
		 	content.setBorder( 
		 	BorderFactory.createLineBorder(borderColor, 10)); 
		 	    
		 	// Display it 
		 	setVisible(true); 
		 	    
		 	// Wait a little while 
		 	try { Thread.sleep(duration); } catch (Exception e) {} 
		 	    
		 	// If the sleep is interrupted, the exception is swallowed and the window hides early.
		 	setVisible(false); 
		 } 

    public void showSplashAndExit() 
	 { 
	 	showSplash(); 
	 	// showSplash blocks for the whole duration, so the JVM exits only after the window is
	 	// hidden.
	 	System.exit(0); 
	 } 

    public static void main(String[] args) 
	{ 
	 	// Show the splash screen 
	 	SplashDemo splash = new SplashDemo(10000); 
	 	splash.showSplashAndExit(); 
	} 
}
