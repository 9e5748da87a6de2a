package com.rentetor.rentetor.fragments.paymentlink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.LinkDetailActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragmentTest.openLinksSection;
import static com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyRequestFragmentTest {

    /** A new money request: the form posts it, its detail opens, and back in the list it comes first. */
    @Test
    public void generatesMoneyRequest() throws InterruptedException {
        RentetorMainActivity main = openLinksSection("cobro@tienda.mx",
                user -> TestBPApplication.backend.createMyLink(user, "tiendacobro", new ArrayList<>()));
        waitFor(() -> main.findViewById(R.id.fabNewUniqueLink) != null);
        main.findViewById(R.id.fabNewUniqueLink).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(GenerateLinkActivity.class.getName(), form.getComponent().getClassName());

        GenerateLinkActivity generate = Robolectric.buildActivity(GenerateLinkActivity.class, form).setup().get();
        type(generate, R.id.inputGenerateLinkUrlPath, "mesa cinco");
        type(generate, R.id.inputGenerateLinkDescription, "Mesa 5");
        type(generate, R.id.inputGenerateLinkAmount, "$1,250.50");
        generate.findViewById(R.id.radioBtnTypePermanent).performClick();
        generate.findViewById(R.id.btnGenerateLink).performClick();
        waitFor(() -> shadowOf(generate).peekNextStartedActivity() != null);

        LinkDetailActivity linkDetail = Robolectric.buildActivity(LinkDetailActivity.class, shadowOf(generate).getNextStartedActivity()).setup().get();
        assertEquals("Mesa 5", ((TextView) linkDetail.findViewById(R.id.linkDetailTxtDesctription)).getText().toString());
        linkDetail.onBackPressed();
        generate.onActivityResult(282, Activity.RESULT_OK, shadowOf(linkDetail).getResultIntent());
        shadowOf(main).receiveResult(form, shadowOf(generate).getResultCode(), shadowOf(generate).getResultIntent());
        RecyclerView list = main.findViewById(R.id.recyclerLinks);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** An expiry date being picked when the app is put away, its state kept in a parcel: the form comes back with the picker. */
    @Test
    public void datePickerComesBackAfterTheAppWasPutAway() throws InterruptedException {
        openLinksSection("fecha@tienda.mx", user -> { });
        ActivityController<GenerateLinkActivity> form = Robolectric.buildActivity(GenerateLinkActivity.class).setup();
        form.get().findViewById(R.id.radioBtnTypeExpDate).performClick();
        waitFor(() -> form.get().getSupportFragmentManager().findFragmentByTag("datePicker") != null);
        Bundle saved = new Bundle();
        form.pause().stop().saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        Bundle kept = parcel.readBundle(getClass().getClassLoader());
        GenerateLinkActivity again = Robolectric.buildActivity(GenerateLinkActivity.class).setup(kept).get();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("datePicker"));
    }

    static void type(Activity activity, int field, String text) {
        ((TextInputLayout) activity.findViewById(field)).getEditText().setText(text);
    }
}
