// Stand-in for Lottie's AnimatableScaleValue: a transform's keyframed x/y scale.
// ShapeContentProperties only holds it.
package app.animation.model;

public class AnimatableScaleValue {
}
