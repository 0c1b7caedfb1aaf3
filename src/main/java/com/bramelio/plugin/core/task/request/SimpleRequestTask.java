/*
 * Uses the template execute unchanged and supplies the body by posting the first argument once to
 * the API URL. A failed post returns null, which the template turns into a timeout.
 */
package com.bramelio.plugin.core.task.request;

import com.bramelio.plugin.conf.UrlConfig;
import com.bramelio.plugin.core.task.TaskContext;

/**
 * 
 * 不覆写execute方法
 * 
 */
public final class SimpleRequestTask extends BaseTask
{
	public SimpleRequestTask(TaskContext context)
	{
		super(context);
	}

	@Override
	public final String buildRequestBody(String... para)
	{
		return postWithRetry(UrlConfig.apiUrl, para[0]);
	}
}
