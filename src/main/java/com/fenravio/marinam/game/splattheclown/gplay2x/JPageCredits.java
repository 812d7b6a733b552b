/*
 * Builds and handles the credits page: a background picture, a back button, and a second button
 * that opens a web address. setMenu must run before the other methods, because it creates the
 * objects they use, and it picks 320-pixel assets when bSmallScreen is set. A button acts only on
 * a press that starts and ends on it. touchPointDown marks the hit button down, and touchPointUp
 * fires that button if the release still hits it, then clears both flags.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLButton;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;

public class JPageCredits {
	CMain m_pMainActivity;
	JPages m_pPages;
	COpenGLRect m_pBackground;
	COpenGLButton m_buttonBack;
	COpenGLButton m_buttonTimoGames;

	public JPageCredits(CMain pMainActivity) {
		m_pMainActivity = pMainActivity;
	}

	public void setMenu(Context activity, JPages pages, float fWidth,
			float fHeight, boolean bSmallScreen) {
		m_pPages = pages;

		m_pBackground = new COpenGLRect();
		// The small background is sized in 320×480 units, while the buttons below use fWidth ×
		// fHeight as their reference in both branches.
		if (bSmallScreen) {
			m_pBackground.initPicture(activity,
					R.drawable.creditspagebackground320);
			m_pBackground.setTexturePosition(0.0f, 0.0f, 0.625f, 0.9375f);
			m_pBackground
					.setGeometry(0.0f, 0.0f, 320.0f, 480.0f, 320.0f, 480.0f);
		} else {
			m_pBackground.initPicture(activity, R.drawable.creditspagebackground);
			m_pBackground.setTexturePosition(0.0f, 0.0f, 0.9375f, 0.78125f);
			m_pBackground
					.setGeometry(0.0f, 0.0f, fWidth, fHeight, fWidth, fHeight);
		}

		m_buttonBack = new COpenGLButton();
		if (bSmallScreen) {
			m_buttonBack.initButton(activity, R.drawable.buttonbackup320,
					R.drawable.buttonbackup320, "");
			m_buttonBack
					.setGeometry(28, 700, 76, 76, fWidth, fHeight);
			// Only the small back-button picture has its texture area set here.
			m_buttonBack.setTexturePosition( 0.0f, 0.0f, 0.71875f, 0.71875f );
		} else {
			m_buttonBack.initButton(activity, R.drawable.buttonbackup,
					R.drawable.buttonbackup, "");
			m_buttonBack.setGeometry(28, 700, 76, 76, fWidth, fHeight);
		}

		m_buttonTimoGames = new COpenGLButton();
		if (bSmallScreen) {
			m_buttonTimoGames.initButton(activity,
					R.drawable.buttontimogamesdown320,
					R.drawable.buttontimogamesup320, "");
			// Both versions center the button on x = 240: 133.33 + 213.33/2 and 112 + 256/2.
			m_buttonTimoGames.setGeometry(
					133.33334f, 701, 213.3333f, 53.33333f,
					fWidth, fHeight);
		} else {
			m_buttonTimoGames.initButton(activity,
					R.drawable.buttontimogamesdown, R.drawable.buttontimogamesup, "");
			m_buttonTimoGames.setGeometry(112, 701, 256, 32, fWidth,
					fHeight);
		}
	}

	/**
	 * Only the buttons change visibility; renderES1 draws the background every time.
	 */
	public void setVisible(boolean bUpdate) {
		m_buttonBack.setVisible(bUpdate);
		m_buttonTimoGames.setVisible(bUpdate);
	}

	public void renderES1(COpenGLLabel label, CRenderCircle circle) {
		m_pBackground.render();

		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends premultiplied-alpha images over what is
		// already drawn, and the background is drawn first so the buttons appear on top.
		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		m_buttonBack.renderES1(label, circle);

		GLES11.glEnable(GLES11.GL_BLEND);
		GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		m_buttonTimoGames.renderES1(label, circle);
	}

	public boolean touchPointDown(float fX, float fY) {
		// The back button is tested first, so where the two overlap only the back button goes
		// down. false means no button was hit.
		if (m_buttonBack.doesHitOnButton(fX, fY)) {
			m_buttonBack.setButtonDown(true);
			return true;
		} else if (m_buttonTimoGames.doesHitOnButton(fX, fY)) {
			m_buttonTimoGames.setButtonDown(true);
			return true;
		}
		return false;
	}

	public boolean touchPointUp(float fX, float fY) {
		boolean b = false;
		if (m_buttonBack.getButtonDown()) {
			if (m_buttonBack.doesHitOnButton(fX, fY)) {
				m_pPages.openPage(JPages.EPage.PAGE_START_PAGE);
				b = true;
			}
		}
		if (m_buttonTimoGames.getButtonDown()) {
			if (m_buttonTimoGames.doesHitOnButton(fX, fY)) {
				// ACTION_VIEW with a web address hands it to whatever app handles it;
				// startActivity throws ActivityNotFoundException if no app does.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.games.example"));
				m_pMainActivity.startActivity(i);
				b = true;
			}
		}
		// Both flags are cleared on every release, so a press that moves off its button before
		// lifting does nothing.
		m_buttonBack.setButtonDown(false);
		m_buttonTimoGames.setButtonDown(false);
		return b;
	}
}
