package com.rentetor.rentetor.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The app's pull-to-refresh layout. */
public class BPSwipeRefreshLayout extends SwipeRefreshLayout {

    public BPSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BPSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
