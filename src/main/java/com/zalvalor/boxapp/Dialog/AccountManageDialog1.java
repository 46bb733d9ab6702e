/*
 * Shows a two-button dialog: the delete button only dismisses it, while the cancel button
 * dismisses it and opens PhotoboundActivity with CLEAR_TOP. The host activity must implement this
 * class's own nested NoticeDialogListener, a separate type from the same-named interface in
 * AccountManageDialog.
 */
package com.zalvalor.boxapp.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.PhotoboundActivity;

public class AccountManageDialog1 extends DialogFragment {
	
	public interface  NoticeDialogListener {
		public void onSwitchClick(long position);
		public void onDeleteClick(long position);
	}
	
	NoticeDialogListener mListener;
	/**
	 * Holds "index" as a String, whereas AccountManageDialog reads it as a long.
	 */
	String position;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Instantiate the NoticeDialogListener so we can send events to the host
            mListener = (NoticeDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

   @SuppressWarnings({ "deprecation", "deprecation" })
@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	   // getArguments() is dereferenced directly, so the fragment must be created with an
	   // arguments Bundle.
	   Dialog d = new Dialog(getActivity());
		d.setContentView(R.layout.dialog_account_manager2);
		getArguments().getString("name");
		getArguments().getBoolean("master");
		position = getArguments().getString("index");
		TextView view = (TextView) d.findViewById(R.id.menu_nick);
		view.setText("");
		
		Button delete_button = (Button) d.findViewById(R.id.menu_action_delete1);
		if(delete_button != null){
			delete_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					    getDialog().dismiss();
				}
			});
		}

		Button cancel_button = (Button) d.findViewById(R.id.menu_action_cancel1);
		if(cancel_button != null){
			cancel_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					    getDialog().dismiss();
					    
					    Intent item = new Intent();
						item.setClass(getActivity(), PhotoboundActivity.class);
						// CLEAR_TOP finishes any activities above an existing PhotoboundActivity
						// instead of stacking another one.
						item.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(item);
				}
			});
		}
		return d;
       
    }
   
}
