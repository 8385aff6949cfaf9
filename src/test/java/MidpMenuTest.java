import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import phone.Phone;

/** Program 1's menu screens, driven through GameMIDlet's Commands and keys. */
public class MidpMenuTest {
    private Phone phone;
    private GameCanvas game;

    @Before
    public void start() throws Exception {
        phone = Phone.start("GameMIDlet", "GameMIDlet.jad", 128, 160);
        game = ((GameMIDlet) phone.midlet()).game;
        Phone.waitFor("main menu", 10000, () -> game.screen == 1 && game.busyFlag == 0);
    }

    @Test
    public void splashLeadsToMenu() {
        assertEquals(0, game.selected);
        assertTrue(phone.labels().contains("Select"));
    }
}
