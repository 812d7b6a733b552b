/*
 * Plays level 0 and other levels end to end through GameHost with a fake clock, tapping holes at
 * their screen positions. It checks scoring, the hit counter, awards, the reasons a level fails,
 * the success and pause pages, how holes move on several levels and how touches map on other
 * screen sizes. The helpers hit, letClose, win and waitForOpenClown share the host field and scan
 * the CLevels hole list after every 16 ms frame. hit also sets scoreBeforeHit, which a test must
 * read right after hit returns. The ShadowGL shadows record draw calls, so a test can inspect what
 * one frame drew.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import static com.fenravio.marinam.game.splattheclown.gplay2x.MenuJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES10;

import com.fenravio.marinam.game.splattheclown.gplay2x.CLevels.EHOLE_TYPE;
import com.fenravio.marinam.game.splattheclown.gplay2x.JPages.EPage;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.JMath3D;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenravio.marinam.game.splattheclown.gplay2x", shadows = { ShadowGL.class, ShadowGL.Upload.class })
public class GamePlayJobsTest {
	// Built by each test itself or by startLevelZero; it stays null if a test fails before that,
	// which tearDown allows for.
	GameHost host;
	// Written by hit after any delay and just before its tap, so that the score minus this value
	// is what that single tap earned.
	int scoreBeforeHit;

	@After
	public void tearDown() {
		// Skips closing when no host was built, so the original assertion error is the one
		// reported.
		if (host != null)
			host.close();
	}

	JPageGame game() {
		return host.pages().m_pPageGame;
	}

	/** Launches and taps Play and then the first level, as a player does. */
	JPageGame startLevelZero() {
		// A fake clock makes waitMs advance Robolectric's clock instead of sleeping, so hole
		// timings follow the frames that were drawn rather than wall time.
		host = new GameHost(480, 800, true);
		host.openChooser();
		// At 480x800 this point lies on the chooser's first level button; the assertion below
		// confirms that the tap started the game.
		host.tap(200, 170);
		assertEquals(EPage.PAGE_GAME, host.page());
		return game();
	}

	/**
	 * Plays frames until an open, unhit hole of the wanted type shows, tapping every other clown or
	 * joker on the way so the level goes on; taps the wanted one delayMs after it opened.
	 */
	SHole hit(EHOLE_TYPE wanted, long delayMs) {
		CLevels levels = game().m_pLevels;
		// At 16 ms a frame, 20000 frames give about 320 s of game time before the search gives up.
		for (int frame = 0; frame < 20000; frame++) {
			host.waitMs(16);
			// Returning null once the game page is gone lets win stop as soon as the level ends,
			// whether it was won or failed.
			if (host.page() != EPage.PAGE_GAME)
				return null;
			for (int i = 0; i < levels.getHoleCount(); i++) {
				SHole h = levels.getHole(i);
				// Holes already hit stay open with m_bHitOnOpen set, so they are skipped.
				if (h.m_bOpen && !h.m_bHitOnOpen && h.m_eHoleType == wanted) {
					// The delay is played as frames, so the game keeps running and the hit is
					// scored later after the hole opened.
					if (delayMs > 0)
						host.waitMs(delayMs);
					scoreBeforeHit = game().m_pGameBasic.getScore();
					host.tap(h.m_fHoleCursorPositionX, h.m_fHoleCursorPositionY);
					return h;
				}
			}
			// Any clown or joker left to close fails the level, as
			// clownOrJokerLeftToCloseFailsTheLevel shows, so the others are tapped to keep the
			// level going.
			for (int i = 0; i < levels.getHoleCount(); i++) {
				SHole h = levels.getHole(i);
				if (h.m_bOpen && !h.m_bHitOnOpen
						&& (h.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_CLOWN || h.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_JOKER))
					host.tap(h.m_fHoleCursorPositionX, h.m_fHoleCursorPositionY);
			}
		}
		// Reached only after 20000 frames with no such hole opening while the game page stayed
		// open.
		throw new AssertionError("no " + wanted + " opened");
	}

	/** Points for a hit within the first second after the hole opened. */
	static double points(SHole h) {
		// Derives the points from the time the throw started, measured from the opening, in tenths
		// of a millisecond's worth: a throw 300 ms after opening gives 200 - 30 = 170, and a throw
		// at 1000 ms gives 100.
		return 200 - (h.m_iStartThrowTime - h.m_iOpenTime) / 10.0;
	}

	/** Plays on, leaving holes of the given type alone, until the level ends. */
	void letClose(EHOLE_TYPE type) {
		CLevels levels = game().m_pLevels;
		// The loop also stops as soon as the page changes, which happens when the level ends.
		for (int frame = 0; frame < 20000 && host.page() == EPage.PAGE_GAME; frame++) {
			host.waitMs(16);
			for (int i = 0; i < levels.getHoleCount(); i++) {
				SHole h = levels.getHole(i);
				// Holes of the given type are left to close unhit, while the other kind of clown
				// or joker is still tapped, so the type under test is what ends the level.
				if (h.m_bOpen && !h.m_bHitOnOpen && h.m_eHoleType != type
						&& (h.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_CLOWN || h.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_JOKER))
					host.tap(h.m_fHoleCursorPositionX, h.m_fHoleCursorPositionY);
			}
		}
	}

	@Test
	public void hitsScoreCountAwardAndFail() {
		JPageGame game = startLevelZero();
		SHole clown = hit(EHOLE_TYPE.HOLE_TYPE_CLOWN, 0);
		int score = game.m_pGameBasic.getScore();
		// The cast truncates, matching the game's integer score: for example, 169.7 points adds
		// 169.
		assertEquals((int) points(clown), score - scoreBeforeHit);
		assertEquals(CGameBasic.setNumberToChar(score), text(game.m_pScore));
		// The splat counter shows hits made out of level 0's five clowns.
		assertEquals((5 - game.m_pLevels.getClownsToHitLeft()) + "/5", text(game.m_pSplat));
		// With 1000 clowns left, the level cannot be won while the joker, award and boy are
		// searched for.
		game.m_pLevels.m_iClownsToHitLeft = 1000;
		SHole joker = hit(EHOLE_TYPE.HOLE_TYPE_JOKER, 0);
		// A joker pays half again as much: 180 points becomes 270.
		assertEquals((int) (points(joker) * 1.5), game.m_pGameBasic.getScore() - scoreBeforeHit);
		int awards = game.getAwards();
		hit(EHOLE_TYPE.HOLE_TYPE_AWARD, 0);
		assertEquals(awards + 1, game.getAwards());
		assertEquals(1, game.m_iStarsEarned);
		// Hitting a boy fails the level; the two frames give the fail page time to open, with
		// reason 0.
		hit(EHOLE_TYPE.HOLE_TYPE_BOY, 0);
		host.waitMs(32);
		assertEquals(EPage.PAGE_LEVEL_FAIL, host.page());
		assertEquals(0, host.pages().m_pPageGameFail.m_iReasonFail);
	}

	@Test
	public void clownOrJokerLeftToCloseFailsTheLevel() {
		startLevelZero();
		// Letting a clown close fails the level with reason 1.
		letClose(EHOLE_TYPE.HOLE_TYPE_CLOWN);
		assertEquals(EPage.PAGE_LEVEL_FAIL, host.page());
		assertEquals(1, host.pages().m_pPageGameFail.m_iReasonFail);
		host.waitMs(400);
		// At 480x800 this point is the fail page's replay button; the 400 ms wait before it lets
		// the page answer taps.
		host.tap(290, 488);
		assertEquals(EPage.PAGE_GAME, host.page());
		// A joker closing unhit fails the level with reason 2, and the page shows the level as
		// number 1.
		letClose(EHOLE_TYPE.HOLE_TYPE_JOKER);
		assertEquals(2, host.pages().m_pPageGameFail.m_iReasonFail);
		assertEquals("1", text(host.pages().m_pPageGameFail.m_textLevelFailedNumber));
		host.waitMs(400);
		// This fail-page button leads back to the level chooser.
		host.tap(189, 488);
		assertEquals(EPage.PAGE_CHOOSE_LEVEL, host.page());
	}

	/** Hits clowns, each delayMs after it opens, until the level is won. */
	void win(long delayMs) {
		// hit returns null once the page leaves the game; it throws instead if no clown opens
		// within its frame limit.
		while (hit(EHOLE_TYPE.HOLE_TYPE_CLOWN, delayMs) != null)
			;
		// One more frame lets the success page open before it is checked.
		host.waitMs(16);
		assertEquals(EPage.PAGE_LEVEL_SUCCESS, host.page());
	}

	@Test
	public void successPageScoresSavesAndItsButtons() {
		JPageGame game = startLevelZero();
		JPageSuccess success = host.pages().m_pPageGameSuccess;
		win(0);
		int first = game.m_pGameBasic.getScore();
		assertEquals(first, game.m_pLevels.getHighScore(0));
		assertEquals(first, game.m_pLevels.getLastScore(0));
		assertEquals(CGameBasic.setNumberToChar(first), text(success.m_textScoreNumber));
		assertEquals(CGameBasic.setNumberToChar(first), text(success.m_textHighScoreNumber));
		assertEquals("1", text(success.m_textLevelNumber));
		assertEquals(Integer.toString(game.m_iStarsEarned), text(success.m_textStarsEarnedNumber));
		host.waitMs(400);
		// Replays level 0 from the success page.
		host.tap(240, 488);
		assertEquals(EPage.PAGE_GAME, host.page());
		assertEquals(0, game.m_pLevels.getLevel());
		// Waiting 700 ms before each hit lowers each hit's points, so the second score is lower:
		// the high score keeps the first score while the last score takes the second.
		win(700);
		int second = game.m_pGameBasic.getScore();
		assertTrue(second < first);
		assertEquals(first, game.m_pLevels.getHighScore(0));
		assertEquals(second, game.m_pLevels.getLastScore(0));
		assertEquals(CGameBasic.setNumberToChar(first), text(success.m_textHighScoreNumber));
		host.waitMs(400);
		// Next moves on to level 1.
		host.tap(340, 488);
		assertEquals(EPage.PAGE_GAME, host.page());
		assertEquals(1, game.m_pLevels.getLevel());
		// Leaves one clown to hit, so a single hit wins.
		game.m_pLevels.m_iClownsToHitLeft = 1;
		win(0);
		host.waitMs(400);
		// This success-page button returns to the chooser.
		host.tap(139, 488);
		assertEquals(EPage.PAGE_CHOOSE_LEVEL, host.page());
		// Starts level 24, the last of the chooser's 25 level buttons, where the success page
		// hides Next and keeps Replay.
		host.pages().sendMessage(JPages.EMessage.MESSAGE_START_GAME, 24);
		game.m_pLevels.m_iClownsToHitLeft = 1;
		win(0);
		assertFalse(success.m_buttonNext.getVisible());
		assertTrue(success.m_buttonReplay.getVisible());
	}

	// Like hit but without tapping, so the found clown stays open across the pause.
	SHole waitForOpenClown() {
		CLevels levels = game().m_pLevels;
		for (int frame = 0; frame < 20000; frame++) {
			host.waitMs(16);
			for (int i = 0; i < levels.getHoleCount(); i++) {
				SHole h = levels.getHole(i);
				if (h.m_bOpen && !h.m_bHitOnOpen && h.m_eHoleType == EHOLE_TYPE.HOLE_TYPE_CLOWN)
					return h;
			}
		}
		throw new AssertionError("no clown opened");
	}

	void pause() {
		// At 480x800 this point is the game page's pause button.
		host.tap(65, 100);
		assertEquals(EPage.PAGE_PAUSED, host.page());
	}

	@Test
	public void pauseSlidesInAndItsButtonsWork() throws Exception {
		JPageGame game = startLevelZero();
		JPagePause page = host.pages().m_pPagePause;
		SHole clown = waitForOpenClown();
		pause();
		host.waitMs(240);
		// The expected value assumes a linear slide from -104 to 26 over 500 ms: at 240 ms,
		// 240/500 = 0.48, giving about -41.6, within 3.
		assertEquals(-104 + 130 * 0.48, MenuJobsTest.number(page.m_buttonReplay, "m_fCursorPositionX"), 3);
		host.waitMs(5000);
		assertEquals(26, MenuJobsTest.number(page.m_buttonInstructions, "m_fCursorPositionX"), 0);
		// Resume; the 600 ms wait lets the page slide back out before the game page is checked.
		host.tap(64, 398);
		host.waitMs(600);
		assertEquals(EPage.PAGE_GAME, host.page());
		// The clown is still open after the pause, and a hit scoring more than 150 means under 500
		// ms of game time counted, so paused time is not counted against the player.
		assertTrue(clown.m_bOpen);
		host.tap(clown.m_fHoleCursorPositionX, clown.m_fHoleCursorPositionY);
		assertTrue(game.m_pGameBasic.getScore() > 150);

		host.waitMs(400);
		pause();
		host.waitMs(600);
		JAudio audio = MenuJobsTest.audio(host.pages());
		// Music off stops the song and swaps in the music-off button; the tap at y 498 below does
		// the same for sound.
		host.tap(64, 598);
		assertFalse(audio.m_pSong.isPlaying());
		assertTrue(page.m_buttonMusicOff.getVisible());
		host.tap(64, 498);
		assertFalse(host.pages().getPlaySound());
		assertTrue(page.m_buttonSoundOff.getVisible());
		// Replay from the pause page restarts the level, resetting the score and the splat
		// counter.
		host.tap(64, 198);
		host.waitMs(600);
		assertEquals(EPage.PAGE_GAME, host.page());
		assertEquals(0, game.m_pGameBasic.getScore());
		assertEquals("0/5", text(game.m_pSplat));

		host.waitMs(400);
		pause();
		host.waitMs(600);
		// This pause-page button leads to the chooser.
		host.tap(64, 298);
		host.waitMs(600);
		assertEquals(EPage.PAGE_CHOOSE_LEVEL, host.page());
	}

	@Test
	public void holesMoveRollPulseAndFollowAsTheirLevelsSay() {
		host = new GameHost(480, 800, true);
		CLevels levels = game().m_pLevels;
		// Levels are started by message here, bypassing the chooser.
		host.pages().sendMessage(JPages.EMessage.MESSAGE_START_GAME, 2);
		host.waitMs(1000);
		// On level 2, hole 3 moves only sideways: after 1 s, x is near 360 while y stays exactly
		// 495.
		assertEquals(360, levels.getHole(3).m_fHoleCursorPositionX, 5);
		assertEquals(495, levels.getHole(3).m_fHoleCursorPositionY, 0.01);

		host.pages().sendMessage(JPages.EMessage.MESSAGE_START_GAME, 3);
		host.waitMs(1000);
		float size = levels.getHole(3).m_fHoleCursorPositionSizeX;
		// On level 3, hole 3 pulses between 33.25 and 52.25 and after 1 s is more than 1 away from
		// its 42.75 base size.
		assertTrue(size >= 33.25f && size <= 52.25f && Math.abs(size - 42.75f) > 1);

		host.pages().sendMessage(JPages.EMessage.MESSAGE_START_GAME, 4);
		host.waitMs(1000);
		SHole roller = levels.getHole(3);
		float dx = roller.m_fHoleCursorPositionX - 240, dy = roller.m_fHoleCursorPositionY - 405;
		// On level 4, hole 3 rolls on a circle of radius 120 around (240, 405); a dx of more than
		// 5 shows it has moved off the top of the circle.
		assertEquals(120, Math.sqrt(dx * dx + dy * dy), 0.5);
		assertNotEquals(0, dx, 5);
		assertTrue(roller.m_fHoleCursorPositionSizeX > 38 && roller.m_fHoleCursorPositionSizeX < 48);
		// A size segment that crosses zero, as the closing (5 to 1) or a middle entry: just past
		// zero the hole is 2π - 5 + angle into the segment's span of 2π - 4.
		for (float[] angles : new float[][] { { 1, 5 }, { 3, 5, 1 } }) {
			// Replaces the roll table with angles whose sizes are 50 at angle 5 and 30 at every
			// other angle, then puts the hole 0.1 rad past zero and draws one frame.
			roller.m_iRollSpeedSizeCount = angles.length;
			for (int i = 0; i < angles.length; i++) {
				roller.m_fRollSpeedAngle[i] = angles[i];
				roller.m_fRollSpeedSize[i] = angles[i] == 5 ? 50 : 30;
			}
			roller.m_fHoleCursorPositionX = 240 + 120 * (float) Math.sin(0.1);
			roller.m_fHoleCursorPositionY = 405 - 120 * (float) Math.cos(0.1);
			host.waitMs(16);
			// The angle is read again after the frame because the hole rolls during that frame; y
			// is flipped because screen y grows downward.
			float angle = JMath3D.calculateAngle(roller.m_fHoleCursorPositionX - 240, 405 - roller.m_fHoleCursorPositionY);
			// Worked value for angle 0.1: (2π - 5 + 0.1) / (2π - 4) ≈ 1.383 / 2.283 ≈ 0.606, so
			// the size is about 50 - 12.1 = 37.9.
			assertEquals(50 - 20 * (2 * Math.PI - 5 + angle) / (2 * Math.PI - 4), roller.m_fHoleCursorPositionSizeX, 0.01);
		}
		// The seal's polygons are drawn as separate triangles.
		ShadowGL.draws.clear();
		host.waitMs(16);
		// The seal's texture id is private to its animation object, so it is read by reflection.
		int seal = (Integer) GameHost.field(game().m_pSealSimpleAnimation, "m_iImage");
		// Some draw uses that texture with GL_TRIANGLES and a second value of 6, and no draw of it
		// uses another mode.
		assertTrue(ShadowGL.draws.stream().anyMatch(d -> d[2] == seal && d[0] == GLES10.GL_TRIANGLES && d[1] == 6));
		assertFalse(ShadowGL.draws.stream().anyMatch(d -> d[2] == seal && d[0] != GLES10.GL_TRIANGLES));

		host.pages().sendMessage(JPages.EMessage.MESSAGE_START_GAME, 5);
		host.waitMs(1000);
		SHole centre = levels.getHole(2);
		roller = levels.getHole(3);
		dx = roller.m_fHoleCursorPositionX - centre.m_fHoleCursorPositionX;
		dy = roller.m_fHoleCursorPositionY - centre.m_fHoleCursorPositionY;
		// On level 5, the roller's size equals its distance from hole 2 minus hole 2's size, so
		// the two holes touch edge to edge.
		assertEquals(Math.sqrt(dx * dx + dy * dy) - centre.m_fHoleCursorPositionSizeX, roller.m_fHoleCursorPositionSizeX, 0.5);

		host.pages().sendMessage(JPages.EMessage.MESSAGE_START_GAME, 6);
		host.waitMs(1000);
		SHole leader = levels.getHole(2), follower = levels.getHole(3);
		assertTrue(leader.m_fHoleCursorPositionX > 100);
		// On level 6, hole 3 follows hole 2 on the right, offset by the sum of both sizes.
		assertEquals(leader.m_fHoleCursorPositionX + leader.m_fHoleCursorPositionSizeX + follower.m_fHoleCursorPositionSizeX,
				follower.m_fHoleCursorPositionX, 0.01);
	}

	@Test
	public void otherScreenSizesMapTouchesAndTheSmallScreenLoadsItsLayout() {
		host = new GameHost(600, 800, true);
		host.waitMs(1200);
		// On a 600-wide screen, Play at 334 in the 480-wide layout sits 60 px further right, at
		// 394.
		host.tap(394, 585);
		assertEquals(EPage.PAGE_CHOOSE_LEVEL, host.page());
		host.close();
		host = new GameHost(480, 1000, true);
		host.waitMs(1200);
		host.tap(334, 585);
		assertEquals(EPage.PAGE_CHOOSE_LEVEL, host.page());
		host.close();
		host = new GameHost(320, 480, true);
		// The 320x480 screen uses its own layout: the options bar sits at x 0, and the start page
		// draws the 320 backgrounds before and after the intro.
		assertEquals(0, MenuJobsTest.number(host.pages().m_pPageStart, "m_fOptionsX"), 0);
		assertTrue(drawsBackground(R.drawable.loadpagedefault320));
		host.waitMs(1200);
		assertTrue(drawsBackground(R.drawable.loadpagedefault_after320));
		// These small-screen points hit Play, the first level and pause in turn.
		host.tap(218, 334);
		assertEquals(EPage.PAGE_CHOOSE_LEVEL, host.page());
		host.waitMs(1400);
		host.tap(136, 105);
		assertEquals(EPage.PAGE_GAME, host.page());
		host.waitMs(400);
		host.tap(39, 60);
		assertEquals(EPage.PAGE_PAUSED, host.page());
	}

	/** Whether the next frame draws the drawable's texture, and as its first draw. */
	boolean drawsBackground(int drawable) {
		// Clears the recorded draws so that only the next frame's draws are examined; get(0)
		// throws if that frame drew nothing.
		ShadowGL.draws.clear();
		host.frame();
		return ShadowGL.holds(ShadowGL.draws.get(0)[2], drawable);
	}
}
