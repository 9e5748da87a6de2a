/*
 * Contract shared by animatable properties: the raw keyframes, whether the value can change over
 * time, and the keyframe animation that produces it.
 */
package app.animation.model;

import app.animation.Keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface AnimatableValue<K, A> {
    List<Keyframe<K>> getKeyframes();
    boolean isStatic();

    BaseKeyframeAnimation<K, A> getAnimatedValue();
}
