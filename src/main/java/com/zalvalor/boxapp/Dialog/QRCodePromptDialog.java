package com.zalvalor.boxapp.Dialog;

import android.app.DialogFragment;

/**
 * Holds the listener through which the QR login dialogs (ChooseAccountDialog) report to their
 * host activity, which must implement it.
 */
public class QRCodePromptDialog {

	public interface NoticeDialogListener {
		/** A notice for the user, e.g. that no account is signed in. */
		public void onDialogInfoResponse(String info);
		/** Confirmed; value is the chosen user id as text. */
		public void onDialogPositiveClick(DialogFragment dialog, String value);
		public void onDialogNegativeClick(DialogFragment dialog);
	}
}
