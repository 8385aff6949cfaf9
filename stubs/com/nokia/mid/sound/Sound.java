/*
 * Stand-in for the Nokia UI API's Sound, which no registry serves. It is not Nokia's code: a
 * sound is a device, so this only keeps the state that the project's callers read (playing or
 * stopped, the gain); it makes no noise.
 */
package com.nokia.mid.sound;

public class Sound {
    public static final int FORMAT_TONE = 1;
    public static final int FORMAT_WAV = 5;
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;
    public static final int SOUND_UNINITIALIZED = 3;

    private int state;
    private int gain = 255;

    public Sound(byte[] data, int type) {
        if (data == null) {
            throw new NullPointerException();
        }
        if (type != FORMAT_TONE && type != FORMAT_WAV) {
            throw new IllegalArgumentException("format " + type);
        }
        state = SOUND_STOPPED;
    }

    /** loop: 1 plays once, 0 forever; the stand-in stays PLAYING until stop(). */
    public void play(int loop) {
        if (loop < 0) {
            throw new IllegalArgumentException("loop " + loop);
        }
        state = SOUND_PLAYING;
    }

    public void stop() {
        state = SOUND_STOPPED;
    }

    public int getState() {
        return state;
    }

    public void setGain(int gain) {
        this.gain = Math.max(0, Math.min(255, gain));
    }
}
