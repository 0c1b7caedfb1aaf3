/*
 * Removes duplicate feed entries in place and parses live feeds from JSON. Deduplication works
 * either within one list or on a batch about to be merged into an existing list. Keys are
 * relateid, list id or author id, tracked in a hash set seeded from entries already kept. The
 * first occurrence wins and later ones are removed through the iterator. Null entries and entries
 * lacking the key stay, except recommend-follow cards in makeToaddCleanForClooect.
 */
package com.bralefen.main.feed;

import app.logging.StringBuilderFactory;

import com.bralefen.bean.feed.BaseFeed;
import com.bralefen.bean.feed.LiveFeed;
import com.bralefen.utils.LivingLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBeanHelper {
	/**
	 * Keeps the first bean per relateid: relateids A, B, A lose the third bean unless it sets
	 * allow_relateid_duplicate. The map serves only as a set, so every value is the same
	 * placeholder.
	 */
	public static void filterRedundancy(List<BaseFeed> listBeans) {
		if(listBeans == null || listBeans.size() == 0)
			return;
		
		Iterator<BaseFeed> iterator = listBeans.iterator();
		HashMap<String, Object> relateIds = new HashMap<String, Object>();
		Object tmp = new Object();
		while(iterator.hasNext()) {
			BaseFeed bean = iterator.next();
			if(bean == null)
				continue;
			
			String relateId = bean.relateid;
			if(relateId == null)
				continue;
			
			if(relateIds.containsKey(relateId) && !bean.allow_relateid_duplicate) {
				iterator.remove();
			}else {
				relateIds.put(relateId, tmp);
			}

		}
	}

	public static void filterRedundancyByUser(List<BaseFeed> fList){
		filterRedundancyByUser(fList, null);
	}

	/**
	 * Returns null for a null array. Parse failures and non-object elements are logged and
	 * skipped, while other feed types are dropped silently.
	 */
	public static List<LiveFeed> fromJSONArray(JSONArray array) {
		if(array == null)
			return null;
		int count = array.length();
		List<LiveFeed> feeds = new ArrayList<>(count);
		for(int i = 0; i < count; i++){
			try {
				JSONObject json = (JSONObject) array.get(i);
				BaseFeed feed = BaseFeed.fromJSON(json);
				if(feed instanceof LiveFeed) {
					feeds.add((LiveFeed) feed);
				}
			} catch (Exception e) {
				LivingLog.e("BaseFeed", StringBuilderFactory.create("parse basefeed failed ").append(e.getMessage()).toString());
			}
		}
		return feeds;
	}


	/**
	 * Removes from toaddList every bean whose list id already appears in baseList or earlier in
	 * toaddList. baseList changes only when it is empty, and then the whole batch is appended
	 * without dedupe. Beans with a null relateid are neither checked nor recorded, although the
	 * key is getListId.
	 */
	public static <T extends BaseFeed> void makeToaddClean(List<T> baseList , List<T> toaddList) {
		if(baseList == null || toaddList == null || toaddList.size() == 0 )
			return;
		
		if(baseList.size() == 0){
			baseList.addAll(toaddList);
			return;
		}
		
		Set<String> relateIds = new HashSet<String>();
		for(BaseFeed bean : baseList) {
			if(bean == null)
				continue;
			String relateId = bean.relateid;
			if(relateId == null)
				continue;
            relateIds.add(bean.getListId());
		}
		
		Iterator<T> iterator = toaddList.iterator();
		
		while(iterator.hasNext()) {
			BaseFeed bean = iterator.next();
			if(bean == null)
				continue;

			String relateId = bean.relateid;
			if(relateId == null)
				continue;
            String listid = bean.getListId();
			if(relateIds.contains(listid )) {
				iterator.remove();
			}else {
				relateIds.add(listid);
			}
		}
	}

	/**
	 * Same pattern keyed by author id, so among beans with an author the batch keeps at most one
	 * per author not already in baseList.
	 */
	public static <T extends BaseFeed> void makeToaddCleanByUser(List<T> baseList , List<T> toaddList) {
		if(baseList == null || toaddList == null || toaddList.size() == 0 )
			return;
		
		if(baseList.size() == 0){
			baseList.addAll(toaddList);
			return;
		}
		
		//去重复
		Set<String> users = new HashSet<String>();
		for(BaseFeed bean : baseList) {
			if(bean == null)
				continue;
			String userid = bean.getAuthorId();
			if (userid != null) {
				users.add(userid);
			}
		}
		
		Iterator<T> iterator = toaddList.iterator();
		
		while(iterator.hasNext()) {
			BaseFeed bean = iterator.next();
			if (bean == null) {
				continue;
			}
			String userid = bean.getAuthorId();
			if (userid == null) {
				continue;
			}
			if (users.contains(userid)) {
				iterator.remove();
			}else {
				users.add(userid);
			}
		}
	}

	public static <T extends BaseFeed> void makeToaddCleanForClooect(List<T> baseList , List<T> toaddList) {
		if(baseList == null || toaddList == null || toaddList.size() == 0 )
			return;

		if(baseList.size() == 0) {
			baseList.addAll(toaddList);
			return;
		}

		Set<String> relateIds = new HashSet<String>();
		boolean haveRecommendFollow = false;

		for(BaseFeed bean : baseList) {
			if(bean == null)
				continue;
			String relateId = bean.relateid;
			if(relateId != null) {
                relateIds.add(bean.getListId());
			}

			if (bean.type == BaseFeed.TYPE_RECOMMEND_FOLLOW) {
				haveRecommendFollow = true;
			}
		}

		Iterator<T> iterator = toaddList.iterator();

		while(iterator.hasNext()) {
			BaseFeed bean = iterator.next();
			if(bean == null)
				continue;

			String relateId = bean.relateid;
			if(relateId == null) {
				// A recommend-follow card without relateid is removed only when baseList already
				// holds one. Cards in the batch never set the flag, so several such cards in one
				// batch all survive.
				if (haveRecommendFollow && bean.type == BaseFeed.TYPE_RECOMMEND_FOLLOW) {
					iterator.remove();
				}
				continue;
			}

            String listid = bean.getListId();
			if(relateIds.contains(listid)) {
				iterator.remove();
			}else {
				relateIds.add(listid);
			}
		}
	}

	/**
	 * The given users count as authors already seen: with users {u1} and authors u1, u2, u2, the
	 * first and third beans are removed. users is copied into a new set, so the caller's
	 * collection is untouched.
	 */
	public static void filterRedundancyByUser(List<BaseFeed> baseList, Collection<String> users) {
		if(baseList == null || baseList.size() == 0)
			return;
		
		Iterator<BaseFeed> iterator = baseList.iterator();
		Set<String> setUsers = new HashSet<String>();
		if (users != null) {
			setUsers.addAll(users);
		}

		while(iterator.hasNext()) {
			BaseFeed bean = iterator.next();
			if(bean == null)
				continue;
			
			String userid = bean.getAuthorId();
			if(userid == null)
				continue;
			
			if(setUsers.contains(userid)) {
				iterator.remove();
			}else {
				setUsers.add(userid);
			}

		}
	}
}
