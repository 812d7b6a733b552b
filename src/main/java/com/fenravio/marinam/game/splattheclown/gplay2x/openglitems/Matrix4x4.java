/*
 * Sixteen floats as a 4x4 matrix, indexed row-major by JMath3D.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

public class Matrix4x4 {
	public float[] m;

	public Matrix4x4() {
		m = new float[4 * 4];
	}
}
