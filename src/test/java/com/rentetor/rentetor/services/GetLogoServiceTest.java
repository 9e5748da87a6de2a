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
import java.io.FileOutputStream;

import host.Session;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetLogoServiceTest {

    /** The logo job, with the merchant's logo already on the phone, keeps it as the profile image and the main screen's header shows it. */
    @Test
    public void savedLogoReachesTheMainScreen() throws Exception {
        Session.logIn("phone-logo");
        RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup().get();
        File logo = new File(main.getFilesDir(), "logo_abc123.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(logo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Robolectric.buildService(GetLogoService.class).create().get()
                .onHandleWork(new Intent().putExtra(GetLogoService.EXTRA_LOGO_HASH, "abc123"));
        ShadowLooper.idleMainLooper();

        assertEquals(logo.getAbsolutePath(), RenteTorPreferences.getProfileImage(main));
        Bitmap avatar = ((BitmapDrawable) main.headerBinding.imgAvatar.getDrawable()).getBitmap();
        assertEquals(Color.RED, avatar.getPixel(0, 0));
    }
}
