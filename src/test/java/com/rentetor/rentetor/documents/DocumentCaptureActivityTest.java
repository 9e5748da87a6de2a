package com.rentetor.rentetor.documents;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import com.rentetor.rentetor.R;

import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class DocumentCaptureActivityTest {

    /** The ID's front and back, each photographed through the camera module, go to the backend. */
    @Test
    public void sendsTheIdPhotos() throws Exception {
        final BackendServer.Device device = Session.logIn("card-docs");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final DocumentCaptureActivity activity = Robolectric.buildActivity(DocumentCaptureActivity.class).setup().get();
        final File photo = File.createTempFile("ine", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});

        for (int container : new int[]{R.id.doc_front_container, R.id.doc_back_container}) {
            ((ViewGroup) activity.findViewById(container)).getChildAt(0).performClick();
            assertTrue(Session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            System.gc(); // nothing the test holds keeps the dialog's listener
            ShadowDialog.getLatestDialog().findViewById(R.id.btnMultiOptionDialogNeutral).performClick();
            final Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(activity.sendButton.isEnabled());
        activity.sendButton.performClick();

        assertTrue(Session.await(() -> activity.isFinishing()));
        assertTrue(device.user.cardDocuments.containsKey("1") && device.user.cardDocuments.containsKey("2"));
    }
}
