/*
 * Drives the game's start-up and main menu through key presses on an emulated 176 x 208 phone,
 * then checks the canvas's state fields after each press. Every test begins in start, which waits
 * for the sound prompt, answers it and waits for the title; toMenu adds the FIRE that leaves the
 * title. open moves the cursor down to a menu index and fires, so the cursor must start at or
 * above that index. Phone.start empties the record stores each time, so each test sees the default
 * high scores and no stored setting.
 */
package com.ig.gameapi;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import com.nokia.mid.ui.FullCanvas;

import phone.Phone;

/** Program 3's start and menu screens, driven through its keys (a full screen, no Commands). */
public class IgMenuTest {
    /**
     * UP, DOWN and FIRE are the MIDP key codes of number keys 2, 8 and 5; YES and NO are the two
     * full-canvas soft keys, which answer the yes/no prompts.
     */
    static final int UP = 50, DOWN = 56, FIRE = 53, YES = FullCanvas.KEY_SOFTKEY1, NO = FullCanvas.KEY_SOFTKEY2;

    private Phone phone;
    private GameCanvas game;

    /** Starts the MIDlet and answers the sound prompt; returns at the title screen. */
    private void start(int answer) throws Exception {
        phone = Phone.start("com.ig.gameapi.GameMIDlet", "ig.jad", 176, 208);
        game = ((GameMIDlet) phone.midlet()).canvas;
        Phone.waitFor("sound prompt", 5000, () -> game.gameState == GameCanvas.STATE_SETSOUND);
        assertNotNull("the splash was shown", game.splash);
        phone.press(answer);
        // Waiting for loader to be null as well as for the title state lets callers press at once
        // and find gameplay already built.
        Phone.waitFor("title", 10000, () -> game.gameState == GameCanvas.STATE_TITLE && game.loader == null);
    }

    private void toMenu() throws Exception {
        start(YES);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
    }

    /** Moves the main menu's cursor to item and selects it. */
    private void open(int item) {
        // The loop only presses DOWN and has no timeout, so item must be an index the cursor can
        // reach from where it stands.
        while (game.scene.selectedItem < item) {
            phone.press(DOWN);
        }
        phone.press(FIRE);
    }

    @Test
    public void splashSoundYesLoadingTitleMenu() throws Exception {
        start(YES);
        assertTrue(game.soundOn);
        assertNotNull("the loader built the screens", game.gameplay);
        Phone.waitFor("title tune", 2000, () -> game.scene.initState == 1);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
        assertEquals(0, game.scene.selectedItem);
        phone.press(UP);
        assertEquals("stops at the first item", 0, game.scene.selectedItem);
        // Pausing and then starting through MIDletAccess acts like the system suspending and
        // resuming the app; the canvas is read again from the MIDlet for the check.
        MIDletAccess app = MIDletBridge.getMIDletAccess(phone.midlet());
        app.pauseApp();
        app.startApp();
        assertEquals("a resume goes on with the menu", GameCanvas.STATE_MENU, ((GameMIDlet) phone.midlet()).canvas.gameState);
    }

    @Test
    public void soundNoReachesTheMenuSilently() throws Exception {
        start(NO);
        assertFalse(game.soundOn);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
        assertNull("no tune was loaded", game.sounds.currentSound);
    }

    @Test
    public void helpAndControlsScrollAndReturn() throws Exception {
        toMenu();
        open(1);
        assertEquals(GameCanvas.STATE_HELP, game.gameState);
        phone.press(UP);
        // Each DOWN moves helpScroll by -14 from its top value of -27: two presses give -55, and
        // one UP gives -55 + 14 = -41.
        assertEquals("already at the top", -27, game.scene.helpScroll);
        phone.press(DOWN, DOWN);
        assertEquals(-55, game.scene.helpScroll);
        phone.press(UP);
        assertEquals(-41, game.scene.helpScroll);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
        open(2);
        assertEquals(GameCanvas.STATE_CONTROLS, game.gameState);
        phone.press(DOWN, DOWN);
        // controlsScroll starts at 3 and each DOWN subtracts 1 (3, 2, 1), so one UP gives 2.
        assertEquals(1, game.scene.controlsScroll);
        phone.press(UP);
        assertEquals(2, game.scene.controlsScroll);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
    }

    @Test
    public void highScoresShowTheFiveDefaults() throws Exception {
        toMenu();
        open(3);
        assertEquals(GameCanvas.STATE_HIGHSCORES, game.gameState);
        // The table is read only after the high-score screen has been drawn twice more.
        phone.painted();
        assertArrayEquals(new String[] {"PRA", "SAD", "*PU", "LIC", "KAL"}, game.scores.names);
        assertArrayEquals(new long[] {2500, 2000, 1500, 1000, 500}, game.scores.scores);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
    }

    @Test
    public void settingsToggleSoundAndResetAsks() throws Exception {
        toMenu();
        // A non-default entry is put in slot 0 and saved, so the reset can be checked in memory
        // and in the store.
        game.scores.names[0] = "ZED";
        game.scores.scores[0] = 9000;
        game.scores.saveScore(0);
        open(4);
        assertEquals(GameCanvas.STATE_SETTINGS, game.gameState);
        phone.press(FIRE);
        assertFalse(game.soundOn);
        // Sound was on from YES, so the first toggle switches it off and writes 0.
        assertArrayEquals("the first toggle makes the store", new byte[] {0}, storedSetting());
        phone.press(FIRE);
        assertTrue(game.soundOn);
        assertArrayEquals(new byte[] {1}, storedSetting());
        // DOWN then FIRE picks the second settings item, the score reset, which asks before
        // acting.
        phone.press(DOWN, FIRE);
        assertEquals(GameCanvas.STATE_RESETSCORE, game.gameState);
        phone.press(NO);
        assertEquals(GameCanvas.STATE_SETTINGS, game.gameState);
        assertEquals("ZED", game.scores.names[0]);
        // FIRE asks again and YES confirms; the game then shows the high scores, back at their
        // defaults.
        phone.press(FIRE, YES);
        assertEquals(GameCanvas.STATE_HIGHSCORES, game.gameState);
        assertEquals("PRA", game.scores.names[0]);
        game.scores.loadScores();
        assertEquals("the stored table is reset too", 2500, game.scores.scores[0]);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
    }

    /**
     * Opens GameSettings without creating it, so a missing store makes openRecordStore throw and
     * fails the test; record 1 holds the sound byte.
     */
    private static byte[] storedSetting() throws Exception {
        RecordStore store = RecordStore.openRecordStore("GameSettings", false);
        byte[] setting = store.getRecord(1);
        store.closeRecordStore();
        return setting;
    }

    @Test
    public void aboutAndExitAsksNoReturnsYesQuits() throws Exception {
        toMenu();
        open(5);
        assertEquals(GameCanvas.STATE_ABOUT, game.gameState);
        phone.press(FIRE);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
        open(6);
        assertEquals(GameCanvas.STATE_EXITCONFIRM, game.gameState);
        phone.press(NO);
        assertEquals(GameCanvas.STATE_MENU, game.gameState);
        // After NO the cursor is still on the exit item, so FIRE asks again and YES quits; quit is
        // true once the emulator's current MIDlet is no longer this one.
        phone.press(FIRE);
        phone.press(YES);
        assertTrue(phone.quit());
    }
}
