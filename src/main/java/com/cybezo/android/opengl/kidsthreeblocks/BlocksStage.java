package com.cybezo.android.opengl.kidsthreeblocks;

import com.cybezo.android.opengl.GLStage;

/**
 * The blocks game's stage. It draws the whole scene 0.2 of the stage height lower than GLStage
 * would, which is what BlocksRenderer.onTouch undoes when it shifts touches up by as much.
 */
public class BlocksStage extends GLStage {
  private static final float SHIFT_DOWN = 0.2f;

  @Override
  protected void resize(int width, int height) {
    super.resize(width, height);
    // Raising the frustum's window moves everything drawn down on the screen, at every depth.
    float shift = (top - bottom) * SHIFT_DOWN;
    top += shift;
    bottom += shift;
  }
}
