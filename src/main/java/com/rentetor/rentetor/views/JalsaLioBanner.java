/*
 * Shows or hides a banner based on a stored stage, a section read from layout attributes, and a
 * set of banner keys the user chose to hide, kept in shared preferences. readAttributes fixes
 * stage, usePayCard, section and bannerKey in the constructor, and showBanner, openApply and the
 * dismiss dialog then branch on them. showDismissDialog must be called with the hosting activity
 * to install the banner and dismiss click listeners. Their dialog callbacks either hide the
 * banner, hide it for good, or open the flow for the stage.
 */
package com.rentetor.rentetor.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.rentetor.rentetor.MyPaymentMethodsActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.address.AddressActivity;
import com.rentetor.rentetor.documents.DocumentCaptureActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.dialog.BaseDialogFragment;
import app.dialog.PasswordDialog;
import app.dialog.ThreeOptionsDialog;

import java.util.HashSet;
import java.util.Set;

import app.util2.FragmentNavigator;

import app.callbacks.AnalyticsLogger;
import app.callbacks.ClickDispatcher;
import app.callbacks.DialogClickListener2;

import app.jalsalio.HesperJalsaLioStageStatusRequest;
import app.jalsalio.RemoteCardStageSource;

import app.config.FeatureFlags;

public class JalsaLioBanner extends SimpleBanner {
    public ThreeOptionsDialog dialogFragment;
    public String bannerKey;
    public int stage;
    public int section;
    public boolean usePayCard;

    public JalsaLioBanner(Context context, AttributeSet attr) {
        super(context, attr);
        readAttributes(attr, 0);
    }

    public JalsaLioBanner(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        readAttributes(attr, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // When goneFromStart is set, banners outside section 2 go through the visibility checks in
        // showBanner once the layout has been inflated.
        if (goneFromStart && section != 2) {
            showBanner();
        }
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // get the savedStage
        stage = RenteTorPreferences.getJalsaLioStage(getContext());

        // create the stage loader that matches the pay card flag
        Context context = getContext();
        // The flag picks which stage loader is built and also sets usePayCard, which keeps
        // showBanner from showing anything.
        boolean payCardEnabled = FeatureFlags.isEnabled("jalsalio_paycard_enabled");
        if (payCardEnabled) {
            new HesperJalsaLioStageStatusRequest(context);
        } else {
            new RemoteCardStageSource(context);
        }
        usePayCard = payCardEnabled;

        // Read the banner section from the attributes
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.JalsaLioBanner, defStyle, 0);
        // Attribute index 0 gives the section, or 0 when absent; bannerKey then joins stage and
        // section, so stage 3 and section 1 give "3-1".
        section = a.getInt(0, 0);

        // cache banner key
        bannerKey = stage + "-" + section;

        // A TypedArray must be recycled once read.
        a.recycle();
    }

    @Override
    public void hideBanner() {
        // dismiss dialog if visible
        if (dialogFragment != null
                && dialogFragment.isAdded()
                && dialogFragment.getFragmentManager() != null) {
            // Allowing state loss keeps the dismissal from throwing when the activity state has
            // already been saved.
            dialogFragment.dismissAllowingStateLoss();
        }

        super.hideBanner();
    }

    @Override
    public void showBanner() {
        if (!usePayCard) {
            Context context = getContext();
            String bannerKey = this.bannerKey;
            // The returned set is only read here, so unlike in onDialogCancel it needs no copy.
            Set<String> hiddenBanners = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getStringSet("key_bp_card_hidden_banners", new HashSet<String>());
            boolean bannerVisible = !hiddenBanners.contains(bannerKey);

            if (bannerVisible) {
                // Only stages 1 and 3 can show the banner, and stage 3 leaves section 2 hidden;
                // any other stage shows nothing.
                if (stage == 1) {
                    // Show all the banners for apply stage
                    super.showBanner();
                } else if (stage == 3) {
                    // Show every banner except the accounts one
                    if (section != 2) {
                        super.showBanner();
                    }
                }
            }
        }
    }

    public final void openApply(Activity activity) {
        hideBanner();

        // Stage 1 opens the address screen while the stored status is "incomplete" and document
        // capture otherwise; stage 3 opens payment methods, and any other stage only hides the
        // banner.
        if (stage == 1) {
            // Open apply flow
            String status = RenteTorPreferences.getJalsaLioStageStatus(getContext());
            if ("incomplete".equals(status)) {
                FragmentNavigator.startActivityClass(activity, 1, AddressActivity.class, false);
            } else {
                FragmentNavigator.startActivityClass(activity, 1, DocumentCaptureActivity.class, false);
            }

        } else if (stage == 3) {
            // Open the payment methods
            FragmentNavigator.startActivityClass(activity, 1, MyPaymentMethodsActivity.class, false);
        }
    }

    public void showDismissDialog(@NonNull final Activity activity, @NonNull final FragmentManager fragmentManager) {
        String message;
        // Every stage other than 1 gets the stage 3 message.
        if (stage == 1) {
            message = getContext().getString(R.string.dismiss_bp_banner_open_stage_1);
        } else {
            message = getContext().getString(R.string.dismiss_bp_banner_open_stage_3);
        }

        ThreeOptionsDialog dialog = new ThreeOptionsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("positiveButtonID", message);
        dialog.setArguments(bundle);
        // Kept so hideBanner can dismiss it while it is still added.
        dialogFragment = dialog;

        PasswordDialog.PasswordListener listener = new PasswordDialog.PasswordListener() {
            @Override
            public void onResult(BaseDialogFragment dialog, Object password) {
                AnalyticsLogger.Companion.logRenteTorButtonApplyCloseHideInBanner(section, stage);
                // Hides the banner only for now; the key is not stored, so the banner can appear
                // again.
                hideBanner();
            }

            @Override
            public void onDialogCancel(BaseDialogFragment dialog, Object password) {
                AnalyticsLogger.Companion.logRenteTorButtonApplyCloseHideAll(section, stage);
                // store hide all banners, so we don't flood the user
                Context context = getContext();
                String bannerKey = JalsaLioBanner.this.bannerKey;
                // The stored set is copied before adding, since a set returned by
                // SharedPreferences must not be changed in place; apply then writes it in the
                // background.
                Set<String> hiddenBanners = new HashSet<String>(context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getStringSet("key_bp_card_hidden_banners", new HashSet<String>()));
                hiddenBanners.add(bannerKey);
                context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit().putStringSet("key_bp_card_hidden_banners", hiddenBanners).apply();
                hideBanner();
            }

            @Override
            public void onDialogResult(BaseDialogFragment dialog, Object password) {
                AnalyticsLogger.Companion.logRenteTorButtonApplyCloseApply(section, stage);
                // The positive choice hides the banner and starts the flow for the stage through
                // openApply.
                openApply(activity);
            }
        };

        this.setBannerOnClickListener(new ClickDispatcher(this, activity));

        this.setDismissOnClickListener(new DialogClickListener2(this, listener, fragmentManager));
    }


}
