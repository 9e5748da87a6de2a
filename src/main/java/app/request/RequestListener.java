package app.request;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {

    /**
     * RequestFuture returns false from both callbacks.
     */
    boolean onResourceReady(R resource, Object model, f3.h_2<R> target, DataSource dataSource, boolean isFirstResource);

    boolean onLoadFailed(@Nullable GlideException e, Object model, f3.h_2<R> target, boolean isFirstResource);
}
