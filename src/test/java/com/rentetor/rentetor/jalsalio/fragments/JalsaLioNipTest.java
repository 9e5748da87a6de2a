package com.rentetor.rentetor.jalsalio.fragments;

import static com.rentetor.rentetor.jalsalio.fragments.JalsaLioPhysicalCardFragmentTest.openCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.jalsalio.activities.JalsaLioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class JalsaLioNipTest {

    static void type(JalsaLioActivity card, int[] boxes, String digits) {
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) card.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    /**
     * The user leaves the screen and comes back to it: the same screen gets a new view. A digit typed in
     * the first box before and after still moves the focus on to the given box.
     */
    static void typedFirstDigitMovesOnAfterReturning(JalsaLioActivity card, int first, int next) {
        ((EditText) card.findViewById(first)).setText("8");
        FragmentManager screens = ((NavHostFragment) card.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_jalsalio)).getChildFragmentManager();
        Fragment screen = screens.getPrimaryNavigationFragment();
        screens.beginTransaction().detach(screen).commitNow();
        screens.beginTransaction().attach(screen).commitNow();
        ((EditText) card.findViewById(first)).setText("8");
        assertTrue(card.findViewById(next).hasFocus());
    }

    static final int[] UPDATE_BOXES = {R.id.firstInput, R.id.thirdInput, R.id.fifthInput, R.id.seventhInput,
            R.id.secondInput, R.id.fourthInput, R.id.sixthInput, R.id.eighthInput};

    /**
     * Change NIP from the card: the new NIP twice; the backend keeps it and the card shows again. The boxes
     * still move the focus on after the user has left the screen and come back.
     */
    @Test
    public void changesTheNip() throws Exception {
        final BackendServer.Device device = Session.logIn("nip-change");
        final JalsaLioActivity card = openCard(device, R.id.physical_card);
        final RecyclerView options = card.findViewById(R.id.rv_options);
        assertTrue(Session.await(() -> options.getChildCount() > 1));
        options.getChildAt(1).findViewById(R.id.txt_item_option).performClick();
        assertTrue(Session.await(() -> card.findViewById(R.id.firstInput) != null));
        typedFirstDigitMovesOnAfterReturning(card, R.id.firstInput, R.id.thirdInput);

        type(card, UPDATE_BOXES, "86438643");
        card.findViewById(R.id.button).performClick();
        assertTrue(Session.await(() -> "8643".equals(device.user.cardNip) && card.findViewById(R.id.rv_options) != null));
        assertTrue(!card.isFinishing());
    }

    /** A migrated card (stage 4) establishes its NIP with the card number, and its card opens; its boxes move on as above. */
    @Test
    public void establishesTheNipOfAMigratedCard() throws Exception {
        final BackendServer.Device device = Session.logIn("nip-migrated");
        final JalsaLioActivity card = openCard(device, R.id.establish_nip);
        device.user.cardStage = 4;
        device.user.cardNip = null;
        typedFirstDigitMovesOnAfterReturning(card, R.id.edtNip1, R.id.edtNip2);
        ((EditText) card.findViewById(R.id.cardNumber)).setText(device.user.cardPan);
        type(card, new int[]{R.id.edtNip1, R.id.edtNip2, R.id.edtNip3, R.id.edtNip4,
                R.id.edtNip12, R.id.edtNip22, R.id.edtNip32, R.id.edtNip42}, "27192719");
        card.findViewById(R.id.btnBegin).performClick();

        assertTrue(Session.await(() -> card.findViewById(R.id.rv_options) != null));
        assertEquals("2719", device.user.cardNip);
        assertEquals(3, device.user.cardStage);
    }

    /** The NIP must be four digits, confirmed by the same four; the backend refuses the current NIP. */
    @Test
    public void nipRules() throws Exception {
        final BackendServer.Device device = Session.logIn("nip-rules");
        final JalsaLioActivity card = openCard(device, R.id.physical_card);
        final RecyclerView options = card.findViewById(R.id.rv_options);
        assertTrue(Session.await(() -> options.getChildCount() > 1));
        options.getChildAt(1).findViewById(R.id.txt_item_option).performClick();
        assertTrue(Session.await(() -> card.findViewById(R.id.firstInput) != null));
        final TextView error = card.findViewById(R.id.titleText);

        type(card, UPDATE_BOXES, "12345678");
        card.findViewById(R.id.button).performClick();
        assertEquals(card.getString(R.string.error_nip_mismatch), error.getText().toString());

        type(card, UPDATE_BOXES, "12a412a4");
        card.findViewById(R.id.button).performClick();
        assertEquals(card.getString(R.string.error_nip_digits), error.getText().toString());

        type(card, UPDATE_BOXES, "12341234");
        card.findViewById(R.id.button).performClick();
        assertTrue(Session.await(() -> "El NIP nuevo debe ser distinto del anterior".equals(error.getText().toString())));
        assertEquals("1234", device.user.cardNip);
    }
}
