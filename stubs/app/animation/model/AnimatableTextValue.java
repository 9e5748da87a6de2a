// Stand-in for Lottie's AnimatablePathValue under the name ShapeContentProperties gives it: the
// keyframed point of a transform's anchor. ShapeContentProperties only holds it.
package app.animation.model;

public class AnimatableTextValue {
}
