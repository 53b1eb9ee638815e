package com.cybezo.android.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * One OpenGL light: RGBA ambient, diffuse and specular colours and a homogeneous position (w 0
 * for a direction, 1 for a point).
 */
public class GLStageLight
{
    private float[] ambient = null, diffuse = null, specular = null, position = null;

    public GLStageLight(final float[] ambient, final float[] diffuse, final float[] specular, final float[] position)
    {
        this.ambient = ambient;
        this.diffuse = diffuse;
        this.specular = specular;
        this.position = position;
    }

    /**
     * Enables light number index (0 is GL_LIGHT0) with these values. The position is taken through
     * the modelview matrix current at this call. Lighting itself is switched by GLStage.SetOptions.
     */
    public void turnOn(final GL10 gl, final int index)
    {
        final int light = GL10.GL_LIGHT0 + index;

        gl.glLightfv(light, GL10.GL_AMBIENT, this.ambient, 0);
        gl.glLightfv(light, GL10.GL_DIFFUSE, this.diffuse, 0);
        gl.glLightfv(light, GL10.GL_SPECULAR, this.specular, 0);
        gl.glLightfv(light, GL10.GL_POSITION, this.position, 0);
        gl.glEnable(light);
    }
}
