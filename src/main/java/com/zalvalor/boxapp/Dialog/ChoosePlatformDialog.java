/*
 * Builds a full-width dialog anchored to the bottom of the screen, with three platform buttons and
 * a cancel button, each reporting clicks to this fragment's onClick. The host activity is cast to
 * ChoosePlatformListener on attach, so showing the dialog from an activity that does not implement
 * it fails then with a ClassCastException.
 */
package com.zalvalor.boxapp.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.zalvalor.boxapp.R;

public class ChoosePlatformDialog extends DialogFragment implements View.OnClickListener {

	private Button m_cancel_button;
	private Button m_11_button;
	private Button m_22_button;
	private Button m_qf_button;
	private int position;

	public static interface ChoosePlatformListener {
		public void onAttach(Activity activity);
		public void onChoosePlatform(short position);
	}
	
	/**
	 * Set in onAttach, which runs before onCreateDialog, so it is available once any button
	 * exists.
	 */
	private ChoosePlatformListener m_listener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			m_listener = (ChoosePlatformListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement NoticeDialogListener");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = new Dialog(getActivity(), R.style.account_manage_dialog);
		d.setContentView(R.layout.dialog_choose_platform);
		// The found buttons are used without null checks, so dialog_choose_platform must define
		// all four ids.
		m_11_button = (Button) d.findViewById(R.id.platform_11_button);
		m_qf_button = (Button) d.findViewById(R.id.platform_qf_button);
		m_22_button = (Button) d.findViewById(R.id.platform_22_button);
		m_cancel_button = (Button) d.findViewById(R.id.menu_action_cancel);
		m_11_button.setOnClickListener(this);
		m_qf_button.setOnClickListener(this);
		m_22_button.setOnClickListener(this);
		m_cancel_button.setOnClickListener(this);
		Window localWindow = d.getWindow();
		localWindow.getAttributes().width=LayoutParams.FILL_PARENT;	//窗体宽度铺满屏幕
		// With bottom gravity, the full-width window sits along the lower edge of the screen.
		localWindow.setGravity(Gravity.BOTTOM);
		return d;
	}

	@Override
	public void onClick(View v) {
	}
}
