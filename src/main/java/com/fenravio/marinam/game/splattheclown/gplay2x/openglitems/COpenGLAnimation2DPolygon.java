/*
 * Holds one triangle's three original vertex positions and its list of animation stages, and
 * computes where each vertex sits for a given stage and percentage. COpenGLAnimation2D fills it
 * during loading with setOriginalPosition, setStageCount, setAnimationStage and setLoadValues, in
 * that order, because the stage setters index into the array that setStageCount creates. At render
 * time getPosition either returns the original point or rotates it around a stored center by part
 * of the stored angle. Positions are written for zero or one stage.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

public class COpenGLAnimation2DPolygon {

	/**
	 * Number of stages; getPosition branches on whether it is 0 or 1.
	 */
	public int 					m_iStageValuesCount;
	public SAnimationStageValues[] m_listStageValues;
	/**
	 * Original x and y for the triangle's three vertices, indexed 0–2.
	 */
	public float					m_fOriginalPositionX[];
	public float					m_fOriginalPositionY[];
	public float					m_fMaxX;
	public float					m_fMaxY;
	
	public COpenGLAnimation2DPolygon()
	{
		m_iStageValuesCount = 0;
		m_fOriginalPositionX = new float[3];
		m_fOriginalPositionY = new float[3];
		m_fMaxX = 1.0f;
		m_fMaxY = 1.0f;
	}
	
	public void setTextureValues(float fMaxX, float fMaxY)
	{
		//Set the values for texture display
		m_fMaxX = fMaxX;
		m_fMaxY = fMaxY;
	}
	
	public void setOriginalPosition(float fX, float fY, int iVerticePointNumber)
	{
		m_fOriginalPositionX[iVerticePointNumber] = fX;
		m_fOriginalPositionY[iVerticePointNumber] = fY;
	}
	
	public int getStageCount()
	{
		return m_iStageValuesCount;
	}
	/**
	 * Replaces any earlier stage list with iStages fresh entries; the stage setters depend on this
	 * having run first.
	 */
	public void setStageCount(int iStages)
	{
		m_iStageValuesCount = iStages;
		m_listStageValues = new SAnimationStageValues[iStages];
		for( int q = 0; q < iStages; ++q)
		{
			m_listStageValues[q] = new SAnimationStageValues();
		}
	}
	
	public void setAnimationStage(int i, int q, SAnimationStageValues.EAnimationStageMode mode)
	{
		m_listStageValues[i].m_eAnimationStage[q] = mode;
	}
	
	/**
	 * Index 1 sets target y, 2 rotation center x, 3 rotation center y and 4 angle; 0 and any other
	 * index set target x.
	 */
	public void setLoadValues(int i, int q, int iLoadValue, float fLoadedValue)
	{
		switch(iLoadValue)
		{
		case 1:
			m_listStageValues[i].m_fToPositionY[q] = fLoadedValue;
			break;
		case 2:
			m_listStageValues[i].m_fRotateCenterX[q] = fLoadedValue;
			break;
		case 3:
			m_listStageValues[i].m_fRotateCenterY[q] = fLoadedValue;
			break;
		case 4:
			m_listStageValues[i].m_fAngle[q] = fLoadedValue;
			break;
		default:
			m_listStageValues[i].m_fToPositionX[q] = fLoadedValue;
			break;
		}
	}
	
	/**
	 * Writes the vertex position into element 0 of the two output arrays; fPercentage runs from 0
	 * to 100 and scales the stage angle.
	 */
	public void getPosition(float [] fPositionX, float [] fPositionY, int iStageIndex, float fPercentage, int iVerticePoint)
	{
		Matrix4x4 rotate_matrix = new Matrix4x4();
		VECTOR3 v3Position = new VECTOR3();
		VECTOR3 v3MovementPosition = new VECTOR3();
		int iSStage = 0;
		
		if( m_iStageValuesCount == 0 )
		{
			fPositionX[0] = m_fOriginalPositionX[iVerticePoint];
			fPositionY[0] = m_fOriginalPositionY[iVerticePoint];
		}
		else if( m_iStageValuesCount == 1 )
		{
			if( iStageIndex == 0 )
			{
				switch(m_listStageValues[0].m_eAnimationStage[iVerticePoint])
				{
				case STAGE_MODE_ROTATE_BY_CENTER:
					iSStage = 0;
					// fPercentage 50 with m_fAngle 90 passes 45 to SetRotateZ; the offset from the
					// center is rotated and the center added back.
					JMath3D.SetRotateZ(rotate_matrix, fPercentage*m_listStageValues[0].m_fAngle[iVerticePoint]/100);
					v3MovementPosition.x = m_fOriginalPositionX[iVerticePoint]-m_listStageValues[iSStage].m_fRotateCenterX[iVerticePoint];
					v3MovementPosition.y = m_fOriginalPositionY[iVerticePoint]-m_listStageValues[iSStage].m_fRotateCenterY[iVerticePoint];
					v3MovementPosition.z = 0;
					v3Position = JMath3D.vectorMatrix(v3MovementPosition, rotate_matrix);
					fPositionX[0] = v3Position.x +m_listStageValues[iSStage].m_fRotateCenterX[iVerticePoint];
					fPositionY[0] = v3Position.y +m_listStageValues[iSStage].m_fRotateCenterY[iVerticePoint];
					break;
				case STAGE_MODE_NOTHING:
				default:
					fPositionX[0] = m_fOriginalPositionX[iVerticePoint];
					fPositionY[0] = m_fOriginalPositionY[iVerticePoint];
				}
			}
			else	//Back to original position
			{
				// The second half starts from the stored target point and rotates by the negated,
				// scaled angle around the same center.
				switch(m_listStageValues[0].m_eAnimationStage[iVerticePoint])
				{
				case STAGE_MODE_ROTATE_BY_CENTER:
					iSStage = 0;
					JMath3D.SetRotateZ(rotate_matrix, -fPercentage*m_listStageValues[0].m_fAngle[iVerticePoint]/100);
					v3MovementPosition.x = m_listStageValues[iSStage].m_fToPositionX[iVerticePoint]-m_listStageValues[iSStage].m_fRotateCenterX[iVerticePoint];
					v3MovementPosition.y = m_listStageValues[iSStage].m_fToPositionY[iVerticePoint]-m_listStageValues[iSStage].m_fRotateCenterY[iVerticePoint];
					v3MovementPosition.z = 0;
					v3Position = JMath3D.vectorMatrix(v3MovementPosition, rotate_matrix);
					fPositionX[0] = v3Position.x +m_listStageValues[iSStage].m_fRotateCenterX[iVerticePoint];
					fPositionY[0] = v3Position.y +m_listStageValues[iSStage].m_fRotateCenterY[iVerticePoint];
					break;
				case STAGE_MODE_NOTHING:
				// The move mode also lands here, so a vertex in that mode keeps its original
				// position.
				default:
					fPositionX[0] = m_fOriginalPositionX[iVerticePoint];
					fPositionY[0] = m_fOriginalPositionY[iVerticePoint];
					break;
				}
			}
		}
	}
}
