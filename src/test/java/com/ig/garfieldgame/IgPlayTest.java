/*
 * Plays the game through its keys on the emulated phone and checks GamePlay's fields and its
 * statics multiplier and stageIndex as play goes on. start brings up the MIDlet either fresh, with
 * the record stores emptied, or by a restart that keeps them, answers the sound prompt, picks an
 * item of the new-game menu and captures gameplay. level1, jump and hop build on it: jump turns
 * the aim, raises the power and fires, and hop also waits until stageIndex has gone up by one and
 * the leap has ended. load runs loadLevel on the event thread, in order with the game's own
 * events. Some tests set fields directly (an enemy's mode, the scroll, the multiplier) to force a
 * case.
 */
package com.ig.garfieldgame;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.ig.gameapi.GameCanvas;
import com.ig.gameapi.GameMIDlet;
import com.ig.gameapi.SoundClip;
import com.ig.gameapi.SoundManager;
import com.nokia.mid.sound.Sound;

import phone.Phone;

/**
 * Program 3's game, played through its keys: 2/8 power, 4/6 aim, 5 jump, soft keys pause and save.
 * In package com.ig.garfieldgame to read the play state (power, the glider's place, cloud kinds).
 */
public class IgPlayTest {
    /**
     * 50, 56, 54 and 53 are the MIDP codes of number keys 2, 8, 6 and 5; SOFT1 and SOFT2 are the
     * soft-key codes the game reads.
     */
    static final int UP = 50, DOWN = 56, RIGHT = 54, FIRE = 53, SOFT1 = -6, SOFT2 = -7;

    private Phone phone;
    private GameCanvas game;
    private GamePlay play;

    /** Starts (or restarts) the MIDlet, answers the sound prompt and picks item of the new game menu. */
    private void start(boolean fresh, int answer, int item) throws Exception {
        if (fresh) {
            phone = Phone.start("com.ig.gameapi.GameMIDlet", "ig.jad", 176, 208);
        } else {
            // A restart keeps the record stores, which the saved-game test relies on.
            phone.restart();
        }
        game = ((GameMIDlet) phone.midlet()).canvas;
        Phone.waitFor("sound prompt", 5000, () -> game.gameState == GameCanvas.STATE_SETSOUND);
        phone.press(answer);
        Phone.waitFor("title", 10000, () -> game.gameState == GameCanvas.STATE_TITLE && game.loader == null);
        // The first FIRE leaves the title; the second picks the main menu's first item, which
        // opens the new-game menu.
        phone.press(FIRE, FIRE);
        assertEquals(GameCanvas.STATE_NEWGAME_MENU, game.gameState);
        // Item 0 is a new game, 1 resumes a saved game and 2 is practice (level 0), as the tests
        // below use them.
        for (int i = 0; i < item; i++) {
            phone.press(DOWN);
        }
        phone.press(FIRE);
        play = game.gameplay;
    }

    /** New Game with sound on, the intro skipped and the instructions closed. */
    private void level1() throws Exception {
        start(true, SOFT1, 0);
        // The first FIRE skips the intro, the second closes the instructions overlay.
        phone.press(FIRE, FIRE);
        assertEquals(0, play.overlay);
    }

    /** Loads level n, as the game does when a level is finished. */
    private void load(int n) {
        // callSerially runs loadLevel between the game's own events; settle then waits until it
        // has run.
        Display.getDisplay(phone.midlet()).callSerially(() -> play.loadLevel(n));
        phone.settle();
    }

    /** Turns the aim right by 10 degrees per press from straight up, sets the power and jumps. */
    private void jump(int rights, int power) {
        // Each RIGHT adds 10 degrees from straight up, so 9 aims level and 3 aims 30 degrees off
        // vertical; the power loop stops at the first aimPower not below power.
        for (int i = 0; i < rights; i++) {
            phone.press(RIGHT);
        }
        while (play.aimPower < power) {
            phone.press(UP);
        }
        phone.press(FIRE);
    }

    /** Jumps and waits until the player stands on the next cloud. */
    private void hop(int rights, int power) {
        // The stage is read before the jump so the wait is for exactly one more cloud.
        int stage = GamePlay.stageIndex;
        jump(rights, power);
        Phone.waitFor("cloud " + (stage + 1), 5000, () -> GamePlay.stageIndex == stage + 1 && !play.leaping);
        phone.settle(); // the paint that lands sets stageIndex before the new current cloud
    }

    @Test
    public void newGameIntroSkipsToLevel1() throws Exception {
        start(true, SOFT1, 0);
        assertEquals(GameCanvas.STATE_GAME, game.gameState);
        assertTrue(play.introActive);
        // The sleep lets the intro advance, so the skip happens partway through it.
        Thread.sleep(1000); // a player watches a moment, then skips
        phone.press(FIRE);
        assertFalse(play.introActive);
        assertTrue("skipped before its end", play.introFrame < 165 && !play.messageActive);
        assertEquals("instructions", 1, play.overlay);
        phone.press(FIRE);
        assertEquals(0, play.overlay);
        assertEquals(1, play.levelNumber);
        // multiplier counts lives here: 9 at the start, one less per fall.
        assertEquals(9, GamePlay.multiplier);
        assertEquals(1, GamePlay.stageIndex);
        assertEquals(10, play.player.posX);
        assertEquals(150, play.player.posY);
    }

    @Test
    public void powerAimAndJumpLandOnTheNextCloud() throws Exception {
        level1();
        // A level jump at power 10 lands on the cloud at x 100; the camera pans to scrollX -90, so
        // 100 - 90 = 10 puts the player at 10 on screen again.
        hop(9, 10);
        assertEquals(100, play.currentCloud.x);
        assertEquals("the camera panned to it", -90, game.scrollX);
        assertEquals(10, play.player.posX);
        Phone.waitFor("landing bonus", 2000, () -> play.score == 100);
    }

    @Test
    public void aLeaningJumpCarriesTheStepFractions() throws Exception {
        level1();
        // Aimed 10 degrees right of vertical, each 8 px step moves 1.39 px across and 7.88 up;
        // dropping the fraction at every step would give (21, 73) instead of (25, 64).
        jump(1, 20);
        // 11 steps of 8 px at 80 degrees from level, from (10, 150): 15 px right and 86 px up.
        assertArrayEquals(new int[] {25, 64}, play.arcPath.array[10]);
    }

    @Test
    public void movingFoodWrapsAtTheScreenEdgesAfterTheCameraMoved() throws Exception {
        level1();
        hop(3, 20);
        EnemySprite coffee = play.activeEnemies[0];
        // After the first 30-degree hop the first active enemy is type 2, the coffee.
        assertEquals(2, coffee.type);
        coffee.mode = 4; // leftwards
        // Screen position is scroll plus sprite position: the wait ends once the coffee reappears
        // past x 100, and it must then be at 180 or beyond, off the 176 px screen.
        Phone.waitFor("wrap at the left edge", 3000, () -> game.scrollX + coffee.x > 100);
        assertTrue("back at the right edge", game.scrollX + coffee.x >= 180);
        // scrollY is set directly, so the bottom wrap must use screen coordinates: after wrapping,
        // scrollY + y is above the top.
        game.scrollY = 40; // as after a scroll down
        coffee.mode = 5; // downwards
        Phone.waitFor("wrap at the bottom", 3000, () -> game.scrollY + coffee.y < 100);
        assertTrue("back above the top", game.scrollY + coffee.y < 0);
    }

    @Test
    public void foodScores() throws Exception {
        level1();
        hop(3, 20);
        // 200 is the burger plus the 100 landing bonus.
        Phone.waitFor("burger and landing", 2000, () -> play.score == 200);
    }

    @Test
    public void rainThunderSinkingAndSnowCloudsAct() throws Exception {
        level1();
        // With sound on, these pause-menu presses come before any cloud acts; the last assert
        // checks clip 3 afterwards.
        phone.press(SOFT1, DOWN, UP, FIRE); // the pause menu's clicks
        // Each row is a level to load, hops to make on it, and the cloud kind the player then
        // stands on.
        int[][] levelHopsKind = {{10, 1, 5}, {10, 2, 2}, {10, 3, 4}, {3, 1, 3}};
        for (int[] lhk : levelHopsKind) {
            load(lhk[0]);
            for (int i = 0; i < lhk[1]; i++) {
                hop(3, 20);
            }
            assertEquals(lhk[2], play.currentCloud.kind);
            // After a cloud acts the level restarts at stage 1 and costs one life.
            int lives = GamePlay.multiplier;
            // The cloud's clock runs 160 frames, about 5 s.
            Phone.waitFor("kind " + lhk[2] + " acts", 8000, () -> play.player.attacking);
            Phone.waitFor("level restarts", 3000, () -> GamePlay.stageIndex == 1 && !play.player.attacking);
            assertEquals(lives - 1, GamePlay.multiplier);
        }
        assertEquals("the snow's whoosh stopped the click", Sound.SOUND_STOPPED, clipState(3));
    }

    private static int clipState(int clip) throws Exception {
        // The clips array is a private static of SoundManager, read by reflection.
        Field clips = SoundManager.class.getDeclaredField("clips");
        clips.setAccessible(true);
        return ((SoundClip[]) clips.get(null))[clip].getState();
    }

    @Test
    public void gliderRideEnds() throws Exception {
        level1();
        load(8);
        EnemySprite glider = play.activeEnemies[0];
        assertEquals(7, glider.type);
        // Power is raised before the glider arrives, so FIRE can jump the moment it is in range.
        while (play.aimPower < 10) {
            phone.press(UP);
        }
        // FIRE is timed for the glider's x between -25 and -15; the caught player is carried to
        // stage 2, the cloud at x 300, and 300 points come from the glider and the landing.
        Phone.waitFor("glider", 3000, () -> glider.x >= -25 && glider.x <= -15);
        phone.press(FIRE);
        Phone.waitFor("caught", 2000, () -> play.player.fading);
        Phone.waitFor("dropped on the far cloud", 5000, () -> GamePlay.stageIndex == 2 && !play.leaping);
        assertEquals(300, play.currentCloud.x);
        Phone.waitFor("glider and landing bonus", 2000, () -> play.score == 300);
    }

    @Test
    public void lostLifeRespawns() throws Exception {
        level1();
        // A straight-up jump at power 5 misses; multiplier goes 9 to 8 and the player is back at
        // (10, 150) behind a message.
        jump(0, 5);
        Phone.waitFor("fall", 5000, () -> GamePlay.multiplier == 8);
        assertTrue(play.messageActive);
        assertEquals(10, play.player.posX);
        assertEquals(150, play.player.posY);
        phone.press(FIRE);
        assertFalse(play.messageActive);
        hop(3, 20);
    }

    @Test
    public void finishingALevelLeadsToTheNext() throws Exception {
        level1();
        hop(3, 20);
        hop(3, 20);
        // Two hops and a jump pass level 1's last cloud; level 2 begins at stage 1 with 900 points
        // of bonuses.
        jump(3, 20);
        Phone.waitFor("level 2", 5000, () -> play.levelNumber == 2 && play.messageActive);
        assertEquals(1, GamePlay.stageIndex);
        Phone.waitFor("bonuses", 2000, () -> play.score == 900);
        phone.press(FIRE);
        assertFalse(play.messageActive);
        hop(3, 20);
        assertEquals("rain", 2, play.currentCloud.kind);
        // The second of a rain cloud is well under its 160-frame clock, so the next hop costs no
        // life.
        Thread.sleep(1000); // a player's look before the next jump
        hop(3, 20);
        assertEquals(9, GamePlay.multiplier);
    }

    @Test
    public void practiceEndsBackAtTheMenu() throws Exception {
        // Practice is level 0; one hop and the finishing jump return to the main menu without a
        // save.
        start(true, SOFT1, 2);
        assertEquals(0, play.levelNumber);
        phone.press(FIRE, FIRE);
        hop(3, 20);
        jump(3, 20);
        Phone.waitFor("menu", 5000, () -> game.gameState == GameCanvas.STATE_MENU);
        assertFalse(game.hasSave);
    }

    @Test
    public void softKey1PausesAndContinueResumes() throws Exception {
        level1();
        phone.press(SOFT1);
        assertEquals(GameCanvas.STATE_PAUSEMENU, game.gameState);
        // Whatever was scrolled earlier, the last FIRE reopens Controls, which must start at its
        // top value 3.
        phone.press(DOWN, DOWN, DOWN, FIRE, DOWN, DOWN, FIRE, DOWN, DOWN, DOWN, FIRE);
        assertEquals("Controls again, from the top", 3, game.scene.controlsScroll);
        phone.press(FIRE, FIRE);
        assertEquals(GameCanvas.STATE_GAME, game.gameState);
        hop(3, 20);
    }

    @Test
    public void softKey2SavesAndSavedGameResumes() throws Exception {
        level1();
        hop(3, 20);
        Phone.waitFor("score", 2000, () -> play.score == 200);
        Thread.sleep(1000); // a player's look before saving
        // SOFT2 asks Save game?, SOFT1 confirms, FIRE closes the message.
        phone.press(SOFT2);
        assertEquals("Save game?", 1, play.saveMenu);
        phone.press(SOFT1);
        assertEquals("Game Saved.", 1, play.saveDone);
        phone.press(FIRE);
        assertEquals(0, play.saveMenu);
        // A restart with the stores kept, then item 1, resumes level 1 at stage 2 with 200 points
        // and the camera at -90.
        start(false, SOFT1, 1);
        assertEquals(1, play.levelNumber);
        assertEquals(2, GamePlay.stageIndex);
        assertEquals(200, play.score);
        assertEquals(-90, game.scrollX);
        // A resumed game shows no intro, so one FIRE closes the instructions.
        phone.press(FIRE);
        assertEquals(0, play.overlay);
        hop(3, 20);
        assertEquals(190, play.currentCloud.x);
        RecordStore.deleteRecordStore("savedGame"); // which the save and the load closed
        // With the store deleted, item 1 starts level 1 from stage 1.
        start(false, SOFT1, 1);
        assertEquals("no saved game: level 1 from its start", 1, GamePlay.stageIndex);
        RecordStore.deleteRecordStore("savedGame");
    }

    @Test
    public void lastLifeLostGameOverNameEntryHighScores() throws Exception {
        level1();
        hop(3, 20);
        hop(3, 20);
        jump(3, 20);
        Phone.waitFor("level 2", 5000, () -> play.levelNumber == 2 && play.score == 900);
        phone.press(FIRE);
        // One life left, so the next fall ends the game.
        GamePlay.multiplier = 1;
        jump(0, 5);
        Phone.waitFor("game over", 5000, () -> game.gameState == GameCanvas.STATE_GAMEOVER);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_NAMEENTRY, game.gameState);
        // A, right to B, right to C; down twice to the buttons, right to Submit.
        phone.press(FIRE, RIGHT, FIRE, RIGHT, FIRE, DOWN, DOWN, RIGHT, FIRE);
        assertEquals(GameCanvas.STATE_HIGHSCORES, game.gameState);
        game.scores.loadScores();
        assertEquals("ABC", game.scores.names[4]);
        assertEquals(900, game.scores.scores[4]);
        assertEquals("LIC", game.scores.names[3]);
    }

    @Test
    public void finishingLevel10ShowsTheWinScreenAndNameEntry() throws Exception {
        start(true, SOFT1, 0);
        // Unlike level1, the intro runs to its end before the two FIREs.
        Phone.waitFor("intro runs to its end", 10000, () -> play.messageActive);
        phone.press(FIRE, FIRE);
        // Level 10 takes three hops and a finishing jump.
        load(10);
        hop(3, 20);
        hop(3, 20);
        hop(3, 20);
        jump(3, 20);
        Phone.waitFor("win screen", 5000, () -> game.gameState == GameCanvas.STATE_WIN);
        assertNotNull(game.scene.splashImage);
        assertNotNull(game.scene.catImage);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_NAMEENTRY, game.gameState);
    }

    @Test
    public void soundOffPlayAndPauseWork() throws Exception {
        // SOFT2 declines sound.
        start(true, SOFT2, 0);
        phone.press(FIRE, FIRE);
        hop(3, 20);
        phone.press(SOFT1);
        assertEquals(GameCanvas.STATE_PAUSEMENU, game.gameState);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_GAME, game.gameState);
        // A call comes in: the phone hides the game, which pauses it.
        Display display = Display.getDisplay(phone.midlet());
        // Showing a Form hides the canvas; the game must go to its pause menu.
        display.setCurrent(new Form("call"));
        Phone.waitFor("paused", 2000, () -> game.gameState == GameCanvas.STATE_PAUSEMENU);
        display.setCurrent(game);
        // The canvas is shown again before further key presses.
        Phone.waitFor("game shown", 2000, () -> phone.current() == game);
        // Sound switched on in Settings, where no tune was loaded yet; the next food pays out.
        phone.press(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE, FIRE);
        assertTrue(game.soundOn);
        phone.press(DOWN, DOWN, FIRE, UP, UP, UP, UP, UP, FIRE);
        assertEquals(GameCanvas.STATE_GAME, game.gameState);
        hop(3, 20);
        // 400 is the first hop's 200 plus this hop's coffee and landing, so food pays out after
        // sound was turned on with no tune loaded.
        Phone.waitFor("coffee and landing", 2000, () -> play.score == 400);
    }

    @Test
    public void highJumpsInARowStillLandMidAir() throws Exception {
        level1();
        load(2);
        // Three power-50 jumps at 10 degrees off vertical in a row; multiplier still 9 means each
        // one landed.
        hop(1, 50);
        hop(1, 50);
        jump(1, 50);
        Phone.waitFor("level 3", 5000, () -> play.levelNumber == 3);
        assertEquals(9, GamePlay.multiplier);
    }
}
