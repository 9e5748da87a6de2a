// Stand-in for Lottie's AnimatableIntegerValue as a transform's opacity (keyframed, 0 to 100).
// ShapeContentProperties only holds it.
package app.animation.model;

public class AnimatableOpacityValue {
}
