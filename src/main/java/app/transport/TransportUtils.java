/*
 * Static helpers with no shared state. They cover precondition checks, hex conversion both ways,
 * reflective Bluetooth bonding, range and progression arithmetic, a Kotlin type substitutor
 * builder, a run-length penalty over a bit matrix and a random pick from an inclusive range. The
 * require and check methods that take a template build their message only after a check fails, and
 * always through lenientFormat, which recognizes only %s.
 */
package app.transport;

import typesystem.SimpleType;
import typesystem.TypeProjection;
import typesystem.TypeSubstitutor;
import typesystem.Variance;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

import app.payment.StringConcat;

import kotlin.jvm.internal.Intrinsics;


import kotlin.random.Random;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import kotlin.ranges.IntRange;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import descriptors.ClassDescriptor;
import descriptors.PropertyDescriptor;
import descriptors.TypeParameterDescriptor;

import kotlin.internal.PlatformImplementationsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public class TransportUtils {

    public static String prefixedTag(String tag) {
        return "TransportRuntime." + tag;
    }

    // Builds the tag and formats the message without writing them anywhere.
    public static void debugFormat(String msg, String message, Object cmd) {
        // String.format still runs, so a template that does not match its argument throws
        // IllegalFormatException even though nothing is printed.
        prefixedTag(msg);
        String.format(message, cmd);
    }

    public static void assertInternal(boolean ok, String message, Object... args) {
        if (!ok) assertionFailure(message, args);
    }

    /**
     * Declared to return AssertionError but always throws it, so callers can write throw
     * assertionFailure(...) where the compiler needs a throw. The message goes through
     * String.format, so a mismatched specifier throws IllegalFormatException.
     */
    public static AssertionError assertionFailure(String message, Object... args) {
        throw new AssertionError(new StringBuilder("INTERNAL ASSERTION FAILED: ").append(String.format(message, args)).toString());
    }

    public static byte hexToByte(String hex) {
        return (byte) Integer.parseInt(hex, 16);
    }

    /**
     * Expects an even-length string of hex digits and yields length / 2 bytes; with an odd length,
     * the last step reads past the end and throws. For "A1", the digits 10 and 1 combine to 0xA1,
     * stored as the byte -95.
     */
    public static byte[] hexToBytes(String hex) {
        String lower = hex.toLowerCase();
        int length = lower.length();
        byte[] bytes = new byte[length >> 1];
        int pos = 0;
        for (int i = 0; i < length; i++) {
            if (pos > lower.length() - 1) {
                return bytes;
            }
            // two hex digits make one byte
            bytes[i] = (byte) ((byte) (Character.digit(lower.charAt(pos), 16) & 0xff) << 4
                    | (byte) (Character.digit(lower.charAt(pos + 1), 16) & 0xff));
            // The counter i indexes the output while pos walks the input two characters at a time;
            // the check at the top of the loop ends it once pos has used every character.
            pos += 2;
        }
        return bytes;
    }

    /**
     * Returns ref unchanged so the check can sit inside an expression; the message is formatted
     * only when ref is null.
     */
    public static <T> T requireNonNullMessage(@Nullable T ref, String errorMessageTemplate, @Nullable Object p1) {
        if (ref == null) {
            throw new NullPointerException(lenientFormat(errorMessageTemplate, p1));
        } else {
            return ref;
        }
    }

    public static <T> T requireNonNull(@Nullable T ref, @Nullable Object errorMessage) {
        if (ref == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return ref;
        }
    }

    public static void requireTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Like the other requireTrue and checkState overloads, this formats its message only when the
     * condition is false; the overloads differ only in the types of the values they pass to
     * lenientFormat.
     */
    public static void requireTrueInt(boolean condition, String errorMessageTemplate, int p1) {
        if (!condition) {
            throw new IllegalArgumentException(lenientFormat(errorMessageTemplate, p1));
        }
    }

    public static void requireTrueLong(boolean condition, String errorMessageTemplate, long p1) {
        if (!condition) {
            throw new IllegalArgumentException(lenientFormat(errorMessageTemplate, p1));
        }
    }

    public static void requireTrueChar(boolean condition, String errorMessageTemplate, char p1) {
        if (!condition) {
            throw new IllegalArgumentException(lenientFormat(errorMessageTemplate, p1));
        }
    }

    public static void requireTrueObject(boolean condition, String errorMessageTemplate, @Nullable Object p1) {
        if (!condition) {
            throw new IllegalArgumentException(lenientFormat(errorMessageTemplate, p1));
        }
    }

    public static void requireTrueTwoObjects(boolean condition, String errorMessageTemplate, @Nullable Object p1, @Nullable Object p2) {
        if (!condition) {
            throw new IllegalArgumentException(lenientFormat(errorMessageTemplate, p1, p2));
        }
    }

    public static void requireTrueWithMessage(boolean condition, @Nullable Object errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    // Calls the hidden BluetoothDevice method through reflection.
    public static void removeBond(BluetoothDevice btDeviceInstance) {
        // Any reflection failure, including an exception thrown by the hidden method itself, is
        // rethrown as IllegalStateException; the method's return value is discarded.
        try {
            Method m = BluetoothDevice.class.getMethod("removeBond", (Class[]) null);
            m.invoke(btDeviceInstance, (Object[]) null);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    // Calls the hidden BluetoothDevice method through reflection.
    public static void createBond(BluetoothDevice btDeviceInstance) {
        // Unlike removeBond, failures are only printed and the method returns normally, so the
        // caller cannot tell whether bonding was started.
        try {
            Method m = BluetoothDevice.class.getMethod("createBond", (Class[]) null);
            m.invoke(btDeviceInstance, (Object[]) null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void checkStateInt(boolean expression, String errorMessageTemplate, int p1) {
        if (!expression) {
            throw new IllegalStateException(lenientFormat(errorMessageTemplate, p1));
        }
    }

    public static void checkStateObject(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateFormat(boolean expression, String errorMessageTemplate, @Nullable Object p1) {
        if (!expression) {
            throw new IllegalStateException(lenientFormat(errorMessageTemplate, p1));
        }
    }

    /**
     * A range is valid when 0 <= start <= end <= size, so an empty range at size passes. For start
     * 2, end 1 and size 5, the message is "end index (1) must not be less than start index (2)".
     */
    public static void checkRangeBounds(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(badRangeMessage(start, end,
                    size));
        }
    }

    /**
     * Reports the first bound found outside 0..size before falling back to the ordering message.
     */
    private static String badRangeMessage(int start, int end, int size) {
        if (start < 0 || start > size) {
            return badPositionMessage(start, size, "start index");
        }
        if (end < 0 || end > size) {
            return badPositionMessage(end, size, "end index");
        }
        return lenientFormat(
                "end index (%s) must not be less than start index (%s)", end, start);
    }

    /**
     * A negative size throws instead of producing a message. For index 7, size 5 and desc "end
     * index", the result is "end index (7) must not be greater than size (5)".
     */
    public static String badPositionMessage(int index, int size, String desc) {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Element indexes run from 0 to size - 1, unlike positions, which may equal size. Index 5 with
     * size 5 fails with "index (5) must be less than size (5)".
     */
    public static int checkElementIndex(int index, int size) {

        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(badElementIndex(index, size));
        }
        return index;
    }

    private static String badElementIndex(int index, int size) {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", ("index"), index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return lenientFormat("%s (%s) must be less than size (%s)", ("index"), index, size);
        }
    }

    /**
     * Masking with 0xff keeps negative bytes from expanding to eight hex digits, and single digits
     * are zero-padded. So {0x0A, (byte) 0xFF} gives "0AFF"; the uppercase output is read back by
     * hexToBytes.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            String hexPart = Integer.toHexString(b & 0xff);
            if (hexPart.length() == 1)
                hex.append("0");
            hex.append(hexPart);
        }

        return hex.toString().toUpperCase();
    }

    public static AssertionError assertionFailureWithCause(Throwable cause, String message, Object... args) {
        String formatted = new StringBuilder("INTERNAL ASSERTION FAILED: ").append(String.format(message, args)).toString();
        AssertionError throwable = new AssertionError(formatted);
        throwable.initCause(cause);
        throw throwable;
    }

    public static String stackTraceToString(Throwable th) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        th.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }


    /**
     * Java's % keeps the sign of m, so -7 % 3 is -1 and this returns 2; the callers here always
     * pass a positive p.
     */
    public static int positiveModulo(int m, int p) {
        int mod = m % p;
        return mod < 0 ? (mod + (p)) : mod;
    }

    /**
     * Finds the last value reached from first by steps of step without passing last. For 0, 10, 3,
     * the residues 1 - 0 give 1, so the answer is 9 (0, 3, 6, 9). For 10, 0, -3, it is 0 + 1 = 1
     * (10, 7, 4, 1). When first is already past last in the step's direction, last is returned,
     * and a zero step throws.
     */
    public static final int lastElementInProgression(int first, int last, int step) {
        if (step > 0)
            return (first < last) ? (last - positiveModulo(positiveModulo(last, step) - positiveModulo(first, step), step)) : last;

        if (step < 0) {
            if (first > last) {
                int stepAbs = -step;
                return last + positiveModulo(positiveModulo(first, stepAbs) - positiveModulo(last, stepAbs), stepAbs);
            }
            return last;
        }

        throw new IllegalArgumentException("Step is zero.");
    }


    // Maps the type parameters of one class onto the default types of the other's.
    public static final TypeSubstitutor buildTypeSubstitutor(ClassDescriptor from, ClassDescriptor to) {
        // Type parameters are paired in declaration order by zip, which stops at the shorter list,
        // so surplus parameters on either side are left out of the map. Each target parameter's
        // default type is wrapped as an invariant projection.
        Intrinsics.checkNotNullParameter(to, "to");
        from.getDeclaredTypeParameters().size();
        to.getDeclaredTypeParameters().size();
        TypeSubstitutor.Companion companion = TypeSubstitutor.Companion;
        Iterable iterable = from.getDeclaredTypeParameters();
        List collectionSizeOrDefault = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (TypeParameterDescriptor it : (Iterable<TypeParameterDescriptor>) iterable) {
            collectionSizeOrDefault.add(it.getTypeConstructor());
        }
        Iterable iterable2 = to.getDeclaredTypeParameters();
        Intrinsics.checkExpressionValueIsNotNull(iterable2, "to.declaredTypeParameters");
        List collectionSizeOrDefault2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (TypeParameterDescriptor it2 : (Iterable<TypeParameterDescriptor>) iterable2) {
            Intrinsics.checkExpressionValueIsNotNull(it2, "it");
            SimpleType defaultType = it2.getDefaultType();
            Intrinsics.checkExpressionValueIsNotNull(defaultType, "it.defaultType");
            collectionSizeOrDefault2.add(new TypeProjection(Variance.INVARIANT, defaultType));
        }
        return TypeSubstitutor.Companion.createByConstructorsMap(companion, MapsKt.toMap(CollectionsKt.zip(collectionSizeOrDefault, collectionSizeOrDefault2)), false, 2);
    }

    public static boolean isRangeClear(byte[]bytes, int from, int to) {
        // Bounds are clamped to the array, so out-of-range indexes are tolerated and an empty
        // range returns true; only bytes equal to 1 count as set.
        return isClear(bytes, Math.max(from, 0), Math.min(to, bytes.length));
    }

    private static boolean isClear(byte[]bytes, int start, int stop) {
        for (int i = start; i < stop; i += 1) {
            if (bytes[i] == 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isColumnClear(byte[][]bytes, int column, int start, int stop){
        // Only the row bounds are clamped, so column must be valid in every row checked; only
        // cells equal to 1 count.
        for (int row = Math.max(start, 0), N = Math.min(stop,bytes.length);row < N; row += 1) {
            if (bytes[row][column] == 1) {
                return false;
            }
        }
        return true;
    }

    // Adds 3 plus the excess for every run of five or more equal cells.
    public static int calculateRunPenalty(ByteMatrix bits, boolean isHoriz){
        int pens = 0;
        int outer = isHoriz ? bits.getHeight() : bits.getWidth();
        int inner = isHoriz ? bits.getWidth() : bits.getHeight();
        byte[][] array = bits.getArray();
        for (int i = 0; i<outer; i+=1){
            int runLen = 0;
            byte runColor = -1;
            for (int j = 0; j<inner; j += 1){
                byte bit = isHoriz ? array[i][j] : array[j][i];
                if(bit == runColor){
                    runLen += 1;
                }else{
                    if(runLen >= 5){
                        pens += 3 + (runLen - 5);
                    }
                    runColor = bit;
                    runLen = 1;
                }
            }
            // A run that reaches the end of the line is never closed inside the loop, so it is
            // scored here.
            if (runLen >= 5){
                pens += 3 + (runLen -5);
            }
        }
        return pens;
    }

    /**
     * The message is built by StringConcat.concat from "at index " and the index.
     */
    public static Object requireNonNullAt(Object o, int index) {
        if (o == null) {
            throw new NullPointerException(StringConcat.concat(20, "at index ", index));
        }
        return o;
    }

    /**
     * Each argument is replaced in args by its string form: null becomes "null", and a toString
     * that throws is logged at WARNING and replaced by "<Class@hash threw ExceptionClass>". A
     * caller passing its own array sees it overwritten. Placeholders are filled in order, so
     * lenientFormat("%s of %s", 1) gives "1 of %s" and lenientFormat("x", 1, 2) gives "x [1, 2]".
     */
    public static final String lenientFormat(String template, Object... args) {
        String str;
        int argIndex = 0;
        for (int index = 0; index < args.length; index++) {
            Object obj = args[index];
            if (obj == null) {
                str = "null";
            } else {
                try {
                    str = obj.toString();
                } catch (Exception e) {
                    String name = String.valueOf(obj.getClass().getName());
                    String text = String.valueOf(Integer.toHexString(System.identityHashCode(obj)));
                    name = new StringBuilder((name.length() + 1) + text.length()).append(name).append('@').append(text).toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    text = String.valueOf(name);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", text.length() != 0 ? "Exception during lenientFormat for ".concat(text) : new String("Exception during lenientFormat for "), e);
                    text = String.valueOf(e.getClass().getName());
                    str = new StringBuilder((name.length() + 9) + text.length()).append("<").append(name).append(" threw ").append(text).append(">").toString();
                }
            }
            args[index] = str;
        }
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        while (argIndex < args.length) {
            int indexOf = template.indexOf("%s", start);
            if (indexOf == -1) {
                break;
            }
            builder.append(template, start, indexOf);
            builder.append(args[argIndex]);
            argIndex++;
            start = indexOf + 2;
        }
        builder.append(template, start, template.length());
        // arguments without a placeholder are appended in brackets
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int next = argIndex + 1; next < args.length; next++) {
                builder.append(", ");
                builder.append(args[next]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static final <T> java.util.Iterator<T> arrayIterator(T[] objArr) {
        // A null array fails here, reporting the parameter name "array", before any iterator is
        // made.
        Intrinsics.checkParameterIsNotNull(objArr, "array");
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(objArr);
    }

    // Murmur3-style scrambling of a hash code.
    public static final int mixHash(int h) {
        // Multiplies, rotates left by 15 bits and multiplies again, letting int overflow wrap.
        int k = h * -862048943;
        k = Integer.rotateLeft(k, 15) * 461845907;
        return k;
    }

    public static final void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
        Intrinsics.checkParameterIsNotNull($this$addSuppressed, "$this$addSuppressed");
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so the
        // same throwable is skipped here; any other throwable is passed to the platform
        // implementation.
        if (($this$addSuppressed != exception)) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed($this$addSuppressed, exception);
        }
    }

    public static final boolean hasNoGetter(PropertyDescriptor property) {
        Intrinsics.checkNotNullParameter(property, "$receiver");
        return (property.getGetter() == null);
    }

    public static final int nextIntInRange(Random $this$nextIntInRange, IntRange range) {
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }
        // IntRange is inclusive while nextInt(from, until) excludes until, so an upper bound below
        // Integer.MAX_VALUE is raised by one; a range covering every int uses plain nextInt.
        if (range.getLast() < Integer.MAX_VALUE) {
            return $this$nextIntInRange.nextInt(range.getFirst(), (range.getLast() + 1));
        }
        if (range.getFirst() <= Integer.MIN_VALUE) {
            return $this$nextIntInRange.nextInt();
        }
        // shift the range down by one so the inclusive upper bound fits
        int from = range.getFirst();
        from--;
        // For 5..Integer.MAX_VALUE, this draws from 4 up to MAX_VALUE - 1 and adds one, giving 5
        // through MAX_VALUE.
        return $this$nextIntInRange.nextInt(from, range.getLast()) + 1;
    }
}
