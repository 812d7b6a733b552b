/*
 * Builds a white, textured unit disc centred on the origin and draws it with OpenGL ES 1.1
 * fixed-function client arrays. initBackround must run first: it computes rim and centre vertices
 * for four quarter arcs, derives texture coordinates from their x and y, and copies positions,
 * colours and texture coordinates into native-order direct buffers held in fields. render then
 * points GL at those buffers and draws m_iVerticesCount vertices as one triangle strip. The two
 * methods share only these fields, and render reads them without rebuilding.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

import android.opengl.GLES11;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CRenderCircle {
	/**
	 * Segments per quarter arc, each 90/12 = 7.5 degrees; the fixed 432-float vertex array in
	 * initBackround holds exactly 4 * 12 * 9 floats, so a larger value writes past its end.
	 */
	private int NUMBER_OF_BALL_CORNERS=12;
	
	/**
	 * Parallel per-vertex arrays: 2 texture floats, 4 colour floats and 3 position floats for each
	 * of the same vertices, in the same order.
	 */
	FloatBuffer m_listTextureCoord2;
	FloatBuffer m_listColor2;
	FloatBuffer m_listVertices2;
	
	/**
	 * Counts floats written while vertices are built, then is divided by 3 so that it holds the
	 * vertex count (144) that render passes to glDrawArrays.
	 */
	int m_iVerticesCount = 0;

	public void initBackround(float fSizeX, float fSizeY) {
		// 4 quarters * 12 corners * 9 floats
		float[] tfVertices = new float[432];
	
 		m_iVerticesCount = 0;

		// Ylosalas:
		for (int i = 0; i < NUMBER_OF_BALL_CORNERS; i ++) {
			
			// Angle step is PI / 24, so i from 0 to 12 sweeps 90 degrees; with x = sin and y = cos
			// this loop runs from the top (0,1) to the right (1,0), writing two rim points and
			// then the origin each pass.
			tfVertices[m_iVerticesCount++]= (float) Math.sin(i*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = (float) Math.cos(i*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = 0;
			
			tfVertices[m_iVerticesCount++] = (float) Math.sin((i+1)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = (float) Math.cos((i+1)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			
		}
		
		for (int i = 0; i < NUMBER_OF_BALL_CORNERS; i ++) {
			
			// Negating both coordinates mirrors the first quarter through the origin, sweeping
			// from the bottom (0,-1) to the left (-1,0).
			tfVertices[m_iVerticesCount++]= (float) -Math.sin(i*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = (float) -Math.cos(i*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = 0;
			
			tfVertices[m_iVerticesCount++] = (float) -Math.sin((i+1)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = (float) -Math.cos((i+1)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			
		}

		
		for (int i = 0; i < NUMBER_OF_BALL_CORNERS; i ++) {
			
			// Upper-left quarter, from (-sin, cos) of the later angle back to the earlier one; the
			// next loop fills the lower-right quarter the same way.
			tfVertices[m_iVerticesCount++]= (float) -Math.sin((i+1)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = (float) Math.cos((i+1)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = 0;
			
			tfVertices[m_iVerticesCount++] = (float) -Math.sin(i*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = (float) Math.cos(i*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			
		}
		

		for (int i = 0; i < NUMBER_OF_BALL_CORNERS; i ++) {
			
			tfVertices[m_iVerticesCount++]= (float) Math.sin((i+1)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = (float) -Math.cos((i+1)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = 0;
			
			tfVertices[m_iVerticesCount++] = (float) Math.sin((i)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = (float) -Math.cos((i)*Math.PI / (NUMBER_OF_BALL_CORNERS*2));
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			tfVertices[m_iVerticesCount++] = 0;
			
		}
		
		// 432 floats / 3 = 144 vertices.
		m_iVerticesCount /= 3;

		
		float texturesArray[] = new float[m_iVerticesCount * 2];
		for (int i = 0; i < m_iVerticesCount; i++) {
			// Maps x and y from -1..1 into 0..1 with v flipped, so the top rim point (0,1) gets
			// (0.5, 0) and the origin gets (0.5, 0.5).
			texturesArray[i*2+0] = (tfVertices[i*3+0]+1.0f)/2.0f;
			texturesArray[i*2+1] = 1.0f- (tfVertices[i*3+1]+1.0f)/2.0f;
		}

		float texturesArray2[] = new float[m_iVerticesCount * 4];
		for (int i = 0; i < m_iVerticesCount*4; i++) {
			// RGBA of 1,1,1,1 for every vertex: opaque white.
			texturesArray2[i] = 1;
		}

		// -------------
		// create a floatbuffer from the texture coordinates
		ByteBuffer buffer = ByteBuffer.allocateDirect(texturesArray.length * 4);
		// GL reads these pointers directly, so buffers are direct and in native byte order; each
		// is rewound to position 0 after the put so drawing starts at the first element.
		buffer.order(ByteOrder.nativeOrder());
		m_listTextureCoord2 = buffer.asFloatBuffer();
		m_listTextureCoord2.put(texturesArray);
		((Buffer) m_listTextureCoord2).position(0);
		
		// create a floatbuffer from the colors
		ByteBuffer buffer2 = ByteBuffer.allocateDirect(texturesArray2.length * 4);
		buffer2.order(ByteOrder.nativeOrder());
		m_listColor2 = buffer2.asFloatBuffer();
		m_listColor2.put(texturesArray2);
		((Buffer) m_listColor2).position(0);
		
		// create a floatbuffer from the Vertices
		ByteBuffer vbb = ByteBuffer.allocateDirect(tfVertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		m_listVertices2 = vbb.asFloatBuffer();
		m_listVertices2.put(tfVertices);
		((Buffer) m_listVertices2).position(0);
		
	}

	public void render() {
		
        
	     // Point to our buffers
        GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, m_listVertices2);
        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
        
        GLES11.glColorPointer(4, GLES11.GL_FLOAT, 0, m_listColor2);
        GLES11.glEnableClientState(GLES11.GL_COLOR_ARRAY);
		// Set up texture coordinates.
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, m_listTextureCoord2);
		GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
        
        // Draw the circle
        
        GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, m_iVerticesCount);
	}
	
	
}
