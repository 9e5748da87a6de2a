// Stand-in for Zebra Link-OS SDK's image wrapper, under the name and package the app gives it (vendor jar,
// not on any registry): holds the Android bitmap that f_2.a(...) prints.
package app.imaging;

import android.graphics.Bitmap;

public class BitmapImage {
    public final Bitmap bitmap;

    public BitmapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
