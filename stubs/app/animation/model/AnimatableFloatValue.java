// Stand-in for Lottie's AnimatableFloatValue over app/animation's own Keyframe: a keyframed float
// whose animation is Lottie's FloatKeyframeAnimation over the same keyframes.
package app.animation.model;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

import app.animation.Keyframe;

public class AnimatableFloatValue extends KeyframeValues<Float, Float> {
    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> getAnimatedValue() {
        List<com.airbnb.lottie.value.Keyframe<Float>> frames = new ArrayList<>();
        for (Keyframe<Float> k : getKeyframes()) {
            frames.add(new com.airbnb.lottie.value.Keyframe<>(k.composition, k.startValue, k.endValue, k.interpolator, k.startFrame, k.endFrame));
        }
        return new FloatKeyframeAnimation(frames);
    }
}
