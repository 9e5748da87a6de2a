/*
 * Toggle group that caps each MaterialButton child at three lines of text as it is added.
 */
package com.rentetor.rentetor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import kotlin.jvm.internal.Intrinsics;

/*
 * Toggle group whose buttons can show up to three lines of text.
 */
public final class MultilineButtonToggleGroup extends MaterialButtonToggleGroup {

    public MultilineButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // This addView overload is the one that the other ViewGroup addView overloads and layout
        // inflation end in, so children added any way get the cap; children that are not
        // MaterialButton are left unchanged.
        super.addView(child, index, params);
        if (child instanceof MaterialButton) {
            ((MaterialButton) child).setMaxLines(3);
        }
    }

    public MultilineButtonToggleGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
