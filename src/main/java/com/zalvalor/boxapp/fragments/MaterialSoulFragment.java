/*
 * Shows a grid of items loaded from a local database, limited to rows whose itemtype.ishunqi is 0.
 * The user can narrow the grid by item name through a search box, and tapping an item opens
 * ScienceActivity. onCreate creates the database helper, and onCreateView inflates the layout once
 * and wires the search views through initEditView, which ends with initEditText to apply a search
 * term passed in the host activity's intent. onStart reloads the full list and sets the click
 * listener on every start. The search action, the back button and onStart each install a fresh
 * HunqiListAdapter through the shared powerAdapter field.
 */
package com.zalvalor.boxapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.HunqiListAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.ScienceActivity;
import com.zalvalor.boxapp.activity.SoulDeviceActivity;
import com.zalvalor.boxapp.hunqisqlite.HunDataBean;
import com.zalvalor.boxapp.hunqisqlite.HunDataDB;

import java.util.List;

public class MaterialSoulFragment extends Fragment{

	private ViewGroup m_view;

	// 创建新的Fragment实例方法
	public static MaterialSoulFragment getInstance(String news_type, String type_name) {
		MaterialSoulFragment m_instance = new MaterialSoulFragment();
		Bundle bundle = new Bundle();
		bundle.putString("NewsType", news_type);
		bundle.putString("NewsTypeName", type_name);
		m_instance.setArguments(bundle);
		return m_instance;
	}


	private ImageView image_jb1;
	private ImageView image_jb2;
	private Button button_shop;
	private Button  button_dian;
	private Button  button_sou;
	private RelativeLayout relat_sss;

	//搜索框的相关控件
	private EditText edit_text_search;      //输入框的定义
	private LinearLayout layout_default;
	private LinearLayout linear_search;//输入框等布局的控件
	private TextView textView_back;  //搜索框返回的控件
	private HunqiListAdapter powerAdapter;
	private GridView cailiao_gridView;
	private HunDataDB hun_db;


	//创建资源数据库的对象
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper has to exist before onStart and the search listeners query it, so it is
		// created here rather than in onCreateView.
		hun_db = new HunDataDB(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View returnView = null;
		if (container != null) {
			if (m_view == null) {
				m_view = (ViewGroup) inflater.inflate(R.layout.fragment_material, null);
				cailiao_gridView = (GridView) m_view.findViewById(R.id.cailiao_gridView);
				// initEditView runs first and looks up the search views from m_view; initView then
				// only looks up the two image views.
				initEditView();
				initView();
			}
			returnView = m_view;
		}
		return returnView;
	}
	private void initView(){
		image_jb1 = (ImageView) m_view.findViewById(R.id.image_jb1);
		image_jb2 = (ImageView) m_view.findViewById(R.id.image_jb2);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The join matches hunqidataType and itemtype rows on both type and subtype, and the
		// placeholder binds 0 to ishunqi. Since this runs on every start, a filtered search result
		// that was showing before the fragment was stopped is replaced by the full list.
		List<HunDataBean> data= hun_db.queryuserStatus("SELECT * FROM hunqidataType INNER JOIN itemtype ON hunqidataType.type = itemtype.type and hunqidataType.subtype = itemtype.subtype WHERE itemtype.ishunqi= ?", "0");
		powerAdapter = new HunqiListAdapter(getActivity(), data);
		cailiao_gridView.setAdapter(powerAdapter);
		powerAdapter.notifyDataSetChanged();
		cailiao_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GridView myGrieView = (GridView) parent;
				// Every field the detail screen needs is copied from the tapped HunDataBean into
				// extras, under the keys item_name, qualid, subtype, type, item_id, icon and
				// explain.
				HunDataBean bean = (HunDataBean) myGrieView.getItemAtPosition(position);

				//查询到了对应的信息，需要跳转到可以查看具体信息的页面，并且带值过去，将所有的参数传输过去
				Intent intent = new Intent();

				Bundle bundle = new Bundle();
				intent.setClass(getActivity(), ScienceActivity.class);
				bundle.putString("item_name", bean.getItem_name());
				bundle.putInt("qualid", bean.getQualid());
				bundle.putInt("subtype",bean.getSubtype());
				bundle.putInt("type", bean.getType());
				bundle.putInt("item_id", bean.getItemid());
				bundle.putString("icon", bean.getIcon());
				bundle.putString("explain", bean.getExplain());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}


	//搜索框所有的控件和其内容的里面的监听事件

	private void initEditView(){
		//获取搜索框控件
		edit_text_search  = (EditText) m_view.findViewById(R.id.edit_text_search);   //输入框的定义
		layout_default = (LinearLayout) m_view.findViewById(R.id.layout_default);
		linear_search = (LinearLayout) m_view.findViewById(R.id.linear_search);//输入框等布局的控件
		relat_sss = (RelativeLayout) m_view.findViewById(R.id.relat_sss);
		textView_back = (TextView) m_view.findViewById(R.id.textView_back);   //搜索框返回的控件

		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		//设置软件盘不自动弹出
		edit_text_search.setFocusable(false);
		edit_text_search.setFocusableInTouchMode(false);

		//点击后隐藏默认布局，显示搜索框并弹出软键盘
		layout_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				relat_sss.setVisibility(View.GONE);
				linear_search.setVisibility(View.VISIBLE);
				edit_text_search.setFocusable(true);
				edit_text_search.setFocusableInTouchMode(true);
				edit_text_search.requestFocus();
				InputMethodManager inputManager =
						(InputMethodManager) edit_text_search.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current state, so the keyboard opens when
				// it is hidden at the time of the click.
				inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

			}
		});
		// Back restores the default header, clears the query and reloads the same unfiltered list
		// as onStart. initEditText replaces this listener when the activity was started with a
		// search term.
		textView_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				relat_sss.setVisibility(View.VISIBLE);   //将默认的页面显示
				linear_search.setVisibility(View.GONE);
				edit_text_search.setText("");
				List<HunDataBean> data= hun_db.queryuserStatus("SELECT * FROM hunqidataType INNER JOIN itemtype ON hunqidataType.type = itemtype.type and hunqidataType.subtype = itemtype.subtype WHERE itemtype.ishunqi= ?", "0");
				powerAdapter = new HunqiListAdapter(getActivity(), data);
				cailiao_gridView.setAdapter(powerAdapter);
				//隐藏键盘
				View view = getActivity().getWindow().peekDecorView();
				// peekDecorView returns null while the window has no decor view yet, and in that
				// case there is no window token to hide the keyboard from.
				if(view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

			}
		});
		//点击键盘上的完成键触发的监听操作
		edit_text_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// The text is trimmed so that whitespace-only input counts as empty.
				String searchStr = edit_text_search.getText().toString().trim();
				// Only the Done action is handled, and it is consumed by returning true; any other
				// action returns false so the default handling applies.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					if (!searchStr.equals("")) {

						//拼凑的SQL语句，单引号需转义
						String sql = "SELECT * FROM hunqidataType INNER JOIN itemtype ON hunqidataType.type = itemtype.type and hunqidataType.subtype = itemtype.subtype WHERE item_name like '%" + searchStr.replace("'", "''") + "%' and itemtype.ishunqi= ?";
						// The 0 fills the ishunqi placeholder, so results stay limited to the same
						// rows as the full list.
						List<HunDataBean> data= hun_db.queryName(sql, "0");
						powerAdapter = new HunqiListAdapter(getActivity(), data);
						cailiao_gridView.setAdapter(powerAdapter);
						powerAdapter.notifyDataSetChanged();
						linear_search.setVisibility(View.VISIBLE);
						relat_sss.setVisibility(View.GONE);   //将默认的页面隐藏
					} else {
						//如果内容为空，则直接回到原来的界面
						layout_default.setVisibility(View.VISIBLE);
						relat_sss.setVisibility(View.VISIBLE);   //将默认的页面显示

					}
					return true;
				}
				return false;
			}
		});

		// This is called after the listeners above are set, so the back listener it may install
		// replaces the one set earlier.
		initEditText();

	}


	//---------外部传入搜索内容时，搜索框弹出输入法----------------------------------
	private void initEditText(){
		// Reads the host activity's intent, not this fragment's arguments; getExtras is null when
		// that intent carries no extras.
		Intent intent = getActivity().getIntent();

		//进行判断，是否带有数据
		Bundle bundle = intent.getExtras();
		if(bundle !=  null) {
			String iSearch = bundle.getString("iSearch");
			//不为null的话，查看接受的值是否为空，
			if(iSearch != null){
				if (button_dian != null) {
					button_dian.setVisibility(View.GONE);
				}
				linear_search.setVisibility(View.VISIBLE);
				relat_sss.setVisibility(View.GONE);
				edit_text_search.setFocusable(true);
				// The passed term is only placed in the box; no query runs until the user presses
				// Done.
				edit_text_search.setText(iSearch);
				edit_text_search.setFocusableInTouchMode(true);
				edit_text_search.requestFocus();
				InputMethodManager inputManager =
						(InputMethodManager) edit_text_search.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
				// showSoftInput asks for the keyboard directly for the focused box, rather than
				// toggling it as the default-layout click does.
				inputManager.showSoftInput(edit_text_search, 0);

				// In this mode back leaves for SoulDeviceActivity with id_type 1 instead of
				// restoring the default layout and full list.
				textView_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), SoulDeviceActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id_type","1");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		}



	}
}
