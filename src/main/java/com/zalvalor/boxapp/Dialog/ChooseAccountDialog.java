package com.zalvalor.boxapp.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;

/**
 * Extends the framework DialogFragment, not the support one, so it must be shown through
 * getFragmentManager().
 */
public class ChooseAccountDialog extends DialogFragment{

	private int m_platform_id;

	private PersonDAO  m_person_dao;
	private Cursor m_all_user_info;
	private long m_selected_user_id = -1;

	//constructor
	public ChooseAccountDialog() {
		// Default when the dialog is recreated by the system; the platform passed to the other
		// constructor is not saved.
		m_platform_id = -1;
	}

	/**
	 * Arguments to this constructor are lost on recreation, and the no-argument constructor then
	 * leaves m_platform_id at -1.
	 */
	@SuppressLint("ValidFragment")
	public ChooseAccountDialog(int platform_id){
		m_platform_id = platform_id;
	}
	
	// Container Activity must implement this interface
	QRCodePromptDialog.NoticeDialogListener mListener;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		try {
			// Results are reported through QRCodePromptDialog's listener, so the host must
			// implement that interface.
			mListener = (QRCodePromptDialog.NoticeDialogListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){

		m_person_dao = new PersonDAO(getActivity());
		// The cursor must have "user_id" and "name" columns. It stays open while the list shows it
		// and is closed in onDestroy.
		m_all_user_info = m_person_dao.queryUserByPlatform(m_platform_id);

		//first check the count of user_info
		//if the count = 0, report to user
		if(m_all_user_info.getCount() == 0){
			// An empty result is reported to the host, but the dialog is still built; confirming
			// then sends "-1".
			mListener.onDialogInfoResponse(getActivity().getString(R.string.please_sign_account));
		}

		//initialize the selected user
		if(m_all_user_info.moveToPosition(0)){
			// Matches the checked item 0 below, so confirming without touching the list returns
			// the first row's user_id.
			m_selected_user_id = m_all_user_info.getLong(m_all_user_info.getColumnIndex("user_id"));
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Set the dialog title
		builder.setTitle(R.string.please_choose_account_to_login)
			// List the users from the cursor, first item checked by default,
			// and the listener through which to receive callbacks when items are selected
			.setSingleChoiceItems(m_all_user_info, 0, "name", 
								  new DialogInterface.OnClickListener() {
								 		 public void onClick(DialogInterface dialog, int which){
											 //save the information of which user is selected
								 			 if(m_all_user_info.moveToPosition(which)){
												m_selected_user_id = m_all_user_info.getLong(m_all_user_info.getColumnIndex("user_id"));
											 }
								 		 }
			})
			// Set the action buttons
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// User clicked OK, so report the selected user
					dialog.dismiss();
					// The id is sent as text, for example 42 becomes "42".
					mListener.onDialogPositiveClick(ChooseAccountDialog.this, String.valueOf(m_selected_user_id));
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// User cancelled the dialog
					mListener.onDialogNegativeClick(ChooseAccountDialog.this);
				}
			});
		return builder.create();
	}
  
    @Override
    public void onDestroy(){
    	// Closed only here, after the dialog no longer needs the list adapter.
    	if(m_all_user_info != null){
    		m_all_user_info.close();
    	}
    	super.onDestroy();
    }

}
