// Stand-in for daimajia's SwipeLayout (com.daimajia.swipe:library, not served). The last child is the
// surface and the first one the bottom view: dragging the surface sideways uncovers the bottom view, and
// on release it snaps open (bottom view shown) or closed (bottom view hidden).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View bottom() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View under = bottom();
        View surface = surface();
        if (under != null && surface != null && surface.getTranslationX() == 0) {
            under.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (bottom() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        View under = bottom();
        if (surface == null || under == null) {
            return super.onTouchEvent(ev);
        }
        int width = under.getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(-width, Math.min(0, startTranslation + ev.getX() - downX));
                surface.setTranslationX(x);
                under.setVisibility(x == 0 ? INVISIBLE : VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (surface.getTranslationX() < -width / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void open() {
        View under = bottom();
        under.setVisibility(VISIBLE);
        surface().animate().translationX(-under.getWidth()).start();
    }

    private void close() {
        final View under = bottom();
        surface().animate().translationX(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                under.setVisibility(INVISIBLE);
            }
        }).start();
    }
}
