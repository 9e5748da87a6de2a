/*
 * Turns an Android bitmap into printer-ready 1-bit raster data. toRasterBytes scales the image to
 * the requested width using scaledHeight, flattens it onto a white RGB_565 canvas, expands the
 * pixels to an RGBA byte array, converts that to gray, optionally equalizes its histogram, then
 * error-diffuses the gray levels. The final gray array is thresholded into either ESC * column
 * bands with paper feeds or rows of packed bits, chosen by m. All work happens on local arrays, so
 * calls share no state beyond the Config class that loading this class initializes.
 */
package print.raster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.nio.ByteBuffer;

import config.Config;

/**
 * Converts an image to black and white pixels
 * 
 */
public final class RasterEncoder {
	static {
		// forces initialization of Config
		int state = Config.initState;
	}

	/**
	 * Scales the bitmap to maxWidth and converts it to printer raster data.
	 * 
	 * @param source image to convert
	 * @param maxWidth target width in pixels
	 * @param BWThreshold black/white threshold in percent; adding 10000 enables histogram equalization
	 * @param m 8 or 24 for ESC * bit-image lines, anything else for packed 1-bit rows
	 * @return the raster bytes
	 */
	public static byte[] toRasterBytes(Bitmap source, int maxWidth, int BWThreshold, int m) {
		// The 10000 offset is a flag: 10050, for example, enables equalization, switches diffusion
		// to a hard cutoff at 128 and leaves a threshold of 50. Without it, diffusion quantizes to
		// four gray levels.
		boolean histogram = false;
		int dither = 2;
		if (BWThreshold >= 10000) {
			histogram = true;
			dither = 1;
			BWThreshold -= 10000;
		}
		// A threshold of zero becomes one, so the later cutoff BWThreshold * 255 / 100 is 2 rather
		// than 0.
		if (BWThreshold == 0)
			BWThreshold = 1;
		int width = maxWidth;
		int height = scaledHeight(source, maxWidth);
		// creating virtual canvas
		Bitmap tmpBitmap = Bitmap.createScaledBitmap(source, width, height, true);
		// The scaled image is drawn over a white rectangle on a bitmap without alpha, so
		// transparent areas end up white instead of black.
		Bitmap canvasBitmap = Bitmap.createBitmap(tmpBitmap.getWidth(), tmpBitmap.getHeight(), Bitmap.Config.RGB_565);
		Paint paint = new Paint();
		paint.setDither(false);
		Paint clearPaint = new Paint();
		clearPaint.setColor(Color.WHITE);
		Canvas canvas = new Canvas();
		canvas.setBitmap(canvasBitmap);
		canvas.drawRect(0, 0, width, height, clearPaint);
		canvas.drawBitmap(tmpBitmap, 0, 0, paint);
		// Skips recycling when the scaled bitmap has the same hash code as the source, which
		// covers createScaledBitmap returning the source itself at the same size.
		if (tmpBitmap.hashCode() != source.hashCode())
			tmpBitmap.recycle();
		tmpBitmap = null;
		// convert RGB to RGBA
		ByteBuffer buffer = ByteBuffer.allocate(width * height * 2);
		// RGB_565 stores two bytes per pixel, so the buffer allocated as width * height * 2 holds
		// exactly one copy of the canvas.
		canvasBitmap.copyPixelsToBuffer(buffer);
		if (source.hashCode() != canvasBitmap.hashCode())
			canvasBitmap.recycle();
		canvasBitmap = null;
		buffer.position(0);
		int len = buffer.remaining();
		// Convert the byte data to the byte array.
		int alphaBlack = 0xFF;
		byte[] data = new byte[width * height * 4];
		int byteIndex = 0;
		for (int i = 0; i < len; i += 2) {
			// Each pixel is two bytes with the second as the high byte. The 5-6-5 fields are
			// shifted to the top of a byte and offset toward the middle of their step, so 0xFFFF
			// becomes red 252, green 254 and blue 252.
			int v = (buffer.get(i + 1) & 0xFF) << 8 | (buffer.get(i) & 0xFF);
			data[byteIndex++] = (byte) (4 + ((v & 0xF800) >> 8));
			data[byteIndex++] = (byte) (2 + ((v & 0x07E0) >> 3));
			data[byteIndex++] = (byte) (4 + ((v & 0x001F) << 3));
			data[byteIndex++] = (byte) alphaBlack;
		}

		buffer.clear();
		buffer = null;
		// Convert the image to Gray
		int[] histArray = new int[256];
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++) {
				int index = (i * width + j) * 4;
				int r = data[index++] & 0xFF;
				int g = data[index++] & 0xFF;
				int b = data[index] & 0xFF;
				// The histogram proccess
				int avg = (int) (0.2125 * r + 0.7154 * g + 0.0721 * b);
				data[index - 2] = (byte) avg;
				data[index - 1] = (byte) data[index - 2];
				data[index] = (byte) data[index - 2];
				histArray[avg & 0xFF]++;
			}

		// Histogram equalization
		if (histogram) {
			// After the prefix sum each bin holds how many pixels are at or below that gray.
			// Scaling by 255 over the pixel count maps a gray to its rank, so a level reached by
			// half the pixels becomes about 128.
			float divider = (float) (255.0 / (width * height));
			for (int i = 1; i < 256; i++)
				histArray[i] += histArray[i - 1];

			for (int i = 0; i < height; i++)
				for (int j = 0; j < width; j++) {
					int index = (i * width + j) * 4;
					int color = Math.round(divider * histArray[data[index] & 0xFF]);
					data[index] = (byte) (color >= 255 ? 0xFF : color);
					data[index + 1] = (byte) data[index];
					data[index + 2] = (byte) data[index];
				}
		}

		// Floyd - Steinberg dithering method
		// ########X7#
		// ######3#51#
		// ######48211#
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++) {
				// Only channel 0 carries the working gray value during diffusion. Neighbours
				// receive their share of the error there, and the other channels are synced at the
				// end of each step.
				int checkColor = data[(i * width + j) * 4] & 0xFF;
				// With the default mode 2, a value of 200 becomes 200 / 64 * 64 + 32 = 224, and
				// the error of -24 is passed on. Mode 1 snaps to 0 or 255 at 128.
				if (dither == 0)
					if (checkColor >= 128)
						checkColor = 0xFF;
					else
						checkColor = 0;
				else if (dither == 1) {
					if (checkColor >= 128)
						checkColor = 0xFF;
					else
						checkColor = 0;
				} else if (dither == 2)
					checkColor = (byte) (checkColor / 64) * 64 + 32; // 4 gray gradations
				else if (dither == 3)
					checkColor = (byte) (checkColor / 32) * 32 + 16; // 8 gray
																		// gradations
				int err = (data[(i * width + j) * 4 + 0] & 0xFF) - checkColor;
				data[(i * width + j) * 4 + 0] = (byte) checkColor;
				// The error goes 7/16 to the right, 3/16 below-left, 5/16 below and 1/16
				// below-right. Each neighbour is clamped to 0..255 and skipped at the image edge.
				if (j + 1 < width) {
					double tmpCol = (data[((i * width + (j + 1)) * 4) + 0] & 0xFF) + (err * 0.4375);
					if (tmpCol < 0)
						data[((i * width + (j + 1)) * 4) + 0] = 0;
					else if (tmpCol >= 0 && tmpCol < 255)
						data[((i * width + (j + 1)) * 4) + 0] = (byte) Math.round(tmpCol);
					else
						data[((i * width + (j + 1)) * 4) + 0] = (byte) 0xFF;
				}
				if (i + 1 < height && j - 1 >= 0) {
					double tmpData3 = (data[(((i + 1) * width + (j - 1)) * 4) + 0] & 0xFF) + (err * 0.1875);
					if (tmpData3 < 0)
						data[(((i + 1) * width + (j - 1)) * 4) + 0] = 0;
					else if (tmpData3 >= 0 && tmpData3 < 255)
						data[(((i + 1) * width + (j - 1)) * 4) + 0] = (byte) Math.round(tmpData3);
					else
						data[(((i + 1) * width + (j - 1)) * 4) + 0] = (byte) 0xFF;
				}
				if (i + 1 < height) {
					double tmpData5 = (data[(((i + 1) * width + j) * 4) + 0] & 0xFF) + (err * 0.3125);
					if (tmpData5 < 0)
						data[(((i + 1) * width + j) * 4) + 0] = 0;
					else if (tmpData5 >= 0 && tmpData5 < 255)
						data[(((i + 1) * width + j) * 4) + 0] = (byte) Math.round(tmpData5);
					else
						data[(((i + 1) * width + j) * 4) + 0] = (byte) 0xFF;
				}
				if (i + 1 < height && j + 1 < width) {
					double tmpData1 = (data[(((i + 1) * width + (j + 1)) * 4) + 0] & 0xFF) + (err * 0.0625);
					if (tmpData1 < 0)
						data[(((i + 1) * width + (j + 1)) * 4) + 0] = 0;
					else if (tmpData1 >= 0 && tmpData1 < 255)
						data[(((i + 1) * width + (j + 1)) * 4) + 0] = (byte) Math.round(tmpData1);
					else
						data[(((i + 1) * width + (j + 1)) * 4) + 0] = (byte) 0xFF;
				}
				// Copies the quantized value to the other two channels so the later checks, which
				// look at all three channels, see one gray.
				checkColor = data[(i * width + j) * 4 + 0];
				data[(i * width + j) * 4 + 0] = (byte) checkColor;
				data[(i * width + j) * 4 + 1] = (byte) checkColor;
				data[(i * width + j) * 4 + 2] = (byte) checkColor;
			}
		int k = 0;
		byte[] rasterBuf;
		switch (m) {
		case 8:
		case 24:
			// Double-Density Graphics
			// 8-pin,  D/I, mode is 1
			// 24-pin, D/I, mode is 33

			// First, get the image data. Then convert the image to the ESC * m nL nH
			// [(K1, K2, & K3) x nL x nH] data[k1...kk] widthheightmode
			int half_height = height / m + ((height % m != 0) ? 1 : 0);
			// Each band of m rows needs five header bytes, m / 8 bytes per column and three
			// trailer bytes. The band count rounds height up, so a 30-row image at m = 24 gives
			// two bands.
			int lineWidth = (width * (m / 8)) + 5 + 3;
			int size = lineWidth * half_height;
			// add <ESC *> and <ESC J><0x18>
			// nL nH 2 bytes
			rasterBuf = new byte[size];
			byte[] linebuf = new byte[m];
			k = 0;
			for (int i = 0; i < height; i += m) {
				// BEGIN ESC * MODE WIDTH
				// ESC
				rasterBuf[k++] = 0x1b;
				// *
				rasterBuf[k++] = 0x2a;
				// MODE: 8D/24D
				if (m == 24)
					rasterBuf[k++] = 0x21;
				else if (m == 8)
					rasterBuf[k++] = 0x01;
				// width nL nH
				rasterBuf[k++] = (byte) (width % 256);
				// nL and nH give the column count in two bytes, low byte first.
				rasterBuf[k++] = (byte) (width / 256);

				for (int j = 0; j < width; j++) {
					for (int z = 0; z < m; z++) {
						// Rows past the bottom of the image in the last band are left white.
						if ((i + z) >= height) // do we reached the end ?
							linebuf[z] = 0;
						else {
							byte ct1 = data[((i + z) * width + j) * 4 + 0];
							byte ct2 = data[((i + z) * width + j) * 4 + 1];
							byte ct3 = data[((i + z) * width + j) * 4 + 2];
							// find color
							int checkitem = BWThreshold * 255 / 100;
							// A pixel prints as a dot unless every channel is strictly above the
							// cutoff. A threshold of 50 gives a cutoff of 127.
							if ((ct1 & 0xFF) > checkitem && (ct2 & 0xFF) > checkitem && (ct3 & 0xFF) > checkitem)
								linebuf[z] = 0;
							else
								linebuf[z] = 1;
						}
					}
					// pixel to byte
					for (int z = 0; z < m / 8; z++) {
						// Packs eight vertical pixels into one byte with the topmost as bit 7,
						// giving m / 8 bytes per column.
						int val = 0;
						// This is an unrolled bit-twiddler
						if (linebuf[z * 8 + 0] == 1)
							val = val + 128; // 2^7
						if (linebuf[z * 8 + 1] == 1)
							val = val + 64;
						if (linebuf[z * 8 + 2] == 1)
							val = val + 32;
						if (linebuf[z * 8 + 3] == 1)
							val = val + 16;
						if (linebuf[z * 8 + 4] == 1)
							val = val + 8;
						if (linebuf[z * 8 + 5] == 1)
							val = val + 4;
						if (linebuf[z * 8 + 6] == 1)
							val = val + 2;
						if (linebuf[z * 8 + 7] == 1)
							val = val + 1;
						rasterBuf[k++] = (byte) (val);
					}
				}
				// ESC J then feeds the paper by m dots so the next band starts below this one.
				rasterBuf[k++] = 0x1b;
				rasterBuf[k++] = 0x4a;
				if (m == 24)
					rasterBuf[k++] = 24;
				else if (m == 8)
					rasterBuf[k++] = 8;
			}
			break;
		default:
			// Each row takes width / 8 bytes rounded up, most significant bit first. The array
			// starts zeroed, so adding a shifted bit sets it.
			byte[] rasterBuf2 = new byte[(width / 8 + ((width % 8 != 0) ? 1 : 0)) * height];
			// Converting the image to monochrome
			k = 0;
			for (int i = 0; i < height; i++) {
				int bitsRemains = 0;
				for (int j = 0; j < width; j++) {
					byte ct1 = data[((i * width + j) * 4) + 0];
					byte ct2 = data[((i * width + j) * 4) + 1];
					byte ct3 = data[((i * width + j) * 4) + 2];
					int colorResult = 1;
					int checkitem = BWThreshold * 255 / 100;
					// Here a pixel is white when every channel is at or above the cutoff, which
					// differs slightly from the strict test used for bands.
					if ((ct1 & 0xFF) >= checkitem && (ct2 & 0xFF) >= checkitem && (ct3 & 0xFF) >= checkitem)
						colorResult = 0;
					if (BWThreshold == 0)
						colorResult = 1;
					colorResult <<= 7 - j % 8;
					rasterBuf2[k] = (byte) ((rasterBuf2[k] & 0xFF) + colorResult);
					if (bitsRemains == 7) {
						++k;
						bitsRemains = 0;
					} else
						++bitsRemains;
				}
				// A partial last byte still advances k, so each row starts on a byte boundary.
				// Width 10 uses two bytes per row with six padding bits.
				if (bitsRemains != 0)
					++k;
			}

			rasterBuf = rasterBuf2;
			break;
		}
		return rasterBuf;
	}

	public static int scaledHeight(Bitmap src, int maxWidth) {
		int sourceWidth = src.getWidth();
		int sourceHeight = src.getHeight();
		// Keeps the aspect ratio and truncates, so an 800x600 source at width 384 gives 0.48 * 600
		// = 288 rows.
		double ratio = (double) maxWidth / (double) sourceWidth;
		return (int) (ratio * (double) sourceHeight);
	}
}
