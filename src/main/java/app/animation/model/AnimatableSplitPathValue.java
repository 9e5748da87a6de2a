/*
 * Combines two float animatables, one per axis, into a single point-valued animatable. The value
 * is static only when both axes are static. Animating it wraps each axis's own keyframe animation
 * in a SplitDimensionPathKeyframeAnimation. It holds no keyframe list of its own, so getKeyframes
 * always throws and callers must go through getAnimatedValue.
 */
package app.animation.model;

import android.graphics.PointF;

import app.animation.Keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

import java.util.List;

public class AnimatableSplitPathValue implements AnimatableValue<PointF, PointF> {
    public final AnimatableFloatValue xValue;
    public final AnimatableFloatValue yValue;

    public AnimatableSplitPathValue(AnimatableFloatValue pointFAnimatableFloatValue,
                                    AnimatableFloatValue height) {
        this.xValue = pointFAnimatableFloatValue;
        this.yValue = height;
    }

    @Override
    public boolean isStatic() {
        return xValue.isStatic() && yValue.isStatic();
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> getAnimatedValue() {
        return new SplitDimensionPathKeyframeAnimation(xValue.getAnimatedValue(), yValue.getAnimatedValue());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }
}
