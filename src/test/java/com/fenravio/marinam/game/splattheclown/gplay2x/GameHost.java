package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Plays Android's and the GL thread's part for CMain under Robolectric: launches the activity,
 * creates and sizes the surface, draws a frame every 16 ms and delivers touches. With a fake clock
 * the frames advance Robolectric's clock instead of sleeping.
 */
public class GameHost {
	final int width;
	final int height;
	final boolean fakeClock;
	ActivityController<CMain> controller;
	CMain activity;

	public GameHost(int width, int height, boolean fakeClock) {
		this.width = width;
		this.height = height;
		this.fakeClock = fakeClock;
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		launch();
	}

	void launch() {
		controller = Robolectric.buildActivity(CMain.class).setup();
		activity = controller.get();
		renderer().onSurfaceCreated(null, null);
		renderer().onSurfaceChanged(null, width, height);
		frame();
	}

	JGameRenderer renderer() {
		return activity.m_pGameRenderer.mRenderer;
	}

	JPages pages() {
		return renderer().m_pPages;
	}

	JPages.EPage page() {
		return activity.m_pGameRenderer.getPage();
	}

	void frame() {
		renderer().onDrawFrame(null);
	}

	/** Draws frames for about ms milliseconds. */
	void waitMs(long ms) {
		long frames = Math.max(1, ms / 16);
		for (long i = 0; i < frames; i++) {
			if (fakeClock)
				ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			else
				try { Thread.sleep(16); } catch (InterruptedException e) { throw new RuntimeException(e); }
			frame();
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(16);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(16);
	}

	void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		waitMs(16);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			waitMs(16);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(16);
	}

	/** Lets the start page's intro run, taps Play and lets the chooser's intro run. */
	void openChooser() {
		waitMs(1200);
		tap(334, 585);
		waitMs(1400);
	}

	void restart() {
		close();
		launch();
	}

	void close() {
		controller.pause().stop().destroy();
	}

	/** Reads a field that the game keeps private to its own package. */
	static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
