/*
 * Wraps the backpack grid in a panel that switches between an empty-state layout and the recycler
 * view. The constructor inflates the layout and gives the recycler a horizontal grid.
 * setBackpackList then chooses which child is visible and passes any non-empty list on to
 * BackpackRecyclerView.setList.
 */
package com.bralefen.detail.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.R;
import com.bralefen.detail.gift.model.backpack.BackpackItem;

import java.util.List;

public class BackpackPanelView extends FrameLayout {
    private BackpackRecyclerView mBackpackRecyclerView;
    private LinearLayout mEmptyLl;
    public BackpackPanelView(@NonNull Context context) {
        this(context, null);
    }

    public BackpackPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackpackPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.layout_backpack_panel, this);
        mEmptyLl = findViewById(R.id.back_pack_empty);
        mBackpackRecyclerView = findViewById(R.id.backpack_recycler_view);
        // With horizontal orientation, span count 2 means two rows: items fill each column top to
        // bottom and the grid scrolls sideways, so 5 items take three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
        mBackpackRecyclerView.setLayoutManager(layoutManager);
    }

    public BackpackRecyclerView getBackpackRecyclerView() {
        return mBackpackRecyclerView;
    }

    public void setBackpackList(List<BackpackItem> list) {
        // On a null or empty list the recycler is only hidden; setList is not called, so the
        // recycler keeps its previous items.
        if (list == null || list.isEmpty()) {
            mEmptyLl.setVisibility(View.VISIBLE);
            mBackpackRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyLl.setVisibility(View.GONE);
            mBackpackRecyclerView.setVisibility(View.VISIBLE);
            mBackpackRecyclerView.setList(list);
        }
    }
}
