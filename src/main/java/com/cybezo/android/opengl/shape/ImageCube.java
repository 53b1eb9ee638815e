package com.cybezo.android.opengl.shape;

import android.graphics.RectF;

import com.cybezo.android.opengl.GLStage;
import com.cybezo.android.opengl.utility.Utility;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A cube with its own texture on each face, drawn upright on whichever face is turned to the
 * viewer.
 */
public class ImageCube extends Cube
{
	private int extraFlags = 0;
	private int[] texturePointers = new int[6];
	private FloatBuffer textureCoordinates = null;

	public ImageCube(final float size)
	{
		super(size);
		textureCoordinates = Utility.GetFastFloatBuffer(36 * 2);
	}

	/**
	 * These extra GLStage flags are ORed into every draw, as in DrawableTexture.
	 */
	public void setExtraFlags(final int flags)
	{
		extraFlags = flags;
	}

	public void setTexturePointer(final int face, final int texturePointer)
	{
		texturePointers[face] = texturePointer;
	}

	/**
	 * The part of the face's texture that is shown, in texture coordinates: top is row 0 of the
	 * image, as from Texture.getImageArea.
	 */
	public void setCropping(final int face, final RectF area)
	{
		// In the vertex order of the face: bottom-left, bottom-right, top-right, top-right, top-left,
		// bottom-left.
		textureCoordinates.position(face * 12);
		textureCoordinates.put(new float[]
		{
			area.left, area.bottom,
			area.right, area.bottom,
			area.right, area.top,
			area.right, area.top,
			area.left, area.top,
			area.left, area.bottom
		});
		textureCoordinates.position(0);
	}

	@Override
	public void draw(final GL10 theGL)
	{
		GLStage.SetOptions(theGL, GLStage.VERTEX_ARRAY | GLStage.NORMAL_ARRAY | GLStage.TEXTURE_COORD_ARRAY | extraFlags);

		theGL.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		theGL.glNormalPointer(GL10.GL_FLOAT, 0, normals);
		theGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordinates);

		for (int face = 0; face < 6; face++)
		{
			theGL.glBindTexture(GL10.GL_TEXTURE_2D, texturePointers[face]);
			theGL.glDrawArrays(GL10.GL_TRIANGLES, face * 6, 6);
		}
	}
}
