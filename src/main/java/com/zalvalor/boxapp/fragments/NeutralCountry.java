/*
 * Builds three hero grids from a JSON array cached under the key result. Only entries with hForces
 * 1 are kept, and they are sorted by hType 1, 2 and 3 into data, data1 and data2, which feed the
 * power, agile and intelligence grids. All of this runs once, when onCreateView first inflates the
 * layout; later calls return the cached view. When ACache.isOpenNetwork reports no network, the
 * grids' container is hidden and the cache is not read. Tapping any cell opens HeroMessageActivity
 * with that hero's name, image and info value.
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

public class NeutralCountry extends Fragment {
    private LinearLayout linearlayour;
    private MyGridView power_gridView;
    private MyGridView agile_gridView;
    private MyGridView intelligence_gridView;
    private ZPowerAdapter powerAdapter;
    private List<PowerBean> data;
    private List<PowerBean> data1;
    private List<PowerBean> data2;
    private ViewGroup m_view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three lists are created here so they exist before onCreateView fills them; because
        // the view is built once, each list is filled only on that first inflation.
        data = new ArrayList<PowerBean>();
        data1 = new ArrayList<PowerBean>();
        data2= new ArrayList<PowerBean>();

    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Without a container the fragment supplies no view, and none of the grids are set up.
        if (container != null) {
            if (m_view == null) {
                m_view = (ViewGroup) inflater.inflate(R.layout.fragment_shucountry, null);
                power_gridView = (MyGridView)m_view.findViewById(R.id.power_gridView);
                agile_gridView = (MyGridView)m_view.findViewById(R.id.agile_gridView);
                intelligence_gridView = (MyGridView) m_view.findViewById(R.id.intelligence_gridView);
                linearlayour = (LinearLayout)  m_view.findViewById(R.id.linearlayour);
                ACache mCache = ACache.get(getActivity());

                // The network check also gates reading the cached array, so the grids are hidden
                // when offline even if cached data exists.
                if (ACache.isOpenNetwork(getActivity())) {
                    linearlayour.setVisibility(View.VISIBLE);
                    // When the cache yields no array, the loop is skipped and all three grids get
                    // empty lists.
                    JSONArray array= mCache.getAsJSONArray("result");
                    if (array !=null){
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is parsed inside its own try. An entry with a missing
                            // key or a value of the wrong type throws JSONException, which is
                            // logged and skipped, and the loop continues with the next element.
                            try {
                                JSONObject info = array.getJSONObject(i);
                                int hForces = info.getInt("hForces");
                                // Example: an entry with hForces 1 and hType 2 goes to data1 and
                                // the agile grid. An entry with hForces 2, or one with hType 4, is
                                // read but added to no list.
                                if(hForces==1) {
                                    int hType=info.getInt("hType");
                                    if(hType==1) {
                                        String hImage = info.getString("hImage");
                                        String hName = info.getString("hName");
                                        int hid = info.getInt("hid");
                                        // A bean is built only after all three fields have been
                                        // read, so an entry that fails partway through adds
                                        // nothing.
                                        PowerBean powerBean = new PowerBean(hImage, hName, hid);
                                        data.add(powerBean);
                                        Log.d("aaaaaaaa", String.valueOf(hid) + hName);
                                    }else if(hType==2) {
                                        String hImage = info.getString("hImage");
                                        String hName = info.getString("hName");
                                        int hid = info.getInt("hid");
                                        PowerBean powerBean = new PowerBean(hImage, hName, hid);
                                        data1.add(powerBean);
                                        Log.d("aaaaaaaa", String.valueOf(hid) + hName);
                                    }else if(hType==3) {
                                        String hImage = info.getString("hImage");
                                        String hName = info.getString("hName");
                                        int hid = info.getInt("hid");
                                        PowerBean powerBean = new PowerBean(hImage, hName, hid);
                                        data2.add(powerBean);
                                        Log.d("aaaaaaaa", String.valueOf(hid) + hName);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // powerAdapter is reassigned for each grid, so afterwards the field holds only
                    // the intelligence grid's adapter, while each grid keeps its own adapter.
                    powerAdapter = new ZPowerAdapter(getActivity(), data);
                    power_gridView.setAdapter(powerAdapter);
                    powerAdapter.notifyDataSetChanged();
                    power_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            MyGridView list_view = (MyGridView) parent;
                            // The bean comes from the clicked grid's own adapter, so the three
                            // identical listeners each read from the list bound to their grid.
                            PowerBean bean = (PowerBean) list_view.getItemAtPosition(position);

                            //查询到了对应的信息，需要跳转到可以查看具体信息的页面，并且带值过去，将所有的参数传输过去
                            Intent intent = new Intent();

                            Bundle bundle = new Bundle();
                            intent.setClass(getActivity(), HeroMessageActivity.class);
                            // CLEAR_TOP finishes any activities above an existing
                            // HeroMessageActivity in the task instead of stacking a second copy.
                            // The extras carry the name, the image and the gethInfo value.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            bundle.putString("hero_name", bean.getName_power());
                            bundle.putString("hero_image", bean.getImage_power());
                            bundle.putInt("hero_info", bean.gethInfo());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    // This uses the same setup as the power grid, fed with the hType 2 list.
                    powerAdapter = new ZPowerAdapter(getActivity(), data1);
                    agile_gridView.setAdapter(powerAdapter);
                    powerAdapter.notifyDataSetChanged();
                    agile_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            MyGridView list_view = (MyGridView) parent;
                            PowerBean bean = (PowerBean) list_view.getItemAtPosition(position);

                            //查询到了对应的信息，需要跳转到可以查看具体信息的页面，并且带值过去，将所有的参数传输过去
                            Intent intent = new Intent();

                            Bundle bundle = new Bundle();
                            intent.setClass(getActivity(), HeroMessageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            bundle.putString("hero_name", bean.getName_power());
                            bundle.putString("hero_image", bean.getImage_power());
                            bundle.putInt("hero_info", bean.gethInfo());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    // The same setup is repeated once more, fed with the hType 3 list.
                    powerAdapter = new ZPowerAdapter(getActivity(), data2);
                    intelligence_gridView.setAdapter(powerAdapter);
                    powerAdapter.notifyDataSetChanged();
                    intelligence_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            MyGridView list_view = (MyGridView) parent;
                            PowerBean bean = (PowerBean) list_view.getItemAtPosition(position);

                            //查询到了对应的信息，需要跳转到可以查看具体信息的页面，并且带值过去，将所有的参数传输过去
                            Intent intent = new Intent();

                            Bundle bundle = new Bundle();
                            intent.setClass(getActivity(), HeroMessageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            bundle.putString("hero_name", bean.getName_power());
                            bundle.putString("hero_image", bean.getImage_power());
                            bundle.putInt("hero_info", bean.gethInfo());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }else {
                    // Offline, the whole grid container is hidden. Since only the first inflation
                    // sets this, it stays hidden for this fragment instance even if the network
                    // comes back later.
                    linearlayour.setVisibility(View.GONE);
                }
            }
            // The same cached view is returned on every call that has a container.
            return m_view;
        }else {
            return null;
        }
    }
}
