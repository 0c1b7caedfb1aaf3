/*
 * Template for request tasks. execute reports to the context, gets the raw response from the
 * subclass's buildRequestBody, parses it as a form string, and fills the task's one TaskMessage.
 * The result is a timeout, error or success message, depending on whether the body is null and
 * whether responseCode is non-empty. The build methods change and return the same TaskMessage
 * instance. postWithRetry is the helper subclasses use to send a body, and it turns every failed
 * post into null.
 */
package com.bramelio.plugin.core.task.request;

import android.text.TextUtils;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.TaskContext;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.request.handler.TaskHandler;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.utils.HttpUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 
 * 任务模版类
 * 
 */
public abstract class BaseTask implements TaskHandler
{
	public TaskContext context = null;
	public TaskMessage taskMessage = null;
	public IPPackDataManager packDataManager = null;

	public BaseTask(TaskContext context)
	{
		this.context = context;
		this.taskMessage = new TaskMessage();
		this.packDataManager = IPPackDataManager.getInstance();
	}

	@Override
	public TaskMessage execute(String... para)
	{
		context.report("");
		// A null here is always treated as a network timeout, so a subclass must return null only
		// when no response arrived.
		String msgOriData = buildRequestBody(para); //这个方法实现执行任务请求和报文转化的功能
		// 如果网络超时
		if (msgOriData == null)
		{
			return this.buildTimeoutMessage();
		}

		// The parsed map must hold a responseCode entry; hasResponseCode casts and compares it
		// directly.
		HashMap map = StringUtils.parseFormString(msgOriData, true);
		if (hasResponseCode(map))
		{
			return this.buildErrorMessage(map);
		}
		else
		{
			return this.buildSuccessMessage(map);
		}
	}

	public abstract String buildRequestBody(String... para);

	public final TaskMessage buildErrorMessage(HashMap map)
	{
		String[] codeMessagePair;
		String responseCode = (String) map.get("responseCode");
		if (responseCode.equals("") ? map.containsKey("responseMsg") : map.containsKey("responseMsg"))
		{
			// responseMsg is URL-decoded before it is split into error code and message; without a
			// responseMsg both parts stay empty.
			codeMessagePair = parseCodeAndMessage(responseCode,
					URLDecoder.decode((String) map.get("responseMsg")));
		}
		else
		{
			codeMessagePair = new String[]
					{ "", "" };
		}
		this.taskMessage.statusCode = BASIC_STATUS_CODE.HANDLE_ERROR;
		this.taskMessage.responseCode = responseCode;
		this.taskMessage.errorCode = codeMessagePair[0];
		this.taskMessage.errorMsg = codeMessagePair[1];
		this.taskMessage.responseMap = map;
		return this.taskMessage;
	}

	/**
	 * 当响应报文中不带有#时，补全.
	 */
	public static String[] parseCodeAndMessage(String responseCode, String responseMsg)
	{
		// Example: code "E1" and message "Bad input" become "E1#Bad input", which splits to
		// {"E1","Bad input"}. "a#b#c" or "E1#" gives {"", original}, because split drops trailing
		// empties and needs exactly two parts.
		if ((!responseMsg.contains("#")) && (!TextUtils.isEmpty(responseCode)))
		{
			responseMsg = new StringBuilder().append(responseCode).append("#").append(responseMsg)
					.toString();
		}
		String[] codeAndMessage = responseMsg.split("#");
		if (codeAndMessage.length == 2)
			return codeAndMessage;
		return new String[]
				{ "", responseMsg };
	}

	public final TaskMessage buildSuccessMessage(HashMap map)
	{
		String responseCode = (String) map.get("responseCode");
		this.taskMessage.statusCode = BASIC_STATUS_CODE.HANDLE_SUCCESS;
		this.taskMessage.responseCode = responseCode;
		this.taskMessage.responseMap = map;
		return this.taskMessage;
	}

	public final TaskMessage buildTimeoutMessage()
	{
		this.taskMessage.statusCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
		// Fixed result for no response: code "01" and an empty error code. responseMap keeps
		// whatever an earlier call stored.
		this.taskMessage.responseCode = "01";
		this.taskMessage.errorCode = "";
		this.taskMessage.errorMsg = "网络通讯超时";
		return this.taskMessage;
	}

	public String postWithRetry(String url, String msgOriData)
	{
		String str = null;
		// 只请求一次，失败时等待1秒
		for (int i = 0; i <= 0; i++)
		{
			LogUtils.debug("url = " + url + "     data = " + msgOriData);
			str = HttpUtils.post(url, msgOriData); // 返回请求后的返回值
			// A post failure arrives either as null or as this fixed text, and both are handled
			// the same way.
			if ((str == null) || (str.equals("中小开发者HTTPS服务通讯失败")))
			{
				LogUtils.debug("重发消息次数:1");
				try
				{
					Thread.sleep(1000L);
				} catch (InterruptedException e)
				{
				}
			}
			else
			{
				LogUtils.debug("接收到原报文: " + str);
				return str;
			}
		}
		// The failure text becomes null, so callers only need to test for null.
		if ("中小开发者HTTPS服务通讯失败".equals(str))
		{
			return null;
		}
		return str;
	}

	public boolean hasResponseCode(HashMap map)
	{
		return !((String) map.get("responseCode")).equals("");
	}

}
