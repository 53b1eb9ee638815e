package com.cybezo.android.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soltelix.android.reading.free.R;
import com.soltelix.android.reading.free.common.util.ResBitmapLoader;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Simple static methods for accessing a default image.
 */
public class BitmapUtility {
	// A variable used as a backup Bitmap for an invalid image.
	private static Bitmap DefaultBitmap = null;
	private static Bitmap NotFoundBitmap = null;
	
	// Just in case, this Maps the Bitmap objects to their load names and resource names. Weak keys,
	// so a bitmap that nothing else holds is still collected.
	private static Map<Bitmap, String> ForDebugOnly = new WeakHashMap<Bitmap, String>();
	
	public static void SetDefaultImage( Context context, int resourceID ){
		// First call wins; later calls with another resource ID are ignored.
		if( DefaultBitmap == null ){
			DefaultBitmap = GetResource( context, resourceID );
		}
	}
	
	public static Bitmap GetDefaultImage(){
		return DefaultBitmap;
	}
	
	public static void SetNotFoundImage( Context context, int resourceID ){
		// First call wins, as with the default image.
		if( NotFoundBitmap == null ){
			NotFoundBitmap = GetResource( context, resourceID );
		}
	}
	
	public static Bitmap GetNotFoundImage(){
		return NotFoundBitmap;
	}
	
	/**
	 * False for null, for recycled bitmaps and for either placeholder image.
	 */
	public static boolean GetIsReal( Bitmap bitmap ){
		boolean result = false;
		
		if( bitmap != null ){
			// non-null bitmaps must be:
			// A. Not Recycled
			// B. Neither the default nor the not-found image
			if( bitmap.isRecycled() == false ){
				// Compared by identity, so only the exact placeholder objects are excluded.
				result = bitmap != DefaultBitmap && bitmap != NotFoundBitmap;
			}
		}
		
		return result;
	}
	
	public static Bitmap GetResource( Context context, int resourceID ){
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at the resource's own pixel size, without scaling for screen density.
		options.inScaled = false;
		Bitmap result = BitmapFactory.decodeResource(context.getResources(), resourceID, options);
		if( result != null ){
			Debug( result, "" + resourceID );
		} else {
			// A failed decode throws instead of returning null.
			throw new NullPointerException( "no image" );
		}
		return result;
	}
	
	public static Bitmap GetResource( Context context, String resourceName ){
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		final Bitmap result;
		try
		{
			// Looks up the drawable ID by field name; the name must match an image file name
			// without extension.
			Field field = R.drawable.class.getDeclaredField( resourceName );
			// Null receiver because the R field is static.
			int resourceID = field.getInt( null /*static, no object*/ );
			// Resources keeps this bitmap for later loads and Release recycles what it gets, so a copy is handed out.
			result = ResBitmapLoader.loadResBitmap( context.getResources(), resourceID ).copy( Bitmap.Config.ARGB_8888, false );
			Debug( result, resourceName );
		}
		catch( NoSuchFieldException exception )
		{
			throw new IllegalArgumentException( "Looks like an invalid resource (file) name was found in the XML, for indicating which image to show.  The value should match an image file name sans file extension.", exception );
		}
		catch( IllegalAccessException exception )
		{
			throw new RuntimeException( "This shouldn't happen.", exception );
		}
		return result;
	}
	
	public static void Debug( Bitmap bitmap, String filename ){
		
		// Entries are never removed here, not even on Release; a bitmap's entry goes when the bitmap
		// is collected.
		if( ForDebugOnly.containsKey(bitmap) ){
			Log.D( "Bitmap already fetched:  " + filename + " (was " + ForDebugOnly.get(bitmap) + ")" );
		}
		ForDebugOnly.put(bitmap, filename);
		Log.D( "Loaded:  " + filename + "  (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")" );
	}
	
	public static void Release(Bitmap bitmap) {

		// Do not release or debug the DefaultBitmap or the NotFoundBitmap.
		if (bitmap != DefaultBitmap) {
			if (bitmap != NotFoundBitmap) {
				if( ForDebugOnly.containsKey(bitmap) == false ){
					Log.D( "Releasing unknown bitmap!" + "  (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")" );
				} else {
					Log.D( "Releasing bitmap:  " + ForDebugOnly.get(bitmap) + "  (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")" );
				}
				bitmap.recycle();

				// Asks for a collection after recycling.
				System.gc();
			}
		}
	}
}
