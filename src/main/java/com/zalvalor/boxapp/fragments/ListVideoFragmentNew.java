/*
 * Builds a tabbed video screen: a row of radio buttons above a NoScrollViewPager whose pages are
 * VideoListFragment instances. updateXinWenTabs runs on every onCreateView and rebuilds the pages
 * and buttons from MessageTypeDAO type-1 rows when the derived user id changes; otherwise it
 * re-attaches the existing buttons. Page 0 is a fixed default list with no button, and button n
 * maps to page n through tab_inflect_map (id to page) and tab_id_map (page to id). initListeners,
 * called in onStart after the view exists, keeps the checked button and the pager page in step in
 * both directions, and tab_generation feeds the adapter's item ids so that a rebuild gets new
 * fragments.
 */
package com.zalvalor.boxapp.fragments;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.utils.DensityUtils;
import com.zalvalor.common.utils.NoScrollViewPager;
import com.zalvalor.common.utils.ResourceReader;
import com.zalvalor.common.utils.SystemUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ListVideoFragmentNew extends Fragment {
	private final static String TAG = "ListVideoFragment";
	private ViewGroup m_view;
	
	private static final int VIDEO_TAB_CORNER_WIDTH = 22;
	private static final int VIDEO_TAB_TEXT_SIZE_NORMAL = 16;
	private static final int VIDEO_TAB_TEXT_SIZE_SELECTED = 18;
	private static final int VIDEO_TAB_PADDING_NORMAL = 31;
	private static final int VIDEO_TAB_PADDING_SELECTED = 27;
	
	private LinearLayout xinwen_tab_line1;
	private LinearLayout xinwen_tab_line2;
	private LinearLayout xinwen_tab_line3;
	private LinearLayout xinwen_tab_line4;
	private LinearLayout xinwen_tab_line5;
	
	// Resources
	private ArrayList<Fragment> video_fragments;
	private PersonDAO m_person_dao;
	private XinWenFragmentPagerAdapter m_adapter;
	private ArrayList<RadioButton> video_radio_buttons;
	private RadioButton last_radio_button;
	/**
	 * Button id -> page index, read when a tab is checked.
	 */
	private HashMap<Integer, Integer> tab_inflect_map;
	// 页序号 -> 按钮id (按钮id和页序号都是小数字, 不能放在同一个表里)
	private HashMap<Integer, Integer> tab_id_map;
	private HorizontalScrollView horizontal_scroll_view;
	private RadioGroup radio_group1;
	private NoScrollViewPager view_pager;
	
	private long last_user_id = -1;
	private int tab_total_width = 0;
	private int scroll_offset = 0;
	/**
	 * Raised on every tab rebuild and folded into the pager adapter's item ids.
	 */
	private int tab_generation = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The flag keeps the whole host window's screen on, not just while this fragment is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		video_fragments = new ArrayList<Fragment>();
		video_radio_buttons = new ArrayList<RadioButton>();
		tab_inflect_map = new HashMap<Integer, Integer>();
		tab_id_map = new HashMap<Integer, Integer>();
		
		m_adapter = new XinWenFragmentPagerAdapter(getChildFragmentManager());
		// Screen width minus a 22dp margin on each side, e.g. 1080px at density 3 gives 948px.
		tab_total_width = SystemUtility.getScreenSize(getActivity()).x - SystemUtility.dp2px(getActivity(), VIDEO_TAB_CORNER_WIDTH) * 2;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 ViewGroup mview = null;
		if (container != null) {
			// Inflated and wired only once, and later calls reuse the cached m_view.
			if (m_view == null) {
				m_view = (ViewGroup) inflater.inflate(R.layout.activity_list_video, null);
				view_pager = (NoScrollViewPager) m_view.findViewById(R.id.news_pager1);
				radio_group1 = (RadioGroup) m_view.findViewById(R.id.xinwen_tab_radio_group1);
				horizontal_scroll_view = (HorizontalScrollView) m_view.findViewById(R.id.xinwen_scroll_view1);

				view_pager.setAdapter(m_adapter);
				m_adapter.notifyDataSetChanged();
			}
			// Runs on every view request, so a login change between two views rebuilds the tabs.
			updateXinWenTabs();
			mview = m_view;
		}
		return mview;
	}
	@Override
	public void onStart() {
		super.onStart();		
		initListeners();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	public void onDestroyView() {
		// The cached m_view is detached from its old parent so the next onCreateView can return
		// it, because a view that still has a parent cannot be added to another.
		super.onDestroyView();
		((ViewGroup)m_view.getParent()).removeView(m_view);
	}
	
	@SuppressWarnings("deprecation")
	private void createRadioButton(String title, int position) {
        XmlPullParser xrp = getActivity().getResources().getXml(R.xml.vodeo_tab);  
        int type = 0;
        // Advance to the first start tag (or end of document) so its attributes can be applied
        while (!(type==XmlPullParser.END_DOCUMENT || type==XmlPullParser.START_TAG)) {
        	try {
				type = xrp.next();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        AttributeSet attr = Xml.asAttributeSet(xrp);
		RadioButton radio_button = new RadioButton(getActivity(), attr);
		((XmlResourceParser) xrp).close();
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout_params.gravity = Gravity.CENTER;
		radio_button.setText(title);
		radio_button.setBackgroundResource(R.color.transparent);
		ColorStateList c = getActivity().getResources().getColorStateList(R.color.news_tab_text_color);
		if (c != null) {
			radio_button.setTextColor(c);
		}
		radio_button.setButtonDrawable(R.color.transparent);
		radio_button.setLayoutParams(layout_params);
		radio_group1.addView(radio_button);
		video_radio_buttons.add(radio_button);
		// RadioGroup assigns an id to an added RadioButton that has none, so both maps record the
		// id only after addView.
		tab_inflect_map.put(radio_button.getId(), position);
		// After each new button, the first child is checked and highlighted again. Once
		// initListeners has run, that check can also fire the group listener and move the pager.
		tab_id_map.put(position, radio_button.getId());
		((RadioButton)radio_group1.getChildAt(0)).setChecked(true);
		setTabSelected((RadioButton)radio_group1.getChildAt(0));
	}
	
	private void updateXinWenTabs() {
		// The DAO is created lazily on the first call and then reused.
		if(m_person_dao == null)
			m_person_dao = new PersonDAO(getActivity());
		// Stays 0 when there is no person or no master. Because last_user_id starts at -1, the
		// first call with no master still rebuilds.
		long user_id = 0;
		if (m_person_dao.getCount() > 0 && m_person_dao.getMaster() != null)
			user_id = m_person_dao.getMaster().m_user_id;
		// 如果用户登录状态已经变化
		if (user_id != last_user_id) {
			// 清空
			for (RadioButton rb : video_radio_buttons) {
				radio_group1.removeView(rb);
			}
			radio_group1.setGravity(Gravity.CENTER);

			last_user_id = user_id;
			// Bumped before notifyDataSetChanged so the new fragments get ids that differ from the
			// old ones.
			tab_generation++;
			video_fragments.clear();
			video_radio_buttons.clear();
			tab_inflect_map.clear();
			tab_id_map.clear();
			// 获取配置表
			MessageTypeDAO dao = new MessageTypeDAO(getActivity());
			ArrayList<MessageTypeDAO.MessageTypeInfo> msg_type_info = (ArrayList<MessageTypeDAO.MessageTypeInfo>) dao
					.queryByType(1);

			// 默认选项
			video_fragments.add(VideoListFragment.getInstance("100000", "", ""));
			
			// Index 0 holds the default page, which has no button, so buttons start at position 1.
			// With three type rows, pages run 0..3 and buttons map to 1..3.
			int position = 1;

			// 添加视频Fragment
			for (MessageTypeDAO.MessageTypeInfo iter : msg_type_info) {
				String m_message_type = iter.m_message_type;
				String m_item_id = iter.m_image_url;

				video_fragments.add(VideoListFragment.getInstance(m_message_type,
						iter.m_name, m_item_id));
				createRadioButton(iter.m_name, position++);
				
			}

			// Because getItemPosition returns POSITION_NONE, this makes the pager drop every page
			// and ask the adapter again.
			m_adapter.notifyDataSetChanged();
		} else {
			 // Same user: the buttons kept from the earlier build are added back to the group unless
			 // they are still in it.
			 for (RadioButton rb : video_radio_buttons) {
				 if (rb.getParent() == null)
					 radio_group1.addView(rb);
			 }
		}

	}
	
	/**
	 * Called from every onStart, and each call replaces the listeners set before.
	 */
	private void initListeners () {

		radio_group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (RadioButton v : video_radio_buttons) {
					if (v.getId() == checkedId) {
						setTabSelected(v);
					}
				}
				
				// Maps the checked button back to its page and scrolls the pager there.
				int pos = tab_inflect_map.get(checkedId);
				view_pager.setCurrentItem(pos, true);
			}
		});
		view_pager.setOnPageChangeListener(new XinWenPageChangedListener());
	}
	
	/**
	 * Marks btnSelected as selected and gives it a bottom indicator, then clears the selection and
	 * drawable on every other child of radio_group1, compared by id.
	 */
	private void setTabSelected(Button btnSelected) {

		Drawable drawable = ResourceReader.readDrawable(getActivity(), R.drawable.shape_nav_indicator);
		int widths = DensityUtils.getScreenSize(getActivity())[0];
		// The indicator is a sixth of the screen width and 3dp high, e.g. 180px wide on a 1080px
		// screen.
		int widRad = widths/6;
		
		drawable.setBounds(0, 0, widRad, DensityUtils.dipTopx(getActivity(), 3));
		btnSelected.setSelected(true);
		btnSelected.setCompoundDrawables(null, null, null, drawable);
		
		int size = this.radio_group1.getChildCount();
		for (int i = 0; i < size; i++) {
			if (btnSelected.getId() != radio_group1.getChildAt(i).getId()) {
				radio_group1.getChildAt(i).setSelected(false);
				((Button) this.radio_group1.getChildAt(i)).setCompoundDrawables(null, null, null, null);
			}
		}
	}
	
	class XinWenPageChangedListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			int pos = arg0;
			if (pos < 0)
				pos = 0;
			else if (pos >= video_fragments.size())
				pos = video_fragments.size() - 1;
			// Page 0 and an empty list (clamped to -1) have no entry in tab_id_map, so no button
			// is checked for them.
			Integer id = tab_id_map.get(pos);
			if (id != null)
				radio_group1.check(id);
		}

	}

	class XinWenFragmentPagerAdapter extends FragmentPagerAdapter {

		public XinWenFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return position >= 0 && position < video_fragments.size() ? 
					video_fragments.get(position) : null;
		}

		@Override
		public int getCount() {
			return video_fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every existing page as removed on each data
			// change, so a rebuild shows the new fragments.
			return POSITION_NONE;
		}

		@Override
		public long getItemId(int position) {
			// The generation goes in the high 32 bits and the position in the low bits, so ids and
			// fragment tags change per rebuild. For generation 2 and position 3 the id is
			// 8589934595.
			return ((long) tab_generation << 32) | position;
		}

	}
}
