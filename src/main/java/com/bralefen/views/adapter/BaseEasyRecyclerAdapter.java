/*
 * Provides a RecyclerView adapter base in which subclasses supply an ItemViewHolder for each view
 * type, wrapped in a plain RecyclerViewHolder. onCreateViewHolder inflates the holder's layout and
 * runs its listener and creation hooks. Every bind path funnels into excuteRefreshHolder, which
 * builds a PositionInfo from the selection, edit mode, int and string extras and item count, then
 * calls onSetValues and attaches click callbacks. Header offset and real item count are 0 here and
 * are overridden by the subclasses shown, so selection notifications only fire once a subclass
 * reports data rows.
 */
package com.bralefen.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.utils.LivingLog;

import java.util.List;

public abstract class BaseEasyRecyclerAdapter<T> extends RecyclerView.Adapter<BaseEasyRecyclerAdapter.RecyclerViewHolder> {
    private static String TAG = "BaseEasyRecyclerAdapter";
    private boolean isInEditMode;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    /**
     * This object is handed to a holder only when the holder is created in onCreateViewHolder.
     */
    private Object mListener;
    public LayoutInflater mInflater;
    /**
     * These values are copied into every PositionInfo at bind time. The plain setters also rebind
     * all rows, while the Only variants just store the value for the next bind.
     */
    private int mIntExtra;
    private String mStringExtra = "";

    /**
     * Holds the adapter position of the selected row, or -1 for none. It is compared with the bind
     * position, so header rows count toward it.
     */
    private int selectedItem = -1;

    /**
     * The ItemViewHolder's root view becomes the RecyclerView item view.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder itemViewHolder;

        public RecyclerViewHolder(ItemViewHolder itemViewHolder) {
            super(itemViewHolder.getView());
            this.itemViewHolder = itemViewHolder;
        }
    }

    public BaseEasyRecyclerAdapter(Context context) {
        init(context);
    }

    public BaseEasyRecyclerAdapter(Context context, Object listener) {
        init(context);
        mListener = listener;
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public abstract T getItem(int position);

    /**
     * onCreateViewHolder calls this with the view type as its argument.
     */
    public abstract ItemViewHolder getViewHolder(int position);

    /**
     * With no selection, this passes -1 to getItem, so the result depends on how the subclass
     * treats that index.
     */
    public T getSelectedItem() {
        return getItem(selectedItem);
    }

    public int getSelectedItemIndex() {
        return selectedItem;
    }

    /**
     * Gives the number of data rows, excluding headers and footers. Left at 0, selection changes
     * notify nothing and PositionInfo reports size 0.
     */
    public int getRealItemCount() {
        return 0;
    }

    public boolean getEditMode() {
        return this.isInEditMode;
    }

    /**
     * Only a real change triggers a full refresh, so that every row is rebound with the new edit
     * mode.
     */
    public void setEditMode(boolean inEditMode) {
        if (this.isInEditMode != inEditMode) {
            this.isInEditMode = inEditMode;
            notifyDataSetChanged();
        }
    }

    public void setIntExtra(int num) {
        this.mIntExtra = num;
        notifyDataSetChanged();
    }

    public void setIntExtraOnly(int num) {
        this.mIntExtra = num;
    }

    public void setListener(Object listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Notifies both the old row and the new row so they rebind with the updated selected flag, but
     * each only when its data index lies in range. Example: with 2 headers and 5 items, moving
     * from 3 to 9 notifies only position 3, because 9 - 2 = 7 is past the last index, 4.
     */
    public void setSelectedItem(int index) {
        if (selectedItem != index) {
            int oldItem = selectedItem;
            selectedItem = index;
            if (oldItem - innerGetHeaderCount() >= 0 && oldItem - innerGetHeaderCount() < getRealItemCount()) {
                notifyItemChanged(oldItem);
            }
            if (selectedItem - innerGetHeaderCount() >= 0 && selectedItem - innerGetHeaderCount() < getRealItemCount()) {
                notifyItemChanged(selectedItem);
            }
        }
    }

    /**
     * Rows show the new selection only when they are next bound.
     */
    public void setSelectedItemOnly(int index) {
        selectedItem = index;
    }

    public void setStringExtra(String string) {
        this.mStringExtra = string;
        notifyDataSetChanged();
    }

    public void setStringExtraOnly(String string) {
        this.mStringExtra = string;
    }

    @Override
    public BaseEasyRecyclerAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = getViewHolder(viewType);
        holder.bindView(mInflater.inflate(holder.getLayoutId(), parent, false));
        holder.setListener(mListener);
        holder.onSetListeners();
        holder.onCreate(viewType);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(holder);
        return recyclerViewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        ItemViewHolder itemViewHolder = holder.itemViewHolder;
        if (itemViewHolder != null) {
            itemViewHolder.onDestroy();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseEasyRecyclerAdapter.RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first queued payload reaches the holder. An empty list means a full bind, so
        // the holder gets a null payload.
        if (payloads != null && payloads.size() > 0) {
            Object payload = payloads.get(0);
            excuteRefreshHolder(holder, position, payload);
            return;
        }
        excuteRefreshHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(BaseEasyRecyclerAdapter.RecyclerViewHolder holder, int position) {
        excuteRefreshHolder(holder, position, null);
    }

    private void excuteRefreshHolder(BaseEasyRecyclerAdapter.RecyclerViewHolder holder, final int position, Object payload) {
        final T data = getItem(position);
        ItemViewHolder itemViewHolder = holder.itemViewHolder;

        // The two flags are true for the first data row (the position equals the header count) and
        // the last data row (the data index equals the real count minus 1). Example: with 1 header
        // and 4 items, position 4 has data index 3 and is last.
        PositionInfo positionInfo = new PositionInfo(position, (position == this.innerGetHeaderCount()), (position - this.innerGetHeaderCount() == getRealItemCount() - 1));

        if (position == selectedItem) {
            positionInfo.setSelected(true);
        } else {
            positionInfo.setSelected(false);
        }
        positionInfo.size = getRealItemCount();
        positionInfo.isEditMode = isInEditMode;
        positionInfo.setExtra(mIntExtra);
        positionInfo.setStringExtra(mStringExtra);
        itemViewHolder.setItem(data);
        // Exceptions thrown by the holder's binding are logged and swallowed, so the click
        // listeners below are still attached.
        try {
            itemViewHolder.onSetValues(data, positionInfo, payload);
        } catch (Exception e) {
            LivingLog.e(TAG, "recyclerview bind holder error!", e);
        }

        if (onItemClickListener != null) {
            // Listeners are set again on every bind so that a recycled view gets the position and
            // item of its current row.
            itemViewHolder.getView().setTag(position);
            itemViewHolder.getView().setOnClickListener(new InnerOnItemClickListener<T>(position, data) {
                @Override
                public void onClick(View v) {
                    // The adapter field is checked again at click time because it can be replaced
                    // or cleared after binding.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, getExtra());
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            itemViewHolder.getView().setTag(position);
            itemViewHolder.getView().setOnLongClickListener(new InnerOnLongClickListener<T>(position, data) {

                @Override
                public boolean onLongClick(View view) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position, getExtra());
                    }
                    // Returning true consumes the long press, so no click is delivered for it.
                    return true;
                }
            });
        }
    }

    /**
     * Gives the offset between adapter positions and data indexes that the selection checks and
     * first/last flags use.
     */
    public int innerGetHeaderCount() {
        return 0;
    }

    /**
     * Applies the same range checks as setSelectedItem, but passes the payload along so both
     * rebinding holders receive it in onSetValues.
     */
    public void setSelectedItem(int index, Object payload) {
        if (selectedItem != index) {
            if (selectedItem - innerGetHeaderCount() >= 0 && selectedItem - innerGetHeaderCount() < getRealItemCount()) {
                notifyItemChanged(selectedItem, payload);
            }
            selectedItem = index;
            if (selectedItem - innerGetHeaderCount() >= 0 && selectedItem - innerGetHeaderCount() < getRealItemCount()) {
                notifyItemChanged(selectedItem, payload);
            }
        }
    }

    public interface OnItemClickListener<W> {
        void onItemClick(int position, W extra);
    }

    public interface OnItemLongClickListener<W> {
        void onItemLongClick(int position, W extra);
    }

    /**
     * Captures the position and item at bind time, and getExtra hands that item to the click
     * callback.
     */
    public abstract static class InnerOnItemClickListener<T> implements View.OnClickListener {
        private int position;
        public T data;

        public InnerOnItemClickListener(int position, T data) {
            this.position = position;
            this.data = data;
        }

        public int getPosition() {
            return this.position;
        }

        public T getExtra() {
            return this.data;
        }
    }

    public abstract static class InnerOnLongClickListener<T> implements View.OnLongClickListener {
        private int position;
        public T data;

        public InnerOnLongClickListener(int position, T data) {
            this.position = position;
            this.data = data;
        }

        public int getPosition() {
            return this.position;
        }

        public T getExtra() {
            return this.data;
        }
    }
}
