package com.fenravio.marinam.game.splattheclown.gplay2x;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records what the game hands to GL: a 16x16 copy of the pixels uploaded to each texture name,
 * and the mode, vertex count and bound texture of each draw.
 */
@Implements(GLES10.class)
public class ShadowGL {
	static int names;
	static int bound;
	static final Map<Integer, Bitmap> textures = new HashMap<>();
	static final List<int[]> draws = new ArrayList<>();

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		textures[offset] = ++names;
	}

	@Implementation
	protected static void glBindTexture(int target, int texture) {
		bound = texture;
	}

	@Implementation
	protected static void glDrawArrays(int mode, int first, int count) {
		draws.add(new int[] { mode, count, bound });
	}

	static Bitmap small(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, 16, 16, false);
	}

	/** Whether the texture holds the pixels of the drawable. */
	static boolean holds(int texture, int drawable) {
		return textures.get(texture).sameAs(small(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable)));
	}

	@Implements(GLUtils.class)
	public static class Upload {
		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			textures.put(bound, small(bitmap));
		}
	}
}
