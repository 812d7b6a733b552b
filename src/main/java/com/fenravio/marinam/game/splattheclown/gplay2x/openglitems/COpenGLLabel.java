/*
 * Draws short numeric strings as textured quads with OpenGL ES 1.1 and measures how wide they will
 * be. The constructor loads one glyph atlas texture per number font, choosing the "320" image set
 * when the geometry flag is set. renderRealPixelsES1 binds the atlas for the requested font and
 * then walks the string. For each character, getTexturePosition picks the per-font table that
 * yields the glyph's atlas rectangle, SPositionSize converts its pixel box, and one four-vertex
 * triangle strip is drawn before the pen advances. getSizeOfTextRealPixels repeats the same
 * advance arithmetic without drawing, so its width matches the renderer's pen movement.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

import android.opengl.GLES11;

import com.fenravio.marinam.game.splattheclown.gplay2x.CMain;
import com.fenravio.marinam.game.splattheclown.gplay2x.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One instance serves all number fonts for a single geometry mode; the mode is fixed at
 * construction and cannot be switched afterwards.
 */
public class COpenGLLabel
{
	/**
	 * Only six of these ten values have a glyph table in getTexturePosition; FONT_OWN_NORMAL_14,
	 * FONT_OWN_NORMAL_21, FONT_COMPLETED_NUMBERS and FONT_GAME_LOADING_PERCENT have a texture
	 * field and a bind case, but no table.
	 */
	public enum EFontOwn { FONT_OWN_NORMAL_14,FONT_OWN_NORMAL_21,FONT_SCORE_LARGE,FONT_COMPLETED_NUMBERS,FONT_GAME_LOADING_PERCENT,FONT_CHOOSE_LEVEL_PAGE_ORANGE,FONT_CHOOSE_LEVEL_PAGE_WHITE,FONT_CHOOSE_LEVEL_PAGE_ORANGE_SMALL,FONT_CHOOSE_LEVEL_PAGE_WHITE_BALLOON,FONT_GAME_PAGE_SCORE_WHITE};

	/**
	 * OpenGL texture names, one per atlas, bound in renderRealPixelsES1; the constructor assigns
	 * only the six used by the fonts that have glyph tables.
	 */
	int m_iFontSmallImage;
	int m_iFontImage;
	int m_iFontOrangeNumbersImage;
	int m_iFontWhiteNumbersImage;
	int m_iFontOrangeSmallNumbersImage;
	int m_iFontWhiteNumbersImageBalloon;
	int m_iFontScoreNumbersImage;
	int m_iFontCompletedNumbersImage;
	int m_iFontGameLoadingPercentImage;
	int m_iFontWhiteGamePageScore;
	/**
	 * Chosen once in the constructor; it selects the atlas image set, the "320" glyph tables, the
	 * SPositionSize conversion helper and the 800/480-scaled pen advance, so all four stay
	 * consistent.
	 */
	boolean m_bIphoneGeometry;

	
	/**
	 * Loads the atlas set that matches bIphoneGeometry; the glyph tables below assume exactly
	 * these images, so swapping an image requires updating its table's pixel coordinates.
	 */
	public COpenGLLabel(CMain pMain,boolean bIphoneGeometry)
	{
		m_bIphoneGeometry=bIphoneGeometry;
		if(m_bIphoneGeometry)
		{
			m_iFontOrangeNumbersImage=COpenGLRect.loadGLTexture(pMain,R.drawable.chooseleveltotalscorenumbersorange320);
			m_iFontWhiteNumbersImage=COpenGLRect.loadGLTexture(pMain,R.drawable.chooselevelscorenumbers320);
			m_iFontOrangeSmallNumbersImage=COpenGLRect.loadGLTexture(pMain,R.drawable.chooselevelscorenumbersorange320);
			m_iFontWhiteNumbersImageBalloon=COpenGLRect.loadGLTexture(pMain,R.drawable.chooselevelballoonnumbers320);
			m_iFontScoreNumbersImage=COpenGLRect.loadGLTexture(pMain,R.drawable.successpagenumbers320);
			m_iFontWhiteGamePageScore=COpenGLRect.loadGLTexture(pMain,R.drawable.calibrifont14size);
		}
		else
		{
			m_iFontOrangeNumbersImage=COpenGLRect.loadGLTexture(pMain,R.drawable.chooseleveltotalscorenumbersorange);
			m_iFontWhiteNumbersImage=COpenGLRect.loadGLTexture(pMain,R.drawable.chooselevelscorenumbers);
			m_iFontOrangeSmallNumbersImage=COpenGLRect.loadGLTexture(pMain,R.drawable.chooselevelscorenumbersorange);
			m_iFontWhiteNumbersImageBalloon=COpenGLRect.loadGLTexture(pMain,R.drawable.chooselevelballoonnumbers);
			m_iFontScoreNumbersImage=COpenGLRect.loadGLTexture(pMain,R.drawable.successpagenumbers);
			m_iFontWhiteGamePageScore=COpenGLRect.loadGLTexture(pMain,R.drawable.gamepagescorenumbers);
		}
	}
	
	/**
	 * Glyph table for the 256x32 white atlas: maps a character to its pixel rectangle, then
	 * normalizes it by the atlas size. Example '0': left 139, right 149, so width 10, height
	 * 21-1=20, and texture X runs 139/256≈0.543 to 149/256≈0.582.
	 */
	private void getTexturePositionChooseLevelPageWhite(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=21,fTextureTop=1;
		
		
		switch(cCharacter)
		{
		case '0': {fTextureLeft=139;fTextureRight=149;break;}
		case '1': {fTextureLeft=1;fTextureRight=11;break;}
		case '2': {fTextureLeft=16;fTextureRight=26;break;}
		case '3': {fTextureLeft=32;fTextureRight=41;break;}
		case '4': {fTextureLeft=47;fTextureRight=57;break;}
		case '5': {fTextureLeft=63;fTextureRight=71;break;}
		case '6': {fTextureLeft=78;fTextureRight=87;break;}
		case '7': {fTextureLeft=93;fTextureRight=102;break;}
		case '8': {fTextureLeft=108;fTextureRight=118;break;}
		case '9': {fTextureLeft=123;fTextureRight=133;break;}
		// The comma ends one pixel higher than the digits (bottom 20), so its quad is 19 pixels
		// tall and 4 wide.
		case ',': {fTextureLeft=154;fTextureRight=158;fTextureBottom=20;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		// Dividing by the atlas width 256 turns pixel columns into 0..1 texture coordinates.
		pTexturePosition.fTextureStartX=fTextureLeft/256.0f;
		pTexturePosition.fTextureEndX=fTextureRight/256.0f;
		// The start row is a constant that equals fTextureTop, so the top edge of every glyph
		// samples row 1.
		pTexturePosition.fTextureStartY=1.0f/32.0f;
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		// Clip-style size: fSizeMultiply*2*pixels/256; with multiplier 1, the 10-pixel '0' gives
		// 20/256≈0.078. The render and measure methods read only the pixel fields, not these
		// scaled ones.
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/256.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/256.0f;
		// Gap and border widths of 0.7 and 0.5 atlas pixels, scaled the same way as the polygon
		// size; nothing in this class reads them.
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/256.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/256.0f;
	}
	
	/**
	 * Same layout as the white table, but for the 128-pixel-wide "320" atlas, where digits occupy
	 * rows 10..20. Example '4': 42..50 gives width 8, texture X 42/128≈0.328 to 50/128≈0.391, and
	 * height 10.
	 */
	private void getTexturePositionChooseLevelPageWhite320(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=20,fTextureTop=10;
		
		
		switch(cCharacter)
		{
		case '0': {fTextureLeft=101;fTextureRight=108;break;}
		case '1': {fTextureLeft=14;fTextureRight=20;break;}
		case '2': {fTextureLeft=23;fTextureRight=30;break;}
		case '3': {fTextureLeft=33;fTextureRight=39;break;}
		case '4': {fTextureLeft=42;fTextureRight=50;break;}
		case '5': {fTextureLeft=53;fTextureRight=59;break;}
		case '6': {fTextureLeft=62;fTextureRight=69;break;}
		case '7': {fTextureLeft=72;fTextureRight=79;break;}
		case '8': {fTextureLeft=82;fTextureRight=89;break;}
		case '9': {fTextureLeft=91;fTextureRight=98;break;}
		// The comma extends one row below the digits (bottom 21), so it is 11 pixels tall.
		case ',': {fTextureLeft=111;fTextureRight=114;fTextureBottom=21;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		// The divisor is 128 here, not 256, because this atlas is half as wide; using the wrong
		// divisor would sample the wrong glyphs.
		pTexturePosition.fTextureStartX=fTextureLeft/128.0f;
		pTexturePosition.fTextureEndX=fTextureRight/128.0f;
		// 10/32 matches fTextureTop=10, so the glyph starts at the top of the digit row.
		pTexturePosition.fTextureStartY=10.0f/32.0f;
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/128.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/128.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/128.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/128.0f;
	}
	
	/**
	 * Balloon atlas, 256x32, with digits in rows 1..23 and '1' starting at column 0. Example '5':
	 * 97..111 gives width 14 and height 22.
	 */
	private void getTexturePositionChooseLevelPageWhiteBalloon(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=23,fTextureTop=1;
		
		
		switch(cCharacter)
		{
		case '0': {fTextureLeft=217;fTextureRight=232;break;}
		case '1': {fTextureLeft=0;fTextureRight=15;break;}
		case '2': {fTextureLeft=24;fTextureRight=38;break;}
		case '3': {fTextureLeft=48;fTextureRight=62;break;}
		case '4': {fTextureLeft=72;fTextureRight=87;break;}
		case '5': {fTextureLeft=97;fTextureRight=111;break;}
		case '6': {fTextureLeft=121;fTextureRight=135;break;}
		case '7': {fTextureLeft=145;fTextureRight=159;break;}
		case '8': {fTextureLeft=169;fTextureRight=184;break;}
		case '9': {fTextureLeft=193;fTextureRight=207;break;}
		// The comma reaches row 27, so it is 4 pixels taller than the digits and hangs below them.
		case ',': {fTextureLeft=241;fTextureRight=248;fTextureBottom=27;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		pTexturePosition.fTextureStartX=fTextureLeft/256.0f;
		pTexturePosition.fTextureEndX=fTextureRight/256.0f;
		pTexturePosition.fTextureStartY=1.0f/32.0f;
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/256.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/256.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/256.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/256.0f;
	}
	
	/**
	 * Smaller balloon atlas, also 256 wide, whose digits start at row 0; a character without a
	 * case gets the 2-pixel slice at 76..78, rows 0..18.
	 */
	private void getTexturePositionChooseLevelPageWhiteBalloon320(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=18,fTextureTop=0;
		
		
		switch(cCharacter)
		{
		case '0': {fTextureLeft=175;fTextureRight=187;break;}
		case '1': {fTextureLeft=0;fTextureRight=11;break;}
		case '2': {fTextureLeft=19;fTextureRight=31;break;}
		case '3': {fTextureLeft=38;fTextureRight=50;break;}
		case '4': {fTextureLeft=57;fTextureRight=70;break;}
		case '5': {fTextureLeft=78;fTextureRight=89;break;}
		case '6': {fTextureLeft=97;fTextureRight=109;break;}
		case '7': {fTextureLeft=116;fTextureRight=128;break;}
		case '8': {fTextureLeft=136;fTextureRight=148;break;}
		case '9': {fTextureLeft=155;fTextureRight=168;break;}
		case ',': {fTextureLeft=196;fTextureRight=202;fTextureBottom=22;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		pTexturePosition.fTextureStartX=fTextureLeft/256.0f;
		pTexturePosition.fTextureEndX=fTextureRight/256.0f;
		// Zero because the glyphs begin at the atlas's first row.
		pTexturePosition.fTextureStartY=0;
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/256.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/256.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/256.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/256.0f;
	}
	
	/**
	 * Orange total-score atlas, 512 pixels wide. Unlike the tables above, a default case maps
	 * every character other than a digit or comma to one extra glyph.
	 */
	private void getTexturePositionChooseLevelPageTotalScore(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=24,fTextureTop=4;
		
		// Reset first because renderRealPixelsES1 reuses one STexturePosition for the whole
		// string; otherwise a digit following the default glyph would inherit its downward shift
		// of 3.
		pTexturePosition.fPolygonSizePixelMinusY=0;
		switch(cCharacter)
		{
		case '0': {fTextureLeft=209;fTextureRight=225;break;}
		case '1': {fTextureLeft=1;fTextureRight=13;break;}
		case '2': {fTextureLeft=23;fTextureRight=37;break;}
		case '3': {fTextureLeft=46;fTextureRight=60;break;}
		case '4': {fTextureLeft=69;fTextureRight=84;break;}
		case '5': {fTextureLeft=93;fTextureRight=107;break;}
		case '6': {fTextureLeft=117;fTextureRight=131;break;}
		case '7': {fTextureLeft=140;fTextureRight=153;break;}
		case '8': {fTextureLeft=163;fTextureRight=177;break;}
		case '9': {fTextureLeft=187;fTextureRight=200;break;}
		case ',': {fTextureLeft=232;fTextureRight=239;fTextureBottom=29;break;}
		// Fallback glyph: 261-248=13 wide and 28-1=27 tall, and fPolygonSizePixelMinusY=3 makes
		// the renderer place it 3 pixels lower than the digits.
		default: {fTextureLeft=248;fTextureRight=261;fTextureTop=1;fTextureBottom=28;pTexturePosition.fPolygonSizePixelMinusY=3;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		// The divisor is 512 to match this atlas width; the start Y follows fTextureTop, so it
		// changes for the fallback glyph (1/32 instead of 4/32).
		pTexturePosition.fTextureStartX=fTextureLeft/512.0f;
		pTexturePosition.fTextureEndX=fTextureRight/512.0f;
		pTexturePosition.fTextureStartY=(fTextureTop/32.0f);
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/512.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/512.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/512.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/512.0f;
	}

	/**
	 * "320" version of the orange table, on a 256-wide atlas with digits in rows 5..19. Example
	 * '7': 94..104 gives width 10 and height 14.
	 */
	private void getTexturePositionChooseLevelPageTotalScore320(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=19,fTextureTop=5;
		
		// Reset for the same reason as in the 512-wide table: the output structure is shared
		// across characters.
		pTexturePosition.fPolygonSizePixelMinusY=0;
		switch(cCharacter)
		{
		case '0': {fTextureLeft=139;fTextureRight=149;break;}
		case '1': {fTextureLeft=5;fTextureRight=14;break;}
		case '2': {fTextureLeft=19;fTextureRight=29;break;}
		case '3': {fTextureLeft=34;fTextureRight=44;break;}
		case '4': {fTextureLeft=49;fTextureRight=59;break;}
		case '5': {fTextureLeft=64;fTextureRight=74;break;}
		case '6': {fTextureLeft=79;fTextureRight=89;break;}
		case '7': {fTextureLeft=94;fTextureRight=104;break;}
		case '8': {fTextureLeft=109;fTextureRight=119;break;}
		case '9': {fTextureLeft=124;fTextureRight=134;break;}
		case ',': {fTextureLeft=154;fTextureRight=158;fTextureBottom=21;break;}
		// Fallback glyph: 9 wide, 21-3=18 tall, shifted down 1 pixel when rendered.
		default: {fTextureLeft=164;fTextureRight=173;fTextureTop=3;fTextureBottom=21;pTexturePosition.fPolygonSizePixelMinusY=1;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		pTexturePosition.fTextureStartX=fTextureLeft/256.0f;
		pTexturePosition.fTextureEndX=fTextureRight/256.0f;
		pTexturePosition.fTextureStartY=(fTextureTop/32.0f);
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/256.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/256.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/256.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/256.0f;
	}
	
	
	/**
	 * In-game score atlas, 256x32, digits in rows 1..15. Example '8': 107..117 gives width 10 and
	 * height 14.
	 */
	private void getTexturePositionGamePageScoreWhite(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=15,fTextureTop=1;
		
		
		switch(cCharacter)
		{
		case '0': {fTextureLeft=138;fTextureRight=148;break;}
		case '1': {fTextureLeft=1;fTextureRight=10;break;}
		case '2': {fTextureLeft=16;fTextureRight=25;break;}
		case '3': {fTextureLeft=31;fTextureRight=40;break;}
		case '4': {fTextureLeft=46;fTextureRight=56;break;}
		case '5': {fTextureLeft=62;fTextureRight=71;break;}
		case '6': {fTextureLeft=77;fTextureRight=86;break;}
		case '7': {fTextureLeft=92;fTextureRight=101;break;}
		case '8': {fTextureLeft=107;fTextureRight=117;break;}
		case '9': {fTextureLeft=123;fTextureRight=132;break;}
		// The comma ends at row 18, 3 rows below the digits, making it 17 tall and 5 wide.
		case ',': {fTextureLeft=153;fTextureRight=158;fTextureBottom=18;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		pTexturePosition.fTextureStartX=fTextureLeft/256.0f;
		pTexturePosition.fTextureEndX=fTextureRight/256.0f;
		pTexturePosition.fTextureStartY=(fTextureTop/32.0f);
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/256.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/256.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/256.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/256.0f;
	}
	
	/**
	 * The "320" in-game score glyphs sit in rows 50..61 of a 256x64 atlas, so the vertical divisor
	 * here is 64, not 32.
	 */
	private void getTexturePositionGamePageScoreWhite320(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=61,fTextureTop=50;
		
		
		switch(cCharacter)
		{
		// The default left 76 coincides with '0''s left edge; an unmatched character therefore
		// samples a 2-pixel slice of '0'.
		case '0': {fTextureLeft=76;fTextureRight=84;break;}
		case '1': {fTextureLeft=1;fTextureRight=7;break;}
		case '2': {fTextureLeft=9;fTextureRight=16;break;}
		case '3': {fTextureLeft=17;fTextureRight=24;break;}
		case '4': {fTextureLeft=26;fTextureRight=33;break;}
		case '5': {fTextureLeft=34;fTextureRight=41;break;}
		case '6': {fTextureLeft=43;fTextureRight=50;break;}
		case '7': {fTextureLeft=51;fTextureRight=58;break;}
		case '8': {fTextureLeft=59;fTextureRight=67;break;}
		case '9': {fTextureLeft=68;fTextureRight=75;break;}
		case ',': {fTextureLeft=85;fTextureRight=88;fTextureBottom=62;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		pTexturePosition.fTextureStartX=fTextureLeft/256.0f;
		pTexturePosition.fTextureEndX=fTextureRight/256.0f;
		// 50/64=0.78125 is the top of this glyph row; the end Y for a digit is 61/64≈0.953.
		pTexturePosition.fTextureStartY=(50.0f/64.0f);
		pTexturePosition.fTextureEndY=fTextureBottom/64.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/256.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/256.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/256.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/256.0f;
	}
	
	/**
	 * Large success-page score atlas, 512x32, digits in rows 0..19. Example '3': 46..60 gives
	 * width 14 and height 19, and texture X runs 46/512≈0.090 to 60/512≈0.117.
	 */
	private void getTexturePositionSuccessPageScoreWhite(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureBottom=19,fTextureTop=0;
		
		
		switch(cCharacter)
		{
		case '0': {fTextureLeft=209;fTextureRight=224;break;}
		case '1': {fTextureLeft=0;fTextureRight=13;break;}
		case '2': {fTextureLeft=23;fTextureRight=36;break;}
		case '3': {fTextureLeft=46;fTextureRight=60;break;}
		case '4': {fTextureLeft=69;fTextureRight=83;break;}
		case '5': {fTextureLeft=93;fTextureRight=106;break;}
		case '6': {fTextureLeft=116;fTextureRight=130;break;}
		case '7': {fTextureLeft=140;fTextureRight=153;break;}
		case '8': {fTextureLeft=162;fTextureRight=177;break;}
		case '9': {fTextureLeft=186;fTextureRight=200;break;}
		// The comma goes down to row 24, 5 rows below the digits.
		case ',': {fTextureLeft=232;fTextureRight=240;fTextureBottom=24;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		pTexturePosition.fTextureStartX=fTextureLeft/512.0f;
		pTexturePosition.fTextureEndX=fTextureRight/512.0f;
		pTexturePosition.fTextureStartY=(0.0f/32.0f);
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/512.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/512.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/512.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/512.0f;
	}
	
	/**
	 * "320" success-page atlas, 256x32, digits in rows 8..21.
	 */
	private void getTexturePositionSuccessPageScoreWhite320(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		// glyph rectangle in texture pixels
		float fTextureLeft=76,fTextureRight=78,fTextureTop=8,fTextureBottom=21;
		
		
		switch(cCharacter)
		{
		case '0': {fTextureLeft=184;fTextureRight=195;break;}
		case '1': {fTextureLeft=51;fTextureRight=60;break;}
		case '2': {fTextureLeft=65;fTextureRight=75;break;}
		case '3': {fTextureLeft=80;fTextureRight=90;break;}
		case '4': {fTextureLeft=94;fTextureRight=105;break;}
		case '5': {fTextureLeft=111;fTextureRight=120;break;}
		case '6': {fTextureLeft=125;fTextureRight=135;break;}
		case '7': {fTextureLeft=140;fTextureRight=149;break;}
		case '8': {fTextureLeft=155;fTextureRight=165;break;}
		case '9': {fTextureLeft=169;fTextureRight=179;break;}
		// No comma case here: the comma and every other non-digit use this glyph at 199..204,
		// which is 5 wide and 24-8=16 tall.
		default: {fTextureLeft=199;fTextureRight=204;fTextureBottom=24;break;}
		}

		pTexturePosition.fPolygonSizePixelX=fTextureRight-fTextureLeft;
		pTexturePosition.fPolygonSizePixelY=fTextureBottom-fTextureTop;
		pTexturePosition.fTextureStartX=fTextureLeft/256.0f;
		pTexturePosition.fTextureEndX=fTextureRight/256.0f;
		// 8/32 equals fTextureTop, which stays 8 for every character in this table.
		pTexturePosition.fTextureStartY=(8.0f/32.0f);
		pTexturePosition.fTextureEndY=fTextureBottom/32.0f;
		pTexturePosition.fPolygonSizeX=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelX/256.0f;
		pTexturePosition.fPolygonSizeY=fSizeMultiply*2*pTexturePosition.fPolygonSizePixelY/256.0f;
		pTexturePosition.fPolygonSkipSizeX=0.7f*fSizeMultiply*2/256.0f;
		pTexturePosition.fPolygonSkipBorder=0.5f*fSizeMultiply*2/256.0f;
	}
	
	/**
	 * Fills pTexturePosition by choosing the table for eFont and the geometry mode; each called
	 * table overwrites all the fields the renderer reads, except the vertical shift, which only
	 * the orange tables set.
	 */
	private void getTexturePosition(char cCharacter,float fSizeMultiply,EFontOwn eFont,STexturePosition pTexturePosition)
	{
		switch(eFont)
		{
		// The small orange font shares the white font's glyph geometry; only the bound texture
		// differs, so both atlases must keep the same layout.
		case FONT_CHOOSE_LEVEL_PAGE_ORANGE_SMALL:
		case FONT_CHOOSE_LEVEL_PAGE_WHITE:{if(m_bIphoneGeometry)getTexturePositionChooseLevelPageWhite320(cCharacter,fSizeMultiply,eFont,pTexturePosition);else getTexturePositionChooseLevelPageWhite(cCharacter,fSizeMultiply,eFont,pTexturePosition);break;}
		case FONT_CHOOSE_LEVEL_PAGE_WHITE_BALLOON:{if(m_bIphoneGeometry)getTexturePositionChooseLevelPageWhiteBalloon320(cCharacter,fSizeMultiply,eFont,pTexturePosition);else getTexturePositionChooseLevelPageWhiteBalloon(cCharacter,fSizeMultiply,eFont,pTexturePosition);break;}
		// The test is written negated, but the mapping is the same as for the other fonts: the
		// "320" table is used when the flag is set.
		case FONT_CHOOSE_LEVEL_PAGE_ORANGE:{if(!m_bIphoneGeometry)getTexturePositionChooseLevelPageTotalScore(cCharacter,fSizeMultiply,eFont,pTexturePosition);else getTexturePositionChooseLevelPageTotalScore320(cCharacter,fSizeMultiply,eFont,pTexturePosition);break;}
		case FONT_GAME_PAGE_SCORE_WHITE:{if(m_bIphoneGeometry)getTexturePositionGamePageScoreWhite320(cCharacter,fSizeMultiply,eFont,pTexturePosition);else getTexturePositionGamePageScoreWhite(cCharacter,fSizeMultiply,eFont,pTexturePosition);break;}
		// For an eFont with no case here, pTexturePosition is left as it was, so the glyph reuses
		// whatever the previous character or call stored.
		case FONT_SCORE_LARGE:{if(m_bIphoneGeometry)getTexturePositionSuccessPageScoreWhite320(cCharacter,fSizeMultiply,eFont,pTexturePosition);else getTexturePositionSuccessPageScoreWhite(cCharacter,fSizeMultiply,eFont,pTexturePosition);break;}
		}
	}
	
	/**
	 * Draws sText with its first glyph's top-left at (fPositionX, fPositionY) in real pixels,
	 * tinted by the RGB arguments; SPositionSize combines each pixel box with the cursor position.
	 * It issues GL calls, so it must run where the GL context is current.
	 */
	public void renderRealPixelsES1(float fPositionX,float fPositionY,String sText,float fSizeMultiply,EFontOwn eFont,float fColorRed,float fColorGreen,float fColorBlue,float fCursorPositionX,float fCursorPositionY)
	{
		int iLength;
		// sText must be non-null; length() would throw on null, and an empty string draws nothing
		// after the GL state is set.
		iLength=sText.length();

		// Enable texture mapping
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);
		GLES11.glActiveTexture(GLES11.GL_TEXTURE0);

		// Enable texture mapping
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);
		GLES11.glActiveTexture(GLES11.GL_TEXTURE0);

		// Selects the atlas for eFont; the glyph table chosen later by getTexturePosition must
		// describe this same image.
		switch(eFont)
		{
		case FONT_CHOOSE_LEVEL_PAGE_WHITE:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontWhiteNumbersImage);break;}
		case FONT_CHOOSE_LEVEL_PAGE_ORANGE_SMALL:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontOrangeSmallNumbersImage);break;}
		case FONT_CHOOSE_LEVEL_PAGE_WHITE_BALLOON:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontWhiteNumbersImageBalloon);break;}
		case FONT_CHOOSE_LEVEL_PAGE_ORANGE:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontOrangeNumbersImage);break;}
		case FONT_GAME_PAGE_SCORE_WHITE:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontWhiteGamePageScore);break;}
		case FONT_SCORE_LARGE:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontScoreNumbersImage);break;}
		case FONT_OWN_NORMAL_14:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontSmallImage);break;}
		case FONT_OWN_NORMAL_21:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontImage);break;}
		case FONT_COMPLETED_NUMBERS:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontCompletedNumbersImage);break;}
		case FONT_GAME_LOADING_PERCENT:{GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, m_iFontGameLoadingPercentImage);break;}
		}
		GLES11.glEnable(GLES11.GL_BLEND);
		// Source colors are added undimmed and the destination is scaled by one minus the source
		// alpha; this is premultiplied-alpha blending.
		GLES11.glBlendFunc (GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);

		// Enable the vertex, color and texture coordinate state
		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
		// These client states are left enabled when the method returns.
		GLES11.glEnableClientState(GLES11.GL_COLOR_ARRAY);
		GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
		
		// sTexturePosition is created once and reused for every character, which is why the orange
		// tables reset their shift field.
		SPositionSize sPosition=new SPositionSize();
		SPositionSize sFinalPositionSize=new SPositionSize();
		STexturePosition sTexturePosition=new STexturePosition();
		int i;
		char cCharacter;
		float fColors[],fVertices[],fTextures[];	
		// color
		fColors=new float[]
		{
        fColorRed, fColorGreen, fColorBlue, 1.0f, 
        fColorRed, fColorGreen, fColorBlue, 1.0f,
        fColorRed, fColorGreen, fColorBlue, 1.0f,
        fColorRed, fColorGreen, fColorBlue, 1.0f,
		};
        
		// GL reads array data straight from memory, so the buffer is direct and in native byte
		// order. Sixteen floats at 4 bytes each take 64 bytes, and one color buffer serves every
		// glyph.
		ByteBuffer vbb0=ByteBuffer.allocateDirect(fColors.length*4);
        vbb0.order(ByteOrder.nativeOrder());
        FloatBuffer pColorBuffer=vbb0.asFloatBuffer();
        pColorBuffer.put(fColors);
        // Rewinding to 0 makes glColorPointer start reading at the first vertex color rather than
        // at the end left by put().
        pColorBuffer.position(0);
        
		for(i=0;i<iLength;i++)
		{
			cCharacter=sText.charAt(i);
			// A space draws nothing and moves the pen a fixed 2 units; unlike glyph advances, this
			// step is not scaled in iPhone geometry.
			if(cCharacter==' ')
			{
				fPositionX+=2.0f;
				continue;
			}
			getTexturePosition(cCharacter,fSizeMultiply,eFont,sTexturePosition);
			sPosition.fX=fPositionX;
			// Lowers the quad by the table's shift; this is nonzero only for the orange fonts'
			// fallback glyph.
			sPosition.fY=fPositionY-sTexturePosition.fPolygonSizePixelMinusY;
			// The quad size comes from the unscaled pixel dimensions, so fSizeMultiply does not
			// change what this method draws.
			sPosition.fSizeX=sTexturePosition.fPolygonSizePixelX;
			sPosition.fSizeY=sTexturePosition.fPolygonSizePixelY;
			// The helper, picked by the geometry flag, turns the pixel box plus cursor offset into
			// the coordinates used for the vertices below.
			if(m_bIphoneGeometry)sFinalPositionSize=SPositionSize.getPositionFromCursorPositionSizeIPhone(sPosition,fCursorPositionX,fCursorPositionY);
			else sFinalPositionSize=SPositionSize.getPositionFromCursorPosition(sPosition,fCursorPositionX,fCursorPositionY);

			// draw
			fTextures = new float[]
			{ 						
					sTexturePosition.fTextureStartX,sTexturePosition.fTextureStartY,
					sTexturePosition.fTextureEndX,sTexturePosition.fTextureStartY,
					sTexturePosition.fTextureStartX,sTexturePosition.fTextureEndY,
					sTexturePosition.fTextureEndX,sTexturePosition.fTextureEndY,
			};
			// A new direct buffer is allocated per glyph; its four coordinate pairs follow the
			// vertex order, so the atlas start row maps to the two top vertices.
			ByteBuffer vbb2=ByteBuffer.allocateDirect(fTextures.length*4);
	        vbb2.order(ByteOrder.nativeOrder());
	        FloatBuffer pTextureBuffer=vbb2.asFloatBuffer();
	        pTextureBuffer.put(fTextures);
	        pTextureBuffer.position(0);
			
			// Strip order is top-left, top-right, bottom-left, bottom-right; the bottom edge is fY
			// minus fSizeY, so the converted space has y growing upward.
			fVertices = new float[]
			{ 						
					sFinalPositionSize.fX,sFinalPositionSize.fY,
					sFinalPositionSize.fX+sFinalPositionSize.fSizeX,sFinalPositionSize.fY,
					sFinalPositionSize.fX,sFinalPositionSize.fY-sFinalPositionSize.fSizeY,
					sFinalPositionSize.fX+sFinalPositionSize.fSizeX,sFinalPositionSize.fY-sFinalPositionSize.fSizeY,
				}; 
	        ByteBuffer vbb=ByteBuffer.allocateDirect(fVertices.length*4);
	        vbb.order(ByteOrder.nativeOrder());
	        FloatBuffer pVertexBuffer=vbb.asFloatBuffer();
	        pVertexBuffer.put(fVertices);
	        pVertexBuffer.position(0);
	        
			// Two floats per vertex position and texture coordinate and four per color; all three
			// arrays must hold four vertices for the 4-vertex draw.
			GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, pVertexBuffer);
			GLES11.glColorPointer(4, GLES11.GL_FLOAT, 0, pColorBuffer);
			GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, pTextureBuffer);
			// Draw the vertices as triangle strip
	        GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);

			// Pen advance: in iPhone geometry, the width and a 1-pixel gap are both scaled by
			// 800/480 (1.6666666≈1*800/480), so a 7-pixel glyph advances about 13.33. Otherwise
			// the advance is the width plus 1.
			if(m_bIphoneGeometry)fPositionX+=sTexturePosition.fPolygonSizePixelX*800.0f/480.0f+1.6666666f;
			else fPositionX+=sTexturePosition.fPolygonSizePixelX+1.0f;
		}
	}

	
	/**
	 * Stores in fxSize[0] the total pen advance renderRealPixelsES1 would make for sText, and in
	 * fySize[0] a glyph height; both arrays need at least one element.
	 */
	public void getSizeOfTextRealPixels(String sText,float[] fxSize,float [] fySize,float fSizeMultiply,EFontOwn eFont)
	{
		int iLength;
		iLength=sText.length();

		STexturePosition sTexturePosition=new STexturePosition();
		int i;
		char cCharacter;
		float fSize;
		fSize=0.0f;
		// Mirrors the renderer's loop step by step, so any change to the render advance must be
		// repeated here to keep layout aligned.
		for(i=0;i<iLength;i++)
		{
			cCharacter=sText.charAt(i);
			if(cCharacter==' ')
			{
				// Same unscaled 2-unit space step as the renderer.
				fSize+=2.0f;
				continue;
			}
			getTexturePosition(cCharacter,fSizeMultiply,eFont,sTexturePosition);
			if(m_bIphoneGeometry)
			{
				// Same advance formula as in rendering. Example, white font without iPhone
				// geometry: "12" gives (10+1)+(10+1)=22, including the trailing 1-pixel gap after
				// the last glyph.
				fSize+=sTexturePosition.fPolygonSizePixelX*800.0f/480.0f+1.6666666f;
				// Overwritten by every non-space character, so it ends as the height of the last
				// one (20 for "12" above); for an empty or all-space string, fySize[0] is not
				// written.
				fySize[0]=sTexturePosition.fPolygonSizePixelY*800.0f/480.0f;
			}
			else
			{
				fSize+=sTexturePosition.fPolygonSizePixelX+1.0f;
				fySize[0]=sTexturePosition.fPolygonSizePixelY;
			}
		}
		// Always written; an empty string yields 0 and a string of n spaces yields 2n.
		fxSize[0] = fSize;
	}

}
