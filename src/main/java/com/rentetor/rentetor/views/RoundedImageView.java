package com.rentetor.rentetor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A subclass of {@link android.widget.ImageView}.
 * Clips the image drawable to a circle with a thin border,
 * sized by the view's width.
 *
 */

public class RoundedImageView extends AppCompatImageView {

    /**
     * Initialize this view.
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Initialize this view.
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    

    /**
     * super.onDraw is never called, so nothing is drawn unless every check below passes.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        Drawable imageDrawable = getDrawable();
        if (imageDrawable == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Drawables that are not a BitmapDrawable, such as a vector, are rendered to a bitmap first.
        Bitmap fullSizeBitmap;
        if (imageDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageDrawable;
            fullSizeBitmap = bitmapDrawable.getBitmap();
        } else {
            fullSizeBitmap = drawableToBitmap(imageDrawable);
        }
        if (fullSizeBitmap == null) {
            return;
        }

        // Only the width sets the diameter. A 200x300 view draws a 200x200 circle at its top-left.
        int croppedSize = getWidth();
        if (croppedSize <= 0) {
            return;
        }

        Bitmap scaledBitmap;

        // Skip empty bitmaps.
        if (fullSizeBitmap.getWidth() != 0 && fullSizeBitmap.getHeight() != 0) {

            if (fullSizeBitmap.getWidth() == croppedSize && fullSizeBitmap.getHeight() == croppedSize) {
                scaledBitmap = fullSizeBitmap;
            } else {
                // Scaled to a square without keeping the aspect ratio, and without filtering.
                scaledBitmap = Bitmap.createScaledBitmap(fullSizeBitmap, croppedSize, croppedSize, false);
            }
            if (scaledBitmap == null) {
                return;
            }
        } else {
            return;
        }

        Bitmap output = createRoundedFrame(scaledBitmap, getWidth());
        if (output == null) {
            return;
        }
        canvas.drawBitmap(output, 0, 0, null);
    }

    /**
     * Renders a drawable into a new bitmap at its intrinsic size, or the view's size if it has none.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(bitmapCanvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * Draws the source clipped to a circle with a thin black border.
     */
    private Bitmap createRoundedFrame(Bitmap source, int diameter) {
        // Needs an alpha channel so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_4444);
        if (output == null) {
            return null;
        }
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        // Bounds of the source.
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Draw the circle mask
        float halfWidth = (source.getWidth()) / 2;
        float halfHeight = (source.getHeight()) / 2;
        canvas.drawCircle(halfWidth, halfHeight, halfWidth, paint);

        // Fill the circle with source
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, rect, rect, paint);

        // Draw a border to it...
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // The 2px stroke is centred on its path, so a radius one pixel short keeps the border
        // inside the bitmap.
        canvas.drawCircle(halfWidth, halfHeight, halfWidth - 1, paint);

        return output;
    }
}
