/*
 * Runs the play screen of one level: it loads the sprites, moves the level's holes every frame,
 * opens and closes them at random, scores touches on open holes and reports the result. initBasics
 * must run first, because every other method uses the objects it creates. startTheGame then loads
 * a level and resets the counters. render is called once per frame: it calls renderBasicGame to
 * advance the simulation and then draws the scene and HUD. touchPointDown, touchPointUp and
 * addPauseTime change the same SHole records from m_pLevels and the status in m_pGameBasic that
 * render reads, so a hit or a pause shows on the next frame.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.content.Context;
import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.CGameBasic.EGAME_STATUS;
import com.fenravio.marinam.game.splattheclown.gplay2x.CLevels.EHOLE_TYPE;
import com.fenravio.marinam.game.splattheclown.gplay2x.JPages.EMessage;
import com.fenravio.marinam.game.splattheclown.gplay2x.JPages.EPage;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLAnimation2D;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLButton;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel.EFontOwn;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLText;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.JMath3D;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.Matrix4x4;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.SPositionSize;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.VECTOR2;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.VECTOR3;

import java.util.Random;

public class JPageGame {
	/**
	 * When true, most sprites use the smaller resource set and a fixed 320x480 layout instead of
	 * the fWidth x fHeight passed to initBasics.
	 */
	private boolean m_bIphoneGeometry;
	CMain m_pMainActivity;
	JPages m_pPages;
	Random m_pRandom;
	CRenderCircle m_pRenderCircle;
	CGameBasic m_pGameBasic;
	COpenGLRect m_pBackground;
	/**
	 * GL texture id bound just before the throw circle is drawn during the first 150 ms after a
	 * hit.
	 */
	int m_iCakeBack;
	COpenGLRect m_pLine;
	COpenGLRect m_pSmallBird;
	COpenGLRect m_pJellySplatAnimation;

	COpenGLAnimation2D m_pSealSimpleAnimation;
	COpenGLAnimation2D m_pSealSimpleAnimationTop;
	COpenGLRect m_pJoker;
	COpenGLRect m_pJokerWithCake;
	COpenGLRect m_pAwardImage;
	COpenGLRect m_pAwardImageWithCake;
	COpenGLRect m_pBoyImage;
	COpenGLRect m_pBoyImageWithCake;
	COpenGLRect m_pClownImage;
	COpenGLRect m_pClownImageWithCake;
	COpenGLRect m_pStartBlinkAnimation;
	COpenGLRect m_pHoleCoverImage;
	COpenGLRect m_pColorWheel;
	COpenGLRect m_pTopBird;
	float m_fWidth;
	float m_fHeight;
	COpenGLButton m_buttonPause;
	COpenGLText m_pHighScore;
	COpenGLText m_pScore;
	COpenGLText m_pSplat;
	
	CLevels m_pLevels;
	/**
	 * Count of award holes hit in the current level; startTheGame resets it and reportScore sends
	 * it as MESSAGE_STARS_EARNED.
	 */
	int m_iStarsEarned;
	/**
	 * Wall-clock time in ms set by startTheGame; holes start opening only once more than 2000 ms
	 * have passed since this value.
	 */
	long m_iGameStartTime;
	/**
	 * Sum of the frame deltas returned by CGameBasic.render since startTheGame; render turns it
	 * into the color wheel angle.
	 */
	long m_iPlayTime;
	/**
	 * Sent with MESSAGE_LEVEL_FAILED: 1 when a clown closed without a hit, 2 for a joker, 0 when a
	 * boy was hit (success also stores 0).
	 */
	int m_iLevelFailReason;
	CCameraDoor m_pCameraDoor;
	CCameraDoorCover m_pCameraDoorCover;
	CHoleCover m_pHoleCover;

	public JPageGame(CMain pMainActivity, JPages pPages) {
		m_bIphoneGeometry = false;
		m_pPages = pPages;
		m_pMainActivity = pMainActivity;
		// Raises the priority of whichever thread constructs the page, not of a thread created
		// here.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	}

	/**
	 * Creates and places every sprite, the level data and the score texts; render, the touch
	 * handlers and startTheGame all dereference these objects. Each image has a 320 variant and a
	 * larger variant with its own texture crop, picked by iphoneGeometry.
	 */
	public void initBasics(Context context, float fWidth, float fHeight, boolean iphoneGeometry) {
		m_fWidth = fWidth;
		m_fHeight = fHeight;
		m_bIphoneGeometry = iphoneGeometry;
		// Seeded from the clock, so hole opening times and types differ between runs.
		m_pRandom = new Random(System.currentTimeMillis());
		m_pGameBasic = new CGameBasic();
		m_pCameraDoor = new CCameraDoor();
		m_pCameraDoor.initBasics(context, fWidth, fHeight);
		m_pCameraDoorCover = new CCameraDoorCover();

		m_iCakeBack = COpenGLRect.loadGLTexture(context, R.drawable.cakeback);

		
		m_pLine = new COpenGLRect();

		if (m_bIphoneGeometry) {
			m_pLine.initPicture(context, R.drawable.sealbottomwire320);
			m_pLine.setTexturePosition(0.0f, 0.0f, 0.625f, 0.515625f);
		} else {
			m_pLine.initPicture(context, R.drawable.sealbottomwire);
			m_pLine.setTexturePosition(0.0f, 0.0f, 0.9375f, 0.734375f);
		}
		m_pSmallBird = new COpenGLRect();
		
		if (m_bIphoneGeometry) {
			m_pSmallBird.initPicture(context, R.drawable.sealbottombird320);
			m_pSmallBird.setTexturePosition(0.0f, 0.0f, 0.8125f, 1.0f);
		} else {
			m_pSmallBird.initPicture(context, R.drawable.sealbottombird);
			m_pSmallBird.setTexturePosition(0.0f, 0.0f, 0.609375f, 0.71875f);
		}
		m_pJellySplatAnimation = new COpenGLRect();
		m_pJellySplatAnimation.initPicture(context, R.drawable.splatjellyup);
		
		
		
		
		m_pSealSimpleAnimation = new COpenGLAnimation2D(m_pMainActivity);
		if (m_bIphoneGeometry) {
			m_pSealSimpleAnimation.setTextureValues(0.9765625f, 0.8125f);
			m_pSealSimpleAnimation.loadVertices(R.raw.sealshort);
			m_pSealSimpleAnimation.initPicture(R.drawable.seal320);
		} else {
			m_pSealSimpleAnimation.setTextureValues(0.7578125f, 0.6328125f);
			m_pSealSimpleAnimation.loadVertices(R.raw.sealshort);
			m_pSealSimpleAnimation.initPicture(R.drawable.seal);
		}
		
		
		

		m_pBackground = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pBackground.initPicture(context, R.drawable.gamebackground320);
			m_pBackground.setTexturePosition(0.0f, 0.0f, 0.625f, 0.9375f);
			// In 320 mode the background always covers a 320x480 space; otherwise it is sized to
			// the actual screen.
			m_pBackground.setGeometry(0.0f, 0.0f, 320.0f, 480.0f, 320.0f, 480.0f);
		} else {
			m_pBackground.initPicture(context, R.drawable.gamebackground);
			m_pBackground.setGeometry(0.0f, 0.0f, fWidth, fHeight, fWidth, fHeight);
			m_pBackground.setTexturePosition(0.0f, 0.0f, 0.9375f, 0.78125f);
		}
		
		
		m_pSealSimpleAnimationTop = new COpenGLAnimation2D(m_pMainActivity);
		if (m_bIphoneGeometry) {
			m_pSealSimpleAnimationTop.setTextureValues(0.8359375f, 0.6015625f);
			m_pSealSimpleAnimationTop.loadVertices(R.raw.seal_short_down);
			m_pSealSimpleAnimationTop.initPicture(R.drawable.seal_downx2320);
		} else {
			m_pSealSimpleAnimationTop.setTextureValues(0.83203125f, 0.59765625f);
			m_pSealSimpleAnimationTop.loadVertices(R.raw.seal_short_down);
			m_pSealSimpleAnimationTop.initPicture(R.drawable.seal_downx2);
		}
		
		
		
		m_pJoker = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pJoker.initPicture(context, R.drawable.joker);
			// Character images span plus or minus 32/33 of a unit square, while the hole cover
			// spans plus or minus 1, so the cover's rim stays slightly larger than the face under
			// it once render translates and scales both by the hole's draw size.
			m_pJoker.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pJoker.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pJoker.initPicture(context, R.drawable.jokerx2);
			m_pJoker.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pJoker.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}
		m_pJokerWithCake = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pJokerWithCake.initPicture(context, R.drawable.jokerwithcake);
			m_pJokerWithCake.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pJokerWithCake.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pJokerWithCake.initPicture(context, R.drawable.jokerwithcakex2);
			m_pJokerWithCake.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pJokerWithCake.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}
		m_pAwardImage = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pAwardImage.initPicture(context, R.drawable.star);
			m_pAwardImage.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pAwardImage.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pAwardImage.initPicture(context, R.drawable.starx2);
			m_pAwardImage.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pAwardImage.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}
		m_pAwardImageWithCake = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pAwardImageWithCake.initPicture(context, R.drawable.starwithcake);
			m_pAwardImageWithCake.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pAwardImageWithCake.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pAwardImageWithCake.initPicture(context, R.drawable.starwithcakex2);
			m_pAwardImageWithCake.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pAwardImageWithCake.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}

		m_pBoyImage = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pBoyImage.initPicture(context, R.drawable.boy);
			m_pBoyImage.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pBoyImage.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pBoyImage.initPicture(context, R.drawable.boyx2);
			m_pBoyImage.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pBoyImage.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}
		
		
		
		// The star blink has only one resource set, so it is the same for both geometries.
		m_pStartBlinkAnimation = new COpenGLRect();
		m_pStartBlinkAnimation.initPicture(context, R.drawable.starblink);
		m_pStartBlinkAnimation.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
		m_pStartBlinkAnimation.setTexturePosition(0.0f, 0.0f, 0.984375f, 0.7734375f);
		
		m_pBoyImageWithCake = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pBoyImageWithCake.initPicture(context, R.drawable.boywithcake);
			m_pBoyImageWithCake.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pBoyImageWithCake.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pBoyImageWithCake.initPicture(context, R.drawable.boywithcakex2);
			m_pBoyImageWithCake.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pBoyImageWithCake.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}
		m_pClownImage = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pClownImage.initPicture(context, R.drawable.clown);
			m_pClownImage.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pClownImage.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pClownImage.initPicture(context, R.drawable.clownx2);
			m_pClownImage.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pClownImage.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}
		m_pClownImageWithCake = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pClownImageWithCake.initPicture(context, R.drawable.clownwithcake);
			m_pClownImageWithCake.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pClownImageWithCake.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pClownImageWithCake.initPicture(context, R.drawable.clownwithcakex2);
			m_pClownImageWithCake.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pClownImageWithCake.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}

		
		m_pHoleCoverImage = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pHoleCoverImage.initPicture(context, R.drawable.doorcover);
			// The cover fills the full unit square that render scales by the hole draw size.
			m_pHoleCoverImage.setPosition(-1.0f, 1.0f, 2.0f, 2.0f);
			m_pHoleCoverImage.setTexturePosition(0.0f, 0.0f, 0.5234375f, 0.5234375f);
		} else {
			m_pHoleCoverImage.initPicture(context, R.drawable.doorcoverx2);
			m_pHoleCoverImage.setPosition(-1.0f, 1.0f, 2.0f, 2.0f);
			m_pHoleCoverImage.setTexturePosition(0.0f, 0.0f, 0.51953125f, 0.51953125f);
		}
		m_pColorWheel = new COpenGLRect();
		if (m_bIphoneGeometry) {
			m_pColorWheel.initPicture(context, R.drawable.colorwheel);
			m_pColorWheel.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pColorWheel.setTexturePosition(0.0f, 0.0f, 0.515625f, 0.515625f);
		} else {
			m_pColorWheel.initPicture(context, R.drawable.colorwheelx2);
			m_pColorWheel.setPosition(-32.0f/33.0f, 32.0f/33.0f, 64.0f/33.0f, 64.0f/33.0f);
			m_pColorWheel.setTexturePosition(0.0f, 0.0f, 0.5078125f, 0.5078125f);
		}
		m_pTopBird = new COpenGLRect();
		m_pTopBird.initPicture(context, R.drawable.bird_topx2);
		m_pTopBird.setGeometry(185.0f, 37.0f, 26.0f, 16.0f, fWidth, fHeight);
		m_pTopBird.setTexturePosition(0.0f, 0.0f, 0.796875f, 0.9375f);
		
		m_pLevels = new CLevels(m_pMainActivity);
		m_pHoleCover = new CHoleCover(fWidth, fHeight);
		m_buttonPause = new COpenGLButton();
		if (m_bIphoneGeometry) {
			m_buttonPause.initButton(context, R.drawable.buttonpause320, R.drawable.buttonpause320, "");
			m_buttonPause.setTexturePosition(0.0f, 0.0f, 0.71875f, 0.71875f);
		} else {
			m_buttonPause.initButton(context, R.drawable.buttonpause2, R.drawable.buttonpause2, "");
		}
		// The pause button is placed the same way in both geometries; only its bitmap and texture
		// crop differ.
		m_buttonPause.setGeometry(27.0f, 62.0f, 76.0f, 76.0f, fWidth, fHeight);
		m_pHighScore = new COpenGLText();
		m_pHighScore.setFont(EFontOwn.FONT_GAME_PAGE_SCORE_WHITE);
		if (m_bIphoneGeometry) {
			m_pHighScore.setGeometry(418.0f, 58.0f, 30.0f, 15.0f, fWidth, fHeight);	
		}
		else {
			m_pHighScore.setGeometry(390.0f, 77.0f, 30.0f, 15.0f, fWidth, fHeight);	
		}
		// startTheGame overwrites these initial texts with the level's real high score, a zero
		// score and the hit counter.
		m_pHighScore.initText("15");
		m_pScore = new COpenGLText();
		m_pScore.setFont(EFontOwn.FONT_GAME_PAGE_SCORE_WHITE);
		if (m_bIphoneGeometry) {
			m_pScore.setGeometry(418.0f, 97.0f, 30.0f, 15.0f, fWidth, fHeight);	
		}
		else {
			m_pScore.setGeometry(390.0f, 120.0f, 30.0f, 15.0f, fWidth, fHeight);	
		}
		m_pScore.initText("15");
		m_pSplat= new COpenGLText();
		m_pSplat.setFont(EFontOwn.FONT_CHOOSE_LEVEL_PAGE_ORANGE);
		if (m_bIphoneGeometry) {
			m_pSplat.setGeometry(418.0f, 141.0f, 30.0f, 15.0f, fWidth, fHeight);	
		}
		else {
			m_pSplat.setGeometry(390.0f, 168.0f, 30.0f, 15.0f, fWidth, fHeight);	
		}
		m_pSplat.initText("1/5");
	}
	
	/**
	 * Only the pause button is toggled; the other sprites are drawn by render whatever this flag
	 * is.
	 */
	public void setVisible(boolean fVisible) {
		m_buttonPause.setVisible(fVisible);
	}
	
	/**
	 * Stores the level result and tells the page system about it. The level high score is saved
	 * only when the current score is strictly higher, and the last score is always saved. The
	 * leaderboard total is summed after that save, so it already includes the new high score.
	 * MESSAGE_LEVEL_SUCCESS is sent last, after all the values it depends on. render calls this on
	 * every frame while the status is SUCCESS and the page is still PAGE_GAME.
	 */
	public void reportScore() {
		if (m_pLevels.getHighScore(m_pLevels.getLevel()) < m_pGameBasic.getScore()) {
			m_pLevels.saveHighScore(m_pLevels.getLevel(), m_pGameBasic.getScore());
		}
		m_pLevels.saveLastScore(m_pLevels.getLevel(), m_pGameBasic.getScore());
		m_pPages.sendMessage(EMessage.MESSAGE_LEVEL_SUCCESS_SET_SCORE, m_pGameBasic.getScore());
		m_pPages.sendMessage(EMessage.MESSAGE_LEVEL_SUCCESS_SET_HIGHSCORE, m_pLevels.getHighScore(-1));
		m_pPages.sendMessage(EMessage.MESSAGE_LEVEL_SUCCESS_SET_CAKED, m_pLevels.getClownsToHitOriginal());
		m_pPages.sendMessage(EMessage.MESSAGE_LEVEL_SUCCESS_SET_LEVEL, m_pLevels.getLevel());
		m_pPages.sendMessage(EMessage.MESSAGE_STARS_EARNED, m_iStarsEarned);
		int iTotal = 0;
		// Sums the stored high score of every level from 0 to NUMBER_OF_LEVELS - 1 for the
		// leaderboard.
		for(int i = 0; i < CLevels.NUMBER_OF_LEVELS; i++) {
			iTotal += m_pLevels.getHighScore(i);
		}
		m_pPages.sendMessage(EMessage.MESSAGE_REPORT_SCORE_LEADERBOARD, iTotal);
		m_pPages.sendMessage(EMessage.MESSAGE_LEVEL_SUCCESS, 0);
		m_buttonPause.setVisible(false);
	}
	
	/**
	 * Advances one frame of game state without drawing: the seal animation phase, every hole's
	 * position and size, and the random opening and closing of holes, which can switch the status
	 * to FAILING. The temporaries below are allocated on every call. mPositionCursorSizeTemp is
	 * shared by all holes in the loop, so a branch that leaves a field unset reuses the previous
	 * value.
	 */
	public void renderBasicGame() {
		
		long iTime;
		
		VECTOR3 mPoint1ToUseWithMatrix = new VECTOR3();
		VECTOR3 mPoint2ToPlaceResultFromMatrix = new VECTOR3();
		VECTOR2 mPoint1 = new VECTOR2();
		VECTOR2 mPoint2 = new VECTOR2();
		VECTOR2 mResult = new VECTOR2();
		float fDistanceUses[] = new float[2];
		Matrix4x4 mMatrix = new Matrix4x4();
		
		SPositionSize mPositionCursorSizeTemp = new SPositionSize();
		
		// Paused, failing and succeeded games do not advance, so holes freeze in place while
		// render keeps drawing them.
		if (m_pGameBasic.getStatus() != EGAME_STATUS.GAME_STATUS_PLAYING) return;

		// iTime is the frame delta from CGameBasic.render; a zero delta stops here, which also
		// keeps the later 50000 / iTime from dividing by zero.
		iTime = m_pGameBasic.render();
		if (iTime == 0l) {
			return;
		}
		m_iPlayTime += iTime;
		long iCurrentTime = System.currentTimeMillis();
		// calculate the time for the nose
		
		float fNoseCurrentTime;
		// The nose cycle is a move phase of length fSpeed followed by a stop phase of length
		// fStopTime, in time units of frame ms divided by 10.
		float fSpeed = m_pLevels.getNoseSpeed();
		float fStopTime = m_pLevels.getNoseStop();
		if (m_pLevels.getSealSwing()) {
			// Rebuilds elapsed cycle time from the animation's last percent. Percents 0..100 map
			// linearly onto the move phase, and values above 100 are 100 plus the time already
			// spent in the stop phase. Example: speed 50 and percent 80 give 40, and a 200 ms
			// frame adds 20, giving 60.
			if (m_pSealSimpleAnimationTop.getPreviousMovePercent() <= 100.0f) {
				fNoseCurrentTime = (m_pSealSimpleAnimationTop.getPreviousMovePercent() * fSpeed / 100.0f) + ((float)iTime / 10.0f);
			}
			else {
				fNoseCurrentTime = m_pSealSimpleAnimationTop.getPreviousMovePercent() - 100.0f + fSpeed + ((float)iTime / 10.0f);	
			}
		}
		else {
			if (m_pSealSimpleAnimation.getPreviousMovePercent() <= 100.0f) {
				fNoseCurrentTime = (m_pSealSimpleAnimation.getPreviousMovePercent() * fSpeed / 100.0f) + ((float)iTime / 10.0f);
			}
			else {
				fNoseCurrentTime = m_pSealSimpleAnimation.getPreviousMovePercent() - 100.0f + fSpeed + ((float)iTime / 10.0f);	
			}
		}
		// wrap the time into one move plus stop cycle
		for(;;) {
			// fSpeed + fStopTime must be positive for this loop to finish. Example: speed 50, stop
			// 30 and time 95 become 15.
			if (fNoseCurrentTime < fSpeed + fStopTime) break;
			fNoseCurrentTime -= (fSpeed + fStopTime);
		}
		// calculate size and position for nose
		if (m_pLevels.getSealSwing()) {
			// Turns the cycle time back into an animation percent. Example: speed 50 and time 60
			// lie past the move phase, so the percent is 60 - 50 + 100 = 110, which is 10 units
			// into the stop.
			if (fNoseCurrentTime <= fSpeed) {
				m_pSealSimpleAnimationTop.setGeometry(175.0f, 0.0f, 166.0f, 264.0f, m_fWidth, m_fHeight, fNoseCurrentTime * 100.0f / fSpeed, m_pLevels.getNoseRenderFoward());
			}
			else {
				m_pSealSimpleAnimationTop.setGeometry(175.0f, 0.0f, 166.0f, 264.0f, m_fWidth, m_fHeight, fNoseCurrentTime - fSpeed + 100.0f, m_pLevels.getNoseRenderFoward());
			}
		}
		else {
			// The bottom seal uses a fixed 320x480 box in 320 mode and a larger box scaled to the
			// screen otherwise; the swinging top seal always uses the same box.
			if (m_bIphoneGeometry) {
				if (fNoseCurrentTime <= fSpeed) {
					m_pSealSimpleAnimation.setGeometry(95.0f, 335.0f, 125.0f, 104.0f, 320.0f, 480.0f, fNoseCurrentTime * 100.0f / fSpeed, m_pLevels.getNoseRenderFoward());
				}
				else {
					m_pSealSimpleAnimation.setGeometry(95.0f, 335.0f, 125.0f, 104.0f, 320.0f, 480.0f, fNoseCurrentTime - fSpeed + 100.0f, m_pLevels.getNoseRenderFoward());
				}
			}
			else {
				if (fNoseCurrentTime <= fSpeed) {
					m_pSealSimpleAnimation.setGeometry(143.0f, 558.0f, 194.0f, 162.0f, m_fWidth, m_fHeight, fNoseCurrentTime * 100.0f / fSpeed, m_pLevels.getNoseRenderFoward());
				}
				else {
					m_pSealSimpleAnimation.setGeometry(143.0f, 558.0f, 194.0f, 162.0f, m_fWidth, m_fHeight, fNoseCurrentTime - fSpeed + 100.0f, m_pLevels.getNoseRenderFoward());
				}
			}
		}
		
		
		
		// go trough each hole (door) and calculate current position and size
		SHole sHole;
		int iCount = m_pLevels.getHoleCount();
		// Each hole is updated by the first rule that applies: follow another hole on X, roll
		// around a center, walk a waypoint path, or pulse its size. Every rule updates the
		// cursor-space values and then the draw-space values that render and touchPointDown use.
		for(int i =  0; i < iCount; i++) {
			sHole = m_pLevels.getHole(i);
			// First position and size
			
			if (sHole.m_iMoveFollowX != -1) {
				// calculate first the cursor possition
				SHole sHoleLookingAt = m_pLevels.getHole(sHole.m_iMoveFollowX);
				
				mPositionCursorSizeTemp.fY = sHole.m_fHoleCursorPositionY;
				mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
				mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
				
				// Keeps the hole on the same side of its target and places it so their two radii
				// just touch. Example: target at x 100 with size 20, own size 15 and own x 150
				// gives 135. A target with a lower index has already moved this frame, and one
				// with a higher index still holds last frame's position.
				if (sHole.m_fHoleCursorPositionX > sHoleLookingAt.m_fHoleCursorPositionX) {
					sHole.m_fHoleCursorPositionX = sHoleLookingAt.m_fHoleCursorPositionX + sHole.m_fHoleCursorPositionSizeX + sHoleLookingAt.m_fHoleCursorPositionSizeX;
				}
				else {
					sHole.m_fHoleCursorPositionX = sHoleLookingAt.m_fHoleCursorPositionX - sHole.m_fHoleCursorPositionSizeX - sHoleLookingAt.m_fHoleCursorPositionSizeX;
				}
				mPositionCursorSizeTemp.fX = sHole.m_fHoleCursorPositionX;

				// construct this from cursor position and size to real position and size [will be used for drawing []
				SPositionSize mPositionDrawSize = SPositionSize.getPositionFromCursorPosition(mPositionCursorSizeTemp, m_fWidth, m_fHeight);
				// draw position and size
				sHole.m_fHoleDrawPositionX = mPositionDrawSize.fX;
				sHole.m_fHoleDrawPositionY = mPositionDrawSize.fY;
				sHole.m_fHoleDrawPositionSizeX = mPositionDrawSize.fSizeX;
				sHole.m_fHoleDrawPositionSizeY = mPositionDrawSize.fSizeY;
			}
			else if (sHole.m_dRollSpeed != 0.0f) {
				// Rotates the hole's offset from its roll center by rollSpeed * iTime / 20000
				// around Z. The result is stored back, so rotations add up from frame to frame.
				JMath3D.SetRotateZ(mMatrix, (sHole.m_dRollSpeed * (float)iTime) / 20000.0f); 
				mPoint1ToUseWithMatrix.x = sHole.m_fHoleCursorPositionX - sHole.m_fRollCenterX;
				mPoint1ToUseWithMatrix.y = sHole.m_fHoleCursorPositionY - sHole.m_fRollCenterY; 
				mPoint1ToUseWithMatrix.z = 0.0f;
				mPoint2ToPlaceResultFromMatrix = JMath3D.vectorMatrix(mPoint1ToUseWithMatrix, mMatrix);
				sHole.m_fHoleCursorPositionX = mPoint2ToPlaceResultFromMatrix.x + sHole.m_fRollCenterX;
				sHole.m_fHoleCursorPositionY = mPoint2ToPlaceResultFromMatrix.y + sHole.m_fRollCenterY;
				mPositionCursorSizeTemp.fX = sHole.m_fHoleCursorPositionX;
				mPositionCursorSizeTemp.fY = sHole.m_fHoleCursorPositionY;
				// first calculate current ROLL sizes with ROLLCENTER!!!
				if (sHole.m_iRollSpeedSizeConnection != -1) { // another point connected with the radius
					// calculate distance between the holes
					SHole sHoleConnected = m_pLevels.getHole(sHole.m_iRollSpeedSizeConnection);
					// The radius is set so that this hole just touches the connected hole: the
					// distance between their centers minus the connected hole's size.
					sHole.m_fHoleCursorPositionSizeX = JMath3D.calcDistance(sHoleConnected.m_fHoleCursorPositionX, sHoleConnected.m_fHoleCursorPositionY, sHole.m_fHoleCursorPositionX, sHole.m_fHoleCursorPositionY) - sHoleConnected.m_fHoleCursorPositionSizeX;
					sHole.m_fHoleCursorPositionSizeY = sHole.m_fHoleCursorPositionSizeX;
					mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
					mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
				}
				else if (sHole.m_iRollSpeedSizeCount != 0) {
					// calculate angle size
					float fAngle = JMath3D.calculateAngle(sHole.m_fHoleCursorPositionX - sHole.m_fRollCenterX, sHole.m_fRollCenterY - sHole.m_fHoleCursorPositionY);
					// Finds the angle segment that contains fAngle and interpolates the size
					// linearly between its two end sizes; the last segment wraps from the final
					// entry back to entry 0. Example: angles 0 and pi with sizes 10 and 30 give
					// size 20 at pi/2. The first matching segment wins.
					for(int o = 0; o < sHole.m_iRollSpeedSizeCount; o++) {
						if (o == sHole.m_iRollSpeedSizeCount - 1) {
							if (sHole.m_fRollSpeedAngle[o] <= sHole.m_fRollSpeedAngle[0]) {
								if ((fAngle >= sHole.m_fRollSpeedAngle[o]) && (fAngle <= sHole.m_fRollSpeedAngle[0])) {
									fDistanceUses[0] = fAngle - sHole.m_fRollSpeedAngle[o];
									fDistanceUses[1] = sHole.m_fRollSpeedAngle[0] - sHole.m_fRollSpeedAngle[o];
									sHole.m_fHoleCursorPositionSizeX = (sHole.m_fRollSpeedSize[0] - sHole.m_fRollSpeedSize[o]) * fDistanceUses[0] / fDistanceUses[1] + sHole.m_fRollSpeedSize[o];
									sHole.m_fHoleCursorPositionSizeY = sHole.m_fHoleCursorPositionSizeX;
									mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
									mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
									break;
								}
							}
							else {
								// The segment's start angle is above its end angle, so the segment
								// wraps past 2*pi. Its span becomes 2*pi - start + end, and angles
								// below the start are offset by the same 2*pi.
								if ((fAngle >= sHole.m_fRollSpeedAngle[o]) || (fAngle <= sHole.m_fRollSpeedAngle[0])) {
									fDistanceUses[1] = ((2.0f * (float) Math.PI) - sHole.m_fRollSpeedAngle[o]) + sHole.m_fRollSpeedAngle[0];
									if (fAngle >= sHole.m_fRollSpeedAngle[o]) {
										fDistanceUses[0] = fAngle - sHole.m_fRollSpeedAngle[o];
									}
									else {
										fDistanceUses[0] = fAngle + ((2.0f * (float) Math.PI) - sHole.m_fRollSpeedAngle[o]);
									}
									sHole.m_fHoleCursorPositionSizeX = (sHole.m_fRollSpeedSize[0] - sHole.m_fRollSpeedSize[o]) * fDistanceUses[0] / fDistanceUses[1] + sHole.m_fRollSpeedSize[o];
									sHole.m_fHoleCursorPositionSizeY = sHole.m_fHoleCursorPositionSizeX;
									mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
									mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
									break;
								}
							}
						}
						else {
							// in first make sure that is in between or not
							if (sHole.m_fRollSpeedAngle[o] <= sHole.m_fRollSpeedAngle[o + 1]) {
								if ((fAngle >= sHole.m_fRollSpeedAngle[o]) && (fAngle <= sHole.m_fRollSpeedAngle[o + 1])) {
									fDistanceUses[0] = fAngle - sHole.m_fRollSpeedAngle[o];
									fDistanceUses[1] = sHole.m_fRollSpeedAngle[o + 1] - sHole.m_fRollSpeedAngle[o];
									sHole.m_fHoleCursorPositionSizeX = (sHole.m_fRollSpeedSize[o + 1] - sHole.m_fRollSpeedSize[o]) * fDistanceUses[0] / fDistanceUses[1] + sHole.m_fRollSpeedSize[o];
									sHole.m_fHoleCursorPositionSizeY = sHole.m_fHoleCursorPositionSizeX;
									mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
									mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
									break;
								}
							}
							else {
								// Same wraparound handling as for the closing segment, applied to
								// an inner pair whose angles decrease.
								if ((fAngle >= sHole.m_fRollSpeedAngle[o]) || (fAngle <= sHole.m_fRollSpeedAngle[o + 1])) {
									fDistanceUses[1] = ((2.0f * (float) Math.PI) - sHole.m_fRollSpeedAngle[o]) + sHole.m_fRollSpeedAngle[o + 1];
									if (fAngle >= sHole.m_fRollSpeedAngle[o]) {
										fDistanceUses[0] = fAngle - sHole.m_fRollSpeedAngle[o];
									}
									else {
										fDistanceUses[0] = fAngle + ((2.0f * (float) Math.PI) - sHole.m_fRollSpeedAngle[o]);
									}
									sHole.m_fHoleCursorPositionSizeX = (sHole.m_fRollSpeedSize[o + 1] - sHole.m_fRollSpeedSize[o]) * fDistanceUses[0] / fDistanceUses[1] + sHole.m_fRollSpeedSize[o];
									sHole.m_fHoleCursorPositionSizeY = sHole.m_fHoleCursorPositionSizeX;
									mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
									mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
									break;
								}
							}
						}
					}
				}	
				else if (sHole.m_fSizeSpeed != 0.0f) {
					mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
					mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
					// check size
					float fTemp = sHole.m_fSizeSpeed * (float)iTime / 1000.0f;
					if (sHole.m_bSizeIncrease) {
						mPositionCursorSizeTemp.fSizeX = mPositionCursorSizeTemp.fSizeX + fTemp;
						mPositionCursorSizeTemp.fSizeY = mPositionCursorSizeTemp.fSizeY + fTemp;
						if (mPositionCursorSizeTemp.fSizeX >= sHole.m_fSizeMax) {
							mPositionCursorSizeTemp.fSizeX = sHole.m_fSizeMax;
							mPositionCursorSizeTemp.fSizeY = sHole.m_fSizeMax;
							sHole.m_bSizeIncrease = false;
						}
					}
					else {
						mPositionCursorSizeTemp.fSizeX = mPositionCursorSizeTemp.fSizeX - fTemp;
						mPositionCursorSizeTemp.fSizeY = mPositionCursorSizeTemp.fSizeY - fTemp;
						if (mPositionCursorSizeTemp.fSizeX <= sHole.m_fSizeMin) {
							mPositionCursorSizeTemp.fSizeX = sHole.m_fSizeMin;
							mPositionCursorSizeTemp.fSizeY = sHole.m_fSizeMin;
							sHole.m_bSizeIncrease = true;
						}
					}
					sHole.m_fHoleCursorPositionSizeX = mPositionCursorSizeTemp.fSizeX;
					sHole.m_fHoleCursorPositionSizeY = mPositionCursorSizeTemp.fSizeY;
				}
				else {
					mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
					mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
				}
				// construct this from cursor position and size to real position and size [will be used for drawing []
				SPositionSize mPositionDrawSize = SPositionSize.getPositionFromCursorPosition(mPositionCursorSizeTemp, m_fWidth, m_fHeight);
				// draw position and size
				sHole.m_fHoleDrawPositionX = mPositionDrawSize.fX;
				sHole.m_fHoleDrawPositionY = mPositionDrawSize.fY;
				sHole.m_fHoleDrawPositionSizeX = mPositionDrawSize.fSizeX;
				sHole.m_fHoleDrawPositionSizeY = mPositionDrawSize.fSizeY;
				
			}
			else {
				// Path movement: this frame's travel budget is the current segment's speed times
				// the frame seconds. Only the draw position is refreshed; the draw size keeps its
				// earlier value.
				if (sHole.m_iCurrentMoveCount != 0) {
					// move
					// first check how much can you move
					float fSpeedToUse = (sHole.m_fMoveSpeed[sHole.m_iCurrentMoveIndex] * (float)iTime) / 1000.0f;
					while (!(fSpeedToUse <= 0.0f)) {
						// prepare to calculate difference from point 1 and point 2 where going
						mPoint1.x = sHole.m_fHoleCursorPositionX;
						mPoint1.y = sHole.m_fHoleCursorPositionY;
						mPoint2.x = sHole.getMovePositionX(sHole.m_iCurrentMoveIndex);
						mPoint2.y = sHole.getMovePositionY(sHole.m_iCurrentMoveIndex);
						mResult.x = JMath3D.moveDistanceX(mPoint1, mPoint2, fSpeedToUse);
						mResult.y = JMath3D.moveDistanceY(mPoint1, mPoint2, fSpeedToUse);
						// check that have not more speed to use !!!
						fDistanceUses[0] = JMath3D.calcDistance(mPoint1.x, mPoint1.y, mResult.x, mResult.y); 
						fDistanceUses[1] = JMath3D.calcDistance(mPoint1.x, mPoint1.y, mPoint2.x, mPoint2.y);
						// The step reaches or overshoots the waypoint, so the hole snaps onto it,
						// the index advances (wrapping to 0) and the distance actually covered is
						// taken from the budget. The loop then spends the rest on the next
						// waypoint. Example: budget 10 and a waypoint 4 away leave 6. The leftover
						// keeps the old segment's speed.
						if (fDistanceUses[0] >= fDistanceUses[1]) {
							// move to next
							sHole.m_fHoleCursorPositionX = mPoint2.x;
							sHole.m_fHoleCursorPositionY = mPoint2.y;
							sHole.m_iCurrentMoveIndex++;
							if (sHole.m_iCurrentMoveIndex >= sHole.m_iCurrentMoveCount) {
								sHole.setCurrentMoveIndex(0);
							}
							fSpeedToUse -= fDistanceUses[1]; 
							// Reached only on an exact arrival, where the two distances are equal;
							// there is no budget left, so the loop stops.
							if (fDistanceUses[0] <= fDistanceUses[1]) {
								break;
							}
						}
						else {
							sHole.m_fHoleCursorPositionX = mResult.x;
							sHole.m_fHoleCursorPositionY = mResult.y;
							// A partial step that lands exactly on the waypoint still advances the
							// index, so the next frame heads to the following point.
							if ((mPoint2.x == sHole.m_fHoleCursorPositionX) && (mPoint2.y == sHole.m_fHoleCursorPositionY)) {
								sHole.m_iCurrentMoveIndex++;
								if (sHole.m_iCurrentMoveIndex >= sHole.m_iCurrentMoveCount) {
									sHole.setCurrentMoveIndex(0);
								}
							}
							break;
						}
					}
					mPositionCursorSizeTemp.fX = sHole.m_fHoleCursorPositionX;
					mPositionCursorSizeTemp.fY = sHole.m_fHoleCursorPositionY;
					// construct this from cursor position and size to real position and size [will be used for drawing []
					SPositionSize mPositionDrawSize = SPositionSize.getPositionFromCursorPosition(mPositionCursorSizeTemp, m_fWidth, m_fHeight);
					// draw position and size
					sHole.m_fHoleDrawPositionX = mPositionDrawSize.fX;
					sHole.m_fHoleDrawPositionY = mPositionDrawSize.fY;
					
				}
				else if (sHole.m_fSizeSpeed != 0.0f) {
					mPositionCursorSizeTemp.fX = sHole.m_fHoleCursorPositionX;
					mPositionCursorSizeTemp.fY = sHole.m_fHoleCursorPositionY;
					mPositionCursorSizeTemp.fSizeX = sHole.m_fHoleCursorPositionSizeX;
					mPositionCursorSizeTemp.fSizeY = sHole.m_fHoleCursorPositionSizeY;
					// check size
					float fTemp = sHole.m_fSizeSpeed * (float)iTime / 1000.0f;
					if (sHole.m_bSizeIncrease) {
						mPositionCursorSizeTemp.fSizeX = mPositionCursorSizeTemp.fSizeX + fTemp;
						mPositionCursorSizeTemp.fSizeY = mPositionCursorSizeTemp.fSizeY + fTemp;
						if (mPositionCursorSizeTemp.fSizeX >= sHole.m_fSizeMax) {
							mPositionCursorSizeTemp.fSizeX = sHole.m_fSizeMax;
							mPositionCursorSizeTemp.fSizeY = sHole.m_fSizeMax;
							sHole.m_bSizeIncrease = false;
						}
					}
					else {
						mPositionCursorSizeTemp.fSizeX = mPositionCursorSizeTemp.fSizeX - fTemp;
						mPositionCursorSizeTemp.fSizeY = mPositionCursorSizeTemp.fSizeY - fTemp;
						if (mPositionCursorSizeTemp.fSizeX <= sHole.m_fSizeMin) {
							mPositionCursorSizeTemp.fSizeX = sHole.m_fSizeMin;
							mPositionCursorSizeTemp.fSizeY = sHole.m_fSizeMin;
							sHole.m_bSizeIncrease = true;
						}
					}
					sHole.m_fHoleCursorPositionSizeX = mPositionCursorSizeTemp.fSizeX;
					sHole.m_fHoleCursorPositionSizeY = mPositionCursorSizeTemp.fSizeY;
					// construct this from cursor position and size to real position and size [will be used for drawing []
					SPositionSize mPositionDrawSize = SPositionSize.getPositionFromCursorPosition(mPositionCursorSizeTemp, m_fWidth, m_fHeight);
					// draw position and size
					sHole.m_fHoleDrawPositionX = mPositionDrawSize.fX;
					sHole.m_fHoleDrawPositionY = mPositionDrawSize.fY;
					sHole.m_fHoleDrawPositionSizeX = mPositionDrawSize.fSizeX;
					sHole.m_fHoleDrawPositionSizeY = mPositionDrawSize.fSizeY;
				}
			}
		}
		
		// No hole opens or closes during the first 2000 ms after startTheGame.
		if (iCurrentTime - m_iGameStartTime > 2000l) {
			// get random values for open
			SHole sHole2;
			int iCount2 = m_pLevels.getHoleCount();
			for(int i =  0; i < iCount2; i++) {
				sHole2 = m_pLevels.getHole(i);
				if (sHole2.m_bOpen == false) {
					// The bound 50000 / iTime shrinks as frames get longer, so a hole opens at
					// about m_iOpenChance / 50 times per second whatever the frame rate. A frame
					// delta above 50000 ms makes the bound 0, which Random.nextInt rejects.
					if (m_pRandom.nextInt((int)(50000 / iTime)) < sHole2.m_iOpenChance) {
						sHole2.m_iOpenTime = iCurrentTime;
						sHole2.m_bOpen = true;
						sHole2.m_bHitOnOpen = false;
						// Open duration in ms is min + (max - min) * r seconds, with r from 0 to
						// 0.999 in steps of 0.001. Example: min 1, max 3 and r 0.5 give 2000 ms.
						sHole2.m_dCurrentOpenTime = (long)(((sHole2.m_dMaxOpenTime - sHole2.m_dMinOpenTime) * m_pRandom.nextInt(1000) / 1000.0f + sHole2.m_dMinOpenTime) * 1000.0f);
						// Because the test is >= against 0..99, a boy appears with chance
						// (m_iBoyChance + 1) / 100. Otherwise 11 in 100 of the remaining openings
						// are special, split 66/34 between joker and award, and the rest are
						// clowns.
						if (sHole2.m_iBoyChance >= m_pRandom.nextInt(100)) {
							sHole2.m_eHoleType = EHOLE_TYPE.HOLE_TYPE_BOY;
						}
						else if (10 >= m_pRandom.nextInt(100)) {
							if (65 >= m_pRandom.nextInt(100)) {
								sHole2.m_eHoleType = EHOLE_TYPE.HOLE_TYPE_JOKER;
							}
							else {
								sHole2.m_eHoleType = EHOLE_TYPE.HOLE_TYPE_AWARD;
							}
						}
						else {
							sHole2.m_eHoleType = EHOLE_TYPE.HOLE_TYPE_CLOWN;
						}
					}
				}
				else {
					// check if should be closed
					if ((sHole2.m_iOpenTime + sHole2.m_dCurrentOpenTime) < iCurrentTime) {
						sHole2.m_bOpen = false;
						// if was a clown (not award) and you did not hit -> loose the game
						if ((sHole2.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_CLOWN) || (sHole2.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_JOKER)) {
							if (sHole2.m_bHitOnOpen == false) {
								if (sHole2.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_CLOWN)
									m_iLevelFailReason = 1;
								else
									m_iLevelFailReason = 2;
								m_pGameBasic.setStatus(EGAME_STATUS.GAME_STATUS_FAILING);
								m_buttonPause.setVisible(false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Prepares a level for play and resets the per-level state and HUD texts; iLevel -1 reloads
	 * the level CLevels already holds as current. The start sound is requested before anything
	 * else. In the non-320 layout the seal's Y follows the level line: a line of 600 puts it at
	 * 565. The bird sits near the top when the seal swings and near the bottom line otherwise.
	 */
	public void startTheGame(int iLevel, float fWidth, float fHeight) {
		m_pPages.sendMessage(EMessage.MESSAGE_PLAY_AUDIO_START_SOUND, 0);
		m_iGameStartTime = System.currentTimeMillis();
		if (iLevel == -1) {
			m_pLevels.loadLevel(m_pLevels.getLevel(), fWidth, fHeight);
		}
		else {
			m_pLevels.loadLevel(iLevel, fWidth, fHeight);	
		}
		m_iStarsEarned = 0;
		if (m_bIphoneGeometry) {
			m_pLine.setGeometry(0.0f, 370.0f, 320.0f, 66.0f, 320.0f, 480.0f);
			m_pSealSimpleAnimation.setGeometry(95.0f, 335.0f, 125.0f, 104.0f, 320.0f, 480.0f, m_pLevels.getNosePauseStartTime(), m_pLevels.getNoseRenderFoward());
			if (m_pLevels.getSealSwing()) {
				m_pSmallBird.setGeometry(191.0f, 38.0f, 26.0f, 16.0f, 320.0f, 480.0f);	
			}
			else {
				m_pSmallBird.setGeometry(258.0f, 384.0f, 26.0f, 16.0f, 320.0f, 480.0f);
			}
		}
		else {
			m_pLine.setGeometry(0.0f, 620.0f, 480.0f, 94.0f, fWidth, fHeight);
			m_pSealSimpleAnimation.setGeometry(95.0f, 65.0f + m_pLevels.getLine() - 100.0f, 194.0f, 162.0f, m_fWidth, m_fHeight, m_pLevels.getNosePauseStartTime(), m_pLevels.getNoseRenderFoward());
			if (m_pLevels.getSealSwing()) {
				m_pSmallBird.setGeometry(300.0f, 70.0f, 39.0f, 23.0f, fWidth, fHeight);	
			}
			else {
				m_pSmallBird.setGeometry(394.0f, 639.0f, 39.0f, 23.0f, fWidth, fHeight);
			}
		}
		m_pSealSimpleAnimationTop.setGeometry(175.0f, 0.0f, 166.0f, 264.0f, m_fWidth, m_fHeight, m_pLevels.getNosePauseStartTime(), m_pLevels.getNoseRenderFoward());
		m_pGameBasic.startTimer();
		m_pHighScore.initText(CGameBasic.setNumberToChar(m_pLevels.getHighScore(-1)));
		m_pScore.initText("0");
		// The hit counter text is hits done / hits required, computed as original minus remaining.
		m_pSplat.initText(Integer.toString(m_pLevels.getClownsToHitOriginal() - m_pLevels.getClownsToHitLeft()) + "/" + Integer.toString(m_pLevels.getClownsToHitOriginal()));
		m_iPlayTime = 0L;
	}

	/**
	 * Pausing needs both a press on the button, recorded by touchPointDown, and a release over it.
	 * The pressed flag is cleared on every release, wherever it lands.
	 */
	public boolean touchPointUp(float fX, float fY) {
		boolean fReturn = false;
		if (m_buttonPause.getButtonDown()) {
			if (m_buttonPause.doesHitOnButton(fX, fY)) {
				m_pGameBasic.setStatus(EGAME_STATUS.GAME_STATUS_PAUSED);
				m_pPages.openPage(EPage.PAGE_PAUSED);
				fReturn = true;
			}
		}
		m_buttonPause.setButtonDown(false);
		return fReturn;
	}

	/**
	 * Handles a press only while playing. The pause button takes the touch first; otherwise the
	 * first open, not-yet-hit hole in index order whose radius contains the point takes the hit
	 * and stops the search. Returns true when the touch was used.
	 */
	public boolean touchPointDown(float fX, float fY) {
		if (m_pGameBasic.getStatus() == EGAME_STATUS.GAME_STATUS_PLAYING) {
			if (m_buttonPause.doesHitOnButton(fX, fY)) {
				m_buttonPause.setButtonDown(true);
				return true;
			}
			SHole sHole;
			int iCount = m_pLevels.getHoleCount();
			for(int i =  0; i < iCount; i++) {
				sHole = m_pLevels.getHole(i);
				if (sHole.m_bOpen) {
					if (sHole.m_bHitOnOpen == false) {
						// The offsets are truncated to int before the distance is taken, and the
						// hole's X size serves as its radius. Example: hole at (100,100) with size
						// 30 and touch at (120,115) gives 25, which is a hit.
						int iDiffX = (int)(sHole.m_fHoleCursorPositionX - fX);
						int iDiffY = (int)(sHole.m_fHoleCursorPositionY - fY);
						if (Math.sqrt(iDiffX * iDiffX + iDiffY * iDiffY) < sHole.m_fHoleCursorPositionSizeX) {
							// Records when the hit happened and copies the current draw rectangle,
							// which render uses for the splat and sound effects. The hole stays
							// open until its time runs out, and m_bHitOnOpen blocks a second hit
							// and the fail-on-close check.
							sHole.m_iStartThrowTime = System.currentTimeMillis();
							sHole.m_bHitOnOpen = true;
							sHole.m_bPlayedSound = false;
							sHole.m_iHitTime = sHole.m_iStartThrowTime;
							sHole.m_bHitOnTime = true;
							sHole.m_eHitHoleTypeOn = sHole.m_eHoleType;
							sHole.m_fHitHoleDrawPositionX = sHole.m_fHoleDrawPositionX;
							sHole.m_fHitHoleDrawPositionY = sHole.m_fHoleDrawPositionY;
							sHole.m_fHitHoleDrawPositionSizeX = sHole.m_fHoleDrawPositionSizeX;
							sHole.m_fHitHoleDrawPositionSizeY = sHole.m_fHoleDrawPositionSizeY;
							if ((sHole.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_CLOWN) || (sHole.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_JOKER)) {
								double dTimeDiff = sHole.m_iStartThrowTime - sHole.m_iOpenTime;
								dTimeDiff = dTimeDiff / 1000.0;
								double dResult;
								// Points by reaction time t in seconds: up to 1 s gives 200 -
								// 100t; up to 2.5 s falls linearly from 100 to 10; after that it
								// falls from 10 toward 1. Example: t 0.4 gives 160 and t 1.75
								// gives 55.
								if (dTimeDiff <= 1.0f) {
									dResult = (1.0f - dTimeDiff) * 100.0f + 100.0f;
								}
								else if (dTimeDiff <= 2.5f) {
									double dTimeResolution = 1.5f;
									double dTimeDiff2 = dTimeDiff - 1.0f;
									dResult = (dTimeResolution - dTimeDiff2) * 90.0f / dTimeResolution + 10.0f;
								}
								else {
									double dTimeResolution = 3.5f;
									dTimeDiff = dTimeDiff - 2.5f;
									dResult = (dTimeResolution - dTimeDiff) * 9.0f / dTimeResolution + 1.0f;
								}

								// Very slow hits, where the last formula drops below 1 (t above 6
								// s), are clamped to 1 point.
								if (dResult < 1.0f) {
									dResult = 1.0f;
								}
								
								// A joker is worth 1.5 times the points, for example 240 instead
								// of 160; the cast below drops the fraction.
								if (sHole.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_JOKER) {
									dResult *= 1.5f;
								}
								
								// add score to the caked if still clowns to hit
								if (m_pLevels.getClownsToHitLeft() > 0) {
									m_pGameBasic.addScore((int)dResult);
									m_pScore.initText(CGameBasic.setNumberToChar(m_pGameBasic.getScore()));
									m_pLevels.reduceClownsToHitLeft();
								}
								
								// Checked after the decrement, so the hit that uses up the last
								// required clown ends the level as a success within the same
								// touch.
								if (m_pLevels.getClownsToHitLeft() <= 0) {
									m_iLevelFailReason = 0;
									m_pGameBasic.setStatus(EGAME_STATUS.GAME_STATUS_SUCCESS);
								}
								m_pSplat.initText(Integer.toString(m_pLevels.getClownsToHitOriginal() - m_pLevels.getClownsToHitLeft()) + "/" + Integer.toString(m_pLevels.getClownsToHitOriginal()));
							}
							else if (sHole.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_AWARD) {
								// Adds the star both to this level's count and to the award total
								// stored by CLevels.
								m_iStarsEarned++;
								m_pLevels.setAwards(m_pLevels.getAwards() + 1);
							}
							else {
								// lost the game?
								m_iLevelFailReason = 0; // boy
								m_pGameBasic.setStatus(EGAME_STATUS.GAME_STATUS_FAILING);
							}
							return true;
						}
					}
				}
			}
		
		}
		return false;
	}

	public int getAwards() {
		return m_pLevels.getAwards();
	}

	/**
	 * Draws one frame after advancing state through renderBasicGame. Layers go from bottom to top:
	 * background and seal, hole contents and throw circles, color wheels or opening doors, hole
	 * covers, splat and star effects, then the HUD. Each hole is drawn by translating and scaling
	 * the current matrix to its draw rectangle and resetting it afterwards. Finally, a non-playing
	 * status is reported while the game page is still shown.
	 */
	public void render(COpenGLLabel pLabel, CRenderCircle mRenderCircle) {
		
		// render basic elements
		renderBasicGame();
		long iCurrentTime = System.currentTimeMillis();
		double dColorWheelTime = ((double)m_iPlayTime) / 1000.0;
		// The wheel turns once every 10 s of play time: the fraction of the current second plus
		// whole seconds mod 10, times 36 degrees. Example: 23450 ms gives 3.45 s, which is 124.2
		// degrees.
		int iColorWheelFullAngle = (int)dColorWheelTime;
		int i = iColorWheelFullAngle % 10;
		// fraction of the current second plus the seconds within a ten second cycle
		float fColorWheelCorrection = (float)(dColorWheelTime - (double)iColorWheelFullAngle + (double)i);
		float fColorWheelAngle = (fColorWheelCorrection * 360.0f) / (10.0f);
		m_pBackground.render();
		if (m_pLevels.getSealSwing()) {
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			m_pSealSimpleAnimationTop.render();
			m_pSmallBird.render();
		}
		else {
			// A line value of -1 hides the line, the bottom seal and the bird on levels where the
			// seal does not swing.
			if (m_pLevels.getLine() != -1.0f) {
				GLES11.glEnable(GLES11.GL_BLEND);
				GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
				m_pLine.render();
				m_pSealSimpleAnimation.render();
				if (m_pLevels.getDrawBird()) {
					m_pSmallBird.render();	
				}
				GLES11.glDisable(GLES11.GL_BLEND);
			}
		}
		SHole sHole;
		int iCount = m_pLevels.getHoleCount();
		for(i =  0; i < iCount; i++) {
			sHole = m_pLevels.getHole(i);
			// The unit-square sprites below take on the hole's draw position and size through this
			// transform.
			GLES11.glTranslatef(sHole.m_fHoleDrawPositionX, sHole.m_fHoleDrawPositionY, 0.0f);
			GLES11.glScalef(sHole.m_fHoleDrawPositionSizeX, sHole.m_fHoleDrawPositionSizeY, 1.0f);
			// render the boy or the clown
			GLES11.glEnable(GLES11.GL_BLEND);
			GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			if (sHole.m_bOpen) {
				
				// During the first 150 ms after a hit the plain face is still shown while the
				// throw circle is drawn; after that the caked image replaces it.
				if ((sHole.m_bHitOnOpen) && (iCurrentTime >= sHole.m_iStartThrowTime + 150l)) {

					// m_bPlayedSound is reset on each hit in touchPointDown, so each hit requests
					// its sound once.
					if (sHole.m_bPlayedSound == false) {
						switch (sHole.m_eHoleType) {
							case HOLE_TYPE_AWARD:
								m_pPages.sendMessage(EMessage.MESSAGE_PLAY_AUDIO_HIT_AWARD, 0);
								break;
							case HOLE_TYPE_BOY:
								m_pPages.sendMessage(EMessage.MESSAGE_PLAY_AUDIO_HIT_BOY, 0);
								break;
							case HOLE_TYPE_CLOWN:
								m_pPages.sendMessage(EMessage.MESSAGE_PLAY_AUDIO_HIT, 0);
								break;
							case HOLE_TYPE_JOKER:
								m_pPages.sendMessage(EMessage.MESSAGE_PLAY_AUDIO_HIT_CLOWN_GIGGLE, 0);
								break;
							default:
								break;
						}
						sHole.m_bPlayedSound = true;
					}
					
					switch (sHole.m_eHoleType) {
					case HOLE_TYPE_BOY:
						m_pBoyImageWithCake.render();
						break;
					case HOLE_TYPE_AWARD:
						m_pAwardImageWithCake.render();
						break;
					case HOLE_TYPE_JOKER:
						m_pJokerWithCake.render();
						break;
					default:
						m_pClownImageWithCake.render();
						break;				
					}
				}
				else {
					switch (sHole.m_eHoleType) {
					case HOLE_TYPE_BOY:
						m_pBoyImage.render();
						break;
					case HOLE_TYPE_AWARD:
						m_pAwardImage.render();
						break;
					case HOLE_TYPE_JOKER:
						m_pJoker.render();
						break;
					default:
						m_pClownImage.render();
						break;
					}
				}
			}
			// Resets the transform so the next hole or the throw circle does not build on this
			// hole's translate and scale.
			GLES11.glLoadIdentity();
			GLES11.glDisable(GLES11.GL_BLEND);
			if (sHole.m_bHitOnOpen) {
				// The throw circle is drawn with the cake texture for 150 ms after a hit. Its
				// offset and scale come from JPageStart.getDifference, with the first 75 ms and
				// the next 75 ms computed differently.
				if (iCurrentTime < sHole.m_iStartThrowTime + 150l) {
					GLES11.glEnable(GLES11.GL_BLEND);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
					GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iCakeBack);
					float fPositionX = sHole.m_fHoleDrawPositionX;
					float fMovement;
					if (iCurrentTime < sHole.m_iStartThrowTime + 75l) {
						fMovement = sHole.m_fHoleDrawPositionY + JPageStart.getDifference(iCurrentTime, sHole.m_iStartThrowTime) / 1000.0f;
					}
					else {
						fMovement = sHole.m_fHoleDrawPositionY + JPageStart.getDifference(75, iCurrentTime - sHole.m_iStartThrowTime - 75) / 1000.0f;
					}
					float fScale = sHole.m_fHoleDrawPositionSizeY + JPageStart.getDifference(150l, iCurrentTime - sHole.m_iStartThrowTime) / 1000.0f;
	
					GLES11.glTranslatef(fPositionX, fMovement, 0.0f);
					GLES11.glScalef(fScale, fScale, 1.0f);
					mRenderCircle.render();
	
					GLES11.glLoadIdentity();
					GLES11.glDisable(GLES11.GL_BLEND);
				}
			}
		}
		// render the color cycle
		float fAngle;
		GLES11.glLoadIdentity();
		for(i =  0; i < iCount; i++) {
			sHole = m_pLevels.getHole(i);
			// While playing, the door value is computed and saved in m_fCurrentAngle. In any other
			// status the saved value is reused, so doors stay frozen during a pause or at the end
			// of a level.
			if (m_pGameBasic.getStatus() == EGAME_STATUS.GAME_STATUS_PLAYING) {
				if ((sHole.m_bOpen) && (iCurrentTime != sHole.m_iOpenTime)) {
					long iDiff = iCurrentTime - sHole.m_iOpenTime;
					// Over the first 500 ms after opening the value rises from 0 to 1 (200 ms
					// gives 0.4). Over the last 500 ms of the open time it falls back to 1 and
					// then 0. In between it is 0, and closed holes get 1.
					if (iDiff < 500l) {
						fAngle = ((float)(iDiff * 2l)) / 1000.0f;
					}
					else if (iDiff > (sHole.m_dCurrentOpenTime - 500))  {
						fAngle = ((float)(sHole.m_dCurrentOpenTime - iDiff) * 2.0f) / 1000.0f;
					}
					else {
						fAngle = 0.0f;
					}
				}
				else {
					fAngle = 1.0f;
				}
				sHole.m_fCurrentAngle = fAngle;
			}
			else {
				fAngle = sHole.m_fCurrentAngle;
			}
			if (fAngle > 0.0f) {
				// At 1 or more the full rotating color wheel covers the hole. Between 0 and 1 the
				// door is drawn partly open at that fraction, slightly smaller. At 0 nothing is
				// drawn, so the face beneath shows.
				if (fAngle >= 1.0f) {
					GLES11.glTranslatef(sHole.m_fHoleDrawPositionX, sHole.m_fHoleDrawPositionY, 0.0f);
					// The sign of m_iRotateAngle sets which way this hole's wheel spins.
					GLES11.glRotatef(fColorWheelAngle, 0.0f, 0.0f, -sHole.m_iRotateAngle);
					GLES11.glScalef(sHole.m_fHoleDrawPositionSizeX, sHole.m_fHoleDrawPositionSizeY, 1.0f);
					GLES11.glEnable(GLES11.GL_BLEND);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
					m_pColorWheel.render();
				}
				else  {
					GLES11.glTranslatef(sHole.m_fHoleDrawPositionX, sHole.m_fHoleDrawPositionY, 0.0f);
					GLES11.glRotatef(fColorWheelAngle, 0.0f, 0.0f, -sHole.m_iRotateAngle);
					float fSize = 0.95522386f;
					GLES11.glScalef(sHole.m_fHoleDrawPositionSizeX * fSize, sHole.m_fHoleDrawPositionSizeY * fSize, 1.0f);
					m_pCameraDoor.render(fAngle);
				}
			}
			GLES11.glLoadIdentity();
		}
	
		// render the hole cover
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		// Every hole gets its cover drawn on top, open or closed.
		for(i =  0; i < iCount; i++) {
			sHole = m_pLevels.getHole(i);
			GLES11.glTranslatef(sHole.m_fHoleDrawPositionX, sHole.m_fHoleDrawPositionY, 0.0f);
			GLES11.glScalef(sHole.m_fHoleDrawPositionSizeX, sHole.m_fHoleDrawPositionSizeY, 1.0f);
			m_pHoleCoverImage.render();
			GLES11.glLoadIdentity();
		}
		GLES11.glDisable(GLES11.GL_BLEND);
						
		// render a small bit above
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		GLES11.glEnable(GLES11.GL_ALPHA_TEST);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		// etc draw animations on each 
		for(i =  0; i < iCount; i++) {
			sHole = m_pLevels.getHole(i);
			// From 150 to 400 ms after a hit the jelly splat grows from nothing to full size over
			// 0.25 s. Its X shifts so that it expands from a point 0.3672 of its width in from the
			// left. It is placed in cursor space through setGeometry.
			if (sHole.m_bHitOnTime) {
				if (iCurrentTime >= sHole.m_iHitTime + 150l) {
					if (iCurrentTime < sHole.m_iHitTime + 150l + 250l) {
						float fHitTIme = ((float)(iCurrentTime - sHole.m_iHitTime - 150l)) / 1000.0f;
						float fTempHeight = (sHole.m_fHoleCursorPositionSizeY * 31.0f / 50.0f);
						float fTempX = (sHole.m_fHoleCursorPositionSizeX * (-36.0f) / 79.0f) + sHole.m_fHoleCursorPositionSizeX / 10.0f + sHole.m_fHoleCursorPositionX;
						float fTempY = (sHole.m_fHoleCursorPositionSizeY * (-16.0f) / 30.0f) - sHole.m_fHoleCursorPositionSizeY + sHole.m_fHoleCursorPositionY + fTempHeight;
						fTempHeight = fTempHeight * fHitTIme / 0.25f;
						float fTempWidth = sHole.m_fHoleCursorPositionSizeY * 79.0f / 50.0f;
						fTempX = fTempX + 0.3672f * fTempWidth - 0.3672f * fTempWidth * fHitTIme / 0.25f;
						fTempWidth = fTempWidth * fHitTIme / 0.25f;
						m_pJellySplatAnimation.setGeometry(fTempX, fTempY - fTempHeight, fTempWidth, fTempHeight, m_fWidth, m_fHeight);
						if (fHitTIme < 0.15f) {
							m_pJellySplatAnimation.render();
						}
						else {
							m_pJellySplatAnimation.render();
						}
					}
					
				}
			}
		}
		// An award hit shows the star blink from 150 to 700 ms after the hit. After 700 ms this
		// loop clears m_bHitOnTime for every hole type, which also stops the jelly loop above.
		for(i =  0; i < iCount; i++) {
			sHole = m_pLevels.getHole(i);
			if (sHole.m_bHitOnTime) {
				if (iCurrentTime >= sHole.m_iHitTime + 150l) {
					if (iCurrentTime < sHole.m_iHitTime + 150l + 550l) {
						if (sHole.m_eHitHoleTypeOn == EHOLE_TYPE.HOLE_TYPE_AWARD) {
							float fBlinkWidth = (sHole.m_fHoleCursorPositionSizeY * 1.5f * 79.0f / 125.0f);
							float fBlinkHeight = 1.5f * sHole.m_fHoleCursorPositionSizeY;
							float fBlinkX = -fBlinkWidth - sHole.m_fHoleCursorPositionSizeY * 0.9f + sHole.m_fHoleCursorPositionX;
							float fBlinkY = -fBlinkHeight + sHole.m_fHoleCursorPositionSizeY * 1.3f + sHole.m_fHoleCursorPositionY;
							m_pStartBlinkAnimation.setGeometry(fBlinkX, fBlinkY, fBlinkWidth, fBlinkHeight, m_fWidth, m_fHeight);
							m_pStartBlinkAnimation.render();
						}
					}
					else {
						sHole.m_bHitOnTime = false;
					}
				}
			}
		}
		m_buttonPause.renderES1(pLabel, mRenderCircle);
		m_pHighScore.renderRealPixels(pLabel);
		m_pScore.renderRealPixels(pLabel);
		m_pSplat.renderRealPixels(pLabel);
		// Runs on every frame while the status is not PLAYING and the page is still PAGE_GAME. The
		// page test matters because PAUSED is also a non-playing status, and touchPointUp opens
		// PAGE_PAUSED when it sets it. Any status other than SUCCESS is reported as a failure with
		// m_iLevelFailReason.
		if (m_pGameBasic.getStatus() != EGAME_STATUS.GAME_STATUS_PLAYING) {
			if (m_pPages.getPage() == EPage.PAGE_GAME) {
				if (m_pGameBasic.getStatus() == EGAME_STATUS.GAME_STATUS_SUCCESS) {
					reportScore();
				}
				else {
					m_pPages.sendMessage(EMessage.MESSAGE_LEVEL_SUCCESS_SET_LEVEL, m_pLevels.getLevel());
					m_pPages.sendMessage(EMessage.MESSAGE_LEVEL_FAILED, m_iLevelFailReason);
					m_buttonPause.setVisible(false);
				}
			}
		}
	}

	/**
	 * Resumes play after a pause; -1 means there is nothing to apply. Open holes have their open
	 * and throw times shifted by the paused duration, so they neither close nor finish their
	 * animations because of time spent paused.
	 */
	public void addPauseTime(long iTime) {
		if (iTime != -1l) {
			m_pGameBasic.addPauseTime(iTime);
			m_pGameBasic.setStatus(EGAME_STATUS.GAME_STATUS_PLAYING);
			SHole sHole;
			int iCount = m_pLevels.getHoleCount();
			for(int i =  0; i < iCount; i++) {
				sHole = m_pLevels.getHole(i);
				if (sHole.m_bOpen) {
					sHole.m_iStartThrowTime += iTime;
					sHole.m_iOpenTime += iTime;
				}
			}
		}
	}

	/**
	 * Passes the level index straight to CLevels.
	 */
	public int getHighScore(int iLevel) {
		return m_pLevels.getHighScore(iLevel);
	}
	
	public int getLastScore(int iLevel) {
		return m_pLevels.getLastScore(iLevel);
	}

	/**
	 * Adds iValue to the award total stored by CLevels.
	 */
	public void addAwards(int iValue) {
		m_pLevels.setAwards(m_pLevels.getAwards() + iValue);
	}
}
