package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.rentetor.rentetor.R;

/**
 * Holds the landing screen (fragment_landing): the intro pager with its tab dots, the sign-in and
 * sign-up buttons and the terms link.
 */
public final class FragmentLandingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 onboardingPager;

  @NonNull
  public final TabLayout introTabLayout;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final TextView txtGreetTos;

  public FragmentLandingBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 onboardingPager,
      @NonNull TabLayout introTabLayout, @NonNull MaterialButton btnSignIn,
      @NonNull MaterialButton btnSignUp, @NonNull TextView txtGreetTos) {
    this.rootView = rootView;
    this.onboardingPager = onboardingPager;
    this.introTabLayout = introTabLayout;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.txtGreetTos = txtGreetTos;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_landing, null, false));
  }

  @NonNull
  public static FragmentLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboardingPager;
      ViewPager2 onboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPager == null) {
        break missingId;
      }

      id = R.id.introTabLayout;
      TabLayout introTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (introTabLayout == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      MaterialButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.txtGreetTos;
      TextView txtGreetTos = ViewBindings.findChildViewById(rootView, id);
      if (txtGreetTos == null) {
        break missingId;
      }

      return new FragmentLandingBinding((ConstraintLayout) rootView, onboardingPager, introTabLayout,
          btnSignIn, btnSignUp, txtGreetTos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
