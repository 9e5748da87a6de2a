package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.views.DocumentView;

/**
 * Holds the views of R.layout.fragment_onboarding_documents (OnboardingJalsaLioFragment): the
 * choice between INE and passport and the three document cards.
 */
public final class OnboardingDocumentsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final RadioGroup onboardingRadioGroup;
  @NonNull public final DocumentView onboardingIneFront;
  @NonNull public final DocumentView onboardingIneBack;
  @NonNull public final DocumentView onboardingPassport;

  private OnboardingDocumentsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.onboardingRadioGroup = rootView.findViewById(R.id.onboardingRadioGroup);
    this.onboardingIneFront = rootView.findViewById(R.id.onboardingIneFront);
    this.onboardingIneBack = rootView.findViewById(R.id.onboardingIneBack);
    this.onboardingPassport = rootView.findViewById(R.id.onboardingPassport);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return new OnboardingDocumentsBinding(
        (LinearLayout) inflater.inflate(R.layout.fragment_onboarding_documents, null, false));
  }
}
