// Stand-in for egloo's EglCore (com.otaliastudios.opengl.core), whose EGL handles are not public:
// holds the display, config and context that app/egl's surfaces use.
package app.gl;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public class EglCore {
    public EGLDisplay display;
    public EGLConfig config;
    public EGLContext context;

    public EglCore(EGLDisplay display, EGLConfig config, EGLContext context) {
        this.display = display;
        this.config = config;
        this.context = context;
    }
}
