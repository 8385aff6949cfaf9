package com.ig.garfieldgame;

import com.ig.gameapi.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * RecordStorage keeps the high scores, the saved game and the settings in record stores.
 */
public class RecordStorage {
	static GameCanvas canvas;
	
	// record store name for the settings
	static String settingsStoreName = "GameSettings";
		
	static String[] recordStoreNames = null;
	static RecordStore currentStore = null;
	
	// name and score of the entry being loaded or saved
    String currentName = "";
    long currentValue;
	
	// serialized record contents
    static byte[] recordData;
    byte[] nameBytes;
    
    // position in the recordstore
    int nameRecordId = 2;
    static int valueRecordId = 1;
    int spare = 0;
    
    static long elapsedTime = 0;
    static int state = 0;

    // number of high score entries
    static int slotCount = 5;
    
    public String[] defaultNames = {"PRA" , "SAD" , "*PU" , "LIC" , "KAL"};
    public long[] defaultScores = {2500 , 2000 , 1500 , 1000 ,500};
    
    public String[] names = {"PRA" , "SAD" , "*PU" , "LIC" , "KAL"};
    public long[] scores = {2500 , 2000 , 1500 , 1000 ,500};
    public int[] flags = {0, 0, 0, 0, 0};
    
    // saved game
    RecordStore savedGameStore;    
    
    public RecordStorage(GameCanvas gc)
    {
		// The static saveSettings reads canvas, so an instance must be constructed before it is
		// called.
		canvas = gc;		
  		
        // create the record store names
        recordStoreNames = new String[slotCount];
    	// Each high score slot has its own store, from "Garfield0" to "Garfield4".
    	for (int i=0; i< slotCount; i++)
    		recordStoreNames[i] = "Garfield" + i;
    }
    
    /**
    * resetScores
    * Deletes the stored high scores and restores the default ones.
    */
    public void resetScores()
    {
	    // first, delete the old stores
		for (int i=0;i<slotCount; i++)
	    	try {RecordStore.deleteRecordStore(recordStoreNames[i]);
	    	} catch (Exception e) {};
	    	
	    // The stores were just deleted, so loadScores recreates them empty and keeps these
	    // defaults.
	    for (int i=0;i<slotCount;i ++)
    	{ 
    		names[i] = defaultNames[i];
	    	scores[i] = defaultScores[i]; 
    	}
    	
    	// then reload the scores
	    loadScores();
    }
    
    /**
    * loadScores
    * Reads every high score entry from its record store, keeping the current values for empty stores.
    */
    public void loadScores()
    {
		try
		{
			try
			{
			for (int i=0; i< slotCount; i++)
			{
				// init with current values
				currentName = names[i];
				currentValue = scores[i];
				
		        currentStore = RecordStore.openRecordStore(recordStoreNames[i], true);

		        	// An empty store keeps the entry already held in names and scores.
		        	if (currentStore.getNumRecords() > 0)
			        {
		                nameBytes = currentStore.getRecord(nameRecordId);
			        	ByteArrayInputStream bis = new ByteArrayInputStream(nameBytes);
		                DataInputStream dis = new DataInputStream(bis);
		                // Each record starts with a boolean flag that saveScore always writes as
		                // true; it is read past and not used.
		                boolean isUset = dis.readBoolean();
	        	    	currentName = dis.readUTF();
					
		                recordData = currentStore.getRecord(valueRecordId);    
		        	    bis = new ByteArrayInputStream(recordData);
		                dis = new DataInputStream(bis);
		                isUset= dis.readBoolean();
	        	    	currentValue = dis.readLong();
		                
	        	    	currentStore.closeRecordStore();    	    	
				    }
				    // else, remain with the default values
					else 
					{
						currentName = names[i];
						currentValue = scores[i];
						currentStore.closeRecordStore();
					}
					// remember the name/value in the current array
				names[i] = currentName;
				scores[i] = currentValue;			        
		    }
		    	}
			catch (RecordStoreException e) { System.out.println("RecordStoreException i run(GetHighScore)"); };
	    }
		catch (IOException e) { System.out.println("IOException" + e); };
    }
    
    /**
    * saveScore
    * @param	idx	index of the high score entry to store
    */
    public void saveScore(int idx)
    {
        // Callers set names[idx] and scores[idx] before saving, because both are written from the
        // arrays.
        currentName = names[idx];

		try
		{
			try
			{
	    		// The store is opened without creating it, so a slot whose store does not exist
	    		// yet is silently skipped; loadScores creates all slot stores.
	    		currentStore = RecordStore.openRecordStore(recordStoreNames[idx], false);
		        
        		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			    DataOutputStream dos = new DataOutputStream(baos);
			    
			    ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			    DataOutputStream dos2 = new DataOutputStream(baos2);
	
				try
				{
				  dos.writeBoolean(true);
				  dos.writeUTF(currentName);
	
				  nameBytes = baos.toByteArray();
		
				  dos2.writeBoolean(true);
			      dos2.writeLong(scores[idx]);
		
		      	  recordData = baos2.toByteArray();
	
	  	      	  // add or replace the record in the store
	  	      	  if (currentStore.getNumRecords() == 0)
	  		      {
		      	    // A new store hands out record ids from 1 upward, so adding the value first
		      	    // puts it at id 1 and the name at id 2, which are the fixed ids loadScores
		      	    // reads.
		      	    valueRecordId = currentStore.addRecord(recordData, 0, recordData.length);
		      	    nameRecordId = currentStore.addRecord(nameBytes, 0, nameBytes.length);
		      	  }
		      	  else
		      	  {
	  		        currentStore.closeRecordStore();
	      		    RecordStore rs = currentStore;
	      		    // Deleting and recreating the store restarts the record ids, so the two
	      		    // records land at ids 1 and 2 again rather than at 3 and 4.
	      		    RecordStore.deleteRecordStore(recordStoreNames[idx]);
	      		    currentStore = RecordStore.openRecordStore(recordStoreNames[idx], true);
	
		      	    valueRecordId = currentStore.addRecord(recordData, 0, recordData.length);
		      	    nameRecordId = currentStore.addRecord(nameBytes, 0, nameBytes.length);
		      	  }
				  currentStore.closeRecordStore();
				} catch (IOException ioe) {
				   System.out.println("HELP--" + ioe);
				}
			  		
				}
	      		catch (RecordStoreNotFoundException rnfe) 
	      		{
		  		}
		 }
	     catch (RecordStoreException rse) 
		 {
		 }
    }

    /**
    * saveGame
    * @param	data	a String representing the game's data
    */
    public void saveGame(String data) 
	{ 
		try
		{
			try
			{
				savedGameStore = RecordStore.openRecordStore("savedGame", true);

				// getBytes and loadGame's new String both use the platform default encoding, so
				// the text reads back the same.
				byte[] buf = data.getBytes();
			
				// The first save adds the record, which gets id 1; later saves overwrite id 1 in
				// place.
				if (savedGameStore.getNumRecords()< 1)
					savedGameStore.addRecord(buf, 0, buf.length);
				else            
					savedGameStore.setRecord(1,buf, 0, buf.length);
			}
			catch (RecordStoreNotFoundException e) 
			{
			  System.out.println("HERE I AM2");
			}
			finally
			{
				savedGameStore.closeRecordStore();
			}
		}
		catch (RecordStoreException rse) 
		{
			  System.out.println("HERE I AM1");
		}
		catch (Exception e) 
		{
			  System.out.println("HERE I AM");		
		}    	
	}

    /**
    * loadGame
    * Reads the saved game, a list of '~'-terminated values, or falls back to defaults on failure.
    */
    public void loadGame()    
    {
     	int id = 0;
     	byte count = 0, last = 0, i;
     	String tmp = "";
     	
		try
		{
                savedGameStore = RecordStore.openRecordStore("savedGame", true);
                 
                // The saved game always lives in record 1, the only record saveGame writes.
                id = 1; 
                byte[] raw = savedGameStore.getRecord(id);
                 
                tmp = new String(raw);
                
                last = 0;
                // now parse the string and assign the values!
                for (i=0; i<tmp.length(); i++)
                	if (tmp.charAt(i) == '~')
                	{
						count ++;
						// The first field starts at index 0, and later fields start after the
						// previous '~'. For example, "9~3~1200~" gives multiplier 9, level 3 and
						// score 1200.
						if (count == 1) // multiplier
							canvas.gameplay.multiplier = Integer.parseInt(tmp.substring(last, i));
						else if (count == 2) // level
						{
							canvas.gameplay.levelNumber = Integer.parseInt(tmp.substring(last+1, i));
						}
						else if (count == 3)
							canvas.gameplay.score = Long.parseLong(tmp.substring(last+1, i));
						else if (count == 4)
							canvas.gameplay.stageIndex = Integer.parseInt(tmp.substring(last+1, i));
						else if (count == 5)
							canvas.scrollX = Integer.parseInt(tmp.substring(last+1, i));
						else if (count == 6)
							canvas.scrollY = Integer.parseInt(tmp.substring(last+1, i));
						last = (byte)i;
                	}
		}
		catch (Exception e) 
		{
			  // init some defaults
			  canvas.gameplay.multiplier = 9;
			  // Any failure, such as a missing record or an unparsable field, lands here and
			  // replaces every field, including those already parsed.
			  canvas.gameplay.levelNumber = 1;
			  canvas.gameplay.score = 0;
			  canvas.gameplay.stageIndex = 1;
			  canvas.scrollX = 0;
			  canvas.scrollY = 0;
	    }
		finally
		{
			try {savedGameStore.closeRecordStore();} catch (Exception e) {};
		}
    }
    
    /**
    * saveSettings
    * Stores the sound setting.
    */    
   	public static void saveSettings()
   	{
			try
			{
				// The first save creates the settings store.
				currentStore = RecordStore.openRecordStore(settingsStoreName, true);
				
	    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			    DataOutputStream dos = new DataOutputStream(baos);
				dos.writeBoolean(canvas.soundOn);
				
			    recordData = baos.toByteArray();
			    
				// if it's empty, we add it
				if (currentStore.getNumRecords() == 0)
				{
				    // The setting is the only record in its store, so it gets id 1.
				    valueRecordId = currentStore.addRecord(recordData, 0, recordData.length);
				}
				// otherwise recreate the store with the new record
				else
				{
			        currentStore.closeRecordStore();
      			    RecordStore rs = currentStore;
      			    RecordStore.deleteRecordStore(settingsStoreName);
      			    currentStore = RecordStore.openRecordStore(settingsStoreName, true);

				    valueRecordId = currentStore.addRecord(recordData, 0, recordData.length);
				}
			  
				currentStore.closeRecordStore();
			  
		  }
		  catch (Exception e)
		  {
		  	System.out.println("Here is the fucking exception." + e);
	      }
	}
}
