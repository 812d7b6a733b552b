/*
 * Static 2D and 3D helpers for the game's geometry: point distance, a Z-axis rotation matrix
 * applied to vectors, angle wrapping and compass-style angles, moving a point a given distance
 * toward a target, and intersecting two lines. Matrices are Matrix4x4 arrays read and written
 * row-major through setMatrixValue and getMatrixValue. calculateCrossPoint builds on
 * calculateLineRatio, which returns slope-intercept coefficients through one-element arrays.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x.openglitems;

public class JMath3D {

	/**
	 * Euclidean distance; coincident points return 0 before the square root.
	 */
	public static float calcDistance(float x1, float y1, float x2, float y2) {

		float dist1 = 0;
		float dist2 = 0;
		float dist3 = 0;
		dist1 = x2 - x1;
		dist1 = dist1 * dist1;
		dist2 = y2 - y1;
		dist2 = dist2 * dist2;
		if (dist1 == 0 && dist2 == 0)
			return 0;
		dist3 = (float) Math.sqrt(dist1 + dist2);

		return dist3;
	}

	/**
	 * Overwrites all 16 entries with a rotation about Z; for radians = PI/2 the vector (1,0,0)
	 * maps to (0,1,0) through vectorMatrix.
	 */
	public static void SetRotateZ(Matrix4x4 m,
			float radians) {

		float cosValue = (float) Math.cos(radians);
		float sinValue = (float) Math.sin(radians);

		setMatrixValue(m,0, 0, cosValue);
		setMatrixValue(m,0, 1, -sinValue);
		setMatrixValue(m,0, 2, 0);
		setMatrixValue(m,0, 3, 0);

		setMatrixValue(m,1, 0, sinValue);
		setMatrixValue(m,1, 1, cosValue);
		setMatrixValue(m,1, 2, 0);
		setMatrixValue(m,1, 3, 0);

		setMatrixValue(m,2, 0, 0);
		setMatrixValue(m,2, 1, 0);
		setMatrixValue(m,2, 2, +1);
		setMatrixValue(m,2, 3, 0);

		setMatrixValue(m,3, 0, 0);
		setMatrixValue(m,3, 1, 0);
		setMatrixValue(m,3, 2, 0);
		setMatrixValue(m,3, 3, 1);

	}

	public static void setMatrixValue(Matrix4x4 m,int rx, int ry, float fValue) {
		// Row-major: entry (row, column) is at row*4+column, so (1,2) is index 6.
		m.m[rx*4+ry] = fValue;

	}

	/**
	 * Uses only the upper-left 3x3 block, so any translation in column 3 or row 3 is ignored;
	 * returns a new vector and leaves rVect unchanged.
	 */
	public static VECTOR3 vectorMatrix(VECTOR3 rVect, Matrix4x4 m4x4) {

		VECTOR3 returnVect = new VECTOR3();
		returnVect
				.setX(getMatrixValue(m4x4,0, 0) * rVect.x
						+ getMatrixValue(m4x4,0, 1) * rVect.y + getMatrixValue(m4x4,0,
						2)
						* rVect.z);
		returnVect
				.setY(getMatrixValue(m4x4,1, 0) * rVect.x
						+ getMatrixValue(m4x4,1, 1) * rVect.y + getMatrixValue(m4x4,1,
						2)
						* rVect.z);
		returnVect
				.setZ(getMatrixValue(m4x4,2, 0) * rVect.x
						+ getMatrixValue(m4x4,2, 1) * rVect.y + getMatrixValue(m4x4,2,
						2)
						* rVect.z);
		return returnVect;
	}

	public static float getMatrixValue(Matrix4x4 m,int rx, int ry) {
		return m.m[rx*4+ry];
	}

	public static float fixAngle(float fAngle) {
		
		// Adds or subtracts 2*PI until the value lies in [0, 2*PI), one step per wrap; -1 becomes
		// about 5.283.
		while (!(fAngle >= 0 && fAngle < 2 * Math.PI)) {
			if (fAngle < 0) {
				fAngle = (float) (fAngle + 2 * Math.PI);
			} else {
				fAngle = (float) (fAngle - 2 * Math.PI);
			}
		}
		return fAngle;
	}
	
	/**
	 * Angle measured clockwise from the +Y axis, in [0, 2*PI): (0,1) gives 0, (1,0) gives PI/2,
	 * (0,-1) gives PI and (-1,0) gives 3*PI/2; for (1,-1), atan(-1) = -PI/4, so the result is
	 * 3*PI/4.
	 */
	public static float calculateAngle(float fX, float fY) {
	
		if (fX == 0) {
			
			// Zero x is handled first, which also keeps the atan calls below from dividing zero by
			// zero.
			if (fY >= 0) { return 0.0f; } else { return (float) Math.PI; }
			
		} else if (fY == 0) {

			if (fX >= 0) { return (float) (Math.PI / 2); } else { return (float) (3 * Math.PI / 2); }

		} else if (fX >= 0 && fY >= 0) {
			
			return (float) Math.atan(fX/fY);
			
		} else if (fX >= 0 && fY <= 0) {
			
			return (float) Math.PI + (float) Math.atan(fX/fY);

		} else if (fX <= 0 && fY <= 0) {
			
			return (float) Math.PI + (float) Math.atan(fX/fY);

		} else {
			
			return (float) (2 * Math.PI) + (float) Math.atan(fX/fY);
			
		}
	}
	
	/**
	 * Returns x of the point fDistance units from the start toward the target: x1 + dx * d /
	 * length; from (0,0) toward (3,4) with d = 2.5 the result is 1.5. Distance is not clamped, so
	 * larger values pass the target and negative ones move away from it.
	 */
	public static float moveDistanceX(VECTOR2 v2FromPosition, VECTOR2 v2ToPosition, float fDistance) {
		float fDeltaX;
		float fDeltaY;
		float fDistanceHelper;
		fDeltaX = v2ToPosition.x - v2FromPosition.x;
		fDeltaY = v2ToPosition.y - v2FromPosition.y;
		fDistanceHelper = fDeltaX*fDeltaX + fDeltaY*fDeltaY;
		// Coincident points or a zero distance return the start x, which avoids dividing by a zero
		// length.
		if (fDistanceHelper == 0 || fDistance == 0) {
			return v2FromPosition.x;
		} else {
			return (fDeltaX * fDistance) / (float) Math
					.sqrt((double) fDeltaX * (double) fDeltaX + (double) fDeltaY
							* (double) fDeltaY)
					+ v2FromPosition.x; // x2 = x1 + a * t, ja t on osa matkaa on kahden pisteen valissa
		}
	
	}
	
	/**
	 * Same as moveDistanceX for y; the earlier example gives 2.
	 */
	public static float moveDistanceY(VECTOR2 v2FromPosition, VECTOR2 v2ToPosition, float fDistance) {
		float fDeltaX;
		float fDeltaY;
		float fDistanceHelper;
		fDeltaX = v2ToPosition.x - v2FromPosition.x;
		fDeltaY = v2ToPosition.y - v2FromPosition.y;
		fDistanceHelper = fDeltaX*fDeltaX + fDeltaY*fDeltaY;
		if (fDistanceHelper == 0 || fDistance == 0) {
			return v2FromPosition.y;
		} else {
			return (fDeltaY * fDistance) / (float) Math
					.sqrt((double) fDeltaX * (double) fDeltaX + (double) fDeltaY
							* (double) fDeltaY)
					+ v2FromPosition.y; // x2 = x1 + a * t, ja t on osa matkaa on kahden pisteen valissa
		}
	
	}
	
//  Find co-efficients of line AB, A and B are the points
    // representing the line
    public static void calculateLineRatio(float[] A, float[] B, float[] C, VECTOR2 tA, VECTOR2 tB)
    {
    	// Results come back through one-element arrays: A[0] = slope, B[0] = 1 and C[0] =
    	// intercept, so y = A*x + C; (0,1) and (2,5) give A = 2 and C = 1.
    	VECTOR2 A2 = new VECTOR2();
    	VECTOR2 B2 = new VECTOR2();
    	// Slope form: A = slope (dy / dx), B = 1, C = intercept
    	
    	// Order points by x
    	if ( tA.x < tB.x) {
    		
    		A2.x = tA.x;
    		A2.y = tA.y;
    		B2.x = tB.x;
    		B2.y = tB.y;
    		
    	} else {
    		A2.x = tB.x;
    		A2.y = tB.y;
    		B2.x = tA.x;
    		B2.y = tA.y;
    		
    	}
    	VECTOR2 v2Direction = new VECTOR2();
    	v2Direction.x = B2.x - A2.x;
    	v2Direction.y = B2.y - A2.y;
    	
    	B[0] = 1.0f;
    	// The slope's sign does not depend on point order; when both x values match, the division
    	// gives an infinity or NaN.
    	A[0] = v2Direction.y / v2Direction.x;
    	if (v2Direction.x == 0 || v2Direction.y == 0) {
    		C[0] = 0;
    	} else {
    		// Intercept is taken at tA, the caller's first point, rather than at the sorted point,
    		// which gives the same line.
    		C[0] = tA.y - (v2Direction.y * tA.x) / v2Direction.x;
    	}
    	    	
    }
    
    // Find crossing point between both lines; always returns true
    public static boolean calculateCrossPoint(VECTOR2 tA1, VECTOR2 tA2, VECTOR2 tB1, VECTOR2 tB2,
    		VECTOR2 tC) 
    {
    	VECTOR2 crossPoint =  new VECTOR2(); // crossing point saved here

    	float dp1,dp2,dp3; // Some line coefficients
    	float A1[] = new float[1];
    	float A2[] = new float[1];
    	float A12[] = new float[1];
    	// Each line's coefficients come back in separate one-element arrays, unpacked into slope,
    	// 1 and intercept.
    	calculateLineRatio(A1, A2, A12, tA1, tA2);
    	float A1B = A1[0], A2B = A2[0], C1 = A12[0];
    	  // first line coefficients
    	float B1[] = new float[1];
    	float B2[] = new float[1];
    	float B12[] = new float[1];
    	calculateLineRatio(B1, B2, B12, tB1, tB2);
    	float B1B = B1[0], B2B = B2[0], C2 = B12[0];
    	  // second line coefficients
    	
    	// Calculate determinants of line equations
    	dp1=C1*B2B-C2*A2B;
    	dp2=C2*A1B-C1*B1B;
    	dp3=A1B*B2B-A2B*B1B;
    	
    	// dp3 is the main determinant
    	if (tA1.x == tA2.x || tA1.y == tA2.y || tB1.x == tB2.x || tB1.y == tB2.y) {
    		
    		// Reached when either line is vertical or horizontal; a vertical line fixes x to its
    		// own x and a horizontal line fixes y to its own y, and at least one flag ends up true
    		// here.
    		boolean bXConstant = false;
    		boolean bYConstant = false;

        	if (tA1.x == tA2.x) {
        		
            	crossPoint.x = tA1.x;
            	bXConstant = true;
            	
        	} else if (tB1.x == tB2.x) {

        		crossPoint.x = tB1.x;
        		bXConstant = true;

        	} else {
        		
        		crossPoint.x = dp1;
        		
        	}

        	if (tA1.y == tA2.y) {
        		
        		crossPoint.y = tA1.y;
        		bYConstant = true;
        		
        	} else if (tB1.y == tB2.y) {
        		
        		crossPoint.y = tB1.y;
        		bYConstant = true;
        		
        	} else {
        		
        		crossPoint.y=dp2;
        		
        	}

        	// When exactly one coordinate is fixed, the other is found by evaluating the non-fixed
        	// line at that coordinate with the two-point form.
        	if (bXConstant != bYConstant) {

            	// Suorakohtalaskenta
            	if (bYConstant == false) {
            		
            		if (tA1.x == tA2.x) {

                		// Example: line A from (2,0) to (2,5) and line B from (0,0) to (4,4) give
                		// y = -(0-2)*(0-4)/(0-4) + 0 = 2.
                		crossPoint.y=-(tB1.x - tA2.x)*(tB1.y - tB2.y)/(tB1.x - tB2.x)+tB1.y;
                		
                	} else {
                		
                		crossPoint.y=-(tA1.x - tB2.x)*(tA1.y - tA2.y)/(tA1.x - tA2.x)+tA1.y;
                		
                	}
            		
            	} else {
            		
            		if (tA1.y == tA2.y) {

                		crossPoint.x=-(tB1.y - tA2.y)*(tB1.x - tB2.x)/(tB1.y - tB2.y)+tB1.x;
                		
                	} else {
                		
                		crossPoint.x=-(tA1.y - tB2.y)*(tA1.x - tA2.x)/(tA1.y - tA2.y)+tA1.x;
                		
                	}
            		
            	}
            }
        	
    	} else {

    		// Solving m1*x + C1 = m2*x + C2 gives x = (C2-C1)/(m1-m2); for y = 2x+1 and y = -x+4
    		// the result is (1, 3). For parallel lines dp3 is 0 and both coordinates come out
    		// infinite or NaN.
    		crossPoint.x = -dp1 / dp3;
    		crossPoint.y=dp2/dp3;
    		
    	}
    	tC.x = crossPoint.x;
    	tC.y = crossPoint.y;
    	// The result is copied into tC and true is returned on every path.
    	return true;
    }  
}
