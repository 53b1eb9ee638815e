/*
 * Renders the same three-cube scene but loads images lazily on the GL thread. setPicture and
 * setLetters only store resource IDs, and onDrawFrame feeds them in over the first ten frames
 * after setPicture. The first of those frames loads the picture and front faces, and the tenth
 * loads the right, back and left faces. Each face with a letter is composited over a shared wood
 * bitmap. Touches are shifted and sent to every cube, with no click callbacks.
 */
package com.cybezo.android.opengl.kidsthreeblocks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.cybezo.android.opengl.DrawableTexture;
import com.cybezo.android.opengl.GLStage;
import com.cybezo.android.opengl.GLStageLight;
import com.cybezo.android.opengl.utility.Colors;
import com.cybezo.android.opengl.utility.FrameClock;
import com.cybezo.android.utility.BitmapUtility;
import com.soltelix.android.reading.free.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlocksRendererGONEBAD implements GLSurfaceView.Renderer, View.OnTouchListener {
  /**
   * A static field of this class, separate from the one in BlocksRenderer.
   */
  private static BlocksScene Scene = null;
  private Activity activity = null;
  private BlocksStage stage = null;
  private Bitmap woodBackground = null;
  private String pendingPictureImage = null;
  private String[][] pendingLetterImages = null;
  /**
   * Frames handled since setPicture; loading work runs only while this is below 10.
   */
  private int pendingStage = 0;
  
  public BlocksRendererGONEBAD(Activity activity) {
    this.activity = activity;
    stage = new BlocksStage();
    stage.setLight(0, new GLStageLight(Colors.GREY, Colors.WHITE, Colors.WHITE, new float[] {-2, 1, 10, 1}));
    if (Scene == null)Scene = new BlocksScene(activity);
    woodBackground = BitmapUtility.GetResource(activity, R.drawable.cube_bg);
    // Three cubes, each with four side IDs in the order front, right, back, left.
    pendingLetterImages = new String[3][];
    for (int i = 0; i < 3; i++)pendingLetterImages[i] = new String[4];
  }

  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    stage.onSurfaceCreated(gl);
  }

  public void onSurfaceChanged(GL10 gl, int width, int height) {
    stage.onSurfaceChanged(gl, width, height);
    Scene.remake(stage);
  }
  
  public void setPicture(String imageResourceID) {
    pendingPictureImage = imageResourceID;
    // Resetting to 0 reloads everything over the next frames; setLetters does not reset it, so its
    // IDs wait for the next setPicture.
    pendingStage = 0;
  }

  public void setLetters(int whichCube, String front, String right, String back, String left) {
    pendingLetterImages[whichCube][0] = front;
    pendingLetterImages[whichCube][1] = right;
    pendingLetterImages[whichCube][2] = back;
    pendingLetterImages[whichCube][3] = left;
    
    setLetter(whichCube, Cube.TOP, woodBackground);
    setLetter(whichCube, Cube.BOTTOM, woodBackground);
    // A cube can rotate only when it has a back letter.
    Scene.getCube(whichCube).setRotation(back != null);
  }

  private void setPicture(Bitmap bitmap) {
    DrawableTexture picture = Scene.getPicture();
    Bitmap previous = picture.getBitmap();
    picture.setBitmap(bitmap);
    if (previous != null)BitmapUtility.Release(previous);
  }

  private void setLetter(int whichCube, int whichSide, Bitmap bitmap) {
    Cube cube = Scene.getCube(whichCube);
    Bitmap previous = cube.getImage(whichSide);
    cube.setImage(whichSide, bitmap);
    // The wood bitmap is shared by many faces and is never released here.
    if (previous != null && previous != woodBackground)BitmapUtility.Release(previous);
  }

  public int getFacingSide(int whichCube) {
    return Scene.getCube(whichCube).getFacingSide();
  }

  /**
   * A null ID returns woodBackground itself, not a copy. Otherwise the letter is drawn unscaled at
   * the origin over a new bitmap with the wood's size and config, and then released.
   */
  private Bitmap getCubeDrawable(String resourceID) {
    Bitmap composite = woodBackground;
    if (resourceID != null) {
      Bitmap bitmap = BitmapUtility.GetResource(activity, resourceID);
      composite = Bitmap.createBitmap(woodBackground.getWidth(), woodBackground.getHeight(), woodBackground.getConfig());
      Canvas canvas = new Canvas(composite);
      canvas.drawBitmap(woodBackground, new Matrix(), null);
      canvas.drawBitmap(bitmap, new Matrix(), null);
      BitmapUtility.Release(bitmap);
    }
    return composite;
  }

  public void onDrawFrame(GL10 gl) {
    if (pendingStage<10)addPendingImages();
    
    FrameClock.Tick();

    gl.glClearColor(0.65f, 0.8f, 1.0f, 1.0f);
    GLStage.SetOptions(gl, 0);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

    Scene.draw(activity, gl);

    FrameClock.FPS();
  }
  
  private void addPendingImages() {
    // Example after setPicture: frame 1 (stage 0) loads the picture and fronts, frames 2 to 9 do
    // nothing, frame 10 (stage 9) loads the other sides, and the count then stops at 10.
    if (pendingStage == 0) {
      setPicture(BitmapUtility.GetResource(activity, pendingPictureImage));
      for (int i = 0; i < 3; i++) {
        setLetter(i, Cube.FRONT, getCubeDrawable(pendingLetterImages[i][0]));
        // Each cube is turned to its front so that the face loaded first is the one shown.
        Scene.getCube(i).setFacingSide(Cube.FRONT);
      }
    } else if (pendingStage == 9) {
      for (int i = 0; i < 3; i++) {
        setLetter(i, Cube.RIGHT, getCubeDrawable(pendingLetterImages[i][1]));
        setLetter(i, Cube.BACK, getCubeDrawable(pendingLetterImages[i][2]));
        setLetter(i, Cube.LEFT, getCubeDrawable(pendingLetterImages[i][3]));
      }
    }
    pendingStage++;
  }

  public boolean onTouch(View view, MotionEvent event) {
    event.offsetLocation(0, -stage.height*0.2f);
    // Every cube gets every event and the results are ignored, so no cube or picture touch is
    // reported.
    for (int i = 0; i < 3; i++)Scene.getCube(i).onTouch(event);
    return true;
  }

}
