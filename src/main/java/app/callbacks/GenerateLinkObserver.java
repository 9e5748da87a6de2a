/*
 * Observes two LiveData streams of GenerateLinkActivity. Kind 0 receives a string resource id and
 * shows it as a toast, and any other kind receives a UniqueLink and opens LinkDetailActivity with
 * it. Null values are ignored in both cases.
 */
package app.callbacks;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.dialog.ToastHelper;
import app.util2.FragmentNavigator;
import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.LinkDetailActivity;
import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.google.gson.Gson;

public final class GenerateLinkObserver implements Observer {
    public final GenerateLinkActivity activity;
    public final int kind;
    public GenerateLinkObserver(GenerateLinkActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                final Integer messageRes = (Integer) o;
                if (messageRes != null) {
                    ToastHelper.showToast(activity, messageRes, 1);
                }
                break;
            }
            default: {
                final UniqueLink link = (UniqueLink) o;
                if (link != null) {
                    // The link reaches the next activity as Gson JSON in the "link" extra rather
                    // than as the object itself.
                    String json = new Gson().toJson(link);
                    Intent intent = new Intent(activity, LinkDetailActivity.class);
                    intent.putExtra("link", json);
                    FragmentNavigator.startActivityForResult(activity, 5, intent, 282, false);
                }
            }
        }
    }

}
