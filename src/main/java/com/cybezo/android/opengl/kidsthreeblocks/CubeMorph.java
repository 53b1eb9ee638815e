/*
 * Keeps a cube's X and Y rotation and eases it onto one of six facing sides. rotate() applies drag
 * deltas, and snapTo() picks the side nearest the current angles and records the start and target
 * values. morph() runs each frame, blends toward the target, then hands off to GLMorph's morph.
 * While a snap is running (snapPercent below 1), rotate() and snapTo() return at once, so input
 * cannot disturb the animation.
 */
package com.cybezo.android.opengl.kidsthreeblocks;

import com.cybezo.android.opengl.GLMorph;
import com.cybezo.android.opengl.utility.FrameClock;

import javax.microedition.khronos.opengles.GL10;

/**
 * A rotatable cube morph that tracks which side is facing the viewer and animates snapping the
 * rotation onto the nearest side.
 */
public class CubeMorph extends GLMorph
{
	/**
	 * Progress added per elapsed millisecond, so a full snap takes 1 / 0.008 = 125 ms.
	 */
	private static final float SNAP_MILLI_INCREMENT = 0.008F;

	private int side = 0;
	private int toSide = 0;
	private float fromX = 0;
	private float toX = 0;
	private float fromY = 0;
	private float toY = 0;
	private float toZ = 0;
	private boolean postYRotate = false;
	/**
	 * A value of 1 means idle; snapTo() sets it to 0 and morph() raises it until it reaches 1
	 * again.
	 */
	private float snapPercent = 1;

	public void setFacingSide(final int theSide)
	{
		this.side = theSide;

		switch(this.side)
		{
			case 0:
				rotateX = 0; rotateY = 0;
			break;
			case 1:
				rotateX = 1; rotateY = 0;
			break;
			case 2:
				rotateX = 0.5F; rotateY = 0;
			break;
			case 3:
				rotateX = -0.5F; rotateY = 0;
			break;
			case 4:
				rotateX = 0; rotateY = 0.5F;
			break;
			case 5:
				rotateX = 1; rotateY = -0.5F;
			break;
		}
		rotateZ = 0;
		postRotateY = 0;
	}

	public int getFacingSide() {return side;}

	public void rotate(final float deltaX, final float deltaY)
	{
		if (snapPercent < 1) return;

		rotateX += deltaX;
		rotateY += deltaY;

		rotateY = Math.max(rotateY, -0.1F);
		rotateY = Math.min(rotateY, 0.1F);

		normalizeRotation();
	}

	public void snapTo()
	{
		if (snapPercent < 1) return;

		this.toSide = this.calculateFacingSide();
		this.fromX = rotateX;
		this.fromY = rotateY;
		this.toX = round(rotateX);
		this.toY = round(rotateY);
		this.toZ = 0;
		this.postYRotate = false;

		// The it's-upside-down logic is messy.  Just adjust the top-facing so it isn't upside
		// down at the end.
		if (this.toSide == 4 || this.toSide == 5)
		{
			this.toX = 0;
			if (this.toSide == 5)
				this.toX = this.fromX < 0 ? -1 : 1;
		}
		else if (Math.abs(this.fromY) > .5)
		{
			// Past half a turn vertically, sides 0 and 1 ease rotateZ up to 1, while the other
			// sides make postRotateY follow snapPercent linearly.
			if (this.toSide == 1 || this.toSide == 0)
				this.toZ = 1;
			else this.postYRotate = true;
		}

		snapPercent = 0;
	}

	private int calculateFacingSide()
	{
		final boolean upright = Math.abs(rotateY) <= 0.5;
		// Trace: with rotateY 0 and rotateX 0.9, |rotateX| > 0.75 gives side 1, while rotateX 0.3
		// gives side 2.
		return upright ? rotateY > 0.25 ? 4 : rotateY < -0.25 ? 5 : Math.abs(rotateX) > 0.75 ? 1 : rotateX > 0.25 ? 2 : rotateX < -0.25 ? 3 : 0
		: rotateY > 0 && rotateY < 0.75 ? 4 : rotateY < 0 && rotateY > -0.75 ? 5 : Math.abs(rotateX) > 0.75 ? 0 : rotateX > 0.25 ? 3 : rotateX < -0.25 ? 2 : 1;
	}

	@Override
	public void morph(final GL10 gl)
	{
		if (snapPercent < 1)
		{
			snapPercent += FrameClock.MillisDelta * SNAP_MILLI_INCREMENT;
			// Once progress reaches 1, setFacingSide(toSide) writes the exact angles for that side
			// and clears rotateZ and postRotateY instead of keeping the last blend.
			if (snapPercent < 1)
			{
				// Quadratic ease-in: at snapPercent 0.5, sq is 0.25, so rotateX = 0.75 * fromX +
				// 0.25 * toX.
				final float sq = snapPercent * snapPercent;
				this.rotateX = this.fromX * (1 - sq) + this.toX * sq;
				this.rotateY = this.fromY * (1 - sq) + this.toY * sq;
				if (this.postYRotate) this.postRotateY = this.snapPercent;
				this.rotateZ = this.toZ * sq;
			}
			else setFacingSide(this.toSide);
		}
		super.morph(gl);
	}
}
