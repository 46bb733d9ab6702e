/*
 * Loads one hero's details from a server and shows them: four stat lines, four skills with icon,
 * name and detail text, and a portrait chosen by exact name. onCreate builds the name holder, the
 * image loader and a cache handle. onCreateView inflates the layout once, binds every view field,
 * then starts heroInfo with title.getHero_name(). heroInfo shows a progress dialog, downloads the
 * JSON in the background, and on the UI thread parses it, stores parts in ACache, fills the bound
 * views, and calls initImage and initLinear. The views must be bound before the task finishes,
 * because onPostExecute writes straight into these fields.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.HeroMessageActivity2;
import com.zalvalor.boxapp.box_utils.HerosImageConfig;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.utils.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose view and network request are created on the first onCreateView call; the fields
 * below are set there and filled by the nested task.
 */
public class HoerFragment2 extends Fragment {
    /**
     * Root view kept across onCreateView calls, so the layout is inflated, the views are bound and
     * the request is sent only when this field is still null.
     */
    private View m_view;
    /**
     * Only mAgility, hStrong_text, hIntellectual_text and hero_textView are bound and written in
     * this class; each stat line shows a base value and its per-level gain.
     */
    private TextView mAgility, hStrong_text,
            hIntellectual_text, hero_textView, agilityAdd_text, strongAdd_text, intellectualAdd_text;
    /**
     * Skill icon slots 1 to 4, each loaded from a URL built from the hero name and that skill's
     * name.
     */
    private NetworkImageView skImage1, skImage2, skImage3, skImage4;
    /**
     * Name and detail text for skills 1 to 4; slot N always holds data from the skillN_* keys of
     * the response.
     */
    private TextView skName1, skName2, skName3, skName4, skInfo1, skInfo2, skInfo3, skInfo4;
    private ImageView hero_imageView;
    /**
     * skImage_name_linearN is the tap target for slot N, and skinfo_linearN and fragemnt_heroN are
     * the two groups shown together for that slot; linear_ihero is made visible when a response
     * has code 0.
     */
    private LinearLayout skinfo_linear1, skinfo_linear2, skinfo_linear3, skinfo_linear4, skImage_name_linear1, skImage_name_linear2, skImage_name_linear3, skImage_name_linear4, fragemnt_hero1,
            fragemnt_hero2,
            fragemnt_hero3,
            fragemnt_hero4, linear_ihero;

    /**
     * Source of the hero name, read once when the request starts and again for each comparison in
     * initImage.
     */
    private HeroMessageActivity2.TitleActivity2 title;
    /**
     * Shared by all four NetworkImageViews; requests go through the app's single request queue and
     * results pass through an ImageFileCache.
     */
    private ImageLoader imageLoader;
    private ACache mCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so the null check there sees an instance already in
        // place.
        title = new HeroMessageActivity2.TitleActivity2();
        // The loader is built per fragment instance but uses the queue returned for the activity,
        // so all image requests share one queue.
        imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(getActivity()), new ImageFileCache());
        mCache = ACache.get(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A null container means the fragment has no parent view to show in; returning null skips
        // inflation and the network request.
        if (container == null) {
            return null;
        }
        // 把fragment的视图加载出来

        if (m_view == null) {
            try {
                // Inflating with a null root means layout parameters on the layout's root element
                // are not applied from a parent at this step.
                m_view = inflater.inflate(R.layout.hero_introduction_fragment, null);
            } catch (Exception sss) {
                sss.printStackTrace();
            }
            // Every findViewById below runs on the freshly inflated view, and all of them must
            // finish before the task is started further down, since onPostExecute writes to these
            // fields.
            hero_imageView = (ImageView) m_view.findViewById(R.id.hero_imageView);
            hero_textView = (TextView) m_view.findViewById(R.id.hero_textView);
            mAgility = (TextView) m_view.findViewById(R.id.mAgility);
            hStrong_text = (TextView) m_view.findViewById(R.id.hStrong_text);
            hIntellectual_text = (TextView) m_view.findViewById(R.id.hIntellectual_text);
            skImage1 = (NetworkImageView) m_view.findViewById(R.id.skImage1);
            skImage2 = (NetworkImageView) m_view.findViewById(R.id.skImage2);
            skImage3 = (NetworkImageView) m_view.findViewById(R.id.skImage3);
            skImage4 = (NetworkImageView) m_view.findViewById(R.id.skImage4);
            skName1 = (TextView) m_view.findViewById(R.id.skName1);
            skName2 = (TextView) m_view.findViewById(R.id.skName2);
            skName3 = (TextView) m_view.findViewById(R.id.skName3);
            skName4 = (TextView) m_view.findViewById(R.id.skName4);
            skInfo1 = (TextView) m_view.findViewById(R.id.skInfo1);
            skInfo2 = (TextView) m_view.findViewById(R.id.skInfo2);
            skInfo3 = (TextView) m_view.findViewById(R.id.skInfo3);
            skInfo4 = (TextView) m_view.findViewById(R.id.skInfo4);
            skinfo_linear1 = (LinearLayout) m_view.findViewById(R.id.skinfo_linear1);
            skinfo_linear2 = (LinearLayout) m_view.findViewById(R.id.skinfo_linear2);
            skinfo_linear3 = (LinearLayout) m_view.findViewById(R.id.skinfo_linear3);
            skinfo_linear4 = (LinearLayout) m_view.findViewById(R.id.skinfo_linear4);
            skImage_name_linear1 = (LinearLayout) m_view.findViewById(R.id.skImage_name_linear1);
            skImage_name_linear2 = (LinearLayout) m_view.findViewById(R.id.skImage_name_linear2);
            skImage_name_linear3 = (LinearLayout) m_view.findViewById(R.id.skImage_name_linear3);
            skImage_name_linear4 = (LinearLayout) m_view.findViewById(R.id.skImage_name_linear4);
            fragemnt_hero1 = (LinearLayout) m_view.findViewById(R.id.fragemnt_hero1);
            fragemnt_hero2 = (LinearLayout) m_view.findViewById(R.id.fragemnt_hero2);
            fragemnt_hero3 = (LinearLayout) m_view.findViewById(R.id.fragemnt_hero3);
            fragemnt_hero4 = (LinearLayout) m_view.findViewById(R.id.fragemnt_hero4);
            linear_ihero = (LinearLayout) m_view.findViewById(R.id.linear_ihero);
            // The request is started once per inflation, using the activity as the context for the
            // dialog, the toast and the cache.
            if (title != null) {
                new heroInfo(getActivity(), title.getHero_name()).execute();
            }

        }
        return m_view;
    }

    /**
     * Background fetch for one hero. The varargs parameter of doInBackground is not used; the name
     * comes in through the constructor, and the result is the raw response text or null.
     */
    private class heroInfo extends AsyncTask<String, Void, String> {
        private Dialog dialog;
        private Context context;
        private String name;
        private ACache acache;

        /**
         * The name is URL-encoded once here and that encoded form is used both in the query string
         * and in every skill image path; for example, "a b" becomes "a+b" and each non-ASCII
         * character becomes a run of %XX escapes of its UTF-8 bytes.
         */
        public heroInfo(Context context, String name) {
            super();
            this.context = context;
            try {
                this.name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The task keeps its own cache handle from the context it was given, separate from the
            // fragment's mCache.
            acache = ACache.get(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work starts; every path through onPostExecute, including
            // the catch, dismisses it.
            dialog = CustomProgress.show(context, "", true, null);

            // Created on the UI thread inside onPreExecute, so the delayed callback also runs on
            // the UI thread and may touch the dialog and show a toast.
            Handler handler = new Handler();
            // The network check runs once, 2000 ms after the dialog opens. If the network is up at
            // that moment, the dialog stays open until onPostExecute dismisses it. The callback
            // reads resources through the task's context, not through the fragment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ACache.isOpenNetwork(context)) {
                        dialog.dismiss();
                        SimpleToast.show(context, context.getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 2000);
        }

        @Override
        protected String doInBackground(String... args) {

            // Starts as null so that any failure below yields null, which onPostExecute then turns
            // into a parse failure.
            String info = null;

            try {
                // The query is the configured authority, a fixed path, a fixed command and the
                // encoded hero name; for name "x" it ends in "?command=qx1nheroinfo&heroname=x".
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?" + "command=qx1nheroinfo"
                        + "&heroname=" + name;
                Log.i("qx1nheroinfocommond", commond);
                info = HttpHelper.downloadUrl2String(commond);
                Log.i("qx1nheroinfo", info);
            } catch (Exception e) {
                // Every exception from building the URL, the download or logging collapses into a
                // null result; the cause is not kept.
                info = null;
            }

            return info;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, so the view fields can be written
            // directly.
            super.onPostExecute(result);
            // A null result from doInBackground, text that is not JSON, or any missing key throws
            // and ends in the catch at the bottom, which dismisses the dialog. Fields already set before the throw stay
            // set, and the click handlers are not attached.
            try {
                JSONObject info = new JSONObject(result);
                // Only code 0 fills the screen; any other value just closes the dialog and leaves
                // the views as they were.
                int code = info.getInt("code");

                //设置界面的显示

                if (code == 0) {
                    // Dismissed before any content key is read, so the dialog is already closed if
                    // a later lookup throws; the catch then dismisses it a second time.
                    dialog.dismiss();
                    // Made visible before parsing the content, so a missing key later on can leave
                    // this container showing with only some fields filled.
                    linear_ihero.setVisibility(View.VISIBLE);
                    JSONObject m_info = info.getJSONObject("content");
                    // The content object, the info text and the three item arrays are put into the
                    // cache before any view is written, so they are stored even when a later key
                    // lookup fails.
                    acache.put("hero_info", m_info);

                    JSONArray item_core = m_info.getJSONArray("item_core");

                    JSONArray item_atk = m_info.getJSONArray("item_atk");
                    JSONArray item_def = m_info.getJSONArray("item_def");

                    acache.put("infos", m_info.getString("info"));
                    acache.put("item_core", item_core);
                    acache.put("item_atk", item_atk);
                    acache.put("item_def", item_def);

                    // Stats are read with getString, so numeric JSON values are accepted and
                    // turned into their text form.
                    String mmAgility = m_info.getString("agi");
                    String agilityAdd = m_info.getString("agiup");
                    String hStrong = m_info.getString("str");
                    String strongAdd = m_info.getString("strup");
                    String hIntellectual = m_info.getString("intellect");
                    String intellectualAdd = m_info.getString("intup");
                    Log.i("intellectualAdd", intellectualAdd + hIntellectual);
                    // Each skill icon path is the base, the encoded hero name, "/", the encoded
                    // hero name again, "-", the URL-encoded skill name and ".jpg"; with base "B/",
                    // name "x" and skill "y z" the result is "B/x/x-y+z.jpg".
                    String strings = HerosImageConfig.HeroItemImgs;
                    String skName11 = m_info.getString("skill1_name");
                    // A fresh buffer per skill starts from the same base string, so the four paths
                    // never share appended text.
                    StringBuffer sb1 = new StringBuffer(strings);
                    String skImage11 = sb1.append(name).append("/").append(name).append("-").append(URLEncoder.encode(skName11, "UTF-8")).append(".jpg").toString();
                    String skName12 = m_info.getString("skill2_name");
                    StringBuffer sb2 = new StringBuffer(strings);
                    String skImage21 = sb2.append(name).append("/").append(name).append("-").append(URLEncoder.encode(skName12, "UTF-8")).append(".jpg").toString();
                    String skName13 = m_info.getString("skill3_name");
                    StringBuffer sb3 = new StringBuffer(strings);
                    String skImage31 = sb3.append(name).append("/").append(name).append("-").append(URLEncoder.encode(skName13, "UTF-8")).append(".jpg").toString();
                    String skName14 = m_info.getString("skill4_name");

                    StringBuffer sb4 = new StringBuffer(strings);
                    String skImage41 = sb4.append(name).append("/").append(name).append("-").append(URLEncoder.encode(skName14, "UTF-8")).append(".jpg").toString();

                    // Each skill's detail text is the intro, then labelled cooldown and cost
                    // lines, then one labelled line per level; every part but the last ends with
                    // "\n", so the text has no trailing newline.
                    String skill1_intro = m_info.getString("skill1_intro");
                    String intro1 = skill1_intro + "\n";
                    String skill1_cd = m_info.getString("skill1_cd");
                    String lengque1 = "冷却:" + skill1_cd + "\n";
                    String skill1_sp = m_info.getString("skill1_sp");
                    String haomo1 = "耗魔:" + skill1_sp + "\n";
                    String skill1_lv1 = m_info.getString("skill1_lv1");
                    String jineng1 = "1级:" + skill1_lv1 + "\n";
                    String skill1_lv2 = m_info.getString("skill1_lv2");
                    String jineng2 = "2级:" + skill1_lv2 + "\n";
                    String skill1_lv3 = m_info.getString("skill1_lv3");
                    String jineng3 = "3级:" + skill1_lv3 + "\n";
                    String skill1_lv4 = m_info.getString("skill1_lv4");
                    String jineng4 = "4级:" + skill1_lv4;
                    // For intro "I", cooldown "5", cost "10" and levels "a" to "d", this gives
                    // seven lines: I, then the cooldown label with 5, the cost label with 10, then
                    // the four level labels with a, b, c and d.
                    String skInfo11 = intro1 + lengque1 + haomo1 + jineng1 + jineng2 + jineng3 + jineng4;
                    Log.i("skInfo1s", skInfo11);


                    String skill2_intro = m_info.getString("skill2_intro");
                    String intro2 = skill2_intro + "\n";
                    String skill2_cd = m_info.getString("skill2_cd");
                    String lengque2 = "冷却:" + skill2_cd + "\n";
                    String skill2_sp = m_info.getString("skill2_sp");
                    String haomo2 = "耗魔:" + skill2_sp + "\n";
                    String skill2_lv1 = m_info.getString("skill2_lv1");
                    String jineng21 = "1级:" + skill2_lv1 + "\n";
                    String skill2_lv2 = m_info.getString("skill2_lv2");
                    String jineng22 = "2级:" + skill2_lv2 + "\n";
                    String skill2_lv3 = m_info.getString("skill2_lv3");
                    String jineng23 = "3级:" + skill2_lv3 + "\n";
                    String skill2_lv4 = m_info.getString("skill2_lv4");
                    String jineng24 = "4级:" + skill2_lv4;
                    String skInfo12 = intro2 + lengque2 + haomo2 + jineng21 + jineng22 + jineng23 + jineng24;
                    Log.i("skInfo1s", skInfo12);


                    String skill3_intro = m_info.getString("skill3_intro");
                    String intro3 = skill3_intro + "\n";
                    String skill3_cd = m_info.getString("skill3_cd");
                    String lengque3 = "冷却:" + skill3_cd + "\n";
                    String skill3_sp = m_info.getString("skill3_sp");
                    String haomo3 = "耗魔:" + skill3_sp + "\n";
                    String skill3_lv1 = m_info.getString("skill3_lv1");
                    String jineng31 = "1级:" + skill3_lv1 + "\n";
                    String skill3_lv2 = m_info.getString("skill3_lv2");
                    String jineng32 = "2级:" + skill3_lv2 + "\n";
                    String skill3_lv3 = m_info.getString("skill3_lv3");
                    String jineng33 = "3级:" + skill3_lv3 + "\n";
                    String skill3_lv4 = m_info.getString("skill3_lv4");
                    String jineng34 = "4级:" + skill3_lv4;
                    String skInfo13 = intro3 + lengque3 + haomo3 + jineng31 + jineng32 + jineng33 + jineng34;
                    Log.i("skInfo1s", skInfo13);


                    // The fourth skill reads only skill4_lv1 to skill4_lv3, so its text has six
                    // lines and a response without a skill4_lv4 key still parses.
                    String skill4_intro = m_info.getString("skill4_intro");
                    String intro4 = skill4_intro + "\n";
                    String skill4_cd = m_info.getString("skill4_cd");
                    String lengque4 = "冷却:" + skill4_cd + "\n";
                    String skill4_sp = m_info.getString("skill4_sp");
                    String haomo4 = "耗魔:" + skill4_sp + "\n";
                    String skill4_lv1 = m_info.getString("skill4_lv1");
                    String jineng41 = "1级:" + skill4_lv1 + "\n";
                    String skill4_lv2 = m_info.getString("skill4_lv2");
                    String jineng42 = "2级:" + skill4_lv2 + "\n";
                    String skill4_lv3 = m_info.getString("skill4_lv3");
                    String jineng43 = "3级:" + skill4_lv3;
                    String skInfo14 = intro4 + lengque4 + haomo4 + jineng41 + jineng42 + jineng43;
                    Log.i("skInfo1s", skInfo14);

                    // The hero text view is cleared rather than filled from the response.
                    hero_textView.setText("");
                    // Each stat line joins a label, the base value and the gain in parentheses;
                    // with agi "20" and agiup "2.5" it ends in "20(+2.5)".
                    mAgility.setText("敏捷" + mmAgility + "(+" + agilityAdd + ")");
                    hStrong_text.setText("力量" + hStrong + "(+" + strongAdd + ")");
                    hIntellectual_text.setText("智力" + hIntellectual + "(+" + intellectualAdd + ")");
                    String querty1 = URLEncoder.encode(skImage11, "UTF-8");
                    querty1 = querty1.replaceAll("\\+", "%20");
                    String querty2 = URLEncoder.encode(skImage21, "UTF-8");
                    querty2 = querty2.replaceAll("\\+", "%20");
                    String querty3 = URLEncoder.encode(skImage31, "UTF-8");
                    querty3 = querty3.replaceAll("\\+", "%20");
                    String querty4 = URLEncoder.encode(skImage41, "UTF-8");
                    querty4 = querty4.replaceAll("\\+", "%20");
                    String querty11 = querty1.replaceAll("%3A", ":").replaceAll("%2F", "/");
                    querty2.replaceAll("%3A", ":").replaceAll("%2F", "/");
                    querty3.replaceAll("%3A", ":").replaceAll("%2F", "/");
                    querty4.replaceAll("%3A", ":").replaceAll("%2F", "/");
                    // The views receive the paths built above; loading is asynchronous through the
                    // shared loader and its file cache.
                    skImage1.setImageUrl(skImage11, imageLoader);
                    Log.i("querty11", querty11);
                    skImage2.setImageUrl(skImage21, imageLoader);
                    skImage3.setImageUrl(skImage31, imageLoader);
                    skImage4.setImageUrl(skImage41, imageLoader);
                    // If an icon fails to load, the view falls back to this drawable.
                    skImage1.setErrorImageResId(R.drawable.pic_default);
                    skImage2.setErrorImageResId(R.drawable.pic_default);
                    skImage3.setErrorImageResId(R.drawable.pic_default);
                    skImage4.setErrorImageResId(R.drawable.pic_default);
                    // Names and details are written slot by slot, so slot N's icon, name and text
                    // all come from the skillN_* keys.
                    skName1.setText(skName11);
                    skName2.setText(skName12);
                    skName3.setText(skName13);
                    skName4.setText(skName14);
                    skInfo1.setText(skInfo11);
                    skInfo2.setText(skInfo12);
                    skInfo3.setText(skInfo13);
                    skInfo4.setText(skInfo14);
                    //设置英雄对应的图片
                    initImage();
                    // Tap handlers are attached only after a successful load, so before that,
                    // tapping a skill header changes nothing.
                    initLinear();


                } else {

                    // A nonzero code closes the dialog and leaves linear_ihero and every field
                    // untouched.
                    dialog.dismiss();
                }
            } catch (Exception s) {
                // Any parse, encoding or view error lands here; views written before the throw
                // keep their new values.
                Log.e("qx1nheroinfo", "hero info could not be shown", s);
                dialog.dismiss();
            }
        }
    }

    /**
     * Attaches one handler to each of the four skill headers; a tap on header N shows
     * skinfo_linearN and fragemnt_heroN and hides the other three pairs, so after any tap exactly
     * one slot's pair is visible. Calling this again replaces the previous handlers.
     */
    private void initLinear() {
        // Slot 1 handler: shows pair 1 and hides pairs 2 to 4.
        skImage_name_linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinfo_linear1.setVisibility(View.VISIBLE);
                skinfo_linear2.setVisibility(View.GONE);
                skinfo_linear3.setVisibility(View.GONE);
                skinfo_linear4.setVisibility(View.GONE);
                fragemnt_hero1.setVisibility(View.VISIBLE);
                fragemnt_hero2.setVisibility(View.GONE);
                fragemnt_hero3.setVisibility(View.GONE);
                fragemnt_hero4.setVisibility(View.GONE);
            }
        });
        // Slot 2 handler: same pattern as slot 1, with pair 2 visible.
        skImage_name_linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinfo_linear1.setVisibility(View.GONE);
                skinfo_linear2.setVisibility(View.VISIBLE);
                skinfo_linear3.setVisibility(View.GONE);
                skinfo_linear4.setVisibility(View.GONE);
                fragemnt_hero1.setVisibility(View.GONE);
                fragemnt_hero2.setVisibility(View.VISIBLE);
                fragemnt_hero3.setVisibility(View.GONE);
                fragemnt_hero4.setVisibility(View.GONE);
            }
        });
        // Slot 3 handler: pair 3 visible, the others gone.
        skImage_name_linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinfo_linear1.setVisibility(View.GONE);
                skinfo_linear2.setVisibility(View.GONE);
                skinfo_linear3.setVisibility(View.VISIBLE);
                skinfo_linear4.setVisibility(View.GONE);
                fragemnt_hero1.setVisibility(View.GONE);
                fragemnt_hero2.setVisibility(View.GONE);
                fragemnt_hero3.setVisibility(View.VISIBLE);
                fragemnt_hero4.setVisibility(View.GONE);
            }
        });
        // Slot 4 handler: pair 4 visible, the others gone.
        skImage_name_linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinfo_linear1.setVisibility(View.GONE);
                skinfo_linear2.setVisibility(View.GONE);
                skinfo_linear3.setVisibility(View.GONE);
                skinfo_linear4.setVisibility(View.VISIBLE);
                fragemnt_hero1.setVisibility(View.GONE);
                fragemnt_hero2.setVisibility(View.GONE);
                fragemnt_hero3.setVisibility(View.GONE);
                fragemnt_hero4.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Picks the portrait by comparing the hero name against a fixed list of exact strings, one at
     * a time; the first match sets the image, and a name that matches none leaves the image view
     * as the layout set it. The name is fetched again for every comparison, and a null name throws
     * on the first one.
     */
    private void initImage() {

        // Matching is exact and case-sensitive; a name with extra spaces or a different form of a
        // character falls through every branch.
        if (title.getHero_name().equals("张飞")) {
            // getResources needs the fragment to be attached; if it has detached by the time the
            // task finishes, this throws into the caller's catch.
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
        } else if (title.getHero_name().equals("\u5f20\u9e33\u9e33")) {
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
            // Drawable ids do not follow the order of the names; each pairing lives only in its
            // own branch and is changed here, one branch per hero.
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
            // Branch order only matters for speed; each name appears once, so no two branches can
            // match the same name.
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
        } else if (title.getHero_name().equals("\u848b\u94a6")) {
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
            // Last branch of the chain; there is no final else, so an unknown name sets no image
            // and raises no error.
            hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s233));
        }


    }
}
