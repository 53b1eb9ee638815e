package com.cybezo.android.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmapper is a class for maintaining several different BMPs of an image.
 * More specifically, it holds bitmaps:
 * 
 * 1. That have been retrieved from a URI.
 * 2. For specific sizes as required by developers.
 */
public class Bitmapper {
	
	// Use a cache to save time when opening the same images again.
	private static final boolean USE_CACHE 			= true;
	
	/**
	 * JPG_QUALITY is from non-existent to perfect (0 to 100),
	 * used when writing cached images.
	 */
	public static final int JPG_QUALITY = 100;
	
	
	/**
	 * JPGs from cameras are often too large for memory.
	 * When a limit is not passed in, fetchImage will use this (maximum) limit.
	 */
	private static int MaxSize = 2048;
	
	/**
	 * The URI location of the bitmap.
	 */
	private Uri uri = null;
	
	/**
	 * Bitmaps is an arbitrary number of bitmaps at given resolutions.
	 * For instance, a gallery may have a bitmap at res 128x128 for small thumbnails
	 * to be displayed in a list and a large bitmap to be displayed at 
	 * user's screen resolution.
	 */
	private Map<Integer, Bitmap> bitmaps = null;
	
	/**
	 * Simplified lookup for how much area (width*height) the original image designates (size).
	 */
	private int maxArea = 0;
	
	/**
	 * Create a Bitmapper with a URI for the FIRST supported bitmap. 
	 * The rest of the images are resized from this first image.
	 */
	public Bitmapper( Uri uri ){
		this.uri = uri;
		bitmaps = new HashMap<Integer, Bitmap>(); 
	}
	
	/**
	 * The copy constructor just copies the bitmaps map and not the actual underlying bitmaps.
	 */
	public Bitmapper( Bitmapper toCopy ){
		this.uri		= toCopy.uri;
		// The new map shares the same Bitmap objects, so recycling through one Bitmapper affects
		// the other.
		this.bitmaps 	= new HashMap<Integer, Bitmap>(toCopy.bitmaps);
		this.maxArea	= toCopy.maxArea;
	}
		
	// Lower the maximum size used when no limit is passed in; it is never raised.
	public static void LowerMaxSize( int recommendedMax ){
		// Uses min, so the limit can only go down.
		MaxSize = Math.min(MaxSize, recommendedMax);
	}
	
	public void setURI( Uri uri ){
		this.uri = uri;
	}

	public boolean getHasMoreArea( int dimension ){
		// 0 means fetchImage has not measured the image yet, so more area is assumed. Example:
		// 1024x768 stores 786432, which is less than 1024*1024, so false.
		return maxArea == 0 || maxArea > (dimension*dimension);
	}
	
	/**
	 * A convenience method for fetching a Bitmap representing the image defined by a given URI.
	 */
	public Bitmap fetchImage( Context context ){
		return fetchImage( context, MaxSize );
	}
	
	/**
	 * A convenience method for fetching a Bitmap representing the image defined by a given URI.
	 * This is a pretty core, utility method. It resample images to meet memory-footprint needs.
	 * 
	 * <b>
	 * JPGs from cameras are often too large for memory.
	 * Please pass in a sane maximum-size for images.
	 * </b>
	 * 
	 * WARNING:  this fetches--and returns--an image.  No caching.
	 */
	public Bitmap fetchImage( Context context, int maxSize ){
		
		// the Bitmap to return.
		Bitmap bitmap = null;
		
		// quit right away if no URI is set.
		if( uri == null ){
			return bitmap;
		}
		
		try {
			// fetch information about the file without "allocating" memory.
			ContentResolver contentResolver = context.getContentResolver();
			
			// examine the image's size.
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Reads only the header and fills outWidth and outHeight; no pixels are allocated.
			o.inJustDecodeBounds = true;
			try (InputStream input = contentResolver.openInputStream(uri)) {
				BitmapFactory.decodeStream(input, null, o);
			}
			
			// full image's, original size.
			int width_tmp 	= o.outWidth
					,height_tmp = o.outHeight
					;
			
			// maximum pixels in the image (for comparison to sized-down images).
			maxArea 		= width_tmp * height_tmp;
			
			// resample the image to a smaller size.
			int scale = 1;
			// Halves until neither side exceeds maxSize and the sides are not both above
			// maxSize/2. Example: with maxSize 2048, 3264x2448 goes to 1632x1224 and then to
			// 816x612, giving scale 4.
			while (width_tmp > maxSize 
					|| height_tmp > maxSize
					|| width_tmp > (maxSize >> 1) && height_tmp > (maxSize >> 1) 
					) {
	            width_tmp  >>= 1;
	            height_tmp >>= 1;
	            scale <<= 1;
	        }
			
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        // Always a power of two, as the loop only doubles it.
	        o2.inSampleSize = scale;  
	        // A new stream is opened because the bounds pass consumed the first one.
	        try (InputStream input = contentResolver.openInputStream(uri)) {
	        	bitmap = BitmapFactory.decodeStream(input, null, o2);
	        }
	        
	        if( bitmap != null ){
				BitmapUtility.Debug(bitmap, uri.toString());
			}
		} 
		// if the image is not found, return null.
		catch (FileNotFoundException e) {
		}
		// a stream that fails to close leaves the bitmap as decoded.
		catch (IOException e) {
		}
		
		return bitmap;
	}
	
	public boolean hasRealImage( int resolution ){
		return BitmapUtility.GetIsReal( get( resolution ) );
	}
	
	/**
	 * Get a bitmap of the appropriate size, and cache it or retrieve it from a previous caching.
	 * Also, if needed, this method grabs a bitmap from disk, resamples it, caches it and returns it.
	 */
	public Bitmap getImage( Context context, int resolution ){
		return getImage( context, resolution, null, 0 );
	}
	
	/**
	 * Get a bitmap of the appropriate size, and cache it or retrieve it from a previous caching.
	 * Also, if needed, this method grabs a bitmap from disk, resamples it, caches it and returns it.
	 * 
	 * The source bitmap at resolution "source" is used for resampling when it is in memory;
	 * otherwise the image is fetched and released again afterwards.
	 */
	public Bitmap getImage( Context context, int resolution, RectF crop, int source ){
		// used for resampling the current bitmap.
		Bitmap bitmap = null, tmp = null;
		Matrix m;
		
		// if no URI is set, then just return the default image.
		if( uri == null ){
			// Throws if no default image has been set in BitmapUtility.
			bitmap = getDefaultImage();
		}
		else {
			// Check the internal map for a previously loaded image.
			bitmap = get( resolution );
		
			// need to retrieve the bitmap
			// and cache it (probably).
			if( bitmap == null ){
				// Check the cache, unless we have it in memory.
				bitmap = getCachedImage(context, resolution);
				if( bitmap != null ){
					bitmaps.put(resolution, bitmap);
				} 
				else {
					// get bitmap from disk--we're going to need it.
					tmp = bitmaps.get(source);
					// if a source image is not found, it must be "fetched" from disk.
					if( tmp == null ){ 
						tmp = fetchImage( context );
					}
					
					if( tmp == null ){
						// The placeholder is stored under this resolution, so later calls return
						// it without retrying the URI.
						bitmap = getNotFoundImage(uri);
						bitmaps.put(resolution, bitmap);
						return bitmap;
					}
		
					// resample self given a dimension.
					float width  = tmp.getWidth();
					float height = tmp.getHeight();
					
					// Compute the resampled-image's dimensions.
					if( crop == null ){
						// Fits the larger side to the resolution. Example: 1600x1200 at 400 gives
						// min(0.25, 0.333), which is 0.25, so the result is 400x300.
						float scale = Math.min(resolution/width, resolution/height);
						// WARNING:  we do NOT resample up!
						if( scale >= 1 ){
							// Never upsamples. The source object itself is stored, so one Bitmap
							// may sit under several keys.
							bitmaps.put(resolution, tmp);
							return tmp;
						}
						// resample "tmp" and store it in "bitmap".
						bitmap = Bitmap.createScaledBitmap (tmp, (int)(width*scale), (int)(height*scale), true);
						// Caches only when the source has more pixels than a resolution-sized
						// square. Example: 500x100 at 400 is scaled by 0.8 but not cached.
						if( USE_CACHE && width*height > (resolution*resolution) ){
							cacheImage( bitmap, context, resolution );
						}
					}
					else {
						m = new Matrix();
						// resample while cropping at the same time.
				        m.setScale(resolution/crop.width(), resolution/crop.height());
				        bitmap = Bitmap.createBitmap(tmp, (int)crop.left, (int)crop.top, (int)crop.width(), (int)crop.height(), m, true);
				        if( USE_CACHE ){
				        	cacheImage( bitmap, context, resolution );
				        }
					}
					
					// release the source image, unless it is kept in the map.
					if( get(source) == null ){
						BitmapUtility.Release( tmp );
					}
					
					bitmaps.put(resolution, bitmap);
				}
			}
		}
		
		return bitmap;
	}
	
	/** Get the cached bitmap, if it already exists. */
	private Bitmap get( int resolution ){
		Bitmap bitmap = bitmaps.get(resolution);
		// Recycled entries are dropped so that callers reload them.
		if( bitmap != null && bitmap.isRecycled() ){
			bitmaps.remove(resolution);
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * Recycle the bitmaps that are currently in memory.
	 * 
	 * Small bitmaps (resolution up to MIN_RESOLUTION) are kept,
	 * unless recycleSmall is true.
	 */
	public void recycle( boolean recycleSmall ){
		// The resolution size up to which bitmaps are deemed too small to worry
		// about recycling.
		final int MIN_RESOLUTION = 128;
		
		// the bitmaps that are kept.
		Map<Integer, Bitmap> newBitmaps = new HashMap<Integer, Bitmap>();
		
		// go through everything in the map.
		// recycle a bitmap if:
		// A. The recycleSmall param is true, or
		// B. The resolution is > MIN_RESOLUTION.
		for( Map.Entry<Integer, Bitmap> entry : bitmaps.entrySet() ){
			// Keys up to 128 are kept unless recycleSmall is true.
			if( recycleSmall || entry.getKey() > MIN_RESOLUTION ){
				BitmapUtility.Release(entry.getValue());
			}
			else {
				newBitmaps.put(entry.getKey(), entry.getValue());
			}
		}
	
		// throw out the current bitmaps in favor
		// of the bitmaps that were kept.
		bitmaps = newBitmaps;
	}
	
	/**
	 * Delete a bitmap from memory and disk-cache.
	 */
	public void delete( Context context, int resolution ){
		// Remove the bitmap from the map.
		Bitmap bitmap = bitmaps.remove(resolution);
		
		// release it, unless it is still used for another resolution.
		if( bitmap != null && bitmaps.containsValue(bitmap) == false ){
			BitmapUtility.Release( bitmap );
		}
		
		// delete the cached element (if its there).
		context.deleteFile( getMungedFilename(resolution) );
	}
	
	/** Get a "What would a browser say (for a cache filename)" MUNGED file name from a given URI. */
    public String getMungedFilename(int resolution) {
        StringBuffer filenameBuffer = new StringBuffer(uri.toString());
        for (int i = 0; i < filenameBuffer.length(); i++) {
            char c = filenameBuffer.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '-') {
                if (c != '.')
                	filenameBuffer.setCharAt(i, '_');
                else if( i == filenameBuffer.lastIndexOf(".") ){
                	// unique final dot character, crop the string.
                	filenameBuffer.setLength(i);
                	break;
                }
            }
        }
        filenameBuffer.append("__");
        filenameBuffer.append(Integer.toString(resolution));
        filenameBuffer.append(".jpg");
        return filenameBuffer.toString();
    }
    
    public InputStream getRawBitmap( Context context, int resolution ){
    	InputStream input = null;
    	try {
	    	String mungedFileName = getMungedFilename(resolution);
	    	// Scanning the app's private file list avoids relying on a FileNotFoundException.
	    	String[] files = context.fileList();
	    	for(String f : files){
	    		if( f.equals(mungedFileName) ){
	    			// The caller owns the returned stream and must close it.
	    			return context.openFileInput(mungedFileName);
	    		}
	    	}
			// looks like we didn't find a cached file-- just return
			// the raw bitmap.
			input = context.getContentResolver().openInputStream(uri);
    	} catch( FileNotFoundException noReasonThisShouldOccur ){
    		throw new RuntimeException( "An unlikely FileNotFoundException was thrown.", noReasonThisShouldOccur );
    	}
    	return input;
    }
    
    /**
     * Retrieve a cached, resized Bitmap.
     */
	public Bitmap getCachedImage( Context context, int resolution ){
		Bitmap bitmap = null;
		if( uri == null ){
			bitmap = getDefaultImage();
		}
		else {
			bitmap = get(resolution);
			if( bitmap == null ){
				FileInputStream input;
		    	try {
		    		String mungedFileName = getMungedFilename(resolution);
		        	String[] files = context.fileList();
		        	for(String f : files){
		        		if( f.equals(mungedFileName) ){
		        			input = context.openFileInput(mungedFileName);
		        			bitmap = BitmapFactory.decodeStream(input);
		        			input.close();
		        			bitmaps.put(resolution, bitmap);
		        			BitmapUtility.Debug( bitmap, mungedFileName );
		        			return bitmap;
		        		}
		        	}
		    	} catch( FileNotFoundException noReasonThisShouldOccur ){
		    		throw new RuntimeException( "An unlikely FileNotFoundException was thrown.", noReasonThisShouldOccur );
		    	} catch( IOException e ){
		    		// the cached file could not be closed; getImage resamples.
		    	}
		    	
		    	// Null means nothing is cached; getImage then resamples.
		    	return null;
			}
		}
    	
    	return bitmap;
	}
	
	/**
	 * Cache a given bitmap for future use.
	 */
	private void cacheImage( Bitmap bitmap, Context context, int resolution ){
		
		// Make sure we're only saving useful thumbnails.
		if( BitmapUtility.GetIsReal(bitmap) ){
			try {
				// cache the data.
				String mungedFileName = getMungedFilename(resolution);
		    	// MODE_PRIVATE overwrites any earlier file with this name.
		    	FileOutputStream output = context.openFileOutput(mungedFileName, Context.MODE_PRIVATE);
		    	// JPEG keeps no alpha channel.
		    	bitmap.compress(Bitmap.CompressFormat.JPEG, JPG_QUALITY, output);
		    	output.close();
			} catch( FileNotFoundException noReasonThisShouldOccur ){
				throw new RuntimeException( "An unlikely FileNotFoundException was thrown.  Possibly I need more permissions.", noReasonThisShouldOccur );
			} catch( IOException e ){
				// filesystem error: a cache file that may be cut short is dropped.
				context.deleteFile( getMungedFilename(resolution) );
			}
		}
	}
	
	private void saveDebug( Bitmap bitmap, String filename ){
		// Write the image.
		try {
			Log.D( "Saved:  " + filename + "  (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")" );
			File folder = new File(Environment.getExternalStorageDirectory(), ".picturecube");
        	if( folder.mkdirs() ){
        		FileOutputStream output = new FileOutputStream(new File(folder, filename));
        		bitmap.compress(Bitmap.CompressFormat.JPEG, JPG_QUALITY, output);
        		output.close();
        	}
		} catch( IOException e ){
			// filesystem error.  ignore.
		}
	}
	
	/**
	 * Get the Default image.
	 * @return the default bitmap (assuming a default bitmap is set).
	 */
	private Bitmap getDefaultImage(){
		Bitmap bitmap = BitmapUtility.GetDefaultImage();
		if( bitmap == null ){
			// A null URI needs a default image set through BitmapUtility.SetDefaultImage.
			throw new NullPointerException( "No default image is set, for null image URIs." );
		}
		return bitmap;
	}
	
	/**
	 * Get the Not-Found image.
	 * @return the not-found bitmap (assuming a not-found bitmap is set).
	 */
	private Bitmap getNotFoundImage(Uri uri) {
		Bitmap bitmap = BitmapUtility.GetNotFoundImage();
		if( bitmap == null ){
			// A missing image needs a not-found image set through BitmapUtility.SetNotFoundImage.
			throw new RuntimeException( "Image file not found for: " + uri + "." );
		}
		return bitmap;
	}
}
