/*
 * Drives the Dreamland menu screens with raw key codes and checks the canvas's public state after
 * each press: gameState, menuSel, scrollOffset, textLines and the static soft-key labels. Each
 * test starts a fresh phone at 208 by 208 and waits in start for the main menu before any key is
 * sent. The helper open counts DOWN presses from entry 0, so every caller must leave menuSel at 0
 * first, which is why the scroll test walks back up after each screen. After a restart, toMenu
 * reads game again from the current MIDlet.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import phone.Phone;

/** Program 2's menu screens, driven through DreamlandCanvas's raw keys and its drawn soft labels. */
public class DreamlandMenuTest {
    /**
     * These negative codes are sent to the canvas as they stand, not mapped through getKeyCode as
     * the Midp tests do.
     */
    static final int UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private Phone phone;
    private DreamlandCanvas game;

    @Before
    public void start() throws Exception {
        phone = Phone.start("DreamlandMIDlet", "Dreamland.jad", 208, 208);
        toMenu();
    }

    private void toMenu() {
        game = ((DreamlandMIDlet) phone.midlet()).game;
        // Waiting for titleImage as well as state 1 means the menu's image is loaded before the
        // first assertion runs.
        Phone.waitFor("main menu", 10000, () -> game.gameState == 1 && game.titleImage != null);
    }

    /** Moves the main menu's highlight down to entry and presses the soft key under "Select". */
    private void open(int entry) {
        for (int i = 0; i < entry; i++) {
            phone.press(DOWN);
        }
        // The asserts catch a missed press or a wrap before anything is opened: from entry 0, n
        // DOWN presses must land on entry n, and the left label must read Select so that LEFT_SOFT
        // acts as Select.
        assertEquals(entry, game.menuSel);
        assertEquals("Select", DreamlandCanvas.leftSoftLabel);
        phone.press(LEFT_SOFT);
    }

    @Test
    public void splashLeadsToMenu() {
        assertSame(game, phone.current());
        assertNotNull("the menu's /Title.png", game.titleImage);
        assertEquals(0, game.menuSel);
        // The menu has seven entries, 0 to 6, so UP from entry 0 wraps to entry 6.
        phone.press(UP);
        assertEquals("wraps to Exit", 6, game.menuSel);
    }

    @Test
    public void textScreensScrollAndReturnWithMenu() throws Exception {
        // Pairs of menu entry and the state it opens: entry 1 opens state 2, entry 2 opens state
        // 3, and entry 5 (About) opens state 6.
        int[][] entryAndState = {{1, 2}, {2, 3}, {5, 6}};
        for (int[] es : entryAndState) {
            open(es[0]);
            assertEquals(es[1], game.gameState);
            // The text is filled in after the state changes, so the checks wait until textLines is
            // set and inputLock is back at 0 before any key is held.
            Phone.waitFor("text of state " + es[1], 5000, () -> game.textLines != null && DreamlandCanvas.inputLock == 0);
            assertNotNull(game.textLines[0]);
            assertEquals("Menu", DreamlandCanvas.rightSoftLabel);
            // Holding DOWN for a second scrolls as far as the text goes, so the check below needs
            // the bottom of the last line to sit above the lower bar.
            phone.hold(DOWN, 1000);
            // Lines are 18 px apart from y 28 (About: two rows lower); the bars cover 25 px at each end.
            int last = game.textLines.length - 1;
            // textLines can end in null slots; textLines[0] was checked non-null, so at worst this
            // loop stops at index 0.
            while (game.textLines[last] == null) {
                last--;
            }
            // For example, last 10 on state 2 gives 28 + 180 + h, where h is the font height; with
            // a screenHeight of 208 this needs scrollOffset to be at least 25 + h.
            int bottom = (es[1] == 6 ? 64 : 28) + 18 * last
                    + Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
            assertTrue("the last line shows on " + es[1], bottom <= game.scrollOffset + game.screenHeight - 25);
            phone.hold(UP, 1000);
            assertEquals(0, game.scrollOffset);
            // Menu returns to state 1 with the highlight still on the entry that was opened, and
            // textLines is released.
            phone.press(RIGHT_SOFT);
            assertEquals(1, game.gameState);
            assertEquals(es[0], game.menuSel);
            assertNull(game.textLines);
            assertEquals("Select", DreamlandCanvas.leftSoftLabel);
            // Walks back to entry 0 so that the next open counts from the top.
            for (int i = 0; i < es[0]; i++) {
                phone.press(UP);
            }
        }
    }

    @Test
    public void highScoresShowTheTable() {
        open(3);
        assertEquals(4, game.gameState);
        // The label is polled rather than asserted at once, which allows it to be set after the
        // state switch.
        Phone.waitFor("Menu label", 2000, () -> "Menu".equals(DreamlandCanvas.rightSoftLabel));
        // On a first run the table holds the defaults, with abi and 2500 at the top.
        assertEquals("abi", ConfigDefaults.names[0]);
        assertEquals(2500, ConfigDefaults.scores[0]);
        phone.press(RIGHT_SOFT);
        assertEquals(1, game.gameState);
    }

    @Test
    public void optionsToggleSoundAndItStaysAfterARestart() throws Exception {
        open(4);
        assertEquals(5, game.gameState);
        // LEFT_SOFT on the first option flips soundOn, here to 0.
        phone.press(LEFT_SOFT);
        assertEquals(0, DreamlandCanvas.soundOn);
        // A phone starts the MIDlet in a new VM: only the record store carries the setting over.
        DreamlandCanvas.soundOn = 1;
        phone.restart();
        toMenu();
        // The line above set the static to 1, so reading 0 here shows the value came back from the
        // record store.
        assertEquals(0, DreamlandCanvas.soundOn);
        open(4);
        phone.press(LEFT_SOFT);
        // A second flip gives 1, so the stored setting changes in both directions.
        assertEquals(1, DreamlandCanvas.soundOn);
    }

    @Test
    public void resetHighScoresAsksAndShowsTheDefaultTable() {
        // Only the in-memory table is changed, which shows whether No leaves the table untouched
        // and whether Yes replaces it.
        ConfigDefaults.names[0] = "ZED";
        open(4);
        // DOWN moves to the second option, Reset High scores, and LEFT_SOFT opens its confirmation
        // in state -1.
        phone.press(DOWN, LEFT_SOFT);
        assertEquals(-1, game.gameState);
        assertEquals("Yes", DreamlandCanvas.leftSoftLabel);
        phone.press(RIGHT_SOFT);
        assertEquals("No goes back to the options", 5, game.gameState);
        assertEquals("ZED", ConfigDefaults.names[0]);
        // After No the highlight is still on Reset, so the first press asks again and the second
        // answers Yes; the default table then shows in state 4.
        phone.press(LEFT_SOFT, LEFT_SOFT);
        assertEquals(4, game.gameState);
        assertEquals("abi", ConfigDefaults.names[0]);
        assertEquals(2500, ConfigDefaults.scores[0]);
        assertEquals("Menu", DreamlandCanvas.rightSoftLabel);
        // First run: the empty store that loadHiScores made is closed, so the reset deletes it.
        assertFalse(Arrays.asList(RecordStore.listRecordStores()).contains("HiScore"));
    }

    @Test
    public void exitAsksNoReturnsYesQuits() {
        open(6);
        assertEquals(7, game.gameState);
        assertEquals("Yes", DreamlandCanvas.leftSoftLabel);
        assertEquals("No", DreamlandCanvas.rightSoftLabel);
        // No goes back to the menu with Select restored and the highlight still on Exit, so the
        // two LEFT_SOFT presses below ask again and then answer Yes.
        phone.press(RIGHT_SOFT);
        assertEquals(1, game.gameState);
        assertEquals("Select", DreamlandCanvas.leftSoftLabel);
        phone.press(LEFT_SOFT, LEFT_SOFT);
        assertTrue(phone.quit());
    }
}
