/*
 * Builds a three-grid hero picker from the JSON array cached under "result2", keeping only entries
 * whose "pos" equals the literal "蜀国". onCreateView sorts kept entries by "type" 1, 2 or 3 into
 * data, data1 and data2 as PowerBean2 objects. Each image URL is HerosImageConfig.HeroItemImgs
 * followed by the UTF-8 encoded name used as both folder and file. initView gives each list a
 * ZPowerAdapter2 and a grid, and makes a tap open HeroMessageActivity2 with the hero name. The
 * root view is kept in m_view, so parsing happens only on the first onCreateView call that has a
 * container.
 */
package com.zalvalor.boxapp.fragments;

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

import com.nostra13.universalimageloader.core.ImageLoader;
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

public class ShuCountry2 extends Fragment {

    /**
     * Grids for type 1, 2 and 3 entries, filled from data, data1 and data2 in that order.
     */
    private MyGridView power_gridView;
    private MyGridView agile_gridView;
    private MyGridView intelligence_gridView;
    private LinearLayout linearlayour;
    /**
     * Reassigned for each grid in initView, so afterwards it holds the third grid's adapter.
     */
    private ZPowerAdapter2 powerAdapter;
    private List<PowerBean2> data;
    private List<PowerBean2> data1;
    private List<PowerBean2>    data2;
    /**
     * Built only while null, so repeated onCreateView calls reuse it and never append duplicates
     * to the lists.
     */
    private ViewGroup   m_view;
    /**
     * Holds the shared ImageLoader singleton, fetched when the fragment object is constructed.
     */
    private ImageLoader imageLoader =ImageLoader.getInstance();
    private ACache mCache;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the lists here means they exist before onCreateView parses into them.
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        data2=new ArrayList<>();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // With no container nothing is inflated and m_view stays null, so a later call can still build
    // it.
    if(container==null){
            return null;
        }
        if(m_view==null){
            m_view= (ViewGroup) inflater.inflate(R.layout.fragment_shucountry2, null);

            power_gridView = (MyGridView) m_view.findViewById(R.id.power_gridView);
            agile_gridView = (MyGridView) m_view.findViewById(R.id.agile_gridView);
            intelligence_gridView = (MyGridView) m_view.findViewById(R.id.intelligence_gridView);
            linearlayour= (LinearLayout) m_view.findViewById(R.id.linearlayour);


        mCache= ACache.get(getActivity());
        Log.d("dwdwdwdwdwd", "...." + mCache);
        // The cache is read only when a network is reported open. Otherwise the container is
        // hidden and the grids get no adapters.
        if(ACache.isOpenNetwork(getActivity())){
            linearlayour.setVisibility(View.VISIBLE);
            // Null when nothing usable is cached under "result2". In that case the loop and
            // initView are skipped.
            JSONArray array= mCache.getAsJSONArray("result2");
            if(array!=null){
                Log.e("array.length()", String.valueOf(array));
                // Each entry is wrapped in its own try block, so a bad entry is printed and
                // skipped while the rest are still read.
                for (int i=0;i<array.length();i++){
                    try {
                        JSONObject obj= array.getJSONObject(i);
                        String country=obj.getString("pos");

                        if("蜀国".equals(country)){

                            // A type outside 1 to 3 matches no branch, so the entry is dropped.
                            int type=obj.getInt("type");
                            if(type==1) {//武力
                                StringBuffer sb=new StringBuffer(HerosImageConfig.HeroItemImgs);
                                String name=obj.getString("name");
                                // UTF-8 encoding turns each byte of a non-ASCII character into a
                                // %XX group, so a character stored in three UTF-8 bytes becomes
                                // nine characters. Plain letters stay as they are: "ab" with base
                                // B gives "Bab/ab.jpg".
                                String name_code = URLEncoder.encode(name, "UTF-8");
                              String image = sb.append(name_code).append("/").append(name_code).append(".jpg").toString();
                                // The bean keeps the raw name for display and lookup, and the
                                // built URL for the image.
                                PowerBean2   powerBean2=new PowerBean2(image,name);
                                Log.i("22222222222",image);
                                data.add(powerBean2);
                            }else if(type==2){//敏捷
                                StringBuffer sb=new StringBuffer(HerosImageConfig.HeroItemImgs);
                                String name=obj.getString("name");
                                String name_code = URLEncoder.encode(name, "UTF-8");
                                String image = sb.append(name_code).append("/").append(name_code).append(".jpg").toString();
                                PowerBean2   powerBean2=new PowerBean2(image,name);

                                data1.add(powerBean2);

                            }else if(type==3){//智力
                                StringBuffer sb=new StringBuffer(HerosImageConfig.HeroItemImgs);
                                String name=obj.getString("name");
                                String name_code = URLEncoder.encode(name, "UTF-8");
                               String image = sb.append(name_code).append("/").append(name_code).append(".jpg").toString();
                                PowerBean2   powerBean2=new PowerBean2(image,name);
                                data2.add(powerBean2);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called only once all three lists are complete, since the adapters are built over
                // them at that point.
                initView();
            }

        }else {
            linearlayour.setVisibility(View.GONE);

        }
        }
        /*把当前显示的视图*/
        return m_view;
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 为三个网格分别设置适配器和点击监听
     */
    private void initView() {
        // notifyDataSetChanged right after setAdapter asks the grid to draw the list as it is now.
        powerAdapter = new ZPowerAdapter2(getActivity(), data);
        power_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        power_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyGridView list_view = (MyGridView) parent;
                // The cast depends on ZPowerAdapter2 returning the PowerBean2 stored at that
                // index.
                PowerBean2 powerBean = (PowerBean2) list_view.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), HeroMessageActivity2.class);
                // If HeroMessageActivity2 is already in the task, the activities above it are
                // finished rather than a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("hero_name", powerBean.getName_power());
                // Logs the name and the image URL joined by a "+", although only the name is sent
                // to the activity.
                Log.i("hero_name",powerBean.getName_power()+"+"+powerBean.getImage_power());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same binding for the type 2 grid, with a listener that sends only the name.
        powerAdapter = new ZPowerAdapter2(getActivity(), data1);

        agile_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        agile_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyGridView list_view = (MyGridView) parent;
                PowerBean2 powerBean = (PowerBean2) list_view.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), HeroMessageActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("hero_name", powerBean.getName_power());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Same binding for the type 3 grid. After this line powerAdapter refers to this adapter.
        powerAdapter = new ZPowerAdapter2(getActivity(), data2);

        intelligence_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        intelligence_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyGridView list_view = (MyGridView) parent;
                PowerBean2 powerBean = (PowerBean2) list_view.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), HeroMessageActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("hero_name", powerBean.getName_power());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
