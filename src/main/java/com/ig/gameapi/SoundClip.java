/*
 * Loads one WAV resource into a byte buffer and wraps it in a Nokia Sound for playback. Playback
 * can be muted for all clips through the static enabled flag, and errors while playing are printed
 * and dropped.
 */
package com.ig.gameapi;

import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;
import java.io.InputStream;

public class SoundClip
{
	public static int playLimit = 120;
	
	Sound sound;
	int timeout = 1000;
	byte[] data;
	/**
	 * Static, so it mutes every clip at once.
	 */
	static boolean enabled = true;
	
	public SoundClip(String fileName, int dataLength, int type)
	{
		InputStream in=this.getClass().getResourceAsStream(fileName);		// will be NULL if file not in MIDlet.jar
		// readFully reads exactly dataLength bytes, so the given length must match the resource
		// size.
		byte[] value=new byte[dataLength];
		
		try{
			new DataInputStream(in).readFully(value);
			in.close();
		}
		
		catch(Exception ric)
		{
			ric.printStackTrace();
			//get and output the exception
			System.out.println("Screwed.."+ric);
		}
		
		data = value;
		sound= new Sound(value, Sound.FORMAT_WAV);
	}
	
	public void play(int loop)
	{
		if (!enabled)
		{
			return;
		}
		
		try
		{
			sound.play(loop);
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void stop()
	{
		sound.stop();
	}
	
	public int getState()
	{
		return sound.getState();
	}
}
