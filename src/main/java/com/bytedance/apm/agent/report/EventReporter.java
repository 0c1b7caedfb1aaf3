/*
 * Queues network, custom and page-load data onto BackgroundExecutor. Each event object is created
 * inside the posted Runnable and handed on there: network data to EventPipeline, the other two
 * kinds to EventDispatcher.
 */
package com.bytedance.apm.agent.report;

import android.util.Log;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.collector.dispatch.EventDispatcher;
import com.bytedance.apm.collector.dispatch.EventPipeline;
import com.bytedance.apm.collector.event.CustomEvent;
import com.bytedance.apm.collector.event.MonitorEvent;
import com.bytedance.apm.collector.event.NetworkEvent;
import com.bytedance.apm.executor.BackgroundExecutor;
import com.bytedance.apm.util.LogUtils;

import org.json.JSONObject;

/**
 * 上报事件
 */

public final class EventReporter
{

    /**
     * 上报自定义网络数据
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param url         url
     * @param pattern     pattern
     * @param httpMethod  请求方法 例如get post
     * @param state       返回状态码
     * @param network     网络附加数据
     */
    public static void reportNetworkData(final long startTime, final long endTime, final String url, final String pattern,
                                         final String httpMethod, final int state, final JSONObject network)
    {
        // The parameters are final so that the anonymous Runnable can capture them.
        BackgroundExecutor.getInstance().post(new Runnable()
        {
            @Override
            public void run()
            {
                EventPipeline.getInstance().addEvent(new NetworkEvent("network", startTime, endTime, url, pattern, httpMethod, state, network));
            }
        });
        // The debug log is written on the calling thread right after posting, and it only notes
        // that network data was received.
        if (ApmContext.isDebugMode())
        {
            Log.d("ApmInsight", LogUtils.join(new String[]{"Receive:NetData"}));
        }
    }

    /**
     * 上报自定义事件
     *
     * @param event    事件名称
     * @param category 事件类型
     * @param metric   事件指标
     */
    public static void reportCustomEvent(final String event, final String category, final JSONObject metric)
    {
        // The same event name, category and metric references given here are passed to CustomEvent
        // inside the background task.
        BackgroundExecutor.getInstance().post(new Runnable()
        {
            @Override
            public void run()
            {
                EventDispatcher.getInstance().addEvent(new CustomEvent(event, category, metric));
            }
        });
    }

    /**
     * 上报页面耗时数据
     *
     * @param pageName 页面名称
     * @param timings  页面耗时
     */
    public static void reportPageLoad(final String pageName, final JSONObject timings)
    {
        BackgroundExecutor.getInstance().post(new Runnable()
        {
            @Override
            public void run()
            {
                // Unlike PageLoadEventTask, this puts the page name in the first constructor slot
                // and the timings in the last one, with an empty string and two nulls in between.
                MonitorEvent monitorEvent = new MonitorEvent(pageName, "", null, null, timings);
                EventDispatcher.getInstance().addEvent(monitorEvent);
            }
        });
    }

}
