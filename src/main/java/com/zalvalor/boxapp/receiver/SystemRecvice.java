/*
 * Handles the "system_message" broadcast, whose "system_message" string extra holds a JSON array,
 * and opens a dialog activity from the array's first element. Sub-type 13 passes title, msg and an
 * int date to ConfirmationActivity. Sub-type 14 parses msg as nested JSON and passes its msg and
 * opttitle to DialigActivity. Other sub-types open nothing.
 */
package com.zalvalor.boxapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalvalor.boxapp.activity.ConfirmationActivity;
import com.zalvalor.boxapp.activity.DialigActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemRecvice extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("system_message")){
			Log.d("num", "onReceive");
			Bundle bundle=intent.getExtras();
			String infoStr=bundle.getString("system_message");
			// Any JSON error, such as invalid text, an empty array or a missing key, is caught
			// below and silently ends handling.
			try {
				JSONArray array=new JSONArray(infoStr);
				Log.d("subtype", array.toString());
				// The test i==0 makes the body run once, for index 0 only, so later array elements
				// are never read.
				for(int i=0;i==0;i++){
					JSONObject m_info=array.getJSONObject(i);
					int subType=m_info.getInt("subType");
					Log.d("subtype", subType+"");
					if(subType==13){
					//{"subType":13,"title":"标题","msg":"内容","date":1446605894}
						String title=m_info.getString("title");
						String msg=m_info.getString("msg");
						int date=m_info.getInt("date");
						Intent intent2=new Intent();	
						Bundle bundle1=new Bundle();
						bundle1.putString("msg", msg);
						bundle1.putString("title", title);
						bundle1.putInt("date", date);
						intent2.putExtras(bundle1);
						intent2.setClass(context,ConfirmationActivity.class);//自定义的dialog
						// Starting an activity from a receiver's context needs a new task, which
						// this flag provides.
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
						
					}else if(subType==14){
						//{"subType":14,"title":"标题","msg":"{\"msg\":\"如果语音内容过\",\"opttitle\":\"长系统内容\"}","date":1446606155}
						m_info.getString("title");
						String msg=m_info.getString("msg");
						m_info.getInt("date");
						// For sub-type 14 the msg value is itself a JSON string:
						// {"msg":"a","opttitle":"b"} yields msg_ "a" and opttitle "b".
						JSONObject json=new JSONObject(msg);
						String msg_=json.getString("msg");
						String opttitle=json.getString("opttitle");
						Log.d("msg_", msg_);
						Intent intent2=new Intent();
					
						
						Bundle bundle2=new Bundle();
						bundle2.putString("msg_", msg_);
						bundle2.putString("opttitle", opttitle);
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtras(bundle2);
						
						intent2.setClass(context,DialigActivity.class);//自定义的dialog
						context.startActivity(intent2);
					}
				}
			} catch (Exception e) {
				
			}
			
		}
	}

}
