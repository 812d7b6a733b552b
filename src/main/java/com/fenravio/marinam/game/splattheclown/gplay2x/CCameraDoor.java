/*
 * Builds and draws a round door of seven textured flaps in OpenGL ES 1.1. initBasics loads the
 * flap texture and calls initClosingDoor. initClosingDoor precomputes the closed door as wedges
 * from the centre to the unit circle, together with one set of per-vertex texture coordinates and
 * white colours, all in direct buffers. render recomputes the flap vertices for an opening ratio
 * on every call, building one flap and rotating copies of it for the other six. It draws them with
 * the texture and colour buffers from initClosingDoor, so initBasics must run before the first
 * render. Both builders emit the same vertex count and triangle order, which keeps the shared
 * per-vertex buffers aligned.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.content.Context;
import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.COpenGLRect;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.JMath3D;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.Matrix4x4;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.VECTOR2;
import com.fenravio.marinam.game.splattheclown.gplay2x.openglitems.VECTOR3;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CCameraDoor {
    /**
     * Flap count; the circle is cut into equal wedges of 2π/7 radians, and the fixed array size
     * and the seven texture bands in initClosingDoor assume seven.
     */
    int NUMBER_OF_FLAPS = 7;
    /**
     * Steps per flap; each step emits two triangles (six vertices), so one flap holds 54 vertices
     * and the whole door 378.
     */
    int NUMBER_OF_FLAP_TRIANGLE = 9;
    /**
     * Counts floats while initClosingDoor fills the vertex array, then is divided by three to hold
     * the vertex count, 378.
     */
    int m_iVerticesCount;

    /**
     * Texture id from COpenGLRect.loadGLTexture, bound on texture unit 0 in render.
     */
    int m_iCameraFlapMultichoiseImage;

    /**
     * Closed-door positions, three floats per vertex, scaled to radius about 0.955.
     */
    FloatBuffer m_squareVertexBuffer;
    /**
     * Two floats (u, v) per vertex, 756 in all; render uses it for its own vertices, so render may
     * draw no more than 378 vertices.
     */
    FloatBuffer m_squareTextureBuffer;
    /**
     * RGBA per vertex, all 1.0; render binds it as the colour array, so it too must cover every
     * drawn vertex.
     */
    FloatBuffer m_squareColorBuffer;

    public CCameraDoor()
    {
    }
    public void initBasics(Context context, float x, float y)
    {
        m_iCameraFlapMultichoiseImage = COpenGLRect.loadGLTexture(context, R.drawable.cameraflap2);
        initClosingDoor();
     };

    /**
     * fFullRatio sets how far the door is open: at 0 both edge lines of a flap follow the
     * direction from their rim points to the centre, so the tip lands at the centre and the flaps
     * are plain wedges. Larger values turn the edges towards the chord and turn the rim points by
     * half the ratio.
     */
    public void render(float fFullRatio)
    {
        float   fAngles[] = new float[3];
        float   fFlapPos[] = new float[2];
        // Room for all seven flaps: 7 flaps × 9 steps × 2 triangles × 9 floats (three xyz
        // vertices) = 1134, the same layout initClosingDoor writes.
        float   fPoints[] = new float[NUMBER_OF_FLAPS * NUMBER_OF_FLAP_TRIANGLE * 9 * 2];
        VECTOR2 p1 = new VECTOR2();
        VECTOR2 v1 = new VECTOR2();
        VECTOR2 p2 = new VECTOR2();
        VECTOR2 v2 = new VECTOR2();
        VECTOR2 p = new VECTOR2();
        float   fFlapPosReal[] = new float[3];
        float   fFlapPosRealAngle[] = new float[3];
        // Write cursor into fPoints, shared by the flap-0 builder and by the rotated copies that
        // are appended after it.
        int     iPointIndex = 0;
        int     iVerticesCount;

        // Only flap 0 is computed here; the loop after it rotates that flap to make the other six.
        for (int iFlap = 0; iFlap < 1; iFlap++)
        {
            // Half the ratio, in radians, is subtracted from every rim angle, so all rim points
            // turn together as the door opens; a ratio of 1 turns them by 0.5 rad.
            float fHalfRatio = 0.5f * fFullRatio;

            // Edge line of the next flap
            fFlapPos[0] = JMath3D.fixAngle((float) ((iFlap + 1) * Math.PI * 2.0 / NUMBER_OF_FLAPS) - fHalfRatio);
            // Rim points use x = sin and y = cos, so angle 0 is at (0, 1) and angles grow towards
            // +x.
            fFlapPosReal[1] = (float) Math.sin(fFlapPos[0]);
            fFlapPosRealAngle[1] = (float) Math.cos(fFlapPos[0]);

            fFlapPos[1] = JMath3D.fixAngle((float) ((iFlap + 2) * Math.PI * 2.0 / NUMBER_OF_FLAPS) - fHalfRatio);
            fFlapPosReal[2] = (float) Math.sin(fFlapPos[1]);
            fFlapPosRealAngle[2] = (float) Math.cos(fFlapPos[1]);

            // Direction from the rim point to the centre (the negated rim point).
            fAngles[0] = JMath3D.calculateAngle(-fFlapPosReal[1], -fFlapPosRealAngle[1]);
            // Direction along the chord from this rim point to the next one.
            fAngles[1] = JMath3D.calculateAngle(fFlapPosReal[2] - fFlapPosReal[1], fFlapPosRealAngle[2] - fFlapPosRealAngle[1]);
            // Blends the two directions by the ratio: 0 keeps the centre direction, 1 gives the
            // chord direction and 0.5 lies halfway between them.
            fAngles[2] = JMath3D.fixAngle((fAngles[1] - fAngles[0]) * fFullRatio + fAngles[0]);

            // p2 lies one unit from the rim point along the blended direction and v2 is the rim
            // point itself; together they fix the leading edge line of the next flap.
            p2.x = (float) Math.sin(fAngles[2]) + fFlapPosReal[1];
            p2.y = (float) Math.cos(fAngles[2]) + fFlapPosRealAngle[1];
            v2.x = fFlapPosReal[1];
            v2.y = fFlapPosRealAngle[1];

            // Edge line of this flap
            fFlapPos[0] = (float) (iFlap * Math.PI * 2.0 / NUMBER_OF_FLAPS) - fHalfRatio;
            // Same construction for this flap's own rim angles fFlapPos[0] and fFlapPos[1]; for
            // flap 0 at ratio 0 these are 0 and 2π/7, the first wedge that initClosingDoor builds.
            fFlapPosReal[1] = (float) Math.sin(fFlapPos[0]);
            fFlapPosRealAngle[1] = (float) Math.cos(fFlapPos[0]);

            fFlapPos[1] = (float) ((iFlap + 1) * Math.PI * 2.0 / NUMBER_OF_FLAPS) - fHalfRatio;
            fFlapPosReal[2] = (float) Math.sin(fFlapPos[1]);
            fFlapPosRealAngle[2] = (float) Math.cos(fFlapPos[1]);

            fAngles[0] = JMath3D.calculateAngle(-fFlapPosReal[1], -fFlapPosRealAngle[1]);
            fAngles[1] = JMath3D.calculateAngle(fFlapPosReal[2] - fFlapPosReal[1], fFlapPosRealAngle[2] - fFlapPosRealAngle[1]);
            fAngles[2] = JMath3D.fixAngle((fAngles[1] - fAngles[0]) * fFullRatio + fAngles[0]);

            p1.x = (float) Math.sin(fAngles[2]) + fFlapPosReal[1];
            p1.y = (float) Math.cos(fAngles[2]) + fFlapPosRealAngle[1];
            v1.x = fFlapPosReal[1];
            v1.y = fFlapPosRealAngle[1];

            // The inner tip of the flap is where the two edge lines cross
            JMath3D.calculateCrossPoint(p1, v1, p2, v2, p);
            // The tip becomes point 0 of the edge, while points 1 and 2 remain the rim points at
            // fFlapPos[0] and fFlapPos[1].
            fFlapPosReal[0] = p.x;
            fFlapPosRealAngle[0] = p.y;

            // Now add the flap triangles
            for (int i = 0; i < NUMBER_OF_FLAP_TRIANGLE; i++) {
                // Step i (0 to 8) emits (edge at i/9, edge at (i+1)/9, arc at i/9) and then (edge
                // at (i+1)/9, arc at (i+1)/9, arc at i/9). The edge runs from the tip to rim point
                // 1 and the arc from angle fFlapPos[1] back to fFlapPos[0], the same vertex order
                // that initClosingDoor's texture coordinates expect.
                fPoints[iPointIndex++] = (fFlapPosReal[1] - fFlapPosReal[0]) * (float) i / NUMBER_OF_FLAP_TRIANGLE + fFlapPosReal[0];
                fPoints[iPointIndex++] = (fFlapPosRealAngle[1] - fFlapPosRealAngle[0]) * (float) i / NUMBER_OF_FLAP_TRIANGLE + fFlapPosRealAngle[0];
                fPoints[iPointIndex++] = 0;

                fPoints[iPointIndex++] = (fFlapPosReal[1] - fFlapPosReal[0]) * (float) (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPosReal[0];
                fPoints[iPointIndex++] = (fFlapPosRealAngle[1] - fFlapPosRealAngle[0]) * (float) (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPosRealAngle[0];
                fPoints[iPointIndex++] = 0;

                // Creating third vertice
                fPoints[iPointIndex++] = (float) Math.sin((double) (fFlapPos[0] - fFlapPos[1]) * i / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
                fPoints[iPointIndex++] = (float) Math.cos((double) (fFlapPos[0] - fFlapPos[1]) * i / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
                fPoints[iPointIndex++] = 0;

                fPoints[iPointIndex++] = (fFlapPosReal[1] - fFlapPosReal[0]) * (float) (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPosReal[0];
                fPoints[iPointIndex++] = (fFlapPosRealAngle[1] - fFlapPosRealAngle[0]) * (float) (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPosRealAngle[0];
                fPoints[iPointIndex++] = 0;

                fPoints[iPointIndex++] = (float) Math.sin((double) (fFlapPos[0] - fFlapPos[1]) * (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
                fPoints[iPointIndex++] = (float) Math.cos((double) (fFlapPos[0] - fFlapPos[1]) * (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
                fPoints[iPointIndex++] = 0;

                fPoints[iPointIndex++] = (float) Math.sin((double) (fFlapPos[0] - fFlapPos[1]) * i / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
                fPoints[iPointIndex++] = (float) Math.cos((double) (fFlapPos[0] - fFlapPos[1]) * i / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
                fPoints[iPointIndex++] = 0;
            }
        }
        VECTOR3 v3 = new VECTOR3();
        Matrix4x4 m = new Matrix4x4();

        v3.z = 0;
        // Vertex count of flap 0, 9 steps × 6 = 54; it is fixed before the copies, so each
        // rotation reads only flap 0 and never an earlier copy.
        int iPointCount = iPointIndex / 3;
        for (int i = 1; i < NUMBER_OF_FLAPS; i++) {
            // Rotates by i × 2π/7 about z; the half-ratio shift is already in flap 0, so it is not
            // added again.
            fFlapPos[0] = i * (float) Math.PI * 2.0f / NUMBER_OF_FLAPS;
            // Now rotate the points with the angle and write the vertice points after point:
            JMath3D.SetRotateZ(m, fFlapPos[0]);

            for (int index = 0; index < iPointCount; index++) {
                v3.x = fPoints[index*3];
                v3.y = fPoints[index*3+1];
                VECTOR3 vRotated = JMath3D.vectorMatrix(v3, m);
                fPoints[iPointIndex++] = vRotated.x;
                fPoints[iPointIndex++] = vRotated.y;
                fPoints[iPointIndex++] = 0;
            }

        }

        // 54 vertices plus 6 copies of 54 gives 378, the count the texture and colour buffers from
        // initClosingDoor cover.
        iVerticesCount = iPointIndex / 3;


        // A new direct buffer in native order, 4 bytes per float, is made on every call; resetting
        // its position to 0 lets GL read from the first vertex.
        ByteBuffer vbb = ByteBuffer.allocateDirect(fPoints.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer vertex_buffer = vbb.asFloatBuffer();
        vertex_buffer.put(fPoints);
        ((Buffer) vertex_buffer).position(0);

        GLES11.glEnable(GLES11.GL_TEXTURE_2D);
        GLES11.glActiveTexture(GLES11.GL_TEXTURE0);
        // Bind the texture

        GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iCameraFlapMultichoiseImage);


        // Arrays are tightly packed (stride 0), with 3 floats per position, 4 per colour and 2 per
        // texture coordinate, all indexed by the same vertex number.
        GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, vertex_buffer);
        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);

        GLES11.glColorPointer(4, GLES11.GL_FLOAT, 0, m_squareColorBuffer);
        GLES11.glEnableClientState(GLES11.GL_COLOR_ARRAY);

        GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, m_squareTextureBuffer);
        GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);


        // Draws 378 vertices as 126 separate triangles.
        GLES11.glDrawArrays(GLES11.GL_TRIANGLES, 0, iVerticesCount);


    }
    /**
     * Fills all three member buffers and replaces any built by an earlier call.
     */
    public void initClosingDoor()
    {

        float   fFlapPos[] = new float[2];
        float   fFlapPosReal[] = new float[3];
        float   fFlapPosRealAngle[] = new float[3];

        // Exactly 7 flaps × 9 steps × 2 triangles × 3 vertices × 3 floats = 1134; this size must
        // change with NUMBER_OF_FLAPS or NUMBER_OF_FLAP_TRIANGLE.
        float   fPoints[] = new float[1134];
        float[] fTexturePoints;

        m_iVerticesCount = 0;

        for (int iFlap = 0; iFlap < NUMBER_OF_FLAPS; iFlap++)
        {
            // Point 0 of the edge is the centre, so each flap is a plain wedge.
            fFlapPosReal[0] = 0.0f;
            fFlapPosRealAngle[0] = 0.0f;

            // Flap iFlap spans rim angles iFlap·2π/7 to (iFlap+1)·2π/7; flap 1, for example, spans
            // about 0.898 to 1.795 rad.
            fFlapPos[0] = iFlap * (float) Math.PI * 2.0f / NUMBER_OF_FLAPS;
            fFlapPosReal[1] = (float) Math.sin(fFlapPos[0]);
            fFlapPosRealAngle[1] = (float) Math.cos(fFlapPos[0]);

            fFlapPos[1] = (iFlap + 1) * (float) Math.PI * 2.0f / NUMBER_OF_FLAPS;
            fFlapPosReal[2] = (float) Math.sin(fFlapPos[1]);
            fFlapPosRealAngle[2] = (float) Math.cos(fFlapPos[1]);

            // The factor 0 gives the starting arc point at angle fFlapPos[1] and the starting edge
            // point at the centre.
            float x = (float) Math.sin((fFlapPos[0] - fFlapPos[1]) * 0.0f / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
            float y = (float) Math.cos((fFlapPos[0] - fFlapPos[1]) * 0.0f / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
            float fPrevX = (fFlapPosReal[1] - fFlapPosReal[0]) * 0.0f / NUMBER_OF_FLAP_TRIANGLE + fFlapPosReal[0];
            float fPrevY = (fFlapPosRealAngle[1] - fFlapPosRealAngle[0]) * 0.0f / NUMBER_OF_FLAP_TRIANGLE + fFlapPosRealAngle[0];


            // Now add the flap triangles
            for (int i = 0; i < NUMBER_OF_FLAP_TRIANGLE; i++) {
                // Edge point at fraction (i+1)/9 of the way from the centre to the rim point at
                // fFlapPos[0]; i = 2 gives a third of the way.
                float fNextX = (fFlapPosReal[1] - fFlapPosReal[0]) * (float) (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPosReal[0];
                float fNextY = (fFlapPosRealAngle[1] - fFlapPosRealAngle[0]) * (float) (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPosRealAngle[0];

                fPoints[m_iVerticesCount++] = fPrevX;
                fPoints[m_iVerticesCount++] = fPrevY;
                fPoints[m_iVerticesCount++] = 0;
                fPoints[m_iVerticesCount++] = fNextX;
                fPoints[m_iVerticesCount++] = fNextY;
                fPoints[m_iVerticesCount++] = 0;

                // Step 0 uses the arc point at fFlapPos[1] itself.
                if (i == 0)
                {
                    fPoints[m_iVerticesCount++] = x;
                    fPoints[m_iVerticesCount++] = y;
                }
                else
                {
                    // Later steps use the arc point at fraction i/9 − 1/50 instead of i/9. This
                    // moves it back towards fFlapPos[1] by 1/50 of the 2π/7 flap width, about
                    // 0.018 rad, so each step overlaps the one before it.
                    fPoints[m_iVerticesCount++] = (float) Math.sin((fFlapPos[0] - fFlapPos[1]) * (float) i / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1] - (fFlapPos[0] - fFlapPos[1]) / 50.0f);
                    fPoints[m_iVerticesCount++] = (float) Math.cos((fFlapPos[0] - fFlapPos[1]) * (float) i / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1] - (fFlapPos[0] - fFlapPos[1]) / 50.0f);
                }
                fPoints[m_iVerticesCount++] = 0;

                // Arc point at fraction (i+1)/9; at i = 8 it reaches the rim angle fFlapPos[0],
                // which closes the wedge.
                float fNewX = (float) Math.sin((fFlapPos[0] - fFlapPos[1]) * (float) (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);
                float fNewY = (float) Math.cos((fFlapPos[0] - fFlapPos[1]) * (float) (i+1) / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1]);

                fPoints[m_iVerticesCount++] = fNextX;
                fPoints[m_iVerticesCount++] = fNextY;
                fPoints[m_iVerticesCount++] = 0.0f;
                fPoints[m_iVerticesCount++] = fNewX;
                fPoints[m_iVerticesCount++] = fNewY;
                fPoints[m_iVerticesCount++] = 0.0f;

                if (i == 0)
                {
                    fPoints[m_iVerticesCount++] = x;
                    fPoints[m_iVerticesCount++] = y;
                }
                else
                {
                    fPoints[m_iVerticesCount++] = (float) Math.sin((fFlapPos[0] - fFlapPos[1]) * (float) i / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1] - (fFlapPos[0] - fFlapPos[1]) / 50.0f);
                    fPoints[m_iVerticesCount++] = (float) Math.cos((fFlapPos[0] - fFlapPos[1]) * (float) i / NUMBER_OF_FLAP_TRIANGLE + fFlapPos[1] - (fFlapPos[0] - fFlapPos[1]) / 50.0f);
                }
                fPoints[m_iVerticesCount++] = 0;

                // The far edge point becomes the near edge point of the next step.
                fPrevX = fNextX;
                fPrevY = fNextY;
                x = fNewX;
                y = fNewY;
            }

        }

        // Converts the float count to a vertex count: 1134 / 3 = 378.
        m_iVerticesCount = m_iVerticesCount / 3;
        fTexturePoints = new float[m_iVerticesCount*2];

        // Number of two-triangle steps: 378 × 2 / 12 = 63, that is 7 flaps × 9. Each step owns 12
        // texture floats (6 vertices × u, v).
        int iPointsPerTextArea = m_iVerticesCount*2/12;

        for (int i = 0; i < iPointsPerTextArea; i++)
        {
            // The band limits fall at multiples of 63/7 = 9 steps, which puts each flap's 9 steps
            // in one band, starting at u = 0, 1/8, 1/4 and so on up to 3/4 for flaps 0 to 6.
            float fUStart;
            // Each flap gets its own horizontal section of the texture
            if (i < iPointsPerTextArea/7)
            {
                fUStart = 0.0f;
            }   else if (i < iPointsPerTextArea*2/7)
            {
                fUStart = 1.0f/8.0f;
            }else if (i < iPointsPerTextArea*3/7)
            {
                fUStart = 0.25f;
            }else if (i < iPointsPerTextArea*4/7)
            {
                fUStart = 1.0f*3.0f/8.0f;
            }else if (i < iPointsPerTextArea*5/7)
            {
                fUStart = 1.0f/2.0f;
            }else if (i < iPointsPerTextArea*6/7)
            {
                fUStart = 1.0f*5.0f/8.0f;

            }else
            {
                fUStart = 1.0f*3.0f/4.0f;
            }

            // Starts 1/32 into the band, so flap 0 samples u from 0.03125 to 0.13125.
            float fU = fUStart+1.0f/16.0f/2.0f;

            // Both triangles of a step map onto the same strip, u from fU to fU + 0.1 and v from 0
            // to 1, as the two halves of one quad: the edge they share has the same coordinates.
            fTexturePoints[(i) * 12 + 0] = fU;
            // In emit order the vertices are edge i, edge i+1, arc i, then edge i+1, arc i+1, arc
            // i, so v = 0 along the radial edge and v = 1 on the arc.
            fTexturePoints[(i) * 12 + 1] = 0.0f;
            fTexturePoints[(i) * 12 + 2] = fU + 0.1f;
            fTexturePoints[(i) * 12 + 3] = 0.0f;
            fTexturePoints[(i) * 12 + 4] = fU;
            fTexturePoints[(i) * 12 + 5] = 1.0f;

            fTexturePoints[(i) * 12 + 6] = fU + 0.1f;
            fTexturePoints[(i) * 12 + 7] = 0.0f;
            fTexturePoints[(i) * 12 + 8] = fU + 0.1f;
            fTexturePoints[(i) * 12 + 9] = 1.0f;
            fTexturePoints[(i) * 12 + 10] = fU;
            fTexturePoints[(i) * 12 + 11] = 1.0f;
        }

        // Four floats (RGBA) per vertex, all 1.0, which is opaque white.
        float fColorValues[] = new float[m_iVerticesCount*4];

        for (int i = 0; i < m_iVerticesCount*4; i++)
            fColorValues[i] = 1.0f;


        // Shrink the door slightly
        for (int j = 0; j < m_iVerticesCount; j++)
        {
            // Scales the radius from 1 to about 0.955; z is already 0, so scaling it changes
            // nothing.
            fPoints[j*3+0] *= 0.95522386f;
            fPoints[j*3+1] *= 0.95522386f;
            fPoints[j*3+2] *= 0.95522386f;
        }



        // All three arrays use the same pattern of a direct native-order buffer with its position
        // reset to 0, so GL reads each one from the start.
        ByteBuffer vbb = ByteBuffer.allocateDirect(fPoints.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        m_squareVertexBuffer = vbb.asFloatBuffer();
        m_squareVertexBuffer.put(fPoints);
        ((Buffer) m_squareVertexBuffer).position(0);


        vbb = ByteBuffer.allocateDirect(fTexturePoints.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        m_squareTextureBuffer = vbb.asFloatBuffer();
        m_squareTextureBuffer.put(fTexturePoints);
        ((Buffer) m_squareTextureBuffer).position(0);


        vbb = ByteBuffer.allocateDirect(fColorValues.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        m_squareColorBuffer = vbb.asFloatBuffer();
        m_squareColorBuffer.put(fColorValues);
        ((Buffer) m_squareColorBuffer).position(0);

    }



}
