/*
 * A FrameLayout that hosts one SVG image child and can paint its own background: a full fill, a
 * circle and an optional lower strip. Each measure pass that yields a new non-zero size rebuilds a
 * SonicBackgroundAttributes. That object supplies both the drawing geometry and the child's side
 * margins. The child starts invisible and is shown only after the first such measure, so it never
 * appears before the geometry exists. When the view is attached, wrap_content dimensions are
 * replaced with fixed default sizes from resources.
 */
package com.sylatix.sonic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.play.core.appupdate.u_2;
import com.sylatix.sonic.R;
import com.sylatix.sonic.UtilsKt;
import com.sylatix.sonic.androidsvg.SVG;
import com.sylatix.sonic.androidsvg.SVGImageView;
import com.sylatix.sonic.layoutdetector.SonicBackgroundAttributes;

/**
 * Sonic Animation view
 */
public final class SonicView extends FrameLayout {

    private final SVGImageView svgImageView;

    /**
     * Assigned by the first onMeasure with a non-zero size. drawBackground runs only when the
     * measured size is positive, which implies this field has already been set.
     */
    private SonicBackgroundAttributes sonicBackgroundAttributes;

    /**
     * Size last used to build the attributes. A later measure with the same size skips the
     * rebuild, the relayout and the redraw.
     */
    private int prevMeasuredWidth;
    private int prevMeasuredHeight;

    private boolean keepBackground = true;

    public SonicView(@NonNull Context context) {
        this(context, null, 0);
    }

    public SonicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SonicView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {

        super(context, attrs, defStyleAttr);
        svgImageView = new SVGImageView(context, null, 0, 6, null);
        // A FrameLayout skips onDraw by default, so without this call the background would never
        // be painted.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        svgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        @NonNull TypedArray sonicAttributes =
                context.obtainStyledAttributes(attrs, R.styleable
                        .SonicView);
        // Defaults to true when the XML attribute is absent. The typed array is recycled right
        // after this single read.
        this.setKeepBackground(sonicAttributes.getBoolean(R.styleable.SonicView_keepBackground, true));
        sonicAttributes.recycle();

        addView(svgImageView);
        // Stays hidden until addParamsToSvgImageView runs after the first usable measure.
        svgImageView.setVisibility(View.INVISIBLE);
    }

    public final boolean getKeepBackground() {
        return this.keepBackground;
    }

    public final void setKeepBackground(boolean keepBackground) {
        this.keepBackground = keepBackground;
        // The redraw lets onDraw switch between the custom background and the default FrameLayout
        // drawing.
        invalidate();
    }

    public final void setSvg$sonic_sdk_release(@NonNull SVG svg) {
        this.svgImageView.setSVG(svg);
    }

    /**
     * Makes the child match the parent in both directions, with equal start and end margins. For
     * example, a margin of 12.4 rounds to 12 pixels on each side. The child is then revealed if it
     * is still hidden.
     */
    private final void addParamsToSvgImageView(float animationMargin) {

        LayoutParams lp = new LayoutParams(-1, -1);

        lp.setMarginStart(Math.round(animationMargin));
        lp.setMarginEnd(Math.round(animationMargin));

        this.svgImageView.setLayoutParams(lp);

        if (this.svgImageView.getVisibility() == View.INVISIBLE) {
            this.svgImageView.setVisibility(View.VISIBLE);
        }
    }

    private final void drawBackground(@Nullable Canvas canvas) {
        if (this.getMeasuredWidth() > 0 && this.getMeasuredHeight() > 0) {

            // Both paints are recreated on every draw, with colours read from resources through
            // the view's context.
            @NonNull Paint paint = new Paint();
            paint.setAntiAlias(true);

            paint.setColor(UtilsKt.getColor(this.getContext(), R
                    .color.sonic_background));

            @NonNull Paint arcBackground = new Paint();
            arcBackground.setAntiAlias(true);

            arcBackground.setColor(UtilsKt.getColor(this
                    .getContext(), R.color.sonic_arc_background));

            if (canvas != null) {
                // Fills the whole clip area with the base colour before the circle and the strip
                // are layered on top.
                canvas.drawPaint(paint);
            }

            if (canvas != null) {

                @NonNull RectF rectF = this
                        .sonicBackgroundAttributes.getRect();

                float radius = this
                        .sonicBackgroundAttributes.getRadius();

                float radius2 = this.sonicBackgroundAttributes.getRadius();

                // getRect returns a square whose side is the diameter, so equal corner radii of
                // half that side draw a full circle.
                canvas.drawRoundRect(rectF, radius, radius2,
                        arcBackground);
            }

            @Nullable Rect belowLayerRect = this
                    .sonicBackgroundAttributes.getBelowLayerRect();

            // Null for horizontal layouts, or when the circle's centre lies at or below the bottom
            // edge; in that case no strip is drawn.
            if (belowLayerRect != null) {
                if (canvas != null) {
                    canvas.drawRect(belowLayerRect, arcBackground);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        containerMinResolution();
    }

    private final void containerMinResolution() {
        // If either dimension is wrap_content, both dimensions are overwritten with the default
        // resource sizes. This replaces even one that was set explicitly.
        if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT || this
                .getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.getLayoutParams().height =
                    this.getResources().getDimensionPixelSize(R.dimen
                            .sonic_default_height);
            this.getLayoutParams().width = this.getResources().getDimensionPixelSize(R.dimen
                    .sonic_default_width);
        }
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        // When false, the FrameLayout's default drawing runs instead and the custom background is
        // skipped.
        if (this.keepBackground) {
            this.drawBackground(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a first pass at 600x400 rebuilds, since the previous size was 0x0. A second
        // pass at 600x400 does nothing, and a pass with a zero dimension is ignored.
        if (this.getMeasuredWidth() != 0 && this.getMeasuredHeight() != 0 && (this
                .prevMeasuredWidth != this.getMeasuredWidth() || this.prevMeasuredHeight != this
                .getMeasuredHeight())) {
            this.prevMeasuredWidth = this.getMeasuredWidth();
            this.prevMeasuredHeight = this.getMeasuredHeight();
            this.sonicBackgroundAttributes = new SonicBackgroundAttributes(
                    (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight());
            // setLayoutParams requests a new layout. The measure that follows has the same size,
            // so this branch does not repeat.
            this.addParamsToSvgImageView(this.sonicBackgroundAttributes.getAnimationMargin());
            this.invalidate();
        }

    }


}
