/*
 * Draws the game with OpenGL ES 1.1 on GLSurfaceView's render thread and converts screen touches
 * into the game's fixed 480×800 layout, passing both to one JPages object. The constructor builds
 * JPages. onSurfaceCreated reads the display size, calls JPages.setMenu and creates the text
 * label. onDrawFrame then resets the matrices, clears the screen and lets JPages render.
 * onSurfaceChanged sets a square viewport, and getTouchPixel scales touches to match that surface
 * size.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.graphics.Point;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLLabel;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.CRenderCircle;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class JGameRenderer implements GLSurfaceView.Renderer
{
	int m_iWidth = 1;
	int m_iHeight = 1;

	JPages m_pPages;
	CMain m_pMainActivity;
	COpenGLLabel m_pLabel;
	CRenderCircle m_pRenderCircle;

	private FloatBuffer projectionMatrix;
	
	public void close()
	{
		m_pPages.close();
	}
	
	public void pauseMusic()
	{
		m_pPages.pauseMusic();
	}
	
	public void resumeMusic()
	{
		m_pPages.resumeMusic();
	}

	public JGameRenderer( CMain pMainActivity, float fWidth, float fHeight )
	{
		m_pMainActivity = pMainActivity;
		m_pRenderCircle = new CRenderCircle();
		m_pRenderCircle.initBackround( 480, 800 );
		m_pPages = new JPages( pMainActivity, 480.0f, 800.0f );
	}
	
	@Override
	public void onDrawFrame( GL10 gl )
	{
	    GLES11.glMatrixMode( GLES11.GL_PROJECTION );
	    GLES11.glLoadIdentity();
	    GLES11.glMatrixMode( GLES11.GL_MODELVIEW );
	    GLES11.glLoadIdentity();
	    GLES11.glClear( GLES11.GL_COLOR_BUFFER_BIT );
	    
		// m_pLabel is set in onSurfaceCreated, which GLSurfaceView runs before the first
		// onDrawFrame.
		m_pPages.render( m_pLabel, m_pRenderCircle );
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		// 0.6 is 480/800. Both branches give a square viewport centered horizontally on the
		// surface. For 720×1080 (ratio 0.667) the viewport is 1080×1080 at x −180. For 720×1280
		// (ratio 0.5625) the side is 720·800/480 = 1200, placed at (−240, 80), so its top meets
		// the top of the surface.
		double dRatio = (double) w / (double) h;
		m_iWidth = w;
		m_iHeight = h;
		if (dRatio >= 0.6)
			GLES11.glViewport( -(h-w)/2, 0, h, h);
		else
		{
			int iX = -w/3;
			int iHeight = w*800/480;
			GLES11.glViewport( iX, h - iHeight, (-iX*2 + w)*2/2, iHeight );
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		GLES11.glClearColor( 0.0f, 0.0f, 0.0f, 1.0f );
		Point size = new Point();
		Display display = null;
		int width = 0;
		int height = 0;

		WindowManager windowManager = m_pMainActivity.getWindowManager();
		// Display.getSize exists from API level 13; older systems use the deprecated getWidth and
		// getHeight.
		if( Build.VERSION.SDK_INT >= 13 )
		{
			windowManager.getDefaultDisplay().getSize( size );
			width = size.x;
			height = size.y;
		}
		else
		{
			display = windowManager.getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
		}

		// Only an exact 320×480 display chooses small-screen assets; the layout size passed on
		// stays 480×800 in both cases.
		if( width == 320 && height == 480 )
		{
			m_pPages.setMenu( m_pMainActivity, 480.0f, 800.0f, true );
			m_pLabel =  new COpenGLLabel( m_pMainActivity, true );
		}
		else
		{
			m_pPages.setMenu( m_pMainActivity, 480.0f, 800.0f, false );
			m_pLabel = new COpenGLLabel( m_pMainActivity, false );
		}
	}
	
	private void getTouchPixel( float []fPixelX, float []fPixelY, float fX, float fY )
	{
		// Results leave through the one-element arrays; a 480×800 surface needs no scaling.
		if( m_iWidth == 480 && m_iHeight == 800 )
		{
			fPixelX[0] = fX;
			fPixelY[0] = fY;
		}
		else
		{
			double dWidth = (double) m_iWidth;
			double dHeight = (double) m_iHeight;
			double dRatio = dWidth / dHeight;
			if (dRatio >= 0.6)
			{
				fPixelY[0] = fY*800.0f/(float) dHeight;
				if( dRatio == 0.6 )
					fPixelX[0] = fX*480.0f/(float) dWidth;
				else
				{
					// dWidth becomes w/((w/h)/0.6) = 0.6·h, the width of a centered column, and
					// dRatio is reused to hold the surface width.
					dWidth = dWidth/(dRatio/0.6);
					dHeight = dWidth;
					dRatio = (double) m_iWidth;
					// For 720×1080 the column is 648 wide and starts at 36, so x 36 maps to 0 and
					// x 684 maps to 480. A touch at or left of the column edge keeps its unscaled
					// offset.
					fX = (float) (fX - (dRatio/2.0-dHeight/2.0));

					if( fX <= 0.0f )
						fPixelX[0] = fX;
					else
					{
						fX = fX*480.0f/(float) dHeight;
						fPixelX[0] = fX;
					}
				}
			}
			else
			{
				// y is scaled by 800 over w/0.6, the height of the 480:800 area at full width. For
				// 720×1280 that area is 1200 high, so y 1200 maps to 800.
				fPixelX[0] = fX*480.0f/(float) dWidth;
				dWidth = (double) m_iWidth;
				fPixelY[0] = fY*800.0f/(float) (dWidth/0.6);
			}
		}
	}
	
	public int getTotalScore()
	{
		int iTotalScore = 0;
		int iLevel = 0;
		while( iLevel < JPageChooseLevel.NUMBER_OF_LEVELS )
		{
			iTotalScore += m_pPages.sendMessage( JPages.EMessage.MESSAGE_GET_HIGH_SCORE, iLevel );
			iLevel++;
		}
		return iTotalScore;
	}
	
	/**
	 * Returns the first level whose high score is 0, or −1 when every level has a nonzero score.
	 */
	public int getLevelNotPassed()
	{
		int iLevel = 0;
		int iScore = 0;
		while( iLevel < JPageChooseLevel.NUMBER_OF_LEVELS )
		{
			iScore = m_pPages.sendMessage( JPages.EMessage.MESSAGE_GET_HIGH_SCORE, iLevel );
			if( iScore == 0 ) return iLevel;
			iLevel++;
		}		
		return -1;
	}
	
	public JPages.EPage getPage()
	{
		return m_pPages.getPage();
	}

	public void onTouch( MotionEvent mMotion )
	{
		int iAction;
		float fPixelX[] = new float[1];
		float fPixelY[] = new float[1];
		iAction = mMotion.getAction();
		// Only down, up and move are handled; any other action code is ignored.
		switch( iAction )
		{
			case MotionEvent.ACTION_DOWN:
				getTouchPixel( fPixelX, fPixelY, mMotion.getX(), mMotion.getY() );
				m_pPages.addTouchAction( fPixelX[0], fPixelY[0], MotionEvent.ACTION_DOWN );
				break;
				
			case MotionEvent.ACTION_UP:
				getTouchPixel( fPixelX, fPixelY, mMotion.getX(), mMotion.getY() );		
				m_pPages.addTouchAction( fPixelX[0], fPixelY[0], 2 );
				break;
			
			case MotionEvent.ACTION_MOVE:
				// Moves are forwarded only on the level-choice page, together with the current
				// time in milliseconds.
				if( m_pPages.getPage() == JPages.EPage.PAGE_CHOOSE_LEVEL )
				{
					getTouchPixel( fPixelX, fPixelY, mMotion.getX(), mMotion.getY() );
					m_pPages.touchPointMove( fPixelX[0],
					fPixelY[0], System.currentTimeMillis() );
				}
				break;
		}
	}
}
