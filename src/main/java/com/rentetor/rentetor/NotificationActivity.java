package com.rentetor.rentetor;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.rentetor.rentetor.net.InternetConnectionReceiver;

import app.callbacks.ActionClickListener;
import app.network2.NetworkStateCallback;
import onboarding.OnboardingPagerAdapter;

/**
 * The drawer's notifications: four pages of NotificationsFragment (index 1 to 4) in a pager.
 * Without a connection an indefinite snackbar offers the system settings (ActionClickListener).
 */
public class NotificationActivity extends AppCompatActivity implements InternetConnectionReceiver.ConnectivityListener {

    public InternetConnectionReceiver connectionReceiver;
    public ConnectivityManager.NetworkCallback networkCallback;
    public Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle(R.string.notifications_title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        ViewPager pager = findViewById(R.id.notifications_pager);
        pager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager(), 4));
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectionReceiver = new InternetConnectionReceiver(this);
        networkCallback = new NetworkStateCallback(getApplicationContext());
        InternetConnectionReceiver.registerWithCallback(getApplicationContext(), connectionReceiver, networkCallback);
    }

    @Override
    protected void onPause() {
        InternetConnectionReceiver.unregisterWithCallback(getApplicationContext(), connectionReceiver, networkCallback);
        if (snackbar != null) snackbar.dismiss();
        super.onPause();
    }

    @Override
    public void onConnectivityChanged(boolean connected, int networkType) {
        if (connected) {
            if (snackbar != null) snackbar.dismiss();
            return;
        }
        snackbar = Snackbar.make(findViewById(R.id.notifications_pager), R.string.connectivity_noconnection, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.ajustes, new ActionClickListener(this));
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
