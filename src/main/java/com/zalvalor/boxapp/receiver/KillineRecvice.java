/*
 * Handles the "system_kill" broadcast, whose extras carry a serialized LbsMessageRspBean under
 * "system_kill_msg", and branches on its response type. A kick-off notice shows a confirmation
 * dialog. A friend status change writes the new status and server IP into both the user and
 * recent-contact tables. A delete request records a system message for the removed friend and then
 * deletes that friend. Other response types and other actions are ignored.
 */
package com.zalvalor.boxapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.db.RecentDB;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.person.SystemMessageView;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.utils.DialogUtils;
import com.zalvalor.common.utils.TimeUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KillineRecvice extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		if(intent.getAction().equals("system_kill")){
			Bundle bundleff = intent.getExtras();
			 LbsMessageRspBean messageRspBean=(LbsMessageRspBean) bundleff.getSerializable("system_kill_msg");

			
			if(messageRspBean.getRspType()==MessageTypeRsp.Kickline){
				
				DialogUtils.dialogStutas1(context, "您已被踢下线,请重新登陆", "提示",
						context.getResources().getString(R.string.confirm_2), messageRspBean);


			}else if(messageRspBean.getRspType()==MessageTypeRsp.friendstatus){
					int userid=messageRspBean.getUserId();
					byte[] byte_bFriendStatus=messageRspBean.getByte_bFriendStatus();
					int friendStatusSrvIP=messageRspBean.getDwFriendStatusSrvIP();
					
					// Turns the byte array into text by stripping the brackets from
					// Arrays.toString, so {1} becomes "1" and {1, 3} becomes "1, 3".
					String status=Arrays.toString(byte_bFriendStatus)
							.replace("[", "").replace("]", "");
					
					UserDB userDb=new UserDB(context);
					RecentDB mRecentDB=new RecentDB(context);
					userDb.updateStatus(userid, status);
					// The int IP is stored as its decimal string, so 42 becomes "42". The same
					// status and IP strings go to both tables.
					userDb.updateIp(String.valueOf(friendStatusSrvIP), userid);
					
					mRecentDB.updateStatus(userid, status);
					mRecentDB.updateIp(String.valueOf(friendStatusSrvIP), userid);
				
			}else if(messageRspBean.getRspType()==MessageTypeRsp.requestdel){
				
				int dwRequestDelUserID=messageRspBean.getUserId();//对方
				messageRspBean.getDwUserIDl();
				

				UserDB userDb=new UserDB(context);
				// The name is looked up before the delete at the end, so it can still be stored in
				// the message.
				String userName=userDb.selectUserName(String.valueOf(dwRequestDelUserID));//查询对应用户名
				SQLOperateImpl mgr=new SQLOperateImpl(context);
				PersonDAO.PersonInfo info=new PersonDAO(context).getMaster();

				List<SystemMessageView> list_message=new ArrayList<SystemMessageView>();
				SystemMessageView messageViews=new SystemMessageView();
				messageViews.setMyId((int) info.m_user_id);
				messageViews.setFriendUserId(dwRequestDelUserID);
				messageViews.setFriendName(userName);
				messageViews.setData("");

				// Each array field is set to one zero byte; nothing from the response goes into
				// them.
				messageViews.setByte_bFriendStatus(new byte[]{0});
				messageViews.setDwUserStatusSrvIP(new byte[]{0});

				messageViews.setByte_dwFriendProxyIP(new byte[]{0});
				messageViews.setByte_nFriendProxyPort(new byte[]{0});

				// The notice is marked "1" as new and stamped with the current time from
				// TimeUtility. Type "2" files it with the friend-request notices.
				messageViews.setReadtag("1");
				messageViews.setTime(TimeUtility.getDate());
				messageViews.setType("2");//等同于好友申请列表
				messageViews.setGroupname(messageRspBean.getChrFriendGroupName());
				list_message.add(messageViews);
				mgr.saveSystemMessageList(list_message);
				
				userDb.delete(String.valueOf(dwRequestDelUserID));//因为好友请求被删除了，则删除好友
				
			}
			
		}

		
	}

}
