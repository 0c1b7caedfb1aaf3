/*
 * Posts the first argument to the API URL. While the post fails or transStatus comes back empty,
 * it calls execute again recursively, with sleeps between tries, and stops once retryCount reaches
 * 2. retryCount and taskMessage are fields shared by these nested calls. Each nested call writes
 * its result into the same taskMessage, which the outer call then returns. A usable response map
 * is copied into a new map before it is stored.
 */
package com.bramelio.plugin.core.task.request;

import com.bramelio.plugin.conf.UrlConfig;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.TaskContext;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.request.handler.TaskHandler;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.utils.HttpUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

public final class PollingTask implements TaskHandler
{

	public TaskContext context = null;
	public TaskMessage taskMessage = null;
	public IPPackDataManager packDataManager = null;

	public PollingTask(TaskContext context)
	{
		this.context = context;
		this.taskMessage = new TaskMessage();
		this.packDataManager = IPPackDataManager.getInstance();
	}

	// 已重新查询的次数
	public int retryCount = 0;

	@Override
	public final TaskMessage execute(String... paramArrayOfString)
	{
		BASIC_STATUS_CODE handleStatusCode = BASIC_STATUS_CODE.HANDLE_SUCCESS;
		context.report("");
		String hecPara = paramArrayOfString[0];
		String hecUrl = UrlConfig.apiUrl;

		String str = null;
		// 只请求一次，失败时等待1秒
		for (int i = 0; i <= 0; i++)
		{
			str = HttpUtils.post(hecUrl, hecPara); // 返回请求后的返回值
			if ((str == null) || (str.equals("中小开发者HTTPS服务通讯失败")))
			{
				LogUtils.debug("重发消息次数:1");
				try
				{
					Thread.sleep(1000L);
				} catch (InterruptedException ignored)
				{
				}
			}
			else
			{
				LogUtils.debug("接收到原报文: " + str);
				break;
			}
		}
		if ((str == null) || (str.equals("中小开发者HTTPS服务通讯失败")))
		{
			// Example: three failed posts in a row sleep 100 ms, then 200 ms, between attempts,
			// and the third attempt returns the timeout message.
			if (this.retryCount >= 2)
			{
				this.taskMessage.statusCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
				this.taskMessage.responseCode = "01";
				this.taskMessage.errorCode = "";
				this.taskMessage.errorMsg = "网络通讯超时";
				return this.taskMessage;
			}
			this.retryCount += 1;
			long timeLong = 100 * this.retryCount;
			try
			{
				Thread.sleep(timeLong);
			} catch (InterruptedException ignored)
			{
				LogUtils.error("延迟时间方法异常");
			}
			// The nested call fills this.taskMessage, so its return value is not needed. Only the
			// first argument is passed on, because that is all this method reads.
			execute(hecPara);
			return this.taskMessage;
		}

		HashMap map = StringUtils.parseFormString(str, true);
		// An empty responseCode is handled as an error here. With an empty code,
		// parseCodeAndMessage only splits a message that already holds '#'.
		if (((String) map.get("responseCode")).equals(""))
		{
			String[] codeMessagePair;
			String responseCode = (String) map.get("responseCode");
			if (responseCode.equals("") && map.containsKey("responseMsg"))
				codeMessagePair = BaseTask.parseCodeAndMessage(responseCode, (String) map.get("responseMsg"));
			else
				codeMessagePair = new String[]
						{ "", "" };
			this.taskMessage.statusCode = BASIC_STATUS_CODE.HANDLE_ERROR;
			this.taskMessage.responseCode = responseCode;
			this.taskMessage.errorCode = codeMessagePair[0];
			this.taskMessage.errorMsg = codeMessagePair[1];
			this.taskMessage.responseMap = map;
			return this.taskMessage;
		}

		HashMap resultMap = new HashMap();
		resultMap.putAll(map);
		// transStatus must be present in the map; it is compared directly.
		String transStatus = (String) map.get("transStatus");
		if ((transStatus.equals("")) || (transStatus.equals("")))
		{
			// An empty transStatus is re-queried after 200 ms. After two re-runs, the map is
			// returned as a success with whatever it holds.
			if (this.retryCount >= 2)
			{
				String resultCode = (String) resultMap.get("responseCode");
				this.taskMessage.statusCode = handleStatusCode;
				this.taskMessage.responseCode = resultCode;
				this.taskMessage.responseMap = resultMap;
				return this.taskMessage;
			}
			try
			{
				Thread.sleep(200L);
			} catch (InterruptedException e)
			{
				LogUtils.error("延迟时间方法异常");
			}
			this.retryCount += 1;

			execute(hecPara);
			return this.taskMessage;
		}

		String resultCode = (String) resultMap.get("responseCode");
		this.taskMessage.statusCode = handleStatusCode;
		this.taskMessage.responseCode = resultCode;
		this.taskMessage.responseMap = resultMap;
		return this.taskMessage;
	}
}
