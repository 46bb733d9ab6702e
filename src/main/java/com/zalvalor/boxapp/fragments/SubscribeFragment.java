/*
 * Shows the bound account's subscriptions as a list, with a subscribe button that opens a web
 * page. onCreateView creates the DAOs, the list model and its adapter, and wires the button.
 * onStart refills the model from SQLite through getData, then onResume switches between the list
 * and an empty-state tip. Tapping a row clears that subscription's unread count in the database
 * and opens the subscription's message list. The button first checks that an account exists and
 * opens the add-account screen if not.
 */
package com.zalvalor.boxapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.SubscriptionListAdapter;
import com.zalvalor.boxapp.Data.MessagesInfo;
import com.zalvalor.boxapp.Data.MessagesParser;
import com.zalvalor.boxapp.Data.SubscriptionListDataStruct;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.AddAccountActivity;
import com.zalvalor.boxapp.activity.SubscribelListActivity;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscribeFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();

    private View mRootView = null;
    private ListView mcontentList = null;
    
    private SubscriptionListAdapter m_adapter;
    /**
     * Backing list of the adapter built in setList; getData clears and refills this same instance,
     * so the adapter never needs replacing.
     */
    private List<SubscriptionListDataStruct> m_list_model;
    
    private SubscribeDAO m_sub_dao;
    private MessageTypeDAO m_msg_type_dao;
    private MessagesDAO m_msg_dao;
    private PersonDAO m_person_dao;
    
    /**
     * Runs before onStart in the fragment lifecycle, so the DAOs and adapter exist when onStart
     * calls getData and notifyDataSetChanged.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.d(TAG, "start onCreateView~~~");

        m_sub_dao = new SubscribeDAO(getActivity());
        m_person_dao = new PersonDAO(getActivity());
        m_msg_type_dao = new MessageTypeDAO(getActivity());
        m_msg_dao = new MessagesDAO(getActivity());
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_news, container, false);
        setList();
        setButton();

        return mRootView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
    	Log.d(TAG, "start onStart~~~");
        // Refilled on every start, so unread counts cleared by a row tap show up when the fragment
        // starts again.
        getData();
        m_adapter.notifyDataSetChanged();
    }
    
    @Override
    public void  onResume()
    {
    	super.onResume();
    	MobclickAgent.onResume(getActivity());
    	
        // onResume follows onStart, so m_list_model already holds the fresh data when visibility
        // is chosen here.
        View content_view = mRootView.findViewById(R.id.content);
        View tip_view = mRootView.findViewById(R.id.tip);
        
        // A non-empty list shows the content view and hides the tip; an empty list, including the
        // no-account case, shows only the tip.
        if( m_list_model.size() > 0 ) {
            content_view.setVisibility(View.VISIBLE);
            tip_view.setVisibility(View.GONE);
        } else {
            content_view.setVisibility(View.GONE);
            tip_view.setVisibility(View.VISIBLE);
        }
        
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("MainScreen");
    }

    public void  onPause()
    {
    	super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
    }
    
    private void setButton() {
    	// 订阅
    	Button subscribe_button = (Button) mRootView.findViewById(R.id.subscribe_button);
    	subscribe_button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				// When no account is bound, judgeIfShowAddAccountView has already shown a toast
				// and opened the add-account screen, so the web page is skipped.
				if( false == judgeIfShowAddAccountView() ) {
					Intent intent = new Intent();
    				intent.setClass(getActivity(), WebViewActivity.class);
    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				
    				Bundle bundle = new Bundle();
    				// The configured subscribe address goes to the web view under the "url" key.
    				bundle.putString("url", GlobalConfig.web_subscrbie_address);
    				intent.putExtras(bundle);
    				startActivity(intent);
				}
			}
    	});
    }
    
    // 如果尚未绑定账号就显示绑定账号的界面
    private boolean judgeIfShowAddAccountView() {
		// Returns true only when PersonDAO counts zero rows, after showing the toast and starting
		// AddAccountActivity; false tells the caller to go on.
		boolean ret = false;
		
		if( m_person_dao.getCount() == 0 ) {
			SimpleToast.show(getActivity(), R.string.please_bind_your_account_first);
			startActivity(new Intent().setClass(getActivity(), AddAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    		ret = true;
		}
		
    	return ret;
    }
    
    private void setList() {
        // A fresh empty list; it stays empty until onStart calls getData.
        m_list_model = new ArrayList<SubscriptionListDataStruct>();
        m_adapter = new SubscriptionListAdapter(getActivity(), R.layout.item_list_subscribe, m_list_model);
        
		mcontentList = (ListView) mRootView.findViewById(R.id.news_list_view);
    	mcontentList.setAdapter(m_adapter);
    	mcontentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view,
    				int position, long id) {
    			ListView list_view = (ListView)parent;
    			// The item comes straight from the adapter's model, so it carries the message type
    			// and title set in getData.
    			SubscriptionListDataStruct data = (SubscriptionListDataStruct)list_view.getItemAtPosition(position);

    			// 把未读数更新为0
    			m_sub_dao.clearMasterUnreadCount( data.m_msg_type );
    			
    			// The unread count is cleared in the database only; the row shown here keeps its
    			// old count until the next getData.
    			Intent intent = new Intent();
    			intent.setClass(getActivity(), SubscribelListActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			
    			Bundle bundle = new Bundle();
    			bundle.putString("title", data.m_title);
    			// SubscribelListActivity receives the row title and message type under the keys
    			// "title" and "MsgType".
    			bundle.putInt("MsgType", data.m_msg_type);
    			intent.putExtras(bundle);
    			startActivity(intent);
    		}
    		
    	});
    }
    /**
     * 从sqlite中取数据
     */    
    private void getData() {
    	// Clearing first keeps repeated onStart calls from appending duplicate rows.
    	m_list_model.clear();
    	
    	// No bound account leaves the list empty, so onResume shows the tip.
    	if( m_person_dao.getCount() == 0 ) {
    	}
    	else {
        	PersonDAO.PersonInfo master = m_person_dao.getMaster();
        	if( null != master ) {
        		// Only subscriptions of the master account are listed.
        		List<SubscribeDAO.SubscribeInfo> sub_info = m_sub_dao.query(master.m_user_id);
        		
        		Iterator<SubscribeDAO.SubscribeInfo> itr = sub_info.iterator();
        		while (itr.hasNext()) {
        			SubscribeDAO.SubscribeInfo now = itr.next();
        			MessageTypeDAO.MessageTypeInfo msg_type_info = m_msg_type_dao.query(now.m_message_type);
        			
        			List<MessagesInfo> msgs = m_msg_dao.query(now.m_message_type, master.m_user_id);
        			String value = "";
        			
        			if( null != msgs && msgs.size() > 0 ) {
            			// The last element of the query result supplies the preview.
            			value = msgs.get(msgs.size()-1).m_value;
        			}

        			List<MessagesParser.MessageDetail> details = MessagesParser.parseMessagesValue(value);
        			String last_content = "";
        			long last_time = 0;
        			// Only the first parsed detail feeds the preview; a null parse result leaves
        			// an empty text and time 0.
        			if( null != details ) {
        				last_content = details.get(0).m_title;
        				last_time = details.get(0).m_time;
        			}
        			
        			// Rows are kept only when the message type is found and its m_type is 1; other
        			// subscriptions are dropped even though their messages were already queried.
        			if( null != msg_type_info && msg_type_info.m_type == 1 ) {
            			SubscriptionListDataStruct info = new SubscriptionListDataStruct(msg_type_info.m_name, msg_type_info.m_image_url, "");
            			info.m_msg_type = now.m_message_type;
            			info.m_last_msg_content = last_content;
            			info.m_unread_count = now.m_unread_count;
            			info.m_time = last_time;
            			m_list_model.add(info);
        			}
        		}
        	}
    	}
    }
}
