/*
 * Loads font files from the assets fonts folder by key, keeps each loaded Typeface in a static map
 * for reuse, and applies one to any number of text views. A failed load is logged and returns null
 * without being cached, so the next call tries the asset again.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import fonts.FontNames;
import timber.log.Timber;

/**
 * Class for loading or injecting typefaces.
 */
public class TypefaceCache {

    /**
     * Keyed by the asset file name that FontNames.fileName returns; the map is shared across the
     * process with no locking.
     */
    public static final Map<String, Typeface> fontCache = new HashMap<String, Typeface>(8);

    public static Typeface loadTypeface(Context context, int key) {
        Typeface typeface = null;
        String typefaceName = FontNames.fileName(key);
        try {
            if (fontCache.containsKey(typefaceName)) {
                typeface = fontCache.get(typefaceName);
            } else {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
                fontCache.put(typefaceName, typeface);
            }
        } catch (Exception ex) {
            Timber.e("Exlog: %s", ex.getMessage());
        }

        return typeface;
    }

    public static void applyTypeface(Context context, int key, TextView... texts) {
        if (texts != null) {
            // Loaded once and shared by every view in the call.
            Typeface typeface = TypefaceCache.loadTypeface(context, key);
            for (TextView textView : texts) {
                // Null entries in the varargs are skipped.
                if (textView != null) {
                    textView.setTypeface(typeface);
                }
            }
        }
    }
}
