/*
 * Implements every GL10 call by appending the call's name to one list, so a run can check which
 * calls a renderer made and in what order. Overloads record the same name, so the list cannot tell
 * them apart.
 */
package com.cybezo.android.opengl.stub;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A stand-in for the device's GL driver, for runs where no GL context exists (Robolectric's
 * GLSurfaceView never calls its renderer). It records the name of every call, answers
 * glGenTextures with increasing names from 1 and glGetIntegerv(GL_MAX_TEXTURE_SIZE) with 2048,
 * and does nothing else.
 */
public class RecordingGL10 implements GL10
{
	public static final int MAX_TEXTURE_SIZE = 2048;

	private final List<String> calls = new ArrayList<String>();
	private int nextTexture = 1;

	/**
	 * The names of the calls made so far, in order.
	 */
	public List<String> getCalls()
	{
		return calls;
	}

	private void record(final String call)
	{
		calls.add(call);
	}

	public void glActiveTexture(int p0) {record("glActiveTexture");}
	public void glAlphaFunc(int p0, float p1) {record("glAlphaFunc");}
	public void glAlphaFuncx(int p0, int p1) {record("glAlphaFuncx");}
	public void glBindTexture(int p0, int p1) {record("glBindTexture");}
	public void glBlendFunc(int p0, int p1) {record("glBlendFunc");}
	public void glClear(int p0) {record("glClear");}
	public void glClearColor(float p0, float p1, float p2, float p3) {record("glClearColor");}
	public void glClearColorx(int p0, int p1, int p2, int p3) {record("glClearColorx");}
	public void glClearDepthf(float p0) {record("glClearDepthf");}
	public void glClearDepthx(int p0) {record("glClearDepthx");}
	public void glClearStencil(int p0) {record("glClearStencil");}
	public void glClientActiveTexture(int p0) {record("glClientActiveTexture");}
	public void glColor4f(float p0, float p1, float p2, float p3) {record("glColor4f");}
	public void glColor4x(int p0, int p1, int p2, int p3) {record("glColor4x");}
	public void glColorMask(boolean p0, boolean p1, boolean p2, boolean p3) {record("glColorMask");}
	public void glColorPointer(int p0, int p1, int p2, Buffer p3) {record("glColorPointer");}
	public void glCompressedTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, Buffer p7) {record("glCompressedTexImage2D");}
	public void glCompressedTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {record("glCompressedTexSubImage2D");}
	public void glCopyTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {record("glCopyTexImage2D");}
	public void glCopyTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {record("glCopyTexSubImage2D");}
	public void glCullFace(int p0) {record("glCullFace");}
	public void glDeleteTextures(int p0, int[] p1, int p2) {record("glDeleteTextures");}
	public void glDeleteTextures(int p0, IntBuffer p1) {record("glDeleteTextures");}
	public void glDepthFunc(int p0) {record("glDepthFunc");}
	public void glDepthMask(boolean p0) {record("glDepthMask");}
	public void glDepthRangef(float p0, float p1) {record("glDepthRangef");}
	public void glDepthRangex(int p0, int p1) {record("glDepthRangex");}
	public void glDisable(int p0) {record("glDisable");}
	public void glDisableClientState(int p0) {record("glDisableClientState");}
	public void glDrawArrays(int p0, int p1, int p2) {record("glDrawArrays");}
	public void glDrawElements(int p0, int p1, int p2, Buffer p3) {record("glDrawElements");}
	public void glEnable(int p0) {record("glEnable");}
	public void glEnableClientState(int p0) {record("glEnableClientState");}
	public void glFinish() {record("glFinish");}
	public void glFlush() {record("glFlush");}
	public void glFogf(int p0, float p1) {record("glFogf");}
	public void glFogfv(int p0, float[] p1, int p2) {record("glFogfv");}
	public void glFogfv(int p0, FloatBuffer p1) {record("glFogfv");}
	public void glFogx(int p0, int p1) {record("glFogx");}
	public void glFogxv(int p0, int[] p1, int p2) {record("glFogxv");}
	public void glFogxv(int p0, IntBuffer p1) {record("glFogxv");}
	public void glFrontFace(int p0) {record("glFrontFace");}
	public void glFrustumf(float p0, float p1, float p2, float p3, float p4, float p5) {record("glFrustumf");}
	public void glFrustumx(int p0, int p1, int p2, int p3, int p4, int p5) {record("glFrustumx");}
	public void glGenTextures(int n, int[] textures, int offset)
	{
		record("glGenTextures");
		// Names keep rising and are never handed out again. glDeleteTextures here only records,
		// whereas a real driver may reuse a deleted name. The array form writes n names starting
		// at offset.
		for (int i = 0; i < n; i++) textures[offset + i] = nextTexture++;
	}
	/**
	 * This buffer form writes no names and leaves nextTexture unchanged, unlike a driver, which
	 * fills the buffer with n texture names.
	 */
	public void glGenTextures(int p0, IntBuffer p1) {record("glGenTextures");}
	/**
	 * Always GL_NO_ERROR here, whereas a driver reports errors such as GL_INVALID_ENUM raised by
	 * earlier bad calls.
	 */
	public int glGetError() {record("glGetError"); return GL_NO_ERROR;}
	public void glGetIntegerv(int pname, int[] params, int offset)
	{
		record("glGetIntegerv");
		// Any other pname leaves params untouched, where a driver would write its value for that
		// query.
		if (pname == GL_MAX_TEXTURE_SIZE) params[offset] = MAX_TEXTURE_SIZE;
	}
	/**
	 * This buffer form writes nothing, even for GL_MAX_TEXTURE_SIZE, so only the array form sees
	 * 2048.
	 */
	public void glGetIntegerv(int p0, IntBuffer p1) {record("glGetIntegerv");}
	public String glGetString(int p0) {record("glGetString"); return "";}
	public void glHint(int p0, int p1) {record("glHint");}
	public void glLightModelf(int p0, float p1) {record("glLightModelf");}
	public void glLightModelfv(int p0, float[] p1, int p2) {record("glLightModelfv");}
	public void glLightModelfv(int p0, FloatBuffer p1) {record("glLightModelfv");}
	public void glLightModelx(int p0, int p1) {record("glLightModelx");}
	public void glLightModelxv(int p0, int[] p1, int p2) {record("glLightModelxv");}
	public void glLightModelxv(int p0, IntBuffer p1) {record("glLightModelxv");}
	public void glLightf(int p0, int p1, float p2) {record("glLightf");}
	public void glLightfv(int p0, int p1, float[] p2, int p3) {record("glLightfv");}
	public void glLightfv(int p0, int p1, FloatBuffer p2) {record("glLightfv");}
	public void glLightx(int p0, int p1, int p2) {record("glLightx");}
	public void glLightxv(int p0, int p1, int[] p2, int p3) {record("glLightxv");}
	public void glLightxv(int p0, int p1, IntBuffer p2) {record("glLightxv");}
	public void glLineWidth(float p0) {record("glLineWidth");}
	public void glLineWidthx(int p0) {record("glLineWidthx");}
	public void glLoadIdentity() {record("glLoadIdentity");}
	public void glLoadMatrixf(float[] p0, int p1) {record("glLoadMatrixf");}
	public void glLoadMatrixf(FloatBuffer p0) {record("glLoadMatrixf");}
	public void glLoadMatrixx(int[] p0, int p1) {record("glLoadMatrixx");}
	public void glLoadMatrixx(IntBuffer p0) {record("glLoadMatrixx");}
	public void glLogicOp(int p0) {record("glLogicOp");}
	public void glMaterialf(int p0, int p1, float p2) {record("glMaterialf");}
	public void glMaterialfv(int p0, int p1, float[] p2, int p3) {record("glMaterialfv");}
	public void glMaterialfv(int p0, int p1, FloatBuffer p2) {record("glMaterialfv");}
	public void glMaterialx(int p0, int p1, int p2) {record("glMaterialx");}
	public void glMaterialxv(int p0, int p1, int[] p2, int p3) {record("glMaterialxv");}
	public void glMaterialxv(int p0, int p1, IntBuffer p2) {record("glMaterialxv");}
	public void glMatrixMode(int p0) {record("glMatrixMode");}
	public void glMultMatrixf(float[] p0, int p1) {record("glMultMatrixf");}
	public void glMultMatrixf(FloatBuffer p0) {record("glMultMatrixf");}
	public void glMultMatrixx(int[] p0, int p1) {record("glMultMatrixx");}
	public void glMultMatrixx(IntBuffer p0) {record("glMultMatrixx");}
	public void glMultiTexCoord4f(int p0, float p1, float p2, float p3, float p4) {record("glMultiTexCoord4f");}
	public void glMultiTexCoord4x(int p0, int p1, int p2, int p3, int p4) {record("glMultiTexCoord4x");}
	public void glNormal3f(float p0, float p1, float p2) {record("glNormal3f");}
	public void glNormal3x(int p0, int p1, int p2) {record("glNormal3x");}
	public void glNormalPointer(int p0, int p1, Buffer p2) {record("glNormalPointer");}
	public void glOrthof(float p0, float p1, float p2, float p3, float p4, float p5) {record("glOrthof");}
	public void glOrthox(int p0, int p1, int p2, int p3, int p4, int p5) {record("glOrthox");}
	public void glPixelStorei(int p0, int p1) {record("glPixelStorei");}
	public void glPointSize(float p0) {record("glPointSize");}
	public void glPointSizex(int p0) {record("glPointSizex");}
	public void glPolygonOffset(float p0, float p1) {record("glPolygonOffset");}
	public void glPolygonOffsetx(int p0, int p1) {record("glPolygonOffsetx");}
	public void glPopMatrix() {record("glPopMatrix");}
	public void glPushMatrix() {record("glPushMatrix");}
	public void glReadPixels(int p0, int p1, int p2, int p3, int p4, int p5, Buffer p6) {record("glReadPixels");}
	public void glRotatef(float p0, float p1, float p2, float p3) {record("glRotatef");}
	public void glRotatex(int p0, int p1, int p2, int p3) {record("glRotatex");}
	public void glSampleCoverage(float p0, boolean p1) {record("glSampleCoverage");}
	public void glSampleCoveragex(int p0, boolean p1) {record("glSampleCoveragex");}
	public void glScalef(float p0, float p1, float p2) {record("glScalef");}
	public void glScalex(int p0, int p1, int p2) {record("glScalex");}
	public void glScissor(int p0, int p1, int p2, int p3) {record("glScissor");}
	public void glShadeModel(int p0) {record("glShadeModel");}
	public void glStencilFunc(int p0, int p1, int p2) {record("glStencilFunc");}
	public void glStencilMask(int p0) {record("glStencilMask");}
	public void glStencilOp(int p0, int p1, int p2) {record("glStencilOp");}
	public void glTexCoordPointer(int p0, int p1, int p2, Buffer p3) {record("glTexCoordPointer");}
	public void glTexEnvf(int p0, int p1, float p2) {record("glTexEnvf");}
	public void glTexEnvfv(int p0, int p1, float[] p2, int p3) {record("glTexEnvfv");}
	public void glTexEnvfv(int p0, int p1, FloatBuffer p2) {record("glTexEnvfv");}
	public void glTexEnvx(int p0, int p1, int p2) {record("glTexEnvx");}
	public void glTexEnvxv(int p0, int p1, int[] p2, int p3) {record("glTexEnvxv");}
	public void glTexEnvxv(int p0, int p1, IntBuffer p2) {record("glTexEnvxv");}
	public void glTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {record("glTexImage2D");}
	public void glTexParameterf(int p0, int p1, float p2) {record("glTexParameterf");}
	public void glTexParameterx(int p0, int p1, int p2) {record("glTexParameterx");}
	public void glTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {record("glTexSubImage2D");}
	public void glTranslatef(float p0, float p1, float p2) {record("glTranslatef");}
	public void glTranslatex(int p0, int p1, int p2) {record("glTranslatex");}
	public void glVertexPointer(int p0, int p1, int p2, Buffer p3) {record("glVertexPointer");}
	public void glViewport(int p0, int p1, int p2, int p3) {record("glViewport");}
}
