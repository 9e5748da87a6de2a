package util;

import android.graphics.Bitmap;

import java.util.Hashtable;

/**
 * Checks the parameters of an image print job before the driver reads them.
 */
public final class PrintParams {

    private PrintParams() {
    }

    /**
     * The bitmap must be a Bitmap that is not recycled; anything else is dropped from params, so the
     * driver reports the job as missing its bitmap.
     */
    public static void check(Hashtable<String, Object> params) {
        Object bitmap = params.get("bitmap");
        if (!(bitmap instanceof Bitmap) || ((Bitmap) bitmap).isRecycled()) {
            params.remove("bitmap");
        }
    }
}
