/*
 * Builds and runs the screen shown after a level is completed: setMenu loads the textured
 * rectangles, number texts and three round buttons, and picks either a fixed 320x480 layout or a
 * layout scaled to the real screen. The setters then store level, score, high score and stars and
 * turn them into texts. renderES1 draws everything with blending on, and the touch methods turn a
 * press and release on a button into page navigation or a game-start message. setMenu must run
 * first, because the setters use the rectangles and the screen size it stores. setLevelNumber and
 * setHighScore set an x position of -1, and the next render uses that as the signal to lay out the
 * caption and trophy around the measured text width.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.content.Context;
import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLButton;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLText;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;

public class JPageSuccess {
	JPages									m_pPages;
	/**
	 * Chooses the 320-wide asset set and the iPhone-size geometry calls; it is stored because
	 * renderES1 repeats this choice when it lays out the level caption.
	 */
	private boolean							m_bIphoneGeometry;

	COpenGLRect								m_pBackground;
	COpenGLRect								m_pRectTrophy;
	COpenGLRect								m_textLevel;
	COpenGLRect								m_textEarned;
	COpenGLRect								m_textCompleted;

	COpenGLText								m_textScoreNumber;
	COpenGLText								m_textHighScoreNumber;
	COpenGLText								m_textStarsEarnedNumber;
	COpenGLText								m_textLevelNumber;

	COpenGLButton							m_buttonBackToMenu;	
	COpenGLButton							m_buttonReplay;
	COpenGLButton							m_buttonNext;

	/**
	 *Here the page pictures, texts and buttons are initialized; level, score and high score values are set later
	 *
	 *@param pContext is the content of project
	 *@param pPages is the host class, where this page is in
	 *@param fWidth is the player screen resolution in real pixels
	 *@param fHeight is the player screen resolution in real pixels
	 *@param bIphoneGeometry is whether to use the iphone geometry
	 */
	public void setMenu(Context pContext, JPages pPages, float fWidth, float fHeight, boolean bIphoneGeometry) {
		m_pPages=pPages;
		m_bIphoneGeometry=bIphoneGeometry;

		m_pBackground= new COpenGLRect();
		if (bIphoneGeometry) {
			m_pBackground.initPicture(pContext, R.drawable.successpagebackground320);
			// Only the region from the texture origin to 0.625 of the width and 15/16 of the
			// height is sampled.
			m_pBackground.setTexturePosition(0, 0, 0.625f, 15.0f/16.0f);
			// The iPhone background uses a fixed 320x480 for both its size and its reference size,
			// so fWidth and fHeight play no part here.
			m_pBackground.setGeometry(0, 0, 320, 480, 320, 480);
		} else {
			m_pBackground.initPicture(pContext, R.drawable.successpagebackground);
			m_pBackground.setGeometry(0, 0, fWidth, fHeight, fWidth, fHeight);
			m_pBackground.setTexturePosition(0, 0, 15.0f/16.0f, 25.0f/32.0f);
		}
		// The setters and the layout in renderES1 read these values, so any of them called before
		// setMenu works with a size of zero.
		m_fWidth= fWidth;
		m_fHeight=fHeight;

		m_pRectTrophy= new COpenGLRect();
		m_pRectTrophy.initPicture(pContext, R.drawable.trophy);	
		// The vertical extent is 1.25*14/28 = 0.625 of the texture.
		m_pRectTrophy.setTexturePosition(0, 0, 21.0f/32.0f,1.25f*14.0f/28.0f);

		m_textLevel= new COpenGLRect();
		if (bIphoneGeometry) {
			m_textLevel.initPicture(pContext, R.drawable.textlevel360);
			m_textLevel.setTexturePosition(0, 0, 25.0f/32.0f,0.625f);
		} else {
			m_textLevel.initPicture(pContext, R.drawable.textlevel);
			m_textLevel.setTexturePosition(0, 0, 19.0f/32.0f, 0.875f);
		}

		m_textCompleted= new COpenGLRect();
		if (bIphoneGeometry) {
			m_textCompleted.initPicture(pContext, R.drawable.textcompleted320);
			m_textCompleted.setTexturePosition(0, 0, 0.96875f,0.75f);
		} else {
			m_textCompleted.initPicture(pContext, R.drawable.textcompleted);
			m_textCompleted.setTexturePosition(0, 0, 0.75f,0.5625f);
		}

		m_textEarned= new COpenGLRect();
		if (bIphoneGeometry) {
			m_textEarned.initPicture(pContext, R.drawable.textearned320);
			m_textEarned.setTexturePosition(0, 0, 0.59375f,0.625f);
			// m_textEarned gets a picture and geometry only in iPhone mode, and renderES1 draws it
			// only in that mode.
			m_textEarned.setGeometryIphoneSize(221,291,38,10,fWidth,fHeight);
		}
		m_textScoreNumber= new COpenGLText();
		m_textHighScoreNumber= new COpenGLText();
		m_textStarsEarnedNumber= new COpenGLText();
		m_textLevelNumber= new COpenGLText();
		// The initial text "2" is replaced by setStarsEarned; the same holds for the other numbers
		// and their setters.
		m_textStarsEarnedNumber.initText("2");
		m_textStarsEarnedNumber.setFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_ORANGE_SMALL);
		m_textStarsEarnedNumber.setTextAlign(COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_RIGHT);
		if (bIphoneGeometry) 
			m_textStarsEarnedNumber.setGeometry(0, 294, 199, 20, fWidth, fHeight);
		else
			m_textStarsEarnedNumber.setGeometry(0, 299, 202, 20, fWidth, fHeight);

		m_textLevelNumber.initText("2");
		m_textLevelNumber.setFont(COpenGLLabel.EFontOwn.FONT_CHOOSE_LEVEL_PAGE_ORANGE_SMALL);

		m_textHighScoreNumber.initText("2");
		m_textHighScoreNumber.setFont(COpenGLLabel.EFontOwn.FONT_SCORE_LARGE);
		// x works out to 293, to the right of the score at 137 on the same row at y 384.
		m_textHighScoreNumber.setGeometry(290+3, 384, 50, 20, fWidth, fHeight);
		m_textScoreNumber.initText("2");
		m_textScoreNumber.setFont(COpenGLLabel.EFontOwn.FONT_SCORE_LARGE);
		m_textScoreNumber.setGeometry(137, 384, 50, 20, fWidth, fHeight);

		m_buttonBackToMenu= new COpenGLButton();
		m_buttonReplay= new COpenGLButton();
		m_buttonNext= new COpenGLButton();

		if (bIphoneGeometry) {
			// Each button uses the same drawable for both of its states and has an empty label.
			m_buttonBackToMenu.initButton(pContext, R.drawable.buttonmenu320, R.drawable.buttonmenu320, "");
			m_buttonReplay.initButton(pContext, R.drawable.buttonreplay320, R.drawable.buttonreplay320, "");
			m_buttonNext.initButton(pContext, R.drawable.buttonnext320, R.drawable.buttonnext320, "");		
			m_buttonBackToMenu.setTexturePosition(0, 0, 23.0f/32.0f, 23.0f/32.0f);
			m_buttonReplay.setTexturePosition(0, 0, 23.0f/32.0f, 23.0f/32.0f);
			m_buttonNext.setTexturePosition(0, 0, 23.0f/32.0f, 23.0f/32.0f);		

			// The three buttons share a row and are spaced about 100 units apart; the iPhone row
			// sits at y 462 and the other layout at y 450.
			m_buttonBackToMenu.setGeometry(101, 462, 76, 76, fWidth, fHeight);
			m_buttonReplay.setGeometry(202, 462, 76, 76, fWidth, fHeight);
			m_buttonNext.setGeometry(302, 462, 76, 76, fWidth, fHeight);
		} else {
			m_buttonBackToMenu.initButton(pContext, R.drawable.buttonmenu, R.drawable.buttonmenu, "");
			m_buttonReplay.initButton(pContext, R.drawable.buttonreplay, R.drawable.buttonreplay, "");
			m_buttonNext.initButton(pContext, R.drawable.buttonnext, R.drawable.buttonnext, "");		
			m_buttonBackToMenu.setTexturePosition(0, 0, 19.0f/32.0f, 19.0f/32.0f);
			m_buttonReplay.setTexturePosition(0, 0, 19.0f/32.0f, 19.0f/32.0f);
			m_buttonNext.setTexturePosition(0, 0, 19.0f/32.0f, 19.0f/32.0f);		
			m_buttonBackToMenu.setGeometry(101, 450, 76, 76, fWidth, fHeight);
			m_buttonReplay.setGeometry(202, 450, 76, 76, fWidth, fHeight);
			m_buttonNext.setGeometry(302, 450, 76, 76, fWidth, fHeight);
		}
		m_buttonBackToMenu.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonReplay.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
		m_buttonNext.setButtonStyle(COpenGLButton.EButtonStyle.BUTTON_STYLE_CIRCLE);
	}

	public void setVisible(boolean bValue) {
		m_buttonBackToMenu.setVisible(bValue);
		m_buttonReplay.setVisible(bValue);	
		// Next is shown only when a later level exists. The last index, NUMBER_OF_LEVELS-1, hides
		// it, so setLevelNumber must run before this call.
		if (m_iLevel<JPageChooseLevel.NUMBER_OF_LEVELS-1)
			m_buttonNext.setVisible(bValue);	
		else
			m_buttonNext.setVisible(false);	
	}

	public void renderES1(COpenGLLabel pOpenGLLabel, CRenderCircle renderCircle) {
		GLES11.glEnable(GLES11.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend mode for textures with premultiplied
		// alpha.
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

		m_pBackground.render();
		// The trophy appears when the score equals or beats the stored high score.
		if (m_iHighScore<=m_iScore) {
			// x position -1 marks that the geometry must be recomputed from the text width
			if (m_pRectTrophy.getCursorPositionX()==-1) {
				float fWidth= m_textHighScoreNumber.getTextWidthRealPixel(pOpenGLLabel);
				// The trophy is placed after the centred high-score text. A text 40 pixels wide
				// gives x = 318+20+3 = 341.
				m_pRectTrophy.setGeometry(318+(fWidth/2)+3, 384, 21, 20, m_fWidth,m_fHeight);
			}
			m_pRectTrophy.render();
		}
		// This layout runs once after each setLevelNumber call, because that call resets x to -1
		// and the new geometry replaces it.
		if (m_textLevel.getCursorPositionX()==-1) {
			float fWidth= m_textLevelNumber.getTextWidthRealPixel(pOpenGLLabel);
			if (m_bIphoneGeometry) {
				m_textLevel.setGeometryIphoneSize(203-(fWidth/2)-4-41.666748f,262,25,10,m_fWidth,m_fHeight);
				m_textCompleted.setGeometryIphoneSize(203+(fWidth/2)+3,262,63,12,m_fWidth,m_fHeight);
				m_textLevelNumber.setGeometry(193, 263, 20, 14, m_fWidth,m_fHeight);
			} else {
				// The caption ends just left of the level number centred at 203. A number 20
				// pixels wide gives x = 203-10-4-38 = 151, and "completed" starts at 203+10+3 =
				// 216.
				m_textLevel.setGeometry(203-(fWidth/2)-4-38,268,38,14,m_fWidth,m_fHeight);
				m_textCompleted.setGeometry(203+(fWidth/2)+3,268,96,18,m_fWidth,m_fHeight);
				m_textLevelNumber.setGeometry(193, 268, 20, 14, m_fWidth,m_fHeight);
			}
		}
		m_textLevel.render();
		m_textCompleted.render();
		if (m_bIphoneGeometry)
			m_textEarned.render();
		m_textHighScoreNumber.renderRealPixels(pOpenGLLabel);
		m_textScoreNumber.renderRealPixels(pOpenGLLabel);
		m_textStarsEarnedNumber.renderRealPixels(pOpenGLLabel);
		m_textLevelNumber.renderRealPixels(pOpenGLLabel);
		// Blending is enabled again before each button, so every button starts with blending on
		// whatever the previous draw left behind.
		GLES11.glEnable(GLES11.GL_BLEND);
		m_buttonBackToMenu.renderES1(pOpenGLLabel, renderCircle);
		GLES11.glEnable(GLES11.GL_BLEND);
		m_buttonReplay.renderES1(pOpenGLLabel, renderCircle);
		GLES11.glEnable(GLES11.GL_BLEND);
		m_buttonNext.renderES1(pOpenGLLabel, renderCircle);
	}

	/**
	 * Buttons are tested in the order menu, replay, next, and only the first hit is marked down.
	 * Returning true reports that the touch was taken.
	 */
	public boolean touchPointDown(float pX, float pY) {
		if (m_buttonBackToMenu.doesHitOnButton(pX, pY)) {
			m_buttonBackToMenu.setButtonDown(true);
			return true;
		} else if (m_buttonReplay.doesHitOnButton(pX, pY)) {
			m_buttonReplay.setButtonDown(true);
			return true;
		} else if (m_buttonNext.doesHitOnButton(pX, pY)) {
			m_buttonNext.setButtonDown(true);
			return true;
		}
		return false;
	}

	/**
	 * An action fires only if the press and the release both land on the same button. All down
	 * flags are cleared afterwards, so a release off the button cancels it. The method always
	 * returns false.
	 */
	public boolean touchPointUp(float pX, float pY) {
		if (m_buttonBackToMenu.getButtonDown() && m_buttonBackToMenu.doesHitOnButton(pX, pY)) {
			m_pPages.openPage(JPages.EPage.PAGE_CHOOSE_LEVEL);
		} 
		if (m_buttonReplay.getButtonDown() && m_buttonReplay.doesHitOnButton(pX, pY)) {
			m_pPages.sendMessage(JPages.EMessage.MESSAGE_START_GAME, m_iLevel);
		}
		if (m_buttonNext.getButtonDown() && m_buttonNext.doesHitOnButton(pX, pY)) {
			// Next starts the following level index; setVisible hides this button on the last
			// level.
			m_pPages.sendMessage(JPages.EMessage.MESSAGE_START_GAME, m_iLevel+1);
		}
		m_buttonBackToMenu.setButtonDown(false);
		m_buttonReplay.setButtonDown(false);
		m_buttonNext.setButtonDown(false);

		return false;
	}

	int m_iLevel;
	public void setLevelNumber(int iLevel) {
		m_iLevel=iLevel;
		// Levels are stored from 0 but shown from 1, so index 0 is displayed as "1".
		String strLevelNumber=CGameBasic.setNumberToChar(iLevel+1);
		m_textLevelNumber.initText(strLevelNumber);
		// x = -1 marks the caption for layout on the next render; the other values are overwritten
		// there.
		m_textLevel.setGeometry(-1, 23, 12, 32, m_fWidth, m_fHeight);
		m_textCompleted.setGeometry(-1, 23, 12, 32, m_fWidth, m_fHeight);
	}
	int m_iHighScore;
	public void setHighScore(int iHighScore) {
		m_iHighScore=iHighScore;
		String strLevelNumber=CGameBasic.setNumberToChar(iHighScore);
		m_textHighScoreNumber.initText(strLevelNumber);
		// The trophy is marked for layout again, because its x depends on the width of the new
		// high-score text.
		m_pRectTrophy.setGeometry(-1, 23, 12, 32, m_fWidth, m_fHeight);
	}
	int m_iScore;
	public void setScore(int iScore) {
		m_iScore=iScore;
		String strLevelNumber=CGameBasic.setNumberToChar(iScore);
		m_textScoreNumber.initText(strLevelNumber);
	}
	int m_iStarsEarned;
	/**
	 * Only the displayed text is updated from this value; rendering reads the text, not the stored
	 * count.
	 */
	public void setStarsEarned(int iStarsEarned) {
		m_iStarsEarned=iStarsEarned;
		String strLevelNumber=CGameBasic.setNumberToChar(iStarsEarned);
		m_textStarsEarnedNumber.initText(strLevelNumber);
	}
	float m_fWidth;
	float m_fHeight;
}
