package com.zalvalor.boxapp.recyclerview;

import android.content.Context;

/**
 * Tells the app's RecyclerView to lay its items out in a row (HORIZONTAL) or a column (VERTICAL,
 * the default). Written for this project in place of the missing class.
 */
public class LinearLayoutManager {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private int orientation = VERTICAL;

	public LinearLayoutManager(Context context) {
	}

	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL && orientation != VERTICAL)
			throw new IllegalArgumentException("invalid orientation: " + orientation);
		this.orientation = orientation;
	}

	int getOrientation() {
		return orientation;
	}
}
