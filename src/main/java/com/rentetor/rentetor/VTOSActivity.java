package com.rentetor.rentetor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DispatchRunnable2;

/**
 * Terms screen opened with KEY_TOS_* extras; the title comes from KEY_TOS_TITLE.
 */
public class VTOSActivity extends AppCompatActivity implements
        View.OnClickListener,
        ViewTreeObserver.OnScrollChangedListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        View.OnTouchListener
{

    public String tableTitle;

    public Handler handler;
    /**
     * Posted 500 ms after each touch and removed on every scroll change, so scrolling cancels a
     * pending run.
     */
    public Runnable pendingScrollTask = new DispatchRunnable2(this);

    public static final int defaultResult;

    static {
        defaultResult = RESULT_CANCELED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vtos);

        handler = new Handler(Looper.getMainLooper());

        // Extras are required; a missing bundle throws at the first getString.
        Bundle arguments = getIntent().getExtras();

        String title = arguments.getString("KEY_TOS_TITLE");
        arguments.getString("KEY_TOS_TEXT");
        arguments.getString("KEY_TOS_BTN_ACCEPT");
        arguments.getString("KEY_TOS_BTN_CANCEL");
        arguments.getString("KEY_TOS_ID");
        tableTitle = arguments.getString("KEY_TOS_TABLE_TITLE");

        setTitle(title);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        throw null;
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
        // 0 is RESULT_CANCELED, the same as defaultResult, so both the back key and the up arrow
        // end the screen as cancelled.
        this.setResult(0);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        throw null;
    }

    @Override
    public void onGlobalLayout() {
        this.refreshLayout();
        throw null;
    }

    public final synchronized void refreshLayout() {
        throw null;
    }

    @Override
    public void finish() {
        throw null;
    }

    @Override
    public void onScrollChanged() {
        this.handler.removeCallbacks(this.pendingScrollTask);
        throw null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.handler.postDelayed(this.pendingScrollTask, 500L);
        return false;
    }
}
