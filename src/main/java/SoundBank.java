/*
 * Loads seven MIDI tracks from the application's resources into a static player array when
 * constructed. Each track is set to play once and prefetched. The static play methods each stop
 * every player and then start one slot, so a new track cuts off the one playing. The constructor
 * must run before any static call; otherwise players is null, and the resulting exceptions are
 * caught and printed.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundBank
{

    /**
     * Shared by all instances and indexed by slot; a later constructor call replaces every player.
     */
    public static Player players[];
    /**
     * Slots run 0..6, and stopAll loops over exactly this many.
     */
    static final int MAXPLAYERS = 7;

    public SoundBank()
    {
        players = new Player[MAXPLAYERS];
        loadPlayer(0, "/audio/title.mid", "audio/midi", 1);
        loadPlayer(1, "/audio/bonus.mid", "audio/midi", 1);
        loadPlayer(2, "/audio/hiscore.mid", "audio/midi", 1);
        loadPlayer(3, "/audio/gameOver.mid", "audio/midi", 1);
        // Slots are passed explicitly, so the load order does not affect which method plays which
        // track.
        loadPlayer(5, "/audio/levelOver.mid", "audio/midi", 1);
        loadPlayer(4, "/audio/gameWon.mid", "audio/midi", 1);
        loadPlayer(6, "/audio/lifeGone.mid", "audio/midi", 1);
    }

    /**
     * On any failure the exception is printed and the slot stays null.
     */
    public void loadPlayer(int slot, String path, String contentType, int loopCount)
    {
        try
        {
            // A missing resource gives a null stream, which makes createPlayer throw into the
            // catch below.
            InputStream inputstream = getClass().getResourceAsStream(path);
            players[slot] = Manager.createPlayer(inputstream, contentType);
            // A loop count of 1 plays the track once, with no repeat.
            players[slot].setLoopCount(loopCount);
            // Prefetching at load time cuts the delay when start is later called.
            players[slot].prefetch();
        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer()).append("SoundPlayer ").append(exception).toString());
        }
    }

    public static void stopAll()
    {
        try
        {
            // A slot whose track failed to load is null and is skipped.
            for(int i = 0; i < MAXPLAYERS; i++)
                if(players[i] != null)
                    players[i].stop();

        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer()).append("error in stopsound").append(exception).toString());
        }
    }

    public static void playTitle()
    {
        try
        {
            stopAll();
            // If this slot failed to load, start throws, and the error is printed instead of
            // playing.
            players[0].start();
        }
        catch(Exception exception)
        {
            System.out.println("error in playhall");
        }
    }

    public static void playBonus()
    {
        try
        {
            stopAll();
            players[1].start();
        }
        catch(Exception exception)
        {
            System.out.println("error in playhall");
        }
    }

    public static void playHighscore()
    {
        try
        {
            stopAll();
            players[2].start();
        }
        catch(Exception exception)
        {
            System.out.println("error in playhighscore");
        }
    }

    public static void playGameOver()
    {
        try
        {
            stopAll();
            players[3].start();
        }
        catch(Exception exception)
        {
            System.out.println("error in playhall");
        }
    }

    public static void playGameWon()
    {
        try
        {
            stopAll();
            players[4].start();
        }
        catch(Exception exception)
        {
            System.out.println("error in playbg");
        }
    }

    public static void playLevelOver()
    {
        try
        {
            stopAll();
            players[5].start();
        }
        catch(Exception exception)
        {
            System.out.println("error in playhall");
        }
    }

    public static void playLifeGone()
    {
        try
        {
            stopAll();
            players[6].start();
        }
        catch(Exception exception)
        {
            System.out.println("error in playhall");
        }
    }
}
