/*
 * Shows a grid of items read from the local ACache entry "itemlist" and filtered by the
 * "item_name" extra of the hosting activity's intent, and opens ItemInfoActivity for a tapped
 * item. onCreateView inflates the layout once and calls initGridView, which shows a progress
 * dialog and posts the loading work to run 500 ms later on the main thread. That work builds a
 * PowerBean list with re-encoded picture URLs, binds it through ItemListAdapter and dismisses the
 * dialog. When ACache.isOpenNetwork returns false, the dialog is dismissed and the grid gets no
 * adapter.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalvalor.boxapp.Adapter.ItemListAdapter;
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.ItemInfoActivity;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.MyGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装备
 * 
 */
public class ItemFragment extends Fragment{
	/**
	 * Root view kept across onCreateView calls, so initGridView runs only after the first inflate.
	 */
	private ViewGroup m_view;
	private MyGridView gd;
	/**
	 * Rebuilt from scratch on each load and handed to ItemListAdapter.
	 */
	private List<PowerBean> data;
	private ItemListAdapter powerAdapter;
	/**
	 * Filter value from the intent extra; inside each match branch a local iName holding the
	 * item's own name hides it.
	 */
	private String iName;
	private Dialog dialog;
	private ACache mACache;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if ( container == null ) {
			return null;
		}
		
		if(m_view==null){
		m_view = (ViewGroup)inflater.inflate(R.layout.fragment_item, null);
		initGridView();
		}
		
		return m_view;
	}

	private void initGridView() {
		
		// Shown before the delayed load and dismissed when the load finishes.
		dialog = CustomProgress.show(getActivity(), "", true, null);
		// Created on the main thread, so the posted Runnable runs there after 500 ms.
		Handler handler = new Handler();
		  handler.postDelayed(new Runnable() {
		   @Override
		         public void run() {
		    // The fragment may have left its activity during the delay; in that case nothing is
		    // loaded.
		    if (getActivity() == null) {
		    	return;
		    }
		    data = new ArrayList<PowerBean>();
			gd = (MyGridView) m_view.findViewById(R.id.hero_prop_gridView);
			mACache = ACache.get(getActivity());
			// The filter comes from the hosting activity's intent, not from fragment arguments.
			Bundle bundle = getActivity().getIntent().getExtras();
				if(ACache.isOpenNetwork(getActivity())){
				// Items come only from the cache key "itemlist" and are never downloaded here. A
				// missing entry leaves the grid empty.
				JSONArray array = mACache.getAsJSONArray("itemlist");
				if (array == null) {
					array = new JSONArray();
				}
				
				// With no extras at all, neither loop runs and the grid is bound to an empty list.
				if(bundle!=null){
				iName = bundle.getString("item_name");
				// A null item_name takes the unfiltered loop below, which adds every readable
				// entry.
				if(iName!=null){
		  		Log.d("shop", iName+"..");
		  		//动态添加子列表
		  		for (int i = 0; i < array.length(); i++)   
				{
		  			try {
						JSONObject info = array.getJSONObject(i);
						// All four fields are required even when the filter does not use them; a
						// missing one throws, the entry is skipped and the loop goes on.
						String iTypeStr = info.getString("iTypeStr");		
						int itemId = info.getInt("itemId");		
						String iShopStr = info.getString("iShopStr");
						String iNameTotal = info.getString("iName");
						// Branches are tried in order and the first match adds the entry, so each
						// entry is added at most once; either of the two fixed values adds every
						// entry.
						if(iName.equals("全部type")){
							// This local iName hides the filter field, so PowerBean gets the
							// item's own name.
							String iName = info.getString("iName");
							String iPic = info.getString("iPic");
							String querty1 = null;
							try {
								querty1 = URLEncoder.encode(iPic,"UTF-8").replaceAll("\\+", "%20");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
								String querty11 = querty1.replaceAll("%3A", ":");
								String querty = querty11.replaceAll("%2F", "/");
							PowerBean powerBean = new PowerBean(querty,iName,itemId,iTypeStr);
							data.add(powerBean);
						}else if(iName.equals("全部shop")){
							String iName = info.getString("iName");
							String iPic = info.getString("iPic");
							String querty1 = null;
							try {
								querty1 = URLEncoder.encode(iPic,"UTF-8").replaceAll("\\+", "%20");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
								String querty11 = querty1.replaceAll("%3A", ":");
								String querty = querty11.replaceAll("%2F", "/");
							PowerBean powerBean = new PowerBean(querty,iName,itemId,iTypeStr);
							data.add(powerBean);
						}else if((iTypeStr+"type").equals(iName)){
							String iName = info.getString("iName");
							String iPic = info.getString("iPic");
							String querty1 = null;
							try {
								querty1 = URLEncoder.encode(iPic,"UTF-8").replaceAll("\\+", "%20");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
								String querty11 = querty1.replaceAll("%3A", ":");
								String querty = querty11.replaceAll("%2F", "/");
							PowerBean powerBean = new PowerBean(querty,iName,itemId,iTypeStr);
							data.add(powerBean);
						}else if((iShopStr+"shop").equals(iName)){
							String iName = info.getString("iName");
							String iPic = info.getString("iPic");
							String querty1 = null;
							try {
								querty1 = URLEncoder.encode(iPic,"UTF-8").replaceAll("\\+", "%20");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
								String querty11 = querty1.replaceAll("%3A", ":");
								String querty = querty11.replaceAll("%2F", "/");
							PowerBean powerBean = new PowerBean(querty,iName,itemId,iTypeStr);
							data.add(powerBean);
						}else if(iName.indexOf(iNameTotal)!=-1||iNameTotal.indexOf(iName)!=-1){
							String iName = info.getString("iName");
							String iPic = info.getString("iPic");
							String querty1 = null;
							try {
								querty1 = URLEncoder.encode(iPic,"UTF-8").replaceAll("\\+", "%20");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
								String querty11 = querty1.replaceAll("%3A", ":");
								String querty = querty11.replaceAll("%2F", "/");
							PowerBean powerBean = new PowerBean(querty,iName,itemId,iTypeStr);
							data.add(powerBean);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
		  		}
				}else{
				 // Every entry is added, but it must also carry integer iType and iShop fields or
				 // it is skipped.
				 for (int i = 0; i < array.length(); i++)   
					{
						try {
							JSONObject info = array.getJSONObject(i);
							int itemId = info.getInt("itemId");
							String iName = info.getString("iName");
							String iPic = info.getString("iPic");
							int iType = info.getInt("iType");
							String iTypeStr = info.getString("iTypeStr");
							int iShop = info.getInt("iShop");
							String iShopStr = info.getString("iShopStr");
							
							String querty1 = null;
							try {
								querty1 = URLEncoder.encode(iPic,"UTF-8").replaceAll("\\+", "%20");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
								String querty11 = querty1.replaceAll("%3A", ":");
								String querty = querty11.replaceAll("%2F", "/");
							PowerBean powerBean = new PowerBean(querty,iName,itemId,iTypeStr);
							data.add(powerBean);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}	
				}
			
		  		}
				// The grid is bound even when data is empty, so a missing cache entry shows an
				// empty grid.
				powerAdapter = new ItemListAdapter(getActivity(), data);
				gd.setAdapter(powerAdapter);
				powerAdapter.notifyDataSetChanged();
				gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long id) {
							GridView list_view = (GridView) adapterView;
							// The clicked bean supplies the item id and name that ItemInfoActivity
							// receives.
							PowerBean bean = (PowerBean) list_view.getItemAtPosition(position);
							Intent intent = new Intent();
							intent.setClass(getActivity(), ItemInfoActivity.class);
							Bundle bundle = new Bundle();  
							bundle.putInt("item_info", bean.getItemid());  
							bundle.putString("item_name", bean.getItem_hero_name());
							// hero_item always carries the fixed value "hero" from this screen.
							bundle.putString("hero_item", "hero");
							intent.putExtras(bundle);
							startActivity(intent);
					}
				});	
				dialog.dismiss();
			}else{
				dialog.dismiss();
			}
		  }

	}, 500);
		  	
	}
	

}
