/*
 * Shows a confirmation dialog whose delete button acts according to the "title" argument. For the
 * exit text, it removes the device entry, notifies the host, clears stored response data, stops
 * MessageService and returns to MoreFragment2. For the clear-cache text, it empties the cache
 * directory and restarts SettingActivity. A separate static path sends raw bytes: a worker thread
 * calls initThread, which stores a new OutputThread in the shared field, and writeMsg hands it the
 * bytes and posts it to the static handler.
 */
package com.zalvalor.boxapp.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.MoreFragment2;
import com.zalvalor.boxapp.activity.SettingActivity;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.service.MessageService;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.DataCleanManager;

import java.io.File;

public class AccountManageDialog extends DialogFragment {

	/**
	 * Shared by all instances; each initThread call for transmitData replaces it, and writeMsg
	 * uses whatever was stored last.
	 */
	private static OutputThread outputThread = null;

	public interface  NoticeDialogListener {
		public void onSwitchClick(long position);
		public void onDeleteClick(long position);
	}
	
	NoticeDialogListener mListener;
	long position;
	
	/**
	 * Created without an explicit Looper, so it binds to the Looper of the thread that first
	 * initializes this class; writeMsg uses it only to post the OutputThread as a Runnable.
	 */
	private static Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);

		}

	};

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
	   // Requires an arguments Bundle; "title" both labels the dialog and selects the
	   // delete-button branch, and "index" defaults to 0 when absent.
	   Dialog d = new Dialog(getActivity());
		d.setContentView(R.layout.dialog_account_manager);
		final String title = getArguments().getString("title");
		d.setTitle(title);
		getArguments().getString("name");
		getArguments().getBoolean("master");
		position = getArguments().getLong("index");
		TextView view = (TextView) d.findViewById(R.id.menu_nick);
		view.setText("");
		
		Button delete_button = (Button) d.findViewById(R.id.menu_action_delete);
		if(delete_button != null){
			delete_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					    // If the title matches neither text, the click does nothing and the dialog
					    // stays open.
					    if(title.equals("确定要退出吗？"))
					    {
					    	// The long index is narrowed with an int cast here but passed whole to
					    	// the listener.
					    	JBossInterface.RemoveDeviceA(getActivity(), (int)position);
					    	mListener.onDeleteClick(position);
					    	
					    	// Cleared on a later turn of the main looper, after the logout packet that
					    	// onDeleteClick posts there has read dwSrvCheckNum from these preferences.
					    	final Context appContext = getActivity().getApplicationContext();
					    	new Handler().post(new Runnable() {
					    		public void run() {
					    			appContext.getSharedPreferences("messageRspBean", 0).edit().clear().commit();
					    		}
					    	});
					    	getDialog().dismiss();
					    	getActivity().stopService(new Intent(getActivity(), MessageService.class));
					    	Intent intent = new Intent();
					    	intent.setClass(getActivity(), MoreFragment2.class);
					    	// With CLEAR_TOP, an existing MoreFragment2 in the task has the
					    	// activities above it finished instead of a second copy being stacked.
					    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    	startActivity(intent);
					    }
					    else  if(title.equals("确定要清除缓存吗？"))
					    {
					    	File cacheDir = getActivity().getCacheDir();
					    	DataCleanManager.RecursionDeleteFile(cacheDir);
					    	startActivity(new Intent().setClass(getActivity(),
									SettingActivity.class));
					    	getActivity().finish();
					    }   
				}
			});
		}

		Button cancel_button = (Button) d.findViewById(R.id.menu_action_cancel);
		if(cancel_button != null){
			cancel_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					    getDialog().dismiss();
				}
			});
		}
		return d;
       
    }
   
    
    // 发送数据
  	private void transmitData(final byte[] bytes) {

  		new Thread() {
  			public void run() {
  				initThread(getActivity(), MessageTypeRsp.transmitData, bytes);
  			}
  		}.start();

  	}
  	
  	private static void initThread(Context context, MessageTypeRsp SocketType, final byte[] bytes) {

  		// Only transmitData builds a new OutputThread; any other type keeps the previous one, and
  		// writeMsg likewise acts on transmitData alone.
  		switch (SocketType) {
  		
  		case transmitData:
  			outputThread = new OutputThread(
  					ImService.getSocket(), context, null,
  					SocketType);
  			break;
  		}
  		writeMsg(SocketType,bytes);
  	}
  	 private static void writeMsg(MessageTypeRsp SocketType, final byte[] bytes) {
 		
 		switch (SocketType) {

   		case transmitData:
 			if (outputThread != null) {
 				outputThread.sendMessageReqBean(bytes);
 				// The bytes are handed over before the post, so they are in place when the
 				// OutputThread runs on the handler's looper.
 				handler.post(outputThread);
 			}
              break;
 		}
     }
}
