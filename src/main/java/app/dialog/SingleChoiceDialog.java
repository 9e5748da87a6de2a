/*
 * Shows a list with one checkable item plus save and cancel buttons. The adapter is kept in a
 * field rather than in the arguments. Item taps only record selectedIndex through this class's
 * onClick. The positive button then reports that index to the listener, or reports a cancel if
 * nothing was picked. The instance is retained, so field values survive a rebuild.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rentetor.rentetor.R;

public class SingleChoiceDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {
    /**
     * -1 means nothing is checked; the value is also passed as the initially checked item, so a
     * rebuilt dialog keeps the earlier choice.
     */
    public int selectedIndex = -1;
    public ListAdapter adapter;

    public static SingleChoiceDialog createSingleChoice(int msgID, ListAdapter adapter, DialogResultListener listener, int style) {
        SingleChoiceDialog bDialog = new SingleChoiceDialog();
        bDialog.adapter = adapter;
        bDialog.setListener(listener);
        Bundle b = new Bundle();
        b.putInt("messageID", msgID);
        b.putInt("themeRes", style);
        bDialog.setArguments(b);
        return bDialog;
    }

    @Override
    public void onDestroyView() {
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());

        Bundle args = getArguments();
        String msg = args.getString("message");
        int msgID = args.getInt("messageID");

        // The factory only puts messageID, which becomes the title; the message string is used
        // when it is 0.
        if (msgID != 0)
            builder.setTitle(msgID);
        else
            builder.setTitle(msg);

        // The factory never sets this key, so the default label applies.
        int buttonTextID = args.getInt("positiveButtonID", R.string.guardar);

        // Without an adapter an empty ArrayAdapter is used, giving a list with no items and a
        // count of 0.
        if (adapter == null)
            adapter = new ArrayAdapter<String>(getActivity(), androidx.appcompat.R.layout.select_dialog_singlechoice_material);

        builder.setSingleChoiceItems(adapter, selectedIndex, this);
        builder.setPositiveButton(buttonTextID, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogResultListener l = listener.get();
                if (l != null) {
                    // An index below 0 means no item was tapped, so a save with no choice is
                    // reported as a cancel; otherwise the index goes out boxed.
                    if (selectedIndex < 0)
                        l.onDialogCancel(SingleChoiceDialog.this, null);
                    else
                        l.onDialogResult(SingleChoiceDialog.this, Integer.valueOf(selectedIndex));
                }
                SingleChoiceDialog.this.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogResultListener l = listener.get();
                if (l != null)
                    l.onDialogCancel(SingleChoiceDialog.this, null);
                SingleChoiceDialog.this.dismiss();
            }
        });
        Dialog d = builder.create();
        // Lists of more than 8 items are capped at 70% of the screen height, rounded down; e.g.
        // 1920 px gives 1344.
        if (adapter.getCount() > 8) {
            d.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) Math.floor(getResources().getDisplayMetrics().heightPixels * 0.7));
        }
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        return d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selectedIndex = which;
    }
}
