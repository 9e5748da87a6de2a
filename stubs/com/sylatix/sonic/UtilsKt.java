// Stand-in for the card-brand animation SDK's helper functions (no registry serves the SDK).
package com.sylatix.sonic;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class UtilsKt {
    private UtilsKt() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
