/*
 * Runs the game's start screen: a short intro animation, then a play button, an options button and
 * a sliding options bar holding music, sound, credits and instructions buttons. setMenu must run
 * before render, setVisible or the touch methods, because it creates every rect and button they
 * use. render is called once per frame and moves the intro forward through m_iAnimationStatus
 * using wall-clock time: first the cake throw in renderCakeThrowES1, then the letter and splat
 * motion in renderMoveLT, then the finished menu. touchPointDown marks the pressed button and
 * touchPointUp acts only if that same button is still under the finger. Options-bar timing starts
 * in touchPointUp and is animated from render by openingOptionsBarStatus, while music and sound
 * settings are read from and written to JPages.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.opengl.GLES11;
import android.util.Log;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLButton;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.SPositionSize;

import javax.microedition.khronos.opengles.GL10;

public class JPageStart {	
	/**
	 * Page controller, shared with the rest of the app; used to open other pages, send the
	 * hit-sound message and read or change the music and sound settings.
	 */
	JPages						m_pPages;
	private float				m_fWidth;
	private float				m_fHeight;
	CMain m_pMainActivity;
	/**
	 * Cake start position and size, produced in setMenu by
	 * SPositionSize.getPositionFromCursorPosition rather than the raw screen values;
	 * renderCakeThrowES1 adds its time offsets to these.
	 */
	float m_fThrowDrawPositionX;
	float m_fThrowDrawPositionY;
	float m_fThrowDrawSizeX;
	float m_fThrowDrawSizeY;
	/**
	 * Start of the current intro phase. It is set when status goes 0 to 1 (throw) and again when
	 * renderMoveLT moves 2 to 3 (letters), so each phase measures its own elapsed time.
	 */
	long m_iStartTime;
	/**
	 * Time the current options-bar opening or closing counts from; on a reversal touchPointUp
	 * moves it into the past so the bar continues from where it is.
	 */
	long m_iOptionsStartChangeTime;
	
	COpenGLRect m_pBackgroundBefore;
	COpenGLRect m_pBackgroundAfter;
	COpenGLRect m_pPaintRectMovingL;
	COpenGLRect m_pPaintRectMovingT;
	COpenGLRect m_pPaintRectSplatA;
	COpenGLRect m_pPaintRectSplatASplat;
	
	COpenGLRect m_pPaintRectOptionsTop;
	COpenGLRect m_pPaintRectOptionsMiddle;
	COpenGLRect m_pPaintRectOptionsBottom;
	/**
	 * Intro phase: 0 not started, 1 cake in flight, 2 cake has hit, 3 letters moving, 4 intro done
	 * and menu buttons shown; it only ever increases.
	 */
	int m_iAnimationStatus;
	/**
	 * Texture id returned by COpenGLRect.loadGLTexture for the cake, bound directly before the
	 * circle is drawn in renderCakeThrowES1.
	 */
	int m_iCakeBack;
	
	/**
	 * Top of the options column; the options button and the top cap of the bar both start here.
	 */
	private static final float posTopBegin = 112.f;
	/**
	 * Full length of the bar's middle strip when open; openingOptionsBarStatus scales it from 0 to
	 * this value over 1000 ms.
	 */
	private static final float barHeight = 388.f;
	
	/**
	 * Left edge of the options column, 28 by default and 0 on the 320x480 layout; every options
	 * rect and button uses it.
	 */
	private float				m_fOptionsX = 28;
	
	COpenGLButton m_buttonStartTheGame;
	COpenGLButton m_buttonOptions;
	COpenGLButton m_buttonOptionsCredits;
	COpenGLButton m_buttonOptionsInstructions;
	COpenGLButton m_buttonOptionsMusicOn;
	COpenGLButton m_buttonOptionsMusicOff;
	COpenGLButton m_buttonOptionsSoundsOn;
	COpenGLButton m_buttonOptionsSoundsOff;
	
	/**
	 * True for exactly one frame gap: render sets it in the frame where the letters settle and
	 * clears it at the start of the next render call.
	 */
	boolean m_bLoadBannerNextTime;

	//States of options bar
	enum EOPTIONS_BAR_STATUS { OPTIONS_BAR_STATUS_CLOSED, OPTIONS_BAR_STATUS_OPENING, OPTIONS_BAR_STATUS_OPEN, OPTIONS_BAR_STATUS_CLOSING };
	EOPTIONS_BAR_STATUS m_eOptionsBarStatus;
	
	/**
	 * Only stores the page controller and resets the intro state; no GL objects are made here, so
	 * setMenu has to be called before drawing.
	 */
	public JPageStart(CMain cMain, JPages cPages){ 
		m_pPages = cPages;
		m_bLoadBannerNextTime = false;
		m_iAnimationStatus = 0;
		m_fOptionsX = 28.f;
	}
	
	/**
	 * Creates and places every texture, rect and button for one of two layouts: bIs320x480 chooses
	 * the small image set, sub-texture regions and fixed 320x480 geometry, otherwise the full-size
	 * images are stretched over fWidth x fHeight. The bar starts closed. m_fOptionsX is chosen
	 * here before any options geometry is set, so that code must stay after this branch.
	 */
	public void setMenu(CMain cMain, final float fWidth, final float fHeight, boolean bIs320x480){
		m_pMainActivity = cMain;
		m_fWidth = fWidth;
		m_fHeight = fHeight;
		
		m_eOptionsBarStatus =  EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSED;
		
		m_iCakeBack = COpenGLRect.loadGLTexture(cMain, R.drawable.cakeback);
		
		m_pBackgroundBefore = new COpenGLRect();
	if (bIs320x480) {
		m_fOptionsX = 0.f;
		m_pBackgroundBefore.initPicture(cMain, R.drawable.loadpagedefault320);
		// Only the top-left 640x960 part of the 1024x1024 image is used, so the texture
		// coordinates are 640/1024 and 960/1024.
		m_pBackgroundBefore.setTexturePosition( 0.f, 0.f, 640.f / 1024.f, 960.f / 1024.f);
		m_pBackgroundBefore.setGeometry(0.f, 0.f, 320.f, 480.f, 320.f, 480.f);

	}else{
		m_pBackgroundBefore.initPicture(cMain, R.drawable.loadpagedefault);
		// The large images place their content in a 960x800 region of a 1024x1024 texture.
		m_pBackgroundBefore.setTexturePosition( 0.f, 0.f, 960.f / 1024.f, 800.f / 1024.f);
		m_pBackgroundBefore.setGeometry(0.f, 0.f, fWidth, fHeight,  fWidth, fHeight);
	}	
		
	
		m_pBackgroundAfter = new COpenGLRect();
		
	if (bIs320x480) {	
		m_pBackgroundAfter.initPicture(cMain, R.drawable.loadpagedefault_after320);
		m_pBackgroundAfter.setTexturePosition( 0.f, 0.f, 640.f / 1024.f, 960.f / 1024.f);
		m_pBackgroundAfter.setGeometry(0.f, 0.f, 320.f, 480.f, 320.f, 480.f);		
	}else{
		m_pBackgroundAfter.initPicture(cMain, R.drawable.loadpagedefault_after);
		m_pBackgroundAfter.setTexturePosition( 0.f, 0.f, 960.f / 1024.f, 800.f / 1024.f);
		m_pBackgroundAfter.setGeometry(0.f, 0.f, fWidth, fHeight,  fWidth, fHeight);
	}		
		
		m_pPaintRectMovingL  = new COpenGLRect();
		m_pPaintRectMovingL.initPicture(cMain, R.drawable.lx2);
		m_pPaintRectMovingL.setTexturePosition( 0.f, 0.f, 168.f / 256.f, 584.f / 1024.f);
		// Starting spot of the moving letter; renderMoveLT begins its interpolation at this same
		// top-left corner (221, 247).
		m_pPaintRectMovingL.setGeometry(221.f, 247.f, 26.f, 116.f, fWidth, fHeight);
		
		m_pPaintRectSplatA = new COpenGLRect();
		m_pPaintRectSplatA.initPicture( cMain, R.drawable.splata);
		m_pPaintRectSplatA.setGeometry(264.f, 264.f, 90.f, 90.f, fWidth, fHeight);
		
		m_pPaintRectMovingT  = new COpenGLRect();
		m_pPaintRectMovingT.initPicture(cMain, R.drawable.tx2);
		m_pPaintRectMovingT.setTexturePosition( 0.f, 0.f, 160.f / 256.f, 768.f / 768.f);
		m_pPaintRectMovingT.setGeometry(327.f, 249.f, 61.f, 120.f, fWidth, fHeight);
		
		m_pPaintRectSplatASplat = new COpenGLRect();
		// No geometry is set for the splat here; renderMoveLT assigns all four corners on its
		// first frame, which comes before this rect is first drawn in phase 2 or 3.
		m_pPaintRectSplatASplat.initPicture( cMain, R.drawable.splatasplat);
		                                                         
		m_pPaintRectOptionsTop  = new COpenGLRect();
		m_pPaintRectOptionsTop.initPicture(cMain, R.drawable.optionsbackgroundtop);
		
		m_pPaintRectOptionsTop.setGeometry(m_fOptionsX, posTopBegin, 76.f, 38.f, fWidth, fHeight);
		
		m_pPaintRectOptionsMiddle  = new COpenGLRect();
		m_pPaintRectOptionsMiddle.initPicture(cMain, R.drawable.optionsbackgroundmiddle);
		// The middle and bottom geometry here is only a placeholder: the bar is drawn only when
		// not closed, and leaving the closed state always passes through OPENING, where
		// openingOptionsBarStatus sets both again before they are drawn.
		m_pPaintRectOptionsMiddle.setGeometry(m_fOptionsX, 76.f, 49.f, 49.f, fWidth, fHeight);

		m_pPaintRectOptionsBottom  = new COpenGLRect();
		m_pPaintRectOptionsBottom.initPicture(cMain, R.drawable.optionsbackgroundbottom);
		m_pPaintRectOptionsBottom.setGeometry(m_fOptionsX, 269.f, 49.f, 49.f, fWidth, fHeight);	
		
			// Throw position
		SPositionSize sPos = new SPositionSize();
		sPos.fX = 309.f;
		sPos.fY = 309.f;
		sPos.fSizeX = 25.f;
		sPos.fSizeY = 25.f;
		sPos = SPositionSize.getPositionFromCursorPosition( sPos, fWidth, fHeight);
		m_fThrowDrawPositionX = sPos.fX;
		m_fThrowDrawPositionY = sPos.fY;
		m_fThrowDrawSizeX = sPos.fSizeX;
		m_fThrowDrawSizeY = sPos.fSizeY;
		
	
		m_buttonStartTheGame = new COpenGLButton ();
	if (bIs320x480) {
		m_buttonStartTheGame.initButton(cMain, R.drawable.buttonplay320, R.drawable.buttonplay320, "");
		// The play button sits at slightly different coordinates in each layout, and only the
		// 320x480 image needs a texture sub-region.
		m_buttonStartTheGame.setGeometry(299.f, 519, 76.f, 76.f, m_fWidth, m_fHeight);		
		m_buttonStartTheGame.setTexturePosition( 0.f, 0.f, 736.f / 1024.f, 736.f / 1024.f);
	}else{	
		m_buttonStartTheGame.initButton(cMain, R.drawable.buttonplay, R.drawable.buttonplay, "");
		m_buttonStartTheGame.setGeometry(296.f, 547, 76.f, 76.f, m_fWidth, m_fHeight);
	}
		// Circle style on every button, presumably so hit tests follow the round shape rather than
		// the square bounds.
		m_buttonStartTheGame.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		
		m_buttonOptions = new COpenGLButton();
	if (bIs320x480) {
		m_buttonOptions.initButton(cMain, R.drawable.buttonoptions320, R.drawable.buttonoptions320, "");
		m_buttonOptions.setTexturePosition( 0.f, 0.f, 736.f / 1024.f, 736.f / 1024.f);
	}else{
		m_buttonOptions.initButton(cMain, R.drawable.buttonoptions, R.drawable.buttonoptions, "");
	}
		
		// The options button overlaps the bar's top cap at the same x and posTopBegin, so the bar
		// seems to unroll from under it.
		m_buttonOptions.setGeometry(m_fOptionsX, posTopBegin, 76.f, 76.f, m_fWidth, m_fHeight);
		
		m_buttonOptionsCredits = new COpenGLButton();
		m_buttonOptionsInstructions = new COpenGLButton();
		m_buttonOptionsMusicOn = new COpenGLButton();
		m_buttonOptionsMusicOff = new COpenGLButton();
		m_buttonOptionsSoundsOn = new COpenGLButton();
		// All six bar buttons are created hidden-state agnostic here; their visibility and
		// geometry are driven later by openingOptionsBarStatus and touchPointUp.
		m_buttonOptionsSoundsOff = new COpenGLButton();																						
		
	if (bIs320x480) {
		m_buttonOptionsCredits.initButton(cMain, R.drawable.buttoncredits320, R.drawable.buttoncredits320, "");
		m_buttonOptionsInstructions.initButton(cMain, R.drawable.buttoninformation320, R.drawable.buttoninformation320, "");
		m_buttonOptionsMusicOn.initButton(cMain, R.drawable.buttonmusicon320, R.drawable.buttonmusicon320, "");
		m_buttonOptionsMusicOff.initButton(cMain,  R.drawable.buttonmusicoff320, R.drawable.buttonmusicoff320, "");
		m_buttonOptionsSoundsOn.initButton(cMain,  R.drawable.buttonsoundon320, R.drawable.buttonsoundon320, "");
		m_buttonOptionsSoundsOff.initButton(cMain, R.drawable.buttonsoundoff320, R.drawable.buttonsoundoff320, "");
		m_buttonOptionsCredits.setTexturePosition( 0.f, 0.f, 736.f / 1024.f, 736.f / 1024.f);
		m_buttonOptionsInstructions.setTexturePosition( 0.f, 0.f, 736.f / 1024.f, 736.f / 1024.f);
		m_buttonOptionsMusicOn.setTexturePosition( 0.f, 0.f, 736.f / 1024.f, 736.f / 1024.f);
		m_buttonOptionsMusicOff.setTexturePosition( 0.f, 0.f, 736.f / 1024.f, 736.f / 1024.f);
		m_buttonOptionsSoundsOn.setTexturePosition( 0.f, 0.f, 736.f / 1024.f, 736.f / 1024.f);
		m_buttonOptionsSoundsOff.setTexturePosition( 0.f, 0.f, 736.f / 1024.f, 736.f / 1024.f);

	}else{
		m_buttonOptionsCredits.initButton(cMain, R.drawable.buttoncredits, R.drawable.buttoncredits, "");
		m_buttonOptionsInstructions.initButton(cMain, R.drawable.buttoninformation, R.drawable.buttoninformation, "");
		m_buttonOptionsMusicOn.initButton(cMain, R.drawable.buttonmusicon, R.drawable.buttonmusicon, "");
		m_buttonOptionsMusicOff.initButton(cMain,  R.drawable.buttonmusicoff, R.drawable.buttonmusicoff, "");
		m_buttonOptionsSoundsOn.initButton(cMain,  R.drawable.buttonsoundon, R.drawable.buttonsoundon, "");
		m_buttonOptionsSoundsOff.initButton(cMain, R.drawable.buttonsoundoff, R.drawable.buttonsoundoff, "");
	}
		
		m_buttonOptionsCredits.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonOptionsInstructions.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonOptionsMusicOn.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonOptionsMusicOff.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonOptionsSoundsOn.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonOptionsSoundsOff.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
	
	}
					
	/**
	 * Draws one frame and moves the intro along. Phase 0 records the start time and becomes 1;
	 * phases 2 and 3 run renderMoveLT first, so a switch to 4 made in that call already shows the
	 * after background and play button in the same frame. Layering is background, then intro
	 * pieces, then the options bar, then the options button on top.
	 */
	public void render(COpenGLLabel pTextRender, CRenderCircle renderCircle) {
		long iTime = System.currentTimeMillis();
		boolean bLettersAppeared = false;
		if (m_iAnimationStatus==0) {
			m_iStartTime = iTime;
			m_iAnimationStatus = 1;			
		}
		// renderMoveLT runs before anything is drawn because it may advance the status to 4, which
		// changes which background and buttons this frame uses.
		if ((m_iAnimationStatus==2)||(m_iAnimationStatus==3)) {
			bLettersAppeared = renderMoveLT(renderCircle, iTime);
		}

		if (m_iAnimationStatus==4) { 
			m_pBackgroundAfter.render();
			
			// Premultiplied-alpha blending (source times one, destination times one minus source
			// alpha) is enabled again before each group so each draw gets it whatever the previous
			// calls left behind.
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
	
			m_buttonStartTheGame.renderES1( pTextRender,  renderCircle);
			
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}else{ 
			m_pBackgroundBefore.render();
		}
				
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		
		
		// Phase 1 draws both letters in their start positions, then the cake; the cake call itself
		// switches the status to 2 once 600 ms have passed.
		if (m_iAnimationStatus==1) {
			m_pPaintRectMovingL.render();
			m_pPaintRectMovingT.render();						
			renderCakeThrowES1(iTime, renderCircle );
		}else if ((m_iAnimationStatus==2)||(m_iAnimationStatus==3)) {
			m_pPaintRectMovingL.render();
			m_pPaintRectMovingT.render();
			m_pPaintRectSplatA.render();
			m_pPaintRectSplatASplat.render();			
		}	
		
	//Options bar	
		if (m_eOptionsBarStatus!=EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSED) {
			openingOptionsBarStatus();		
			
	
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			
			m_pPaintRectOptionsTop.render();
			m_pPaintRectOptionsMiddle.render();
			m_pPaintRectOptionsBottom.render();
			
			m_buttonOptionsMusicOn.renderES1(pTextRender, renderCircle);
			m_buttonOptionsSoundsOn.renderES1(pTextRender, renderCircle);
			m_buttonOptionsMusicOff.renderES1(pTextRender, renderCircle);
			m_buttonOptionsSoundsOff.renderES1(pTextRender, renderCircle);
			m_buttonOptionsCredits.renderES1(pTextRender, renderCircle);
			m_buttonOptionsInstructions.renderES1(pTextRender, renderCircle);
		}
		
		// The options button is drawn last, above the bar, and only once the intro is done.
		if (m_iAnimationStatus==4) { 
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);		
			m_buttonOptions.renderES1( pTextRender,  renderCircle);
		}
		// Blending is switched off at the end so later drawing outside this page starts without
		// it.
		GLES11.glDisable(GLES11.GL_BLEND);	
	
	
		// Clearing before the set below keeps the flag alive only until the next render call.
		if (m_bLoadBannerNextTime) {
			m_bLoadBannerNextTime = false;		
		}
		
		if (bLettersAppeared) {
			m_bLoadBannerNextTime = true;
		}
	
	}
	
	/**
	 * Animates the cake for 600 ms after m_iStartTime, then triggers the hit. The vertical offset
	 * rises linearly to 0.3 at 300 ms and falls back to 0 at 600 ms; the size offset shrinks from
	 * 0.6 to 0. For example at 150 ms the y offset is 0.15 and the size offset 0.45; at 450 ms the
	 * y offset is again 0.15 and the size offset 0.15.
	 */
	public void renderCakeThrowES1( long iTime, CRenderCircle renderCircle ) {

			// Throw animation
		if (iTime<m_iStartTime + 600) {
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iCakeBack);
						
			float fRealX = m_fThrowDrawPositionX;
			float fRealY;
						
			if (iTime < m_iStartTime + 300) {
				fRealY = m_fThrowDrawPositionY + getDifference(iTime,  m_iStartTime) / 1000.f;
			}else{
				// After the peak the offset is (300 - (elapsed - 300)) / 1000, that is (600 -
				// elapsed) / 1000, so the cake comes back down to its base y at 600 ms.
				fRealY = m_fThrowDrawPositionY + getDifference(300,  (iTime - m_iStartTime -  300)) / 1000.f;
			}
			float fRealSizeX, fRealSizeY;
			fRealSizeX = m_fThrowDrawSizeX + getDifference(600, iTime -  m_iStartTime) / 1000.f;			
			fRealSizeY = m_fThrowDrawSizeY + getDifference(600, iTime -  m_iStartTime) / 1000.f;
			// Draw the thrown cake
			GLES11.glTranslatef(fRealX, fRealY, 0.f);
			GLES11.glScalef(fRealSizeX , fRealSizeY, 1.f);
			renderCircle.render();
			GLES11.glScalef(1.f / fRealSizeX, 1.f / fRealSizeY, 1.f);
			GLES11.glTranslatef(-fRealX, -fRealY, 0.f);
			GLES11.glDisable(GLES11.GL_BLEND);						
		}else {
			Log.d("My app", "NEWWW STATUS");
			// Reached on the first frame at or after 600 ms: plays the hit sound once, because the
			// status change to 2 stops this method from being called again.
			m_pPages.sendMessage(JPages.EMessage.MESSAGE_PLAY_AUDIO_HIT, 0);
			m_iAnimationStatus = 2;
			m_pPaintRectSplatA.render();
		}
	}
	

	

// Returns true once the letters have settled
	private boolean renderMoveLT( CRenderCircle renderCircle, long iTime) {
		boolean lettersReleased = false;
		
		if (m_iAnimationStatus==2) {
			m_iStartTime = iTime;
			m_iAnimationStatus = 3;
		}


		if (iTime < m_iStartTime + 100) {
			
			// Milliseconds left in the 100 ms move, counting from 100 down toward 0; each corner
			// is final position plus a per-corner offset times fLeft / 100.
			float fLeft = (float)(m_iStartTime + 100 - iTime);
			
			// At fLeft = 100 the top-left corner is (208 + 13, 229 + 18) = (221, 247), the rect's
			// starting spot from setMenu, and it slides to (208, 229) as fLeft reaches 0.
			m_pPaintRectMovingL.setGeometryPosition( 208.f + fLeft * 13 / 100, 229.f + fLeft * 18 / 100, // Top left
													239.f + fLeft * 16 / 100, 221.f + fLeft * 26 / 100,	 // Top right
													230.f - fLeft * 9 / 100 ,  340.f + fLeft * 23 / 100,	// Down left
													261.f - fLeft * 6 / 100 ,  333.f + fLeft * 30 / 100,m_fWidth, m_fHeight);	// Down right
			
			// At fLeft = 100 the top-left is (327 + 35 - 35, 219 + 30) = (327, 249), matching
			// setMenu, ending at (362, 219).
			m_pPaintRectMovingT.setGeometryPosition( 327.f + 35 - 35 * fLeft / 100, 219.f + fLeft * 30 / 100, // Top left
					 421.f - 33 * fLeft / 100, 233.f + fLeft * 16 / 100,	 // Top right
					338.f - 11 * fLeft / 100 ,  315 + fLeft * 54 / 100,	// Down left
					397.f - 9 * fLeft / 100  ,   330 + fLeft * 39 / 100,m_fWidth, m_fHeight);	// Down right
			// The splat grows out of a tiny square: at fLeft = 100 its corners lie at about x 337
			// to 338 and y 279 to 280; as fLeft reaches 0 it spans x 320 to 416 and y 226 to 293.
			m_pPaintRectSplatASplat.setGeometryPosition( 320.f + fLeft * 17 / 100, 226.f + fLeft * 53 / 100, // Top left
					416.f + fLeft * -78 / 100, 226.f + fLeft * 53 / 100,	 // Top right
					320.f + fLeft * 17 / 100 ,  293 + fLeft * -13 / 100,	// Down left
					416.f + fLeft * -78 / 100  ,   293 + fLeft * -13 / 100,m_fWidth, m_fHeight);	// Down right
		}else{
			// The last geometry set is from the final frame before 100 ms, not exactly fLeft = 0;
			// from phase 4 on these pieces are no longer drawn by render.
			m_iAnimationStatus = 4;
			lettersReleased = true;
			m_buttonStartTheGame.setVisible(true);
			m_buttonOptions.setVisible(true);
		}
		return lettersReleased;
		
	}
	
	/**
	 * Before the intro is done the play and options buttons are kept hidden whatever is requested,
	 * so they cannot appear early. The options bar is always reset to closed and its buttons
	 * hidden, which drops any open or running bar animation.
	 */
	public void setVisible(boolean visibility) {
		if (m_iAnimationStatus==4) { 
			m_buttonStartTheGame.setVisible(visibility);
			m_buttonOptions.setVisible(visibility);
		}else{
			m_buttonStartTheGame.setVisible(false);	
			m_buttonOptions.setVisible(false);
		}
	
		m_eOptionsBarStatus = EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSED;
		m_buttonOptionsMusicOn.setVisible(false);
		m_buttonOptionsSoundsOn.setVisible(false);
		m_buttonOptionsMusicOff.setVisible(false);
		m_buttonOptionsSoundsOff.setVisible(false);		
		m_buttonOptionsCredits.setVisible(false);
		m_buttonOptionsInstructions.setVisible(false);
		
	}
	
	/**
	 * Marks at most one button as pressed, checked in a fixed priority order; the bar's buttons
	 * are only tested while the bar is not closed. Returns whether the touch landed on a button.
	 */
	public boolean touchPointDown( float fX, float fY) {
		boolean bPointTaken = false;
		
		if (m_buttonStartTheGame.doesHitOnButton(fX, fY) ) {
			m_buttonStartTheGame.setButtonDown(true);
			bPointTaken = true;

		}else if (m_buttonOptions.doesHitOnButton(fX, fY) ) {
			m_buttonOptions.setButtonDown(true);
			bPointTaken = true;

		}else if (m_eOptionsBarStatus!=EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSED) {
			// The music and sound on and off buttons share one position, and only one of each pair
			// is visible, so the visible one is presumably the one that can be hit.
			if (m_buttonOptionsMusicOn.doesHitOnButton(fX, fY) ) {
				m_buttonOptionsMusicOn.setButtonDown(true);
				bPointTaken = true;
			}else if (m_buttonOptionsMusicOff.doesHitOnButton(fX, fY) ) {
				m_buttonOptionsMusicOff.setButtonDown(true);
				bPointTaken = true;
			}else if (m_buttonOptionsSoundsOn.doesHitOnButton(fX, fY) ) {
				m_buttonOptionsSoundsOn.setButtonDown(true);
				bPointTaken = true;
			}else if (m_buttonOptionsSoundsOff.doesHitOnButton(fX, fY) ) {
				m_buttonOptionsSoundsOff.setButtonDown(true);
				bPointTaken = true;
			}else if (m_buttonOptionsCredits.doesHitOnButton(fX, fY) ) {
				m_buttonOptionsCredits.setButtonDown(true);
				bPointTaken = true;		
			}else if (m_buttonOptionsInstructions.doesHitOnButton(fX, fY) ) {
				m_buttonOptionsInstructions.setButtonDown(true);
				bPointTaken = true;				
			}
		}		
		return bPointTaken;
	}
	
	/**
	 * A button acts only if it was pressed in touchPointDown and the release is still over it;
	 * touchPointDown presses at most one, so normally at most one branch fires. All buttons are
	 * released at the end, whether or not anything fired.
	 */
	public boolean touchPointUp( float fX, float fY) {
		boolean bPointTaken = false;
		
		if ((m_buttonStartTheGame.getButtonDown())&&(m_buttonStartTheGame.doesHitOnButton(fX, fY)) ) {
			m_pPages.openPage(JPages.EPage.PAGE_CHOOSE_LEVEL);
			bPointTaken = true;	
			
		}
		
		if ((m_buttonOptions.getButtonDown())&&(m_buttonOptions.doesHitOnButton(fX, fY)) ) {

			// The options button toggles the bar; a tap while it is moving reverses the motion
			// instead of restarting it.
			switch (m_eOptionsBarStatus) {
			
			case OPTIONS_BAR_STATUS_CLOSED:	// LAST STATUS
				m_eOptionsBarStatus = EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPENING; // NEW STATUS
				m_iOptionsStartChangeTime = System.currentTimeMillis() ;		// NEW TIME			
				break;
				
			case OPTIONS_BAR_STATUS_OPEN:
				m_eOptionsBarStatus = EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSING;
				m_iOptionsStartChangeTime = System.currentTimeMillis() ;	
				break;
				
			default:
				// Reverse the running animation from its current point
				m_iOptionsStartChangeTime = System.currentTimeMillis() - 1000 + (System.currentTimeMillis() - m_iOptionsStartChangeTime);
				
				if( m_eOptionsBarStatus==EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPENING )
					m_eOptionsBarStatus = EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSING;
				else
					m_eOptionsBarStatus = EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPENING;
				break;							
			}
			bPointTaken = true;	
		}
		
		if ((m_buttonOptionsMusicOn.getButtonDown())&&(m_buttonOptionsMusicOn.doesHitOnButton(fX, fY)) ) {
			// The visible "music on" button turns music off; afterwards the on/off pairs are
			// re-shown from the stored settings so the other button of the pair appears in its
			// place.
			m_pPages.setPlayMusic(false);
			
			m_buttonOptionsMusicOn.setVisible(m_pPages.getPlayMusic());
			m_buttonOptionsMusicOff.setVisible(m_pPages.getPlayMusic()==false);								
			m_buttonOptionsSoundsOn.setVisible(m_pPages.getPlaySound());
			m_buttonOptionsSoundsOff.setVisible(m_pPages.getPlaySound()==false);								

			bPointTaken = true;	
		}

		// Same as above in reverse: turns music on and refreshes both pairs from JPages.
		if ((m_buttonOptionsMusicOff.getButtonDown())&&(m_buttonOptionsMusicOff.doesHitOnButton(fX, fY)) ) {
			m_pPages.setPlayMusic(true);
			
			m_buttonOptionsMusicOn.setVisible(m_pPages.getPlayMusic());
			m_buttonOptionsMusicOff.setVisible(m_pPages.getPlayMusic()==false);					
			m_buttonOptionsSoundsOn.setVisible(m_pPages.getPlaySound());
			m_buttonOptionsSoundsOff.setVisible(m_pPages.getPlaySound()==false);								

			bPointTaken = true;	
		}

		// Turns sound effects off and refreshes both pairs' visibility from the stored settings.
		if ((m_buttonOptionsSoundsOn.getButtonDown())&&(m_buttonOptionsSoundsOn.doesHitOnButton(fX, fY)) ) {
			m_pPages.setPlaySound(false);
			
			m_buttonOptionsMusicOn.setVisible(m_pPages.getPlayMusic());
			m_buttonOptionsMusicOff.setVisible(m_pPages.getPlayMusic()==false);					
			m_buttonOptionsSoundsOn.setVisible(m_pPages.getPlaySound());
			m_buttonOptionsSoundsOff.setVisible(m_pPages.getPlaySound()==false);								

			bPointTaken = true;	
		}

		// Turns sound effects on and refreshes both pairs' visibility from the stored settings.
		if ((m_buttonOptionsSoundsOff.getButtonDown())&&(m_buttonOptionsSoundsOff.doesHitOnButton(fX, fY)) ) {
			m_pPages.setPlaySound(true);
			
			m_buttonOptionsMusicOn.setVisible(m_pPages.getPlayMusic());
			m_buttonOptionsMusicOff.setVisible(m_pPages.getPlayMusic()==false);				
			m_buttonOptionsSoundsOn.setVisible(m_pPages.getPlaySound());
			m_buttonOptionsSoundsOff.setVisible(m_pPages.getPlaySound()==false);								

			bPointTaken = true;	
		}

		
		// Opens the credits page through the page controller.
		if ((m_buttonOptionsCredits.getButtonDown())&&(m_buttonOptionsCredits.doesHitOnButton(fX, fY)) ) {
			m_pPages.openPage(JPages.EPage.PAGE_ABOUT);
			bPointTaken = true;	
		}
		
		// Opens the instructions page through the page controller.
		if ((m_buttonOptionsInstructions.getButtonDown())&&(m_buttonOptionsInstructions.doesHitOnButton(fX, fY)) ) {
			m_pPages.openPage(JPages.EPage.PAGE_INSTUCTIONS);
			bPointTaken = true;	
		}
		
		// Release all buttons
			m_buttonOptionsMusicOn.setButtonDown(false);
			m_buttonOptionsSoundsOn.setButtonDown(false);
			m_buttonOptionsMusicOff.setButtonDown(false);
			m_buttonOptionsSoundsOff.setButtonDown(false);		
			m_buttonOptionsCredits.setButtonDown(false);
			m_buttonOptionsInstructions.setButtonDown(false);
			m_buttonStartTheGame.setButtonDown(false);
			m_buttonOptions.setButtonDown(false);
		
		return bPointTaken;
	}
	
	/**
	 * Only acts while opening or closing: elapsed time since m_iOptionsStartChangeTime is capped
	 * at 1000 ms and mapped linearly to a middle length from 0 to barHeight, reversed when
	 * closing. The middle strip starts at y 150 and the 38-tall bottom cap follows its end, so the
	 * bar's lower edge is 188 + length, from 188 to 576. The OPEN state is left unchanged.
	 */
	private void openingOptionsBarStatus() {
		if ((m_eOptionsBarStatus==EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPENING)||(m_eOptionsBarStatus==EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSING) ) {
			long iOpeningTime;
			final long iEndTime = 1000;
			
			// New percentage of opening
			long iDifference = System.currentTimeMillis() - m_iOptionsStartChangeTime;
			if ( iDifference >= iEndTime) {				
				iDifference = iEndTime;
			} 
			
			iOpeningTime = iDifference;
			float fNewLength;
			
			if( m_eOptionsBarStatus==EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPENING ){
				// For example 250 ms into opening gives 388 * 250 / 1000 = 97, so the bottom cap
				// sits at 247 and the lower edge at 285.
				fNewLength = barHeight * (float)iOpeningTime / (float)iEndTime;
			}else { // CLOSING
				fNewLength = barHeight -  (float)iOpeningTime * barHeight / (float)iEndTime;
			}				
			
			//Bottom
			float fNewBottomPosY = 150.f + fNewLength;
			
			m_pPaintRectOptionsMiddle.setGeometry(m_fOptionsX, 150.f, 76.f, fNewLength, m_fWidth, m_fHeight);
			
			m_pPaintRectOptionsBottom.setGeometry(m_fOptionsX, fNewBottomPosY, 76.f, 38.f, m_fWidth, m_fHeight);
			
			
			// Each button grows in as the bar end passes it
			float fButtonSize;
			// Each button has a centre y (250, 346, 442, 538). Once the lower edge passes a centre
			// the button is drawn at size (edge - centre) * 2, centred at (m_fOptionsX + 38,
			// centre); from centre + 38 on it is a full 76 square at top centre - 38, so the two
			// cases meet at the same size and place. For example an edge at 260 gives the music
			// button size 20, with its corner at (m_fOptionsX + 28, 240).
			float fNewMiddleEndPosY = 188.f + fNewLength;
			
			// The last button only reaches full size at 576, that is at full length 388, at the
			// very end of the opening.
			if (fNewMiddleEndPosY>=576.f) {
				m_buttonOptionsInstructions.setVisible(true);
				m_buttonOptionsInstructions.setGeometry(m_fOptionsX, 500.f, 76.f, 76.f, m_fWidth, m_fHeight);
			}else if (fNewMiddleEndPosY>538.f) {
				fButtonSize = (fNewMiddleEndPosY - 538.f) * 2.f;
					
					m_buttonOptionsInstructions.setVisible(true);		
					m_buttonOptionsInstructions.setGeometry(m_fOptionsX + 38.f - fButtonSize / 2.f, 538.f - fButtonSize / 2.f, fButtonSize, fButtonSize, m_fWidth, m_fHeight);						
			}else{
				m_buttonOptionsInstructions.setVisible(false);

			}
			
			if (fNewMiddleEndPosY>=480.f) {
				m_buttonOptionsCredits.setVisible(true);
				m_buttonOptionsCredits.setGeometry(m_fOptionsX, 404.f, 76.f, 76.f, m_fWidth, m_fHeight);
			}else if (fNewMiddleEndPosY>442.f) {
				fButtonSize = (fNewMiddleEndPosY - 442.f) * 2.f;
				
				m_buttonOptionsCredits.setVisible(true);		
				m_buttonOptionsCredits.setGeometry(m_fOptionsX + 38.f  - fButtonSize / 2.f, 442.f - fButtonSize / 2.f, fButtonSize, fButtonSize, m_fWidth, m_fHeight);	
			}else{
				m_buttonOptionsCredits.setVisible(false);
			}
				
			if (fNewMiddleEndPosY>=384.f) {
				// Visibility follows the stored setting, so only one of the on/off pair appears,
				// and both get the same geometry so switching between them does not move the
				// button.
				m_buttonOptionsSoundsOn.setVisible(m_pPages.getPlaySound());
				m_buttonOptionsSoundsOff.setVisible(m_pPages.getPlaySound()==false);
				m_buttonOptionsSoundsOn.setGeometry(m_fOptionsX, 308.f, 76.f, 76.f,  m_fWidth, m_fHeight);
				m_buttonOptionsSoundsOff.setGeometry(m_fOptionsX, 308.f, 76.f, 76.f,  m_fWidth, m_fHeight);
			}else if (fNewMiddleEndPosY>346.f) {
				fButtonSize = (fNewMiddleEndPosY - 346.f) * 2.f;
				
				m_buttonOptionsSoundsOn.setVisible(m_pPages.getPlaySound());
				m_buttonOptionsSoundsOff.setVisible(m_pPages.getPlaySound()==false);
				m_buttonOptionsSoundsOn.setGeometry(m_fOptionsX + 38.f  - fButtonSize / 2.f, 346.f - fButtonSize / 2.f, fButtonSize, fButtonSize,  m_fWidth, m_fHeight);
				m_buttonOptionsSoundsOff.setGeometry(m_fOptionsX + 38.f  - fButtonSize / 2.f, 346.f - fButtonSize / 2.f, fButtonSize, fButtonSize,  m_fWidth, m_fHeight);
			}else{
				m_buttonOptionsSoundsOn.setVisible(false);
				m_buttonOptionsSoundsOff.setVisible(false);
			}
			
			if (fNewMiddleEndPosY>=288.f) {
				m_buttonOptionsMusicOn.setVisible(m_pPages.getPlayMusic());
				m_buttonOptionsMusicOff.setVisible(m_pPages.getPlayMusic()==false);
				m_buttonOptionsMusicOn.setGeometry(m_fOptionsX, 212.f, 76.f, 76.f, m_fWidth, m_fHeight);
				m_buttonOptionsMusicOff.setGeometry(m_fOptionsX, 212.f, 76.f, 76.f, m_fWidth, m_fHeight);	
			}else if (fNewMiddleEndPosY>250) {
				fButtonSize = (fNewMiddleEndPosY - 250.f) * 2.f;
				
				m_buttonOptionsMusicOn.setVisible(m_pPages.getPlayMusic());
				m_buttonOptionsMusicOff.setVisible(m_pPages.getPlayMusic()==false);					
				m_buttonOptionsMusicOn.setGeometry(m_fOptionsX + 38.f  - fButtonSize / 2.f, 250.f - fButtonSize / 2.f, fButtonSize, fButtonSize,  m_fWidth, m_fHeight);	
				m_buttonOptionsMusicOff.setGeometry(m_fOptionsX + 38.f  - fButtonSize / 2.f, 250.f - fButtonSize / 2.f, fButtonSize, fButtonSize,  m_fWidth, m_fHeight);	
			}else{
				m_buttonOptionsMusicOn.setVisible(false);
				m_buttonOptionsMusicOff.setVisible(false);
			}

				
				
			// Exact equality is reached because the elapsed time was clamped to iEndTime above.
			// Opening finishes as OPEN; closing finishes as CLOSED and hides every bar button,
			// because the size formulas above can leave one visible with a tiny size.
			if (iOpeningTime==iEndTime) {	// LAST STATUS
				if( m_eOptionsBarStatus==EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPENING )
					m_eOptionsBarStatus = EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPEN;
				else {
					m_eOptionsBarStatus = EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSED; 			
					m_buttonOptionsMusicOn.setVisible(false);
					m_buttonOptionsSoundsOn.setVisible(false);
					m_buttonOptionsMusicOff.setVisible(false);
					m_buttonOptionsSoundsOff.setVisible(false);					
					m_buttonOptionsCredits.setVisible(false);
					m_buttonOptionsInstructions.setVisible(false);
				}

			}												
		}	
		
	}
	
	/**
	 * Subtracts in long and converts the result to float; callers divide it by 1000 to get the
	 * animation offsets used above.
	 */
	static float getDifference(long iFirst, long iSecond) {
		return iFirst - iSecond;
	}
	
	private void renderBackground(GL10 gl) {}

}
