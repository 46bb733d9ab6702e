/*
 * Builds three hero grids from a cached JSON array, in the same way as WeiCountry but with a
 * different data source and bean. On the first onCreateView, when ACache.isOpenNetwork reports
 * true, it reads the cached "result2" array and keeps entries whose "pos" equals the fixed string
 * below. It builds an image URL from each name and sorts the beans by "type" into data, data1 and
 * data2. initView then binds each list to its grid through a ZPowerAdapter2 and sets click
 * handlers that open HeroMessageActivity2 with the hero's name. The view is inflated and filled
 * once, then cached in m_view.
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

import com.zalvalor.boxapp.Adapter.ZPowerAdapter2;
import com.zalvalor.boxapp.Data.PowerBean2;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.HeroMessageActivity2;
import com.zalvalor.boxapp.box_utils.HerosImageConfig;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.MyGridView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiCountry2 extends Fragment{
	private MyGridView power_gridView;
	private MyGridView agile_gridView;
	private MyGridView intelligence_gridView;
	private LinearLayout linearlayour;


	private ViewGroup m_view;
	
	/**
	 * data, data1 and data2 hold the type 1, 2 and 3 entries and feed the power, agile and
	 * intelligence grids.
	 */
	private List<PowerBean2> data;
	private List<PowerBean2> data1;
	private List<PowerBean2> data2;
  
    /**
     * Holds the last adapter built by initView; each grid keeps its own adapter.
     */
    private ZPowerAdapter2 powerAdapter;
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        data = new ArrayList<PowerBean2>();
        data1 = new ArrayList<PowerBean2>();
        data2 = new ArrayList<PowerBean2>();
    }  
  
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
        if(container==null){
            return null;
        }
        // Runs once per fragment instance; later calls return the cached view, so the lists are
        // not filled twice.
        if(m_view==null){
        	m_view = (ViewGroup) inflater.inflate(  
                R.layout.fragment_shucountry2, null);  
        	power_gridView = (MyGridView) m_view.findViewById(R.id.power_gridView);
        	agile_gridView = (MyGridView) m_view.findViewById(R.id.agile_gridView);
        	intelligence_gridView = (MyGridView) m_view.findViewById(R.id.intelligence_gridView);
                 
            linearlayour = (LinearLayout) m_view.findViewById(R.id.linearlayour);
            ACache mCache = ACache.get(getActivity());
        	Log.d("dwdwdwdwdwd","...."+mCache);
        	Boolean isOpen = ACache.isOpenNetwork(getActivity());
        	if(isOpen){
        		linearlayour.setVisibility(View.VISIBLE);
        		
        		JSONArray array = mCache.getAsJSONArray("result2");
        		// When the cache has no "result2" entry, initView is never called, so the grids
        		// stay without adapters even though the container is visible.
        		if(array!=null){
        			Log.e("array.length()", String.valueOf(array));        		
            		for(int i = 0;i<array.length();i++){
            			try {
    	                     // The catch below takes any Exception, so a missing key, a
    	                     // non-numeric type or an encoding failure skips only this entry.
    	                     JSONObject object=array.getJSONObject(i);
    	                     String position = object.getString("pos");
    	                     // Entries with any other "pos" value are not added, and an entry with
    	                     // no "pos" throws and is skipped.
    	                     if("魏国".equals(position)){
    	                    	int type1 = object.getInt("type"); 
    	                    	
    	                   	 // type picks the list: 1 goes to data, 2 to data1 and 3 to data2, and
    	                   	 // any other value is dropped. The three branches differ only in the
    	                   	 // target list.
    	                   	 if(type1==1){
    	                   		 
    	                   		 String Image = HerosImageConfig.HeroItemImgs;
    	                   		 // Each entry gets a new StringBuffer that starts from the
    	                   		 // HeroItemImgs base, so each URL holds only one name.
    	                   		 StringBuffer sb = new StringBuffer(Image);    	                   		
    	            	    	 String name = object.getString("name");
   	                     		 // The name is percent-encoded from its GBK bytes, with spaces
   	                     		 // turned into "+". A name "A B" gives base + "A+B/A+B.jpg", with
   	                     		 // the encoded name serving as both folder and file name.
   	                     		 String name_code = URLEncoder.encode(name, "GBK");
							     String showUrl = sb.append(name_code).append("/").append(name_code).append(".jpg").toString(); 							   							     
							     PowerBean2 powerbean2 = new PowerBean2(showUrl, name);
								 data.add(powerbean2);	    	                   	 

    	                   	 }else if(type1==2){
    	                   		 	                   		 
    	                   		 String Image = HerosImageConfig.HeroItemImgs;
    	                   		 StringBuffer sb = new StringBuffer(Image);    	                   		
    	            	    	 String name = object.getString("name");
   	                     		 String name_code = URLEncoder.encode(name, "GBK");
							     String showUrl = sb.append(name_code).append("/").append(name_code).append(".jpg").toString(); 
    	                   		 
							     PowerBean2 powerbean2 = new PowerBean2(showUrl, name);
								 data1.add(powerbean2);

    	                   	 }else if(type1==3){
  	                   		 	
    	                   		 String Image = HerosImageConfig.HeroItemImgs;
    	                   		 StringBuffer sb = new StringBuffer(Image);    	                   		
    	            	    	 String name = object.getString("name");
   	                     		 String name_code = URLEncoder.encode(name, "GBK");
							     String showUrl = sb.append(name_code).append("/").append(name_code).append(".jpg").toString(); 
    	                   		 
							     PowerBean2 powerbean2 = new PowerBean2(showUrl, name);
								 data2.add(powerbean2);

    	                   	 }
    	                     
    	                     
    	                 }
    	              
    	                     
    	                 } catch (Exception e) {
    	                     e.printStackTrace();    	                    	
    	                 }
            			
            		}
            		
            		// Called only after the loop, so the adapters are created with the lists
            		// already filled.
            		initView();
        		}	
        	
        	}else{
        		linearlayour.setVisibility(View.GONE);
        	}
       
        }	  
        return m_view;  
    }
   /**
    * Binds data, data1 and data2 to the power, agile and intelligence grids in turn, each with its
    * own ZPowerAdapter2 and click listener. It must run after the grid fields are looked up in
    * onCreateView, or setAdapter would be called on null fields.
    */
   private void initView(){
    //力量
	  	powerAdapter = new ZPowerAdapter2(getActivity(),data);
	    power_gridView.setAdapter(powerAdapter);
	  	powerAdapter.notifyDataSetChanged();
	  	power_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyGridView list_view = (MyGridView) parent;
				// The cast relies on this grid's adapter holding PowerBean2 items, as built from
				// the list above.
				PowerBean2 powerbean = (PowerBean2) list_view.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), HeroMessageActivity2.class);
				// CLEAR_TOP brings an existing HeroMessageActivity2 in the task to the front and
				// clears what is above it, instead of stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				// Only the name is passed on; the built image URL is not sent.
				bundle.putString("hero_name", powerbean.getName_power());
				intent.putExtras(bundle);
				startActivity(intent);
				
				}
	  	});
	  	
	  	//敏捷
		powerAdapter = new ZPowerAdapter2(getActivity(),data1);
	    agile_gridView.setAdapter(powerAdapter);
	  	powerAdapter.notifyDataSetChanged();
	  	agile_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyGridView list_view = (MyGridView) parent;
				PowerBean2 powerbean = (PowerBean2) list_view.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), HeroMessageActivity2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("hero_name", powerbean.getName_power());
				intent.putExtras(bundle);
				startActivity(intent);
				
				}
	  	});
	  	
	  	//智力
	    powerAdapter = new ZPowerAdapter2(getActivity(),data2);
	    intelligence_gridView.setAdapter(powerAdapter);
	  	powerAdapter.notifyDataSetChanged();
	  	intelligence_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyGridView list_view = (MyGridView) parent;
				PowerBean2 powerbean = (PowerBean2) list_view.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), HeroMessageActivity2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("hero_name", powerbean.getName_power());
				intent.putExtras(bundle);
				startActivity(intent);
				
				}
	  	});
	  	

   }
  
}
