/*
 * Shows one payment link as a card with its description and lets the user copy or share it.
 * onCreate reads requestLink and description from the arguments, and onViewCreated fills the card
 * and settles shareUrl. With the dynamic_link_share_enabled flag off, shareUrl is the long link at
 * once. With the flag on, a short dynamic link is requested, and its task result goes to a
 * ResultAdapter holding a UriListener that stores the Uri it receives. copyLinkToClipboard does
 * nothing while shareUrl is null.
 */
package com.rentetor.rentetor.fragments.paymentlink;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.LoginActions;
import com.rentetor.rentetor.R;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;

import app.binding.DetailCardBinding;

import app.callbacks.ActionClickListener;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ButtonClickListener;
import app.callbacks.DispatchingClickListener;
import app.callbacks.ResultAdapter;
import app.callbacks.StatusListener;

import app.dialog.ToastHelper;

import app.util2.BindingFragment;

import app.config.FeatureFlags;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class MainLinkFragment extends BindingFragment {
    public Context context;
    public Activity activity;

    @Override
    public ViewBinding createBinding() {
        // Same lookup chain as createBinding elsewhere, where id is advanced before each lookup so
        // the exception names the first missing view; the root must be a LinearLayout.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_main_link, null, false);
        int id = R.id.mRequestBtnCopy;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = R.id.mRequestBtnShare;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton != null) {
                id = R.id.mRequestDescription;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.mRequestImageView;
                    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        id = R.id.mRequestSpace;
                        Space spacer = ViewBindings.findChildViewById(rootView, id);
                        if (spacer != null) {
                            id = R.id.mRequestTextLink;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                return binding = new DetailCardBinding((LinearLayout) rootView, primaryButton, secondaryButton, titleText, iconImage, spacer, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public MainLinkFragment() {
    }

    /**
     * shareUrl stays null until onViewCreated assigns it directly, or until the UriListener
     * receives the short link.
     */
    public String requestLink, description, shareUrl;

    public DetailCardBinding binding;

    public static final int REQUEST_NONE = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(12);
        }
        this.context = context.getApplicationContext();
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry requestLink, because without it onViewCreated fails on
        // requestLink.replace.
        if (getArguments() != null) {
            requestLink = getArguments().getString("requestLink");
            description = getArguments().getString("description");
            // A null or empty description is replaced by the fixed text "Sin mensaje".
            description = description != null && !description.isEmpty()
                    ? description : "Sin mensaje";
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.subtitleText.setOnClickListener(new ActionClickListener(this));
        binding.primaryButton.setOnClickListener(new DispatchingClickListener(this));
        binding.subtitleText.setText(requestLink.replace("https://", ""));
        binding.titleText.setText(description);
        // When isForDetail is true, the title becomes INVISIBLE and keeps its space, while the
        // icon and spacer become GONE and take none.
        if (getArguments().getBoolean("isForDetail")) {
            binding.titleText.setVisibility(View.INVISIBLE);
            binding.iconImage.setVisibility(View.GONE);
            binding.spacer.setVisibility(View.GONE);
        }

        // msg and title are used only in the social preview of the dynamic link.
        String msg = getString(R.string.share_msg_for_dynamic_link);
        String title = FeatureFlags.getString("payment_link_share_title");
        if (FeatureFlags.isEnabled("dynamic_link_share_enabled")) {
            // onUriSelected stores the Uri as shareUrl, and onCancelled changes nothing, so
            // shareUrl keeps its previous value.
            LoginActions.UriListener listener = new LoginActions.UriListener() {
                @Override
                public void onUriSelected(Uri uri) {
                    shareUrl = uri.toString();
                }

                @Override
                public void onCancelled() {
                }
            };

            DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
            Uri parse = Uri.parse(requestLink);
            // The long link, plus title, message and image of the social preview.
            builder.setLink(parse);
            builder.setDomainUriPrefix("https://paylinks.example");
            String sampleImage = "https://assets.example/logos/misc/app_logo.png";
            builder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(title)
                    .setDescription(msg)
                    .setImageUrl(Uri.parse(sampleImage))
                    .build());
            // buildDynamicLink produces the long form locally, and that link is handed to
            // ResultAdapter together with the listener.
            DynamicLink shareLink = builder.buildDynamicLink();
            // buildShortDynamicLink returns a Task that completes later, so shareUrl can still be
            // null when the user first taps a button.
            Task<ShortDynamicLink> task = builder.buildShortDynamicLink();
            ResultAdapter uriAdapter = new ResultAdapter(
                    listener,
                    shareLink);
            // The completion listener runs on the main thread, bound to the activity lifecycle; a
            // task that has already finished still reaches it.
            task.addOnCompleteListener(activity, uriAdapter);
        } else {
            // With the flag off the long link is shared unchanged, so copying works as soon as the
            // view exists.
            shareUrl = requestLink;
        }
        binding.secondaryButton.setOnClickListener(new ButtonClickListener(this));
    }

    public final void copyLinkToClipboard() {
        // Nothing is copied, logged or shown while shareUrl is null, for example before the
        // short-link task has finished.
        if (shareUrl != null) {
            AnalyticsLogger.instance.tracker.logEvent("user_copied_request_link", null);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("PayApp", shareUrl);
            clipboard.setPrimaryClip(clip);
            ToastHelper.showToast(getContext(), R.string.link_was_copied, Toast.LENGTH_SHORT);
        }
    }
}
