/*
 * Plays GameMIDlet's game with the number keys and its Commands, checking screen codes, GameCanvas
 * statics such as player, glider and levelNumber, and the score and camera. The helper standing
 * waits for a full rest: the play screen, busyFlag 0, player state 1, no pan requested or running,
 * stateFlag 1, and no glider carrying Garfield; every jump starts from there. loadSaved stores a
 * record with saveGame and loads it through entry 1 of the new-game menu, so a test can start at
 * any level, score and lives. leap presses keys until the player's power and angle match the
 * targets, instead of counting presses.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

import phone.Phone;

/** Program 1's game, played through GameMIDlet's Commands and the keys 2/4/5/6/8. */
public class MidpPlayTest {
    private Phone phone;
    private GameCanvas game;

    @Before
    public void start() throws Exception {
        phone = Phone.start("GameMIDlet", "GameMIDlet.jad", "--device", "device/phone128.xml");
        menu();
    }

    private void menu() {
        game = ((GameMIDlet) phone.midlet()).game;
        Phone.waitFor("main menu", 10000, () -> game.screen == 1 && game.busyFlag == 0);
    }

    /** Main menu, Select (new-game menu), the entry, Select: 0 new game, 1 saved game, 2 practice. */
    private void newGameMenu(int entry) {
        // The highlight can rest elsewhere, as on Continue after a pause, so it is walked up to
        // entry 0 before Select.
        while (game.selected != 0) {
            phone.press(game.getKeyCode(Canvas.UP));
        }
        phone.command("Select");
        assertEquals(10, game.screen);
        for (int i = 0; i < entry; i++) {
            phone.press(game.getKeyCode(Canvas.DOWN));
        }
        phone.command("Select");
    }

    private void startFromInstructions() {
        Phone.waitFor("instructions", 5000, () -> game.screen == 11 && phone.labels().contains("Start"));
        phone.command("Start");
        standing();
    }

    /** A game saved as the Save command writes it: row~score~level~lives~camX~camY~. */
    private void loadSaved(String record) {
        // Record fields in order: cloud row, score, level, lives, camX and camY, each followed by
        // ~; for example 0~1000~6~5~0~0~ is row 0, score 1000, level 6, 5 lives and the camera at
        // 0,0.
        game.saveGame(record);
        newGameMenu(1);
        standing();
    }

    private void standing() {
        // A null glider or a glider with active 0 means no glider is carrying Garfield.
        Phone.waitFor("Garfield standing", 10000, () -> game.screen == 99 && game.busyFlag == 0 && GameCanvas.player.state == 1
                && game.panDirection == -1 && GameCanvas.panRequested == 0 && GameCanvas.stateFlag == 1
                && (GameCanvas.glider == null || GameCanvas.glider.active == 0));
    }

    /** Sets the power (2/8) and the angle (4/6), then jumps (5) and waits until it comes to rest. */
    private void jump(int power, int angle) {
        // The wait also ends once the screen is neither 99 nor 106, so a fall or a level end
        // returns at once.
        leap(power, angle);
        // After the pan the game refills the cloud it left on a later pass.
        Phone.waitFor("the jump to end", 10000, () -> game.screen != 99 && game.screen != 106
                || GameCanvas.player.state == 1 && GameCanvas.stateFlag == 1 && game.busyFlag == 0 && game.panDirection == -1
                && GameCanvas.panRequested == 0 && !java.util.Arrays.asList(game.clouds).contains(null));
    }

    /** Sets the power (2/8) and the angle (4/6), then jumps (5). */
    private void leap(int power, int angle) {
        GarfieldGame p = GameCanvas.player;
        // Once a life is lost keys go unheard: the loops stop, and the caller's checks fail.
        while (p.jumpTimer < power && game.screen == 99) {
            phone.press(Canvas.KEY_NUM2);
        }
        while (p.jumpTimer > power && game.screen == 99) {
            phone.press(Canvas.KEY_NUM8);
        }
        // At 90 degrees, with the target on the side Garfield does not face (sceneMode 10 for
        // above 90, sceneMode 9 for below), one press turns him before the loops aim.
        if ((angle > 90 && p.sceneMode == 10 || angle < 90 && p.sceneMode == 9) && p.mapper.ang == 90) {
            phone.press(angle > 90 ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4);
        }
        while (p.mapper.ang < angle && game.screen == 99) {
            phone.press(Canvas.KEY_NUM6);
        }
        while (p.mapper.ang > angle && game.screen == 99) {
            phone.press(Canvas.KEY_NUM4);
        }
        // KEY_NUM5 jumps.
        phone.press(Canvas.KEY_NUM5);
    }

    @Test
    public void newGameJumpsToTheNextCloudScoresAndPans() {
        newGameMenu(0);
        startFromInstructions();
        assertEquals(1, GameCanvas.levelNumber);
        assertEquals(9, game.lives);
        assertTrue(phone.labels().containsAll(java.util.Arrays.asList("Pause", "Save")));
        Cloud next = game.clouds[1];
        int fromX = GameCanvas.player.posX, fromY = GameCanvas.player.posY;
        // Power 20 at 110 degrees reaches the next cloud on level 1, and the later tests repeat
        // this jump.
        jump(20, 110);
        assertEquals(99, game.screen);
        OrbitRenderer path = GameCanvas.player.mapper;
        assertEquals("the climb: 11 steps of 7 px at 110 degrees, 26 px across", fromX + 26, path.points[path.lastPoint][0]);
        assertEquals("and 72 px up", fromY - 72, path.points[path.lastPoint][1]);
        assertSame(next, game.clouds[game.activeCloud]);
        assertEquals(next.x, GameCanvas.player.posX);
        assertEquals("landing 100 and the goodie on the cloud 100", 200, game.score);
        // After the pan, camX equals the x of the new cloud.
        assertEquals("the camera panned to the cloud", next.x, game.camX);
    }

    @Test
    public void aGliderCarriesGarfieldToTheNextCloud() {
        // A level 6 save starts with a glider; power is raised to 15 and the jump is timed to the
        // glider's x reaching 6 or less.
        loadSaved("0~1000~6~5~0~0~");
        assertNotNull(GameCanvas.glider);
        while (GameCanvas.player.jumpTimer < 15) {
            phone.press(Canvas.KEY_NUM2);
        }
        Cloud next = game.clouds[1];
        // Straight up as the glider comes past from the left.
        Phone.waitFor("the glider at the start of its run", 5000, () -> GameCanvas.glider.x <= 6);
        phone.press(Canvas.KEY_NUM5);
        // Player state 11 is the ride on the glider.
        Phone.waitFor("the ride", 3000, () -> GameCanvas.player.state == 11);
        standing();
        assertNull("the glider is gone once Garfield lands", GameCanvas.glider);
        assertSame(next, game.clouds[game.activeCloud]);
        // 1000 from the save plus 200 for the ride.
        assertEquals(1200, game.score);
    }

    @Test
    public void fallingLosesALifeAndContinueRetriesFromTheCloud() {
        newGameMenu(0);
        startFromInstructions();
        Cloud from = game.clouds[0];
        // Power 5 falls short: screen 100 and one life lost, after which Continue puts Garfield
        // back on cloud 0.
        jump(5, 110);
        assertEquals(100, game.screen);
        assertEquals(8, game.lives);
        phone.command("Continue");
        standing();
        assertEquals(0, game.activeCloud);
        assertEquals(from.x, GameCanvas.player.posX);
        jump(20, 110);
        assertEquals(200, game.score);
    }

    @Test
    public void theClockRunningOutCostsALifeAndContinueRestartsTheLevel() throws Exception {
        // A level 2 save has a clock; its time-out costs a life and leaves Continue as the only
        // command.
        loadSaved("0~300~2~5~0~0~");
        Thread.sleep(10000);
        assertEquals("ten seconds into the clock's minute, still playing", 99, game.screen);
        assertEquals(5, game.lives);
        Phone.waitFor("the timeout to cost a life", 70000, () -> game.screen == 102 && game.lives == 4);
        Phone.waitFor("Continue", 3000, () -> phone.labels().contains("Continue"));
        assertEquals("Save and Pause are gone", "[Continue]", phone.labels().toString());
        phone.command("Continue");
        standing();
        assertEquals("lives kept", 4, game.lives);
        assertEquals(2, GameCanvas.levelNumber);
        assertEquals(0, game.activeCloud);
        assertEquals(game.clouds[0].x, GameCanvas.player.posX);
        Thread.sleep(1000); // a player's look before setting the jump, while the clock runs
        jump(20, 110);
        assertEquals(99, game.screen);
        // 300 from the save plus 100 for the landing and 100 for the goodie.
        assertEquals(500, game.score);
    }

    @Test
    public void theEndGoodieEndsTheLevelAndContinueLoadsTheNext() {
        newGameMenu(0);
        startFromInstructions();
        jump(20, 110);
        jump(20, 110);
        Phone.waitFor("level over", 5000, () -> game.screen == 101);
        // 800 = 2 × 100 for the landings + 2 × 100 for the goodies + 400 for the level.
        assertEquals("two landings, two goodies and the level's 400", 800, game.score);
        phone.command("Continue");
        standing();
        assertEquals(2, GameCanvas.levelNumber);
        assertEquals(800, game.score);
        // The camera starts level 2 at 0.
        assertEquals(0, game.camX);
    }

    @Test
    public void afterLevelEightTheGameIsCompletedAndContinueGoesToTheMenu() {
        loadSaved("0~5000~8~3~0~0~");
        jump(20, 110);
        jump(20, 110);
        // 5000 + 800 = 5800, after which Continue goes to the main menu.
        Phone.waitFor("game completed, and its 400", 5000, () -> game.screen == 14 && game.score == 5800);
        phone.command("Continue");
        assertEquals(1, game.screen);
        assertEquals("[Select]", phone.labels().toString());
    }

    @Test
    public void pauseThenContinueInTheMainMenuResumes() {
        newGameMenu(0);
        startFromInstructions();
        jump(20, 110);
        phone.command("Pause");
        assertEquals(1, game.screen);
        // Pause leaves the highlight on entry 7, the Continue name in menuNames, and Select on it
        // resumes.
        assertEquals(7, game.selected);
        assertEquals("Continue", GameCanvas.menuNames[game.selected]);
        phone.command("Select");
        standing();
        assertEquals(200, game.score);
        jump(20, 110);
        Phone.waitFor("level over", 5000, () -> game.screen == 101);
    }

    @Test
    public void pauseAsSoonAsGarfieldLandsGoesToTheMenu() {
        newGameMenu(0);
        startFromInstructions();
        leap(20, 110);
        // Pauses in the gap after landing while a clouds slot is still null; after resuming, the
        // refill and the rest of the level must still work.
        Phone.waitFor("the landing, before the cloud left behind is replaced", 10000, () -> GameCanvas.player.state == 1
                && game.busyFlag == 0 && GameCanvas.panRequested == 0 && java.util.Arrays.asList(game.clouds).contains(null));
        phone.command("Pause");
        assertEquals(1, game.screen);
        phone.command("Select");
        standing();
        jump(20, 110);
        Phone.waitFor("level over", 5000, () -> game.screen == 101);
    }

    @Test
    public void aScreenShownOverPlayParksTheGameOnTheMenuWhoseContinueResumes() {
        newGameMenu(0);
        startFromInstructions();
        jump(20, 110);
        // As a phone shows its own screen (a call, a message) over the game, and then the game again.
        Display display = Display.getDisplay(phone.midlet());
        display.setCurrent(new Form("Call"));
        // Hiding the canvas parks the game on screen 1.
        Phone.waitFor("the game hidden", 2000, () -> game.screen == 1);
        display.setCurrent(game);
        assertEquals("Continue", GameCanvas.menuNames[game.selected]);
        phone.command("Select");
        standing();
        assertEquals(200, game.score);
        jump(20, 110);
        Phone.waitFor("level over", 5000, () -> game.screen == 101);
    }

    @Test
    public void saveThenLoadResumesWhereItWasSaved() throws Exception {
        newGameMenu(0);
        startFromInstructions();
        jump(20, 110);
        // The position and camera are kept so that they can be compared after the save, the
        // restart and the load.
        int x = GameCanvas.player.posX, camX = game.camX;
        phone.command("Save");
        assertEquals(107, game.screen);
        phone.command("Yes");
        assertEquals(104, game.screen);
        phone.command("Continue");
        assertEquals(99, game.screen);
        phone.restart();
        menu();
        newGameMenu(1);
        standing();
        assertEquals(1, GameCanvas.levelNumber);
        assertEquals(200, game.score);
        assertEquals(9, game.lives);
        assertEquals(camX, game.camX);
        assertEquals(x, GameCanvas.player.posX);
        jump(20, 110);
        Phone.waitFor("level over", 5000, () -> game.screen == 101);
    }

    @Test
    public void loadWithNoSaveSaysSoAndBackReturns() {
        // With no save, entry 1 shows screen 13; Back returns to screen 10 with the highlight kept
        // on entry 1.
        newGameMenu(1);
        assertEquals(13, game.screen);
        phone.command("Back");
        assertEquals(10, game.screen);
        assertEquals(1, game.selected);
    }

    @Test
    public void practicePlaysWithoutTheHudAndEndsInTheNewGameMenu() {
        newGameMenu(2);
        startFromInstructions();
        // Practice sets gameMode 1 and shows only Menu; two jumps end it on screen 10.
        assertEquals(1, game.gameMode);
        Phone.waitFor("the Menu command", 2000, () -> phone.labels().toString().equals("[Menu]"));
        jump(20, 110);
        jump(20, 110);
        Phone.waitFor("new-game menu", 5000, () -> game.screen == 10);
        assertTrue(phone.labels().containsAll(java.util.Arrays.asList("Select", "Menu")));
    }

    /** Loses the last life of a saved game, then enters the name for its high score. */
    private void gameOverWithAHighScore(String name) {
        // A level 1 save with 3000 and one life: the weak jump ends the game, the first Continue
        // shows screen 105 and the second opens the name form.
        loadSaved("0~3000~1~1~0~0~");
        jump(5, 110);
        assertEquals(103, game.screen);
        phone.command("Continue");
        assertEquals(105, game.screen);
        phone.command("Continue");
        Phone.waitFor("the name form", 2000, () -> phone.current() instanceof Form);
        Form form = (Form) phone.current();
        ((TextField) form.get(1)).setString(name);
        phone.command("Save");
        Phone.waitFor("the table", 2000, () -> phone.current() == game);
        assertEquals(4, game.screen);
    }

    @Test
    public void losingTheLastLifeEndsTheGameAndTheHighScoreTableKeepsTheName() throws Exception {
        gameOverWithAHighScore("BOB");
        // 3000 beats the default top score of 2500, so BOB takes index 0 and abi moves to index 1.
        assertEquals("BOB", ConfigDefaults.names[0]);
        assertEquals(3000, ConfigDefaults.scores[0]);
        assertEquals("abi", ConfigDefaults.names[1]);
        restartWithDefaults();
        assertEquals("BOB", ConfigDefaults.names[0]);
        // Options, Reset High scores, then the first high score after it.
        for (int i = 0; i < 4; i++) {
            phone.press(game.getKeyCode(Canvas.DOWN));
        }
        phone.command("Select");
        phone.press(game.getKeyCode(Canvas.DOWN));
        phone.command("Select");
        assertEquals("abi", ConfigDefaults.names[0]);
        phone.command("Menu");
        // After the reset a second game over puts ANN at the top, and the restart shows that it
        // came back from the store.
        gameOverWithAHighScore("ANN");
        restartWithDefaults();
        assertEquals("ANN", ConfigDefaults.names[0]);
        assertEquals(3000, ConfigDefaults.scores[0]);
    }

    /** A phone starts the MIDlet in a new VM: only the record store carries the table over. */
    private void restartWithDefaults() {
        new ConfigDefaults().reset();
        phone.restart();
        menu();
    }
}
