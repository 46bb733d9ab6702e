/*
 * Declares a support-library fragment that only holds private fields: a root view, a ListView, a
 * MessagesDAO, bean lists, a link URL, page and scroll positions starting at 0, a Handler and an
 * adapter. Nothing in the class reads or assigns these fields after declaring them.
 */
package com.zalvalor.boxapp.fragments;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.XinWenListAdapter1;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.sqlite.MessagesDAO;

import java.util.List;

public class XinWenListFragment1  extends Fragment {
	private static final String TAG = "XinWenListFragment";
	private static final int XINWEN_SUM = 4;

	private View m_view;
	private ListView xinwen_list_view;
	
	private MessagesDAO m_dao;
	
	private long user_id = 0;
	
	private List<XinWenBean> xinwens;
	private List<XinWenBean> cur_xinwens;
	private String link_url;
	
	private int cur_page = 0;
	
	private int scrollPos = 0;
	private int scrollTop = 0;
	
	private Handler m_handler;
	private XinWenListAdapter1 m_adapter;
  
}
