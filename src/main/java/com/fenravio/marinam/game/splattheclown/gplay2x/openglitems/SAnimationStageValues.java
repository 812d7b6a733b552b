package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

/**
 * Parallel arrays: index i in each describes animation stage i, three stages in all. Mode entries
 * are null until assigned.
 */
public class SAnimationStageValues {
	
	public enum EAnimationStageMode {
		STAGE_MODE_NOTHING,
		STAGE_MODE_ROTATE_BY_CENTER,
		STAGE_MODE_MOVE
	};
	
	public EAnimationStageMode m_eAnimationStage[] = new EAnimationStageMode[3];
	
	float m_fRotateCenterX[] = new float[3]; // Rotation center X-float value
	float m_fRotateCenterY[] = new float[3]; // Rotation center Y-float value
	float m_fAngle[] = new float[3]; // Angle

	float m_fToPositionX[] = new float[3]; // Target position X
	float m_fToPositionY[] = new float[3]; // Target position Y
	
};
