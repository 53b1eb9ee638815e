package com.cybezo.android.opengl.kidsthreeblocks.settings;

/**
 * Represents one of the possible cube settings for a step.  When used for XML parsing, all of the
 * values (in this case, the side letters) will be set.
 */
public class Cube
{
	public String front, right, back, left;
	public String correctSide;

	public Cube()
	{
		front = right = back = left = null;
		correctSide = null;
	}

	public String getCorrectSide()
	{
		if ("front".equals(correctSide)) return front;
		if ("right".equals(correctSide)) return right;
		if ("back".equals(correctSide)) return back;
		if ("left".equals(correctSide)) return left;

		// Reached for a null or unrecognised correctSide.
		throw new NullPointerException("The GameSequenceParser should have ensured this didn't happen by validating the XML.");
	}

	/**
	 * Uses the same side numbers as CubeMorph: front 0, back 1, left 2, right 3. Returns -1 for
	 * anything else.
	 */
	public int getCubeSide()
	{
		return "front".equals(correctSide) ? 0 : "right".equals(correctSide) ? 3 :
			"back".equals(correctSide) ? 1 : "left".equals(correctSide) ? 2 : -1;
	}

	public String getLetter(final int side)
	{
		// Any side other than 0, 3 or 1, including -1, returns left.
		return side == 0 ? front : side == 3 ? right : side  == 1 ? back : left;
	}
}
