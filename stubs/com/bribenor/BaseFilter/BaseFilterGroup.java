package com.bribenor.BaseFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the render framework's filter chain (GL is a renderer): the filters run in the
 * order added; the last one is the main filter that draws to the target, the others are the
 * "pre" filters drawing into intermediate framebuffers.
 */
public class BaseFilterGroup {
    private final List<BaseFilter> mFilters = new ArrayList<>();
    private boolean mInitialized;

    public void addBaseFilter(BaseFilter filter) {
        mFilters.add(filter);
    }

    public BaseFilter getMainBaseFilter() {
        return mFilters.isEmpty() ? null : mFilters.get(mFilters.size() - 1);
    }

    public int getPreBaseFiltersSize() {
        return Math.max(0, mFilters.size() - 1);
    }

    public BaseFilter getPreBaseFilter(int index) {
        return index < getPreBaseFiltersSize() ? mFilters.get(index) : null;
    }

    /** Initialises every filter; the argument names a shared framebuffer set (unused here). */
    public int init(Object framebuffers) {
        if (mFilters.isEmpty()) {
            return -1;
        }
        for (BaseFilter filter : mFilters) {
            if (filter.init() < 0) {
                return -1;
            }
        }
        mInitialized = true;
        return 0;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void onOutputSizeChanged(int width, int height) {
        for (BaseFilter filter : mFilters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    public void release() {
        for (BaseFilter filter : mFilters) {
            filter.release();
        }
        mInitialized = false;
    }
}
