/*
 * Plays the Dreamland game through its raw keys and checks the canvas state after each move: the
 * gameState codes (99 play, 100 fell, 101 level over, 102 time out, 103 game over, 104 saved, 105
 * high score, 107 save prompt, 14 game won), the player's angle, power and state, the active cloud
 * and the score. Tests go from the main menu through the game menu (state 10) and the instructions
 * (state 11) into play. Every jump starts from waitStanding, that is player state 1 with inputLock
 * at 0, and waits for it again afterwards. The shared statics are read directly, and stop resets
 * the state so that one test's game loop does not keep playing into the next.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import phone.Phone;

/**
 * Program 2's game, played with DreamlandCanvas's raw keys: 2/8 power, 4/6 aim, 5 jump, soft keys
 * under the drawn labels. Practice runs on /levels/level1.abi, a new game on level2.abi onwards.
 */
public class DreamlandPlayTest {
    static final int UP = -1, DOWN = -2, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    /**
     * 50, 52, 53 and 54 are the character codes of the digit keys 2, 4, 5 and 6.
     */
    static final int POWER = 50, LEFT = 52, JUMP = 53, RIGHT = 54;
    private Phone phone;
    private DreamlandCanvas game;

    @Before
    public void start() throws Exception {
        phone = Phone.start("DreamlandMIDlet", "Dreamland.jad", 208, 208);
        toMenu();
    }

    /** A phone ends the VM with the MIDlet; here its loop would go on playing on the shared statics. */
    @After
    public void stop() {
        game.gameState = 1;
    }

    private void toMenu() {
        game = ((DreamlandMIDlet) phone.midlet()).game;
        Phone.waitFor("main menu", 10000, () -> game.gameState == 1 && game.titleImage != null);
    }

    /** Main menu, "Load game" (the game menu), then its entry: 0 new game, 1 saved game, 2 practice. */
    private void gameMenu(int entry) {
        phone.press(LEFT_SOFT);
        // LEFT_SOFT on main entry 0 opens the game menu, state 10, whose entries are chosen with
        // DOWN and then SELECT, the centre key, rather than with a soft key.
        assertEquals(10, game.gameState);
        for (int i = 0; i < entry; i++) {
            phone.press(DOWN);
        }
        phone.press(SELECT);
    }

    /** From the main menu through the instructions and loading into play. */
    private void play(int entry) {
        gameMenu(entry);
        assertEquals(11, game.gameState);
        // The instructions are ready once the left label reads Start, and loading a level can take
        // seconds, which is why play is given ten seconds to reach state 99.
        Phone.waitFor("instructions", 5000, () -> "Start".equals(DreamlandCanvas.leftSoftLabel));
        phone.press(LEFT_SOFT);
        Phone.waitFor("play", 10000, () -> game.gameState == 99);
    }

    private void waitStanding() {
        // The wait also ends as soon as play leaves state 99, so a fall or a level end does not
        // hang here; callers then assert the state they expect.
        Phone.waitFor("player standing", 10000, () -> game.gameState != 99
                || (DreamlandCanvas.inputLock == 0 && DreamlandCanvas.player.state == 1));
    }

    /** Turns or aims with aimKey aims times, raises the power powers times, waits a frame, jumps. */
    private void jump(int aimKey, int aims, int powers) throws InterruptedException {
        waitStanding();
        for (int i = 0; i < aims; i++) {
            phone.press(aimKey);
        }
        for (int i = 0; i < powers; i++) {
            phone.press(POWER);
        }
        // One frame passes between the last power press and JUMP, and player state 2 right after
        // the press shows that the jump has begun.
        Thread.sleep(100);
        phone.press(JUMP);
        assertEquals("jumped", 2, DreamlandCanvas.player.state);
        waitStanding();
    }

    private GarfieldGame player() {
        return DreamlandCanvas.player;
    }

    private Cloud cloud() {
        // The cloud Garfield stands on is the sprite at activeIdx.
        return DreamlandCanvas.sprites[DreamlandCanvas.activeIdx];
    }

    /** Practice: from the first cloud at 130 degrees with power 10 onto the second. */
    private void practiceFirstJump() throws InterruptedException {
        play(2);
        // Practice runs as level 0, where the right label reads Exit.
        assertEquals(0, DreamlandCanvas.levelNum);
        assertEquals("Exit", DreamlandCanvas.rightSoftLabel);
        // Each RIGHT press adds 10 degrees to 90 and each POWER press adds 5 to 0, so 4 and 2
        // presses give 130 degrees and power 10.
        jump(RIGHT, 4, 2);
    }

    @Test
    public void powerAimJumpLandingAndAGoodie() throws Exception {
        play(2);
        // Two RIGHT presses take the angle from 90 to 110, and three POWER presses give jumpTimer
        // 15 at 5 each.
        phone.press(RIGHT, RIGHT, POWER, POWER, POWER);
        assertEquals(110, player().mapper.ang);
        assertEquals(15, player().jumpTimer);
        // LEFT takes 10 degrees off and DOWN takes 5 off the power, which gives 100 and 10.
        phone.press(LEFT, DOWN);
        assertEquals(100, player().mapper.ang);
        assertEquals(10, player().jumpTimer);
        // Three more RIGHT presses give 130 degrees at power 10, the practice jump onto the second
        // cloud.
        phone.press(RIGHT, RIGHT, RIGHT);
        Thread.sleep(100);
        phone.press(JUMP);
        waitStanding();
        assertEquals(99, game.gameState);
        assertEquals(1, DreamlandCanvas.activeIdx);
        // activeIdx 1 with posX equal to that cloud's x means Garfield landed there.
        assertEquals("on the second cloud", cloud().x, player().posX);
        assertNull("the goodie on the way was taken", DreamlandCanvas.pickups[0]);
        assertEquals("100 for the landing, 100 for the goodie", 200, game.score);
    }

    @Test
    public void aGliderCarriesToTheNextCloud() throws Exception {
        rideTheGlider();
    }

    private void rideTheGlider() throws InterruptedException {
        practiceFirstJump();
        Phone.waitFor("glider", 5000, () -> DreamlandCanvas.platform != null);
        // The power is raised before the wait, so only JUMP has to be timed against the glider's
        // x.
        phone.press(POWER, POWER, POWER, POWER);
        // Straight up as the glider starts its pass from the left: it takes Garfield at the top.
        Phone.waitFor("glider at its start", 5000, () -> DreamlandCanvas.platform.x == 16);
        phone.press(JUMP);
        // active 1 marks the glider while it carries Garfield.
        Phone.waitFor("riding", 5000, () -> DreamlandCanvas.platform.active == 1);
        waitStanding();
        assertEquals(2, DreamlandCanvas.activeIdx);
        assertEquals(cloud().x, player().posX);
        // The glider is cleared to null once Garfield lands, and the score goes from 200 to 400.
        assertNull(DreamlandCanvas.platform);
        assertEquals("200 for the ride", 400, game.score);
    }

    @Test
    public void practiceEndsOnTheGameMenu() throws Exception {
        rideTheGlider();
        assertEquals("faces the next cloud", 10, player().sceneMode);
        // The last practice jump aims with LEFT: four presses and power 10.
        jump(LEFT, 4, 2);
        // Finishing practice goes back to the game menu, state 10, not to the main menu.
        Phone.waitFor("game menu", 5000, () -> game.gameState == 10);
        assertEquals("Select", DreamlandCanvas.leftSoftLabel);
        assertEquals("Menu", DreamlandCanvas.rightSoftLabel);
    }

    @Test
    public void fallingLosesALifeAndContinueGoesBack() throws Exception {
        play(2);
        Cloud first = cloud();
        // A single POWER press with no aiming falls short: state 100, and lives drop from 9 to 8.
        jump(RIGHT, 0, 1);
        assertEquals(100, game.gameState);
        assertEquals(8, game.lives);
        assertEquals("Continue", DreamlandCanvas.leftSoftLabel);
        phone.press(LEFT_SOFT);
        assertEquals(99, game.gameState);
        // Continue puts Garfield back on the very Cloud object he jumped from.
        assertSame(first, cloud());
        assertEquals(first.x, player().posX);
        assertEquals("Exit", DreamlandCanvas.rightSoftLabel);
    }

    @Test
    public void aTimeoutAndContinueRestartsTheLevel() throws Exception {
        practiceFirstJump();
        assertEquals("the second cloud has a clock", 1, cloud().cloudType);
        // Standing on the clock cloud until its time runs out leads to state 102, which is given
        // 70 seconds.
        Phone.waitFor("time out", 70000, () -> game.gameState == 102);
        assertEquals("Continue", DreamlandCanvas.leftSoftLabel);
        phone.press(LEFT_SOFT);
        assertEquals(99, game.gameState);
        // Continue after a time-out restarts the level from cloud 0, and in practice the left
        // label stays empty where play would show Save.
        assertEquals(0, DreamlandCanvas.activeIdx);
        assertEquals(DreamlandCanvas.sprites[0].x, player().posX);
        assertEquals("practice offers no Save", "", DreamlandCanvas.leftSoftLabel);
        assertEquals("Exit", DreamlandCanvas.rightSoftLabel);
        phone.press(RIGHT_SOFT);
        assertEquals("left the practice", 1, game.gameState);
    }

    @Test
    public void aGameOverBelowTheTableGoesToTheMenu() throws Exception {
        play(0);
        // With lives at 1 the next fall ends the game in state 103.
        game.lives = 1;
        jump(RIGHT, 0, 1);
        assertEquals("game over", 103, game.gameState);
        // A score of 0 is below the table, so Continue goes to the main menu with an empty right
        // label rather than to the name entry; Select on entry 0 then opens the game menu.
        phone.press(LEFT_SOFT);
        assertEquals(1, game.gameState);
        assertEquals("Select", DreamlandCanvas.leftSoftLabel);
        assertEquals("", DreamlandCanvas.rightSoftLabel);
        phone.press(LEFT_SOFT);
        assertEquals("the game menu", 10, game.gameState);
    }

    @Test
    public void newGameShowsInstructionsThenPlaysLevelOne() {
        gameMenu(0);
        assertEquals(11, game.gameState);
        Phone.waitFor("instructions", 5000, () -> "Start".equals(DreamlandCanvas.leftSoftLabel));
        assertNotNull(game.textLines[0]);
        phone.press(LEFT_SOFT);
        Phone.waitFor("play", 10000, () -> game.gameState == 99);
        assertEquals(1, DreamlandCanvas.levelNum);
        // A new game starts level 1 with 9 lives and a score of 0, with Save on the left and Pause
        // on the right.
        assertEquals(9, game.lives);
        assertEquals(0, game.score);
        assertEquals("Save", DreamlandCanvas.leftSoftLabel);
        assertEquals("Pause", DreamlandCanvas.rightSoftLabel);
        assertEquals("on the first cloud", DreamlandCanvas.sprites[0].x, player().posX);
    }

    @Test
    public void pauseAndContinue() {
        play(0);
        waitStanding();
        // Pause goes to the main menu with the highlight on a Continue entry, and LEFT_SOFT on it
        // resumes play in state 99.
        phone.press(RIGHT_SOFT);
        assertEquals(1, game.gameState);
        assertEquals("Continue", game.menuItems[game.menuSel]);
        phone.press(LEFT_SOFT);
        assertEquals(99, game.gameState);
        assertEquals("Pause", DreamlandCanvas.rightSoftLabel);
    }

    @Test
    public void saveYesSavedAndLoadGameResumes() throws Exception {
        gameMenu(1);
        // With nothing stored, entry 1 shows state 13; the right soft key goes back to state 10,
        // and UP then SELECT starts a new game from entry 0.
        assertEquals("no saved game yet", 13, game.gameState);
        phone.press(RIGHT_SOFT);
        assertEquals(10, game.gameState);
        phone.press(UP, SELECT);
        Phone.waitFor("instructions", 5000, () -> "Start".equals(DreamlandCanvas.leftSoftLabel));
        phone.press(LEFT_SOFT);
        Phone.waitFor("play", 10000, () -> game.gameState == 99);
        // One fall costs a life, so the saved game holds 8 lives.
        jump(RIGHT, 0, 1);
        assertEquals("fell", 100, game.gameState);
        phone.press(LEFT_SOFT);
        waitStanding();
        // LEFT_SOFT under Save opens the prompt, state 107, and Yes saves, state 104; the next
        // LEFT_SOFT resumes play.
        phone.press(LEFT_SOFT);
        assertEquals(107, game.gameState);
        assertEquals("Yes", DreamlandCanvas.leftSoftLabel);
        phone.press(LEFT_SOFT);
        assertEquals("saved", 104, game.gameState);
        phone.press(LEFT_SOFT);
        assertEquals(99, game.gameState);
        // The standing cloud's variant is kept to compare with the cloud after loading.
        int row = cloud().variant;
        phone.press(RIGHT_SOFT);
        phone.restart();
        toMenu();
        gameMenu(1);
        // Loading a saved game goes straight to play without instructions, and the level, lives
        // and cloud must match what was saved.
        Phone.waitFor("saved game", 10000, () -> game.gameState == 99);
        assertEquals(1, DreamlandCanvas.levelNum);
        assertEquals(8, game.lives);
        assertEquals(row, cloud().variant);
        assertEquals(cloud().x, player().posX);
        assertEquals("Save", DreamlandCanvas.leftSoftLabel);
    }

    private void enterName(String name) {
        Phone.waitFor("name entry", 5000, () -> phone.current() instanceof Form);
        ((TextField) ((Form) phone.current()).get(1)).setString(name);
        phone.command("Save");
        Phone.waitFor("back to the canvas", 5000, () -> phone.current() == game);
    }

    @Test
    public void gameOverHighScoreNameEntryAndTheTableKeepsItAfterAReset() throws Exception {
        // 9000 is above every default, so ZED goes into slot 0, and after the restart it can only
        // have come from the record store.
        game.score = 9000;
        game.findHiScoreSlot();
        game.recordScore("ZED");
        phone.restart();
        toMenu();
        assertEquals("ZED", ConfigDefaults.names[0]);
        for (int i = 0; i < 4; i++) {
            phone.press(DOWN);
        }
        // Four DOWN presses reach Options; then LEFT_SOFT opens it, DOWN moves to Reset, and two
        // LEFT_SOFT presses open the prompt and answer Yes.
        phone.press(LEFT_SOFT, DOWN, LEFT_SOFT, LEFT_SOFT);
        assertEquals("reset", "abi", ConfigDefaults.names[0]);
        phone.press(RIGHT_SOFT, UP, UP, UP);
        // The check that menuSel is 0 makes sure the walk back ended on New game before play
        // starts.
        assertEquals(0, game.menuSel);
        play(0);
        game.lives = 1;
        // A score of 700 on the last life makes the fall a game over with a high score, state 105,
        // whose LEFT_SOFT opens the name form.
        game.score = 700;
        jump(RIGHT, 0, 1);
        assertEquals("game over", 103, game.gameState);
        phone.press(LEFT_SOFT);
        assertEquals("a high score", 105, game.gameState);
        phone.press(LEFT_SOFT);
        enterName("BOB");
        assertEquals(4, game.gameState);
        assertEquals("Menu", DreamlandCanvas.rightSoftLabel);
        // BOB lands at index 4, so four entries stay above 700.
        assertEquals("BOB", ConfigDefaults.names[4]);
        assertEquals(700, ConfigDefaults.scores[4]);
        phone.press(RIGHT_SOFT);
        // A phone starts the MIDlet in a new VM: only the record store carries the table over.
        new ConfigDefaults().reset();
        phone.restart();
        toMenu();
        assertEquals("BOB", ConfigDefaults.names[4]);
    }

    /** Level 1 (level2.abi) starts facing left: turn right, then two jumps at 130 degrees, power 15. */
    private void playLevelOne() throws InterruptedException {
        // The first of the five RIGHT presses turns Garfield to face right and the next four aim
        // at 130 degrees; three POWER presses set 15. The second jump needs no turn.
        jump(RIGHT, 5, 3);
        assertEquals(1, DreamlandCanvas.activeIdx);
        jump(RIGHT, 4, 3);
    }

    @Test
    public void levelOverAndTheNextLevel() throws Exception {
        play(0);
        playLevelOne();
        Phone.waitFor("level over", 5000, () -> game.gameState == 101);
        // 800 = 2 × 100 for the landings + 2 × 100 for the goodies + 400 for the level.
        assertEquals("2 landings, 2 goodies and 400 for the level", 800, game.score);
        assertEquals("Continue", DreamlandCanvas.leftSoftLabel);
        // Continue loads level 2, starting on cloud 0.
        phone.press(LEFT_SOFT);
        Phone.waitFor("next level", 10000, () -> game.gameState == 99);
        assertEquals(2, DreamlandCanvas.levelNum);
        assertEquals(0, DreamlandCanvas.activeIdx);
        assertEquals(DreamlandCanvas.sprites[0].x, player().posX);
        assertEquals("Pause", DreamlandCanvas.rightSoftLabel);
    }

    @Test
    public void gameWonPutsTheScoreInItsPlace() throws Exception {
        play(0);
        // With levelNum forced to 8, ending this level counts as the last one and leads to state
        // 14.
        DreamlandCanvas.levelNum = 8;
        playLevelOne();
        Phone.waitFor("game won", 5000, () -> game.gameState == 14);
        phone.press(LEFT_SOFT);
        assertEquals("a high score", 105, game.gameState);
        phone.press(LEFT_SOFT);
        enterName("WIN");
        // 800 ranks fifth, at index 4, and the defaults above it stay in place.
        assertEquals("abi", ConfigDefaults.names[0]);
        assertEquals("WIN", ConfigDefaults.names[4]);
        assertEquals(800, ConfigDefaults.scores[4]);
    }
}
