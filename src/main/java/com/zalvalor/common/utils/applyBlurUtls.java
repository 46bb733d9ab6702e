package com.zalvalor.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Blurred backdrops of an image.
 */
public class applyBlurUtls {
	/** Longest side of the working copy; the backdrop is stretched anyway. */
	private static final int MAX_SIZE = 200;
	private static final int RADIUS = 6;
	/** Three box passes come close to a Gaussian blur. */
	private static final int ITERATIONS = 3;

	/**
	 * A blurred copy of bmp as a drawable: the image is scaled down, then box-blurred
	 * horizontally and vertically three times. bmp itself is not changed.
	 */
	public static Drawable BoxBlurFilter(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		float scale = Math.min(1f, (float) MAX_SIZE / Math.max(w, h));
		int sw = Math.max(1, Math.round(w * scale));
		int sh = Math.max(1, Math.round(h * scale));
		Bitmap small = Bitmap.createScaledBitmap(bmp, sw, sh, true);
		int[] in = new int[sw * sh];
		int[] out = new int[sw * sh];
		small.getPixels(in, 0, sw, 0, 0, sw, sh);
		for (int i = 0; i < ITERATIONS; i++) {
			blur(in, out, sw, sh, RADIUS);
			blur(out, in, sh, sw, RADIUS);
		}
		Bitmap result = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
		result.setPixels(in, 0, sw, 0, 0, sw, sh);
		return new BitmapDrawable(Resources.getSystem(), result);
	}

	/**
	 * One horizontal pass of a box blur of the given radius over the rows of in (width x height),
	 * written transposed into out, so that the next call blurs the other direction. Each channel
	 * is the average of the 2 * radius + 1 pixels around it; the edge pixels repeat outward.
	 */
	private static void blur(int[] in, int[] out, int width, int height, int radius) {
		int widthMinus1 = width - 1;
		int tableSize = 2 * radius + 1;
		int inIndex = 0;
		for (int y = 0; y < height; y++) {
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;
			for (int i = -radius; i <= radius; i++) {
				int rgb = in[inIndex + clamp(i, 0, widthMinus1)];
				ta += (rgb >>> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}
			for (int x = 0; x < width; x++) {
				out[outIndex] = ((ta / tableSize) << 24) | ((tr / tableSize) << 16)
						| ((tg / tableSize) << 8) | (tb / tableSize);
				int i1 = Math.min(x + radius + 1, widthMinus1);
				int i2 = Math.max(x - radius, 0);
				int rgb1 = in[inIndex + i1];
				int rgb2 = in[inIndex + i2];
				ta += ((rgb1 >>> 24) & 0xff) - ((rgb2 >>> 24) & 0xff);
				tr += ((rgb1 >> 16) & 0xff) - ((rgb2 >> 16) & 0xff);
				tg += ((rgb1 >> 8) & 0xff) - ((rgb2 >> 8) & 0xff);
				tb += (rgb1 & 0xff) - (rgb2 & 0xff);
				outIndex += height;
			}
			inIndex += width;
		}
	}

	private static int clamp(int x, int a, int b) {
		return x < a ? a : (x > b ? b : x);
	}
}
