/*
 * Sets up the GL surface, the projection frustum and eight light slots, and keeps a static cache
 * of which fixed-function states are enabled. SetOptions compares the requested flag set with that
 * cache and makes GL calls only for flags that differ. onSurfaceCreated turns on the stored lights
 * and resets the cache by forcing every flag off. onSurfaceChanged sets the viewport and frustum
 * through resize, which makes the shorter screen side span one unit. The frame clock is ticked at
 * construction and on every surface change.
 */
package com.cybezo.android.opengl;

import com.cybezo.android.opengl.utility.FrameClock;
import com.cybezo.android.opengl.utility.Utility;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class replicates a real stage, with walls and maybe other objects. Member variables such as
 * near, far, left, right, etc. describe the viewing frustum.
 */
public class GLStage
{
    // These optional flags determine what is drawn and how it is colored
    public static final int LIGHTING = 1;
    public static final int COLOR_MATERIAL = 2;
    public static final int DEPTH_TEST = 4;
    public static final int CULL = 8;
    public static final int CULL_FRONT_NOT_BACK = 16;
    public static final int BLEND = 32;

    // These flags record what is stored as OpenGL state variables, to eliminate redundant calls
    public static final int VERTEX_ARRAY = 64;
    public static final int NORMAL_ARRAY = 128;
    public static final int COLOR_ARRAY = 256;
    public static final int TEXTURE_COORD_ARRAY = 512;
    public static final int DITHER = 1024;
    /**
     * SetOptions scans bits only up to this value, so a flag added above it would be skipped
     * unless this constant is raised too.
     */
    private static final int HIGHEST_FLAG = DITHER;

    /**
     * Both depths are negative view-space z values; onSurfaceChanged negates them for glFrustumf,
     * giving near 1.5 and far 10000.
     */
    private static final float NEAR_CLIPPING_DEPTH = -1.5f;
    private static final float FAR_CLIPPING_DEPTH = -10000;
    /**
     * Being static, it is shared by every stage. It must match the real GL state, which is why
     * onSurfaceCreated resets it for each new surface.
     */
    private static int LastFlags = 0; // flags currently applied to the OpenGL state

    // View and boundary variables
    public int width=0, height=0;
    public boolean portraitNotLandscape = false;
    public float left=0, right=0, bottom=0, top=0, near = NEAR_CLIPPING_DEPTH, far = FAR_CLIPPING_DEPTH;
    /**
     * All six ratios are recomputed by resize from the frustum edges and the near depth.
     */
    public float xyRatio=0,xzRatio = 0, yxRatio = 0, yzRatio = 0, zxRatio = 0, zyRatio = 0;

    // Lights
    // NOTE: the index of the lighting number is coded to its numerical assignment
    private GLStageLight[] lighting = null;

    public GLStage()
    {
        // Lights stored here are turned on only in onSurfaceCreated; each one is passed its slot
        // index.
        this.lighting = new GLStageLight[8];
        FrameClock.Tick();
    }

    public static void SetOptions(final GL10 gl, final int flags)
    {
        // If the requested set equals the cached one, no GL calls are made.
        if (LastFlags != flags)
        {
            int flag, oldFlags = LastFlags;
            boolean newState, oldState;

            // For example, going from VERTEX_ARRAY|BLEND (96) to VERTEX_ARRAY|TEXTURE_COORD_ARRAY
            // (576) disables blending, enables texturing and leaves the vertex array untouched.
            for (flag = 1; flag <= HIGHEST_FLAG; flag <<= 1) // Iterates through 1, 2, 4, 8, 16, etc.
            {
                newState = ((flags & flag) == flag);
                oldState = ((oldFlags & flag) == flag);

                if (newState != oldState)
                {
                    switch (flag)
                    {
                        case DITHER:
                            if (newState)gl.glEnable(GL10.GL_DITHER); else gl.glDisable(GL10.GL_DITHER);
                            break;
                        case BLEND:
                            if (newState)
                            {
                                gl.glEnable(GL10.GL_BLEND);
                                // The blend function is set again each time blending is turned on.
                                gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            }
                            else gl.glDisable(GL10.GL_BLEND);
                            break;
                        case LIGHTING:
                            if (newState)gl.glEnable(GL10.GL_LIGHTING); else gl.glDisable(GL10.GL_LIGHTING);
                            break;
                        case COLOR_MATERIAL:
                            if (newState)gl.glEnable(GL10.GL_COLOR_MATERIAL); else gl.glDisable(GL10.GL_COLOR_MATERIAL);
                            break;
                        case CULL:
                            if (newState)gl.glEnable(GL10.GL_CULL_FACE); else gl.glDisable(GL10.GL_CULL_FACE);
                            break;
                        case CULL_FRONT_NOT_BACK:
                            // This flag only chooses which face is culled; culling itself happens
                            // only while CULL is set.
                            gl.glCullFace(newState ? GL10.GL_FRONT : GL10.GL_BACK);
                            break;
                        case DEPTH_TEST:
                            if (newState)
                            {
                                gl.glEnable(GL10.GL_DEPTH_TEST);
                                // LEQUAL also lets fragments at an equal depth pass, not just
                                // nearer ones.
                                gl.glDepthFunc(GL10.GL_LEQUAL);
                            }
                            else gl.glDisable(GL10.GL_DEPTH_TEST);
                            break;
                        case VERTEX_ARRAY:
                            if (newState)
                            {
                                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                            }
                            else
                            {
                                gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                            }
                            break;
                        case NORMAL_ARRAY:
                            if (newState)
                            {
                                gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
                            }
                            else gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
                            break;
                        case COLOR_ARRAY:
                            if (newState)
                            {
                                gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
                            }
                            else gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                            break;
                        case TEXTURE_COORD_ARRAY:
                            if (newState)
                            {
                                // This flag also switches 2D texturing, so texturing is on exactly
                                // while texture coordinates are enabled.
                                gl.glEnable(GL10.GL_TEXTURE_2D);
                                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                            }
                            else
                            {
                                gl.glDisable(GL10.GL_TEXTURE_2D);
                                gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                            }
                            break;
                    }
                }
            }
            // The cache is updated only after every differing flag has been applied.
            LastFlags = flags;
        }
    }

    public void setLight(final int lightIndex, final GLStageLight light)
    {
        // The index must be 0 to 7. A light set after the surface exists is not turned on until
        // the next onSurfaceCreated.
        this.lighting[lightIndex] = light;
    }

    public GLStageLight getLight(final int lightIndex)
    {
        return this.lighting[lightIndex];
    }

    public void onSurfaceCreated(final GL10 gl)
    {
        Utility.SetEnvironmentParameters(gl);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);    // Initialize the background color (black)
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);       // Initialize forground color to white

        gl.glClearDepthf(1);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        // Turn on any lights that have already been set
        for (int i = 0; i < this.lighting.length; ++i)
        {
            if (this.lighting[i] != null) this.lighting[i].turnOn(gl, i);
        }
        // 2047 sets all eleven bits (1 through 1024), so SetOptions(0) sees every flag as changed
        // and explicitly disables each one.
        LastFlags = 2047;   // Mark every flag as set so that all states are explicitly turned off
        GLStage.SetOptions(gl, 0);
    }

    public void onSurfaceChanged(final GL10 gl, final int width, final int height)
    {
        gl.glViewport(0, 0, width, height);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        this.resize(width, height);
        // near and far are stored negative and passed here as the positive distances 1.5 and
        // 10000.
        gl.glFrustumf(this.left, this.right, this.bottom, this.top, -this.near, -this.far);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        FrameClock.Tick();
    }

    protected void resize(final int width, final int height)
    {
        // Parse these frustum measures for rendering operations
        this.width = width;
        this.height = height;
        // A square surface counts as portrait.
        this.portraitNotLandscape = (height >= width);

        // For example, 480 by 800 gives right 0.5 and top of about 0.833, while 800 by 480 gives
        // right of about 0.833 and top 0.5. Either way the shorter side spans -0.5 to 0.5.
        right = this.portraitNotLandscape ? 0.5f : ((float) width / height) / 2f;
        left = -right;
        top = this.portraitNotLandscape ? ((float) height / width) / 2f : 0.5f;
        bottom = -top;

        this.xyRatio = (right - left) / (top - bottom);
        // Ratios between the frustum's width, its height and the near distance; for 480 by 800,
        // xzRatio = 1 / 1.5, about 0.667.
        this.xzRatio = (right - left) / -this.near;
        this.yxRatio = (top - bottom) / (right - left);
        this.yzRatio = (top - bottom) / -this.near;
        this.zxRatio = -this.near / (right - left);
        this.zyRatio = -this.near / (top - bottom);
    }

    public float getPixelRatio()
    {
        // One pixel in frustum units at the near plane, because the shorter side spans one unit;
        // for 480 by 800 this is 1/480.
        return this.portraitNotLandscape ? 1.0f / this.width : 1.0f / this.height;
    }
}
