/*
 * An OpenGL ES 1.1 on-screen button that keeps GL texture ids for its up, down and disabled looks,
 * a cursor-space rectangle for hit tests and a GL-space quad for drawing. setGeometry or
 * setGeometryWithIphoneResolution turns the cursor rectangle into the quad through
 * SPositionSize.getPositionFromCursorPosition. renderES1 draws the quad as a textured triangle
 * strip and, for the choose-level style, up to four extra text strings. The positions of those
 * strings are worked out lazily: setters that change layout store the -100 marker, and the next
 * render calls setupNewRenderSize to fill them in. doesHitOnButton tests a cursor point against
 * the rectangle and ignores taps for 300 ms after the button is shown.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

import android.content.Context;
import android.opengl.GLES11;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class COpenGLButton 
{					
	/**
	 * Only BUTTON_STYLE_SQUARE_CHOOSE_LEVEL_BUTTON changes behaviour in renderES1, where it turns
	 * on the four extra texts. The other two styles draw the same quad.
	 */
	public static enum EButtonStyle
    {
        BUTTON_STYLE_SQUARE, BUTTON_STYLE_CIRCLE, BUTTON_STYLE_SQUARE_CHOOSE_LEVEL_BUTTON, 
    }
    /**
     * GL texture ids from COpenGLRect.loadGLTexture, filled by initButton and initDisabledButton.
     * They stay at Java's default of 0 until those run.
     */
    int m_iButtonImageUp;
    int m_iButtonImageDown;
    int m_iButtonImageDisabled;
    /**
     * Time in milliseconds when the button last became visible. doesHitOnButton rejects hits until
     * 300 ms after it.
     */
    long m_iButtonVisibleTime;
    /**
     * Cursor-space rectangle used for hit testing and as the origin of the extra text positions.
     * Hit tests treat it as reaching from Y up to Y plus the height.
     */
    float m_fCursorPositionX, m_fCursorPositionY;
    float m_fCursorPositionSizeX, m_fCursorPositionSizeY;
    /**
     * GL-space quad from SPositionSize. Its corners run from (X, Y) to (X + sizeX, Y - sizeY), so
     * Y is the top edge and the quad extends toward lower values.
     */
    float m_fPositionX, m_fPositionY;
    float m_fPositionSizeX, m_fPositionSizeY;
    /**
     * Screen size, passed through to the label renderer when the extra texts are drawn.
     */
    float m_fWidth, m_fHeight;
    String m_strText;
        
    /**
     * Cursor-space draw positions of the four extra texts. The value -100 means the position must
     * be computed on the next render.
     */
    float[] m_fRenderLevelTextX;
    float[] m_fRenderLevelTextY;
    COpenGLText.ETEXT_ALIGN[] m_eLevelTextAlign;
    
    /**
     * Offset and box size of each extra text, relative to the cursor rectangle's corner.
     * setupNewRenderSize aligns the text inside this box.
     */
    float[] m_fCursorRenderLevelTextX;
    float[] m_fCursorRenderLevelTextY;
    float[] m_fCursorRenderLevelTextSizeX;
    float[] m_fCursorRenderLevelTextSizeY;
    
    float m_fRenderTextX, m_fRenderTextY;
    float m_fFontSize, m_fFontSizeLevelText;
    /**
     * Texture coordinate range, 0 to 1 by default. setTexturePosition stores its width and height
     * arguments directly as the end coordinates.
     */
    float m_fTextureStartX, m_fTextureStartY, m_fTextureEndX, m_fTextureEndY;
    boolean m_bButtonDown;
    boolean m_bVisible, m_bEnabled;
    EButtonStyle m_eButtonStyle;
    COpenGLLabel.EFontOwn m_bLargeFont;
    float m_byteR, m_byteG, m_byteB;
    boolean m_bDrawBorderShadow;
    /**
     * Four extra text strings. Empty entries are skipped during rendering.
     */
    String[] m_strTextAdditional;

    /**
     * Each per-level array gets exactly four slots, so every level index must be 0 to 3. Defaults
     * are centred alignment, empty strings, full texture coordinates and a white colour.
     */
    public COpenGLButton()
    {
        m_strTextAdditional = new String[4];
        m_fRenderLevelTextX = new float[4];
        m_fRenderLevelTextY = new float[4];
        m_eLevelTextAlign = new COpenGLText.ETEXT_ALIGN[4];
        m_fCursorRenderLevelTextX = new float[4];
        m_fCursorRenderLevelTextY = new float[4];
        m_fCursorRenderLevelTextSizeX = new float[4];
        m_fCursorRenderLevelTextSizeY = new float[4];
        m_fFontSize = 1.0f;
        m_fFontSizeLevelText = 0.7f;
        m_strText = "";

        m_eLevelTextAlign[0] = COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_CENTERED;
        m_eLevelTextAlign[1] = COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_CENTERED;
        m_eLevelTextAlign[2] = COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_CENTERED;
        m_eLevelTextAlign[3] = COpenGLText.ETEXT_ALIGN.TEXT_ALIGN_CENTERED;

        m_strTextAdditional[0] = "";
        m_strTextAdditional[1] = "";
        m_strTextAdditional[2] = "";
        m_strTextAdditional[3] = "";

        m_fTextureStartX = 0;
        m_fTextureStartY = 0;
        m_fTextureEndX = 1;
        m_fTextureEndY = 1;

        // Starts hidden, so it draws nothing and rejects hits until setVisible(true).
        m_bVisible = false;
        m_bEnabled = true;
        m_eButtonStyle = EButtonStyle.BUTTON_STYLE_SQUARE;
        m_bLargeFont = COpenGLLabel.EFontOwn.FONT_OWN_NORMAL_21;

        m_bDrawBorderShadow = true;

        setColor(1.0f, 1.0f, 1.0f);
    }
    
    public void setTexturePosition(float x, float y, float width, float height)
    {
        m_fTextureStartX = x;
        m_fTextureStartY = y;
        m_fTextureEndX = width;
        m_fTextureEndY = height;
    }
    
    public void setDrawBorderShadow(boolean flag)
    {
    	m_bDrawBorderShadow = flag;
    }
    
    /**
     * Acts only on a real change. Calling setVisible(true) again does not restart the 300 ms
     * guard. Any show or hide also clears the pressed state.
     */
    public void setVisible(boolean flag)
    {
        if (m_bVisible != flag)
        {
            m_bVisible = flag;
            m_bButtonDown = false;
            if (m_bVisible)m_iButtonVisibleTime = System.currentTimeMillis();
        }
    }
    
    public boolean getVisible()
    {
        return m_bVisible;
    }
    
    /**
     * Loads the down texture first, then the up texture, and stores the label text. The cursor
     * rectangle still has to be set through setGeometry before hit tests mean anything.
     */
    public void initButton(Context applicationContext, int iDrawableUp, int iDrawableDown, String text)
    {
        m_iButtonImageDown = COpenGLRect.loadGLTexture(applicationContext, iDrawableDown);
        m_iButtonImageUp = COpenGLRect.loadGLTexture(applicationContext, iDrawableUp);
        m_strText = text;
        
        m_fRenderTextX = -100;
        m_fRenderTextY = -100;
    }  
     
    public void initDisabledButton(Context applicationContext, int iDrawableDisabled)
    {
        m_iButtonImageDisabled = COpenGLRect.loadGLTexture(applicationContext, iDrawableDisabled);
    }  
    
    public float getCursorPositionY()
    {
    	return m_fCursorPositionY;
    }
	        
    /**
     * The cursor rectangle is kept for hit testing, and the GL quad is derived from it using the
     * given width and height. All extra text positions are reset to -100 so the next render lays
     * them out against the new rectangle.
     */
    public void setGeometry(float cursorX, float cursorY, float cursorWidth, float cursorHeight, float width, float height)
    {
        m_fWidth = width;
        m_fHeight = height;
        m_fCursorPositionX = cursorX;
        m_fCursorPositionY = cursorY;

        m_fCursorPositionSizeX = cursorWidth;
        m_fCursorPositionSizeY = cursorHeight;
        
        SPositionSize sPosSizeCursor = new SPositionSize();
        sPosSizeCursor.fX = cursorX;
        sPosSizeCursor.fY = cursorY;
        sPosSizeCursor.fSizeX = cursorWidth;
        sPosSizeCursor.fSizeY = cursorHeight;
        
        SPositionSize sPosSize = SPositionSize.getPositionFromCursorPosition(sPosSizeCursor, width, height);
        
        m_fPositionX = sPosSize.fX;
        m_fPositionY = sPosSize.fY;
        m_fPositionSizeX = sPosSize.fSizeX;
        m_fPositionSizeY = sPosSize.fSizeY;
        
        m_fRenderTextX = -100;
        m_fRenderTextY = -100;
        for (int i = 0; i < 4; i++)
        {
            m_fRenderLevelTextX[i] = -100.0f;
            m_fRenderLevelTextY[i] = -100.0f;
        }

    }
   
	/**
	 * The GL quad is converted from the CursorX..CursorHeight rectangle using a fixed 320 by 480
	 * reference size instead of width and height. The cursor fields are then overwritten with the
	 * iphone values. As a result, hit tests and text layout use the iphone rectangle while drawing
	 * uses the other one.
	 */
	public void setGeometryWithIphoneResolution(float iphoneCursorX, float iphoneCursorY, float iphoneCursorWidth, float iphoneCursorHeight,
			float CursorX, float CursorY, float CursorWidth, float CursorHeight, float width, float height)
			{
        m_fWidth = width;
        m_fHeight = height;
        m_fCursorPositionX = CursorX;
        m_fCursorPositionY = CursorY;

        m_fCursorPositionSizeX = CursorWidth;
        m_fCursorPositionSizeY = CursorHeight;
        float getWidth = 320.0f;
        float getHeight = 480.0f;

        SPositionSize sPosSizeCursor = new SPositionSize();
        sPosSizeCursor.fX = CursorX;
        sPosSizeCursor.fY = CursorY;
        sPosSizeCursor.fSizeX = CursorWidth;
        sPosSizeCursor.fSizeY = CursorHeight;

        SPositionSize sPosSize = SPositionSize.getPositionFromCursorPosition(sPosSizeCursor, getWidth, getHeight);

        m_fPositionX = sPosSize.fX;
        m_fPositionY = sPosSize.fY;
        m_fPositionSizeX = sPosSize.fSizeX;
        m_fPositionSizeY = sPosSize.fSizeY;

        m_fRenderTextX = -100;
        m_fRenderTextY = -100;

        m_fCursorPositionX = iphoneCursorX;
        m_fCursorPositionY = iphoneCursorY;

        m_fCursorPositionSizeX = iphoneCursorWidth;
        m_fCursorPositionSizeY = iphoneCursorHeight;
        for (int i = 0; i < 4; i++)
        {
            m_fRenderLevelTextX[i] = -100.0f;
            m_fRenderLevelTextY[i] = -100.0f;
        }
		}
        
    public void setButtonStyle(EButtonStyle eButtonStyle)
    {
        m_eButtonStyle = eButtonStyle;
    }
 
    public void setColor(float r, float g, float b)
    {
        this.m_byteR = r;
        this.m_byteG = g;
        this.m_byteB = b;
    }

    /**
     * Stores the text box for one level. iLevel outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException. Positions already computed are not reset, so the new box
     * applies only after something else stores -100.
     */
    public void setCursorRenderLevelTextX(int iLevel, float fCursorRenderX, float fCursorRenderY, float fCursorRenderSizeX, float fCursorRenderSizeY)
    {
        m_fCursorRenderLevelTextX[iLevel] = fCursorRenderX;
        m_fCursorRenderLevelTextY[iLevel] = fCursorRenderY;
        m_fCursorRenderLevelTextSizeX[iLevel] = fCursorRenderSizeX;
        m_fCursorRenderLevelTextSizeY[iLevel] = fCursorRenderSizeY;
    }

    /**
     * Measures the text at scale 1.0 in the current font and places it in its box. Example: cursor
     * X 100, offset 10, box width 80, text width 30. Right alignment gives 100+10+80-30 = 160,
     * centred gives 100+10+40-15 = 135, and any other alignment gives 110 without measuring. Y is
     * always the cursor Y plus the offset.
     */
    public void setupNewRenderSize(COpenGLLabel openGLLabel, int iLevel)
    {
        float[] fWidthReturn = new float[1];
        float[] fHeightReturn = new float[1];
        switch (m_eLevelTextAlign[iLevel])
        {
            case TEXT_ALIGN_RIGHT:

                openGLLabel.getSizeOfTextRealPixels(m_strTextAdditional[iLevel], fWidthReturn, fHeightReturn, 1.0f, m_bLargeFont);
                m_fRenderLevelTextX[iLevel] = m_fCursorPositionX + m_fCursorRenderLevelTextX[iLevel] + m_fCursorRenderLevelTextSizeX[iLevel] - fWidthReturn[0];
                m_fRenderLevelTextY[iLevel] = m_fCursorPositionY + m_fCursorRenderLevelTextY[iLevel];

                break;
            case TEXT_ALIGN_CENTERED:
                openGLLabel.getSizeOfTextRealPixels(m_strTextAdditional[iLevel], fWidthReturn, fHeightReturn, 1.0f, m_bLargeFont);
                m_fRenderLevelTextX[iLevel] = m_fCursorPositionX + m_fCursorRenderLevelTextX[iLevel] + m_fCursorRenderLevelTextSizeX[iLevel] / 2.0f - fWidthReturn[0] / 2.0f;
                m_fRenderLevelTextY[iLevel] = m_fCursorPositionY + m_fCursorRenderLevelTextY[iLevel];
                break;
            default:
                m_fRenderLevelTextX[iLevel] = m_fCursorPositionX + m_fCursorRenderLevelTextX[iLevel];
                m_fRenderLevelTextY[iLevel] = m_fCursorPositionY + m_fCursorRenderLevelTextY[iLevel];
                break;
        }
    }

    public void setTextAlign(int iLevel, COpenGLText.ETEXT_ALIGN eAlign)
    {
        m_eLevelTextAlign[iLevel] = eAlign;
    }
    
	/**
	 * -1 means no override picture, so the texture follows the button state.
	 */
	public void renderES1(COpenGLLabel openGLLabel, CRenderCircle renderCircle)
    {
		renderES1(openGLLabel, renderCircle, -1);
    }
    
    /**
     * Draws nothing when hidden. Any player1Picture other than -1 is bound in place of the state
     * textures. Otherwise the disabled texture wins over the down texture, which wins over the up
     * texture.
     */
    public void renderES1(COpenGLLabel openGLLabel, CRenderCircle renderCircle, int player1Picture)
    {
    	if (!m_bVisible)return;
    	
    	// Opaque white for all four vertices, in RGBA order, so the texture shows unchanged.
    	float[] colors = new float[]{                
    			    	 1.0f, 1.0f, 1.0f, 1.0f,
    	                 1.0f, 1.0f, 1.0f, 1.0f, 
    	                 1.0f, 1.0f, 1.0f, 1.0f, 
    	                 1.0f, 1.0f, 1.0f, 1.0f}; 
         
         // The corner order top-left, top-right, bottom-left, bottom-right matches vertexPointer,
         // so each texture corner lands on its matching quad corner.
         float[] uvs = new float[]{  
        		 m_fTextureStartX, m_fTextureStartY,
                 m_fTextureEndX, m_fTextureStartY,
                 m_fTextureStartX, m_fTextureEndY,
                 m_fTextureEndX, m_fTextureEndY};
        
         float[] vertexPointer = new float[]{
        		 m_fPositionX, m_fPositionY,
                 m_fPositionX + m_fPositionSizeX, m_fPositionY,
                 m_fPositionX, m_fPositionY - m_fPositionSizeY,
                 m_fPositionX + m_fPositionSizeX, m_fPositionY - m_fPositionSizeY};
        
        GLES11.glEnable(GLES11.GL_TEXTURE_2D);
        GLES11.glActiveTexture(GLES11.GL_TEXTURE0);
        
        if (player1Picture == -1)
        {
	        if (!m_bEnabled)
	        {
	        	GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iButtonImageDisabled);
	        }
	        else{
	        	if (!m_bButtonDown)
	        	{
	        		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iButtonImageUp);
	        	}else
	        	{
	        		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iButtonImageDown);
	        	}
	        }
        }else{
        	GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, player1Picture);        	
        }
        
        
        // GL reads these arrays from client memory, so they must be direct buffers in native byte
        // order. Each position is reset to 0 after put, because otherwise GL would start reading
        // past the data. New buffers are allocated on every call.
        ByteBuffer byteBufferRec = ByteBuffer.allocateDirect(uvs.length * 4);
    	byteBufferRec.order(ByteOrder.nativeOrder());
    	FloatBuffer bufferUv = byteBufferRec.asFloatBuffer();
    	bufferUv.put(uvs);
    	((Buffer) bufferUv).position(0);
    	
    	ByteBuffer colorByteBuffer = ByteBuffer.allocateDirect(colors.length * 4);
    	colorByteBuffer.order(ByteOrder.nativeOrder());
    	FloatBuffer colorBuffer = colorByteBuffer.asFloatBuffer();
    	colorBuffer.put(colors);
    	((Buffer) colorBuffer).position(0);	
        
    	ByteBuffer byteBufferPolygon = ByteBuffer.allocateDirect(vertexPointer.length * 4);
    	byteBufferPolygon.order(ByteOrder.nativeOrder());
    	FloatBuffer bufferVertex = byteBufferPolygon.asFloatBuffer();
    	bufferVertex.put(vertexPointer);
    	((Buffer) bufferVertex).position(0);    	
    	
    	GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, bufferVertex);
        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
 
        GLES11.glColorPointer(4, GLES11.GL_FLOAT, 0, colorBuffer);          
        GLES11.glEnableClientState(GLES11.GL_COLOR_ARRAY);	
        
        GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, bufferUv);
        GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
        
        // With four vertices, the strip forms two triangles that cover the quad.
        GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
        
        // Extra texts are drawn after the quad so they appear on top. A -100 marker triggers the
        // lazy layout before drawing.
        if (m_eButtonStyle == EButtonStyle.BUTTON_STYLE_SQUARE_CHOOSE_LEVEL_BUTTON)
        {
        	for (int i = 0; i < 4; i++)
            {
                if (m_strTextAdditional[i].length() == 0)continue;
                // -100 marks a text position that has not been computed yet
                if (m_fRenderLevelTextX[i] == -100.0f)setupNewRenderSize(openGLLabel, i);
                openGLLabel.renderRealPixelsES1(m_fRenderLevelTextX[i], m_fRenderLevelTextY[i],
                		m_strTextAdditional[i], 1.0f, m_bLargeFont, 1.0f, 1.0f, 1.0f, m_fWidth, m_fHeight);
            }
        }

    }
    
    public void setButtonDown(boolean flag)
    {
        m_bButtonDown = flag;
    }
    public boolean getButtonDown()
    {
        return m_bButtonDown;
    }

    /**
     * Bounds are inclusive. Example: visible since time 1000, tap at 1250. Since 1000 + 300 >
     * 1250, the tap is rejected; a tap at 1300 passes.
     */
    public boolean doesHitOnButton(float fX, float fY)
    {
        if (m_bVisible == false)return false;
        if (m_bEnabled == false)return false;
        if (fX < m_fCursorPositionX)return false;
        if (fX > m_fCursorPositionX + m_fCursorPositionSizeX)return false;
        if (fY < m_fCursorPositionY)return false;
        if (fY > m_fCursorPositionY + m_fCursorPositionSizeY)return false;
        if (m_iButtonVisibleTime + 300 > System.currentTimeMillis())return false;
        return true;
    }
         
    
    /**
     * Index i must be 0 to 3. The new string may have a different width, so its position is reset
     * and the next render realigns it.
     */
    public void setAdditionalText(String strAdditionalText, int i)
    {
        m_strTextAdditional[i] = strAdditionalText;
        m_fRenderLevelTextX[i] = -100.0f;
        m_fRenderLevelTextY[i] = -100.0f;
    }
    public void setAdditionalFontSize(float fLevelTextFontSize)
    {
        m_fFontSizeLevelText = fLevelTextFontSize;
    }
  
    /**
     * Resets the label text position only when the size actually changes.
     */
    public void setFontSize(float fFontSize)
    {
        if (m_fFontSize != fFontSize)
        {
            m_fFontSize = fFontSize;
            this.m_fRenderTextX = -100.0f;
            this.m_fRenderTextY = -100.0f;
        }
    }

    /**
     * A disabled button renders its disabled texture, which must have been loaded with
     * initDisabledButton, and doesHitOnButton rejects every hit.
     */
    public void setEnabled(boolean flag)
    {
           m_bEnabled = flag;
    }
    public boolean getEnabled()
    {
        return m_bEnabled;
    }
    /**
     * A different font changes the measured widths, so all four extra text positions and the label
     * position are reset for recomputation.
     */
    public void setLargeFont(COpenGLLabel.EFontOwn bLargeFont)
    {
        m_bLargeFont = bLargeFont;
        this.m_fRenderLevelTextX[0] = -100.0f;
        this.m_fRenderLevelTextY[0] = -100.0f;
        this.m_fRenderLevelTextX[1] = -100.0f;
        this.m_fRenderLevelTextY[1] = -100.0f;
        this.m_fRenderLevelTextX[2] = -100.0f;
        this.m_fRenderLevelTextY[2] = -100.0f;
        this.m_fRenderLevelTextX[3] = -100.0f;
        this.m_fRenderLevelTextY[3] = -100.0f;
        m_fRenderTextX = -100;
        m_fRenderTextY = -100;
    }
}
