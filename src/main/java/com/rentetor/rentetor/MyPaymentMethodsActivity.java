package com.rentetor.rentetor;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.rentetor.rentetor.model.web.responses.PaymentMethodEntry;
import com.rentetor.rentetor.model.web.responses.PaymentMethodResponse;
import com.rentetor.rentetor.net.InternetConnectionReceiver;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapters.PaymentMethodAdapter;
import adapters.RecyclerTouchListener;
import api.ApiResponse;
import app.callbacks.ButtonClickListener;
import app.callbacks.ListItemClickListener;
import app.dialog2.Toasts;
import app.network.RequestTask;
import app.network2.NetworkStateCallback;
import app.util2.ApiEndpoints;
import app.util2.NoConnectionDialog;
import app.util2.SessionUtils;
import callbacks.ItemCallbacks;
import database.PaymentMethodDbHelper;

/**
 * The merchant's deposit accounts. The list shows the cached rows of the payment_methods table at
 * once and is then replaced by the server's (GET paymentMethods, request 16), which are cached
 * again. A row opens DetalleCuentaActivity (request 18) while online; the button adds one with
 * AddCuentaActivity. Either screen's RESULT_OK reloads the list.
 */
public class MyPaymentMethodsActivity extends AppCompatActivity implements ItemCallbacks,
        InternetConnectionReceiver.ConnectivityListener {
    public static final int STABILITY = 0;

    /** Rows open their detail only while online; offline a tap shows noticeDialog instead. */
    public boolean detailEnabled = true;
    public final List<PaymentMethodEntry> paymentMethods = new ArrayList<>();
    public PaymentMethodAdapter adapter;
    public NoConnectionDialog noticeDialog;
    public View rootLayout;
    public View emptyText;
    public Snackbar snackbar;
    public InternetConnectionReceiver connectionReceiver;
    public ConnectivityManager.NetworkCallback networkCallback;
    public boolean receiverRegistered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment_methods);
        rootLayout = findViewById(R.id.paymentMethodsLayout);
        emptyText = findViewById(R.id.txtPaymentMethodsEmpty);
        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.pm_list_title);
        noticeDialog = new NoConnectionDialog(this);

        RecyclerView list = findViewById(R.id.rvPaymentMethods);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymentMethodAdapter(paymentMethods, this);
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerTouchListener(this, new ListItemClickListener(this)));
        findViewById(R.id.fabAddPaymentMethod).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddCuentaActivity.class), AddCuentaActivity.REQUEST_CODE));

        loadCachedPaymentMethods();
        requestPaymentMethods();
    }

    /** Shows the rows of the payment_methods table. */
    public final void loadCachedPaymentMethods() {
        PaymentMethodDbHelper helper = new PaymentMethodDbHelper(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        Gson gson = new Gson();
        paymentMethods.clear();
        try (Cursor cursor = db.query("payment_methods", new String[]{"pm_entry"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                paymentMethods.add(gson.fromJson(cursor.getString(0), PaymentMethodEntry.class));
            }
        }
        helper.close();
        showList();
    }

    /** Replaces the cached rows with the server's. */
    public final void storePaymentMethods(List<PaymentMethodEntry> entries) {
        PaymentMethodDbHelper helper = new PaymentMethodDbHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("payment_methods", null, null);
            for (PaymentMethodEntry entry : entries) {
                helper.insertEntry(entry, db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        helper.close();
    }

    public final void requestPaymentMethods() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-BP-Bearer", RenteTorPreferences.readEncryptedPref(this, "rentetor_preferences",
                "KEY_USER_TOKEN", "KEY_ENCRYPTED_USER_TOKEN", "") + ":" + SessionUtils.getDeviceToken(this));
        RequestTask.Builder builder = new RequestTask.Builder<>();
        builder.httpMethod = 2;
        builder.url = ApiEndpoints.paymentMethodUrl;
        builder.listener = this;
        builder.requestId = 16;
        builder.headers = headers;
        builder.requestClass = Void.class;
        builder.responseClass = PaymentMethodResponse.class;
        builder.build().execute(new Void[0]);
    }

    public final void showList() {
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(paymentMethods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delete answers RESULT_OK and make-default RESULT_FIRST_USER; both change the list.
        if ((requestCode == 18 || requestCode == AddCuentaActivity.REQUEST_CODE) && resultCode != RESULT_CANCELED) {
            requestPaymentMethods();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
        if (requestId != 16) {
            return;
        }
        if (response.statusCode == HttpURLConnection.HTTP_OK && response.body instanceof PaymentMethodResponse) {
            List<PaymentMethodEntry> entries = ((PaymentMethodResponse) response.body).getPaymentMethodEntries();
            if (entries == null) {
                entries = new ArrayList<>();
            }
            storePaymentMethods(entries);
            paymentMethods.clear();
            paymentMethods.addAll(entries);
            showList();
        } else {
            Toasts.showToastResId(getApplicationContext(), R.string.pm_list_error, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onSelectionChanged(int requestId) {
    }

    @Override
    public void onItemChanged(int requestId) {
    }

    @Override
    public void onItemMoved(int requestId) {
    }

    @Override
    public void onItemRemoved(int requestId) {
        Toasts.showToastResId(getApplicationContext(), R.string.pm_list_error, Toast.LENGTH_LONG);
    }

    @Override
    public void onConnectivityChanged(boolean connected, int networkType) {
        detailEnabled = connected;
        if (!connected) {
            snackbar = Snackbar.make(rootLayout, R.string.connectivity_noconnection, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.ajustes, new ButtonClickListener(this));
            snackbar.show();
        } else if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public final void unregisterNetworkReceiver() {
        if (receiverRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                InternetConnectionReceiver.unregisterWithCallback(getApplicationContext(), connectionReceiver, networkCallback);
            } else {
                getApplicationContext().unregisterReceiver(connectionReceiver);
            }
            receiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        connectionReceiver = new InternetConnectionReceiver(this);
        if (!receiverRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                networkCallback = new NetworkStateCallback(getApplicationContext());
                InternetConnectionReceiver.registerWithCallback(getApplicationContext(), connectionReceiver, networkCallback);
            } else {
                InternetConnectionReceiver.registerConnectivityReceiver(getApplicationContext(), connectionReceiver);
            }
            receiverRegistered = true;
        }
    }

    @Override
    public void onPause() {
        unregisterNetworkReceiver();
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onPause();
    }
}
