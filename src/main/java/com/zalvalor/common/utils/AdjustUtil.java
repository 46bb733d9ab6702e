/*
 * Sizes an image by whether another view's bottom edge lies past the screen height. If it does,
 * the image gets half the reference size; otherwise it gets the full reference size. The reference
 * is tmp, or a copy of the image's current params when tmp is null.
 */
package com.zalvalor.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AdjustUtil {
	public static void adjustView(View view, View image, ViewGroup.LayoutParams tmp , Activity context) {
		int y_begin = view.getTop();
		int y_end = view.getBottom();
		int[] location = new int[2];// 获取在窗口内的坐标
		view.getLocationInWindow(location);
		// Window top plus height gives the bottom edge: a top of 1500 and a height of 400 give
		// 1900, which keeps the full size on a 1920-pixel screen.
		int view_y = location[1] + Math.abs(y_end - y_begin);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		if (view_y > height) {
			if( tmp == null){
				tmp = new ViewGroup.LayoutParams(image.getLayoutParams());
			}
			ViewGroup.LayoutParams params = image.getLayoutParams();
			params.height = (int) (tmp.height * 0.5);
			params.width = (int) (tmp.width * 0.5);
			image.setLayoutParams(params);
		} else {
			if( tmp == null){
				tmp = new ViewGroup.LayoutParams(image.getLayoutParams());
			}
			ViewGroup.LayoutParams params = image.getLayoutParams();
			params.height =tmp.height;
			params.width = tmp.width;
			image.setLayoutParams(params);
		}
	}
}
