/*
 * Builds a screen around a sliding-up panel. createBinding inflates the layout, checks each
 * required child view and stores them all in binding21. onViewCreated then creates a
 * JalsaLioPanelController and starts the first card load. The controller's view callbacks here
 * replace child fragments in the card and transactions containers, show or dismiss a progress
 * dialog, and raise a retry snackbar on errors. onAttach runs before onViewCreated in the fragment
 * lifecycle and fills context, which both the controller and the snackbar colour need. A
 * swipe-to-refresh listener dims the icon and asks the same controller to load the card again.
 */
package app.alleto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.JalsaLioModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.uxcam.UXCam;

import app.binding.MainPanelBinding;
import app.callbacks.ActionClickListener;
import app.callbacks.StatusListener;
import app.dialog.ProgressMessageDialog;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;
import cardpanel.JalsaLioPanelController;
import cardpanel.JalsaLioPanelView;

public class JalsaLioFragment extends BindingFragment implements JalsaLioPanelView {

    /**
     * Assigned only in createBinding; every other method here and RefreshListener read views
     * through it, so none of them may run before the binding is created.
     */
    public MainPanelBinding binding21;

    /**
     * Created in onViewCreated; RefreshListener calls loadCard on it, so a refresh depends on the
     * view having been created first.
     */
    public JalsaLioPanelController presenter;

    /**
     * Holds only the most recent error snackbar, which onDestroyView dismisses; each
     * showErrorMessage call replaces the reference.
     */
    public Snackbar snackbar;

    /**
     * The application context taken in onAttach, not the host itself; it is passed to the
     * controller and used to resolve the snackbar action colour.
     */
    public Context context;

    /**
     * Set by showMessage and cleared by onDataChanged, so it is non-null only between those two
     * calls.
     */
    public ProgressMessageDialog progressDialog;

    /**
     * Each required child is looked up in turn, every check nested inside the previous one, and
     * the binding is returned only when all of them are found; at the first null, control falls
     * out of the nest to the throw at the end.
     */
    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent; the root is later cast to FrameLayout, so the layout's top
        // element must be a FrameLayout.
        View view = getLayoutInflater().inflate(R.layout.fragment_bp_card, null, false);
        // Tracks the id of the view being looked up, reported if it is missing
        int id = R.id.arrow_left;
        View arrowLeft = ViewBindings.findChildViewById(view, R.id.arrow_left);
        if (arrowLeft != null) {
            id = R.id.arrow_right;
            View arrowRight = ViewBindings.findChildViewById(view, R.id.arrow_right);
            if (arrowRight != null) {
                // Example: if arrow_left and arrow_right are found but constraintView is missing,
                // id holds R.id.constraintView when control reaches the throw, and that name
                // appears in the message.
                id = R.id.constraintView;
                ConstraintLayout constraintView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintView);
                if (constraintView != null) {
                    // This cast runs only once the first three views are present; a root that is
                    // not a FrameLayout fails with ClassCastException instead of the missing-view
                    // error.
                    FrameLayout root = (FrameLayout) view;
                    id = R.id.container_arrow_indicator;
                    // Each lookup result is cast to the type the binding expects, so a view with
                    // the right ID but a different class fails with ClassCastException rather than
                    // the missing-view exception.
                    LinearLayout containerArrowIndicator = (LinearLayout) ViewBindings.findChildViewById(view,
                            R.id.container_arrow_indicator);
                    if (containerArrowIndicator != null) {
                        id = R.id.container_bp_card;
                        FrameLayout containerJalsaLio = (FrameLayout) ViewBindings.findChildViewById(view,
                                R.id.container_bp_card);
                        if (containerJalsaLio != null) {
                            id = R.id.container_transactions;
                            FrameLayout containerTransactions = (FrameLayout) ViewBindings.findChildViewById(view,
                                    R.id.container_transactions);
                            if (containerTransactions != null) {
                                id = R.id.floating_details;
                                FloatingActionButton floatingDetails = (FloatingActionButton) ViewBindings.findChildViewById(view,
                                        R.id.floating_details);
                                if (floatingDetails != null) {
                                    id = R.id.guide_bottom;
                                    Guideline guideBottom = (Guideline) ViewBindings.findChildViewById(view,
                                            R.id.guide_bottom);
                                    if (guideBottom != null) {
                                        id = R.id.guide_bottom_of_card;
                                        Guideline guideBottomOfCard = (Guideline) ViewBindings.findChildViewById(view,
                                                R.id.guide_bottom_of_card);
                                        if (guideBottomOfCard != null) {
                                            id = R.id.guide_left;
                                            Guideline guideLeft = (Guideline) ViewBindings.findChildViewById(view,
                                                    R.id.guide_left);
                                            if (guideLeft != null) {
                                                id = R.id.guide_right;
                                                Guideline guideRight = (Guideline) ViewBindings.findChildViewById(view,
                                                        R.id.guide_right);
                                                if (guideRight != null) {
                                                    id = R.id.guide_right_floating;
                                                    Guideline guideRightFloating = (Guideline) ViewBindings.findChildViewById(view,
                                                            R.id.guide_right_floating);
                                                    if (guideRightFloating != null) {
                                                        id = R.id.guide_top_of_card;
                                                        Guideline guideTopOfCard = (Guideline) ViewBindings.findChildViewById(view,
                                                                R.id.guide_top_of_card);
                                                        if (guideTopOfCard != null) {
                                                            id = R.id.guide_top_of_slider;
                                                            Guideline guideTopOfSlider = (Guideline) ViewBindings.findChildViewById(view,
                                                                    R.id.guide_top_of_slider);
                                                            if (guideTopOfSlider != null) {
                                                                id = R.id.guide_top_of_status;
                                                                Guideline guideTopOfStatus = (Guideline) ViewBindings.findChildViewById(view,
                                                                        R.id.guide_top_of_status);
                                                                if (guideTopOfStatus != null) {
                                                                    id = R.id.imgFrontCard;
                                                                    ImageView imgFrontCard = (ImageView) ViewBindings.findChildViewById(view,
                                                                            R.id.imgFrontCard);
                                                                    if (imgFrontCard != null) {
                                                                        id = R.id.non_sliding_view;
                                                                        ConstraintLayout nonSlidingView = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                                                                R.id.non_sliding_view);
                                                                        if (nonSlidingView != null) {
                                                                            id = R.id.progress_info_card;
                                                                            ProgressBar progressInfoCard = (ProgressBar) ViewBindings.findChildViewById(view,
                                                                                    R.id.progress_info_card);
                                                                            if (progressInfoCard != null) {
                                                                                id = R.id.slidePanelRoot;
                                                                                SlidingUpPanelLayout slidePanelRoot = (SlidingUpPanelLayout) ViewBindings.findChildViewById(view,
                                                                                        R.id.slidePanelRoot);
                                                                                if (slidePanelRoot != null) {
                                                                                    id = R.id.sliding_view;
                                                                                    LinearLayout slidingView = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                                            R.id.sliding_view);
                                                                                    if (slidingView != null) {
                                                                                        id = R.id.swipeRefreshManagerData;
                                                                                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                                                                                                R.id.swipeRefreshManagerData);
                                                                                        if (swipeRefresh != null) {
                                                                                            // The root FrameLayout is passed twice, filling two
                                                                                            // separate slots of the binding; the arguments are
                                                                                            // positional, so their order must match
                                                                                            // MainPanelBinding's constructor.
                                                                                            return binding21 = new MainPanelBinding(
                                                                                                    root,
                                                                                                    arrowLeft,
                                                                                                    arrowRight,
                                                                                                    constraintView,
                                                                                                    root,
                                                                                                    containerArrowIndicator,
                                                                                                    containerJalsaLio,
                                                                                                    containerTransactions,
                                                                                                    floatingDetails,
                                                                                                    guideBottom,
                                                                                                    guideBottomOfCard,
                                                                                                    guideLeft,
                                                                                                    guideRight,
                                                                                                    guideRightFloating,
                                                                                                    guideTopOfCard,
                                                                                                    guideTopOfSlider,
                                                                                                    guideTopOfStatus,
                                                                                                    imgFrontCard,
                                                                                                    nonSlidingView,
                                                                                                    progressInfoCard,
                                                                                                    slidePanelRoot,
                                                                                                    slidingView,
                                                                                                    swipeRefresh
                                                                                            );
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id still holds that view's ID, and the
        // NullPointerException propagates out of createBinding.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Registers the given view with the sliding panel as its scrollable content, which the panel
     * uses to decide whether a drag scrolls that view or moves the panel.
     */
    @Override
    public void showView(@NonNull final View view) {
        binding21.slidingPanel.setScrollableView(view);
    }

    /**
     * Places the given fragment into container_transactions as a child of this fragment, under
     * fragmentName; showCardDetails uses the same call with a different container, so the two
     * areas are replaced independently.
     */
    @Override
    public void showTransactions(@NonNull final Fragment fragment, @NonNull final String fragmentName) {
        FragmentNavigator.replaceChildFragment(JalsaLioFragment.this,
                fragment,
                1,
                R.id.container_transactions,
                fragmentName,
                false);
    }

    /**
     * Same call as showTransactions, but the fragment goes into container_bp_card.
     */
    @Override
    public void showCardDetails(@NonNull final Fragment fragment, @NonNull final String fragmentName) {
        FragmentNavigator.replaceChildFragment(JalsaLioFragment.this,
                fragment,
                1,
                R.id.container_bp_card,
                fragmentName,
                false);
    }

    /**
     * A null model leaves the icon untouched, so after a refresh has dimmed it to 0.25 it stays
     * dimmed until a non-null card arrives; a loaded card restores full opacity 1.
     */
    @Override
    public void onCardLoaded(@Nullable final JalsaLioModel value) {
        if (value != null) {
            binding21.iconImage.setAlpha(1f);
        }
    }

    /**
     * Each call builds a new dialog and overwrites progressDialog, so only the latest one is
     * tracked for dismissal in onDataChanged.
     */
    @Override
    public void showMessage(@StringRes final int messageResId) {
        progressDialog = ProgressMessageDialog.newInstance(messageResId);
        DialogUtils.showDialog(getChildFragmentManager(), progressDialog, "progress_dialog");
    }

    /**
     * The snackbar stays until dismissed, and its retry action is an ActionClickListener bound to
     * this fragment; context must already be set by onAttach, or resolving the colour throws
     * NullPointerException.
     */
    @Override
    public void showErrorMessage(final int messageResId) {
        snackbar = Snackbar.make(binding21.contentLayout, messageResId, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.reintentar, new ActionClickListener(this));
        snackbar.setActionTextColor(context.getResources().getColor(R.color.azul_rentetor));
        snackbar.show();
    }

    /**
     * With no dialog pending this does nothing; clearing the field after dismissing keeps a second
     * call from dismissing the same dialog again.
     */
    @Override
    public void onDataChanged() {
        if (progressDialog != null) {
            DialogUtils.dismissDialog(this.progressDialog);
            progressDialog = null;
        }
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        // Only a host that implements StatusListener gets the setVolume(9) call; other hosts
        // attach without it.
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(9);
        }

        // Keeps the application context rather than the host, so this field does not refer to the
        // activity itself.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDestroyView() {
        // An indefinite snackbar would otherwise stay on screen after this fragment's views are
        // gone, so it is dismissed before the superclass tears the view down.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records a named event with the UXCam analytics SDK each time this view is created.
        UXCam.logEvent("JalsaLioFragment");
        // Declares that this fragment contributes items to the options menu.
        setHasOptionsMenu(true);

        // A new controller is built on every view creation, from the application context, this
        // fragment as its view callback, and the binding's contentLayout.
        presenter = new JalsaLioPanelController(this.context, this, binding21.contentLayout);

        // The first load starts at once, before the refresh listener is attached on the next line.
        presenter.loadCard();
        // Attached only after presenter exists, because RefreshListener calls presenter.loadCard
        // on every pull.
        binding21.refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }
}
