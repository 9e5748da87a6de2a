/*
 * Captures a handwritten signature. onTouchEvent turns finger movement into a smoothed Path,
 * redraws only the area around each new segment and tracks the extreme touch coordinates.
 * getBitmap renders the view into a shared cached bitmap and crops it to those extremes. Because
 * the view is its own touch listener, onTouch sees each event first. It updates the hosting
 * activity's hint and buttons after the first stroke, and flags, reports and logs strokes that
 * leave the view's original bounds. onTouch returns false, so every event still reaches
 * onTouchEvent.
 */
package com.rentetor.rentetor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SignatureActivity;

import app.dialog.BaseDialogFragment;
import app.dialog.MessageDialog;

import app.util2.DialogUtils;

import app.callbacks.AnalyticsLogger;

public class SquareSignatureView extends View implements View.OnTouchListener {

    /**
     * Static, so all instances share one bitmap. It is reused while the measured size is unchanged
     * and erased before each render.
     */
    public static Bitmap cache;
    public float lastX, lastY;
    /**
     * The -1 and Float.MAX_VALUE sentinels mean "nothing drawn yet". getBitmap returns null while
     * they hold, and clear restores them.
     */
    public float maxX = -1;
    public float minX = Float.MAX_VALUE;
    public float maxY = -1;
    public float minY = Float.MAX_VALUE;
    public Paint paint = new Paint(Paint.DITHER_FLAG);
    public Path path = new Path();
    /**
     * onTouch casts this to SignatureActivity, so any other implementation would throw there.
     * While it is null, onTouch does nothing.
     */
    public SignatureHost host;
    public boolean invalidSignature;
    /**
     * Holds the bounds of the latest stroke segment, used to limit how much of the view is
     * redrawn.
     */
    public final RectF dirtyRect = new RectF();
    public boolean hasStroke = false;
    public boolean drawOutside = false;
    /**
     * Captured in parent coordinates on the first ACTION_DOWN and kept for later gestures.
     */
    public Rect touchBounds;


    public interface SignatureHost {
    }

    public void setIsInvalidSignature(boolean isInvalidSignature){
        this.invalidSignature = isInvalidSignature;
    }

    public void setDrawOutside(boolean drawOutside) {
        this.drawOutside = drawOutside;
    }

    public SquareSignatureView(Context c, AttributeSet attrs) {
        super(c, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3F);

        // Registering itself means onTouch runs before onTouchEvent for each event.
        setOnTouchListener(this);
    }

    /**
     * Resets the path and the crop extremes only; dirtyRect, touchBounds and invalidSignature keep
     * their values.
     */
    public void clear() {
        path.reset();
        invalidate();
        hasStroke = false;
        minX = Float.MAX_VALUE;
        maxX = -1;
        minY = Float.MAX_VALUE;
        maxY = -1;
    }

    /**
     * Grows dirtyRect to include the point. The else-if is enough because, with left no greater
     * than right, a point can't lie beyond both sides; for a rectangle from 10 to 20, x = 5 moves
     * only left to 5.
     */
    public final void expandBounds(float x, float y) {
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

    @Nullable
    public Bitmap getBitmap() {
        if (maxX == -1 || minX == Float.MAX_VALUE) {
            return null;
        }
        if (getMeasuredHeight() <= 0 || getMeasuredWidth() <= 0) {
            // Attempts a measurement if the view has not been measured yet; if the size is still
            // zero, null is returned below.
            measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (cache == null || cache.getWidth() != getMeasuredWidth() || cache.getHeight() != getMeasuredHeight()) {
            if (getMeasuredHeight() <= 0 || getMeasuredWidth() <= 0) {
                return null;
            }
            cache = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        }
        Bitmap b = cache;
        // The cache may hold a previous render, so it is cleared to transparent before drawing.
        b.eraseColor(0);
        draw(new Canvas(b));

        // Crop the rendered signature to its drawn bounds plus a one pixel margin
        int top = (int) minY, right = (int) maxX, bottom = (int) maxY, left = (int) minX;
        right++;
        bottom++;
        // Touches can land past the view's edge, so the crop is clamped to the bitmap.
        if (right > b.getWidth()) {
            right = b.getWidth();
        }
        if (bottom > b.getHeight()) {
            bottom = b.getHeight();
        }

        if (left > 0 && right - left < b.getWidth()) {
            left--;
        }
        if (top > 0 && bottom - top < b.getHeight()) {
            top--;
        }
        if (top < 0) top = 0;
        if (left < 0) left = 0;

        int width = right - left;
        int height = bottom - top;
        // If the extremes lie wholly outside the bitmap, for example minX 500 in a 400 px wide
        // view, width comes out negative and null is returned.
        if (width > 0 && height > 0) {
            b = Bitmap.createBitmap(b, left, top, width, height);
        } else {
            b = null;
        }
        return b;
    }

    @Override
    public void onDraw(Canvas c) {
        // Only the path is drawn here; draw() adds the background, so both appear in getBitmap's
        // output.
        c.drawPath(path, paint);
    }

    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {
        if (host != null) {
            // Runs once the first stroke exists and the hint is still shown: it swaps the hint for
            // the clear and continue buttons and resets the host's background.
            if (hasStroke && ((SignatureActivity) host).signatureView.hasStroke && ((SignatureActivity) host).binding.signatureHint.getVisibility() != GONE) {
                ((SignatureActivity) host).binding.clearButton.setVisibility(VISIBLE);
                ((SignatureActivity) host).binding.clearButton.setText(R.string.limpiar_caps);
                ((SignatureActivity) host).binding.continueButton.setVisibility(VISIBLE);
                ((SignatureActivity) host).binding.signatureHint.setVisibility(GONE);
                ((SignatureActivity) host).signatureView.setBackgroundResource(R.drawable.bg_signature_regular);


            }

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && touchBounds == null)
                touchBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

            // Adds the view's left and top to the event's local coordinates, so the point can be
            // compared with touchBounds in parent coordinates.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                if (!touchBounds.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {

                    // invalidSignature makes the report fire once, until
                    // setIsInvalidSignature(false) is called.
                    if (!invalidSignature) {
                        // When drawing outside is not allowed, the stroke is marked invalid, a
                        // dialog is shown and the error background is set; either branch logs the
                        // clip event, with signature_did_reset telling them apart.
                        if (!drawOutside) {
                            setIsInvalidSignature(true);
                            SignatureActivity activity = (SignatureActivity) this.host;
                            BaseDialogFragment dialog = MessageDialog.createMessageWithCallback(R.string.txt_title_signature_wrong,
                                    R.string.app_name, R.string.aceptar_caps, activity,
                                    R.style.Rentetor_Material_Dialog_Theme_Light);
                            dialog.setDialogTag(92003);
                            DialogUtils.showDialog(activity.getSupportFragmentManager(), dialog, "dialog");
                            activity.signatureView.setBackgroundResource(R.drawable.bg_signature_error);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("signature_did_reset", true);
                            AnalyticsLogger.instance.tracker.logEvent("signature_area_clipped", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("signature_did_reset", false);
                            AnalyticsLogger.instance.tracker.logEvent("signature_area_clipped", bundle);
                        }
                    }

                }

        }
        // Not consuming the event lets it continue to onTouchEvent, which does the drawing.
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        // Set for every event, including ones that fall to the default case.
        hasStroke = true;

        float eventX = event.getX();
        float eventY = event.getY();
        int historySize = event.getHistorySize();

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(eventX - lastX);
                float dy = Math.abs(eventY - lastY);
                // Moves shorter than 5 px on both axes add nothing to the path. Longer ones curve
                // to the midpoint, using the last point as the control point. Example: from last
                // (0,0) to (10,4), this calls quadTo(0,0,5,2) and then sets last to (10,4).
                if (dx >= 5 || dy >= 5) {
                    path.quadTo(lastX, lastY, (eventX + lastX) / 2, (eventY + lastY) / 2);
                    lastX = eventX;
                    lastY = eventY;
                }

                // During a move, historical samples only widen the redraw area; they are not added
                // to the path.
                for (int i = 0; i < historySize; i++) {
                    float x = event.getHistoricalX(i);
                    float y = event.getHistoricalY(i);
                    expandBounds(x, y);
                }

                expandBounds(eventX, eventY);
                break;

            case MotionEvent.ACTION_DOWN:
                path.moveTo(eventX, eventY);
                lastX = eventX;
                lastY = eventY;
                break;

            case MotionEvent.ACTION_UP:
                // On lift, the redraw area restarts from the last point to the final point. The
                // historical samples and the final point are then added as straight segments.
                dirtyRect.left = Math.min(lastX, eventX);
                dirtyRect.right = Math.max(lastX, eventX);
                dirtyRect.top = Math.min(lastY, eventY);
                dirtyRect.bottom = Math.max(lastY, eventY);
                for (int i = 0; i < historySize; i++) {
                    float x = event.getHistoricalX(i);
                    float y = event.getHistoricalY(i);
                    expandBounds(x, y);
                    path.lineTo(x, y);
                }
                path.lineTo(eventX, eventY);


                break;

            // Any other action redraws the whole view and skips the bounds updates below.
            default:
                invalidate();
                return false;

        }

        // The 2 px padding covers the 3 px anti-aliased stroke, which extends past the touched
        // coordinates.
        invalidate((int) (dirtyRect.left - 2), (int) (dirtyRect.top - 2), (int) (dirtyRect.right + 2), (int) (dirtyRect.bottom + 2));

        // On a move, last is updated only when the 5 px threshold was passed, so it is not
        // overwritten here.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            lastX = eventX;
            lastY = eventY;
        }

        // The crop extremes follow each event's current point; historical samples affect only
        // dirtyRect.
        if (minX >= eventX) {
            minX = eventX;
        }
        if (maxX <= eventX) {
            maxX = eventX;
        }
        if (minY >= eventY) {
            minY = eventY;
        }
        if (maxY <= eventY) {
            maxY = eventY;
        }

        return true;
    }
}
