package com.rentetor.rentetor.fragments.paymentlink;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.uxcam.UXCam;

import app.binding.MaterialInputBinding;

import app.util2.ApiEndpoints;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.SessionUtils;

import app.dialog2.ProgressDialogFragment;
import app.dialog2.Toasts;

import app.callbacks.EditorActionListener2;
import app.callbacks.StatusListener;

import app.config.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import http.Call;
import http.FormBody;
import http.HttpClient;
import http.Request;
import http.UrlEncoder;

/**
 * Posts a single "link" form field to the create-link endpoint and hands the reply to
 * CreateLinkCallback.
 */
public class CreatePaymentLinkFragment extends BindingFragment implements View.OnClickListener {
    public Context context;
    public Activity activity;

    @Override
    public ViewBinding createBinding() {
        // Each required child is looked up in turn. id is left at the first missing one, so the
        // exception names that view.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_create_payment_link, null, false);
        int id = R.id.btn_create_bp_link;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.edt_bp_link;
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input != null) {
                id = R.id.txtCreateLinkURLPrefix;
                TextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    return binding = new MaterialInputBinding((LinearLayout) rootView, button, input, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public CreatePaymentLinkFragment() {
    }

    public MaterialInputBinding binding;

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(12);
        }
        // Only the application context is kept. Requests and toasts below use it instead of the
        // activity.
        this.context = context.getApplicationContext();
        activity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(false);
        UXCam.logEvent("CreatePaymentLinkFragment");
        binding.input.requestFocus();
        binding.input.setOnEditorActionListener(new EditorActionListener2(this));
        binding.button.setOnClickListener(this);
        // The prefix comes from a remote flag and is for display only. createPaymentLink sends
        // just the typed text.
        String linkPrefix = FeatureFlags.getString("payment_link_url_prefix");
        binding.textView.setText(linkPrefix);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_create_bp_link) {
            createPaymentLink();
        }
    }

    public final void createPaymentLink() {
        String linkText = binding.input.getText().toString();
        // Empty input shows an error toast and sends nothing. Text is not trimmed, so a single
        // space is still sent.
        if (!linkText.isEmpty()) {
            ProgressDialogFragment dialog = ProgressDialogFragment
                    .newInstance(R.string.wait_a_moment);
            // The dialog is shown under tag "progress" before the request is enqueued.
            DialogUtils.showDialog(getParentFragmentManager(), dialog, "progress");

            HttpClient httpClient = new HttpClient();

            List<String> fieldNames = new ArrayList<>();
            List<String> fieldValues = new ArrayList<>();

            // The field name and the value go through the same encoder call with the same
            // reserved-character set.
            String encodedField = UrlEncoder.encode("link", " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null);
            fieldNames.add(encodedField);
            encodedField = UrlEncoder.encode(linkText, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null);
            fieldValues.add(encodedField);

            FormBody formBody = new FormBody(fieldNames, fieldValues);

            String deviceToken = SessionUtils.getDeviceToken(context);
            String userToken = RenteTorPreferences.getUserToken(context);
            // The header value is "<userToken>:<deviceToken>", e.g. "u1:d9".
            String token = userToken + ":" + deviceToken;
            Request.RequestBuilder requestBuilder = new Request.RequestBuilder();
            requestBuilder.url(ApiEndpoints.createLinkUrl);
            requestBuilder.headers.add("X-BP-Bearer", token);
            requestBuilder.method("POST", formBody);
            Request request = requestBuilder.build();

            // Main-looper handler, so the runnables posted by CreateLinkCallback run on the UI
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            Call call = httpClient.newInstance(request);
            // Asynchronous: this method returns before any response arrives.
            FirebasePerfOkHttpClient.enqueue(call, new CreateLinkCallback(this, handler));
        } else {
            binding.input.setText("");
            Toasts.showToastResId(context, R.string.error_create_bp_link, Toast.LENGTH_LONG);
        }
    }
}
