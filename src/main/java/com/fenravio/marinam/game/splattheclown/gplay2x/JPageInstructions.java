/*
 * Shows the instructions screen with a single back button that returns to whichever page opened
 * it. setMenu creates the background and the button and must run before any other call.
 * setFromStartPage records the caller so that touchPointUp can choose the destination. Taps follow
 * the same press-then-release rule as JPageGameFail: touchPointDown arms the button and
 * touchPointUp acts only if the release lands on it.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLButton;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;

public class JPageInstructions 
{
	JPages							m_pPages;
	COpenGLRect						m_pBackground;
	COpenGLButton					m_buttonBack;
	/**
	 * True makes the back button open the start page, false the paused page; it must be set
	 * through setFromStartPage before the button is released.
	 */
	boolean							m_bFromStartPage;
	
	public void setMenu(Context context, JPages pPages, float fWidth, float fHeight, boolean bIphoneGeometry)
	{
		m_pPages = pPages;
		m_pBackground = new COpenGLRect();
		if (bIphoneGeometry)
		{
			//iphone
			m_pBackground.initPicture(context, R.drawable.instructionspage);
			m_pBackground.setTexturePosition(0, 0, 200f/(float)320,  300f/(float)320);
			m_pBackground.setGeometry(0, 0, 320, 480, 320, 480);			
		}
		else
		{
			//ipad
			m_pBackground.initPicture(context, R.drawable.instructionspagebackground);
			m_pBackground.setGeometry(0, 0, fWidth, fHeight, fWidth, fHeight);
			m_pBackground.setTexturePosition(0, 0, 600f/(float)640,  250f/(float)320);
		}
		m_buttonBack = new COpenGLButton();
		if (bIphoneGeometry)
        {
            m_buttonBack.initButton(context, R.drawable.buttonbackup320, R.drawable.buttonbackup320, "");
            // Both branches place the button at the same spot, 28,700, 76 units square, scaled
            // with fWidth and fHeight.
            m_buttonBack.setGeometry(28, 700, 76, 76, fWidth, fHeight);
            m_buttonBack.setTexturePosition(0, 0, 230f/(float)320,  230f/(float)320);		            
        }
        else
        {
            m_buttonBack.initButton(context, R.drawable.buttonbackup, R.drawable.buttonbackup, "");
            m_buttonBack.setGeometry(28, 700, 76, 76, fWidth, fHeight);
        }
	}
	
	public void setVisible(boolean bVisible)
	{
		m_buttonBack.setVisible(bVisible);
	}
	
	public void setFromStartPage(boolean bFromStartPage)
	{
		m_bFromStartPage = bFromStartPage;
	}
	
	public void renderES1(COpenGLLabel pTextFont, CRenderCircle pCircle)
	{
        // The background is drawn before this method enables blending, so it uses whatever blend
        // state was active when the method was entered.
        m_pBackground.render();
		GLES11.glEnable(GL10.GL_BLEND);
        GLES11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		m_buttonBack.renderES1(pTextFont, pCircle);
	}
	
	public boolean touchPointDown(float x, float y)
	{
		//menu
		if (m_buttonBack.doesHitOnButton(x, y))
		{
			m_buttonBack.setButtonDown(true);
			return true;
		}
		return false;
	}
	
	public boolean touchPointUp(float x, float y)
	{
		// Stays false unless a press that began on the button also ends on it and a page change is
		// requested.
		boolean bReturn = false;
		if (m_buttonBack.getButtonDown())
		{
			if (m_buttonBack.doesHitOnButton(x, y))
			{
				bReturn = true;
				if (m_bFromStartPage)
				{
					m_pPages.openPage(JPages.EPage.PAGE_START_PAGE);
				}
				else
				{
					m_pPages.openPage(JPages.EPage.PAGE_PAUSED);
				}
			}
		}
		// The pressed flag is cleared on every release, so a release off the button cannot leave
		// it armed for the next touch.
		m_buttonBack.setButtonDown(false);
		return bReturn;
	}
}
