/*
 * Holds a shape's nine optional animatable properties, from fill and path through the trim values
 * and dash. Both constructors only store their arguments, and the no-argument one leaves every
 * property null. createContent returns null for any composition and layer, so this model yields no
 * drawable content, and readers must check each field for null.
 */
package app.animation.model;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import rendering.ContentResult;

import content.ContentModel;

import layer.AnimationContext;

public class ShapeContentProperties implements ContentModel {
    @Nullable
    public final AnimatableTextValue fillValue;
    /**
     * Accepts any point animatable, for example an AnimatableSplitPathValue with separate x and y
     * animations.
     */
    @Nullable
    public final AnimatableValue<PointF, PointF> pathValue;
    @Nullable
    public final AnimatableScaleValue strokeValue;
    @Nullable
    public final AnimatableFloatValue rotationValue;
    @Nullable
    public final AnimatableOpacityValue opacityValue;
    @Nullable
    public final AnimatableFloatValue trimStartValue;
    @Nullable
    public final AnimatableFloatValue trimEndValue;
    @Nullable
    public final AnimatableFloatValue trimOffsetValue;
    @Nullable
    public final AnimatableFloatValue dashValue;

    public ShapeContentProperties() {
        this((AnimatableTextValue) null, (AnimatableValue<PointF, PointF>) null, null, null, null, null, null, null, null);
    }

    /**
     * Stores each argument as given, null included; no argument is checked.
     */
    public ShapeContentProperties(@Nullable AnimatableTextValue fillValue, @Nullable AnimatableValue<PointF, PointF> pathValue, @Nullable AnimatableScaleValue strokeValue, @Nullable AnimatableFloatValue rotationValue, @Nullable AnimatableOpacityValue opacityValue, @Nullable AnimatableFloatValue trimStartValue, @Nullable AnimatableFloatValue trimEndValue, @Nullable AnimatableFloatValue trimOffsetValue, @Nullable AnimatableFloatValue dashValue) {
        this.fillValue = fillValue;
        this.pathValue = pathValue;
        this.strokeValue = strokeValue;
        this.rotationValue = rotationValue;
        this.opacityValue = opacityValue;
        this.trimStartValue = trimStartValue;
        this.trimEndValue = trimEndValue;
        this.trimOffsetValue = trimOffsetValue;
        this.dashValue = dashValue;
    }

    @Nullable
    @Override
    public ContentResult createContent(com.airbnb.lottie.LottieDrawable composition, AnimationContext layer) {
        return null;
    }
}
