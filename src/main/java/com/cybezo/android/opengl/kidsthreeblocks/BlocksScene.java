/*
 * Holds the picture and three cubes and lays them out for a stage. Cube size is a quarter of the
 * display's shorter side. remake positions the picture and cubes, rebuilds the picture's touch
 * rectangle, and marks everything dirty so textures rebuild on the next draw. draw draws the
 * picture through its morph, then each cube scaled by its Wower's current value.
 */
package com.cybezo.android.opengl.kidsthreeblocks;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.Display;

import com.cybezo.android.opengl.DrawableTexture;
import com.cybezo.android.opengl.GLMorph;
import com.cybezo.android.opengl.GLStage;
import com.cybezo.android.opengl.utility.Wower;

import javax.microedition.khronos.opengles.GL10;

public class BlocksScene {
  private DrawableTexture picture = null;
  private GLMorph pictureMorph = null;
  private RectF pictureTouchRect = null;
  private Cube[] cubes = null;
  private int cubeDiameter = 0;
  private Wower[] wowers = null;

  public BlocksScene(Activity activity) {
    picture = new DrawableTexture();
    picture.setExtraFlags(GLStage.BLEND);
    pictureMorph = new GLMorph();
    Display display = activity.getWindowManager().getDefaultDisplay();
    // Example: a 480x800 display gives a cube diameter of 120.
    cubeDiameter = (int)(Math.min(display.getWidth(), display.getHeight()) * 0.25);
    cubes = new Cube[3];
    wowers = new Wower[3];
    for (int i = 0; i < cubes.length; i++) {
      cubes[i] = new Cube(cubeDiameter);
      // Each cube starts with a Wower(1, 1); highlightCube replaces it with a Wower(600, 0.4f),
      // and its getX is passed to Cube.draw as the grow amount.
      wowers[i] = new Wower(1, 1);
    }
    pictureTouchRect = new RectF();
  }

  public DrawableTexture getPicture() {
    return picture;
  }

  public Cube getCube(int whichCube) {
    return cubes[whichCube];
  }
  
  public void highlightCube(int whichCube) {
    wowers[whichCube] = new Wower(600, 0.4f);
  }

  public void remake(GLStage stage) {
    // Depth is stage.near times the width in portrait or the height in landscape.
    pictureMorph.translateZ = stage.near * (stage.portraitNotLandscape ? stage.width : stage.height);
    if (picture.getBitmap() != null) {
      // Example: stage height 800 and bitmap height 400 give 800*0.5/400*1.1 = 1.1 on both axes.
      pictureMorph.scaleY = stage.height * 0.5f / picture.getBitmap().getHeight() * 1.1f;
      pictureMorph.scaleX = pictureMorph.scaleY;
    }
    pictureMorph.translateY = stage.height * 0.335f;
    // With no picture bitmap yet (a scene made anew by freeMemory) the touch rect is empty.
    float halfWidth = picture.getBitmap() == null ? 0 : picture.getBitmap().getWidth()*0.6f;
    float halfHeight = picture.getBitmap() == null ? 0 : picture.getBitmap().getHeight()*0.5f;
    float center_x = pictureMorph.translateX + stage.width/2;
    // translateY grows upward while screen y grows downward, hence the negation.
    float center_y = -pictureMorph.translateY + stage.height/2;
    pictureTouchRect.left = center_x-halfWidth;
    pictureTouchRect.right = center_x+halfWidth;
    pictureTouchRect.top = center_y-halfHeight;
    pictureTouchRect.bottom = center_y+halfHeight;
    picture.dirty();

    // Cubes sit 12% of the stage height below centre and 1.5 diameters apart; a diameter of 120
    // gives x = -180, 0, 180.
    int pad = (int)(-stage.height * 0.12f);
    cubes[0].position(stage, -(cubeDiameter+(cubeDiameter>>1)), pad);
    cubes[1].position(stage, 0, pad);
    cubes[2].position(stage, +(cubeDiameter+(cubeDiameter>>1)), pad);

    for (Cube cube : cubes)cube.dirty();
  }

  public void draw(Context context, GL10 gl) {
    gl.glLoadIdentity();
    pictureMorph.morph(gl);
    picture.draw(gl);
    gl.glLoadIdentity();
    for (int i = 0; i < cubes.length; i++)cubes[i].draw(context, gl, wowers[i].getX());
  }

  public RectF getPictureTouchRect() {
    return pictureTouchRect;
  }

}
