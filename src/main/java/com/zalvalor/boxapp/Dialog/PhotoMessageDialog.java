/*
 * Shows a list anchored to the bottom of the screen, with five security-question rows and one row
 * that only closes the dialog. Tapping a question row starts SetSecurityActivity with that row's
 * prompt in the "nameView" extra and then dismisses the dialog. All rows share one Intent
 * instance.
 */
package com.zalvalor.boxapp.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.SetSecurityActivity;

public class PhotoMessageDialog extends DialogFragment
{
	
	public interface   OnSureClickListener {
		public void getText(String nameView);
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

	}
	
	 @SuppressWarnings("deprecation")
	@Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
		   Dialog d = new Dialog(getActivity(),R.style.account_manage_dialog);
			d.setContentView(R.layout.dialogmessage);
			RelativeLayout name_view = (RelativeLayout) d.findViewById(R.id.photoText1);
			RelativeLayout name_view2 = (RelativeLayout) d.findViewById(R.id.photoText2);
			RelativeLayout name_view3 = (RelativeLayout) d.findViewById(R.id.photoText3);
			RelativeLayout name_view4 = (RelativeLayout) d.findViewById(R.id.photoText4);
			RelativeLayout name_view5 = (RelativeLayout) d.findViewById(R.id.photoText5);
			RelativeLayout name_view1 = (RelativeLayout) d.findViewById(R.id.cal);
			// Every row listener reuses this Intent; each click sets the class and the "nameView"
			// value again before starting, so the extra always holds the tapped row's prompt.
			final Intent intent = new Intent();
			// Each row is null-checked, so a layout lacking one of these ids leaves that row
			// without a listener instead of throwing.
			if(name_view != null){
				name_view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						intent.setClass(getActivity(), SetSecurityActivity.class);
						intent.putExtra("nameView", "你小学班主任老师是？");
						startActivity(intent);
						getDialog().dismiss();
					}
				});
			}
			if(name_view2 != null){
				// Same pattern as the first row; only the prompt text under "nameView" differs.
				name_view2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						intent.setClass(getActivity(), SetSecurityActivity.class);
						intent.putExtra("nameView", "你父亲的生日是？");
						startActivity(intent);
						getDialog().dismiss();
					}
				});
			}
			if(name_view3 != null){
				name_view3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						intent.setClass(getActivity(), SetSecurityActivity.class);
						intent.putExtra("nameView", "你母亲的生日是？");
						startActivity(intent);
						getDialog().dismiss();
					}
				});
			}
			if(name_view4 != null){
				name_view4.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						intent.setClass(getActivity(), SetSecurityActivity.class);
						intent.putExtra("nameView", "你念得大学是？");
						startActivity(intent);
						getDialog().dismiss();
					}
				});
			} 
			if(name_view5 != null){
				name_view5.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						intent.setClass(getActivity(), SetSecurityActivity.class);
						intent.putExtra("nameView", "你的高中学校是？");
						startActivity(intent);
						getDialog().dismiss();
					}
				});
			} 
			// The row with id cal starts nothing and only dismisses.
			if(name_view1 != null){
				name_view1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						getDialog().dismiss();
					}
				});
			}
			Window localWindow = d.getWindow();
			localWindow.getAttributes().width=LayoutParams.FILL_PARENT;	//窗体宽度铺满屏幕
			// With bottom gravity, the full-width window sits along the lower edge of the screen.
			localWindow.setGravity(Gravity.BOTTOM);
			
		return d;
	}
}
