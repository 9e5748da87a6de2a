package com.rentetor.rentetor.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * After the documents, the delivery address closes the application: the card is issued. A missing
     * street first gets the bottom message, its title above its text.
     */
    @Test
    public void sendsTheDeliveryAddress() throws Exception {
        final BackendServer.Device device = Session.logIn("card-address");
        device.user.cardStage = 1;
        device.user.cardDocuments.put("1", "aGVsbG8=");
        final AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
        final View form = activity.findViewById(R.id.primary_address);
        activity.findViewById(R.id.send_button).performClick();
        assertEquals(activity.getString(R.string.txt_card_activation_error),
                ((TextView) activity.binding.bottomMessage.findViewById(R.id.txtHelpTitle)).getText().toString());
        assertEquals(activity.getString(R.string.empty_required_field_error_bottom),
                ((TextView) activity.binding.bottomMessage.findViewById(R.id.txtHelpMessage)).getText().toString());
        ((EditText) form.findViewById(R.id.street_input)).setText("Av. Juárez");
        ((EditText) form.findViewById(R.id.ext_number_input)).setText("120");
        ((EditText) form.findViewById(R.id.colony_input)).setText("Centro");
        ((EditText) form.findViewById(R.id.zip_input)).setText("06000");
        activity.findViewById(R.id.send_button).performClick();

        assertTrue(Session.await(() -> device.user.cardStage == 2 && RenteTorPreferences.getJalsaLioStage(activity) == 2));
        assertEquals("Av. Juárez", device.user.cardAddress.get("calle").getAsString());
        assertEquals("06000", device.user.cardAddress.get("cp").getAsString());
    }
}
