/*
 * Shows one hero's skill details: on first view creation it starts a background request keyed by
 * the hero id from HeroMessageActivity.TitleActivity, parses the JSON reply, and fills text views,
 * a network-loaded skill icon and a bundled portrait. Control runs onCreate, then onCreateView
 * (inflate, bind views, start heroInfo), then heroInfo.onPreExecute (progress dialog and a delayed
 * network check), then doInBackground (HTTP download as a string), then onPostExecute on the UI
 * thread (parse), and finally initImage (bind values to views). The views bound in onCreateView
 * are the shared state that the task writes to after it finishes, so they must be bound before the
 * task starts. onCreateView does this in that order. The progress dialog is dismissed on every
 * exit path of onPostExecute, or earlier by the two-second check when there is no network.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.zalvalor.boxapp.activity.HeroMessageActivity;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.utils.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bound views and the image loader as instance state. The inner heroInfo task is
 * non-static, so its onPostExecute reaches these fields and initImage directly on the UI thread.
 */
public class LingSkillFragment extends Fragment {

    /**
     * Root of the inflated layout, kept across onCreateView calls. While it is non-null,
     * onCreateView returns it unchanged and starts no new request.
     */
    private ViewGroup m_view;
    /**
     * Hero portrait. initImage sets it from a bundled drawable chosen by hero id, not from the
     * network.
     */
    private ImageView hero_imageView;
    private TextView hero_textView;
    private TextView lskName1_text;
    private TextView lingque_text;
    private TextView haomo_text;
    private TextView shifang_text;
    private TextView shengxiao_text;
    private TextView zhudong_text;
    private TextView beidong_text;
    private TextView lsk1L_text;
    /**
     * Skill icon. initImage loads it by URL through imageLoader.
     */
    private NetworkImageView lskImage1_image;

    /**
     * Made visible only when the server reply carries code 0. On any other reply or on a failure,
     * its visibility is left unchanged.
     */
    private LinearLayout linear_ss;

    private ACache mACache;
    /**
     * Volley loader backed by the shared request queue and an ImageFileCache. It is created in
     * onCreate, so it exists before initImage hands it to the NetworkImageView.
     */
    private ImageLoader imageLoader;

    /**
     * Source of the hero id. It is read once to build the request and again in initImage to choose
     * the portrait drawable.
     */
    private HeroMessageActivity.TitleActivity title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mACache = ACache.get(getActivity());
        // getActivity() is non-null here because onCreate runs after the fragment is attached to
        // its activity.
        imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(getActivity()),
                new ImageFileCache());
        title = new HeroMessageActivity.TitleActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, null is returned: no views are bound and no request starts.
        if (container != null) {
            // Inflating, binding and fetching happen only on the first call with a container.
            // Later calls reuse m_view along with whatever data it already shows.
            if (m_view == null) {
                m_view = (ViewGroup) inflater.inflate(R.layout.hero_lingskill_fragment, null);
                hero_imageView = (ImageView) m_view.findViewById(R.id.hero_imageView_qx);
                lskImage1_image = (NetworkImageView) m_view.findViewById(R.id.lskImage1_image);
                hero_textView = (TextView) m_view.findViewById(R.id.hero_textView_qx);
                lskName1_text = (TextView) m_view.findViewById(R.id.lskName1_text);
                lingque_text = (TextView) m_view.findViewById(R.id.lingque_text);
                haomo_text = (TextView) m_view.findViewById(R.id.haomo_text);
                shifang_text = (TextView) m_view.findViewById(R.id.shifang_text);
                shengxiao_text = (TextView) m_view.findViewById(R.id.shengxiao_text);
                zhudong_text = (TextView) m_view.findViewById(R.id.zhudong_text);
                beidong_text = (TextView) m_view.findViewById(R.id.beidong_text);
                lsk1L_text = (TextView) m_view.findViewById(R.id.lsk1L_text);
                linear_ss = (LinearLayout) m_view.findViewById(R.id.linear_ss);
                // Every view is bound before the task starts, so onPostExecute, which runs later
                // on the UI thread, finds them non-null. The activity is passed as the task's
                // context for the dialog, the toast and resource lookups.
                heroInfo h = new heroInfo(getActivity(),title.getHid());
                // execute() passes no params. doInBackground ignores its arguments and uses only
                // the stored hid.
                h.execute();
            }
            return m_view;
        }
        return  null;
    }

    /**
     * One-shot request for a hero record. The UI thread shows a dialog, a worker thread downloads
     * the reply as a string, and the UI thread parses it and hands the fields to initImage. An
     * AsyncTask instance can be executed only once, so each fetch needs a new heroInfo.
     */
    private class heroInfo extends AsyncTask<String, Void, String> {
        private Dialog dialog;
        private Context context;
        /**
         * Hero id sent as the heroid query parameter.
         */
        private int hid;
        private ACache acache;

        public heroInfo(Context context,int hid) {
            this.context = context;
            this.hid = hid;
            acache = ACache.get(context);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground starts, so both the delayed check and
            // onPostExecute can dismiss it through this field.
            dialog = CustomProgress.show(context, "", true, null);
            dialog.show();
            // The Handler binds to the calling thread's looper, which is the UI thread here. The
            // delayed Runnable therefore also runs on the UI thread and may touch the dialog and
            // show a toast.
            Handler handler = new Handler();
            // After two seconds, give up waiting if the network is unavailable
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check runs only once. If the network is up at the two-second mark,
                    // nothing happens and the dialog stays until onPostExecute. If it is down, the
                    // dialog closes now, and a request that still completes will call dismiss
                    // again later.
                    if (!ACache.isOpenNetwork(context)) {
                        dialog.dismiss();
                        SimpleToast.show(context, context.getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 2000);
        }
        @Override
        protected String doInBackground(String... params) {
            String s = null;
            try {
                // The int id is appended as is. For example, hid 52 yields the query
                // command=heroinfo&heroid=52 after the configured authority.
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=heroinfo&heroid="+hid;
                // Runs on the worker thread and returns the whole response body as one string.
                s = HttpHelper.downloadUrl2String(commond);
            }catch (Exception e){ }
            // Any exception from the download is swallowed and s stays null, so a failed download
            // shows up only as a parse failure in onPostExecute.
            return s;
        }

        /**
         * Every getInt, getJSONObject and getString call throws if its key is missing or of the
         * wrong type. A null result from doInBackground also makes the JSONObject constructor
         * throw. Any of these ends in the catch, which dismisses the progress dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject info = new JSONObject(result);
                // The reply must be an object whose int code equals 0 for the skill data to be
                // read. Any other code only closes the dialog.
                if (info.getInt("code") == 0) {
                    // The dialog closes and the section is shown before the rest is parsed. A
                    // later parse failure therefore leaves the section visible with whatever text
                    // its views already held.
                    dialog.dismiss();
                    linear_ss.setVisibility(View.VISIBLE);
                    // Expected shape: content.hinfo holds the flat string fields read below, and
                    // content must also contain an rItems array.
                    JSONObject m_info = info.getJSONObject("content");
                    JSONObject m_info1 = m_info.getJSONObject("hinfo");
                    // The array is not kept, but the call still throws when rItems is missing or
                    // is not an array. That sends the reply to the catch before any view is
                    // filled.
                    m_info.getJSONArray("rItems");
                    String hsyn = m_info1.getString("hSyn");//中文名
                    String lskName1 = m_info1.getString("lskName1");//技能名字
                    String lskImage1 = m_info1.getString("lskImage1");//技能图标
                    // lskInfo1 is a string whose text is itself a JSON object holding the
                    // per-skill stats, so it is parsed a second time below.
                    String lskInfo1 = m_info1.getString("lskInfo1");//技能属性
                    String lsk1L1 = m_info1.getString("lsk1L1");//1级技能描述
                    String lsk1L2 = m_info1.getString("lsk1L2");//2级技能描述
                    String lsk1L3 = m_info1.getString("lsk1L3");//3级技能描述
                    String lsk1L4 = m_info1.getString("lsk1L4");//4级技能描述
                    // If this inner parse fails, the catch runs and initImage is never called, so
                    // no text is set.
                    JSONObject lskInfo2 = new JSONObject(lskInfo1);
                    String lengque = lskInfo2.getString("lengque");//冷却时间
                    String haomo = lskInfo2.getString("haomo");//耗魔
                    String shifang = lskInfo2.getString("shifang");//释放距离
                    String shengxiao = lskInfo2.getString("shengxiao");//生效距离
                    String zhudong = lskInfo2.getString("zhudong");//主动技能
                    String beidong = lskInfo2.getString("beidong");//被动技能
                    // Both the six stats and the raw lskInfo1 string are passed. initImage
                    // reparses lskInfo1 and overwrites the six values with the same ones.
                    initImage(hsyn,shengxiao,lengque,haomo,shifang,lskName1,lskImage1
                            ,lskInfo1,zhudong,beidong,lsk1L1,lsk1L2,lsk1L3,lsk1L4);
                } else {
                    // Non-zero code: only the dialog closes, and the views keep what they held.
                    dialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
                dialog.dismiss();
            }
        }
    }
    /**
     * Writes the parsed fields into the views and then picks the portrait. It runs on the UI
     * thread from onPostExecute. lsk1L4 must be non-null because equals is called on it; on the
     * onPostExecute path getString supplies a String for it.
     */
    private void initImage(String hsyn,String shengxiao,String lengque,String haomo,String shifang,String lskName1,
                           String lskImage1,String lskInfo1,String zhudong,String beidong,
                           String lsk1L1,String lsk1L2,String lsk1L3,String lsk1L4)
    {
        JSONObject lskInfo2 = null;
        try {
            // Reparses the stats string and overwrites the six parameters. On a JSONException, the
            // values passed in are kept and lskInfo2 stays null. On the onPostExecute path this
            // same string has already parsed once, so the values come out unchanged.
            lskInfo2 = new JSONObject(lskInfo1);
            lengque = lskInfo2.getString("lengque");//冷却时间
            haomo = lskInfo2.getString("haomo");//耗魔
            shifang = lskInfo2.getString("shifang");//释放距离
            shengxiao = lskInfo2.getString("shengxiao");//生效距离
            zhudong = lskInfo2.getString("zhudong");//主动技能
            beidong = lskInfo2.getString("beidong");//被动技能
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // lskInfo2 is printed as null when the parse above failed.
        Log.d("lskInfo1",lskInfo2 + "   " + lskImage1);
        hero_textView.setText(hsyn);
        lskName1_text.setText(lskName1);
        lingque_text.setText(lengque);
        haomo_text.setText(haomo);
        shifang_text.setText(shifang);
        shengxiao_text.setText(shengxiao);
        // The server text is placed inside the HTML string, so any markup in zhudong is rendered
        // as well. Only the prefix label is wrapped in the #990033 font colour.
        zhudong_text.setText(Html.fromHtml("<font color=#990033>主动：</font>" + zhudong));
        beidong_text.setText(Html.fromHtml("<font color=#990033>被动：</font>" + beidong));
        // Three or four level lines. With lsk1L4 "" and the others a, b, c, the text is
        // "1级：a\n2级：b\n3级：c\n", ending in a newline with no fourth label. With lsk1L4 "d", it ends
        // "\n4级：d".
        if (lsk1L4.equals("")){
            lsk1L_text.setText("1级：" + lsk1L1 +"\n"+ "2级："+ lsk1L2 +"\n"+ "3级：" + lsk1L3 + "\n" + lsk1L4);
        }else{
            lsk1L_text.setText("1级：" + lsk1L1 +"\n"+ "2级："+ lsk1L2 +"\n"+ "3级：" + lsk1L3 + "\n" + "4级：" + lsk1L4);
        }

        // The loader fetches the URL asynchronously and sets the icon when the bitmap arrives. It
        // checks the ImageFileCache supplied in onCreate before the network.
        lskImage1_image.setImageUrl(lskImage1, imageLoader);
        // Portrait lookup: "s" plus the hero id is compared with the entry name of each listed
        // drawable in turn, and the first equal one is shown. For hid 7 the key is "s7", which
        // equals the entry name of R.drawable.s7, so the first branch sets that image. An id with
        // no listed drawable, such as 1 giving "s1", matches no branch, and the portrait keeps its
        // current content.
        if ( title != null ) {
            // getResourceEntryName returns the bare resource name without package or type, which
            // is why it compares directly with "s" plus the id. getActivity() and getResources()
            // both reach the host activity, so this code needs the fragment attached.
            if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s7)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s7));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s52)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s52));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s108)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s108));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s110)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s110));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s112)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s112));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s206)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s206));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s207)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s207));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s208)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s208));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s224)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s224));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s225)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s225));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s229)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s229));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s232)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s232));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s50)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s50));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s54)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s54));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s56)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s56));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s57)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s57));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s58)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s58));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s59)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s59));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s61)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s61));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s75)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s75));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s76)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s76));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s77)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s77));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s79)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s79));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s80)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s80));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s82)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s82));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s79)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s79));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s84)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s84));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s48)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s48));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s49)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s49));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s51)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s51));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s55)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s55));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s68)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s68));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s69)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s69));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s70)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s70));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s71)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s71));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s72)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s72));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s73)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s73));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s74)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s74));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s78)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s78));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s81)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s81));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s83)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s83));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s85)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s85));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s87)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s87));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s90)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s90));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s109)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s109));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s111)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s111));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s113)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s113));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s209)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s209));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s210)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s210));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s211)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s211));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s220)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s220));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s223)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s223));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s230)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s230));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s88)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s88));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s60)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s60));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s91)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s91));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s92)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s92));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s93)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s93));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s94)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s94));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s95)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s95));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s96)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s96));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s97)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s97));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s98)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s98));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s99)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s99));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s100)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s100));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s101)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s101));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s102)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s102));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s103)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s103));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s104)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s104));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s115)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s115));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s116)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s116));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s117)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s117));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s118)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s118));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s212)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s212));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s213)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s213));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s214)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s214));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s215)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s215));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s216)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s216));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s217)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s217));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s222)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s222));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s231)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s231));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s86)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s86));
            } else if ((("s"+title.getHid()).equals(getActivity().getResources().getResourceEntryName(R.drawable.s233)))) {
                hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s233));
            }
        }
    }

}
