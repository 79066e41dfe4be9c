import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class MyKeyListener implements KeyListener
{  
/**
	 * This method determines the action which takes place when last
	 * key typed on the keyboard was pressed
	 * It is not implemented here
	 * @param k This is keyEvent
*/
	public void keyPressed(KeyEvent k) 
	{ 
	} 
/**
	 * This method determines the action which takes place when last
	 * key typed on the keyboard was released
	 * It is not implemented here
	 * @param k This is keyEvent
*/
	public void keyReleased(KeyEvent k) 
	{ 
	} 
/**
	 * This method disables the action which takes place when last
	 * key typed on the keyboard
	 * @param k This is keyEvent
*/
	public void keyTyped(KeyEvent k) 
	{ 
		// Consuming keyTyped stops the character from being inserted where this listener is
		// attached. Press and release events still arrive.
		k.consume();
	}
}
