/*
 * Activity that implements a click listener with an empty onClick and no onCreate of its own.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.view.View;

public class EncyclopediasActivity  extends Activity implements View.OnClickListener{
	@Override
	public void onClick(View v) {
	}
}
