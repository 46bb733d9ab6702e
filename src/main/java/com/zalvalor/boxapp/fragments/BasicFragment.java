/*
 * Shows one hero's detail tab: a hero picture, a text block and a grid of recommended items, all
 * filled from a single heroinfo request. onCreateView inflates the layout once and starts the
 * heroInfo task with the id from title.getHid(). The task downloads the response off the UI
 * thread. In onPostExecute it stores the hinfo object, calls initImage for the picture and text,
 * then calls initView once per entry in rItems. initView appends to the shared data list and
 * rebinds the grid, whose clicks open ItemInfoActivity, while a progress dialog covers the wait.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.RecommendAdapter;
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.HeroMessageActivity;
import com.zalvalor.boxapp.activity.ItemInfoActivity;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.MyGridView;
import com.zalvalor.common.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its views and the parsed response in fields so the task callback and the click listener,
 * both running on the UI thread, can reach them.
 */
public class BasicFragment extends Fragment {
    private MyGridView recommend_gridView;
    private TextView recommend_text;
    /**
     * The hinfo object from the last successful response; null until onPostExecute assigns it, and
     * initView reads it, so it must be set before any initView call.
     */
    private JSONObject hero_hinfo;
    private ImageView hero_imageView;
    private TextView hero_textView;
    private LinearLayout linear_te;
    /**
     * Root view kept across onCreateView calls; while it is non-null the layout is not inflated
     * again and the request is not repeated.
     */
    private ViewGroup m_view;
    private RecommendAdapter powerAdapter;
    /**
     * Every recommended item added so far, in response order; nothing in this class removes
     * entries, so it only grows.
     */
    private List<PowerBean> data;
    private ACache mACache;
    /**
     * Holder of the hero id, read both for the request URL and for choosing the drawable in
     * initImage.
     */
    private HeroMessageActivity.TitleActivity title;

    /**
     * Builds state that must outlive any one view: the item list, the cache and the title holder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is usable here because a fragment's onCreate runs after it is attached to
        // its activity.
        mACache = ACache.get(getActivity());
        // Created here rather than in onCreateView, so the list lives as long as the fragment
        // instance and not just its view.
        data = new ArrayList<>();
        title = new HeroMessageActivity.TitleActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container the fragment has no place in the layout, so no view is built
        // and no request is started.
        if (container == null) {
            return null;
        }
        // Inflating only the first time means a repeat onCreateView returns the same view with its
        // filled grid and text, and heroInfo runs at most once per fragment instance.
        if (m_view == null) {
            // Inflated with a null root, so the layout's root gets no layout params from the
            // container; the fragment framework adds the returned view to the container itself.
            m_view = (ViewGroup) inflater.inflate(R.layout.hero_recommend_fragment, null);
            recommend_gridView = (MyGridView) m_view.findViewById(R.id.recommend_gridView);
            recommend_text = (TextView) m_view.findViewById(R.id.recommend_text);
            hero_imageView = (ImageView) m_view.findViewById(R.id.hero_imageView);
            hero_textView = (TextView) m_view.findViewById(R.id.hero_textView);
            linear_te = (LinearLayout) m_view.findViewById(R.id.linear_te);
            // Started only after every view is looked up, because onPostExecute writes to them.
            // With an id of 52 the task asks for heroid=52.
            new heroInfo(getActivity(), title.getHid()).execute();
        }
        return m_view;
    }

    /**
     * 初始化推荐装备显示
     */
    private void initView(String hImage, String hName, int itemId) {
        PowerBean powerBean = new PowerBean(hImage, hName, itemId);
        data.add(powerBean);
        powerAdapter = new RecommendAdapter(getActivity(), data);
        recommend_gridView.setAdapter(powerAdapter);
        // The adapter was just set, so this only asks the grid to draw from the list as it stands
        // now.
        powerAdapter.notifyDataSetChanged();
        // Replaced on every initView call; the grid keeps only the last listener, and each one
        // behaves the same.
        recommend_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parent is the grid itself, so the cast holds; getItemAtPosition goes through
                // whichever adapter is bound at click time, which is the last one built.
                MyGridView list_view = (MyGridView) parent;
                PowerBean bean = (PowerBean) list_view.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ItemInfoActivity.class);
                Bundle bundle = new Bundle();
                // ItemInfoActivity receives three extras: the int from gethInfo under item_info,
                // the item name under item_name, and the fixed marker item under hero_item.
                bundle.putInt("item_info", bean.gethInfo());
                bundle.putString("item_name", bean.getName_power());
                bundle.putString("hero_item", "item");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The text comes from this tab's own heroinfo response (its hinfo object). It is re-set on
        // every item call with the same result.
        JSONObject asJSONObject = hero_hinfo;
        try {
            // getString throws JSONException when hInfo is absent; the catch only prints the
            // trace, so the item has still been added and only the text stays unset.
            String hInfo = asJSONObject.getString("hInfo");
            // Turns HTML line breaks into real ones, so a<br>b shows as a and b on two lines; any
            // other markup is left as it is.
            hInfo = hInfo.replace("<br>", "\n");
            recommend_text.setText(hInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化英雄攻略文字及英雄图片显示
     */
    private void initImage(String hsyn) {
        hero_textView.setText(hsyn);
        // title is assigned in onCreate, so this check only matters for a call made before that.
        if (title != null) {
            // getResourceEntryName returns the bare resource name without package or type, which
            // is why a plain s plus id string can match it.
            if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s7))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s7));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s52))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s52));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s108))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s108));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s110))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s110));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s112))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s112));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s206))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s206));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s207))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s207));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s208))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s208));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s224))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s224));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s225))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s225));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s229))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s229));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s232))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s232));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s50))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s50));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s54))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s54));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s56))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s56));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s57))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s57));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s58))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s58));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s59))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s59));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s61))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s61));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s75))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s75));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s76))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s76));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s77))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s77));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s79))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s79));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s80))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s80));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s82))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s82));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s79))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s79));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s84))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s84));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s48))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s48));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s49))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s49));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s51))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s51));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s55))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s55));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s68))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s68));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s69))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s69));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s70))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s70));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s71))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s71));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s72))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s72));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s73))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s73));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s74))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s74));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s78))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s78));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s81))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s81));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s83))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s83));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s85))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s85));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s87))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s87));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s90))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s90));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s109))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s109));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s111))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s111));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s113))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s113));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s209))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s209));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s210))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s210));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s211))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s211));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s220))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s220));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s223))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s223));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s230))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s230));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s88))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s88));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s60))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s60));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s91))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s91));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s92))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s92));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s93))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s93));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s94))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s94));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s95))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s95));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s96))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s96));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s97))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s97));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s98))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s98));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s99))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s99));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s100))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s100));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s101))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s101));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s102))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s102));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s103))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s103));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s104))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s104));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s115))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s115));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s116))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s116));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s117))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s117));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s118))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s118));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s212))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s212));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s213))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s213));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s214))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s214));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s215))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s215));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s216))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s216));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s217))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s217));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s222))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s222));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s231))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s231));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s86))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s86));
            } else if (("s" + title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s233))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s233));
            }
        }

    }

    /**
     * Fetches the heroinfo response for one hero id and applies it to the enclosing fragment's
     * views when done. The id comes from the constructor rather than from execute arguments, and
     * onPreExecute and onPostExecute both run on the UI thread around the background download.
     */
    private class heroInfo extends AsyncTask<String, Void, String> {
        /**
         * The host activity passed from onCreateView; used for the dialog, the network check and
         * the toast.
         */
        private Context context;
        /**
         * Hero id fixed at construction and placed in the request URL.
         */
        private int hid;
        /**
         * Created in onPreExecute and closed either by the delayed network check or by
         * onPostExecute.
         */
        private Dialog dialog;
        private ACache acache;

        public heroInfo(Context context, int hid) {
            this.context = context;
            this.hid = hid;
            acache = ACache.get(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is dismissed from two places: the network check below, or
            // onPostExecute.
            dialog = CustomProgress.show(context, "", true, null);
            dialog.show();
            // Created in onPreExecute on the UI thread, so the Handler posts to the main looper
            // and the Runnable may touch the dialog and show a toast.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checked once, 2000 ms after start; if the network is up at that moment
                    // nothing happens here and onPostExecute alone closes the dialog. The request
                    // is not cancelled when the network is down, so onPostExecute still runs
                    // later.
                    if (!ACache.isOpenNetwork(context)) {
                        dialog.dismiss();
                        SimpleToast.show(context, context.getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 2000);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null when the download throws, since the catch is empty; onPostExecute then
            // receives null.
            String s = null;
            try {
                // For hid 52 the URL is JBOSS_AUTHORITY followed by
                // /APPMobileQFInterface/?command=heroinfo&heroid=52.
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=heroinfo&heroid=" +
                        hid;
                // Runs on the background thread; the returned string is handed unchanged to
                // onPostExecute.
                s = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null or unparsable result throws here and falls through to the catch, which
                // closes the dialog and leaves the views unchanged.
                JSONObject info = new JSONObject(result);
                // code 0 is the only value treated as success; any other code just closes the
                // dialog and leaves the views as they were.
                int code = info.getInt("code");
                if (code == 0) {
                    dialog.dismiss();
                    // The container is revealed only on success, so on any other path it keeps the
                    // visibility the layout gives it.
                    linear_te.setVisibility(View.VISIBLE);
                    JSONObject m_info = info.getJSONObject("content");
                    JSONObject hinfo = m_info.getJSONObject("hinfo");
                    // Stored before the loop below, because each initView call reads hero_hinfo to
                    // set the hero text.
                    hero_hinfo = hinfo;
                    String hsyn1 = hinfo.getString("hSyn");
                    initImage(hsyn1);
                    // If rItems is missing or an entry lacks a key, the exception lands in the
                    // catch after the picture, the text and any earlier items are already shown,
                    // and those stay on screen.
                    JSONArray rItem_array = m_info.getJSONArray("rItems");
                    // An empty array adds nothing, so the grid gets no adapter and recommend_text
                    // is never set.
                    for (int i = 0; i < rItem_array.length(); i++) {
                        JSONObject object = rItem_array.getJSONObject(i);
                        String hImage = object.getString("iPic");
                        String hName = object.getString("iName");
                        int itemId = object.getInt("itemId");
                        initView(hImage, hName, itemId);
                    }
                } else {
                    dialog.dismiss();
                }

            } catch (Exception e) {
                // Catches Exception rather than only JSONException, so a failure thrown inside
                // initImage or initView also ends here.
                dialog.dismiss();
            }
        }
    }
}
