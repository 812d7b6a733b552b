package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

/**
 * Plain 2D point or direction with no logic.
 */
public class VECTOR2 {
	public float x, y;
}
