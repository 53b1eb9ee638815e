package com.cybezo.android.opengl.utility;

/** A small class for declaring popular colors-- so more code isn't needed. */
public class Colors {
	/**
	 * RGBA components from 0 to 1. The arrays are public and mutable, so writing an element
	 * changes that color for every user.
	 */
	public static float[]
		RED 		= { 1, 0, 0, 1 },
		GREEN 		= { 0, 1, 0, 1 },
		BLUE  		= { 0, 0, 1, 1 },
		MAGENTA     = { 1, 0, 1, 1 },
		YELLOW  	= { 1, 1, 0, 1 },
		CYAN		= { 0, 1, 1, 1 },
		GREY		= { 0.5f, 0.5f, 0.5f, 1 },
		LIGHT_GREY	= { 0.7f, 0.7f, 0.7f, 1 },
		DARK_GREY   = { 0.2f, 0.2f, 0.2f, 1 },
		WHITE		= { 1, 1, 1, 1 },
		BLACK		= { 0, 0, 0, 1 };
}
