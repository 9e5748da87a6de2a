package matrix;

/**
 * One row of a byte matrix: data is a byte[] of the given width, zero-filled.
 */
public class CvmEntry {

    public Object data;

    public CvmEntry(int width) {
        this.data = new byte[width];
    }
}
