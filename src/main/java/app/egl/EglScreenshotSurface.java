/*
 * Wraps an EGL surface tied to an EglCore and, while that surface is the current draw target,
 * copies its pixels into a Bitmap and compresses them to a stream. Width and height start at -1,
 * which saveBitmap reads as "query EGL for the size". release destroys the surface and restores
 * that sentinel. Subclasses pass in the EGLSurface through the constructor.
 */
package app.egl;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import app.gl.EglCore;
import com.otaliastudios.opengl.core.Egloo;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

public abstract class EglScreenshotSurface {
    public int height;
    public EGLSurface eglSurface;
    public EglCore core;
    public int width;

    public EglScreenshotSurface(EglCore EglCore, EGLSurface eglSurface) {
        this.core = EglCore;
        this.eglSurface = eglSurface;
        this.width = -1;
        this.height = -1;
    }

    public void release() {
        EGL14.eglDestroySurface(this.core.display, this.eglSurface);
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.height = -1;
        this.width = -1;
    }

    // Reads the current draw surface as RGBA pixels and writes them compressed to the stream.
    public final void saveBitmap(OutputStream fileOS, Bitmap.CompressFormat format) {
        // Both this core's context and this surface must be current, or the read would come from a
        // different target, so anything else throws.
        if (!(Objects.equals(this.core.context, EGL14.eglGetCurrentContext())
                && Objects.equals(this.eglSurface, EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)))) {
            throw new RuntimeException("Expected EGL context/surface is not current");
        }
        int outputWidth = this.width;
        if (outputWidth < 0) {
            int[] values = new int[1];
            EGL14.eglQuerySurface(this.core.display, this.eglSurface, EGL14.EGL_WIDTH, values, 0);
            outputWidth = values[0];
        }
        int outputHeight = this.height;
        if (outputHeight < 0) {
            int[] values = new int[1];
            EGL14.eglQuerySurface(this.core.display, this.eglSurface, EGL14.EGL_HEIGHT, values, 0);
            outputHeight = values[0];
        }
        // Four bytes per pixel, so a 1080x1920 surface needs 1080*1920*4 = 8,294,400 bytes.
        ByteBuffer buf = ByteBuffer.allocateDirect(outputWidth * outputHeight * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, outputWidth, outputHeight, 6408, 5121, buf);
        Egloo.checkGlError("glReadPixels");
        // Resets the position to 0 so the copy starts at the first pixel.
        buf.rewind();
        Bitmap bmp = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buf);
        // Quality is fixed at 90; lossless formats such as PNG ignore it.
        bmp.compress(format, 90, fileOS);
        // Frees the bitmap's pixels at once; the stream is left open for the caller to close.
        bmp.recycle();
    }
}
