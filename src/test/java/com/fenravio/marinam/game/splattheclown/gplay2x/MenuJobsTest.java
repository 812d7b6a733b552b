package com.fenravio.marinam.game.splattheclown.gplay2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenravio.marinam.game.splattheclown.gplay2x")
public class MenuJobsTest {
	GameHost host;

	@After
	public void tearDown() {
		if (host != null)
			host.close();
	}

	static JAudio audio(JPages pages) throws Exception {
		Field f = JPages.class.getDeclaredField("m_pAudio");
		f.setAccessible(true);
		return (JAudio) f.get(pages);
	}

	@Test
	public void launchShowsStartPageWithMusicAndAnsweringButtons() throws Exception {
		host = new GameHost(480, 800, true);
		assertTrue(audio(host.pages()).m_pSong.isPlaying());
		host.waitMs(1200);
		assertEquals(JPages.EPage.PAGE_START_PAGE, host.page());
		JPageStart start = host.pages().m_pPageStart;
		assertTrue(start.m_buttonStartTheGame.getVisible());
		host.tap(50, 150);
		assertEquals(JPageStart.EOPTIONS_BAR_STATUS.OPTIONS_BAR_STATUS_OPENING, start.m_eOptionsBarStatus);
		host.tap(334, 585);
		assertEquals(JPages.EPage.PAGE_CHOOSE_LEVEL, host.page());
	}
}
