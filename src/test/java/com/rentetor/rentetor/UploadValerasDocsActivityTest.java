package com.rentetor.rentetor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rentetor.rentetor.services.ValerasDocsUploaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import app.dialog.BaseDialogFragment;
import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadValerasDocsActivityTest {

    /**
     * Vales: the screen marks what the server already has, the merchant picks the proof of address from the
     * gallery and sends it; the uploader puts it on the server; a status check then reads the signed contract.
     */
    @Test
    public void uploadsAPickedDocumentAndChecksTheStatus() throws Exception {
        BackendServer.Device device = Session.logIn("phone-vales");
        device.valerasDocs.put("ife1", "ya");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        UploadValerasDocsActivity screen = Robolectric.buildActivity(UploadValerasDocsActivity.class,
                new Intent(app, UploadValerasDocsActivity.class).putExtra("VALERA_ID", "7")).setup().get();
        assertTrue(Session.await(() -> !screen.findViewById(R.id.valerasDocsElemIDFront).hasOnClickListeners()));

        screen.findViewById(R.id.valerasDocsElemCompDomicilio).performClick();
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        options.getListView().performItemClick(null, screen.hasCamera ? 1 : 0, 0);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("domicilio", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(pick, UploadValerasDocsActivity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.viewBinding.btnAction1.performClick();
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ValerasDocsUploaderService.class, upload).create().startCommand(0, 1);
        assertTrue(Session.await(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof BaseDialogFragment
                && ((BaseDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).dialogTag == 9002));
        assertTrue(device.valerasDocs.containsKey("domicilio"));

        device.valerasStatus = 2;
        Robolectric.buildService(ValerasDocsUploaderService.class,
                new Intent().putExtra("VALERAS_IS_CHECKING", true)).create().startCommand(0, 2);
        assertTrue(Session.await(() -> app.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
                .getBoolean("SIGNED_VALERAS_CONTRACT", false)));
    }

    /** Vales: accepting the terms asks for a signature, which registers the device's vouchers; the server then reports them signed. */
    @Test
    public void acceptedTermsReachTheServer() throws Exception {
        BackendServer.Device device = Session.logIn("phone-vales-tos");
        device.valerasStatus = 1;
        ValesTOSActivity terms = Robolectric.buildActivity(ValesTOSActivity.class).setup().get();
        terms.findViewById(R.id.btnValesTosAccept).performClick();
        Intent sign = shadowOf(terms).getNextStartedActivityForResult().intent;
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, sign).setup().get();
        long now = SystemClock.uptimeMillis();
        signature.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        signature.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 40, 30, 0));
        signature.binding.continueButton.performClick();
        assertTrue(Session.await(signature::isFinishing));
        shadowOf(terms).receiveResult(sign, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        assertTrue(Session.await(terms::isFinishing));
        assertEquals(2, device.valerasStatus);
    }
}
