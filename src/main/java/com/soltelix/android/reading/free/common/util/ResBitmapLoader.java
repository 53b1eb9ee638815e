/*
 * Returns a Bitmap for a drawable resource. A ScaleDrawable resource is unwrapped to its inner
 * BitmapDrawable and shrunk to 60% with filtering. Any other resource is cast to BitmapDrawable,
 * and its bitmap is returned unchanged.
 */
package com.soltelix.android.reading.free.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ScaleDrawable;

public class ResBitmapLoader {

	private final static float SCALE_FACTOR = 0.6f;

	
	public static Bitmap loadResBitmap(Resources res, int resID) {
				
		Bitmap resBitmap = null;
    	if(res.getDrawable(resID) instanceof ScaleDrawable){
            ScaleDrawable sd = (ScaleDrawable)res.getDrawable(resID);
            BitmapDrawable bd = (BitmapDrawable)sd.getDrawable();
            Bitmap b = bd.getBitmap(); 
            // The int cast truncates, so a 101x50 bitmap becomes (int)60.6 = 60 wide by 30 high.
            resBitmap = Bitmap.createScaledBitmap(b, (int)(b.getWidth()*SCALE_FACTOR), (int)(b.getHeight()*SCALE_FACTOR), true);
        }else{
            BitmapDrawable bd = (BitmapDrawable)res.getDrawable(resID);
            resBitmap = bd.getBitmap();
        }
    	
    	return resBitmap;			
	}	
	
}
