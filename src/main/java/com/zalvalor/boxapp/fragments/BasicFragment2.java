/*
 * Looks up one hero by name on a remote server, then shows a portrait, a description and three
 * grids of item names for that hero. onCreateView inflates the layout, keeps the view references
 * in fields and starts a heroInfo task. The task shows a progress dialog and downloads the hero's
 * JSON off the main thread. onPostExecute then calls initImage once and initView once per grid.
 * The task only reaches views through this fragment's fields, so it must start after those fields
 * are assigned, as it does in onCreateView. Tapping a grid cell opens ItemInfoActivity2 for that
 * item's name.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.RecommendAdapter2;
import com.zalvalor.boxapp.Data.PowerBean2;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.HeroMessageActivity2;
import com.zalvalor.boxapp.activity.ItemInfoActivity2;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.MyGridView;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:英雄装备分类
 */
public class BasicFragment2 extends Fragment {
    /**
     * These three grids hold, in order, the "item_core", "item_atk" and "item_def" arrays from the
     * server response; the pairing is fixed in onPostExecute.
     */
    private MyGridView recommend_gridView;
    private MyGridView recommend_gridView2;
    private MyGridView recommend_gridView3;
    private List<PowerBean2> data;
    private LinearLayout linear_te;
    private RecommendAdapter2 powerAdapter;
    private TextView recommend_text;
    /**
     * The inflated root is kept across onCreateView calls, so the layout is inflated and the
     * download started only once per fragment instance.
     */
    private ViewGroup m_view;
    /**
     * Supplies the hero name for both the download request and the portrait lookup in initImage;
     * it is created in onCreate, which runs before onCreateView.
     */
    private HeroMessageActivity2.TitleActivity2 title;
    private ImageView hero_imageView;
    private TextView hero_textView;
    /**
     * Local cache; initView reads a "hero_info" JSON entry from it to fill the description text.
     */
    private ACache mACache;

    /**
     * Sets up the cache and the title source before any view exists, so onCreateView can read the
     * hero name as soon as it runs.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mACache = ACache.get(getActivity());
        data = new ArrayList<>();
        title = new HeroMessageActivity2.TitleActivity2();
    }

    /**
     * Inflates the layout only on the first call and returns the same cached view on every call.
     * Only that first call starts the network task, so the hero data is fetched once for the
     * fragment's lifetime.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent container the fragment shows no UI, so no view is built and no download
        // starts.
        if (container == null) {
            return null;
        }

        if (m_view == null) {
            //处理View重用
            m_view = (ViewGroup) inflater.inflate(R.layout.recommend_fragment, null);
            recommend_gridView = (MyGridView) m_view.findViewById(R.id.recommend_gridView);
            recommend_gridView2 = (MyGridView) m_view.findViewById(R.id.recommend_gridView2);
            recommend_gridView3 = (MyGridView) m_view.findViewById(R.id.recommend_gridView3);

            hero_imageView = (ImageView) m_view.findViewById(R.id.hero_imageView);
            hero_textView = (TextView) m_view.findViewById(R.id.hero_textView);
            linear_te = (LinearLayout) m_view.findViewById(R.id.linear_te);
            // The task is created only after every view field above is assigned, because its
            // onPostExecute writes to hero_textView, hero_imageView, linear_te and the grids.
            heroInfo info = new heroInfo(getActivity(), title.getHero_name());
            info.execute();
        }
        return m_view;
    }

    /**
     * Binds one list of items to one grid and makes each cell clickable. It then copies the cached
     * hero description into recommend_text when both the cache entry and that view exist. It is
     * called three times per response, once per grid.
     */
    private void initView(List<PowerBean2> data, MyGridView m_gridView) {
        // A new adapter is built on every call, so after the three calls the powerAdapter field
        // refers to the third grid's adapter.
        powerAdapter = new RecommendAdapter2(getActivity(), data);
        m_gridView.setAdapter(powerAdapter);
        powerAdapter.notifyDataSetChanged();
        // The click handler reads the bean back from the grid, not from the list passed in, so it
        // always matches what the adapter shows at that position.
        m_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyGridView list_view = (MyGridView) parent;
                PowerBean2 bean = (PowerBean2) list_view.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ItemInfoActivity2.class);
                // CLEAR_TOP means that if an ItemInfoActivity2 is already in the back stack, the
                // activities above it are finished rather than a new copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                // The receiving screen gets the tapped item's name and the fixed marker "item"
                // under "hero_item".
                bundle.putString("ItemName", bean.getItemname());
                bundle.putString("hero_item", "item");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Returns null when nothing is cached under "hero_info"; together with a null
        // recommend_text this ends the method after the grid setup, leaving the text untouched.
        JSONObject asJSONObject = mACache.getAsJSONObject("hero_info");
        if (asJSONObject == null || recommend_text == null) {
            return;
        }
        try {

            // The server text uses HTML line breaks; each "<br>" becomes a newline for the
            // TextView, so "a<br>b" shows as two lines. A missing "infos" key throws
            // JSONException, which is only logged.
            String hInfo = asJSONObject.getString("infos").replace("<br>","\n");
            recommend_text.setText(hInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the server's "info" text in hero_textView, then picks a portrait drawable by exact
     * string match on the hero name. If no branch matches, the image view keeps whatever the
     * layout gave it.
     */
    private void initImage(String hsyn) {
        hero_textView.setText(hsyn);
        // The branches run only when the title object exists; the text above is set in either
        // case.
        if (title != null) {
            // Each branch calls getHero_name again and compares with equals, so the match is exact
            // and case- and character-sensitive. A name with a trailing space, for example, falls
            // through every branch.
            if (title.getHero_name().equals("张飞")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s7));
            } else if (title.getHero_name().equals("关羽")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s52));
            } else if (title.getHero_name().equals("关平")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s108));
            } else if (title.getHero_name().equals("周仓")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s110));
            } else if (title.getHero_name().equals("邓芝")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s112));
            } else if (title.getHero_name().equals("马谡")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s206));
            } else if (title.getHero_name().equals("蒋琬")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s207));
            } else if (title.getHero_name().equals("糜竺")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s208));
            } else if (title.getHero_name().equals("李严")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s224));
            } else if (title.getHero_name().equals("马云禄")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s225));
            } else if (title.getHero_name().equals("张鸳鸳")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s229));
            } else if (title.getHero_name().equals("马良")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s232));
            } else if (title.getHero_name().equals("刘备")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s50));
            } else if (title.getHero_name().equals("黄忠")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s54));
            } else if (title.getHero_name().equals("华佗")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s56));
            } else if (title.getHero_name().equals("赵云")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s57));
            } else if (title.getHero_name().equals("孟获")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s58));
            } else if (title.getHero_name().equals("诸葛亮")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s59));
            } else if (title.getHero_name().equals("马超")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s61));
            } else if (title.getHero_name().equals("马岱")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s75));
            } else if (title.getHero_name().equals("庞统")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s76));
            } else if (title.getHero_name().equals("姜维")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s77));
            } else if (title.getHero_name().equals("黄月英")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s79));
            } else if (title.getHero_name().equals("魏延")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s80));
            } else if (title.getHero_name().equals("祝融夫人")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s82));
            } else if (title.getHero_name().equals("徐庶")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s84));
            } else if (title.getHero_name().equals("曹操")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s48));
            } else if (title.getHero_name().equals("张辽")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s49));
            } else if (title.getHero_name().equals("典韦")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s51));
            } else if (title.getHero_name().equals("郭嘉")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s55));
            } else if (title.getHero_name().equals("张郃")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s68));
            } else if (title.getHero_name().equals("于禁")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s69));
            } else if (title.getHero_name().equals("许诸")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s70));
            } else if (title.getHero_name().equals("司马懿")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s71));
            } else if (title.getHero_name().equals("贾诩")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s72));
            } else if (title.getHero_name().equals("荀攸")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s73));
            } else if (title.getHero_name().equals("曹洪")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s74));
            } else if (title.getHero_name().equals("李典")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s78));
            } else if (title.getHero_name().equals("徐晃")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s81));
            } else if (title.getHero_name().equals("程昱")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s83));
            } else if (title.getHero_name().equals("甄姬")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s85));
            } else if (title.getHero_name().equals("庞德")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s87));
            } else if (title.getHero_name().equals("曹丕")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s90));
            } else if (title.getHero_name().equals("邓艾")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s109));
            } else if (title.getHero_name().equals("夏侯惇")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s111));
            } else if (title.getHero_name().equals("荀彧")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s113));
            } else if (title.getHero_name().equals("曹仁")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s209));
            } else if (title.getHero_name().equals("曹休")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s210));
            } else if (title.getHero_name().equals("乐进")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s211));
            } else if (title.getHero_name().equals("夏侯恩")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s220));
            } else if (title.getHero_name().equals("蔡文姬")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s223));
            } else if (title.getHero_name().equals("曹植")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s230));
            } else if (title.getHero_name().equals("夏侯渊")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s88));
            } else if (title.getHero_name().equals("张宝")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s60));
            } else if (title.getHero_name().equals("小乔")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s91));
            } else if (title.getHero_name().equals("貂蝉")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s92));
            } else if (title.getHero_name().equals("周瑜")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s93));
            } else if (title.getHero_name().equals("大乔")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s94));
            } else if (title.getHero_name().equals("太史慈")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s95));
            } else if (title.getHero_name().equals("孙策")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s96));
            } else if (title.getHero_name().equals("孙权")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s97));
            } else if (title.getHero_name().equals("陆逊")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s98));
            } else if (title.getHero_name().equals("鲁肃")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s99));
            } else if (title.getHero_name().equals("甘宁")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s100));
            } else if (title.getHero_name().equals("吕布")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s101));
            } else if (title.getHero_name().equals("董卓")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s102));
            } else if (title.getHero_name().equals("颜良")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s103));
            } else if (title.getHero_name().equals("袁术")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s104));
            } else if (title.getHero_name().equals("孙尚香")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s115));
            } else if (title.getHero_name().equals("诸葛瑾")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s116));
            } else if (title.getHero_name().equals("蒋钦")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s117));
            } else if (title.getHero_name().equals("黄盖")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s118));
            } else if (title.getHero_name().equals("吕蒙")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s212));
            } else if (title.getHero_name().equals("高顺")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s213));
            } else if (title.getHero_name().equals("陈宫")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s214));
            } else if (title.getHero_name().equals("凌统")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s215));
            } else if (title.getHero_name().equals("徐盛")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s216));
            } else if (title.getHero_name().equals("周泰")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s217));
            } else if (title.getHero_name().equals("左慈")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s222));
            } else if (title.getHero_name().equals("张梁")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s231));
            } else if (title.getHero_name().equals("法正")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s86));
            } else if (title.getHero_name().equals("张角")) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s233));
            }
        }

    }

    /**
     * Background fetch of one hero's data. onPreExecute runs on the main thread, doInBackground on
     * a worker thread, and onPostExecute back on the main thread with doInBackground's return
     * value. The dialog field is shared between the first and last step.
     */
    private class heroInfo extends AsyncTask<String, Void, String> {
        private Context context;
        private String name;
        private ACache acache;
        private Dialog dialog;

        /**
         * The name is URL-encoded here so it can be appended straight into the query string in
         * doInBackground.
         */
        public heroInfo(Context context, String name) {
            this.context = context;
            try {
                // UTF-8 percent-encoding turns non-ASCII characters into %XX byte sequences and a
                // space into "+", so "a b" becomes "a+b". If encoding throws, the name stays null
                // and the request is sent with the text "null".
                this.name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            acache = ACache.get(context);
        }

        /**
         * Shows the blocking progress dialog first, then schedules a one-off connectivity check.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog stays up until onPostExecute runs, or until the network check
            // below dismisses it.
            dialog = CustomProgress.show(context, "", true, null);
            dialog.show();
            // The Handler is created on the main thread, since onPreExecute runs there, so the
            // delayed Runnable also runs on the main thread and may touch the dialog and show a
            // toast.
            Handler mhandler = new Handler();
            mhandler.postDelayed(new Runnable() {
                public void run() {
                    // The check runs 2000 ms after the dialog appears. If the network is down by
                    // then, the dialog is closed and a toast is shown. If the network is up,
                    // nothing happens and the dialog waits for onPostExecute.
                    if (!ACache.isOpenNetwork(context)) {
                        dialog.dismiss();
                        SimpleToast.show(context, context.getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 2000);
        }

        /**
         * Downloads the response body as a string. Any exception, such as a network or HTTP
         * failure, is caught and turned into a null result, which onPostExecute treats as a parse
         * failure.
         */
        @Override
        protected String doInBackground(String... param) {
            String m_content = null;
            try {
                // Builds the request URL from the configured server base, a fixed command and the
                // encoded name. For the name "a b" the query ends in "&heroname=a+b".
                String command = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=qx1nheroinfo" + "&heroname=" + name;
                m_content = HttpHelper.downloadUrl2String(command);
                Log.i("herodaoju", m_content);
                return m_content;

            } catch (Exception e) {
                // Returning null rather than rethrowing keeps the failure inside the task, so
                // onPostExecute still runs and closes the dialog.
                m_content = null;
                return null;
            }
        }

        /**
         * Parses the response and fills the screen. A "code" of 0 means success; the payload sits
         * under "content" with an "info" string and three string arrays. Every exit path dismisses
         * the dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null or non-JSON result throws here, and the catch at the bottom of this
                // method closes the dialog.
                JSONObject m_infos = new JSONObject(result);
                // getInt throws if "code" is missing or not numeric; that goes to the catch below,
                // which closes the dialog.
                int code = m_infos.getInt("code");
                // Only code 0 fills the UI. Any other code, for example 1, just closes the dialog
                // and leaves linear_te in its layout state.
                if (code == 0) {
                    dialog.dismiss();
                    // The container is shown before the data is bound, so any grid filled before a
                    // later error stays visible.
                    linear_te.setVisibility(View.VISIBLE);
                    JSONObject m_info = m_infos.getJSONObject("content");
                    // The description and portrait are set before any array is read. If one of the
                    // three arrays is missing, the text and image are already updated when
                    // getJSONArray throws.
                    initImage(m_info.getString("info"));
                    JSONArray item_core = m_info.getJSONArray("item_core");
                    JSONArray item_atk = m_info.getJSONArray("item_atk");
                    JSONArray item_def = m_info.getJSONArray("item_def");
                    String itemName;
                    String itemName2;
                    List<PowerBean2> date1 = new ArrayList<PowerBean2>();
                    PowerBean2 powerBean;
                    List<PowerBean2> date2 = new ArrayList<PowerBean2>();
                    PowerBean2 powerBean2;
                    List<PowerBean2> date3 = new ArrayList<PowerBean2>();
                    PowerBean2 powerBean3;
                    // Each array element becomes one PowerBean2 in list order. For item_core =
                    // ["A","B"], date1 holds two beans and the first grid shows two cells, "A"
                    // then "B". An empty array gives an empty grid.
                    for (int i = 0; i < item_core.length(); i++) {
                        // The cast assumes every element is a JSON string. A number such as 5
                        // throws ClassCastException, which the catch below handles, and grids
                        // after that point stay empty.
                        itemName2 = (String) item_core.get(i);
                        powerBean = new PowerBean2(itemName2);
                        date1.add(powerBean);
                    }
                    // Each grid is bound as soon as its list is built. The three initView calls
                    // therefore run in order core, attack, defence, and the cached-description
                    // step inside initView repeats on each call.
                    initView(date1, recommend_gridView);

                    for (int i = 0; i < item_atk.length(); i++) {
                        itemName = (String) item_atk.get(i);
                        powerBean2 = new PowerBean2(itemName);
                        date2.add(powerBean2);
                    }
                    // Attack items go to the second grid.
                    initView(date2, recommend_gridView2);

                    for (int i = 0; i < item_def.length(); i++) {
                        itemName = (String) item_def.get(i);
                        powerBean3 = new PowerBean2(itemName);
                        date3.add(powerBean3);
                    }
                    // Defence items go to the third grid.
                    initView(date3, recommend_gridView3);
                } else if (code != 0) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // Covers a null result, malformed JSON, missing keys and bad element types alike:
                // the dialog is closed and the stack trace logged, with no message shown to the
                // user.
                dialog.dismiss();
                e.printStackTrace();
            }

        }
    }
}
