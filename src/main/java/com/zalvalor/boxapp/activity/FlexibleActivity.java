package com.zalvalor.boxapp.activity;

import android.os.Bundle;

/**
 * First draft: the screen opens; its content comes with its own issue.
 */
public class FlexibleActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
