/*
 * Static builders for CustomDialog prompts: each sets a message and title, and every button
 * handler dismisses the dialog before acting. Three dialogStutas overloads handle turning a
 * monitoring switch off, turning it on, and showing a plain notice. The on/off pair keeps a
 * ToggleButton, SharedPreferences flags and the server setting sent through
 * JBossInterface.appsafercfgAll in step. The remaining methods log out and remove the device,
 * finish the calling activity, delete a device, or open the binding screen.
 */
package com.zalvalor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ToggleButton;

import com.zalvalor.boxapp.Adapter.EquipmentAdapter;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.activity.AddAccountActivity;
import com.zalvalor.boxapp.activity.PhotoboundActivity;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.service.MessageService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.CustomDialog;

import java.io.IOException;

public class DialogUtils {
	
	
	/**
	 * 关闭按钮操作Dialog
	 * 是否关闭监控
	 */
	public static void dialogStutas(final Context context,String message,String title,String buttonon,String buttonoff,final SharedPreferences.Editor editor,final ToggleButton accountBtn,final SharedPreferences mSharedPreferences1) {
		PersonDAO dao = new PersonDAO(context);
		dao.getMaster();
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(buttonon,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (accountBtn != null) {
					
					// Acts only when the toggle is already off at click time, and the title then
					// picks the flag. The message-reminder title writes "status1" and sends
					// SAFEFLAG_LOGINMSG; any other title writes "status" and sends SAFEFLAG_KEY.
					// Both send the value 0.
					if(!accountBtn.isChecked()){
						accountBtn.setChecked(false);
						if(title.equals("关闭消息提醒")){
							editor.putBoolean("status1", false);
							
							JBossInterface.appsafercfgAll(context, 0, GlobalConfig.SAFEFLAG_LOGINMSG, mSharedPreferences1);
							
						}else{
							JBossInterface.appsafercfgAll(context, 0, GlobalConfig.SAFEFLAG_KEY, mSharedPreferences1);
							editor.putBoolean("status",false);
						}
							editor.commit();
					}
					
				}else if(message.equals("您还未登录，请先登录")){
					// With no toggle, only this exact not-logged-in message leads to
					// AddAccountActivity; any other message just closes the dialog.
					context.startActivity(new Intent().setClass(context, AddAccountActivity.class));
				}
			}
		});
		builder.setNegativeButton(buttonoff,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (accountBtn != null) {
				// Cancelling turns the toggle back on, undoing the switch-off the user started.
				accountBtn.setChecked(true);
				}
			}
		});
		builder.create().show();
	}
	/**
	 * 开启按钮操作Dialog
	 *是否开启监控
	 */
	public static void dialogStutas(final Context context,String message,String title,String buttonon,final SharedPreferences.Editor editor,final ToggleButton accountBtn) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(buttonon,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// accountBtn must be non-null, since it is used without a check. The flag is
				// committed before the server is told, and the preferences argument passed on is
				// null.
				if(accountBtn.isChecked()){
					accountBtn.setChecked(true);
					editor.putBoolean("status",true);
					editor.commit();
			        JBossInterface.appsafercfgAll(context, 1, GlobalConfig.SAFEFLAG_KEY, null);
				}
				
			}
		});				
		builder.create().show();
	}
	/**
	 * 仅显示提示信息的Dialog
	 */
	public static void dialogStutas(final Context context,String message,String title,String buttonon) {		
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(buttonon,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});	

		builder.create().show();
	}



	/**
	 * 退出登录并移除设备
	 */
	public static void dialogStutas1(final Context context,String message,String title,String buttonon,final LbsMessageRspBean messageRspBean) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(buttonon,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				Intent intent = new Intent();
				 
		        intent.setClass(context, AddAccountActivity.class);
		        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
		        // AddAccountActivity in the task, so the login screen comes to the front.
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	context.startActivity(intent);
		    	try {
		    		ImService.destroyThreadAndSocket(MessageTypeRsp.LOGIN);
		    	} catch (IOException e) {
		    		// A socket teardown failure is only logged, so both services are still stopped
		    		// and device removal is still requested.
		    		e.printStackTrace();
		    	} 
		    	context.stopService(new Intent(context,
						ImService.class));
				
			    context.stopService(new Intent(context,
						MessageService.class));
			    // messageRspBean must be non-null, because its user id is what RemoveDeviceA
			    // receives.
			    JBossInterface.RemoveDeviceA(context, messageRspBean.getUserId());
			}
		});
		builder.create().show();
		
}
	
	public static void dialogServier(final Context context,String message,String title,String buttonon) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(buttonon,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// context must be an Activity, or this cast throws ClassCastException on click.
				dialog.dismiss();
				((Activity) context).finish();
			}

		});
		builder.create().show();
		
	}
	/**
	 * 删除设备
	 */
	
	public static void dialogServier1(final Context context,String message,String title,String buttonon,String buttonoff,final PersonDAO.PersonInfo info, final String devid,final int arg2,final EquipmentAdapter adapter) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(buttonon,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The list position arg2 and the adapter are passed on together with the device
				// id.
				JBossInterface.deldev(context, info, devid,arg2,adapter);
			}
		});
		builder.setNegativeButton(buttonoff,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			
			}
		});
		builder.create().show();
	}
	
	/**
	 * 跳转到绑定坚果界面
	 */
	public static void dialogStutas1(final Context context,String message,String title,String buttonon,String buttonoff) {
		PersonDAO dao = new PersonDAO(context);
		// The master record is read once, when the dialog is built. It must be non-null, because
		// the positive handler reads isMobilePhoto from it.
		final	PersonDAO.PersonInfo info = dao.getMaster();
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(buttonon,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id_de", "goback_acount");
				intent.putExtras(bundle);
				intent.setClass(context, PhotoboundActivity.class);
				context.startActivity(intent);
				Log.d("boolean", String.valueOf(info.isMobilePhoto));
			}
		});
		builder.setNegativeButton(buttonoff,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	
	
}
