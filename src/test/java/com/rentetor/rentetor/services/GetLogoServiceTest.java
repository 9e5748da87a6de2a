package com.rentetor.rentetor.services;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetLogoServiceTest {

    /** The logo job downloads the merchant's logo named by its checksum, keeps it as the profile image and the main screen's header shows it. */
    @Test
    public void merchantLogoReachesTheMainScreen() throws Exception {
        BackendServer.Device device = Session.logIn("phone-logo");
        RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup().get();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        device.user.logo = png.toByteArray();
        String checksum = BackendServer.sha256(device.user.logo);

        Robolectric.buildService(GetLogoService.class).create().get()
                .onHandleWork(new Intent().putExtra(GetLogoService.EXTRA_LOGO_HASH, checksum));
        ShadowLooper.idleMainLooper();

        assertEquals(new File(main.getFilesDir(), "logo_" + checksum + ".png").getAbsolutePath(),
                RenteTorPreferences.getProfileImage(main));
        Bitmap avatar = ((BitmapDrawable) main.headerBinding.imgAvatar.getDrawable()).getBitmap();
        assertEquals(Color.RED, avatar.getPixel(0, 0));
    }
}
