package com.zalvalor.boxapp.box_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group built on LinearLayout whose RadioButtons may sit in nested layouts (a row of
 * tabs, each inside its own frame). Checking one button unchecks the others and tells the
 * {@link OnCheckedChangeListener}. Written for this project in place of the missing class.
 */
public class MyRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	private int checkedId = View.NO_ID;
	private boolean protectFromCheckedChange = false;
	private OnCheckedChangeListener onCheckedChangeListener;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (protectFromCheckedChange)
				return;
			int id = buttonView.getId();
			if (isChecked) {
				setCheckedId(id);
			} else if (id == checkedId) {
				// Unchecked from outside (setChecked(false)): nothing is checked now.
				checkedId = View.NO_ID;
			}
		}
	};

	public MyRadioGroup(Context context) {
		super(context);
		init();
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				attach(child);
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++)
			attach(getChildAt(i));
	}

	/**
	 * Hooks every RadioButton under view; a button checked in the layout becomes the checked one.
	 */
	private void attach(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			if (button.getId() == View.NO_ID)
				button.setId(View.generateViewId());
			button.setOnCheckedChangeListener(childListener);
			if (button.isChecked() && button.getId() != checkedId) {
				if (checkedId != View.NO_ID)
					setCheckedStateForView(checkedId, false);
				checkedId = button.getId();
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				attach(group.getChildAt(i));
		}
	}

	/**
	 * Checks the button with this id and unchecks the others. Checking the button that is
	 * already checked does nothing, so it may be called from the listener.
	 */
	public void check(int id) {
		if (id != View.NO_ID && id == checkedId)
			return;
		if (id != View.NO_ID)
			setCheckedStateForView(id, true);
		setCheckedId(id);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	private void setCheckedId(int id) {
		if (id == checkedId)
			return;
		if (checkedId != View.NO_ID)
			setCheckedStateForView(checkedId, false);
		checkedId = id;
		if (onCheckedChangeListener != null)
			onCheckedChangeListener.onCheckedChanged(this, checkedId);
	}

	private void setCheckedStateForView(int viewId, boolean checked) {
		View view = findViewById(viewId);
		if (view instanceof RadioButton) {
			protectFromCheckedChange = true;
			((RadioButton) view).setChecked(checked);
			protectFromCheckedChange = false;
		}
	}
}
