package app.network2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.callbacks.TaskRunnable2;
import app.request.RequestFuture;

import com.bumptech.glide.RequestBuilder;

import image.glide.ImageRequests;

import image.glide.ImageLoader;

import i3.CallbackExecutors;

import java.lang.ref.WeakReference;

/**
 * Loads a bitmap on whatever thread calls run and reports the result or the failure on the main
 * thread.
 */
public class ImageLoadTask implements Runnable {
	
	public String                               model;
	public int                                  size;
	public Context                              context;
	/**
	 * Weak so a pending load does not keep the callback's owner alive.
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
		// Bound to the main looper so results reach the UI thread whichever thread runs the task.
		this.handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	public void run() {
		try {
			ImageRequests app = ImageLoader.with(context);
			RequestBuilder<Bitmap> request = new RequestBuilder<>(app.glide, app, Bitmap.class, app.context).apply(ImageRequests.BITMAP_OPTIONS);
			request.model = this.model;
			request.isModelSet = true;
			
			// Width 250, original height
			final RequestFuture<Bitmap> future = new RequestFuture<>(250, Integer.MIN_VALUE);
			
			request.into(future, future, request, CallbackExecutors.direct);
			
			// Blocks until the load finishes or fails, so running this on the main thread would
			// freeze it.
			final Bitmap bitmap = future.get();
			handler.post(new TaskRunnable2(this, bitmap));
			
		} catch (Exception e) {
			// Any load exception, including an interrupted wait, is posted back instead of thrown.
			handler.post(new TaskRunnable2(this, e));
		}
	}
}
