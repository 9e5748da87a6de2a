package com.rentetor.rentetor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the file of a newly downloaded merchant logo ("com.rentetor.ACTION_IMAGE_GOT") to its listener. */
public class GetLogoReceiver extends BroadcastReceiver {

    public interface LogoListener {
        void onLogoReceived(String resultFileName);
    }

    private final LogoListener listener;

    public GetLogoReceiver(LogoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onLogoReceived(intent.getStringExtra(GetLogoService.EXTRA_FILE_NAME));
    }
}
