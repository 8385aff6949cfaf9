/*
 * Drives GameMIDlet's menu through its Commands and the canvas's mapped keys, checking screen,
 * selected, scrollOffset, lines and the labels the phone shows. Each test starts on a device
 * profile and waits for screen 1 with busyFlag at 0 before any key is sent. The UP and DOWN codes
 * come from getKeyCode and are read again in toMenu after every restart. Restarts check that
 * settings and the high-score table survive through the record store.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import phone.Phone;

/** Program 1's menu screens, driven through GameMIDlet's Commands and keys. */
public class MidpMenuTest {
    private Phone phone;
    private GameCanvas game;
    private int up, down;

    @Before
    public void start() throws Exception {
        phone = Phone.start("GameMIDlet", "GameMIDlet.jad", "--device", "device/phone128.xml");
        toMenu();
    }

    private void toMenu() {
        game = ((GameMIDlet) phone.midlet()).game;
        up = game.getKeyCode(Canvas.UP);
        down = game.getKeyCode(Canvas.DOWN);
        Phone.waitFor("main menu", 10000, () -> game.screen == 1 && game.busyFlag == 0);
    }

    /** Moves the main menu's highlight down to entry and selects it. */
    private void open(int entry) {
        // At most eight presses are made, so a menu that never reaches the entry fails the assert
        // instead of looping.
        for (int i = 0; i < 8 && game.selected != entry; i++) {
            phone.press(down);
        }
        assertEquals(entry, game.selected);
        phone.command("Select");
    }

    @Test
    public void splashLeadsToMenu() {
        assertEquals(0, game.selected);
        // Only the Select command is shown on the main menu.
        assertEquals("[Select]", phone.labels().toString());
        phone.press(up);
        assertEquals("wraps to Exit", 6, game.selected);
    }

    @Test
    public void textScreensScrollAndReturnWithMenu() throws Exception {
        // The same entry-to-screen pairs as on the Dreamland menu: 1 opens 2, 2 opens 3, and 5
        // (About) opens 6.
        int[][] entryAndScreen = {{1, 2}, {2, 3}, {5, 6}};
        for (int[] es : entryAndScreen) {
            open(es[0]);
            Phone.waitFor("text of screen " + es[1], 5000, () -> game.lines != null && game.busyFlag == 0);
            assertEquals(es[1], game.screen);
            assertNotNull(game.lines[0]);
            if (es[1] == 6) {
                assertEquals("About shows the suite's version", "1.0.0", phone.midlet().getAppProperty("MIDlet-Version"));
            }
            // Holding DOWN for 300 ms is enough to move the text; holding UP longer brings it back
            // to exactly 0.
            phone.hold(down, 300);
            assertTrue("scrolled down on " + es[1], game.scrollOffset > 0);
            phone.hold(up, 1000);
            assertEquals(0, game.scrollOffset);
            // Menu returns to screen 1 with the opened entry still highlighted and lines released.
            phone.command("Menu");
            assertEquals(1, game.screen);
            assertEquals(es[0], game.selected);
            assertNull(game.lines);
            assertEquals("[Select]", phone.labels().toString());
        }
    }

    @Test
    public void highScoresShowTheTable() {
        open(3);
        assertEquals(4, game.screen);
        Phone.waitFor("Menu command", 2000, () -> phone.labels().contains("Menu"));
        assertEquals("abi", ConfigDefaults.names[0]);
        assertEquals(2500, ConfigDefaults.scores[0]);
        phone.command("Menu");
        assertEquals(1, game.screen);
    }

    @Test
    public void optionsToggleSoundAndItStaysAfterARestart() throws Exception {
        open(4);
        assertEquals(5, game.screen);
        // On Options, Select flips the sound setting, here to 0.
        phone.command("Select");
        assertEquals(0, GameCanvas.soundOn);
        // A phone starts the MIDlet in a new VM: only the record store carries the setting over.
        GameCanvas.soundOn = 1;
        phone.restart();
        toMenu();
        assertEquals(0, GameCanvas.soundOn);
        open(4);
        phone.command("Select");
        assertEquals(1, GameCanvas.soundOn);
    }

    @Test
    public void resetHighScoresShowsTheDefaultTable() throws Exception {
        // 9000 tops the table, so checkHighScore gives 1 and addHighScore puts ZED at index 0.
        game.score = 9000;
        assertEquals(1, game.checkHighScore());
        game.addHighScore("ZED");
        assertEquals("ZED", ConfigDefaults.names[0]);
        open(4);
        // DOWN moves to Reset High scores; Select resets the table and shows it on screen 4 with
        // only Menu.
        phone.press(down);
        phone.command("Select");
        assertEquals(4, game.screen);
        assertEquals("abi", ConfigDefaults.names[0]);
        assertEquals(2500, ConfigDefaults.scores[0]);
        // Reloading from the record store still gives the defaults, so the reset cleared the
        // stored table and not only the one in memory.
        game.loadHighScores();
        assertEquals("the saved table is gone too", "abi", ConfigDefaults.names[0]);
        assertEquals("[Menu]", phone.labels().toString());
    }

    @Test
    public void commandsStillWorkAfterThePhonePausesAndResumes() throws Exception {
        // Pausing and restarting go through MIDletBridge's access to the MIDlet; afterwards Select
        // on main entry 0 must still reach screen 10.
        MIDletAccess app = MIDletBridge.getMIDletAccess(phone.midlet());
        app.pauseApp();
        app.startApp();
        phone.command("Select");
        assertEquals(10, game.screen);
    }

    @Test
    public void exitAsksNoReturnsYesQuits() {
        open(6);
        assertEquals(7, game.screen);
        assertTrue(phone.labels().containsAll(java.util.Arrays.asList("Yes", "No")));
        // No returns to the menu with only Select shown; the highlight stays on Exit, so Select
        // asks again and Yes quits.
        phone.command("No");
        assertEquals(1, game.screen);
        assertEquals("[Select]", phone.labels().toString());
        phone.command("Select");
        phone.command("Yes");
        assertTrue(phone.quit());
    }
}
