/*
 * Static helpers for gift display. One shared GiftEventBean records the gift currently playing, so
 * a later failure can be checked against its url. Factories build placeholder ChatGift objects for
 * full-screen animations, and a global switch holds whether PNG effects are on.
 * changeCurrentEventData must run before changeCurrentEventUrl, because it resets the url to
 * empty.
 */
package com.bralefen.detail.refactor.livefeature.gift;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftRelativeInfo;
import com.bralefen.utils.TimeUtils;

import java.util.HashMap;

public class GiftUtil {
	/**
	 * Mutable shared state with no locking; the event helpers all read or write this one instance.
	 */
	public static GiftEventBean currentEventBean = new GiftEventBean();

	/**
	 * 记录当前礼物的相关信息,后面统计事件使用
	 */
	public static void changeCurrentEventData(ChatGift gift) {
		// giftId is reset to null and the other ids to empty, but roomId keeps its previous value
		// unless a new gift supplies one. With a null gift, giftId stays null, so giftFailureEvent
		// ignores later failures.
		GiftEventBean giftEventBean = currentEventBean;
		giftEventBean.giftId = null;
		giftEventBean.senderId = "";
		giftEventBean.receiverId = "";
		giftEventBean.url = "";
		if (gift != null && gift.mGiftBean != null) {
			currentEventBean.giftId = gift.mGiftBean.giftid;
			currentEventBean.roomId = gift.roomId;
			if (gift.mAuthorBean != null) {
				currentEventBean.senderId = gift.mAuthorBean.getUid();
			}
			if (gift.mReceiver != null) {
				currentEventBean.receiverId = gift.mReceiver.getUid();
			}
		}
	}

	public static void changeCurrentEventUrl(String url) {
		currentEventBean.url = url;
	}

	/**
	 * 根据全屏动画地址构建礼物实体bean
	 */
	public static ChatGift generateFullScreenAnimChatBean(String url) {
		// Type 0 marks a url-driven full-screen animation; generateFullScreenPackageAnimChatBean
		// uses type 1 and no url.
		ChatGift bean = new ChatGift();
		bean.fullScreenAnimUrl = url;
		bean.fullScreenType = 0;
		return bean;
	}

	/**
	 * 构建全屏礼包动画的礼物实体bean
	 */
	public static ChatGift generateFullScreenPackageAnimChatBean() {
		ChatGift bean = new ChatGift();
		bean.fullScreenType = 1;
		return bean;
	}

	public static void giftFailureEvent(int reasonType, String url) {
		// Matches only when a gift id was recorded and the failing url equals the one set by
		// changeCurrentEventUrl, so failures of an earlier or unrelated animation are not tied to
		// the current gift.
		boolean isSameGift = currentEventBean != null && currentEventBean.giftId != null && url != null && url.equals(currentEventBean.url);
		if (isSameGift) {
			HashMap<String, String> map = new HashMap<>();
			map.put("giftID", currentEventBean.giftId);
			map.put("senderUID", currentEventBean.senderId);
			map.put("receiverUID", currentEventBean.receiverId);
			map.put("roomID", currentEventBean.roomId);
			map.put("reason", reasonType + "");
			map.put("time", TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		}
	}

	// 判断礼物是否支持显示特效
	public static boolean isEffectGift(ChatGift gift) {
		// True only when the gift, gift bean, relative info and author are all present and the
		// relative info supports effects. GiftGroup.addChatBean sends gifts whose relative info
		// lacks effect support to its combo lanes instead.
		if (gift == null) {
			return false;
		}
		if (gift.mGiftBean == null) {
			return false;
		}
		if (gift.mGiftBean.relativeInfo == null || !gift.mGiftBean.relativeInfo.isSupportEffectGift() || gift.mAuthorBean == null) {
			return false;
		}
		return true;
	}

	// PNG特效总开关
	private static boolean livePngEffectOpen;

	/**
	 * Stays false until setPngEffectOpen is called.
	 */
	public static boolean isPngEffectOpen() {
		return livePngEffectOpen;
	}

	public static void setPngEffectOpen(boolean livePngEffectOpen) {
		GiftUtil.livePngEffectOpen = livePngEffectOpen;
	}

	public static class GiftEventBean {
		public String giftId;
		public String senderId;
		public String receiverId;
		public String url;
		public String roomId;

		/**
		 * Private, so only GiftUtil can create the shared instance.
		 */
		private GiftEventBean() {
		}
	}

	/**
	 * Reason codes passed as reasonType, grouped in tens by resource kind as their names show.
	 */
	public static final int ERROR_EFFECT_DOWNLOAD = 10;
	public static final int ERROR_EFFECT_CANCEL = 11;
	public static final int ERROR_SCRIPT_DOWNLOAD = 20;
	public static final int ERROR_SCRIPT_UNZIP = 21;
	public static final int ERROR_SCRIPT_UNZIP_2 = 22;
	public static final int ERROR_FACEU_DOWNLOAD = 30;
	public static final int ERROR_FACEU_UNZIP = 31;
	public static final int ERROR_FACEU_RES = 32;
	public static final int ERROR_PNG_DOWNLOAD = 40;
	public static final int ERROR_PNG_RES = 41;

	/**
	 * 礼物失败event相关
	 */
	public static void pngGiftFailureEvent(int reasonType) {
		// Unlike giftFailureEvent, no url match is needed here, so the fields of the last recorded
		// gift are used even when giftId is null.
		if (currentEventBean != null) {
			HashMap<String, String> map = new HashMap<>();
			map.put("giftID", currentEventBean.giftId);
			map.put("senderUID", currentEventBean.senderId);
			map.put("receiverUID", currentEventBean.receiverId);
			map.put("roomID", currentEventBean.roomId);
			map.put("reason", reasonType + "");
			map.put("time", TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		}
	}
}
