/*
 * Inflates a splash layout and binds its root FrameLayout and one ImageView. inflate builds the
 * view tree, finds the image by ID and returns a binding. If the image is absent, it throws a
 * NullPointerException that names the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  public SplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned tree is detached and its root layout params are not
    // resolved against a container. The caller must attach getRoot itself.
    View root = inflater.inflate(R.layout.activity_splash, null, false);
    FrameLayout layout = (FrameLayout) root;

    int id;
    missingId: {
      id = R.id.imgSplashSplash;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      return new SplashBinding(((FrameLayout) root), layout, imageView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
