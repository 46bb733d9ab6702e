package com.zalvalor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Image loading through Universal Image Loader: its set-up and the ways the screens show an image
 * from a URL. Images of things the user does not have (a skin not owned, an offline friend) are
 * shown in grey.
 */
public class ImageViewLoadUtils {

	/** Shows the loaded image in grey (see createBitmap). */
	private static final BitmapDisplayer GREY_DISPLAYER = new BitmapDisplayer() {
		@Override
		public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
			imageAware.setImageBitmap(createBitmap(bitmap));
		}
	};

	private static DisplayImageOptions options() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	private static DisplayImageOptions greyOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(GREY_DISPLAYER)
				.build();
	}

	/**
	 * Sets up the image loader once per process: memory and disk caches (50 MB), file names by
	 * MD5 of the URL, newest requests first.
	 */
	public static void initImageLoader(Context context) {
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options())
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * A grey (no colour) copy of bmp; bmp itself is not changed.
	 */
	public static Bitmap createBitmap(Bitmap bmp) {
		Bitmap grey = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(grey);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(bmp, 0, 0, paint);
		return grey;
	}

	/** Shows the image at url. */
	public static void imageShow(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options());
	}

	/** Shows the image of a skin the user owns. */
	public static void imageShow1(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options());
	}

	/** Shows the image of a skin the user does not own, in grey. */
	public static void imageBitMap(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, greyOptions());
	}

	/** Shows a chat head image. */
	public static void imageChatShow(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options());
	}

	/**
	 * Shows a friend's head image: in colour when status (the friend's IM status) is above 0
	 * (online), in grey otherwise.
	 */
	public static void imageChatShow2(String url, ImageView imageView, String status) {
		boolean online = false;
		try {
			online = status != null && Integer.parseInt(status.trim()) > 0;
		} catch (NumberFormatException e) {
			// an unknown status counts as offline
		}
		ImageLoader.getInstance().displayImage(url, imageView, online ? options() : greyOptions());
	}
}
