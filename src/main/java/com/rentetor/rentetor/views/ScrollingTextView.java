package com.rentetor.rentetor.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that always reports being focused.
 */
public class ScrollingTextView extends AppCompatTextView {
    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollingTextView(Context con, AttributeSet attrs) {
        super(con, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /*
     * Only focus gains are passed to the superclass, so the view never
     * loses its focused state.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        if(gainFocus){
            // pass the event upstream, but only if it is true (gained focus). 
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    /**
     * Only window focus gains are passed to the superclass.
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Window focus losses are dropped, so the superclass never sees the window lose focus.
        if(focused){
            super.onWindowFocusChanged(focused);
        }
    }
}
