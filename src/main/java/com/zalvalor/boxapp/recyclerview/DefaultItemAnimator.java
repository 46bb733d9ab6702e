package com.zalvalor.boxapp.recyclerview;

/**
 * The item animator the app's RecyclerView is given; that RecyclerView shows its items at once,
 * so there is nothing to animate. Written for this project in place of the missing class.
 */
public class DefaultItemAnimator {

	public DefaultItemAnimator() {
	}
}
