/*
 * Ties RadioGroup children to fragments by position. The constructor adds the first fragment to
 * the container and registers itself as the group's listener. onCheckedChanged finds the index of
 * the checked child and calls showTab. showTab adds the chosen fragment if needed, then shows it
 * and hides every other added one in a single transaction. The optional extra listener then gets
 * the checked id and its index.
 */
package com.zalvalor.boxapp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部(或顶部)RadioGroup切换Fragment: 第i个按钮对应第i个Fragment, 放在containerId的容器里。
 * 第一个Fragment一开始就显示; 切换时只隐藏和显示, 已加过的Fragment不再重建视图。
 * rgs可以为null, 那时只显示第一个Fragment。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private List<Fragment> fragments;
	private RadioGroup rgs;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
			int fragmentContentId, RadioGroup rgs) {
		this.fragmentActivity = fragmentActivity;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		this.rgs = rgs;

		// With an empty list nothing is added and the container stays empty.
		if (!fragments.isEmpty()) {
			FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
			ft.add(fragmentContentId, fragments.get(0));
			ft.commit();
		}
		if (rgs != null) {
			rgs.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// The index counts every child of rgs. A button past the end of fragments switches nothing
		// but still reaches the extra listener, e.g. with three fragments and four buttons, the
		// fourth gives i = 3.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				if (i < fragments.size()) {
					showTab(i);
				}
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
				break;
			}
		}
	}

	/**
	 * 显示第idx个Fragment, 隐藏其它的
	 */
	private void showTab(int idx) {
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		Fragment fragment = fragments.get(idx);
		if (!fragment.isAdded()) {
			ft.add(fragmentContentId, fragment);
		}
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (i == idx) {
				ft.show(f);
			} else if (f.isAdded()) {
				// Only added fragments are hidden; the others are not in the container.
				ft.hide(f);
			}
		}
		ft.commit();
	}

	public void setOnRgsExtraCheckedChangedListener(
			OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换后额外的回调: 选中的按钮id和它的序号
	 */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
