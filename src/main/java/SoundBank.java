import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundBank
{

    /**
     * This array is shared by all static calls. Each constructor call replaces it, and until the
     * first one it is null and every play call prints its error.
     */
    public static Player p[];
    static final int MAXPLAYERS = 7;

    public SoundBank()
    {
        p = new Player[7];
        // The slot number, not the call order, decides which play method starts a track; slot 4 is
        // gameWon and slot 5 is levelOver.
        loadPlayer(0, "/audio/title.mid", "audio/midi", 1);
        loadPlayer(1, "/audio/bonus.mid", "audio/midi", 1);
        loadPlayer(2, "/audio/hiscore.mid", "audio/midi", 1);
        loadPlayer(3, "/audio/gameOver.mid", "audio/midi", 1);
        loadPlayer(5, "/audio/levelOver.mid", "audio/midi", 1);
        loadPlayer(4, "/audio/gameWon.mid", "audio/midi", 1);
        loadPlayer(6, "/audio/lifeGone.mid", "audio/midi", 1);
    }

    /**
     * A loop count of 1 plays the track once. Prefetch is done here so start() has less to do. A
     * failed load leaves the slot null.
     */
    public void loadPlayer(int i, String s, String s1, int j)
    {
        try
        {
            InputStream inputstream = getClass().getResourceAsStream(s);
            p[i] = Manager.createPlayer(inputstream, s1);
            p[i].setLoopCount(j);
            p[i].prefetch();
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
            for(int i = 0; i < 7; i++)
                if(p[i] != null)
                    p[i].stop();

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
            // Everything is stopped first so that only this track sounds.
            stopAll();
            p[0].start();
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
            p[1].start();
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
            p[2].start();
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
            p[3].start();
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
            p[4].start();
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
            p[5].start();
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
            p[6].start();
        }
        catch(Exception exception)
        {
            System.out.println("error in playhall");
        }
    }
}
