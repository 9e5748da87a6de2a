package com.rentetor.rentetor.fragments.paymentlink;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import backend.BackendServer;
import host.ShadowDynamicLinkBuilder;

import static com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragmentTest.openLinksSection;
import static com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDynamicLinkBuilder.class)
public class PaymentLinkFragmentTest {

    /** A merchant's own link shows with its money requests; sharing it hands out the short link. */
    @Test
    public void showsAndSharesMyLink() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("dynamic_link_share_enabled", true).commit();
        BackendServer backend = TestBPApplication.backend;
        RentetorMainActivity main = openLinksSection("liga@tienda.mx", user -> {
            backend.createMyLink(user, "tiendaliga", new ArrayList<>());
            JsonObject request = new JsonObject();
            request.addProperty("url_path", "cobro-mesa");
            request.addProperty("description", "Mesa 4");
            request.addProperty("amount", 250);
            request.addProperty("type", 1);
            backend.createUniqueLink(user, request, new ArrayList<>());
        });
        waitFor(() -> main.findViewById(R.id.mRequestTextLink) != null);
        assertEquals("pagar.example/tiendaliga", ((TextView) main.findViewById(R.id.mRequestTextLink)).getText().toString());
        RecyclerView list = main.findViewById(R.id.recyclerLinks);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        main.findViewById(R.id.mRequestBtnShare).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String shared = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(shared, shared.matches("https://paylinks\\.example/[0-9a-f]{10}"));
    }
}
