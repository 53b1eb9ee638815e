package com.cybezo.android.utility;

/**
 * General static helpers.
 */
public class Utility {
	
	/**
	 * A rough count, in bytes, of the memory still free for new bitmaps: the heap's limit less what
	 * is in use. Example: a 64 MB limit with 40 MB in use gives about 24 MB.
	 */
	public static long GetNativeMemoryAvailableSortOf(){
		final Runtime runtime = Runtime.getRuntime();
		return runtime.maxMemory() - ( runtime.totalMemory() - runtime.freeMemory() );
	}
}
