/*
 * Reads a triangle mesh and its per-vertex animation stages from a raw binary resource, then
 * animates it and draws it with OpenGL ES 1.1. loadVertices fills the original positions, texture
 * coordinates and colors, and builds one COpenGLAnimation2DPolygon per triangle. setGeometry turns
 * a 0–100 progress value into screen vertices and asks each polygon for its animated position when
 * the mesh has one stage. render uploads the arrays and draws them as triangles with the texture
 * from initPicture. loadVertices must run before setGeometry or render, and setTextureValues must
 * be called before loadVertices for it to change the texture coordinates.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.CMain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class COpenGLAnimation2D {

	/**
	 * RGBA values, four per vertex, all set to 255 by loadVertices.
	 */
	float []	m_listColor;
	/**
	 * One entry per triangle, so vertex x belongs to entry x/3.
	 */
	COpenGLAnimation2DPolygon [] m_listPolygon;
	/**
	 * Counts floats while loadVertices reads the file, and holds the vertex count (three per
	 * triangle) afterwards.
	 */
	int			m_iVerticesCount;
	/**
	 * Taken from the stage count of the last polygon read that has at least one stage; the value 1
	 * switches setGeometry and getStageIndex onto the animated path.
	 */
	int			m_iStageCount;
	int			m_iImage;
	/**
	 * Screen-space x, y, z per vertex handed to glVertexPointer; z stays 0 because only
	 * setGeometry writes here and it sets only x and y.
	 */
	float []	m_listVertices;
	/**
	 * Positions from the file in cursor units, three floats per vertex with z forced to 0.
	 */
	float []	m_listVerticesOriginal;
	float []	m_listTextureCoord;
	private CMain		m_pMainActivity;
	/**
	 * The progress value last given to setGeometry, stored before it is clamped to 100.
	 */
	float		m_fPreviousMovePercent;
	
	
	/**
	 * Scale factors applied to texture coordinates in loadVertices.
	 */
	float m_fMaxX;
	float m_fMaxY;
	/**
	 * Size of the cursor space the file coordinates use; setGeometry divides by these to map into
	 * the target rectangle.
	 */
	float m_fCursorMaxX;
	float m_fCursorMaxY;
	
	public COpenGLAnimation2D(CMain pMainActivity)
	{
		m_pMainActivity = pMainActivity;
		m_fPreviousMovePercent = 0.0f;
		m_fMaxX = 1.0f;
		m_fMaxY = 1.0f;
		m_fCursorMaxX = 512.0f;
		m_fCursorMaxY = 512.0f;
	}
	
	public float getPreviousMovePercent(){
		return m_fPreviousMovePercent;
	}
	
	public void setTextureValues(float fMaxX, float fMaxY)
	{
		//Set the values for texture display
		m_fMaxX = fMaxX;
		m_fMaxY = fMaxY;
	}
	
	public void setCursorValues(float fCursorMaxX, float fCursorMaxY)
	{
		//Set the values from cursor to texture positions
		m_fCursorMaxX = fCursorMaxX;
		m_fCursorMaxY = fCursorMaxY;
	}
	
	/**
	 * Builds an int from four bytes with the lowest byte first, so bytes 0x01, 0x02, 0x00, 0x00
	 * give 0x0201 = 513.
	 */
	public static int byteArrayToInt(byte[] b, int offset)
	{
		final int size = 4;
		int value = 0;
		for (int i = 0; i < size; i++)
		{
			//Little endian: first byte is the lowest
			int shift = i * 8;
			value = value + ((b[i + offset] & 0xFF) << shift) ; 
		}
		return value;
	}
	
	/**
	 * Reverses the first iSize bytes in place through a copy, e.g. 1,2,3,4 becomes 4,3,2,1.
	 */
	public void changeByteOrder(byte[] b, int iSize)
	{
		byte[]temp = new byte[iSize];
		
		for( int k = 0; k < iSize; ++k )
		{
			temp[ k ] = b [ k ];
		}
		for( int k = 0; k < iSize; ++k )
		{
			b[ k ] = temp[ iSize - 1 - k ];
		}
	}
	
	/**
	 * File layout: a polygon count, then per polygon three (x, y) floats, a stage count, and per
	 * stage and vertex a mode int followed by five floats; every value is four bytes,
	 * little-endian.
	 */
	public void loadVertices(int iFilename)
	{
		int i;
		InputStream inStream = this.m_pMainActivity.getResources().openRawResource(iFilename);
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();					

		byte b[] = new byte[4];
		try{
			
			inStream.read(b);
			// Reversing the bytes lets ByteBuffer's default big-endian read decode a little-endian
			// value.
			changeByteOrder(b, Float.SIZE  >> 3);
			ByteBuffer buf = ByteBuffer.wrap(b);
			float fSize;
			int iPolygonVertices;
			int iPolygons = buf.getInt(0);
			
			m_listPolygon = new COpenGLAnimation2DPolygon[iPolygons];
			// Nine floats per triangle: three vertices of x, y, z.
			m_listVerticesOriginal = new float[iPolygons*9];
			m_listVertices = new float[iPolygons*9];
			
			m_iVerticesCount = 0;		
			iPolygonVertices = 0;
			
			for( int k = 0; k < iPolygons; ++k )
			{
				m_listPolygon[k] = new COpenGLAnimation2DPolygon();
				
				for( i = 0; i < 3; ++i )
				{
					inStream.read(b);
					changeByteOrder(b, Float.SIZE  >> 3);
					buf = ByteBuffer.wrap(b);
					fSize = buf.getFloat(0);
					m_listVerticesOriginal[m_iVerticesCount++] = fSize;						
					
					inStream.read(b);
					changeByteOrder(b, Float.SIZE  >> 3);
					buf = ByteBuffer.wrap(b);
					fSize = buf.getFloat(0);
					m_listVerticesOriginal[m_iVerticesCount++] = fSize;
					m_listVerticesOriginal[m_iVerticesCount++] = 0;
					
					m_listPolygon[k].setOriginalPosition(m_listVerticesOriginal[m_iVerticesCount-3], m_listVerticesOriginal[m_iVerticesCount-2], i);
					
					// Placeholder for the screen vertex; setGeometry later fills x and y and z
					// keeps this 0.
					m_listVertices[iPolygonVertices++] = 0;
					m_listVertices[iPolygonVertices++] = 0;
					m_listVertices[iPolygonVertices++] = 0;
				}
				
				//Read the number of stages in this polygon
				inStream.read(b);
				changeByteOrder(b, Float.SIZE  >> 3);
				buf = ByteBuffer.wrap(b);
				int iStages = buf.getInt(0);
				m_listPolygon[k].setStageCount(iStages);
				
				for( int ii = 0; ii < iStages; ++ii )
				{
					for( int x = 0; x < 3; ++x )
					{
						inStream.read(b);
						changeByteOrder(b, Float.SIZE  >> 3);
						buf = ByteBuffer.wrap(b);
						// Mode 1 means rotate around a center, 2 means move, and any other value
						// means no animation.
						int iAnimationStageMode = buf.getInt(0);
						switch(iAnimationStageMode)
						{
						case 1:
							m_listPolygon[k].setAnimationStage(ii, x, SAnimationStageValues.EAnimationStageMode.STAGE_MODE_ROTATE_BY_CENTER);
						break;
						case 2:
							m_listPolygon[k].setAnimationStage(ii, x, SAnimationStageValues.EAnimationStageMode.STAGE_MODE_MOVE);
						break;
						default:
							m_listPolygon[k].setAnimationStage(ii, x, SAnimationStageValues.EAnimationStageMode.STAGE_MODE_NOTHING);
						}
						m_iStageCount = m_listPolygon[k].getStageCount();
						// The five floats are, in order, target x, target y, rotation center x,
						// rotation center y and angle, matching the indices setLoadValues switches
						// on.
						for( int iStageLoadValues = 0; iStageLoadValues < 5; ++iStageLoadValues )
						{
							inStream.read(b);
							changeByteOrder(b, Float.SIZE  >> 3);
							buf = ByteBuffer.wrap(b);
							float fLoadValue = buf.getFloat(0);		
							m_listPolygon[k].setLoadValues(ii, x, iStageLoadValues, fLoadValue);
						}
					}
				}
			}
		}
		catch( IOException e)
		{
		}
		finally
		{
			try
			{
				inStream.close();
			}
			catch( IOException e )
			{
			}
		}
		
		// Turns the float count into a vertex count, e.g. two triangles give 18 floats and 6
		// vertices.
		m_iVerticesCount /= 3;
		//Create the texture coordinates
		
		m_listTextureCoord = new float[m_iVerticesCount * 2];
		
		for( int q = 0; q < (m_iVerticesCount); ++q )
		{
			// Divides by a fixed 512, not by the cursor size; with m_fMaxX 1, x = 256 gives u =
			// 0.5.
			m_listTextureCoord[(q*2)] = m_fMaxX * m_listVerticesOriginal[q*3] / 512;
			m_listTextureCoord[(q*2)+1] = m_fMaxY * m_listVerticesOriginal[(q*3)+1] / 512;
		}
		
		//Set color
		m_listColor = new float[m_iVerticesCount*4];
		for( int x = 0; x < (m_iVerticesCount*4); ++x )
		{
			// OpenGL ES clamps float colors to the range 0–1, so 255 gives opaque white and the
			// texture shows unchanged.
			m_listColor[x] = 255;
		}
	}
	
	/**
	 * Maps every vertex from cursor units into the rectangle at (fX, fY) of size (fSizeX, fSizeY),
	 * converts it to screen coordinates, and stores it for render.
	 */
	public void setGeometry(float fX, float fY, float fSizeX, float fSizeY, float fScreenSizeX, float fScreenSizeY, float fLoadingValuePercent, boolean bLoop)
	{
		//Set the values for render
		int iStageIndex;
		SPositionSize pCursorPosition 		= new SPositionSize();
		SPositionSize pOpenGLPositionSize 	= new SPositionSize();
		SPositionSize pCurrentPosition 		= new SPositionSize();
		int iVerticesCount = 0;
		float [] fMovePercent = new float[1];
		float [] fPositionX = new float[1];
		float [] fPositionY = new float[1];
		
		m_fPreviousMovePercent = fLoadingValuePercent;
		if( fLoadingValuePercent > 100 )
		{
			fLoadingValuePercent = 100;
		}
		// fMovePercent is written only in the one-stage case and otherwise stays 0 from its
		// allocation.
		iStageIndex = this.getStageIndex(fLoadingValuePercent, fMovePercent, bLoop);
		
		
		for( int x = 0; x < m_iVerticesCount; ++x )
		{
			// For one-stage meshes each polygon computes its animated vertex; otherwise the
			// unmodified file position is used.
			if( m_iStageCount == 1)
			{
				int poly = x/3;
				// x - poly*3 picks vertex 0, 1 or 2 inside the triangle.
				m_listPolygon[poly].getPosition(fPositionX, fPositionY, iStageIndex, fMovePercent[0], x - (poly*3));
			}
			else
			{
				fPositionX[0] = m_listVerticesOriginal[x*3];
				fPositionY[0] = m_listVerticesOriginal[(x*3)+1];
			}
			// With fX 100, fSizeX 200, position 256 and cursor size 512, this gives 100 + 200 *
			// 256 / 512 = 200.
			pCurrentPosition.fX = fX + (fSizeX * fPositionX[0]/m_fCursorMaxX);
			pCurrentPosition.fY = fY + (fSizeY * fPositionY[0]/m_fCursorMaxY);
			pCurrentPosition.fSizeX = 0;
			pCurrentPosition.fSizeY = 0;
			//This position size should represent OpegnGL screen positions, transform them to open GL positions
			pCursorPosition = SPositionSize.getPositionFromCursorPosition(pCurrentPosition, fScreenSizeX, fScreenSizeY);
			// Writes at x*3 so that each vertex keeps three floats and the z slot stays untouched.
			iVerticesCount = x;
			iVerticesCount*=3;
			m_listVertices[iVerticesCount++] = pCursorPosition.fX;
			m_listVertices[iVerticesCount++] = pCursorPosition.fY;
			
		}
	}
	
	/**
	 * In the one-stage case the 0–100 range splits into two halves of 50; without looping it is
	 * shifted by 50 and wrapped, so 30 becomes 80, giving index 1 and move percent (80 - 50) * 2 =
	 * 60.
	 */
	public int getStageIndex(float fLoadingValuePercent, float [] fMovePercent, boolean bLoop) //fLoadingValuePercent goes from 0-100
	{
		int iStageIndex = 0;
		int iStageCount;
		if( m_iStageCount == 1 )
		{
			iStageCount = 100/(m_iStageCount+1);
			if( bLoop == false )
			{
				fLoadingValuePercent += 50;
				if( fLoadingValuePercent >= 100 )
				{
					fLoadingValuePercent -= 100;
				}
			}
			iStageIndex = (int)(fLoadingValuePercent/iStageCount);
			// An input of exactly 100 would give index 2, so it is pulled back to 1, which yields
			// move percent 100.
			if( iStageIndex >= (m_iStageCount + 1) )
			{
				iStageIndex = m_iStageCount;
			}
			float iResult = iStageIndex*(100/(m_iStageCount+1));
			fMovePercent[0] = (fLoadingValuePercent-iResult)*(m_iStageCount+1);
		}
		else
			iStageIndex = (int)(fLoadingValuePercent/50.00001f);
		return iStageIndex;
	}
	
	public void initPicture(int iImage)
	{
		// Keeps the texture handle that render binds.
		m_iImage = COpenGLRect.loadGLTexture(this.m_pMainActivity, iImage);
	}

	
	public void render()
	{
		ByteBuffer bufVertices;
		FloatBuffer fbufVertices;
		ByteBuffer bufTextures;
		FloatBuffer fbufTextures;
		ByteBuffer bufColor;
		FloatBuffer fbufColor;
        
		// Direct buffers in native byte order are rebuilt from the arrays on every call, so
		// changes from setGeometry show up in the next draw.
		bufVertices = ByteBuffer.allocateDirect(m_listVertices.length * 4);
		bufVertices.order(ByteOrder.nativeOrder());
		fbufVertices = bufVertices.asFloatBuffer();
		fbufVertices.put(m_listVertices);
		fbufVertices.position(0);
              
        // Multiplied by 4 since a float is 4 bytes.
 		bufTextures = ByteBuffer.allocateDirect(m_listTextureCoord.length * 4);
		bufTextures.order(ByteOrder.nativeOrder());
		fbufTextures = bufTextures.asFloatBuffer();
		fbufTextures.put(m_listTextureCoord);
		fbufTextures.position(0);
              
        // bufColor because the color for each vertice is set with Red Green Blue and alpha
 		bufColor = ByteBuffer.allocateDirect(m_listColor.length * 4);
		bufColor.order(ByteOrder.nativeOrder());
		fbufColor = bufColor.asFloatBuffer();
		fbufColor.put(m_listColor);
		fbufColor.position(0);
              
        // Enable all texturing
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);
        // Set the active texture slot
		GLES11.glActiveTexture(GLES11.GL_TEXTURE0);
        // Then bind the texture
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iImage);
		GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, fbufVertices);
        // Enable vertices, the second being colours
		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
		GLES11.glColorPointer(4, GLES11.GL_FLOAT, 0, fbufColor);
		GLES11.glEnableClientState(GLES11.GL_COLOR_ARRAY);
        // Pass in the texture FloatBuffer, then enable it
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, fbufTextures);
		GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
		// Draws m_iVerticesCount vertices, three per triangle, using the vertex, color and texture
		// arrays enabled above.
		GLES11.glDrawArrays(GLES11.GL_TRIANGLES, 0, m_iVerticesCount);
	}
	
}
