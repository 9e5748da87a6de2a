package com.rentetor.rentetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentetor.rentetor.address.AddressActivity;
import com.rentetor.rentetor.documents.DocumentCaptureActivity;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.jalsalio.activities.JalsaLioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.alleto.JalsaLioRegistrationFragment;
import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class CardSectionTest {

    /** The main screen reopened on its card section (6): the card's stage picks the screen. */
    static RentetorMainActivity openCardSection() {
        final Bundle saved = new Bundle();
        saved.putInt("selected_navigation_drawer_id", 6);
        return Robolectric.buildActivity(RentetorMainActivity.class).setup(saved).get();
    }

    static Intent nextStarted(RentetorMainActivity main, Class<?> screen) throws InterruptedException {
        assertTrue(Session.await(() -> shadowOf(main).peekNextStartedActivity() != null));
        final Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** An activated card (stage 3) opens the card screens on the physical card. */
    @Test
    public void cardSectionOpensTheActivatedCard() throws Exception {
        final BackendServer.Device device = Session.logIn("card-open");
        TestBPApplication.backend.issueCard(device.user, "12-30");
        device.user.cardStage = 3;

        final Intent card = nextStarted(openCardSection(), JalsaLioActivity.class);
        assertEquals(R.id.physical_card, card.getIntExtra("startDestination", 0));
    }

    /** Stage 4 (a migrated card) opens establishing its NIP; without the paycard flag, stage 3 shows the legacy
     *  card panel, stage 2 the registration and stage 1 the documents, or the address once documents are in. */
    @Test
    public void stageRouting() throws Exception {
        final BackendServer.Device device = Session.logIn("card-stages");
        TestBPApplication.backend.issueCard(device.user, "12-30");
        device.user.cardStage = 4;
        assertEquals(R.id.establish_nip, nextStarted(openCardSection(), JalsaLioActivity.class).getIntExtra("startDestination", 0));

        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("jalsalio_paycard_enabled", false).commit();
        device.user.cardStage = 3;
        final RentetorMainActivity legacy = openCardSection();
        assertTrue(Session.await(() -> legacy.findViewById(R.id.slidePanelRoot) != null));
        device.user.cardStage = 2;
        final RentetorMainActivity main = openCardSection();
        assertTrue(Session.await(() -> main.getSupportFragmentManager().findFragmentById(main.binding.contentFrame.getId()) instanceof JalsaLioRegistrationFragment));

        device.user.cardStage = 1;
        device.user.cardPan = null;
        nextStarted(openCardSection(), DocumentCaptureActivity.class);
        device.user.cardDocuments.put("1", "aGVsbG8=");
        nextStarted(openCardSection(), AddressActivity.class);
    }
}
