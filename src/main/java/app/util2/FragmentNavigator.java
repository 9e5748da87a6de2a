/*
 * Starts activities and runs fragment add, replace and remove transactions with enter and exit
 * animations picked by an integer type through getAnimations. Activity helpers return without
 * acting when the activity is finishing, and fragment helpers do nothing when no transaction can
 * be begun. Every transaction is committed with commitAllowingStateLoss, so it still runs after
 * the host has saved its state, at the cost of the change being lost if that state is restored.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class FragmentNavigator {


    /*
     * Start the given intent and override the default system transition animations
     */
    public static void startActivityForResult(@NonNull Activity activity, int type, @NonNull Intent intent, int requestCode, boolean finish) {
        if(activity.isFinishing())
            return;

        if(requestCode == -1 || finish){
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }

        if(finish){
            activity.finish();
        }

        TransitionAnimations animations = getAnimations(type);
        activity.overridePendingTransition(animations.enterAnim, animations.exitAnim);
    }

    /*
     * Begin a fragment transaction that uses the animations of the given type
     */
    @Nullable
    public static FragmentTransaction beginAnimatedTransaction(@Nullable Activity activity, int type){
        FragmentTransaction fragmentTransaction = null;
        if (activity != null && !activity.isFinishing() && activity instanceof AppCompatActivity) {
            fragmentTransaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
            TransitionAnimations animations = getAnimations(type);
            // The same pair serves as the pop animations, so going back through the back stack
            // animates like going forward.
            fragmentTransaction.setCustomAnimations(animations.enterAnim, animations.exitAnim, animations.enterAnim, animations.exitAnim);
        }
        return fragmentTransaction;
    }

    /*
     * Start the given activity class
     */
    public static <T extends Activity> void startActivityClass(@NonNull Activity activity, int type, @NonNull Class<T> activityClass, boolean finish){
        if(activity.isFinishing())
            return;

        // Request code -1 selects a plain startActivity, so no result comes back.
        startActivityForResult(activity, type, new Intent(activity, activityClass), -1, finish);
    }

    /*
     * Remove the given fragment from the provided activity
     */
    public static void removeFragment(@NonNull Activity activity, int type, @NonNull Fragment fragmentToRemove){

        FragmentTransaction fragmentTransaction = beginAnimatedTransaction(activity, type);

        if (fragmentTransaction != null) {
            fragmentTransaction.remove(fragmentToRemove);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Passes a null tag, so the fragment has no tag and any back-stack entry has no name.
     */
    public static void replaceFragment(@NonNull Activity activity, int type, @IdRes int containerViewId, @NonNull Fragment fragment, boolean addToBackStack) {
        replaceFragmentWithTag(activity, type, containerViewId, fragment, null, addToBackStack);
    }

    public static void replaceFragmentWithTag(@NonNull Activity activity, int type, @IdRes int containerViewId, @NonNull Fragment fragment, @Nullable String tag, boolean addToBackStack) {

        FragmentTransaction fragmentTransaction = beginAnimatedTransaction(activity, type);

        if (fragmentTransaction != null) {
            // Replace removes the fragments already in the container before adding this one; the
            // tag names both the fragment and its back-stack entry.
            fragmentTransaction.replace(containerViewId, fragment, tag);
            if (addToBackStack)
                fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /*
     * Replace the specified child with the given fragment
     */
    public static void replaceChildFragment(@NonNull Fragment parentFragment, @NonNull Fragment fragment, int type, @IdRes int containerViewId, @Nullable String tag, boolean addToBackStack) {

        FragmentTransaction fragmentTransaction = null;

        // The transaction is built only while the parent is attached and shown; otherwise the call
        // does nothing.
        if (parentFragment.isAdded() && parentFragment.isVisible()) {
            fragmentTransaction = parentFragment.getChildFragmentManager().beginTransaction();
            TransitionAnimations animations = getAnimations(type);
            fragmentTransaction.setCustomAnimations(animations.enterAnim, animations.exitAnim, animations.enterAnim, animations.exitAnim);
        }

        if (fragmentTransaction != null) {
            fragmentTransaction.replace(containerViewId, fragment, tag);
            if (addToBackStack)
                fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /*
     * Add the given fragment to the specified container
     */
    public static void addFragment(@NonNull Activity activity, int type, @IdRes int containerViewId, @NonNull Fragment fragment, boolean addToBackStack) {

        FragmentTransaction fragmentTransaction = beginAnimatedTransaction(activity, type);
        if (fragmentTransaction != null) {
            // Add keeps fragments already in the container, so the new one is layered over them.
            fragmentTransaction.add(containerViewId, fragment, null);
            if (addToBackStack)
                fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Types 1 to 6 map to fixed resource pairs, for example 3 gives slide_in_bottom and
     * slide_out_bottom; types 1 and 2 use AppCompat's own animations.
     */
    public static TransitionAnimations getAnimations(int type) {
        TransitionAnimations animations;
        switch (type) {
            case 1:
                animations = new TransitionAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
                break;
            case 2:
                animations = new TransitionAnimations(R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_shrink_fade_out_from_bottom);
                break;
            case 3:
                animations = new TransitionAnimations(com.rentetor.rentetor.R.anim.slide_in_bottom, com.rentetor.rentetor.R.anim.slide_out_bottom);
                break;
            case 4:
                animations = new TransitionAnimations(com.rentetor.rentetor.R.anim.slide_in_top, com.rentetor.rentetor.R.anim.slide_out_top);
                break;
            case 5:
                animations = new TransitionAnimations(com.rentetor.rentetor.R.anim.abc_slide_in_left, com.rentetor.rentetor.R.anim.abc_slide_out_right);
                break;
            case 6:
                animations = new TransitionAnimations(com.rentetor.rentetor.R.anim.right_in, com.rentetor.rentetor.R.anim.right_out);
                break;
            // Type 0 and any unknown type leave both ids at 0, which means no animation.
            case 0:
            default:
                animations = new TransitionAnimations();
                break;
        }
        return animations;
    }
}
