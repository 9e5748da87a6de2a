package com.rentetor.rentetor.fragments.paymentlink;

import android.widget.TextView;

import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragmentTest.openLinksSection;
import static com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragmentTest.waitFor;
import static com.rentetor.rentetor.fragments.paymentlink.MoneyRequestFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The backend refuses a link with 422: the form stays, and a toast tells why. */
@RunWith(RobolectricTestRunner.class)
public class LinkRefusalTest {

    /** My link: the toast is the server's first error. */
    @Test
    public void refusedMyLinkShowsFirstError() throws InterruptedException {
        RentetorMainActivity main = openLinksSection("corta@tienda.mx", user -> { });
        waitFor(() -> main.findViewById(R.id.btn_create_bp_link) != null);
        ((TextView) main.findViewById(R.id.edt_bp_link)).setText("ab");
        main.findViewById(R.id.btn_create_bp_link).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("La liga debe tener de 5 a 30 letras, números, - o _", ShadowToast.getTextOfLatestToast());
        assertNotNull(main.findViewById(R.id.btn_create_bp_link));
    }

    /** A money request whose path is taken: the duplicate-link message. */
    @Test
    public void takenPathShowsDuplicateError() throws InterruptedException {
        openLinksSection("ocupada@tienda.mx", user -> TestBPApplication.backend.createMyLink(user, "ocupada", new ArrayList<>()));
        GenerateLinkActivity generate = Robolectric.buildActivity(GenerateLinkActivity.class).setup().get();
        type(generate, R.id.inputGenerateLinkUrlPath, "ocupada");
        type(generate, R.id.inputGenerateLinkAmount, "100");
        generate.findViewById(R.id.radioBtnTypeOneUse).performClick();
        generate.findViewById(R.id.btnGenerateLink).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.generate_link_duplicate_error),
                ShadowToast.getTextOfLatestToast());
    }
}
