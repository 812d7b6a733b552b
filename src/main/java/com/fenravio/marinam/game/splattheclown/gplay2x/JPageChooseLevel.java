/*
 * Runs a scrollable level-selection screen of 25 level buttons, each drawn with a coloured
 * balloon, a star and its level number, plus a back button, a total-score text and a star-count
 * text. The constructor allocates the arrays, setMenu then loads textures and geometry for one of
 * two layouts, and setVisible fills in scores from JPages before any render. Each render first
 * calls moveButtons(), which plays a one-second slide-in or applies fling momentum held in
 * m_dSpeed, and then draws. touchPointDown, touchPointMove and touchPointUp drag the list, record
 * up to four timed samples to estimate a fling speed, and start a level or unlock a locked one by
 * spending awards, saved in SharedPreferences.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.content.SharedPreferences;
import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLButton;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLText;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.JMath3D;

import java.util.ArrayList;

public class JPageChooseLevel {

    /**
     * One timed drag sample kept in the four-slot buffer m_listTouchPointData, which is used to
     * estimate fling speed when the finger lifts.
     */
    public class STouchPointData{
	    public float m_fCursorX = -1.0f;
	    public float m_fCursorY = -1.0f;
	    public long m_iTime = 0;
	    /**
	     * Order in which the sample was recorded, where a higher value is newer; -1 marks a free
	     * slot that the ordering and fling code skips.
	     */
	    public int m_iTouchIndex = -1;
	    
	    public void setTouchIndex(int iTouchIndex){
	        m_iTouchIndex = iTouchIndex;
	    }
    } 
    
	
    /**
     * Sizes every per-level array when the constructor runs and bounds every loop, so it has to
     * keep the same value once an instance exists.
     */
    public static int NUMBER_OF_LEVELS = 25;
    
    
    JPages m_pPages;
    
    COpenGLRect m_paintStar;
    
    COpenGLRect m_paintGlowingBalloon;
    
    CMain m_pMainActivity;
    
    float m_fWidth;
    float m_fHeight;
    
    /**
     * Resting y of the first button; dragging and momentum never let the first button sit lower
     * than this, and the END value is the lower cutoff used for visibility and the bottom scroll
     * limit.
     */
    float CHOOSE_LEVEL_BUTTON_START_HEIGHT = 137.0f;
    float CHOOSE_LEVEL_BUTTON_END_HEIGHT = 642.0f;
    
    /**
     * Y of the first button captured on touch down; touchPointMove adds the finger's vertical
     * offset to it to place the list.
     */
    float m_fOriginalButtonPositionY;
    
    COpenGLRect m_pBackground;
    
    /**
     * Awards still needed to unlock each level; 0 means the level has been bought or needs no
     * awards.
     */
    int[] m_iLockedLevel;
    
    /**
     * GL texture id of the locked-button face, which render passes to renderES1 for every level
     * that isLevelButtonEnabled rejects.
     */
    int m_iImageButtonLocked;
    
    /**
     * Fling velocity set by touchPointUp; a positive value moves the list down, a negative value
     * moves it up, and 0.0 means no momentum.
     */
    double m_dSpeed = 0.0;
    
    COpenGLRect m_pPaintRect;
    
    COpenGLRect m_pPaintRectTop;
    
    /**
     * BUTTON_FULL_HEIGHT is the spacing from one button's top to the next, while BUTTON_HEIGHT is
     * the drawn height, leaving a 31-pixel gap between buttons.
     */
    private float BUTTON_FULL_HEIGHT = 107.0f;
    private float BUTTON_HEIGHT = 107.0f - 31.0f;
    private float BUTTON_WIDTH = 351.0f;
    private float BUTTLON_BALLOON_MINUS_Y = 21.0f;
    private float BUTTLON_BALLOON_X = 36.0f;
    private float BUTTON_PLUS_X = 38.0f;
    private float BUTTON_STAR_PLUS_X = 372.0f;
    private float BUTTON_STAR_MINUS_Y = 30.0f;
    private float BUTTON_LEVEL_NUMBER_PLUS_Y = 22.0f;
    private float BUTTON_LEVEL_NUMBER_X = 47.0f;
    
    /**
     * Must run after the constructor and before setVisible or render, because it replaces the
     * placeholder objects with ones that carry textures and geometry. bIphoneGeometry chooses the
     * 320-wide images and a fixed 320x480 reference for the background.
     */
    public void setMenu(CMain pMainActivity, float fWidth, float fHeight, boolean bIphoneGeometry){
    	m_bIphoneGeometry = bIphoneGeometry;
        m_pMainActivity = pMainActivity;
        // loadAwardInUse reads preferences through m_pMainActivity, so it has to come after the
        // assignment above; it overwrites the constructor's default costs with the saved ones.
        loadAwardInUse();
        m_fWidth = fWidth;
        m_fHeight = fHeight;
        
        m_pBackground = new COpenGLRect();
        if(m_bIphoneGeometry){
	        m_pBackground.initPicture(m_pMainActivity, R.drawable.chooselevelbackground320);
	        m_pBackground.setTexturePosition(0.0f, 0.0f, 0.625f, 0.9375f);

	        m_pBackground.setGeometry(0.0f, 0.0f, 320.0f, 480.0f, 320.0f, 480.0f);
        }
        else{
	        m_pBackground.initPicture(m_pMainActivity, R.drawable.chooselevelbackground);

	        m_pBackground.setGeometry(0.0f, 0.0f, fWidth, fHeight, m_fWidth, m_fHeight);
	        m_pBackground.setTexturePosition(0.0f, 0.0f, 0.9375f, 0.78125f);
        }
        
        // The top and bottom bands are cut from the same background image and are drawn over the
        // list in render, so buttons that scroll under the screen edges are hidden.
        m_pPaintRectTop = new COpenGLRect();
        if(m_bIphoneGeometry){
	        m_pPaintRectTop.initPicture(m_pMainActivity, R.drawable.chooselevelbackground320);
	        m_pPaintRectTop.setGeometry(0.0f, 0.0f, 320.0f, 51.0f, 320.0f, 480.0f);
	        m_pPaintRectTop.setTexturePosition(0.0f, 0.0f, 0.625f, 0.099609375f);
        } else{
	        m_pPaintRectTop.initPicture(m_pMainActivity, R.drawable.chooselevelbackground);
	        m_pPaintRectTop.setGeometry(0.0f, 0.0f, fWidth, 75.0f, m_fWidth, m_fHeight);
	        m_pPaintRectTop.setTexturePosition(0.0f, 0.0f, 0.9375f, 0.07324219f);
        }
        
        
        m_pPaintRect = new COpenGLRect();
        if(m_bIphoneGeometry){
	        m_pPaintRect.initPicture(m_pMainActivity, R.drawable.chooselevelbackground320);
	        // In the 320x480 layout the band covers y 398 to 480, and its texture rows (0.77734375
	        // to 0.9375) are the same fraction of the 0.9375 used by the full background, so it
	        // shows exactly the pixels it covers.
	        m_pPaintRect.setGeometry(0.0f, 398.0f, 320.0f, 82.0f, 320.0f, 480.0f);
	        m_pPaintRect.setTexturePosition(0.0f, 0.77734375f, 0.625f, 0.9375f);
        } else{
	        m_pPaintRect.initPicture(m_pMainActivity, R.drawable.chooselevelbackground);
	        m_pPaintRect.setGeometry(0.0f, fHeight - 158.0f, fWidth, 158.0f, m_fWidth, m_fHeight);
	        m_pPaintRect.setTexturePosition(0.0f, 0.6328125f, 0.9375f, 0.78125f);
        }
        
        
        m_pTotalScoreNumber = new COpenGLText();
        m_pTotalScoreNumber.setFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_ORANGE);
        if(m_bIphoneGeometry){
        	m_pTotalScoreNumber.setGeometry(151.0f, 698.0f, 200.0f, 30.0f, m_fWidth, m_fHeight);
        }else{
        	m_pTotalScoreNumber.setGeometry(151.0f, 674.0f, 200.0f, 30.0f, m_fWidth, m_fHeight);
        }
        
        /** Total number of stars total **/
        m_pTotalStars = new COpenGLText();
        m_pTotalStars.setFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_ORANGE_SMALL);
        m_pTotalStars.setTextAlign(COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_RIGHT);
        if(m_bIphoneGeometry){
        	m_pTotalStars.setGeometry(148.0f, 730.0f, 100.0f, 30.0f, m_fWidth, m_fHeight);
        }else{
        	m_pTotalStars.setGeometry(148.0f, 705.0f, 100.0f, 30.0f, m_fWidth, m_fHeight);
        }
        
        // Builds each level's button, number text, balloon, pressed balloon and star; level index
        // i is shown as i + 1.
        for (int iButtton = 0; iButtton < NUMBER_OF_LEVELS; iButtton++){
        
        	m_paintLevelText[iButtton] = new COpenGLText();
        	m_paintLevelText[iButtton].initText(Integer.toString(iButtton + 1));
    	    m_paintLevelText[iButtton].setFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_WHITE_BALLOON);
        	
        	m_buttonLevel[iButtton] = new COpenGLButton();
        	
        	if(m_bIphoneGeometry){
	        	m_buttonLevel[iButtton].initButton(m_pMainActivity, R.drawable.chooselevelbuttonup320, R.drawable.chooselevelbuttonup320, "");
	        	m_buttonLevel[iButtton].initDisabledButton(m_pMainActivity, R.drawable.chooselevelbuttonup320);

	        	m_buttonLevel[iButtton].setTexturePosition(0.0f, 0.0f, 0.87890625f, 0.75f);
        	}
        	else{
	        	m_buttonLevel[iButtton].initButton(m_pMainActivity, R.drawable.chooselevelbuttonup, R.drawable.chooselevelbuttonup, "");
	        	m_buttonLevel[iButtton].initDisabledButton(m_pMainActivity, R.drawable.chooselevelbuttonup);
	        	m_buttonLevel[iButtton].setTexturePosition(0.0f, 0.0f, 0.6855469f, 0.59375f);
        	}
	        // Temporary placement only: setVisible and moveButtons set every button's real
	        // position before it is drawn.
	        m_buttonLevel[iButtton].setGeometry(20.0f, CHOOSE_LEVEL_BUTTON_START_HEIGHT + BUTTON_FULL_HEIGHT * iButtton , BUTTON_WIDTH, BUTTON_HEIGHT , m_fWidth, m_fHeight);
	        m_buttonLevel[iButtton].setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_SQUARE_CHOOSE_LEVEL_BUTTON);
	        
	        m_buttonLevel[iButtton].setAdditionalFontSize(2.0f / 3.0f);
	        m_paintRectBalloon[iButtton] = new COpenGLRect();
	        m_paintRectBalloonSelected[iButtton] = new COpenGLRect();
	        m_paintRectStar[iButtton] = new COpenGLRect();
	        // Balloon and star images cycle through five colours by level index, so level 6 reuses
	        // level 1's images, level 7 reuses level 2's, and so on.
	        switch(iButtton % 5){
	        case 0:
	            if(m_bIphoneGeometry){
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon0320);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon0down320);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star0320);
	            }else{
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon0);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon0down);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star0);
	            }
	          break;
	        case 1:
	            if(m_bIphoneGeometry){
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon1320);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon1down320);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star1320);
	            }
	            else{
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon1);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon1down);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star1);
	            }
	          break;
	        case 2:
	            if(m_bIphoneGeometry){
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon2320);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon2down320);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star2320);
	            }
	            else{
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon2);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon2down);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star2);
	            }
	          break;
	        case 3:
	            if(m_bIphoneGeometry){
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon3320);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon3down320);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star3320);
	            }
	            else{
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon3);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon3down);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star3);
	            }
	          break;
	        case 4:
	            if(m_bIphoneGeometry){
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon4320);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon4down320);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star4320);
	            }
	            else{
	            	m_paintRectBalloon[iButtton].initPicture(m_pMainActivity, R.drawable.balloon4);
	            	m_paintRectBalloonSelected[iButtton].initPicture(m_pMainActivity, R.drawable.balloon4down);
	            	m_paintRectStar[iButtton].initPicture(m_pMainActivity, R.drawable.star4);
	            }
	          break;
	        }
	        // Balloon geometry here spans the whole screen as a placeholder; setVisible and
	        // moveButtons give each balloon its real size and position, and the stars get theirs
	        // there as well.
	        if(m_bIphoneGeometry){
		        m_paintRectBalloon[iButtton].setGeometry(0.0f, 0.0f, m_fWidth, m_fHeight, m_fWidth, m_fHeight);
		        m_paintRectBalloon[iButtton].setTexturePosition(0.0f, 0.0f, 165.0f / 320.0f, 200.0f / 320.0f);
		        
		        m_paintRectBalloonSelected[iButtton].setGeometry(0.0f, 0.0f, m_fWidth, m_fHeight, m_fWidth, m_fHeight);
		        m_paintRectBalloonSelected[iButtton].setTexturePosition(0.0f, 0.0f, 165.0f / 320.0f, 200.0f / 320.0f);
		     
		        m_paintRectStar[iButtton].setTexturePosition(0.0f, 0.0f, 0.9375f, 0.9375f);
	        }
	        else{
		        m_paintRectBalloon[iButtton].setGeometry(0.0f, 0.0f, m_fWidth, m_fHeight, m_fWidth, m_fHeight);
		        m_paintRectBalloon[iButtton].setTexturePosition(0.0f, 0.0f, 0.734375f, 129.0f / 256.0f);
		        
		        m_paintRectBalloonSelected[iButtton].setGeometry(0.0f, 0.0f, m_fWidth, m_fHeight, m_fWidth, m_fHeight);
		        m_paintRectBalloonSelected[iButtton].setTexturePosition(0.0f, 0.0f, 0.734375f, 129.0f / 256.0f);
		        
		        m_paintRectStar[iButtton].setTexturePosition(0.0f, 0.0f, 0.6875f, 0.59375f);
	        }
        }
        
        m_buttonBack = new COpenGLButton();
        if(m_bIphoneGeometry){
        	m_buttonBack.initButton(m_pMainActivity, R.drawable.buttonbackup320, R.drawable.buttonbackup320, "");
            m_buttonBack.setGeometry(10.0f , 700.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
            m_buttonBack.setTexturePosition(0.0f, 0.0f, 0.71875f, 0.71875f);
            
        	// The locked-button texture is loaded once here and is not rebuilt per frame.
        	m_iImageButtonLocked = COpenGLRect.loadGLTexture(m_pMainActivity, R.drawable.chooselevelbuttonlocked320);
        }
        else{
        	m_buttonBack.initButton(m_pMainActivity, R.drawable.buttonbackup, R.drawable.buttonbackup, "");
            m_buttonBack.setGeometry(28.0f , 700.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
            
        	m_iImageButtonLocked = COpenGLRect.loadGLTexture(m_pMainActivity, R.drawable.chooselevelbuttonlocked);
        }
    }

    /**
     * Fills m_iLockedLevel from preferences with one integer key per level; a missing key falls
     * back to index * 2 awards, which gives level 1 a cost of 0, level 2 a cost of 2 and level 25
     * a cost of 48.
     */
    public void loadAwardInUse(){
        SharedPreferences pref = m_pMainActivity.getPreferences(0);
        
        for (int index = 0; index < NUMBER_OF_LEVELS; index ++) {
            String strName = "SplatTheClownAwardInUse" + Integer.toString(index);
            m_iLockedLevel[index] = pref.getInt(strName, index * 2);
        }
    }
    
    /**
     * Writes 0 for the level's key, which marks it as bought, so the next loadAwardInUse returns
     * cost 0 and isLevelButtonEnabled accepts it. Negative indices are ignored.
     */
    public void saveAwardInUse(int iIndex){
        if(iIndex >= 0){
            SharedPreferences pref = m_pMainActivity.getPreferences(0);
            
            SharedPreferences.Editor editor = pref.edit();
            String strName = "SplatTheClownAwardInUse" + Integer.toString(iIndex);
            editor.putInt(strName, 0);

            editor.commit();
        }
    }
    
    /**
     * A level is playable if it is the first one, if the previous level has a positive high score,
     * or if its award cost has dropped to 0. For example, level index 3 opens once index 2 has any
     * high score, even though its cost is still 6.
     */
    public boolean isLevelButtonEnabled(int iIndex){
    	return (iIndex == 0 || m_pPages.sendMessage(JPages.EMessage.MESSAGE_GET_HIGH_SCORE, iIndex -1) > 0 || m_iLockedLevel[iIndex] == 0);
    }
    
    /**
     * Showing or hiding the page cancels any press and fling. When showing, it restores every
     * button's resting position and texts and restarts the slide-in animation; when hiding, it
     * only switches visibility.
     */
    public void setVisible(boolean bVisible){
    	m_bTouchPointDown = false;
        m_dSpeed = 0.0;
        if(bVisible){
            m_bScrolling = true;
            m_iStartTime =  System.currentTimeMillis();
        }
        m_buttonBack.setVisible(bVisible);
        m_pTotalScoreNumber.setVisible(bVisible);
        
        int iTotalPlusNumber = 0;
        for (int index = 0; index < NUMBER_OF_LEVELS; index++){
            m_buttonLevel[index].setVisible(bVisible);
            if(bVisible){
                // Resting layout: the first button top is at 137 and each next one is 107 lower,
                // with the balloon 21 higher and the star 30 higher than the button.
                m_buttonLevel[index].setGeometry(BUTTON_PLUS_X + BUTTLON_BALLOON_X , CHOOSE_LEVEL_BUTTON_START_HEIGHT + BUTTON_FULL_HEIGHT * index, BUTTON_WIDTH, BUTTON_HEIGHT, m_fWidth, m_fHeight);
                
                m_paintRectBalloon[index].setGeometry(BUTTLON_BALLOON_X , CHOOSE_LEVEL_BUTTON_START_HEIGHT + BUTTON_FULL_HEIGHT * index - BUTTLON_BALLOON_MINUS_Y, 94.0f, 129.0f, m_fWidth, m_fHeight);
                m_paintRectBalloonSelected[index].setGeometry(BUTTLON_BALLOON_X , CHOOSE_LEVEL_BUTTON_START_HEIGHT + BUTTON_FULL_HEIGHT * index - BUTTLON_BALLOON_MINUS_Y, 94.0f, 129.0f, m_fWidth, m_fHeight);

                m_paintRectStar[index].setGeometry(BUTTLON_BALLOON_X + BUTTON_STAR_PLUS_X , CHOOSE_LEVEL_BUTTON_START_HEIGHT + BUTTON_FULL_HEIGHT * index - BUTTON_STAR_MINUS_Y, 44.0f, 38.0f, m_fWidth, m_fHeight);
                m_paintLevelText[index].setGeometry(BUTTON_LEVEL_NUMBER_X, CHOOSE_LEVEL_BUTTON_START_HEIGHT + BUTTON_FULL_HEIGHT * index + BUTTON_LEVEL_NUMBER_PLUS_Y, 63.0f, 38.0f, m_fWidth, m_fHeight);
                
                
                // Text slots 0 and 1 are cleared; slot 3 holds the high score and slot 2 the last
                // score, each centred in its own box.
                m_buttonLevel[index].setAdditionalText("", 0);
                m_buttonLevel[index].setAdditionalText("", 1);
                
                String strHighNumber = CGameBasic.setNumberToChar(m_pPages.sendMessage(JPages.EMessage.MESSAGE_GET_HIGH_SCORE, index));
                m_buttonLevel[index].setAdditionalText(strHighNumber, 3);
                String strLastNumber = CGameBasic.setNumberToChar(m_pPages.sendMessage(JPages.EMessage.MESSAGE_GET_LAST_SCORE, index));
                m_buttonLevel[index].setAdditionalText(strLastNumber, 2);
                m_buttonLevel[index].setTextAlign(2, COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_CENTERED);
                m_buttonLevel[index].setTextAlign(3, COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_CENTERED);
                // The page total adds up every level's high score from JPages, whether or not the
                // level is locked.
                iTotalPlusNumber += m_pPages.sendMessage(JPages.EMessage.MESSAGE_GET_HIGH_SCORE, index);
                
                m_buttonLevel[index].setCursorRenderLevelTextX(2, 90.0f, 46.0f, 50.0f, 15.0f);
                m_buttonLevel[index].setCursorRenderLevelTextX(3, 230.0f, 46.0f, 50.0f, 15.0f);
                
                // Locked levels hide both scores and instead show their remaining award cost in
                // slot 3, right-aligned in the smaller orange font.
                if(!isLevelButtonEnabled(index)){
                    m_buttonLevel[index].setAdditionalText("", 2);
                    m_buttonLevel[index].setAdditionalText("", 3);
                    
                    String strHighNumberLocked = CGameBasic.setNumberToChar(m_iLockedLevel[index]);
                    if(m_bIphoneGeometry){

                    	m_buttonLevel[index].setCursorRenderLevelTextX(3, 0.0f, 48.0f, 168.0f, 15.0f);
                    }
                    else{
                    	m_buttonLevel[index].setCursorRenderLevelTextX(3, 0.0f, 45.0f, 173.0f, 15.0f);
                    }
                    
                    m_buttonLevel[index].setAdditionalText(strHighNumberLocked, 3);
                    m_buttonLevel[index].setTextAlign(3, COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_RIGHT);
                    m_buttonLevel[index].setLargeFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_ORANGE_SMALL);
                    m_buttonLevel[index].setAdditionalFontSize(0.25f);
                    m_buttonLevel[index].setColor(1.0f, 1.0f, 1.0f);
                }
                else{
                    m_buttonLevel[index].setLargeFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_WHITE);
                    m_buttonLevel[index].setAdditionalFontSize(0.25f);
                    m_buttonLevel[index].setColor(1.0f, 1.0f, 1.0f);
                }
                // Locked buttons stay enabled as well, so a tap still reaches touchPointUp, where
                // it may buy the level.
                m_buttonLevel[index].setEnabled(true);
            }
        }
        
        // Drag mode is reset and the total-score and star-count texts are rebuilt each time the
        // page is shown; restarting the timer replays the slide-in.
        if(bVisible){
            m_eDragMode = EDRAG_MODE.DRAG_MODE_NOTHING;
            String strTotalScoreNumber = CGameBasic.setNumberToChar(iTotalPlusNumber);
            m_pTotalScoreNumber.initText(strTotalScoreNumber);
            
            /** Total stars in use **/
            String strTotalAwards = CGameBasic.setNumberToChar(m_pPages.sendMessage(JPages.EMessage.MESSAGE_GET_AWARD_COUNT, 0));
            m_pTotalStars.initText(strTotalAwards);
            m_bScrolling = true;
            m_iStartTime = System.currentTimeMillis();
        }
    }

    /**
     * State for moveButtons(): the slide-in start time, whether the slide-in is still running, and
     * the time of the previous frame, which momentum uses as its step length.
     */
    long m_iStartTime;
    boolean m_bScrolling;
    long m_iLastTime;
    /**
     * Called at the start of every render. During the first 1000 ms after setVisible it animates
     * the slide-in; after that it moves the list by m_dSpeed and slows the fling down.
     */
    private void moveButtons(){
    	
        if(m_bScrolling){        
            long iTimeNow = System.currentTimeMillis();
            long iTimeUsed = iTimeNow - m_iStartTime;
            
            // Once a full second has passed, the animation stops and is pinned to its final frame,
            // so the list comes to rest exactly at START_HEIGHT.
            if(iTimeUsed >= 1000){
                m_bScrolling = false;
                iTimeUsed = 1000;
            }
            
            // Square-root easing: at t = 0 the first button is at 137 - 200 = -63, and at t = 700
            // it is at -63 + 230 = 167, an overshoot of 30. The second phase then takes it from
            // 167 at 700 ms back to 137 at 1000 ms.
            if(iTimeUsed < 700){
                float fPlace = CHOOSE_LEVEL_BUTTON_START_HEIGHT - 200.0f + (float)Math.sqrt((double)(((float)iTimeUsed )/ 700.0f)) * 230.0f;
                moveButtons(fPlace);
            }
            else {
                float fPlace = CHOOSE_LEVEL_BUTTON_START_HEIGHT + 30.0f - (float)Math.sqrt((double)(((float)(iTimeUsed - 700))/ 300.0f)) * 30.0f;
                moveButtons(fPlace);
            }
        }
        else{
            // Momentum phase. It only acts while m_dSpeed is non-zero and uses the first button's
            // current y as the base.
            float fPlus = 0.0f;
            boolean bSetCorrectToNull = false;
            if(m_dSpeed != 0.0){
                float fCursorY = m_buttonLevel[0].getCursorPositionY();
                long iNow = System.currentTimeMillis();
                // Step length scales with the time since the previous frame. For example, a speed
                // of 800 over a 16 ms frame gives 800 * 16 / 400 = 32 pixels.
                fPlus = (float)m_dSpeed * (float)(iNow - m_iLastTime) / 400.0f;
                
                // If the step would push the first button below its resting y, the list is pinned
                // to 137 and the fling stops.
                if(fPlus + fCursorY > CHOOSE_LEVEL_BUTTON_START_HEIGHT) {
    	            fCursorY = CHOOSE_LEVEL_BUTTON_START_HEIGHT;
    	            fPlus = 0.0f;
    	            bSetCorrectToNull = true;
                }
                else{
                    // If the last button's top (base + 107 * 24 = base + 2568) would rise above
                    // 642 - 60 = 582, the list is pinned with the first button at 642 - 107 - 2568
                    // = -2033, and the fling stops.
                    if(fPlus + fCursorY + BUTTON_FULL_HEIGHT * (NUMBER_OF_LEVELS - 1) < CHOOSE_LEVEL_BUTTON_END_HEIGHT - 60.0f){
                        fPlus = CHOOSE_LEVEL_BUTTON_END_HEIGHT - BUTTON_FULL_HEIGHT - BUTTON_FULL_HEIGHT * (NUMBER_OF_LEVELS - 1);
                        fCursorY = 0.0f;
                        bSetCorrectToNull = true;
                    }
                }
    	        
    	        moveButtons(fCursorY + fPlus);
    	        
    	        if(bSetCorrectToNull){
    	            m_dSpeed = 0.0;
    	        }
    	        else{
    	        	// Deceleration: the speed loses 1.5 times the absolute step each frame and is
    	        	// snapped to zero within 0.01. For example, 800 with a 32-pixel step becomes
    	        	// 800 - 48 = 752.
    	        	if(fPlus < 0.0f){
    	        		fPlus *= -1.0f;
    	        	}
    	            fPlus *= 1.5f;
    	            if(m_dSpeed > 0.0){
    	            	m_dSpeed -= fPlus;
    	            	if(m_dSpeed <= 0.01){
    	            		m_dSpeed = 0.0;
    	            	}
    	            }
    	            else{
    	            	if(m_dSpeed < 0.0){
    	                	m_dSpeed += fPlus;
    	                	if(m_dSpeed >= -0.01){
    	                		m_dSpeed = 0.0;
    	                	}
    	            	}
    	            }
    	        }
            }
        }
        // Updated on every call, even when nothing moves, so the first momentum frame after a
        // release measures its step from the previous frame.
        m_iLastTime = System.currentTimeMillis();
    }
    
    
    /**
     * Draws only the full background, with the vertex, colour and texture-coordinate arrays
     * enabled that the rect's render relies on.
     */
    public void renderBackgroundES1(){
        GLES11.glEnableClientState (GLES11.GL_VERTEX_ARRAY);
        GLES11.glEnableClientState (GLES11.GL_COLOR_ARRAY);
        GLES11.glEnableClientState (GLES11.GL_TEXTURE_COORD_ARRAY);

        m_pBackground.render();
    }
    
    /**
     * Draws the whole page: first the background, then the buttons with their decorations, then
     * the opaque edge bands and totals, and last the back button.
     */
    public void render(COpenGLLabel pFrientLabel, CRenderCircle pRectCircle){
        // Positions are updated before drawing, so each frame shows the current step of the
        // slide-in or fling.
        moveButtons();
    	
        GLES11.glEnableClientState (GLES11.GL_VERTEX_ARRAY);
        GLES11.glEnableClientState (GLES11.GL_COLOR_ARRAY);
        GLES11.glEnableClientState (GLES11.GL_TEXTURE_COORD_ARRAY);

        m_pBackground.render();
        

        
        for (int iButtton = 0; iButtton < NUMBER_OF_LEVELS; iButtton++){
    	    // Blending is set for premultiplied alpha (GL_ONE, GL_ONE_MINUS_SRC_ALPHA) before each
    	    // button, since the button render may change GL state.
    	    GLES11.glBlendFunc ( GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA ) ;
    	    GLES11.glEnable ( GLES11.GL_BLEND ) ;

    	    // Locked levels are drawn with the locked texture loaded in setMenu in place of the
    	    // normal button face.
    	    if(!isLevelButtonEnabled(iButtton)){
    	        m_buttonLevel[iButtton].renderES1(pFrientLabel, pRectCircle, m_iImageButtonLocked);
    	    }else{
    	        m_buttonLevel[iButtton].renderES1(pFrientLabel, pRectCircle);
    	    }
    	    
	        // Balloon, star and number are drawn only for buttons that moveButtons left visible;
	        // the balloon shows its pressed image while the button is held down.
	        if(m_buttonLevel[iButtton].getVisible()){
	    	    GLES11.glBlendFunc ( GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA ) ;
	    	    GLES11.glEnable ( GLES11.GL_BLEND ) ;
	    	    
		        if(m_buttonLevel[iButtton].getButtonDown()){
		        	m_paintRectBalloonSelected[iButtton].render();
		        }
		        else{
		        	m_paintRectBalloon[iButtton].render();
		        }
		        m_paintRectStar[iButtton].render();
	    	    m_paintLevelText[iButtton].renderRealPixels(pFrientLabel);
	        }
	    }
	    
	    // The bands are drawn after the list with blending off, so they fully cover any button
	    // that has scrolled under the top or bottom edge.
	    GLES11.glDisable ( GLES11.GL_BLEND ) ;
        m_pPaintRect.render();
        m_pPaintRectTop.render();
        m_pTotalScoreNumber.renderRealPixels(pFrientLabel);
        m_pTotalStars.renderRealPixels(pFrientLabel);
        
        GLES11.glEnable ( GLES11.GL_BLEND ) ;
	    m_buttonBack.renderES1(pFrientLabel, pRectCircle);
	    GLES11.glDisable ( GLES11.GL_BLEND ) ;
    }
    
    /**
     * m_fTouchDownX and m_fTouchDownY are the press point used for the 23-pixel drag threshold in
     * touchPointMove; they are set to -10 once dragging starts.
     */
    private boolean m_bIphoneGeometry;
    private float m_fTouchDownX;
    private float m_fTouchDownY;
    
    COpenGLButton[] m_buttonLevel;
    COpenGLButton m_buttonBack;
    COpenGLText m_pTotalScoreNumber;
    COpenGLText m_pTotalStars;

    COpenGLRect[] m_paintRectBalloon;
    COpenGLRect[] m_paintRectBalloonSelected;
    
    COpenGLRect[] m_paintRectStar;
    COpenGLRect[] m_paintRectUnlockStar;
    
    COpenGLText[] m_paintLevelText;
    
    COpenGLRect[] m_paintHighScore;
    COpenGLRect[] m_paintLastScore;

    COpenGLRect[] m_paintUnlockLevel;
    

    /**
     * True between touchPointDown and touchPointUp; touchPointMove ignores moves while it is
     * false, and setVisible clears it.
     */
    private boolean m_bTouchPointDown = false;
    /**
     * Finger y at touch down, or -1 when the press started on the back button, which turns off
     * list dragging for that touch.
     */
    float m_fOriginalCursorY;
    /**
     * Must match the four STouchPointData entries added in the constructor, since slots 0 to 3 are
     * read directly.
     */
    private int TOUCH_POINT_DATA_COUNT = 4;
    private ArrayList<STouchPointData> m_listTouchPointData;
    /**
     * The shown code sets DRAG_MODE_DOWN for any drag, up or down, and DRAG_MODE_NOTHING on
     * release or when the page is shown.
     */
    public enum EDRAG_MODE{
        DRAG_MODE_NOTHING,
        DRAG_MODE_UP,
        DRAG_MODE_DOWN
    };
    EDRAG_MODE m_eDragMode;
    /**
     * Starts a touch: it stops any fling, stores the first button's y as the drag base, and resets
     * the sample buffer to a single entry. It returns true when the back button or a level button
     * is pressed.
     */
    public boolean touchPointDown(float fCursorX , float fCursorY, long iTime){
        m_bTouchPointDown = true;
        m_dSpeed = 0.0;
        m_fOriginalButtonPositionY = m_buttonLevel[0].getCursorPositionY();
        
        // Slots 1 to 3 are freed and slot 0 becomes the oldest sample (index 0); addTouchPointData
        // numbers later samples upward from there.
        for (int index = 1; index < TOUCH_POINT_DATA_COUNT; index ++) {
            STouchPointData pData = m_listTouchPointData.get(index);
            pData.setTouchIndex(-1);
        }
        
        STouchPointData pData = m_listTouchPointData.get(0);
        pData.m_fCursorX = fCursorX;
        pData.m_fCursorY = fCursorY;
        pData.m_iTime = iTime;
        pData.m_iTouchIndex = 0;
        
        // The back button is checked first, and a press on it sets the -1 marker so the list will
        // not drag.
        if(m_buttonBack.doesHitOnButton(fCursorX, fCursorY)){
            m_fOriginalCursorY = -1.0f;
            m_buttonBack.setButtonDown(true);
            return true;
        }
        
        m_fOriginalCursorY = fCursorY;
        // Only the first level button under the finger is pressed, and only then is the point
        // stored for the drag threshold.
        for (int index = 0; index < NUMBER_OF_LEVELS; ++index){
            if(m_buttonLevel[index].doesHitOnButton(fCursorX, fCursorY)){
                m_fTouchDownX = fCursorX;
                m_fTouchDownY = fCursorY;
                m_buttonLevel[index].setButtonDown(true);
                return true;
            }
        }

        return false;
    }
    
    /**
     * Ends a touch. After a drag it estimates fling speed from the last samples, and after a tap
     * it opens the start page, starts a level or buys a locked level. It returns true when a
     * pressed button was released inside its bounds.
     */
    public boolean touchPointUp(float fCursorX , float fCursorY, long iTime){
        m_bTouchPointDown = false;
        int[] piLastEvent = new int[TOUCH_POINT_DATA_COUNT];

        // Speed is cleared first, so a tap or a slow release leaves the list still.
        m_dSpeed = 0.0;
        if(m_eDragMode == EDRAG_MODE.DRAG_MODE_DOWN){
            for (int index = 0; index < TOUCH_POINT_DATA_COUNT; index++) {
                piLastEvent[index] = -1;
            }
    
            addTouchPointData( fCursorX,  fCursorY, iTime);
            int iIndexLast = 0;
            /** Order the stored touch points from the oldest to the newest **/
            while (true) {
                // Selection pass: each round finds the slot with the lowest touch index still set,
                // so piLastEvent ends up listing slots from oldest to newest.
                for (int index = 0; index < TOUCH_POINT_DATA_COUNT; index++) {
                    STouchPointData pData = m_listTouchPointData.get(index);
                    if(pData.m_iTouchIndex >= 0){
                        if(piLastEvent[iIndexLast] == -1){
                            piLastEvent[iIndexLast] = index;
                        }
                        else{
                            STouchPointData pDataLast = m_listTouchPointData.get(piLastEvent[iIndexLast]);
                            if(pData.m_iTouchIndex < pDataLast.m_iTouchIndex){
                                piLastEvent[iIndexLast] = index;
                            }
                        }
                    }
                }
                if(piLastEvent[iIndexLast] != -1){
                    STouchPointData pData = m_listTouchPointData.get(piLastEvent[iIndexLast]);
                    // Clearing the chosen slot removes it from the next round, and this also
                    // empties the buffer for the next gesture.
                    pData.m_iTouchIndex = -1;
                    iIndexLast ++;
                    if(iIndexLast != TOUCH_POINT_DATA_COUNT){
                        continue;
                    }
                }
                // A fling needs all four slots filled. In piLastEvent, Last0 is the release sample
                // and Last3 is the oldest.
                if (iIndexLast > 3){
                    STouchPointData pDataLast0 = m_listTouchPointData.get(piLastEvent[iIndexLast - 1]);
                    STouchPointData pDataLast1 = m_listTouchPointData.get(piLastEvent[iIndexLast - 2]);
                    STouchPointData pDataLast2 = m_listTouchPointData.get(piLastEvent[iIndexLast - 3]);
                    STouchPointData pDataLast3 = m_listTouchPointData.get(piLastEvent[iIndexLast - 4]);
                    // No fling unless the release came within 100 ms of the previous sample, that
                    // is, the finger was still moving when it lifted.
                    if(pDataLast0.m_iTime < pDataLast1.m_iTime + 100){
                        // Segment 0 runs from Last2 to Last1 and segment 1 from Last3 to Last2;
                        // the time gaps are in milliseconds.
                        float fJump0Y = (pDataLast1.m_iTime - pDataLast2.m_iTime);
                        float fDimension0X = pDataLast1.m_fCursorX - pDataLast2.m_fCursorX;
                        float fDimension0Y = pDataLast1.m_fCursorY - pDataLast2.m_fCursorY;
                        float fJump1Y = (pDataLast2.m_iTime - pDataLast3.m_iTime);
                        float fDimension1Y = pDataLast2.m_fCursorY - pDataLast3.m_fCursorY;
                        float fDimension1X = pDataLast2.m_fCursorX - pDataLast3.m_fCursorX;
                        int iDirectionX0 = fDimension0X < 0 ? -1 : (fDimension0X == 0 ? 0 : 1);
                        int iDirectionX1 = fDimension1X < 0 ? -1 : (fDimension1X == 0 ? 0 : 1);
                      
                        // With no vertical movement in segment 0, the speed stays 0.
                        if(fDimension0Y != 0.0f){
                            // When both segments move the same vertical way, the speed is the mean
                            // of segment 0's distance divided by each gap. For example, dy0 = -40
                            // with gaps of 20 ms and 20 ms gives (-2000 + -2000) / 2 = -2000,
                            // which flings the list up.
                            if((fDimension1Y != 0.0f) && !(fDimension0Y < 0.0f && fDimension1Y > 0.0f) && !(fDimension0Y > 0.0f && fDimension1Y < 0.0f)){
                                float fJumpDimension = fDimension0Y * 1000.0f;
                                m_dSpeed = fJumpDimension / fJump0Y + fJumpDimension / fJump1Y;
                                m_dSpeed = m_dSpeed / 2.0;
                            }
                            else{
                                // When the direction changed or segment 1 had no vertical
                                // movement, only segment 0 counts: distance * 1000 / gap.
                                m_dSpeed = fDimension0Y * 1000.0f / fJump0Y;
                            }
                        }
                    }
                }
                break;
            }
        }
        
        
        m_eDragMode = EDRAG_MODE.DRAG_MODE_NOTHING;
        boolean bAnyButtonDown = false;
            
        // The back button acts only if the finger lifts over the same button it pressed.
        if(m_buttonBack.getButtonDown()){
            if(m_buttonBack.doesHitOnButton(fCursorX, fCursorY)){

            	m_pPages.openPage(JPages.EPage.PAGE_START_PAGE);
                bAnyButtonDown = true;
            }
        }
        
        // Every level button is released at the end of this loop. touchPointMove already released
        // them once a drag began, so a drag never starts a level.
        for (int index = 0; index < NUMBER_OF_LEVELS; ++index){
            if(m_buttonLevel[index].getButtonDown()){
                if(m_buttonLevel[index].doesHitOnButton(fCursorX, fCursorY)){
                    
                    // Playable levels start the game through JPages with their index.
                    if(isLevelButtonEnabled(index)){
                    	m_pPages.sendMessage(JPages.EMessage.MESSAGE_START_GAME, index);
                    }
                    /** Unblock it if enough awards are there **/
                    else{
                        // A locked level is bought only when its cost is no more than the awards
                        // held. The first tap buys it and a later tap starts it; with too few
                        // awards nothing changes, but the tap still counts as handled.
                        if(m_iLockedLevel[index] <= m_pPages.sendMessage(JPages.EMessage.MESSAGE_GET_AWARD_COUNT, 0)){
                            m_buttonLevel[index].setAdditionalText("", 0);
                            m_buttonLevel[index].setAdditionalText("", 1);
                            
                            m_buttonLevel[index].setAdditionalText("0", 3);
                            m_buttonLevel[index].setAdditionalText("0", 2);
                            m_buttonLevel[index].setTextAlign(2, COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_CENTERED);
                            m_buttonLevel[index].setTextAlign(3, COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_CENTERED);
                            m_buttonLevel[index].setLargeFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_WHITE);
                            m_buttonLevel[index].setAdditionalFontSize(0.25f);
                            m_buttonLevel[index].setColor(1.0f, 1.0f, 1.0f);
                            
                            m_buttonLevel[index].setCursorRenderLevelTextX(2, 90.0f, 46.0f, 50.0f, 15.0f);
                            m_buttonLevel[index].setCursorRenderLevelTextX(3, 230.0f, 46.0f, 50.0f, 15.0f);
                            
                            
                            // Spending is sent as a negative award delta, then the cost is zeroed
                            // so isLevelButtonEnabled now accepts the level.
                            m_pPages.sendMessage(JPages.EMessage.MESSAGE_ADD_AWARD_COUNT, -m_iLockedLevel[index]);
                            m_iLockedLevel[index] = 0;
                            
                            /** Renew how many stars are left **/
                            String strTotalAwards = CGameBasic.setNumberToChar(m_pPages.sendMessage(JPages.EMessage.MESSAGE_GET_AWARD_COUNT, 0));
                            m_pTotalStars.initText(strTotalAwards);
                            
                            // Saving 0 keeps the purchase across restarts, because loadAwardInUse
                            // will read it back as cost 0.
                            saveAwardInUse(index);
                            m_pPages.sendMessage(JPages.EMessage.MESSAGE_PLAY_AUDIO_BUY_AWARD, 0);
                        }
                        
                    }
                    bAnyButtonDown = true;
                }
                
            }
            m_buttonLevel[index].setButtonDown(false);
        }
        m_buttonBack.setButtonDown(false);

        return bAnyButtonDown;
    }
    
    /**
     * Returns the remaining award cost of a level; 0 means it is unlocked.
     */
    public int getUnblocedLevel(int iIndex){
        return m_iLockedLevel[iIndex];
    }

    /**
     * Stores a sample in a free slot, or over the oldest one, and gives it the highest touch index
     * + 1. Trace after touchPointDown: slot 3 gets index 1, slot 2 gets index 2, slot 1 gets index
     * 3, and then, with no free slot, slot 0 (index 0) is overwritten with index 4.
     */
    public void addTouchPointData(float fCursorX , float fCursorY, long iTime){
        int iIndexLow = 0;
        int iIndexHigh = 0;
        for (int index = 1; index < TOUCH_POINT_DATA_COUNT; index ++) {
            STouchPointData pData = m_listTouchPointData.get(index);
            if(pData.m_iTouchIndex >= 0){
                STouchPointData pDataLow = m_listTouchPointData.get(iIndexLow);
                if(pData.m_iTouchIndex < pDataLow.m_iTouchIndex){
                   iIndexLow = index;
                }

                STouchPointData pDataHigh = m_listTouchPointData.get(iIndexHigh);
                if(pData.m_iTouchIndex > pDataHigh.m_iTouchIndex){
                   iIndexHigh = index;
                }
            }
        }
        
        /** Without a free slot the oldest point is overwritten **/
        int iFreeIndex = iIndexLow;
        // The last free slot among 1 to 3 wins; slot 0 is only reused when it holds the oldest
        // sample.
        for (int index = 1; index < TOUCH_POINT_DATA_COUNT; index ++) {
            STouchPointData pData = m_listTouchPointData.get(index);
            if(pData.m_iTouchIndex == -1){
                iFreeIndex = index;
            }
        }

        STouchPointData pData = m_listTouchPointData.get(iFreeIndex);
        STouchPointData pDataHigh = m_listTouchPointData.get(iIndexHigh);

        pData.m_fCursorX = fCursorX;
        pData.m_fCursorY = fCursorY;
        pData.m_iTime = iTime;
        pData.m_iTouchIndex = pDataHigh.m_iTouchIndex + 1;
    }

    /**
     * Drags the list. Moves under 23 pixels from the press point, or without a press, are ignored
     * and return true. A real move records a sample, releases all level buttons and repositions
     * the list, then returns false.
     */
    public boolean touchPointMove(float fCursorX , float fCursorY, long iTime){
        if(!m_bTouchPointDown){
            return true;
        }
        float fDistanceBetweenTouchPoints = JMath3D.calcDistance(fCursorX, fCursorY, m_fTouchDownX, m_fTouchDownY);
        if(fDistanceBetweenTouchPoints < 23.0f){
            return true;
        }
        
        addTouchPointData(fCursorX, fCursorY, iTime);

        // Moving the reference point to (-10, -10) makes the threshold pass on almost every later
        // move, so the drag continues smoothly.
        m_fTouchDownX = -10.0f;
        m_fTouchDownY = -10.0f;
        for (int index = 0; index < NUMBER_OF_LEVELS; ++index){
        	m_buttonLevel[index].setButtonDown(false);
        }
        
        // Skipped when the press began on the back button.
        if(m_fOriginalCursorY != -1.0f){
            float fCursorStartY = m_fOriginalCursorY ;
            float fCursorMoveY = m_fOriginalButtonPositionY;
            float fIncreaseNumber = fCursorY - fCursorStartY;
            // Only the first real move of a touch plays the drag sound and sets drag mode, which
            // touchPointUp needs before it estimates a fling.
            if(m_eDragMode == EDRAG_MODE.DRAG_MODE_NOTHING){
            	m_pPages.sendMessage(JPages.EMessage.MESSAGE_PLAY_AUDIO_DRAG_SOUND, 1);
                m_eDragMode = EDRAG_MODE.DRAG_MODE_DOWN;
            }

            // The new first-button y is base + finger offset. For example, a base of 137 with the
            // finger moved up 100 gives 37. Values above 137 are pinned to 137.
            if(fCursorMoveY + fIncreaseNumber  > CHOOSE_LEVEL_BUTTON_START_HEIGHT ){
                /** First Button we need to paint in the correct place, not moved */
                fIncreaseNumber = CHOOSE_LEVEL_BUTTON_START_HEIGHT;
                fCursorMoveY = 0.0f;
            }
            else{
                float fLastStartNumber = fCursorMoveY + fIncreaseNumber + BUTTON_FULL_HEIGHT * (NUMBER_OF_LEVELS - 1);
                // The same bottom limit as the fling: if the last top would be above 582, the
                // first button is pinned at -2033.
                if(fLastStartNumber < CHOOSE_LEVEL_BUTTON_END_HEIGHT - 60.0f){
                    /** the last button must not move above the end */
                    fIncreaseNumber = CHOOSE_LEVEL_BUTTON_END_HEIGHT - BUTTON_FULL_HEIGHT - BUTTON_FULL_HEIGHT * (NUMBER_OF_LEVELS - 1);
                    fCursorMoveY = 0.0f;
                }
            }
            moveButtons(fCursorMoveY + fIncreaseNumber);
        }
        
        return false;
    }
    
    /**
     * Places all buttons so the first top is at fCursorMoveY, with a spacing of 107, and shows
     * only those near the visible band.
     */
    public void moveButtons(float fCursorMoveY){
    	for (int index = 0; index < NUMBER_OF_LEVELS; index++){
        	
    		// The first button always stays visible, and others stay visible while their top is
    		// above 642 and their top + 150 is below 137. With the list at 137, button 4 (top 565)
    		// is shown and button 5 (top 672) is hidden.
    		if(index == 0 ||(fCursorMoveY + BUTTON_FULL_HEIGHT * index < CHOOSE_LEVEL_BUTTON_END_HEIGHT && fCursorMoveY + BUTTON_FULL_HEIGHT * index + 150.0f > CHOOSE_LEVEL_BUTTON_START_HEIGHT)){
	        	if(m_bIphoneGeometry){
	                // The 320-wide layout also passes coordinates scaled by 320/480 in x and
	                // 480/800 in y, along with a fixed 225x48 size, to the button.
	                m_buttonLevel[index].setGeometryWithIphoneResolution(BUTTON_PLUS_X + BUTTLON_BALLOON_X , fCursorMoveY + BUTTON_FULL_HEIGHT * index, BUTTON_WIDTH, BUTTON_HEIGHT,    (BUTTON_PLUS_X + BUTTLON_BALLOON_X) * 320.0f / 480.0f, (fCursorMoveY + BUTTON_FULL_HEIGHT * index) * 480.0f / 800.0f, 225.0f, 48.0f, m_fWidth, m_fHeight);
	                
                    m_paintRectStar[index].setGeometryIphoneSize(BUTTLON_BALLOON_X + BUTTON_STAR_PLUS_X + 4.0f , fCursorMoveY + BUTTON_FULL_HEIGHT * index - BUTTON_STAR_MINUS_Y, 30.0f, 30.0f, m_fWidth, m_fHeight);
                    m_paintRectBalloon[index].setGeometryIphoneSize(BUTTLON_BALLOON_X - 20.0f , fCursorMoveY + 5.0f + BUTTON_FULL_HEIGHT * index - BUTTLON_BALLOON_MINUS_Y, 66.0f, 80.0f, m_fWidth, m_fHeight);
                    m_paintRectBalloonSelected[index].setGeometryIphoneSize(BUTTLON_BALLOON_X - 20.0f , fCursorMoveY + 5.0f + BUTTON_FULL_HEIGHT * index - BUTTLON_BALLOON_MINUS_Y, 66.0f, 80.0f, m_fWidth, m_fHeight);
                    m_paintLevelText[index].setGeometry(BUTTON_LEVEL_NUMBER_X - 14.0f, fCursorMoveY + -2.0f + BUTTON_FULL_HEIGHT * index + BUTTON_LEVEL_NUMBER_PLUS_Y, 63.0f, 38.0f, m_fWidth, m_fHeight);
	        	}
	        	else{
	                m_buttonLevel[index].setGeometry(BUTTON_PLUS_X + BUTTLON_BALLOON_X , fCursorMoveY + BUTTON_FULL_HEIGHT * index, BUTTON_WIDTH, BUTTON_HEIGHT, m_fWidth, m_fHeight);
	                
	                m_paintRectStar[index].setGeometry(BUTTLON_BALLOON_X + BUTTON_STAR_PLUS_X , fCursorMoveY + BUTTON_FULL_HEIGHT * index - BUTTON_STAR_MINUS_Y, 44.0f, 38.0f, m_fWidth, m_fHeight);
	                m_paintRectBalloon[index].setGeometry(BUTTLON_BALLOON_X , fCursorMoveY + BUTTON_FULL_HEIGHT * index - BUTTLON_BALLOON_MINUS_Y, 94.0f, 129.0f, m_fWidth, m_fHeight);
	                m_paintRectBalloonSelected[index].setGeometry(BUTTLON_BALLOON_X , fCursorMoveY + BUTTON_FULL_HEIGHT * index - BUTTLON_BALLOON_MINUS_Y, 94.0f, 129.0f, m_fWidth, m_fHeight);
	                m_paintLevelText[index].setGeometry(BUTTON_LEVEL_NUMBER_X, fCursorMoveY + BUTTON_FULL_HEIGHT * index + BUTTON_LEVEL_NUMBER_PLUS_Y, 63.0f, 38.0f, m_fWidth, m_fHeight);
	        	}
	            m_buttonLevel[index].setVisible(true);
    		}
    		else{
    			m_buttonLevel[index].setVisible(false);
    		}
        }
    }
    
    /**
     * Creates the four sample slots and all per-level arrays, and sets default award costs. The
     * graphics objects are placeholders until setMenu replaces them.
     */
    JPageChooseLevel(JPages pPages){
        m_listTouchPointData = new ArrayList<STouchPointData>();
        m_listTouchPointData.add(new STouchPointData());
        m_listTouchPointData.add(new STouchPointData());
        m_listTouchPointData.add(new STouchPointData());
        m_listTouchPointData.add(new STouchPointData());
        m_pPages = pPages;
        m_iLockedLevel = new int[NUMBER_OF_LEVELS];
        m_buttonLevel = new COpenGLButton[NUMBER_OF_LEVELS];

        m_paintRectBalloon = new COpenGLRect[NUMBER_OF_LEVELS];
        m_paintRectBalloonSelected = new COpenGLRect[NUMBER_OF_LEVELS];
        m_paintRectStar = new COpenGLRect[NUMBER_OF_LEVELS];
        m_paintRectUnlockStar = new COpenGLRect[NUMBER_OF_LEVELS];
        
        m_paintLevelText = new COpenGLText[NUMBER_OF_LEVELS];
        m_paintHighScore = new COpenGLRect[NUMBER_OF_LEVELS];
        m_paintLastScore = new COpenGLRect[NUMBER_OF_LEVELS];
        m_paintUnlockLevel = new COpenGLRect[NUMBER_OF_LEVELS];
        
        m_pBackground = new COpenGLRect();
        m_pPaintRect = new COpenGLRect();
        m_pPaintRectTop = new COpenGLRect();

        m_buttonBack = new COpenGLButton();
        m_pTotalScoreNumber = new COpenGLText();
        m_pTotalStars = new COpenGLText();
        
        m_paintStar = new COpenGLRect();
        m_paintGlowingBalloon = new COpenGLRect();
        
        // Defaults match loadAwardInUse's fallback: level index i costs i * 2 awards until saved
        // values are loaded.
        for (int iButto = 0; iButto < NUMBER_OF_LEVELS; iButto++){
        	m_iLockedLevel[iButto] = iButto * 2;
        }
    }
}
