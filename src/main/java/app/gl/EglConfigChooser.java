/*
 * Builds an EGL attribute list from a requested ES version and a flag, then asks EGL14 for a
 * single matching config on a given display, returning null when the query call fails.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

import kotlin.jvm.internal.Intrinsics;

public final class EglConfigChooser {
    public static final EglConfigChooser instance = new EglConfigChooser();

    // RGBA8888, window and pbuffer surfaces, ES2 (plus ES3 when version >= 3), optionally EGL_RECORDABLE_ANDROID
    public final int[] buildAttributes(int version,boolean b) {
        return new int[]{
            12324,8,
            12323,8,
            12322,8,
            12321,8,
            12339,5,
            12352, version >= 3 ? 68 : 4,
            b ? 12610 : 12344 , b ?1 : 0 , 12344
        };
    }

    public static final EGLConfig chooseConfig(EGLDisplay eGLDisplay, int i, boolean b) {
        Intrinsics.checkNotNullParameter(eGLDisplay, "display");
        EGLConfig[] eGLConfigArr = new EGLConfig[1];
        // Only one result slot is requested. If the call succeeds but matches no config, the slot
        // stays null, so callers also get null in that case.
        if (!EGL14.eglChooseConfig(eGLDisplay, instance.buildAttributes(i, b), 0, eGLConfigArr, 0, 1, new int[1], 0)) {
            return null;
        }
        return eGLConfigArr[0];
    }
}
