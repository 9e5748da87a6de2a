package app.alleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.jalsalio.activities.JalsaLioActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class JalsaLioRegistrationFragmentTest {

    /** The card section of a merchant whose card was issued (stage 2): the registration form. */
    static RentetorMainActivity openRegistration(BackendServer.Device device) throws InterruptedException {
        TestBPApplication.backend.issueCard(device.user, "12-30");
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("jalsalio_paycard_enabled", false).commit();
        final Bundle saved = new Bundle();
        saved.putInt("selected_navigation_drawer_id", 6);
        final RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup(saved).get();
        assertTrue(Session.await(() -> main.findViewById(R.id.btnActivateCard) != null));
        return main;
    }

    static void fill(RentetorMainActivity main, String number, String expiry, String nip) {
        ((EditText) main.findViewById(R.id.edtCardNumber)).setText(number);
        ((EditText) main.findViewById(R.id.edtExpiryDate)).setText(expiry);
        final int[] boxes = {R.id.edtNip1, R.id.edtNip2, R.id.edtNip3, R.id.edtNip4};
        for (int i = 0; i < 4; i++) {
            ((EditText) main.findViewById(boxes[i])).setText(nip.substring(i, i + 1));
        }
        assertTrue(main.findViewById(R.id.btnActivateCard).isEnabled());
        main.findViewById(R.id.btnActivateCard).performClick();
    }

    /** The card's number, expiry and a new NIP activate it, and the card screens open. */
    @Test
    public void activatesTheCard() throws Exception {
        final BackendServer.Device device = Session.logIn("card-activate");
        final RentetorMainActivity main = openRegistration(device);
        fill(main, device.user.cardPan, "1230", "4826");

        assertTrue(Session.await(() -> shadowOf(main).peekNextStartedActivity() != null));
        final Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(JalsaLioActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(3, device.user.cardStage);
        assertEquals("4826", device.user.cardNip);
    }

    /**
     * Only a JalsaLio number passes, an expired date is refused, and a wrong expiry is refused by the backend;
     * a card that expires this month is still valid here.
     */
    @Test
    public void numberAndExpiryRules() throws Exception {
        final BackendServer.Device device = Session.logIn("card-rules");
        final RentetorMainActivity main = openRegistration(device);
        final TextView message = main.findViewById(R.id.txtHelpMessage);

        fill(main, "4111111111111111", "1230", "4826");
        assertEquals(main.getString(R.string.txt_card_number_error), message.getText().toString());

        fill(main, device.user.cardPan, "0124", "4826");
        assertEquals(main.getString(R.string.txt_card_expiry_error), message.getText().toString());

        fill(main, device.user.cardPan, new SimpleDateFormat("MMyy", Locale.US).format(new Date()), "4826");
        assertTrue(Session.await(() -> main.getString(R.string.txt_card_activation_failed).equals(message.getText().toString())));
        assertEquals(2, device.user.cardStage);
    }
}
