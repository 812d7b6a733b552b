/*
 * Plain holder of public floats: texture start and end coordinates plus polygon size, pixel, skip,
 * border and fix values, with no behaviour.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

public class STexturePosition {
	public float fTextureStartX,fTextureStartY,fTextureEndX,fTextureEndY;
	public float fPolygonSizeX,fPolygonSizeY;
	public float fPolygonSizePixelX,fPolygonSizePixelY;
	public float fPolygonSkipSizeX,fPolygonSkipBorder,fPolygonSizePixelMinusY;
	public float fPolygonFixY;
};
