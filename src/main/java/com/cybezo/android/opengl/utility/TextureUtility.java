package com.cybezo.android.opengl.utility;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static helpers for creating, loading and deleting GL textures.
 */
public class TextureUtility {
	
	/** A new texture name from GL. */
	public static int NewTexture( GL10 gl ){
		final int[] texture = new int[1];
		gl.glGenTextures( 1, texture, 0 );
		return texture[0];
	}
	
	/**
	 * Uploads the bitmap into the texture with linear filtering. With repeat the texture tiles past
	 * its edges; without it the edge pixels are stretched.
	 */
	public static void LoadLinearFilteredTexture( GL10 gl, Bitmap bitmap, int texture, boolean repeat ){
		final int wrap = repeat ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE;
		gl.glBindTexture( GL10.GL_TEXTURE_2D, texture );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap );
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );
	}
	
	public static void DeleteTexture( GL10 gl, int texture ){
		gl.glDeleteTextures( 1, new int[]{ texture }, 0 );
	}
}
