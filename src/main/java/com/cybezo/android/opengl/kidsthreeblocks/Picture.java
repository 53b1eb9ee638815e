package com.cybezo.android.opengl.kidsthreeblocks;

import com.cybezo.android.opengl.DrawableTexture;

import javax.microedition.khronos.opengles.GL10;

/**
 * A 3D reference to the picture.  No texture is assigned nor is anything drawn.
 */
public class Picture extends DrawableTexture
{
	private CubeMorph morph = null;

	public Picture()
	{
		morph = new CubeMorph();
	}

	/**
	 * Empty because this object is only a 3D reference and nothing is rendered.
	 */
	@Override
	public void draw(GL10 theGL) {}
}
