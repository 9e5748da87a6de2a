package handlers;

import android.os.Bundle;
import android.widget.Toast;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.fragments.paymentlink.CreateLinkCallback;
import com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragment;
import com.rentetor.rentetor.fragments.paymentlink.MoneyRequestFragment;
import com.rentetor.rentetor.model.paylinks.MyLinkInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import app.dialog2.Toasts;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;

/**
 * Posted by CreateLinkCallback with the reply to the create-link form. A 2xx reply carries the new
 * link (MyLinkInfo), which replaces the form with the link's screen; any other reply shows the
 * first of its "errors", or the generic error.
 */
public final class ErrorNotifier implements Runnable {
    public final CreateLinkCallback callback;
    public final int statusCode;
    public final String jsonResponse;

    public ErrorNotifier(CreateLinkCallback callback, int statusCode, String jsonResponse) {
        this.callback = callback;
        this.statusCode = statusCode;
        this.jsonResponse = jsonResponse;
    }

    @Override
    public void run() {
        CreatePaymentLinkFragment fragment = callback.fragment;
        // The reply may arrive after the user left the screen; then there is nothing to update.
        if (!fragment.isAdded()) {
            return;
        }
        DialogUtils.dismissDialogByTag(fragment.getParentFragmentManager(), "progress");
        if (statusCode >= 200 && statusCode < 300) {
            MyLinkInfo info = new Gson().fromJson(jsonResponse, MyLinkInfo.class);
            MoneyRequestFragment linkFragment = new MoneyRequestFragment();
            Bundle args = new Bundle();
            args.putString("requestLink", info.getLink());
            args.putString("description", info.getDescription());
            linkFragment.setArguments(args);
            // Same container the form sits in, as PaymentLinkFragment does for an existing link.
            FragmentNavigator.replaceFragment(fragment.activity, 1, fragment.getId(), linkFragment, false);
        } else {
            String message = firstError(jsonResponse);
            if (message != null) {
                Toasts.showToast(fragment.context, message, Toast.LENGTH_LONG);
            } else {
                Toasts.showToastResId(fragment.context, R.string.generic_error, Toast.LENGTH_LONG);
            }
        }
    }

    /** The first entry of the reply's "errors" array, or null. */
    private static String firstError(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("errors") && object.get("errors").isJsonArray()
                        && object.getAsJsonArray("errors").size() > 0) {
                    return object.getAsJsonArray("errors").get(0).getAsString();
                }
            }
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
            // not a JSON error body
        }
        return null;
    }
}
