/*
 * Runs one play session of a cloud-hopping game, from the intro through each level's clouds and
 * enemies to the save prompt and the high-score table. The constructor loads the images and builds
 * the backdrops, and loadLevel reads a level file into levelData and enemyQueue. advanceStage then
 * turns the head of levelData into currentCloud, nextCloud and afterNextCloud. paintFrame draws
 * one frame and moves the session on: intro, between-level message, end-of-level fade or live
 * play, then any instructions or save overlay, then a count-up of the score. The key handlers set
 * aimPower and the arc angle, which paintAimDot shows as a dot taken from ten trajectory tables;
 * firing starts the flight, and animateJump then scrolls game.scrollX and game.scrollY until the
 * next cloud reaches a screen region. stageIndex and multiplier are static, so every instance
 * shares them.
 */
package com.ig.garfieldgame;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import com.ig.gameapi.GameCanvas;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game-play state and rendering for one session: intro, level messages, cloud-to-cloud jumps,
 * enemies, scoring and the save prompt. game.scrollX and game.scrollY are added to every
 * cloud's x and y to get screen coordinates, so changing them scrolls the whole scene.
 */
public class GamePlay {
    /**
     * The owning canvas: it supplies screen size, the scroll offsets, the loader, sounds, scores,
     * game state and the scene used for HUD text. The constructor stores it after the field resets
     * and before the first image load, which reports progress through game.loader.
     */
    public GameCanvas game = null;

    /**
     * Holds the aim angle and builds the flight path from aimPower when a jump is fired.
     * paintAimDot only recognises angles that are multiples of 10 from 0 to 180, and 90 means
     * straight up.
     */
    public ArcPath arcPath;
    /**
     * The player sprite, created anew by each loadLevel at the first cloud's screen position.
     * initTrajectories, paintAimDot, paintFrame and keyPressed all read it, so none of them may
     * run before the first loadLevel.
     */
    public Projectile player;

    /**
     * The three clouds the session tracks: the one stood on, the jump target and the one after it.
     * advanceStage rebuilds all three from levelData. nextCloud is null on the level's last cloud,
     * and afterNextCloud is null once at most one cloud is left ahead.
     */
    public MovingSprite currentCloud = null;
    public MovingSprite nextCloud = null;
    public MovingSprite afterNextCloud = null;

    /**
     * While true, paintFrame calls animateJump each frame to scroll toward the next cloud;
     * resetPlayer clears it when the scroll is done.
     */
    public boolean leaping;
    /**
     * Set once the end-of-level fade has closed; keyPressed ignores every key while it is true,
     * and loadLevel clears it.
     */
    public boolean levelEnded;
    /**
     * Set when the level's last landing begins. paintFrame then stops live play and only closes
     * the black bars before moving to the next level, the menu or the win screen.
     */
    public boolean finishing;

    /**
     * Together with a null afterNextCloud this starts the level's closing fade. Together with a
     * current cloud still at nextStartX/nextStartY it sets reachedTarget.
     */
    boolean landing;
    /**
     * Set in paintFrame when landing holds and the current cloud is still at its recorded start.
     * resetPlayer and resetState clear it.
     */
    boolean reachedTarget;

    /**
     * Shown on the HUD after an "x" beside the freeze icon. resetState puts it back to 9;
     * loadLevel leaves it alone, so it carries from level to level.
     */
    public static int multiplier = 9;

    int cloudY = 0;
    int sunY = -208;

    /**
     * One-based count of clouds taken from levelData in this level: loadLevel zeroes it and each
     * advanceStage adds one. Queued enemies whose variant equals it belong to the current stage.
     */
    public static int stageIndex = 0;
    /**
     * 0 is the practice level: the HUD shows "Practice Level" and finishing it returns to the
     * menu. Levels 1 to 10 follow in order, and finishing level 10 wins. It also picks the sky:
     * below 4 day, 4 to 8 dusk, above 8 night.
     */
    public int levelNumber = 0;
    /**
     * Set when the practice level ends; while true, the fire key no longer launches a jump.
     */
    public boolean tutorial;
    public boolean gameWon;

    /**
     * Frame counter that drives the intro timeline in paintIntro. introX and introGarfY place the
     * intro character, and resetState derives them from the screen size.
     */
    int introFrame;
    int introX;
    int introGarfY;
    int cloudOffset = 0;
    /**
     * Vertical offset of the two resting clouds at the end of the intro. It starts at 208 and
     * drops by 10 a frame until it is negative.
     */
    int sinkY = 208;
    /**
     * introActive and messageActive pick which full screen paintFrame draws, intro first. The fire
     * key in keyPressed clears them in that order.
     */
    public boolean introActive = true;
    public boolean messageActive;

    /**
     * Text of the bubble shown while messageActive. resetState sets the greeting at index 0, and
     * the end of a level picks index 2 or 3.
     */
    String messageText;
    /**
     * Each text marks its bubble lines with the digits 1, 2 and 3 and ends with 4. paintMessage
     * splits on those digits, so a text may skip line one by starting with 2. It must not use
     * those digits as ordinary characters.
     */
    String[] messages = {
        "1Good to see you. 2Hope the feeling stays the 3same till the end!4",
        "2Game Over!!!3",
        "1That was tiring. 2Let's take a short nap. 3Level Over!!4",
        "1After all those tiring 2jumps, I need some rest. 3Level Over!!4",
        "1You are turning my 2dream into a nightmare. 3Thanks! 4",
        "1You keep killing me...2I think, I'll have to go legal.3",
        "2STOP KILLING ME!!!! 3",
        "2STOP KILLING ME!!!!!!3",
        "2You are spoiling our 3relationship.4",
        "2Even Odie can do better 3than this.4",
        "1You got to check 2your IQ. I bet Odie has a 3 better IQ.4",
        "1I can't find 2words to describe your 3performance.4",
        "2And I thought Jon was 3worse!4",
        "2And I thought Odie was 3worse!4",
        "1I'm trying to 2imagine you with some 3skills4"
    };

    /**
     * Green aim point last computed by paintAimDot. Firing copies it into dotOriginX/dotOriginY,
     * so the red dot then marks where the jump was aimed.
     */
    int aimX;
    int aimY;
    /**
     * Red dot position. loadLevel, restoreLevel and resetPlayer put it at the trajectory start, 16
     * right of and 40 above the player's anchor.
     */
    int dotOriginX;
    int dotOriginY;
    /**
     * Common first point of all ten trajectory tables, recomputed from the player position by
     * initTrajectories.
     */
    int trajX0;
    int trajY0;
    /**
     * prevScrollTick, prevCloudOneX and prevCloudTwoX are working copies that paintBackground
     * advances while tiling each cloud row, so the stored row positions are not disturbed.
     */
    int prevScrollTick;
    int unusedValue;
    int prevCloudOneX;
    int prevCloudTwoX;
    /**
     * Left edges of the three parallax cloud rows. scrollTick falls by one each paintBackground
     * call, cloudOneX on every second value of it and cloudTwoX on every fourth, so the lower rows
     * move faster.
     */
    int scrollTick;
    int cloudOneX;
    int cloudTwoX;
    /**
     * Two offsets kept 176 apart by scrollBackground, which steps both by one pixel per call.
     */
    int bgOffsetA;
    int bgOffsetB;
    /**
     * Position of the current cloud when advanceStage created it; paintFrame compares against it
     * to decide reachedTarget.
     */
    int nextStartX;
    int nextStartY;
    /**
     * Sprite images loaded once by the constructor. clockImage, starTwinkleImage, arrowsImage and
     * freezeImage are read through clip windows, so only part of each shows at a time.
     */
    Image arrowsImage;
    Image arrowsFlipImage;
    Image cloudImage1;
    Image cloudImage2;
    Image cloudImage3;
    Image cloudImage4;
    Image twinkleImage;
    Image burgerImage;
    Image pieImage;
    Image pieFlipImage;
    Image donutImage;
    Image iceCreamImage;
    Image coffeeImage;
    Image lasagnaImage;
    Image pookyImage;
    Image thunderCloudImage;
    Image rainCloudImage;
    Image rainEffectImage;
    Image snowCloudImage;
    Image snowEffectImage;
    Image snowFlipEffectImage;
    Image sinkCloudImage;
    Image normalCloudImage;
    Image garfieldImage;
    Image garfieldFlipImage;
    Image eyelidsImage;
    Image eyelidsFlipImage;
    Image shockImage;
    Image freezeImage;
    Image sinkImage;
    public Image pointerImage;
    public Image pointerFlipImage;
    Image rainImage;
    Image clockImage;
    Image gliderImage;
    Image levelBackground3;
    Image starsImage;
    Image moonImage;
    Image starTwinkleImage;
    Image sunImage;
    public Image relaxGarfImage;
    Image introBackground;
    Image levelBackground1;
    Image levelBackground2;
    Image introCloudImage;
    Image introGarfImage1;
    Image introGarfImage2;
    /**
     * Flips on each paintClock call after 20 seconds, so two clock frames alternate and the clock
     * blinks.
     */
    boolean blinkToggle;
    /**
     * Total points. paintFrame is the only method here that raises it, by 10 a frame from
     * bonusPending. loadLevel does not reset it, so it carries across levels; resetState zeroes
     * it.
     */
    public long score;
    /**
     * Jump power from 0 to 50 in steps of 5. aimPower / 5 selects one of the 11 points, 0 to 10,
     * in a trajectory table.
     */
    int aimPower;
    int savedPower;
    int unusedCounter;

    /**
     * Ten tables of eleven (x, y) points built by initTrajectories. pathZero rises straight up
     * from trajX0/trajY0, each later table leans further right, and pathNine stays level.
     * paintAimDot mirrors them for angles below 90.
     */
    int[][] pathZero;
    int[][] pathOne;
    int[][] pathTwo;
    int[][] pathThree;
    int[][] pathFour;
    int[][] pathFive;
    int[][] pathSix;
    int[][] pathSeven;
    int[][] pathEight;
    int[][] pathNine;

    /**
     * FrameData cloud records in file order. advanceStage removes the head as the current cloud
     * and peeks at the next two.
     */
    Vector levelData;
    /**
     * EnemySprite records in file order. loadLevel and restoreLevel move those whose variant
     * matches stageIndex into activeEnemies.
     */
    Vector enemyQueue;
    /**
     * Up to three enemies for the current stage, taken from the head of enemyQueue. A null slot is
     * skipped when drawing.
     */
    public EnemySprite[] activeEnemies = new EnemySprite[3];
    public byte unusedByte;
    public EnemySprite hitCloud;
    public EnemySprite fallenCloud;

    /**
     * paintMessage calls since the message began. Bubble parts appear once it passes 15, 20, 25
     * and 30, and the count wraps from 101 to 31, so it stays inside a byte and the full bubble
     * stays drawn.
     */
    byte messageFrame;
    /**
     * 1 while the scrolling instructions cover the game. keyPressed sets it when level 0 or 1
     * starts for the first time, and the fire key clears it.
     */
    public byte overlay;
    /**
     * y of the first instruction line. It starts at 45, and the 15-pixel key steps keep it between
     * -255 and 60.
     */
    public int instructionScroll;
    /**
     * Cycles 0 to 10, one step per live-play frame, and is passed to each enemy's render.
     */
    int animFrame;
    /**
     * Height of the black bars at the top and bottom. It grows by one a frame up to 25, and in
     * live play it also shrinks while the current cloud is not showing.
     */
    int fadeHeight;
    /**
     * Wall-clock milliseconds read in paintFrame; lastTick moves up to currentTick when a new 100
     * ms step begins, except while the player is in flight.
     */
    long currentTick;
    long lastTick;
    boolean firstFrame;
    /**
     * Points earned but not yet added. paintFrame moves 10 a frame into score, so a 400 bonus
     * takes 40 frames. Bonuses come in multiples of 100, so it runs down to exactly 0.
     */
    long bonusPending;
    /**
     * Changed by the downward jump modes, and only while it is above -208; it starts at -200.
     */
    int skyY;

    /**
     * Sky images built once from the level strips, one each for day, dusk and night levels.
     * paintBackground rebuilds them if backgroundDay is null.
     */
    public Image backgroundDay;
    public Image backgroundDusk;
    public Image backgroundNight;

    /**
     * Top-left corners of two twinkling stars, each drawn through a 15×15 clip. They move to
     * random spots each time the twinkle animation turns around.
     */
    int starX;
    int starY;
    int star2X;
    int star2Y;
    /**
     * Horizontal offset into the twinkle strip. It moves in steps of 15, so each value selects one
     * 15-pixel frame.
     */
    int starOffset;
    /**
     * Raised on each paintBackground call and reset to 0 on multiples of 5 once the backdrops
     * exist, so paintTargets sees values 0 to 4 and uses them to bob the arrow.
     */
    int tickCounter;
    boolean unusedFlag;
    /**
     * x of the scrolling star strip. scrollIntro and some jump modes decrease it, and
     * paintBackground wraps it at -168.
     */
    int bgShift;
    /**
     * y of the star strip. The vertical jump modes shift it by 2 a frame and put it back to -10
     * when the jump ends.
     */
    int nightTargetY;
    /**
     * Direction of the star twinkle: false while starOffset grows, true while it shrinks.
     */
    boolean moonRising;
    /**
     * Position of the moon on night levels and of the sun on dusk levels. loadLevel resets both to
     * 125, and the jump modes nudge them by one a frame within fixed limits.
     */
    int moonX;
    int moonY;

    /**
     * Single generator shared by randomBetween, and static like it.
     */
    public static Random random = new Random();
    /**
     * Screen position of the arrow beside nextCloud, recomputed by paintTargets each frame.
     */
    int arrowX;
    int arrowY;
    /**
     * The FrameData that advanceStage read last.
     */
    FrameData currentLevelData;
    /**
     * 1 in normal play. Firing at the level's last cloud sets 0, which hides the aim dot;
     * loadLevel restores 1.
     */
    public byte phase;
    /**
     * 1 while the save prompt is drawn. saveStep and saveDone choose its text: 0/0 asks, 1/0
     * reports saving, 0/1 reports done.
     */
    public byte saveMenu;
    public byte saveStep;
    public byte saveDone;
    public byte levelStarted;
    /**
     * Index where insertHighScore made room for the new score.
     */
    public int highScoreSlot;

    /**
     * Resets the fields, loads every image with a step of game.loader.progress per batch, and
     * builds the three backdrops. A failure prints and leaves later images null. The two Vectors
     * are created after the try, so they exist even then.
     */
    public GamePlay(GameCanvas game) {
        this.game = null;
        this.currentCloud = null;
        this.nextCloud = null;
        this.afterNextCloud = null;
        this.cloudY = 0;
        this.sunY = -208;
        this.levelNumber = 0;
        this.introX = 0;
        this.introGarfY = 0;
        this.cloudOffset = 0;
        this.sinkY = 208;
        this.aimX = 26;
        this.aimY = 105;
        this.trajX0 = 0;
        this.trajY0 = 0;
        this.prevScrollTick = 0;
        this.unusedValue = 0;
        this.prevCloudOneX = 0;
        this.prevCloudTwoX = 0;
        this.scrollTick = 0;
        this.cloudOneX = 0;
        this.cloudTwoX = 0;
        this.bgOffsetA = 0;
        this.bgOffsetB = 0;
        this.nextStartX = 0;
        this.nextStartY = 0;
        this.score = 0;
        this.aimPower = 0;
        this.savedPower = 0;
        this.unusedCounter = 0;
        this.currentTick = 0;
        this.lastTick = 0;
        this.firstFrame = true;
        this.bonusPending = 0;
        this.skyY = -200;
        this.backgroundDay = null;
        this.backgroundDusk = null;
        this.backgroundNight = null;
        this.starX = 0;
        this.starY = 0;
        this.star2X = 0;
        this.star2Y = 0;
        this.starOffset = 0;
        this.tickCounter = 0;
        this.unusedFlag = false;
        this.bgShift = 0;
        this.nightTargetY = -10;
        this.moonRising = false;
        this.moonX = 125;
        this.moonY = 125;
        this.arrowX = 0;
        this.arrowY = 0;
        this.messageText = null;
        this.finishing = false;
        this.phase = 1;
        this.levelEnded = false;
        this.tutorial = false;
        this.introFrame = 0;
        this.introActive = true;
        this.gameWon = false;
        this.unusedByte = 0;
        this.hitCloud = null;
        this.fallenCloud = null;
        this.messageActive = false;
        this.messageFrame = 0;
        this.overlay = 0;
        this.instructionScroll = 45;
        this.animFrame = 0;
        this.saveMenu = 0;
        this.saveStep = 0;
        this.saveDone = 0;
        this.fadeHeight = 0;
        this.levelStarted = 0;
        this.highScoreSlot = 0;
        // Assigned before the first use of game.loader below; the null assigned at the top does
        // not last.
        this.game = game;
        this.arcPath = new ArcPath();
        try {
            this.game.loader.progress++;
            this.levelBackground1 = Image.createImage("/BG_level_01.png");
            this.levelBackground2 = Image.createImage("/BG_level_02.png");
            this.cloudImage1 = Image.createImage("/bg_cloud1.png");
            this.cloudImage2 = Image.createImage("/bg_cloud2.png");
            this.cloudImage3 = Image.createImage("/bg_cloud3.png");
            this.cloudImage4 = Image.createImage("/bg_cloud4.png");
            this.game.loader.progress++;
            this.levelBackground3 = Image.createImage("/BG_level_03.png");
            this.starsImage = Image.createImage("/nightSky/Bg_stars.png");
            this.moonImage = Image.createImage("/nightSky/moon.png");
            this.starTwinkleImage = Image.createImage("/nightSky/star_twink.png");
            this.game.loader.progress++;
            this.twinkleImage = Image.createImage("/twinkle.png");
            this.sinkCloudImage = Image.createImage("/sink_cloud.png");
            this.burgerImage = Image.createImage("/burger.png");
            this.pookyImage = Image.createImage("/pooky.png");
            this.game.loader.progress++;
            this.pieImage = Image.createImage("/pie.png");
            this.pieFlipImage = Image.createImage("/pieFlip.png");
            this.iceCreamImage = Image.createImage("/ice_cream.png");
            this.donutImage = Image.createImage("/donut.png");
            this.coffeeImage = Image.createImage("/coffee.png");
            this.lasagnaImage = Image.createImage("/Lassagnea.png");
            this.game.loader.progress++;
            this.normalCloudImage = Image.createImage("/normal_cloud.png");
            this.rainCloudImage = Image.createImage("/rain_cloud.png");
            this.rainEffectImage = Image.createImage("/rain_effect.png");
            this.snowCloudImage = Image.createImage("/snowCloud.png");
            this.snowEffectImage = Image.createImage("/snow_effect.png");
            this.snowFlipEffectImage = Image.createImage("/snowFlip_effect.png");
            this.thunderCloudImage = Image.createImage("/thunder_cloud.png");
            this.clockImage = Image.createImage("/clock.png");
            this.game.loader.progress++;
            this.garfieldImage = Image.createImage("/garfields.png");
            this.garfieldFlipImage = Image.createImage("/garfieldsFlip.png");
            this.eyelidsImage = Image.createImage("/eyelids.png");
            this.eyelidsFlipImage = Image.createImage("/eyelidsFlip.png");
            this.shockImage = Image.createImage("/shock.png");
            this.freezeImage = Image.createImage("/freeze.png");
            this.game.loader.progress++;
            this.sinkImage = Image.createImage("/sink.png");
            this.pointerImage = Image.createImage("/pointer.png");
            this.pointerFlipImage = Image.createImage("/pointerFlip.png");
            this.rainImage = Image.createImage("/rain.png");
            this.game.loader.progress++;
            this.introBackground = Image.createImage("/intro/intro_BG.png");
            this.introCloudImage = Image.createImage("/intro/intro_cloud.png");
            this.introGarfImage1 = Image.createImage("/intro/intro_garf1.png");
            this.introGarfImage2 = Image.createImage("/intro/intro_garf2.png");
            this.gliderImage = Image.createImage("/glid_01.png");
            this.sunImage = Image.createImage("/Sun.png");
            this.arrowsImage = Image.createImage("/Arrows.png");
            this.arrowsFlipImage = Image.createImage("/ArrowsFlip.png");
            this.relaxGarfImage = Image.createImage("/relax_Garf.png");
            // The backdrops are fixed at 176×208, while the tiling loops below run across
            // game.width.
            this.backgroundDay = Image.createImage(176, 208);
            this.backgroundDusk = Image.createImage(176, 208);
            this.backgroundNight = Image.createImage(176, 208);
            Graphics backgroundDayGraphics = this.backgroundDay.getGraphics();
            this.game.loader.progress++;
            // Draws the strip at every second column across the screen. The dusk and night strips
            // are drawn at y -200 and -100, so their lower parts fill the image.
            for (int i = 0; i < this.game.width / 2; i++) {
                backgroundDayGraphics.drawImage(this.levelBackground1, i * 2, 0, 20);
            }
            Graphics backgroundDuskGraphics = this.backgroundDusk.getGraphics();
            for (int i2 = 0; i2 < this.game.width / 2; i2++) {
                backgroundDuskGraphics.drawImage(this.levelBackground2, i2 * 2, -200, 20);
            }
            Graphics backgroundNightGraphics = this.backgroundNight.getGraphics();
            for (int i3 = 0; i3 < this.game.width / 2; i3++) {
                backgroundNightGraphics.drawImage(this.levelBackground3, i3 * 2, -100, 20);
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("error in loading images in GamePlay").append(e).toString());
        }
        this.levelData = new Vector();
        this.enemyQueue = new Vector();
    }

    /**
     * Rebuilds the ten tables from the player's current position, so it has to follow any move of
     * the player; loadLevel, restoreLevel and animateJump call it for that reason. Example: a
     * player at (40, 150) gives a start of (56, 110), and with aimPower 25 pathFive[5] is (76,
     * 94).
     */
    public void initTrajectories() {
        this.trajX0 = this.player.posX + 16;
        this.trajY0 = this.player.posY - 40;
        this.pathZero = new int[10][2];
        // Straight up: x stays at trajX0 while y climbs to 45 above the start.
        this.pathZero = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0, this.trajY0 - 9}, new int[]{this.trajX0, this.trajY0 - 14}, new int[]{this.trajX0, this.trajY0 - 19}, new int[]{this.trajX0, this.trajY0 - 22}, new int[]{this.trajX0, this.trajY0 - 26}, new int[]{this.trajX0, this.trajY0 - 30}, new int[]{this.trajX0, this.trajY0 - 34}, new int[]{this.trajX0, this.trajY0 - 38}, new int[]{this.trajX0, this.trajY0 - 42}, new int[]{this.trajX0, this.trajY0 - 45}};
        this.pathOne = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 2, this.trajY0 - 9}, new int[]{this.trajX0 + 3, this.trajY0 - 13}, new int[]{this.trajX0 + 3, this.trajY0 - 18}, new int[]{this.trajX0 + 4, this.trajY0 - 22}, new int[]{this.trajX0 + 4, this.trajY0 - 25}, new int[]{this.trajX0 + 5, this.trajY0 - 29}, new int[]{this.trajX0 + 5, this.trajY0 - 34}, new int[]{this.trajX0 + 6, this.trajY0 - 37}, new int[]{this.trajX0 + 7, this.trajY0 - 41}, new int[]{this.trajX0 + 7, this.trajY0 - 45}};
        this.pathTwo = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 3, this.trajY0 - 9}, new int[]{this.trajX0 + 4, this.trajY0 - 13}, new int[]{this.trajX0 + 6, this.trajY0 - 17}, new int[]{this.trajX0 + 7, this.trajY0 - 21}, new int[]{this.trajX0 + 8, this.trajY0 - 25}, new int[]{this.trajX0 + 9, this.trajY0 - 28}, new int[]{this.trajX0 + 10, this.trajY0 - 32}, new int[]{this.trajX0 + 12, this.trajY0 - 36}, new int[]{this.trajX0 + 13, this.trajY0 - 40}, new int[]{this.trajX0 + 14, this.trajY0 - 44}};
        this.pathThree = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 5, this.trajY0 - 8}, new int[]{this.trajX0 + 7, this.trajY0 - 12}, new int[]{this.trajX0 + 9, this.trajY0 - 15}, new int[]{this.trajX0 + 11, this.trajY0 - 18}, new int[]{this.trajX0 + 13, this.trajY0 - 22}, new int[]{this.trajX0 + 15, this.trajY0 - 25}, new int[]{this.trajX0 + 17, this.trajY0 - 29}, new int[]{this.trajX0 + 19, this.trajY0 - 33}, new int[]{this.trajX0 + 21, this.trajY0 - 35}, new int[]{this.trajX0 + 23, this.trajY0 - 39}};
        this.pathFour = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 6, this.trajY0 - 7}, new int[]{this.trajX0 + 8, this.trajY0 - 11}, new int[]{this.trajX0 + 9, this.trajY0 - 13}, new int[]{this.trajX0 + 14, this.trajY0 - 17}, new int[]{this.trajX0 + 16, this.trajY0 - 20}, new int[]{this.trajX0 + 19, this.trajY0 - 23}, new int[]{this.trajX0 + 21, this.trajY0 - 26}, new int[]{this.trajX0 + 24, this.trajY0 - 29}, new int[]{this.trajX0 + 26, this.trajY0 - 32}, new int[]{this.trajX0 + 28, this.trajY0 - 36}};
        this.pathFive = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 8, this.trajY0 - 6}, new int[]{this.trajX0 + 11, this.trajY0 - 8}, new int[]{this.trajX0 + 14, this.trajY0 - 11}, new int[]{this.trajX0 + 17, this.trajY0 - 12}, new int[]{this.trajX0 + 20, this.trajY0 - 16}, new int[]{this.trajX0 + 23, this.trajY0 - 19}, new int[]{this.trajX0 + 27, this.trajY0 - 21}, new int[]{this.trajX0 + 29, this.trajY0 - 24}, new int[]{this.trajX0 + 33, this.trajY0 - 26}, new int[]{this.trajX0 + 36, this.trajY0 - 28}};
        this.pathSix = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 8, this.trajY0 - 5}, new int[]{this.trajX0 + 12, this.trajY0 - 7}, new int[]{this.trajX0 + 16, this.trajY0 - 9}, new int[]{this.trajX0 + 19, this.trajY0 - 10}, new int[]{this.trajX0 + 22, this.trajY0 - 13}, new int[]{this.trajX0 + 26, this.trajY0 - 15}, new int[]{this.trajX0 + 29, this.trajY0 - 17}, new int[]{this.trajX0 + 33, this.trajY0 - 20}, new int[]{this.trajX0 + 36, this.trajY0 - 21}, new int[]{this.trajX0 + 39, this.trajY0 - 23}};
        this.pathSeven = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 9, this.trajY0 - 3}, new int[]{this.trajX0 + 13, this.trajY0 - 4}, new int[]{this.trajX0 + 17, this.trajY0 - 6}, new int[]{this.trajX0 + 21, this.trajY0 - 7}, new int[]{this.trajX0 + 24, this.trajY0 - 8}, new int[]{this.trajX0 + 28, this.trajY0 - 10}, new int[]{this.trajX0 + 31, this.trajY0 - 11}, new int[]{this.trajX0 + 34, this.trajY0 - 12}, new int[]{this.trajX0 + 38, this.trajY0 - 13}, new int[]{this.trajX0 + 42, this.trajY0 - 14}};
        this.pathEight = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 9, this.trajY0 - 1}, new int[]{this.trajX0 + 13, this.trajY0 - 2}, new int[]{this.trajX0 + 17, this.trajY0 - 2}, new int[]{this.trajX0 + 21, this.trajY0 - 4}, new int[]{this.trajX0 + 25, this.trajY0 - 4}, new int[]{this.trajX0 + 29, this.trajY0 - 5}, new int[]{this.trajX0 + 33, this.trajY0 - 6}, new int[]{this.trajX0 + 37, this.trajY0 - 6}, new int[]{this.trajX0 + 41, this.trajY0 - 7}, new int[]{this.trajX0 + 45, this.trajY0 - 8}};
        // Level flight: y stays at trajY0 while x moves up to 45 to the right.
        this.pathNine = new int[][]{new int[]{this.trajX0, this.trajY0}, new int[]{this.trajX0 + 9, this.trajY0}, new int[]{this.trajX0 + 13, this.trajY0}, new int[]{this.trajX0 + 17, this.trajY0}, new int[]{this.trajX0 + 21, this.trajY0}, new int[]{this.trajX0 + 25, this.trajY0}, new int[]{this.trajX0 + 29, this.trajY0}, new int[]{this.trajX0 + 33, this.trajY0}, new int[]{this.trajX0 + 37, this.trajY0}, new int[]{this.trajX0 + 41, this.trajY0}, new int[]{this.trajX0 + 45, this.trajY0}};
    }

    /**
     * Starts a new game at level 1 from a clean state.
     */
    public void begin() {
        resetState();
        loadLevel(1);
    }

    /**
     * Rebuilds a saved game. It reloads the saved level, replays advanceStage up to the saved
     * stage, restores the saved scroll, and puts back the player and the enemies of that stage. An
     * exception is caught and printed, leaving whatever was restored so far.
     */
    public void restoreLevel() {
        try {
            resetState();
            this.game.scores.loadGame();
            // Copied into locals before loadLevel, because loadLevel zeroes stageIndex,
            // game.scrollX and game.scrollY. loadLevel uses levelNumber as it stands after
            // loadGame.
            int i = stageIndex;
            int savedScrollX = this.game.scrollX;
            int savedScrollY = this.game.scrollY;
            loadLevel(this.levelNumber);
            // loadLevel has already advanced to stage 1, so i - 1 more calls reach stage i; for a
            // saved stage 4 the loop runs with b = 1, 2 and 3. The slots are emptied each time, so
            // no enemy of a skipped stage stays active.
            if (i > 1) {
                for (byte b = 1; b < i; b = (byte) (b + 1)) {
                    advanceStage();
                    this.activeEnemies[0] = null;
                    this.activeEnemies[1] = null;
                    this.activeEnemies[2] = null;
                }
            }
            this.game.scrollX = savedScrollX;
            this.game.scrollY = savedScrollY;
            // Screen position of the current cloud under the restored scroll.
            this.player.posX = this.game.scrollX + this.currentCloud.x;
            this.player.posY = this.game.scrollY + this.currentCloud.y;
            // The collision box sits 10 right of and 25 above the player's anchor.
            this.player.bodyBox.x = this.player.posX + 10;
            this.player.bodyBox.y = this.player.posY - 25;
            initTrajectories();
            this.dotOriginX = this.trajX0;
            this.dotOriginY = this.trajY0;
            byte unusedCount = 0;
            // Drops queued enemies of earlier stages, which the replayed advanceStage calls left
            // in the queue. It stops at the first enemy of the current or a later stage, so this
            // relies on the queue being ordered by variant.
            while (!this.enemyQueue.isEmpty()) {
                if (((EnemySprite) this.enemyQueue.elementAt(0)).variant < stageIndex) {
                    this.enemyQueue.removeElementAt(0);
                } else if (((EnemySprite) this.enemyQueue.elementAt(0)).variant >= stageIndex) {
                    break;
                }
                unusedCount = (byte) (unusedCount + 1);
            }
            // Takes up to three enemies of the current stage from the head. A head belonging to a
            // later stage leaves the slot empty.
            for (byte b2 = 0; b2 < 3 && !this.enemyQueue.isEmpty(); b2 = (byte) (b2 + 1)) {
                if (((EnemySprite) this.enemyQueue.elementAt(0)).variant == stageIndex) {
                    this.activeEnemies[b2] = (EnemySprite) this.enemyQueue.elementAt(0);
                    this.enemyQueue.removeElementAt(0);
                }
            }
            // Marks the level as started, so keyPressed does not show the instructions after a
            // resume.
            this.levelStarted = (byte) 1;
        } catch (Exception e) {
            System.out.println("HELP ME.........NULL POINTER");
        }
    }

    /**
     * Returns per-session state to its starting values for a new game or a restore, including the
     * static stageIndex and multiplier. levelData, enemyQueue and the player are left as they are,
     * because loadLevel rebuilds them.
     */
    public void resetState() {
        this.leaping = false;
        this.levelEnded = false;
        this.finishing = false;
        this.landing = false;
        this.reachedTarget = false;
        multiplier = 9;
        this.cloudY = 0;
        this.sunY = -208;
        stageIndex = 0;
        this.levelNumber = 0;
        this.tutorial = false;
        this.gameWon = false;
        this.introFrame = 0;
        // On a 176-wide screen introX is 28; introGarfY starts 89 above the bottom.
        this.introX = (this.game.width / 2) - 60;
        this.introGarfY = this.game.height - 89;
        this.cloudOffset = 0;
        this.sinkY = 208;
        this.introActive = true;
        this.blinkToggle = false;
        this.score = 0;
        this.bonusPending = 0;
        this.aimPower = 0;
        this.unusedCounter = 0;
        this.messageActive = false;
        // The greeting is the first message shown after the intro.
        this.messageText = this.messages[0];
        this.saveMenu = (byte) 0;
        this.saveStep = (byte) 0;
        this.saveDone = (byte) 0;
        this.fadeHeight = 0;
        this.levelStarted = (byte) 0;
        this.instructionScroll = 45;
        this.overlay = (byte) 0;
    }

    /**
     * Draws one intro frame chosen by introFrame, then advances the counter; some ranges also move
     * the character. paintFrame calls it only while introActive, so the closing branch runs once.
     */
    public void paintIntro(Graphics g) {
        if (this.introFrame >= 0 && this.introFrame <= 25) {
            g.drawImage(this.introBackground, 0, 0, 4 | 16);
            g.drawImage(this.introGarfImage1, this.introX, this.introGarfY, 4 | 16);
        } else if (this.introFrame > 25) {
            // Frames 26 to 125: the character rises one pixel a frame, 100 in all, while
            // paintIntroClouds adds clouds.
            if (this.introFrame > 25 && this.introFrame <= 125) {
                g.drawImage(this.introBackground, 0, 0, 4 | 16);
                paintIntroClouds(this.introFrame, g);
                g.drawImage(this.introGarfImage1, this.introX, this.introGarfY, 4 | 16);
                this.introGarfY--;
            }
            // Frames 126 to 140: second pose, holding still.
            if (this.introFrame > 125 && this.introFrame <= 140) {
                g.drawImage(this.introBackground, 0, 0, 4 | 16);
                paintIntroClouds(this.introFrame, g);
                g.drawImage(this.introGarfImage2, this.introX, this.introGarfY, 4 | 16);
            }
            // Frames 141 to 165: plain sky while the character drops 10 pixels a frame, 250 in
            // all. The fall sound starts only on frame 141.
            if (this.introFrame > 140 && this.introFrame <= 165) {
                g.setColor(34, 167, 255);
                g.fillRect(0, 0, this.game.width, this.game.height);
                g.drawImage(this.introGarfImage2, this.introX, this.introGarfY, 4 | 16);
                this.introGarfY += 10;
                if (this.game.soundOn && this.introFrame == 141) {
                    this.game.sounds.playFall();
                }
            }
            if (this.introFrame > 165) {
                g.setColor(34, 167, 255);
                g.fillRect(0, 0, this.game.width, this.game.height);
                g.setColor(34, 167, 255);
                // sinkY steps 208, 198, … 8, -2, so the two clouds rise from below for 21 frames,
                // drawn at sinkY + 150.
                if (this.sinkY >= 0) {
                    this.sinkY -= 10;
                    this.cloudOffset = 0;
                    g.drawImage(this.backgroundDay, 0, 0, 4 | 16);
                    g.drawImage(this.normalCloudImage, 10, this.sinkY + 150, 4 | 16);
                    g.drawImage(this.normalCloudImage, 45, this.sinkY + 150, 4 | 16);
                    g.drawImage(this.relaxGarfImage, 20, (this.sinkY + 160) - this.relaxGarfImage.getHeight(), 16 | 4);
                } else {
                    // Once sinkY is negative the clouds rest at y 155 and the intro hands over to
                    // the message. The end-of-game images load here, as they do when the intro is
                    // skipped.
                    g.drawImage(this.backgroundDay, 0, 0, 4 | 16);
                    g.drawImage(this.normalCloudImage, 10, 155, 4 | 16);
                    g.drawImage(this.normalCloudImage, 45, 155, 4 | 16);
                    g.drawImage(this.relaxGarfImage, 20, (this.sinkY + 160) - this.relaxGarfImage.getHeight(), 16 | 4);
                    // The intro ran to its end: the end-of-game images load here as on the skip path.
                    try {
                        this.game.scene.splashImage = Image.createImage("/gameOver/gameWon.png");
                        this.game.scene.catImage = Image.createImage("/gameOver/hands.png");
                        this.game.scene.backgroundFrames[0] = Image.createImage("/gameOver/pop_01.png");
                        this.game.scene.backgroundFrames[1] = Image.createImage("/gameOver/pop_02.png");
                    } catch (Exception e) {
                        System.out.println("HELP MEEEEEEEEE");
                    }
                    // Ends the intro: paintFrame next draws the greeting, starting from
                    // messageFrame 0.
                    this.introActive = false;
                    this.messageActive = true;
                    this.messageFrame = (byte) 0;
                }
            }
        }
        this.introFrame++;
    }

    /**
     * Adds one cloud every 10 frames from frame 51 until six show after frame 100. Each range
     * redraws all earlier clouds, because paintIntro repaints the background first.
     */
    public void paintIntroClouds(int introFrame, Graphics g) {
        if (introFrame > 50 && introFrame <= 60) {
            g.drawImage(this.introCloudImage, 50, 140, 4 | 16);
        }
        if (introFrame > 60 && introFrame <= 70) {
            g.drawImage(this.introCloudImage, 50, 140, 4 | 16);
            g.drawImage(this.introCloudImage, -35, -10, 4 | 16);
        }
        if (introFrame > 70 && introFrame <= 80) {
            g.drawImage(this.introCloudImage, 50, 140, 4 | 16);
            g.drawImage(this.introCloudImage, -35, -10, 4 | 16);
            g.drawImage(this.introCloudImage, 60, 5, 4 | 16);
        }
        if (introFrame > 80 && introFrame <= 90) {
            g.drawImage(this.introCloudImage, 50, 140, 4 | 16);
            g.drawImage(this.introCloudImage, -35, -10, 4 | 16);
            g.drawImage(this.introCloudImage, 60, 5, 4 | 16);
            g.drawImage(this.introCloudImage, -25, 125, 4 | 16);
        }
        if (introFrame > 90 && introFrame <= 100) {
            g.drawImage(this.introCloudImage, 50, 140, 4 | 16);
            g.drawImage(this.introCloudImage, -35, -10, 4 | 16);
            g.drawImage(this.introCloudImage, 60, 5, 4 | 16);
            g.drawImage(this.introCloudImage, -25, 125, 4 | 16);
            g.drawImage(this.introCloudImage, 60, 65, 4 | 16);
        }
        if (introFrame > 100) {
            g.drawImage(this.introCloudImage, 50, 140, 4 | 16);
            g.drawImage(this.introCloudImage, -35, -10, 4 | 16);
            g.drawImage(this.introCloudImage, 60, 5, 4 | 16);
            g.drawImage(this.introCloudImage, -25, 125, 4 | 16);
            g.drawImage(this.introCloudImage, 60, 65, 4 | 16);
            g.drawImage(this.introCloudImage, -45, 60, 4 | 16);
        }
    }

    // Level file: cloud tuples "(v1,...,v7)" up to '@', then enemy tuples.
    // Reading continues one byte past ')' before a tuple is stored.
    public void readLevelFile(int varlevelNo) {
        // charstream gathers the characters of the current field, and fieldIndex counts the commas
        // seen so far in the tuple.
        String charstream = "";
        int fieldIndex = 0;
        int varWidth = 0;
        int varHeight = 0;
        int varOffX = 0;
        int varOffY = 0;
        int varType = 0;
        int varDelay = 0;
        int varnth = 0;
        try {
            // The resource name comes from the level number; level 3 opens /levels/level3.gf.
            InputStream fin = getClass().getResourceAsStream(new StringBuffer().append("/levels/level").append(varlevelNo).append(".gf").toString());
            byte[] chaarray = new byte[1];
            // Cloud section: reads one byte at a time until '@' or the end of the stream.
            while (fin.read(chaarray) != -1) {
                String dummy = new String(chaarray);
                if (dummy.equals("@")) {
                    break;
                }
                if (dummy.equals("(")) {
                    // The first six fields end at a comma. The seventh has no comma: it is parsed
                    // once the loop finds that dummy already holds ")".
                    while (true) {
                        fin.read(chaarray);
                        if (!dummy.equals(")")) {
                            dummy = new String(chaarray);
                            if (dummy.equals(",")) {
                                fieldIndex++;
                                // Integer.parseInt throws NumberFormatException on a non-numeric
                                // field; the IOException catch does not take it, so it reaches the
                                // caller. A tuple with fewer fields keeps the previous tuple's
                                // values for the rest, because the variables are not reset between
                                // tuples.
                                if (fieldIndex == 1) {
                                    varWidth = Integer.parseInt(charstream);
                                } else if (fieldIndex == 2) {
                                    varHeight = Integer.parseInt(charstream);
                                } else if (fieldIndex == 3) {
                                    varOffX = Integer.parseInt(charstream);
                                } else if (fieldIndex == 4) {
                                    varOffY = Integer.parseInt(charstream);
                                } else if (fieldIndex == 5) {
                                    varType = Integer.parseInt(charstream);
                                } else if (fieldIndex == 6) {
                                    varDelay = Integer.parseInt(charstream);
                                }
                                charstream = "";
                                continue;
                            }
                            if (!dummy.equals(")")) {
                                charstream = new StringBuffer().append(charstream).append(new String(chaarray)).toString();
                            }
                            continue;
                        }
                        if (dummy.equals(")")) {
                            varnth = Integer.parseInt(charstream);
                            charstream = "";
                            fieldIndex = 0;
                            break;
                        }
                    }
                }
                // Runs for each byte the outer loop reads other than '@', not only after a tuple.
                // Between tuples the file may therefore hold only the one byte the inner loop
                // consumes after ')'; any other byte stores the last values again.
                this.levelData.addElement(new FrameData(varWidth, varHeight, varOffX, varOffY, varType, varDelay, varnth));
            }
            int fieldIndexEvil = 0;
            String evilcharstream = "";
            int varWidthEvil = 0;
            int varHeightEvil = 0;
            int varOffXEvil = 0;
            int varOffYEvil = 0;
            int varTypeEvil = 0;
            int varDelayEvil = 0;
            int varnthEvil = 0;
            // Enemy section, in the same tuple format up to the end of the stream; '@' is not
            // checked here. The one-record-per-byte rule holds here too, and the values start at
            // zero.
            while (fin.read(chaarray) != -1) {
                String dummy2 = new String(chaarray);
                if (dummy2.equals("(")) {
                    while (true) {
                        fin.read(chaarray);
                        if (!dummy2.equals(")")) {
                            dummy2 = new String(chaarray);
                            if (dummy2.equals(",")) {
                                fieldIndexEvil++;
                                if (fieldIndexEvil == 1) {
                                    varWidthEvil = Integer.parseInt(evilcharstream);
                                } else if (fieldIndexEvil == 2) {
                                    varHeightEvil = Integer.parseInt(evilcharstream);
                                } else if (fieldIndexEvil == 3) {
                                    varOffXEvil = Integer.parseInt(evilcharstream);
                                } else if (fieldIndexEvil == 4) {
                                    varOffYEvil = Integer.parseInt(evilcharstream);
                                } else if (fieldIndexEvil == 5) {
                                    varTypeEvil = Integer.parseInt(evilcharstream);
                                } else if (fieldIndexEvil == 6) {
                                    varDelayEvil = Integer.parseInt(evilcharstream);
                                }
                                evilcharstream = "";
                                continue;
                            }
                            if (!dummy2.equals(")")) {
                                evilcharstream = new StringBuffer().append(evilcharstream).append(new String(chaarray)).toString();
                            }
                            continue;
                        }
                        if (dummy2.equals(")")) {
                            varnthEvil = Integer.parseInt(evilcharstream);
                            evilcharstream = "";
                            fieldIndexEvil = 0;
                            break;
                        }
                    }
                }
                this.enemyQueue.addElement(new EnemySprite(varWidthEvil, varHeightEvil, varOffXEvil, varOffYEvil, varTypeEvil, varDelayEvil, varnthEvil, this.game));
            }
            fin.close();
        } catch (IOException e) {
            System.out.println("HELP ME1");
            e.printStackTrace();
        }
    }

    /**
     * Starts level varLevelNo. It clears the cloud and enemy lists, reads the level file, takes
     * the first cloud, builds the player on it, sets the aim start and activates the stage-1
     * enemies. score and multiplier are kept.
     */
    public void loadLevel(int varLevelNo) {
        stageIndex = 0;
        this.aimPower = 0;
        this.landing = false;
        this.finishing = false;
        this.levelEnded = false;
        this.levelNumber = varLevelNo;
        // With the scroll at zero, the file's cloud coordinates are screen coordinates when the
        // level begins.
        this.game.scrollX = 0;
        this.game.scrollY = 0;
        this.phase = (byte) 1;
        this.moonX = 125;
        this.moonY = 125;
        this.levelData.removeAllElements();
        this.enemyQueue.removeAllElements();
        this.activeEnemies[0] = null;
        this.activeEnemies[1] = null;
        this.activeEnemies[2] = null;
        readLevelFile(this.levelNumber);
        // Takes the first cloud, making stageIndex 1, before the player is built on it.
        advanceStage();
        this.player = new Projectile(this.game.scrollX + this.currentCloud.x, this.game.scrollY + this.currentCloud.y, this);
        // The path origin is the player's anchor on the first cloud.
        this.arcPath.setPoint(this.player.posX, this.player.posY);
        initTrajectories();
        this.dotOriginX = this.trajX0;
        this.dotOriginY = this.trajY0;
        // Faces left when the next cloud lies to the left. nextCloud is read here, so a level file
        // needs at least two clouds.
        if (this.nextCloud.x < this.currentCloud.x) {
            this.player.facingLeft = true;
        } else {
            this.player.facingLeft = false;
        }
        // Fills up to three slots with stage-1 enemies from the queue head. b advances even when
        // the head does not match, so a non-matching head leaves the later slots empty as well.
        byte b = 0;
        while (b < 3 && !this.enemyQueue.isEmpty()) {
            if (((EnemySprite) this.enemyQueue.elementAt(0)).variant == stageIndex) {
                this.activeEnemies[b] = (EnemySprite) this.enemyQueue.elementAt(0);
                this.enemyQueue.removeElementAt(0);
            }
            b = (byte) (b + 1);
        }
        // Asks the VM to collect the previous level's objects before play starts.
        System.gc();
    }

    /**
     * Draws the resting scene and the speech bubble for varMsgText. The bubble builds up over the
     * first 31 calls, and the three text lines appear with its last part.
     */
    public void paintMessage(Graphics g, String varMsgText) {
        // Chooses the sky by level: below 4 day, above 8 night, 4 to 8 dusk.
        if (this.levelNumber < 4) {
            g.drawImage(this.backgroundDay, 0, 0, 20);
        } else if (this.levelNumber < 4 || this.levelNumber > 8) {
            g.drawImage(this.backgroundNight, 0, 0, 20);
        } else {
            g.drawImage(this.backgroundDusk, 0, 0, 20);
        }
        g.drawImage(this.normalCloudImage, 10, 155, 4 | 16);
        g.drawImage(this.normalCloudImage, 45, 155, 4 | 16);
        g.drawImage(this.relaxGarfImage, 20, 160 - this.relaxGarfImage.getHeight(), 16 | 4);
        // The full bubble: fourteen white circles with black outlines, then a white ellipse over
        // their middle that hides the inner outlines.
        if (this.messageFrame > 30) {
            g.setColor(255, 255, 255);
            g.fillArc(5, 50, 30, 30, 360, 360);
            g.fillArc(20, 35, 30, 30, 360, 360);
            g.fillArc(45, 25, 30, 30, 360, 360);
            g.fillArc(70, 25, 30, 30, 360, 360);
            g.fillArc(90, 25, 30, 30, 360, 360);
            g.fillArc(115, 28, 30, 30, 360, 360);
            g.fillArc(140, 37, 30, 30, 360, 360);
            g.fillArc(145, 55, 30, 30, 360, 360);
            g.fillArc(20, 65, 30, 30, 360, 360);
            g.fillArc(40, 75, 30, 30, 360, 360);
            g.fillArc(65, 75, 30, 30, 360, 360);
            g.fillArc(85, 75, 30, 30, 360, 360);
            g.fillArc(105, 75, 30, 30, 360, 360);
            g.fillArc(125, 65, 30, 30, 360, 360);
            g.setColor(0, 0, 0);
            g.drawArc(5, 50, 30, 30, 360, 360);
            g.drawArc(20, 35, 30, 30, 360, 360);
            g.drawArc(45, 25, 30, 30, 360, 360);
            g.drawArc(70, 25, 30, 30, 360, 360);
            g.drawArc(90, 25, 30, 30, 360, 360);
            g.drawArc(115, 28, 30, 30, 360, 360);
            g.drawArc(140, 37, 30, 30, 360, 360);
            g.drawArc(145, 55, 30, 30, 360, 360);
            g.drawArc(20, 65, 30, 30, 360, 360);
            g.drawArc(40, 75, 30, 30, 360, 360);
            g.drawArc(65, 75, 30, 30, 360, 360);
            g.drawArc(85, 75, 30, 30, 360, 360);
            g.drawArc(105, 75, 30, 30, 360, 360);
            g.drawArc(125, 65, 30, 30, 360, 360);
            g.setColor(255, 255, 255);
            g.fillArc(10, 30, 160, 70, 180, 360);
        }
        // Three small circles leading from the character to the bubble appear at frames 16, 21 and
        // 26.
        if (this.messageFrame > 15) {
            g.setColor(255, 255, 255);
            g.fillArc(40, 120, 7, 7, 360, 360);
            g.setColor(0, 0, 0);
            g.drawArc(40, 120, 7, 7, 360, 360);
        }
        if (this.messageFrame > 20) {
            g.setColor(255, 255, 255);
            g.fillArc(50, 105, 10, 10, 360, 360);
            g.setColor(0, 0, 0);
            g.drawArc(50, 105, 10, 10, 360, 360);
        }
        if (this.messageFrame > 25) {
            g.setColor(255, 255, 255);
            g.fillArc(60, 90, 12, 12, 360, 360);
            g.setColor(0, 0, 0);
            g.drawArc(60, 90, 12, 12, 360, 360);
        }
        // Splits the text on its markers. "2Game Over!!!3" gives an empty line one, "Game Over!!!"
        // as line two and an empty line three, because the closing 3 opens a line that runs to the
        // end of the text.
        String[] lines = {"", "", ""};
        for (int i = 0; i < varMsgText.length(); i++) {
            if (varMsgText.charAt(i) == '1' || varMsgText.charAt(i) == '2' || varMsgText.charAt(i) == '3') {
                int j = 0;
                // The scan stops at the next 2, 3 or 4 or at the end of the text. 1 does not stop
                // it, so a line opened by 1 runs on to the 2.
                for (j = i + 1; j < varMsgText.length() && varMsgText.charAt(j) != '2' && varMsgText.charAt(j) != '3' && varMsgText.charAt(j) != '4'; j++) {
                }
                if (varMsgText.charAt(i) == '1') {
                    lines[0] = varMsgText.substring(i + 1, j);
                } else if (varMsgText.charAt(i) == '2') {
                    lines[1] = varMsgText.substring(i + 1, j);
                } else {
                    lines[2] = varMsgText.substring(i + 1, j);
                }
            }
        }
        g.setColor(0, 0, 0);
        // System face, bold, small size. Anchor 17 centres each line horizontally at x 92 with its
        // top at 42, 58 and 74.
        g.setFont(Font.getFont(0, 1, 8));
        if (this.messageFrame > 30) {
            g.drawString(new StringBuffer().append("").append(lines[0]).toString(), 92, 42, 17);
            g.drawString(new StringBuffer().append("").append(lines[1]).toString(), 92, 58, 17);
            g.drawString(new StringBuffer().append("").append(lines[2]).toString(), 92, 74, 17);
        }
        // The wrap from 101 to 31 keeps the byte from overflowing and keeps every bubble part
        // drawn.
        this.messageFrame = (byte) (this.messageFrame + 1);
        if (this.messageFrame > 100) {
            this.messageFrame = (byte) 31;
        }
    }

    /**
     * Draws the instructions over the current frame: black bars that grow to 25, a white
     * cloud-shaped panel, the resting character, and 26 text lines scrolled by instructionScroll.
     */
    public void paintInstructions(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.game.width, this.fadeHeight);
        g.fillRect(0, this.game.height - this.fadeHeight, this.game.width, this.fadeHeight);
        if (this.fadeHeight < 25) {
            this.fadeHeight++;
        }
        g.setColor(255, 255, 255);
        g.fillArc(5, 45, 30, 30, 360, 360);
        g.fillArc(20, 30, 30, 30, 360, 360);
        g.fillArc(45, 20, 30, 30, 360, 360);
        g.fillArc(70, 20, 30, 30, 360, 360);
        g.fillArc(90, 20, 30, 30, 360, 360);
        g.fillArc(115, 23, 30, 30, 360, 360);
        g.fillArc(136, 32, 30, 30, 360, 360);
        g.fillArc(141, 50, 30, 30, 360, 360);
        g.fillArc(5, 120, 30, 30, 360, 360);
        g.fillArc(20, 135, 30, 30, 360, 360);
        g.fillArc(40, 145, 30, 30, 360, 360);
        g.fillArc(65, 145, 30, 30, 360, 360);
        g.fillArc(85, 145, 30, 30, 360, 360);
        g.fillArc(105, 145, 30, 30, 360, 360);
        g.fillArc(125, 135, 30, 30, 360, 360);
        g.fillArc(5, 60, 30, 30, 360, 360);
        g.fillArc(5, 80, 30, 30, 360, 360);
        g.fillArc(5, 100, 30, 30, 360, 360);
        g.fillArc(5, 120, 30, 30, 360, 360);
        g.fillArc(141, 60, 30, 30, 360, 360);
        g.fillArc(141, 80, 30, 30, 360, 360);
        g.fillArc(141, 100, 30, 30, 360, 360);
        g.fillArc(141, 120, 30, 30, 360, 360);
        g.setColor(255, 255, 255);
        g.fillRoundRect(12, 30, 150, 130, 100, 100);
        g.fillArc(7, 168, 5, 5, 360, 360);
        g.fillArc(10, 158, 7, 7, 360, 360);
        g.fillArc(15, 148, 11, 11, 360, 360);
        g.setColor(0);
        g.drawArc(7, 168, 5, 5, 360, 360);
        g.drawArc(10, 158, 7, 7, 360, 360);
        g.drawArc(15, 148, 11, 11, 360, 360);
        g.drawImage(this.game.gameplay.relaxGarfImage, 5, this.game.height - 35, 20);
        int lineY = this.instructionScroll;
        g.setFont(Font.getFont(0, 0, 8));
        if (lineY >= 45 && lineY <= 135) {
            g.drawString("The position of the green", this.game.width / 2, lineY, 17);
        }
        int lineY2 = lineY + 15;
        if (lineY2 >= 45 && lineY2 <= 135) {
            g.drawString("dot at anytime will", this.game.width / 2, lineY2, 17);
        }
        int lineY3 = lineY2 + 15;
        if (lineY3 >= 45 && lineY3 <= 135) {
            g.drawString("correspond to the power", this.game.width / 2, lineY3, 17);
        }
        int lineY4 = lineY3 + 15;
        if (lineY4 >= 45 && lineY4 <= 135) {
            g.drawString("and angle. You have to", this.game.width / 2, lineY4, 17);
        }
        int lineY5 = lineY4 + 15;
        if (lineY5 >= 45 && lineY5 <= 135) {
            g.drawString("position the green dot", this.game.width / 2, lineY5, 17);
        }
        int lineY6 = lineY5 + 15;
        if (lineY6 >= 45 && lineY6 <= 135) {
            g.drawString("inside the pie and then", this.game.width / 2, lineY6, 17);
        }
        int lineY7 = lineY6 + 15;
        if (lineY7 >= 45 && lineY7 <= 135) {
            g.drawString("make a jump. To move", this.game.width / 2, lineY7, 17);
        }
        int lineY8 = lineY7 + 15;
        if (lineY8 >= 45 && lineY8 <= 135) {
            g.drawString("the green dot, first", this.game.width / 2, lineY8, 17);
        }
        int lineY9 = lineY8 + 15;
        if (lineY9 >= 45 && lineY9 <= 135) {
            g.drawString("increase the power by", this.game.width / 2, lineY9, 17);
        }
        int lineY10 = lineY9 + 15;
        if (lineY10 >= 45 && lineY10 <= 135) {
            g.drawString("using the up arrow key.", this.game.width / 2, lineY10, 17);
        }
        int lineY11 = lineY10 + 15;
        if (lineY11 >= 45 && lineY11 <= 135) {
            g.drawString("Next change the angle ", this.game.width / 2, lineY11, 17);
        }
        int lineY12 = lineY11 + 15;
        if (lineY12 >= 45 && lineY12 <= 135) {
            g.drawString("using the left and ", this.game.width / 2, lineY12, 17);
        }
        int lineY13 = lineY12 + 15;
        if (lineY13 >= 45 && lineY13 <= 135) {
            g.drawString("right arrow keys.", this.game.width / 2, lineY13, 17);
        }
        int lineY14 = lineY13 + 15;
        if (lineY14 >= 45 && lineY14 <= 135) {
            g.drawString("Once you think the", this.game.width / 2, lineY14, 17);
        }
        int lineY15 = lineY14 + 15;
        if (lineY15 >= 45 && lineY15 <= 135) {
            g.drawString("angle is perfect and", this.game.width / 2, lineY15, 17);
        }
        int lineY16 = lineY15 + 15;
        if (lineY16 >= 45 && lineY16 <= 135) {
            g.drawString("the power is enough, ", this.game.width / 2, lineY16, 17);
        }
        int lineY17 = lineY16 + 15;
        if (lineY17 >= 45 && lineY17 <= 135) {
            g.drawString("you can press key 5", this.game.width / 2, lineY17, 17);
        }
        int lineY18 = lineY17 + 15;
        if (lineY18 >= 45 && lineY18 <= 135) {
            g.drawString("or the Joystick to ", this.game.width / 2, lineY18, 17);
        }
        int lineY19 = lineY18 + 15;
        if (lineY19 >= 45 && lineY19 <= 135) {
            g.drawString("jump.", this.game.width / 2, lineY19, 17);
        }
        int lineY20 = lineY19 + 15;
        if (lineY20 >= 45 && lineY20 <= 135) {
            g.drawString("At some point of time", this.game.width / 2, lineY20, 17);
        }
        int lineY21 = lineY20 + 15;
        if (lineY21 >= 45 && lineY21 <= 135) {
            g.drawString("you will see a glider.", this.game.width / 2, lineY21, 17);
        }
        int lineY22 = lineY21 + 15;
        if (lineY22 >= 45 && lineY22 <= 135) {
            g.drawString("At that point, you have", this.game.width / 2, lineY22, 17);
        }
        int lineY23 = lineY22 + 15;
        if (lineY23 >= 45 && lineY23 <= 135) {
            g.drawString("to jump and hold onto ", this.game.width / 2, lineY23, 17);
        }
        int lineY24 = lineY23 + 15;
        if (lineY24 >= 45 && lineY24 <= 135) {
            g.drawString("the glider which", this.game.width / 2, lineY24, 17);
        }
        int lineY25 = lineY24 + 15;
        if (lineY25 >= 45 && lineY25 <= 135) {
            g.drawString("takes you safely to the", this.game.width / 2, lineY25, 17);
        }
        int lineY26 = lineY25 + 15;
        if (lineY26 >= 45 && lineY26 <= 135) {
            g.drawString("next cloud!", this.game.width / 2, lineY26, 17);
        }
        int lineY27 = lineY26 + 15;
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(0, 1, 8));
        // The skip hint appears once the bars are taller than 20.
        if (this.fadeHeight > 20) {
            g.drawString("Press Joystick to skip", this.game.width / 2, 7, 17);
        }
        // The down pointer stays while instructionScroll is above -240, the value at which the
        // last line reaches 135. The up pointer shows once the text has scrolled below its start
        // of 45.
        if (this.instructionScroll > -240) {
            g.drawImage(this.game.gameplay.pointerImage, this.game.width / 2, this.game.height - 50, 17);
        }
        if (this.instructionScroll < 45) {
            g.drawImage(this.game.gameplay.pointerFlipImage, this.game.width / 2, 25, 17);
        }
    }

    /**
     * Draws one frame and advances the session. It picks one of intro, message, end-of-level fade
     * or live play, then draws the instructions or the save prompt on top, and finally moves up to
     * 10 pending points into score.
     */
    public void paintFrame(Graphics g) {
        // The first call starts the tick clock at the current time.
        if (this.lastTick == 0) {
            this.lastTick = System.currentTimeMillis();
        }
        this.currentTick = System.currentTimeMillis();
        // lastTick moves only when the 100 ms step changes and the player is not in flight. For
        // example, 1 234 and 1 301 fall in steps 12 and 13, so lastTick becomes 1 301.
        if ((this.currentTick / 100) - (this.lastTick / 100) >= 1 && !this.player.inAttack) {
            this.lastTick = this.currentTick;
        }
        g.setColor(255, 0, 0);
        // Intro branch: closing bars over the intro, with the skip hint once the bars are taller
        // than 10.
        if (this.introActive) {
            paintIntro(g);
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.game.width, this.fadeHeight);
            g.fillRect(0, this.game.height - this.fadeHeight, this.game.width, this.fadeHeight);
            if (this.fadeHeight < 25) {
                this.fadeHeight++;
            }
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(0, 1, 8));
            if (this.fadeHeight > 10) {
                g.drawString("Press Joystick to skip", this.game.width / 2, this.game.height - 20, 17);
            }
            g.setFont(Font.getFont(0, 1, 8));
        } else if (this.messageActive) {
            paintMessage(g, this.messageText);
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.game.width, this.fadeHeight);
            g.fillRect(0, this.game.height - this.fadeHeight, this.game.width, this.fadeHeight);
            if (this.fadeHeight < 25) {
                this.fadeHeight++;
            }
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(0, 1, 8));
            if (this.fadeHeight > 10) {
                g.drawString("Press Joystick", this.game.width / 2, this.game.height - 20, 17);
            }
            g.setFont(Font.getFont(0, 1, 8));
        } else if (this.finishing) {
            paintBackground(g);
            paintTargets(g);
            this.player.paint(g);
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.game.width, this.fadeHeight);
            g.fillRect(0, this.game.height - this.fadeHeight, this.game.width, this.fadeHeight);
            if (this.fadeHeight < 25) {
                this.fadeHeight++;
            } else {
                this.levelEnded = true;
                if (this.game.soundOn) {
                    if (this.game.sounds != null) {
                        this.game.sounds.stopAll();
                    }
                    // Stops any playing sound, then starts the level-end tune at gain 175 when
                    // sound is on.
                    this.game.sounds.loadMelody("024a3a74c0cd3195d995b0813dd995c8c404002f20cbaa30c2cc30c2cc38c3703902cc20c30c2d031034c30c38c3503905936800");
                    this.game.sounds.currentSound.setGain(175);
                    this.game.sounds.playTrack(1);
                }
                // The practice level marks tutorial, clears the save flag and returns to the menu
                // with its first item selected.
                if (this.levelNumber == 0) {
                    this.tutorial = true;
                    this.game.resumeRequested = false;
                    this.game.gameState = GameCanvas.STATE_MENU;
                    this.game.hasSave = false;
                    this.game.scene.selectedItem = 0;
                } else if (this.levelNumber < 10) {
                    loadLevel(this.levelNumber + 1);
                    this.messageActive = true;
                    this.messageFrame = (byte) 0;
                    this.messageText = this.messages[randomBetween(2, 3)];
                } else {
                    this.gameWon = true;
                    this.game.gameState = GameCanvas.STATE_WIN;
                    if (this.game.soundOn) {
                        if (this.game.sounds != null) {
                            this.game.sounds.stopAll();
                        }
                        this.game.sounds.loadMelody("024a3a78c0d10db19585c995908105b1b08004003316cbaa2d32b32332732b33132b323349899699a9a88cc9ccacc8cc840adc8408bc00");
                        this.game.sounds.currentSound.setGain(200);
                        this.game.sounds.playTrack(1);
                        this.game.scene.initState = 1;
                    }
                }
            }
        } else {
            // When no cloud remains beyond the next one and a landing is under way, the level
            // closes: finishing starts the fade and 400 points are queued.
            if (this.afterNextCloud == null && this.landing) {
                this.finishing = true;
                this.bonusPending += 400;
            }
            paintBackground(g);
            paintTargets(g);
            g.setColor(255, 0, 0);
            // The level number, score and multiplier show only on real levels; the practice level
            // shows its title instead.
            if (this.levelNumber > 0) {
                this.game.scene.drawText("Level ", -5, 5, g);
                this.game.scene.drawValue(new StringBuffer().append(this.levelNumber).append("").toString(), 45, 5, g);
            }
            if (this.levelNumber > 0) {
                this.game.scene.drawValue(new StringBuffer().append(this.score).append("").toString(), -5, this.game.height - 15, g);
                // Clips to a 23×16 box at (118, 2) and draws freezeImage 8 pixels left of it, so
                // only that part of the image shows as the multiplier icon.
                g.setClip(118, 2, 23, 16);
                g.drawImage(this.freezeImage, 110, 0, 16 | 4);
                g.setClip(0, 0, this.game.width, this.game.height);
                g.drawString("x", 147, 5, 16 | 4);
                this.game.scene.drawValue(new StringBuffer().append(multiplier).append("").toString(), 145, 5, g);
            } else {
                this.game.scene.drawText("Practice Level ", 15, 5, g);
            }
            // animFrame runs 0 to 10 and wraps.
            if (this.animFrame == 10) {
                this.animFrame = 0;
            } else {
                this.animFrame++;
            }
            for (byte b = 0; b < 3; b = (byte) (b + 1)) {
                if (this.activeEnemies[b] != null) {
                    this.activeEnemies[b].render(g, this.animFrame);
                    // Type 7 catches the player when touched while its screen x is between -10 and
                    // 140 and the player is not already caught. It queues 200 points, records the
                    // screen spot in lastX/lastY and starts the player's fade.
                    if (this.activeEnemies[b].type == 7) {
                        if (this.player.hitsHitBox(this.activeEnemies[b].hitBox) && !this.player.caught && this.game.scrollX + this.activeEnemies[b].x > -10 && this.game.scrollX + this.activeEnemies[b].x < 140) {
                            this.bonusPending += 200;
                            this.player.lastX = this.game.scrollX + this.activeEnemies[b].x;
                            this.player.lastY = this.game.scrollY + this.activeEnemies[b].y;
                            this.player.fading = true;
                            if (this.game.soundOn) {
                                if (this.game.sounds != null) {
                                    this.game.sounds.stopAll();
                                }
                                this.game.sounds.playCatch();
                                this.game.scene.initState = 1;
                            }
                        }
                    } else if (this.activeEnemies[b].animating) {
                        if (this.activeEnemies[b].frameCounter == 0 && ((this.activeEnemies[b].type >= 1 && this.activeEnemies[b].type <= 4) || this.activeEnemies[b].type == 9 || this.activeEnemies[b].type == 8)) {
                            this.bonusPending += 100;
                            if (this.game.soundOn) {
                                if (this.game.sounds != null) {
                                    this.game.sounds.stopAll();
                                }
                                this.game.sounds.playBonus();
                                if (this.game.sounds.currentSound != null) this.game.sounds.currentSound.setGain(200);
                            }
                        }
                        this.activeEnemies[b].frameCounter++;
                        if (this.activeEnemies[b].frameCounter == 10 && ((this.activeEnemies[b].type >= 1 && this.activeEnemies[b].type <= 4) || this.activeEnemies[b].type == 8 || this.activeEnemies[b].type == 9)) {
                            this.activeEnemies[b] = null;
                        }
                    } else if (this.player.hitsBody(this.activeEnemies[b].hitBox)) {
                        this.activeEnemies[b].animating = true;
                    }
                }
            }
            // When no save prompt, overlay or fade is under way, the bars follow the cloud: they
            // shrink one pixel a frame while the current cloud is hidden and grow back to 25 while
            // it shows.
            if (this.saveMenu == 0 && this.overlay == 0 && !this.player.fading) {
                if (!this.currentCloud.showing && this.fadeHeight > 0) {
                    this.fadeHeight--;
                }
                if (this.currentCloud.showing && this.fadeHeight < 25) {
                    this.fadeHeight++;
                }
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, this.game.width, this.fadeHeight);
                g.fillRect(0, this.game.height - this.fadeHeight, this.game.width, this.fadeHeight);
            }
            this.player.paint(g);
            // The clock shows for timed clouds, kind 2 and up, during their first 40 seconds while
            // the player stands waiting to aim.
            if (this.currentCloud.kind >= 2 && this.currentCloud.elapsedSec < 40 && !this.player.inAttack && !this.leaping && this.currentCloud.active && !this.messageActive) {
                paintClock(g);
                if (this.currentCloud.elapsedSec % 5 == 0 && this.game.soundOn && this.currentCloud.elapsedSec <= 20) {
                }
            }
            // The aim dot shows only while the player stands still on a cloud that is not showing,
            // with phase 1. computeOffsets runs before the draw.
            if (!this.player.inAttack && !this.player.attacking && !this.leaping && !this.currentCloud.showing && !this.messageActive && this.phase == 1) {
                this.arcPath.computeOffsets();
                paintAimDot(g);
            }
            // The target counts as reached when the landing ends with the current cloud still at
            // its recorded start position.
            if (this.landing && this.currentCloud.x == this.nextStartX && this.currentCloud.y == this.nextStartY) {
                this.reachedTarget = true;
            }
            if (this.leaping) {
                // The next cloud's sourceY selects the scroll direction that animateJump uses.
                animateJump(this.nextCloud.sourceY);
            }
            // While the player flies above the top edge, a flipped pointer at y 0 marks its x.
            if (this.player.inAttack && this.player.posY <= 0) {
                g.drawImage(this.pointerFlipImage, this.player.posX + 10, 0, 20);
            }
        }
        // Overlays are drawn last, over everything else; the instructions take precedence over the
        // save prompt.
        if (this.overlay == 1) {
            paintInstructions(g);
        } else if (this.saveMenu == 1) {
            g.setColor(142, 142, 142);
            g.fillArc(5, 80, 30, 30, 360, 360);
            g.fillArc(20, 65, 30, 30, 360, 360);
            g.fillArc(45, 55, 30, 30, 360, 360);
            g.fillArc(70, 55, 30, 30, 360, 360);
            g.fillArc(90, 55, 30, 30, 360, 360);
            g.fillArc(115, 58, 30, 30, 360, 360);
            g.fillArc(140, 67, 30, 30, 360, 360);
            g.fillArc(145, 85, 30, 30, 360, 360);
            g.fillArc(20, 95, 30, 30, 360, 360);
            g.fillArc(40, 105, 30, 30, 360, 360);
            g.fillArc(65, 105, 30, 30, 360, 360);
            g.fillArc(85, 105, 30, 30, 360, 360);
            g.fillArc(105, 105, 30, 30, 360, 360);
            g.fillArc(125, 95, 30, 30, 360, 360);
            g.setColor(0, 0, 0);
            g.drawArc(5, 80, 30, 30, 360, 360);
            g.drawArc(20, 65, 30, 30, 360, 360);
            g.drawArc(45, 55, 30, 30, 360, 360);
            g.drawArc(70, 55, 30, 30, 360, 360);
            g.drawArc(90, 55, 30, 30, 360, 360);
            g.drawArc(115, 58, 30, 30, 360, 360);
            g.drawArc(140, 67, 30, 30, 360, 360);
            g.drawArc(145, 85, 30, 30, 360, 360);
            g.drawArc(20, 95, 30, 30, 360, 360);
            g.drawArc(40, 105, 30, 30, 360, 360);
            g.drawArc(65, 105, 30, 30, 360, 360);
            g.drawArc(85, 105, 30, 30, 360, 360);
            g.drawArc(105, 105, 30, 30, 360, 360);
            g.drawArc(125, 95, 30, 30, 360, 360);
            g.setColor(142, 142, 142);
            g.fillArc(10, 60, 160, 70, 180, 360);
            g.setColor(142, 142, 142);
            g.fillRect(0, this.game.height - 20, this.game.width, 20);
            g.setColor(0, 0, 0);
            g.drawRect(-1, this.game.height - 20, this.game.width + 2, 20);
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(0, 1, 8));
            // Other saveStep/saveDone pairs draw the prompt cloud without text.
            if (this.saveStep == 0 && this.saveDone == 0) {
                g.drawString("Save game?", this.game.width / 2, (this.game.height / 2) - 15, 17);
                g.drawString("Yes", 5, this.game.height - 15, 20);
                g.drawString("No", this.game.width - 20, this.game.height - 15, 20);
            } else if (this.saveStep == 1 && this.saveDone == 0) {
                g.drawString("Saving Game.....", this.game.width / 2, (this.game.height / 2) - 15, 17);
            } else if (this.saveStep == 0 && this.saveDone == 1) {
                g.drawString("Game Saved.", this.game.width / 2, (this.game.height / 2) - 15, 17);
                g.drawString("Press Joystick.", this.game.width / 2, this.game.height - 15, 17);
            }
        }
        // Counts the score up by 10 a frame; the else branch also clears any negative remainder.
        if (this.bonusPending > 0) {
            this.score += 10;
            this.bonusPending -= 10;
        } else {
            this.bonusPending = 0;
        }
    }

    /**
     * Draws the clock for a timed cloud: one frame of clockImage through a 24×22 window at the
     * bottom right, plus a black sector for the time left.
     */
    public void paintClock(Graphics g) {
        g.setClip(this.game.width - 30, this.game.height - 30, 24, 22);
        // Up to 20 seconds the strip is placed 26 pixels left of the window. After that it
        // alternates each call between 49 pixels left (2 lower) and no shift, so two frames blink.
        if (this.currentCloud.elapsedSec <= 20) {
            g.drawImage(this.clockImage, ((this.game.width - 30) - 24) - 2, this.game.height - 30, 20);
        } else if (this.currentCloud.elapsedSec > 20) {
            if (this.blinkToggle) {
                g.drawImage(this.clockImage, ((this.game.width - 30) - 48) - 1, (this.game.height - 30) + 2, 20);
                this.blinkToggle = false;
            } else {
                g.drawImage(this.clockImage, this.game.width - 30, this.game.height - 30, 20);
                this.blinkToggle = true;
            }
        }
        g.setClip(0, 0, this.game.width, this.game.height);
        g.setColor(0, 0, 0);
        // The sector starts at the top (90°) and spans 360 - 9·elapsedSec degrees: 360 at 0 s, 180
        // at 20 s and 0 at 40 s, matching the 40-second limit in paintFrame.
        g.fillArc((this.game.width - 30) + 5 + 2, (this.game.height - 30) + 5 + 2 + 2, 8, 8, 90, 360 - (this.currentCloud.elapsedSec * 9));
    }

    /**
     * When sound is on, stops whatever is playing and starts a fixed tune at gain 200.
     */
    public void playJingle() {
        if (this.game.soundOn) {
            if (this.game.sounds != null) {
                this.game.sounds.stopAll();
            }
            this.game.sounds.loadMelody("024a3a78c0dd1d85c88199a595b19081bdb804001f1acbaa2342b42d4354314591a28c50ad08d000");
            this.game.sounds.currentSound.setGain(200);
            this.game.sounds.playTrack(1);
        }
    }

    /**
     * Draws the sky for the current level band, animates the night stars, and tiles three parallax
     * rows of clouds along the bottom. It also advances tickCounter and the row positions.
     */
    public void paintBackground(Graphics g) {
        this.tickCounter++;
        // If the backdrops are missing, they are rebuilt and no sky is drawn this frame. Otherwise
        // the source strips are released, since only the built backdrops are drawn from here on.
        if (this.backgroundDay == null) {
            this.backgroundDay = Image.createImage(176, 208);
            this.backgroundDusk = Image.createImage(176, 208);
            this.backgroundNight = Image.createImage(176, 208);
            Graphics backgroundDayGraphics = this.backgroundDay.getGraphics();
            for (int i = 0; i < this.game.width / 2; i++) {
                backgroundDayGraphics.drawImage(this.levelBackground1, i * 2, 0, 20);
            }
            Graphics backgroundDuskGraphics = this.backgroundDusk.getGraphics();
            for (int i2 = 0; i2 < this.game.width / 2; i2++) {
                backgroundDuskGraphics.drawImage(this.levelBackground2, i2 * 2, -200, 20);
            }
            Graphics backgroundNightGraphics = this.backgroundNight.getGraphics();
            for (int i3 = 0; i3 < this.game.width / 2; i3++) {
                backgroundNightGraphics.drawImage(this.levelBackground3, i3 * 2, -100, 20);
            }
        } else {
            this.levelBackground1 = null;
            this.levelBackground2 = null;
            this.levelBackground3 = null;
            if (this.levelNumber < 4) {
                g.drawImage(this.backgroundDay, 0, 0, 20);
                if (this.tickCounter % 5 == 0) {
                    this.tickCounter = 0;
                }
            } else if (this.levelNumber < 4 || this.levelNumber > 8) {
                if (this.bgShift <= -168) {
                    this.bgShift = 0;
                }
                g.drawImage(this.backgroundNight, 0, 0, 20);
                g.drawImage(this.starsImage, this.bgShift, this.nightTargetY, 20);
                g.drawImage(this.starsImage, this.bgShift + 168, this.nightTargetY, 20);
                // The moon is drawn 70 above moonY.
                g.drawImage(this.moonImage, this.moonX, this.moonY - 70, 20);
                // Each star shows one 15-pixel frame of starTwinkleImage, chosen by starOffset.
                g.setClip(this.starX, this.starY, 15, 15);
                g.drawImage(this.starTwinkleImage, this.starX - this.starOffset, this.starY, 20);
                g.setClip(this.star2X, this.star2Y, 15, 15);
                g.drawImage(this.starTwinkleImage, this.star2X - this.starOffset, this.star2Y, 20);
                g.setClip(0, 0, this.game.width, this.game.height);
                // Every fifth tick the frame moves: 15 up to 75, then back down to -15, which
                // snaps to 0. At each turn one star jumps to a random spot.
                if (this.tickCounter % 5 == 0) {
                    this.tickCounter = 0;
                    if (!this.moonRising) {
                        this.starOffset += 15;
                        if (this.starOffset == 75) {
                            this.moonRising = true;
                            this.star2X = randomBetween(0, 176);
                            this.star2Y = randomBetween(20, 120);
                        }
                    } else {
                        this.starOffset -= 15;
                        if (this.starOffset == -15) {
                            this.starOffset = 0;
                            this.moonRising = false;
                            this.starX = randomBetween(0, 176);
                            this.starY = randomBetween(0, 120);
                        }
                    }
                }
            } else {
                // Dusk: the sun uses the moon's position.
                g.drawImage(this.backgroundDusk, 0, 0, 20);
                g.drawImage(this.sunImage, this.moonX, this.moonY, 20);
                if (this.tickCounter % 5 == 0) {
                    this.tickCounter = 0;
                }
            }
        }
        this.prevScrollTick = this.scrollTick;
        this.prevCloudOneX = this.cloudOneX;
        this.prevCloudTwoX = this.cloudTwoX;
        this.scrollTick--;
        // A row whose left edge reaches minus the image width jumps to -10, exactly one tile
        // spacing (width - 10) forward, so the tiling looks unbroken. With a 60-pixel cloud, -60
        // becomes -10.
        if (this.scrollTick == -this.cloudImage1.getWidth()) {
            this.scrollTick = (this.scrollTick + this.cloudImage1.getWidth()) - 10;
        }
        if (this.scrollTick % 2 == 0) {
            this.cloudOneX--;
            if (this.cloudOneX == (-this.cloudImage1.getWidth())) {
                this.cloudOneX = (this.cloudOneX + this.cloudImage1.getWidth()) - 10;
            }
        }
        if (this.scrollTick % 4 == 0) {
            this.cloudTwoX--;
            if (this.cloudTwoX == (-this.cloudImage2.getWidth())) {
                this.cloudTwoX = (this.cloudTwoX + this.cloudImage2.getWidth()) - 10;
            }
        }
        // Seven tiles per row, each width - 10 right of the last, so neighbours overlap by 10. The
        // rows sit one, two and three cloud heights above the bottom. Day and night use
        // cloudImage1 and 2; dusk uses 3 and 4, a few pixels higher.
        for (int i6 = 0; i6 < 7; i6++) {
            if (this.levelNumber < 4 || this.levelNumber > 8) {
                g.drawImage(this.cloudImage2, this.prevCloudTwoX + 30, (this.game.height - (this.cloudImage1.getHeight() * 3)) + 40, 4 | 16);
                g.drawImage(this.cloudImage1, this.prevCloudOneX + 15, (this.game.height - (this.cloudImage1.getHeight() * 2)) + 25, 4 | 16);
                g.drawImage(this.cloudImage1, this.prevScrollTick, (this.game.height - (this.cloudImage1.getHeight() * 1)) + 10, 4 | 16);
            } else {
                g.drawImage(this.cloudImage4, this.prevCloudTwoX + 30, ((this.game.height - (this.cloudImage1.getHeight() * 3)) + 40) - 4, 4 | 16);
                g.drawImage(this.cloudImage3, this.prevCloudOneX + 15, ((this.game.height - (this.cloudImage1.getHeight() * 2)) + 25) - 3, 4 | 16);
                g.drawImage(this.cloudImage3, this.prevScrollTick, ((this.game.height - (this.cloudImage1.getHeight() * 1)) + 10) - 3, 4 | 16);
            }
            this.prevScrollTick += this.cloudImage1.getWidth() - 10;
            this.prevCloudOneX += this.cloudImage1.getWidth() - 10;
            this.prevCloudTwoX += this.cloudImage2.getWidth() - 10;
        }
    }

    /**
     * Returns a value from varMin to varMax inclusive. >>> 1 clears the sign bit, so the remainder
     * runs from 0 to varMax - varMin; randomBetween(2, 3) yields 2 or 3. It requires varMax ≥
     * varMin.
     */
    public static int randomBetween(int varMin, int varMax) {
        return varMin + (Math.abs(random.nextInt() >>> 1) % (varMax - varMin + 1));
    }

    /**
     * Draws the current and next clouds and, when the player is idle, an arrow pointing at the
     * next cloud. During a leap it also draws the cloud after next, which the scroll is bringing
     * into view.
     */
    public void paintTargets(Graphics g) {
        this.currentCloud.render(g, this.game);
        g.setColor(255, 0, 0);
        if (this.nextCloud != null) {
            this.nextCloud.render(g, this.game);
            if (this.nextCloud.kind != 1) {
                // The next cloud's timer advances 500 per frame unless it is kind 1.
                this.nextCloud.elapsedMs += 500;
            }
            if (!this.player.inAttack && !this.player.fading && !this.leaping && !this.finishing) {
                // If the next cloud lies more than 40 pixels right of the current one, the arrow
                // sits 15 left of it. Otherwise the flipped arrow sits 42 right of its x.
                if (this.nextCloud.x > this.currentCloud.x + 40) {
                    // Bobs the arrow with tickCounter: 0, 1, 2 add 0, 1, 2; 3 and 4 add 0 and -1.
                    if (this.tickCounter < 3) {
                        this.arrowX = (this.game.scrollX + this.nextCloud.x) - 15;
                        this.arrowX += this.tickCounter;
                    } else {
                        this.arrowX = (this.game.scrollX + this.nextCloud.x) - 15;
                        this.arrowX -= this.tickCounter - 3;
                    }
                    this.arrowY = this.game.scrollY + this.nextCloud.y;
                    g.setClip(this.arrowX, this.arrowY, 16, 12);
                    g.drawImage(this.arrowsImage, this.arrowX, this.arrowY, 20);
                } else {
                    if (this.tickCounter < 3) {
                        this.arrowX = this.game.scrollX + this.nextCloud.x + 10;
                        this.arrowX += this.tickCounter;
                    } else {
                        this.arrowX = this.game.scrollX + this.nextCloud.x + 10;
                        this.arrowX -= this.tickCounter - 3;
                    }
                    this.arrowY = this.game.scrollY + this.nextCloud.y;
                    g.setClip(this.arrowX + 32, this.arrowY, 16, 12);
                    g.clipRect(this.arrowX + 32, this.arrowY, 16, 12);
                    g.drawImage(this.arrowsFlipImage, this.arrowX + 32, this.arrowY, 20);
                }
            }
            // Restores the full-screen clip so later drawing is not cut to the arrow box.
            g.setClip(0, 0, this.game.width, this.game.height);
        }
        if (this.afterNextCloud != null && this.leaping) {
            this.afterNextCloud.render(g, this.game);
        }
    }

    /**
     * Moves the level on by one cloud: pops the head of levelData as the current cloud, peeks at
     * the next two, resets the aim angle and sets the player's facing. levelData must not be
     * empty, because elementAt(0) throws ArrayIndexOutOfBoundsException on an empty Vector.
     */
    public void advanceStage() {
        stageIndex++;
        this.currentLevelData = (FrameData) this.levelData.elementAt(0);
        this.levelData.removeElementAt(0);
        this.currentCloud = new MovingSprite(this.currentLevelData.x, this.currentLevelData.y, this.currentLevelData.width, this.currentLevelData.moveMode, this.currentLevelData.kind, this.currentLevelData.sourceX, this.currentLevelData.sourceY);
        // Kind 6 on the cloud being stood on is treated as kind 1.
        if (this.currentCloud.kind == 6) {
            this.currentCloud.kind = (byte) 1;
        }
        this.currentCloud.active = true;
        // Records the start position that paintFrame checks for reachedTarget.
        this.nextStartX = this.currentCloud.x;
        this.nextStartY = this.currentCloud.y;
        // Peeks without removing, so the next call to advanceStage pops this same record as the
        // new current cloud.
        if (this.levelData.size() > 0) {
            this.currentLevelData = (FrameData) this.levelData.elementAt(0);
            this.nextCloud = new MovingSprite(this.currentLevelData.x, this.currentLevelData.y, this.currentLevelData.width, this.currentLevelData.moveMode, this.currentLevelData.kind, this.currentLevelData.sourceX, this.currentLevelData.sourceY);
            this.nextCloud.active = true;
        } else {
            this.nextCloud = null;
        }
        if (this.levelData.size() > 1) {
            this.currentLevelData = (FrameData) this.levelData.elementAt(1);
            this.afterNextCloud = new MovingSprite(this.currentLevelData.x, this.currentLevelData.y, this.currentLevelData.width, this.currentLevelData.moveMode, this.currentLevelData.kind, this.currentLevelData.sourceX, this.currentLevelData.sourceY);
        } else {
            this.afterNextCloud = null;
        }
        // A kind 1 cloud stays active; other kinds restart their timer.
        if (this.currentCloud.kind == 1) {
            this.currentCloud.active = true;
        } else {
            this.currentCloud.resetTimer();
        }
        this.currentCloud.frame = 0;
        // The angle goes back to 90 each stage, so aiming starts straight up, and the facing
        // follows the side the next cloud is on. player may be null on the very first load.
        if (this.nextCloud != null) {
            if (this.player != null) {
                if (this.nextCloud.x < this.currentCloud.x) {
                    this.player.facingLeft = true;
                    this.arcPath.angle = 90;
                } else {
                    this.player.facingLeft = false;
                    this.arcPath.angle = 90;
                }
            }
        } else {
            // The last cloud has no target, so it is left inactive.
            this.currentCloud.active = false;
        }
        System.gc();
    }

    /**
     * Moves the scene 5 pixels left and the stars and star strip 2 pixels left per call, then
     * steps the background offsets leftward.
     */
    public void scrollIntro() {
        this.bgShift -= 2;
        this.game.scrollX -= 5;
        this.star2X -= 2;
        this.starX -= 2;
        try {
            for (byte b = 0; b < this.activeEnemies.length; b = (byte) (b + 1)) {
                if (this.activeEnemies[b] != null && this.activeEnemies[b].type == 7) {
                }
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("HElp ").append(e).toString());
        }
        scrollBackground(0);
    }

    /**
     * Ends a leap: advances to the next cloud, clears the power and puts the player on the new
     * cloud. The dot origin is placed 16 right of and 40 above the player, the same point
     * initTrajectories computes as trajX0/trajY0.
     */
    public void resetPlayer() {
        this.leaping = false;
        this.landing = false;
        advanceStage();
        this.aimPower = 0;
        this.reachedTarget = false;
        this.player.caught = false;
        if (this.currentCloud.kind == 1) {
            this.currentCloud.active = true;
        }
        this.player.posX = this.game.scrollX + this.currentCloud.x;
        this.player.posY = this.game.scrollY + this.currentCloud.y;
        this.dotOriginX = this.player.posX + 16;
        this.dotOriginY = (this.player.posY - 45) + 5;
    }

    /**
     * Scrolls the scene one step of a leap in the direction varMode names, moving the player with
     * it, until the next cloud reaches a target screen region; then resetPlayer finishes the leap.
     * Mode 0 finishes at once. Example for mode 1: a next cloud at screen x 130 reaches 10 after
     * 12 frames.
     */
    public void animateJump(int varMode) {
        if (varMode == 0) {
            resetPlayer();
        } else if (varMode == 1) {
            // Mode 1: left until the next cloud's screen x is 10 or less.
            this.bgShift -= 2;
            this.game.scrollX -= 10;
            this.player.posX -= 10;
            if (this.moonX > -10) {
                this.moonX--;
            }
            if (this.game.scrollX + this.nextCloud.x <= 10) {
                resetPlayer();
            }
        } else if (varMode == 2) {
            // Mode 2: down until the next cloud's screen y is 160 or more; the star strip follows
            // by 2 a frame.
            this.nightTargetY += 2;
            if (this.skyY > -208) {
                this.skyY += 2;
            }
            this.game.scrollY += 10;
            this.player.posY += 10;
            if (this.moonY > 0) {
                this.moonY--;
            }
            if (this.game.scrollY + this.nextCloud.y >= 160) {
                resetPlayer();
                this.nightTargetY = -10;
            }
        } else if (varMode == 3 || varMode == 7) {
            // Modes 3 and 7: down and left, with mode 7 moving at half the horizontal speed. The
            // leap ends at either edge limit.
            this.bgShift--;
            if (this.skyY > -208) {
                this.skyY += 2;
            }
            if (varMode == 3) {
                this.game.scrollX -= 10;
            } else {
                this.game.scrollX -= 5;
            }
            this.game.scrollY += 10;
            if (varMode == 3) {
                this.player.posX -= 10;
            } else {
                this.player.posX -= 5;
            }
            this.player.posY += 10;
            if (this.moonX < 150) {
                this.moonX++;
            }
            if (this.game.scrollY + this.nextCloud.y >= 160 || this.game.scrollX + this.nextCloud.x <= 10) {
                resetPlayer();
            }
        } else if (varMode == 4 || varMode == 9) {
            // Modes 4 and 9: right until the next cloud's screen x reaches width - 46. Mode 9 also
            // moves up and can end when the cloud's y is 80 or less.
            if (varMode == 9) {
                this.game.scrollY -= 10;
            }
            this.game.scrollX += 10;
            if (this.moonX > -10) {
                this.moonX--;
            }
            this.player.posX += 10;
            if (varMode == 9) {
                this.player.posY -= 10;
            }
            if (this.game.scrollX + this.nextCloud.x >= (this.game.width - 36) - 10 || (this.game.scrollY + this.nextCloud.y <= 80 && varMode == 9)) {
                resetPlayer();
            }
        } else if (varMode == 5) {
            // Mode 5: down and right, ending at y 160 or at x width - 46.
            this.nightTargetY += 2;
            if (this.skyY > -208) {
                this.skyY++;
            }
            this.game.scrollX += 10;
            this.game.scrollY += 10;
            if (this.moonX > -10) {
                this.moonX--;
            }
            if (this.moonY > 0) {
                this.moonY--;
            }
            this.player.posX += 10;
            this.player.posY += 10;
            if (this.game.scrollY + this.nextCloud.y >= 160 || this.game.scrollX + this.nextCloud.x >= this.game.width - 46) {
                resetPlayer();
                this.nightTargetY = -10;
            }
        } else if (varMode == 6) {
            // Mode 6: up until the next cloud's screen y is 80 or less; the moon sinks toward 110.
            this.nightTargetY -= 2;
            this.game.scrollY -= 10;
            this.player.posY -= 10;
            if (this.moonY < 110) {
                this.moonY++;
            }
            if (this.game.scrollY + this.nextCloud.y <= 80) {
                resetPlayer();
                this.nightTargetY = -10;
            }
        } else if (varMode == 8) {
            // Mode 8: up and left, ending at x 10 or y 80.
            this.nightTargetY -= 2;
            this.game.scrollX -= 10;
            this.game.scrollY -= 10;
            this.player.posY -= 10;
            this.player.posX -= 10;
            if (this.moonY < 110) {
                this.moonY++;
            }
            if (this.moonX > -10) {
                this.moonX--;
            }
            if (this.game.scrollX + this.nextCloud.x <= 10 || this.game.scrollY + this.nextCloud.y <= 80) {
                resetPlayer();
                this.nightTargetY = -10;
            }
        }
        // While still leaping, the player is pinned to the next cloud's screen position. Once
        // resetPlayer has run, the tables are rebuilt for the new cloud, unless the level has no
        // next cloud.
        if (this.leaping) {
            this.player.posX = this.game.scrollX + this.nextCloud.x;
            this.player.posY = this.game.scrollY + this.nextCloud.y;
        } else if (this.nextCloud != null) {
            initTrajectories();
        }
        // The background steps against the player's facing direction.
        if (!this.player.facingLeft) {
            scrollBackground(0);
        } else {
            scrollBackground(1);
        }
    }

    /**
     * Keeps two offsets a screen width apart. Direction 0 moves both left: when A is 0, B goes to
     * 176 ahead, then A -1 and B 175. When B later reaches 0, A goes to 176, and so on; direction
     * 1 mirrors this.
     */
    public void scrollBackground(int varDirection) {
        if (varDirection == 0) {
            if (this.bgOffsetA == 0) {
                this.bgOffsetB = this.bgOffsetA + 176;
            }
            if (this.bgOffsetB == 0) {
                this.bgOffsetA = this.bgOffsetB + 176;
            }
            this.bgOffsetA--;
            this.bgOffsetB--;
        } else {
            if (this.bgOffsetA == 0) {
                this.bgOffsetB = this.bgOffsetA - 176;
            }
            if (this.bgOffsetB == 0) {
                this.bgOffsetA = this.bgOffsetB - 176;
            }
            this.bgOffsetA++;
            this.bgOffsetB++;
        }
    }

    /**
     * Draws the aim pie above the player, works out the green aim point from the angle and
     * aimPower, and draws the red origin dot and the green aim dot.
     */
    public void paintAimDot(Graphics g) {
        if (!this.player.facingLeft) {
            // The pie sits 78 above the player, starting 18 to its right. The flipped pie is
            // shifted left by its width, so its right edge is at that point.
            g.drawImage(this.pieImage, this.player.posX + 18, ((this.player.posY - 78) - 10) + 10, 20);
        } else {
            g.drawImage(this.pieFlipImage, (this.player.posX + 18) - this.pieImage.getWidth(), ((this.player.posY - 78) - 10) + 10, 20);
        }
        // 90 uses pathZero, and 100 to 180 use tables one to nine as stored. 0 to 80 mirror those
        // tables about trajX0, giving aimX = 2·trajX0 - x. At angle 40 with power 25, pathFive[5]
        // lies trajX0 + 20, so the dot goes to trajX0 - 20. Any other angle keeps the previous
        // aim.
        switch (this.arcPath.angle) {
            case 0:
                this.aimX = this.pathNine[this.aimPower / 5][0];
                this.aimY = this.pathNine[this.aimPower / 5][1];
                this.aimX -= (this.pathNine[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 10:
                this.aimX = this.pathEight[this.aimPower / 5][0];
                this.aimY = this.pathEight[this.aimPower / 5][1];
                this.aimX -= (this.pathEight[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 20:
                this.aimX = this.pathSeven[this.aimPower / 5][0];
                this.aimY = this.pathSeven[this.aimPower / 5][1];
                this.aimX -= (this.pathSeven[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 30:
                this.aimX = this.pathSix[this.aimPower / 5][0];
                this.aimY = this.pathSix[this.aimPower / 5][1];
                this.aimX -= (this.pathSix[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 40:
                this.aimX = this.pathFive[this.aimPower / 5][0];
                this.aimY = this.pathFive[this.aimPower / 5][1];
                this.aimX -= (this.pathFive[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 50:
                this.aimX = this.pathFour[this.aimPower / 5][0];
                this.aimY = this.pathFour[this.aimPower / 5][1];
                this.aimX -= (this.pathFour[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 60:
                this.aimX = this.pathThree[this.aimPower / 5][0];
                this.aimY = this.pathThree[this.aimPower / 5][1];
                this.aimX -= (this.pathThree[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 70:
                this.aimX = this.pathTwo[this.aimPower / 5][0];
                this.aimY = this.pathTwo[this.aimPower / 5][1];
                this.aimX -= (this.pathTwo[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 80:
                this.aimX = this.pathOne[this.aimPower / 5][0];
                this.aimY = this.pathOne[this.aimPower / 5][1];
                this.aimX -= (this.pathOne[this.aimPower / 5][0] - this.pathZero[0][0]) * 2;
                break;
            case 90:
                this.aimX = this.pathZero[this.aimPower / 5][0];
                this.aimY = this.pathZero[this.aimPower / 5][1];
                break;
            case 100:
                this.aimX = this.pathOne[this.aimPower / 5][0];
                this.aimY = this.pathOne[this.aimPower / 5][1];
                break;
            case 110:
                this.aimX = this.pathTwo[this.aimPower / 5][0];
                this.aimY = this.pathTwo[this.aimPower / 5][1];
                break;
            case 120:
                this.aimX = this.pathThree[this.aimPower / 5][0];
                this.aimY = this.pathThree[this.aimPower / 5][1];
                break;
            case 130:
                this.aimX = this.pathFour[this.aimPower / 5][0];
                this.aimY = this.pathFour[this.aimPower / 5][1];
                break;
            case 140:
                this.aimX = this.pathFive[this.aimPower / 5][0];
                this.aimY = this.pathFive[this.aimPower / 5][1];
                break;
            case 150:
                this.aimX = this.pathSix[this.aimPower / 5][0];
                this.aimY = this.pathSix[this.aimPower / 5][1];
                break;
            case 160:
                this.aimX = this.pathSeven[this.aimPower / 5][0];
                this.aimY = this.pathSeven[this.aimPower / 5][1];
                break;
            case 170:
                this.aimX = this.pathEight[this.aimPower / 5][0];
                this.aimY = this.pathEight[this.aimPower / 5][1];
                break;
            case 180:
                this.aimX = this.pathNine[this.aimPower / 5][0];
                this.aimY = this.pathNine[this.aimPower / 5][1];
                break;
        }
        g.setColor(255, 0, 0);
        // Both dots are drawn 5 pixels below their points; the green one gets a black outline.
        g.fillRoundRect(this.dotOriginX, this.dotOriginY + 5, 4, 4, 4, 4);
        g.setColor(0, 255, 0);
        g.fillRoundRect(this.aimX, this.aimY + 5, 4, 4, 4, 4);
        g.setColor(0, 0, 0);
        g.drawRoundRect(this.aimX, this.aimY + 5, 4, 4, 4, 4);
    }

    /**
     * Key-up handling in STATE_GAME. -1 and 2 raise power, -2 and 8 lower it, -4 and 6 raise the
     * angle, and -3 and 4 lower it but not below 90; other keys do nothing. keyPressed also steps
     * these values, so one press and release can change power twice.
     */
    public void keyReleased(int keyCode) {
        if (keyCode != -1) {
            if (keyCode != 50) {
                if (keyCode != -2) {
                    if (keyCode != 56) {
                        if (keyCode != -3) {
                            if (keyCode != 52) {
                                if (keyCode != -4) {
                                    if (keyCode != 54) {
                                        return;
                                    }
                                }
                                // Raises the angle while it is 175 or less.
                                if (this.game.gameState == GameCanvas.STATE_GAME && this.arcPath.angle <= 175) {
                                    this.arcPath.increaseAngle();
                                }
                                return;
                            }
                        }
                        // Lowers the angle only while it is above 90; keyPressed allows it down to
                        // 0.
                        if (this.game.gameState == GameCanvas.STATE_GAME && this.arcPath.angle > 90) {
                            this.arcPath.decreaseAngle();
                        }
                        return;
                    }
                }
                // Lowers power by 5 while idle and above 0.
                if (this.game.gameState == GameCanvas.STATE_GAME && !this.player.inAttack && this.aimPower > 0) {
                    this.aimPower -= 5;
                }
                return;
            }
        }
        // Raises power by 5 while idle and below 50.
        if (this.game.gameState == GameCanvas.STATE_GAME && !this.player.inAttack && this.aimPower < 50) {
            this.aimPower += 5;
        }
    }

    /**
     * Key-down handling, ignored during a leap, a flight, a level's end or its closing fade. Any
     * key on a kind 1 cloud first hides it and restarts its timer. The fire keys skip the intro,
     * dismiss a message or launch a jump; the other keys scroll the instructions or adjust power
     * and angle.
     */
    public void keyPressed(int keyCode) {
        if (!this.leaping && !this.levelEnded && !this.finishing && !this.player.inAttack && !this.player.attacking) {
            if (this.currentCloud.kind == 1) {
                this.player.launched = false;
                this.currentCloud.showing = false;
                this.currentCloud.resetTimer();
            }
            // Fire is the canvas FIRE key, soft key 3, key 5, or key code 8.
            if (keyCode == this.game.getKeyCode(Canvas.FIRE) || keyCode == FullCanvas.KEY_SOFTKEY3 || keyCode == Canvas.KEY_NUM5 || keyCode == 8) {
                // The fire key closes the instructions before any other fire action in the same
                // press.
                if (this.overlay == 1) {
                    this.overlay = 0;
                }
                // Skipping the intro loads the end-of-game images, as the intro's own ending does.
                // serviceRepaints flushes pending paints before the bars restart at 0.
                if (this.introActive) {
                    this.introActive = false;
                    this.game.serviceRepaints();
                    this.fadeHeight = 0;
                    try {
                        this.game.scene.splashImage = Image.createImage("/gameOver/gameWon.png");
                        this.game.scene.catImage = Image.createImage("/gameOver/hands.png");
                        this.game.scene.backgroundFrames[0] = Image.createImage("/gameOver/pop_01.png");
                        this.game.scene.backgroundFrames[1] = Image.createImage("/gameOver/pop_02.png");
                    } catch (Exception e) {
                        System.out.println("HELP MEEEEEEEEE");
                    }
                    // The first start of level 0 or 1 shows the instructions and stops both
                    // clouds; levelStarted prevents a second showing.
                    if (this.levelStarted == 0 && (this.levelNumber == 0 || this.levelNumber == 1)) {
                        this.overlay = (byte) 1;
                        this.instructionScroll = 45;
                        this.levelStarted = (byte) 1;
                        this.currentCloud.active = false;
                        if (this.nextCloud != null) {
                            this.nextCloud.active = false;
                        }
                    }
                } else if (this.messageActive) {
                    this.messageActive = false;
                    if (this.game.scene.initState == 1) {
                        this.game.sounds.stopAll();
                        this.game.scene.initState = 0;
                    }
                    if (this.levelStarted == 0 && (this.levelNumber == 0 || this.levelNumber == 1)) {
                        this.overlay = (byte) 1;
                        this.instructionScroll = 45;
                        this.levelStarted = (byte) 1;
                        this.currentCloud.active = false;
                        if (this.nextCloud != null) {
                            this.nextCloud.active = false;
                        }
                    }
                } else if (!this.tutorial && this.aimPower > 0) {
                    this.savedPower = this.aimPower;
                    this.arcPath.buildPath(this.aimPower);
                    this.player.trailIndex = 0;
                    this.player.trailCount = 0;
                    this.player.inAttack = true;
                    // A jump with no cloud beyond its target is the last one, so phase 0 hides the
                    // aim dot from then on.
                    if (this.afterNextCloud == null) {
                        this.phase = (byte) 0;
                    }
                    this.player.stateTimer = 0;
                    this.player.frameTick = 0;
                    this.player.pathIndex = 0;
                    this.player.animTick = 0;
                    this.dotOriginX = this.aimX;
                    this.dotOriginY = this.aimY;
                    this.currentCloud.showing = false;
                    this.currentCloud.active = false;
                    // A kind 6 target keeps its state; other targets are hidden, stopped and get a
                    // fresh timer.
                    if (this.nextCloud.kind != 6) {
                        this.nextCloud.showing = false;
                        this.nextCloud.active = false;
                        this.nextCloud.resetTimer();
                    }
                }
            } else if (keyCode == -1 || keyCode == 50) {
                // Up scrolls the instructions down by 15 until instructionScroll passes 50.
                if (this.overlay == 1 && this.instructionScroll < 50) {
                    this.instructionScroll += 15;
                }
                if (!this.player.inAttack && !this.messageActive && !this.introActive && this.aimPower < 50) {
                    this.aimPower += 5;
                }
            } else if (keyCode == -2 || keyCode == 56) {
                // Down scrolls the instructions up by 15 until instructionScroll reaches -250 or
                // less.
                if (this.overlay == 1 && this.instructionScroll > -250) {
                    this.instructionScroll -= 15;
                }
                if (!this.player.inAttack && !this.messageActive && !this.introActive && this.aimPower > 0) {
                    this.aimPower -= 5;
                }
            } else if (keyCode == -3 || keyCode == 52) {
                if (!this.player.inAttack && !this.messageActive && !this.introActive && this.arcPath.angle > 0) {
                    this.arcPath.decreaseAngle();
                }
            } else if (keyCode == -4 || keyCode == 54) {
                if (!this.player.inAttack && !this.messageActive && !this.introActive && this.arcPath.angle <= 175) {
                    this.arcPath.increaseAngle();
                }
            } else if (keyCode == 49) {
                if (this.aimPower < 50) {
                    this.aimPower += 5;
                }
                if (this.arcPath.angle > 0) {
                    this.arcPath.decreaseAngle();
                }
            } else if (keyCode == 51) {
                if (this.aimPower < 50) {
                    this.aimPower += 5;
                }
                if (this.arcPath.angle <= 175) {
                    this.arcPath.increaseAngle();
                }
            } else if (keyCode == 57) {
                if (this.aimPower > 0) {
                    this.aimPower -= 5;
                }
                if (this.arcPath.angle <= 175) {
                    this.arcPath.increaseAngle();
                }
            }
        }
    }

    /**
     * Finds the first of the five table slots whose score is at most this score. It shifts the
     * entries below down one place, saving each, and records the slot; it returns 1, or 0 if no
     * slot qualifies or the score is 0. Example: with 500, 400, 300, 200, 100 and a score of 350,
     * slot 2 opens, 300 and 200 move to slots 3 and 4, and 100 drops out.
     */
    public byte insertHighScore() {
        for (byte b = 0; b < 5; b = (byte) (b + 1)) {
            if (this.game.scores.scores[b] <= this.score && this.score != 0) {
                // Shifts from the bottom up, so each entry is copied before it is overwritten.
                // Slot b itself keeps its old entry here.
                for (byte b2 = 4; b2 > b; b2 = (byte) (b2 - 1)) {
                    this.game.scores.names[b2] = this.game.scores.names[b2 - 1];
                    this.game.scores.scores[b2] = this.game.scores.scores[b2 - 1];
                    this.game.scores.flags[b2] = this.game.scores.flags[b2 - 1];
                    this.game.scores.saveScore(b2);
                }
                this.highScoreSlot = b;
                return 1;
            }
        }
        return 0;
    }
}
