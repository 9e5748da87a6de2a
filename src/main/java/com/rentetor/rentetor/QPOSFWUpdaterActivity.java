package com.rentetor.rentetor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dspread.xpos.QPOSService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.binding.ReaderUpdateBinding;
import app.callbacks.TaskRunnable2;
import app.dialog2.Toasts;

/**
 * Loads the QPOS reader's firmware image (to files/fw_updates/upgrader.asc, on its own thread) and
 * sends it to the Bluetooth reader named by the btAddress extra, showing the progress. The loader
 * answers on the handler: 1001 loaded, 1002 failed.
 */
public class QPOSFWUpdaterActivity extends AppCompatActivity {
    public static int flags;

    public Context context;
    public ReaderUpdateBinding binding;
    public String readerAddress;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                sendFirmware();
            } else if (msg.what == 1002) {
                Toasts.showToastResId(context, R.string.reader_update_generic_error, 1);
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        binding = ReaderUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readerAddress = getIntent().getStringExtra("btAddress");
        binding.statusText.setText(R.string.updating_reader);
        File firmware = new File(context.getFilesDir() + "/fw_updates/upgrader.asc");
        new Thread(new TaskRunnable2(this, firmware)).start();
    }

    /** Sends the loaded image to the reader, then follows its progress to the end. */
    public final void sendFirmware() {
        final byte[] image;
        File file = new File(context.getFilesDir() + "/fw_updates/upgrader.asc");
        try (FileInputStream in = new FileInputStream(file)) {
            image = new byte[(int) file.length()];
            int offset = 0;
            while (offset < image.length) {
                int read = in.read(image, offset, image.length - offset);
                if (read == -1) break;
                offset += read;
            }
        } catch (IOException e) {
            handler.sendEmptyMessage(1002);
            return;
        }
        final QPOSService reader = QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH);
        if (reader.updatePosFirmware(image, readerAddress) != 0) {
            handler.sendEmptyMessage(1002);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int progress = reader.getUpdateProgress();
                binding.progressBar.setProgress(progress);
                binding.progressText.setText(progress + "%");
                if (progress < 100) {
                    handler.postDelayed(this, 200);
                } else {
                    binding.statusText.setText(R.string.reader_update_done);
                    binding.statusIcon.setVisibility(View.VISIBLE);
                    binding.closeButton.setVisibility(View.VISIBLE);
                    binding.closeButton.setOnClickListener(v -> finish());
                }
            }
        });
    }
}
