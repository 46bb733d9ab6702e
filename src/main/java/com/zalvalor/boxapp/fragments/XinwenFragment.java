/*
 * Loads a news list into a framework Fragment through chained AsyncTasks. onCreate resets the
 * static cur_xinwens list and starts getNewsCategorys, whose onPostExecute starts one
 * GetNewsListByPage for each category id returned. Each page task appends beans to cur_xinwens and
 * notifies the adapter if it exists. onCreateView inflates the layout once and binds a
 * XinWenListAdapter over the same list, so items that arrived earlier show as soon as it binds.
 * Downloads run in doInBackground, while parsing and list changes run on the main thread in
 * onPostExecute.
 */
package com.zalvalor.boxapp.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.XinWenListAdapter;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class XinwenFragment extends Fragment{
	/**
	 * Root view, inflated on the first onCreateView and returned unchanged after that.
	 */
	private ViewGroup m_view;
	/**
	 * This list is static, so all instances and the static queryNewsById task share it. Each
	 * onCreate swaps in a new empty list. Category and page tasks drop their results once their
	 * instance is detached; queryNewsById appends to whichever list is current when it finishes.
	 */
	private static List<XinWenBean> cur_xinwens;
	/**
	 * Null until onCreateView runs; page tasks check it before notifying.
	 */
	private XinWenListAdapter mPagerAdapter;
  
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // Replaced before the category task starts, so this instance's page tasks and the adapter
        // bound later both use the new list.
        cur_xinwens = new ArrayList<XinWenBean>();
        // The Activity captured here is the context passed on to every page task.
        getNewsCategorys getnewscategory = new getNewsCategorys(getActivity());
        getnewscategory.execute();

    }  
  
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
        if(container==null){
            return null;
        }
        if(m_view==null){
        	m_view = (ViewGroup) inflater.inflate(  
                R.layout.fragment_list_xinwen, null);
        	mPagerAdapter = new XinWenListAdapter(getActivity(), cur_xinwens);
        	((ListView) m_view.findViewById(R.id.xinwen_list)).setAdapter(mPagerAdapter);

        }  
        return m_view;  
    }
    /**
	 * 	获取新闻分类
	 */
    public class getNewsCategorys extends AsyncTask<String, Void, String>{
		private Context context;
		public getNewsCategorys(Context context){
			this.context = context;
		}
		@Override
		protected String doInBackground(String... arg0) {
			// When the download throws, this stays null. new JSONObject(null) then throws in
			// onPostExecute, the catch logs it, and no requests follow.
			String userResult = null;
		    try {
		    	String commond = JBossInterface.Authority+"/APPMobileQFInterface/?command=GetNewsCategorys";
		    	userResult=HttpHelper.downloadUrl2String(commond);
		    	} catch (Exception e) {
		    		Log.e("XinwenFragment", "GetNewsCategorys download failed", e);
			}
			return userResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);		
			try{
				// Checked before parsing: if the fragment has been detached, no page requests
				// start.
				if(getActivity()==null){
					return;
				}
				JSONObject m_info = new JSONObject(result);
				int code = m_info.getInt("code");
				if(code==0){
					// A cat without a string "name" or "id" throws out of the whole loop, so no
					// categories after it are requested.
					JSONArray con_info = m_info.getJSONObject("content").getJSONArray("cats");
					for(int i = 0; i<con_info.length();i++){
						JSONObject object = con_info.getJSONObject(i);
						String name = object.getString("name");
						String id =  object.getString("id");
						Log.i("xinwen5", "name="+name);

						
						// One request per category: three cats start three page tasks, and each
						// appends its items when it finishes.
						GetNewsListByPage getnewslistbypage = new GetNewsListByPage(context,id);
						getnewslistbypage.execute();
					}
				}
			}catch(Exception e){
				Log.e("XinwenFragment", "GetNewsCategorys response failed", e);
				
			}
		}
	}
    /**
	 * 	GetNewsListByPage
	 */
    public class GetNewsListByPage extends AsyncTask<String, Void, String>{
		private Context context;
		private XinWenBean xinwen;
		private String id;
		public GetNewsListByPage(Context context,String id){
			this.context = context;
			this.xinwen = new XinWenBean();
			this.id = id;
		}
		@Override
		protected String doInBackground(String... arg0) {
			String userResult = null;
		    try {
		    	// Requests page 1 with a page size of 2 for the single category id.
		    	String commond = JBossInterface.Authority+"/APPMobileQFInterface/?command=GetNewsListByPage&CategoryIds="+id+"&PageSize=2&PageIndex=1";
		    	userResult=HttpHelper.downloadUrl2String(commond);
		    	} catch (Exception e) {
		    		Log.e("XinwenFragment", "GetNewsListByPage download failed, category " + id, e);
			}
			return userResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);		
			try{
				JSONObject m_info = new JSONObject(result);
				int code = m_info.getInt("code");
				if(code==0){
					
					JSONArray con_info = m_info.getJSONObject("content").getJSONArray("NewsList");
					// Checked after parsing but before appending, so a detached instance's results
					// never reach the list.
					if(getActivity()==null){
						return;
					}
					for(int i = 0; i < con_info.length(); i++){
						// Per-item try: an item missing any of the five keys is logged and
						// skipped, and the other items are still added.
						try{
						JSONObject object = con_info.getJSONObject(i);
						String newsTitle = object.getString("News_Title");
						String news_pic = object.getString("news_titlePic");
						String adddate = object.getString("AddDate");
						int newsId = object.getInt("News_Id");
						String newsUrl = object.getString("News_URL");  
						XinWenBean bean = new XinWenBean(adddate, news_pic, newsUrl, "", 0, newsTitle, "");
						cur_xinwens.add(bean);
						}catch(Exception e){
							Log.e("XinwenFragment", "GetNewsListByPage item " + i + " failed", e);
						}
					}
					// If the view has not been created yet, the beans stay in the list and appear
					// once onCreateView binds the adapter.
					if(mPagerAdapter != null){
						mPagerAdapter.notifyDataSetChanged();
					}
				}
			}catch(Exception e){
				Log.e("XinwenFragment", "GetNewsListByPage response failed, category " + id, e);
				
			}
		}
	}
    /**
     * Static, so it holds no fragment reference and makes no getActivity check; it does not notify
     * any adapter itself.
     */
    public static class queryNewsById extends AsyncTask<String, Void, String>{
    	private int newsId;
		private Context context;
		public queryNewsById(Context context,int newsId){
			this.context = context;
			this.newsId = newsId;
		}
		@Override
		protected String doInBackground(String... arg0) {
			String userResult = null;
		    try {
		    	String commond = JBossInterface.Authority+"/APPMobileQFInterface/?command=QueryNewsById&"
		    			+"NewsId="+newsId;

		    	userResult=HttpHelper.downloadUrl2String(commond);

		    	} catch (Exception e) {
			}
			// Stays null when the download throws; new JSONObject(null) then throws, and the
			// failure is logged with the id.
			return userResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);		
			try{
				JSONObject m_info = new JSONObject(result);
				int code = m_info.getInt("code");
				if(code==0){
					JSONObject content = m_info.getJSONObject("content");
					String newsUrl = content.getString("News_URL");

					// Only the URL is filled in; the other constructor arguments are empty strings
					// and 0.
					XinWenBean xinwen = new XinWenBean("", "", newsUrl, "", 0, "", "");
					cur_xinwens.add(xinwen);
				}
			}catch(Exception e){
				Log.e("XinwenFragment", "QueryNewsById failed, id " + newsId, e);
				
			}

		}
	}
  
}
