/*
 * Replaces the template execute. It packs the first argument, RSA-encrypts it with the configured
 * public key, and posts it to the signed API URL. It then checks the response signature with the
 * same key before building an error or success message from the parsed fields. All steps share one
 * try, so any throwable is reported and ends as a timeout message.
 */
package com.bramelio.plugin.core.task.request;

import com.bramelio.plugin.conf.ErrorReporter;
import com.bramelio.plugin.conf.KeyConfig;
import com.bramelio.plugin.conf.UrlConfig;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.crypto.RsaEncryptor;
import com.bramelio.plugin.core.crypto.SignatureVerifier;
import com.bramelio.plugin.core.task.TaskContext;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

public final class SignedRequestTask extends BaseTask
{
	public SignedRequestTask(TaskContext context)
	{
		super(context);
	}

	@Override
	public final TaskMessage execute(String... para)
	{
		try
		{
			String paraMsg = para[0];
			LogUtils.debug("");
			String msgOriData = IPPackDataManager.packRequest(paraMsg);

			String payKey = KeyConfig.publicKey;
			// The packed text is turned into bytes with the platform default charset, and the
			// Base64 ciphertext replaces it as the request body.
			msgOriData = RsaEncryptor.encrypt(payKey, msgOriData.getBytes());
			LogUtils.debug("请求的原始报文 = " + msgOriData);
			String modifyOriData = postWithRetry(UrlConfig.signedApiUrl, msgOriData);
			// A blank or missing response from postWithRetry is reported as a timeout.
			if (StringUtils.isBlank(modifyOriData))
			{
				return this.buildTimeoutMessage();
			}

			//对返回的报文的签名进行验签
			HashMap signInfoMap = IPPackDataManager.parseResponse(modifyOriData);
			// The signed content is rebuilt from the parsed fields and checked against the
			// signature field with the same public key used for encryption.
			String signInfo = IPPackDataManager.buildSignContent(signInfoMap);
			LogUtils.debug("" + signInfo);
			boolean verify = SignatureVerifier.verify(signInfo,
					(String) signInfoMap.get("signature"), payKey);
			if (!verify)
			{
				this.taskMessage.statusCode = BASIC_STATUS_CODE.HANDLE_ERROR;
				// A failed signature check gives HANDLE_ERROR with code "02", which is distinct
				// from the "01" timeout code.
				this.taskMessage.responseCode = "02";
				this.taskMessage.errorCode = "";
				this.taskMessage.errorMsg = "现在支付接口其他失败情况";
				return this.taskMessage;
			}

			LogUtils.debug("" + modifyOriData);
			// Same rule as the template: a non-empty responseCode means error.
			if (!StringUtils.isEquals("", (String) signInfoMap.get("responseCode")))
			{
				return this.buildErrorMessage(signInfoMap);
			}
			else
			{
				return this.buildSuccessMessage(signInfoMap);
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
			Thread.currentThread();
			ErrorReporter.report(e);
		}
		// Reached only after an exception was caught and reported.
		return this.buildTimeoutMessage();
	}

	@Override
	public final String buildRequestBody(String... para)
	{
		return null;
	}

}
