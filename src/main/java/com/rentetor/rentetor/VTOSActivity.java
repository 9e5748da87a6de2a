/*
 * Shows a terms text taken from intent extras and returns RESULT_OK with the KEY_TOS_ID extra only
 * when accept is pressed; back, up and cancel return a canceled result. Accept starts disabled,
 * and refreshLayout enables it once the scroll view cannot scroll further down, a check made after
 * the first layout and on every scroll change. A touch on the scroll view posts pendingScrollTask
 * with a 500 ms delay; scroll changes and finish remove it.
 */
package com.rentetor.rentetor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DispatchRunnable2;

public class VTOSActivity extends AppCompatActivity implements
        View.OnClickListener,
        ViewTreeObserver.OnScrollChangedListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        View.OnTouchListener
{

    public String tableTitle;

    /** KEY_TOS_ID: which terms these are; returned on accept. */
    public String tosId;

    public Handler handler;
    /**
     * Built with this activity; posted from onTouch and removed in onScrollChanged and finish.
     */
    public Runnable pendingScrollTask = new DispatchRunnable2(this);

    /**
     * RESULT_CANCELED (0), returned by the cancel button.
     */
    public static final int defaultResult;

    static {
        defaultResult = RESULT_CANCELED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vtos);

        handler = new Handler(Looper.getMainLooper());

        // Extras are required: every title, text and button label comes from them.
        Bundle arguments = getIntent().getExtras();

        String title = arguments.getString("KEY_TOS_TITLE");
        ((TextView) findViewById(R.id.vtos_text)).setText(arguments.getString("KEY_TOS_TEXT"));
        ((Button) findViewById(R.id.vtos_btn_accept)).setText(arguments.getString("KEY_TOS_BTN_ACCEPT"));
        ((Button) findViewById(R.id.vtos_btn_cancel)).setText(arguments.getString("KEY_TOS_BTN_CANCEL"));
        tosId = arguments.getString("KEY_TOS_ID");
        tableTitle = arguments.getString("KEY_TOS_TABLE_TITLE");
        ((TextView) findViewById(R.id.vtos_table_title)).setText(tableTitle);

        setTitle(title);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        // Accept stays off until the text has been scrolled to its end (refreshLayout).
        findViewById(R.id.vtos_btn_accept).setOnClickListener(this);
        findViewById(R.id.vtos_btn_accept).setEnabled(false);
        findViewById(R.id.vtos_btn_cancel).setOnClickListener(this);
        View scroll = findViewById(R.id.vtos_scroll);
        scroll.setOnTouchListener(this);
        scroll.getViewTreeObserver().addOnScrollChangedListener(this);
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // On back pressed centralizado en Activity para cuando sea presionado en device
    // o el botón upPressed desde actionbar
    @Override
    public void onBackPressed() {
        // 0 equals RESULT_CANCELED, so back and up return the same result as the cancel button.
        this.setResult(0);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vtos_btn_accept) {
            // The accepted terms' id goes back to the caller.
            this.setResult(RESULT_OK, new Intent().putExtra("KEY_TOS_ID", tosId));
        } else {
            this.setResult(defaultResult);
        }
        this.finish();
    }

    @Override
    public void onGlobalLayout() {
        this.refreshLayout();
        // Once laid out, a text that fits without scrolling has already been read.
        findViewById(R.id.vtos_scroll).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Enables accept once the text's end is on screen (the scroll view cannot scroll further
     * down).
     */
    public final synchronized void refreshLayout() {
        View scroll = findViewById(R.id.vtos_scroll);
        // canScrollVertically(1) is false at the bottom, and also when the text fits without
        // scrolling. Once enabled, accept is never disabled again.
        if (scroll != null && !scroll.canScrollVertically(1)) {
            findViewById(R.id.vtos_btn_accept).setEnabled(true);
        }
    }

    @Override
    public void finish() {
        // Nothing left pending runs against a finished screen.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.pendingScrollTask);
        }
        View scroll = findViewById(R.id.vtos_scroll);
        if (scroll != null) {
            scroll.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        super.finish();
    }

    @Override
    public void onScrollChanged() {
        // A scroll change drops any pending task posted by a touch and checks right away whether
        // the end has been reached.
        this.handler.removeCallbacks(this.pendingScrollTask);
        this.refreshLayout();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch to the scroll view's normal handling. Each touch queues
        // the task again, and removeCallbacks clears every queued copy.
        this.handler.postDelayed(this.pendingScrollTask, 500L);
        return false;
    }
}
