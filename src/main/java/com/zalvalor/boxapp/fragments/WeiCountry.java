/*
 * Builds a screen of three hero grids from cached JSON. onCreateView inflates the layout once and
 * caches it in m_view. When ACache.isOpenNetwork reports true, it reads the cached "result" array,
 * keeps heroes whose hForces is 3 and sorts them by hType into data, data1 and data2. Each list is
 * then bound to its own grid through a ZPowerAdapter, and tapping any cell opens
 * HeroMessageActivity with that hero's name, image and info value. The lists are created in
 * onCreate and filled only on the first onCreateView, so later calls return the same view without
 * parsing again or adding duplicates.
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
import android.widget.LinearLayout;

import com.zalvalor.boxapp.Adapter.ZPowerAdapter;
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.HeroMessageActivity;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiCountry extends Fragment{
	private MyGridView power_gridView;
	private MyGridView agile_gridView;
	private MyGridView intelligence_gridView;
	private LinearLayout linearlayour;
	private ViewGroup m_view;
	
	/**
	 * Hero beans for the grids: data feeds power_gridView (hType 1), data1 feeds agile_gridView
	 * (hType 2) and data2 feeds intelligence_gridView (hType 3).
	 */
	private List<PowerBean> data;
	private List<PowerBean> data1;
	private List<PowerBean> data2;
  
    /**
     * Reassigned for each grid, so after onCreateView it holds only the intelligence grid's
     * adapter; each grid keeps its own adapter through setAdapter.
     */
    private ZPowerAdapter powerAdapter;
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // The lists are created here, before onCreateView, because the parsing loop adds to them
        // directly.
        data = new ArrayList<PowerBean>();
        data1 = new ArrayList<PowerBean>();
        data2 = new ArrayList<PowerBean>();
    }  
  
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
        // With no parent container, no view is built and the lists stay empty.
        if(container==null){
            return null;
        }
        // Inflation, parsing and binding run only while m_view is null; a later call, such as when
        // the view is recreated, returns the same cached view and skips this block.
        if(m_view==null){
        	m_view = (ViewGroup) inflater.inflate(  
                R.layout.fragment_shucountry, null);  
        	power_gridView = (MyGridView) m_view.findViewById(R.id.power_gridView);
        	agile_gridView = (MyGridView) m_view.findViewById(R.id.agile_gridView);
        	intelligence_gridView = (MyGridView) m_view.findViewById(R.id.intelligence_gridView);
                 
            linearlayour = (LinearLayout) m_view.findViewById(R.id.linearlayour);
            ACache mCache = ACache.get(getActivity());
        	Boolean isOpen = ACache.isOpenNetwork(getActivity());
        	// The heroes come from the local cache, yet they are shown only when this check
        	// passes.
        	if(isOpen){
        		linearlayour.setVisibility(View.VISIBLE);
        		
        		
        		JSONArray array_heros = mCache.getAsJSONArray("result");
        		// A missing cache entry leaves all three lists empty; the grids below are still
        		// bound, just with no cells.
        		if(array_heros!=null){
	        		for(int i = 0;i<array_heros.length();i++){
	        			try {
							// A JSONException on any field skips only the current entry, and the
							// loop goes on with the next one.
							JSONObject hero_message = array_heros.getJSONObject(i);
							
							//获取hero信息
							
							int hForces = hero_message.getInt("hForces");
							// Only entries with hForces 3 are kept, and hType then picks the list.
							// For example, {hForces:3, hType:2} goes to data1 and shows in the
							// agile grid, while an hType of 4 or an hForces of 1 is dropped.
							if(hForces==3){
							int hType = hero_message.getInt("hType");
							if(hType==1){
								String hImage = hero_message.getString("hImage");
								
								String hName = hero_message.getString("hName");
								mCache.getAsBitmap("imageurl");
								int hid = hero_message.getInt("hid");
								// hid becomes the bean's third argument and is read back later
								// through gethInfo() as the hero_info extra.
								PowerBean powerbean = new PowerBean(hImage, hName, hid);
								data.add(powerbean);
								Log.d("aaaaaaaa", String.valueOf(hid)+hName);
							}else if(hType==2){
								String hImage = hero_message.getString("hImage");						
								String hName = hero_message.getString("hName");
								mCache.getAsBitmap("imageurl");
								int hid = hero_message.getInt("hid");
								PowerBean powerbean = new PowerBean(hImage, hName, hid);
								data1.add(powerbean);
								Log.d("aaaaaaaa", String.valueOf(hid)+hName);
							}else if(hType==3){
								String hImage = hero_message.getString("hImage");					
								String hName = hero_message.getString("hName");
								mCache.getAsBitmap("imageurl");
								int hid = hero_message.getInt("hid");
								PowerBean powerbean = new PowerBean(hImage, hName, hid);
								data2.add(powerbean);
								Log.d("aaaaaaaa", String.valueOf(hid)+hName);
								}							
							}						
						} catch (JSONException e) {
							e.printStackTrace();
						}					
	        		} 
        		}
        		
        		
        		//力量
        		powerAdapter = new ZPowerAdapter(getActivity(),data);
        	    power_gridView.setAdapter(powerAdapter);
        	  	powerAdapter.notifyDataSetChanged();
        	  	power_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						MyGridView list_view = (MyGridView) parent;
						// The item is cast to PowerBean, matching the list this grid's adapter was
						// built from.
						PowerBean powerbean = (PowerBean) list_view.getItemAtPosition(position);
						Intent intent = new Intent();
						intent.setClass(getActivity(), HeroMessageActivity.class);
						// With CLEAR_TOP, if a HeroMessageActivity is already in the task, the
						// activities above it are removed instead of a second copy being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle bundle = new Bundle();
						bundle.putString("hero_name", powerbean.getName_power());
						bundle.putString("hero_image", powerbean.getImage_power());
						bundle.putInt("hero_info", powerbean.gethInfo());
						intent.putExtras(bundle);
						startActivity(intent);
						
						}
        	  	});
        	  	
        	  	//敏捷
        		powerAdapter = new ZPowerAdapter(getActivity(),data1);
        	    agile_gridView.setAdapter(powerAdapter);
        	  	powerAdapter.notifyDataSetChanged();
        	  	agile_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						MyGridView list_view = (MyGridView) parent;
						PowerBean powerbean = (PowerBean) list_view.getItemAtPosition(position);
						Intent intent = new Intent();
						intent.setClass(getActivity(), HeroMessageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle bundle = new Bundle();
						bundle.putString("hero_name", powerbean.getName_power());
						bundle.putString("hero_image", powerbean.getImage_power());
						bundle.putInt("hero_info", powerbean.gethInfo());
						intent.putExtras(bundle);
						startActivity(intent);
						
						}
        	  	});
        	  	
        	  	//智力
        	    powerAdapter = new ZPowerAdapter(getActivity(),data2);
        	    intelligence_gridView.setAdapter(powerAdapter);
        	  	powerAdapter.notifyDataSetChanged();
        	  	intelligence_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						MyGridView list_view = (MyGridView) parent;
						PowerBean powerbean = (PowerBean) list_view.getItemAtPosition(position);
						Intent intent = new Intent();
						intent.setClass(getActivity(), HeroMessageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle bundle = new Bundle();
						bundle.putString("hero_name", powerbean.getName_power());
						bundle.putString("hero_image", powerbean.getImage_power());
						bundle.putInt("hero_info", powerbean.gethInfo());
						intent.putExtras(bundle);
						startActivity(intent);
						
						}
        	  	});
        	  	
        	
        	}else{
        		// Offline branch: the grids get no adapters and the container holding them is
        		// hidden.
        		linearlayour.setVisibility(View.GONE);
        	}
       
        }	  
        return m_view;  
    }

	
  
}
