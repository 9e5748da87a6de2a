package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

/**
 * Binding for the activity_reader_update layout (the reader firmware update screen).
 */
public final class ReaderUpdateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final Button closeButton;

    public ReaderUpdateBinding(@NonNull LinearLayout container, @NonNull TextView statusText,
            @NonNull ImageView statusIcon, @NonNull ProgressBar progressBar, @NonNull TextView progressText,
            @NonNull Button retryButton, @NonNull Button closeButton) {
        this.container = container;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.retryButton = retryButton;
        this.closeButton = closeButton;
    }

    @NonNull
    public static ReaderUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_reader_update, null, false);
        int id = R.id.txtReaderUpdateStatus;
        TextView statusText = ViewBindings.findChildViewById(root, id);
        if (statusText != null) {
            id = R.id.imgReaderUpdateStatus;
            ImageView statusIcon = ViewBindings.findChildViewById(root, id);
            if (statusIcon != null) {
                id = R.id.progressReaderUpdate;
                ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
                if (progressBar != null) {
                    id = R.id.txtReaderUpdateProgress;
                    TextView progressText = ViewBindings.findChildViewById(root, id);
                    if (progressText != null) {
                        id = R.id.btnReaderUpdateRetry;
                        Button retryButton = ViewBindings.findChildViewById(root, id);
                        if (retryButton != null) {
                            id = R.id.btnReaderUpdateClose;
                            Button closeButton = ViewBindings.findChildViewById(root, id);
                            if (closeButton != null) {
                                return new ReaderUpdateBinding((LinearLayout) root, statusText, statusIcon,
                                        progressBar, progressText, retryButton, closeButton);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return container;
    }
}
