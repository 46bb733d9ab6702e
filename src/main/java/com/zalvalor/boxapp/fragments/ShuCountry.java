/*
 * Builds a three-grid hero picker from the JSON array cached under "result", which uses the fields
 * "hForces", "hType", "hImage", "hName" and "hid". onCreateView keeps entries whose "hForces" is 2
 * and sorts them by "hType" 1, 2 or 3 into data, data1 and data2 as PowerBean objects. initView
 * binds each list to its grid with a ZPowerAdapter. A tap opens HeroMessageActivity with the
 * hero's name, its image string and the int from gethInfo. The root view and the cache handle are
 * kept in fields, so parsing happens only on the first onCreateView call that has a container.
 */
package com.zalvalor.boxapp.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class ShuCountry extends Fragment {

    private MyGridView power_gridView;
    private MyGridView agile_gridView;
    private MyGridView intelligence_gridView;
    /**
     * Lists for hType 1, 2 and 3 entries. They are created in onCreate and filled once.
     */
    private List<PowerBean> data;
    private List<PowerBean> data1;
    private List<PowerBean> data2;
    /**
     * Reassigned for each grid in initView, so it ends up holding the adapter of the hType 3 grid.
     */
    private ZPowerAdapter   powerAdapter;
    private ProgressDialog dialog;
    /**
     * Built only while null, so later onCreateView calls return it without parsing again or adding
     * duplicates to the lists.
     */
    private ViewGroup m_view;
    /**
     * Set in onCreateView and also queried inside the parsing loop for each hero kept.
     */
    private ACache     mCache;
    private LinearLayout   linearlayour;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without a container nothing is built and m_view stays null, so a later call can still
        // build it.
        if(container==null){
            return null;
        }
        if(m_view==null){
            m_view= (ViewGroup) inflater.inflate(R.layout.fragment_shucountry, null);

        power_gridView = (MyGridView) m_view.findViewById(R.id.power_gridView);
        agile_gridView = (MyGridView) m_view.findViewById(R.id.agile_gridView);
        intelligence_gridView = (MyGridView) m_view.findViewById(R.id.intelligence_gridView);

        linearlayour= (LinearLayout) m_view.findViewById(R.id.linearlayour);
            mCache = ACache.get(getActivity());
    Log.d("dwdwdwdwdwd", "...." + mCache);
    // The cache is read only when a network is reported open. Otherwise the container is hidden
    // and the grids stay without adapters.
    if(ACache.isOpenNetwork(getActivity())){
        linearlayour.setVisibility(View.VISIBLE);
        // Null when nothing usable is cached under "result", in which case the loop and initView
        // are skipped.
        JSONArray   array=mCache.getAsJSONArray("result");
        if(array!=null){
            Log.e("array.length()", String.valueOf(array));
            for (int i=0;i<array.length();i++){
                // Only JSONException is caught here. A missing or mistyped field skips just that
                // entry, while any other exception leaves this method.
                try {
                    JSONObject  obj=array.getJSONObject(i);
                    // Every entry needs "hForces". Only entries with value 2 go on to be read for
                    // hType, hImage, hName and hid.
                    int hForces=obj.getInt("hForces");
                    if(hForces== 2){
                        int hType=obj.getInt("hType");
                        // An hType outside 1 to 3 matches no branch, so the entry is dropped.
                        if(hType==1) {//武力
                            String hImage = obj.getString("hImage");
                            String hName = obj.getString("hName");
                            mCache.getAsBitmap("imageurl");

                            int hid = obj.getInt("hid");
                            // The cached image string is stored unchanged and no URL is built
                            // here. The constructor order is image, name, then hid.
                            PowerBean   powerBean=new PowerBean(hImage,hName,hid);
                            data.add(powerBean);
                            // An int plus a String concatenates, so hid 7 with name "x" logs "7x".
                            Log.d("aaaaaaaa", hid+hName);
                        }else if(hType==2){//敏捷

                            String hImage = obj.getString("hImage");
                            String hName = obj.getString("hName");
                            mCache.getAsBitmap("imageurl");
                            int hid = obj.getInt("hid");
                            PowerBean   powerBean=new PowerBean(hImage,hName,hid);
                            data1.add(powerBean);
                            Log.d("aaaaaaaa",  hid+hName);
                        }else if(hType==3){//智力

                            String hImage = obj.getString("hImage");
                            String hName = obj.getString("hName");
                            mCache.getAsBitmap("imageurl");

                            int hid = obj.getInt("hid");
                            PowerBean   powerBean=new PowerBean(hImage,hName,hid);
                            data2.add(powerBean);
                            Log.d("aaaaaaaa", hid+hName);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Called only after all lists are filled, since each adapter is built over its list at
            // that point.
            initView();
        }

    }else {
        linearlayour.setVisibility(View.GONE);

    }
        }
        /*把当前显示的视图*/
        return m_view;
    }
    /*
    * 初始化数据
    * */

    private void initView() {

        // Building the adapter here, after parsing, means it starts with the complete hType 1
        // list.
        powerAdapter = new ZPowerAdapter(getActivity(),data);
        power_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        power_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyGridView  list_view= (MyGridView) parent;
                // The cast depends on ZPowerAdapter returning the PowerBean stored at that index
                // from getItem.
                PowerBean   powerBean  =  (PowerBean) list_view.getItemAtPosition(position);
                Intent    intent=new Intent();
                intent.setClass(getActivity(),HeroMessageActivity.class);
                // If HeroMessageActivity is already in the task, the activities above it are
                // finished rather than a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle   bundle=new Bundle();
                // Three extras are sent: the name, the image string and the int from gethInfo
                // under "hero_info".
                bundle.putString("hero_name",powerBean.getName_power());
                bundle.putString("hero_image",powerBean.getImage_power());
                bundle.putInt("hero_info",powerBean.gethInfo());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same binding and listener for the hType 2 grid.
        powerAdapter = new ZPowerAdapter(getActivity(),data1);

        agile_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        agile_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyGridView  list_view= (MyGridView) parent;
                PowerBean   powerBean  =  (PowerBean) list_view.getItemAtPosition(position);
                Intent    intent=new Intent();
                intent.setClass(getActivity(),HeroMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle   bundle=new Bundle();
                bundle.putString("hero_name",powerBean.getName_power());
                bundle.putString("hero_image",powerBean.getImage_power());
                bundle.putInt("hero_info",powerBean.gethInfo());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Same binding for the hType 3 grid. After this line powerAdapter refers to this adapter.
        powerAdapter = new ZPowerAdapter(getActivity(),data2);

        intelligence_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        intelligence_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyGridView  list_view= (MyGridView) parent;
                PowerBean   powerBean  =  (PowerBean) list_view.getItemAtPosition(position);
                Intent    intent=new Intent();
                intent.setClass(getActivity(),HeroMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle   bundle=new Bundle();
                bundle.putString("hero_name",powerBean.getName_power());
                bundle.putString("hero_image",powerBean.getImage_power());
                bundle.putInt("hero_info",powerBean.gethInfo());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

}
