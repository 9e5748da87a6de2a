/*
 * Adapts a Glide load into a blocking Future. It acts as the Target, which reports a fixed size,
 * and as the listener, whose success or failure callbacks record the outcome and wake waiting
 * threads. Completion state is written and read inside synchronized methods. doGet serves both get
 * overloads and waits on the object's monitor until a result, a failure or a cancellation arrives,
 * or until the timeout passes. The Target callbacks that take a transition or an error drawable
 * are empty, so only the listener callbacks complete the future.
 */
package app.request;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<R> implements Future<R>,
        Target<R>, RequestListener<R> {

    public static final Lock2 lock = new Lock2();

    public final int width;
    public final int height;

    public boolean resultReady;
    @Nullable
    public R resource;
    public boolean loadFailed;
    @Nullable
    public GlideException exception;

    public boolean cancelled;
    @Nullable
    public Request request;

    @VisibleForTesting
    public static class Lock2 { }

    public RequestFuture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Reports the constructor's dimensions at once, so the load is sized without waiting for
        // any layout.
        cb.onSizeReady(width, height);
    }

    @Override
    synchronized public void setRequest(@Nullable Request req) {
        this.request = req;
    }

    @Nullable
    @Override
    synchronized public Request getRequest() {
        return request;
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) { }

    @Override
    synchronized public boolean cancel(boolean mayInterruptIfRunning) {
        // An already finished future cannot be cancelled, and false tells the caller that the
        // outcome stands.
        if (isDone()) {
            return false;
        }
        cancelled = true;
        // Wakes threads blocked in doGet so they re-check the flags and throw
        // CancellationException.
        notifyAll();
        // Only when interruption is allowed is the Glide request cleared and dropped; otherwise
        // the load may still finish, although isDone already reports true.
        if (mayInterruptIfRunning && request != null) {
            request.clear();
            request = null;
        }
        return true;
    }

    @Override
    synchronized public boolean isCancelled() {
        return cancelled;
    }

    @Override
    synchronized public boolean isDone() {
        // Any of the three terminal flags counts as done, so a cancelled future stays done even if
        // a result arrives later.
        return cancelled || resultReady || loadFailed;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            // With a null timeout, doGet waits without limit and cannot reach its TimeoutException
            // branch, so this catch only marks a broken invariant.
            throw new AssertionError(e);
        }
    }

    @Override
    synchronized public void onLoadCleared(@Nullable Drawable placeholder) { }

    @Override
    synchronized public void onResourceReady(
            @NonNull R resource,
            @Nullable Transition<? super R> glideAnimation) { }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) { }

    @Override
    public synchronized boolean onResourceReady(
            R r,
            Object model,
            Target<R> target,
            DataSource dataSource,
            boolean isFirstResource) {
        resultReady = true;
        this.resource = r;
        notifyAll();
        // Returning false lets Glide go on to hand the resource to the target as usual.
        return false;
    }

    @Override
    public synchronized boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<R> target,
                                                boolean isFirstResource) {
        loadFailed = true;
        this.exception = e;
        notifyAll();
        // Returning false lets Glide also notify the target, whose onLoadFailed does nothing here.
        return false;
    }

    @Override
    public R get(long timeout, @NonNull TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return doGet(timeUnit.toMillis(timeout));
    }

    @Override
    public void onStop() { }

    @Override
    public void onStart() { }

    @Override
    public void onDestroy() { }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) { }

    public final synchronized R doGet(Long timeoutMillis)
            throws ExecutionException, InterruptedException, TimeoutException {
        // Blocking is refused only on the main thread while the result is pending; a finished
        // future may be read from any thread.
        if (!isDone() && !Util.isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }

        // Cancellation is checked first, so a future cancelled before its load finished reports
        // cancellation even if it also holds a result.
        if (cancelled) {
            throw new CancellationException();
        } else if (loadFailed) {
            throw new ExecutionException(exception);
        } else if (resultReady) {
            return resource;
        }

        // Block until a result arrives or the timeout runs out
        if (timeoutMillis == null) { while (!isDone()) wait(0); }
        else if (timeoutMillis > 0) {
            long now = System.currentTimeMillis();
            // Example: a 500 ms timeout starting at now=1000 gives a deadline of 1500; a wakeup at
            // 1200 waits again for the remaining 300 ms, so spurious wakeups do not end the wait
            // early.
            long deadline = now + timeoutMillis;
            while (!isDone() && now < deadline) {
                // The loop condition keeps deadline minus now positive, which matters because
                // wait(0) would block without limit.
                wait(deadline - now);
                now = System.currentTimeMillis();
            }
        }
        // Thread.interrupted clears the interrupt flag before the exception is thrown. Here
        // failure is reported ahead of cancellation, the reverse of the order in the early checks.
        if (Thread.interrupted()) throw new InterruptedException();
        else if (loadFailed) throw new ExecutionException(exception);
        else if (cancelled) throw new CancellationException();
        else if (!resultReady) throw new TimeoutException();
        return resource;
    }
}
