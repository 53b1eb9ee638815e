package com.cybezo.android.opengl.shape;

import com.cybezo.android.opengl.utility.Colors;
import com.cybezo.android.opengl.utility.Utility;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a cube of the specified size with the primary 3 colors, as well as secondary combinations
 * of those colors in a vertex array.
 */
public class ColorCube extends Cube
{
	private FloatBuffer colors = null;

	public ColorCube(final float size)
	{
		super(size);

		// glDrawArrays reads 36 vertices, so this buffer has to supply 36 RGBA colours: six faces
		// of six vertices.
		colors = Utility.ToFastFloatBuffer(
			6, new float[][]{Colors.RED, Colors.GREEN, Colors.BLUE, Colors.MAGENTA, Colors.YELLOW, Colors.CYAN});
	}

	@Override
	public void draw(final GL10 theGL)
	{
		// The push/pop pair leaves the caller's matrix unchanged.
		theGL.glPushMatrix();

		theGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		theGL.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		theGL.glEnableClientState(GL10.GL_COLOR_ARRAY);

		theGL.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		theGL.glNormalPointer(GL10.GL_FLOAT, 0, normals);
		theGL.glColorPointer(4, GL10.GL_FLOAT, 0, colors);

		// 36 = 6 faces × 2 triangles × 3 vertices.
		theGL.glDrawArrays(GL10.GL_TRIANGLES, 0, 36);

		// Disabled again so later draws do not read these arrays.
		theGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		theGL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		theGL.glDisableClientState(GL10.GL_COLOR_ARRAY);

		theGL.glPopMatrix();
	}
}
