/*
 * Base Glide resource that holds one non-null Drawable, readies its bitmap on initialize and hands
 * out fresh copies on get.
 */
package imageresource;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableResourceWrapper<T extends Drawable> implements Resource, Initializable {

    public final T drawable;

    public DrawableResourceWrapper(@NonNull T drawable) {
        if (drawable == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.drawable = drawable;
    }

    @Override
    public void initialize() {
        // prepareToDraw readies the bitmap, or a GIF's first frame, before it is first displayed;
        // other drawable types are skipped.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            ((com.bumptech.glide.load.resource.gif.GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }

    @NonNull
    @Override
    public Object get() {
        // Each caller gets a new Drawable built from the shared constant state; a drawable without
        // constant state returns the same instance.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            return constantState.newDrawable();
        }
    }
}
