/*
 * Holds the game's sound effects and tunes: six WAV clips in a static array and tunes built from
 * hex-encoded tone data. Each effect method plays its clip only when no clip with an equal or
 * lower index is playing, then stops the clips above it, so lower indexes take priority. Tunes are
 * separate Sound objects, stopped together by stopAll.
 */
package com.ig.gameapi;

import com.nokia.mid.sound.Sound;

import javax.microedition.midlet.MIDlet;

public class SoundManager
{
	/**
	 * Static, so every SoundManager shares one set of clips and a new instance replaces them.
	 */
	private static SoundClip[] clips;
	
	public Sound currentSound;
	public Sound musicOne;
	public Sound musicTwo;
	
	public SoundManager(MIDlet midlet)
	{
		try
		{
			clips = new SoundClip[8];
			clips[0] = new SoundClip("/wav/light.wav", 8082, 1);
			clips[1] = new SoundClip("/wav/sink.wav", 2026, 1);
			clips[2] = new SoundClip("/wav/fall.wav", 8818, 1);
			clips[3] = new SoundClip("/wav/menu.wav", 1490, 1);
			clips[4] = new SoundClip("/wav/touchdown.wav", 1997, 1);
			clips[5] = new SoundClip("/wav/rain.wav", 6443, 1);
		}
		
		catch (Exception e)
		{
			System.out.println("OOPS-" + e);
		}
		
		loadMusic();
	}
	
	private static void stopClips(int excludeIndex)
	{
		// Stops the clips after excludeIndex, which allReady does not wait for. clips gets eight
		// slots, but only 0 to 5 are filled here, so 6 and 7 stay null.
		for (int i = excludeIndex + 1; i <= 5; i++ )
		{
			clips[i].stop();
		}
	}
	
	/**
	 * Returns false if any clip from 0 to max is playing; playMenu with max 3, for example, waits
	 * for clips 0 to 3 but not 4 or 5.
	 */
	private static boolean allReady(int max)
	{
		for (int i = 0; i <= max; i++ )
		{
			if (clips[i].getState() == Sound.SOUND_PLAYING)
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Playing any effect stops the lower-priority clips, for example playWhoosh stops clips 1 to
	 * 5; exceptions are swallowed so a sound error never stops the game.
	 */
	public void playWhoosh()
	{
		try
		{
			int max = 0;
			
			if (allReady(max))
			{
				clips[0].play(1);
				stopClips(max);
			}
		}
		
		catch (Exception e)
		{}
	}
	
	public void playSink()
	{
		try
		{
			int max = 1;
			
			if (allReady(max))
			{
				clips[1].play(1);
				stopClips(max);
			}
		}
		
		catch (Exception e)
		{}
	}
	
	public void playFall()
	{
		try
		{
			int max = 2;
			
			if (allReady(max))
			{
				clips[2].play(1);
				stopClips(max);
			}
		}
		
		catch (Exception e)
		{}
	}
	
	public void playMenu()
	{
		try
		{
			int max = 3;
			
			if (allReady(max))
			{
				clips[3].play(1);
				stopClips(max);
			}
		}
		
		catch (Exception e)
		{}
	}
	
	public void playCue()
	{
		try
		{
			int max = 4;
			
			if (allReady(max))
			{
				clips[4].play(1);
				stopClips(max);
			}
		}
		
		catch (Exception e)
		{}
	}
	
	public void playRain()
	{
		try
		{
			int max = 5;
			
			if (allReady(max))
			{
				clips[5].play(1);
				stopClips(max);
			}
		}
		
		catch (Exception e)
		{}
	}
	
	public void loadMusic()
	{
		try
		{
			// Tone sequences are stored as hex strings and turned into bytes before use.
			musicOne = new Sound(hexToBytes("024a3a74c0cd3195d995b0813dd995c8c804002d20cbaa3102d03102d02702302702d0310390591828e40c30840b40c2c000"), Sound.FORMAT_TONE);
			musicTwo = new Sound(hexToBytes("024a3a78c0d51d85c999a595b190813185b80400171acbab2b451aa18a15a248c000"), Sound.FORMAT_TONE);
			musicOne.setGain(200);
			musicTwo.setGain(200);
		}
		
		catch (Exception e)
		{
			System.out.println("HOLY SHIT"+e);
		}
	}
	
	public void playCatch()
	{
		// 0 loops endlessly
		musicOne.play(0);
	}
	
	public void playBonus()
	{
		// Plays the second tune once.
		musicTwo.play(1);
	}
	
	/**
	 * Replaces currentSound with a tune built from hex tone data; on failure the previous one
	 * stays.
	 */
	public void loadMelody(String hex)
	{
		try
		{
			currentSound = new Sound(hexToBytes(hex), Sound.FORMAT_TONE);
		}
		
		catch (Exception e)
		{
			System.out.println("HOLY SHIT"+e);
		}
	}
	
	public void playTrack(int loops)
	{
		try
		{
			currentSound.play(loops);
		}
		
		catch (Exception e)
		{
			System.out.println("HELP"+e);
		}
	}
	
	/**
	 * The two tunes must already be loaded; currentSound stays null until a tune is loaded.
	 */
	public void stopAll()
	{
		if (currentSound != null) currentSound.stop();
		musicOne.stop();
		musicTwo.stop();
	}
	
	/**
	 * Turns each pair of hex digits into one byte; a bad pair gives 0 and an odd last digit is
	 * dropped. j moves on only on even passes, so each byte after the first is parsed twice with
	 * the same result: for "0a3f", pass 0 sets byte 0 to 10, passes 1 and 2 both set byte 1 to 63.
	 */
	private static byte[] hexToBytes(String s)
	{
		byte[] buf = new byte[s.length() / 2];
		
		for (int i = 0, j = 0; j < buf.length; i++)
		{
			String b = s.substring(j * 2, j * 2 + 2);
			
			int bb = 0;
			
			try
			{
				bb = Integer.parseInt(b, 16);
			}
			
			catch (NumberFormatException nfex)
			{
				nfex.printStackTrace();
			}
			
			buf[j] = (byte)bb;
			
			if (i % 2 == 0)
			{
				j++;
			}
		}
		
		return buf;
	}
}
