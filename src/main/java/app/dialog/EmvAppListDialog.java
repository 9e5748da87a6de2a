package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

import app.binding.EmvListBinding;

import java.util.List;

/**
 * Full-screen, non-cancelable list of EMV application names. The tapped position goes to the
 * listener.
 */
public class EmvAppListDialog extends BaseDialogFragment {

    public Context appContext;
    public Activity activity;
    public EmvListBinding binding;
    /**
     * Must be assigned before the view is created, because the adapter reads it in onViewCreated.
     */
    public List<String> appNames;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        if (window != null) {
            // Must be called before the dialog's content is set, which happens only after
            // onCreateDialog returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialog_animation);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are dropped. The window is sized to
        // MATCH_PARENT instead.
        View emvListView = getLayoutInflater().inflate(R.layout.dialog_select_emv_app, null, false);
        ListView appList = ViewBindings.findChildViewById(emvListView, R.id.list_emv_app);
        if (appList == null) {
            String resourceName = emvListView.getResources().getResourceName(R.id.list_emv_app);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a RelativeLayout, or this cast throws.
        RelativeLayout layout = (RelativeLayout) emvListView;
        binding = new EmvListBinding(layout, appList);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so the binding never outlives its views.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the application context, so rows take the application theme rather than the
        // activity theme.
        final ArrayAdapter<String> appNameAdapter = new ArrayAdapter<>(
                appContext,
                R.layout.item_emv_app_list,
                R.id.txt_emv_app,
                appNames);
        binding.list.setAdapter(appNameAdapter);

        binding.list.setOnItemClickListener(new ItemClickListener(this));
    }
}
