/*
 * Click handler for the EMV app list that reports the tapped row's position to the dialog's
 * listener, if one is still reachable, and then dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final EmvAppListDialog dialog;


    public ItemClickListener(EmvAppListDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmvAppListDialog instance = dialog;
        DialogResultListener r = instance.listener.get();
        if (r != null) {
            r.onDialogResult(instance, position);
        }
        // Allows dismissal even after the host has saved its state.
        instance.dismissAllowingStateLoss();
    }
}
