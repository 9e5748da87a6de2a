/*
 * Screen that gets the user's referral code and then hands off to `ReferralFragment` inside its
 * frame container. If a code is already saved in preferences, it navigates at once. Otherwise it
 * observes four `ReferralViewModel` live values (progress, error, service unavailable, response)
 * and asks the view model to check for a code. Retry comes from the error snackbar's action, the
 * try-again button or a swipe on the server-error layout, and all three call
 * `checkForReferralCode` again. A received code is saved so the next visit takes the local path.
 */
package app.referral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.referral.ReferralProgramResponse;
import com.rentetor.rentetor.views.BPSwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import app.binding.ReferralStatusBinding;
import app.callbacks.AnalyticsLogger;
import app.callbacks.PreferencesHelper;
import app.callbacks.StatusListener;
import app.dialog2.ProgressDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;

public final class ReferralStatusFragment extends BindingFragment {

    /**
     * Most recent error snackbar, kept so `onDestroyView` can dismiss it.
     */
    public Snackbar snackbar;
    /**
     * Null until `onViewCreated`. Read it through `getViewModel` from listeners so early access
     * fails with a clear error.
     */
    public ReferralViewModel viewModel;

    public static final int REQUEST_CODE;

    static {
        REQUEST_CODE = 0;
    }

    /**
     * Throws `UninitializedPropertyAccessException` when called before `onViewCreated` has set the
     * view model. The `throw null` after it is never reached because the helper always throws.
     */
    public static final ReferralViewModel getViewModel(ReferralStatusFragment referralStatusFragment) {
        ReferralViewModel referralViewModel = referralStatusFragment.viewModel;
        if (referralViewModel != null) {
            return referralViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_referral_status, null, false);
        // Tracks the id of the view being looked up, so a missing one can be reported
        int id = R.id.btn_try_again;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_try_again);
        if (button != null) {
            id = androidx.navigation.ui.R.id.container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view,
                    androidx.navigation.ui.R.id.container);
            if (frameLayout != null) {
                id = R.id.content_server_error;
                BPSwipeRefreshLayout contentServerError = (BPSwipeRefreshLayout) ViewBindings.findChildViewById(view,
                        R.id.content_server_error);
                if (contentServerError != null) {
                    return new ReferralStatusBinding((LinearLayout) view, button, frameLayout, contentServerError);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof StatusListener) {
             ((StatusListener) context).setVolume(11);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Snackbar snackbar = this.snackbar;
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives.
        ViewModel viewModel = new ViewModelProvider(this).get(ReferralViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…ralViewModel::class.java)");
        this.viewModel = (ReferralViewModel) viewModel;
        // A missing key reads as "", which takes the same path as an empty
        // stored code.
        String storedReferralCode = requireContext().getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getString("key_referral_code", "");
        // A non-empty saved code skips the network check entirely.
        if (storedReferralCode != null && storedReferralCode.length() > 0) {
            AnalyticsLogger.instance.analytics.logEvent("referral_code_received_from_local", null);
            FragmentActivity activity = requireActivity();
            ReferralStatusBinding statusBinding = (ReferralStatusBinding) binding;
            FrameLayout frameLayout = null;
            if (statusBinding != null) {
                frameLayout = statusBinding.frame;
            }
            // Throws if the binding is null, because navigation needs the frame's id as the target
            // container.
            Intrinsics.checkNotNull(frameLayout);
            FragmentNavigator.replaceFragment(activity, 1, frameLayout.getId(), new ReferralFragment(), false);
        } else {
            // The observers are bound to the view lifecycle, so they stop receiving updates when
            // the view is destroyed, even if the fragment stays.
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");

            // A non-null value shows a progress dialog built from that integer under the tag
            // `progress`. Null dismisses the dialog with that tag, so a show and a later dismiss
            // always address the same dialog.
            final class ProgressObserver<T> implements Observer<T> {

                protected ProgressObserver() {
                }

                @Override // androidx.lifecycle.Observer
                public final void onChanged(T o) {
                    Integer num = (Integer) o;
                    Integer num2 = num;
                    Fragment fragment = ReferralStatusFragment.this;
                    int i = ReferralStatusFragment.REQUEST_CODE;
                    if (num2 != null) {
                        ProgressDialogFragment progressDialogFragmentNewInstance = ProgressDialogFragment.newInstance(num2);
                        DialogUtils.showDialog(fragment.getChildFragmentManager(), progressDialogFragmentNewInstance, "progress");
                    } else {
                        DialogUtils.dismissDialogByTag(fragment.getChildFragmentManager(), "progress");
                    }
                }
            }

            ReferralViewModel referralViewModel = this.viewModel;
            if (referralViewModel != null) {
                referralViewModel.progressMessage.observe(viewLifecycleOwner, new ProgressObserver<>());
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");


                // A null value does nothing, so an earlier snackbar stays up. A non-null value is
                // the snackbar message resource, and retrying routes through `RetryClickListener`.
                final class ErrorObserver<T> implements Observer<T> {

                    protected ErrorObserver() {
                    }

                    @Override
                    public final void onChanged(T o) {
                        Integer intValue = (Integer) o;
                        if (intValue != null) {
                            // Duration `-2` is indefinite, so the snackbar stays until the action
                            // is tapped or it is dismissed. It is anchored on the retry button
                            // view.
                            Snackbar snackbarAddCallback = Snackbar.make(((ReferralStatusBinding) ReferralStatusFragment.this.binding).button, intValue.intValue(), -2).setAction(R.string.reintentar, new RetryClickListener(ReferralStatusFragment.this, intValue));
                            ReferralStatusFragment.this.snackbar = snackbarAddCallback;
                            if (snackbarAddCallback != null) {
                                snackbarAddCallback.show();
                            }
                            AnalyticsLogger.instance.analytics.logEvent("referral_error", null);
                        }
                    }
                }

                referralViewModel.errorMessage.observe(viewLifecycleOwner2, new ErrorObserver());
                ReferralViewModel referralViewModel2 = this.viewModel;
                if (referralViewModel2 != null) {
                    LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner3, "viewLifecycleOwner");


                    // Expects a non-null `Boolean`. True shows the server-error layout, stops its
                    // refresh spinner and logs the event. False hides the layout. Nothing happens
                    // once the binding is gone.
                    final class ServerErrorObserver<T> implements Observer<T> {

                        protected ServerErrorObserver() {
                        }

                        @Override
                        public final void onChanged(T o) {
                            Boolean visible = (Boolean) o;
                            ReferralStatusBinding referralStatusBinding = (ReferralStatusBinding) ReferralStatusFragment.this.binding;
                            if (referralStatusBinding != null) {
                                if (visible.booleanValue()) {
                                    BPSwipeRefreshLayout bPSwipeRefreshLayout = referralStatusBinding.contentServerError;
                                    Intrinsics.checkNotNullExpressionValue(bPSwipeRefreshLayout, "it.contentServerError");
                                    bPSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                    Intrinsics.checkNotNullExpressionValue(bPSwipeRefreshLayout, "it.contentServerError");
                                    // Stops the spinner left running by a swipe, since a swipe
                                    // retry leads back here when the service is still unavailable.
                                    bPSwipeRefreshLayout.setRefreshing(false);
                                    AnalyticsLogger.instance.analytics.logEvent("referral_server_error", null);
                                    return;
                                }
                                BPSwipeRefreshLayout bPSwipeRefreshLayout2 = referralStatusBinding.contentServerError;
                                Intrinsics.checkNotNullExpressionValue(bPSwipeRefreshLayout2, "it.contentServerError");
                                bPSwipeRefreshLayout2.setVisibility(View.GONE);
                            }
                        }

                    }

                    referralViewModel2.isServiceUnavailable.observe(viewLifecycleOwner3, new ServerErrorObserver<>());
                    ReferralViewModel referralViewModel3 = this.viewModel;
                    if (referralViewModel3 != null) {
                        LifecycleOwner viewLifecycleOwner4 = getViewLifecycleOwner();
                        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner4, "viewLifecycleOwner");


                        // Any non-null response leads to `ReferralFragment`, but the code is saved
                        // only when it is non-empty and not the literal text `null`. For `"null"`,
                        // nothing is stored, so the next visit runs the check again.
                        final class ReferralResponseObserver<T> implements Observer<T> {

                            protected ReferralResponseObserver() {
                            }

                            @Override
                            public final void onChanged(T o) {
                                ReferralProgramResponse referralProgramResponse = (ReferralProgramResponse) o;
                                if (referralProgramResponse != null) {
                                    String referralCode = referralProgramResponse.getReferralCode();
                                    Context context = ReferralStatusFragment.this.requireContext();
                                    if (referralCode != null && !referralCode.isEmpty() && !"null".equals(referralCode)) {
                                        // The same preference file and key as the lookup in
                                        // `onViewCreated`, so a saved code sends the next visit
                                        // down the local path.
                                        PreferencesHelper.savePreference(context, "rentetor_preferences", 0, "key_referral_code", referralCode);
                                    }
                                    FragmentActivity activity = ReferralStatusFragment.this.requireActivity();
                                    ReferralStatusBinding referralStatusBinding = (ReferralStatusBinding) ReferralStatusFragment.this.binding;
                                    FrameLayout frameLayout = null;
                                    if (referralStatusBinding != null) {
                                        FrameLayout frameLayout2 = referralStatusBinding.frame;
                                        frameLayout = frameLayout2;
                                    }
                                    Intrinsics.checkNotNull(frameLayout);
                                    FragmentNavigator.replaceFragment(activity, 1, frameLayout.getId(), new ReferralFragment(), false);
                                }
                            }
                        }


                        referralViewModel3.referralResponse.observe(viewLifecycleOwner4, new ReferralResponseObserver<>());
                        ReferralViewModel referralViewModel4 = this.viewModel;
                        if (referralViewModel4 != null) {
                            // Started only after all four observers are registered, so the results
                            // of this check reach them.
                            referralViewModel4.checkForReferralCode();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        // Reached by both branches, so retry by button or by swipe is available even when the
        // saved-code path was taken.
        final ReferralStatusBinding referralStatusBinding = (ReferralStatusBinding) binding;
        if (referralStatusBinding != null) {
            referralStatusBinding.button.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    ReferralStatusFragment.getViewModel(ReferralStatusFragment.this).checkForReferralCode();
                }
            });
            referralStatusBinding.contentServerError.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
                public final void onRefresh() {
                    ReferralStatusFragment.getViewModel(ReferralStatusFragment.this).checkForReferralCode();
                }
            });
        }
    }
}
