package com.zalvalor.boxapp.vierpagerutil;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Makes the ImageViews of the carousel; the picture is loaded through the app's
 * universal-image-loader, which the screen configures first. Written for this project in place
 * of the missing class.
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}
}
