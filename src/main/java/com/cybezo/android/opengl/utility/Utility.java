package com.cybezo.android.opengl.utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static helpers for the GL environment and for the direct buffers that GL reads.
 */
public class Utility {
	private static final int BYTES_PER_FLOAT = 4;
	
	/** Filled in by SetEnvironmentParameters once a GL context exists. */
	private static int MaximumTextureSize = 0;
	
	public static void SetEnvironmentParameters( GL10 gl ){
		final int[] size = new int[1];
		gl.glGetIntegerv( GL10.GL_MAX_TEXTURE_SIZE, size, 0 );
		MaximumTextureSize = size[0];
	}
	
	public static int GetMaximumTextureSize(){
		return MaximumTextureSize;
	}
	
	/** A direct, native-order buffer of the given number of floats, positioned at 0. */
	public static FloatBuffer GetFastFloatBuffer( int floats ){
		return ByteBuffer.allocateDirect( floats * BYTES_PER_FLOAT ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
	}
	
	/**
	 * Each array is put repeat times in a row before the next. Example: repeat 2 with {a}, {b}
	 * gives a a b b.
	 */
	public static FloatBuffer ToFastFloatBuffer( int repeat, float[][] arrays ){
		int floats = 0;
		for( float[] array : arrays ){
			floats += array.length * repeat;
		}
		final FloatBuffer buffer = GetFastFloatBuffer( floats );
		for( float[] array : arrays ){
			for( int i = 0; i < repeat; i++ ){
				buffer.put( array );
			}
		}
		buffer.position( 0 );
		return buffer;
	}
	
	public static FloatBuffer ToFastFloatBuffer( float[] array ){
		return ToFastFloatBuffer( 1, new float[][]{ array } );
	}
}
