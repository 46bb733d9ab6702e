/*
 * Shows one hero's 灵识 skill card. The view is built once, then an AsyncTask fetches the hero's
 * skill record over HTTP, using the name read from a HeroMessageActivity2.TitleActivity2 instance.
 * Its onPostExecute parses the reply and passes the fields to initImage, which fills the text
 * views, loads the skill image and picks a bundled portrait. A progress dialog covers the request.
 * It closes on success, on a non-zero code or a failed parse, and also after two seconds if no
 * network is found. The views must be looked up before the task finishes, because initImage writes
 * straight into them.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灵识界面;
 * 
 */
public class LingSkillFragment2 extends Fragment {
	private TextView hero_textView;// 姓名
	private ImageView hero_imageView;// 英雄
	private TextView lskName1_text;// 名称;
	private NetworkImageView lskImage1_image;// 灵识图片;
	private TextView shengxiao_text;// 生效;
	private TextView shifang_text;// 释放;
	private TextView lingque_text;// 灵缺;
	private TextView haomo_text;// 耗魔;
	private TextView zhudong_text;// 主动;
	private TextView beidong_text;// 被动;
	/**
	 * Shows the per-level effect text, one labelled line per level, built in initImage.
	 */
	private TextView lsk1L_text;

	/**
	 * Gives the hero name. It is read once to start the request and read again in initImage to
	 * choose the portrait.
	 */
	private HeroMessageActivity2.TitleActivity2 title;
	private ACache mACache;
	private ImageLoader imageLoader;
	/**
	 * Keeps the inflated layout across onCreateView calls. Views are bound and the request sent
	 * only on the first call; later calls return this same view.
	 */
	private ViewGroup m_view;
	/**
	 * Stays as the layout sets it until the server answers with code 0, when onPostExecute makes
	 * it visible.
	 */
	private LinearLayout linear_ss;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mACache = ACache.get(getActivity());
		// Uses the request queue from SingleRequestQueue with an ImageFileCache as its image
		// cache. initImage hands this loader to the skill NetworkImageView.
		imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(getActivity()), new ImageFileCache());
		// Created here so that onCreateView can read the hero name from it before starting the
		// request.
		title = new HeroMessageActivity2.TitleActivity2();

	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Stays null when there is no container. In that case nothing is inflated, no request is
		// sent, and the fragment has no view.
		ViewGroup group = null;
		if (container != null) {
			if (m_view == null) {
				// Inflated without a parent, because the container is only used for the null check
				// above.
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
				lsk1L_text=(TextView) m_view.findViewById(R.id.lsk1L_text);
				linear_ss = (LinearLayout) m_view.findViewById(R.id.linear_ss);

				// Started only after every view is looked up, since onPostExecute writes to them.
				// Because m_view is kept, this runs once per fragment instance.
				new heroInfo(getActivity(), title.getHero_name()).execute();

			}
			group = m_view;
		}
		return group;

	}
	/**
	 * 初始化灵识的信息;
	 */
	private void initImage(String hsyn, String shengxiao, String lengque, String haomo, String shifang, String lskName1, String lskImage1,
			String lskInfo1, String zhudong, String beidong, String lsk1L1, String lsk1L2, String lsk1L3,
			String lsk1L4) {
		// lskInfo1 is tried as a JSON object. If it parses, its lengque, haomo, shifang,
		// shengxiao, zhudong and beidong values replace the matching arguments in that order. A
		// missing key throws and stops the replacements at that point, so the earlier ones stay
		// applied. If it does not parse, the exception is only printed, lskInfo2 stays null, and
		// every argument is used as passed.
		JSONObject lskInfo2 = null;
		try {
			lskInfo2 = new JSONObject(lskInfo1);
		lengque=lskInfo2.getString("lengque");
		haomo=lskInfo2.getString("haomo");
		shifang=lskInfo2.getString("shifang");
		shengxiao=lskInfo2.getString("shengxiao");
		zhudong=lskInfo2.getString("zhudong");
		beidong=lskInfo2.getString("beidong");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Log.d("lskInfo1", lskInfo2+"   "+lskImage1);
        if("null".equals(lsk1L1)){
        	lsk1L1="无";
        }
        if("null".equals(lsk1L2)){
        	lsk1L2="无";
        }
        if("null".equals(lsk1L3)){
        	lsk1L3="无";
        }
        if("null".equals(lsk1L4)){
        	lsk1L4="无";
        }
        if("null".equals(beidong)){
        	beidong="无";
        }
		String hero_name = null;
		// The only caller passes an empty string, so the name view shows 无.
		if ("".equals(hsyn)) {
			hero_name = "无";
		} else {
			hero_name = hsyn;
		}
		String lskname = null;
		// Compared with the text "null", like the level fields, because this value also comes from
		// getString.
		if ("null".equals(lskName1)) {
			lskname = "无";
		} else {
			lskname = lskName1;
		}

		String lskq1 = null;
		if ("null".equals(lengque)) {
			lskq1 = "无";
		} else {
			lskq1 = lengque;
		}
		String hm = null;
		if ("null".equals(haomo)) {
			hm = "无";
		} else {
			hm = haomo;
		}
		String sf = null;
		// shifang and shengxiao are checked for an empty string rather than "null", because the
		// caller passes "" for both. When the intro is not JSON, both therefore show 无.
		if ("".equals(shifang)) {
			sf = "无";
		} else {
			sf = shifang;
		}
		String sx = null;
		if ("".equals(shengxiao)) {
			sx = "无";
		} else {
			sx = shengxiao;
		}
		// Every value here has already been checked or replaced above; zhudong and the level
		// strings are not null-checked, so they show as given.
		hero_textView.setText(hero_name);
		lskName1_text.setText(lskname);
		lingque_text.setText(lskq1);
		haomo_text.setText(hm);
		shifang_text.setText(sf);
		shengxiao_text.setText(sx);
		// Html.fromHtml draws the label in the given colour, followed by the skill text. The skill
		// text is also parsed as HTML, so any markup in it is rendered, not shown.
		zhudong_text.setText(Html.fromHtml("<font color=#990033>主动：</font>" + zhudong));
		beidong_text.setText(Html.fromHtml("<font color=#990033>被动：</font>" + beidong));		
		// An empty fourth level drops the 4级： label and leaves a trailing newline. For example,
		// levels a, b, c and "" give three labelled lines plus an empty one. A null fourth level
		// was already turned into 无 above, so it keeps its label.
		if(lsk1L4.equals("")){
			lsk1L_text.setText("1级："+lsk1L1+"\n"+"2级："+lsk1L2+"\n"+"3级："+lsk1L3+"\n"+lsk1L4);
		}else{
			lsk1L_text.setText("1级："+lsk1L1+"\n"+"2级："+lsk1L2+"\n"+"3级："+lsk1L3+"\n"+"4级："+lsk1L4);
		}
		
		// 灵识图片显示;
		lskImage1_image.setImageUrl(lskImage1, imageLoader);
		
		// 英雄头像;
		if(title!=null){
			// Each listed hero name maps to one bundled portrait drawable. A name with no branch
			// leaves hero_imageView unchanged.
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
	 * 获取英雄灵识信息;
	 * 
	 **/
	private class heroInfo extends AsyncTask<String, Void, String> {
		/**
		 * Used for the dialog, the network check, the toasts and the cache lookup, and held for
		 * the life of the task.
		 */
		private Context context;
		private Dialog dialog;
		/**
		 * Holds the hero name already URL-encoded. It goes into both the query string and the
		 * image path.
		 */
		private String name;
		private ACache acache;

		public heroInfo(Context context, String name) {
			this.context = context;
			try {
				// UTF-8 form encoding turns spaces into + and other unsafe characters into %XX
				// escapes, so the name can be appended to the query as is.
				this.name = URLEncoder.encode(name, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			this.acache = ACache.get(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is dismissed in onPostExecute, or by the delayed network check below.
			dialog = CustomProgress.show(context, "", true, null);
			dialog.show();
			// The Handler is created during onPreExecute, which AsyncTask runs on the UI thread,
			// so the check also runs there, two seconds after the dialog opens. If the network is
			// up, the check does nothing and the dialog waits for onPostExecute.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!ACache.isOpenNetwork(context)) {
						dialog.dismiss();
						SimpleToast.show(context, context.getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 2 * 1000);
		}

		@Override
		protected String doInBackground(String... params) {
			// Any exception leaves result null. onPostExecute then fails on parsing it and ends in
			// its catch, which closes the dialog and shows the failure toast.
			String result = null;
			try {
				// Built from GlobalConfig.JBOSS_AUTHORITY, the interface path and the encoded
				// name. For example, a hero named "A B" is sent as heroname=A+B.
				String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=qx1nheroinfo&heroname="
						+ name;
				// Runs off the UI thread. The response body is returned as text for onPostExecute
				// to parse.
				result = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// Expects an object with an integer code and, when code is 0, a content object
				// holding the skillgs_ fields read below.
				JSONObject info = new JSONObject(result);
				if (info.getInt("code") == 0) {
					dialog.dismiss();
					linear_ss.setVisibility(View.VISIBLE);
					JSONObject m_info = info.getJSONObject("content");
					Log.i("mmcm_info", m_info.toString());
					String lskName1 = m_info.getString("skillgs_name");
					StringBuffer sb = null;
					String Strings=HerosImageConfig.HeroItemImgs;
					sb = new StringBuffer(Strings);
					// The image address is HerosImageConfig.HeroItemImgs followed by
					// name/name-skill.jpg. The hero name was encoded in the constructor and the
					// skill name is encoded here. For hero "A B" and skill "X Y", the address ends
					// in A+B/A+B-X+Y.jpg.
					String lskImage1 = sb.append(name).append("/").append(name).append("-")
							.append(URLEncoder.encode(lskName1, "UTF-8")).append(".jpg").toString();
					Log.i("lskImage1", lskImage1);
					String lskInfo1=m_info.getString("skillgs_intro");
					Log.i("lskInfo1", lskInfo1);
					// The intro is cut at each 。. The first piece is used as the passive text and
					// the second, if any, as the active text; later pieces are dropped. split
					// discards trailing empty pieces, so an intro made only of 。 gives an empty
					// array, and split[0] then throws into the catch below.
					String split[]=lskInfo1.split("。");
					Log.i("lskInfo2",split[0]);
					
					String lsk1L1=m_info.getString("skillgs_lv1");
					String lsk1L2=m_info.getString("skillgs_lv2");
					String lsk1L3=m_info.getString("skillgs_lv3");
					String lsk1L4=m_info.getString("skillgs_lv4");
					
					String lengque=m_info.getString("skillgs_cd");
					String haomo=m_info.getString("skillgs_sp");
					// For an intro with no 。 at all, the whole intro becomes the passive text and
					// the active text falls back to 无.
					String beidong=split[0];
					String zhudong="";
					if(split.length>1){
						zhudong=split[1];
					}else{
						zhudong="无";
					}
					// Effect and release are sent empty, so initImage shows them as 无 unless the
					// intro parses as JSON and supplies them.
					String sx = "";
					String sf = "";
					
					// The hero name is passed as empty, and initImage reads the portrait name from
					// title instead. lskInfo1 is passed whole so initImage can try it as JSON.
					initImage("", sx, lengque, haomo, sf, lskName1, lskImage1, lskInfo1,zhudong,beidong,lsk1L1,lsk1L2,lsk1L3,lsk1L4);

				} else {
					// A non-zero code only closes the dialog. linear_ss keeps its layout
					// visibility and no message is shown.
					dialog.dismiss();

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Parse errors, missing keys, a null result and a failed image-path encoding all
				// end here with the same fixed retry message.
				dialog.dismiss();
				SimpleToast.show(context, "请求失败,请稍后重试");
			}
		}
	}
}
