/*
 * Loads and holds level data for the clown-splatting game: the play order of the 25 levels, saved
 * high and last scores per play position, the award count, and the holes of the current level. The
 * constructor reads stored scores from the activity's private preferences and builds the play
 * order from the levels raw resource. loadLevel maps a play position to a level resource and
 * parses it in two passes: the first counts hole header lines and reads level-wide settings, and
 * the second fills one SHole per header. Callers read the results through the getters, and the
 * save methods write changed values straight back to preferences.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.SPositionSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CLevels
{
	/**
	 * Play position of the loaded level. loadLevel sets it to -1 while parsing and to the
	 * requested position only after the whole file has been read, so getHoleCount reports 0 in
	 * between.
	 */
	int m_iLevel;


	/**
	 * loadLevel gives every hole HOLE_TYPE_CLOWN; no other constant is assigned in this class.
	 */
	public enum EHOLE_TYPE {HOLE_TYPE_CLOWN, HOLE_TYPE_BOY, HOLE_TYPE_AWARD, HOLE_TYPE_JOKER};



	CMain m_pMainActivity;
	/**
	 * Sizes the score and order arrays and bounds every loop over them; loadLevel's resource
	 * switch has matching cases 0 to 24.
	 */
	public static int NUMBER_OF_LEVELS=25;

	/**
	 * Set true in the constructor and not changed in this class; drawMultiColorDoorCover returns
	 * it.
	 */
	boolean m_bMultiColorDoor;

	/**
	 * Holes of the current level; its length equals m_iHoleCount, the number of lines starting
	 * with "--" in the level file.
	 */
	SHole[] m_listHole;
	int m_iHoleCount;

    /**
     * Indexed by play position, not by resource number; stored in preferences under
     * "SplatTheClownHighScore" followed by the index.
     */
    int[] m_iHighScore = new int[NUMBER_OF_LEVELS];
    int[] m_iLastScore = new int[NUMBER_OF_LEVELS];

    /**
     * Maps play position to level resource number; loadTrueLevelId replaces this initial array
     * with a freshly built one.
     */
    int m_iTrueLevelId[] = new int[NUMBER_OF_LEVELS];

    
    
    
    /**
     * Stored under "SplatTheClownAwards"; setAwards writes it only when the value changes.
     */
    int m_iAwardCount;

	public boolean getNoseRenderFoward()
	{
		return m_bNoseRenderForward;
	}
	
	public float getNosePauseStartTime()
	{
		return m_fNosePauseStartTime;
	}
	
	
	/**
	 * Reset to true on each load; a NOSE_BACKWARD_MOVE flag anywhere on a header line sets it
	 * false.
	 */
	boolean m_bNoseRenderForward;
	float m_fNosePauseStartTime;


	/**
	 * Reset to 100 and 0 on each load, then overridden by NOSE_SPEED: and NOSE_STOP: on a header
	 * line.
	 */
	float m_fNoseSpeed;
	float m_fNoseStop;

	/**
	 * Reset to false on each load; the text SWING anywhere on a header line sets it true.
	 */
	boolean m_bSealSwing;

	public boolean getSealSwing()
	{
		return m_bSealSwing;
	}

	/**
	 * Reset to true on each load; NO_BIRD on a header line clears it.
	 */
	boolean m_bDrawBird;
	public boolean getDrawBird()
	{
		return m_bDrawBird;
	}


	/**
	 * LINE: value scaled by 580/320, or -1 when the level gives none; for example, LINE:100
	 * becomes 181.25.
	 */
	float m_fLineY;
	public float getLine()
	{
		return m_fLineY;
	}

	/**
	 * Set equal to m_iClownsToHitOriginal on each load; reduceClownsToHitLeft counts it down with
	 * no lower bound.
	 */
	int m_iClownsToHitLeft;
	int m_iClownsToHitOriginal;



	public int getClownsToHitLeft()
	{
		return m_iClownsToHitLeft;
	}

	public int getClownsToHitOriginal()
	{
		return m_iClownsToHitOriginal;
	}



	public void reduceClownsToHitLeft()
	{
		m_iClownsToHitLeft--;
	}


	int getHoleCount()
	{
		if(m_iLevel==-1)
			return 0; // Not initialized yet
		else
			return m_iHoleCount;
	}

	SHole getHole(int iId)
	{
		return m_listHole[iId];
	}

	public int getLevel()
	{
		return m_iLevel;
	}

	/**
	 * Passing -1 reads the score of the loaded level's play position; any other value is used
	 * directly as the array index.
	 */
	public int getHighScore(int iLevelId)
	{

		if(iLevelId==-1)
            return m_iHighScore[m_iLevel];
        else
            return m_iHighScore[iLevelId];
	}




	public int getLastScore(int iLevelId)
	{
		if(iLevelId==-1)
            return m_iLastScore[m_iLevel];
        else
        	return m_iLastScore[iLevelId];

	}



	/**
	 * Keys that are absent read as 0, so a fresh install starts with all scores and awards at
	 * zero. Both loops use m_iHighScore.length, which equals the length of m_iLastScore.
	 */
	private void loadHighScore()
    {
	    SharedPreferences settings = m_pMainActivity.getPreferences(Context.MODE_PRIVATE);



        String sKodi;
        for(int iCount1=0; iCount1<m_iHighScore.length; iCount1++){
	        m_iHighScore[iCount1]=0;		  

	        sKodi="SplatTheClownHighScore"+Integer.toString(iCount1);  

	        m_iHighScore[iCount1] = settings.getInt(sKodi, 0);
        }


        for(int iCount1=0; iCount1<m_iHighScore.length; iCount1++){
            m_iLastScore[iCount1]=0;
            sKodi="SplatTheClownLastScore"+Integer.toString(iCount1);			    
            m_iLastScore[iCount1] = settings.getInt(sKodi, 0);
        }

        m_iAwardCount = settings.getInt("SplatTheClownAwards", 0);
    }

	/**
	 * Updates the in-memory score and writes it with commit, which saves synchronously; a negative
	 * level leaves both untouched.
	 */
	public void saveLastScore(int iLevel,int iLastScore)
    {
        if(iLevel>=0){
	        m_iLastScore[iLevel]=iLastScore;

            SharedPreferences settings = m_pMainActivity.getPreferences(Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();

	        String sString="SplatTheClownLastScore";
	        sString=sString+Integer.toString(iLevel);
	        editor.putInt(sString, iLastScore);
            editor.commit();
        }
    }


	/**
	 * Stores the value as given, without comparing it to the previous high score; a negative level
	 * is ignored.
	 */
	public void saveHighScore(int iLevel,int iHighScore)
    {
        if(iLevel>=0){
	        m_iHighScore[iLevel]=iHighScore;

            SharedPreferences settings = m_pMainActivity.getPreferences(Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();

	        String sString="SplatTheClownHighScore";
	        sString=sString+Integer.toString(iLevel);
	        editor.putInt(sString, iHighScore);
            editor.commit();
        }
    }

	/**
	 * Writes the current m_iAwardCount; setAwards calls it after a change.
	 */
	public void saveAwards()
    {
            SharedPreferences settings = m_pMainActivity.getPreferences(Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        
	        String sString="SplatTheClownAwards";
	        editor.putInt(sString, this.m_iAwardCount);
            editor.commit();
          
    }

	
	
	/**
	 * The activity must be assigned before the two loaders run, because both use it to reach
	 * preferences and resources.
	 */
	public CLevels(CMain pMainActivity)
	{
        this.m_pMainActivity = pMainActivity;
        m_listHole=null;
        m_bNoseRenderForward = true;

        
        // loadHighScore then overwrites every entry with the stored value or 0.
        for(int iCount1=0; iCount1<NUMBER_OF_LEVELS; iCount1++){
	        m_iHighScore[iCount1]=0;		    
	        m_iLastScore[iCount1]=0;
	    }


        m_bMultiColorDoor = true;


		loadHighScore();
		
		loadTrueLevelId();

    }
	
	public float getNoseSpeed()
	{
		return m_fNoseSpeed;
	}
	public float getNoseStop()
	{
		return m_fNoseStop;
	}

	
	/**
	 * Builds the play order. Every level starts with an order equal to its own index, the levels
	 * file can reassign orders, and then levels are taken in ascending order.
	 */
	private void loadTrueLevelId()
	{
		int iOrder[]; 
		iOrder = new int[NUMBER_OF_LEVELS];
		m_iTrueLevelId = new int[NUMBER_OF_LEVELS];


	      for(int iCount1=0; iCount1<NUMBER_OF_LEVELS; iCount1++){
	          m_iTrueLevelId[iCount1]=iCount1;
	          iOrder[iCount1]=iCount1;
	      }     
	
	      
		    // Lines of the form "id:order" set the order of level id; empty lines and lines
		    // without a colon are skipped. Non-numeric text or an id outside 0 to 24 throws while
		    // parsing.
		    String sFileText = readTxt(R.raw.levels);
	      	
	      	String sTempRow, sId, sOrder;


            int iCount1=0;
	       	while (true) // Loop until end of file
	       	{
	       		sTempRow=getLineFromString(sFileText, iCount1); // read the file line by line
	       		
	       		// getLineFromString returns the literal "ENDFILE", and Java interns string
	       		// literals, so this reference comparison matches that return value.
	       		if(sTempRow=="ENDFILE")
	       			break; //We have readed whole file, lets stop.
	       		
	       		if(sTempRow.length()>0)
	       		{
	       		if(sTempRow.indexOf(":")!=-1) // This is level
	       		{
	       			sId=sTempRow.substring(0,sTempRow.indexOf(":")); //Select just the level number		
	       			sOrder=sTempRow.substring(sTempRow.indexOf(":")+1); //Select order number	       				
		       			
	       			iOrder[Integer.parseInt(sId)]=Integer.parseInt(sOrder);
	       			
	       			}		       		
	       		
	       		}
		       		
		       	iCount1++;
	       	}          
	       	
	       	
	       	// Every slot is overwritten by the selection below.
	       	for(int iCount2=0; iCount2<NUMBER_OF_LEVELS; iCount2++)
	       	{
	       		m_iTrueLevelId[iCount2]=-1;
		       
	       	}
	       	
	       	
	       int iNextLevelId;
	      	// Selection by order: each pass picks the remaining level with the smallest order and
	      	// then marks it used with -1. On ties the lower index wins, because only a strictly
	      	// greater order is replaced. Example: orders 3,1,2,0 for levels 0 to 3, with the rest
	      	// unchanged, give play order 3,1,2,0, so m_iTrueLevelId[0] is 3.
	      	for(int iCount2=0; iCount2<NUMBER_OF_LEVELS; iCount2++)
	      	{
	       	iNextLevelId=-1;
	           
	           //Check for next level
	          for(int iCount3=0; iCount3<NUMBER_OF_LEVELS; iCount3++){
	              if(iOrder[iCount3]!=-1){
	                  if(iNextLevelId==-1) iNextLevelId=iCount3;
	                  else if(iOrder[iNextLevelId]>iOrder[iCount3]) iNextLevelId=iCount3;
	              }
	          }

	          m_iTrueLevelId[iCount2]=iNextLevelId;
	          iOrder[iNextLevelId]=-1; // We marked that we have this level now

          }     
	}
		
	
	
	
	
	
	
	public boolean drawMultiColorDoorCover()
	{
		return m_bMultiColorDoor;
		
	}
	
	/**
	 * Reads the raw resource one byte at a time into memory and decodes it with the platform
	 * default charset. On an IOException it returns an empty string, which getLineFromString
	 * presents as one empty row followed by "ENDFILE".
	 */
	private String readTxt(int FileId)
	  {

	        InputStream inputStream = m_pMainActivity.getResources().openRawResource(FileId);


	        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	        int i;
	        try {
	                i = inputStream.read();
	                while (i != -1)
	                {
	                        byteArrayOutputStream.write(i);
	                        i = inputStream.read();
	                }
	                inputStream.close();
	        } catch (IOException e) {
	                return "";
	        }                                             

	        return byteArrayOutputStream.toString();
	  }

	
	/**
	 * Scans from the start for iRow line feeds and keeps the text after the iRow-th one; row 0 is
	 * the text before the first line feed. It then drops one leading carriage return and cuts at
	 * the next line feed, so a carriage return at the end of a line is kept. With fewer than iRow
	 * line feeds it returns "ENDFILE". For "a\nb\n", rows 0, 1 and 2 are "a", "b" and "", and row
	 * 3 is "ENDFILE".
	 */
	public String getLineFromString(String sData, int iRow)
	{
		int iPrevious=0;
		int iNext=0;
		String sReturn = sData;
		int iCount1=0;
		while(iCount1<iRow)
		{
		    iNext = sData.indexOf("\n", iPrevious);
		    
			if(iNext==-1)
				return "ENDFILE";
			else if(iRow==(iCount1+1)) // "Found" the row we are looking for
			{
				sReturn = sData.substring(iNext+1);
			}
			
			iCount1++;
			iPrevious = iNext+1;
			
		}


		if(sReturn.indexOf("\r")==0)
			sReturn = sReturn.substring(1);
		
		iNext = sReturn.indexOf("\n");
		if(iNext!=-1)
			sReturn = sReturn.substring(0, iNext);

	    
		return sReturn;
	}
	
	
	/**
	 * Returns the token after the first occurrence of sFind: leading spaces are skipped, and the
	 * token is cut at the next space, line feed or carriage return. It returns "" when sFind is
	 * absent. Example: strstr("--YP: 12 SD:80", "YP:") gives "12". The match can fall inside a
	 * longer key, for instance "OP:" inside "NOSE_STOP:".
	 */
	public String strstr(String sRow, String sFind)
	{
		int iNext = sRow.indexOf(sFind); 
		String sReturn;
		
		
		if(iNext ==-1)	// not found	
			return "";
		else
			sReturn = sRow.substring(iNext+sFind.length());
		
		while(sReturn.indexOf(" ")==0) // Delete the spaces from beginning
			sReturn = sReturn.substring(1);

		iNext = sReturn.indexOf(" ");
		if(iNext!=-1)
			sReturn = sReturn.substring(0, iNext);

		iNext = sReturn.indexOf("\n");
		if(iNext!=-1)
			sReturn = sReturn.substring(0, iNext);
		
		iNext = sReturn.indexOf("\r");
		if(iNext!=-1)
			sReturn = sReturn.substring(0, iNext);
		
		return sReturn;
	}
	
	/**
	 * Loads the level at play position iLevel from resource m_iTrueLevelId[iLevel]. It first
	 * resets level state and counts headers, then allocates the holes, then rereads the file to
	 * fill them. Cursor coordinates are scaled by 480/320 and converted to draw positions for the
	 * fScreenX by fScreenY screen.
	 */
	public void loadLevel(int iLevel, float fScreenX, float fScreenY)
	{
		m_iLevel=-1;
		m_listHole = null;
		m_fLineY = -1;
		
        int iLevelResource;  
        m_iClownsToHitOriginal = iLevel+5;
        
        
        
        // Logs the resource number chosen for this play position.
        Log.d("puuh", Integer.toString(m_iTrueLevelId[iLevel]));
        
		// A resource number outside 0 to 24 falls back to level0.
		switch(m_iTrueLevelId[iLevel])	
		{
		  case 0: iLevelResource = R.raw.level0;
		  		  break;
		  case 1: iLevelResource = R.raw.level1;
		  		  break;
		  case 2: iLevelResource = R.raw.level2;
		  		  break;
		  case 3: iLevelResource = R.raw.level3;
		  		  break;
		  case 4: iLevelResource = R.raw.level4;
		  		  break;
		  case 5: iLevelResource = R.raw.level5;
		  		  break;
		  case 6: iLevelResource = R.raw.level6;
		  		  break;
		  case 7: iLevelResource = R.raw.level7;
		  		  break;
		  case 8: iLevelResource = R.raw.level8;
		  		  break;
		  case 9: iLevelResource = R.raw.level9;
		  		  break;
		  case 10: iLevelResource = R.raw.level10;
	  		  	break;
		  case 11: iLevelResource = R.raw.level11;
	  		  	break;
		  case 12: iLevelResource = R.raw.level12;
	  		  	break;
		  case 13: iLevelResource = R.raw.level13;
	  		  	break;
		  case 14: iLevelResource = R.raw.level14;
	  		  	break;
		  case 15: iLevelResource = R.raw.level15;
	  		  	break;	
		  case 16: iLevelResource = R.raw.level16;
	  		  	break;	
		  case 17: iLevelResource = R.raw.level17;
	  		  	break;	
		  case 18: iLevelResource = R.raw.level18;
	  		  	break;	
		  case 19: iLevelResource = R.raw.level19;
	  		  	break;	
		  case 20: iLevelResource = R.raw.level20;
	  		  	break;
		  case 21: iLevelResource = R.raw.level21;
	  		  	break;
		  case 22: iLevelResource = R.raw.level22;
	  		  	break;
		  case 23: iLevelResource = R.raw.level23;
	  		  	break;
		  case 24: iLevelResource = R.raw.level24;
	  		  	break;
		  default: iLevelResource = R.raw.level0;
	  		  	break;
		}
		
		
		// The target depends on play position, not on the resource: 5, 10, 15 and 20 for positions
		// 0 to 3, then 22, 24, 25 and 26, then rising by 2 from 28 at position 8 to 60 at position
		// 24. Any other position gets 60, so the iLevel+5 set above never survives.
		switch(iLevel)	
		{
		  case 0: m_iClownsToHitOriginal = 5;
				  break;
		  case 1: m_iClownsToHitOriginal = 10;
				  break;
		  case 2: m_iClownsToHitOriginal = 15;
				  break;
		  case 3: m_iClownsToHitOriginal = 20;
				  break;		 
		  case 4: m_iClownsToHitOriginal = 22;
				  break;
		  case 5: m_iClownsToHitOriginal = 24;
				  break;
		  case 6: m_iClownsToHitOriginal = 25;
				  break;
		  case 7: m_iClownsToHitOriginal = 26;
				  break;
		  case 8: m_iClownsToHitOriginal = 28;
				  break;
		  case 9: m_iClownsToHitOriginal = 30;
				  break;				  				  				  				  				  				  
		  case 10: m_iClownsToHitOriginal =32;
				  break;
		  case 11: m_iClownsToHitOriginal =34;
				  break;
		  case 12: m_iClownsToHitOriginal =36;
				  break;
		  case 13: m_iClownsToHitOriginal =38;
				  break;
		  case 14: m_iClownsToHitOriginal =40;
				  break;
		  case 15: m_iClownsToHitOriginal =42;
				  break;
		  case 16: m_iClownsToHitOriginal =44;
				  break;
		  case 17: m_iClownsToHitOriginal =46;
				  break;
		  case 18: m_iClownsToHitOriginal =48;
				  break;
		  case 19: m_iClownsToHitOriginal =50;
				  break;				  				  				  				  				  				  			  
		  case 20: m_iClownsToHitOriginal =52;
				  break;
		  case 21: m_iClownsToHitOriginal =54;
				  break;
		  case 22: m_iClownsToHitOriginal =56;
				  break;
		  case 23: m_iClownsToHitOriginal =58;
				  break;
		  case 24: m_iClownsToHitOriginal =60;
				  break;
		  default: m_iClownsToHitOriginal =60;
				  break;				  				  				  				  				  				  	
		}
		  
		
		m_iClownsToHitLeft=m_iClownsToHitOriginal;		
	        
		// Both cursors persist across all holes. A hole that omits X:, Y: or SIZE: keeps the
		// previous hole's value, including the cover adjustment applied when that hole was stored.
		SPositionSize sCursorPosition = new SPositionSize();
		SPositionSize sRollCursorPosition = new SPositionSize();

    	
    	
    	// Level-wide defaults, reset on every load before the first pass can override them.
    	m_fNoseSpeed = 100;
    	m_fNoseStop = 0;
    	m_bNoseRenderForward=true;
    	m_bSealSwing=false;
    	m_bDrawBird = true;
    	m_fNosePauseStartTime = 0;

    	m_iHoleCount = 0;
    	
    	
	    String sFileText = readTxt(iLevelResource);
      	
    	// Level-wide modifiers. YP and YX are added to Y and X, YPP and XPP are percentage scales,
    	// and SD is a size percentage. TA is added to open times, OP to open chance and SP to size
    	// speed. At their defaults they leave values unchanged.
    	float fYMultiPlus = 0;
    	float fXMultiPlus = 0;
    	float fYPlusPlus = 100;
    	float fXPlusPlus = 100;
    	float fSD = 100;
    	double dTA = 0; //Time Add
    	int iOP = 0; // Open chance add
    	float fSP = 0; //Size Speed Plus    	
    	
		String sTempRow;
        float fTempValue;
		
	       	int iCount1=0;
	       	// First pass: counts holes and reads settings from header lines only. The pass ends
	       	// before any hole is built, so each setting applies to every hole whichever header
	       	// carries it, and the last header that gives a key wins.
	       	while (true) // Loop until end of file
	       	{
	       		sTempRow=getLineFromString(sFileText, iCount1); // read the file line by line
	       		


	       		if(sTempRow=="ENDFILE")
	       			break; //We have readed whole file, lets stop.
	       		
    			
	       		if (sTempRow.length()>2 && sTempRow.charAt(0)=='-' && sTempRow.charAt(1)=='-') // Start of a new hole
	       		{

	       			m_iHoleCount++;
        			
	       			String sTemp2 = strstr(sTempRow, "YP:");
	       			if(sTemp2.length()!=0)
	       				fYMultiPlus = Float.parseFloat(sTemp2);

	       			sTemp2 = strstr(sTempRow, "YX:");
	       			if(sTemp2.length()!=0)
	       				fXMultiPlus = Float.parseFloat(sTemp2);

	       			// The leading space keeps this from matching the "OP:" inside "NOSE_STOP:".
	       			sTemp2 = strstr(sTempRow, " OP:");
	       			if(sTemp2.length()!=0)
	       				iOP = Integer.parseInt(sTemp2);

	       			sTemp2 = strstr(sTempRow, "SD:");
	       			if(sTemp2.length()!=0)
	       				fSD = Float.parseFloat(sTemp2);

	       			sTemp2 = strstr(sTempRow, "SP:");
	       			if(sTemp2.length()!=0)
	       				fSP = Float.parseFloat(sTemp2);

	       			sTemp2 = strstr(sTempRow, "TA:");
	       			if(sTemp2.length()!=0)
	       				dTA = Double.parseDouble(sTemp2);

	       			sTemp2 = strstr(sTempRow, "LINE:");
	       			if(sTemp2.length()!=0)
	       				m_fLineY = Float.parseFloat(sTemp2)*580/320;

	       			if(sTempRow.indexOf("NO_BIRD")!=-1)
	       				m_bDrawBird = false;
	       				
	       			if(sTempRow.indexOf("SWING")!=-1)
	       				m_bSealSwing = true;
	       			
	       			sTemp2 = strstr(sTempRow, "NOSE_SPEED:");
	       			if(sTemp2.length()!=0)
	       				m_fNoseSpeed = Float.parseFloat(sTemp2);

	       			sTemp2 = strstr(sTempRow, "NOSE_STOP:");
	       			if(sTemp2.length()!=0)
	       				m_fNoseStop = Float.parseFloat(sTemp2);	       			

	       			sTemp2 = strstr(sTempRow, "START_NOSE:");
	       			if(sTemp2.length()!=0)
	       				m_fNosePauseStartTime = Float.parseFloat(sTemp2);
	       			
	       			
	       			sTemp2 = strstr(sTempRow, "YPP:");
	       			if(sTemp2.length()!=0)
	       				fYPlusPlus = Float.parseFloat(sTemp2);
	       			
	       			sTemp2 = strstr(sTempRow, "XPP:");
	       			if(sTemp2.length()!=0)
	       				fXPlusPlus = Float.parseFloat(sTemp2);
	       			
	       			if(sTempRow.indexOf("NOSE_BACKWARD_MOVE")!=-1)
	       				m_bNoseRenderForward = false;
	       			
	       		}	       			
	       			
	       		iCount1++;
	       	}
	       	



	       	// Defaults for each hole: no roll or size speed, no moves, clown type, rotate angle 1,
	       	// and -1 for the roll-size connection and the move-follow index.
	       	m_listHole = new SHole[m_iHoleCount];
	       	for(int iCount2=0; iCount2<m_iHoleCount; iCount2++)
	       	{
	   		    m_listHole[iCount2] = new SHole();

	   		m_listHole[iCount2].m_fCurrentAngle = 0.0f;
	   		m_listHole[iCount2].m_dRollSpeed = 0.0f;
	   		m_listHole[iCount2].m_fRollCenterX = 0.0f;
	   		m_listHole[iCount2].m_fRollCenterY = 0.0f;
	   		
	   		m_listHole[iCount2].m_fSizeSpeed = 0;
	   		
	   		m_listHole[iCount2].m_bSizeIncrease = false;
	   		
	   		m_listHole[iCount2].m_iCurrentMoveIndex=0;
	   		m_listHole[iCount2].m_iCurrentMoveCount=0;
	   		m_listHole[iCount2].m_bHitOnTime = false;
	   		m_listHole[iCount2].m_iRotateAngle = 1;
	   		m_listHole[iCount2].m_iRollSpeedSizeCount = 0;
	   		m_listHole[iCount2].m_iRollSpeedSizeConnection = -1;
	   		m_listHole[iCount2].m_iMoveFollowX = -1;
	   		m_listHole[iCount2].m_eHoleType = EHOLE_TYPE.HOLE_TYPE_CLOWN;
	       	}
	       	
	       	
	       	// Second pass over the same resource. iHole is the hole whose property lines are being
	       	// read, and is -1 before the first header.
	       	sFileText = readTxt(iLevelResource);
	       	iCount1=0; 
	       	int iHole=-1;
	       	
	       	
	       	while (true) // Loop until end of file
	       	{
	       		sTempRow=getLineFromString(sFileText, iCount1); // read the file line by line
	       		

	       		if(sTempRow=="ENDFILE")
	       		{
	       			// At end of file no further header will arrive to trigger storage, so the last
	       			// hole is stored here with the same steps used on a new header. m_iLevel is
	       			// assigned only after that.
	       			if(iHole<m_iHoleCount)
	       			{
	       				m_listHole[iHole].m_bOpen = false;
	       				m_listHole[iHole].m_bHitOnOpen = false;
	       				
	       			  	m_listHole[iHole].m_fHoleCursorPositionX 		= sCursorPosition.fX;
	  			    	m_listHole[iHole].m_fHoleCursorPositionY 		= sCursorPosition.fY;
	  			    	m_listHole[iHole].m_fHoleCursorPositionSizeX 	= sCursorPosition.fSizeX;
	  			    	m_listHole[iHole].m_fHoleCursorPositionSizeY 	= sCursorPosition.fSizeY;
	       				
	  			    	// Draw coordinates come from SPositionSize, using the screen size passed
	  			    	// to loadLevel.
	  			    	SPositionSize sDrawPosition = SPositionSize.getPositionFromCursorPosition(sCursorPosition,fScreenX,fScreenY);
	  			    	
	  			    	m_listHole[iHole].m_fHoleDrawPositionX 		= sDrawPosition.fX;
	  			    	m_listHole[iHole].m_fHoleDrawPositionY 		= sDrawPosition.fY;
	  			    	m_listHole[iHole].m_fHoleDrawPositionSizeX 	= sDrawPosition.fSizeX;
	  			    	m_listHole[iHole].m_fHoleDrawPositionSizeY 	= sDrawPosition.fSizeY;	  			    	

				    	// Example: Y 150 and size 48 become size 53 and Y 97. With angle 0, cos is
				    	// 1 and sin is 0, so X is unchanged.
				    	sCursorPosition.fSizeX=sCursorPosition.fSizeX+5; // If we want to create cover, we need 
				    	sCursorPosition.fSizeY=sCursorPosition.fSizeY+5; // slightly bigger cover for background image
	  			    	
	  			    	// move cursor y a little bit up, so we can draw a piece bigger, because we have
	  			    	// a bit angle even when there is no angle activated
				    	
	  			    	double dTempCos = 0;
	  			    	double dTempSin = 0;
				    	
			    		dTempCos = Math.cos(0);
			    		dTempSin = Math.sin(0);
			    		
			    		sCursorPosition.fY = sCursorPosition.fY - sCursorPosition.fSizeY*(float)dTempCos;
			    		sCursorPosition.fX = sCursorPosition.fX + sCursorPosition.fSizeY*(float)dTempSin;
	  			    	

	  			    	
	  			    	m_listHole[iHole].m_fHoleCursorPositionXCover 		= sCursorPosition.fX;
	  			    	m_listHole[iHole].m_fHoleCursorPositionYCover 		= sCursorPosition.fY;
	  			    	m_listHole[iHole].m_fHoleCursorPositionSizeXCover 	= sCursorPosition.fSizeX;
	  			    	m_listHole[iHole].m_fHoleCursorPositionSizeYCover 	= sCursorPosition.fSizeY;

	  			    	SPositionSize sDrawPositionCover = SPositionSize.getPositionFromCursorPosition(sCursorPosition,fScreenX,fScreenY);
	  			    	

	  			    	m_listHole[iHole].m_fHoleDrawPositionXCover 		= sDrawPositionCover.fX;
	  			    	m_listHole[iHole].m_fHoleDrawPositionYCover 		= sDrawPositionCover.fY;
	  			    	m_listHole[iHole].m_fHoleDrawPositionSizeXCover 	= sDrawPositionCover.fSizeX;
	  			    	m_listHole[iHole].m_fHoleDrawPositionSizeYCover 	= sDrawPositionCover.fSizeY;	
	  			    	
	  			    	
	  		  			// The roll center goes through the same conversion, using only the X and Y
	  		  			// of a separate cursor.
	  		  			sRollCursorPosition.fX=m_listHole[iHole].m_fRollCenterX;
	  			    	sRollCursorPosition.fY=m_listHole[iHole].m_fRollCenterY;			    	
	  			    	SPositionSize sRollDrawPosition = SPositionSize.getPositionFromCursorPosition(sRollCursorPosition,fScreenX,fScreenY);
	  			    	m_listHole[iHole].m_fRollDrawCenterX = sRollDrawPosition.fX;
	  			    	m_listHole[iHole].m_fRollDrawCenterY = sRollDrawPosition.fY;

	  			    	
	  			    	
	       			}
	       			
	       			m_iLevel=iLevel;
	    			return; //We have readed whole file, lets stop.
	       		}
	       		
	       		if (sTempRow.length()>2 && sTempRow.charAt(0)=='-' && sTempRow.charAt(1)=='-') // Start of a new hole
	       		{	
	       			// On every header after the first, the previous hole is stored from the shared
	       			// cursor before iHole advances.
	       			if(iHole!=-1){ // If this is not the first hole
	       				m_listHole[iHole].m_bOpen = false;
	       				m_listHole[iHole].m_bHitOnOpen = false;
	       				
	       			  	m_listHole[iHole].m_fHoleCursorPositionX 		= sCursorPosition.fX;
	  			    	m_listHole[iHole].m_fHoleCursorPositionY 		= sCursorPosition.fY;
	  			    	m_listHole[iHole].m_fHoleCursorPositionSizeX 	= sCursorPosition.fSizeX;
	  			    	m_listHole[iHole].m_fHoleCursorPositionSizeY 	= sCursorPosition.fSizeY;
	       				
	  			    	SPositionSize sDrawPosition = SPositionSize.getPositionFromCursorPosition(sCursorPosition,fScreenX,fScreenY);
	  			    	
	  			    	m_listHole[iHole].m_fHoleDrawPositionX 		= sDrawPosition.fX;
	  			    	m_listHole[iHole].m_fHoleDrawPositionY 		= sDrawPosition.fY;
	  			    	m_listHole[iHole].m_fHoleDrawPositionSizeX 	= sDrawPosition.fSizeX;
	  			    	m_listHole[iHole].m_fHoleDrawPositionSizeY 	= sDrawPosition.fSizeY;	  			    	

				    	sCursorPosition.fSizeX=sCursorPosition.fSizeX+5; // If we want to create cover, we need 
				    	sCursorPosition.fSizeY=sCursorPosition.fSizeY+5; // slightly bigger cover for background image
	  			    	
	  			    	// move cursor y a little bit up, so we can draw a piece bigger, because we have
	  			    	// a bit angle even when there is no angle activated
				    	
	  			    	double dTempCos = 0;
	  			    	double dTempSin = 0;
				    	
			    		dTempCos = Math.cos(0);
			    		dTempSin = Math.sin(0);
			    		
			    		sCursorPosition.fY = sCursorPosition.fY - sCursorPosition.fSizeY*(float)dTempCos;
			    		sCursorPosition.fX = sCursorPosition.fX + sCursorPosition.fSizeY*(float)dTempSin;
	  			    	

	  			    	
	  			    	m_listHole[iHole].m_fHoleCursorPositionXCover 		= sCursorPosition.fX;
	  			    	m_listHole[iHole].m_fHoleCursorPositionYCover 		= sCursorPosition.fY;
	  			    	m_listHole[iHole].m_fHoleCursorPositionSizeXCover 	= sCursorPosition.fSizeX;
	  			    	m_listHole[iHole].m_fHoleCursorPositionSizeYCover 	= sCursorPosition.fSizeY;

	  			    	SPositionSize sDrawPositionCover = SPositionSize.getPositionFromCursorPosition(sCursorPosition,fScreenX,fScreenY);
	  			    	

	  			    	m_listHole[iHole].m_fHoleDrawPositionXCover 		= sDrawPositionCover.fX;
	  			    	m_listHole[iHole].m_fHoleDrawPositionYCover 		= sDrawPositionCover.fY;
	  			    	m_listHole[iHole].m_fHoleDrawPositionSizeXCover 	= sDrawPositionCover.fSizeX;
	  			    	m_listHole[iHole].m_fHoleDrawPositionSizeYCover 	= sDrawPositionCover.fSizeY;	
	  			    	
	  			    	
	  		  			sRollCursorPosition.fX=m_listHole[iHole].m_fRollCenterX;
	  			    	sRollCursorPosition.fY=m_listHole[iHole].m_fRollCenterY;			    	
	  			    	SPositionSize sRollDrawPosition = SPositionSize.getPositionFromCursorPosition(sRollCursorPosition,fScreenX,fScreenY);
	  			    	m_listHole[iHole].m_fRollDrawCenterX = sRollDrawPosition.fX;
	  			    	m_listHole[iHole].m_fRollDrawCenterY = sRollDrawPosition.fY;
	  			    	
	  			    	
	  			    					       			
	    			}
	       			iHole++;
	  			    							    									    						    				    							    					    							    		
	       		}
	       		else if(sTempRow.length()>3)
	       		{

	       			String sTemp2;
	       				   			
	       			
	   				sTemp2 = strstr(sTempRow, "X:");
	   				// X:, Y: and SIZE: must start the line because strstr also finds them inside
	   				// longer keys such as MOVE_X:, ROLL_CENTER_X:, MX: and ROLL_SPEED_SIZE_SIZE:.
	   				if(sTemp2.length()>0 && sTempRow.indexOf("X:")==0)
	   				{  
	   					sCursorPosition.fX = Float.parseFloat(sTemp2);
	   					if(fXPlusPlus!=100)
	   					{
	   						// XPP scales X about 160. Example: X:200 with XPP 120 and YX 10 gives
	   						// 40*120/100+160 = 208, plus 10 is 218, times 480/320 is 327.
	   						sCursorPosition.fX=(((sCursorPosition.fX-160)*fXPlusPlus)/100)+160;
	   					}
	   					sCursorPosition.fX = sCursorPosition.fX+fXMultiPlus;
	   					sCursorPosition.fX=sCursorPosition.fX*480/320;
	   					
	   				}	

	   				sTemp2 = strstr(sTempRow, "Y:");
	   				if(sTemp2.length()>0 && sTempRow.indexOf("Y:")==0)
	   				{  
	   					sCursorPosition.fY = fTempValue = Float.parseFloat(sTemp2);
	   					// Example: Y:100 with YPP 100 and YP 0 gives 100, times 480/320 is 150;
	   					// the value assigned on the line above is replaced here.
	   					sCursorPosition.fY=(fTempValue*fYPlusPlus/100)+fYMultiPlus;
	   					sCursorPosition.fY=sCursorPosition.fY*480/320;
	   				}	

	   				sTemp2 = strstr(sTempRow, "SIZE:");
	   				if(sTemp2.length()>0 && sTempRow.indexOf("SIZE:")==0)
	   				{  
	   					// Example: SIZE:40 with SD 80 gives 32, times 1.5 gives 48; the same value
	   					// sets both axes.
	   					sCursorPosition.fSizeX = Float.parseFloat(sTemp2);
	   					sCursorPosition.fSizeX=sCursorPosition.fSizeX*fSD/100;	    		
	   					sCursorPosition.fSizeY = Float.parseFloat(sTemp2);
	   					sCursorPosition.fSizeY=sCursorPosition.fSizeY*fSD/100;
		   				sCursorPosition.fSizeX=sCursorPosition.fSizeX*480/320;
		   				sCursorPosition.fSizeY=sCursorPosition.fSizeY*480/320;
	   				}	
	   				
	   				
	   				sTemp2 = strstr(sTempRow, "MAX_OPEN_TIME:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			// TA is added to both open-time limits.
	   	    			m_listHole[iHole].m_dMaxOpenTime = Float.parseFloat(sTemp2);
	   	    			m_listHole[iHole].m_dMaxOpenTime=m_listHole[iHole].m_dMaxOpenTime+dTA;
	   	    		}	
	   		
	   	    		sTemp2 = strstr(sTempRow, "MIN_OPEN_TIME:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			m_listHole[iHole].m_dMinOpenTime = Float.parseFloat(sTemp2);
	   	    			m_listHole[iHole].m_dMinOpenTime=m_listHole[iHole].m_dMinOpenTime+dTA;

	   	    		}	
	   		
	   	    		sTemp2 = strstr(sTempRow, "OPEN_CHANCE:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			m_listHole[iHole].m_iOpenChance=Integer.parseInt(sTemp2);
	   	    			m_listHole[iHole].m_iOpenChance=m_listHole[iHole].m_iOpenChance+iOP;
	   	    		}
	   	    		
	   	       		sTemp2 = strstr(sTempRow, "BOY_CHANCE:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			m_listHole[iHole].m_iBoyChance=Integer.parseInt(sTemp2);
	   	    		}	    
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "SCORE_RATIO:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			m_listHole[iHole].m_dScoreRatio = Float.parseFloat(sTemp2);
	   	    		}
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "ROLL_SPEED:");
	   	    		if(sTemp2.length()>0)
	   	    		{  	  	    			
	   	    			m_listHole[iHole].m_dRollSpeed = Float.parseFloat(sTemp2);
	   	    				   	    			
	   	    		}	    
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "ROLL_CENTER_X:");
	   	    		if(sTemp2.length()>0)
	   	    		{  	  	    			
	   	    			m_listHole[iHole].m_fRollCenterX = Float.parseFloat(sTemp2)+fXMultiPlus;
	   	    			m_listHole[iHole].m_fRollCenterX=m_listHole[iHole].m_fRollCenterX*480/320;	   	    				   	    			
	   	    		}	    
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "ROLL_CENTER_Y:");
	   	    		if(sTemp2.length()>0)
	   	    		{  	  	    			
	   	    			m_listHole[iHole].m_fRollCenterY = Float.parseFloat(sTemp2)*fYPlusPlus/100+fYMultiPlus;
	   	    			m_listHole[iHole].m_fRollCenterY = m_listHole[iHole].m_fRollCenterY*480/320;	   	    				   	    			
	   	    		}	    	   	    		
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "ROLL_SPEED_SIZE_ANGLE:");
	   	    		if(sTemp2.length()>0)
	   	    		{
	   	    			// ANGLE writes at the current pair index, while SIZE writes at that index
	   	    			// and then advances it, so a pair's ANGLE line must come before its SIZE
	   	    			// line.
	   	    			m_listHole[iHole].m_fRollSpeedAngle[m_listHole[iHole].m_iRollSpeedSizeCount]=Float.parseFloat(sTemp2);
	   	    		}
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "ROLL_SPEED_SIZE_SIZE:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			m_listHole[iHole].m_fRollSpeedSize[m_listHole[iHole].m_iRollSpeedSizeCount]=(Float.parseFloat(sTemp2)*fSD)/100;
		   	    		m_listHole[iHole].m_iRollSpeedSizeCount++;
	   	    		}	
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "ROLL_SPEED_SIZE_CONNECTION:");
	   	    		if(sTemp2.length()>0)
	   	    		{
	   	    			m_listHole[iHole].m_iRollSpeedSizeConnection=Integer.parseInt(sTemp2);
	   	    		}
	   			    			    		
	   	    		sTemp2 = strstr(sTempRow, "SIZE_SPEED:");
	   	    		if(sTemp2.length()>0)
	   	    		{  	  	    			
	   	    			m_listHole[iHole].m_fSizeSpeed = Float.parseFloat(sTemp2)+fSP;
	   	    				   	    			
	   	    		}	 	   	    		
	   		
	   	    		sTemp2 = strstr(sTempRow, "SIZE_MIN:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			m_listHole[iHole].m_fSizeMin = (Float.parseFloat(sTemp2)*fSD)/100;
	   	    		}	   
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "SIZE_MAX:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			m_listHole[iHole].m_fSizeMax = (Float.parseFloat(sTemp2)*fSD)/100;
	   	    		}

	   	    		sTemp2 = strstr(sTempRow, "SIZE_GO:");
	   	    		if(sTemp2.length()>0)
	   	    		{  
	   	    			if(Integer.parseInt(sTemp2)==1)
	   	    				m_listHole[iHole].m_bSizeIncrease = true;
	   	    		}
	   		    			    		
	   				// NEW_MOVE: opens a move slot. MOVE_SPEED:, MOVE_X: and MOVE_Y: write to slot
	   				// m_iCurrentMoveCount-1, so they need a NEW_MOVE: line earlier in the same
	   				// hole.
	   				if(sTempRow.indexOf("NEW_MOVE:")!=-1)
	   				{  
	   					m_listHole[iHole].m_iCurrentMoveCount++;
	   				}
	   			    			    		
		    		sTemp2 = strstr(sTempRow, "MOVE_SPEED:");
		    		if(sTemp2.length()>0)
		    		{  
		    			m_listHole[iHole].m_fMoveSpeed[m_listHole[iHole].m_iCurrentMoveCount-1] = Float.parseFloat(sTemp2);
		    		}	   				
	   				
	   				
	   				sTemp2 = strstr(sTempRow, "MOVE_X:");
	   				if(sTemp2.length()>0 && sTempRow.indexOf("MOVE_X:")==0)
	   				{  
	   					m_listHole[iHole].setMovePositionX(Float.parseFloat(sTemp2), m_listHole[iHole].m_iCurrentMoveCount-1 );
	   					
	   					if(fXPlusPlus!=100)
	   					{
	   						// Same scaling about 160 as X:, but without the YX offset.
	   						m_listHole[iHole].setMovePositionX(((((m_listHole[iHole].getMovePositionX(m_listHole[iHole].m_iCurrentMoveCount-1)-160)*fXPlusPlus)/100)+160) , m_listHole[iHole].m_iCurrentMoveCount-1);
	   					}
	   					m_listHole[iHole].setMovePositionX((m_listHole[iHole].getMovePositionX(m_listHole[iHole].m_iCurrentMoveCount-1)*480/320) , m_listHole[iHole].m_iCurrentMoveCount-1);
	   				}	
	   				

	   				sTemp2 = strstr(sTempRow, "MOVE_Y:");
	   				if(sTemp2.length()>0 && sTempRow.indexOf("MOVE_Y:")==0)
	   				{  
	   					// Same scaling as Y:: YPP percentage, then YP offset, then 480/320.
	   					m_listHole[iHole].setMovePositionY(((Float.parseFloat(sTemp2)*fYPlusPlus)/100)+fYMultiPlus, m_listHole[iHole].m_iCurrentMoveCount-1);
	   					m_listHole[iHole].setMovePositionY((m_listHole[iHole].getMovePositionY(m_listHole[iHole].m_iCurrentMoveCount-1)*480/320) , m_listHole[iHole].m_iCurrentMoveCount-1);
	   				}	
	   				
	   	    		sTemp2 = strstr(sTempRow, "ROTATE_ANGLE:");
	   	    		if(sTemp2.length()>0)
	   	    		{
	   	    			m_listHole[iHole].m_iRotateAngle = Integer.parseInt(sTemp2);
	   	    		}
	   	    		
	   	    		sTemp2 = strstr(sTempRow, "MX:");
	   	    		if(sTemp2.length()>0)
	   	    		{
	   	    			m_listHole[iHole].m_iMoveFollowX = Integer.parseInt(sTemp2);
	   	    		}
	   				
	       		}
		       		
		       	iCount1++;
		       		
	       	}


	}
	
	
	
	public int getAwards()
	{
		return this.m_iAwardCount;
	}
	
	
	/**
	 * Skips the preferences write when the count is unchanged.
	 */
	public void setAwards(int inputAwardCount)
	{
		
		if(m_iAwardCount!=inputAwardCount)
		{
			m_iAwardCount = inputAwardCount;
			
			
			saveAwards();
		}
	}
	
	/**
	 * Returns 0 in every case.
	 */
	public int getCanMissClownCount()
	{
		return 0;
	}	
}
