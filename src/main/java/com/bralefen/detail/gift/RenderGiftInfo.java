/*
 * Adapts one gift, given either as a ready effect model or as a chat gift message, to the
 * renderer's IGiftInfo contract. getGiftModel is the hub: it returns the supplied model, or builds
 * a new one from the chat gift's Android property and attaches doodle render data for doodle
 * gifts. loadPng, the interactive and doodle checks and both script generators all go through it,
 * so with a chat gift each call works on a freshly built model. The type checks read flags on the
 * chat gift's gift bean and report false for an instance built from a model.
 */
package com.bralefen.detail.gift;

import com.engine.logfile.LogManagerLite;
import com.google.gson.Gson;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.tuya.TuyaDataManager;
import com.bralefen.detail.gift.model.tuya.render.TuyaRenderInfo;
import com.bralefen.detail.gift.model.tuya.render.TuyaRenderScriptBean;
import com.bralefen.live.InteractiveGiftManager;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.IGiftInfo;
import com.bralefen.video_render.IGiftLoadListener;

import org.json.JSONException;

public class RenderGiftInfo implements IGiftInfo{

	private static final String TAG = "RenderGiftInfo";
	/**
	 * Set only by the model constructor; the chat constructor leaves it null, so exactly one of
	 * the two fields is filled.
	 */
	private GiftEffectModel mGiftModel;
	private ChatGift mChatBean;

	public RenderGiftInfo(GiftEffectModel giftModel){
		mGiftModel =giftModel;
	}

	public RenderGiftInfo(ChatGift chatBean){
		mChatBean = chatBean;
	}

	@Override
	public void loadPng(final IGiftLoadListener iGiftLoadListener) {
		// With no model the listener is failed at once on the caller's thread, and no download is
		// attempted.
		GiftEffectModel giftEffectModel = getGiftModel();
		if(giftEffectModel == null){
			iGiftLoadListener.fail(this);
		} else {
			// Both outcomes are reported with this wrapper rather than the model, so the listener
			// gets back the same object it asked about.
			GiftVideoManager.getInstance().loadPng(giftEffectModel, new GiftVideoManager.OnDownloadPngListener() {
				@Override
				public void fail(GiftEffectModel giftModel) {
					LivingLog.e(TAG,"loadPng down fail Gift= "+giftModel);
					LogManagerLite.getInstance().b("doanload Png gift fail. "+ giftModel);
					iGiftLoadListener.fail(RenderGiftInfo.this);
				}

				@Override
				public void success(GiftEffectModel giftEffectModel, String path) {
					iGiftLoadListener.success(RenderGiftInfo.this,path);
				}

				private void onThreadFail(GiftEffectModel giftModel) {
					LivingLog.e(TAG,"loadPng thread fail Gift= "+giftModel);
					LogManagerLite.getInstance().b("loadPng thread fail. "+ giftModel);
					iGiftLoadListener.fail(RenderGiftInfo.this);
				}


			});
		}



	}

	/**
	 * is3DGift, isWebmGift and isPngGift all answer false when the instance was built from a model
	 * only.
	 */
	public boolean is3DGift(){
		if(mChatBean==null){
			return false;
		}
		return mChatBean.mGiftBean.is3DGift();
	}

	public boolean isWebmGift(){
		if(mChatBean==null){
			return false;
		}
		return mChatBean.mGiftBean.isWebm();
	}

	@Override
	public boolean isPngGift(){
		if(mChatBean==null){
			return false;
		}
		// A png gift is one matching none of the five other kinds, so a webm gift, for example,
		// gives false here.
		return !mChatBean.mGiftBean.isAndroidFaceU()
				&& !mChatBean.mGiftBean.isAndroidInteractive()
				&& !mChatBean.mGiftBean.isAndroidTuya()
				&& !mChatBean.mGiftBean.isWebm()
				&& !mChatBean.mGiftBean.is3DGift();
	}

	public ChatGift getChatBean() {
		return mChatBean;
	}

	public GiftEffectModel getGiftModel(){
		// the model built from the chat bean is not cached in the field
		GiftEffectModel giftModel = mGiftModel;
		if(giftModel == null && mChatBean!=null){
			// Every link down to property_android must be non-null and at least one of the two
			// effects present, or the result stays null.
			if(mChatBean.mGiftBean.relativeInfo != null && mChatBean.mGiftBean.relativeInfo.property != null && mChatBean.mGiftBean.relativeInfo.property.property_android != null
					&& (mChatBean.mGiftBean.relativeInfo.property.property_android.effect != null
							|| mChatBean.mGiftBean.relativeInfo.property.property_android.effectWebm != null)){
				// A webm gift only uses effectWebm: if it carries only effect, giftModel stays
				// null even though the guard above passed.
				if(mChatBean.mGiftBean.isWebm()){
					if(mChatBean.mGiftBean.relativeInfo.property.property_android.effectWebm != null ) {
						giftModel = mChatBean.mGiftBean.relativeInfo.property.property_android.effectWebm.toEffectModel();
					}
				} else {
					if (mChatBean.mGiftBean.relativeInfo.property.property_android.effect != null) {
						giftModel = mChatBean.mGiftBean.relativeInfo.property.property_android.effect.toEffectModel();
					}
				}
				// Doodle data is attached only when a model was built; the point string, ratio and
				// time come from relativeInfo.
				if(giftModel != null && mChatBean.mGiftBean.relativeInfo.property.property_android.isTuyaGift()){
					String pointArray = mChatBean.mGiftBean.relativeInfo.pointArray;
					float displayRatio = mChatBean.mGiftBean.relativeInfo.displayRatio;
					float displayTime = mChatBean.mGiftBean.relativeInfo.displayTime;

					TuyaRenderInfo renderInfo = new TuyaRenderInfo();
					renderInfo.renderPointList = TuyaDataManager.getInstance().parsePointArray(pointArray);
					TuyaRenderScriptBean renderScript = new TuyaRenderScriptBean();
					renderScript.displayRatio = displayRatio;
					renderScript.displayTime = displayTime;
					// A null parse result leaves doodles unset while the render script is still
					// attached.
					if(renderInfo.renderPointList != null){
						renderScript.doodles = renderInfo.renderPointList.pointList;
					}
					renderInfo.renderScript = renderScript;
					giftModel.tuyaRenderInfo = renderInfo;
				}
			}
		}

		return giftModel;
	}

    @Override
    public boolean isInteractiveGift() {
        GiftEffectModel giftEffectModel = getGiftModel();
        // No model counts as not interactive; otherwise the presence of interactiveInfo decides.
        return giftEffectModel==null? false : giftEffectModel.interactiveInfo != null;
    }

    @Override
    public boolean isDoodleGift() {
		GiftEffectModel giftEffectModel = getGiftModel();
		return giftEffectModel==null? false : giftEffectModel.tuyaRenderInfo != null;
    }

	@Override
	public String generateInteractiveScript(String startupScript) {
		try {
			// A JSONException from building the script is swallowed and the method returns null.
			return InteractiveGiftManager.generateScript(startupScript, getGiftModel().interactiveInfo);
		}catch (JSONException ex){
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public String generateDoodleScript(String startupScript) {
		GiftEffectModel giftEffectModel = getGiftModel();
		if(giftEffectModel == null){
			return null;
		}

		// The incoming startupScript is ignored: the render script, with the current screen
		// density, width and height filled in, is serialised with Gson and returned instead.
		if (giftEffectModel.tuyaRenderInfo != null && giftEffectModel.tuyaRenderInfo.renderScript != null) {
			// 动态补全屏幕参数
			giftEffectModel.tuyaRenderInfo.renderScript.screen_desity = DisplayUtils.getDensity();
			giftEffectModel.tuyaRenderInfo.renderScript.screen_width = DisplayUtils.getCurScrWidth();
			giftEffectModel.tuyaRenderInfo.renderScript.screen_height = DisplayUtils.getCurScrHeight();

			Gson gson = new Gson();
			startupScript = gson.toJson(giftEffectModel.tuyaRenderInfo.renderScript);
			LivingLog.e("devlog", "startupScript:" + startupScript);
			return startupScript;
		}

		return null;
	}

	@Override
	public long getScreenShottime() {
		if (mChatBean != null && mChatBean.mGiftBean!=null) {
            try {
                // Screenshot time is a string in seconds; it defaults to three seconds when no
                // property is found.
                String screenshottime = "3";
                // The property under relativeInfo wins; the gift bean's own property is used only
                // when that path is incomplete.
                if (mChatBean.mGiftBean.relativeInfo!=null
                        && mChatBean.mGiftBean.relativeInfo.property!=null
                        && mChatBean.mGiftBean.relativeInfo.property.property_android!=null) {
                    screenshottime = mChatBean.mGiftBean.relativeInfo.property.property_android.screenshottime;
                }else if(mChatBean.mGiftBean.property!=null
                        && mChatBean.mGiftBean.property.property_android!=null){
                    screenshottime = mChatBean.mGiftBean.property.property_android.screenshottime;
                }
                // Seconds become rounded milliseconds, e.g. "2.5" gives 2500; a null or
                // non-numeric value throws and falls through to the default.
                return Math.round(Double.parseDouble(screenshottime) * 1000);
            }catch (Exception ex){
				ex.printStackTrace();
			}
		}
		// Three seconds in milliseconds, returned with no chat gift, no gift bean or on a parse
		// failure.
		return 3000;
	}


}
