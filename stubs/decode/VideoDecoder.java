// Stand-in for Glide's VideoDecoder option of the video frame to decode, as an app/glide Option
// (-1 means no particular frame).
package decode;

import app.glide.option.Option;

public final class VideoDecoder {
    public static final Option<Long> FRAME_POSITION = Option.of("decode.VideoDecoder.FRAME_POSITION", -1L);

    private VideoDecoder() {
    }
}
