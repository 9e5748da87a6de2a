package app.audio.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * Reader frames as FrameBuffer documents them: 104 at offsets 0 and 6, the sequence at 3, the command at 7, the body
 * length little-endian at 4 and 5, the body from 8, one byte after it and 22 last, so body length + 10 values.
 */
public class FrameBufferTest {
    static int[] frame(int seq, int cmd, int... body) {
        int[] f = new int[body.length + 10];
        f[0] = f[1] = f[2] = f[6] = 104;
        f[3] = seq;
        f[4] = body.length & 255;
        f[5] = body.length >> 8;
        f[7] = cmd;
        System.arraycopy(body, 0, f, 8, body.length);
        f[body.length + 8] = 17;
        f[body.length + 9] = 22;
        return f;
    }

    static FrameBuffer add(FrameBuffer fb, int... values) {
        for (int v : values) fb.bytes.add(v);
        return fb;
    }

    @Test
    public void aWholeFrameIsFoundAndItsBodyTakenOutLeavingTheOtherBytes() {
        FrameBuffer fb = add(new FrameBuffer(), 5, 104);
        add(fb, frame(16, 83, 51, 7, 9));
        add(fb, 104, 1);
        assertEquals(1, fb.findFrame(16, 83));
        assertEquals(2, fb.frameStart);
        assertEquals(13, fb.frameLength);
        assertArrayEquals(new int[]{51, 7, 9}, fb.extractFrame());
        assertEquals(Arrays.asList(5, 104, 104, 1), fb.bytes);

        // length bytes 2 and 1 are 258 body values, the high byte second
        int[] body = new int[258];
        Arrays.fill(body, 2);
        body[257] = 200;
        add(fb = new FrameBuffer(), frame(17, 82, body));
        assertEquals(1, fb.findFrame(17, 82));
        assertEquals(268, fb.frameLength);
        assertArrayEquals(body, fb.extractFrame());
        assertEquals(0, fb.bytes.size());
    }

    @Test
    public void aFrameSplitAcrossReadsIsFoundOnlyOnceItsLastByteArrives() {
        int[] f = frame(18, 81, 2, 0, 4, 9);
        FrameBuffer fb = add(new FrameBuffer(), Arrays.copyOfRange(f, 0, 7));
        assertEquals(0, fb.findFrame(18, 81));
        add(fb, Arrays.copyOfRange(f, 7, f.length - 1));
        assertEquals(0, fb.findFrame(18, 81));
        add(fb, f[f.length - 1]);
        assertEquals(1, fb.findFrame(18, 81));
        assertArrayEquals(new int[]{2, 0, 4, 9}, fb.extractFrame());
    }

    @Test
    public void otherRepliesAndCorruptOrShortFramesAreNotTaken() {
        int[] f = frame(16, 83, 51, 1);
        assertEquals(0, add(new FrameBuffer(), f).findFrame(17, 83));
        assertEquals(0, add(new FrameBuffer(), f).findFrame(16, 82));

        int[] badEnd = f.clone();
        badEnd[badEnd.length - 1] = 23;
        assertEquals(0, add(new FrameBuffer(), badEnd).findFrame(16, 83));
        int[] badMarker = f.clone();
        badMarker[6] = 105;
        assertEquals(0, add(new FrameBuffer(), badMarker).findFrame(16, 83));
        // a length of 5 while only 2 body values (and the end) have come
        int[] longer = f.clone();
        longer[4] = 5;
        assertEquals(0, add(new FrameBuffer(), longer).findFrame(16, 83));

        // after a corrupt frame the next good one is found
        FrameBuffer fb = add(add(new FrameBuffer(), badEnd), frame(16, 83, 51, 2));
        assertEquals(1, fb.findFrame(16, 83));
        assertEquals(badEnd.length, fb.frameStart);
        assertArrayEquals(new int[]{51, 2}, fb.extractFrame());
    }
}
