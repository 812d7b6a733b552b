/*
 * Holds all state for one hole on the play field: draw, cursor and cover rectangles, the hit-mark
 * rectangle, open and hit timing, hole types and chances, size-change and roll data, and a
 * movement path. Other code reads and writes the fields directly; only the move positions are
 * private and are reached through index-based accessors.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

public class SHole
{
     public float m_fHoleDrawPositionX;
     public float m_fHoleDrawPositionY;
     public float m_fHoleDrawPositionSizeX;
     public float m_fHoleDrawPositionSizeY;
     public float m_fHoleDrawPositionSizeXCover;
     public float m_fHoleDrawPositionSizeYCover;
     public float m_fHoleDrawPositionXCover;
     public float m_fHoleDrawPositionYCover;
     public float m_fHoleCursorPositionX;
     public float m_fHoleCursorPositionY;
     public float m_fHoleCursorPositionSizeX;
     public float m_fHoleCursorPositionSizeY;
     public float m_fHoleCursorPositionSizeXCover;
     public float m_fHoleCursorPositionSizeYCover;
     public float m_fHoleCursorPositionXCover;
     public float m_fHoleCursorPositionYCover;
     public float m_fHitHoleDrawPositionX;
     public float m_fHitHoleDrawPositionY;
     public float m_fHitHoleDrawPositionSizeX;
     public float m_fHitHoleDrawPositionSizeY;
     public long m_iStartThrowTime;
     public long m_iOpenTime;
     public long m_iHitTime;
     public boolean m_bOpen;
     public boolean m_bHitOnOpen;
     public boolean m_bHitOnTime;
     public CLevels.EHOLE_TYPE m_eHitHoleTypeOn;
     public CLevels.EHOLE_TYPE m_eHoleType;
     public int m_iOpenChance;
     public int m_iRotateAngle;
     public int m_iCurrentMoveCount;
     public int m_iCurrentMoveIndex;
     public int m_iMoveFollowX;
     public int m_iBoyChance;
     public double m_dMinOpenTime;
     public double m_dMaxOpenTime;
     public double m_dScoreRatio;
     /**
      * Stored as a long, unlike the double minimum and maximum open times above.
      */
     public long  m_dCurrentOpenTime;
     float m_fCurrentAngle;
     public float m_fSizeMax;
     public float m_fSizeMin;
     public float m_fSizeSpeed;
     public float   m_fRollCenterX;
     public float   m_fRollCenterY;
     public float   m_fRollDrawCenterX;
     public float   m_fRollDrawCenterY;
     public float  m_dRollSpeed;
     public int m_iRollSpeedSizeCount;
     public int m_iRollSpeedSizeConnection;
     /**
      * Fixed lengths: 10 roll entries and 20 move entries; an index outside them throws
      * ArrayIndexOutOfBoundsException.
      */
     public float[] m_fRollSpeedAngle=new float[10];
     public float[] m_fRollSpeedSize=new float[10];
     public float[] m_fMoveSpeed=new float[20];
     private float[] m_fMovePositionX=new float[20];
     private float[] m_fMovePositionY=new float[20];
     public boolean m_bPlayedSound;
     public boolean m_bSizeIncrease;


     /**
      * Stores the index without checking it against the 20-entry move arrays.
      */
     public void setCurrentMoveIndex(int iMoveIndex)
     {
         m_iCurrentMoveIndex=iMoveIndex;
     }
     /**
      * iMoveIndex must be between 0 and 19, the length of the position arrays.
      */
     public void setMovePositionX(float fValue, int iMoveIndex)
     {
         m_fMovePositionX[iMoveIndex]=fValue;
     }
     public void setMovePositionY(float fValue, int iMoveIndex)
     {
         m_fMovePositionY[iMoveIndex]=fValue;
     }

     public float getMovePositionX(int iMoveIndex)
     {
         return m_fMovePositionX[iMoveIndex];
     }
     public float getMovePositionY(int iMoveIndex)
     {
         return m_fMovePositionY[iMoveIndex];
     }
}
