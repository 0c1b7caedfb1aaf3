/*
 * Places header views before the data rows and footer views after them, each kept as a ViewState
 * that pairs a view with a small type number. Adapter positions run headers first, then data rows,
 * then footers. getItemViewType encodes header and footer types as offsets from two base values
 * near Integer.MIN_VALUE, and onCreateViewHolder decodes them to wrap the stored view in a holder
 * that inflates nothing. Only data positions are bound through the base class, and in a
 * StaggeredGridLayoutManager header and footer rows can be set to span all columns. Each add or
 * remove that changes a list refreshes the whole adapter.
 */
package com.bralefen.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 在EasyRecyclerAdapter基础上增加header和footer
 */
public abstract class HeaderEasyAdapter<T> extends EasyRecyclerAdapter<T> {
	/**
	 * A header's view type is TYPE_HEADER_VIEW plus its type number, and a footer's is
	 * TYPE_FOOTER_VIEW plus its own. Type numbers must stay within 0 to 999 so that the two ranges
	 * stay apart and onCreateViewHolder can tell them from data types. Example: header type 2
	 * gives Integer.MIN_VALUE + 2, and footer type 102 gives Integer.MIN_VALUE + 1102.
	 */
	private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
	private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1000;
	private List<ViewState> mHeaderViews = new ArrayList<>();
	private List<ViewState> mFooterViews = new ArrayList<>();
	/**
	 * The flag is read at bind and attach time, so changing it only affects rows bound or attached
	 * afterwards.
	 */
	public boolean needStaggerFullSpan = true;//是否让header和footer占全比例

	public HeaderEasyAdapter(Context context, List<T> items) {
		super(context, items);
	}

	public HeaderEasyAdapter(Context context, List<T> items, Object listener) {
		super(context, items, listener);
	}


	/**
	 * Matches views by equals. The add methods use it to make re-adding the same view a no-op, and
	 * the remove methods use it to find the view.
	 */
	private int getViewIndex(List<ViewState> viewStates, View view) {
		for (int i = 0; i < viewStates.size(); i++) {
			if (viewStates.get(i).view.equals(view)) {
				// view already exists
				return i;
			}
		}
		return -1;
	}

	/**
	 * Restarting the scan after each bump makes the result differ from every existing type,
	 * whatever order the list is in. Example: types [1, 2] start at 2, clash, move to 3, and 3 is
	 * returned.
	 */
	private int getFreeType(List<ViewState> viewStates) {
		int type = viewStates.size();
		for (int i = 0; i < viewStates.size(); i++) {
			if (viewStates.get(i).type == type) {
				type++;
				i = -1;
			}
		}
		return type;
	}

	/**
	 * Uses the fixed footer type 100 and puts the view in front of the existing footers, so it
	 * sits directly after the data rows.
	 */
	public void addEmptyView(View v) {
		if (v == null) {
			throw new RuntimeException("footer is null");
		}
		if (getViewIndex(mFooterViews, v) >= 0) {
			return;
		}
		ViewState vs = new ViewState();
		vs.view = v;
		vs.type = 100;
		if (mFooterViews.isEmpty()) {
			mFooterViews.add(vs);
		} else {
			mFooterViews.add(0, vs);
		}
		notifyDataSetChanged();
	}

	/**
	 * Works like addEmptyView but uses the fixed footer type 102.
	 */
	public void addErrorView(View v) {
		if (v == null) {
			throw new RuntimeException("footer is null");
		}
		if (getViewIndex(mFooterViews, v) >= 0) {
			return;
		}
		ViewState vs = new ViewState();
		vs.view = v;
		vs.type = 102;
		if (mFooterViews.isEmpty()) {
			mFooterViews.add(vs);
		} else {
			mFooterViews.add(0, vs);
		}
		notifyDataSetChanged();
	}

	public void addFooterView(View v) {
		addFooterView(v, -1);
	}

	/**
	 * Uses the given type as is, with no search for a free one, so the caller has to keep footer
	 * types distinct.
	 */
	public void addFooterViewFirst(View v,int type) {
		if (v == null) {
			throw new RuntimeException("header is null");
		}
		if (getViewIndex(mFooterViews, v) >= 0) {
			return;
		}
		ViewState vs = new ViewState();
		vs.view = v;
		vs.type = type;
		if (mFooterViews.size() == 0) {
			mFooterViews.add(vs);
		} else {
			mFooterViews.add(0, vs);
		}
		notifyDataSetChanged();
	}

	public void addHeaderView(View v) {
		addHeaderView(v, -1);
	}

	/**
	 * Picks an unused type before inserting at the front, so the new header cannot share a type
	 * with an existing one.
	 */
	public void addHeaderViewFirst(View v) {
		addHeaderViewFirst(v, getFreeType(mHeaderViews));
	}

	/**
	 * Returns the footer next to the data rows, or null when there are no footers.
	 */
	public View getFooterView() {
		if (getFooterViewsCount() > 0) {
			return mFooterViews.get(0).view;
		}
		return null;
	}

	public int getFooterViewsCount() {
		return mFooterViews.size();
	}

	public View getHeaderView(int pos) {
		if (mHeaderViews.size() > pos) {
			return mHeaderViews.get(pos).view;
		}
		return null;
	}

	/**
	 * Sums measured heights, so a header that has not been measured yet adds 0.
	 */
	public int getHeaderViewHeight() {
		int height = 0;
		for (ViewState h : mHeaderViews) {
			height += h.view.getMeasuredHeight();
		}
		return height;
	}

	public int getHeaderViewsCount() {
		return mHeaderViews.size();
	}

	@Override
	public T getItem(int position) {
		int numHeaders = getHeaderViewsCount();
		// super.getItemCount is the size of the data list, while this class's getItemCount also
		// counts headers and footers.
		int count = super.getItemCount();
		if (position < numHeaders) {
			// Example: with 2 headers and 3 items, positions 2 to 4 return items 0 to 2, and
			// positions 0, 1 and 5 onward return null.
			return null;
		} else if (position >= numHeaders && position < count + numHeaders) {
			return super.getItem(position - numHeaders);
		} else {
			return null;
		}
	}

	@Override
	public int getItemCount() {
		int numHeaders = getHeaderViewsCount();
		int numFooters = getFooterViewsCount();
		return numHeaders + numFooters + super.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		int numHeaders = getHeaderViewsCount();
		int count = super.getItemCount();
		if (position < numHeaders) {
			return TYPE_HEADER_VIEW + mHeaderViews.get(position).type;
		} else if (position >= numHeaders && position < count + numHeaders) {
			// Data rows get their type from getMyItemViewType with the data index, which is 0
			// unless a subclass overrides it.
			return getMyItemViewType(position - numHeaders);
		} else {
			int pos = position - numHeaders - count;
			return TYPE_FOOTER_VIEW + mFooterViews.get(pos).type;
		}
	}

	public int getMyItemViewType(int index) {
		return super.getItemViewType(index);
	}


	/**
	 * Supplies the header count to the base classes, which use it as the position offset for
	 * notifications, selection and the first/last flags.
	 */
	public int innerGetHeaderCount() {
		return getHeaderViewsCount();
	}

	public boolean isContent(int position) {
		return !isHeader(position) && !isFooter(position);
	}

	public boolean isFooter(int position) {
		int numFooters = getFooterViewsCount();
		int count = getItemCount();
		// Example: 1 header, 3 items and 2 footers give a total of 6, so positions 4 and 5 are
		// footers.
		return numFooters > 0 && position > count - 1 - numFooters;
	}

	public boolean isHeader(int position) {
		int numHeaders = getHeaderViewsCount();
		return numHeaders > 0 && position < numHeaders;
	}

	public void removeFooterView(View view) {
		int pos = getViewIndex(mFooterViews, view);
		if (pos >= 0) {
			mFooterViews.remove(pos);
			notifyDataSetChanged();
		}
	}

	public void removeHeaderView(View view) {
		int pos = getViewIndex(mHeaderViews, view);
		if (pos >= 0) {
			mHeaderViews.remove(pos);
			notifyDataSetChanged();
		}
	}

	public void addFooterView(View v, int type) {
		if (v == null) {
			throw new RuntimeException("footer is null");
		}
		if (getViewIndex(mFooterViews, v) >= 0) {
			return;
		}
		ViewState vs = new ViewState();
		vs.view = v;
		if (type >= 0) {
			vs.type = type;
		} else {
			// The default type starts at the list size and moves past any type already in use.
			// Example: add A (type 0) and B (type 1), remove A, then add C, and C gets type 2.
			vs.type = getFreeType(mFooterViews);
		}
		mFooterViews.add(vs);
		notifyDataSetChanged();
	}

	public void addHeaderView(View v, int type) {
		if (v == null) {
			throw new RuntimeException("header is null");
		}
		if (getViewIndex(mHeaderViews, v) >= 0) {
			return;
		}
		ViewState vs = new ViewState();
		vs.view = v;
		if (type >= 0) {
			vs.type = type;
		} else {
			// Same default rule as footers: the type starts at the header list size and moves
			// past any type already in use.
			vs.type = getFreeType(mHeaderViews);
		}
		mHeaderViews.add(vs);
		notifyDataSetChanged();
	}

	public void addHeaderViewFirst(View v, int type) {
		if (v == null) {
			throw new RuntimeException("header is null");
		}
		if (getViewIndex(mHeaderViews, v) >= 0) {
			return;
		}
		ViewState vs = new ViewState();
		vs.view = v;
		vs.type = type;
		if (mHeaderViews.size() == 0) {
			mHeaderViews.add(vs);
		} else {
			mHeaderViews.add(0, vs);
		}
		notifyDataSetChanged();
	}

	@Override
	public BaseEasyRecyclerAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int numHeaders = getHeaderViewsCount();
		BaseEasyRecyclerAdapter.RecyclerViewHolder recyclerViewHolder;
		ItemViewHolder itemViewHolder = new ItemViewHolder<T>() {
			@Override
			public int getLayoutId() {
				return 0;
			}

			@Override
			public void onCreate(int viewType) {

			}

			@Override
			public void onSetValues(T item, PositionInfo positionInfo) {

			}
		};
		// Values from Integer.MIN_VALUE up to just below TYPE_FOOTER_VIEW are header types, and
		// the next 1000 values are footer types. Any other value is a data type handled by the
		// base class.
		if (viewType < TYPE_FOOTER_VIEW) {
			View view = null;
			for (ViewState h : mHeaderViews) {
				if ((h.type ) == viewType - TYPE_HEADER_VIEW) {
					view = h.view;
				}
			}
			itemViewHolder.bindView(view);
			recyclerViewHolder = new BaseEasyRecyclerAdapter.RecyclerViewHolder(itemViewHolder);
			return recyclerViewHolder;
		} else if (viewType >= TYPE_FOOTER_VIEW && viewType < (TYPE_FOOTER_VIEW + 1000)) {
			View view = null;
			for (ViewState h : mFooterViews) {
				if ((h.type) == viewType - TYPE_FOOTER_VIEW) {
					view = h.view;
				}
			}
			itemViewHolder.bindView(view);
			recyclerViewHolder = new BaseEasyRecyclerAdapter.RecyclerViewHolder(itemViewHolder);
			return recyclerViewHolder;
		} else {
			return super.onCreateViewHolder(parent, viewType);
		}
	}

	@Override
	public void onViewAttachedToWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		ItemViewHolder itemViewHolder = holder.itemViewHolder;
		if (itemViewHolder != null) {
			itemViewHolder.onViewAttachedToWindow();
		}
		//占满全比例
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		// Full span is applied on attach as well as on bind, and the layout position check keeps
		// data rows at a single column.
		if (lp != null
				&& lp instanceof StaggeredGridLayoutManager.LayoutParams
				&& !isContent(holder.getLayoutPosition()) && needStaggerFullSpan) {
			StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
			p.setFullSpan(true);
		}
	}

	@Override
	public void onViewDetachedFromWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
		super.onViewDetachedFromWindow(holder);

		ItemViewHolder itemViewHolder = holder.itemViewHolder;
		if (itemViewHolder != null) {
			itemViewHolder.onViewDetachedFromWindow();
		}
	}

	@Override
	public void onBindViewHolder(BaseEasyRecyclerAdapter.RecyclerViewHolder holder, int position, @NonNull List<Object> payloads){
		int numHeaders = getHeaderViewsCount();
		int count = super.getItemCount();
		// Header and footer positions are not bound at all here. Unlike the two-argument overload,
		// this path also leaves their span unchanged.
		if (position >= numHeaders && position < count + numHeaders) {
			super.onBindViewHolder(holder, position, payloads);
		}
	}

	@Override
	public void onBindViewHolder(BaseEasyRecyclerAdapter.RecyclerViewHolder holder, int position) {
		int numHeaders = getHeaderViewsCount();
		int count = super.getItemCount();
		if (position >= numHeaders && position < count + numHeaders) {
			super.onBindViewHolder(holder, position);
		}else{
			//占满全比例
			ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && needStaggerFullSpan) {
				StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
				p.setFullSpan(true);
			}
		}
	}


	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}

	}

	/**
	 * type is the offset added to the header or footer base to form the view type, and it is what
	 * onCreateViewHolder matches on.
	 */
	public static class ViewState {
		public View view;
		public int type;
	}

}
