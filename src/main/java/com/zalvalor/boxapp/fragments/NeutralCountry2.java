/*
 * Builds a three-grid hero picker from the JSON array cached under "result2". onCreateView keeps
 * only entries whose "pos" equals the literal "中立" and sorts them by their integer "type" into
 * data, data1 and data2. Each kept entry becomes a PowerBean2 holding its name and an image URL
 * built from HerosImageConfig.HeroItemImgs and the GBK-encoded name. initView then gives each list
 * its own ZPowerAdapter2 and grid, and makes a tap open HeroMessageActivity2 with the hero name.
 * The root view is kept in m_view, so the cache is parsed only on the first onCreateView call that
 * has a container.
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

/**
 * 中立类型　卡牌选择
 */
public class NeutralCountry2 extends Fragment {

    /**
     * Grids for type 1, 2 and 3 entries, in that order. initView fills them from data, data1 and
     * data2.
     */
    private MyGridView power_gridView;
    private MyGridView agile_gridView;
    private MyGridView intelligence_gridView;
    /**
     * Shown when ACache.isOpenNetwork reports a connection and hidden otherwise.
     */
    private LinearLayout   linearlayour;
    /**
     * Reassigned three times in initView, so once it has run this field holds only the third
     * grid's adapter. The first two adapters stay reachable through their grids.
     */
    private ZPowerAdapter2   powerAdapter;
    /**
     * Lists for type 1, 2 and 3 entries, created in onCreate and filled once in onCreateView. Each
     * adapter is built over its list after the list is filled.
     */
    private List<PowerBean2> data;
    private List<PowerBean2> data1;
    private List<PowerBean2> data2;
    /**
     * Built only while null, so the parsing and the adapter setup run once per fragment instance.
     * A later onCreateView returns this same view and adds nothing more to the lists.
     */
    private ViewGroup m_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creating the lists here means the parsing loop in onCreateView always has non-null
        // targets.
        super.onCreate(savedInstanceState);
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With no container nothing is inflated and m_view stays null, so a later call that does
        // get a container still builds the view.
        if(container==null){
            return null;
        }
        if(m_view==null){
            // Inflated with a null root, so the caller of onCreateView is the one that attaches
            // it.
            m_view= (ViewGroup) inflater.inflate(R.layout.fragment_shucountry2, null);

            power_gridView = (MyGridView) m_view.findViewById(R.id.power_gridView);
            agile_gridView = (MyGridView) m_view.findViewById(R.id.agile_gridView);
            intelligence_gridView = (MyGridView) m_view.findViewById(R.id.intelligence_gridView);

            linearlayour= (LinearLayout) m_view.findViewById(R.id.linearlayour);
            final ACache mCache = ACache.get(getActivity());

            Log.d("dwdwdwdwdwd", "...." + mCache);
            // The cache is read only when a network is reported open. Without one the container is
            // hidden and the grids get no adapters.
            if(ACache.isOpenNetwork(getActivity())){
                linearlayour.setVisibility(View.VISIBLE);
                // Null when nothing usable is stored under "result2". In that case the loop and
                // initView are both skipped.
                JSONArray array = mCache.getAsJSONArray("result2");
                if(array!=null){
                    Log.e("array.length()", String.valueOf(array));
                    // Each element has its own try block. An entry missing "pos", "type" or
                    // "name", or failing to encode, is printed and skipped while the rest are
                    // still read.
                    for (int i=0;i<array.length();i++){
                        try {
                            JSONObject obj= array.getJSONObject(i);
                            String country=obj.getString("pos");

                            if("中立".equals(country)){

                                // A type outside 1 to 3 matches no branch, so the entry is
                                // dropped.
                                int type=obj.getInt("type");
                                if(type==1) {//武力
                                    StringBuffer sb=new StringBuffer(HerosImageConfig.HeroItemImgs);
                                    String name=obj.getString("name");
                                    // The encoded name forms both the folder and the file part,
                                    // with the base prepended and nothing inserted between them.
                                    // For example, name "ab" with base B gives "Bab/ab.jpg", and a
                                    // space in a name becomes "+".
                                    String name_code = URLEncoder.encode(name, "GBK");
                                    String image = sb.append(name_code).append("/").append(name_code).append(".jpg").toString();
                                    // The bean keeps the raw name for display and for the detail
                                    // screen, and the built URL for the image.
                                    PowerBean2   powerBean2=new PowerBean2(image,name);
                                    data.add(powerBean2);
                                }else if(type==2){//敏捷
                                    StringBuffer sb=new StringBuffer(HerosImageConfig.HeroItemImgs);
                                    String name=obj.getString("name");
                                    String name_code = URLEncoder.encode(name, "GBK");
                                    String image = sb.append(name_code).append("/").append(name_code).append(".jpg").toString();
                                    PowerBean2   powerBean2=new PowerBean2(image,name);
                                    data1.add(powerBean2);

                                }else if(type==3){//智力
                                    StringBuffer sb=new StringBuffer(HerosImageConfig.HeroItemImgs);
                                    String name=obj.getString("name");
                                    String name_code = URLEncoder.encode(name, "GBK");
                                    String image = sb.append(name_code).append("/").append(name_code).append(".jpg").toString();
                                    PowerBean2   powerBean2=new PowerBean2(image,name);
                                    data2.add(powerBean2);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Called only after all three lists are complete, because each adapter is
                    // built over its list at that moment.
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

        // notifyDataSetChanged right after setAdapter asks the grid to draw the list as it is now.
        powerAdapter = new ZPowerAdapter2(getActivity(),data);
        power_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        power_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItemAtPosition returns the adapter's item for that position. The cast depends
                // on ZPowerAdapter2 returning the PowerBean2 stored at that index.
                MyGridView  list_view= (MyGridView) parent;
                PowerBean2   powerBean  =  (PowerBean2) list_view.getItemAtPosition(position);
                Intent    intent=new Intent();
                intent.setClass(getActivity(),HeroMessageActivity2.class);
                // CLEAR_TOP means that if HeroMessageActivity2 is already in the task, the
                // activities above it are finished instead of a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle   bundle=new Bundle();
                // Only the name is sent, under "hero_name". The image URL does not travel with it.
                bundle.putString("hero_name",powerBean.getName_power());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same binding for the type 2 grid. Its listener matches the first one.
        powerAdapter = new ZPowerAdapter2(getActivity(),data1);

        agile_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        agile_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyGridView  list_view= (MyGridView) parent;
                PowerBean2   powerBean  =  (PowerBean2) list_view.getItemAtPosition(position);
                Intent    intent=new Intent();
                intent.setClass(getActivity(),HeroMessageActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle   bundle=new Bundle();
                bundle.putString("hero_name",powerBean.getName_power());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Same binding for the type 3 grid. After this line powerAdapter refers to this adapter.
        powerAdapter = new ZPowerAdapter2(getActivity(),data2);

        intelligence_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        intelligence_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyGridView  list_view= (MyGridView) parent;
                PowerBean2   powerBean  =  (PowerBean2) list_view.getItemAtPosition(position);
                Intent    intent=new Intent();
                intent.setClass(getActivity(),HeroMessageActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle   bundle=new Bundle();
                bundle.putString("hero_name",powerBean.getName_power());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


}
