/*
 * Reads a screen as a person would see it, and saves a picture of it. visibleTexts walks the decor
 * view tree depth first and skips any view that is hidden or has no on-screen rectangle, along
 * with its subtree. It records one indented line for each non-empty TextView and each ImageView
 * with a drawable. allText joins those lines, which Wait.settled compares from step to step.
 * writePng draws the decor view into a bitmap and writes it as a PNG under the working directory.
 */
package com.zalvalor.boxapp;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Texts a screen shows, and the window drawn into a PNG under target/screenshots. */
public final class ScreenTools {
	private ScreenTools() {
	}

	public static File writePng(Activity activity, String name) throws IOException {
		View decor = activity.getWindow().getDecorView();
		// The decor view must already be laid out; Bitmap.createBitmap throws when the width or
		// height is 0.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("user.dir"), "target/screenshots");
		dir.mkdirs();
		File out = new File(dir, name);
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		return out;
	}

	/** Texts (and images) of every view that is shown, in tree order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> out = new ArrayList<>();
		walk(activity.getWindow().getDecorView(), out, 0);
		return out;
	}

	public static String allText(Activity activity) {
		return String.join("\n", visibleTexts(activity));
	}

	private static void walk(View v, List<String> out, int depth) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
		// The indent is one space per level, capped at 12 because the source string has 12 spaces;
		// at depth 3 it is 3 spaces, and at depth 15 it is 12.
		String indent = "            ".substring(0, Math.min(depth, 12));
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) out.add(indent + "text  " + idName(v) + " \"" + t + "\"");
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			out.add(indent + "image " + idName(v));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), out, depth + 1);
		}
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID) return "[" + v.getClass().getSimpleName() + "]";
		try {
			// getResourceEntryName throws for ids that are not resource ids, such as ones set at
			// runtime; the catch then leaves out the @name part.
			return "[" + v.getClass().getSimpleName() + " @" + v.getResources().getResourceEntryName(v.getId()) + "]";
		} catch (Resources.NotFoundException e) {
			return "[" + v.getClass().getSimpleName() + "]";
		}
	}
}
