package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

/**
 * Plain 3D point or direction; the setters are the ones JMath3D fills results through.
 */
public class VECTOR3 {
	public float x, y, z;

	public void setX(float fX) {
		x = fX;
	}

	public void setY(float fY) {
		y = fY;
	}

	public void setZ(float fZ) {
		z = fZ;
	}
}
