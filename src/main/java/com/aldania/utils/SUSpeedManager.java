/*
 * Builds a piecewise speed map from UI speed ranges and answers per-time speed queries.
 * addUiSpeedInfo collects ranges, and createSpeed trims overlaps (tolerantSpeed) and checks
 * ordering (justSpeed). patchGap then expands the ranges into a contiguous item list with 100/100
 * fillers running up to S_MAX_TIME, and reduceSpeedMap gives each item a reference time equal to
 * the summed scaled durations before it. The getters read that item list while speed is in use;
 * otherwise they return 100 or the unchanged time. An item plays at numerator/denominator speed,
 * so its span is scaled by denominator/numerator.
 */
package com.aldania.utils;

import com.nativecore.utils.LogDebug;

import java.util.ArrayList;

public class SUSpeedManager {

    /**
     * 36,000,000; used as the end of the open tail and of a single [0,0] range.
     */
    private static final long S_MAX_TIME = 1000 * 60 * 60 * 10;
    private static final String TAG = "SUSpeedManager";
    private ArrayList<SUSpeedInfo> m_ui_speed_list = new ArrayList<SUSpeedInfo>();
    private ArrayList<SUSpeedItem> m_item_speed_list = new ArrayList<SUSpeedItem>();
    private boolean m_bUseSpeed = false;

    private int insertItem(long startTime, long endTime)
    {
        return insertItem(startTime, endTime, 100, 100);
    }

    private int justSpeed()
    {
        int cnt = m_ui_speed_list.size();
        if( cnt <= 0 )
        {
            LogDebug.e(TAG, "cnt <= 0");
            return -1;
        }
        SUSpeedInfo i_item = m_ui_speed_list.get(0);
        // Each range must satisfy end >= start, e.g. [2000,1000] makes createSpeed fail.
        if(i_item.getEndTime() < i_item.getStartTime())
        {
            LogDebug.e(TAG, "ui item 0 err======, endtime "+i_item.getEndTime()+" < startTime "+i_item.getStartTime());
            return -1;
        }
        for(int j=1;j<cnt;j++)
        {
            SUSpeedInfo j_item = m_ui_speed_list.get(j);
            if(j_item.getEndTime() < j_item.getStartTime())
            {
                LogDebug.e(TAG, "ui item j "+j+" err======, endtime "+j_item.getEndTime()+" < startTime "+j_item.getStartTime());
                return -1;
            }

            // Touching ranges such as [0,1000] and [1000,2000] pass; [500,1000] followed by
            // [200,300] fails, because tolerantSpeed only trims when the next start lies after the
            // current start.
            if(j_item.getStartTime() < i_item.getEndTime())// each start time must be >= the previous end time
            {
                LogDebug.e(TAG, "ui item j "+j+" err=======, j_starttime "+j_item.getStartTime()+" < i_endTime "+i_item.getEndTime());
                return -1;
            }

            i_item = j_item;
        }

        return 0;
    }
    private int patchGap()
    {
        // A sentinel ending at 0, so a first range starting after 0 gets a normal-speed filler
        // from 0.
        SUSpeedInfo lastItem = new SUSpeedInfo(0, 0, 100, 100);
        int cnt = m_ui_speed_list.size();
        for(int i=0;i<cnt;i++)
        {
            SUSpeedInfo bItem = m_ui_speed_list.get(i);
            long lastEndTime = lastItem.getEndTime();
            long nowStartTime = bItem.getStartTime();
            // E.g. [1000,2000] and [3000,4000] yield items [0,1000] filler, [1000,2000],
            // [2000,3000] filler, [3000,4000] and, later, [4000,S_MAX_TIME].
            if(lastEndTime < nowStartTime)
            {
                // fill the gap with a normal speed item
                insertItem(lastEndTime, nowStartTime);
            }
            insertItem(nowStartTime, bItem.getEndTime(), bItem.getNumerator(), bItem.getDenominator());
            lastItem = bItem;
        }

        // cnt is at least 1 here, since pri_create returns before patchGap when the UI list is
        // empty.
        long ui_last_end_time = m_ui_speed_list.get(cnt-1).getEndTime();

        if(ui_last_end_time < S_MAX_TIME)
        {
            insertItem(ui_last_end_time, S_MAX_TIME);
            LogDebug.i(TAG, "add tail item");
        }
        else
        {
            LogDebug.i(TAG, "the last is maxTime not add tail item");
        }
        return 0;
    }

    private int pri_create()
    {
        LogDebug.i(TAG, "create Speed enter");
        int ret = 0;
        // Items are appended to m_item_speed_list without clearing it first, so clear() must run
        // before ranges are rebuilt.
        if(m_ui_speed_list.size() <= 0)
        {
            LogDebug.i(TAG, "not use speed");
            return ret;
        }

        // Set before validation; createSpeed turns it off again if any step fails.
        setUseSpeed(true);
        ret = rectifySpeed();
        if(ret < 0)
        {
            return ret;
        }

        ret = patchGap();
        if(ret < 0)
        {
            return ret;
        }

        ret = reduceSpeedMap();
        if(ret < 0)
        {
            return ret;
        }
        return ret;
    }

    private int rectifySpeed()
    {
        int ret = 0;
        ret = tolerantSpeed();
        if(ret < 0)
        {
            LogDebug.e(TAG, "tolerant fail");
            return ret;
        }

        ret = justSpeed();
        if(ret < 0)
        {
            LogDebug.e(TAG, "just speed fail");
            return ret;
        }

        return ret;
    }

    private int reduceSpeedMap()
    {
        int item_cnt = m_item_speed_list.size();
        if(item_cnt <= 0)
        {
            LogDebug.e(TAG, "item list cnt "+item_cnt+" <= 0");
            return 0;
        }
        SUSpeedItem item = m_item_speed_list.get(0);
        long startTime = item.getStartTime();
        // The first item's reference equals its own start; each later one starts where the
        // previous one's scaled duration ends, e.g. [0,1000] at 100/100 then [1000,2000] at
        // 200/100 give refs 0 and 1000, and 1500 for the next item.
        item.setRefTime(startTime);
        long refTime = startTime + item.getDuration();

        for(int i=1;i<item_cnt;i++)
        {
            SUSpeedItem item_i = m_item_speed_list.get(i);
            item_i.setRefTime(refTime);
            refTime += item_i.getDuration();
        }
        return 0;

    }

    private void setUseSpeed(boolean i_flag)
    {
        m_bUseSpeed = i_flag;
    }

    private int tolerantSpeed()
    {
        int cnt = m_ui_speed_list.size();
        if(cnt == 1) {

            SUSpeedInfo item = m_ui_speed_list.get(0);
            long start = item.getStartTime();
            long end = item.getEndTime();

            // A single [0,0] range is read as covering the whole timeline.
            if(start == 0 && end == 0)
            {
                item.setEndTime(S_MAX_TIME);
                LogDebug.i(TAG, "start and end all equal 0, so end use MAX_TIME");
            }
        }
        else
        {
            // for tolerant time
            for(int i=0;i<cnt-1;i++)
            {
                SUSpeedInfo i_item = m_ui_speed_list.get(i);
                SUSpeedInfo j_item = m_ui_speed_list.get(i+1);
                long i_start = i_item.getStartTime();
                long i_end = i_item.getEndTime();
                long j_start = j_item.getStartTime();
                // Trims a range that overlaps the next one in list order, e.g. [0,5000] then
                // [3000,6000] makes the first [0,3000]; only adjacent pairs are compared.
                if(j_start > i_start && j_start < i_end)
                {
                    i_item.setEndTime(j_start);
                    LogDebug.i(TAG, "i_end time " + i_end + " > j_start " +j_start+" time, use the j_start time");
                }
            }

        }
        return 0;
    }

    public void addUiSpeedInfo(SUSpeedInfo speedItem)
    {
        // Ranges with a non-positive numerator or denominator are stored as normal speed, 100/100.
        if (speedItem.getNumerator() <= 0.f
                || speedItem.getDenominator() <= 0.f)
        {
            LogDebug.i(TAG, "numerator <= 0.f || denominator <= 0.f");
            speedItem.setNumerator(100);
            speedItem.setDenominator(100);
        }
        LogDebug.i(TAG, "addUiSpeedInfo start "+speedItem.getStartTime()+" end "+speedItem.getEndTime()
                +" Numerator "+speedItem.getNumerator()+" Denominator "+speedItem.getDenominator());
        m_ui_speed_list.add(speedItem);
    }
    public void clear()
    {
        if(m_ui_speed_list != null)
        {
            m_ui_speed_list.clear();
        }

        if(m_item_speed_list != null)
        {
            m_item_speed_list.clear();
        }
    }

    public int createSpeed()
    {
        int ret = pri_create();
        if(ret < 0)
        {
            setUseSpeed(false);
            LogDebug.e(TAG, "create speed fail");
        }
        else
        {
            dump();
        }

        return ret;
    }

    public void dump()
    {
        int cnt = m_item_speed_list.size();
        LogDebug.i(TAG, "dump enter cnt " + cnt);
        for(int i=0;i<cnt;i++)
        {
            SUSpeedItem item = m_item_speed_list.get(i);
            LogDebug.i(TAG, "dump i "+i+" start "+item.getStartTime()+" end "+item.getEndTime()+" ref "+item.getRefTime()
                    +" scale "+((float)item.getNumerator()/(float)item.getDenominator()));
        }
    }



    public int getDenominator(long time)
    {
        if(isUseSpeed())
        {
            SUSpeedItem item = getItem(time);
            if(item != null)
            {
                return item.getDenominator();
            }
        }
        return 100;
    }
    public SUSpeedItem getItem(long time)
    {
        SUSpeedItem item = null;
        int nSize = m_item_speed_list.size();
        for(int i=0;i<nSize;i++)
        {
            item = m_item_speed_list.get(i);
            long start = item.getStartTime();
            long end = item.getEndTime();
            // End is exclusive; when no item matches, the loop leaves item at the last entry, so a
            // time past every item gets the tail item and null comes back only for an empty list.
            if(time >= start && time < end)
            {
                break;
            }
        }
        return item;
    }

    public int getNumerator(long time)
    {
        if(isUseSpeed())
        {
            SUSpeedItem item = getItem(time);
            if(item != null)
            {
                return item.getNumerator();
            }
        }

        return 100;
    }
    public long getSpeedMapTime(long time)
    {
        long nRef = time;
        if(isUseSpeed())
        {
            SUSpeedItem item = getItem(time);
            if(item != null)
            {
                long ref = item.getRefTime();
                long offset = (time - item.getStartTime());
                // E.g. item [1000,2000] at 200/100 with ref 1000 and time 1500: offset 500 × 100 /
                // 200 = 250, giving 1250.
                offset = offset * (long)item.getDenominator()/(long)item.getNumerator();
                nRef = ref + offset;
            }
        }
        return nRef;
    }

    public boolean isUseSpeed()
    {
        // Requires both the flag and a non-empty UI list, so after clear() the map is treated as
        // off even while the flag stays true.
        if(m_bUseSpeed && m_ui_speed_list != null && m_ui_speed_list.size() > 0)
        {
            return true;
        }

        return false;
    }

    public void release()
    {
        clear();

        // clear() tolerates the null lists, but later add or query calls would throw.
        m_ui_speed_list = null;
        m_item_speed_list = null;
    }

    private int insertItem(long startTime, long endTime, int Numerator, int Denominator)
    {
        SUSpeedItem item = new SUSpeedItem();
        item.setStartTime(startTime);
        item.setEndTime(endTime);
        item.setNumerator(Numerator);
        item.setDenominator(Denominator);
        // Scaled span computed in long arithmetic, e.g. 1000 at 200/100 gives 500, and the tail up
        // to S_MAX_TIME at 100/100 keeps its length.
        item.setDuration(((long)Denominator * (endTime - startTime))/(long)Numerator);
        m_item_speed_list.add(item);
        return 0;
    }
}
