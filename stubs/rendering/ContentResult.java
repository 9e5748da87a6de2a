// Stand-in for Lottie's Content as the app's Lottie models name it: the drawing content a model
// makes (no model in the build makes one).
package rendering;

public interface ContentResult {
}
