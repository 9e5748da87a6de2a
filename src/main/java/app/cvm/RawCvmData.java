/*
 * One class serves three layouts, chosen by the constructor and recorded in kind. The rawCvm field
 * holds a String, a CvmEntry array or an int array, and the int fields change meaning with it.
 * Methods cast rawCvm to the type of their own kind, so calling one on another kind throws
 * ClassCastException: getIntValue and setBitFlags need kind 2, and getCurrentEntry and scaleBitmap
 * need kind 1.
 */
package app.cvm;

import matrix.CvmEntry;

// Depending on kind: 0 holds a parsed CVM result, 1 a matrix of rows, 2 a set of flagged int values.
public class RawCvmData {
        public final int kind;
        public Object rawCvm;
        /**
         * In kind 0 this is the rule byte. In kind 1 it is the current row index, -1 until a
         * caller sets it. In kind 2 it is a mask of the bits passed to setBitFlags.
         */
        public int cvm;
        public int result;
        public int bpCvmResult;

        public RawCvmData(int cvm, int result, int bpCVMResult, String rawCvm) {
            this.kind = 0;
            this.cvm = cvm;
            this.result = result;
            this.bpCvmResult = bpCVMResult;
            this.rawCvm = rawCvm;
        }

        public RawCvmData(int len, int spoofedLen) {
            kind = 1;
            this.rawCvm = new CvmEntry[len];
            // Each of the len rows gets (spoofedLen + 4) * 17 + 1, and the row width is spoofedLen
            // * 17; for example, spoofedLen 2 gives 103 and 34.
            for (int i = 0; i < len; i++)
                ((CvmEntry[]) this.rawCvm)[i] = new CvmEntry((spoofedLen + 4) * 17 + 1);
            this.bpCvmResult = spoofedLen * 17;
            this.result = len;
            this.cvm = -1;
        }

        public RawCvmData() {
            kind = 2;
            this.rawCvm = new int[10];
        }

        public int getIntValue(int index) {
            return ((int[])rawCvm)[index];
        }

        public CvmEntry getCurrentEntry() {
            return ((CvmEntry[])rawCvm)[cvm];
        }

        /**
         * The output has result * hScale rows in bottom-up order, with each source row repeated
         * hScale times. With 2 rows and hScale 2, s[3] and s[2] come from row 0, and s[1] and s[0]
         * from row 1. The allocated rows are replaced by getNewRow arrays, whose width follows
         * each entry's data length.
         */
        public byte[][] scaleBitmap(int wScale, int hScale) {
            byte[][] s = new byte[result * hScale][bpCvmResult * wScale];
            int h = result * hScale;
            for (int hS = 0; hS < h; hS++) {
                s[h - hS - 1] = getNewRow(wScale, hS / hScale, (CvmEntry[]) this.rawCvm);
            }
            return s;
        }

        /**
         * Repeats each byte wScale times, so [a, b] with wScale 3 becomes [a, a, a, b, b, b].
         */
        private byte[] getNewRow(int wScale, int i, CvmEntry[] array) {
            CvmEntry row = array[i];
            int w = ((byte[]) row.data).length * wScale;
            byte[] r = new byte[w];
            for (int wS = 0; wS < w; wS++)
                r[wS] = ((byte[]) row.data)[wS / wScale];
            return r;
        }

        public boolean isBitSet(int bit) {
            return ((1 << bit) & cvm) != 0;
        }

        /**
         * Bits at or past the ten slots are ignored. For setBitFlags(3, 2, 7), cvm gains 8, result
         * loses bit 3, bpCvmResult gains it, and slot 3 holds 7; the method returns this for
         * chaining.
         */
        public RawCvmData setBitFlags(int bit, int flag, int value) {
            if (bit >= ((int[])rawCvm).length)
                return this;
            cvm |= (1 << bit);
            if ((flag & 1) != 0)
                result |= (1 << bit);
            else
                result &= ~(1 << bit);
            if ((flag & 2) != 0)
                bpCvmResult |= (1 << bit);
            else
                bpCvmResult &= ~(1 << bit);
            ((int[])rawCvm)[bit] = value;
            return this;
        }

        @Override
        public String toString() {
            switch (kind) {
                case 0:
                    return "CVMResult{" +
                            "cvm=" + cvm +
                            ", result=" + result +
                            ", bpCVMResult=" + bpCvmResult +
                            ", rawCVM='" + (String) rawCvm + '\'' +
                            '}';
                default:
                    return super.toString();
            }
        }
}
