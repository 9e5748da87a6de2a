/*
 * Holds the image assets of an animated drawable, keyed by id, together with the Context of the
 * view that hosts it. The constructor makes sure a non-empty image folder ends in a slash. If the
 * drawable's callback is not a View, the manager keeps an empty map, a null context and no
 * delegate. updateBitmap swaps one asset's bitmap under a lock that every instance shares.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

public class ImageAssetManager {

    public static final Object LOCK = new Object();

    @Nullable
    public ImageAssetDelegate delegate;
    public final Map<String, LottieImageAsset> images;
    public final Context context;
    public String imageFolder;

    public ImageAssetManager(Drawable.Callback callback, String imageFolder, ImageAssetDelegate delegate,
                             Map<String, LottieImageAsset> images) {
        this.imageFolder = imageFolder;
        // For example, "images" becomes "images/". A null or empty folder is left as it is.
        if (!TextUtils.isEmpty(imageFolder) && this.imageFolder.charAt(this.imageFolder.length() - 1) != '/') {
            this.imageFolder += '/';
        }

        // Without a View there is no Context, so the given images and delegate are dropped and an
        // empty map is used in their place.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap<>();
            this.context = null;
            return;
        }

        this.context = ((View) callback).getContext();
        this.images = images;
        this.delegate = delegate;
    }

    public final Bitmap updateBitmap(String id, @Nullable Bitmap bitmap) {
        // LOCK is static, so bitmap writes from every instance are serialized. The id must be a
        // key of images, and the given bitmap, which may be null, is returned unchanged.
        synchronized (LOCK) {
            images.get(id).setBitmap(bitmap);
            return bitmap;
        }
    }

}
