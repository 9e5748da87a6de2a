package app.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import app.callbacks.ButtonClickListener;

/**
 * Button whose clicks go through ButtonClickListener: the tap is logged as adUnitId, then the
 * listener set with setOnClickListener runs, or the button's own fallbackListener when none is set.
 */
public class WrappedClickView extends Button {
    public static int STABILITY;

    public String adUnitId;
    public View.OnClickListener primaryListener;
    public View.OnClickListener fallbackListener;

    public WrappedClickView(Context context, AttributeSet attrs, String adUnitId) {
        super(context, attrs);
        this.adUnitId = adUnitId;
        super.setOnClickListener(new ButtonClickListener(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.primaryListener = listener;
    }

    public void setFallbackListener(View.OnClickListener listener) {
        this.fallbackListener = listener;
    }
}
