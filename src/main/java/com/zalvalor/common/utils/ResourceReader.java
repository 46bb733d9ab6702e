/*
 * Loads a drawable by resource id through the context's Resources, using the deprecated
 * one-argument getDrawable.
 */
package com.zalvalor.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Reads app resources.
 */
public class ResourceReader {

	@SuppressWarnings("deprecation")
	public static Drawable readDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}
}
