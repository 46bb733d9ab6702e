package com.zalvalor.boxapp.xlistview;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvalor.common.ui.XListView;

/**
 * The chat record list: the app's XListView (pull down to show earlier messages), under the name
 * the chat screen uses. Written for this project in place of the missing class.
 */
public class MsgListView extends XListView {

	public MsgListView(Context context) {
		super(context);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
