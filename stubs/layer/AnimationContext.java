// Stand-in for Lottie's BaseLayer as the app's Lottie models name it: the layer a model's content
// is drawn in (no model in the build reads it).
package layer;

public interface AnimationContext {
}
