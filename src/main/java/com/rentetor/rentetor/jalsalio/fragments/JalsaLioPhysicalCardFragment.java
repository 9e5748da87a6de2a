/*
 * Shows a physical card screen: a header with the masked card number, balance, a title and a card
 * image, plus a horizontal list of two options that can lock or unlock the card or open the NIP
 * change screen. onViewCreated gets the view model, launches the data fetch coroutine and observes
 * four LiveData streams. The summary and block-result observers set cardActive, which drives the
 * header title, the image alpha and the option list rebuilt by updateOptions. Confirming the lock
 * dialog launches the lock coroutine, whose outcome comes back through blockResult, while
 * progressState toggles the loading animations and errorMessage shows a toast.
 */
package com.rentetor.rentetor.jalsalio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.JalsaLioBlockResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioOptionItem;
import com.rentetor.rentetor.model.jalsalio.JalsaLioPhysicalSummaryResponse;
import com.rentetor.rentetor.model.jalsalio.PhysicalCardData;

import app.jalsalio.viewmodel.JalsaLioDetailViewModel;
import app.jalsalio.viewmodel.PhysicalCardDataFetch;
import app.jalsalio.viewmodel.PhysicalCardLockCoroutine;
import app.binding.CardHeaderBinding;
import app.binding.LottieRecyclerBinding;
import app.alleto.NavigationHelper;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog2;
import app.dialog2.Toasts;
import app.payment.ByteUtils;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import jalsalio.adapter.CardOptionAdapter;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import logging.Logger2;

public final class JalsaLioPhysicalCardFragment extends BindingFragment implements DialogResultListener {

    public static final int defaultValue = 0;
    /**
     * Assigned in onViewCreated; onDialogResult reads it and throws an uninitialized-property
     * exception if it is still null.
     */
    public JalsaLioDetailViewModel viewModel;
    /**
     * Last known card state, set from the summary response and flipped on a successful block
     * result; it picks which dialog option 1 opens and which label and icon updateOptions shows.
     */
    public boolean cardActive;
    /**
     * Tag given to both the lock and unlock dialogs, so onDialogResult and onDialogCancel act only
     * on dialogs that carry it and ignore any other.
     */
    public final int requestCode = 1000;
    /**
     * Header binding rebuilt in onViewCreated from the header's root view; every observer writes
     * the card fields through it, so it must be set before they fire.
     */
    public CardHeaderBinding bindingItemInfo;

    // Option 1 toggles the card lock, option 2 opens the NIP change screen.
    private final Function1<JalsaLioOptionItem, Unit> onOptionClick =
            new Function1<JalsaLioOptionItem, Unit>() {
                @Override
                public Unit invoke(JalsaLioOptionItem it) {
                    // Throws at once if the adapter passes a null item.
                    Intrinsics.checkNotNullParameter(it, "it");

                    // Options other than 1 and 2 fall through with no action.
                    switch (it.getOption()) {
                        case 1: {
                            // Both branches pass this fragment as the result listener, so the
                            // user's confirm or cancel comes back to onDialogResult or
                            // onDialogCancel.
                            if (cardActive) {
                                BaseDialogFragment dialog = MessageDialog2.newTitledInstance(
                                        R.string.text_lock_bp_card,
                                        R.string.title_lock_bp_card,
                                        JalsaLioPhysicalCardFragment.this,
                                        R.string.action_lock_bp_card,
                                        R.string.cancelar_caps,
                                        R.style.Rentetor_Material_Dialog_Theme_Light
                                );
                                dialog.setDialogTag(requestCode);
                                DialogUtils.showDialog(getChildFragmentManager(), dialog, "dialog");
                            } else {
                                BaseDialogFragment dialog = MessageDialog2.newTitledInstance(
                                        R.string.text_unlock_bp_card,
                                        R.string.title_unlock_bp_card,
                                        JalsaLioPhysicalCardFragment.this,
                                        R.string.action_unlock_bp_card,
                                        R.string.cancelar_caps,
                                        R.style.Rentetor_Material_Dialog_Theme_Light
                                );
                                dialog.setDialogTag(requestCode);
                                DialogUtils.showDialog(getChildFragmentManager(), dialog, "dialog");
                            }
                            break;
                        }
                        case 2: {
                            // Leaves for the NIP update destination through the nav controller of
                            // this fragment's host.
                            NavigationHelper.navigateToAction(
                                    R.id.action_physicalCardToUpdateNip,
                                    FragmentKt.findNavController(JalsaLioPhysicalCardFragment.this));
                            break;
                        }
                    }
                    return Unit.INSTANCE;
                }
            };

    // Binds the views of the layout, failing on the first required view that is missing.
    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bp_card_physical_card, null, false);
        // i always holds the ID of the view being looked up, so when a lookup returns null the
        // exception after the nested checks names exactly that view; for example a missing
        // guide_left gives its resource name in the message.
        int i = R.id.constraintView;
        ConstraintLayout constraintView = ViewBindings.findChildViewById(view, i);
        if (constraintView != null) {
            i = R.id.container_info_card;
            View containerInfoCardView = ViewBindings.findChildViewById(view, i);
            if (containerInfoCardView != null) {
                // The header is an included layout, so it is wrapped in its own binding before
                // being passed on.
                CardHeaderBinding containerInfoCard = CardHeaderBinding.bind(containerInfoCardView);
                i = R.id.container_movements_card;
                FragmentContainerView containerMovementsCard = ViewBindings.findChildViewById(view, i);
                if (containerMovementsCard != null) {
                    // The inflated root is cast straight to FrameLayout, so the layout's top
                    // element must be a FrameLayout or this throws ClassCastException.
                    FrameLayout root = (FrameLayout) view;
                    i = R.id.guide_bottom;
                    Guideline guideBottom = ViewBindings.findChildViewById(view, i);
                    if (guideBottom != null) {
                        i = R.id.guide_bottom_card_info;
                        Guideline guideBottomCardInfo = ViewBindings.findChildViewById(view, i);
                        if (guideBottomCardInfo != null) {
                            i = R.id.guide_bottom_card_options;
                            Guideline guideBottomCardOptions = ViewBindings.findChildViewById(view, i);
                            if (guideBottomCardOptions != null) {
                                i = R.id.guide_left;
                                Guideline guideLeft = ViewBindings.findChildViewById(view, i);
                                if (guideLeft != null) {
                                    i = R.id.guide_right;
                                    Guideline guideRight = ViewBindings.findChildViewById(view, i);
                                    if (guideRight != null) {
                                        i = R.id.guide_top;
                                        Guideline guideTop = ViewBindings.findChildViewById(view, i);
                                        if (guideTop != null) {
                                            i = R.id.lottie_options_view;
                                            LottieAnimationView lottieOptionsView = ViewBindings.findChildViewById(view, i);
                                            if (lottieOptionsView != null) {
                                                i = R.id.rv_options;
                                                RecyclerView rvOptions = ViewBindings.findChildViewById(view, i);
                                                if (rvOptions != null) {
                                                    return new LottieRecyclerBinding(
                                                            root,
                                                            constraintView,
                                                            (CardHeaderBinding)containerInfoCard,
                                                            containerMovementsCard,
                                                            root,
                                                            guideBottom,
                                                            guideBottomCardInfo,
                                                            guideBottomCardOptions,
                                                            guideLeft,
                                                            guideRight,
                                                            guideTop,
                                                            lottieOptionsView,
                                                            rvOptions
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
        // Only reached when some lookup above returned null.
        int missingId = i;
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rebuilds the two-item option list for the given card state and installs a fresh adapter each
     * call, replacing the previous one; it runs after every summary or block result.
     */
    public final void updateOptions(boolean active) {
        // Option 1's label and icon follow the state: an active card offers the lock text with the
        // toggle-off icon, an inactive one the unlock text with the toggle-on icon; option 2 is
        // always the NIP change.
        List<JalsaLioOptionItem> options = ByteUtils.asList(new JalsaLioOptionItem[]{
                new JalsaLioOptionItem(1,
                        active ? R.string.text_lock_card : R.string.text_unlock_card,
                        active ? R.drawable.ic_baseline_toggle_off_blue_24 : R.drawable.ic_baseline_toggle_on_blue_24),
                new JalsaLioOptionItem(2,
                        R.string.text_change_nip,
                        R.drawable.ic_baseline_pin_blue_24),
        });

        // Each step re-reads this.binding and skips silently if the binding or list is null, so a
        // call after the view is gone does nothing.
        LottieRecyclerBinding binding = (LottieRecyclerBinding)this.binding;
        if (binding != null) {
            RecyclerView list = binding.list;
            if (list != null) {
                list.setHasFixedSize(true);
            }
        }
        LottieRecyclerBinding layoutBinding = (LottieRecyclerBinding)this.binding;
        if (layoutBinding != null) {
            RecyclerView list = layoutBinding.list;
            if (list != null) {
                // Lays the options out in a row, left to right.
                list.setLayoutManager(
                        new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }

        final Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

        // The adapter gets onOptionClick, so taps land in the option switch above.
        RecyclerView.Adapter adapter = new CardOptionAdapter(context, options, onOptionClick);
        LottieRecyclerBinding adapterBinding = (LottieRecyclerBinding)this.binding;
        if (adapterBinding != null) {
            RecyclerView list = adapterBinding.list;
            if (list != null) {
                list.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment fragment, Object data) {
        // Only dialogs tagged with requestCode start the lock coroutine.
        Intrinsics.checkNotNull(fragment);
        if (this.requestCode == fragment.dialogTag) {
            JalsaLioDetailViewModel currentViewModel = this.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // The current state is captured before launch, so the coroutine gets the state as it
            // was when the user confirmed.
            boolean active = this.cardActive;
            // Setting a non-null progress value shows the loading animations through the
            // progressState observer.
            currentViewModel.progressState.setValue(R.string.loading_info_progress_message);
            BuildersKt.launch(currentViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new PhysicalCardLockCoroutine(currentViewModel, active, null));
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment fragment, Object data) {
        Intrinsics.checkNotNull(fragment);
        // Dialogs carrying any other tag are left open.
        if (this.requestCode == fragment.dialogTag) {
            fragment.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // super.onViewCreated runs first; this.binding must be non-null by the next line, or
        // checkNotNull throws.
        super.onViewCreated(view, savedInstanceState);
        Intrinsics.checkNotNull(this.binding);
        CardHeaderBinding content = ((LottieRecyclerBinding)this.binding).content;
        Intrinsics.checkNotNullExpressionValue(content, "viewBinding!!.containerInfoCard");
        this.bindingItemInfo = CardHeaderBinding.bind(content.rootView);

        // Scoped to this fragment, so the same view model survives configuration changes while the
        // fragment lives.
        ViewModel viewModel = new ViewModelProvider(this).get(JalsaLioDetailViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…ardViewModel::class.java)");

        this.viewModel = (JalsaLioDetailViewModel)viewModel;
        // Loading animations are shown before the fetch starts, since the observers are attached
        // only after launch.
        this.viewModel.progressState.setValue(R.string.loading_info_progress_message);
        BuildersKt.launch(this.viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new PhysicalCardDataFetch(this.viewModel, null));
        JalsaLioDetailViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // All observers use the view lifecycle owner, so they stop when the view is destroyed and
        // are registered again the next time the view is created.
        currentViewModel.physicalSummary.observe(this.getViewLifecycleOwner(), (Observer) (new Observer<JalsaLioPhysicalSummaryResponse>() {
            @Override
            public final void onChanged(JalsaLioPhysicalSummaryResponse physicalCard) {
                Intrinsics.checkNotNullExpressionValue(physicalCard, "it");
                PhysicalCardData data = physicalCard.getData();
                // A missing data object or masked PAN both become an empty string, which the
                // visibility rules below treat as no card yet.
                String maskedPan = data != null ? data.getMaskedPan() : null;
                String pan = maskedPan != null ? maskedPan : "";

                TextView textView = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).txtMaskedPan;
                Intrinsics.checkNotNullExpressionValue(textView, "bindingItemInfo.txtMaskedPan");
                textView.setText(pan);

                TextView statusView = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).txtMaskedPan;
                Intrinsics.checkNotNullExpressionValue(statusView, "bindingItemInfo.txtMaskedPan");
                // 0 is View.VISIBLE and 8 is View.GONE: with a PAN the number shows and the
                // shipment status hides; with an empty PAN it is the other way round.
                statusView.setVisibility(pan.length() > 0 ? 0 : 8);
                statusView = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).txtStatusCard;
                Intrinsics.checkNotNullExpressionValue(statusView, "bindingItemInfo.txtStatusCard");
                statusView.setVisibility(pan.length() > 0 ? 8 : 0);
                textView = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).txtStatusShipmentCard;
                Intrinsics.checkNotNullExpressionValue(textView, "bindingItemInfo.txtStatusShipmentCard");
                textView.setVisibility(pan.length() == 0 ? 0 : 8);

                try {
                    PhysicalCardData cardData = physicalCard.getData();
                    // Parsing goes inside the try: a null data object leaves balance null and
                    // checkNotNull throws, and a null or non-numeric balance string makes
                    // parseDouble throw; every case lands in the catch.
                    Double balance = cardData != null ? Double.parseDouble(cardData.getBalance()) : null;
                    Intrinsics.checkNotNull(balance);
                    // Formats with grouping and two decimals in the default locale; for example
                    // 1234.5 becomes "$1,234.50" where the locale groups with commas and uses a
                    // dot for decimals.
                    String balanceAsString = String.format("$%,.2f", balance);
                    textView = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).txtBalance;
                    Intrinsics.checkNotNullExpressionValue(textView, "bindingItemInfo.txtBalance");
                    textView.setText(balanceAsString);
                } catch (Exception e) {
                    // On failure the raw balance string is shown unformatted, or null text when
                    // data is missing.
                    Logger2.instance.logError(e);
                    TextView balanceView = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).txtBalance;
                    Intrinsics.checkNotNullExpressionValue(balanceView, "bindingItemInfo.txtBalance");
                    PhysicalCardData cardData = physicalCard.getData();
                    balanceView.setText(cardData != null ? cardData.getBalance() : null);
                }

                data = physicalCard.getData();
                if (data != null) {
                    Integer level = data.getLevel();
                    if (level != null) {
                        level.intValue();
                    }
                }

                data = physicalCard.getData();
                // Only an explicit true counts as active; a null data object or a null or false
                // flag gives false.
                JalsaLioPhysicalCardFragment.this.cardActive = Intrinsics.areEqual(data != null ? data.isActive() : null, true);
                textView = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).titleCard;
                Intrinsics.checkNotNullExpressionValue(textView, "bindingItemInfo.titleCard");
                textView.setText(JalsaLioPhysicalCardFragment.this
                        .getString(JalsaLioPhysicalCardFragment.this.cardActive ?
                                R.string.title_card :
                                R.string.title_card_disabled));
                ImageView frontCard = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).imgFrontCard;
                Intrinsics.checkNotNullExpressionValue(frontCard, "bindingItemInfo.imgFrontCard");
                // An inactive card's image is drawn at half opacity.
                frontCard.setAlpha(JalsaLioPhysicalCardFragment.this.cardActive ? 1.0F : 0.5F);
                JalsaLioPhysicalCardFragment.this.updateOptions(JalsaLioPhysicalCardFragment.this.cardActive);
            }
        }));

        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        currentViewModel.blockResult.observe(this.getViewLifecycleOwner(), (Observer)(new Observer<JalsaLioBlockResponse>(){
            @Override
            public final void onChanged(JalsaLioBlockResponse blockResult) {
                Intrinsics.checkNotNullExpressionValue(blockResult, "it");
                // The state is flipped only when the response reports success; on failure
                // cardActive stays the same, though the option list is still rebuilt below.
                if (blockResult.getData()) {
                    JalsaLioPhysicalCardFragment.this.cardActive = !JalsaLioPhysicalCardFragment.this.cardActive;
                    TextView titleView = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).titleCard;
                    Intrinsics.checkNotNullExpressionValue(titleView, "bindingItemInfo.titleCard");
                    titleView.setText(JalsaLioPhysicalCardFragment.this
                            .getString(JalsaLioPhysicalCardFragment.this.cardActive ?
                                R.string.title_card : R.string.title_card_disabled));
                    ImageView frontCard = ((CardHeaderBinding)JalsaLioPhysicalCardFragment.this.bindingItemInfo).imgFrontCard;
                    Intrinsics.checkNotNullExpressionValue(frontCard, "bindingItemInfo.imgFrontCard");
                    frontCard.setAlpha(JalsaLioPhysicalCardFragment.this.cardActive ? 1.0F : 0.5F);
                }

                // Runs on every block result, so the option 1 label and icon always match
                // cardActive.
                JalsaLioPhysicalCardFragment.this.updateOptions(JalsaLioPhysicalCardFragment.this.cardActive);
            }
        }));
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        currentViewModel.progressState.observe(this.getViewLifecycleOwner(), (Observer)(new Observer<Integer>() {
            @Override
            public final void onChanged(Integer state) {
                // Any non-null state shows the loading views and null hides them; the integer's
                // value is not read here.
                int visibility = state != null ? 0 : 8;
                LottieRecyclerBinding binding = (LottieRecyclerBinding)JalsaLioPhysicalCardFragment.this.binding;
                if (binding != null) {
                    CardHeaderBinding header = binding.content;
                    if (header != null) {
                        ImageView headerView = header.lottieHeaderView;
                        if (headerView != null) {
                            // The header's animation and the list's animation are toggled
                            // together, each skipped if its binding or view is null.
                            headerView.setVisibility(visibility);
                        }
                    }
                }

                LottieRecyclerBinding layoutBinding = (LottieRecyclerBinding)JalsaLioPhysicalCardFragment.this.binding;
                if (layoutBinding != null) {
                    ImageView animationView = layoutBinding.animation;
                    if (animationView != null) {
                        animationView.setVisibility(visibility);
                    }
                }
            }
        }));
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        currentViewModel.errorMessage.observe(this.getViewLifecycleOwner(), (Observer)(new Observer<String>() {
            @Override
            public final void onChanged(String message) {
                // A null message throws here instead of showing an empty toast.
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // getContext may return null if the fragment is detached, and 0 is passed as the
                // duration.
                Toasts.showToast(JalsaLioPhysicalCardFragment.this.getContext(), message, 0);
            }
        }));
    }

}
