/*
 * Computes the geometry of a circular background and the strip beneath it from a view's width and
 * height. The constructor picks one of three layouts from the aspect ratio, once. Every getter
 * then scales that layout's constants by the width alone, so the height matters only for the
 * layout choice and the bounds of the lower strip.
 */
package com.sylatix.sonic.layoutdetector;

import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.play.core.appupdate.u_2;

public final class SonicBackgroundAttributes {

    private final float width;
    private final float height;
    private final Layout layout;

    public SonicBackgroundAttributes(
            float width,
            float height) {
        this.width = width;
        this.height = height;
        // Example: 400x600 gives 0.67, so vertical; 600x500 gives 1.2, so square; 800x400 gives
        // 2.0, so horizontal. A zero height gives infinity or NaN, and both fall through to
        // horizontal.
        double ratio = width / height;
        this.layout = (ratio <= 0.8) ? (Layout) new
                VerticalLayout() : ((ratio < 1.4) ? (Layout)
                new SquareLayout() : (Layout) new HorizontalLayout());
    }

    private final float getDiameter() {
        return this.layout.getDiameterConstant() * this.width;
    }

    public final float getRadius() {
        return this.getDiameter() / 2;
    }

    public final RectF getRect() {
        float left = this.layout.getLeftConstant() * this.width;
        float top = this.layout.getTopConstant() * this.width;
        float right = left + this.getDiameter();
        float bottom = top + this.getDiameter();
        return new RectF(left, top, right, bottom);
    }

    public final float getAnimationMargin() {
        return this.layout.getAnimationMargin() * this.width;
    }

    private final int getBelowLayerTop() {
        return Math.round(this.layout.getTopConstant() * this.width +
                this.getRadius());
    }

    /**
     * Returns null for the horizontal layout, or when the circle's vertical midpoint reaches the
     * bottom edge. Otherwise the rectangle spans the full width from that midpoint down.
     */
    public final Rect getBelowLayerRect() {
        if (!(this.layout instanceof HorizontalLayout) && this.getBelowLayerTop() < this.height) {
            return new Rect(0, this.getBelowLayerTop(), Math.round(this.width), Math.round(this.height));
        }
        return null;
    }
}
