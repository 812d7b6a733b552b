/*
 * Exercises the menus through GameHost with a fake clock: the start page and its options bar, the
 * music and sound switches, the credits and instructions pages, and the level chooser with saved
 * scores, scrolling, flinging and buying levels with stars. It also checks that progress survives
 * a restart and how the activity lifecycle affects music and the background polling task. Static
 * helpers read private fields by reflection through GameHost.field, and GamePlayJobsTest reuses
 * audio, number and text.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenravio.marinam.game.splattheclown.gplay2x")
public class MenuJobsTest {
	GameHost host;

	@After
	public void tearDown() {
		if (host != null)
			host.close();
	}

	/**
	 * JPages keeps its JAudio in a private field, so the players are reached by reflection.
	 */
	static JAudio audio(JPages pages) {
		return (JAudio) GameHost.field(pages, "m_pAudio");
	}

	@Test
	public void launchShowsStartPageWithMusicAndAnsweringButtons() throws Exception {
		host = new GameHost(480, 800, true);
		// GameHost gives every shadowed MediaPlayer 1000 ms of media, so isPlaying follows the
		// game's start and stop calls.
		assertTrue(audio(host.pages()).m_pSong.isPlaying());
		assertTrue(audio(host.pages()).m_pClownGiggle.isPlaying());
		// The 1200 ms wait lets the start page's intro finish before its buttons are checked.
		host.waitMs(1200);
		assertEquals(JPages.EPage.PAGE_START_PAGE, host.page());
		JPageStart start = host.pages().m_pPageStart;
		assertTrue(start.m_buttonStartTheGame.getVisible());
		host.tap(50, 150);
		// Right after the tap the bar is only opening; startPage waits 1400 ms for it to be fully
		// open.
		assertEquals(JPageStart.EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPENING, start.m_eOptionsBarStatus);
		host.tap(334, 585);
		assertEquals(JPages.EPage.PAGE_CHOOSE_LEVEL, host.page());
	}

	/** Launches, lets the intro run and, when asked, opens the options bar fully. */
	JPageStart startPage(boolean openOptions) {
		host = new GameHost(480, 800, true);
		host.waitMs(1200);
		if (openOptions) {
			host.tap(66, 150);
			host.waitMs(1400);
		}
		return host.pages().m_pPageStart;
	}

	@Test
	public void optionsBarOpensWithItsFourButtonsAndClosesOnSecondTap() {
		JPageStart start = startPage(true);
		assertEquals(JPageStart.EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPEN, start.m_eOptionsBarStatus);
		// With the bar open, the four option buttons are centred on x 66, 96 px apart from y 250
		// to 538.
		assertTrue(start.m_buttonOptionsMusicOn.doesHitOnButton(66, 250));
		assertTrue(start.m_buttonOptionsSoundsOn.doesHitOnButton(66, 346));
		assertTrue(start.m_buttonOptionsCredits.doesHitOnButton(66, 442));
		assertTrue(start.m_buttonOptionsInstructions.doesHitOnButton(66, 538));
		host.tap(66, 150);
		host.waitMs(1100);
		assertEquals(JPageStart.EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_CLOSED, start.m_eOptionsBarStatus);
		assertFalse(start.m_buttonOptionsCredits.getVisible());
	}

	@Test
	public void optionsButtonsGrowUnmirroredWhileTheBarOpens() {
		JPageStart start = startPage(false);
		host.tap(66, 150);
		// 160 ms into the opening, the bar is still part way.
		host.waitMs(160);
		// the bar end (188 + 388 * t / 1000) lies between the music button's centre and bottom
		float size = number(start.m_buttonOptionsMusicOn, "m_fCursorPositionSizeX");
		assertTrue(size > 0 && size < 76);
		// The left edge plus half the size stays at 66, so the button grows about its centre.
		assertEquals(66, number(start.m_buttonOptionsMusicOn, "m_fCursorPositionX") + size / 2, 0.01);
	}

	/**
	 * The cast throws if the named field is not a float.
	 */
	static float number(Object owner, String name) {
		return (Float) GameHost.field(owner, name);
	}

	@Test
	public void musicAndSoundSwitchesStopStartAndGate() throws Exception {
		JPageStart start = startPage(true);
		JAudio audio = audio(host.pages());
		// Music off stops the song and swaps the on button for the off button; the second tap
		// below turns the song back on.
		host.tap(66, 250);
		assertFalse(audio.m_pSong.isPlaying());
		assertTrue(start.m_buttonOptionsMusicOff.getVisible());
		assertFalse(start.m_buttonOptionsMusicOn.getVisible());
		host.waitMs(400);
		host.tap(66, 250);
		assertTrue(audio.m_pSong.isPlaying());
		assertTrue(start.m_buttonOptionsMusicOn.getVisible());
		// Sound off clears getPlaySound, and then a drag on the chooser plays no drag sound;
		// setting sound on again makes the next drag play it.
		host.tap(66, 346);
		assertFalse(host.pages().getPlaySound());
		assertTrue(start.m_buttonOptionsSoundsOff.getVisible());
		host.tap(334, 585);
		host.waitMs(1400);
		host.drag(200, 500, 200, 300);
		assertFalse(audio.m_pDragSound.isPlaying());
		host.pages().setPlaySound(true);
		host.drag(200, 500, 200, 450);
		assertTrue(audio.m_pDragSound.isPlaying());
	}

	@Test
	public void creditsPageBackAndLink() {
		startPage(true);
		host.tap(66, 442);
		assertEquals(JPages.EPage.PAGE_ABOUT, host.page());
		host.waitMs(400);
		// The credits link starts a VIEW intent carrying data; this point at y 738 is the back
		// button on these pages.
		host.tap(200, 716);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertNotNull(intent.getData());
		host.tap(66, 738);
		assertEquals(JPages.EPage.PAGE_START_PAGE, host.page());
	}

	@Test
	public void instructionsReturnToWhereTheyWereOpened() {
		startPage(true);
		host.tap(66, 538);
		assertEquals(JPages.EPage.PAGE_INSTUCTIONS, host.page());
		host.waitMs(400);
		host.tap(66, 738);
		assertEquals(JPages.EPage.PAGE_START_PAGE, host.page());
		// Opens level 0 directly; the pause page is then opened and given 900 ms to slide in
		// before its instructions button is tapped.
		host.pages().sendMessage(JPages.EMessage.MESSAGE_START_GAME, 0);
		host.waitMs(400);
		host.tap(65, 100);
		assertEquals(JPages.EPage.PAGE_PAUSED, host.page());
		host.waitMs(900);
		host.tap(64, 698);
		assertEquals(JPages.EPage.PAGE_INSTUCTIONS, host.page());
		host.waitMs(400);
		host.tap(66, 738);
		// Back from instructions returns to whichever page opened them: the start page the first
		// time, the pause page the second.
		assertEquals(JPages.EPage.PAGE_PAUSED, host.page());
	}

	@Test
	public void chooserShowsSavedScoresScrollsFlingsAndGoesBack() {
		host = new GameHost(480, 800, true);
		CLevels levels = host.pages().m_pPageGame.m_pLevels;
		// Scores and stars are saved before the chooser opens, so it must read them when it is
		// shown.
		levels.saveHighScore(0, 1234);
		levels.saveLastScore(0, 900);
		levels.saveHighScore(1, 100);
		levels.setAwards(7);
		host.openChooser();
		JPageChooseLevel chooser = host.pages().m_pPageChooseLevel;
		assertEquals(JPages.EPage.PAGE_CHOOSE_LEVEL, host.page());
		assertEquals(25, chooser.m_buttonLevel.length);
		// Slot 3 of a level button holds the high score and slot 2 the last score, with a comma
		// grouping thousands.
		assertEquals("1,234", text(chooser.m_buttonLevel[0], 3));
		assertEquals("900", text(chooser.m_buttonLevel[0], 2));
		// The total is the sum of the high scores: 1234 + 100 = 1334.
		assertEquals("1,334", text(chooser.m_pTotalScoreNumber));
		assertEquals("7", text(chooser.m_pTotalStars));
		float top = chooser.m_buttonLevel[0].getCursorPositionY();
		host.drag(200, 500, 200, 300);
		float afterDrag = chooser.m_buttonLevel[0].getCursorPositionY();
		// Dragging up 200 px moves the list up by more than 100 px; it keeps moving after release
		// and the fling speed reaches exactly 0 within 5 s.
		assertTrue(afterDrag < top - 100);
		host.waitMs(160);
		assertTrue(chooser.m_buttonLevel[0].getCursorPositionY() < afterDrag);
		host.waitMs(5000);
		assertEquals(0.0, chooser.m_dSpeed, 0.0);
		host.tap(66, 738);
		assertEquals(JPages.EPage.PAGE_START_PAGE, host.page());
	}

	/**
	 * Reads one of a button's extra text slots.
	 */
	static String text(Object owner, int slot) {
		return ((String[]) GameHost.field(owner, "m_strTextAdditional"))[slot];
	}

	static String text(Object owner) {
		return (String) GameHost.field(owner, "m_strText");
	}

	JPageChooseLevel chooser() {
		host.openChooser();
		return host.pages().m_pPageChooseLevel;
	}

	@Test
	public void levelZeroStartsAndALockedLevelDoesNot() {
		host = new GameHost(480, 800, true);
		chooser();
		// The second level button is locked on a fresh install, so the tap leaves the chooser
		// open; the first level starts.
		host.tap(200, 280);
		assertEquals(JPages.EPage.PAGE_CHOOSE_LEVEL, host.page());
		host.tap(200, 170);
		assertEquals(JPages.EPage.PAGE_GAME, host.page());
		assertEquals(0, host.pages().m_pPageGame.m_pLevels.getLevel());
	}

	@Test
	public void buyingALockedLevelCostsStarsAndSurvivesARestart() throws Exception {
		host = new GameHost(480, 800, true);
		host.pages().m_pPageGame.m_pLevels.setAwards(3);
		JPageChooseLevel chooser = chooser();
		// Level 2 costs 4 stars, twice its index, so with 3 stars the tap leaves it locked and
		// takes nothing; level 1 costs 2, leaving 3 - 2 = 1.
		host.tap(200, 384);
		assertFalse(chooser.isLevelButtonEnabled(2));
		assertEquals(3, host.pages().m_pPageGame.getAwards());
		host.tap(200, 280);
		assertEquals(1, host.pages().m_pPageGame.getAwards());
		assertEquals("1", text(chooser.m_pTotalStars));
		assertTrue(audio(host.pages()).m_pBuyAward.isPlaying());
		// After a restart the bought level stays open and the star count stays at 1.
		host.restart();
		chooser = chooser();
		assertTrue(chooser.isLevelButtonEnabled(1));
		assertEquals(1, host.pages().m_pPageGame.getAwards());
		host.tap(200, 280);
		assertEquals(JPages.EPage.PAGE_GAME, host.page());
		assertEquals(1, host.pages().m_pPageGame.m_pLevels.getLevel());
	}

	@Test
	public void progressComesBackAfterRestartAndAnswersScoreQueries() {
		host = new GameHost(480, 800, true);
		CLevels levels = host.pages().m_pPageGame.m_pLevels;
		levels.saveHighScore(0, 500);
		levels.saveHighScore(1, 250);
		levels.saveLastScore(1, 40);
		levels.setAwards(5);
		host.restart();
		CMain.ClearGLSurfaceView view = host.activity.m_pGameRenderer;
		// The total is 500 + 250 = 750, and level 2 is the first level without a high score.
		assertEquals(750, view.getTotalScore());
		assertEquals(2, view.getLevelNotPassed());
		assertEquals(40, host.pages().sendMessage(JPages.EMessage.MESSAGE_GET_LAST_SCORE, 1));
		assertEquals(5, host.pages().sendMessage(JPages.EMessage.MESSAGE_GET_AWARD_COUNT, 0));
	}

	@Test
	public void lifecyclePausesResumesAndStopsMusicAndEndsPolling() throws Exception {
		host = new GameHost(480, 800, true);
		JAudio audio = audio(host.pages());
		// Pausing the activity stops the song and resuming starts it again.
		host.controller.pause();
		assertFalse(audio.m_pSong.isPlaying());
		host.controller.resume();
		assertTrue(audio.m_pSong.isPlaying());
		assertTrue(pollingRuns());
		host.close();
		// Cleared so that tearDown does not close the activity a second time.
		host = null;
		assertFalse(audio.m_pSong.isPlaying());
		// Allows up to about a second for the background task to leave doInBackground after the
		// activity is destroyed.
		for (int i = 0; i < 100 && pollingRuns(); i++)
			Thread.sleep(10);
		assertFalse(pollingRuns());
	}

	static boolean pollingRuns() {
		// Searches every live thread's stack for CMain's InitTask running doInBackground.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().endsWith("CMain$InitTask") && e.getMethodName().equals("doInBackground"))
					return true;
		return false;
	}
}
