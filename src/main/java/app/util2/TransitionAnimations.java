/*
 * Holds an enter and an exit animation resource id; the no-argument constructor leaves both at 0,
 * which FragmentNavigator passes on as no animation.
 */
package app.util2;

import androidx.annotation.AnimRes;

public class TransitionAnimations {
    public TransitionAnimations() {
    }

    public TransitionAnimations(@AnimRes int enterAnim, @AnimRes int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }
    @AnimRes
    public int enterAnim = 0;
    @AnimRes
    public int exitAnim = 0;
}
