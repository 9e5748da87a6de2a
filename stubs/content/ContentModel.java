// Stand-in for Lottie's ContentModel as the app's Lottie models name it: a parsed model that makes
// the drawing content for a drawable and a layer, or null when it draws nothing itself.
package content;

import com.airbnb.lottie.LottieDrawable;

import layer.AnimationContext;
import rendering.ContentResult;

public interface ContentModel {
    ContentResult createContent(LottieDrawable drawable, AnimationContext layer);
}
