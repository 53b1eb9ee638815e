package com.cybezo.android.opengl.shape;

import com.cybezo.android.opengl.GLStage;
import com.cybezo.android.opengl.utility.Utility;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A cube centred on the origin, as 6 faces of 2 triangles (36 vertices) in the order front +Z,
 * back -Z, left -X, right +X, top +Y, bottom -Y. Each face lists its corners as bottom-left,
 * bottom-right, top-right, top-right, top-left, bottom-left of the image it shows once turned to
 * face the viewer, counter-clockwise seen from outside.
 */
public class Cube
{
	protected FloatBuffer vertices = null;
	protected FloatBuffer normals = null;
	private float size = 0;

	public Cube(final float size)
	{
		this.size = size;
		final float s = size / 2;

		// Bottom-left, bottom-right, top-right and top-left corner of each face
		final float[][][] corners =
		{
			{ { -s, -s, s }, { s, -s, s }, { s, s, s }, { -s, s, s } },			// front
			{ { s, -s, -s }, { -s, -s, -s }, { -s, s, -s }, { s, s, -s } },		// back
			{ { -s, -s, -s }, { -s, -s, s }, { -s, s, s }, { -s, s, -s } },		// left
			{ { s, -s, s }, { s, -s, -s }, { s, s, -s }, { s, s, s } },			// right
			{ { -s, s, s }, { s, s, s }, { s, s, -s }, { -s, s, -s } },			// top
			{ { s, -s, s }, { -s, -s, s }, { -s, -s, -s }, { s, -s, -s } }		// bottom
		};
		final float[][] verticesIn = new float[36][];
		for (int face = 0; face < 6; face++)
		{
			final float[][] c = corners[face];
			verticesIn[face * 6] = c[0];
			verticesIn[face * 6 + 1] = c[1];
			verticesIn[face * 6 + 2] = c[2];
			verticesIn[face * 6 + 3] = c[2];
			verticesIn[face * 6 + 4] = c[3];
			verticesIn[face * 6 + 5] = c[0];
		}
		vertices = Utility.ToFastFloatBuffer(1, verticesIn);

		normals = Utility.ToFastFloatBuffer(
			6, new float[][]{{ 0, 0, 1 }, { 0, 0, -1 }, { -1, 0, 0 }, { 1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }});
	}

	public float getSize()
	{
		return size;
	}

	public void draw(final GL10 theGL)
	{
		GLStage.SetOptions(theGL, GLStage.VERTEX_ARRAY | GLStage.NORMAL_ARRAY);

		theGL.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		theGL.glNormalPointer(GL10.GL_FLOAT, 0, normals);

		// 36 = 6 faces × 2 triangles × 3 vertices.
		theGL.glDrawArrays(GL10.GL_TRIANGLES, 0, 36);
	}
}
