/*
 * Renders the three-cube scene and routes touches to it. The scene lives in a static field, so
 * every renderer instance shares one until freeMemory replaces it. Surface changes pass the new
 * stage size to the scene for layout. Each frame clears to a light blue, draws the scene, and
 * ticks a frame countdown that calls activity.start once. Touches are shifted, offered to the
 * cubes in order, and the first cube reporting a click wins; otherwise a release inside the
 * picture's rectangle counts as a picture tap.
 */
package com.cybezo.android.opengl.kidsthreeblocks;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.cybezo.android.opengl.DrawableTexture;
import com.cybezo.android.opengl.GLStage;
import com.cybezo.android.opengl.GLStageLight;
import com.cybezo.android.opengl.utility.Colors;
import com.cybezo.android.opengl.utility.FrameClock;
import com.cybezo.android.utility.BitmapUtility;
import com.soltelix.android.reading.free.BlocksActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlocksRenderer implements GLSurfaceView.Renderer, View.OnTouchListener {
  /**
   * Static, so it outlives this renderer and keeps its images across new instances.
   */
  private static BlocksScene Scene = null;
  /**
   * Counts frames down to the activity.start call; being static, it is shared by all instances.
   */
  private static int countdownToStart = 10;
  private BlocksActivity activity = null;
  private BlocksStage stage = null;
  private Bitmap cubeBackground = null;
  private boolean useCubeBackForLetters = false;

  public BlocksRenderer(BlocksActivity activity) {
    this.activity = activity;
    stage = new BlocksStage();
    stage.setLight(0, new GLStageLight(Colors.WHITE, Colors.WHITE, Colors.WHITE, new float[] {-2, 1, 10, 1}));
    if (Scene == null)Scene = new BlocksScene(activity);
  }

  public void setCubeBackground(String imageResourceID, boolean useForLetters) {
    cubeBackground = BitmapUtility.GetResource(activity, imageResourceID);
    useCubeBackForLetters = useForLetters;
  }

  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    stage.onSurfaceCreated(gl);
  }

  public void onSurfaceChanged(GL10 gl, int width, int height) {
    stage.onSurfaceChanged(gl, width, height);
    // The scene recomputes picture scale, touch rectangles and cube positions from the new stage
    // size.
    Scene.remake(stage);
  }
  
  public void countdownToStart() {
    // The start call fires again on the tenth frame drawn after this.
    countdownToStart = 10;
  }

  public void setPicture(String imageResourceID) {
    DrawableTexture picture = Scene.getPicture();
    Bitmap previous = picture.getBitmap();
    Bitmap bitmap = BitmapUtility.GetResource(activity, imageResourceID);
    picture.setBitmap(bitmap);
    // The previous bitmap is released only after the picture holds the new one.
    if (previous != null)BitmapUtility.Release(previous);
  }

  public void setLetters(int whichCube, boolean spin, com.cybezo.android.opengl.kidsthreeblocks.settings.Cube settings) {
    setLetter(whichCube, Cube.FRONT, settings.front);
    setLetter(whichCube, Cube.RIGHT, settings.right);
    setLetter(whichCube, Cube.BACK, settings.back);
    setLetter(whichCube, Cube.LEFT, settings.left);
    
    // Top and bottom show the shared background bitmap, while the four sides get resource IDs that
    // are loaded when the cube is next drawn.
    setLetter(whichCube, Cube.TOP, cubeBackground);
    setLetter(whichCube, Cube.BOTTOM, cubeBackground);
    // A spinning cube starts on its front; otherwise the side saved in the settings faces out.
    setFacingSide(whichCube, spin ? Cube.FRONT : settings.getCubeSide());
    Scene.getCube(whichCube).setRotation(spin);
  }

  public void freezeCubes() {
    for (int i = 0; i < 3; i++) {
      Scene.getCube(i).setRotation(false);
    }
  }

  private void setLetter(int whichCube, int whichSide, String imageResourceID) {
    Cube cube = Scene.getCube(whichCube);
    cube.setNewImage(whichSide, imageResourceID);
  }
  
  private void setLetter(int whichCube, int whichSide, Bitmap bitmap) {
    Cube cube = Scene.getCube(whichCube);
    Bitmap previous = cube.getImage(whichSide);
    // A side already holding the current background is left alone, so the shared background bitmap
    // is never released through this path.
    if (previous != cubeBackground) {
      cube.setImage(whichSide, bitmap);
      if (previous != null)BitmapUtility.Release(previous);
    }
  }

  public int getFacingSide(int whichCube) {
    return Scene.getCube(whichCube).getFacingSide();
  }

  public void setFacingSide(int whichCube, int facingSide) {
    Scene.getCube(whichCube).setFacingSide(facingSide);
  }
  
  public void onDrawFrame(GL10 gl) {
    FrameClock.Tick();

    gl.glClearColor(0.65f, 0.8f, 1.0f, 1.0f);
    GLStage.SetOptions(gl, 0);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

    Scene.draw(activity, gl);

    FrameClock.FPS();

    // The count drops only while positive, so activity.start runs exactly once per countdown, on
    // the frame that reaches zero.
    if (countdownToStart>0 && --countdownToStart==0)activity.start(); 
  }
  
  public boolean onTouch(View view, MotionEvent event) {
    if (BlocksActivity.AllowInput) {
      // offsetLocation changes the event itself, moving it up by a fifth of the stage height so it
      // matches the coordinates that the cube and picture rectangles use.
      event.offsetLocation(0, -stage.height*0.2f);
      for (int i = 0; i < 3; i++) {
        // Cube.onTouch is true only when a click finished on that cube; later cubes then do not
        // see this event.
        if (Scene.getCube(i).onTouch(event)) {
          activity.cubeTouched(i);
          return true;
        }
      }
      // The picture is tested only on release and only when no cube claimed the event.
      if (event.getAction() == MotionEvent.ACTION_UP && Scene.getPictureTouchRect().contains(event.getX(), event.getY()))activity.pictureTouched();
    }
    return true;
  }

  public void highlightCube(int whichCube) {
    Scene.highlightCube(whichCube);
  }

  public void freeMemory() {
    // The replacement scene starts with no picture or face images until they are set again.
    Scene = new BlocksScene(activity);
  }

}
