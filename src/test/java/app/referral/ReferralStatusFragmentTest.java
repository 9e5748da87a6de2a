package app.referral;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.TextFormBinding;
import backend.BackendServer;
import host.Session;
import host.ShadowDynamicLinkBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDynamicLinkBuilder.class)
public class ReferralStatusFragmentTest {

    /** "Invita y gana": the status screen asks for the merchant's code, keeps it, and shares it with a short link. */
    @Test
    public void fetchesTheCodeAndSharesTheInvite() throws InterruptedException {
        BackendServer.Device device = Session.logIn("phone-referral");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReferralStatusFragment()).commitNow();

        assertTrue(Session.await(() -> host.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ReferralFragment && ((ReferralFragment) f).getShortLink() != null)));
        String code = device.user.referralCode;
        assertEquals(code, RuntimeEnvironment.getApplication().getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("key_referral_code", null));
        ReferralFragment invite = (ReferralFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReferralFragment).findFirst().get();
        TextFormBinding screen = (TextFormBinding) invite.binding;
        assertEquals(code, screen.txtName.getText().toString());

        screen.btnAction.performClick();
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(code) && text.endsWith(invite.getShortLink().toString()));
        assertTrue(text, invite.getShortLink().toString().startsWith("https://rentetor.page.link/"));
    }
}
