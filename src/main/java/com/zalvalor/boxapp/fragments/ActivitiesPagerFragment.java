/*
 * Shows a row of tabs above a NoScrollViewPager of ActivitiesFragment pages, with one tab for each
 * message type from MessageTypeDAO.queryByType(0) except the one named "公告". updateXinWenTabs runs
 * on every onCreateView, but it rebuilds the pages, the buttons and both id maps only when the
 * master user id from PersonDAO changes. Page 0 has no button, so button i always leads to page i.
 * The radio group's listener moves the pager and the pager's listener checks the matching button,
 * so the two stay in step through tab_inflect_map and tab_id_map. Button widths come from the
 * group width, which a layout listener saves in the activity's preferences.
 */
package com.zalvalor.boxapp.fragments;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ActivitiesPagerFragment extends Fragment {
    /**
     * Kept across view recreation: onDestroyView detaches it from its parent so that onCreateView
     * can return the same tree again.
     */
    private ViewGroup m_view;
    /**
     * Pages in pager order; index 0 is the page built with type "100000" and an empty name, which
     * has no button.
     */
    private ArrayList<Fragment> xinwen_fragments;
    private ArrayList<RadioButton> xinwen_radio_buttons;
    private XinWenFragmentPagerAdapter m_adapter;
    private NoScrollViewPager view_pager;
    private RadioGroup radio_group;
    private HorizontalScrollView horizontal_scroll_view;
    private PersonDAO m_person_dao;
    /**
     * Starts at -1 so that the first updateXinWenTabs rebuilds, because the id it compares against
     * is 0 or the master's id.
     */
    private long last_user_id = -1;
    private int tab_total_width = 0;
    private int scroll_offset = 0;
    /** button view id to page index */
    private HashMap<Integer, Integer> tab_inflect_map;
    /** page index to button view id (ids and indices are both small numbers, so not one map) */
    private HashMap<Integer, Integer> tab_id_map;
    private SharedPreferences share;
    /**
     * Set after the first layout pass saves the group width, so that each listener writes the
     * preference only once per fragment instance.
     */
    private boolean isMeasured;
    private int measuredWidth;
    private int weith;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is set on the host activity's window, and nothing here clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        xinwen_fragments = new ArrayList<Fragment>();
        xinwen_radio_buttons = new ArrayList<RadioButton>();
        tab_inflect_map = new HashMap<Integer, Integer>();
        tab_id_map = new HashMap<Integer, Integer>();
        // Uses the child fragment manager, so the pages are nested under this fragment rather than
        // the activity.
        m_adapter = new XinWenFragmentPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // The inflated tree and its wiring are built only once; later calls reuse them and only
        // refresh the tabs.
        if (m_view == null) {
            // Inflated with a null root so the tree is not tied to the first container; the
            // returned view is attached by the framework instead.
            m_view = (ViewGroup) inflater.inflate(R.layout.activity_pull_webview111, null);

            view_pager = (NoScrollViewPager)m_view.findViewById(R.id.news_pager);
            radio_group = (RadioGroup)m_view.findViewById(R.id.xinwen_tab_radio_group);
             /* 设置监听 */
            ViewTreeObserver vto=radio_group.getViewTreeObserver();
            // Saves the group's measured width under "measuredWidth" after layout.
            // createRadioButton reads that value, so buttons created before the first layout get
            // the width stored by an earlier run, or 0.
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if(!isMeasured) {
                                measuredWidth = radio_group.getMeasuredWidth();
                                weith = measuredWidth;
                                Log.i("testWidth5", "radio_group=" + measuredWidth);
                                SharedPreferences preferences=getActivity().getPreferences(getActivity().MODE_PRIVATE);
                                SharedPreferences.Editor editor=preferences.edit();
                                editor.putInt("measuredWidth", measuredWidth);
                                editor.commit();
                                isMeasured = true;
                            }

                        }
                    });
            horizontal_scroll_view = (HorizontalScrollView)m_view.findViewById(R.id.xinwen_scroll_view);
            horizontal_scroll_view.setFillViewport(true);

            view_pager.setAdapter(m_adapter);
        }

        // Runs on each view creation, but it does real work only when the master user has changed.
        updateXinWenTabs();

        return m_view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // 初始化监听器
        initListeners();
    }

    @Override
    public void onResume(){
        super.onResume();
        // A further listener is added on each resume; once isMeasured is true, every one of them
        // returns without doing anything.
        ViewTreeObserver vto=radio_group.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(!isMeasured) {
                            measuredWidth = radio_group.getMeasuredWidth();
                            weith = measuredWidth;
                            Log.i("testWidth5", "radio_group=" + measuredWidth);
                            SharedPreferences preferences=getActivity().getPreferences(getActivity().MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.putInt("measuredWidth", measuredWidth);
                            editor.commit();
                            isMeasured = true;
                        }
                    }
                });
        // Paired with onPageEnd in onPause to time this screen in analytics.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        ((ViewGroup)m_view.getParent()).removeView(m_view);
    }

    /* 根据XML动态产生RadioButton */
    private void createRadioButton(String title_name, int index) {
        // Advances the parser to the first start tag so that the attribute set below carries that
        // element's attributes into the new RadioButton.
        XmlResourceParser xmlParser = getActivity().getResources().getXml(R.xml.xinwen_tab);
        int type = -1;
        while (type != XmlPullParser.END_DOCUMENT
                && type != XmlPullParser.START_TAG) {
            try {
                type = xmlParser.next();
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
        share=getActivity().getPreferences(getActivity().MODE_PRIVATE);
        // Each button is a quarter of the stored group width with weight 1, so spare space is
        // shared equally; for example, a stored width of 1080 gives 270 px per button before
        // weighting.
        int width1=share.getInt("measuredWidth", 0);
        Log.i("testWidth3", "radio_group=" + width1);

        AttributeSet attrSet = Xml.asAttributeSet(xmlParser);
        RadioButton new_radio = new RadioButton(getActivity(), attrSet);
        xmlParser.close();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width1/4,
                LinearLayout.LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight=1;
        new_radio.setText(title_name);
        new_radio.setBackgroundResource(R.drawable.button_border);
        new_radio.setLayoutParams(params);
        ColorStateList csl = getActivity().getResources().getColorStateList(R.color.news_tab_text_color);
        if (csl != null) {
            new_radio.setTextColor(csl);
        }
        radio_group.addView(new_radio);

        xinwen_radio_buttons.add(new_radio);
        // The page listener needs index to id, and the group listener needs id to index.
        tab_inflect_map.put(new_radio.getId(), index);
        tab_id_map.put(index, new_radio.getId());

        ((RadioButton)radio_group.getChildAt(0)).setChecked(true);
        setTabSelected((RadioButton)radio_group.getChildAt(0));
    }

    /* 更新资讯标签 */
    private void updateXinWenTabs() {
        if (m_person_dao == null)
            m_person_dao = new PersonDAO(getActivity());

        long user_id = 0;
        // The id stays 0 when there are no persons or no master.
        if (m_person_dao.getCount() > 0 && m_person_dao.getMaster() != null) {
                user_id = m_person_dao.getMaster().m_user_id;
        }
        if (user_id != last_user_id) {
            // Takes the old buttons out of the group before the lists and maps that track them are
            // cleared.
            Iterator<RadioButton> it_radion_button = xinwen_radio_buttons.iterator();
                while (it_radion_button.hasNext()) {
                    RadioButton radio_button = it_radion_button.next();
                    radio_group.removeView(radio_button);
                }

                last_user_id = user_id;

                xinwen_fragments.clear();
                xinwen_radio_buttons.clear();
                tab_inflect_map.clear();
                tab_id_map.clear();

                MessageTypeDAO message_type_dao = new MessageTypeDAO(getActivity());

                List<MessageTypeDAO.MessageTypeInfo> info_array = message_type_dao.queryByType(0);

                // Page 0 is added before any button exists, which is why button numbering starts
                // at 1.
                xinwen_fragments.add(ActivitiesFragment.getInstance("100000", ""));

                // Numbering starts at 1 to match the page index after the unlabeled page 0.
                int count_type = 1;
                Iterator<MessageTypeDAO.MessageTypeInfo>  it = info_array.iterator();
                for (; it.hasNext();) {
                    MessageTypeDAO.MessageTypeInfo info = it.next();
                    if ("公告".equals(info.m_name)) {
                        continue;
                    }
                    String typeStr = info.m_message_type;
                    xinwen_fragments.add(ActivitiesFragment.getInstance(typeStr, info.m_name));
                    createRadioButton(info.m_name, count_type++);
                    Log.i("info.name", info.m_name);
                }

                // Together with getItemPosition and getItemId, this makes the pager drop pages
                // that are no longer in the list and build fragments for the new ones.
                m_adapter.notifyDataSetChanged();
                // The first button (index 1) is checked, so the pager shows its page.
                if (!xinwen_radio_buttons.isEmpty()) {
                    view_pager.setCurrentItem(1, false);
                }
        }
    }


    /* 初始化监听器 */
    private void initListeners() {
        // RadioGroup 监听
        radio_group.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Highlights only the button whose id matches checkedId; the same loop
                        // leaves the others to setTabSelected.
                        Iterator<RadioButton> it = xinwen_radio_buttons.iterator();

                        while (it.hasNext()) {
                            RadioButton button = it.next();
                            if (button.getId() == checkedId) {
                                setTabSelected(button);
                            }
                        }

                        // Maps the checked button id back to its page index; for example, the
                        // second button added maps to page 2.
                        int index = tab_inflect_map.get(checkedId);
                        view_pager.setCurrentItem(index,  true);
                    }
                }
        );
        // 选项卡切换监听
        view_pager.setOnPageChangeListener(new XinWenPageChangedListener());
    }


    /*
     *设置页卡按钮选中效果
     */
    private void setTabSelected(Button btnSelected) {

        // Places icon_close above the selected button and icon_unclose above the others, each
        // sized to 1/13 of the screen width by 10 dp; on a 1080 px wide screen, width/13 gives 83.
        Drawable drawable = ResourceReader.readDrawable(getActivity(),
                R.drawable.icon_close);
        Drawable drawable_un = ResourceReader.readDrawable(getActivity(),
                R.drawable.icon_unclose);
        int width = DensityUtils.getScreenSize(getActivity())[0];
        int drawable_h = width/13;
        drawable.setBounds(1, 1, drawable_h, DensityUtils.dipTopx(getActivity(), 10));
        drawable_un.setBounds(1, 1, drawable_h, DensityUtils.dipTopx(getActivity(), 10));

        btnSelected.setCompoundDrawables(null, drawable, null, null);

        int childCount = radio_group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Compares by view id rather than by reference, so this relies on the buttons having
            // distinct ids.
            if(btnSelected.getId()!=radio_group.getChildAt(i).getId()) {
                radio_group.getChildAt(i).setSelected(false);
                ((Button) radio_group.getChildAt(i)).setCompoundDrawables(null
                        ,drawable_un,null,null);
            }
        }
    }

    /*
     * 选项卡切换监听器
     */
    class XinWenPageChangedListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Clamps the position to the page range. Page 0 has no entry in tab_id_map, so
            // selecting it leaves the group unchanged.
            if (position < 0) {
                position = 0;
            } else if (position >= xinwen_fragments.size()){
                position = xinwen_fragments.size()-1;
            }
            Integer check_id = tab_id_map.get(position);

            if (check_id != null) {
                radio_group.check(check_id);
            }
        }
    }

    /*
     * 页卡适配器
     */
    class XinWenFragmentPagerAdapter extends FragmentPagerAdapter {
        public XinWenFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position outside the current list.
            if (position >= 0 && position < xinwen_fragments.size())
                return xinwen_fragments.get(position);

            return null;
        }

        @Override
        public int getCount() {
            return xinwen_fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Gives each fragment object its own id. FragmentPagerAdapter looks up existing
            // fragments by this id, so after a rebuild a new fragment at the same position is not
            // mistaken for the old one.
            return System.identityHashCode(xinwen_fragments.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int index = xinwen_fragments.indexOf(object);
            // A page missing from the list reports POSITION_NONE, so the pager removes it after
            // notifyDataSetChanged.
            return index >= 0 ? index : POSITION_NONE;
        }
    }

}
