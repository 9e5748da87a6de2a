package ce;

/**
 * The magnetic tracks read by the printer's card reader: each track sits between its start
 * sentinel and the end sentinel (ISO 7811: % and ? for track 1, ; and ? for tracks 2 and 3).
 */
public final class TrackData {

    public final String[] startMarkers = {"%", ";", ";"};
    public final String[] endMarkers = {"?", "?", "?"};
    public final byte[][] tracks = new byte[3][];

    /**
     * Index of the first occurrence of pattern in data between from (inclusive) and to (exclusive),
     * or -1.
     */
    public int find(byte[] data, int from, int to, byte[] pattern) {
        for (int i = Math.max(from, 0); i + pattern.length <= to && i + pattern.length <= data.length; i++) {
            boolean match = true;
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return i;
            }
        }
        return -1;
    }

    /** Stores a track read on its own; number is 1 to 3. */
    public void setTrack(byte[] data, int number) {
        tracks[number - 1] = data;
    }
}
