/*
 * Draws one textured quad with OpenGL ES 1.1. The quad is placed either as an axis-aligned
 * rectangle (setGeometry, setGeometryIphoneSize, setPosition) or as four free corners
 * (setGeometryPosition), and m_bDrawStyleGeometry picks which set render reads. Cursor coordinates
 * are turned into drawing coordinates by SPositionSize. initPicture loads the image into a GL
 * texture and must run before render, with a GL context current. Each render call builds fresh
 * direct buffers for vertices, white vertex colours and texture coordinates, then draws a
 * four-vertex triangle strip.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

// koordinaatiston origo vasemmalla alhaalla
public class COpenGLRect extends Object {
	
	/**
	 * Cursor coordinates exactly as passed to setGeometry or setGeometryIphoneSize, kept so
	 * getCursorPositionX/Y can return them; render never reads them.
	 */
	float m_fCursorPositionX;
	float m_fCursorPositionY;
	float m_fCursorPositionSizeX;
	float m_fCursorPositionSizeY;
	/**
	 * Axis-aligned rectangle in converted coordinates, used by render when m_bDrawStyleGeometry is
	 * true; Y is the top edge and render subtracts the Y size to get the bottom edge, so y grows
	 * upward.
	 */
	float m_fPositionX;
	float m_fPositionY;
	float m_fPositionSizeX;
	float m_fPositionSizeY;
	/**
	 * When set, setGeometry converts against a fixed 320 by 480 size and ignores the screen size
	 * it is given.
	 */
	private boolean m_bIphoneGeometry = false;
	
	/**
	 * Four free corners in converted coordinates, filled only by setGeometryPosition and drawn
	 * when m_bDrawStyleGeometry is false.
	 */
	float m_fPositionTopLeftX;
	float m_fPositionTopLeftY;
	float m_fPositionTopRightX;
	float m_fPositionTopRightY;
	float m_fPositionBottomLeftX;
	float m_fPositionBottomLeftY;
	float m_fPositionBottomRightX;
	float m_fPositionBottomRightY;	
	
	
	
	/**
	 * True at start and after setGeometry or setGeometryIphoneSize, false after
	 * setGeometryPosition; setPosition leaves it unchanged, so its values are not drawn while the
	 * corner mode is active.
	 */
	boolean m_bDrawStyleGeometry = true; 

	/**
	 * GL texture name from initPicture; it stays 0 until then, and binding 0 binds the default
	 * texture.
	 */
	int m_iImage;
	
	/**
	 * Texture sub-rectangle in normalized coordinates mapped onto the quad; the defaults 0 to 1
	 * cover the whole image.
	 */
	float m_fTextureStartX = 0.0f;
	float m_fTextureStartY = 0.0f;
	float m_fTextureEndX = 1.0f;
	float m_fTextureEndY = 1.0f;
	
	
	public void setIphoneGeometry( )
	{
		m_bIphoneGeometry = true;
	}
	
	
	/**
	 * Example: (0, 0, 0.5, 1) stretches the left half of the image across the whole quad; values
	 * above 1 tile the image because the texture wraps with GL_REPEAT.
	 */
	public void setTexturePosition( float fTextureStartX,  float fTextureStartY,  float fTextureEndX,  float fTextureEndY )
	{
		m_fTextureStartX = fTextureStartX;
		m_fTextureStartY = fTextureStartY;
		m_fTextureEndX =  fTextureEndX;
		m_fTextureEndY =  fTextureEndY;
	}
	
	
	/**
	 * Sets the drawing coordinates directly with no conversion; the stored cursor coordinates are
	 * not updated.
	 */
	public void setPosition( float fX, float fY, float fSizeX, float fSizeY )
	{		
		m_fPositionX = fX;
		m_fPositionY = fY;
		m_fPositionSizeX = fSizeX;
		m_fPositionSizeY = fSizeY;
	}	
	
	public void setGeometry( float fCursorPositionX, float fCursorPositionY, float fCursorPositionSizeX, float fCursorPositionSizeY, float fScreenWidth, float fScreenHeight )
	{
		m_bDrawStyleGeometry = true; 
		
		m_fCursorPositionX = fCursorPositionX;
		m_fCursorPositionY = fCursorPositionY;
		m_fCursorPositionSizeX = fCursorPositionSizeX;
		m_fCursorPositionSizeY =fCursorPositionSizeY;
		
		
		
		
		SPositionSize stPositionSizeCursor = new SPositionSize( );
		SPositionSize stPositionSizeReal = null;
		
		stPositionSizeCursor.fX = fCursorPositionX;
		stPositionSizeCursor.fY = fCursorPositionY;
		stPositionSizeCursor.fSizeX = fCursorPositionSizeX;
		stPositionSizeCursor.fSizeY = fCursorPositionSizeY;

		
		// The iPhone flag swaps only the reference size used for the conversion, not the
		// conversion function itself.
		if (m_bIphoneGeometry)
			stPositionSizeReal = SPositionSize.getPositionFromCursorPosition( stPositionSizeCursor, 320.0f, 480.0f );
		else
			stPositionSizeReal = SPositionSize.getPositionFromCursorPosition( stPositionSizeCursor, fScreenWidth, fScreenHeight );
		    
		m_fPositionX = stPositionSizeReal.fX;
		m_fPositionY = stPositionSizeReal.fY;
		m_fPositionSizeX = stPositionSizeReal.fSizeX;
		m_fPositionSizeY = stPositionSizeReal.fSizeY;
		
		
	}	
	
	/**
	 * Like setGeometry, but always converts with getPositionFromCursorPositionSizeIPhone against
	 * the given screen size, whatever m_bIphoneGeometry holds.
	 */
	public void setGeometryIphoneSize( float fCursorPositionX, float fCursorPositionY, float fCursorPositionSizeX, float fCursorPositionSizeY, float fScreenWidth, float fScreenHeight )
	{
		m_bDrawStyleGeometry = true; 
		
		m_fCursorPositionX = fCursorPositionX;
		m_fCursorPositionY = fCursorPositionY;
		m_fCursorPositionSizeX = fCursorPositionSizeX;
		m_fCursorPositionSizeY =fCursorPositionSizeY;
		
		
		
		
		SPositionSize stPositionSizeCursor = new SPositionSize( );
		SPositionSize stPositionSizeReal = null;
		
		stPositionSizeCursor.fX = fCursorPositionX;
		stPositionSizeCursor.fY = fCursorPositionY;
		stPositionSizeCursor.fSizeX = fCursorPositionSizeX;
		stPositionSizeCursor.fSizeY = fCursorPositionSizeY;

		           
		stPositionSizeReal = SPositionSize.getPositionFromCursorPositionSizeIPhone( stPositionSizeCursor, fScreenWidth, fScreenHeight );
		    
		m_fPositionX = stPositionSizeReal.fX;
		m_fPositionY = stPositionSizeReal.fY;
		m_fPositionSizeX = stPositionSizeReal.fSizeX;
		m_fPositionSizeY = stPositionSizeReal.fSizeY;
		
		
	}	
	
	public float getCursorPositionY( )
	{
		return m_fCursorPositionY;
	}
	
	
	public void setGeometryPosition( float fTopLeftX, float fTopLeftY, float fTopRightX, float fTopRightY, float fBottomLeftX, float fBottomLeftY, float fBottomRightX, float fBottomRightY, float fScreenWidth, float fScreenHeight )
	{
		m_bDrawStyleGeometry = false; 
		
		
		
		
		// One struct is reused for all four corner conversions and only fX/fY of each result are
		// kept; fSizeX/fSizeY keep the top-right values set here for all four calls.
		SPositionSize stPositionSizeCursor = new SPositionSize( );
		SPositionSize stPositionSizeReal = null;
		
		stPositionSizeCursor.fX = fTopLeftX;
		stPositionSizeCursor.fY = fTopLeftY;
		stPositionSizeCursor.fSizeX = fTopRightX;
		stPositionSizeCursor.fSizeY = fTopRightY;

		stPositionSizeReal = SPositionSize.getPositionFromCursorPosition( stPositionSizeCursor, fScreenWidth, fScreenHeight );
		
		m_fPositionTopLeftX = stPositionSizeReal.fX;
		m_fPositionTopLeftY = stPositionSizeReal.fY;		


		stPositionSizeCursor.fX = fTopRightX;
		stPositionSizeCursor.fY = fTopRightY;

		stPositionSizeReal = SPositionSize.getPositionFromCursorPosition( stPositionSizeCursor, fScreenWidth, fScreenHeight );
		
		m_fPositionTopRightX = stPositionSizeReal.fX;
		m_fPositionTopRightY = stPositionSizeReal.fY;	

		
		stPositionSizeCursor.fX = fBottomLeftX;
		stPositionSizeCursor.fY = fBottomLeftY;

		stPositionSizeReal = SPositionSize.getPositionFromCursorPosition( stPositionSizeCursor, fScreenWidth, fScreenHeight );
		
		m_fPositionBottomLeftX = stPositionSizeReal.fX;
		m_fPositionBottomLeftY = stPositionSizeReal.fY;	
		

		stPositionSizeCursor.fX = fBottomRightX;
		stPositionSizeCursor.fY = fBottomRightY;

		stPositionSizeReal = SPositionSize.getPositionFromCursorPosition( stPositionSizeCursor, fScreenWidth, fScreenHeight );
		
		m_fPositionBottomRightX = stPositionSizeReal.fX;
		m_fPositionBottomRightY = stPositionSizeReal.fY;			
	}	
	
	public float getCursorPositionX()
	{
		return m_fCursorPositionX;
	}
	
	public void initPicture( Context contextApplication, int iPictureResource )
	{
		m_iImage = loadGLTexture( contextApplication, iPictureResource );
	}
	
	
	/**
	 * Generates one texture name, binds it, sets filtering and wrapping, uploads the decoded
	 * bitmap as mip level 0 and returns the name; the new texture is left bound.
	 */
	public static int loadGLTexture( Context context, int iPictureResource ) 
	{ 
		
		int[] aiTextureHandle = new int[1];	
		InputStream InputStream = context.getResources().openRawResource( iPictureResource );
		
		
		Bitmap bitmap;
		// The finally block closes the stream whether decoding returns or throws, and a failure
		// while closing is ignored.
		try 
		{
			bitmap = BitmapFactory.decodeStream( InputStream );
		} 
		finally 
		{
			try 
			{
				InputStream.close();
			} 
			catch( IOException ioe ) 
			{ 
			} 
		} 
		
		
		
		GLES11.glGenTextures( 1, aiTextureHandle, 0 );
		GLES11.glBindTexture( GLES11.GL_TEXTURE_2D, aiTextureHandle[0] );
		// Nearest sampling when shrinking, linear when enlarging, and repeat wrapping on both
		// axes, so coordinates outside 0 to 1 tile.
		GLES11.glTexParameterf( GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_MIN_FILTER, GLES11.GL_NEAREST );
		GLES11.glTexParameterf( GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_MAG_FILTER, GLES11.GL_LINEAR );
		GLES11.glTexParameterf( GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_S, GLES11.GL_REPEAT );
		GLES11.glTexParameterf( GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_T, GLES11.GL_REPEAT );
		GLUtils.texImage2D( GLES11.GL_TEXTURE_2D, 0, bitmap, 0 );
		// texImage2D has already copied the pixels into GL, so the bitmap memory can be released
		// at once.
		bitmap.recycle( );
		return aiTextureHandle[0]; 
	} 

		 
		 
		
	public void render()
	{
		
		// One RGBA colour per vertex for the four vertices.
		float[] afColorsWhite = new float[] 
	    {	    	
			1, 1, 1, 1,
			1, 1, 1, 1,
			1, 1, 1, 1,
			1, 1, 1, 1		
	    };
		
		
		// Pairs follow the vertex order top left, top right, bottom left, bottom right, so the
		// start corner of the texture lands on the top-left vertex.
		float[] afTextureCoordinates = new float[] 
	  	{
	  		m_fTextureStartX,  m_fTextureStartY,
	  		m_fTextureEndX,  m_fTextureStartY,
	  		m_fTextureStartX,  m_fTextureEndY,
	  		m_fTextureEndX, m_fTextureEndY
	  		
	  	};
		
		
		float[] aiTextureCoordinates = afTextureCoordinates;

		//  2 coordinates per vertex * 4 bytes per coordinate * 4 vertices in square.
		ByteBuffer byffer_byteTextureCoordinates = ByteBuffer.allocateDirect( aiTextureCoordinates.length * 4 ); 
		// GL reads these buffers as raw memory, so they must be direct and in native byte order;
		// position(0) makes GL read from the first float.
		byffer_byteTextureCoordinates.order( ByteOrder.nativeOrder() );
		FloatBuffer buffer_pTextureCoordinates = byffer_byteTextureCoordinates.asFloatBuffer();
		buffer_pTextureCoordinates.put( aiTextureCoordinates );
		buffer_pTextureCoordinates.position( 0 );




		// 4 color components per vertex * 4 bytes per component * 4 vertices in square.
		ByteBuffer byffer_colors = ByteBuffer.allocateDirect(afColorsWhite.length * 4);
		byffer_colors.order(ByteOrder.nativeOrder());
		FloatBuffer buffer_Colors = byffer_colors.asFloatBuffer();
		buffer_Colors.put(afColorsWhite);
		buffer_Colors.position( 0 );
		
		FloatBuffer buffer_pVertexCoordinatesRect = null;
		
		if (m_bDrawStyleGeometry )
		{

			// Example: position (10, 100) with size 50 by 20 gives corners (10,100), (60,100),
			// (10,80), (60,80).
			float[] afVertexCoordinatesRect = new float[] 
			{
					m_fPositionX, m_fPositionY,                                                               //  Top Left
					m_fPositionX + m_fPositionSizeX, m_fPositionY,                                            //  Top Right
					m_fPositionX, m_fPositionY - m_fPositionSizeY,                                            //  Bottom Left
					m_fPositionX + m_fPositionSizeX, m_fPositionY - m_fPositionSizeY                          //  Bottom Right
			};		
			
			
			float[] aiVertexCoordinatesRect = afVertexCoordinatesRect;
			
			
			//  2 coordinates per vertex * 4 bytes per coordinate * 4 vertices in square.
			ByteBuffer byteVertexCoordinatesRect= ByteBuffer.allocateDirect(aiVertexCoordinatesRect.length * 4);
			byteVertexCoordinatesRect.order(ByteOrder.nativeOrder());
			buffer_pVertexCoordinatesRect = byteVertexCoordinatesRect.asFloatBuffer();
			buffer_pVertexCoordinatesRect.put(aiVertexCoordinatesRect);
			buffer_pVertexCoordinatesRect.position( 0 );
		}
		else
		{
			float[] afVertexCoordinatesRect = new float[] 
			{
					m_fPositionTopLeftX, m_fPositionTopLeftY,                                                               //  Top Left
					m_fPositionTopRightX, m_fPositionTopRightY,                                            //  Top Right
					m_fPositionBottomLeftX, m_fPositionBottomLeftY,                                            //  Bottom Left
					m_fPositionBottomRightX, m_fPositionBottomRightY    							//  Bottom Right
			};		
			
			float[] aiVertexCoordinatesRect = afVertexCoordinatesRect;
			
			ByteBuffer byteVertexCoordinatesRect= ByteBuffer.allocateDirect(aiVertexCoordinatesRect.length * 4);
			byteVertexCoordinatesRect.order(ByteOrder.nativeOrder());
			buffer_pVertexCoordinatesRect = byteVertexCoordinatesRect.asFloatBuffer();
			buffer_pVertexCoordinatesRect.put(aiVertexCoordinatesRect);
			buffer_pVertexCoordinatesRect.position( 0 );
		}
		
		
		
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);

		// Select the active texture 
		GLES11.glActiveTexture(GLES11.GL_TEXTURE0);

		// Bind the texture. 
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iImage);
		
		
		// Each vertex has two floats with tight packing (stride 0), matching the 8-float arrays
		// built above.
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, buffer_pVertexCoordinatesRect);
		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY );


		GLES11.glColorPointer( 4, GLES11.GL_FLOAT, 0, buffer_Colors );
		GLES11.glEnableClientState( GLES11.GL_COLOR_ARRAY );
		
		
	      //Enable Texture
		GLES11.glTexCoordPointer( 2, GLES11.GL_FLOAT, 0, buffer_pTextureCoordinates );
		GLES11.glEnableClientState( GLES11.GL_TEXTURE_COORD_ARRAY );
		// The strip uses vertices 0-1-2 (TL, TR, BL) and 1-2-3 (TR, BL, BR), which together cover
		// the quad; the three client arrays and GL_TEXTURE_2D are left enabled after return.
		GLES11.glDrawArrays( GLES11.GL_TRIANGLE_STRIP, 0, 4 );

	}
}
