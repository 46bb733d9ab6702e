/*
 * Builds a full-width dialog anchored to the bottom of the screen, with two photo buttons and a
 * cancel button that all report clicks to this fragment's onClick.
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

public class ChooseDialog extends DialogFragment implements View.OnClickListener
{
	private Button photograph;
	private Button photograph1,m_cancel_button;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

	}
	
	 @SuppressWarnings("deprecation")
	@Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
		   Dialog d = new Dialog(getActivity(),R.style.account_manage_dialog);
			d.setContentView(R.layout.dialog_choose);
			
			// These lookups are not null-checked, so dialog_choose must contain all three ids or
			// the setOnClickListener calls throw.
			photograph = (Button) d.findViewById(R.id.photograph_button);
			photograph1 = (Button) d.findViewById(R.id.photograph1_button);
			m_cancel_button = (Button) d.findViewById(R.id.menu_cancel);
			
			photograph.setOnClickListener(this);
			photograph1.setOnClickListener(this);
			m_cancel_button.setOnClickListener(this);
			Window localWindow = d.getWindow();
			localWindow.getAttributes().width=LayoutParams.FILL_PARENT;	//窗体宽度铺满屏幕
			// Bottom gravity together with the full width makes the dialog sit as a sheet along
			// the screen's lower edge.
			localWindow.setGravity(Gravity.BOTTOM);
		return d;
	   }

	@Override
	public void onClick(View v) {
		
	}
}
