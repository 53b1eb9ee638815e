package com.cybezo.android.opengl.kidsthreeblocks.settings;

/**
 * Represents one step of the game sequence set in the XML.
 */
public class Step
{
	public String picture;
	/**
	 * Each stays null unless the XML had the matching element.
	 */
	public Cube cube0, cube1, cube2;

	public Step()
	{
		picture = null;
		cube0 = cube1 = cube2 = null;
	}
}
