/*
 * Checks game rules by calling the live objects GameHost builds directly instead of tapping: level
 * unlocking and purchase costs, stored scores and awards, page routing and gating of music and
 * sound, hit points over time, when holes open and which closing holes fail a level, level files
 * and their header modifiers, cutting lines and keys from text, the frame timer, number
 * formatting, mapping touches into the 480x800 design space, vector math and the animation stage
 * split. Each test that needs the game builds its own host, and tearDown closes it.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.fenravio.marinam.game.splattheclown.gplay2x.CGameBasic.EGAME_STATUS;
import com.fenravio.marinam.game.splattheclown.gplay2x.CLevels.EHOLE_TYPE;
import com.fenravio.marinam.game.splattheclown.gplay2x.JPages.EMessage;
import com.fenravio.marinam.game.splattheclown.gplay2x.JPages.EPage;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLAnimation2D;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.JMath3D;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.Matrix4x4;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.VECTOR2;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.VECTOR3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenravio.marinam.game.splattheclown.gplay2x")
public class RulesTest {
	GameHost host;

	@After
	public void tearDown() {
		if (host != null)
			host.close();
	}

	CLevels levels() {
		return host.pages().m_pPageGame.m_pLevels;
	}

	@Test
	public void levelButtonsOpenOnPreviousHighScoreOrPurchaseAtTwiceTheirIndex() {
		host = new GameHost(480, 800, true);
		JPageChooseLevel chooser = host.pages().m_pPageChooseLevel;
		assertTrue(chooser.isLevelButtonEnabled(0));
		assertFalse(chooser.isLevelButtonEnabled(1));
		// A level is bought for twice its index in stars: level 4 costs 8.
		assertEquals(8, chooser.getUnblocedLevel(4));
		// Any high score on level 0 unlocks level 1 but not level 2.
		levels().saveHighScore(0, 1);
		assertTrue(chooser.isLevelButtonEnabled(1));
		assertFalse(chooser.isLevelButtonEnabled(2));
		// Marking level 3 as bought and reloading opens it and drops its cost to 0.
		chooser.saveAwardInUse(3);
		chooser.loadAwardInUse();
		assertTrue(chooser.isLevelButtonEnabled(3));
		assertEquals(0, chooser.getUnblocedLevel(3));
	}

	@Test
	public void levelsSaveScoresAndAwardsAndReadThemBack() {
		host = new GameHost(480, 800, true);
		CLevels levels = levels();
		levels.saveHighScore(3, 700);
		levels.saveLastScore(3, 20);
		// Index -1 stands for the loaded level; the expected values show these writes of 5 changed
		// neither level 3 nor level 0.
		levels.saveHighScore(-1, 5);
		levels.saveLastScore(-1, 5);
		levels.setAwards(4);
		// A new CLevels on the same activity reads back what the first one stored.
		CLevels again = new CLevels(host.activity);
		assertEquals(700, again.getHighScore(3));
		assertEquals(20, again.getLastScore(3));
		assertEquals(0, again.getHighScore(0));
		assertEquals(4, again.getAwards());
		again.loadLevel(3, 480, 800);
		// After level 3 is loaded, index -1 reads that level's scores.
		assertEquals(700, again.getHighScore(-1));
		assertEquals(20, again.getLastScore(-1));
	}

	@Test
	public void pagesGateSoundRestartMusicOnlyOnChangeAndRouteToTheOpenPage() throws Exception {
		host = new GameHost(480, 800, true);
		JPages pages = host.pages();
		host.waitMs(1200);
		pages.openPage(EPage.PAGE_CHOOSE_LEVEL);
		assertFalse(pages.m_pPageStart.m_buttonStartTheGame.getVisible());
		host.waitMs(1400);
		// the start page's Play button lies under this point but is not the open page
		pages.touchPointDown(334, 585, 0);
		pages.touchPointUp(334, 585, 0);
		assertEquals(EPage.PAGE_CHOOSE_LEVEL, pages.getPage());
		pages.touchPointDown(66, 738, 0);
		pages.touchPointUp(66, 738, 0);
		assertEquals(EPage.PAGE_START_PAGE, pages.getPage());
		assertTrue(pages.m_pPageStart.m_buttonStartTheGame.getVisible());
		assertFalse(pages.m_pPageChooseLevel.m_buttonBack.getVisible());
		JAudio audio = MenuJobsTest.audio(pages);
		// Turning music off twice and then calling resumeMusic leaves the song stopped; only
		// setPlayMusic(true) starts it again.
		pages.setPlayMusic(false);
		assertFalse(audio.m_pSong.isPlaying());
		pages.setPlayMusic(false);
		pages.resumeMusic();
		assertFalse(audio.m_pSong.isPlaying());
		pages.setPlayMusic(true);
		assertTrue(audio.m_pSong.isPlaying());
		pages.setPlaySound(false);
		// With sound off, the buy sound does not play.
		pages.sendMessage(EMessage.MESSAGE_PLAY_AUDIO_BUY_AWARD, 0);
		assertFalse(audio.m_pBuyAward.isPlaying());
		pages.setPlaySound(true);
		// Failure with argument 0 opens the fail page without the failure sound; argument 1 plays
		// it.
		pages.sendMessage(EMessage.MESSAGE_LEVEL_FAILED, 0);
		assertFalse(audio.m_pFailure.isPlaying());
		assertEquals(EPage.PAGE_LEVEL_FAIL, pages.getPage());
		pages.sendMessage(EMessage.MESSAGE_LEVEL_FAILED, 1);
		assertTrue(audio.m_pFailure.isPlaying());
		// Setting the level updates the success and fail pages together.
		pages.sendMessage(EMessage.MESSAGE_LEVEL_SUCCESS_SET_LEVEL, 6);
		assertEquals(6, pages.m_pPageGameSuccess.m_iLevel);
		assertEquals(6, pages.m_pPageGameFail.m_iLevel);
	}

	/** Opens hole 0 as the given type, tapped ms after it opened; returns the points it gave. */
	int hitAfter(EHOLE_TYPE type, long ms) {
		JPageGame game = host.pages().m_pPageGame;
		SHole h = levels().getHole(0);
		h.m_bOpen = true;
		h.m_bHitOnOpen = false;
		h.m_eHoleType = type;
		h.m_iOpenTime = ShadowSystem.currentTimeMillis() - ms;
		int before = game.m_pGameBasic.getScore();
		game.touchPointDown(h.m_fHoleCursorPositionX, h.m_fHoleCursorPositionY);
		return game.m_pGameBasic.getScore() - before;
	}

	@Test
	public void hitScoreFallsWithTimeAndTheJokerGetsHalfAgainAsMuch() {
		host = new GameHost(480, 800, true);
		host.pages().sendMessage(EMessage.MESSAGE_START_GAME, 0);
		// Leaves enough clowns that the hits below cannot end the level.
		levels().m_iClownsToHitLeft = 100;
		// At 500 ms a clown pays 200 - 500/10 = 150; the later values show the points keep falling
		// after the first second, down to 1 by 9 s.
		assertEquals(150, hitAfter(EHOLE_TYPE.HOLE_TYPE_CLOWN, 500));
		assertEquals(55, hitAfter(EHOLE_TYPE.HOLE_TYPE_CLOWN, 1750));
		assertEquals(6, hitAfter(EHOLE_TYPE.HOLE_TYPE_CLOWN, 4000));
		assertEquals(1, hitAfter(EHOLE_TYPE.HOLE_TYPE_CLOWN, 9000));
		// The joker pays 1.5 × 150 = 225 at 500 ms, and an award pays nothing.
		assertEquals(225, hitAfter(EHOLE_TYPE.HOLE_TYPE_JOKER, 500));
		assertEquals(0, hitAfter(EHOLE_TYPE.HOLE_TYPE_AWARD, 500));
		// The four clowns and one joker each counted as a hit, so 100 - 5 = 95; the award did not.
		assertEquals(95, levels().getClownsToHitLeft());
		levels().m_iClownsToHitLeft = 1;
		hitAfter(EHOLE_TYPE.HOLE_TYPE_CLOWN, 500);
		assertEquals(EGAME_STATUS.GAME_STATUS_SUCCESS, host.pages().m_pPageGame.m_pGameBasic.getStatus());
	}

	@Test
	public void holesOpenAfterTwoSecondsAndOnlyClownsAndJokersFailByClosing() {
		host = new GameHost(480, 800, true);
		JPageGame game = host.pages().m_pPageGame;
		host.pages().sendMessage(EMessage.MESSAGE_START_GAME, 0);
		// Raises every hole's open chance before the clock starts.
		for (int i = 0; i < levels().getHoleCount(); i++)
			levels().getHole(i).m_iOpenChance = 1000000;
		host.waitMs(1900);
		// Hole 0 is still closed at 1.9 s and is open by 2.1 s, with an open time between 2.5 s
		// and 3.5 s.
		assertFalse(levels().getHole(0).m_bOpen);
		host.waitMs(200);
		SHole h = levels().getHole(0);
		assertTrue(h.m_bOpen);
		assertTrue(h.m_dCurrentOpenTime >= 2500 && h.m_dCurrentOpenTime <= 3500);
		for (EHOLE_TYPE type : EHOLE_TYPE.values()) {
			// Every hole is marked hit so that only hole 0, given each type in turn and an open
			// time of 0, can close during the next two frames.
			for (int i = 0; i < levels().getHoleCount(); i++)
				levels().getHole(i).m_bHitOnOpen = true;
			h.m_bHitOnOpen = false;
			h.m_eHoleType = type;
			h.m_dCurrentOpenTime = 0;
			host.waitMs(32);
			// Only clowns and jokers closing unhit fail the level, with reasons 1 and 2; other
			// types leave play going.
			boolean fails = type == EHOLE_TYPE.HOLE_TYPE_CLOWN || type == EHOLE_TYPE.HOLE_TYPE_JOKER;
			assertEquals(type.toString(), fails ? EGAME_STATUS.GAME_STATUS_FAILING : EGAME_STATUS.GAME_STATUS_PLAYING,
					game.m_pGameBasic.getStatus());
			if (fails) {
				assertEquals(type == EHOLE_TYPE.HOLE_TYPE_CLOWN ? 1 : 2, host.pages().m_pPageGameFail.m_iReasonFail);
				// After a failure the level is restarted and hole 0 is given 2.1 s to open again.
				host.pages().sendMessage(EMessage.MESSAGE_START_GAME, 0);
				for (int i = 0; i < levels().getHoleCount(); i++)
					levels().getHole(i).m_iOpenChance = 1000000;
				host.waitMs(2100);
				h = levels().getHole(0);
			}
		}
	}

	@Test
	public void levelFilesLoadWithTheirHeaderModifiers() {
		host = new GameHost(480, 800, true);
		CLevels levels = levels();
		for (int i = 0; i < CLevels.NUMBER_OF_LEVELS; i++)
			assertEquals(i, levels.m_iTrueLevelId[i]);
		levels.loadLevel(0, 480, 800);
		assertEquals(5, levels.getClownsToHitOriginal());
		assertEquals(3, levels.getHoleCount());
		// The line value is 330 × 580 / 320 = 598.125.
		assertEquals(330 * 580 / 320f, levels.getLine(), 0.01);
		assertTrue(levels.getDrawBird());
		SHole h = levels.getHole(0);
		// Level file coordinates come out scaled by 1.5 for the 480-wide layout.
		assertEquals(120, h.m_fHoleCursorPositionX, 0.01);
		assertEquals(255, h.m_fHoleCursorPositionY, 0.01);
		assertEquals(48, h.m_fHoleCursorPositionSizeX, 0.01);
		assertEquals(2.5, h.m_dMinOpenTime, 0.001);
		assertEquals(12, h.m_iOpenChance);
		levels.loadLevel(3, 480, 800);
		assertEquals(20, levels.getClownsToHitOriginal());
		assertEquals(42.75, levels.getHole(0).m_fHoleCursorPositionSizeX, 0.01);
		assertEquals(33.25, levels.getHole(3).m_fSizeMin, 0.01);
		levels.loadLevel(7, 480, 800);
		assertTrue(levels.getSealSwing());
		assertEquals(150, levels.getNoseSpeed(), 0);
		assertEquals(50, levels.getNoseStop(), 0);
		assertEquals(20, levels.getNosePauseStartTime(), 0);
		levels.loadLevel(8, 480, 800);
		assertFalse(levels.getNoseRenderFoward());
		// Level 8's header offsets positions before scaling: (70 - 5) × 1.5 = 97.5 and (160 + 10)
		// × 1.5 = 255.
		assertEquals((70 - 5) * 1.5, levels.getHole(0).m_fHoleCursorPositionX, 0.01);
		assertEquals((160 + 10) * 1.5, levels.getHole(0).m_fHoleCursorPositionY, 0.01);
		levels.loadLevel(9, 480, 800);
		h = levels.getHole(0);
		// Level 9 scales x about 160 by 0.9 and y by 0.95: ((70 - 160) × 0.9 + 160) × 1.5 = 118.5
		// and 160 × 0.95 × 1.5 = 228; it also sets a 2.1 s minimum open time and an open chance of
		// 14.
		assertEquals(((70 - 160) * 0.9 + 160) * 1.5, h.m_fHoleCursorPositionX, 0.01);
		assertEquals(160 * 0.95 * 1.5, h.m_fHoleCursorPositionY, 0.01);
		assertEquals(2.1, h.m_dMinOpenTime, 0.001);
		assertEquals(14, h.m_iOpenChance);
		levels.loadLevel(10, 480, 800);
		assertEquals(30, levels.getHole(2).m_fSizeSpeed, 0);
		levels.loadLevel(1, 480, 800);
		assertFalse(levels.getDrawBird());
		levels.loadLevel(2, 480, 800);
		// Level 2 gives hole 3 a path of three moves, the first ending at x 390; levels 4, 5 and 6
		// set up the roll table, size connection and follower read below.
		assertEquals(3, levels.getHole(3).m_iCurrentMoveCount);
		assertEquals(390, levels.getHole(3).getMovePositionX(0), 0.01);
		levels.loadLevel(4, 480, 800);
		assertEquals(4, levels.getHole(3).m_iRollSpeedSizeCount);
		assertEquals(1.57, levels.getHole(3).m_fRollSpeedAngle[1], 0.001);
		assertEquals(240, levels.getHole(3).m_fRollCenterX, 0.01);
		levels.loadLevel(5, 480, 800);
		assertEquals(2, levels.getHole(3).m_iRollSpeedSizeConnection);
		levels.loadLevel(6, 480, 800);
		assertEquals(2, levels.getHole(3).m_iMoveFollowX);
		levels.loadLevel(24, 480, 800);
		assertEquals(60, levels.getClownsToHitOriginal());
	}

	@Test
	public void linesAndKeysAreCutFromTheText() {
		host = new GameHost(480, 800, true);
		CLevels levels = levels();
		String text = "a\r\n\rb c\nlast";
		// Lines are cut at \n. A \r before the \n stays in the line, while a \r at the start of
		// the next line is dropped.
		assertEquals("a\r", levels.getLineFromString(text, 0));
		assertEquals("b c", levels.getLineFromString(text, 1));
		assertEquals("last", levels.getLineFromString(text, 2));
		// Asking past the last line gives ENDFILE, while the empty text after a final \n gives an
		// empty line.
		assertEquals("ENDFILE", levels.getLineFromString(text, 3));
		assertEquals("", levels.getLineFromString("x\n", 1));
		// strstr returns the value after the key, skipping spaces and ending at a space or \r; a
		// key that is not present gives an empty string.
		assertEquals("12", levels.strstr("-- YP:  12 SD:80", "YP:"));
		assertEquals("80", levels.strstr("-- YP:  12 SD:80\r", "SD:"));
		assertEquals("", levels.strstr("-- NOSE_STOP: 3", " OP:"));
	}

	@Test
	public void frameTimerSkipsTheFirstFrameAndThePause() {
		host = new GameHost(480, 800, true);
		CGameBasic basic = new CGameBasic();
		basic.startTimer();
		// The first render after startTimer reports 0 ms, and each later one reports the ms since
		// the previous render.
		assertEquals(0, basic.render());
		host.waitMs(32);
		assertEquals(32, basic.render());
		host.waitMs(16);
		basic.addPauseTime(5000);
		// Adding pause time makes the next frame report 0; the game start time becomes 64 ms of
		// frames minus the 5000 ms pause.
		assertEquals(0, basic.render());
		host.waitMs(16);
		assertEquals(16, basic.render());
		assertEquals(64 - 5000, basic.getGameStartTime());
		assertEquals("999", CGameBasic.setNumberToChar(999));
		assertEquals("1,000", CGameBasic.setNumberToChar(1000));
		assertEquals("1,005", CGameBasic.setNumberToChar(1005));
		assertEquals("12,050", CGameBasic.setNumberToChar(12050));
		// Only the last three digits are split off with a comma, so 1234567 gives 1234,567.
		assertEquals("1234,567", CGameBasic.setNumberToChar(1234567));
	}

	/**
	 * Resizes the surface, empties the touch queue and sends one press, returning the entry it
	 * queued.
	 */
	JPages.CTouchAction touchAt(int width, int height, float x, float y) {
		JGameRenderer renderer = host.renderer();
		renderer.onSurfaceChanged(null, width, height);
		host.pages().m_listTouchAction.clear();
		renderer.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return host.pages().m_listTouchAction.get(0);
	}

	@Test
	public void touchesMapIntoTheDesignSpace() {
		host = new GameHost(480, 800, true);
		// A 320x480 screen shows the 480x800 layout at 0.6 scale, 288 px wide, with 16 px at each
		// side: (160 - 16) / 0.6 = 240 and 240 / 0.6 = 400.
		JPages.CTouchAction a = touchAt(320, 480, 16 + 144, 240);
		assertEquals(240, a.x, 0.01);
		assertEquals(400, a.y, 0.01);
		assertEquals(0, a.iTouchIndex);
		// On 600x800 the scale is 1 with 60 px at each side, so x 30 maps to -30; on 600x1000 the
		// scale is 1.25, so (300, 500) maps to (240, 400).
		a = touchAt(600, 800, 30, 400);
		assertEquals(-30, a.x, 0.01);
		a = touchAt(600, 1000, 300, 500);
		assertEquals(240, a.x, 0.01);
		assertEquals(400, a.y, 0.01);
		// A move after the press queues no new entry.
		host.renderer().onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
		assertEquals(1, host.pages().m_listTouchAction.size());
	}

	@Test
	public void vectorMath() {
		assertEquals(5, JMath3D.calcDistance(0, 0, 3, 4), 1e-6);
		Matrix4x4 m = new Matrix4x4();
		// A quarter turn about z takes the x axis onto the y axis.
		JMath3D.SetRotateZ(m, (float) (Math.PI / 2));
		VECTOR3 v = new VECTOR3();
		v.x = 1;
		VECTOR3 r = JMath3D.vectorMatrix(v, m);
		assertEquals(0, r.x, 1e-6);
		assertEquals(1, r.y, 1e-6);
		// fixAngle wraps 1 + 4π back to 1.
		assertEquals(1, JMath3D.fixAngle((float) (1 + 4 * Math.PI)), 1e-5);
		// The expected values measure angles clockwise from +y, in [0, 2π).
		assertEquals(Math.PI / 4, JMath3D.calculateAngle(1, 1), 1e-6);
		assertEquals(3 * Math.PI / 4, JMath3D.calculateAngle(1, -1), 1e-6);
		assertEquals(5 * Math.PI / 4, JMath3D.calculateAngle(-1, -1), 1e-6);
		assertEquals(7 * Math.PI / 4, JMath3D.calculateAngle(-1, 1), 1e-6);
		assertEquals(3 * Math.PI / 2, JMath3D.calculateAngle(-1, 0), 1e-6);
		VECTOR2 from = new VECTOR2(), to = new VECTOR2();
		to.x = 3;
		to.y = 4;
		// Moving 10 along the direction of (3, 4), whose length is 5, covers (6, 8); a zero-length
		// direction gives 0.
		assertEquals(6, JMath3D.moveDistanceX(from, to, 10), 1e-5);
		assertEquals(8, JMath3D.moveDistanceY(from, to, 10), 1e-5);
		assertEquals(0, JMath3D.moveDistanceX(from, from, 10), 0);
		VECTOR2 a1 = point(0, 0), a2 = point(2, 2), b1 = point(0, 2), b2 = point(2, 0), c = new VECTOR2();
		// The two diagonals cross at (1, 1), and the vertical line x = 1 meets y = x there too.
		JMath3D.calculateCrossPoint(a1, a2, b1, b2, c);
		assertEquals(1, c.x, 1e-5);
		assertEquals(1, c.y, 1e-5);
		JMath3D.calculateCrossPoint(point(1, -5), point(1, 5), a1, a2, c);
		assertEquals(1, c.x, 1e-5);
		assertEquals(1, c.y, 1e-5);
	}

	static VECTOR2 point(float x, float y) {
		VECTOR2 v = new VECTOR2();
		v.x = x;
		v.y = y;
		return v;
	}

	@Test
	public void animationStageSplitsTheRangeInTwoHalves() {
		host = new GameHost(480, 800, true);
		COpenGLAnimation2D seal = host.pages().m_pPageGame.m_pSealSimpleAnimation;
		float[] move = new float[1];
		// The expected values show that for the seal the range of 100 splits at 50: a value in the
		// first half is doubled (30 gives 60 in stage 0), and in the second half the distance past
		// 50 is doubled (70 gives 40 and 100 gives 100 in stage 1).
		assertEquals(0, seal.getStageIndex(30, move, true));
		assertEquals(60, move[0], 1e-4);
		assertEquals(1, seal.getStageIndex(70, move, true));
		assertEquals(40, move[0], 1e-4);
		assertEquals(1, seal.getStageIndex(100, move, true));
		assertEquals(100, move[0], 1e-4);
		// With the flag false, 70 falls in stage 0 with the same move of 40.
		assertEquals(0, seal.getStageIndex(70, move, false));
		assertEquals(40, move[0], 1e-4);
		// A freshly built animation puts 60 in stage 1.
		assertEquals(1, new COpenGLAnimation2D(host.activity).getStageIndex(60, move, true));
	}
}
