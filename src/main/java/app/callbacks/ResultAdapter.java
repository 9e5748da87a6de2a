package app.callbacks;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.LoginActions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import timber.log.Timber;

/**
 * Hands the short dynamic link built for shareLink to the listener, or tells it that none came.
 */
public final class ResultAdapter implements OnCompleteListener<ShortDynamicLink> {
    public final LoginActions.UriListener listener;
    public final DynamicLink shareLink;

    public ResultAdapter(LoginActions.UriListener listener, DynamicLink shareLink) {
        this.listener = listener;
        this.shareLink = shareLink;
    }

    @Override
    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
        if (task.isSuccessful() && task.getResult() != null && task.getResult().getShortLink() != null) {
            listener.onUriSelected(task.getResult().getShortLink());
        } else {
            Timber.w(task.getException(), "No short link for %s", shareLink.getUri());
            listener.onCancelled();
        }
    }
}
