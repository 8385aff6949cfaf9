/*
 * Runs the whole game on one MIDP Canvas. A background thread repaints all the time, and on the
 * play screen it first advances the level. paint chooses what to draw from the numeric screen code
 * and also moves to the next screen when an animation, timer or progress count finishes. Key
 * presses change menu selections, scroll text, or aim and launch the player's jump. During play,
 * the player, a three-slot ring of clouds, two goodie slots, an optional glider and the camera
 * position live in fields that updateLevel, drawGame and panCamera all read and write. New, next
 * and saved levels are built on a LoadTask thread while the loading screen polls its progress, and
 * saved games, high scores and the sound setting persist in three RecordStores.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Screen codes used by paint, keyPressed and refreshCommands: 0 splash, 1 main menu, 2 help, 3
 * controls, 4 high scores, 5 options, 6 about, 7 quit prompt, 10 new-game menu, 11 instructions,
 * 12 loading, 13 no saved game, 14 game completed, 99 play, 100 fell off, 101 level over, 102
 * timed out, 103 game over, 104 game saved, 105 new high score, 106 finishing animation, 107 save
 * prompt.
 */
public class GameCanvas extends Canvas implements Runnable {

    /**
     * Supplies every Command that this canvas adds or removes, the MIDlet-Version property shown
     * on the about screen, and the name-entry screen reached from screen 105.
     */
    GameMIDlet midlet;

    // other
    Image buffer;
    /**
     * These values are indexes into menuNames, and the value held in selected on the main menu is
     * one of them. For Help through About, the screen code is the index plus one, which is why the
     * scrolling screens and screens 4 and 5 read their titles from menuNames[screen - 1].
     */
    public final byte cmdStart = 0;
    public final byte cmdHelp = 1;
    public final byte cmdControls = 2;
    public final byte cmdScores = 3;
    public final byte cmdOptions = 4;
    public final byte cmdAbout = 5;
    public final byte cmdExit = 6;
    public final byte cmdContinue = 7;
    public final byte cmdMenu = 8;
    int loadStep = 0;
    /**
     * Set to 1 by panCamera once the camera has reached the active cloud. updateLevel does the
     * handover on the next play frame and sets it back to 0. It is static, so clearSprites and
     * LoadTask also clear it directly.
     */
    static int panRequested = 0;
    public int bgColor;
    public boolean loaded = false;
    public int height;
    public int width;
    /**
     * World coordinates of the view's top-left corner. drawGame and the pan screen translate the
     * Graphics by their negatives, so sprites keep world positions and only these two values move
     * the view.
     */
    int camX, camY;
    // images
    private Image lifeIcon;
    Image logo = null;
    private Image cloudImage, arrowImage;
    Image popImage1, popImage2, handsImage;
    /**
     * A ring of three cloud slots. activeCloud is the slot the player stands on, and the jump
     * target is the next slot, with slot 0 following slot 2. updateLevel refills a slot once a pan
     * has emptied it.
     */
    Cloud[] clouds;
    static GarfieldGame player;
    /**
     * Filled in order at index goodieCount as goodie rows (kind 7) come up in levelData. Both
     * slots are emptied when a pan completes.
     */
    static Goodie[] goodies;
    static Glider glider;
    // variables for keys and screens
    int keyHeld = 0;
    /**
     * 0 is a normal game. 1 is practice, which skips the HUD, never ends in game over, and after
     * finishing returns to the new-game menu instead of the level-over screen.
     */
    byte gameMode = 0;
    static int goodieCount;
    /**
     * Rows of five ints read by loadLevel. Column 0 is the kind: 7 creates a goodie, 9 creates a
     * glider, and any other value creates a cloud from the remaining columns. restoreClouds counts
     * only kinds below 6 as clouds.
     */
    int[][] levelData;
    private int keyState = 0;
    /**
     * dataIndex is the next levelData row to consume. panDirection is -1 while the camera is idle,
     * and any value of 0 or more makes drawGame call panCamera each frame until the pan ends.
     */
    int dataIndex = 0, panDirection = -1, activeCloud = 0;
    public static int levelNumber = 1;
    public long score = 0;
    public int lives = 10;
    /**
     * Reused for three jobs: 1 after a jump is fired, meaning the landing should score; the frame
     * number 0 to 2 of the hands animation on screen 14; and the slot index inside restoreClouds.
     */
    byte counter = 0;
    public byte screen;
    //main menu
    static String menuNames[] = {"Load game", "Help", "Game controls", "High scores", "Options", "About", "Exit", "Continue"};
    //help screen
    String lines[] = null, text;
    /**
     * Current item on whichever menu is showing: 0 to 6, or 0 to 7 for the main menu, and 0 to 2
     * for the new-game and options menus.
     */
    byte selected;
    private Font font;
    /**
     * 1 after play was interrupted by hideNotify. The main menu then wraps over all eight names so
     * that Continue can be chosen; otherwise it uses the first seven.
     */
    public byte menuVariant = 0;
    /**
     * Written by the LoadTask thread and read by paint on screen 12. The loading screen switches
     * to play once the value reaches 5.
     */
    int loadProgress = 0;
    /**
     * specialFlag becomes 1 when a type-4 goodie is collected, and the next landing then starts
     * the finishing animation. loadMode tells LoadTask what to build: 0 a new game, 1 the next
     * level, 2 the saved game.
     */
    byte specialFlag = 0, loadMode;
    byte savedBusy;
    Thread thread;
    /**
     * 1 means sounds play. It is loaded from and saved to the Sound store as a single byte.
     */
    static byte soundOn = 1;
    public SoundBank sound;
    /**
     * Reused by many screens. It is the frame count of the splash bar. On text screens, 0 means
     * the text still has to be loaded and 1 means it is loaded. On result screens, 2 means the
     * sound and text are still due, and they are done once when it becomes 3. During play, 0 means
     * a jump has not yet landed and scored, and 1 means it has.
     */
    static byte stateFlag = 0;
    LoadTask loadTask = null;
    /**
     * Tracks a hide/show cycle: hideNotify moves 0 to 1, and each later showNotify steps it 1 to
     * 2, then 2 back to 0.
     */
    byte showState = 0;
    /**
     * scrollKey holds the key still held down on a scrolling screen. paint applies it once per
     * frame through scrollMenu until keyReleased clears it. scrollOffset is how far the text has
     * scrolled, in pixels.
     */
    int scrollKey, scrollOffset;
    /**
     * 0 until glideAcross first snaps the player onto the glider. A new glider row or a fire press
     * resets it.
     */
    byte gliderLanded = 0;
    /**
     * Counts once per drawClouds call. Its absolute value shifts the background cloud rows, so
     * they drift back and forth.
     */
    private int bgOffset = 0;
    static ConfigDefaults scores;
    public int newScoreIndex = 0;
    /**
     * savedStep keeps stateFlag across a hide and show. savedJump keeps the chosen jump power
     * across initRoutes calls and is printed after a fire.
     */
    byte savedStep = 1, savedJump;
    /**
     * 0 lets keyPressed pass keys to handleGameKey. 1 blocks input during a jump, a moving-cloud
     * ride or loading. 2 marks the timeout animation. It starts at 1, so play keys are ignored
     * until the splash ends.
     */
    static byte busyFlag = 1;

    /**
     * Fills every field the run loop and paint rely on, then starts the repaint thread as its last
     * step, so the first repaint finds the fonts, images, cloud and goodie arrays already in
     * place.
     */
    public GameCanvas(GameMIDlet midlet) {
        scrollOffset = 0;
        gliderLanded = 0;
        this.midlet = midlet;
        width = getWidth();
        height = getHeight();
        clouds = new Cloud[3];
        player = new GarfieldGame();
        goodies = new Goodie[2];
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        scores = new ConfigDefaults();
        // The stored sound setting and high scores are read before anything is drawn, so the title
        // music check on the splash screen sees the saved soundOn.
        loadSound();
        loadHighScores();
        screen = 0;
        // Nested tries: a failure loading the arrow, logo or cloud image is printed and skipped,
        // and loading still goes on to try life.png.
        try {
            try {
                arrowImage = Image.createImage("/arrows.png");
                logo = Image.createImage("/iglogo.png");
                cloudImage = Image.createImage("/bg_cloud.png");
            } catch (Exception e) {
                System.out.println(e);
            }
            lifeIcon = Image.createImage("/life.png");
        } catch (Exception e) {
            System.out.println("Error loading life image " + e);
        }
        try {
            Cloud.loadImages();
            Goodie.loadImages();
            // An off-screen buffer of our own exists only when isDoubleBuffered() returns false,
            // to keep the screen from flickering; otherwise paint draws straight to the given
            // Graphics.
            if (!isDoubleBuffered()) {
                buffer = Image.createImage(width, height);
            }
        } catch (Exception e) {
        }
        sound = new SoundBank();
        thread = new Thread(this);
        thread.start();

    }

    /**
     * Never returns. On screen 99 the level advances once per pass after a 32 ms sleep, so play runs
     * at most about 31 frames a second, as DreamlandCanvas plays. Other screens sleep 1 ms between
     * repaints.
     */
    public void run() {
        while (true) {
            if (screen == 99) {
                try {
                    Thread.sleep(32);
                } catch (InterruptedException ex) {
                }
                updateLevel();
                repaint();
                System.gc();
            } else {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException ex) {
                }
                repaint();
            }
        }
    }

    /**
     * Consumes levelData rows, one call per play frame. A kind-7 row becomes a goodie in slot
     * goodieCount, but only if that slot is empty; otherwise the row waits for a later call. A
     * kind-9 row becomes the glider. Any other kind fills every empty cloud slot from consecutive
     * rows in slot order. After that, it finishes a pan if panCamera asked for one.
     */
    public void updateLevel() {
        // LoadTask sets clouds to null before calling this, so the array is rebuilt here and the
        // loop below fills all three slots in one call.
        if (clouds == null) {
            System.out.println("yes cloud is null");
            clouds = new Cloud[3];
        }
        try {                        // update Clouds
            if (levelData[dataIndex][0] == 7) {          //initialize Goodies
                if (goodies[goodieCount] == null) {
                    System.out.println(" Creating the " + goodieCount + " goodies " + dataIndex + " type " + levelData[dataIndex][3]);
                    try {
                        goodies[goodieCount] = new Goodie(levelData[dataIndex][3], levelData[dataIndex][1], levelData[dataIndex][2]);
                    } catch (Exception e) {
                        System.out.println("Goodies exception " + e);
                    }
                    dataIndex++;
                    goodieCount++;
                }
            } else if (levelData[dataIndex][0] == 9) {   //initialize Glider
                System.out.println(" Creating the glider " + dataIndex);
                glider = new Glider(levelData[dataIndex][1], levelData[dataIndex][2]);
                gliderLanded = 0;
                dataIndex++;
            } else {
                for (int i = 0; i < 3; i++) {
                    if (clouds[i] == null) {
                        try {
                            System.out.println(" Creating the in update" + i + " cloud " + dataIndex + " type " + levelData[dataIndex][0]);
                            // Cloud receives the row's kind, the row index and columns 1 to 4.
                            // dataIndex advances even if the constructor throws, so a bad row is
                            // skipped rather than retried every frame.
                            clouds[i] = new Cloud(levelData[dataIndex][0], dataIndex, levelData[dataIndex][1], levelData[dataIndex][2], levelData[dataIndex][3], levelData[dataIndex][4]);
                        } catch (Exception e) {
                            System.out.println("cloud no. " + dataIndex + " type " + levelData[dataIndex][0] + " exception " + e);
                        }
                        dataIndex++;
                    }
                }
            }

            // Pan the screen
            if (panRequested == 1) {

                System.out.println(" panned " + activeCloud);
                player.state = 1;
                if (activeCloud == 0) {
                    clouds[2] = null;
                } else {
                    clouds[activeCloud - 1] = null;
                }
                if (activeCloud == 2) {
                    if (clouds[activeCloud].x > clouds[0].x) {
                        player.sceneMode = 10;
                    } else {
                        player.sceneMode = 9;
                    }
                } else if (clouds[activeCloud].x > clouds[activeCloud + 1].x) {
                    player.sceneMode = 10;
                } else {
                    player.sceneMode = 9;
                }
                // Starts the new aim from a clean state: no goodies left, power 0, angle 90. The
                // path start sits 13 pixels right of or 14 pixels left of the player's centre, as
                // in restartPlayer and handleGameKey.
                goodies[0] = null;
                goodies[1] = null;
                player.jumpTimer = 0;
                player.mapper.ang = 90;
                player.initRoutes();
                if (player.sceneMode == 9) {
                    player.startX = player.posX + (player.frameWidth / 2) - 1 + 13;
                    player.startY = player.posY - 6 + 35;
                } else {
                    player.startX = player.posX + (player.frameWidth / 2) - 1 - 14;
                    player.startY = player.posY - 6 + 35;
                }
                clouds[activeCloud].showClock = 1;

                panRequested = 0;
                // busyFlag 0 accepts fire and aim keys again, and stateFlag 1 keeps the landing
                // bonus from being paid twice.
                busyFlag = 0;
                stateFlag = 1;
            }
        } catch (Exception e) {
            System.out.println("Yo update exception " + e);
        }
    }

    /**
     * Draws into the off-screen buffer when one exists, and copies it to the real Graphics at the
     * end. Besides drawing, several branches change screen, flags and commands, so the next
     * repaint shows a different screen.
     */
    public void paint(Graphics g) {
        Graphics g2 = g;

        //checks for blinking
        if (buffer != null) {
            g = buffer.getGraphics();

        }
        if (screen == 99) {
            drawGame(g);
        } else if (screen == 100) {
            drawBackground(g);
            // stateFlag 2 is set by drawGame when a life is lost. The sound plays and a random
            // comment loads on this frame only, then 3 keeps later frames to just drawing lines,
            // which start at y 45 and are 15 pixels apart.
            if (stateFlag == 2) {
                if (soundOn == 1) {
                    try {
                        SoundBank.playLifeGone();
                    } catch (Exception e) {
                    }
                }
                loadText(2);
                stateFlag = 3;
            }
            for (int i = 0; i < lines.length; i++) {
                if (lines[i] != null) {
                    g.drawString(lines[i], width / 2, 45 + i * 15, Graphics.HCENTER | Graphics.TOP);
                }
            }

        } else if (screen == 101) {
            drawBackground(g);
            // Level over: the same once-only pattern with the level-over text, whose lines start
            // 10 pixels higher, at y 35. Here keyPressed waits for code -6 to load the next level.
            if (stateFlag == 2) {
                if (soundOn == 1) {
                    try {
                        SoundBank.playGameWon();
                    } catch (Exception e) {
                    }
                }
                loadText(5);
                stateFlag = 3;
            }
            for (byte i = 0; i < lines.length; i++) {
                if (lines[i] != null) {
                    g.drawString(lines[i], width / 2, 35 + i * 15, Graphics.HCENTER | Graphics.TOP);
                }
            }
        } else if (screen == 102) {
            drawBackground(g);
            // Timed out on a cloud: same text and sound as screen 100. keyPressed restarts the
            // level from its first row from here.
            if (stateFlag == 2) {
                if (soundOn == 1) {
                    try {
                        SoundBank.playLifeGone();
                    } catch (Exception e) {
                    }
                }
                loadText(2);
                stateFlag = 3;
            }
            for (int i = 0; i < lines.length; i++) {
                if (lines[i] != null) {
                    g.drawString(lines[i], width / 2, 45 + i * 15, Graphics.HCENTER | Graphics.TOP);
                }
            }

        } else if (screen == 103) {                        //Gameover
            // Game over: game-over sound and text. keyPressed takes no key on this screen.
            drawBackground(g);
            if (stateFlag == 2) {
                if (soundOn == 1) {
                    try {
                        SoundBank.playGameOver();
                    } catch (Exception e) {
                    }
                }
                loadText(6);
                stateFlag = 3;
            }

            for (int i = 0; i < lines.length; i++) {
                if (lines[i] != null) {
                    g.drawString(lines[i], width / 2, 45 + i * 15, Graphics.HCENTER | Graphics.TOP);
                }
            }
        } else if (screen == 104) {
            // Draws only a 15-pixel black strip with the message at the top, so nothing else is
            // cleared. Key -6 goes back to play.
            g.setColor(0x000000);
            g.setClip(0, 0, width, height);
            g.fillRect(0, 0, width, 15);
            g.setColor(0xffffff);
            g.setFont(font);
            text = "Game saved";
            g.drawString(text, width / 2, 3, Graphics.HCENTER | Graphics.TOP);
        } else if (screen == 105) {
            drawBackground(g);
            if (stateFlag == 2) {
                if (soundOn == 1) {
                    try {
                        SoundBank.playHighscore();
                    } catch (Exception e) {
                    }
                }
                loadText(7);
                stateFlag = 3;

            }
            for (int i = 0; i < lines.length; i++) {
                if (lines[i] != null) {
                    g.drawString(lines[i], width / 2, 45 + i * 15, Graphics.HCENTER | Graphics.TOP);
                }
            }

        } else if (screen == 106) {                        //Pan screen
            // Graphics.translate adds to the current translation, so the current offset is
            // subtracted first to land exactly at (-camX, -camY).
            g.translate(0 - camX - g.getTranslateX(), 0 - camY - g.getTranslateY());
            g.setColor(bgColor);

            g.fillRect(camX, camY, width, height);

            g.setClip(camX, camY, width, height);
            if (gameMode == 0) {
                drawHud(g);
            }
            g.setClip(camX, camY, width, height);
            drawClouds(g);
            clouds[0].paint(g);
            clouds[1].paint(g);
            clouds[2].paint(g);
            player.paint(g);
            // The finishing animation ends at frame 6. In a normal game, level 8 leads to the
            // game-completed screen and earlier levels to the level-over screen, both adding 400.
            // Practice returns to the new-game menu with no score.
            if (player.frameCounter == 6) {

                if (gameMode == 0) {
                    if (levelNumber == 8) {
                        stateFlag = 2;
                        counter = 0;
                        levelData = null;
                        busyFlag = 0;
                        screen = 14;
                        score += 400;
                        removeCommand(midlet.saveGameCommand);
                        removeCommand(midlet.pauseCommand);
                        addCommand(midlet.continueCommand);


                    } else {
                        stateFlag = 2;
                        score += 400;
                        removeCommand(midlet.saveGameCommand);
                        removeCommand(midlet.pauseCommand);
                        addCommand(midlet.continueCommand);
                        screen = 101;
                    }

                }//ends if
                else if (gameMode == 1) {
                    removeCommand(midlet.gameMenuCommand);
                    addCommand(midlet.selectCommand);
                    addCommand(midlet.menuCommand);
                    screen = 10;
                    busyFlag = 0;

                }
                specialFlag = 0;
                g.setColor(0x000000);
                g.setClip(camX, camY, width, height);
                g.drawRect(camX, camY, width - 1, height - 1);

            }
        } else if (screen == 107) {
            g.setColor(0x000000);
            g.setClip(0, 0, width, height);
            g.fillRect(0, 0, width, 15);
            g.setColor(0xffffff);
            g.setFont(font);
            text = "Do you wish to save?";
            g.drawString(text, width / 2, 3, Graphics.HCENTER | Graphics.TOP);
        } else if (screen == 0) {               // start screen
            // The splash bar grows 4 pixels per frame, counted in stateFlag. With width 128, the
            // limit is (128 - 24) / 4 + 1 = 27. The frame that reaches it has drawn a 26 × 4 =
            // 104-pixel bar, which is the full inner width, and then the main menu opens.
            g.setColor(0x000000);
            g.fillRect(0, 0, width, height);
            g.drawImage(logo, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(255, 255, 255);
            g.fillRect(12, 100, width - 24, 6);
            g.setColor(255, 0, 0);
            g.fillRect(12, 100, 4 * stateFlag, 6);
            g.setColor(255, 255, 0);
            g.drawRect(12, 100, width - 24, 6);
            stateFlag++;
            if (stateFlag == ((width - 24) / 4) + 1) {
                // The splash logo is dropped here, and the menu branch sees logo as null and loads
                // title.png in its place. stateFlag goes back to 0 because the next screens read
                // it as their own flag.
                logo = null;       //free memory
                screen = 1;
                selected = cmdStart;
                menuVariant = 0;
                stateFlag = 0;
                addCommand(midlet.selectCommand);
                SoundBank.stopAll();
                if (soundOn == 1) {
                    try {
                        SoundBank.playTitle();
                    } catch (Exception e) {
                    }
                }
                busyFlag = 0;
            }

        } else if (screen == 1) {               //  menu screen

            // Reloads the title image whenever logo is null, so the menu recovers after another
            // screen has cleared it.
            if (logo == null) {
                try {
                    logo = Image.createImage("/title.png");
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
            g.setColor(255);
            g.fillRect(0, 0, width, height);
            g.drawImage(logo, width / 2 - logo.getWidth() / 2, height / 2 - logo.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            int previousItem;
            int nextItem;

            // Neighbours wrap around the item count, which is 8 when Continue is offered and 7
            // otherwise. With selected 0 and menuVariant 0, the item above is 6 (Exit) and the
            // item below is 1 (Help).
            if (menuVariant == 1) {
                previousItem = (selected == 0) ? 7 : selected - 1;
                nextItem = (selected == 7) ? 0 : selected + 1;
            } else {
                previousItem = (selected == 0) ? 6 : selected - 1;
                nextItem = (selected == 6) ? 0 : selected + 1;
            }
            g.setColor(255, 255, 255);
            g.setFont(font);
            int xOff = 19;
            int yOff = 0;
            g.setColor(0);
            // Each neighbour name is drawn four times in black, shifted 1 pixel left, right, up
            // and down, then once in white on top, which gives white text with a black outline.
            g.drawString(menuNames[previousItem], xOff + width / 2 - 1, yOff + height / 2 - 12, Graphics.HCENTER | Graphics.TOP);
            g.drawString(menuNames[previousItem], xOff + width / 2 + 1, yOff + height / 2 - 12, Graphics.HCENTER | Graphics.TOP);
            g.drawString(menuNames[previousItem], xOff + width / 2, yOff - 1 + height / 2 - 12, Graphics.HCENTER | Graphics.TOP);
            g.drawString(menuNames[previousItem], xOff + width / 2, yOff + 1 + height / 2 - 12, Graphics.HCENTER | Graphics.TOP);
            g.setColor(255, 255, 255);
            g.drawString(menuNames[previousItem], xOff + width / 2, yOff + height / 2 - 12, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0);
            g.drawString(menuNames[nextItem], xOff + width / 2 - 1, yOff + height / 2 + 12, Graphics.HCENTER | Graphics.TOP);
            g.drawString(menuNames[nextItem], xOff + width / 2 + 1, yOff + height / 2 + 12, Graphics.HCENTER | Graphics.TOP);
            g.drawString(menuNames[nextItem], xOff + width / 2, yOff + 1 + height / 2 + 12, Graphics.HCENTER | Graphics.TOP);
            g.drawString(menuNames[nextItem], xOff + width / 2, yOff - 1 + height / 2 + 12, Graphics.HCENTER | Graphics.TOP);
            g.setColor(255, 255, 255);
            g.drawString(menuNames[nextItem], xOff + width / 2, yOff + height / 2 + 12, Graphics.HCENTER | Graphics.TOP);
            g.setColor(255, 255, 255);
            // A white rounded box 81 pixels wide, centred on the offset column, holds the selected
            // name in black.
            g.fillRoundRect(xOff + width / 2 - 41, yOff + height / 2 - 3, 81, 11, 6, 6);
            g.setColor(0x000000);

            g.drawRoundRect(xOff + width / 2 - 41, yOff + height / 2 - 3, 81, 11, 6, 6);
            g.drawString(menuNames[selected], xOff + width / 2, yOff + height / 2, Graphics.HCENTER | Graphics.TOP);
        } else if (screen == 2) {                //help

            // Scrolling text screens: scrollMenu moves scrollOffset for the held key, and the
            // translation shifts content up by that amount. drawScrollText works in content
            // coordinates and clips to the visible window that starts at scrollOffset.
            scrollMenu(scrollKey);
            g.translate(0, 0 - scrollOffset - g.getTranslateY());
            // stateFlag 0 means the help text has not been read yet. Reading it once and setting 1
            // avoids reopening the resource every frame.
            if (stateFlag == 0) {
                loadText(0);
                stateFlag = 1;
            }
            drawScrollText(g);
        } else if (screen == 3) {
            scrollMenu(scrollKey);
            g.translate(0, 0 - scrollOffset - g.getTranslateY());
            if (stateFlag == 0) {
                loadText(4);
                stateFlag = 1;

            }
            drawScrollText(g);
        } else if (screen == 4) {
            drawBackground(g);
            drawHighScores(g);
            // menuNames[3] is High scores, which follows the rule that the screen code is the menu
            // index plus one.
            g.drawString(menuNames[screen - 1], width / 2, 19, Graphics.HCENTER | Graphics.TOP);
        } else if (screen == 5) {
            drawBackground(g);
            g.setColor(0x000000);
            g.drawString(menuNames[screen - 1], width / 2, 19, Graphics.HCENTER | Graphics.TOP);
            drawOptionsMenu(g);
        } else if (screen == 6) {                //about
            scrollMenu(scrollKey);
            g.translate(0, 0 - scrollOffset - g.getTranslateY());
            if (stateFlag == 0) {
                loadText(1);
                stateFlag = 1;
            }
            drawScrollText(g);
        } else if (screen == 7) {
            drawBackground(g);
            g.setFont(font);
            text = "Sure you";
            g.drawString(text, width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
            text = "wanna quit?";
            g.drawString(text, width / 2, height / 2 + 12, Graphics.HCENTER | Graphics.TOP);
        } else if (screen == 10) {
            drawFrame(g);
            drawNewGameMenu(g);
        } else if (screen == 11) {                //Instructions
            scrollMenu(scrollKey);
            g.translate(0, 0 - scrollOffset - g.getTranslateY());
            if (stateFlag == 0) {
                loadText(3);
                stateFlag = 1;
            }
            drawScrollText(g);
            g.setColor(0xffffff);
            g.setClip(0, scrollOffset, width, height);
            text = "Instructions";
            g.drawString(text, width / 2, scrollOffset + 3, Graphics.HCENTER | Graphics.TOP);
        } else if (screen == 12) {               //Loading

            g.setColor(0x000000);
            g.fillRect(0, 0, width, height);
            g.setColor(0xffffff);
            g.fillRect(14, 65, width - 28, 5);
            text = "LOADING...";
            g.drawString(text, 35, 35, Graphics.TOP | Graphics.LEFT);
            // LoadTask starts its own thread in its constructor. Creating it only while loadTask
            // is null keeps later frames from starting a second loader. Each loader counts from 0:
            // the one before may have gone on counting after the switch below reset the count.
            if (loadTask == null) {
                loadProgress = 0;
                loadTask = new LoadTask(this, loadMode, loaded);

            }
            g.setColor(255, 0, 0);
            // The red bar is loadProgress tenths of width - 35. With width 128 and progress 5,
            // that is 5 × 93 / 10 = 46 pixels, drawn just before play starts.
            g.fillRect(14, 65, loadProgress * (width - 35) / 10, 5);
            g.setColor(255, 255, 0);
            g.drawRect(14, 65, width - 28, 5);
            // Once the loader passes 5, play starts. loadTask is cleared so that the next visit to
            // this screen creates a fresh loader.
            if (loadProgress >= 5) {
                loadTask = null;
                loadProgress = 0;
                screen = 99;
            }
        } else if (screen == 13) {             //no saved games
            g.setColor(0x000000);
            g.fillRect(0, 0, width, height);
            g.setColor(0xffffff);
            g.setFont(font);
            text = "No Saved Game";
            g.drawString(text, width / 2, 35, Graphics.HCENTER | Graphics.TOP);
        } else if (screen == 14) {             //game completed
            g.setClip(0, 0, width, height);
            g.setColor(0xffffff);
            g.fillRect(0, 0, width, height);
            // The celebration images and the level-over sound load only on a frame where logo is
            // null, and later frames reuse the loaded images.
            if (logo == null) {
                if (soundOn == 1) {
                    try {
                        SoundBank.playLevelOver();
                    } catch (Exception e) {
                    }
                }

                try {
                    logo = Image.createImage("/gameWon.png");
                    popImage1 = Image.createImage("/pop_01.png");
                    popImage2 = Image.createImage("/pop_02.png");
                    handsImage = Image.createImage("/hands.png");
                } catch (Exception e) {
                }
            }
            g.drawImage(logo, 0, 0, Graphics.TOP | Graphics.LEFT);

            // hands.png holds three frames side by side. The clip shows one third of its width,
            // and shifting the image left by k thirds puts frame k inside the clip. counter steps
            // 0, 1, 2 once per paint and then starts again.
            g.setClip(61, 87, handsImage.getWidth() / 3, handsImage.getHeight());
            if (counter == 0) {
                g.setClip(61, 87, handsImage.getWidth() / 3, handsImage.getHeight());
                g.drawImage(handsImage, 61, 87, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, width, height);
                counter++;
            } else if (counter == 1) {
                g.setClip(63, 81, handsImage.getWidth() / 3, handsImage.getHeight());
                g.drawImage(handsImage, 63 - handsImage.getWidth() / 3, 81, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, width, height);
                g.drawImage(popImage1, 58, 60, Graphics.TOP | Graphics.LEFT);
                counter++;
            } else if (counter == 2) {
                g.setClip(65, 81, handsImage.getWidth() / 3, handsImage.getHeight());
                // Frame 2: the image is moved left two thirds, so with a 90-pixel sheet it is
                // drawn at x 3 and the 30-pixel clip at x 65 shows its third frame.
                g.drawImage(handsImage, 63 - 2 * handsImage.getWidth() / 3, 81, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, width, height);
                g.drawImage(popImage2, 32, 62, Graphics.TOP | Graphics.LEFT);
                counter = 0;
            }
            g.setColor(0x000000);
            g.setFont(font);
            // The same four-offset black outline as the menu, with the title drawn in cyan on top.
            text = "Dreamland";
            g.drawString(text, width / 2 - 1, 3, Graphics.HCENTER | Graphics.TOP);
            g.drawString(text, width / 2 + 1, 3, Graphics.HCENTER | Graphics.TOP);
            g.drawString(text, width / 2, 2, Graphics.HCENTER | Graphics.TOP);
            g.drawString(text, width / 2, 4, Graphics.HCENTER | Graphics.TOP);
            g.setColor(255, 255, 255);
            g.setColor(0x00ffff);
            g.drawString(text, width / 2, 3, Graphics.HCENTER | Graphics.TOP);
        }
        g.setColor(255, 255, 255);
        // g only differs from g2 when drawing went into the off-screen buffer, so the finished
        // frame is copied out only then.
        if (g != g2) {
            g2.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);

        }
    }

    /**
     * Pausing during play sends the player to the main menu with Continue added and selected, and
     * keeps stateFlag in savedStep for showNotify to restore later. Sounds stop, and
     * serviceRepaints makes the new screen paint before this returns.
     */
    protected void hideNotify() {
        savedBusy = busyFlag;
        if (showState == 0) {
            showState = 1;
        }
        if (screen == 99) {
            savedStep = stateFlag;
            menuVariant = 1;
            screen = 1;
            selected = cmdContinue;
        }

        SoundBank.stopAll();

        repaint();
        serviceRepaints();
    }

    /**
     * Every show after a hide re-adds the commands for the current screen. The first (1 to 2)
     * leaves stateFlag alone; the next (2 to 0) restores it. busyFlag is cleared on every show.
     */
    public void showNotify() {
        busyFlag = 0;
        if (showState == 1) {
            removeAllCommands();
            refreshCommands();
            showState = 2;
        } else if (showState == 2) {
            removeAllCommands();
            refreshCommands();
            stateFlag = savedStep;
            showState = 0;
        }
    }

    /**
     * Removes all ten commands this canvas ever adds, so refreshCommands can rebuild the set for
     * the current screen without duplicates.
     */
    public void removeAllCommands() {
        removeCommand(midlet.selectCommand);
        removeCommand(midlet.menuCommand);
        removeCommand(midlet.gameMenuCommand);
        removeCommand(midlet.pauseCommand);
        removeCommand(midlet.saveGameCommand);
        removeCommand(midlet.backCommand);
        removeCommand(midlet.continueCommand);
        removeCommand(midlet.startCommand);
        removeCommand(midlet.yesCommand);
        removeCommand(midlet.noCommand);
    }

    /**
     * Commands for each screen after the canvas is shown again. Screens 0, 12, 99, 104 and 106 get
     * none here, because their commands come from the code that enters them.
     */
    public void refreshCommands() {
        if (screen == 1) {
            addCommand(midlet.selectCommand);
        } else if (screen == 2 || screen == 3 || screen == 4 || screen == 6) {
            addCommand(midlet.menuCommand);
        } else if (screen == 5) {
            addCommand(midlet.selectCommand);
        } else if (screen == 7) {
            addCommand(midlet.yesCommand);
            addCommand(midlet.noCommand);
        } else if (screen == 10) {
            addCommand(midlet.menuCommand);
            addCommand(midlet.selectCommand);
        } else if (screen == 11) {
            addCommand(midlet.startCommand);
        } else if (screen == 13) {
            addCommand(midlet.backCommand);
        } else if (screen == 14) {
            addCommand(midlet.continueCommand);
        } else if (screen >= 100 && screen <= 105) {
            addCommand(midlet.continueCommand);
        } else if (screen == 107) {
            addCommand(midlet.yesCommand);
            addCommand(midlet.noCommand);
        }

    }

    // keyPresses for the screen.

    protected void keyPressed(int code) {
        // keyHeld lets only the first press count until keyReleased clears it, so a held key acts
        // once. Scrolling screens repeat through scrollKey instead.
        if (keyHeld == 0) {
            keyHeld = 1;
            if (screen == 99) {                        // game & jump
                // Game keys are ignored while busyFlag is non-zero, that is during a jump, a cloud
                // ride, the timeout animation or before a level is ready.
                if (busyFlag != 0) {
                    return;
                }
                handleGameKey(code);
            } else if (screen == 100) {
            } else if (screen == 101) {
                // Code -6 on the level-over screen starts a loader in mode 1, which moves to the
                // next level. busyFlag 1 holds off game keys until the new level clears it.
                if (code == -6) {
                    SoundBank.stopAll();
                    loadMode = 1;
                    screen = 12;
                    busyFlag = 1;
                }
            } else if (screen == 102) {
                // Restarts the current level from its first row with the camera at the origin.
                // updateLevel fills the three cloud slots and restartPlayer puts the player on
                // slot 0.
                if (code == -6 && clouds[activeCloud].clockHidden == 1) {
                    System.out.println(" life lost ");
                    clearSprites();
                    dataIndex = 0;
                    dataIndex = 0;
                    activeCloud = 0;
                    camX = 0;
                    camY = 0;
                    player.state = 1;
                    counter = 0;
                    updateLevel();
                    restartPlayer();
                    screen = 99;
                }
            } else if (screen == 103) {               //gameover
            } else if (screen == 104) {
                if (code == -6) {
                    screen = 99;
                }
            } else if (screen == 105) {              // highscores
                if (code == -6) {
                    SoundBank.stopAll();
                    midlet.showNameEntry();
                }
            } else if (screen == 107) {
                if (code == -6) {
                    screen = 104;
                    // Six fields, each ended by '~': the active cloud's variant, score, level,
                    // lives, camX and camY. loadGame reads the first of them back into dataIndex.
                    saveGame("" + clouds[activeCloud].variant + "~" + score + "~" + levelNumber + "~" + lives + "~" + camX + "~" + camY + "~");
                } else if (code == -7) {
                    screen = 99;
                }

            } else if (code == KEY_NUM9 || screen == 0) {
            } else if (screen == 1) {                //menu screen     
                // selected is a byte, so decrementing from 0 gives -1, which the test wraps to the
                // last item (7 with Continue, else 6).
                if (code == getKeyCode(Canvas.DOWN)) {
                    if (menuVariant == 1) {
                        if (++selected > 7) {
                            selected = 0;
                        }
                    } else if (++selected > 6) {
                        selected = 0;
                    }
                } else if (code == getKeyCode(Canvas.UP)) {
                    if (menuVariant == 1) {
                        if (--selected < 0) {
                            selected = 7;
                        }
                    } else if (--selected < 0) {
                        selected = 6;
                    }
                }

            } else if (screen == 10) {                // new game menu
                if (code == getKeyCode(Canvas.DOWN)) {
                    if (selected == 2) {
                        selected = 0;
                    } else {
                        selected++;
                    }
                } else if (code == getKeyCode(Canvas.UP)) {
                    if (selected == 0) {
                        selected = 2;
                    } else {
                        selected--;
                    }
                }
            } else if (screen == 11) {         // instructions
                // The key is only stored here, and paint applies it once per frame through
                // scrollMenu until the key is released.
                scrollKey = code;
            } else if (screen == 13 || screen == 14) {
            } else if (screen == 2) {        // help
                scrollKey = code;
            } else if (screen == 3) {      //controls
                scrollKey = code;
            } else if (screen == 4) {            //highscores
            } else if (screen == 5) {               // options
                if (code == getKeyCode(Canvas.DOWN)) {
                    if (selected == 2) {
                        selected = 0;
                    } else {
                        selected++;
                    }
                } else if (code == getKeyCode(Canvas.UP)) {
                    if (selected == 0) {
                        selected = 2;
                    } else {
                        selected--;
                    }
                }
            } else if (screen == 6) {                 //about
                scrollKey = code;
            } else if (screen == 7) {                 //quit game      
            }
        }
    }

    /**
     * Clearing scrollKey stops scrolling, and clearing keyHeld lets the next press count.
     */
    protected void keyReleased(int code) {
        if (keyHeld == 1) {
            keyHeld = 0;
        }
        keyState = 0;
        scrollKey = 0;
    }

    /**
     * arrows.png holds four equal frames in a row. The clip opens one quarter at (x, y), and the
     * image is shifted so that type 0 shows frame 0, type 2 frame 1, type 3 frame 2 and type 1
     * frame 3. The clip is left set, so callers set their own clip afterwards.
     */
    public void drawArrow(Graphics g, int x, int y, int type) {
        g.setClip(x, y, arrowImage.getWidth() / 4, arrowImage.getHeight());
        if (type == 0) {
            g.drawImage(arrowImage, x, y, Graphics.LEFT | Graphics.TOP);
        } else if (type == 1) {
            g.drawImage(arrowImage, x - 3 * arrowImage.getWidth() / 4, y, Graphics.LEFT | Graphics.TOP);
        } else if (type == 2) {
            g.drawImage(arrowImage, x - arrowImage.getWidth() / 4, y, Graphics.LEFT | Graphics.TOP);
        } else if (type == 3) {
            g.drawImage(arrowImage, x - 2 * arrowImage.getWidth() / 4, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Fills the screen blue and draws a white rectangle ringed with 30-pixel circles; a start
     * angle of 360 with an arc of 360 gives a full circle. It finishes with the small font and
     * black colour set, because callers draw their text right after.
     */
    public void drawBackground(Graphics g) {
        int xOff = 5;
        int yOff = 15;
        g.setColor(0x0092ff);
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.fillRect(25, 28, 82, 86);
        g.fillArc(20 - xOff, 30 - yOff, 30, 30, 360, 360);
        g.fillArc(45 - xOff, 20 - yOff, 30, 30, 360, 360);
        g.fillArc(70 - xOff, 20 - yOff, 30, 30, 360, 360);
        g.fillArc(85 - xOff, 30 - yOff, 30, 30, 360, 360);

        xOff = 0;
        yOff = -8;
        g.fillArc(5 - xOff, 85 - yOff, 30, 30, 360, 360);
        g.fillArc(30 - xOff, 90 - yOff, 30, 30, 360, 360);
        g.fillArc(45 - xOff, 90 - yOff, 30, 30, 360, 360);
        g.fillArc(70 - xOff, 90 - yOff, 30, 30, 360, 360);
        g.fillArc(88 - xOff, 85 - yOff, 30, 30, 360, 360);

        xOff = 0;
        yOff = 25;
        g.fillArc(5 - xOff, 60 - yOff, 30, 30, 360, 360);
        g.fillArc(5 - xOff, 80 - yOff, 30, 30, 360, 360);
        g.fillArc(5 - xOff, 100 - yOff, 30, 30, 360, 360);
        xOff = 18;
        yOff = 25;
        g.fillArc(106 - xOff, 60 - yOff, 30, 30, 360, 360);
        g.fillArc(106 - xOff, 80 - yOff, 30, 30, 360, 360);
        g.fillArc(106 - xOff, 100 - yOff, 30, 30, 360, 360);

        g.setFont(font);

        g.setColor(0);

    }

    private void drawFrame(Graphics g) {

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.drawRect(1, 1, width - 2, height - 2);
        g.setFont(font);
    }

    /**
     * All three items are drawn in black. A black rounded bar is then drawn at row selected, 15
     * pixels per row, and the selected item is drawn again in white on top of it.
     */
    private void drawNewGameMenu(Graphics g) {
        drawBackground(g);
        int textX = width / 2;
        int textY = 35;
        int spacing = 15;
        g.setColor(0x000000);

        text = "New Game ";
        g.drawString(text, textX, textY + spacing * 0, Graphics.HCENTER | Graphics.TOP);

        text = "Saved Game";
        g.drawString(text, textX, textY + spacing * 1, Graphics.HCENTER | Graphics.TOP);

        text = "Practice";
        g.drawString(text, textX, textY + spacing * 2, Graphics.HCENTER | Graphics.TOP);

        g.fillRoundRect(textX - 38, textY - 3 + spacing * selected, 68 + 8, 12, 5, 5);

        g.setFont(font);
        g.setColor(0xffffff);
        switch (selected) {
            case 0:
                text = "New Game";
                g.drawString(text, textX, textY + spacing * 0, Graphics.HCENTER | Graphics.TOP);
                break;
            case 1:
                text = "Saved Game";
                g.drawString(text, textX, textY + spacing * 1, Graphics.HCENTER | Graphics.TOP);
                break;
            case 2:
                text = "Practice";
                g.drawString(text, textX, textY + spacing * 2, Graphics.HCENTER | Graphics.TOP);
                break;
            default:
                break;
        }
    }

    public void drawOptionsMenu(Graphics g) {
        int textX = width / 2 - 2;
        int textY = 45;
        int spacing = 15;
        g.setColor(0x000000);

        if (soundOn == 1) {
            text = "Sound on ";
            g.drawString(text, textX, textY + spacing * 0, Graphics.HCENTER | Graphics.TOP);
        } else {
            text = "Sound off";
            g.drawString(text, textX, textY + spacing * 0, Graphics.HCENTER | Graphics.TOP);
        }
        text = "Reset High scores";
        g.drawString(text, textX, textY + spacing * 1, Graphics.HCENTER | Graphics.TOP);
        text = "Main menu";
        g.drawString(text, textX, textY + spacing * 2, Graphics.HCENTER | Graphics.TOP);


        // The bar's left edge is textX - (17 × 7) / 2 + 7 = textX - 52, and the bar is 104 pixels
        // wide. It sits on row selected, 15 pixels per row, starting 3 pixels above the text.
        g.fillRoundRect(textX - ("Reset High scores".length() * 7) / 2 + 7, textY - 3 + spacing * selected, (100 + 4), 13, 5, 5);

        g.setColor(0xffffff);
        switch (selected) {
            case 0:
                if (soundOn == 1) {
                    text = "Sound on";
                    g.drawString(text, textX, textY + spacing * 0, Graphics.HCENTER | Graphics.TOP);
                } else {
                    text = "Sound off";
                    g.drawString(text, textX, textY + spacing * 0, Graphics.HCENTER | Graphics.TOP);
                }

                break;
            case 1:
                text = "Reset High scores";
                g.drawString(text, textX, textY + spacing * 1, Graphics.HCENTER | Graphics.TOP);
                break;
            case 2:
                text = "Main menu";
                g.drawString(text, textX, textY + spacing * 2, Graphics.HCENTER | Graphics.TOP);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the text 3 pixels per frame. The limit is 8 pixels per line on instructions, 5 on
     * about and 7 on the other screens. For 40 instruction lines the limit is 320: 318 + 3 reaches
     * 321, and the next frame clamps it to 320. Going up from a small value can reach -1 for one
     * frame before the clamp sets 0.
     */
    void scrollMenu(int scrollKey) {
        int scrollAmount = 3;

        if (screen == 11) {
            if (scrollKey == getKeyCode(Canvas.UP) || scrollKey == KEY_NUM2) {
                if (scrollOffset <= 0) {
                    scrollOffset = 0;
                } else {
                    scrollOffset -= scrollAmount;
                }
            } else if (scrollKey == getKeyCode(Canvas.DOWN) || scrollKey == KEY_NUM8) {


                if (scrollOffset >= (lines.length * 8)) {
                    scrollOffset = (lines.length * 8);
                } else {
                    scrollOffset += scrollAmount;
                }
            }

        } else if (screen == 6) {
            if (scrollKey == getKeyCode(Canvas.UP) || scrollKey == KEY_NUM2) {
                if (scrollOffset <= 0) {
                    scrollOffset = 0;
                } else {
                    scrollOffset -= scrollAmount;
                }
            } else if (scrollKey == getKeyCode(Canvas.DOWN) || scrollKey == KEY_NUM8) {


                if (scrollOffset >= (lines.length * 5)) {
                    scrollOffset = (lines.length * 5);
                } else {
                    scrollOffset += scrollAmount;
                }
            }
        } else {
            if (scrollKey == getKeyCode(Canvas.UP) || scrollKey == KEY_NUM2) {
                if (scrollOffset <= 0) {
                    scrollOffset = 0;
                } else {
                    scrollOffset -= scrollAmount;
                }
            } else if (scrollKey == getKeyCode(Canvas.DOWN) || scrollKey == KEY_NUM8) {


                if (scrollOffset >= (lines.length * 7)) {
                    scrollOffset = (lines.length * 7);
                } else {
                    scrollOffset += scrollAmount;
                }
            }
        }
    }

    /**
     * Paints in content coordinates: blue backdrop and text inside the window at scrollOffset,
     * then black bars 15 pixels at the top and 13 at the bottom, drawn last so they cover scrolled
     * text. The arrows show which ways can still scroll: only down at the top, only up at the
     * limit, otherwise both.
     */
    private void drawScrollText(Graphics g) {
        int xPos = 5;
        int yPos = 7;
        int lineSpacing = 12;
        g.setClip(0, scrollOffset, width, height);
        g.setColor(0x0092ff);
        g.fillRect(0, scrollOffset, width, height);
        g.setFont(font);

        g.setColor(0xffffff);
        g.setClip(0, scrollOffset, width, height);
        if (screen == 6) {
            text = "Garfield in ";
            g.drawString(text, width / 2, yPos, Graphics.HCENTER | Graphics.TOP);
            text = "Dreamland V ";
            g.drawString(text + midlet.getAppProperty("MIDlet-Version"), width / 2, yPos + lineSpacing, Graphics.HCENTER | Graphics.TOP);
            for (byte i = 0; i < lines.length; i++) {
                try {
                    if (lines[i] != null) {
                        // On the about screen, text starts two rows down, under the title and
                        // version lines, because yPos has moved by one spacing for each earlier
                        // line.
                        g.drawString(lines[i], width / 2, yPos + 2 * lineSpacing, Graphics.HCENTER | Graphics.TOP);
                    }
                } catch (Exception e) {
                    System.out.println(" yo textArray " + e);
                }
                yPos += lineSpacing;
            }
        } else {
            for (byte i = 0; i < lines.length; i++) {
                try {
                    if (lines[i] != null) {
                        g.drawString(lines[i], xPos, yPos, Graphics.TOP | Graphics.LEFT);
                    }
                } catch (Exception e) {
                    System.out.println(" yo textArray " + e);
                }

                yPos += lineSpacing;
            }
        }
        g.setColor(0x000000);
        g.fillRect(0, scrollOffset, width, 15);
        g.fillRect(0, scrollOffset + height - 13, width, 13);
        if (screen == 11) {
            if (scrollOffset == 0) {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + height - arrowImage.getHeight() - 4, 1);
            } else if (scrollOffset >= (lines.length * 8)) {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + 5, 0);
            } else {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + 5, 0);
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + height - arrowImage.getHeight() - 4, 1);
            }
        } else if (screen == 6) {
            g.setColor(0xffffff);
            g.drawString(menuNames[screen - 1], width / 2, scrollOffset + 3, Graphics.HCENTER | Graphics.TOP);
            if (scrollOffset == 0) {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + height - arrowImage.getHeight() - 4, 1);
            } else if (scrollOffset >= (lines.length * 5)) {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + 5, 0);
            } else {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + 5, 0);
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + height - arrowImage.getHeight() - 4, 1);
            }
        } else {
            g.setColor(0xffffff);
            g.drawString(menuNames[screen - 1], width / 2, scrollOffset + 3, Graphics.HCENTER | Graphics.TOP);
            if (scrollOffset == 0) {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + height - arrowImage.getHeight() - 4, 1);
            } else if (scrollOffset >= (lines.length * 7)) {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + 5, 0);
            } else {
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + 5, 0);
                drawArrow(g, width - arrowImage.getWidth() / 2 - 2, scrollOffset + height - arrowImage.getHeight() - 4, 1);
            }
        }
    }

    private void drawPlaceholder(Graphics g) {
        int x = 10, y = 12;
    }

    /**
     * textId is a text id, not a screen id: 0 help, 1 about, 2
     * random life-lost comment, 3 instructions, 4 controls, 5 level over, 6 game over, anything
     * else high score.
     */
    public void loadText(int textId) {
        lines = null;
        if (lines == null) {

            byte lineIx = 0;
            try {

                InputStream is = null;
                if (textId == 0) {
                    lines = new String[27];
                    is = getClass().getResourceAsStream("/interfaceText/help.abi");
                } else if (textId == 1) {
                    lines = new String[10];
                    is = getClass().getResourceAsStream("/interfaceText/about.abi");
                } else if (textId == 2) {
                    // nextInt() may be negative, and the unsigned shift clears the sign bit so
                    // that % 12 yields 0 to 11. For example, -5 >>> 1 becomes a large positive
                    // number, and the file read is comment1 through comment12.
                    Random r = new Random();
                    int randNum = r.nextInt() >>> 1;
                    randNum %= 12;
                    System.out.println("random " + randNum);
                    lines = new String[4];
                    is = getClass().getResourceAsStream("/Comments/comment" + (randNum + 1) + ".abi");
                } else if (textId == 3) {       //instructions
                    lines = new String[40];
                    is = getClass().getResourceAsStream("/interfaceText/inst.abi");
                } else if (textId == 4) {         //controls
                    lines = new String[20];
                    is = getClass().getResourceAsStream("/interfaceText/controls.abi");
                } else if (textId == 5) {
                    lines = new String[7];
                    is = getClass().getResourceAsStream("/Comments/levelOver.abi");
                } else if (textId == 6) {              // game over
                    lines = new String[7];
                    is = getClass().getResourceAsStream("/Comments/gameOver.abi");
                } else {                          // high score messages
                    lines = new String[7];
                    is = getClass().getResourceAsStream("/Comments/hiScore.abi");
                }
                String line = "";
                byte b[] = new byte[1];

                // Reads one byte at a time. Each '~' ends a line, so "Hi~there~" fills lines[0]
                // and lines[1], and text after the last '~' is dropped. More '~' than the array
                // has slots throws, and the exception is printed with the earlier lines kept.
                while (is.read(b) != -1) {
                    if (new String(b).equals("~")) {
                        lines[lineIx] = line;
                        line = "";
                        lineIx++;
                    } else {
                        line = line + new String(b);
                    }
                }
                is.close();
                is = null;
                line = "";
                b = null;
                // Clears busyFlag once the text is in. The instructions text also gets the start
                // command that leads on into play.
                busyFlag = 0;
                if (textId == 3) {
                    addCommand(midlet.startCommand);
                }

            } catch (Exception ex) {
                System.out.println(" error reading text " + ex);
            }
        }
    }

    private void drawInstructions(Graphics g) {
        if (stateFlag == 0) {
            loadText(1);
            stateFlag = 1;
        }

        int xPos = 10, yPos = 12;
        g.setColor(0x000000);
        drawScrollText(g);

    }

    public void drawHighScores(Graphics g) {
        int xPos = 20, yPos = 1, spacing = 14;
        if (soundOn == 1) {
            // stateFlag 2 plays the high-score sound once when sound is on. Any value of 2 or more
            // then adds the menu command and drops to 0, so both happen only once per visit.
            if (stateFlag == 2) {

                try {
                    SoundBank.playHighscore();
                } catch (Exception e) {
                }

                stateFlag = 3;
            }
        }
        if (stateFlag >= 2) {
            addCommand(midlet.menuCommand);
            stateFlag = 0;
        }
        text = "Name    Score";
        g.drawString(text, xPos, yPos + spacing * 2, Graphics.LEFT | Graphics.TOP);
        text = "";
        // names and scores are parallel arrays of five entries.
        for (byte i = 0; i < 5; i++) {
            g.drawString(ConfigDefaults.names[i], xPos, yPos + spacing * (i + 3), Graphics.LEFT | Graphics.TOP);
            g.drawString(ConfigDefaults.scores[i] + text, xPos + 50, yPos + spacing * (i + 3), Graphics.LEFT | Graphics.TOP);
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    /**
     * Reads the file for levelNumber + 1, so level 1 opens level2.abi. Commas end columns, '~'
     * ends a row and '!' ends the level, after which the grid becomes levelData. "3,10,20,0,0~!"
     * gives row 0 = {3, 10, 20, 0, 0}. Up to 60 rows are held, and unused rows stay zero. If no
     * '!' is found, levelData is left unchanged.
     */
    private void loadLevel() {
        byte nRows, nColumns, r;
        r = 0;
        nRows = 60;
        nColumns = 0;
        int grid[][] = new int[nRows][5];
        try {
            InputStream is = getClass().getResourceAsStream("/levels/level" + (levelNumber + 1) + ".abi");
            System.out.println("/levels/level" + (levelNumber + 1) + ".abi");
            String line = "";
            byte b[] = new byte[1];
            while (is.read(b) != -1) {
                if (new String(b).equals("!")) {
                    levelData = grid;
                    grid = null;
                    break;
                } else if (new String(b).equals("~")) {
                    grid[r][nColumns] = Integer.parseInt(line);
                    line = "";
                    r++;
                    nColumns = 0;
                } else if (new String(b).equals(",")) {
                    grid[r][nColumns] = Integer.parseInt(line);
                    nColumns++;
                    line = "";
                } else {
                    line = line + new String(b);
                }
            }
            is.close();
            is = null;
            line = "";
            b = null;
        } catch (IOException ex) {
        }
    }

    /**
     * Called once per play frame while panDirection is 0 or more. The active cloud's layer selects
     * the direction, and the camera moves 5 pixels per call until the active cloud or player
     * reaches its target margin. Then panDirection returns to -1 and panRequested hands over to
     * updateLevel. A pending special goodie ends the level instead of panning.
     */
    private void panCamera(int direction) {
        if (specialFlag == 1) {
            player.frameCounter = 0;
            player.state = 13;
            screen = 106;
            specialFlag = 0;
            return;
        }
        // The player's pose while the view moves: 12 without a glider and 11 with one.
        if (glider == null) {
            player.state = 12;
        } else {
            player.state = 11;
        }
        if (direction == 0) {
            // Moves the view up until the active cloud's bottom is within 10 pixels of the view's
            // bottom edge.
            if (clouds[activeCloud].y + clouds[activeCloud].frameHeight >= camY + height - 10) {
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                player.initRoutes();
            } else {
                camY -= 5;
                // Subtracting the remainder after the 5-pixel step pulls camY toward zero: -7
                // becomes -12, and -12 % 5 is -2, which gives -10. The upward steps add the
                // remainder instead.
                camY -= camY % 5;
            }
        } else if (direction == 1) {
            if (clouds[activeCloud].y + clouds[activeCloud].frameHeight > camY + height - 10) {
                camY += 5;
                camY += camY % 5;
            }
            // Moves left until the cloud's right edge is within 6 pixels of the view's right edge,
            // after moving down if the cloud's bottom is lower than 10 pixels above the bottom
            // edge.
            if (clouds[activeCloud].x + clouds[activeCloud].frameWidth > camX + width - 6) {
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                player.initRoutes();
            } else {
                camX -= 5;
                camX -= camX % 5;
            }
        } else if (direction == 2) {
            if (clouds[activeCloud].y + clouds[activeCloud].frameHeight > camY + height - 10) {
                camY += 5;
                camY += camY % 5;
            }
            // Moves right until the cloud's left edge minus 5 reaches camX. Here initRoutes runs
            // only when there is no glider.
            if (clouds[activeCloud].x - 5 < camX) {
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                if (glider == null) {
                    player.initRoutes();
                }
            } else {
                camX += 5;
                camX += camX % 5;
            }
        } else if (direction == 3) {

            // Moves down until the player's top, less 10, is at or above camY.
            if (player.posY - 10 <= camY) {
                System.out.println("Yo pan MOVE_DOWN");
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                player.initRoutes();
            } else {
                camY += 5;
                camY += camY % 5;
            }
        } else if (direction == 4) {       //left and up
            if (clouds[activeCloud].x + clouds[activeCloud].frameWidth < camX + width - 6) {
                camX -= 5;
                camX -= camX % 5;
            }
            if (clouds[activeCloud].y + clouds[activeCloud].frameHeight < camY + height - 10) {
                camY -= 5;
                camY -= camY % 5;
            }
            // Finishes only when both margins hold, since the two moves above each stop on their
            // own axis.
            if (clouds[activeCloud].x + clouds[activeCloud].frameWidth >= camX + width - 6 && clouds[activeCloud].y + clouds[activeCloud].frameHeight >= camY + height - 10) {
                System.out.println("Yo pan MOVE_LEFT_UP");
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                player.initRoutes();
            }
        } else if (direction == 8) {       //left and up and down
            if (clouds[activeCloud].x + clouds[activeCloud].frameWidth < camX + width - 6) {
                camX -= 5;
                camX -= camX % 5;
            }

            // Left plus the vertical rule of the down case: the view moves down while the player's
            // top, less 10, is below camY.
            if (player.posY - 10 > camY) {
                camY += 5;
                camY += camY % 5;
            }
            if (clouds[activeCloud].x + clouds[activeCloud].frameWidth >= camX + width - 6 && player.posY - 10 <= camY) {
                System.out.println("Yo pan MOVE_LEFT_UP_DOWN");
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                player.initRoutes();
            }
        } else if (direction == 5) {       //left and down
            if (clouds[activeCloud].x + clouds[activeCloud].frameWidth < camX + width - 6) {
                camX -= 5;
                camX -= camX % 5;
            }

            if (player.posY - 10 < camY) {
                camY -= 5;
                camY -= camY % 5;
            }
            if (clouds[activeCloud].x + clouds[activeCloud].frameWidth >= camX + width - 6 && player.posY - 10 >= camY) {
                System.out.println("Yo pan MOVE_LEFT_DOWN");
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                player.initRoutes();
            }
        } else if (direction == 7) {       // right and up
            if (clouds[activeCloud].x - 5 > camX) {
                camX += 5;
                camX += camX % 5;
            }
            if (clouds[activeCloud].y + clouds[activeCloud].frameHeight < camY + height - 10) {
                camY -= 5;
                camY -= camY % 5;
            }
            if (clouds[activeCloud].x - 5 <= camX && clouds[activeCloud].y + clouds[activeCloud].frameHeight >= camY + height - 10) {
                System.out.println("Yo pan MOVE_RIGHT_UP");
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                player.initRoutes();
            }
        } else if (direction == 6) {       // right and down
            if (player.posY - 10 > camY) {
                camY += 5;
                camY += camY % 5;
            }
            if (clouds[activeCloud].x - 5 > camX) {
                camX += 5;
                camX += camX % 5;
            }
            if (clouds[activeCloud].x - 5 <= camX && player.posY - 10 <= camY) {
                System.out.println("Yo pan right down");
                goodieCount = 0;
                panDirection = -1;
                panRequested = 1;
                player.initRoutes();
            }
        }
    }

    private void doNothing() {
    }

    private void handleGameKey(int keyCode) {

        if (keyCode == KEY_NUM2 || keyCode == getKeyCode(Canvas.UP)) {    // up
            if (player.jumpTimer == 35) {
                player.jumpTimer = 35;
            } else {
                player.jumpTimer += 5;
            }
        } else if (keyCode == KEY_NUM4 || keyCode == getKeyCode(LEFT)) {   // left
            // At angle 90 facing 9, left turns to facing 10 instead of changing the angle.
            // jumpTimer is saved and written back around initRoutes so that the power survives the
            // turn, and the path start moves to 14 pixels left of centre.
            if (player.mapper.ang == 90 && player.sceneMode == 9) {
                player.sceneMode = 10;
                savedJump = player.jumpTimer;
                player.initRoutes();
                player.jumpTimer = savedJump;
                player.startX = player.posX + (player.frameWidth / 2) - 1 - 14;
                player.startY = player.posY - 6 + 35;
            } else if (player.mapper.ang > 0) {
                player.mapper.decreaseAngle();
            }
        } else if (keyCode == KEY_NUM6 || keyCode == getKeyCode(RIGHT)) {   // right
            if (player.mapper.ang == 90 && player.sceneMode == 10) {
                player.sceneMode = 9;
                savedJump = player.jumpTimer;
                player.initRoutes();
                player.jumpTimer = savedJump;
                player.startX = player.posX + (player.frameWidth / 2) - 1 + 13;
                player.startY = player.posY - 6 + 35;
            } else if (player.mapper.ang <= 175) {
                player.mapper.increaseAngle();
            }
        } else if (keyCode == KEY_NUM8 || keyCode == getKeyCode(Canvas.DOWN)) {        // down
            if (player.jumpTimer == 0) {
                player.jumpTimer = 0;
            } else {
                player.jumpTimer -= 5;
            }
        } else if (keyCode == KEY_NUM5 || keyCode == getKeyCode(Canvas.FIRE)) {    //  fire
            // No jump at power 0, and none once the active cloud's seconds reach 60.
            if (player.jumpTimer == 0) {
                return;
            }
            if (clouds[activeCloud].seconds >= 60) {
                return;
            }
            // busyFlag 1 blocks keys until landing. The clock on the cloud being left is hidden
            // and reset, and activeCloud moves on to the target slot, wrapping from 2 to 0.
            busyFlag = 1;
            gliderLanded = 0;
            player.mapper.ok = 1;
            try {

                clouds[activeCloud].showClock = 0;
                clouds[activeCloud].clockHidden = 1;
                clouds[activeCloud].seconds = 0;
                if (activeCloud == 2) {
                    activeCloud = 0;
                } else {
                    activeCloud++;
                }

                player.pathIndex = 0;
                player.mapper.setPosition(player.posX, player.posY);
                // The mapper plots the flight from the player's current position using the chosen
                // power. pathIndex is reset on both sides of the call, so the flight starts at the
                // first point.
                player.mapper.simulate(player.jumpTimer);
                player.pathIndex = 0;
                player.state = 2;
                player.frameCounter = 0;
                player.startX = player.targetX;
                player.startY = player.targetY;
                savedJump = player.jumpTimer;
                // stateFlag 0 with counter 1 tells drawGame that this jump has not yet landed and
                // scored.
                stateFlag = 0;
                counter = 1;
            } catch (Exception e) {
                System.out.println("XXX>>:" + e);
            }
            System.out.println(" Power " + savedJump + " active cloud " + activeCloud + " cloud number " + dataIndex);

        }
    }

    /**
     * Puts the player back on slot 0 ready to aim, with power 0 and keys enabled. The player's y
     * is the cloud top less the frame height plus 8; a cloud at y 100 with a 40-pixel frame gives
     * 68. Levels 1 and 5 start facing 10 and the others face 9. The background colour covers
     * levels 0 to 8, and above that the previous colour is kept.
     */
    void restartPlayer() {
        busyFlag = 0;
        panDirection = -1;
        stateFlag = 1;
        player.state = 1;
        activeCloud = 0;
        player.jumpTimer = 0;
        player.pathIndex = 0;
        player.loadFrames();

        try {
            if (clouds[activeCloud] == null) {
                System.out.println(" Ycloud is null");

            } else {
                player.posX = clouds[activeCloud].x;
                player.posY = clouds[activeCloud].y - player.frameHeight + 8;
                clouds[activeCloud].showClock = 1;
                clouds[activeCloud].movement = 0;
                clouds[activeCloud].seconds = 0;
            }
        } catch (Exception e) {
            System.out.println(" Yo errrrrrrrrrrrr ");
            e.printStackTrace();
        }
        if (levelNumber == 1 || levelNumber == 5) {
            player.sceneMode = 10;
        } else {
            player.sceneMode = 9;
        }
        if (levelNumber >= 0 && levelNumber < 5) {
            bgColor = 0x73dee7;
        } else if (levelNumber >= 5 && levelNumber < 7) {
            bgColor = 0xf8c563;
        } else if (levelNumber >= 7 && levelNumber <= 8) {
            bgColor = 0x000033;
        }
        player.initRoutes();

        // The path start is 1 pixel left of the player's centre, moved 13 pixels right when facing
        // 9 or 14 left when facing 10, and 29 pixels below posY. For example, posX 20 with a
        // 30-pixel frame gives a centre of 34, so facing 9 gives 47 and facing 10 gives 20.
        if (player.sceneMode == 9) {
            player.startX = player.posX + (player.frameWidth / 2) - 1 + 13;
            player.startY = player.posY - 6 + 35;
        } else {
            player.startX = player.posX + (player.frameWidth / 2) - 1 - 14;
            player.startY = player.posY - 6 + 35;
        }
    }

    /**
     * Starts a new game at level 1 with score 0, 9 lives, the first row and the camera at the
     * origin.
     */
    private void resetGameState() {
        if (gameMode == 1) {
            levelNumber = 1;
        } else {
            levelNumber = 1;
        }
        score = 0;
        lives = 9;
        dataIndex = 0;
        activeCloud = 0;
        camX = 0;
        camY = 0;
        counter = 0;
    }

    /**
     * Empties every cloud and goodie slot, drops the glider and clears the pan request. It leaves
     * the player and levelData untouched.
     */
    void clearSprites() {
        System.out.println(" newLevel ");
        for (int i = 0; i < 3; i++) {
            clouds[i] = null;

        }
        for (int i = 0; i < 2; i++) {
            goodies[i] = null;

        }
        glider = null;

        busyFlag = 0;
        goodieCount = 0;
        panRequested = 0;
    }

    /**
     * Fills slots 0 to 2 with the first three cloud rows (kind below 6) at or after dataIndex,
     * skipping goodie and glider rows. It expects all three slots empty, as clearSprites leaves
     * them, and it resets counter to 0 because other code reuses it.
     */
    private void restoreClouds() {
        while (true) {
            if (counter > 2) {
                break;
            }
            if (!(levelData[dataIndex][0] < 6)) {
                dataIndex++;
            } else if (clouds[counter] == null) {
                try {
                    System.out.println(" Creating the in savedupdate" + counter + " cloud " + dataIndex + " type " + levelData[dataIndex][0]);
                    clouds[counter] = new Cloud(levelData[dataIndex][0], dataIndex, levelData[dataIndex][1], levelData[dataIndex][2], levelData[dataIndex][3], levelData[dataIndex][4]);
                } catch (Exception e) {
                    System.out.println("cloud no. " + dataIndex + " type " + levelData[dataIndex][0] + " exception " + e);
                }
                dataIndex++;
                counter++;
            }
        }
        counter = 0;
    }

    /**
     * Rewinds to the first row and rereads the level file for the current levelNumber.
     */
    private void resetSave() {
        dataIndex = 0;
        levelData = null;
        loadLevel();
    }

    /**
     * One play frame, drawn in world coordinates: background, HUD, clouds, a hint arrow, the
     * timeout check, the player, level-end checks, landing or falling, goodie pickups, the glider
     * and the camera pan. Several of these steps change the screen and return early.
     */
    private void drawGame(Graphics g) {

        g.translate(0 - camX - g.getTranslateX(), 0 - camY - g.getTranslateY());
        g.setClip(camX, camY, width, height);
        g.setColor(bgColor);
        g.fillRect(camX, camY, width, height);
        g.setClip(camX, camY, width, height);
        drawClouds(g);
        g.setClip(camX, camY, width, height);
        if (gameMode != 1) {
            drawHud(g);
        }

        if (clouds[0] != null) {
            clouds[0].paint(g);
        }
        if (clouds[1] != null) {
            clouds[1].paint(g);
        }
        if (clouds[2] != null) {
            clouds[2].paint(g);
        }
        // While the clock shows, an arrow points at the next cloud. It sits on that cloud's left
        // side (type 2) if the cloud runs past the right edge, and on its right side (type 3) if
        // the arrow would poke past the left edge. Otherwise the side depends on which way the
        // player faces it.
        if (clouds[activeCloud].showClock == 1) {
            if (activeCloud == 2) {
                if (clouds[0].x + clouds[0].frameWidth > camX + width) {
                    drawArrow(g, clouds[0].x - arrowImage.getWidth() / 4, clouds[0].y, 2);
                } else if (clouds[0].x - arrowImage.getWidth() / 4 < camX) {
                    drawArrow(g, clouds[0].x + clouds[0].frameWidth, clouds[0].y, 3);
                } else {
                    if (clouds[activeCloud].x > clouds[0].x) {
                        drawArrow(g, clouds[0].x + clouds[0].frameWidth, clouds[0].y, 3);
                    } else {
                        drawArrow(g, clouds[0].x - arrowImage.getWidth() / 4, clouds[0].y, 2);
                    }
                }
            } else {
                if (clouds[activeCloud + 1].x + clouds[activeCloud + 1].frameWidth > camX + width) {      //draw arrow 
                    drawArrow(g, clouds[activeCloud + 1].x - arrowImage.getWidth() / 4, clouds[activeCloud + 1].y, 2);
                } else if (clouds[activeCloud + 1].x - arrowImage.getWidth() / 4 < camX) {
                    drawArrow(g, clouds[activeCloud + 1].x + clouds[activeCloud + 1].frameWidth, clouds[activeCloud + 1].y, 3);
                } else {
                    if (clouds[activeCloud].x > clouds[activeCloud + 1].x) {
                        drawArrow(g, clouds[activeCloud + 1].x + clouds[activeCloud + 1].frameWidth, clouds[activeCloud + 1].y, 3);
                    } else {
                        drawArrow(g, clouds[activeCloud + 1].x - arrowImage.getWidth() / 4, clouds[activeCloud + 1].y, 2);
                    }
                }

            }
        }
        // Timeout: at 62 seconds, unless a jump or ride holds busyFlag at 1, the player switches
        // once to the cloud's own sprite, marked by clockHidden 2. After 12 frames a life is lost:
        // screen 102, or screen 103 when a normal game reaches 0 lives.
        if (clouds[activeCloud].seconds >= 62 && busyFlag != 1) {
            busyFlag = 2;
            if (clouds[activeCloud].clockHidden != 2) {
                player.state = clouds[activeCloud].spriteIndexForKind();
                clouds[activeCloud].clockHidden = 2;
                player.frameCounter = 0;
                player.loadFrames();
            }
            if (player.frameCounter == 12) {
                stateFlag = 2;
                screen = 102;
                removeCommand(midlet.saveGameCommand);
                removeCommand(midlet.pauseCommand);
                addCommand(midlet.continueCommand);
                busyFlag = 0;
                lives--;
                if (gameMode != 1) {
                    if (lives <= 0) {              // GAME OVER CHECK
                        stateFlag = 2;
                        screen = 103;
                        removeCommand(midlet.saveGameCommand);
                        removeCommand(midlet.pauseCommand);
                        addCommand(midlet.continueCommand);
                        return;
                    }
                }

            }
        }
        player.paint(g);
        // An arrow at the top edge, over the player's centre, while the player is fully above the
        // view.
        if (player.posY + player.frameHeight < camY) {
            drawArrow(g, player.posX + (player.frameWidth / 2) - arrowImage.getWidth() / 4, camY, 0);
        }
        g.setClip(camX, camY, width, height);
        // While specialFlag is 2, the rest of the frame is skipped. At frame 2 it ends the level
        // as the finishing animation does: level over in a normal game, the new-game menu in
        // practice.
        if (specialFlag == 2) {
            if (player.frameCounter == 2) {
                if (gameMode == 0) {
                    stateFlag = 2;
                    screen = 101;
                    score += 400;
                    removeCommand(midlet.saveGameCommand);
                    removeCommand(midlet.pauseCommand);
                    addCommand(midlet.continueCommand);
                } else if (gameMode == 1) {

                    screen = 10;
                    removeCommand(midlet.gameMenuCommand);
                    addCommand(midlet.selectCommand);
                    addCommand(midlet.menuCommand);

                }
                specialFlag = 0;

            }
            return;
        }

        if (player.checkPlatform(clouds[activeCloud], g) == 1) {                                //Player on cloud
            if (clouds[activeCloud].clockHidden != 2) {
                player.state = 1;
            }
            // Vanishing clouds get their seconds zeroed on every frame the player stands on them.
            if (clouds[activeCloud].cloudType == Cloud.KIND_VANISHING) {
                clouds[activeCloud].seconds = 0;
            }
            // A glider already carrying the player hands over on landing: a new path starts from
            // the current target, and the glider is dropped.
            if (glider != null) {        //glide across the screen
                if (glider.active == 1) {
                    player.initRoutes();
                    player.startX = player.targetX;
                    player.startY = player.targetY;
                    glider = null;

                }
            }
            if (clouds[activeCloud].movement == 0) {   // no movement    Motion type
                // The first landing after a jump: a collected special goodie starts the finishing
                // animation. Otherwise panDirection 0 starts the pan, the clock resets, and 100 is
                // scored; stateFlag 1 keeps that from repeating next frame.
                if (stateFlag == 0 && counter == 1) {
                    if (specialFlag == 1) {
                        player.frameCounter = 0;
                        player.state = 13;
                        screen = 106;
                        specialFlag = 0;
                        return;
                    }
                    panDirection = 0;
                    clouds[activeCloud].seconds = 0;
                    stateFlag = 1;
                    score += 100;
                }

            } else {                       // if clouds move
                player.state = 12;
                // A moving cloud carries the player 5 pixels per frame along its axis, with keys
                // blocked. When its moveCounter is 0 while heading in direction 0, it stops, and
                // the next frame treats it as static so the landing logic above runs.
                if (clouds[activeCloud].moveCounter == 0 && clouds[activeCloud].direction == 0) {
                    clouds[activeCloud].direction = 2;
                    clouds[activeCloud].movement = 0;
                } else {
                    if (clouds[activeCloud].movement == Cloud.MOVE_HORIZONTAL) {

                        busyFlag = 1;
                        if (clouds[activeCloud].direction == 0) {
                            player.posX += 5;
                        } else {
                            player.posX -= 5;
                        }
                    } else {
                        busyFlag = 1;
                        if (clouds[activeCloud].direction == 0) {
                            player.posY += 5;
                        } else {
                            player.posY -= 5;
                        }
                    }
                }
            }

        } else if (player.checkPlatform(clouds[activeCloud], g) == 0 && player.state != 1) {
            //no platform
            if (player.posX - 5 > camX + width || player.posX + player.frameWidth + 5 < camX || player.posY - 5 > camY + height) {
                lives--;
                if (gameMode != 1) {
                    if (lives <= 0) {              // GAME OVER CHECK
                        stateFlag = 2;
                        screen = 103;
                        removeCommand(midlet.saveGameCommand);
                        removeCommand(midlet.pauseCommand);
                        addCommand(midlet.continueCommand);
                        return;
                    }
                }

                stateFlag = 2;
                screen = 100;
                if (gameMode == 0) {
                    removeCommand(midlet.saveGameCommand);
                    removeCommand(midlet.pauseCommand);
                    addCommand(midlet.continueCommand);
                } else {
                    removeCommand(midlet.gameMenuCommand);
                    addCommand(midlet.continueCommand);
                }

            }
        }
        // Only the first goodieCount slots can hold goodies. Each pickup scores 100 and plays the
        // bonus sound, and type 4 also sets specialFlag for the next landing.
        for (int i = 0; i < goodieCount; i++) {
            if (goodies[i] != null) {
                goodies[i].draw(g);
                if (player.checkHitbox(goodies[i], g) == 1) {
                    if (goodies[i].type == 4) {
                        specialFlag = 1;
                    }
                    if (soundOn == 1) {
                        try {
                            SoundBank.playBonus();
                        } catch (Exception e) {
                        }
                    }//end if
                    goodies[i] = null;
                    score += 100;
                }//end if
            }//end if
        }//end for

        if (glider != null) {
            // Touching the glider makes it carry the player through glideAcross. An active glider
            // is drawn in place, and one not yet touched moves on its own.
            if (player.checkHazard(glider, g) == 1) {
                glider.active = 1;
                glideAcross();
            }
            if (glider.active == 1) {
                glider.draw(g);

            } else {
                glider.moveAndDraw(g);
            }
        }
        if (panDirection >= 0) {
            panCamera(clouds[activeCloud].layer);
        }
        // Child paint calls may have changed the translation, so it is set back to (-camX, -camY)
        // before the border is drawn.
        g.translate(0 - camX - g.getTranslateX(), 0 - camY - g.getTranslateY());
        g.setClip(camX, camY, width, height);
        g.setColor(0);
        g.drawRect(camX, camY, width - 1, height - 1);

    }

    /**
     * Carries the player on the glider. The first call puts the player on top of it facing 9.
     * While the player is above the view, both sink 2 pixels per call. Then both move right 5
     * pixels per call until the glider is within 12 pixels of the active cloud, after which the
     * glider nudges 2 pixels and the player switches to state 3. Scoring 200 and starting the pan
     * happen once, through stateFlag.
     */
    private void glideAcross() {
        player.state = 11;
        if (gliderLanded == 0) {
            player.sceneMode = 9;
            player.posX = glider.x + (glider.width / 2) - 10;
            player.posY = glider.y - (player.frameHeight / 2) + 3;
            gliderLanded = 1;
        }
        if (player.posY < camY) {
            glider.y += 2;
            player.posY += 2;
        }
        if (player.posY >= camY) {
            if (glider.x + 12 >= clouds[activeCloud].x) {
                glider.x += 2;
                player.state = 3;
                player.pathIndex = 0;
                counter = 0;
            } else {
                player.posX += 5;
                glider.x += 5;
            }

            if (stateFlag == 0) {
                panDirection = 0;
                clouds[activeCloud].seconds = 0;
                stateFlag = 1;
                score += 200;
            }
        }
    }

    private void drawHud(Graphics g) {
        // Levels 7 and 8 use a dark background, so HUD text is white there and black elsewhere:
        // score at the bottom centre, lives at the top right and level number at the top left.
        if (levelNumber == 7 || levelNumber == 8) {
            g.setColor(0xffffff);
        } else {
            g.setColor(0x000000);
        }

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (levelNumber == 7 || levelNumber == 8) {
            g.setColor(0xffffff);
        } else {
            g.setColor(0x000000);
        }
        text = "";
        g.drawString(text + score, camX + width / 2, camY + height - 12, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(lifeIcon, camX + width - lifeIcon.getWidth() - 30, camY, Graphics.HCENTER | Graphics.TOP);
        text = "  X ";
        g.drawString(text + lives, camX + width - 5, camY + 3, Graphics.RIGHT | Graphics.TOP);
        text = "Level ";
        g.drawString(text + levelNumber, camX + 5, camY + 3, Graphics.LEFT | Graphics.TOP);

    }

    /**
     * Two rows of six cloud copies, each half an image width apart. The upper row is anchored from
     * the right edge and the lower one from the left. bgOffset counts up and flips negative at
     * half the image width, so its absolute value rises and falls. With a 40-pixel image the shift
     * goes 0 up to 19, then 20 down to 0, and then up again.
     */
    private void drawClouds(Graphics g) {
        g.drawImage(cloudImage, camX + width + Math.abs(bgOffset), camY + height - cloudImage.getHeight() - 7, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(cloudImage, camX + width + Math.abs(bgOffset) - cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() - 7, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(cloudImage, camX + width + Math.abs(bgOffset) - 2 * cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() - 7, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(cloudImage, camX + width + Math.abs(bgOffset) - 3 * cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() - 7, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(cloudImage, camX + width + Math.abs(bgOffset) - 4 * cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() - 7, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(cloudImage, camX + width + Math.abs(bgOffset) - 5 * cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() - 7, Graphics.TOP | Graphics.RIGHT);

        g.drawImage(cloudImage, camX - Math.abs(bgOffset), camY + height - cloudImage.getHeight() + 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, camX - Math.abs(bgOffset) + cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() + 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, camX - Math.abs(bgOffset) + 2 * cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() + 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, camX - Math.abs(bgOffset) + 3 * cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() + 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, camX - Math.abs(bgOffset) + 4 * cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() + 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, camX - Math.abs(bgOffset) + 5 * cloudImage.getWidth() / 2, camY + height - cloudImage.getHeight() + 0, Graphics.TOP | Graphics.LEFT);
        bgOffset++;
        if (bgOffset == cloudImage.getWidth() / 2) {
            bgOffset = -bgOffset;
        }

    }

    /**
     * Keeps one saved game as record 1, which is the first id RecordStore assigns. The first save
     * adds it and later saves overwrite it. The store is created if absent, and failures are only
     * printed.
     */
    void saveGame(String record) {
        try {
            RecordStore rs = RecordStore.openRecordStore("savedGame", true);
            byte b[] = record.getBytes();
            if (rs.getNumRecords() == 0) {
                rs.addRecord(b, 0, b.length);
            } else {
                rs.setRecord(1, b, 0, b.length);
            }
            rs.closeRecordStore();
            rs = null;
            b = null;

        } catch (Exception ex) {
            System.out.println("error in savegame" + ex);
        }
    }

    private void loadGame() {
        RecordStore rs = null;
        byte variables = 0, lastSeparator = 0, pos = 0;
        try {
            rs = RecordStore.openRecordStore("savedGame", true);
            byte b[] = rs.getRecord(1);
            String record = new String(b);
            // pos and lastSeparator are bytes, so the record must stay under 128 characters. The
            // first field starts at 0 and each later one just after the previous '~' (lastSeparator + 1).
            // "4~1200~3~7~0~-35~" yields 4, 1200, 3, 7, 0 and -35.
            for (pos = 0; pos < record.length(); pos++) {
                if (record.charAt(pos) == '~') {
                    variables++;
                    if (variables == 1) {
                        // The first field is the cloud variant written by saveGame, and it becomes
                        // the levelData row where restoreClouds starts. Fields after the sixth are
                        // ignored, and a missing record throws into the catch below.
                        dataIndex = Integer.parseInt(record.substring(lastSeparator, pos));
                    } else if (variables == 2) {
                        score = Integer.parseInt(record.substring(lastSeparator + 1, pos));
                    } else if (variables == 3) {
                        levelNumber = Integer.parseInt(record.substring(lastSeparator + 1, pos));
                    } else if (variables == 4) {
                        lives = Integer.parseInt(record.substring(lastSeparator + 1, pos));
                    } else if (variables == 5) {
                        camX = Integer.parseInt(record.substring(lastSeparator + 1, pos));
                    } else if (variables == 6) {
                        camY = Integer.parseInt(record.substring(lastSeparator + 1, pos));
                    }
                    lastSeparator = pos;
                }
            }


            rs.closeRecordStore();
            rs = null;
            b = null;
        } catch (Exception ex) {
            System.out.println("Error in Loading  game");
            try {
                // Closes the store the failed read left open; rs is still null if opening failed.
                rs.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    // high score methods 

    public void clearHighScores() {
        try {
            scores.reset();
            RecordStore.deleteRecordStore("HiScore");
        } catch (Exception e) {
        }

    }

    /**
     * Finds the first rank whose score is strictly below the current score, shifts that rank and
     * the ones after it down by one, dropping the fifth, and remembers the free rank for
     * addHighScore. Against 900, 700, 500, 300, 100, a score of 600 takes rank 2. Ties and a score
     * of 0 never qualify.
     */
    public byte checkHighScore() {

        for (byte j = 0; j < 5; j++) {
            if (ConfigDefaults.scores[j] < score && score != 0) {
                // shift all down below
                for (byte i = 4; i > j; i--) {
                    ConfigDefaults.scores[i] = ConfigDefaults.scores[i - 1];
                    ConfigDefaults.names[i] = ConfigDefaults.names[i - 1];
                }
                newScoreIndex = j;
                return 1;
            }
        }
        return 0;
    }

    /**
     * Meant to follow checkHighScore returning 1, which has already opened the slot at
     * newScoreIndex. The updated table is written straight to the store.
     */
    public void addHighScore(String newWord) {
        ConfigDefaults.names[newScoreIndex] = newWord;
        ConfigDefaults.scores[newScoreIndex] = score;
        saveHighScores(scores);
    }

    /**
     * Parses the record saveHighScores writes: a leading space, then "name~score;" five times. The
     * store is closed before parsing, and an empty store is closed in the else branch. Any parse
     * failure leaves the defaults already held in ConfigDefaults.
     */
    public void loadHighScores() {
        RecordStore rs = null;
        byte lastSeparator = 0, entry = 0, i = 0;
        try {
            rs = RecordStore.openRecordStore("HiScore", true);
            if (rs.getNumRecords() > 0) {
                byte b[] = rs.getRecord(1);
                rs.closeRecordStore();
                rs = null;
                String record = new String(b);
                // lastSeparator and i are bytes, so the whole record must stay under 128 characters.
                // Each field runs from just after the previous separator (lastSeparator + 1) to the
                // current one.
                // For " Bob~500;" the name is characters 1..3 and the score 5..7.
                for (entry = 0, i = 0; i < record.length(); i++) {
                    if (record.charAt(i) == ';') {
                        ConfigDefaults.scores[entry] = Integer.parseInt(record.substring(lastSeparator + 1, i));
                        entry++;
                        lastSeparator = i;
                    } else if (record.charAt(i) == '~') {
                        ConfigDefaults.names[entry] = record.substring(lastSeparator + 1, i);
                        lastSeparator = i;
                    }
                }
            } else {
                rs.closeRecordStore();
            }
        } catch (Exception ex) {
        }
    }

    public void saveHighScores(ConfigDefaults scores) {
        // The leading space takes position 0, because loadHighScores starts the first name at
        // lastSeparator + 1 with lastSeparator starting at 0.
        String toSave = " " + ConfigDefaults.names[0] + "~" + ConfigDefaults.scores[0] + ";" + ConfigDefaults.names[1] + "~" + ConfigDefaults.scores[1] + ";" + ConfigDefaults.names[2] + "~" + ConfigDefaults.scores[2] + ";" + ConfigDefaults.names[3] + "~" + ConfigDefaults.scores[3] + ";" + ConfigDefaults.names[4] + "~" + ConfigDefaults.scores[4] + ";";
        System.out.println(toSave);
        try {
            // Created if absent: Reset High scores deletes the store.
            RecordStore rs = RecordStore.openRecordStore("HiScore", true);
            byte b[] = toSave.getBytes();
            if (rs.getNumRecords() == 0) {
                rs.addRecord(b, 0, b.length);
            } else {
                rs.setRecord(1, b, 0, b.length);
            }
            rs.closeRecordStore();
            rs = null;
            b = null;
        } catch (Exception ex) {
        }

    }

    /**
     * soundOn becomes the first byte of record 1. The store is created if missing, so on first run
     * getRecord fails and soundOn keeps its default of 1.
     */
    public static void loadSound() {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("Sound", true);
            byte b[] = rs.getRecord((1));
            rs.closeRecordStore();
            rs = null;
            soundOn = b[0];
        } catch (Exception e) {
            try {
                // With no record yet getRecord throws and leaves the store open.
                rs.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }

    static void saveSound() {
        try {
            // Opened without create: the constructor's loadSound has already created the store,
            // and if it were missing the exception is swallowed and nothing is saved.
            RecordStore rs = RecordStore.openRecordStore("Sound", false);
            byte b[] = new byte[1];
            b[0] = soundOn;
            if (rs.getNumRecords() == 0) {
                rs.addRecord(b, 0, b.length);
            } else {
                rs.setRecord(1, b, 0, b.length);
            }
            rs.closeRecordStore();
            rs = null;
            b = null;
        } catch (Exception e) {
        }
    }

    /**
     * Builds a level on its own thread while screen 12 keeps repainting. It shares state with the
     * canvas through the outer fields, and loadProgress is how it tells paint it is done. Mode 0
     * starts a new game, 1 moves to the next level and 2 restores the saved game.
     */
    static class LoadTask extends Thread {

        private final GameCanvas outer;
        byte mode = 0;
        boolean loaded = false;

        /**
         * This constructor does not start the thread; the three-argument one starts it as soon as
         * its fields are set.
         */
        public LoadTask(GameCanvas aThis) {
            this.outer = aThis;
        }

        public LoadTask(GameCanvas aThis, byte loadMode, boolean loaded) {
            this.outer = aThis;
            mode = loadMode;
            this.loaded = loaded;
            start();
        }

        public void run() {
            if (mode == 0) {                  //new game
                outer.lines = null;
                // Order matters: levelNumber is reset before resetSave reads the level file.
                // clearSprites and a null clouds array come before updateLevel, which rebuilds the
                // array and fills three slots. restartPlayer needs slot 0 filled.
                outer.resetGameState();
                System.out.println("here.." + outer.loadProgress);
                outer.resetSave();
                outer.clearSprites();
                outer.menuVariant = 0;
                outer.selected = 0;
                outer.clouds = null;

                outer.updateLevel();
                outer.restartPlayer();

                // Raising loadProgress past 5 lets the loading screen switch to play, and only
                // after the level and player are ready.
                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++; //5
                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++; //10
                outer.loadProgress++;
                // Practice replaces every command with the in-game menu. A normal game gets pause
                // and save.
                if (outer.gameMode != 1) {
                    outer.addCommand(outer.midlet.pauseCommand);
                    outer.addCommand(outer.midlet.saveGameCommand);

                } else if (outer.gameMode == 1) {
                    outer.removeAllCommands();
                    outer.addCommand(outer.midlet.gameMenuCommand);

                }

            } else if (mode == 1) {
                // The level number goes up before resetSave, so the next file is read. Camera,
                // rows, slots and pan state all start over for the new level.
                GameCanvas.levelNumber++;
                outer.lines = null;
                outer.dataIndex = 0;
                outer.activeCloud = 0;
                outer.camX = 0;
                outer.camY = 0;
                outer.counter = 0;
                GameCanvas.stateFlag = 0;
                outer.clearSprites();
                outer.resetSave();
                GameCanvas.panRequested = 0;
                outer.clouds = null;
                outer.updateLevel();
                outer.restartPlayer();
                outer.removeCommand(outer.midlet.continueCommand);
                outer.addCommand(outer.midlet.pauseCommand);
                outer.addCommand(outer.midlet.saveGameCommand);

                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++;
                outer.loadProgress++;
            } else if (mode == 2) {
                outer.gameMode = 0;

                // loadGame must run before loadLevel, because the levelNumber read from the record
                // decides which file loadLevel opens, and the row it read into dataIndex is where
                // restoreClouds starts.
                outer.loadGame();
                outer.loadProgress++;
                outer.counter = 0;
                outer.clearSprites();
                outer.loadLevel();
                outer.loadProgress++;
                // Needs the slots emptied by clearSprites and the level data loaded by loadLevel.
                outer.restoreClouds();
                outer.loadProgress++;
                outer.menuVariant = 0;
                outer.selected = 0;
                outer.updateLevel();
                outer.loadProgress++;
                outer.restartPlayer();
                outer.loadProgress++;


                outer.removeCommand(outer.midlet.continueCommand);


                outer.addCommand(outer.midlet.pauseCommand);
                outer.addCommand(outer.midlet.saveGameCommand);
            }
        }
    }
}
