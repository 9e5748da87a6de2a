package com.rentetor.rentetor;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VTOSActivityTest {

    /** The vouchers' terms: a text that fits on screen is read at once, and accepting returns the terms' id. */
    @Test
    public void acceptsTheTerms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VTOSActivity.class)
                .putExtra("KEY_TOS_TITLE", "Vales").putExtra("KEY_TOS_TEXT", "Acepto los términos.")
                .putExtra("KEY_TOS_BTN_ACCEPT", "Aceptar").putExtra("KEY_TOS_BTN_CANCEL", "Cancelar")
                .putExtra("KEY_TOS_ID", "vales-1");
        VTOSActivity terms = Robolectric.buildActivity(VTOSActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();

        assertTrue(terms.findViewById(R.id.vtos_btn_accept).isEnabled());
        terms.findViewById(R.id.vtos_btn_accept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertEquals("vales-1", shadowOf(terms).getResultIntent().getStringExtra("KEY_TOS_ID"));
    }
}
