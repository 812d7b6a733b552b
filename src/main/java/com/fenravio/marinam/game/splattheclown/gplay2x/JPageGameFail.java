/*
 * Builds and draws the screen shown when a level is failed, and turns taps on its two round
 * buttons into page changes. setMenu must run first, because it creates every drawn object and
 * picks either the small 320x480 image set or the full-size one. setLevelNumber, setFailReason and
 * setVisible then configure the screen, and renderES1 draws it each frame. The label row is laid
 * out inside renderES1, because the centred number's real pixel width needs the font passed to
 * that call. touchPointDown arms a button and touchPointUp fires it, so a tap counts only when it
 * starts and ends on the same button.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLButton;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLText;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;

public class JPageGameFail
{
	/**
	 * Level index as passed to setLevelNumber; the label text is built from this value plus one.
	 */
	int								m_iLevel;
	/**
	 * Selects the background in renderES1: 0 draws the boy picture, 1 the clown, 2 the joker, and
	 * any other value draws no background at all.
	 */
	int								m_iReasonFail;
	float							m_fWidth;
	float							m_fHeight;
	/**
	 * Chooses the small layout branch when renderES1 positions the label row.
	 */
	private boolean					m_bIphoneGeometry = false;
	/**
	 * Page controller that touchPointUp uses to switch pages or restart the game.
	 */
	JPages							m_pPages;
	
	COpenGLButton					m_buttonBackToMenu;
	COpenGLButton					m_buttonReplay;
	COpenGLRect						m_pBackgroundBoy;
	COpenGLRect						m_pBackgroundClown;
	COpenGLRect						m_pBackgroundJoker;
	COpenGLRect						m_textLevel;
	COpenGLRect						m_textIncompleted;
	COpenGLText						m_textLevelFailedNumber;

	public void setMenu(Context context, JPages pPages, float fWidth, float fHeight, boolean bIphoneGeometry)
	{
		m_bIphoneGeometry = bIphoneGeometry;
		m_pPages = pPages;
		m_fWidth = fWidth;
		m_fHeight = fHeight;
		m_pBackgroundBoy = new COpenGLRect();
		m_pBackgroundClown = new COpenGLRect();
		m_pBackgroundJoker = new COpenGLRect();
		// The small branch draws the backgrounds at a fixed 320x480 size regardless of fWidth and
		// fHeight, while the other branch stretches them to the full surface size.
		if (bIphoneGeometry)
		{
			//iphone
			m_pBackgroundBoy.initPicture(context, R.drawable.failpagebackgroundboy320);
			m_pBackgroundClown.initPicture(context, R.drawable.failpagebackgroundclown320);
			m_pBackgroundJoker.initPicture(context, R.drawable.failpagebackgroundjoker320);
			m_pBackgroundBoy.setTexturePosition(0, 0, 200f/(float)320,  300f/(float)320);
			m_pBackgroundClown.setTexturePosition(0, 0, 200f/(float)320,  300f/(float)320);
			m_pBackgroundJoker.setTexturePosition(0, 0, 200f/(float)320,  300f/(float)320);
			m_pBackgroundBoy.setGeometry(0, 0, 320, 480, 320, 480);
			m_pBackgroundClown.setGeometry(0, 0, 320, 480, 320, 480);
			m_pBackgroundJoker.setGeometry(0, 0, 320, 480, 320, 480);
		}
		else
		{
			//ipad
			m_pBackgroundBoy.initPicture(context, R.drawable.failpagebackgroundboy);
			m_pBackgroundClown.initPicture(context, R.drawable.failpagebackgroundclown);
			m_pBackgroundJoker.initPicture(context, R.drawable.failpagebackgroundjoker);
	        m_pBackgroundBoy.setGeometry(0, 0, m_fWidth, m_fHeight, fWidth, fHeight);
	        m_pBackgroundBoy.setTexturePosition(0, 0, 600f/(float)640,  250f/(float)320);
	        m_pBackgroundClown.setGeometry(0, 0, m_fWidth, m_fHeight, fWidth, fHeight);
	        m_pBackgroundClown.setTexturePosition(0, 0, 600f/(float)640,  250f/(float)320);
	        m_pBackgroundJoker.setGeometry(0, 0, m_fWidth, m_fHeight, fWidth, fHeight);
	        m_pBackgroundJoker.setTexturePosition(0, 0, 600f/(float)640,  250f/(float)320);
		}
		m_textLevel = new COpenGLRect();
        if (bIphoneGeometry)
        {
            m_textLevel.initPicture(context, R.drawable.textlevel360);
            m_textLevel.setTexturePosition(0, 0, 250f/(float)320,  200f/(float)320);
        }
        else
        {
            m_textLevel.initPicture(context, R.drawable.textlevel);
            m_textLevel.setTexturePosition(0, 0, 190f/(float)320,  280f/(float)320);
        }
		m_textIncompleted = new COpenGLRect();
        if (bIphoneGeometry)
        {
            m_textIncompleted.initPicture(context, R.drawable.textincompleted360);
            m_textIncompleted.setTexturePosition(0, 0, 180f/(float)320,  240f/(float)320);
        }
        else
        {
            m_textIncompleted.initPicture(context, R.drawable.textincompleted);
            m_textIncompleted.setTexturePosition(0, 0, 280f/(float)320,  180f/(float)320);
        }
		// setLevelNumber replaces this label's text, and renderES1 gives it its position.
		m_textLevelFailedNumber = new COpenGLText();
		m_textLevelFailedNumber.initText("2");
		m_textLevelFailedNumber.setFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_ORANGE_SMALL);
		m_buttonBackToMenu = new COpenGLButton();
		m_buttonReplay = new COpenGLButton();
		if (bIphoneGeometry)
        {
            m_buttonBackToMenu.initButton(context, R.drawable.buttonmenu320, R.drawable.buttonmenu320, "");
            m_buttonReplay.initButton(context, R.drawable.buttonreplay320, R.drawable.buttonreplay320, "");
            m_buttonBackToMenu.setTexturePosition(0, 0, 230f/(float)320,  230f/(float)320);
            m_buttonReplay.setTexturePosition(0, 0, 230f/(float)320,  230f/(float)320);
            // Both buttons share the same size and height, with the replay button 101 units to the
            // right of the menu button; the small layout sits 12 units lower (462 against 450).
            m_buttonBackToMenu.setGeometry(151, 462, 76, 76, fWidth, fHeight);
            m_buttonReplay.setGeometry(252, 462, 76, 76, fWidth, fHeight);

        }
        else
        {
            m_buttonBackToMenu.initButton(context, R.drawable.buttonmenu, R.drawable.buttonmenu, "");
            m_buttonReplay.initButton(context, R.drawable.buttonreplay, R.drawable.buttonreplay, "");
            m_buttonBackToMenu.setTexturePosition(0, 0, 190f/(float)320,  190f/(float)320);
            m_buttonReplay.setTexturePosition(0, 0, 190f/(float)320,  190f/(float)320);
            m_buttonBackToMenu.setGeometry(151, 450, 76, 76, fWidth, fHeight);
            m_buttonReplay.setGeometry(252, 450, 76, 76, fWidth, fHeight);
        }
		m_buttonBackToMenu.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonReplay.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
	}
	
	/**
	 * Must be called after setMenu, because it writes into label objects created there; it also
	 * forces the label row to be laid out again, since a different number can change the text
	 * width.
	 */
	public void setLevelNumber(int iLevel)
	{
		m_iLevel = iLevel;
		String text = CGameBasic.setNumberToChar(iLevel+1);
		m_textLevelFailedNumber.initText(text);
		// x of -1 marks the label layout for recalculation in renderES1
		m_textLevel.setGeometry(-1, 231, 14, 13, m_fWidth, m_fHeight);
	}
	
	public void setFailReason(int iReason)
	{
		m_iReasonFail = iReason;
	}
	
	public void setVisible(boolean bVisible)
	{
		m_buttonBackToMenu.setVisible(bVisible);
		m_buttonReplay.setVisible(bVisible);
	}
	
	public void renderES1(COpenGLLabel pText, CRenderCircle pCircle)
	{
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend mode for premultiplied-alpha images, so
		// the transparent parts of each picture let earlier draws show through.
		GLES11.glEnable(GL10.GL_BLEND);
	    GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        switch (m_iReasonFail)
        {
        case 0:
        	m_pBackgroundBoy.render();
        	break;
        case 1:
        	m_pBackgroundClown.render();
            break;
        case 2:
        	m_pBackgroundJoker.render();
        	break;
        }
        if (m_textLevel.getCursorPositionX() == -1)
        {
        	// The width depends on the font in pText, which this page only receives here, so the
        	// row is laid out at render time rather than in setLevelNumber.
        	float fLength = m_textLevelFailedNumber.getTextWidthRealPixel(pText);
        	if (m_bIphoneGeometry)
        	{

        		//iphone
        		m_textIncompleted.setGeometryIphoneSize(203.0f + fLength / 2 + 3, 267, 72, 12, m_fWidth, m_fHeight);
            	m_textLevel.setGeometryIphoneSize(203.0f - fLength / 2 - 4 - 41.666748f, 267, 75.0f/3.0f, 30.0f/3.0f, m_fWidth, m_fHeight);
        	}
        	else
        	{
        		//ipad
        		m_textIncompleted.setGeometry(203.0f + fLength / 2 + 3, 268, 112, 18, m_fWidth, m_fHeight);
            	// Worked example for a number 20 pixels wide: the number spans x 193 to 213,
            	// centred on 203; the level word ends at 203 - 10 - 4 = 189, four units left of
            	// the number, and the incomplete word starts at 203 + 10 + 3 = 216, three units
            	// right of it.
            	m_textLevel.setGeometry(203.0f - fLength / 2 - 4 - 38.0f, 268, 38.0f, 14.0f, m_fWidth, m_fHeight);
        	}
        	m_textLevelFailedNumber.setGeometry(193, 268, 20, 14, m_fWidth, m_fHeight);
        }
    	// Blending is enabled again before each group of draws, so these draws don't depend on the
    	// blend state the previous render call leaves behind.
    	GLES11.glEnable(GL10.GL_BLEND);
    	m_textLevel.render();
        m_textIncompleted.render();
    	// Drawn with the same font that measured its width above, so the measured layout matches
    	// what appears on screen.
    	m_textLevelFailedNumber.renderRealPixels(pText);
        GLES11.glEnable(GL10.GL_BLEND);
        m_buttonBackToMenu.renderES1(pText, pCircle);
        GLES11.glEnable(GL10.GL_BLEND);
        m_buttonReplay.renderES1(pText, pCircle);
	}
	
	/**
	 * The menu button is tested first, so if both hit areas contain the point only the menu button
	 * is pressed; returns true whenever a button was hit.
	 */
	public boolean touchPointDown(float x, float y)
	{
		//menu
		if (m_buttonBackToMenu.doesHitOnButton(x, y))
		{
			m_buttonBackToMenu.setButtonDown(true);
			return true;
		}
		if (m_buttonReplay.doesHitOnButton(x, y))
        {
            m_buttonReplay.setButtonDown(true);
            return true;
        }
		return false;
	}
	
	/**
	 * A button fires only when touchPointDown pressed it and the release point is still on it; a
	 * press that slides off the button does nothing.
	 */
	public boolean touchPointUp(float x, float y)
	{
		if (m_buttonBackToMenu.getButtonDown())
		{
			if (m_buttonBackToMenu.doesHitOnButton(x, y))
			{
				//paluu menu-sivulle
				m_pPages.openPage(JPages.EPage.PAGE_CHOOSE_LEVEL);
			}
		}
		if (m_buttonReplay.getButtonDown())
        {
            if (m_buttonReplay.doesHitOnButton(x, y))
            {
                m_pPages.sendMessage(JPages.EMessage.MESSAGE_START_GAME, -1); 
            }
        }
		// Both pressed flags are cleared on every release, hit or not, so no button stays armed
		// into the next touch; the method returns false even when it changed the page.
		m_buttonBackToMenu.setButtonDown(false);
        m_buttonReplay.setButtonDown(false);
		return false;
	}
	
}
