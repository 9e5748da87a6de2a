/*
 * Describes one animation segment: a start and optional end value, the frames where it begins and
 * ends, and either one interpolator or separate x and y interpolators. Frame numbers are turned
 * into fractions of the composition's duration, computed on first request and cached in
 * startProgress and endProgress, so containsFrame can test a 0 to 1 progress against the segment.
 * Without a composition the keyframe spans the whole 0 to 1 range.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    @Nullable
    public final LottieComposition composition;
    public float cachedStartX = -3987645.8f;
    public float cachedStartY = -3987645.8f;
    public int cachedStartIndex = 784923401;
    public int cachedEndIndex = 784923401;

    public final float startFrame;
    @Nullable
    public Float endFrame;
    /**
     * Float.MIN_VALUE marks a progress not yet computed; the getters fill these on first call and
     * never recompute them, so a later change to endFrame is not reflected.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator yInterpolator;
    @Nullable
    public final Interpolator xInterpolator;

    public PointF cachedPathStart = null;
    public PointF cachedPathEnd = null;

    /**
     * Sets only the shared interpolator; the x and y interpolators stay null.
     */
    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.yInterpolator = null;
        this.xInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Sets separate x and y interpolators for two-axis values; the shared interpolator stays null.
     */
    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a constant keyframe whose start and end value are the same object. With no
     * composition the progress getters return 0 and 1 without reading the frame fields, so
     * containsFrame holds for every progress from 0 up to but not including 1.
     */
    public Keyframe(T startValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Whether the provided progress lies within this keyframe.
     */
    public boolean containsFrame(@FloatRange(from = 0f, to = 1f) float progress) {
        // The range is half-open: with start 0.25 and end 0.5, progress 0.25 matches but 0.5
        // belongs to the next keyframe.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        // endProgress is built on the start progress, so getStartProgress runs first and fills its
        // own cache too.
        if (endProgress == Float.MIN_VALUE) {
            // A missing end frame means the keyframe lasts to the end of the animation.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // The frame span is scaled like the start. For example, startFrame 30, endFrame 45
                // and 60 duration frames add 0.25 to the start progress.
                float endValueStartProgress = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = startProgress + endValueStartProgress;
            }
        }
        return endProgress;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: startFrame 30, start frame 0 and 60 duration frames give 0.5. Zero duration
            // frames yield infinity or NaN, not an exception.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public boolean hasNoInterpolator() {
        // True only when none of the three interpolators is set; a keyframe built with only x and
        // y interpolators returns false.
        return interpolator == null && yInterpolator == null && xInterpolator == null;
    }

    @Override
    public String toString() {
        // Cached progress values and the x and y interpolators are left out of the text.
        return "Keyframe{" + "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
