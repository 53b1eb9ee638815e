/*
 * Draws a bitmap as a flat textured rectangle made of two triangles, centred on the origin and
 * sized by the inherited width and height. Setting a bitmap or calling dirty marks it stale. The
 * next draw then rebuilds the texture through the superclass remake and recomputes the vertex,
 * normal and texture-coordinate buffers. Finally it applies the array flags plus any extra flags
 * through GLStage, binds the texture and draws.
 */
package com.cybezo.android.opengl;

import android.graphics.Bitmap;

import com.cybezo.android.opengl.utility.Utility;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * DrawableTexture is a texture which may be drawn
 */
public class DrawableTexture extends Texture
{
    /**
     * GLStage option bits ORed into the flags that draw always enables, for example BLEND.
     */
    protected int extraFlags = 0;
    private Bitmap bitmap = null;
    private FloatBuffer vertices = null, normals = null, textureCoordinates = null;
    /**
     * Starts true so that the first draw builds the texture and buffers.
     */
    protected boolean dirty = true;

    public DrawableTexture()
    {   // Default to not lying about dimensions
        this.lieAboutDimensions = false;
    }

    public void setBitmap(final Bitmap bitmap)
    {
        this.bitmap = bitmap;
        this.dirty = true;
    }

    public Bitmap getBitmap()
    {
        return this.bitmap;
    }

    public void setExtraFlags(int flags)
    {
        this.extraFlags = flags;
    }

    private boolean remake(final GL10 gl)
    {
        boolean result = false;

        // If the superclass reports failure, empty buffers replace the previous ones, so geometry
        // from an earlier bitmap is not kept.
        if (!super.remake(this.bitmap, gl))
        {
            this.vertices = Utility.GetFastFloatBuffer(0);
            this.normals = Utility.GetFastFloatBuffer(0);
            this.textureCoordinates = Utility.GetFastFloatBuffer(0);
        }
        else
        {
            result = true;
            this.makeArrays();
        }

        return result;
    }

    private void makeArrays()
    {
        // Two triangles in the z = 0 plane that share the diagonal from corner (-halfWidth,
        // -halfHeight) to (halfWidth, halfHeight); both wind counter-clockwise when seen from +z.
        final float halfWidth = this.width * 0.5f, halfHeight = this.height * 0.5f;
        final float verticesIn[][] =
        {
            new float[] { -halfWidth, -halfHeight, 0 },
            new float[] { halfWidth, -halfHeight, 0 },
            new float[] { halfWidth, halfHeight, 0 },
            new float[] { halfWidth, halfHeight, 0 },
            new float[] { -halfWidth, halfHeight, 0 },
            new float[] { -halfWidth, -halfHeight, 0 }
        };
        this.vertices = Utility.ToFastFloatBuffer(1, verticesIn);

        // A single normal facing +z, built with a count of 6 to match the six vertices.
        this.normals = Utility.ToFastFloatBuffer(6, new float[][] {new float[] { 0, 0, 1 }});

        final float left = 0, top = 0;
        // The bitmap fills only part of the canvas. For example, a width of 100 on a canvasWidth
        // of 128 gives right = 0.78125. The top of the bitmap maps to t = 0.
        final float right = (float) this.width / this.canvasWidth;
        final float bottom = (float) this.height / this.canvasHeight;

        final float textureIn[] =
        {
            left, bottom,   // Bottom-left
            right, bottom,   // Bottom-right
            right, top,   // Top-right

            right, top,   // Top-right
            left, top,   // Top-left
            left, bottom    // Bottom-left
        };
        this.textureCoordinates = Utility.ToFastFloatBuffer(textureIn);
    }

    public void dirty()
    {
        this.dirty = true;
    }

    public void draw(final GL10 gl)
    {
        // dirty is cleared even when remake fails, so a failed build is retried only after
        // setBitmap or dirty is called again.
        if (this.dirty)
        {
            this.remake(gl);
            this.dirty = false;
        }

        GLStage.SetOptions(gl, GLStage.VERTEX_ARRAY | GLStage.NORMAL_ARRAY | GLStage.TEXTURE_COORD_ARRAY | this.extraFlags);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertices);
        gl.glNormalPointer(GL10.GL_FLOAT, 0, this.normals);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureCoordinates);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texturePointer);
        // Six vertices make the two triangles built in makeArrays.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
    }
}
