// Stand-in for davidea's FlipView (eu.davidea:flipview 1.2.0 resolves but is Java 21 bytecode): a
// ViewFlipper whose click shows the next child (front/rear). The app only inflates it.
package eu.davidea.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class FlipView extends ViewFlipper {

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChildCount() > 1) {
                    showNext();
                }
            }
        });
    }
}
