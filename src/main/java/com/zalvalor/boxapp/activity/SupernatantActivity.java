/*
 * Shows a title-less overlay whose window is drawn at 30% opacity over a background dimmed by 80%,
 * and closes itself when its image is tapped.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalvalor.boxapp.R;

public class SupernatantActivity extends Activity {
	private ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_supernatant);
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.dimAmount = 0.8f;
        windowParams.alpha = 0.3f;
        getWindow().setAttributes(windowParams);
        // The dimAmount set above only darkens what lies behind the window once FLAG_DIM_BEHIND is
        // on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        img= (ImageView) findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
