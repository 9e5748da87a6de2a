/*
 * Entry screen for the payment-link section: on each view creation it asks MyLinkViewModel for the
 * user's link and reacts through LiveData observers. An existing link replaces the container with
 * MoneyRequestFragment, and a 204 response replaces it with CreatePaymentLinkFragment. A server
 * error shows the swipe-refresh error panel, and other errors show an indefinite snackbar with a
 * retry action. The try-again button, pull to refresh and the snackbar action each call
 * loadLinkInfo again.
 */
package com.rentetor.rentetor.fragments.paymentlink;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.paylinks.MyLinkInfo;
import com.rentetor.rentetor.views.BPSwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import app.binding.RefreshListBinding2;
import app.callbacks.StatusListener;
import app.dialog2.ProgressDialogFragment;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;

public final class PaymentLinkFragment extends BindingFragment {
    public static final int PLACEHOLDER_ID = 0;

    public MyLinkViewModel viewModel;

    public Snackbar snackbar;

    /**
     * Static accessor that RetryClickListener and the retry lambdas use to reach viewModel.
     */
    public static final MyLinkViewModel getViewModel(PaymentLinkFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent, so the root is returned detached for the binding to own.
        View view = getLayoutInflater().inflate(R.layout.fragment_bp_payment_link, null, false);
        int missingId = R.id.btnTryAgain;
        MaterialButton btnTryAgain = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnTryAgain);
        if (btnTryAgain != null) {
            missingId = R.id.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
            if (container != null) {
                missingId = R.id.contentServerError;
                BPSwipeRefreshLayout contentServerError = (BPSwipeRefreshLayout) ViewBindings.findChildViewById(view,
                        R.id.contentServerError);
                if (contentServerError != null) {
                    return new RefreshListBinding2((LinearLayout) view, btnTryAgain, container, contentServerError);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only activities implementing StatusListener receive the setVolume call; others attach
        // without it.
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(12);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An indefinite snackbar stays until dismissed, so it is dismissed here to keep it from
        // outliving the view.
        Snackbar snackbar = this.snackbar;
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ViewModel is scoped to this fragment and survives configuration changes, but
        // loadLinkInfo runs on every view creation.
        this.viewModel = new ViewModelProvider(this).get(MyLinkViewModel.class);
        this.viewModel.loadLinkInfo();
        // Observers are tied to the view lifecycle, so they stop with the view and are not stacked
        // when it is recreated.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        viewModel.errorMessage.observe(viewLifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer message) {
                // The initial null is ignored; each non-null id builds a new snackbar that
                // replaces the stored reference.
                if (message != null) {
                    int messageId = message;
                    RefreshListBinding2 refreshListBinding = (RefreshListBinding2) binding;
                    Snackbar newSnackbar = Snackbar.make(refreshListBinding.actionButton, messageId,
                                    Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.reintentar, new RetryClickListener(PaymentLinkFragment.this));
                    snackbar = newSnackbar;
                    if (newSnackbar != null) {
                        newSnackbar.show();
                    }
                }
            }
        });
        viewModel.progressMessage.observe(viewLifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer message) {
                // Null removes the dialog tagged "progress"; a non-null id shows a new one with
                // that message.
                if (message == null) {
                    DialogUtils.dismissDialogByTag(getChildFragmentManager(), "progress");
                } else {
                    ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(message);
                    DialogUtils.showDialog(getChildFragmentManager(), dialog, "progress");
                }
            }
        });
        viewModel.serverError.observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // The initial false hides the panel as soon as observation starts.
                boolean showError = value;
                RefreshListBinding2 refreshListBinding = (RefreshListBinding2) binding;
                if (refreshListBinding != null) {
                    // setRefreshing(false) stops the spinner left running by a pull to refresh.
                    if (showError) {
                        refreshListBinding.refreshLayout.setVisibility(View.VISIBLE);
                        refreshListBinding.refreshLayout.setRefreshing(false);
                    } else {
                        refreshListBinding.refreshLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        viewModel.linkInfo.observe(viewLifecycleOwner, new Observer<MyLinkInfo>() {
            @Override
            public void onChanged(MyLinkInfo info) {
                // The link and description reach MoneyRequestFragment as the arguments
                // "requestLink" and "description".
                if (info != null) {
                    String link = info.getLink();
                    String description = info.getDescription();
                    Fragment fragment = new MoneyRequestFragment();
                    Bundle args = new Bundle();
                    args.putString("requestLink", link);
                    args.putString("description", description);
                    fragment.setArguments(args);
                    FragmentActivity activity = requireActivity();
                    RefreshListBinding2 refreshListBinding = (RefreshListBinding2) binding;
                    FrameLayout container = refreshListBinding != null ? refreshListBinding.contentFrame : null;
                    FragmentNavigator.replaceFragment(activity, 1, container.getId(), fragment, false);
                }
            }
        });
        viewModel.linkMissing.observe(viewLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                boolean missing = value;
                // The initial false does nothing; true swaps in the link creation screen.
                if (missing) {
                    FragmentActivity activity = requireActivity();
                    RefreshListBinding2 refreshListBinding = (RefreshListBinding2) binding;
                    FrameLayout container = refreshListBinding != null ? refreshListBinding.contentFrame : null;
                    FragmentNavigator.replaceFragment(activity, 1, container.getId(), new CreatePaymentLinkFragment(), false);
                }
            }
        });
        RefreshListBinding2 refreshListBinding = (RefreshListBinding2) this.binding;
        if (refreshListBinding != null) {
            // Both retry paths reload through the ViewModel, as the snackbar's RetryClickListener
            // does.
            refreshListBinding.actionButton.setOnClickListener(v -> getViewModel(this).loadLinkInfo());
            refreshListBinding.refreshLayout.setOnRefreshListener(() -> getViewModel(this).loadLinkInfo());
        }
    }
}
