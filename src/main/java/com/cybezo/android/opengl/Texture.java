/*
 * Uploads a bitmap as an OpenGL texture and records where the image sits inside it. remake pads
 * the bitmap through resizeTextureBitmap, which also stores the image and canvas sizes, then swaps
 * out the previous GL texture for a new one. getImageArea turns those stored sizes into texture
 * coordinates for the image's part of the canvas. A texturePointer of -1 means no GL texture is
 * held.
 */
package com.cybezo.android.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cybezo.android.opengl.utility.TextureUtility;
import com.cybezo.android.opengl.utility.Utility;
import com.cybezo.android.utility.BitmapUtility;
import com.soltelix.android.reading.free.BlocksActivity;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
  protected int width = 0;
  protected int height = 0;
  /**
   * When true, getImageArea trims one pixel from each padded axis; it has no effect on an axis
   * whose image size equals the canvas size.
   */
  protected boolean lieAboutDimensions = true;
  protected int canvasWidth = 0;
  protected int canvasHeight = 0;
  protected int texturePointer = -1;

  public boolean remake(Bitmap bitmap, GL10 gl) {
    boolean remade = false;
    Bitmap textureBitmap = resizeTextureBitmap(bitmap);
    if (textureBitmap != null) {
      // The old texture is deleted only once a new bitmap exists, so a null or out-of-memory
      // result leaves the current texture in place.
      delete(gl);
      texturePointer = TextureUtility.NewTexture(gl);
      TextureUtility.LoadLinearFilteredTexture(gl, textureBitmap, texturePointer, false);
      if (textureBitmap != bitmap) {
        BitmapUtility.Release(textureBitmap);
      }
      remade = true;
    }
    return remade;
  }
  
  private Bitmap resizeTextureBitmap(Bitmap original) {
    if (original != null) {
      Bitmap bitmap = original;
      int width = original.getWidth();
      int height = original.getHeight();
      // Round the canvas up to power-of-two dimensions, at least 64
      int neededWidth = 64;
      while (neededWidth < width)neededWidth <<= 1;
      int neededHeight = 64;
      while (neededHeight < height)neededHeight <<= 1;
      if (neededWidth != width || neededHeight != height) {
        // A 32-bit canvas is used when the device allows textures over 1024, or when both sides
        // are at most 128; otherwise RGB_565 halves the bytes per pixel. Example: a 100x300 image
        // needs a 128x512 canvas, which is 16-bit unless the texture limit is over 1024.
        boolean keepColor = Utility.GetMaximumTextureSize()>1024 || neededWidth <= 128 && neededHeight <= 128;
        System.gc();
        long availble = com.cybezo.android.utility.Utility.GetNativeMemoryAvailableSortOf();
        // Needs 4 or 2 bytes per canvas pixel; for 128x512 at 16 bits that is 131072 bytes.
        if (availble < (keepColor ? 4 : 2) * (neededWidth * neededHeight)) {
          BlocksActivity.OutOfMemory();
          return null;
        }
        bitmap = Bitmap.createBitmap(neededWidth, neededHeight, keepColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The image is drawn unscaled at the top-left, and the rest of the canvas stays as it was
        // created.
        canvas.drawBitmap(original, null, new Rect(0, 0, width, height), null);
      }
      // Sizes are stored only on success, so a null bitmap leaves the earlier values.
      this.width = width;
      this.height = height;
      canvasWidth = neededWidth;
      canvasHeight = neededHeight;
      return bitmap;
    }
    return null;
  }

  public void setEdgeFudgeWorkaround(boolean lieAboutDimensions) {
    this.lieAboutDimensions = lieAboutDimensions;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public RectF getImageArea() {
    RectF area = new RectF(0, 0, width, height);
    // Example: image width 100 on a 128 canvas gives right = 99/128, about 0.773; a width equal to
    // the canvas gives exactly 1.
    if (lieAboutDimensions && width != canvasWidth)area.right -= 1;
    if (lieAboutDimensions && height != canvasHeight)area.bottom -= 1;
    area.right /= canvasWidth;
    area.bottom /= canvasHeight;
    return area;
  }

  public int getTexturePointer() {
    return texturePointer;
  }
  
  public void delete(GL10 gl) {
    if (texturePointer != -1) {
      TextureUtility.DeleteTexture(gl, texturePointer);
      texturePointer = -1;
    }
  }
}
