/*
 * Base for animatable properties backed by a keyframe list, kept in an untyped field and cast back
 * to a list on every access. A single value is wrapped as a one-keyframe list. The property counts
 * as static when the list is empty or holds one keyframe without an interpolator. In mode 0,
 * toString prints the keyframes as "values=[...]", or an empty string when there are none.
 */
package app.animation.model;

import app.animation.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class KeyframeValues<V, O> implements AnimatableValue<V, O> {
    /**
     * Must hold a List of Keyframe, because every method casts it; any other object causes
     * ClassCastException and null causes NullPointerException.
     */
    public Object keyframes;
    public int valueMode = 0;


    public KeyframeValues(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
        valueMode = 0;
    }

    public KeyframeValues(List<Keyframe<V>> keyframes) {
        valueMode = 0;
        this.keyframes = keyframes;

    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return (List<Keyframe<V>>) keyframes;
    }

    @Override
    public boolean isStatic() {
        return ((List<?>) keyframes).isEmpty() || (((List<?>) keyframes).size() == 1 && ((List<Keyframe<V>>) this.keyframes).get(0).hasNoInterpolator());
    }

    @Override
    public String toString() {
        switch (valueMode) {
            case 0:
                StringBuilder sb = new StringBuilder();
                if (!((List<?>) keyframes).isEmpty()) {
                    sb.append("values=").append(Arrays.toString(((List<?>) keyframes).toArray()));
                }
                return sb.toString();

        }
        return super.toString();
    }
}
