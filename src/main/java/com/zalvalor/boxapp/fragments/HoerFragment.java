/*
 * Shows one hero's details. The layout is inflated once and cached in m_view. A background request
 * fetches the hero's info by id, and its JSON reply fills the text fields for the three stats, the
 * four skill icons, names and descriptions, and a local portrait drawable. The view fields are set
 * in onCreateView and then read by heroInfo.onPostExecute, initImage and initLinear, so those only
 * work after inflation. The skill tap handlers are installed by initLinear only after a reply with
 * code 0, so before that, tapping a skill row does nothing.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.zalvalor.boxapp.activity.HeroMessageActivity;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.utils.HttpHelper;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose view fields are shared between the inflation step and the AsyncTask callback that
 * fills them; all UI writes happen on the main thread in onPostExecute.
 */
public class HoerFragment extends Fragment {
	/**
	 * Source of the hero id. getHid() is used both as the int id sent in the request and, prefixed
	 * with "s", as the drawable name that initImage matches.
	 */
	private HeroMessageActivity.TitleActivity title;
	private ImageView hero_imageView;
	/**
	 * Plain text targets. hero_textView gets the hSyn field, the three stat views get formatted
	 * "name value(+growth)" strings, and skName/skInfo 1 to 4 get each skill's name and
	 * description.
	 */
	private TextView hero_textView, mAgility, hStrong_text, hIntellectual_text,
			skName1, skName2, skName3, skName4, skInfo1, skInfo2, skInfo3,
			skInfo4;
	/**
	 * Skill icons loaded over the network through imageLoader; each falls back to pic_default when
	 * its load fails.
	 */
	private NetworkImageView skImage1, skImage2, skImage3, skImage4;
	private TextView agilityAdd_text, strongAdd_text, intellectualAdd_text;
	/**
	 * Cached inflated root, so a repeated onCreateView returns the same tree without finding the
	 * views again or starting another request.
	 */
	private ViewGroup m_view;
	/**
	 * Volley loader shared by all four skill icons, backed by the app's request queue and an
	 * ImageFileCache for bitmaps.
	 */
	private ImageLoader imageLoader;
	private ACache mCache;
	/**
	 * Visibility groups toggled by initLinear. skImage_name_linearN is the tap target for skill N,
	 * skinfo_linearN and fragemnt_heroN are the panels shown for it, and linear_ihero is the block
	 * revealed once data arrives.
	 */
	private LinearLayout skinfo_linear1, skinfo_linear2, skinfo_linear3,
			skinfo_linear4, fragemnt_hero1, fragemnt_hero2, fragemnt_hero3,
			fragemnt_hero4, skImage_name_linear1, skImage_name_linear2,
			skImage_name_linear3, skImage_name_linear4, linear_ihero;

	/**
	 * Prepares the objects that onCreateView and the task need; it runs before onCreateView, so
	 * imageLoader exists by the time onPostExecute uses it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = new HeroMessageActivity.TitleActivity();
		// One ImageLoader per fragment instance; it must exist before any setImageUrl call in
		// onPostExecute.
		imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(getActivity()), new ImageFileCache());
		mCache = ACache.get(getActivity());// 缓存文件
	}

	/**
	 * Inflates and binds the layout on the first call, starts the info request, and returns the
	 * cached root; it returns null when there is no container to attach to.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = null;
		// With a null container no view is built and no request is sent, so a later call with a
		// container still performs the first-time setup.
		if (container != null) {
			// Only the first call inflates. Later calls reuse m_view, so the views keep their
			// filled values and the request is not repeated.
			if (m_view == null) {
				// Inflated with a null parent, so the root's own layout parameters from the XML
				// are not resolved against the container.
				m_view = (ViewGroup) inflater.inflate(
						R.layout.hero_introduction_fragment, null);
				hero_imageView = (ImageView) m_view
						.findViewById(R.id.hero_imageView);
				hero_textView = (TextView) m_view
						.findViewById(R.id.hero_textView);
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
				
				// Starts the fetch for this hero's id. The task reads the fields bound above when
				// it finishes, so it must be started after they are found.
				if(title!=null){				
					new heroInfo(getActivity(), title.getHid()).execute();
				}
			}
			// Both the first and later calls hand back the same cached tree.
			rootView = m_view;
		}
		return rootView;
	}

    /**
     * Makes the four skill rows act like tabs. Tapping row N shows skinfo_linearN and
     * fragemnt_heroN and hides the other three of each group, so after any tap exactly one panel
     * pair is visible. It is called only from a successful onPostExecute.
     */
    private void initLinear(){
    	
    	// Row 1 shows panel pair 1 and hides pairs 2 to 4. The three handlers below follow the
    	// same pattern with their own index.
    	skImage_name_linear1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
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
    	
    	
    	// Row 2 shows pair 2 only.
    	skImage_name_linear2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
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
    	
    	// Row 3 shows pair 3 only.
    	skImage_name_linear3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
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
    	
    	// Row 4 shows pair 4 only.
    	skImage_name_linear4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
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
	
    @Override
    public void onStart() {
        super.onStart();
    }

	
	
	//加载图片
	private void initImage() {
		
		// Picks the portrait by comparing "s" + hid with each drawable's resource entry name, and
		// the first match wins. For example, hid 52 gives "s52", which equals the entry name of
		// R.drawable.s52, so that image is set. If no branch matches, the ImageView keeps whatever
		// the layout gave it. A new hero needs both a drawable named "s<id>" and a branch here.
		if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s7))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s7));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s52))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s52));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s108))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s108));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s110))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s110));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s112))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s112));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s206))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s206));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s207))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s207));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s208))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s208));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s224))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s224));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s225))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s225));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s229))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s229));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s232))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s232));
		}

		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s50))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s50));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s54))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s54));
		}		
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s56))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s56));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s57))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s57));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s58))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s58));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s59))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s59));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s61))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s61));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s75))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s75));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s76))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s76));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s77))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s77));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s79))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s79));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s80))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s80));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s82))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s82));
		}
		
		
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s79))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s79));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s84))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s84));
		}
		
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s48))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s48));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s49))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s49));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s51))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s51));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s55))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s55));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s68))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s68));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s69))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s69));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s70))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s70));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s71))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s71));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s72))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s72));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s73))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s73));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s74))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s74));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s78))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s78));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s81))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s81));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s83))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s83));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s85))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s85));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s87))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s87));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s90))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s90));
		}
		
		
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s109))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s109));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s111))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s111));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s113))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s113));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s209))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s209));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s210))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s210));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s211))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s211));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s220))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s220));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s223))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s223));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s230))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s230));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s88))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s88));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s60))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s60));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s91))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s91));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s92))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s92));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s93))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s93));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s94))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s94));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s95))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s95));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s96))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s96));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s97))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s97));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s98))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s98));
		}
		
		
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s99))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s99));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s100))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s100));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s101))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s101));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s102))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s102));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s103))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s103));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s104))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s104));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s115))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s115));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s116))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s116));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s117))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s117));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s118))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s118));
		}
		
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s212))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s212));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s213))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s213));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s214))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s214));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s215))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s215));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s216))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s216));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s217))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s217));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s222))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s222));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s231))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s231));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s86))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s86));
		}
		else if(("s" + title.getHid()).equals(this.getActivity().getResources().getResourceEntryName(R.drawable.s233))){
			hero_imageView.setImageDrawable(getResources().getDrawable(R.drawable.s233));
		}
		
	}
	
	
	
	
	

	/**
	 * Fetches one hero's info off the main thread and then fills the fragment's views. A progress
	 * dialog is shown in onPreExecute, doInBackground returns the raw response text or null, and
	 * onPostExecute parses it and dismisses the dialog on every path.
	 */
	private class heroInfo extends AsyncTask<String, Void, String> {
		/**
		 * Progress dialog shown from onPreExecute until the reply is handled, or until the delayed
		 * network check finds no connection.
		 */
		private Dialog dialog;
		/**
		 * Hero id sent as the heroid query parameter.
		 */
		private int hid;
		private Context context;
		/**
		 * Cache that receives the parsed hinfo object and rItems array after a successful reply.
		 */
		private ACache acache;

		/**
		 * Keeps the context for the dialog, toast and cache. The id is fixed for the life of this
		 * task.
		 */
		public heroInfo(Context context, int hid) {
			this.context = context;
			this.hid = hid;
			acache = ACache.get(context);
		}

		/**
		 * Shows the blocking progress dialog, then schedules a one-time connectivity check.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = CustomProgress.show(context, "", true, null);
			Handler handler = new Handler();
			// The Handler is created on the main thread, so the check runs there about 2000 ms
			// after the task starts, whether or not the request has finished. With no network it
			// closes the dialog and shows the unavailable message.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!ACache.isOpenNetwork(context)) {
						dialog.dismiss();
						SimpleToast.show(context, context.getResources().getString(
								R.string.network_is_unavailable));
					}
				}
			}, 2000);
		}

		/**
		 * Builds the request URL from the configured authority, the heroinfo command and the id,
		 * and returns the body text. Any exception while downloading becomes a null result.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			try {
				// For hid 52 the query part is "?command=heroinfo&heroid=52". The id is an int, so
				// it needs no URL encoding.
				String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=heroinfo" + "&heroid="+ hid;
				String responseBody = HttpHelper.downloadUrl2String(commond);
				Log.i("qx1nheroinfo", responseBody);
				return responseBody;
			} catch (Exception e) {
				// A null result reaches onPostExecute, where parsing it throws and the catch block
				// only closes the dialog.
				return null;
			}
		}

		/**
		 * Parses the reply and fills the UI. Only code 0 counts as success. Any other code, a null
		 * body or a missing JSON key ends with the dialog dismissed and the views left as they
		 * are.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				
				//hsyn,hStrong,hIntellectual,hAgility,skName1-4,skInfo1-4
				
				JSONObject info = new JSONObject(result);
				// getInt throws if "code" is absent or not numeric, which sends control to the
				// catch below.
				int code = info.getInt("code");
				if (code == 0) {
					// The dialog is closed before any field is read, so a later parse failure
					// still leaves it closed; the catch dismisses it again.
					dialog.dismiss();

					// Revealed before the fields are parsed, so if a key further down is missing,
					// this block stays visible with only the values set up to that point.
					linear_ihero.setVisibility(View.VISIBLE);
					
					JSONObject m_info = info.getJSONObject("content");
					JSONObject m_info1 = m_info.getJSONObject("hinfo");
					// rItems is required here because getJSONArray throws when it is missing, but
					// it is only stored in the cache, not shown.
					JSONArray rItem_array = m_info.getJSONArray("rItems");
					// 放入缓存
					acache.put("hero_info", m_info1);
					// Both cache entries are written before the stat and skill fields are read, so
					// they are stored even if a later getString fails.
					acache.put("rItem_array", rItem_array);
					
					// Every getString throws when its key is absent. All of these fields must be
					// present in hinfo before any text is set.
					String hsyn = m_info1.getString("hSyn");
					String mmAgility = m_info1.getString("hAgility");
					String agilityAdd = m_info1.getString("agilityAdd");
					String hStrong = m_info1.getString("hStrong");
					String strongAdd = m_info1.getString("strongAdd");
					String hIntellectual = m_info1.getString("hIntellectual");
					String intellectualAdd = m_info1.getString("intellectualAdd");
					String skImage11 = m_info1.getString("skImage1");
					String skImage21 = m_info1.getString("skImage2");
					String skImage31 = m_info1.getString("skImage3");
					String skImage41 = m_info1.getString("skImage4");
					
					String skName11 = m_info1.getString("skName1");
					String skName12 = m_info1.getString("skName2");
					String skName13 = m_info1.getString("skName3");
					String skName14 = m_info1.getString("skName4");
					String skInfo11 = m_info1.getString("skInfo1");
					String skInfo12 = m_info1.getString("skInfo2");
					String skInfo13 = m_info1.getString("skInfo3");
					String skInfo14 = m_info1.getString("skInfo4");

					hero_textView.setText(hsyn);
					// Each stat line is built as label + value + "(+" + growth + ")". For example,
					// hAgility "22" and agilityAdd "2.5" give "敏捷22(+2.5)".
					mAgility.setText("敏捷"+mmAgility+"(+"+agilityAdd+")");
					hStrong_text.setText("力量"+hStrong+"(+"+strongAdd+")");
					hIntellectual_text.setText("智力"+hIntellectual+"(+"+intellectualAdd+")");
					
					
					// The icon URLs go through form encoding and are then partly decoded, so
					// characters such as spaces become valid in the path while the scheme and
					// slashes stay intact.
					String querty1 = URLEncoder.encode(skImage11, "UTF-8");
					String querty2 = URLEncoder.encode(skImage21, "UTF-8");
					String querty3 = URLEncoder.encode(skImage31, "UTF-8");
					String querty4 = URLEncoder.encode(skImage41, "UTF-8");
					
					// URLEncoder writes a space as "+", but in a URL path that must be "%20". A
					// literal plus in the source was already encoded as %2B, so it is not affected
					// by this replace.
					querty1 = querty1.replaceAll("\\+", "%20");
					querty2 = querty2.replaceAll("\\+", "%20");
					querty3 = querty3.replaceAll("\\+", "%20");
					querty4 = querty4.replaceAll("\\+", "%20");
					
					querty1 = querty1.replaceAll("%3A", ":").replaceAll("%2F", "/");
					querty2 = querty2.replaceAll("%3A", ":").replaceAll("%2F", "/");
					querty3 = querty3.replaceAll("%3A", ":").replaceAll("%2F", "/");
					querty4 = querty4.replaceAll("%3A", ":").replaceAll("%2F", "/");
					
					Log.d("skImage11", querty1);
					// Each icon is requested through the shared loader with its rebuilt URL.
					skImage1.setImageUrl(querty1, imageLoader);
					skImage2.setImageUrl(querty2, imageLoader);
					skImage3.setImageUrl(querty3, imageLoader);
					skImage4.setImageUrl(querty4, imageLoader);
					
					// pic_default is the image for a failed icon load. It is set right after each
					// URL is assigned.
					skImage1.setErrorImageResId(R.drawable.pic_default);
					skImage2.setErrorImageResId(R.drawable.pic_default);
					skImage3.setErrorImageResId(R.drawable.pic_default);
					skImage4.setErrorImageResId(R.drawable.pic_default);
					
					skName1.setText(skName11);
					skName2.setText(skName12);
					skName3.setText(skName13);
					skName4.setText(skName14);
					
					// The server marks line breaks in skill text as "<br>", and these become real
					// newlines for the TextViews. For example, "Stun<br>2s" becomes "Stun" and
					// "2s" on two lines.
					String skInfo11_T11 = skInfo11.replace("<br>","\n");
					String skInfo11_T12 = skInfo12.replace("<br>","\n");
					String skInfo11_T13 = skInfo13.replace("<br>","\n");
					String skInfo11_T14 = skInfo14.replace("<br>","\n");
					
					skInfo1.setText(skInfo11_T11);
					skInfo2.setText(skInfo11_T12);
					skInfo3.setText(skInfo11_T13);
					skInfo4.setText(skInfo11_T14);
					
					///加载英雄图片
					initImage();
					
					// Tap handlers are installed only here, after the skill views hold data, so
					// they exist only after a successful reply.
					initLinear();
					

				} else {
					// A nonzero code only closes the dialog; linear_ihero and the text fields keep
					// their layout state.
					dialog.dismiss();
				}
			} catch (Exception e) {
				// Any exception in parsing or filling, including one from a null response, ends
				// here and only closes the dialog.
				dialog.dismiss();

			}
	        
						
		}
	}
			
	

}
