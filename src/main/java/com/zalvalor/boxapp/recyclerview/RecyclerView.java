package com.zalvalor.boxapp.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The app's own small list view: it shows every item of its {@link Adapter} in a LinearLayout
 * inside a ScrollView, or a HorizontalScrollView when its LinearLayoutManager is horizontal.
 * Items are made and bound through the adapter's ViewHolders and made again on
 * notifyDataSetChanged. Written for this project in place of the missing class.
 */
public class RecyclerView extends FrameLayout {

	/**
	 * Makes and binds the item views. Subclasses give the count and the holders.
	 */
	public static abstract class Adapter<VH extends ViewHolder> {
		private RecyclerView recyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public final void notifyDataSetChanged() {
			if (recyclerView != null)
				recyclerView.populate();
		}
	}

	/**
	 * Holds one item view and the views found in it.
	 */
	public static abstract class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			if (itemView == null)
				throw new IllegalArgumentException("itemView may not be null");
			this.itemView = itemView;
		}
	}

	@SuppressWarnings("rawtypes")
	private Adapter adapter;
	private LinearLayoutManager layoutManager;
	private DefaultItemAnimator itemAnimator;
	private ViewGroup scroller;
	private LinearLayout content;

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLayoutManager(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		populate();
	}

	public void setAdapter(Adapter<?> adapter) {
		if (this.adapter != null)
			this.adapter.recyclerView = null;
		this.adapter = adapter;
		if (adapter != null)
			adapter.recyclerView = this;
		populate();
	}

	/**
	 * Kept for the callers; items appear without animation.
	 */
	public void setItemAnimator(DefaultItemAnimator animator) {
		this.itemAnimator = animator;
	}

	private boolean isHorizontal() {
		return layoutManager != null && layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
	}

	@SuppressWarnings("unchecked")
	private void populate() {
		boolean horizontal = isHorizontal();
		boolean scrollerFits = horizontal ? scroller instanceof HorizontalScrollView : scroller instanceof ScrollView;
		if (scroller == null || !scrollerFits) {
			removeAllViews();
			scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
			scroller.setHorizontalScrollBarEnabled(false);
			scroller.setVerticalScrollBarEnabled(false);
			content = new LinearLayout(getContext());
			content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
			scroller.addView(content, new ViewGroup.LayoutParams(
					horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
					horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
			addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		content.removeAllViews();
		if (adapter == null)
			return;
		int count = adapter.getItemCount();
		for (int i = 0; i < count; i++) {
			ViewHolder holder = adapter.onCreateViewHolder(content, 0);
			adapter.onBindViewHolder(holder, i);
			View item = holder.itemView;
			ViewGroup.LayoutParams lp = item.getLayoutParams();
			if (lp == null)
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			content.addView(item, lp);
		}
	}
}
