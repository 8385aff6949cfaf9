package com.ig.gameapi;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Keeps the display and the canvas in public fields so other classes can reach them.
 */
public class GameMIDlet extends MIDlet
{
	public Display display;
	public GameCanvas canvas;
	
	public GameMIDlet()
	{
		display = Display.getDisplay(this);
	}
	
	protected void startApp()
	{
		// The canvas, and with it its repaint thread, is built once: a resume after pauseApp calls
		// this again and goes on with the game shown.
		if (canvas == null)
			canvas = new GameCanvas(this);
		display.setCurrent(canvas);
	}
	
	protected void pauseApp()
	{}
	
	protected void destroyApp(boolean conditional)
	{
		// Frees memory first, then clears the screen.
		System.gc();
		display.setCurrent(null);
	}
	
	public void quit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
