/*
 * Fetches an image with Glide as a bitmap and blocks until it arrives, so run is meant for a
 * worker thread. The outcome, either the bitmap or the exception, is wrapped with this task in a
 * TaskRunnable2 and posted to the main looper.
 */
package app.network2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.callbacks.TaskRunnable2;
import com.bumptech.glide.request.FutureTarget;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;


import java.lang.ref.WeakReference;

public class ImageLoadTask implements Runnable {
	
	public String                               model;
	public int                                  size;
	public Context                              context;
	/**
	 * Held weakly so a queued load does not keep the receiver alive after its screen is gone.
	 */
	public WeakReference<ImageLoadCallback>     callback;
	public Handler                              handler;
	
	public interface ImageLoadCallback {
		
		void onLoaded(int size, Bitmap bitmap);
		
		void onError(int size, Exception exception);
	}
	
	public ImageLoadTask(@NonNull Context context, int size, @NonNull String url, @NonNull ImageLoadCallback callback) {
		this.context = context;
		this.size = size;
		this.model = url;
		this.callback = new WeakReference<>(callback);
		// Always bound to the main looper, whichever thread builds the task.
		this.handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	public void run() {
		try {
			RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(this.model);
			
			// Width 250, original height
			final FutureTarget<Bitmap> future = request.submit(250, Target.SIZE_ORIGINAL);
			
			// Blocks until Glide finishes or fails; a failure or interruption surfaces as an
			// exception here.
			final Bitmap bitmap = future.get();
			handler.post(new TaskRunnable2(this, bitmap));
			
		} catch (Exception e) {
			// Every failure goes to the main thread through the same wrapper and is not thrown to
			// the executor.
			handler.post(new TaskRunnable2(this, e));
		}
	}
}
