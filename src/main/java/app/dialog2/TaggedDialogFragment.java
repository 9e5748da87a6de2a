/*
 * Carries an int dialogTag, Integer.MAX_VALUE by default, through the fragment arguments so that
 * it survives recreation: setArguments stores it and onAttach reads it back.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public abstract class TaggedDialogFragment extends DialogFragment
{

    public TaggedDialogFragment() {
        new WeakReference<>(null);
        dialogTag = Integer.MAX_VALUE;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (args != null && args.containsKey("dialogtag")){
            dialogTag = args.getInt("dialogtag");
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args)
    {
        // The field is copied only when the key is absent, so set dialogTag before calling
        // setArguments; the caller's bundle is changed in place.
        if (args != null && !args.containsKey("dialogtag"))
            args.putInt("dialogtag", dialogTag);
        super.setArguments(args);
    }

    public int dialogTag; // kept in the arguments under "dialogtag"



}
