/*
 * Converts positions and sizes between screen pixels and OpenGL normalised coordinates, with y
 * flipped so that pixel row 0 maps to +1. The first two methods scale both axes by screen height
 * and shift x by half of (height minus width), which centres the image horizontally without
 * stretching. The Iphone variants scale sizes or positions from a 480-high or 320x480 layout.
 * Results come back in a new SPositionSize, except getCursorPositionFromPosition, which writes
 * through one-element arrays.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

public class SPositionSize {
	public float fX,fY,fSizeX,fSizeY;
	
	public static SPositionSize getPositionFromCursorPosition(SPositionSize sCursorPosition, float screenWidth, float screenHeight) {
		SPositionSize tmpPositionSize = new SPositionSize();
		// For an 800x480 screen the shift is -160, so pixel x 400 gives 2*(400-160)/480 - 1 = 0,
		// the centre; y 0 gives +1 and y 480 gives -1.
		float fXDeltaScreenWidth = (screenHeight - screenWidth) / 2;
		tmpPositionSize.fY = -2 * sCursorPosition.fY / screenHeight + 1;
		tmpPositionSize.fX = 2 * (sCursorPosition.fX + fXDeltaScreenWidth) / screenHeight - 1;
		tmpPositionSize.fSizeX = sCursorPosition.fSizeX / screenHeight;
		tmpPositionSize.fSizeX *= 2;
		tmpPositionSize.fSizeY = sCursorPosition.fSizeY / screenHeight;
		tmpPositionSize.fSizeY *= 2;
		return tmpPositionSize;
	}

	public static SPositionSize getPositionFromCursorPositionSizeIPhone(
			SPositionSize sCursorPosition, float screenWidth, float screenHeight) {

		// Size is calculated relative to 480 of the iphone-graphic
		SPositionSize tmpPositionSize = new SPositionSize();

		float fXDeltaScreenWidth = (screenHeight - screenWidth) / 2;
		tmpPositionSize.fY = -2 * sCursorPosition.fY / screenHeight + 1;
		tmpPositionSize.fX = 2 * (sCursorPosition.fX + fXDeltaScreenWidth)
				/ screenHeight - 1;

		// Sizes use a fixed 480 base and do not depend on the screen.
		tmpPositionSize.fSizeX = sCursorPosition.fSizeX / 480;
		tmpPositionSize.fSizeX *= 1.96f;
		tmpPositionSize.fSizeY = sCursorPosition.fSizeY / 480;
		tmpPositionSize.fSizeY *= 1.96f;

		return tmpPositionSize;
	};


	static void getCursorPositionFromPosition(float px[], float py[], float sx,
			float sy, float screenWidth, float screenHeight) {
		// Inverse of the fY formula: sy = 1 gives row 0 and sy = -1 gives the screen height.
		py[0] = ((sy - 1) * screenHeight) / -2;
		px[0] = (sx * screenHeight) / 2;
	}
	
	public static  SPositionSize getPositionFromCursorPositionIphone(SPositionSize sCursorPosition, float screenWidth, float screenHeight) {
		// Scale from the 320x480 iphone-graphic to the screen
		SPositionSize tmpPositionSize = new SPositionSize();
		// Scales the caller's object in place to screen pixels before normalising, so the argument
		// is changed after the call.
		sCursorPosition.fX *= screenWidth;
		sCursorPosition.fX /=  320.0f;
		sCursorPosition.fY *= screenHeight;
		sCursorPosition.fY /=  480.0f;
		sCursorPosition.fSizeX *= screenWidth;
		sCursorPosition.fSizeX /= 320.0f;
		sCursorPosition.fSizeY *= screenHeight;
		sCursorPosition.fSizeY /= 480.0f;

		// The screen size cancels out: fX = x/160 - 1 and fY = 1 - y/240 in layout units, so x =
		// 160 gives 0 on any screen.
		tmpPositionSize.fX = sCursorPosition.fX/screenWidth;
		tmpPositionSize.fX *= 2.0f;
		tmpPositionSize.fX += -1.0f;
		
		tmpPositionSize.fY = -sCursorPosition.fY/screenHeight;
		tmpPositionSize.fY *= 2.0f;
		tmpPositionSize.fY += 1.0f;

		tmpPositionSize.fSizeX = sCursorPosition.fSizeX/screenWidth;
		tmpPositionSize.fSizeX *= 2.0f;
		tmpPositionSize.fSizeY = sCursorPosition.fSizeY/screenHeight;
		tmpPositionSize.fSizeY *= 2.0f;

		return tmpPositionSize;
	};
}
