package image.glide;

import com.bumptech.glide.TransitionOptions;

public final class GlideRequestBuilder<TranscodeType>
        extends TransitionOptions<GlideRequestBuilder<TranscodeType>, TranscodeType> {

}
