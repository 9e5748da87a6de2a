/*
 * Decodes images from a file path, a drawable resource or a content URI into downscaled bitmaps,
 * and compresses a bitmap into a byte array. Each decoder makes two passes with one
 * BitmapFactory.Options object. The first pass reads only the bounds into outWidth and outHeight.
 * The second pass decodes pixels using a power-of-two inSampleSize plus a density ratio, both
 * computed from those bounds. decodeRotatedCroppedFile also rotates by an EXIF orientation and
 * center-crops to the requested size. decodeScaledUri opens the URI twice and closes each stream
 * through closeQuietly.
 */
package com.rentetor.rentetor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import logging.Logger;
import app.callbacks.CrashReporter;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * BitmapUtils
 */
public class BitmapUtils {

	/**
	 * Writes the bitmap into an in-memory stream in the given format and quality. A close failure
	 * is logged and reported, but the bytes already collected are still returned.
	 */
	public static byte[] compressToBytes(@NonNull Bitmap bitmap, @NonNull Bitmap.CompressFormat format, int quality) {
		ByteArrayOutputStream fos = new ByteArrayOutputStream();
		bitmap.compress(format, quality, fos);
		byte[] out = fos.toByteArray();
		try {
			fos.close();
		} catch (IOException e) {
			Logger.instance.error("Error! %s", e.getMessage());
			CrashReporter.logException(e);
		}
		return out;
	}

	/**
	 * decodeRotatedCroppedFile
	 *
	 * @param filename filename
	 * @param reqWidth final decoded width
	 * @param reqHeight final decoded height
	 * @param orientation int rotation value.
	 * @return the Bitmap file decoded.
	 */
	public static Bitmap decodeRotatedCroppedFile(@NonNull String filename, int reqWidth, int reqHeight, int orientation) {
		// Fetch source bitmap bounds without actual payload
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		// Define suitable downscale factor
		int scale = 1;
		int finalImageWidth = options.outWidth;
		int finalImageHeight = options.outHeight;
		// The ratios are computed in float. density is the source size on the axis with the
		// smaller ratio, and targetDensity is the requested size on that axis. For example, a
		// 4000x3000 source with a 1000x1000 request gives ratioX 4 and ratioY 3, so density is
		// 3000 and targetDensity is 1000.
		float ratioX = (float)finalImageWidth / reqWidth;
		float ratioY = (float)finalImageHeight / reqHeight;
		int density = (ratioX > ratioY) ? finalImageHeight : finalImageWidth;
		int targetDensity = (ratioX > ratioY) ? reqHeight : reqWidth;
		if (finalImageHeight > reqHeight || finalImageWidth > reqWidth) {
			int halfHeight = finalImageHeight / 2;
			int halfWidth = finalImageWidth / 2;
			// Doubles scale while both half-dimensions, divided by scale, still exceed the
			// request. For 4000x3000 into 1000x1000: the halves are 2000x1500, scale 1 passes,
			// scale 2 fails (1000 > 1000 is false), so scale ends at 2.
			while ((halfHeight / scale) > reqHeight && (halfWidth / scale) > reqWidth) {
				scale *= 2;
			}
		}
		// Adjust options
		options.inSampleSize = scale;
		options.inScaled = true;
		options.inDensity = density;
		// inSampleSize has already divided the pixels by scale, so the target density is
		// multiplied by scale. The remaining density ratio then brings the chosen axis to the
		// requested size: the 2000x1500 sample times 2000/3000 becomes 1333x1000.
		options.inTargetDensity = targetDensity * scale;
		options.inJustDecodeBounds = false;
		// RGB_565 stores no alpha channel and uses two bytes per pixel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Decode the scaled bitmap
		Bitmap bitmap = null;
		// If the file cannot be decoded, bitmap stays null, and the rotation and crop steps below
		// are skipped.
		bitmap = BitmapFactory.decodeFile(filename, options);
		float rotate = 0.0f;
		// Adds 90 degrees per quarter turn for the three rotate orientations. Any other
		// orientation value leaves rotate at 0, so no matrix is built.
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			rotate += 90.0f;
		}
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			rotate += 90.0f;
			rotate += 90.0f;
		}
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			rotate += 90.0f;
			rotate += 90.0f;
			rotate += 90.0f;
		}

		int startX = 0;
		int startY = 0;

		Matrix matrix = null;
		if (rotate > 0.0) {
			matrix = new Matrix();
			matrix.postRotate(rotate);
		}
		if (bitmap != null) {
			// When the decode already matches the request exactly, the full bitmap is copied, and
			// rotated if a matrix exists.
			if (bitmap.getHeight() == reqHeight && bitmap.getWidth() == reqWidth) {
				if (matrix != null) {
					bitmap = Bitmap.createBitmap(bitmap, startX, startY, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
				else {
					bitmap = Bitmap.createBitmap(bitmap, startX, startY, bitmap.getWidth(), bitmap.getHeight());
				}
			}
			else {
				// Center.
				int originalWidth = bitmap.getWidth();
				int originalHeight = bitmap.getHeight();
				// do not resize if size is bigger.
				final int widthCropped = originalWidth >= reqWidth? reqWidth : originalWidth;
				final int heightCropped = originalHeight >= reqHeight? reqHeight : originalHeight;
				// get center,
				final int startPointX = originalWidth / 2 - widthCropped / 2;
				final int startPointY = originalHeight / 2 - heightCropped / 2;
				startX = startPointX >= 0? startPointX : 0;
				startY = startPointY >= 0? startPointY : 0;
				if (matrix != null) {
					// The rotation is applied to the cropped region with filtering. For 90 or 270
					// degrees the returned width and height are swapped relative to the crop.
					bitmap = Bitmap.createBitmap(bitmap, startX, startY, widthCropped, heightCropped, matrix, true);
				}
				else {
					bitmap = Bitmap.createBitmap(bitmap, startX, startY, widthCropped, heightCropped);
				}
			}
		}
		return bitmap;
	}

	/**
	 * decodeScaledResource
	 *
	 * @param context context
	 * @param drawable drawable
	 * @param size scale dp size
	 * @return a new Bitmap image.
	 */
	public static Bitmap decodeScaledResource(@NonNull Context context, int drawable, int size) {
		// resize size to size dp
		final int reqWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
		final int reqHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
		// Fetch source bitmap bounds without actual payload
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), drawable, options);
		// Define suitable downscale factor
		int scale = 1;
		int finalImageWidth = options.outWidth;
		int finalImageHeight = options.outHeight;
		// Unlike decodeRotatedCroppedFile, these ratios use integer division, so ties after
		// truncation pick the width branch. A size that converts to 0 pixels makes this division
		// throw ArithmeticException.
		int ratioX = finalImageWidth / reqWidth;
		int ratioY = finalImageHeight / reqHeight;
		final int density = (ratioX > ratioY) ? finalImageHeight : finalImageWidth;
		final int targetDensity = (ratioX > ratioY) ? reqHeight : reqWidth;
		if (finalImageHeight > reqHeight || finalImageWidth > reqWidth) {
			int halfHeight = finalImageHeight / 2;
			int halfWidth = finalImageWidth / 2;
			while ((halfHeight / scale) > reqHeight && (halfWidth / scale) > reqWidth) {
				scale *= 2;
			}
		}
		// Adjust options
		options.inSampleSize = scale;
		options.inScaled = true;
		options.inDensity = density;
		options.inTargetDensity = targetDensity * scale;
		options.inJustDecodeBounds = false;
		// ARGB_8888 keeps the alpha channel, unlike the RGB_565 used by the rotate-and-crop
		// decoder.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Decode the scaled bitmap
		return BitmapFactory.decodeResource(context.getResources(), drawable, options);
	}

	/**
	 * decodeScaledFile
	 *
	 * @param context context
	 * @param filename filename
	 * @param size scale dp size
	 * @return a new Bitmap image.
	 */
	public static Bitmap decodeScaledFile(@NonNull Context context, @NonNull String filename, int size) {
		// resize size to size dp
		final int reqWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
		final int reqHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
		// Fetch source bitmap bounds without actual payload
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Same two-pass sizing as decodeScaledResource, but the bounds are read from a file path.
		BitmapFactory.decodeFile(filename, options);
		// Define suitable downscale factor
		int scale = 1;
		int finalImageWidth = options.outWidth;
		int finalImageHeight = options.outHeight;
		int ratioX = finalImageWidth / reqWidth;
		int ratioY = finalImageHeight / reqHeight;
		final int density = (ratioX > ratioY) ? finalImageHeight : finalImageWidth;
		final int targetDensity = (ratioX > ratioY) ? reqHeight : reqWidth;
		if (finalImageHeight > reqHeight || finalImageWidth > reqWidth) {
			int halfHeight = finalImageHeight / 2;
			int halfWidth = finalImageWidth / 2;
			while ((halfHeight / scale) > reqHeight && (halfWidth / scale) > reqWidth) {
				scale *= 2;
			}
		}
		// Adjust options
		options.inSampleSize = scale;
		options.inScaled = true;
		options.inDensity = density;
		options.inTargetDensity = targetDensity * scale;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Decode the scaled bitmap
		return BitmapFactory.decodeFile(filename, options);
	}

	/**
	 * decodeScaledUri
	 *
	 * @param context context
	 * @param uri uri
	 * @return a new Bitmap image.
	 */
	public static Bitmap decodeScaledUri(@NonNull Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
		// Fetch source bitmap bounds without actual payload
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A content stream cannot be rewound after the bounds pass. It is closed here and the URI
		// is reopened for the pixel decode. A FileNotFoundException from openInputStream
		// propagates to the caller.
		InputStream boundsStream = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(boundsStream, null, options);
		} finally {
			closeQuietly(boundsStream);
		}
		// Define suitable downscale factor
		int scale = 1;
		int finalImageWidth = options.outWidth;
		int finalImageHeight = options.outHeight;
		// reqWidth and reqHeight arrive directly in pixels, and a zero value makes this integer
		// division throw.
		int ratioX = finalImageWidth / reqWidth;
		int ratioY = finalImageHeight / reqHeight;
		final int density = (ratioX > ratioY) ? finalImageHeight : finalImageWidth;
		final int targetDensity = (ratioX > ratioY) ? reqHeight : reqWidth;
		if (finalImageHeight > reqHeight || finalImageWidth > reqWidth) {
			int halfHeight = finalImageHeight / 2;
			int halfWidth = finalImageWidth / 2;
			while ((halfHeight / scale) > reqHeight && (halfWidth / scale) > reqWidth) {
				scale *= 2;
			}
		}
		// Adjust options
		options.inSampleSize = scale;
		options.inScaled = true;
		options.inDensity = density;
		options.inTargetDensity = targetDensity * scale;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Decode the scaled bitmap
		InputStream decodeStream = context.getContentResolver().openInputStream(uri);
		try {
			// The finally block closes the stream whether decodeStream returns or throws.
			return BitmapFactory.decodeStream(decodeStream, null, options);
		} finally {
			closeQuietly(decodeStream);
		}
	}

	/**
	 * Ignores a null stream. A close failure is only logged, without the crash report that
	 * compressToBytes sends.
	 */
	private static void closeQuietly(InputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			Logger.instance.error("Error! %s", e.getMessage());
		}
	}
}
