/*
 * Holds one cube face's image source, either a bitmap set from outside or a resource ID, and
 * builds its Texture from that source on request. The edge workaround is turned on so the crop
 * rectangle trims the padded edge.
 */
package com.cybezo.android.opengl.kidsthreeblocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.cybezo.android.opengl.Texture;
import com.cybezo.android.utility.BitmapUtility;

import javax.microedition.khronos.opengles.GL10;

public class CubeFace {
  private Bitmap bitmap = null;
  private Texture texture = null;
  private String newImageResourceID = null;

  public CubeFace() {
    texture = new Texture();
    texture.setEdgeFudgeWorkaround(true);
  }
  
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
  
  public Bitmap getBitmap() {
    return bitmap;
  }
  
  public void setNewImage(String imageResourceID) {
    newImageResourceID = imageResourceID;
  }
  
  public void deleteTexture(GL10 gl) {
    texture.delete(gl);
  }

  public void remakeTextureIfNeeded(Context context, GL10 gl) {
    // A stored resource ID takes priority over the bitmap and is never cleared, so each rebuild
    // loads it again and releases the loaded bitmap after upload.
    if (newImageResourceID != null) {
      Bitmap bitmap = BitmapUtility.GetResource(context, newImageResourceID);
      texture.remake(bitmap, gl);
      BitmapUtility.Release(bitmap);
    } else if (bitmap != null) {
      // This bitmap is only uploaded, never released here.
      texture.remake(bitmap, gl);
    }
  }
  
  public int getTexturePointer() {
    return texture.getTexturePointer();
  }

  public RectF getTextureImageArea() {
    return texture.getImageArea();
  }

}
