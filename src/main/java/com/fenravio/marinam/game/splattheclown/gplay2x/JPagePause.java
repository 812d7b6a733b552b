/*
 * Draws and drives an animated pause panel made of a background picture and eight round buttons.
 * The panel slides in from the left over 500 ms when it is shown, and slides back out over 500 ms
 * after a closing choice. setMenu must run first to build the pieces for one of two layouts: a
 * 320x480 one, or one scaled to the given size. setVisible then starts a showing, and each frame
 * renderES1 calls moveRender, which recomputes every piece's geometry from the elapsed time and
 * reports whether the panel is fully open. Touches go through touchPointDown and then
 * touchPointUp; a release on the pressed button toggles the shared music or sound setting in
 * JPages, opens the instructions page, or starts the slide-out whose end hands a message or page
 * change to JPages.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.content.Context;
import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLButton;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;

public class JPagePause
{
	/**
	 * Screen size passed to setMenu. It is the last pair of setGeometry arguments for the buttons
	 * and, in the scaled layout, for the background.
	 */
	float m_fWidth;
	float m_fHeight;
	/**
	 * Clock time in ms from which the slide-in is timed. setVisible sets it only when asked to
	 * reset it.
	 */
	long  m_iPauseStartTime;

	/**
	 * Selects the 320x480 layout, which uses the *320 drawables and 90/16-pixel offsets, instead
	 * of the scaled layout with 130/26-pixel offsets.
	 */
	private boolean m_bIphoneGeometry = false;
	
	/**
	 * Left part of the background. During both slides it shows only the left strip of the texture;
	 * once fully open it is widened back to the whole picture and drawn alone.
	 */
	COpenGLRect m_pRect;
	/**
	 * Rest of the background, to the right of the strip. It is drawn only while a slide is in
	 * progress.
	 */
	COpenGLRect m_pRectRight;

	/**
	 * Clock time at which a closing button was released. It is boxed and stays null until
	 * touchPointUp sets it, so getClosingTime must only run while m_bClosing is true, as
	 * moveRender ensures.
	 */
	Long m_iPauseClosingTime;	
	/**
	 * Set by the release of the menu, replay or play button and cleared by setVisible(true); while
	 * true, moveRender runs the slide-out.
	 */
	boolean m_bClosing;
	JPages m_pPages;

	/**
	 * Message to deliver once the slide-out has run 500 ms. MESSAGE_TO_MAIN_PAGE is turned into
	 * opening the choose-level page instead of being sent.
	 */
	JPages.EMessage m_eMessaegToSend;	
		
	COpenGLButton m_buttonBackToMenu;
	COpenGLButton m_buttonReplay;
	COpenGLButton m_buttonNext;
	COpenGLButton m_buttonInstructions;
	/**
	 * Music and sound each have an on and an off button at the same spot. setVisible and
	 * touchPointUp keep exactly one button of each pair visible, matching the JPages settings.
	 */
	COpenGLButton m_buttonMusicOn;
	COpenGLButton m_buttonMusicOff;
	COpenGLButton m_buttonSoundOn;
	COpenGLButton m_buttonSoundOff;
	
	/**
	 * Builds both background pieces and all eight buttons for the chosen layout and stores the
	 * size. It must run before any other method, since they all use these objects. Texture regions
	 * are fractions of a 512-texel texture, for example 320/512 by 480/512 for the 320x480
	 * picture. The two background pieces load the same drawable and differ only in where their
	 * texture region starts.
	 */
	void setMenu(final Context context, JPages pPages, float fWidth, float fHeight, boolean bIphoneGeometry)
	{		
		m_bIphoneGeometry = bIphoneGeometry;
		m_pPages = pPages;
		
		m_bClosing = false;
		m_pRect = new COpenGLRect();
		m_pRectRight = new COpenGLRect();
		
		if (m_bIphoneGeometry)
		{				
			m_pRect.initPicture(context, R.drawable.pausepagebackground320);			
			m_pRectRight.initPicture(context, R.drawable.pausepagebackground320);			
			m_pRect.setTexturePosition(0.0f, 0.0f, 320.0f/512.0f, 480.0f/512.0f);
			m_pRect.setGeometry(0.0f, 0.0f, 320.0f, 480.0f, 320.0f, 480.0f);			
			// The right piece starts 90 texels in, matching the 90-pixel strip that moveRender
			// narrows the left piece to while sliding.
			m_pRectRight.setTexturePosition(90.0f/512.0f, 0.0f, 320.0f/512.0f, 480.0f/512.0f);
			m_pRectRight.setGeometry(0.0f, 0.0f, 320.0f, 480.0f, 320.0f, 480.0f);			
		}
		else
		{
			m_pRect.initPicture(context, R.drawable.pausepagebackground);			
			m_pRectRight.initPicture(context, R.drawable.pausepagebackground);
			m_pRect.setGeometry(0.0f, 0.0f, fWidth, fHeight, fWidth, fHeight);
			m_pRect.setTexturePosition(0.0f, 0.0f, 480.0f/512.0f, 400.0f/512.0f);			
			m_pRectRight.setGeometry(0.0f, 0.0f, fWidth, fHeight, fWidth, fHeight);
			// Same split for the scaled layout at 130 texels, the width of the left strip in
			// moveRender.
			m_pRectRight.setTexturePosition(130.0f/512.0f, 0.0f, 480.0f/512.0f, 400.0f/512.0f);
		}
		
		m_fWidth = fWidth;
		m_fHeight = fHeight;
							
		m_buttonBackToMenu = new COpenGLButton();
		m_buttonReplay = new COpenGLButton();
		m_buttonNext = new COpenGLButton();
		m_buttonInstructions = new COpenGLButton();
		m_buttonMusicOn = new COpenGLButton();
		m_buttonMusicOff = new COpenGLButton();
		m_buttonSoundOn = new COpenGLButton();
		m_buttonSoundOff = new COpenGLButton();
		if (m_bIphoneGeometry)
		{
			// Each button passes one drawable for both picture arguments and an empty label.
			m_buttonBackToMenu.initButton(context, R.drawable.buttonmenu320, R.drawable.buttonmenu320, "");
			m_buttonReplay.initButton(context, R.drawable.buttonreplay320, R.drawable.buttonreplay320, "");
			m_buttonNext.initButton(context, R.drawable.buttonplay320, R.drawable.buttonplay320, "");
			m_buttonInstructions.initButton(context, R.drawable.buttoninformation320, R.drawable.buttoninformation320, "");	
			m_buttonMusicOn.initButton(context, R.drawable.buttonmusicon320, R.drawable.buttonmusicon320, "");
			m_buttonMusicOff.initButton(context, R.drawable.buttonmusicoff320, R.drawable.buttonmusicoff320, "");
			m_buttonSoundOn.initButton(context, R.drawable.buttonsoundon320, R.drawable.buttonsoundon320, "");
			m_buttonSoundOff.initButton(context, R.drawable.buttonsoundoff320, R.drawable.buttonsoundoff320, "");		
			
			// The 320x480 layout uses a 368/512 square of each button texture; the scaled layout
			// sets 304/512 for the menu and replay buttons.
			m_buttonBackToMenu.setTexturePosition(0.0f, 0.0f, 368.0f/512.0f, 368.0f/512.0f);
			m_buttonReplay.setTexturePosition(0.0f, 0.0f, 368.0f/512.0f, 368.0f/512.0f);
			m_buttonNext.setTexturePosition(0.0f, 0.0f, 368.0f/512.0f, 368.0f/512.0f);
			m_buttonInstructions.setTexturePosition(0.0f, 0.0f, 368.0f/512.0f, 368.0f/512.0f);
			m_buttonMusicOn.setTexturePosition(0.0f, 0.0f, 368.0f/512.0f, 368.0f/512.0f);
			m_buttonMusicOff.setTexturePosition(0.0f, 0.0f, 368.0f/512.0f, 368.0f/512.0f);
			m_buttonSoundOn.setTexturePosition(0.0f, 0.0f, 368.0f/512.0f, 368.0f/512.0f);
			m_buttonSoundOff.setTexturePosition(0.0f, 0.0f, 368.0f/512.0f, 368.0f/512.0f);
		}
		else
		{
			m_buttonBackToMenu.initButton(context, R.drawable.buttonmenu, R.drawable.buttonmenu, "");
			m_buttonReplay.initButton(context, R.drawable.buttonreplay, R.drawable.buttonreplay, "");
			m_buttonNext.initButton(context, R.drawable.buttonplay, R.drawable.buttonplay, "");			
			m_buttonInstructions.initButton(context, R.drawable.buttoninformation, R.drawable.buttoninformation, "");			
			m_buttonMusicOn.initButton(context, R.drawable.buttonmusicon, R.drawable.buttonmusicon, "");
			m_buttonMusicOff.initButton(context, R.drawable.buttonmusicoff, R.drawable.buttonmusicoff, "");
			m_buttonSoundOn.initButton(context, R.drawable.buttonsoundon, R.drawable.buttonsoundon, "");
			m_buttonSoundOff.initButton(context, R.drawable.buttonsoundoff, R.drawable.buttonsoundoff, "");		
			
			m_buttonBackToMenu.setTexturePosition(0.0f, 0.0f, 304.0f/512.0f, 304.0f/512.0f);
			m_buttonReplay.setTexturePosition(0.0f, 0.0f, 304.0f/512.0f, 304.0f/512.0f);		
		}				
		
		m_buttonBackToMenu.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonReplay.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonNext.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonInstructions.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonMusicOn.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonMusicOff.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonSoundOn.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonSoundOff.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		
		
		
	}
	
	/**
	 * Shows or hides the buttons. Showing picks one button of each music and sound pair from the
	 * JPages settings and clears any pending close. When bResetStartTime is true it also restarts
	 * the slide-in clock. With false the old start time is kept, so if more than 500 ms have
	 * passed the panel appears already open.
	 */
	public void setVisible(boolean bVisble, boolean bResetStartTime)
	{
		m_buttonBackToMenu.setVisible(bVisble);
		m_buttonReplay.setVisible(bVisble);
		m_buttonNext.setVisible(bVisble);
		m_buttonInstructions.setVisible(bVisble);
		
		if (bVisble)
		{			
		
			m_buttonMusicOn.setVisible(m_pPages.getPlayMusic());
			m_buttonMusicOff.setVisible(!m_pPages.getPlayMusic());
			m_buttonSoundOn.setVisible(m_pPages.getPlaySound());
			m_buttonSoundOff.setVisible(!m_pPages.getPlaySound());
			
			
			
			
			// Without this, a panel shown again after a close would go straight back into the
			// slide-out and repeat its message.
			m_bClosing = false;
			if (bResetStartTime)
				m_iPauseStartTime = System.currentTimeMillis();	
		}
		else
		{
			m_buttonMusicOn.setVisible(bVisble);
			m_buttonMusicOff.setVisible(bVisble);
			m_buttonSoundOn.setVisible(bVisble);
			m_buttonSoundOff.setVisible(bVisble);
		}
	}
	
	public long getPauseTime()
	{		
		return (System.currentTimeMillis() - m_iPauseStartTime);
	}
	
	/**
	 * Milliseconds since the closing button was released. It unboxes m_iPauseClosingTime, so it
	 * throws if no close has started yet.
	 */
	public long getClosingTime()
	{		
		return (System.currentTimeMillis() - m_iPauseClosingTime);
	}
	
	/**
	 * Lays out every piece for the current moment and returns true only when the panel is fully
	 * open, which tells renderES1 to draw the left piece alone. The cases in order are: closing
	 * slide-out (false, with dispatch after 500 ms); past 500 ms with the left piece's
	 * getCursorPositionX already 0 (true, nothing changed); slide-in under 500 ms (false); and
	 * otherwise the final open layout (true). Every slide is linear over 0.5 s, so a distance d is
	 * covered as d*dTime/0.5.
	 */
	private boolean moveRender()
	{
		float dTime;																
		long currentTime;		
		boolean bReturn = false;;
				
		// Starts from the slide-in clock; the closing clock replaces it when a close is pending.
		currentTime = getPauseTime();
		if (m_bClosing)
		{
			currentTime = getClosingTime();
			// No flag records that the dispatch happened, so each call past 500 ms with m_bClosing
			// still true repeats it.
			if (currentTime > 500)
			{
				if (m_eMessaegToSend == JPages.EMessage.MESSAGE_TO_MAIN_PAGE)
					m_pPages.openPage(JPages.EPage.PAGE_CHOOSE_LEVEL);
				else
				{					
					m_pPages.sendMessage(m_eMessaegToSend, -1);
					
				}
					
			}
				
			
			if (m_bIphoneGeometry)
			{
				// In the 320x480 slide-out, fDeltaX goes from 0 to 90. The strip moves from x 0 to
				// -90, while the right piece's left edge follows it and its width shrinks to zero.
				// At dTime 0.25, fDeltaX is 45, so the right piece sits at x 45 with width
				// 320-160-45 = 115.
				dTime = (currentTime/1000.0f);															
				float fDeltaX = 90.0f*dTime/0.5f;
				
				m_pRect.setTexturePosition(0.0f, 0.0f, 90.0f/512.0f, 480.0f/512.0f);
				m_pRect.setGeometry(0.0f-fDeltaX, 0.0f, 90.0f, 480.0f, 320.0f, 480.0f);
				
				m_pRectRight.setGeometry(90.0f-fDeltaX, 0.0f, 320.0f-(320.0f*dTime/0.5f)-(90.0f-fDeltaX), 480.0f, 320.0f, 480.0f);
							
				// Buttons travel 130 pixels left, from 16 to -114, so the 76-pixel buttons end
				// fully off screen (-114+76 = -38).
				m_buttonReplay.setGeometry(16.0f-(dTime*130.0f/0.5f), 160.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonBackToMenu.setGeometry(16.0f-(dTime*130.0f/0.5f), 260.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);							
				m_buttonNext.setGeometry(16.0f-(dTime*130.0f/0.5f), 360.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				// Rows are 100 pixels apart, from y 160 to 660, in every phase.
				m_buttonSoundOn.setGeometry(16.0f-(dTime*130.0f/0.5f), 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonSoundOff.setGeometry(16.0f-(dTime*130.0f/0.5f), 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);				
				m_buttonMusicOn.setGeometry(16.0f-(dTime*130.0f/0.5f), 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonMusicOff.setGeometry(16.0f-(dTime*130.0f/0.5f), 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				
				m_buttonInstructions.setGeometry(16.0f-(dTime*130.0f/0.5f), 660.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);			
				
			}
			else
			{
				dTime = (currentTime/1000.0f);															
				// In the scaled slide-out, fDeltaX goes from 0 to 130. The right piece's width is
				// 480-960*dTime-(130-fDeltaX): it starts at 350, spanning 130 to 480, and reaches
				// 0 at 0.5 s.
				float fDeltaX = 130.0f*dTime/0.5f;
				
				m_pRect.setTexturePosition(0.0f, 0.0f, 130.0f/512.0f, 400.0f/512.0f);
				m_pRect.setGeometry(0.0f-fDeltaX, 0.0f, 130.0f, m_fHeight, m_fWidth, m_fHeight);
				m_pRectRight.setGeometry(130.0f-fDeltaX, 0.0f, 480.0f-(480.0f*dTime/0.5f)-(130.0f-fDeltaX), m_fHeight, m_fWidth, m_fHeight);
							
				// Buttons move from 26 to 26-130 = -104.
				m_buttonReplay.setGeometry(26.0f-fDeltaX, 160.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonBackToMenu.setGeometry(26.0f-fDeltaX, 260.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);							
				m_buttonNext.setGeometry(26.0f-fDeltaX, 360.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				m_buttonSoundOn.setGeometry(26.0f-fDeltaX, 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonSoundOff.setGeometry(26.0f-fDeltaX, 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);				
				m_buttonMusicOn.setGeometry(26.0f-fDeltaX, 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonMusicOff.setGeometry(26.0f-fDeltaX, 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				
				m_buttonInstructions.setGeometry(26.0f-fDeltaX, 660.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);							
			}
		}
		else if ((currentTime > 500) && (m_pRect.getCursorPositionX() == 0.0f))
			bReturn = true;
		else if ((currentTime < 500))
		{
			// Slide-in before 500 ms runs the slide-out motions in reverse and returns false, so
			// renderES1 draws both background pieces.
			dTime = (currentTime/1000.0f);							

			if (m_bIphoneGeometry)
			{
				// The strip moves from x -90 to 0. The right piece sits at x fDeltaX with width
				// 640*dTime-180*dTime = 460*dTime. At 0.5 s that gives x 90 and width 230, so it
				// spans 90 to 320.
				float fDeltaX = 90.0f*dTime/0.5f;
				
				m_pRect.setTexturePosition(0.0f, 0.0f, 90.0f/512.0f, 480.0f/512.0f);
				m_pRect.setGeometry(-90.0f+fDeltaX, 0.0f, 90.0f, 480.0f, 320.0f, 480.0f);
				
				m_pRectRight.setGeometry(fDeltaX, 0.0f, 320.0f*dTime/0.5f-fDeltaX, 480.0f, 320.0f, 480.0f);
							
				// Buttons arrive at 16 from -114, moving 260 pixels per second.
				m_buttonReplay.setGeometry(-114.0f+(dTime*130.0f/0.5f), 160.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonBackToMenu.setGeometry(-114.0f+(dTime*130.0f/0.5f), 260.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);							
				m_buttonNext.setGeometry(-114.0f+(dTime*130.0f/0.5f), 360.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				m_buttonSoundOn.setGeometry(-114.0f+(dTime*130.0f/0.5f), 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonSoundOff.setGeometry(-114.0f+(dTime*130.0f/0.5f), 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);				
				m_buttonMusicOn.setGeometry(-114.0f+(dTime*130.0f/0.5f), 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonMusicOff.setGeometry(-114.0f+(dTime*130.0f/0.5f), 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				
				m_buttonInstructions.setGeometry(-114.0f+(dTime*130.0f/0.5f), 660.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);							
			}
			else
			{
				// In the scaled layout the strip goes from -130 to 0. The right piece's width is
				// 700*dTime, reaching 350 at x 130 when dTime is 0.5.
				float fDeltaX = 130.0f*dTime/0.5f;
				
				m_pRect.setTexturePosition(0.0f, 0.0f, 130.0f/512.0f, 400.0f/512.0f);
				m_pRect.setGeometry(-130.0f+fDeltaX, 0.0f, 130.0f, m_fHeight, m_fWidth, m_fHeight);
				
				m_pRectRight.setGeometry(fDeltaX, 0.0f, 480.0f*dTime/0.5f-fDeltaX, m_fHeight, m_fWidth, m_fHeight);
							
				// Buttons arrive at 26 from -104.
				m_buttonReplay.setGeometry(-104.0f+fDeltaX, 160.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonBackToMenu.setGeometry(-104.0f+fDeltaX, 260.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);							
				m_buttonNext.setGeometry(-104.0f+fDeltaX, 360.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				m_buttonSoundOn.setGeometry(-104.0f+fDeltaX, 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonSoundOff.setGeometry(-104.0f+fDeltaX, 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);				
				m_buttonMusicOn.setGeometry(-104.0f+fDeltaX, 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonMusicOff.setGeometry(-104.0f+fDeltaX, 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				
				m_buttonInstructions.setGeometry(-104.0f+fDeltaX, 660.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);			
			}
		}
		else
		{
			// Reached at exactly 500 ms, or later while the left piece's getCursorPositionX is not
			// 0. The left piece gets back the whole picture at full size, the buttons take their
			// rest positions, and true is returned. m_pRectRight is left as it is, since renderES1
			// skips it when this returns true.
			if (m_bIphoneGeometry)
			{
				m_pRect.setTexturePosition(0.0f, 0.0f, 320.0f/512.0f, 480.0f/512.0f);
				m_pRect.setGeometry(0.0f, 0.0f, 320.0f, 480.0f, 320.0f, 480.0f);
				
							
				m_buttonReplay.setGeometry(16.0f, 160.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonBackToMenu.setGeometry(16.0f, 260.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);							
				m_buttonNext.setGeometry(16.0f, 360.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);			
				m_buttonSoundOn.setGeometry(16.0f, 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonSoundOff.setGeometry(16.0f, 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);				
				m_buttonMusicOn.setGeometry(16.0f, 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonMusicOff.setGeometry(16.0f, 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				
				m_buttonInstructions.setGeometry(16.0f, 660.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);					
			}
			else
			{
				m_pRect.setTexturePosition(0.0f, 0.0f, 480.0f/512.0f, 400.0f/512.0f);
				m_pRect.setGeometry(0.0f, 0.0f, m_fWidth, m_fHeight, m_fWidth, m_fHeight);
				
							
				m_buttonReplay.setGeometry(26.0f, 160.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonBackToMenu.setGeometry(26.0f, 260.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);							
				m_buttonNext.setGeometry(26.0f, 360.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);			
				m_buttonSoundOn.setGeometry(26.0f, 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonSoundOff.setGeometry(26.0f, 460.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);				
				m_buttonMusicOn.setGeometry(26.0f, 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				m_buttonMusicOff.setGeometry(26.0f, 560.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);
				
				
				m_buttonInstructions.setGeometry(26.0f, 660.0f, 76.0f, 76.0f, m_fWidth, m_fHeight);	
			}
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Draws the panel for one frame after moveRender has updated the layout, and leaves blending
	 * disabled. The background goes first so the buttons blend over it. While sliding, both
	 * background pieces are drawn; when open, only the left piece is drawn, which then covers the
	 * whole picture.
	 */
	public void renderES1(COpenGLLabel pLabel, CRenderCircle pRenderCircle)
	{
		GLES11.glEnable(GLES11.GL_BLEND);			        
		if (moveRender())
		{						
			
			GLES11.glEnable(GLES11.GL_BLEND);			        
			// GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends colours that already carry their alpha
			// (premultiplied). The buttons below inherit this function unless their own render
			// sets another.
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);			
			m_pRect.render();						
		}
		else
		{
			GLES11.glEnable(GLES11.GL_BLEND);			        
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);			
			m_pRect.render();	

			GLES11.glEnable(GLES11.GL_BLEND);			        
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);			
			m_pRectRight.render();	
		}
		
		// Blending is switched on before each button draw, so no draw depends on the state the
		// previous one left.
		GLES11.glEnable(GLES11.GL_BLEND);			        
		m_buttonBackToMenu.renderES1(pLabel, pRenderCircle);
		GLES11.glEnable(GLES11.GL_BLEND);			        		
		m_buttonReplay.renderES1(pLabel, pRenderCircle);
		GLES11.glEnable(GLES11.GL_BLEND);			        
		m_buttonNext.renderES1(pLabel, pRenderCircle);		
		
		GLES11.glEnable(GLES11.GL_BLEND);			        
		m_buttonInstructions.renderES1(pLabel, pRenderCircle);
		
		
		GLES11.glEnable(GLES11.GL_BLEND);			        
		m_buttonMusicOn.renderES1(pLabel, pRenderCircle);	
		GLES11.glEnable(GLES11.GL_BLEND);			        
		m_buttonMusicOff.renderES1(pLabel, pRenderCircle);
		GLES11.glEnable(GLES11.GL_BLEND);			        
		m_buttonSoundOn.renderES1(pLabel, pRenderCircle);	
		GLES11.glEnable(GLES11.GL_BLEND);			        
		m_buttonSoundOff.renderES1(pLabel, pRenderCircle);
		
		GLES11.glDisable(GLES11.GL_BLEND);	
	}
	
	/**
	 * Marks at most one button as pressed: the first one, in this order starting with the menu
	 * button, whose hit test accepts the point. Returns true if any button was hit. Nothing is
	 * acted on until touchPointUp.
	 */
	public boolean touchPointDown(float fX, float fY)
	{
		if (m_buttonBackToMenu.doesHitOnButton(fX, fY) == true)
			m_buttonBackToMenu.setButtonDown(true);
		else if (m_buttonReplay.doesHitOnButton(fX, fY) == true)
			m_buttonReplay.setButtonDown(true);
		else if (m_buttonNext.doesHitOnButton(fX, fY) == true)
			m_buttonNext.setButtonDown(true);
		else if (m_buttonMusicOn.doesHitOnButton(fX, fY) == true)
			m_buttonMusicOn.setButtonDown(true);
		else if (m_buttonMusicOff.doesHitOnButton(fX, fY) == true)
			m_buttonMusicOff.setButtonDown(true);
		else if (m_buttonSoundOn.doesHitOnButton(fX, fY) == true)
			m_buttonSoundOn.setButtonDown(true);
		else if (m_buttonSoundOff.doesHitOnButton(fX, fY) == true)
			m_buttonSoundOff.setButtonDown(true);
		else if (m_buttonInstructions.doesHitOnButton(fX, fY) == true)
			m_buttonInstructions.setButtonDown(true);
		else
			return false;
		
		return true;
	}
	
	/**
	 * Acts on a button only when touchPointDown marked it and the release point still hits it; a
	 * release elsewhere just cancels the press. Menu, replay and play do not act at once. They set
	 * m_bClosing, the message and the closing time, and moveRender dispatches after the 500 ms
	 * slide-out. Always returns false.
	 */
	public boolean touchPointUp(float fX, float fY)
	{
		if (m_buttonBackToMenu.getButtonDown() == true)
		{
			if (m_buttonBackToMenu.doesHitOnButton(fX, fY) == true)
			{
				m_bClosing = true;
				m_eMessaegToSend = JPages.EMessage.MESSAGE_TO_MAIN_PAGE;
				m_iPauseClosingTime = System.currentTimeMillis();
			}				
		}
		if (m_buttonReplay.getButtonDown() == true)
		{
			if (m_buttonReplay.doesHitOnButton(fX, fY) == true)
			{
				m_bClosing = true;
				m_eMessaegToSend = JPages.EMessage.MESSAGE_START_GAME;
				m_iPauseClosingTime = System.currentTimeMillis();					
			}		
		}
		if (m_buttonNext.getButtonDown() == true)
		{
			if (m_buttonNext.doesHitOnButton(fX, fY) == true)
			{
				m_bClosing = true;
				m_eMessaegToSend = JPages.EMessage.MESSAGE_GAME_CONTINUE_GAME;
				m_iPauseClosingTime = System.currentTimeMillis();					
			}		
		}
		if (m_buttonMusicOn.getButtonDown() == true)
		{
			if (m_buttonMusicOn.doesHitOnButton(fX, fY) == true)
			{				
				// Pressing the on button turns music off, and re-reading JPages swaps the pair so
				// the off button shows.
				m_pPages.setPlayMusic(false);
				m_buttonMusicOn.setVisible(m_pPages.getPlayMusic());
				m_buttonMusicOff.setVisible(!m_pPages.getPlayMusic());				
				m_buttonSoundOn.setVisible(m_pPages.getPlaySound());
				m_buttonSoundOff.setVisible(!m_pPages.getPlaySound());
				
			}		
		}
		if (m_buttonMusicOff.getButtonDown() == true)
		{
			if (m_buttonMusicOff.doesHitOnButton(fX, fY) == true)
			{	
				m_pPages.setPlayMusic(true);
				m_buttonMusicOn.setVisible(m_pPages.getPlayMusic());
				m_buttonMusicOff.setVisible(!m_pPages.getPlayMusic());				
				m_buttonSoundOn.setVisible(m_pPages.getPlaySound());
				m_buttonSoundOff.setVisible(!m_pPages.getPlaySound());
				
			}		
		}
		if (m_buttonSoundOn.getButtonDown() == true)
		{
			if (m_buttonSoundOn.doesHitOnButton(fX, fY) == true)
			{	
				m_pPages.setPlaySound(false);
				m_buttonMusicOn.setVisible(m_pPages.getPlayMusic());
				m_buttonMusicOff.setVisible(!m_pPages.getPlayMusic());				
				m_buttonSoundOn.setVisible(m_pPages.getPlaySound());
				m_buttonSoundOff.setVisible(!m_pPages.getPlaySound());
				
			}		
		}
		if (m_buttonSoundOff.getButtonDown() == true)
		{
			if (m_buttonSoundOff.doesHitOnButton(fX, fY) == true)
			{				
				m_pPages.setPlaySound(true);
				m_buttonMusicOn.setVisible(m_pPages.getPlayMusic());
				m_buttonMusicOff.setVisible(!m_pPages.getPlayMusic());				
				m_buttonSoundOn.setVisible(m_pPages.getPlaySound());
				m_buttonSoundOff.setVisible(!m_pPages.getPlaySound());
			}		
		}			
		if (m_buttonInstructions.getButtonDown() == true)
		{
			if (m_buttonInstructions.doesHitOnButton(fX, fY) == true)
			{	
				// The instructions button opens its page at once, with no slide-out.
				m_pPages.openPage(JPages.EPage.PAGE_INSTUCTIONS);
			}		
		}			
		
		// Every press is cleared after each release, whether or not it led to an action, so the
		// next release needs a new touchPointDown.
		m_buttonBackToMenu.setButtonDown(false);
		m_buttonReplay.setButtonDown(false);
		m_buttonNext.setButtonDown(false);
		m_buttonMusicOn.setButtonDown(false);
		m_buttonMusicOff.setButtonDown(false);
		m_buttonSoundOn.setButtonDown(false);
		m_buttonSoundOff.setButtonDown(false);
		m_buttonInstructions.setButtonDown(false);
								
		return false;
	}
}
