package com.zalvalor.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's prompt dialog: a title, a message and up to two buttons, built in code through
 * {@link Builder}. A button's listener gets the dialog and is in charge of dismissing it, as the
 * callers do. Written for this project in place of the missing class.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			float dp = context.getResources().getDisplayMetrics().density;
			int pad = (int) (16 * dp);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			root.setPadding(pad, pad, pad, pad);

			if (title != null) {
				TextView titleView = new TextView(context);
				titleView.setText(title);
				titleView.setTextColor(Color.BLACK);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				titleView.setTypeface(Typeface.DEFAULT_BOLD);
				titleView.setGravity(Gravity.CENTER);
				root.addView(titleView);
			}
			if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setTextColor(Color.DKGRAY);
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				messageView.setGravity(Gravity.CENTER);
				messageView.setPadding(0, pad, 0, pad);
				root.addView(messageView);
			}

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			if (positiveText != null)
				buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE),
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			if (negativeText != null)
				buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE),
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			root.addView(buttons);

			dialog.setContentView(root);
			return dialog;
		}

		private Button button(final CustomDialog dialog, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button b = new Button(context);
			b.setText(text);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return b;
		}
	}
}
