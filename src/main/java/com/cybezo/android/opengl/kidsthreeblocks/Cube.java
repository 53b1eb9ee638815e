/*
 * Draws one textured cube and handles touches on it. Six CubeFace slots feed textures and crop
 * rectangles to an ImageCube, rebuilt in draw only after something sets the dirty flag. A
 * CubeMorph holds position, rotation and facing side. A TouchListener calls back touchDown,
 * touchMove and touchUp: a gesture starting inside touchRect rotates the cube if rotation is
 * enabled, and its release snaps the cube and records whether it was a click, which onTouch
 * returns once.
 */
package com.cybezo.android.opengl.kidsthreeblocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.cybezo.android.event.TouchHandler;
import com.cybezo.android.event.TouchListener;
import com.cybezo.android.opengl.GLStage;
import com.cybezo.android.opengl.shape.ImageCube;

import javax.microedition.khronos.opengles.GL10;

public class Cube implements TouchHandler {
  /**
   * These values index faces and are passed as the face index to ImageCube's setTexturePointer and
   * setCropping.
   */
  public static final int FRONT = 0;
  public static final int BACK = 1;
  public static final int LEFT = 2;
  public static final int RIGHT = 3;
  public static final int TOP = 4;
  public static final int BOTTOM = 5;

  private CubeFace[] faces = null;
  private ImageCube imageCube = null;
  private boolean dirty = false;
  private CubeMorph morph = null;
  private TouchListener touchListener = null;
  private RectF touchRect = null;
  /**
   * Set only when a press lands inside touchRect, and cleared on every release.
   */
  private boolean touched = false;
  private boolean rotation = true;
  /**
   * Written in touchUp, then read and cleared by onTouch so each click is reported once.
   */
  private boolean clicked = false;

  public Cube(int dimensions) {
    faces = new CubeFace[6];
    for (int i = 0; i < faces.length; i++) {
      faces[i] = new CubeFace();
    }
    imageCube = new ImageCube(dimensions);
    imageCube.setExtraFlags(GLStage.DITHER | GLStage.LIGHTING);
    morph = new CubeMorph();
    touchListener = new TouchListener(this);
    touchRect = new RectF();
  }
  
  public void setImage(int whichSide, Bitmap bitmap) {
    // Setting the same bitmap again does not mark the cube dirty.
    if (faces[whichSide].getBitmap() != bitmap) {
      faces[whichSide].setBitmap(bitmap);
      dirty = true;
    }
  }
  
  public void setNewImage(int whichSide, String imageResourceID) {
    faces[whichSide].setNewImage(imageResourceID);
    // Always marks dirty, even when the ID is unchanged.
    dirty = true;
  }
  
  public Bitmap getImage(int whichSide) {
    return faces[whichSide].getBitmap();
  }

  public void setRotation(boolean enabled) {
    rotation = enabled;
  }

  public void setFacingSide(int side) {
    morph.setFacingSide(side);
  }
  
  public int getFacingSide() {
    return morph.getFacingSide();
  }

  public void position(GLStage stage, int x, int y) {
    morph.translateX = x;
    morph.translateY = y;
    // Uses the scene's picture depth expression, minus half the cube's size.
    morph.translateZ = stage.near * (stage.portraitNotLandscape ? stage.width : stage.height) - imageCube.getSize() / 2.0f;

    touchListener.setScreenDimensions(stage.width, stage.height);

    // The hit box is 1.6 times the cube size on each side. Example: size 120 centred on a 480-wide
    // stage gives x from 144 to 336.
    float halfDiameter = 0.8f*imageCube.getSize();
    float center_x = x + stage.width/2;
    // y is negated because screen y grows downward.
    float center_y = -y + stage.height/2;
    touchRect.left = center_x-halfDiameter;
    touchRect.right = center_x+halfDiameter;
    touchRect.top = center_y-halfDiameter;
    touchRect.bottom = center_y+halfDiameter;
  }
  
  public void dirty() {
    dirty = true;
  }

  public void draw(Context context, GL10 gl, float growWave) {
    if (dirty) {
      // All six faces are rebuilt whenever any change marked the cube dirty.
      for (int i = 0; i < 6; i++) {
        faces[i].remakeTextureIfNeeded(context, gl);
        imageCube.setTexturePointer(i, faces[i].getTexturePointer());
        imageCube.setCropping(i, faces[i].getTextureImageArea());
      }
      dirty = false; 
    }

    gl.glLoadIdentity();
    morph.morph(gl);
    // The cube grows in the plane of its facing side: front or back scales x and y, other sides
    // scale y and z. Example: growWave 0.2 scales by 1.2.
    if (growWave != 0) {
      int face = getFacingSide();
      if (face == Cube.FRONT || face == Cube.BACK) {
        gl.glScalef(1+growWave, 1+growWave, 1);
      } else {
        gl.glScalef(1, 1+growWave, 1+growWave);
      }
    }
    imageCube.draw(gl);
  }
  
  public boolean onTouch(MotionEvent event) {
    touchListener.onTouch(null, event);
    // The flag is read after the event has gone to the listener, then cleared.
    boolean answer = clicked;
    clicked = false;
    return answer;
  }
  
  public void touchDown(View view, float x, float y) {
    if (touchRect.contains(x, y)) {
      touched = true;
    }
  }

  public void multitouchMove(View view, float distance) {
  }

  public void touchMove(View view, float x, float y, float xFromDown, float yFromDown) {
    if (rotation && touched) {
      // Horizontal motion is doubled before rotating.
      morph.rotate(2*x, y);
    }
  }

  public void touchUp(View view, float x, float y, float xFromDown, float yFromDown, float xVelocity, float yVelocity, boolean clicked, long msecsDown) {
    if (touched) {
      morph.snapTo();
      // A click is recorded only for a gesture that began on this cube.
      this.clicked = clicked;
    }
    touched = false;
  }
  
  public void longTouch(View view) {
  }
  
}
