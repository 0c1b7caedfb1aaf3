/*
 * Maps each position in a flat list onto either a section header or an item inside a section, so a
 * subclass only supplies section counts, per-section item counts and views. The flat layout puts
 * each section's header row first, followed by that section's items. getCount, getSectionPosition,
 * getItemPositionInSection and isSectionHeader each walk this layout and memoise the answer per
 * position. Every cache is emptied by notifyDataSetChanged and notifyDataSetInvalidated, so a
 * subclass must call one of them after its data changes, or stale counts and positions are served.
 * getView and getItemViewType use these lookups to dispatch to the header or item callbacks.
 */
package com.bralefen.views.listview.pinned;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * ListAdapter帯Headerのラッパー類。
 * このクラスを継承して、ListAdapterを実装することで、
 * PinnedHeaderRefreshListViewでListAdapterがヘッダ付きListViewが使えるようになります。
 */
public abstract class PinnedHeaderFrameAdapter extends BaseAdapter implements PinnedHeader {
    
    /**
     * Header rows default to view type 0 and items to 1. The count of 2 must stay above every
     * returned type, since ListView expects types in [0, count).
     */
    private static final int TYPE_SECTION_DEFAULT = 0;
    private static final int TYPE_ITEM_DEFAULT = 1;
    private static final int TYPE_COUNT_DEFAULT = 2;
    
    /**
     * -1 means "not yet computed". getCount and getSectionCountCached recompute lazily while these
     * are negative.
     */
    private int mCount;
    private int mSectionCount;
    
    /**
     * getSectionPositionメソッドのキャッシュ用変数
     * キーはListView上でのpositionに、値はセクションを指し示す
     */
    private SparseArray<Integer> mSectionPositionArray;
    /**
    * getItemPositionInSectionメソッドのキャッシュ用変数
    * キーはListView上でのpositionに、値はitemを指し示す
    */   
    private SparseArray<Integer> mSectionItemPositionArray;
    /**
     * ヘッダーを除いたセクションごとのアイテム数
     */
    private SparseArray<Integer> mSectionItemCount;
    /**
     * positionごとにセクションヘッダーかどうかをキャッシュする
     * キーはListView上でのpositionに、値はtrueはセクションヘッダー
     */
    private SparseArray<Boolean> mSectionHeaderArray;
    
    /**
     * Header views stored per section view type for getSectionViewCache. The map is only filled
     * when getViewTypeCount returns something other than 2.
     */
    private Map<Integer, View> mCacheHeaderMap;
    
    public PinnedHeaderFrameAdapter(){
        mCount = -1;
        mSectionCount = -1;
        mSectionPositionArray = new SparseArray<Integer>();
        mSectionItemPositionArray = new SparseArray<Integer>();
        mSectionItemCount = new SparseArray<Integer>();
        mSectionHeaderArray = new SparseArray<Boolean>();
        mCacheHeaderMap = new HashMap<Integer, View>();
    }

    /**
     * Resets every memoised value, because cached positions are only valid for the data they were
     * computed from.
     */
    private void clear(){
        mCount = -1;
        mSectionCount = -1;
        mSectionPositionArray.clear();
        mSectionItemPositionArray.clear();
        mSectionItemCount.clear();
        mSectionHeaderArray.clear();
        mCacheHeaderMap.clear();
    }
    
    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before the super call, so observers that query counts during the
        // notification see fresh values.
        this.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        this.clear();
        super.notifyDataSetInvalidated();
    }
    
    /**
     * Adds one header row per section to the sum of per-section item counts. For example, sections
     * with 2 and 3 items give 2 + 3 + 2 = 7 rows.
     */
    @Override
    public final int getCount() {
        if(mCount >= 0){
            return mCount;
        }
        mCount = 0;
        int sectionCount = getSectionCountCached();
        for(int i=0;i<sectionCount;i++){
            mCount += getItemCountInSectionCached(i);
        }
        mCount += sectionCount; //ヘッダー分も足す
        return mCount;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    /**
     * Memoised per-section item count. A section whose isSectionChildVisible returns false counts
     * as 0 items, so only its header takes a row.
     */
    public final int getItemCountInSectionCached(int section){
        Integer count = mSectionItemCount.get(section);
        if(count != null){
            return count;
        }
        int n = 0;
        if(isSectionChildVisible(section)){
            n = getItemCountInSection(section);
        }
        mSectionItemCount.put(section, n);
        return n;
    }
    
    public final int getSectionCountCached(){
        if(mSectionCount >= 0){
            return mSectionCount;
        }
        mSectionCount = getSectionCount();
        return mSectionCount;
    }

    /**
     * Header types come from getSectionViewType and item types from getSectionChildViewType. An
     * override that returns new values must also raise getViewTypeCount to cover them.
     */
    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return getSectionViewType(getSectionPosition(position));
        } else {
            return getSectionChildViewType(getSectionPosition(position),
                    getItemPositionInSection(position));
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT_DEFAULT;
    }

    /**
     * Walks the sections, where each one spans check..check+count with its header at check. With
     * counts [2,3], position 4 is traced as follows: section 0 spans 0..2, so check becomes 3;
     * section 1 spans 3..6, giving 4-3-1 = 0. Position 3 gives -1, the header marker that callers
     * test for. Positions past the end fall back to 0 and are not cached.
     */
    @Override
    public final int getItemPositionInSection(int position) {
        Integer index = mSectionItemPositionArray.get(position);
        if(index != null){
            return index;
        }
        //逐一確認する
        int check = 0;
        for(int section=0;section < getSectionCountCached();section++){
            int count = getItemCountInSectionCached(section);
            int innerMax = check + count;
            if(position >= check && position <= innerMax){
                //このセクションに含まれる（ヘッダーなら-1）
                int indexPos = position - check - 1;
                mSectionItemPositionArray.put(position, indexPos);
                return indexPos;
            }
            check = innerMax + 1; //セクションヘッダー分最後に足す
        }
        return 0;
    }

    /**
     * Uses the same walk as getItemPositionInSection but returns the section index. With counts
     * [2,3], positions 0–2 map to 0 and 3–6 map to 1; positions past the end return 0 uncached.
     */
    @Override
    public final int getSectionPosition(int position) {
        Integer section = mSectionPositionArray.get(position);
        if(section != null){
            return section;
        }
        //逐一確認する
        int check = 0;
        for(int i=0;i< getSectionCountCached();i++){
            int count = getItemCountInSectionCached(i);
            int innerMax = check + count;
            if(position >= check && position <= innerMax){
                //このセクションに含まれる
                mSectionPositionArray.put(position, i);
                return i;
            }
            check = innerMax + 1; //セクションヘッダー分最後に足す
        }
        
        return 0;
    }
    
    /**
     * With the default view type count, every call simply builds through getSectionView with the
     * given convertView. Otherwise, a null convertView creates a header that is stored for its
     * type. A non-null convertView is not passed on; the stored view for the type is offered to
     * getSectionView for reuse instead.
     */
    @Override
    public final View getSectionViewCache(int section, View convertView,
            ViewGroup parent) {
        if(this.getViewTypeCount() == TYPE_COUNT_DEFAULT){
            //カスタムViewTypeがない場合　キャッシュはできない
            return getSectionView(section, convertView, parent);
        }
        
        int viewType = getSectionViewType(section);
        View v = null;
        if(convertView == null){
            v = getSectionView(section, convertView, parent);
            mCacheHeaderMap.put(viewType, v);
        }else{
            View cache = mCacheHeaderMap.get(viewType);
            v = getSectionView(section, cache, parent);
            if(cache == null){
                mCacheHeaderMap.put(viewType, v);
            }
        }
        return v;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionView(getSectionPosition(position), convertView,
                    parent);
        } else {
            return getItemView(getSectionPosition(position),
                    getItemPositionInSection(position), convertView, parent);
        }
    }

    /**
     * Header positions are 0, and after that each previous header plus its section's item count
     * plus one; counts [2,3] put headers at 0 and 3. The loop stops once position falls below the
     * next header. Any position never hit, including ones past the end, is cached as false.
     */
    @Override
    public final boolean isSectionHeader(int position) {
        Boolean isHeaderObject = mSectionHeaderArray.get(position);
        if(isHeaderObject != null){
            return isHeaderObject;
        }
        //逐一確認する
        boolean isHeaderValue = false;
        int check = 0;
        for(int section = 0; section < getSectionCountCached(); section++){
            if(position == check){
                isHeaderValue = true;
                break;
            }else if(position < check){
                break;
            }
            check = check + getItemCountInSectionCached(section) + 1;
        }
        mSectionHeaderArray.put(position, isHeaderValue);
        return isHeaderValue;
    }

    @Override
    public int getSectionChildViewType(int section, int position) {
        return TYPE_ITEM_DEFAULT;
    }

    @Override
    public int getSectionViewType(int section) {
        return TYPE_SECTION_DEFAULT;
    }
    
    /**
     * 子供を操作させない場合はこれをオーバーライドする
     */
    @Override
    public boolean isSectionChildVisible(int section) {
        // Returning false makes getItemCountInSectionCached report 0 items for the section.
        return true;
    }
}
