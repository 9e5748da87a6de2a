/*
 * Creates an EGL window surface from a SurfaceTexture with the core's display and config, then
 * hands it to EglScreenshotSurface so it can later be captured and destroyed.
 */
package app.egl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.gl.EglCore;
import com.otaliastudios.opengl.core.Egloo;

public class EglWindowSurface extends EglScreenshotSurface {
    public EglWindowSurface(EglCore eglCore, SurfaceTexture surface) {
        super(eglCore, createSurface(eglCore, surface));
    }

    private static EGLSurface createSurface(EglCore core, SurfaceTexture surface) {
        EGLSurface createWindowSurface;
        boolean isSurface = (Object) surface instanceof Surface;
        int[] surfaceAttribs = new int[]{12344};
        createWindowSurface = EGL14.eglCreateWindowSurface(core.display, core.config, surface, surfaceAttribs, 0);
        // EGL errors are reported here first; a null handle is then rejected on its own.
        Egloo.checkEglError("eglCreateWindowSurface");
        if (createWindowSurface == null) {
            throw new RuntimeException("surface was null");
        }
        return createWindowSurface;
    }

    /**
     * Adds nothing to the base release.
     */
    @Override
    public void release() {
        super.release();
    }
}
