/*
 * Runs the whole game on one full-screen canvas, driven by the byte gameState. A background thread
 * in run() loops forever: it plays each screen's one-shot sound, and during play (state 99) it
 * steps the level data, then repaints and waits for paint to finish. paint dispatches on gameState
 * to draw each screen, and many of its branches also apply game rules and move gameState on.
 * keyPressed changes gameState, the menu selection and the soft-key labels, and those labels also
 * decide what the next soft-key press does. Level rows from "/levels/levelN.abi" fill a three-slot
 * sprite ring, two pickup slots and an optional platform; after each landing moveCamera scrolls
 * camX/camY and hands back through levelEndPending. The saved game, high scores and sound setting
 * live in three record stores, as '~'/';' separated text or as one byte.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * DreamlandCanvas.java
 * This class extends FullCanvas from Nokia 
 * and implements UI for the game
 * 
 */

public class DreamlandCanvas extends FullCanvas implements Runnable{

    /**
     * The owning MIDlet; the canvas calls it to quit, to open name entry after a new high score,
     * and to read the version property for the about screen.
     */
    DreamlandMIDlet midlet;                                 
	/**
	 * Off-screen frame, created only when isDoubleBuffered() reports true; when it exists, paint
	 * draws everything into it and copies it to the screen with one drawImage.
	 */
	Image backBuffer;

	public final byte typeEmpty = 0, typeGround = 1, typeWall = 2, typeSpike = 3,
	typeFlyer = 4, typeCoin = 5, typeBlock = 6, typeSwitch = 7, typeGoal = 8;

	int loadStep;

	//whether new level to be loaded or not
	static int levelEndPending = 0;

	// Hexadecimal Value of background Color
	public int bgColor;

	// Screen sizes 
	public int screenWidth;
	/**
	 * Both sizes are read once in the constructor. Most layout derives from them, but some
	 * positions are fixed pixels, such as the soft-key baseline at y 206 and the title progress
	 * bar at y 160.
	 */
	public int screenHeight;

	//Camera co-ordinates
	int camX, camY; 

	// Images
	private Image lifeIcon;
	/**
	 * Shared slot for whichever large picture the current screen needs: the logo while the title
	 * bar fills, Title.png on the home menu, gameWon.png on the won screen. Screens load it lazily
	 * when they find it null, so setting it to null on leaving a screen makes the next screen load
	 * its own image.
	 */
	Image titleImage = null;
	/**
	 * Cloud strip, drawn twelve times per frame by drawClouds.
	 */
	private Image cloudImage;
	/**
	 * bubbleImage is the menu backdrop; arrowsImage holds four arrow frames side by side, and
	 * drawArrow shows one quarter of it at a time.
	 */
	private Image bubbleImage, arrowsImage;
	/**
	 * Loaded only for the won screen (state 14) and released on leaving it; handsImage holds three
	 * frames side by side.
	 */
	Image popImage1, popImage2, handsImage;

	//Sprite types, Array of Sprites and Player
	static Cloud[] sprites;
	/**
	 * Static so that Loader can position the player directly; the player, sprites and pickups
	 * outlive any one level.
	 */
	static GarfieldGame player; 
	/**
	 * Two pickup slots filled in order through pickupCount, which moveCamera and clearLevel reset
	 * to 0.
	 */
	static Goodie[] pickups;

	/**
	 * At most one platform at a time; null when the level has none or after the player lands off
	 * it.
	 */
	static Glider platform;

	// 1 while a key is held down
	int keyLock = 0;

	// 0 - player can act; otherwise game keys are ignored
	static byte inputLock = 1;

	//power of the player's last throw
	byte savedSpeed;

	/**
	 * 1 in practice: no HUD, no Save or Pause, running out of lives never ends the game, and
	 * finishing returns to the game menu instead of going to the next level.
	 */
	byte practiceMode = 0;

	// no:of powerups appearing next
	static int pickupCount ;

	// Level data table
	int[][] levelData;

	/**
	 * Cleared on every key release.
	 */
	private int keyHeld = 0;
	/**
	 * Index of the next levelData row that advanceLevelData will turn into an object. loadGame
	 * also parses the first saved field into it, where 1111 means there is no saved game.
	 */
	int dataPos = 0;

	// Camera scroll mode; -1 when the camera is idle
	int camMode = -1;

	// Active sprite number
	static int activeIdx = 0;

	//Starting level
	public static int levelNum = 1;

	//player score
	public long score;

	// player lives
	public int lives = 10;

	// frame of the win animation, also used as a step flag during play
	byte winAnimFrame = 0;

	// current game state
	public byte gameState = 0;

	// text being drawn
	String message;

	// String options of main menu
	String[] menuItems = {"Load game","Help",
			"Game controls","High scores", "Options","About",
			"Exit","Continue"
	};

	/**
	 * Lines of the text resource last read by loadText. The text screens loop over it, so loadText
	 * must have run before those screens draw; transitionTick guards this.
	 */
	String []textLines = null;
	/**
	 * Highlighted item. Its range depends on the screen: 0 to 6 on the home menu, 0 to 7 when
	 * menuVariant is 1, and 0 to 2 on the game and options menus.
	 */
	byte menuSel;
	/**
	 * 1 shows the eighth home item, "Continue", so that a paused or hidden game can be resumed; 0
	 * hides it.
	 */
	public byte menuVariant = 0;

	/**
	 * Loader raises it once per load step, five steps in each sequence; the loading screen draws
	 * its bar as loadProgress/5 and switches to play at 5.
	 */
	int loadProgress = 0;

	//pending action
	byte pendingAction;

	/**
	 * loadType picks Loader's sequence: 0 for a new or practice game, 1 for the next level, 2 for
	 * a saved game. savedInputLock keeps inputLock across a pause or a hide so that resuming can
	 * restore it.
	 */
	byte loadType, savedInputLock;

	/**
	 * Small system font set on every screen.
	 */
	private Font font;
	/**
	 * transitionTick as saved by hideNotify during play; showNotify puts it back.
	 */
	byte savedPauseState = 0;

	/**
	 * 1 lets run() play sounds; stored as one byte in the "Sound" record store.
	 */
	static byte soundOn = 1;


	/**
	 * Sound player; run() calls it only when soundOn is 1.
	 */
	public SoundBank sound;

	//UI and Game commands
	public Command cmdStart;
	/**
	 * These commands are built in the constructor and removed by removeAllCommands; the soft keys
	 * themselves are handled in keyPressed by comparing leftSoftLabel and rightSoftLabel.
	 */
	public Command cmdMenu;
	public Command cmdPause;
	public Command cmdYes;
	public Command cmdSave;
	public Command cmdContinue;
	public Command cmdBack;
	public Command cmdExit;
	public Command cmdNo;
	public Command cmdSelect;

	// Whether sound has been played for that particular scene or not
	byte titleSoundPlayed,  hiScoreSoundPlayed, levelOverSoundPlayed,
	gameOverSoundPlayed, newHiScoreSoundPlayed, gameWonSoundPlayed;
	/**
	 * Raised by the drawing code when an event happens and cleared by run() after the sound plays,
	 * so each event sounds once.
	 */
	public boolean coinSoundPending, bonusSoundPending, lifeLostSoundPending,
	lifeLostSoundPending2;

	/**
	 * Shared step counter whose meaning depends on gameState: progress ticks on the title screen;
	 * 0 then 1 as "text loaded" on the scroll screens; 2 then 3 as "text loaded" on the result
	 * screens; during play, 0 after a throw until the landing is scored, then 1.
	 */
	public static byte transitionTick = 0;
	/**
	 * Lines of the reset-high-scores prompt, rewritten on each draw.
	 */
	public static String promptLine1 = "", promptLine2 = "";

	//Level Loader
	Loader loader = null;

	/**
	 * Drawn at the bottom corners and also compared in keyPressed to decide what a soft key does,
	 * so changing a label changes that key's action.
	 */
	public static String leftSoftLabel = "", rightSoftLabel = "";
	/**
	 * Last key code received, kept in every state.
	 */
	public static int lastKey;

	/**
	 * scrollInput holds the arrow key being held on a scroll screen and is cleared on release;
	 * scrollMenu applies it on every paint, so holding a key scrolls 3 px per frame. scrollOffset
	 * is how far the text has moved up.
	 */
	int scrollInput=0, scrollOffset =0;

	// Buffered values of levels read from the level files 
	//(their formats are of *.abi files)
	int[][] levelBuffer = new int[60][5];

	//  position of the current buffered value
	byte bufCol=0, bufRow = 0;
	/**
	 * 0 until updatePlatform first places the player on the platform, then 1; reset when a
	 * platform row is loaded or a throw starts.
	 */
	byte platformPhase = 0;

	//Clouds
	private int cloudOffset = 0;

	//HighScore Class
	static ConfigDefaults hiScores;

	//Index of HighScore
	public int hiScoreSlot = 0;

	/**
	 * Builds everything the main loop needs and then starts it: screen size, three sprite slots
	 * and two pickup slots, the saved sound setting and high-score table, images and the back
	 * buffer. Each image group has its own try, so a failed load leaves that image null and lets
	 * the later steps run. The last step seeds the "savedGame" store when it is empty.
	 */
	public DreamlandCanvas(DreamlandMIDlet midlet) {

		this.midlet = midlet;
		//Set Screen Sizes
		screenWidth = getWidth();
		screenHeight = getHeight();

		// Ring of three sprites indexed by activeIdx: the one the player stands on and the ones
		// ahead, refilled from level data as each is left behind.
		sprites = new Cloud[3];
		player = new GarfieldGame();
		pickups = new Goodie[2];
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		//New HighScore
		hiScores = new ConfigDefaults();

		// Both loads run before the main loop starts, so soundOn and the high-score table are in
		// place for the first frame.
		try{
			// Load Game Settings fro the previous session
			loadSoundSetting();
			//Load the high scores
			loadHiScores();

		}catch(Exception e)
		{
			System.out.println("Exception in canvas "+e);
		}

		//set the Game Mode
		gameState = 0; 

		//Various Command Labels
		cmdMenu = new Command("Menu", Command.BACK, 1);
		// All four use priority 1; removeAllCommands takes them off again whenever the canvas is
		// shown or hidden.
		cmdBack = new Command("Back", Command.BACK, 1);
		cmdNo = new Command("No", Command.BACK, 1);
		cmdSave = new Command("Save", Command.OK, 1);

		//Load Images
		try
		{
			// Because of the inner try, a failure on any of these four images skips the rest of
			// the group, while lifeIcon is still tried.
			try
			{
				//Display and Media
				bubbleImage = Image.createImage("/bubble.png");
				arrowsImage = Image.createImage("/arrows.png");
				titleImage = Image.createImage("/iglogo.png");
				cloudImage = Image.createImage("/bg_cloud.png");
			}
			catch(Exception e){}
			lifeIcon = Image.createImage("/life.png");}
		catch(Exception e1){}

		// Static image loads for the sprite and pickup classes, done once here before any Cloud or
		// Goodie is built.
		try
		{
			// Load sprite images
			Cloud.loadImages();

			//Load pickups
			Goodie.loadImages();

			// Off-screen buffer the size of the screen, created only when the device reports
			// double buffering.
			if(isDoubleBuffered())
			{
			    //to store all Graphic primitives of next frame separately before it is renderered on the screen
				backBuffer = Image.createImage(screenWidth, screenHeight );
			}
		}
		catch (Exception e) {

		}

		//Set Sound
		sound = new SoundBank();

		//Start the main loop
		new Thread(this).start();

		// Runs after the loop thread has started, so the first frames may paint before this store
		// check finishes.
		try
		{
		    //Create an empty saved game on first run
			RecordStore recordStore = RecordStore.openRecordStore("savedGame", true);
			if ( recordStore.getNumRecords() == 0 )
			{
				// Seed record: 1111 in the first field tells loadGame and the "Saved Game" item
				// that there is nothing to resume. It has no final '~', so loadGame would stop
				// before the last field, but it returns at the first field anyway.
				String init  = "1111"+"~"+"0"+"~"+"0"+"~"+"0"+"~"+"0"+"~"+"0"+"~"+player.sceneMode;
				// saveGame opens the same store again; MIDP record stores count their opens, so
				// the close below still balances the open above.
				saveGame(init);
			}
			recordStore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Exception here "+e);
		}

	}

	/**
	 * Never returns. Each pass plays at most the one-shot sound of the current screen. During play
	 * (99) it also sleeps 32 ms, plays pending sounds and calls advanceLevelData. It then repaints
	 * and waits in serviceRepaints, so the game logic inside paint runs once per pass. Outside
	 * play there is no sleep, so the menus repaint as fast as the device allows.
	 */
	public void run()
	{
		while (true)
		{
			// The ...SoundPlayed counters are only ever incremented in this class, so each of
			// those screen sounds plays at most once while the canvas exists.
			if (gameState == 1 ) {
				try {
					//Plays the menu soundtrack
					if (soundOn == 1 && this.titleSoundPlayed == 0) {
						++this.titleSoundPlayed;
						this.sound.playTitle();
					}
				}catch (Exception e) {
					System.out.println("SOUND_TITLE "+e);
				}
			}

			if (gameState == 4 ) {
				try {
					//Plays the high score soundtrack
					if (soundOn == 1 && this.hiScoreSoundPlayed == 0) {
						++this.hiScoreSoundPlayed;
						this.sound.playHighscore();
					}
				}catch (Exception e) {
					System.out.println("SOUND_HISCORE "+e);
				}
			}

			if (gameState == 100) {
				try {
					// paint raises lifeLostSoundPending when the continue screen first draws;
					// clearing it here limits the sound to one play per life lost.
					if (soundOn == 1 && this.lifeLostSoundPending) {
						this.sound.playLifeGone();
						this.lifeLostSoundPending = false;
					}
				}	catch (Exception e) {
					System.out.println("SOUND_LIFEGONE "+e);
				}
			}

			if (gameState == 101) {
				try {
					if (soundOn == 1 && this.levelOverSoundPlayed == 0) {
						++this.levelOverSoundPlayed;
						this.sound.playLevelOver();
					}
				}catch (Exception e) {
					System.out.println("SOUND_LEVELOVER ");
				}
			}

			if (gameState == 102)
			{
				try {
					// State 102 has its own flag, so a timeout and a fall each get one play.
					if (soundOn == 1 && this.lifeLostSoundPending2) {
						this.sound.playLifeGone();
						this.lifeLostSoundPending2 = false;
					}
				}	catch (Exception e) {
					System.out.println("SOUND_LIFEGONE "+e);
				}
			}

			if (gameState == 103)

			{
				try {
					if (soundOn == 1 && gameOverSoundPlayed == 0) {
						++gameOverSoundPlayed;
						sound.playGameOver();
					}
				}catch (Exception e) {
					System.out.println("SOUND_GAMEOVER "+e);
				}
			}

			if (gameState == 105){
				try {
					if (soundOn == 1 && newHiScoreSoundPlayed == 0 ) {
						this.newHiScoreSoundPlayed++;
						this.sound.playHighscore();
					}
				}catch (Exception e) {
					System.out.println("SOUND_HISCORE "+e);

				}
			}

			if (gameState == 14 ) {
				try {
					if (soundOn == 1 && this.gameWonSoundPlayed == 0 ) {
						++this.gameWonSoundPlayed;
						this.sound.playGameWon();
					}
				}catch (Exception e) {
					System.out.println("SOUND_GAMEWON "+e);
				}
			}

			if (gameState == 99) 
			{
				try {
					// Frame pacing for play: each frame waits 32 ms plus the time paint takes.
					Thread.sleep(32L);
				} catch (Exception e) {
				}

				// Both pickup kinds use the bonus sound; each flag is cleared after its sound
				// plays.
				if (soundOn == 1 && this.coinSoundPending) {
					this.sound.playBonus();
					this.coinSoundPending = false;
				}

				if (soundOn == 1 && this.bonusSoundPending) {
					this.sound.playBonus();
					this.bonusSoundPending = false;
				}

				// Called on every play frame. It consumes a level row only when a slot is free or
				// the row is a platform, so on most frames it changes nothing.
				this.advanceLevelData();
			}

			// serviceRepaints blocks until paint has run, which keeps this loop and the drawing in
			// step.
			this.repaint();
			this.serviceRepaints();
		}
	}

	/**
	 * Creates the next sprites, pickups or platform
	 * from the level data
	 */
	public void advanceLevelData()
	{
		// Rows are [kind, x, y, a, b]. Kind 7 makes a pickup of type a at (x, y), kind 9 makes a
		// platform at (x, y), and any other kind makes a sprite from all five values plus the row
		// index. Only one branch runs per call, and the end-of-move block at the bottom runs after
		// it. Every exception is caught and ignored, including reading past the last row.
		int i;
		try
		{
            // Load pickups
			if(levelData[dataPos][0] == 7)
			{
				// A pickup row waits for this slot; moveCamera resets pickupCount to 0 when a
				// camera move finishes, so the row is taken once its slot is free.
				if (pickups[pickupCount] == null) 
				{
					try 
					{
						/* In level 2, type 4 pickups are shifted by one */
						if(levelNum == 2 && levelData[dataPos][3] ==4)
							pickups[pickupCount] = new Goodie(levelData[dataPos][3],
									             levelData[dataPos][1]+1, levelData[dataPos][2]);
						else
							pickups[pickupCount] = new Goodie(levelData[dataPos][3],
									levelData[dataPos][1], levelData[dataPos][2]);
					} 
					catch (Exception e) 
					{
					}
					// dataPos and pickupCount advance even if the Goodie constructor throws, so a
					// failing row is dropped rather than retried.
					dataPos++;
					pickupCount++;
				}
			}
            //load platform
			else if(levelData[dataPos][0] == 9)
			{
				// A new platform replaces any old one and resets platformPhase, so updatePlatform
				// places the player on it afresh.
				platform = new Glider(levelData[dataPos][1],levelData[dataPos][2]);
				platformPhase = 0;
				dataPos++;
			}

			//load sprites
			else 
			{
				// Each empty slot takes the next row in slot order 0, 1, 2, advancing dataPos once
				// per slot. Example: with slots 0 and 2 empty and dataPos 5, slot 0 gets row 5,
				// slot 2 gets row 6, and dataPos ends at 7.
				for (i=0;i<3;i++)
				{
					if (sprites[i] == null) 
					{
						try 
						{
							sprites[i] = 
								new Cloud(levelData[dataPos][0],dataPos,
										levelData[dataPos][1],
										levelData[dataPos][2],
										levelData[dataPos][3],
										levelData[dataPos][4]);
						} 
						catch (Exception e) 
						{
						}

						// As with pickups, the row is consumed even when the constructor throws.
						dataPos++;
					}
				}
			}

			// moveCamera sets levelEndPending when the scroll after a landing is done; this block
			// prepares the next throw once and clears the flag. The slot behind the active one is
			// freed here, and because the filling loop above has already run on this call, that
			// slot is refilled on the next frame. Example: activeIdx 0 frees slot 2.
			if (levelEndPending == 1  )
			{
			    //Remove the previous sprite
				if(activeIdx ==0)
					sprites[2] = null;
				else
					sprites[activeIdx-1] = null;

				//Face the player towards the next sprite (10 - left, 9 - right)
				if(activeIdx ==2)
				{
					// The next sprite is activeIdx + 1, wrapping from slot 2 to slot 0; the player
					// is turned toward it.
					if(sprites[activeIdx].x > sprites[0].x)
						player.sceneMode = 10;
					else
						player.sceneMode = 9;
				}
				else
				{
					if(sprites[activeIdx].x > sprites[activeIdx+1].x)
						player.sceneMode = 10;	
					else
						player.sceneMode = 9;
				}
			    
				// Remove any active pick ups.
				pickups[0] = null;
				pickups[1] = null;

				//reset the player's power
				player.jumpTimer = 0;

				//reset the aim angle
				player.mapper.ang = 90;

				// Called after power and angle are reset, as at level start.
				player.initRoutes();

				/* Place the pointer on the side the player faces */

				if(player.sceneMode == 9)
				{
					// Aim pointer origin: the player's horizontal centre, shifted 13 px right when
					// facing right (9) or 14 px left when facing left, and 29 px below posY.
					// Example: posX 50 and frameWidth 30 give startX 77 facing right, or 50 facing
					// left. startLevel, handleGameKey and Loader use the same offsets.
					player.startX = (player.posX + player.frameWidth / 2 - 1 +13);
					player.startY = (player.posY - 6 + 35);
				}
				else
				{
					player.startX = (player.posX + player.frameWidth / 2 - 1 - 14);
					player.startY = (player.posY - 6 + 35);
				}

				// The new active sprite shows its clock, which drawGame uses to place the
				// next-target arrow and to detect the timeout.
				sprites[activeIdx].showClock = 1;
				levelEndPending = 0;
				// Reopens the game keys and marks the landing as handled (transitionTick 1), so
				// drawGame does not score it again.
				inputLock = 0;
				transitionTick = 1;
			}
		}
		catch (Exception e) 
		{		
		}
	}


	/** Canvas Graphics */ 
	public void paint(Graphics g) 
	{
		// Most screen transitions happen here as well as the drawing: several branches change
		// gameState, labels or loaded text while they draw, so each repaint can move the state
		// machine on.
		Graphics screen = g;
       
		// All drawing goes to the back buffer when one exists; screen keeps the screen context.
		if(backBuffer!=null) 
		   g = backBuffer.getGraphics();
		g.setFont(font);

		//Draw Game Scene
		if(gameState ==99)  
			drawGame(g);

		//Reset high scores prompt
		else if(gameState ==-1)
		{
			drawBackground(g);
			g.setFont(font);
			promptLine1 = "DO YOU WANT TO";
			promptLine2 = "RESET HIGHSCORES?";
			g.drawString(promptLine1, (screenWidth / 2), (screenHeight / 2) - 15,
					Graphics.HCENTER|
					Graphics.TOP);
			g.drawString(promptLine2, (screenWidth / 2), (screenHeight / 2) - 15 + 15,
					Graphics.HCENTER|
					Graphics.TOP);
		}

		//User display for Continuing after losing a life...
		else if(gameState ==100)   
		{
			try
			{	
				drawBackground(g);
				if (transitionTick == 2) 
				{
					lifeLostSoundPending = true;
					// Index 2 picks one of twelve comment files at random.
					loadText(2);
					transitionTick = 3; 
				}

				for (int i=0;i<textLines.length;i++)
				{
					if (textLines[i] != null)
					{
						g.drawString(textLines[i], (screenWidth / 2), 60+i*18,
								Graphics.HCENTER|
								Graphics.TOP);
					}
				}
			}
			catch (Exception e) 
			{
				System.out.println("Exceptin in gamestate 100"+e);
			}
		}

		//level over display
		else if(gameState ==101)   
		{
			drawBackground(g);
			if (transitionTick == 2) 
			{
				loadText(5);
				transitionTick = 3; 
			}

			for (int i=0;i<textLines.length;i++)
			{
				if (textLines[i] != null)
				{
					g.drawString(textLines[i], (screenWidth / 2), 60+i*18,
							Graphics.HCENTER|
							Graphics.TOP);
				}
			}
		}
		//In case of losing life
		else if(gameState ==102)   
		{
			drawBackground(g);
			if (transitionTick == 2) 
			{
				// Loss by timeout, with its own sound flag.
				lifeLostSoundPending2 = true;
				loadText(2);
				transitionTick = 3;
			}

			for (int i=0;i<textLines.length;i++)
			{
				if (textLines[i] != null)
				{
					g.drawString(textLines[i], (screenWidth / 2), 60+i*18,
							Graphics.HCENTER|
							Graphics.TOP);
				}
			}
		}
		//Game Over
		else if(gameState ==103)   
		{
			drawBackground(g);

			if (transitionTick == 2)
			{
				loadText(6);
				transitionTick = 3;
			}

			for (int i=0;i<textLines.length;i++)
			{
				if (textLines[i] != null) 
				{
					g.drawString(textLines[i], (screenWidth / 2), 60+i*18,
							Graphics.HCENTER|
							Graphics.TOP);
				}
			}	
		}
		// Save Occured
		else if(gameState ==104)   
		{
			// Draws only a 30 px banner; with a back buffer, the rest of the screen keeps the last
			// game frame.
			g.setColor(0,0,0);
			g.setClip(0, 0, screenWidth, screenHeight);
			g.fillRect(0, 0, screenWidth, 30);
			g.setColor(255, 255, 255);
			g.setFont(font);
			message = "Game saved";
			g.drawString(message,
					(screenWidth / 2),
					3,
					Graphics.HCENTER|
					Graphics.TOP);
		}
		//New high score: asks for the name
		else if(gameState ==105)   
		{
			int p;
			drawBackground(g);

			if (transitionTick == 2)
			{
				loadText(7);
				transitionTick = 3; 
			}

			for (p=0;p<textLines.length;p++)
			{
				if (textLines[p] != null) 
				{
					g.drawString(textLines[p], (screenWidth / 2), 60+p*18,
							Graphics.HCENTER|
							Graphics.TOP);
				}
			}	
		}
		// level finished animation
		else if(gameState ==106)
		{			
			// Sets the translation to exactly (-camX, -camY) whatever it was before, so world
			// coordinates can be used: with camX 40, world x 40 draws at screen x 0.
			g.translate(0-camX-g.getTranslateX(), 0-camY-g.getTranslateY());
			g.setColor(bgColor);
			g.fillRect(camX, camY, screenWidth, screenHeight);
			g.setClip(camX, camY, screenWidth, screenHeight);

			if(practiceMode ==0)
				drawHud(g);

			g.setClip(camX, camY, screenWidth, screenHeight);
			drawClouds(g);

			// All three sprite slots must be filled in this state, since there is no null check
			// here as there is in drawGame.
			sprites[0].paint(g);
			sprites[1].paint(g);
			sprites[2].paint(g);
			player.paint(g);

			// frameCounter 6 ends the finishing animation. Level 8 leads to the won screen (14)
			// and other levels to the level-over screen (101), both with 400 points; practice
			// returns to the game menu.
			if(player.frameCounter ==6)
			{
				if(practiceMode ==0) 
				{
					if(levelNum==8) 
					{
						transitionTick = 2;
						winAnimFrame =0;
						// No level follows level 8, so its data is dropped.
						levelData = null;
						inputLock = 0;
						gameState = 14;
						score = score + 400;
						rightSoftLabel = "";
						leftSoftLabel = "Continue";
					}
					else 
					{
						transitionTick = 2;
						score = score + 400;
						rightSoftLabel = "";
						leftSoftLabel = "Continue";
						gameState = 101;

					}
				}
				else if(practiceMode ==1)
				{
					rightSoftLabel = "Menu";
					leftSoftLabel = "Select";
					gameState = 10;
					inputLock = 0;
				}
				pendingAction = 0;
				g.setColor(0,0,0);
				g.setClip(camX, camY, screenWidth, screenHeight);
				g.drawRect(camX, camY, screenWidth-1, screenHeight-1);
			}
		}
		//Continue Save Game
		else if(gameState ==107)   
		{
			// Save prompt shown over the last game frame; keyPressed handles its "Yes" and "No".
			g.setColor(0,0,0);
			g.setClip(0, 0, screenWidth, screenHeight);
			g.fillRect(0, 0, screenWidth, 30);
			g.setColor(255, 255, 255);
			g.setFont(font);
			message = "Do you wish to save?";
			g.drawString(message,
					(screenWidth / 2),
					3,
					Graphics.HCENTER|
					Graphics.TOP);			
		}

		//Opening Title
		 else if(gameState ==0)    
		{
			// Title screen: a bar fills 4 px per frame from x 12, and the screen moves to the home
			// menu when transitionTick reaches (screenWidth - 24) / 4 + 1. Example: width 176
			// gives 152 / 4 + 1 = 39 frames, the last of which draws the full 152 px bar before
			// the tick is raised.
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.drawImage(titleImage, (screenWidth / 2), (screenHeight / 2), Graphics.HCENTER|Graphics.VCENTER);
			g.setColor(255, 255, 255);
			g.fillRect(12, 160, screenWidth-24, 6);
			g.setColor(255, 0, 0);
			g.fillRect(12, 160, 4*transitionTick, 6);
			g.setColor(255, 255, 0);
			g.drawRect(12, 160, screenWidth-24, 6);

			g.setColor(255, 255, 255);
			transitionTick++;

			if(transitionTick == ((screenWidth-24)/4)+1)
			{
				// Dropping the logo makes the home menu load Title.png on its first draw.
				titleImage = null;
				menuSel = 0;
				menuVariant = 0;
				transitionTick = 0;
				gameState = 1;
				inputLock = 0;
			}
		}

		//Main Menus - Home
		else if(gameState ==1)    
		{
			int prevOption; int nextOption;
			// Lazy load; the "Select" label is set only when the image loads.
			if(titleImage == null)
			{
				try
				{
					titleImage = Image.createImage("/Title.png");
					leftSoftLabel = "Select";

			    } 
				catch (Exception e) 
				{
				}

			}

			g.setColor(0x0092FF);
			g.fillRect(0, 0, screenWidth, screenHeight);


			g.drawImage(titleImage, screenWidth / 2 - titleImage.getWidth() / 2,
					screenHeight / 2 - titleImage.getHeight() / 2,
					Graphics.LEFT | Graphics.TOP);

			// The neighbours of the selection wrap around. With menuVariant 0 only the first seven
			// items cycle, leaving "Continue" out; with 1 all eight do. Example: variant 0 and
			// menuSel 0 give previous 6 ("Exit") and next 1 ("Help").
			if(menuVariant ==1)
			{
				prevOption = menuSel == 0 ? menuItems.length - 1 : menuSel - 1;
				nextOption = menuSel == menuItems.length - 1 ? 0 : menuSel + 1;
			}
			else
			{
				prevOption = menuSel == 0 ? menuItems.length - 2 : menuSel - 1;
				nextOption = menuSel == menuItems.length - 2 ? 0 : menuSel + 1;
			}

			g.setColor(255,255,255);
			g.setFont(font);

			// Display Options
			int xOffset =35 , yOffset = 13 ;

			// Each neighbour is drawn four times in black, offset by 1 px in each direction, then
			// once in white on top, which gives outlined text.
			g.setColor(00);
			g.drawString(menuItems[prevOption], screenWidth / 2-1 + xOffset,
					-20 + yOffset + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString(menuItems[prevOption], screenWidth / 2+1 + xOffset,
					-20 + yOffset + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString(menuItems[prevOption], screenWidth / 2 + xOffset,
					-20 + yOffset-1 + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString(menuItems[prevOption], screenWidth / 2 + xOffset,
					-20 + yOffset+1 + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);
			g.setColor(255,255,255);
			g.drawString(menuItems[prevOption], screenWidth / 2 + xOffset,
					-20 + yOffset + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);

			g.setColor(00);
			g.drawString(menuItems[nextOption], screenWidth / 2-1 + xOffset,
					20 + yOffset + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString(menuItems[nextOption], screenWidth / 2+1 + xOffset,
					20 + yOffset + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString(menuItems[nextOption], screenWidth / 2 + xOffset,
					20 + yOffset+1 + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString(menuItems[nextOption], screenWidth / 2 + xOffset,
					20 + yOffset-1 + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);
			g.setColor(255,255,255);
			g.drawString(menuItems[nextOption], screenWidth / 2 + xOffset,
					20 + yOffset + screenHeight / 2, Graphics.HCENTER
					| Graphics.TOP);

			g.setColor(255,255,255);
			// White rounded box behind the selected item, with its black border and label drawn on
			// top.
			g.fillRoundRect(xOffset + screenWidth / 2 - 55, 2 + yOffset
					+ screenHeight / 2 - 1, 115, 20,8,8);
			g.setColor(0);
			g.drawRoundRect(xOffset + screenWidth / 2 - 56, 2 + yOffset
					+ screenHeight / 2 - 2, 115, 20,8,8);
			g.drawString(menuItems[menuSel], xOffset + screenWidth / 2,
					yOffset + screenHeight / 2,Graphics.HCENTER| Graphics.TOP);

		}

		//Help
		else if(gameState ==2)    
		{
			// scrollMenu applies the held key before drawing; the translate then maps world y
			// scrollOffset to the top of the screen.
			scrollMenu(scrollInput);
			g.translate(0, 0-scrollOffset-g.getTranslateY());

			// Text is read only on the first draw of the screen. The select handler set
			// transitionTick and scrollInput to 0, so scrollMenu never touches textLines while it
			// is still null.
			if (transitionTick == 0) 
			{
				loadText(0);
				transitionTick = 1; 
			}
			drawScrollMenu(g);
		}

		//Game Controls
		else if(gameState ==3)    
		{
			scrollMenu(scrollInput);
			g.translate(0, 0-scrollOffset-g.getTranslateY());

			if (transitionTick == 0) 
			{
				loadText(4);
				transitionTick = 1; 
			}
			drawScrollMenu(g);
		}

		//High Scores
		else if(gameState ==4)    
		{
			drawBackground(g);
			drawHighScores(g);
			// menuItems[gameState - 1] gives the screen title: state 4 shows item 3, "High
			// scores".
			g.drawString(menuItems[gameState-1], screenWidth / 2+8, 43, Graphics.HCENTER | Graphics.TOP);
		}

		//Current Options
		else if(gameState ==5)    
		{
			drawBackground(g);
			g.setColor(0);
			g.drawString(menuItems[gameState-1], screenWidth / 2, 45, Graphics.HCENTER | Graphics.TOP);
			drawOptionsMenu(g);
		}

		//About Page
		else if(gameState ==6)    
		{
			scrollMenu(scrollInput);
			g.translate(0, 0-scrollOffset-g.getTranslateY());
			if (transitionTick == 0) 
			{
			    loadText(1);
				transitionTick = 1; 
			}
			drawScrollMenu(g);
		}
		//Exit 
		else if(gameState ==7)    
		{
			drawBackground(g);
			g.setFont(font);
			message = "Sure you wanna quit?";
			g.drawString(message, (screenWidth / 2), (screenHeight / 2) - 15,
					Graphics.HCENTER|
					Graphics.TOP);
		}

		//Main Menu
		else if(gameState ==10) 
		{
			// drawMainMenu paints its own background over this frame.
			drawMenuFrame(g);
			drawMainMenu(g);
		}
		else if(gameState ==11)  
		{
			// State 11 shows the instructions before a new or practice game; loadText(3) also
			// turns on the "Start" label.
			scrollMenu(scrollInput);
			g.translate(0, 0-scrollOffset-g.getTranslateY());

			if (transitionTick == 0) {
				loadText(3);
				transitionTick = 1; 
				}

			drawScrollMenu(g);
			g.setColor(255, 255, 255);
			// The clip is in translated coordinates, so the heading stays at the top of the
			// visible area at any scroll.
			g.setClip(0, scrollOffset, screenWidth, screenHeight);
			message = "Instructions";
			g.drawString(message,
					(screenWidth / 2),
					3+scrollOffset,
					Graphics.HCENTER|
					Graphics.TOP);
		}

		//Loading screen
		else if(gameState ==12)
		{

			// Loading screen: the first paint in this state creates a Loader, which runs on its
			// own thread while later paints redraw the bar.
			g.setColor(00);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.setColor(255, 255, 255);
			g.fillRect(14, 105, screenWidth-28, 5);
			message = "LOADING...";
			g.drawString(message, (screenWidth / 2), 75,
					Graphics.HCENTER|
					Graphics.TOP);

			if(loader ==null)

				loader = new Loader(this,loadType);

			g.setColor(255, 0, 0);
			// The bar grows in fifths of the track, which is 28 px narrower than the screen.
			// Example: width 176 and loadProgress 2 give 2 * 148 / 5 = 59 px.
			g.fillRect(14, 105, (loadProgress*(screenWidth-28)/5), 5);
			g.setColor(255, 255, 0);
			g.drawRect(14, 105, screenWidth-28, 5);

			// After five steps the loader is dropped and play begins; the next load creates a new
			// one.
			if (loadProgress >= 5)
			{
				loadProgress = 0;
				loader = null;
				gameState = 99;
			}
		}

		//No saved game notice
		else if(gameState ==13) 
		{
			g.setColor(00);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.setColor(255, 255, 255);
			g.setFont(font);
			message = "No Saved Game";
			g.drawString(message,
					(screenWidth / 2),
					35,
					Graphics.HCENTER|
					Graphics.TOP);
		}

		//Won Game
		else if(gameState ==14)   
		{
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0x00FFFFFF);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// The won-screen images load once, on the first draw.
			if(titleImage == null)
			{
				try
				{
					titleImage = Image.createImage("/gameWon.png");
					popImage1 = Image.createImage("/pop_01.png");
					popImage2 = Image.createImage("/pop_02.png");
					handsImage = Image.createImage("/hands.png");
			    } 
				catch (Exception e) 
				{
				}
			}
			g.drawImage(titleImage, 40, 50, Graphics.LEFT | Graphics.TOP);
			g.setClip(61, 87, handsImage.getWidth()/3, handsImage.getHeight());

			// winAnimFrame cycles from 0 to 8, one step per paint. Only frames 0, 4 and 8 draw the
			// hands, each showing a third of handsImage chosen by clip and offset, and frames 4
			// and 8 add a pop image; the other frames show only the picture.
			if (winAnimFrame == 0) 
			{
				g.setClip(101, 137, handsImage.getWidth()/3, handsImage.getHeight());
				g.drawImage(handsImage, 101, 137, Graphics.LEFT | Graphics.TOP);
				g.setClip(0, 0, screenWidth, screenHeight);
			}

			else if (winAnimFrame == 4 )
			{
				g.setClip(103, 131, handsImage.getWidth()/3, handsImage.getHeight());
				g.drawImage(handsImage, 103-(handsImage.getWidth()/3), 131  , Graphics.LEFT | Graphics.TOP);
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(popImage1, 58, 60  , Graphics.LEFT | Graphics.TOP);
			}
			else if (winAnimFrame == 8) 
			{
				g.setClip( 105, 131, handsImage.getWidth()/3, handsImage.getHeight());
				g.drawImage(handsImage, 103-(2*handsImage.getWidth()/3),131, Graphics.LEFT | Graphics.TOP);
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(popImage2, 32, 62  , Graphics.LEFT | Graphics.TOP);
			}

			winAnimFrame++;
			if (winAnimFrame > 8) 
			{
				winAnimFrame = 0;
			}

			// Heading text outlined with four black copies and then drawn in color on top.
			g.setColor(0);
			g.setClip(0, 0, screenWidth, screenHeight);
		    g.setFont(font);
			message = "Dreamland";
			g.drawString(message, (screenWidth / 2) - 1, 3,
			Graphics.HCENTER | Graphics.TOP);
			g.drawString(message, (screenWidth / 2) + 1, 3,
			Graphics.HCENTER | Graphics.TOP);
			g.drawString(message, (screenWidth / 2), 2,
			Graphics.HCENTER | Graphics.TOP);
			g.drawString(message, (screenWidth / 2), 4,
			Graphics.HCENTER | Graphics.TOP);

			g.setColor(255, 255, 255);
			g.setColor(0x0000FFFF);
			g.drawString(message,
					(screenWidth / 2),
					3,
					Graphics.HCENTER|
					Graphics.TOP);

		}

		g.setColor(255,0,0);
		// Copies the finished buffer to the screen; without a back buffer, g already is the
		// screen.
		if(g!=screen)
			screen.drawImage(backBuffer ,0,0,Graphics.LEFT|Graphics.TOP);

		screen.setColor(255,0,0);
		// Soft labels sit on a fixed baseline, not on screenHeight; each is 2px in from its edge.
		screen.drawString(leftSoftLabel  , 2, 206,
				Graphics.BOTTOM | Graphics.LEFT);
		screen.drawString(rightSoftLabel, screenWidth - 2, 206,
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * This hide notify event will be delivered when canvas  
	 * is no longer visible on the display
	 */
	protected void hideNotify() 
	{
		// remove all old command.
		removeAllCommands();

		// Saves inputLock in every state. If play is running, it pauses the game by switching to
		// the home menu with "Continue" (item 7) selected, and saves transitionTick for the
		// resume.
		savedInputLock = inputLock;
		if(gameState==99)
		{
			savedPauseState = transitionTick;
			menuVariant = 1;
			gameState = 1;
			menuSel = 7;
		}
	}

	/**
	 * This event can deliver when canvas  
	 * is made visible on the display
	 */
	public void showNotify() 
	{
		// Restores the values that hideNotify saved; gameState stays as hideNotify left it, so a
		// hidden game comes back on the pause menu.
		inputLock = savedInputLock;

		// remove all commands
		removeAllCommands();

		transitionTick = savedPauseState;
		repaint();
	}

	/*
	 * Removes all the commands
	 */
	public void removeAllCommands() 
	{
		// MIDP ignores removal of a command that is not on the canvas, so this can be called
		// whether or not the commands are present.
		removeCommand(cmdMenu);
		removeCommand(cmdSave);
		removeCommand(cmdBack);
		removeCommand(cmdNo);
	}

	/*
	 *  Process a key press event.
	 *  Key codes: -1 up, -2 down, -5 select, -6 left soft key, -7 right soft key
	 */
	protected void keyPressed(int keyCode) 
	{
		lastKey = keyCode;
		// keyLock makes the navigation below act once per press until keyReleased clears it. The
		// soft-key part further down does not check keyLock and runs on every call.
		if (keyLock == 0) 
		{
			keyLock = 1;
			if (gameState == 99 ) 
			{
				// During play, any non-zero inputLock drops the key here. The return also skips
				// the soft-key handling below, so Pause and Save cannot act while input is locked.
				if(inputLock!=0) 
					return;
				handleGameKey(keyCode);

			}
		// Valuesof UP and DOWN command keys 
			else if (gameState == 1) 
			{
				// Home menu: down and up wrap within 0 to 6, or 0 to 7 when "Continue" is shown.
				if(keyCode == KEY_DOWN_ARROW)
				{
					if(menuVariant ==1)
					{
						if (++menuSel > 7)
						{
							menuSel = 0;
						}
					}
					else
					{
						if (++menuSel > 6)
						{
							menuSel = 0;
						}
					}
				}
				else if(keyCode == KEY_UP_ARROW)
				{
					if(menuVariant ==1)
					{
						if (--menuSel < 0)
						{
							menuSel = 7;
						}
					}
					else
					{
						if (--menuSel < 0)
						{
							menuSel = 6;
						}
					}
				}
			}

			else if (gameState == 10) 
			{
				// The game menu and the options menu each have three items, wrapping between 0 and
				// 2.
				if(keyCode == KEY_DOWN_ARROW)
				{
					if (menuSel == 2) 
					{
						menuSel = 0;
					} 
					else 
					{
						menuSel++;
					}
				}
				else if(keyCode == KEY_UP_ARROW)
				{
					if (menuSel == 0)
					{
						menuSel = 2;
					} 
					else
					{
						menuSel--;
					}
				}
			}

			else if (gameState == 11 ||gameState== 2 ||gameState== 3||gameState== 6) 
			{
				// Scroll screens: scrollMenu reads the stored key on each paint until keyReleased
				// clears it.
				scrollInput = keyCode;
			}

			else if (gameState == 5) 
			{
				if(keyCode == KEY_DOWN_ARROW)
				{
					if (menuSel == 2) 
					{
						menuSel = 0;
					} 
					else 
					{
						menuSel++;
					}
				}
				else if(keyCode == KEY_UP_ARROW)
				{
					if (menuSel == 0) 
					{
						menuSel = 2;
					} 
					else 
					{
						menuSel--;
					}
				}
			}
		}

		// && binds tighter than ||, so the select key (KEY_SOFTKEY3) enters this branch whatever
		// the left label says, while the left soft key needs the label "Select".
		if (leftSoftLabel.equals("Select") && (keyCode == KEY_SOFTKEY1) || (keyCode == KEY_SOFTKEY3)) 
		{
			if (gameState == 1)
			{
			    // Leaving the home menu drops the title image and stops its sound.
			    titleImage = null;
				transitionTick = 0;
				sound.stopAll();

				// menuSel maps to states: 0 game menu (10), 1 help (2), 2 controls (3), 3 high
				// scores (4), 4 options (5), 5 about (6), 6 exit prompt (7), 7 resume play (99).
				switch(menuSel) 
				{
				case 0:
					// The left label stays "Select" for the game menu.
					gameState = 10;
					rightSoftLabel = "Menu";
					break;
				case 1:
					leftSoftLabel = "";
					rightSoftLabel = "Menu";
					transitionTick = 0;
					scrollInput = 0;
					scrollOffset = 0;
					menuSel = 0;
					gameState = 2;
					// inputLock stays 1 until loadText has read the text and sets it back to 0.
					inputLock = 1;
					break;
				case 2:
					transitionTick = 0;
					scrollInput = 0;
					scrollOffset = 0;
					gameState = 3;
					leftSoftLabel = "";
					rightSoftLabel = "Menu";
					inputLock = 1;
					break;
				case 3:
					// Tick 2 makes drawHighScores set the "Menu" label on its first draw.
					transitionTick = 2;
					gameState = 4;
					leftSoftLabel = "";
					break;
				case 4: 
					gameState = 5;
					menuSel = 0;
					break;
				case 5:
					leftSoftLabel = "";
					rightSoftLabel = "Menu";
					transitionTick = 0;
					scrollInput = 0;
					scrollOffset = 0;
					menuSel = 0; 
					gameState = 6;
					inputLock = 1;
					break;
				case 6: 
					gameState = 7;
					// The selection stays on "Exit", so "No" returns to the home menu with it
					// highlighted.
					menuSel = 6;
					leftSoftLabel = "Yes";
					rightSoftLabel = "No";
					break;
				case 7:
					menuVariant = 0;
					menuSel = 0;

					// Resume from pause: transitionTick becomes 1, so the landing made before the
					// pause is not scored again, and inputLock is restored.
					savedPauseState = 1;

					if (savedPauseState == 0)
					{
						transitionTick = 0; 
					}
					else
					{
						transitionTick = 1; 
					}

					// savedInputLock was stored by Pause or by hideNotify.
					inputLock = savedInputLock;
					gameState = 99;

					// Practice has no Save or Pause, and its keys are always reopened.
					if(practiceMode ==0)
					{
						rightSoftLabel = "Pause";
						leftSoftLabel = "Save";
					}
					else
					{
						inputLock = 0;
						leftSoftLabel = "";
						rightSoftLabel = "Exit";
					}
					repaint();
					break;
				}
			}
			else if (gameState == 10) 
			{
				// A new game goes through the instructions screen, whose "Start" key starts the
				// loader with loadType 0.
				if (menuSel == 0) 
				{
					practiceMode =0;
					loadType = 0;
					transitionTick = 0;
					scrollInput = 0;
					scrollOffset = 0;
					gameState = 11;
					leftSoftLabel = "";
					rightSoftLabel = "";
					inputLock = 1;
				} 

			// if the OK/selection button is pushed while the saved game option is active 
				else if (menuSel == 1) 
				{
					try 
					{
						// The record is parsed here only to learn whether a game was saved; Loader
						// type 2 parses it again.
						RecordStore recordStore = RecordStore.openRecordStore("savedGame", true);
			              try
						  {
							loadGame();
						  }catch(Exception e){System.out.println("currentOption == 1"+e);}

				// 1111 is the first field of the seed record written on first run.
				if (dataPos == 1111) 
				{
					gameState = 13;
					leftSoftLabel = "";
					rightSoftLabel = "Back";
				}
				else
				{
					loadType = 2;
					gameState = 12;
					inputLock = 1;
					leftSoftLabel = "";
					rightSoftLabel = "";
				}
				recordStore.closeRecordStore();
			}
					 catch (Exception e) { System.out.println("here Exception "+e); } 
				}
				else if (menuSel == 2)
					{
					// Practice follows the same path; resetGame then picks level 0.
					practiceMode =1;
					loadType = 0;
					transitionTick = 0;
					scrollInput = 0;
					scrollOffset = 0;
					gameState = 11;
					leftSoftLabel = "";
					rightSoftLabel = "";
					inputLock = 1;
					}
					}
			else if (gameState == 5)  
			{
				if(menuSel == 0)  
				{
					// The toggle is written at once, so the setting survives restarts.
					if(soundOn == 1)
					{
						soundOn = 0;
					} 
					else
					{
						soundOn = 1;
					}

					saveSoundSetting();
				}
				else if(menuSel == 1) 
				{
					// Reset prompt: "Yes" resets the table and shows it, "No" returns to options.
					gameState = -1;
					leftSoftLabel = "Yes";
					rightSoftLabel = "No";
					menuSel = 3;
				}

				else if(menuSel == 2)  
				{
					// Back to the home menu with "Options" highlighted.
					gameState = 1;
					menuSel = 4;
				}
			}
		}

		else if (rightSoftLabel.equals("Menu") && keyCode == KEY_SOFTKEY2) 
		{
			// "Menu" returns to the home menu and highlights the item that opened each screen.
			if (gameState == 2) 
			{
				scrollOffset = 0;
				// Clearing textLines makes the next visit read the text again.
				textLines = null;
				menuSel = 1;
				gameState = 1;
				leftSoftLabel = "Select";
				rightSoftLabel = "";
			} 
			else if (gameState == 3)
			{
				scrollOffset = 0;
				textLines = null;
				menuSel = 2;
				gameState = 1;
				leftSoftLabel = "Select";
				rightSoftLabel = "";
			} 
			else if (gameState == 4)
			{
				sound.stopAll();
				gameState = 1;
				leftSoftLabel = "Select";
				rightSoftLabel = "";
			}
			else if (gameState == 6)  
			{
				textLines = null;
				gameState = 1;
				menuSel = 5;
				leftSoftLabel = "Select";
				rightSoftLabel = "";
			} 

			else if (gameState == 10)
			{
				gameState = 1;
				menuSel = 0;
				leftSoftLabel = "Select";
				rightSoftLabel = "";
			}
		}

		else if (rightSoftLabel.equals("Back") && keyCode == KEY_SOFTKEY2) 
	{
			// From "No Saved Game" back to the game menu with "Saved Game" highlighted.
			if (gameState == 13) 
			{
				menuSel = 1;
				gameState = 10;
				leftSoftLabel = "Select";
				rightSoftLabel = "Menu";
			}
		}

		else if (leftSoftLabel.equals("Yes") && keyCode == KEY_SOFTKEY1)  
		{
			if (gameState == 107) 
			{
				gameState = 104;
				// Record layout: active sprite variant, score, level, lives, camX, camY,
				// sceneMode, each followed by '~'. The final '~' lets loadGame read the seventh
				// field, since it parses a field only when it meets that field's closing
				// separator.
				saveGame(""+sprites[activeIdx].variant+"~"+score+"~"+
						levelNum+"~"+lives+"~"+camX+"~"+camY+"~"+player.sceneMode+"~");
				rightSoftLabel = "";
				leftSoftLabel = "Continue";
			}
			else if(gameState == 7)   
			{
				midlet.exitGame();
			}  
			else if(gameState == -1)     
			{
				// Shows the now-empty table.
				resetHighScores();
				gameState = 4;
				leftSoftLabel = "";
				rightSoftLabel = "Menu";
			}
		}

		else if (rightSoftLabel.equals("No") && keyCode == KEY_SOFTKEY2) 
		{
			if(gameState == -1)    
			{	
				leftSoftLabel = "Select";
				rightSoftLabel = "";
				menuSel = 1;
				gameState = 5;
			}
			else if (gameState == 107)
            {
				 // Declining to save resumes play.
				 gameState = 99;
				 rightSoftLabel = "Pause";
				 leftSoftLabel = "Save";
		    }

			else if(gameState == 7)
			{
				gameState = 1;
				rightSoftLabel = "";
				leftSoftLabel = "Select";
			}
		}
		else if (leftSoftLabel.equals("Start") && keyCode == KEY_SOFTKEY1)	
	{
			if (gameState == 11) 
			{
				// Loading screen with a new-game load.
				loadType = 0;
				gameState = 12;
				leftSoftLabel = "";
			} 
		}

		else if (leftSoftLabel.equals("Continue") && keyCode == KEY_SOFTKEY1) 
		{
			if (gameState == 100) 
			{
				sound.stopAll();

			    // activeIdx moved to the target when the throw started, so stepping back one slot,
			    // wrapping from 0 to 2, returns to the sprite the player threw from. Example:
			    // activeIdx 0 becomes 2.
			    if (activeIdx == 0) {
				 activeIdx = 2;
				} else {
				 --activeIdx;
				}

				// winAnimFrame 0 with transitionTick 1 means no throw is pending.
				winAnimFrame = 0;
				transitionTick = 1;
				textLines = null;
				inputLock = 0;
				player.state = 1;
				player.posX = sprites[activeIdx].x;
				// The player's feet sink 8px into the sprite's top. Example: sprite y 120 with
				// player height 40 gives posY 88.
				player.posY = sprites[activeIdx].y - player.frameHeight + 8;
				sprites[activeIdx].clockHidden = 0;
				sprites[activeIdx].seconds = 0;
				sprites[activeIdx].showClock = 1;
				// The retry starts with the power of the failed throw.
				player.jumpTimer = savedSpeed;

				if(practiceMode ==0)
				{
					leftSoftLabel = "Save";
					rightSoftLabel = "Pause";
				} 
				else 
				{
					leftSoftLabel = "";
					rightSoftLabel = "Exit";
				}
				gameState = 99;
			} 
			else if (gameState == 101) 
			{
				sound.stopAll();
			   	// loadType 1 moves to the next level.
			   	loadType = 1;
				gameState = 12;
				leftSoftLabel = "";
		    } 
			else if (gameState == 102) 
			{
				sound.stopAll();

			   // Only a timed-out sprite (clockHidden 2) restarts the level. It rebuilds from row 0 of
			   // the loaded data without rereading the file.
			   if (sprites[activeIdx].clockHidden == 2) 
				{
					// Same as Loader type 0 without resetGame and the file read: clear the slots,
					// rewind to row 0, fill three slots and place the player; score and lives
					// carry over.
					clearLevel();
					dataPos = 0;
					activeIdx = 0;
					camX = 0;
					camY = 0;
					player.state = 1;
					winAnimFrame = 0;
					advanceLevelData();
					startLevel();
					gameState = 99;

					leftSoftLabel = practiceMode == 0 ? "Save" : "";
					rightSoftLabel = practiceMode == 0 ? "Pause" : "Exit";
				}
			}

			// A plain if rather than an else: none of the branches above leave gameState at 103,
			// so this runs only when Continue is pressed on the game-over screen.
			if (gameState == 103) {
				sound.stopAll();

				// findHiScoreSlot already shifts the lower entries down when it returns 1, so it
				// must run only once per score; recordScore then writes the name and score into
				// hiScoreSlot.
				byte inTable = this.findHiScoreSlot();
				if (inTable == 1) {
					this.transitionTick = 2;
					this.gameState = 105;
				} else if (inTable == 0) {
					this.gameState = 1;
					this.menuVariant = 0;
					this.menuSel = 0;
					this.leftSoftLabel = "Select";
					this.rightSoftLabel = "";
				}

				clearLevel();
			} else if (gameState == 104) {
				this.rightSoftLabel = "Pause";
				this.leftSoftLabel = "Save";
				this.gameState = 99;
			} else if (gameState == 105) {
				sound.stopAll();
				this.midlet.showNameEntry();
			} else if (gameState == 14) {
				sound.stopAll();
				this.titleImage = null;
				this.popImage1 = null;
				this.popImage2 = null;
				this.handsImage = null;
				this.menuVariant = 0;
				this.menuSel = 0;
				// After the won screen, a qualifying score goes to name entry (105); any other
				// score goes to the home menu.
				this.gameState = (byte) (this.findHiScoreSlot() == 1 ? 105 : 1);
				this.leftSoftLabel = "Continue";
				this.rightSoftLabel = "";
			}
		} else if (rightSoftLabel.equals("Pause") && keyCode == KEY_SOFTKEY2) {
			// Pause works only outside practice, when no camera move is finishing and the player
			// stands still (state 1); it stores inputLock for the resume item.
			if ( practiceMode != 1) {
				 if (levelEndPending == 0) {
					if (player.state == 1) {
						savedInputLock = inputLock;
						inputLock = 0;
						 gameState = 1;
						 menuVariant = 1;
						menuSel = 7;
						 rightSoftLabel = "";
						 leftSoftLabel = "Select";
					}
				}
			}
		 } 
		else if (leftSoftLabel.equals("Save") && keyCode == KEY_SOFTKEY1) {
			// Same conditions as Pause.
			if ((practiceMode != 1)) {
				 if (levelEndPending == 0) {
					if (player.state == 1) {
						gameState = 107;
						leftSoftLabel = "Yes";
						rightSoftLabel = "No";
					}
				}

			} 
		}else if (rightSoftLabel.equals("Exit")
			 && keyCode == KEY_SOFTKEY2) {
			 if ( practiceMode == 1) {
				 gameState = 1;
				menuVariant = 0;
				menuSel = 0;
				 rightSoftLabel = "";
				 leftSoftLabel = "Select";
			}
			}
	}
	
	/**
	 * Handles user key releases.
	 */
	protected void keyReleased(int keyCode) {
		// Clears the press lock and any held scroll key, whichever key was released.
		if (keyLock == 1) {
			keyLock = 0;
		}

		keyHeld = 0;
		scrollInput = 0;
	}
	
	/**
	 * Draws an arrow image on the screen at the specified coordinates
	 * @param g the Graphics context to draw the arrow on
	 * @param x the x-coordinate where the arrow should be drawn
	 * @param y the y-coordinate where the arrow should be drawn
	 * @param type the type of arrow to draw (0, 1, 2, or 3)
	 */
	public void drawArrow(Graphics g, int x, int y, int type) {
		// Clips to one frame, a quarter of arrowsImage, at (x, y), then shifts the image left so
		// that the wanted frame falls inside the clip: type 0 shows frame 0, type 2 frame 1, type
		// 3 frame 2 and type 1 frame 3. Example: with a 40 px strip, type 1 draws the image at x -
		// 30. The clip is left set afterwards.
		g.setClip(x, y, arrowsImage.getWidth() / 4, arrowsImage.getHeight());
		if (type == 0) {
			g.drawImage(arrowsImage, x, y, Graphics.TOP | Graphics.LEFT);
		} else if (type == 1) {
			g.drawImage(arrowsImage, x - 3 * arrowsImage.getWidth() / 4, y,
					Graphics.TOP | Graphics.LEFT);
		} else if (type == 2) {
			g.drawImage(arrowsImage, x - 1 * arrowsImage.getWidth() / 4, y,
					Graphics.TOP | Graphics.LEFT);
		} else if (type == 3) {
			g.drawImage(arrowsImage, x - 2 * arrowsImage.getWidth() / 4, y,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws background for the menu
	 * @param g the Graphics context to draw the background on
	 */
	public void drawBackground(Graphics g) {
		// Fills the screen and centres the bubble horizontally, its top 79 px above the middle.
		try {
			g.setColor(0x000093FF);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(bubbleImage, screenWidth / 2, screenHeight / 2
					- 69 - 10, Graphics.HCENTER
					| Graphics.TOP);
		} catch (Exception e) {
			System.out.println("Exception in drawbg " + e);
		}
	}

	/*
	 * Draws menu frame
	 */
	private void drawMenuFrame(Graphics g) {
		// Black fill with a white 1 px border inset by 1 px.
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		g.drawRect(1, 1, screenWidth - 2, screenHeight - 2);
		g.setFont(font);
	}

	/**
	 * Draws Main menu on the screen
	 */
	private void drawMainMenu(Graphics g) {
		// Draws the three items in black, 20 px apart from y 65, then a black box over the
		// selection and the selected label again in white. Example: menuSel 2 puts the box top at
		// y 105.
		drawBackground(g);
		int xPosition = screenWidth / 2;
		int yPosition = 65;
		int ySpace = 20;
		g.setColor(0);
		message = "New Game ";
		g.drawString(message, xPosition, yPosition + ySpace * 0,
				Graphics.HCENTER | Graphics.TOP);
		message = "Saved Game";
		g.drawString(message, xPosition, yPosition + ySpace * 1,
				Graphics.HCENTER | Graphics.TOP);
		message = "Practice";
		g.drawString(message, xPosition, yPosition + ySpace * 2,
				Graphics.HCENTER | Graphics.TOP);

		g.fillRoundRect(xPosition - 44, yPosition + menuSel * ySpace, 82 + 8, 11 + 8,
				8, 8);
		g.setFont(font);
		g.setColor(0xFFFFFF);
		switch (menuSel) {
		case 0:
			message = "New Game";
			g.drawString(message, xPosition, yPosition + ySpace * 0,
					Graphics.HCENTER | Graphics.TOP);
			break;
		case 1:
			message = "Saved Game";
			g.drawString(message, xPosition, yPosition + ySpace * 1,
					Graphics.HCENTER | Graphics.TOP);
			break;
		case 2:
			message = "Practice";
			g.drawString(message, xPosition, yPosition + ySpace * 2,
					Graphics.HCENTER | Graphics.TOP);
			break;
		}
	}

	/**
	 * Draws OptionsMenu on the screen
	 * @param g the Graphics context to draw the options menu on
	 */
	public void drawOptionsMenu(Graphics g) {
		int xPosition = screenWidth / 2;
		int yPosition = 70;
		int ySpace = 21;
		g.setColor(0);
		if(soundOn ==1)
		{
			message = "Sound on ";
			g.drawString(message, xPosition, yPosition + ySpace * 0,
					Graphics.HCENTER | Graphics.TOP);
		} 
		else
		{
			message = "Sound off";
			g.drawString(message, xPosition, yPosition + ySpace * 0,
					Graphics.HCENTER | Graphics.TOP);
		}
		message = "Reset High scores";
		g.drawString(message, xPosition, yPosition + ySpace * 1,
				Graphics.HCENTER | Graphics.TOP);
		message = "Main menu";
		g.drawString(message, xPosition, yPosition + ySpace * 2,
				Graphics.HCENTER | Graphics.TOP);

		// The box's left edge comes from the length of "Reset High scores" (17 characters) at 7 px
		// each: centre - 59 - 10 = centre - 69. It is 139 px wide and sits 21 px lower for each
		// menuSel step.
		g.fillRoundRect(xPosition - "Reset High scores".length() * 7 / 2 - 10,
				yPosition - 1 + ySpace * menuSel + 1, 124 + 15,
				13 + 7, 8, 8);

		g.setColor(0xFFFFFF);
		switch (menuSel) {
		case 0:
			if(soundOn ==1)
			{
				message = "Sound on";
				g.drawString(message, xPosition, yPosition + ySpace * 0,
						Graphics.HCENTER | Graphics.TOP);
			} 
			else
			{
				message = "Sound off";
				g.drawString(message, xPosition, yPosition + ySpace * 0,
						Graphics.HCENTER | Graphics.TOP);
			}
			break;
		case 1:
			message = "Reset High scores";
			g.drawString(message, xPosition, yPosition + ySpace * 1,
					Graphics.HCENTER | Graphics.TOP);
			break;
		case 2:
			message = "Main menu";
			g.drawString(message, xPosition, yPosition + ySpace * 2,
					Graphics.HCENTER | Graphics.TOP);
			break;
		}
	}

	
	/**
	 * Scrolls the menu based on key input
	 * @param keyCode keyCode (-1 up, -2 down)
	 */
	void scrollMenu(int keyCode)
	{

		// Moves scrollOffset by 3 px per call while an up or down key is held. The lower limit is
		// 0; the upper limit is textLines.length, counting all allocated slots, times a per-screen
		// factor: 13 for instructions (11), 9 for about (6), 3 for controls (3) and 11 otherwise
		// (help). Example: instructions allocate 27 slots, so the limit is 351. A step can pass a
		// limit by up to 2 px for one frame before the next call snaps it back.
		int scrollAmount = 3;

		if(gameState == 11)
		{
			if (keyCode == KEY_UP_ARROW) 
			{
				if (scrollOffset <= 0) 
				{
					scrollOffset = 0;
				}

				else 
				{
					scrollOffset -= scrollAmount;
				}
			} 
			else if (keyCode == KEY_DOWN_ARROW) 
			{
				if (scrollOffset >= textLines.length*13) 
				{
					scrollOffset =  textLines.length*13;
				}

				else 
				{
					scrollOffset += scrollAmount;
				}
			}
		}
		else if(gameState == 6)
		{
			if (keyCode == KEY_UP_ARROW) 
			{
				if (scrollOffset <= 0) 
				{
					scrollOffset = 0;
				}

				else 
				{
					scrollOffset -= scrollAmount;
				}
			} 
			else if (keyCode == KEY_DOWN_ARROW) 
			{
				if (scrollOffset >= textLines.length*9) 
				{
					scrollOffset =  textLines.length*9;
				}

				else 
				{
					scrollOffset += scrollAmount;
				}
			}
		}
		else if(gameState == 3)
		{
			if (keyCode == KEY_UP_ARROW) 
			{
				if (scrollOffset <= 0) 
				{
					scrollOffset = 0;
				} 
				else 
				{
					scrollOffset -= scrollAmount;
				}
			} 
			else if (keyCode == KEY_DOWN_ARROW)
			{
				if (scrollOffset >= textLines.length*3) 
				{
					scrollOffset =  textLines.length*3;
				} 
				else
				{
					scrollOffset += scrollAmount;
				}
			}
		}
		else
		{
			if (keyCode == KEY_UP_ARROW) 
			{
				if (scrollOffset <= 0) 
				{
					scrollOffset = 0;
				}

				else 
				{
					scrollOffset -= scrollAmount;
				}
			} 
			else if (keyCode == KEY_DOWN_ARROW) 
			{
				if (scrollOffset >= textLines.length*11) 
				{
					scrollOffset = textLines.length*11;
				}

				else 
				{
					scrollOffset += scrollAmount;
				}
			}
		}
	}

	/**
	 * Works in the translated coordinates set by paint, so the visible area runs from y
	 * scrollOffset to scrollOffset + screenHeight. The about screen prints two header lines and
	 * then centres each text line from y 64, 18 px apart; the other screens print lines
	 * left-aligned at x 5 from y 28.
	 */
	private void drawScrollMenu(Graphics g) 
	{
		int i;
		int xPositionLeft = 5;
		int yPosition = 28;
		int ySpace = 18;
		g.setClip(0, scrollOffset, screenWidth, screenHeight);
		g.setColor(0x000093FF);
		g.fillRect(0, scrollOffset, screenWidth, screenHeight);
		g.setFont(font);
		g.setColor(0xFFFFFF);
		g.setClip(0, scrollOffset, screenWidth, screenHeight);

		if(gameState == 6)
	{
			message = "Garfield in Dreamland";
			g.drawString(message, (screenWidth / 2), yPosition,
					Graphics.HCENTER
					| Graphics.TOP);
			message = "v";
			// getAppProperty reads the MIDlet-Version attribute of the application descriptor.
			g.drawString(message+midlet.getAppProperty("MIDlet-Version"), (screenWidth / 2),
					yPosition + ySpace,
					Graphics.HCENTER
					| Graphics.TOP);

			for (i = 0; i < textLines.length; i++) 
			{
				try
				{
					if (textLines[i] != null)
					{
						g.drawString(textLines[i], (screenWidth / 2), yPosition
								+ ySpace * 2,
								Graphics.HCENTER | Graphics.TOP);
					}
				} 
				catch (Exception e) 
				{
				}
				// The row advances for null slots too, which keeps the line spacing fixed.
				yPosition += ySpace;
			}
		}
		else
		{

			for (i = 0; i < textLines.length; i++)
			{
				try
				{
					if (textLines[i] != null)
					{
						g.drawString(textLines[i], xPositionLeft,
								yPosition, Graphics.LEFT | Graphics.TOP);
					}
				}
				catch (Exception e) 
				{
				}
				yPosition += ySpace;
			}

		}

		// Black 25 px bands at the top and bottom of the visible area cover the text there; the
		// heading and arrows go on top of them.
		g.setColor(0);
	    g.fillRect(0, scrollOffset, screenWidth, 25);
		g.fillRect(0, scrollOffset+screenHeight-25, screenWidth, 25);

		// Arrow choice: at offset 0 only the lower arrow (type 1), at the screen's limit only the
		// upper one (type 0), otherwise both. The limits repeat scrollMenu's per-screen factors.
		if(gameState ==11)
		{
			if(scrollOffset == 0)
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+screenHeight - arrowsImage.getHeight() - 4 - 22, 1);
			}
			else if(scrollOffset >= textLines.length*13)
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+5 + 22, 0);
			}
			else
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+5 + 22, 0);
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+screenHeight - arrowsImage.getHeight() - 4 - 22 , 1);
			}
		}
		else if(gameState == 6)
		{
			g.setColor(0xFFFFFF);
			// menuItems[gameState - 1] gives the heading; for example, state 6 shows item 5,
			// "About".
			g.drawString(menuItems[gameState-1], screenWidth / 2, scrollOffset+3, Graphics.HCENTER | Graphics.TOP);

			if(scrollOffset == 0)
			{
                drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+screenHeight - arrowsImage.getHeight() - 4 - 22, 1);
			}
			else if(scrollOffset >= textLines.length*9)
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+5 + 22, 0);
			}
			else
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+5 + 22, 0);
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+screenHeight - arrowsImage.getHeight() - 4 - 22 , 1);
			}
		}

		else if(gameState == 3)
		{
			g.setColor(0xFFFFFF);
		    g.drawString(menuItems[gameState-1], screenWidth / 2, scrollOffset+3, Graphics.HCENTER | Graphics.TOP);

			if(scrollOffset == 0)
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+screenHeight - arrowsImage.getHeight() - 4 - 22, 1);
			}
			else if(scrollOffset >= textLines.length*3)
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+5 + 22, 0);
			}
			else
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+5 + 22, 0);
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+screenHeight - arrowsImage.getHeight() - 4 - 22 , 1);
			}
		}

		else
		{
			g.setColor(0xFFFFFF);
		    g.drawString(menuItems[gameState-1], screenWidth / 2, scrollOffset+3, Graphics.HCENTER | Graphics.TOP);

			if(scrollOffset == 0)
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+screenHeight - arrowsImage.getHeight() - 4 - 22, 1);
			}
			else if(scrollOffset >= textLines.length*11)
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+5 + 22, 0);
			}
			else
			{
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+5 + 22, 0);
				drawArrow(g, screenWidth - arrowsImage.getWidth()/2 -2 , scrollOffset+screenHeight - arrowsImage.getHeight() - 4 - 22 , 1);
			}
		}
	}
	
   /**
    * Load Text for different Menu Items
    * @param index which text resource to load
    */
	public void loadText(int index)
	{
		// Reads the chosen resource one byte at a time. Each '~' closes a line into the next slot,
		// and any text after the last '~' is dropped. Slot counts are fixed per index (19, 12, 4,
		// 27, 16 and 4). Any failure, including more lines than slots, is caught, keeping the
		// lines read so far and leaving inputLock unchanged.
		textLines = null;

		if (textLines == null) 
		{
			InputStream is;
			byte lineIndex = 0;
			String line = "";
			byte[] strFromFile = new byte[1];

			try
			{
				Class c;
				c = this.getClass();
				if(index == 0)
				{
					textLines = new String[19];
					is = c.getResourceAsStream("/interfaceText/help.abi");
				}
				else if(index == 1)
				{
					textLines = new String[12];
					is = c.getResourceAsStream("/interfaceText/about.abi");
				}
				else if(index == 2)
				{
					// nextInt may be negative; >>> 1 clears the sign bit and % 12 gives 0 to 11,
					// so the file is one of comment1 to comment12. Example: nextInt -5 gives
					// 2147483645, remainder 5, so comment6.abi is read.
					Random rand = new Random();	
					int value = rand.nextInt();
					value = value>>>1;
					value = value%12; 
					textLines = new String[4];
					is = c.getResourceAsStream("/Comments/comment"+(value+1)+".abi");
				}
				else if(index == 3)
				{
					textLines = new String[27];
					is = c.getResourceAsStream("/interfaceText/inst.abi");
				}
				else if(index == 4)
				{
					textLines = new String[16];
					is = c.getResourceAsStream("/interfaceText/controls.abi");
				}
				else if(index == 5)
				{
					textLines = new String[4];
					is = c.getResourceAsStream("/Comments/levelOver.abi");
				}
				else if(index == 6)
				{
					textLines = new String[4];
					is = c.getResourceAsStream("/Comments/gameOver.abi");
				}
				else
				{
					textLines = new String[4];
					is = c.getResourceAsStream("/Comments/hiScore.abi");
				}


				// Each byte is decoded on its own with the platform default encoding.
				while (is.read(strFromFile) != -1) {
					if (new String(strFromFile).equals("" + '~')){
						textLines[lineIndex] = line;
						line = "";
						lineIndex++;
					} else {
						line = line + new String(strFromFile);
					}
				}

				is.close();
				is = null;
				line = "";  
				strFromFile = null;
				c = null;
				// Reopens input that the text screens held at 1.
				inputLock = 0;
			}
			catch (Exception e)
			{

			}
		}

		// Only the instructions screen offers "Start".
		if(index == 3)
		{
			leftSoftLabel = "Start"; 
		}}
	/*
	 *Display the high score table on Canvas
	 */
	public void drawHighScores(Graphics g)
	{
		// Draws the header at y 62 and the entries 17 px apart from y 79, with names at centre -
		// 45 and scores 65 px to their right.
		int xPosition = screenWidth / 2 -45;
		int yPosition = 20;
		int ySpace = 17;

		g.drawImage(bubbleImage, screenWidth / 2, screenHeight / 2 - 69 - 10, Graphics.HCENTER | Graphics.TOP);

		// Tick 2, set when the screen is entered, brings up the "Menu" label on the first draw and
		// is then cleared.
		if (transitionTick >= 2) 
		{
			rightSoftLabel = "Menu";
			transitionTick = 0;
		}

		try 
		{
			message = "Name      Score";
			g.drawString(message, xPosition,yPosition+8+ySpace*2,Graphics.LEFT | Graphics.TOP);
		    message = "";

			for(int i = 0;i<5;i++)
			{
             // Empty names are shown as XXX
				if(ConfigDefaults.names[i].equals("")|| ConfigDefaults.names[i] == null)
					ConfigDefaults.names[i] = "XXX";

                // Draw name to screen
				g.drawString(ConfigDefaults.names[i], xPosition,
					yPosition+8+ySpace*(i+3),
					Graphics.LEFT | Graphics.TOP);

                 // Draw score to screen
				g.drawString(ConfigDefaults.scores[i]+message,
					xPosition+65,
					yPosition+8+ySpace*(i+3),
					Graphics.LEFT | Graphics.TOP);
			}
		}
		catch (Exception e) 
		{
			System.out.println("Exception in reset "+e);
		}
	}
	
	/**
	 * Loads level values prestored in the level*
	 * through buffer 
	 */
	private void loadLevel() {
		// Level n reads file n + 1, so practice (level 0) reads level1.abi and level 1 reads
		// level2.abi. ',' separates values, '~' ends a row and '!' ends the data, and each value
		// is parsed with Integer.parseInt. Example: "7,30,40,4~" fills the row [7, 30, 40, 4, 0].
		// The data must fit the 60 by 5 buffer, and bufRow and bufCol continue from their current
		// values, which resetLevelData zeroes.
		InputStream is;

		byte[] strFromFile = new byte[1];
		String valueText = "";

		try {
			is = this.getClass().getResourceAsStream(
					"/levels/level" + (levelNum + 1) + ".abi");
			while (is.read(strFromFile) != -1) {

				if (new String(strFromFile).equals("" + '!')){
					// The buffer becomes levelData and is let go, so every load needs a new buffer
					// from resetLevelData. If there is no '!', levelData stays null.
					levelData = levelBuffer; // gets loaded level data
					levelBuffer = null;
					break;
				}
				else if (new String(strFromFile).equals("" + '~')){
					levelBuffer[bufRow][bufCol] = Integer.parseInt(valueText);
					valueText = "";
					bufRow++;
					bufCol = 0;
				}
				else if (new String(strFromFile).equals("" + ',')){
					levelBuffer[bufRow][bufCol] = Integer.parseInt(valueText);
					bufCol++;
					valueText = "";
				}
				else{
					valueText += new String(strFromFile);
				}
			}
			is.close();
			is = null;
			strFromFile = null;
			valueText = "";
		} catch (IOException e) {
		}
	}
	/*
	 * Camera Movement in the canvas 
	 */
	private void moveCamera(int mode) {

		// A type 4 pickup collected before the camera moves ends the level at once with the
		// finishing animation (state 106).
		if (pendingAction == 1) {
			player.frameCounter = 0;
			player.state = 13;
			gameState = 106;
			pendingAction = 0;
			return;
		}

		// Player animation while the camera moves: 11 when a platform exists, 12 otherwise.
		if (platform == null) {
			player.state = 12;
		} else {
			player.state = 11;
		}

		// mode is the active sprite's layer. Each mode scrolls 5px per frame on one or two
		// axes and stops by setting levelEndPending, which advanceLevelData consumes to prepare
		// the next throw. Modes 4 to 8 stop only when both axes have reached their target.
		if (mode == 0)
		{

			// Mode 0 scrolls up until the active sprite's bottom is within 10 px of the view's
			// bottom. The correction keeps camY on multiples of 5 while moving up: camY 12 becomes
			// 7, then 5.
			if (sprites[activeIdx].y + sprites[activeIdx].frameHeight >= camY
					+ screenHeight - 10) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				player.initRoutes();
			} else {
				camY -= 5;
				camY -= camY % 5;
			}
		} else if (mode == 1) {
			if (sprites[activeIdx].y + sprites[activeIdx].frameHeight > camY
					+ screenHeight - 10) {
				camY += 5;
				camY += camY % 5;
			}

			if (sprites[activeIdx].x + sprites[activeIdx].frameWidth > camX
					+ screenWidth - 6) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				player.initRoutes();
			} else {
				camX -= 5;
				camX -= camX % 5;
			}
		} else if (mode == 2) {
			if (sprites[activeIdx].y + sprites[activeIdx].frameHeight > camY
					+ screenHeight - 10) {
				camY += 5;
				camY += camY % 5;
			}

			if (sprites[activeIdx].x - 5 < camX) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				// In mode 2 the routes are rebuilt only when there is no platform.
				if (platform == null) {
					player.initRoutes();
				}
			} else {
				camX += 5;
				camX += camX % 5;
			}
		} else if (mode == 3) {
			// Mode 3 scrolls down until the player is within 10 px of the view's top.
			if (player.posY - 10 <= camY) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				player.initRoutes();
			} else {
				camY += 5;
				camY += camY % 5;
			}
		} else if (mode == 4) {

			// Mode 4 combines mode 1's horizontal move with mode 0's vertical one, and stops only
			// when both tests hold.
			if (sprites[activeIdx].x + sprites[activeIdx].frameWidth < camX
					+ screenWidth - 6) {
				camX -= 5;
				camX -= camX % 5;
			}

			if (sprites[activeIdx].y + sprites[activeIdx].frameHeight < camY
					+ screenHeight - 10) {
				camY -= 5;
				camY -= camY % 5;
			}

			if (sprites[activeIdx].x + sprites[activeIdx].frameWidth >= camX
					+ screenWidth - 6
					&& sprites[activeIdx].y + sprites[activeIdx].frameHeight >= camY
							+ screenHeight - 10) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				player.initRoutes();	
			}

		} else if (mode == 8) 
		{
			// Mode 8 scrolls left as mode 4 does and down toward the player as mode 3 does.
			if (sprites[activeIdx].x + sprites[activeIdx].frameWidth < camX
					+ screenWidth - 6) {
				camX -= 5;
				camX -= camX % 5;
			}

			if (player.posY - 10 > camY) {
				camY += 5;
				camY += camY % 5;
			}

			if (sprites[activeIdx].x + sprites[activeIdx].frameWidth >= camX
					+ screenWidth - 6 && player.posY - 10 <= camY) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				player.initRoutes();
			}
		} 
		else if (mode == 5) 
		{
			// Mode 5 scrolls left, and up until the player is at least 10 px below the top.
			if (sprites[activeIdx].x + sprites[activeIdx].frameWidth < camX
					+ screenWidth - 6) {
				camX -= 5;
				camX -= camX % 5;
			}

			if (player.posY - 10 < camY) {
				camY -= 5;
				camY -= camY % 5;
			}

			if (sprites[activeIdx].x + sprites[activeIdx].frameWidth >= camX
					+ screenWidth - 6 && player.posY - 10 >= camY) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				player.initRoutes();	
			}
		} else if (mode == 7) {
			// Mode 7 scrolls right as mode 2 does and up as mode 0 does.
			if (sprites[activeIdx].x - 5 > camX) {
				camX += 5;
				camX += camX % 5;
			}

			if (sprites[activeIdx].y + sprites[activeIdx].frameHeight < camY
					+ screenHeight - 10) {
				camY -= 5;
				camY -= camY % 5;
			}

			if (sprites[activeIdx].x - 5 <= camX
					&& sprites[activeIdx].y + sprites[activeIdx].frameHeight >= camY
							+ screenHeight - 10) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				player.initRoutes();	
			}
		} else if (mode == 6) 
		{
			// Mode 6 scrolls down toward the player and right as mode 2 does.
			if (player.posY - 10 > camY) {
				camY += 5;
				camY += camY % 5;
			}

			if (sprites[activeIdx].x - 5 > camX) {
				camX += 5;
				camX += camX % 5;
			}

			if (sprites[activeIdx].x - 5 <= camX && player.posY - 10 <= camY) {
				pickupCount = 0;
				camMode = -1;
				levelEndPending = 1;
				player.initRoutes();
			}
		}

	}
	
	/*
	 * handleGameKey is to be called to handle a key press during play.
	 * 2/up raise power, 8/down lower power, 4/left and 6/right aim, 5/select throw
	 */
	private void handleGameKey(int keyCode) {


		// Power moves in steps of 5 between 0 and 35, so a throw has one of seven non-zero
		// strengths.
		if (keyCode == KEY_NUM2 || keyCode == KEY_UP_ARROW) {
			if (player.jumpTimer == 35) 
				player.jumpTimer = 35;
			 else  
				player.jumpTimer += 5;
		} 

		else if (keyCode == KEY_NUM8 || keyCode == KEY_DOWN_ARROW) {
			if (player.jumpTimer == 0)
		        player.jumpTimer = 0;
			else
			player.jumpTimer -=5;
	    } 

		else if (keyCode == KEY_NUM4 || keyCode == KEY_LEFT_ARROW) 
		{
			// turn to face left
			if (player.mapper.ang == 90 && player.sceneMode == 9) 
			{
				// At angle 90, a left press turns the player around instead of aiming. Power is
				// saved before initRoutes and written back after, so the turn keeps the chosen
				// power.
				player.sceneMode = 10;
				savedSpeed = player.jumpTimer;
				player.initRoutes();
				player.jumpTimer = savedSpeed;

				player.startX = (player.posX + player.frameWidth / 2 - 1 - 14);
				player.startY = (player.posY - 6 + 35);
				return;
			}

			// Aiming lowers the angle while it is above 0 and raises it while it is at most 175;
			// the mapper sets the step size.
			if (player.mapper.ang > 0) 
			{
				player.mapper.decreaseAngle();
			}
		} 
		else if (keyCode == KEY_NUM6 || keyCode == KEY_RIGHT_ARROW) 
		{
			// turn to face right
			if (player.mapper.ang == 90 && player.sceneMode == 10) 
			{
				player.sceneMode = 9;
				savedSpeed=player.jumpTimer;
				player.initRoutes();
				player.jumpTimer = savedSpeed;

				player.startX = (player.posX + player.frameWidth / 2 - 1 +13);
				player.startY = (player.posY - 6 + 35);
				return;
			}

			if (player.mapper.ang <= 175)
				player.mapper.increaseAngle();
				}

		else if (keyCode == KEY_NUM5 || keyCode == KEY_SOFTKEY3) 
		{
			// A throw needs some power.
			if (player.jumpTimer == 0)  	return;
			// Throwing is refused from 60 seconds on; drawGame fails the sprite at 62.
			if (sprites[activeIdx].seconds >= 60)      return;
			// Locks input for the flight and arms the mapper.
			inputLock = 1;
			platformPhase = 0;  
			player.mapper.ok = 1;

			try 
			{
				// The sprite being left hides its clock and is marked with clockHidden 1.
				sprites[activeIdx].showClock = 0; 
				sprites[activeIdx].clockHidden = 1; 
				sprites[activeIdx].seconds = 0; 

				// activeIdx moves to the target sprite before the flight, wrapping from 2 to 0, so
				// the landing checks in drawGame test the target.
				if(activeIdx ==2)
					activeIdx =0;
				else
					activeIdx++;

				player.pathIndex = 0;
				player.mapper.setPosition(player.posX,player.posY);
				// The flight path is computed once here from the current position and power;
				// pathIndex is set to 0 again afterwards so playback starts from the beginning.
				player.mapper.simulate(player.jumpTimer);
				player.pathIndex = 0;
				player.state = 2;
				player.frameCounter = 0;
				// The pointer origin is moved to the target point.
				player.startX = player.targetX;
				player.startY = player.targetY;
				savedSpeed = player.jumpTimer;
				// transitionTick 0 with winAnimFrame 1 marks a throw in progress; drawGame scores
				// the landing when it sees both.
				transitionTick = 0; 
				winAnimFrame = 1;
			}
			catch (Exception e) {
			}
			  }

	}

	/**
	 *  Places the player on the first sprite
	 *  of the current level.
	 */  
	void startLevel() {

		// Puts the player on slot 0 with zero power, feet 8 px into the sprite, with the sprite's
		// clock running from 0, the facing set by level and the background color set by level
		// range. Loader calls it for new games and next levels, and the Continue key calls it
		// after a timeout.
		inputLock = 0;
		camMode = -1;  
		activeIdx = 0;
		transitionTick = 1;
		player.state = 1;
		player.jumpTimer = 0;
		player.pathIndex = 0;
		player.loadFrames();
		try 
		{
			player.posX = sprites[activeIdx].x;
		}
		catch (Exception e) 
		{
		}

		player.posY = sprites[activeIdx].y - player.frameHeight + 8;
		sprites[activeIdx].showClock = 1;
		sprites[activeIdx].movement = 0;
		sprites[activeIdx].seconds = 0;

		// levels 1 and 5 start facing left (10), the others facing right (9)
		if(levelNum==1||levelNum ==5) 	
	    	player.sceneMode = 10;
		else
		player.sceneMode = 9;
			
		// Levels 0–4, 5–6 and 7–8 each have a background color; any other level keeps the previous
		// one.
		if(levelNum >=0 && levelNum < 5)
			bgColor = 0x73DEE7;
		else if(levelNum >=5 && levelNum < 7)
			bgColor = 0xF8C563;
		else if(levelNum >=7 && levelNum <= 8)
			bgColor = 0x000033;

		player.initRoutes();

		if(player.sceneMode == 9)
		{
			player.startX = (player.posX + player.frameWidth / 2 - 1 +13);
			player.startY = (player.posY - 6 + 35);
		}	
		else
		{
			player.startX = (player.posX + player.frameWidth / 2 - 1 - 14);
			player.startY = (player.posY - 6 + 35);
		}
	}

	/**
	 * Configures game at the start
	 * according to the game mode
	 */

	private void resetGame() {

		// Practice uses level 0 and a normal game uses level 1; score, lives (9), data position,
		// slot and camera all start fresh.
		if (practiceMode == 1 )
			levelNum = 0;
		else
			levelNum = 1;

		score = 0;
		lives = 9;
		dataPos = 0;
		activeIdx = 0;
		camX = 0;
		camY = 0;
		winAnimFrame = 0;
	}

	/*
	 * Delete all the data and sprite's in the current level.
	 */
	void clearLevel()
	{
		// Empties all object slots and the flags that tie them to play, but leaves levelData and
		// dataPos as they are.
		for (int i = 0; i<3; i++)
			sprites[i] = null; 
		for (int i = 0; i<2; i++)
			pickups[i] = null; 
		platform =null;
		inputLock = 0;
		pickupCount = 0;
		levelEndPending = 0;
	}

	/**
	 * Fills slots 0 to 2 for a saved game, starting at the saved dataPos and skipping rows whose
	 * kind is 6 or more; winAnimFrame serves as the slot counter and is reset to 0 at the end. The
	 * counter advances only when it fills an empty slot, so all three slots must be empty on
	 * entry, as clearLevel leaves them. Example: from dataPos 4 with row kinds 1, 9, 2, 3, rows 4,
	 * 6 and 7 fill the slots and dataPos ends at 8.
	 */
	private void spawnInitialSprites() 
	{
		while (winAnimFrame <= 2) 
		{
			if (levelData[dataPos][0] >= 6) 
			{		
				dataPos++;
			}	 
			/* sprite  */ 
			else 
			{			
				if (sprites[winAnimFrame] == null) 
				{
					try {
						sprites[winAnimFrame] = new Cloud(levelData[dataPos][0],dataPos, 
								levelData[dataPos][1],
								levelData[dataPos][2],
								levelData[dataPos][3],
								levelData[dataPos][4]);
					} catch (Exception e) {
					}
					dataPos++;
					winAnimFrame++;
				}
			}
		}
		winAnimFrame = 0;
	}

	/**
	 * A fresh buffer and a zeroed position are needed because loadLevel hands its buffer over to
	 * levelData.
	 */
	private void resetLevelData() 
	{
		levelData = null;
		levelBuffer = new int[60][5];
		bufCol=0;bufRow = 0; 
		loadLevel(); 
	}
	
	/**
	 * Draws Game scene
	 */
	private void drawGame(Graphics g) {
		// One play frame. It draws the background, clouds, HUD, sprites and pickups, then applies
		// the rules in order: timeout, landing on the active sprite, falls, pickup collection,
		// platform, camera. Most rules change gameState or labels directly, and an early return
		// skips the rest of the frame.
		try {
			
			g.translate(0-camX-g.getTranslateX(), 0-camY-g.getTranslateY());
			g.setClip(camX, camY, screenWidth, screenHeight);
			g.setColor(bgColor);
			g.fillRect(camX, camY, screenWidth,
					screenHeight); // background 

			g.setClip(camX, camY, screenWidth, screenHeight);
			drawClouds(g);

			g.setClip(camX, camY, screenWidth, screenHeight);
			if (practiceMode != 1) {
				drawHud(g);
			}

			if (sprites[0] != null) {
				sprites[0].paint(g);
			}
			if (sprites[1] != null) {
				sprites[1].paint(g);
			}
			if (sprites[2] != null) {
				sprites[2].paint(g);
			}

			// While the active sprite shows its clock, an arrow marks the next sprite (the slot
			// after activeIdx, wrapping from 2 to 0). The arrow goes on the side facing the active
			// sprite unless that would leave the view: a next sprite past the right edge gets the
			// type 2 arrow on its left, and one whose left-hand arrow would fall off the left edge
			// gets type 3 on its right.
			if (sprites[activeIdx].showClock == 1) {
				if(activeIdx ==2) 
				{
					if ((sprites[0].x + sprites[0].frameWidth) > (camX + screenWidth)) {
						drawArrow(g, sprites[0].x
								- arrowsImage.getWidth() / 4, sprites[0].y, 2);
					} else if (sprites[0].x - arrowsImage.getWidth() / 4 < camX) {
						drawArrow(g,
								sprites[0].x + sprites[0].frameWidth,
								sprites[0].y, 3);
					} else if (sprites[activeIdx].x  > sprites[0].x) {
						drawArrow(g,
								sprites[0].x + sprites[0].frameWidth,
								sprites[0].y, 3);
					} else {
						drawArrow(g, sprites[0].x
								- arrowsImage.getWidth() / 4, sprites[0].y,
								2);
					}
				}

				else 
				{
					if ((sprites[activeIdx + 1].x + sprites[activeIdx + 1].frameWidth) > (camX + screenWidth)) {
						drawArrow(g,
								sprites[activeIdx + 1].x
								- arrowsImage.getWidth() / 4,
								sprites[activeIdx + 1].y, 2);
					} else if (sprites[activeIdx + 1].x
							- arrowsImage.getWidth() / 4 < camX) {
						drawArrow(g, sprites[activeIdx + 1].x
								+ sprites[activeIdx + 1].frameWidth,
								sprites[activeIdx + 1].y, 3);
					} else if (sprites[activeIdx].x  > sprites[activeIdx + 1].x) {
						drawArrow(g, sprites[activeIdx + 1].x
								+ sprites[activeIdx + 1].frameWidth,
								sprites[activeIdx + 1].y, 3);
					} else {
						drawArrow(g, sprites[activeIdx + 1].x
								- arrowsImage.getWidth() / 4,
								sprites[activeIdx + 1].y, 2);
					}
				}
			}	

			// Timeout: at 62 seconds on the clock, unless inputLock is 1, input locks with 2 and
			// the player plays an animation chosen by the sprite's spriteIndexForKind(). At
			// frameCounter 12 a life is lost, followed by the loss screen (102) or game over
			// (103).
			if(sprites[activeIdx].seconds >= 62 && inputLock != 1) 	
			{
				inputLock = 2;

				// clockHidden 2 makes this setup run only once, and it tells the Continue key in
				// state 102 to restart the level.
				if (sprites[activeIdx].clockHidden != 2) 
				{
					player.state = sprites[activeIdx].spriteIndexForKind();
					sprites[activeIdx].clockHidden = 2;
					player.frameCounter = 0;
					player.loadFrames();
					leftSoftLabel = "";
					rightSoftLabel = "";
				}
				if (player.frameCounter == 12) 
				{
					transitionTick = 2;
					gameState = 102;
					leftSoftLabel = "Continue";
					inputLock = 0;
					// Practice loses lives too, but never reaches game over.
					lives--;
					if (practiceMode == 1  || (lives > 0) ){
					}
					else {
						transitionTick = 2;
						gameState = 103;
						rightSoftLabel = "";
						leftSoftLabel = "Continue";
						return;
					}
				}
			}  

			// Type 4 pickups are drawn before the player so the player appears in front; other
			// types are drawn further down.
			for (int i = 0; i < pickupCount; i++) 
			{
				if (pickups[i] != null) 
				{
					if (pickups[i].type == 4) 
					{
						pickups[i].draw(g);
					}
				}
			}

			player.paint(g);

			// When the player is above the view, an arrow on the top edge marks the player's x
			// position.
			if(player.posY + player.frameHeight < camY)
			{
				drawArrow(g, player.posX + player.frameWidth / 2 - arrowsImage.getWidth()/4 , camY, 0);
			}

			g.setClip(camX, camY, screenWidth, screenHeight);

			// While pendingAction is 2, the frame stops here after drawing; once frameCounter
			// reaches 2 the level ends, with 400 points outside practice.
			if (pendingAction == 2) 
			{
				if (player.frameCounter == 2) 
				{
					if (practiceMode == 0) 
					{
						transitionTick = 2;
						gameState = 101;
						score = score + 400;
						rightSoftLabel = "";
						leftSoftLabel = "Continue";
					}
					else if (practiceMode == 1) 
					{
						gameState = 10;
						leftSoftLabel = "Select";
						rightSoftLabel = "Menu";
					}
					pendingAction = 0;
				}
				return;
			}

			// A result of 1 means the player is on the active sprite.
			if (player.checkPlatform(sprites[activeIdx], g) == 1) 
			{
				if (sprites[activeIdx].clockHidden != 2) 
				{
					player.state = 1;
				}
				// On a sprite whose cloudType is KIND_VANISHING, the clock is reset on every frame
				// the player stands on it.
				if (sprites[activeIdx].cloudType == Cloud.KIND_VANISHING) 
				{
					sprites[activeIdx].seconds = 0;
				}
				// Landing after riding a platform rebuilds the routes from the current spot and
				// removes the platform.
				if (platform != null) 
				{
					if (platform.active == 1) 
					{
						player.initRoutes();
						player.startX = player.targetX;
						player.startY = player.targetY;
						platform = null;
					}
				}

				// First landing frame after a throw (movement 0, tick 0, winAnimFrame 1). If a
				// type 4 pickup was taken on the way, the level ends; otherwise the player gets
				// 100 points, the camera starts, and tick 1 stops this from repeating.
				if (sprites[activeIdx].movement == 0) 
				{
					if (transitionTick == 0 ) 
					{
						if(winAnimFrame ==1 )
						{
							if( pendingAction == 1)
							{
								player.frameCounter = 0;
								player.state = 13;
								gameState = 106;
								pendingAction = 0;
								return;
							}
							else
							{
								camMode = 0;
								sprites[activeIdx].seconds = 0;
								transitionTick = 1;
								score = score + 100;
							}
						}
					}
				}

				else 
				{
					// Animation 12 while the sprite carries the player.
					player.state = 12;
					// A moving sprite carries the player 5px per frame, horizontally for movement
					// 1 and vertically otherwise, with input locked. When moveCounter and direction
					// are 0, it switches to direction 2 and movement 0, so the next frame handles
					// a normal landing.
					if (sprites[activeIdx].moveCounter == 0 && sprites[activeIdx].direction == 0) 
					{
						sprites[activeIdx].direction = 2;
						sprites[activeIdx].movement = 0;
					} 
					else if (sprites[activeIdx].movement == Cloud.MOVE_HORIZONTAL) 
					{
						inputLock = 1;
						if (sprites[activeIdx].direction == 0) 
						{
							player.posX = player.posX + 5;
						} 
						else 
						{
							player.posX = player.posX - 5;
						}
					} 
					else 
					{
						inputLock = 1;
						if (sprites[activeIdx].direction == 0) 
						{
							player.posY = player.posY + 5;
						} 
						else 
						{
							player.posY = player.posY - 5;
						}}}}

			else if (player.checkPlatform(sprites[activeIdx], g) == 0) 
			{
				// While the player is not standing, leaving the view by more than 5 px to the
				// right, left or bottom costs a life; the top is not tested, so the player may
				// pass above the view. Example: camX 0, width 176 and posX 182 give 177 > 176,
				// which counts as a fall.
				if (player.state != 1) 
				{
					if (player.posX - 5 > camX + screenWidth || player.posX+player.frameWidth + 5 < camX || player.posY - 5 > camY + screenHeight ) 
					{
						lives--;
						if (practiceMode == 1 || (lives > 0)){
						} 
						else 
						{
							transitionTick = 2;
							gameState = 103;
							rightSoftLabel = "";
							leftSoftLabel = "Continue";
							return;
						}

						transitionTick = 2;
						gameState = 100;
						if (practiceMode == 0) 
						{
							rightSoftLabel  = "";	
							leftSoftLabel = "Continue";
						}
						else {				
							leftSoftLabel = "Continue";
							rightSoftLabel  = "";	
						}

					}
				}
			}

			// A type 4 pickup counts only while the player stands (state 1) and marks the level as
			// finished (pendingAction 1); other types count on any touch. Both give 100 points,
			// and the slot is emptied so each pickup is taken once.
			for (int i = 0; i < pickupCount; i++) 
			{
				if (pickups[i] != null) 
				{

					if (pickups[i].type == 4) 
					{
						if (player.checkHitbox(pickups[i], g) == 1 && player.state == 1) 
						{
							coinSoundPending = true;	
							pendingAction = 1;
							pickups[i] = null;
							score += 100;
						}
					} 
					else 
					{
						pickups[i].draw(g);

						if (player.checkHitbox(pickups[i], g) == 1)
						{
							bonusSoundPending = true;

							pickups[i] = null;
							score += 100;
						}
					}
				}
			}

			// Touching the platform activates it and lets updatePlatform carry the player on each
			// frame of contact; an inactive platform keeps moving by itself.
			if (platform != null) 
			{
				if (player.checkHazard(platform, g) == 1)
				{
					platform.active = 1;
					updatePlatform(); 
				}
				if (platform.active == 1) 
				{
					platform.draw(g);
				} 
				else 
				{
					platform.moveAndDraw(g);
				}
			}

			// Landing sets camMode to 0 to start the camera; the mode actually used is the active
			// sprite's layer, and moveCamera sets camMode back to -1 when it is done.
			if (camMode >= 0) 
			{
				this.moveCamera(sprites[activeIdx].layer);
			}

			// Reapplies the translation because moveCamera may have moved the camera during this
			// frame, then draws the border.
			g.translate(0-camX-g.getTranslateX(), 0-camY-g.getTranslateY());
			g.setClip(camX,camY, screenWidth, screenHeight);
			g.setColor(0,0,0);
			g.drawRect(camX,camY, screenWidth-1, screenHeight-1)	;	
		} catch (Exception e) 
		{
			System.out.println("Exceptin here "+e);
		}

		// The practice banner is drawn after the try, so it shows even when a rule above threw.
		if(practiceMode ==1)
		{
			g.setColor(0,0,0);
			g.fillRect(camX, camY, camX+screenWidth, 22);
			g.setColor(255, 255, 255);
			g.setFont(font);
			message = "Practice Level";
			g.drawString(message,
					camX+(screenWidth / 2)	, camY+1,
					Graphics.HCENTER|
					Graphics.TOP);
		}

	}
	
	/** Updates the position and character animation of the player on top of the platform */
	private void updatePlatform() 
	{
		// On the first call (phase 0) the player is set on the platform facing right, 10 px left
		// of its centre, with posY = platform.y - frameHeight / 2 + 3; for example, platform y 100
		// and frameHeight 40 give posY 83. While the player is above the view, both sink 2 px per
		// frame. Once in view they move right 5 px per frame until the platform is within 12 px of
		// the active sprite; after that the platform drifts 2 px per frame alone and the player
		// switches to state 3.
		player.state = 11;
		if (platformPhase == 0) 
		{
			player.sceneMode = 9;
			player.posX = platform.x + (platform.width / 2) - 10;
			player.posY = (platform.y - (player.frameHeight / 2)) + 3;
			platformPhase = 1;
		}

		if (player.posY < camY) 
		{
			platform.y += 2;
			player.posY += 2;

		}

		if(player.posY >=camY)	
		{ 
			if ((platform.x + 12) >= sprites[activeIdx].x ) 
			{
				platform.x += 2;  
				player.state = 3;
				player.pathIndex = 0;
				winAnimFrame = 0;
			} 
			else 
			{
				player.posX += 5;
				platform.x += 5;
			}

			// The first frame in view starts the camera and gives 200 points; tick 1 stops this
			// from repeating.
			if (transitionTick == 0 ) 
			{
				camMode = 0;
				sprites[activeIdx].seconds = 0;
				transitionTick = 1;
				score = score + 200;
			}
		}
	}
	
	/*
	 *  This method draws heads up display.
	 */
	private void drawHud (Graphics g) 
	{
		// Score centred 25 px above the bottom, life icon and "X lives" at the top right, level
		// number at the top left; all are offset by the camera because drawGame has translated g.
		g.setColor(255,0,0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		message = "";
		g.drawString(message+score,
				camX+(screenWidth / 2),
				camY+screenHeight-25,
				Graphics.HCENTER
				| Graphics.TOP);

		// HCENTER anchor: the icon is centred on this x, which lies 30 px plus the icon's width in
		// from the right edge.
		g.drawImage(lifeIcon , camX+screenWidth-lifeIcon.getWidth()-30, camY+3,
				Graphics.HCENTER|
				Graphics.TOP);

		message = "  X ";
		g.drawString(message+lives,
				camX+screenWidth-5,
				camY+3,
				Graphics.RIGHT
				| Graphics.TOP);
		
		message = "Level ";
		g.drawString(message+levelNum,
				camX+5,
				camY+3,
				Graphics.LEFT
				| Graphics.TOP	);

	}

	/**
	 * Two rows of six cloud copies, half an image width apart. The upper row, 7 px above the
	 * bottom, is right-anchored and pushed right by |cloudOffset|; the lower row is left-anchored
	 * and pushed left. cloudOffset rises by 1 per frame and flips sign at half a width, so
	 * |cloudOffset| climbs to that half width and falls back to 0, moving the rows apart and back
	 * together. Example: a 60 px image makes |cloudOffset| run from 0 to 30 and back.
	 */
	private void drawClouds(Graphics g) 
	{
		 g.drawImage(cloudImage, camX + screenWidth + Math.abs(cloudOffset), camY+screenHeight - cloudImage.getHeight() - 7, Graphics.RIGHT | Graphics.TOP);
		 g.drawImage(cloudImage, camX + screenWidth + Math.abs(cloudOffset) - cloudImage.getWidth()/2, camY+screenHeight - cloudImage.getHeight() -7, Graphics.RIGHT | Graphics.TOP);
		 g.drawImage(cloudImage, camX + screenWidth + Math.abs(cloudOffset) - 2 * cloudImage.getWidth()/2, camY+screenHeight - cloudImage.getHeight() - 7, Graphics.RIGHT | Graphics.TOP);
		 g.drawImage(cloudImage, camX + screenWidth + Math.abs(cloudOffset) - 3 * cloudImage.getWidth()/2, camY+screenHeight - cloudImage.getHeight() - 7, Graphics.RIGHT | Graphics.TOP);
		 g.drawImage(cloudImage, camX + screenWidth + Math.abs(cloudOffset) - 4 * cloudImage.getWidth()/2, camY+screenHeight - cloudImage.getHeight() - 7, Graphics.RIGHT | Graphics.TOP);
		 g.drawImage(cloudImage, camX + screenWidth + Math.abs(cloudOffset) - 5 * cloudImage.getWidth()/2, camY+screenHeight - cloudImage.getHeight() - 7, Graphics.RIGHT | Graphics.TOP);
	
    	 g.drawImage(cloudImage, camX - Math.abs(cloudOffset), camY+screenHeight - cloudImage.getHeight(), Graphics.LEFT | Graphics.TOP);
    	 g.drawImage(cloudImage, camX  - Math.abs(cloudOffset) + cloudImage.getWidth()/2, camY+screenHeight - cloudImage.getHeight(), Graphics.LEFT | Graphics.TOP);
    	 g.drawImage(cloudImage, camX  - Math.abs(cloudOffset) + 2 * cloudImage.getWidth()/2, camY + screenHeight - cloudImage.getHeight() , Graphics.LEFT | Graphics.TOP);
    	 g.drawImage(cloudImage, camX  - Math.abs(cloudOffset) + 3 * cloudImage.getWidth()/2, camY + screenHeight - cloudImage.getHeight() , Graphics.LEFT | Graphics.TOP);
    	 g.drawImage(cloudImage, camX  - Math.abs(cloudOffset) + 4 * cloudImage.getWidth()/2, camY+screenHeight - cloudImage.getHeight(), Graphics.LEFT | Graphics.TOP);
    	 g.drawImage(cloudImage, camX  - Math.abs(cloudOffset) + 5 * cloudImage.getWidth()/2, camY+screenHeight- cloudImage.getHeight(), Graphics.LEFT | Graphics.TOP);

    	 cloudOffset++;
    	 if (cloudOffset == cloudImage.getWidth()/2)
    		 cloudOffset = -cloudOffset;
    	    
    	 }
		//RecordStore Operations	
	void saveGame(String record) 
	{
		// Keeps the game in a single record: it is added when the store is empty, and otherwise
		// record 1 is overwritten. Failures are printed and dropped.
		try 
		{
			RecordStore recordStore = RecordStore.openRecordStore("savedGame",
					true);
			// Encoded with the platform default charset, matching new String(record) in loadGame.
			byte[] bytes = record.getBytes();

			if (recordStore.getNumRecords() == 0) 
			{
				recordStore.addRecord(bytes, 0, bytes.length);
			} 
			else 
			{
				recordStore.setRecord(1, bytes, 0, bytes.length);
			}
			recordStore.closeRecordStore();
		}
		catch (Exception e) {
			System.out.println("Save game "+e);
		}
	}

	  /** The loadGame method loads the saved game from the record store */ 
	public void loadGame() 
	{
		// Parses the fields in saveGame's order, each only when its closing '~' is reached. A
		// first field of 1111 stops at once, with the store closed. A field that fails to parse
		// throws out of the loop, and the fields already set keep their values. Example:
		// "2~500~3~7~40~0~9~" sets dataPos 2, score 500, levelNum 3, lives 7, camX 40, camY 0 and
		// sceneMode 9.
		byte field = 0, lastSeparator = 0;
		RecordStore recordStore;
		try 
		{
			recordStore = RecordStore.openRecordStore("savedGame",
					true);
			byte[] record = recordStore.getRecord(1);			
			String str = new String(record);

			for (byte v = 0; v < str.length(); v++) {
				if (str.charAt(v) == '~') {
					field++;
					if (field == 1) {
						// The first field has no '~' before it, so it starts at lastSeparator = 0; later
						// fields start one past the previous '~'.
						dataPos = Integer.parseInt(str.substring(lastSeparator, v));
						if(dataPos==1111) {
							recordStore.closeRecordStore();
							return;
						}
					} else if (field == 2) {
						score = Integer.parseInt(str.substring(lastSeparator + 1, v));
					} else if (field == 3) {
						levelNum = Integer.parseInt(str.substring(lastSeparator + 1, v));
					} else if (field == 4) {
						lives = Integer.parseInt(str.substring(lastSeparator + 1, v));
					}

					else if (field == 5) {
						camX = Integer.parseInt(str.substring(lastSeparator + 1, v));
					} else if (field == 6) {
						camY = Integer.parseInt(str.substring(lastSeparator + 1, v));
					} else if (field== 7) {
						player.sceneMode = Integer.parseInt(str.substring(lastSeparator + 1, v));
					} 
					lastSeparator = v;
				}
			}

			recordStore.closeRecordStore();
			}
		catch (Exception e)
	    {
			System.out.println("Loadgame "+e);
		}
	    }

	/**
	 * This method deletes the records for the highscores
	 */
	public void resetHighScores()
	{
		// Resets the in-memory table first, then deletes the "HiScore" store; if the store is
		// missing, the delete throws after the reset has already happened. saveHiScores recreates
		// the store later.
		try
		{
			hiScores.reset();
			RecordStore.deleteRecordStore("HiScore");
		}
		catch(Exception e) 
		{
			System.out.println("resethighscores");
		}
	}
	
	/*
	 * Finds the slot for the current score and shifts the
	 * lower entries down to make room for it
	 */
	public byte findHiScoreSlot() 
	{
		// Returns 1, with hiScoreSlot set, for the first entry whose score is below the current
		// score; ties stay above, and a score of 0 never qualifies. The lower entries move down
		// one place, the last one is dropped, and the slot keeps its old entry until recordScore
		// runs. Example: scores 900, 700, 500, 300, 100 and a score of 600 give slot 2, with 500
		// and 300 moved to slots 3 and 4.
		for (byte slot = 0; slot < 5; ++slot) 
		{
			if (ConfigDefaults.scores[slot] < score && score != 0L) 
			{
				for (byte j = 4; j > slot; --j) 
				
				{

					ConfigDefaults.scores[j] = ConfigDefaults.scores[j - 1];
					ConfigDefaults.names[j] = ConfigDefaults.names[j - 1];
				}

				this.hiScoreSlot = slot;
				return 1;
			}
		}

		return 0;
	}
	
	/**
	 * This method inserts the player name with the respective highscore
	 */
	public void recordScore(String pname)
	{
		// Fills the slot chosen by findHiScoreSlot and saves the whole table at once.
		ConfigDefaults.names[hiScoreSlot] = pname;
		ConfigDefaults.scores[hiScoreSlot] = score;
		saveHiScores(hiScores);
	}
	
	  /** Method loadHighScores loads records stored in rms to objects*/ 

	public void loadHiScores()
	{
		// Reads record 1 in saveHiScores's format. Each ';' moves on to the next entry, so a
		// record with more than five entries throws after the first five are set, and the
		// exception is caught. Example: " ABC~900;" sets names[0] to "ABC" and scores[0] to 900.
		byte entry = 0;
		int lastSeparator = 0;
		
		RecordStore recordStore;
		try 
		{
			recordStore = RecordStore.openRecordStore("HiScore",
					true);
			// An empty store, as on first run, leaves the ConfigDefaults table in place.
			if (recordStore.getNumRecords() > 0) 
			{
				byte[] record = recordStore.getRecord(1);
				// The store closes before parsing, so a parse failure leaves it closed.
				recordStore.closeRecordStore();

				
				String str = new String(record);
               // 59 is ';' and 126 is '~'. A '~' closes a name into names[entry], and a ';' closes
               // its score and moves on to the next entry.
               for(byte v = 0; v < str.length(); ++v) 
         
            if (str.charAt(v) == 59) {
                  ConfigDefaults.scores[entry++] = Integer.parseInt(str.substring(lastSeparator + 1, v));
                  lastSeparator = v;
                
               } else if (str.charAt(v) == 126) {
                  
                  ConfigDefaults.names[entry] = str.substring(lastSeparator + 1, v);
                  lastSeparator = v;
               }}
			else
				recordStore.closeRecordStore();
			
		} catch (Exception e)
		{
			System.out.println("getrecords "+e);
		}
		 }

	/*Store the high score table in a record store*/  
	 
	public void saveHiScores(ConfigDefaults obj)
	{
		// Layout is name~score; five times. The leading space is skipped because loadHiScores
		// starts each field one past lastSeparator = 0.
		String toBeStored = " "+ConfigDefaults.names[0]+"~"+ConfigDefaults.scores[0]
				+";"+ConfigDefaults.names[1]+"~"+ConfigDefaults.scores[1]+";"+
				ConfigDefaults.names[2]+"~"+ConfigDefaults.scores[2]+";"+ConfigDefaults.names[3]+
				"~"+ConfigDefaults.scores[3]+";"+ConfigDefaults.names[4]+"~"+ConfigDefaults.scores[4]+";";


		// Writes the table as one record, adding it to an empty store and overwriting record 1
		// otherwise.
		RecordStore recordStore;
		try {
			// Opens with create = true: Reset High scores deletes the store.
			recordStore = RecordStore.openRecordStore("HiScore",
					true);
		byte[] buffer = toBeStored.getBytes(); 
		if (recordStore.getNumRecords() == 0) {
			recordStore.addRecord(buffer, 0, buffer.length);
		} else {
			recordStore.setRecord(1,buffer, 0, buffer.length);
		}
		recordStore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Saverecords "+e);
		}

	}


	/*
	 * This is to load setting whether sound is off or on
	 */
		public static void loadSoundSetting() {
			// Any stored byte other than 1 leaves sound off, since run() plays sounds only when
			// soundOn is 1.
			try {
				RecordStore storedValuesRMS = RecordStore.openRecordStore(
						"Sound", true);
				// The setting is one byte in record 1. On first run the record is missing,
				// getRecord throws, and soundOn keeps its default of 1; the store closes either way.
				byte[] settings;
				try {
					settings = storedValuesRMS.getRecord(1);
				} finally {
					storedValuesRMS.closeRecordStore();
				}
				soundOn = settings[0];		
			} catch (Exception e) {
				System.out.println("getsettings "+e);
			}
		}


/*
 * This is to save setting whether sound is off or on
 */

    static void saveSoundSetting() 
    {
		try 
		{
			// Opens with create false: the constructor's loadSoundSetting call has already created
			// the store, and if the store is missing the open throws and the setting is not saved.
			RecordStore sRMS = RecordStore.openRecordStore("Sound", false);
			byte[] buf = new byte[1];
			buf[0]= soundOn;
			if (sRMS.getNumRecords() == 0) 
			{
				sRMS.addRecord(buf, 0, buf.length);
			}
			else 
			{
				sRMS.setRecord(1, buf, 0, buf.length);
			}
			sRMS.closeRecordStore();
		} 
		catch (Exception e) 
		{
			System.out.println("savesettings "+e);
		}
	}

	/*
	 * Setup steps used by the level loader
	 */
	static void prepareGame(DreamlandCanvas canvas)
	{
		// Static bridges that let Loader, a separate class, reach these private steps.
		canvas.resetGame();
	}

	static void prepareLevelData(DreamlandCanvas canvas)
	{
		canvas.resetLevelData();
	}

	static void prepareSavedSprites(DreamlandCanvas canvas)
	{
		canvas.spawnInitialSprites();
	}
}
