/*
 * Records a hand-drawn signature: touch events build a smoothed Path, each finished stroke is
 * drawn into a screen-sized bitmap, and onDraw paints that bitmap with the stroke in progress on
 * top. The touch handler also widens a redraw rectangle and the minX, maxX, minY and maxY bounds,
 * which getBitmap uses to crop the bitmap to the signature.
 */
package com.rentetor.rentetor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * View that records a hand-drawn signature.
 */
public class SignatureView extends View {
    public Paint paint;
    public Path path;
    /**
     * prevX and prevY hold the point of the last handled event; lastX and lastY hold the last
     * point added to the path.
     */
    public float prevX, prevY, lastX, lastY;
    public final RectF dirtyRect;
    public float minX = 1000, maxX = 0, minY = 250, maxY = 0;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint bitmapPaint;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Get height and width to create drawing
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;

        // Create the paints and the backing bitmap
        paint = new Paint();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        path = new Path();
        // The bitmap takes the display size in pixels and is allocated once, so it does not follow
        // the view's own size.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        // Area to redraw after each touch
        dirtyRect = new RectF();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3f);
    }

    // Expand rectangle to include bounds of signature
    public final void expandRect(float x, float y) {
        // Only widens the rectangle; a point already inside it changes nothing.
        if (x < dirtyRect.left) {
            dirtyRect.left = x;
        } else if (x > dirtyRect.right) {
            dirtyRect.right = x;
        }
        if (y < dirtyRect.top) {
            dirtyRect.top = y;
        } else if (y > dirtyRect.bottom) {
            dirtyRect.bottom = y;
        }
    }

    /**
     * Crop signature and return bitmap
     *
     * @return bitmap
     */
    public Bitmap getBitmap() {
        // Negative bounds, from touches above or left of the view, are clamped to 0 so the crop
        // starts inside the bitmap.
        if (minX <= 0) {
            minX = 0;
        }
        if (minY <= 0) {
            minY = 0;
        }
        // Without any horizontal extent there is nothing to crop, and null is returned.
        if (maxX - minX > 0) {
            // Original bitmap to crop
            Bitmap original = bitmap;
            // Y size of signature
            float cropHeight = maxY - minY;
            // X size of signature
            float cropWidth = maxX - minX;
            // A width beyond the bitmap is cut to what remains right of minX: with a 1080-pixel
            // bitmap, minX 100 and maxX 1300, cropWidth 1200 becomes 980.
            Bitmap newBitmap = cropWidth == -1000 ? null : (Bitmap.createBitmap(original, (int) minX, (int) minY,
                    (int) cropWidth > original.getWidth() ? original.getWidth() - (int) minX : (int) cropWidth,
                    (int) cropHeight));
            return newBitmap;
        } else {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Update signature drawing
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Get x and y coordinates of touch event
        float x = event.getX();
        float y = event.getY();

        // Minimum movement before the path is extended
        final int TOUCH_TOLERANCE = 10;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke's redraw area spans the previous event's point and the new touch
                // point.
                dirtyRect.left = Math.min(prevX, x);
                dirtyRect.right = Math.max(prevX, x);
                dirtyRect.top = Math.min(prevY, y);
                dirtyRect.bottom = Math.max(prevY, y);
                // Start a new path at the touch point
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 10 pixels on both axes are skipped; otherwise a quadratic curve runs
                // through the last point to the midpoint, so a move from (100, 50) to (120, 60)
                // ends at (110, 55).
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                // Historical points only widen the redraw area and are not added to the path.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    float historicalX = event.getHistoricalX(i);
                    float historicalY = event.getHistoricalY(i);
                    expandRect(historicalX, historicalY);
                }
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    float historicalX = event.getHistoricalX(i);
                    float historicalY = event.getHistoricalY(i);
                    expandRect(historicalX, historicalY);
                }
                path.lineTo(lastX, lastY);
                // Drawing into the bitmap keeps the finished stroke after the path is reset.
                canvas.drawPath(path, paint);
                // Reset path
                path.reset();
                break;
            default:
                // Other actions return false without redrawing or updating the bounds.
                return false;
        }
        // The 5-pixel margin keeps the stroke's edges inside the redrawn area.
        invalidate((int) (dirtyRect.left - 5), (int) (dirtyRect.top - 5),
                (int) (dirtyRect.right + 5), (int) (dirtyRect.bottom + 5));

        prevX = x;
        prevY = y;
        // Get boundary of signature
        minX = minX >= x ? x : minX;
        maxX = maxX <= x ? x : maxX;
        minY = minY >= y ? y : minY;
        maxY = maxY <= y ? y : maxY;
        return true;
    }
}
