/*
 * Holds a translation, rotation, scale and colour that morph applies to the current GL matrix and
 * colour. An instance built with delta true sets every field to zero, scale and colour included,
 * so it holds amounts of change rather than a pose; later calls to zero keep that choice through
 * zeroForDelta. Rotations are in half turns (1 means 180 degrees), and normalizeRotation and round
 * rely on that unit.
 */
package com.cybezo.android.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Store scaling, rotation, translation and color settings for animation
 */
public class GLMorph
{
    /**
     * Scratch value overwritten by the swap methods; setTo does not copy it.
     */
    public float temp = 0;
    public float translateX = 0, translateY = 0, translateZ = 0;
    public float rotateX = 0, rotateY = 0, rotateZ = 0;
    public float postRotateY = 0;
    public float scaleX = 1, scaleY = 1, scaleZ = 1;
    public float colorR = 1, colorG = 1, colorB = 1, colorA = 1;
    /**
     * The value zero gives to scale and colour: 1 for an ordinary morph, so zero yields the
     * identity, and 0 for a delta morph.
     */
    private float zeroForDelta = 1;

    public GLMorph()
    {
    }

    /**
     * Copies delta mode along with every transform and colour value.
     */
    public GLMorph(final GLMorph that)
    {
        this.setTo(that);
    }

    public GLMorph(final boolean delta)
    {
        if (delta)
        {   // Zero delta needs to zero all scaling, etc. values
            this.zeroForDelta = 0;
            this.zero();
        }
    }

    public void setTo(final GLMorph that)
    {
        this.translateX = that.translateX;
        this.translateY = that.translateY;
        this.translateZ = that.translateZ;
        this.rotateX = that.rotateX;
        this.rotateY = that.rotateY;
        this.rotateZ = that.rotateZ;
        this.postRotateY = that.postRotateY;
        this.scaleX = that.scaleX;
        this.scaleY = that.scaleY;
        this.scaleZ = that.scaleZ;
        this.colorR = that.colorR;
        this.colorG = that.colorG;
        this.colorB = that.colorB;
        this.colorA = that.colorA;
        this.zeroForDelta = that.zeroForDelta;
    }

    public void zero()
    {
        this.translateX = 0;
        this.translateY = 0;
        this.translateZ = 0;
        this.rotateX = 0;
        this.rotateY = 0;
        this.rotateZ = 0;
        this.postRotateY = 0;
        this.scaleX = this.zeroForDelta;
        this.scaleY = this.zeroForDelta;
        this.scaleZ = this.zeroForDelta;
        this.colorR = this.zeroForDelta;
        this.colorG = this.zeroForDelta;
        this.colorB = this.zeroForDelta;
        this.colorA = this.zeroForDelta;
    }

    public void morph(final GL10 gl)
    {
        // Order is translate, then rotate, then scale, so scaling happens in the object's own axes
        // before rotation.
        gl.glTranslatef(this.translateX, this.translateY, this.translateZ);

        // rotateY turns about the X axis and rotateX about the Y axis; each value is multiplied by
        // 180 to get degrees.
        gl.glRotatef(this.rotateY * 180.0f, 1, 0, 0);
        gl.glRotatef(this.rotateX * 180.0f, 0, 1, 0);
        gl.glRotatef(this.rotateZ * 180.0f, 0, 0, 1);

        // Extra turn about the X axis applied after the Z rotation; it is skipped when zero.
        if (this.postRotateY != 0) gl.glRotatef(this.postRotateY * 180.0f, 1, 0, 0);

        gl.glScalef(this.scaleX, this.scaleY, this.scaleZ);
        // RGB is multiplied by alpha before being set, so white with colorA 0.5 gives (0.5, 0.5,
        // 0.5, 0.5).
        gl.glColor4f(this.colorR * this.colorA, this.colorG * this.colorA, this.colorB * this.colorA, this.colorA);
    }

    /**
     * Wraps each rotation into the range (-1, 1]. For example, 2.5 becomes 0.5 and -1 becomes 1.
     */
    public void normalizeRotation()
    {
        while (this.rotateX > 1) this.rotateX -= 2;
        while (this.rotateX <= -1) this.rotateX += 2;

        while (this.rotateY > 1) this.rotateY -= 2;
        while (this.rotateY <= -1) this.rotateY += 2;

        while (this.rotateZ > 1) this.rotateZ -= 2;
        while (this.rotateZ <= -1) this.rotateZ += 2;
    }

    // Round all rotation measures to the nearest pi/2 to remove visual errors
    public void roundOffRotation()
    {
        this.rotateX = round(this.rotateX);
        this.rotateY = round(this.rotateY);
        this.rotateZ = round(this.rotateZ);
    }

    // Rotation is in half turns, so this rounds to the nearest quarter turn
    protected float round(float rotation)
    {
        // For example, 0.3 gives 0.5, -0.8 gives -1, and -0.25 gives 0. Inputs beyond ±1 are
        // clamped to ±1, not wrapped.
        return rotation < -0.75 ? -1 : rotation < -0.25 ? -0.5f : rotation < 0.25 ? 0 : rotation < 0.75 ? 0.5f : 1;
    }

    /**
     * The swap methods exchange the scales of two axes, using temp as the holding value.
     */
    public void swapScaleXZ()
    {
        this.temp = this.scaleX;
        this.scaleX = this.scaleZ;
        this.scaleZ = this.temp;
    }

    public void swapScaleYZ()
    {
        this.temp = this.scaleY;
        this.scaleY = this.scaleZ;
        this.scaleZ = this.temp;
    }
}
