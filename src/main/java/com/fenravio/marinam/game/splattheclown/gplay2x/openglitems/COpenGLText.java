/*
 * Holds one string with its font, colour, alignment and box, and draws it through a COpenGLLabel
 * passed to renderRealPixels. The start position is cached in m_fRenderTextX/Y, with -100 in
 * m_fRenderTextX marking it stale; setFont, initText and setGeometry set that value, and the next
 * render measures the text and recomputes the start from the alignment and the cursor box.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

public class COpenGLText extends Object
{
	String m_strText;
	
	COpenGLLabel.EFontOwn m_eOwnFont = COpenGLLabel.EFontOwn.FONT_OWN_NORMAL_21;
	
	float m_fPositionX;
	float m_fPositionY;
	
	float m_fWidth;
	float m_fHeight;
	
	/**
	 * A computed x of exactly -100 also counts as stale, so such text is measured again on every
	 * render.
	 */
	float m_fRenderTextX;   // after it has been rendered 1-time
	float m_fRenderTextY;   // after it has been rendered 1-time
	
	boolean m_bDrawBorderShadow = false;
	
	float m_fFontSize = 1.0f;
	
	float m_fPositionSizeX;
	float m_fPositionSizeY;
	float m_fCursorPositionX;
	float m_fCursorPositionY;
	float m_fCursorPositionSizeX;
	float m_fCursorPositionSizeY;
	
	
	
	public enum ETEXT_ALIGN
	{
		TEXT_ALIGN_CENTERED,
		TEXT_ALIGN_LEFT,
		TEXT_ALIGN_RIGHT,
		
	};

	public enum ETEXT_ALIGN_VERTICAL
	{
		TEXT_ALIGN_VERTICAL_CENTERED,
		TEXT_ALIGN_VERTICAL_TOP,
		TEXT_ALIGN_VERTICAL_BOTTOM,
		
	};

	
	ETEXT_ALIGN m_eTextAlign = ETEXT_ALIGN.TEXT_ALIGN_CENTERED;
	
	ETEXT_ALIGN_VERTICAL m_eTextAlignVertical = ETEXT_ALIGN_VERTICAL.TEXT_ALIGN_VERTICAL_TOP;
	
	int m_byteR;
	int m_byteG;
	int m_byteB;
	
	boolean m_bVisible;
	
	
	public COpenGLText( )
	{
		setColor( 1, 1, 1 );
	}
	
	
	public void setTextAlign( ETEXT_ALIGN eTextAlign )
	{
		m_eTextAlign = eTextAlign;
	}
	
	
	/**
	 * Resets the cached position because a new font changes the measured width.
	 */
	public void setFont( COpenGLLabel.EFontOwn eFont )
	{
		m_eOwnFont = eFont;
		m_fRenderTextX = -100.0f;
		m_fRenderTextY = -100.0f;
	}

	
	public void initText( String strText )
	{
		m_strText = strText;
		m_fRenderTextX = -100.0f;
		m_fRenderTextY = -100.0f;
	}

	
	
	public void setColor( int byteR, int byteG, int byteB )
	{
		m_byteR = byteR;
		m_byteG = byteG;
		m_byteB = byteB;
	}
	
	
	public void setVisible( boolean bVisible )
	{
		m_bVisible = bVisible;
	}
	
	
	public boolean getVisible( )
	{
		return  m_bVisible;
	}	
	
	
	/**
	 * The screen size is stored for renderRealPixelsES1; the converted position is stored too, but
	 * renderRealPixels places text from the cursor fields.
	 */
	public void setGeometry( float fCursorPositionX, float fCursorPositionY, float fCursorPositionSizeX, float fCursorPositionSizeY, float fScreenWidth, float fScreenHeight )
	{
		m_fWidth = fScreenWidth;
		m_fHeight = fScreenHeight;
		
		m_fCursorPositionX = fCursorPositionX;
		m_fCursorPositionY = fCursorPositionY;
		m_fCursorPositionSizeX = fCursorPositionSizeX;
		m_fCursorPositionSizeY =fCursorPositionSizeY;
		
		
		
		
		SPositionSize stPositionSizeCursor = new SPositionSize( );
		SPositionSize stPositionSizeReal = new SPositionSize( );
		
		stPositionSizeCursor.fX = fCursorPositionX;
		stPositionSizeCursor.fY = fCursorPositionY;
		stPositionSizeCursor.fSizeX = fCursorPositionSizeX;
		stPositionSizeCursor.fSizeY = fCursorPositionSizeY;

		
		stPositionSizeReal = SPositionSize.getPositionFromCursorPosition( stPositionSizeCursor, fScreenWidth, fScreenHeight );
		    
		m_fPositionX = stPositionSizeReal.fX;
		m_fPositionY = stPositionSizeReal.fY;
		m_fPositionSizeX = stPositionSizeReal.fSizeX;
		m_fPositionSizeY = stPositionSizeReal.fSizeY;
		
		// text position is recalculated on the next render
		m_fRenderTextX = -100;
		
		
	}	
	
	
	/**
	 * Measures at scale m_fFontSize, while renderRealPixels measures at scale 1.0.
	 */
	public float getTextWidthRealPixel( COpenGLLabel openGLLabel )
	{
		float fSizePixelX[] = new float[1];
		float fSizePixelY[] = new float[1];
		
		openGLLabel.getSizeOfTextRealPixels( m_strText, fSizePixelX, fSizePixelY, m_fFontSize, m_eOwnFont );
		
		return fSizePixelX[0];
	}
	
	
	public void renderRealPixels( COpenGLLabel openGLLabel )
	{
		// initText must have been called first; an empty string draws nothing and leaves the cache
		// as it is.
		if( m_strText.length() == 0 )
			return;
		
		
		if( m_fRenderTextX == -100.0f )
		{
			
			float pfSizePixelX[] = new float[1];
			float pfSizePixelY[] = new float[1];
			
			
			
			switch( m_eTextAlign )
			{
			
			case TEXT_ALIGN_RIGHT:
				openGLLabel.getSizeOfTextRealPixels( m_strText, pfSizePixelX, pfSizePixelY, 1.0f, m_eOwnFont );
				
				// Example: box x 100 with width 200 and text width 50 gives 250 for right
				// alignment, and 100 + 100 - 25 = 175 when centred.
				m_fRenderTextX = m_fCursorPositionX + m_fCursorPositionSizeX - pfSizePixelX[0];
				m_fRenderTextY = m_fCursorPositionY;
				
				break;
				
			case TEXT_ALIGN_CENTERED:
				openGLLabel.getSizeOfTextRealPixels( m_strText, pfSizePixelX, pfSizePixelY, 1.0f, m_eOwnFont );
				
				m_fRenderTextX = m_fCursorPositionX + m_fCursorPositionSizeX/2  - pfSizePixelX[0]/2;
				m_fRenderTextY = m_fCursorPositionY;
				
				break;
				
			// TEXT_ALIGN_LEFT needs no measuring and starts at the box's left edge.
			default:
				m_fRenderTextX = m_fCursorPositionX;
				m_fRenderTextY = m_fCursorPositionY;
			}
		}
		
		
		
		openGLLabel.renderRealPixelsES1( m_fRenderTextX, m_fRenderTextY, m_strText, 1.0f, m_eOwnFont, m_byteR, m_byteG, m_byteB, m_fWidth, m_fHeight );	

	}
	
}
