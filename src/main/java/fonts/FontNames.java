package fonts;

import android.graphics.Typeface;

/**
 * File names under assets/fonts of the app's typefaces, by style key: Typeface.NORMAL, BOLD, ITALIC
 * and BOLD_ITALIC, and 4 for the medium weight. Any other key gets the regular face.
 */
public final class FontNames {
    private FontNames() {
    }

    public static String fileName(int key) {
        switch (key) {
            case Typeface.BOLD:
                return "Roboto-Bold.ttf";
            case Typeface.ITALIC:
                return "Roboto-Italic.ttf";
            case Typeface.BOLD_ITALIC:
                return "Roboto-BoldItalic.ttf";
            case 4:
                return "Roboto-Medium.ttf";
            default:
                return "Roboto-Regular.ttf";
        }
    }
}
