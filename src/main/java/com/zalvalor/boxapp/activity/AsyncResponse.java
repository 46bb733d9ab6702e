package com.zalvalor.boxapp.activity;

/**
 * Result callback of the phone bind screens (PhotoboundActivity, PhotoboundActivity1): the
 * number a background task ends with. Not box_utils.AsyncResponse, which carries head images.
 */
public interface AsyncResponse {
	void processFinish(int output);
}
