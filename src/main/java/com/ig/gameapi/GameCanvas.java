/*
 * Runs a Nokia full-screen game canvas as a state machine keyed by gameState: paint draws the
 * screen for the current state, keyPressed moves between states and hands play keys to GamePlay,
 * and a worker thread repaints on a fixed sleep. Start-up runs intro splash, sound prompt, logo,
 * then the Loader thread, which builds the GameInterface and GamePlay objects and switches to the
 * title. scene, gameplay, scores and sounds are shared with those classes, which read and write
 * their public fields directly. inputState and keyLock gate input, and hasSave decides whether
 * back actions return to the pause menu or the main menu.
 */
package com.ig.gameapi;

import com.ig.garfieldgame.GamePlay;
import com.ig.garfieldgame.RecordStorage;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Most states need scene and gameplay, which stay null until the Loader finishes; inputState stays
 * 1 until then, so keyPressed returns early.
 */
public class GameCanvas extends FullCanvas implements Runnable
{
	public GameMIDlet midlet;
	public GameInterface scene;
	public GamePlay gameplay;
	public RecordStorage scores;
	/**
	 * Written into the save string together with the level and score, so they must be set before
	 * the save soft key is pressed.
	 */
	public int scrollX = 0;
	public int scrollY = 0;
	public boolean soundOn = true;
	public Loader loader;
	public SoundManager sounds;
	/**
	 * True while a game can be resumed: set when play pauses, cleared on game over or win, and
	 * used to pick the pause menu over the main menu when leaving a sub-screen.
	 */
	public boolean hasSave = false;
	
	public int width;
	public int height;
	
	/**
	 * Holds one of the STATE_ constants; the canvas, the Loader thread and key handlers all write
	 * it.
	 */
	public int gameState = 0;
	
	/**
	 * Stays null on double-buffered devices, where paint draws straight to the screen.
	 */
	Image backBuffer;
	
	/**
	 * drawLogo starts the Loader once logoCounter equals this; at 1 a single logo is shown.
	 */
	int logoTarget = 1;
	
	public GameCanvas(GameMIDlet p_midlet)
	{

		// Keys stay ignored until the intro splash has counted down.
		inputState = 1;
		
		//Game graphics setup starts here
		midlet = p_midlet;
		
		width = getWidth();
		height = getHeight();
		
		//Prepare a back buffer
		if (!this.isDoubleBuffered())
		{
			// Frames are built off screen and copied in one drawImage at the end of paint, so the
			// screen never shows a half-drawn frame.
			backBuffer = Image.createImage(width, height);			
		}
		
		// The repaint loop starts here, so paint can run before sounds exists; the intro, sound
		// prompt and logo screens do not use sounds.
		worker = new Thread(this);
		worker.start();
		
		try{
			sounds = new SoundManager(midlet);
		}
		catch(Exception e){
			// On failure sounds stays null.
			System.out.println("HELP2"+e);
		}
		//Game graphics setup ends here
	}
	
	public void paint(Graphics g)
	{
		// Keeps the screen context so the back buffer can be copied onto it after drawing.
		Graphics og = g;
		
		if (backBuffer != null)
		{
			g = backBuffer.getGraphics();
		}
		
		g.setColor(255,255,255);
		
		switch (gameState)
		{
			case STATE_INTRO:
				// logoCounter starts at -10, so the splash stays for 10 frames, counting up to 0,
				// before the sound prompt opens and keys are enabled; choosing sound sets
				// logoCounter to 0 and returns here, which then takes the drawLogo branch.
				if (logoCounter<0)
				{
					if (splash == null)
					{
						try
						{
							// A failed load leaves splash null, and the drawImage below would then
							// throw.
							splash = Image.createImage("/java.png");
						}
						
						catch (Exception e)
						{
						}
					}
					
					logoCounter++;
					g.setColor(255, 255, 255);
					g.fillRect(0, 0, width, height);					
					g.drawImage(splash, width/2-splash.getWidth()/2, height/2-splash.getHeight()/2, Graphics.TOP | Graphics.LEFT);
					
					if (logoCounter == 0)
					{
						gameState = STATE_SETSOUND;
						inputState = 0;
					}
				}
				
				else
				{
					drawLogo(g);
				}
				
			break;
			
			case STATE_TITLE:
				// The first title frame drops the finished Loader and turns input on.
				if (loader != null){loader = null;inputState=0;}
				scene.paintTitle(g);
			break;
			
			case STATE_MENU:
				// The flag is cleared after one stop, so music is stopped once on entering the
				// menu, not every frame.
				if (scene.initState == 1)
				{
					sounds.stopAll();
					scene.initState = 0;
				}
				
				scene.paintMainMenu(g);
				
				// Title artwork is released once the menu shows, as the title screen is not
				// revisited from the menus.
				if (scene.titleImage != null)
				{
					scene.titleImage = null;
				}
				
				if (scene.letterImages != null)
				{
					scene.letterImages = null;
				}
			break;
			
			case STATE_HELP:
				scene.paintHelp(g);
			break;
			
			case STATE_CONTROLS:
				scene.paintControls(g);
			break;
			
			case STATE_HIGHSCORES:
				scene.paintHighScores(g);
			break;
			
			case STATE_SETTINGS:
				scene.paintSettings(g);
			break;
			
			case STATE_ABOUT:
				scene.paintAbout(g);
			break;
			
			case STATE_EXITCONFIRM:
				scene.paintExitConfirm(g);
			break;
			
			case STATE_GAME:
				drawPlayfield(g);
				// When the last life is lost, the ending's pause runs out into game over.
				if (pauseFrames > 0 && --pauseFrames == 0){gameState = STATE_GAMEOVER;}
			break;
			
			case STATE_SETSOUND:
				g.setColor(0);
				g.fillRect(0,0,width,height);
				g.setColor(255,255,255);
				g.drawString("Do you want to", width/2, height/2-10, (Graphics.TOP | Graphics.HCENTER));
				g.drawString("enable sound?", width/2, height/2+5, (Graphics.TOP | Graphics.HCENTER));
				g.setColor(60,60,60);
				// Bottom bar of 15 pixels holding the soft key labels: left soft key answers yes,
				// right answers no.
				g.fillRect(0, height-15, width, 15);
				g.setColor(255,255,255);
				g.drawString("Yes", 5, height-13, (Graphics.TOP | Graphics.LEFT));
				g.drawString("No", 156, height-13, (Graphics.TOP | Graphics.LEFT));
			break;
			
			case STATE_RESETSCORE:
				scene.paintResetConfirm(g);
			break;
			
			case STATE_RESETTING:
				scene.paintResetting(g);
			break;
			
			case STATE_LOADING:
				scene.paintLoading(g);
			break;
			
			case STATE_NEWGAME_MENU:
				scene.paintNewGameMenu(g);
			break;
			
			case STATE_NAMEENTRY:
				scene.paintEnterName(g);
			break;
			
			case STATE_GAMEOVER:
				scene.paintGameOver(g);
			break;
			
			case STATE_WIN:				
				scene.paintSplash(g);
			break;
			
			case STATE_PAUSEMENU:
				scene.paintPauseMenu(g);
			break;
		}
		
		// g only differs from og when the back buffer was used.
		if (g != og)
		{
			// Anchor 20 is Graphics.TOP | Graphics.LEFT.
			og.drawImage(backBuffer, 0, 0, 20);
		}
	}
	
	/**
	 * Negative values count the intro splash frames; drawLogo adds one when the logo image loads.
	 */
	int logoCounter = -10;
	int logoTimer = 0;
	Image logo = null;
	Image splash = null;
	
	/**
	 * Loads the logo on the first call and bumps logoCounter, which with logoTarget 1 reaches the
	 * target at once; the screen then turns black behind the logo and a progress bar is drawn
	 * under it. The timer that drops the logo only fires while logoCounter is below the target.
	 */
	public void drawLogo(Graphics g)
	{		
		if (logo == null)
		{
			try
			{
				logo = Image.createImage("/logo.png");
				logoCounter++;
			}
			
			catch (Exception e)
			{
			}
		}
		
		if (logo != null)
		{
			if (logoCounter == logoTarget){g.setColor(0,0,0);}
			
			g.fillRect(0,0,width,height);
			g.drawImage(logo, width/2-logo.getWidth()/2, height/2-logo.getHeight()/2, Graphics.TOP | Graphics.LEFT);
			
			if (logoTimer++ > 20 && logoCounter < logoTarget)
			{
				logo = null;
			}
			
			if (logoCounter == logoTarget)
			{
				// The loader field is the guard that makes score loading and the Loader thread
				// start once, not on every repaint.
				if (loader == null)
				{
					scores = new RecordStorage(this);
					scores.loadScores();
					loader = new Loader(this);
					loader.start();
				}
				
				g.setColor(255, 255, 255);
				g.fillRect(29,height-40,120,9);
				g.setColor(255, 0, 0);
				// Width is (120 / 10) * progress, so each step adds 12 pixels; the four steps in
				// Loader.run fill 48 of 120.
				if (loader != null){g.fillRect(29,height-40,(120/loader.maxProgress)*loader.progress,9);}
				g.setColor(252, 255, 0);
				g.drawRect(29,height-40,120,9);
			}
		}
	}
	
	/**
	 * Fills the background and leaves the rest of the frame to GamePlay.
	 */
	public void drawPlayfield(Graphics g)
	{
		g.setColor(13,6,94);
		g.fillRect(0,0,width,height);	
				
		gameplay.paintFrame(g);
	}
		
	Thread worker;
	
	public void run()
	{
		while (true)
		{
			try
			{
				// Repaints every 32 ms, about 31 frames a second as DreamlandCanvas plays, and
				// exceptions are swallowed so the loop never ends.
				Thread.sleep(32);				
				//Flush the plate
				this.repaint();
			}
			
			catch (Exception e)
			{
			}
		}
	}
	
	public byte inputState = 1;
	
	/**
	 * Ignores repeats during start-up, during an attack or the level intro, and forwards the rest
	 * to gameplay.keyReleased rather than keyPressed.
	 */
	protected void keyRepeated(int keyCode)
	{
		if (inputState == 1 || gameState == STATE_INTRO)
		{
			return;
		}
		
		if (gameplay.player != null && gameplay.player.attacking && gameState == STATE_GAME)
		{
			return;
		}
		
		if (gameplay.introActive && gameState == STATE_GAME)
		{
			return;
		}
		
		if (inputState == 0)
		{
			gameplay.keyReleased(keyCode);
		}
	}
	
	/**
	 * Called when the canvas is hidden: sound stops in every state, and a running game is moved to
	 * the pause menu the same way the left soft key does it.
	 */
	public void hideNotify()
	{
		if (sounds != null)
		{
			sounds.stopAll();
		}
		
		if (gameState == STATE_GAME)
		{
			gameState = STATE_PAUSEMENU;
			hasSave = true;
			scene.transitioning = true;
			scene.slideY = 0;
			scene.selectedItem = 0;			
		}
	}
	
	
	
	/**
	 * Values are not contiguous; paint and keyPressed switch on them, and STATE_INTRO being 0
	 * matches the default of gameState.
	 */
	public static final int STATE_INTRO = 0;
	public static final int STATE_MENU = 2;	
	public static final int STATE_TITLE = 1;
	public static final int STATE_SETSOUND = 11;
	public static final int STATE_HELP = 3;
	public static final int STATE_GAME = 10;
	public static final int STATE_RESETSCORE = 13;
	public static final int STATE_SETTINGS = 6;
	public static final int STATE_HIGHSCORES = 5;
	public static final int STATE_RESETTING = 14;
	public static final int STATE_ABOUT = 7;
	public static final int STATE_LOADING = 15;
	public static final int STATE_EXITCONFIRM = 8;
	public static final int STATE_CONTROLS = 4;
	public static final int STATE_NEWGAME_MENU = 22;
	public static final int STATE_NAMEENTRY = 23;
	public static final int STATE_GAMEOVER = 24;
	public static final int STATE_WIN = 25;
	public static final int STATE_PAUSEMENU = 101;
	
	
	protected void keyPressed(int keyCode)
	{
		// Logs every key code and the current state to the console.
		System.out.println("Keycode "+keyCode+"  gameState  "+gameState);
		
		if (inputState == 1 || gameState == STATE_INTRO)
		{
			return;
		}
		
		
		// The sound prompt is handled before keyLock, so either soft key there needs no release
		// first; the answer restarts the intro at the logo stage with input off.
		if (gameState == STATE_SETSOUND && (keyCode==FullCanvas.KEY_SOFTKEY1 || keyCode == FullCanvas.KEY_SOFTKEY2))
		{
			if (keyCode==FullCanvas.KEY_SOFTKEY1)
			{
				soundOn = true;
			}
			
			else
			{
				soundOn = false;
			}
			
			logoCounter = 0;
			gameState = STATE_INTRO;
			inputState = 1;
			return;
		}
		
		if (gameState == STATE_SETSOUND)
		{
			return;
		}
		
		if (gameplay.player != null && gameplay.player.attacking && gameState == STATE_GAME)
		{
			return;
		}
		
		if (keyCode == Canvas.KEY_NUM0 && gameState == STATE_GAME)
		{
		}
		
		// keyPressed acts only when keyLock is 0; holding a key does nothing more until
		// keyReleased clears it.
		if (keyLock == 0)
		{
			keyLock = 1;
			
			// The game block runs first, then the same key also falls into the general chain
			// below, so, for example, Up in play still scrolls the instruction overlay.
			if (gameState == STATE_GAME)
			{
				if (keyCode == FullCanvas.KEY_SOFTKEY1)
				{
					// With the save menu closed, the left soft key pauses; with it open, it saves,
					// and only after level 0.
					if (gameplay.saveMenu == 0)
					{
						gameState = STATE_PAUSEMENU;
						hasSave = true;
						scene.transitioning = true;
						scene.slideY = 0;
						scene.selectedItem = 0;
					}
					
					else
					{
						if (gameplay.levelNumber > 0)
						{
							// The repaint is forced so the save-in-progress state is drawn before
							// the blocking record-store write.
							gameplay.saveStep = 1;
							serviceRepaints();
							
							// The field order is the save format, for example "2~3~150~1~0~0~":
							// multiplier, level, score, stage, scrollX, scrollY, each
							// followed by "~".
							String saveData = String.valueOf
							(
								GamePlay.multiplier+"~"
								+String.valueOf(gameplay.levelNumber)+"~"
								+String.valueOf(gameplay.score)+"~"
								+String.valueOf(GamePlay.stageIndex)+"~"
								+String.valueOf(scrollX)+"~"
								+String.valueOf(scrollY)+"~"
							);
							
							scores.saveGame(saveData);
							
							gameplay.saveStep = 0;
							gameplay.saveDone = 1;
						}
					}
				}
				
				else if (keyCode == FullCanvas.KEY_SOFTKEY2)
				{
					// The save menu toggles only when nothing is animating or showing: no attack,
					// leap, cloud, message, finish, level intro or overlay.
					if ((gameplay.levelNumber > 0 && !gameplay.player.attacking && !gameplay.player.inAttack && !gameplay.leaping && !gameplay.currentCloud.showing && !gameplay.messageActive && !gameplay.finishing && !gameplay.introActive && gameplay.overlay == 0))
					{
						if (gameplay.saveMenu == 0)
						{
							gameplay.saveMenu = 1;
							// Clouds are frozen while the save menu is open and thawed when it
							// closes.
							gameplay.currentCloud.active = false;
							
							if (gameplay.nextCloud != null)
							{
								gameplay.nextCloud.active = false;
							}
						}
						
						else
						{
							gameplay.saveMenu = 0;
							gameplay.currentCloud.active = true;
							
							if (gameplay.nextCloud != null)
							{
								gameplay.nextCloud.active = true;
							}
						}
					}
				}
				
				else if (keyCode == getKeyCode( FIRE ) || keyCode == FullCanvas.KEY_SOFTKEY3 || keyCode == Canvas.KEY_NUM5)
				{
					if (gameplay.saveMenu == 1 || gameplay.overlay == 1)
					{
						// Fire closes the save menu only after a save has finished, not before
						// saving.
						if (gameplay.saveStep == 0 && gameplay.saveDone == 1){gameplay.saveMenu = 0;gameplay.saveDone = 0;gameplay.currentCloud.active = true; if (gameplay.nextCloud != null) {gameplay.nextCloud.active = true;}}
						
						if (gameplay.overlay == 1)
						{
							gameplay.overlay = 0;
							gameplay.currentCloud.active = true;
							
							if (gameplay.nextCloud != null)
							{
								gameplay.nextCloud.active = true;
							}
						}
					}
						
					else if (gameplay.saveMenu == 0 && gameplay.overlay == 0)
					{
						gameplay.keyPressed(keyCode);
					}
				}
				
				else if (gameplay.saveMenu == 0 && gameplay.overlay == 0)
				{
					gameplay.keyPressed(keyCode);
				}
			}
			
			// Soft keys outside play act by state; in play none of these states hold, so nothing
			// happens here.
			if (keyCode == FullCanvas.KEY_SOFTKEY1)
			{
				if (gameState == STATE_EXITCONFIRM)
				{
					this.midlet.quit();
				}
				
				else if (gameState == STATE_RESETSCORE)
				{
					gameState = STATE_RESETTING;
					// Paints the resetting screen before the blocking reset.
					repaint();
					serviceRepaints();
					// Blocking call, run on the key event thread.
					scores.resetScores();
					gameState = STATE_HIGHSCORES;
				}
				
				else if (gameState == STATE_NAMEENTRY)
				{
					scene.playerName = "";
				}
			}
				
			else if (keyCode == FullCanvas.KEY_SOFTKEY2)
			{
				if (gameState == STATE_EXITCONFIRM)
				{
					if (hasSave)
					{
						gameState = STATE_PAUSEMENU;
					}
					
					else
					{
						gameState = STATE_MENU;
					}
					
					scene.transitioning = true;
					scene.slideY = 0;
				}
				
				else if (gameState == STATE_RESETSCORE)
				{
					gameState = STATE_SETTINGS;
				}
				
				else if (gameState == STATE_NAMEENTRY)
				{
					// Stores the entered name, score and level in the slot chosen by
					// insertHighScore, writes it, then reloads the table; fire on the done button
					// does the same.
					scores.names[gameplay.highScoreSlot] = scene.playerName;
					scores.scores[gameplay.highScoreSlot] = gameplay.score;
					scores.flags[gameplay.highScoreSlot] = gameplay.levelNumber;
					scores.saveScore(gameplay.highScoreSlot);
					scores.loadScores();
					gameState = STATE_HIGHSCORES;
				}
			}
			
			else if (keyCode == getKeyCode( UP ) || keyCode == Canvas.KEY_NUM2)
			{
				// Up stops at item 0 in every menu.
				if (gameState == STATE_MENU || gameState == STATE_PAUSEMENU || gameState == STATE_NEWGAME_MENU)
				{
					// Upper lists stop at 0 and lower limits differ per menu: 6 for the main menu,
					// 7 for the pause menu, 3 for the new-game menu, 2 for settings.
					if (scene.selectedItem > 0)
					{
						scene.selectedItem--;
						if (soundOn){sounds.playMenu();}
					}
				}
				
				else if (gameState == STATE_HELP)
				{
					// helpScroll starts at -27 and Up never lets it go above that; Down steps by
					// 14 while above -150, so it bottoms out at -153.
					if (scene.helpScroll < -27)
					{
						scene.helpScroll+=14;
					}
				}
				
				else if (gameState == STATE_SETTINGS)
				{
					if (scene.selectedItem > 0)
					{
						scene.selectedItem--;
						if (soundOn){sounds.playMenu();}
					}
				}
				
				else if (gameState == STATE_NAMEENTRY)
				{
					// Name entry rows sit at y 100 and 112 for letters and 138 for the buttons;
					// moving up from the buttons lands on the first letter of the second row.
					if (scene.nameCursorY == 112)
					{
						scene.nameCursorY = 100;
						if (soundOn){sounds.playMenu();}
					}
					
					else if (scene.nameCursorY == 138)
					{
						scene.nameCursorX = 20;
						scene.nameCursorY = 112;
						if (soundOn){sounds.playMenu();}
					}
				}
				
				else if (gameState == STATE_CONTROLS)
				{
					// controlsScroll runs from 3 down to -2 in steps of one.
					if (scene.controlsScroll < 3)
					{
						scene.controlsScroll++;
					}
				}
				
				if (gameplay.overlay == 1)
				{
					// Up stops at 45 in steps of 15; Down below stops once the value is at or
					// below -230.
					if (gameplay.instructionScroll < 45)
					{
						gameplay.instructionScroll+=15;
					}
				}
			}
					
			else if (keyCode == getKeyCode( DOWN ) || keyCode == Canvas.KEY_NUM8)
			{
				if (gameState == STATE_MENU)
				{
					if (scene.selectedItem < 6)
					{
						scene.selectedItem++;
						if (soundOn){sounds.playMenu();}
					}
				}
				
				else if (gameState == STATE_PAUSEMENU)
				{
					if (scene.selectedItem < 7)
					{
						scene.selectedItem++;
						if (soundOn){sounds.playMenu();}
					}
				}
				
				else if (gameState == STATE_NEWGAME_MENU)
				{
					if (scene.selectedItem < 3)
					{
						scene.selectedItem++;
						if (soundOn){sounds.playMenu();}
					}
				}
				
				else if (gameState == STATE_HELP)
				{
					if (scene.helpScroll > -150)
					{
						scene.helpScroll-=14;
					}
				}
				
				else if (gameState == STATE_SETTINGS)
				{
					if (scene.selectedItem < 2)
					{
						scene.selectedItem++;
						if (soundOn){sounds.playMenu();}
					}
				}
				
				else if (gameState == STATE_NAMEENTRY)
				{
					if (scene.nameCursorY == 100)
					{
						scene.nameCursorY = 112;
						if (soundOn){sounds.playMenu();}
					}
					
					else if (scene.nameCursorY == 112)
					{
						scene.nameCursorX = 28;
						scene.nameCursorY = 138;
						if (soundOn){sounds.playMenu();}
					}
				}
				
				else if (gameState == STATE_CONTROLS)
				{
					if (scene.controlsScroll > -2)
					{
						scene.controlsScroll--;
					}
				}
				
				if (gameplay.overlay == 1)
				{
					if (gameplay.instructionScroll > -230)
					{
						gameplay.instructionScroll-=15;
					}
				}						
			}
			
			else if (keyCode == FullCanvas.KEY_LEFT_ARROW || keyCode == Canvas.KEY_NUM4)
			{
				if (gameState == STATE_NAMEENTRY)
				{
					if (scene.nameCursorY == 100 || scene.nameCursorY == 112)
					{
						if (scene.nameCursorX > 20)
						{
							// Letter columns start at x 20 and step by 11, so x 152 is the
							// thirteenth letter; Left from the first letter of row 112 wraps to
							// the last letter of row 100.
							scene.nameCursorX-=11;
						}
						
						else if (scene.nameCursorY == 112)
						{
							scene.nameCursorY = 100;
							scene.nameCursorX = 152;
						}
					}
					
					else if (scene.nameCursorX == 108)
					{
						scene.nameCursorX = 28;
					}
					
					else
					{
						scene.nameCursorY = 112;
						scene.nameCursorX = 152;					
					}
					
					if (soundOn){sounds.playMenu();}
				}
			}
			
			else if (keyCode == FullCanvas.KEY_RIGHT_ARROW || keyCode == Canvas.KEY_NUM6)
			{
				if (gameState == STATE_NAMEENTRY)
				{
					if (scene.nameCursorY == 100 || scene.nameCursorY == 112)
					{
						// Right wraps row 100 to the start of row 112, and row 112 to the x 28
						// button.
						if (scene.nameCursorX < 150)
						{
							scene.nameCursorX+=11;
						}
						
						else if (scene.nameCursorY == 100)
						{
							scene.nameCursorY = 112;
							scene.nameCursorX = 20;
						}
						
						else if (scene.nameCursorY == 112)
						{
							scene.nameCursorY = 138;
							scene.nameCursorX = 28;
						}						
					}
					
					else
					{
						scene.nameCursorX = 108;						
					}
					
					if (soundOn){sounds.playMenu();}
				}
			}
			
			else if (keyCode == getKeyCode( FIRE ) || keyCode == FullCanvas.KEY_SOFTKEY3 || keyCode == Canvas.KEY_NUM5 || keyCode == 8)
			{				
				if (gameState == STATE_TITLE)
				{
					gameState = STATE_MENU;
					scene.transitioning = true;
					scene.slideY = 0;
				}
				
				else if (gameState == STATE_MENU)
				{
					if (scene.selectedItem == 0)
					{
						// Each menu entry opens its screen and sets that screen's start position;
						// the scroll fields use the same start values as the bounds checks above.
						gameState = STATE_NEWGAME_MENU;
						scene.selectedItem = 0;
					}
					
					else if (scene.selectedItem == 1)
					{
						gameState = STATE_HELP;
						scene.helpScroll = -27;
					}
					
					else if (scene.selectedItem == 2)
					{
						gameState = STATE_CONTROLS;
						scene.controlsScroll = 3;
					}
					
					else if (scene.selectedItem == 3)
					{
						gameState = STATE_HIGHSCORES;
					}
					
					else if (scene.selectedItem == 4)
					{
						gameState = STATE_SETTINGS;
						scene.selectedItem = 0;
					}
					
					else if (scene.selectedItem == 5)
					{
						gameState = STATE_ABOUT;
					}
					
					else if (scene.selectedItem == 6)
					{
						gameState = STATE_EXITCONFIRM;
					}
				}
				
				else if (gameState == STATE_PAUSEMENU)
				{
					if (scene.selectedItem == 0)
					{
						// Resuming only sets the flag and state; GamePlay reads resumeRequested.
						resumeRequested = true;
						gameState = STATE_GAME;
					}					
					
					else if (scene.selectedItem == 1)
					{
						gameState = STATE_NEWGAME_MENU;
						scene.selectedItem = 0;
					}
					
					else if (scene.selectedItem == 2)
					{
						gameState = STATE_HELP;
						scene.helpScroll = -27;
					}
					
					else if (scene.selectedItem == 3)
					{
						gameState = STATE_CONTROLS;
						scene.controlsScroll = 3;
					}
					
					else if (scene.selectedItem == 4)
					{
						gameState = STATE_HIGHSCORES;
					}
					
					else if (scene.selectedItem == 5)
					{
						gameState = STATE_SETTINGS;
						scene.selectedItem = 0;
					}
					
					else if (scene.selectedItem == 6)
					{
						gameState = STATE_ABOUT;
					}
					
					else if (scene.selectedItem == 7)
					{
						gameState = STATE_EXITCONFIRM;
					}
				}
				
				else if (gameState == STATE_NEWGAME_MENU)
				{					
					if (scene.selectedItem == 0)
					{
						// The loading screen is painted synchronously first, because begin and
						// restoreLevel run on this thread and block until the level is ready;
						// inputState 1 keeps keyRepeated out meanwhile.
						gameState = STATE_LOADING;
						repaint();
						serviceRepaints();	
						resumeRequested = true;
						gameState = GameCanvas.STATE_GAME;
						inputState = 1;
						gameplay.begin();
						inputState = 0;
						return;
					}
					
					else if (scene.selectedItem == 1)
					{
						gameState = STATE_LOADING;
						repaint();
						serviceRepaints();
						resumeRequested = true;
						gameState = GameCanvas.STATE_GAME;
						inputState = 1;
						gameplay.restoreLevel();
						inputState = 0;
						return;
					}
					
					else if (scene.selectedItem == 2)
					{
						resumeRequested = true;
						gameState = GameCanvas.STATE_GAME;
						inputState = 1;
						gameplay.resetState();
						gameplay.loadLevel(0);
						inputState = 0;
						return;
					}
					
					else if (scene.selectedItem == 3)
					{
						if (hasSave)
						{
							gameState = STATE_PAUSEMENU;
							// Going back selects the entry that opened this menu: item 1 of the
							// pause menu or item 0 of the main menu.
							scene.selectedItem = 1;
						}						
						
						else
						{
							gameState = STATE_MENU;
							scene.selectedItem = 0;
						}
						
						scene.transitioning = true;
						scene.slideY = 0;
					}
				}
				
				else if (gameState == STATE_HELP || gameState == STATE_CONTROLS)
				{
					if (hasSave)
					{
						gameState = STATE_PAUSEMENU;
					}						
						
					else
					{
						gameState = STATE_MENU;
					}
					
					scene.selectedItem = 0;
					
					scene.transitioning = true;
					scene.slideY = 0;
				}
				
				else if (gameState == STATE_HIGHSCORES || gameState == STATE_ABOUT)
				{
					if (hasSave)
					{
						gameState = STATE_PAUSEMENU;
					}						
						
					else
					{
						gameState = STATE_MENU;
					}
					
					scene.selectedItem = 0;
					
					scene.transitioning = true;
					scene.slideY = 0;
				}
				
				else if (gameState == STATE_SETTINGS)
				{
					if (scene.selectedItem == 0)
					{						
						// The click plays before the toggle, so it sounds when turning sound off
						// and stays silent when turning it on.
						if (soundOn){sounds.playMenu();}
						if (soundOn){soundOn = false;}else{soundOn = true;}						
					}
					
					else if (scene.selectedItem == 1)
					{
						gameState = STATE_RESETSCORE;
					}
					
					else if (scene.selectedItem == 2)
					{
						if (hasSave)
						{
							gameState = STATE_PAUSEMENU;
							// Back from settings puts the cursor on the Settings entry: 5 in the
							// pause menu, 4 in the main menu.
							scene.selectedItem = 5;
						}						
						
						else
						{
							gameState = STATE_MENU;
							scene.selectedItem = 4;
						}
						
						scene.transitioning = true;
						scene.slideY = 0;
					}
					
					// Runs on any select in settings, including the Back entry.
					scores.saveSettings();
				}
				
				else if (gameState == STATE_NAMEENTRY)
				{
					if (scene.nameCursorY == 100)
					{
						if (scene.playerName.length() < 3)
						{
							// Letter is derived from the column: x 20 gives (0 / 11) + 65 = 'A', x
							// 152 gives 12 + 65 = 'M'; row 112 adds 78, so it runs 'N' to 'Z'.
							// Names are capped at three letters.
							scene.playerName = new String(scene.playerName + (char)(((scene.nameCursorX-20)/11)+65));
						}
					}
					
					else if (scene.nameCursorY == 112)
					{
						if (scene.playerName.length() < 3)
						{
							scene.playerName = new String(scene.playerName + (char)(((scene.nameCursorX-20)/11)+78));
						}
					}
					
					else if (scene.nameCursorX == 28)
					{
						scene.playerName = "";
					}
					
					else
					{
						scores.names[gameplay.highScoreSlot] = scene.playerName;
						scores.scores[gameplay.highScoreSlot] = gameplay.score;
						scores.flags[gameplay.highScoreSlot] = gameplay.levelNumber;
						scores.saveScore(gameplay.highScoreSlot);
						scores.loadScores();
						gameState = STATE_HIGHSCORES;
					}
				}
				
				else if (gameState == STATE_GAMEOVER || gameState == STATE_WIN)
				{
					hasSave = false;
					
					// 1 means the score earned a table slot and a name is needed; 0 goes straight
					// to the table; any other value leaves the state as it is.
					byte result = gameplay.insertHighScore();
										
					if (result == 1)
					{						
						scene.playerName = new String("");
						gameState = STATE_NAMEENTRY;					
					}
						
					else if (result == 0)
					{
						gameState = STATE_HIGHSCORES;
					}
					
					// Drops the ending screens' images.
					scene.catImage = null;
			
					scene.splashImage = null;
					
					scene.backgroundFrames[0] = null;
					
					scene.backgroundFrames[1] = null;
					
					if (scene.initState == 1)
					{
						sounds.stopAll();
						scene.initState = 0;
					}					
				}
			}
		}
	}
	
	/**
	 * Only releases the press lock; game keys get no release events from here.
	 */
	protected void keyReleased(int keyCode)
	{
		if (keyLock == 1)
		{
			keyLock = 0;
		}		
	}
	
	// set while a key is held, so keyPressed acts once per press
	int keyLock = 0;
	
	public boolean resumeRequested = false;
	
	// Set by Projectile when the last life is lost: the ending waits pauseFrames frames.
	public boolean menuOpen = false;
	/**
	 * Counted down once per painted frame in STATE_GAME; reaching 0 from 1 opens game over.
	 */
	public int pauseFrames = 0;
	
	
	
	/**
	 * Builds the heavy game objects off the event thread while drawLogo reads progress to draw the
	 * bar.
	 */
	public static class Loader extends Thread
	{
		int maxProgress;
		public int progress;
		private final GameCanvas canvas;
		
		Loader(GameCanvas ref)
		{
			canvas = ref;
			maxProgress = 10;
			progress = 0;
		}
		
		/**
		 * Compares the old value, so progress clamps at maxProgress once it passes it, and
		 * requests a repaint so the bar updates.
		 */
		public void advanceProgress()
		{
			if (progress++ >= maxProgress)
			{
				progress = maxProgress;
			}
			
			canvas.repaint();			
		}
		
		public void run()
		{			
			try
			{
				canvas.scene = new GameInterface(canvas);
				advanceProgress();
				canvas.gameplay = new GamePlay(canvas);				
				advanceProgress();
				advanceProgress();
				advanceProgress();
			}
			
			catch (Exception e)
			{
			}
			
			// Runs even if building failed, so the title is always reached.
			canvas.gameState = GameCanvas.STATE_TITLE;
			canvas.scene.lettersCollapsing = true;
		}
	}
}
