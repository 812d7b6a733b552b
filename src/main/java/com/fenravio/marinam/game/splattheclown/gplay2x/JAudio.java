/*
 * Plays the game's sound effects and background song, each through its own MediaPlayer created
 * once from a raw resource in the constructor. Every play method calls start() on its player. A
 * finished player plays again from the beginning, and one still playing just continues, so a
 * repeated effect does not overlap itself. Only the song loops.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.media.MediaPlayer;

public class JAudio {
	MediaPlayer m_pCakeSplat;
	MediaPlayer m_pCakeSplatGiggle;
	MediaPlayer m_pClownGiggle;
	MediaPlayer m_pSplatBoy;
	MediaPlayer m_pSplatAward;
	MediaPlayer m_pBuyAward;
	MediaPlayer m_pStartSound;
	MediaPlayer m_pApplause;
	MediaPlayer m_pDragSound;
	MediaPlayer m_pFailure;
	MediaPlayer m_pSong;

	/**
	 * MediaPlayer.create returns null when a resource can't be loaded, and the setLooping calls
	 * below would then throw NullPointerException.
	 */
	JAudio(CMain activity) {
		m_pApplause = MediaPlayer.create(activity, R.raw.applause);
		m_pBuyAward = MediaPlayer.create(activity, R.raw.buyaward);
		m_pCakeSplat = MediaPlayer.create(activity, R.raw.cakesplat);
		m_pCakeSplatGiggle = MediaPlayer.create(activity,
				R.raw.cakesplatgiggle);
		m_pClownGiggle = MediaPlayer.create(activity, R.raw.clowngiggle);
		m_pDragSound = MediaPlayer.create(activity, R.raw.dragsound);
		m_pFailure = MediaPlayer.create(activity, R.raw.failure);
		m_pSong = MediaPlayer.create(activity, R.raw.song);
		m_pSplatAward = MediaPlayer.create(activity, R.raw.splataward);
		m_pSplatBoy = MediaPlayer.create(activity, R.raw.splatboy);
		m_pStartSound = MediaPlayer.create(activity, R.raw.startsound);

		m_pSong.setLooping(true);

		m_pApplause.setLooping(false);
		m_pBuyAward.setLooping(false);
		m_pCakeSplat.setLooping(false);
		m_pCakeSplatGiggle.setLooping(false);
		m_pClownGiggle.setLooping(false);
		m_pDragSound.setLooping(false);
		m_pFailure.setLooping(false);
		m_pSplatAward.setLooping(false);
		m_pSplatBoy.setLooping(false);
		m_pStartSound.setLooping(false);
	}

	public void playCakeHit() {
		m_pCakeSplat.start();
	}

	public void playCakeHitGiggle() {
		m_pCakeSplatGiggle.start();
	}

	public void playGiggle() {
		m_pClownGiggle.start();
	}

	public void playHitBoy() {
		m_pSplatBoy.start();
	}

	public void playHitAward() {
		m_pSplatAward.start();
	}

	public void playBuyAward() {
		m_pBuyAward.start();
	}

	public void playStartSound() {
		m_pStartSound.start();
	}

	public void playApplause() {
		m_pApplause.start();
	}

	public void playDragSound() {
		m_pDragSound.start();
	}

	public void playFailure() {
		m_pFailure.start();
	}

	public void playBackground() {
		m_pSong.start();
	}

	/**
	 * true stops the song, leaving a stopped player that MediaPlayer requires to be prepared again
	 * before start() works; false pauses it, so playBackground resumes at the same position.
	 */
	public void stopBackground(boolean stop) {
		if (stop)
			m_pSong.stop();
		else
			m_pSong.pause();
	}

	/** Frees all eleven players; the activity calls it once, when it is destroyed. */
	public void release() {
		// After release a player can no longer be used, so no play method may run after this.
		for (MediaPlayer pPlayer : new MediaPlayer[] { m_pApplause, m_pBuyAward, m_pCakeSplat,
				m_pCakeSplatGiggle, m_pClownGiggle, m_pDragSound, m_pFailure, m_pSong,
				m_pSplatAward, m_pSplatBoy, m_pStartSound })
			pPlayer.release();
	}
}
