package com.zalvalor.boxapp.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * "Forgot the gesture password" confirmation of the gesture lock screens. Confirming tells the
 * host activity, which must implement {@link NoticeDialogListener}; cancelling only closes the
 * dialog. Written for this project in place of the missing class.
 */
public class ForgetGestureDialog extends DialogFragment {

	public interface NoticeDialogListener {
		public void onDialogPositiveClick();
	}

	NoticeDialogListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (NoticeDialogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("忘记手势密码");
		builder.setMessage("将清除手势密码和已登录的账号，需要重新登录，确定吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mListener.onDialogPositiveClick();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}
}
