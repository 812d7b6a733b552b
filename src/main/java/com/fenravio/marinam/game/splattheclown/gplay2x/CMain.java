/*
 * Hosts the game in a full-screen activity whose content is a GLSurfaceView subclass driven by
 * JGameRenderer, and hands lifecycle calls and touch events through that view to the renderer.
 * Touches arrive on the UI thread, while GLSurfaceView calls the renderer on its own render
 * thread, so both reach the same renderer state. A background AsyncTask started at the end of
 * onCreate runs until onDestroy sets the close flag.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class CMain extends Activity {
	ClearGLSurfaceView m_pGameRenderer;
	protected Button _cancelButton;
	/**
	 * volatile so the InitTask loop on its worker thread sees the true that onDestroy writes, and
	 * exits.
	 */
	volatile boolean m_bCloseProgram = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fullscreen for OpenGL
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Raises the priority of the thread running onCreate, which is the UI thread that also
		// delivers touch events.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		m_pGameRenderer = new ClearGLSurfaceView(this);
		m_pGameRenderer.openGame();
		// Comes after requestWindowFeature, because Android rejects window features requested once
		// content has been set.
		setContentView(m_pGameRenderer);

		(new InitTask()).execute(this);
	}

	@Override
	protected void onPause() {
		m_pGameRenderer.pauseMusic();
		super.onPause();
	}

	@Override
	protected void onResume() {
		m_pGameRenderer.resumeMusic();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Set before close() so the polling loop ends on its next pass.
		m_bCloseProgram = true;
		m_pGameRenderer.close();
		super.onDestroy();
	}

	/**
	 * Forwards each call unchanged to its renderer, so the activity reaches the game through this
	 * one view object.
	 */
	class ClearGLSurfaceView extends GLSurfaceView {
		JGameRenderer mRenderer;

		public ClearGLSurfaceView(CMain context) {
			super(context);
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			mRenderer = new JGameRenderer(context, 480.0f, 800.0f);
			// Starts GLSurfaceView's render thread; setRenderer may be called only once per view.
			setRenderer(mRenderer);
		}

		public void openGame() {

		}

		public int getTotalScore() {
			return mRenderer.getTotalScore();
		}

		public int getLevelNotPassed() {
			return mRenderer.getLevelNotPassed();
		}

		public JPages.EPage getPage() {
			return mRenderer.getPage();
		}

		public void onTouch(MotionEvent e) {
			mRenderer.onTouch(e);
		}

		public void close() {
			mRenderer.close();
		}

		public void pauseMusic() {
			mRenderer.pauseMusic();
		}

		public void resumeMusic() {
			mRenderer.resumeMusic();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		m_pGameRenderer.onTouch(e);
		// Returning true marks every touch as handled by the activity.
		return true;
	}

	/**
	 * Background loop that keeps polling the current page until the program
	 * is closed, sleeping longer while the game page is shown.
	 */
	protected class InitTask extends AsyncTask<Context, Integer, String> {
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
		}

		@Override
		protected String doInBackground(Context... params) {
			while (m_bCloseProgram == false) {
				try {
					if (m_pGameRenderer.getPage() == JPages.EPage.PAGE_GAME)
						Thread.sleep(500);
					else
						Thread.sleep(10);
				} catch (InterruptedException e) {
					// An interrupt only prints the trace, and the loop keeps running until the
					// close flag is set.
					e.printStackTrace();
				}
			}
			return null;
		}
	}
}
