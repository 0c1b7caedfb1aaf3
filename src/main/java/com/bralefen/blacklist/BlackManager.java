/*
 * Keeps the current user's blacklist in three places: the server, a BlackBean table in the local
 * database, and an in-memory uid set. updateDatabaseBlackList fetches the server list and, on a
 * background thread, replaces the set and diffs the table. blackUser and blackCancelUser send a
 * request and, on a response, update the table and then the set. The set is loaded lazily from the
 * table and dropped by clear. One lock guards singleton creation and every change to the set.
 */
package com.bralefen.blacklist;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bralefen.env.AppEnvLite;
import com.bralefen.manager.DbManager;
import com.bralefen.manager.EventBusManager;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.user.bean.UserBean;
import com.bralefen.userhelper.R;
import com.bralefen.utils.StringUtilsLite;
import com.bralefen.utils.ToastUtils;
import com.lidroid.xutils.BaseBean;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BlackManager {
    private DbManager dbManager = null;
    /**
     * Cached uids blacked by the current user; null means not loaded yet. volatile lets the
     * unlocked null checks see a set published under the lock.
     */
    private volatile HashSet<String> uidSet = null;
    private static BlackManager instance = null;
    private static final Object lock = "lock";

    private BlackManager() {
        dbManager = DbManager.getInstance();
        dbManager.createTable(BlackBean.class);
    }

    public static BlackManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the locked check
        // stops two threads from both constructing it.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BlackManager();
                }
            }
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 从服务器同步数据
    ///////////////////////////////////////////////////////////////////////////
    public void updateDatabaseBlackList() {
        // The database work is handed to AsyncTask.THREAD_POOL_EXECUTOR instead of running inside
        // onResponse.
        ModelRequestListener listener = new ModelRequestListener<BlackListBean>() {
            @Override
            public void onResponse(final BlackListBean response) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // Only bids is used, not users. After the sync, a UserBean built with code
                        // 27 is posted on the user event bus.
                        updateBlackList(response.bids);
                        UserBean userBean = new UserBean(27);
                        EventBusManager.getInstance().getUserEventBus().post(userBean);
                    }
                };
                AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
            }

            @Override
            public void onFailure(HttpError error, int errno, String errmsg, BlackListBean obj) {
            }

            @Override
            public void onAsyncResponse(BlackListBean response) {
            }
        };
        String formatUrl = HttpUtils.formatUrlByMethod(HttpConstant.Login.BlackList, null);
        ModelRequest request = new ModelRequest(0, formatUrl, listener);
        HttpClient.addRequest(request);
    }

    /**
     * Refills the set from the server uids, then brings the table in line by deleting rows the
     * server no longer lists and saving only rows not yet stored. Example: the table holds a and b
     * and the server sends b and c, so a is deleted, c is saved and b is left alone.
     */
    private void updateBlackList(List<String> list) {
        // A null list returns without touching anything. An empty list removes all local entries.
        if (list == null) {
            return;
        }

        HashSet<String> uidTempSet = new HashSet<String>(list.size());
        List<BlackBean> newList = new ArrayList<BlackBean>(list.size());

        for (String uid : list) {
            BlackBean black = new BlackBean(uid);
            uidTempSet.add(black.uid);
            // Stamping the current user as hostUserId makes these entries compare equal to that
            // user's stored rows.
            black.hostUserId = UserUtilsLite.getUserId();
            newList.add(black);
        }

        // The new set is built outside the lock and copied in under it. An existing set is cleared
        // and refilled, not replaced, so references earlier returned by getLocalBlackSetUid see
        // the new contents.
        synchronized (lock) {
            if (uidSet == null) {
                uidSet = new HashSet<String>(list.size());
            } else {
                uidSet.clear();
            }
            uidSet.addAll(uidTempSet);
        }

        // Reads only the current user's rows, so other users' rows in the same table are never
        // deleted here.
        List<BlackBean> localList = getLocalBlackListBean();

        if (localList == null || localList.size() == 0) {
            dbManager.saveAll(newList);
        } else {
            ArrayList<BlackBean> willDelete = new ArrayList<BlackBean>();
            for (BlackBean bean: localList) {
                // contains and removeAll rely on BlackBean.equals, which ignores _id, so database
                // rows match freshly built entries.
                if (!newList.contains(bean)) {
                    willDelete.add(bean);
                }
            }
            if (willDelete.size() > 0) {
                dbManager.deleteAll(willDelete);
            }
            // Leaves in newList only the uids the table lacks, so saveAll does not duplicate
            // stored rows.
            newList.removeAll(localList);
            if (newList.size() > 0) {
                dbManager.saveAll(newList);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 从数据库查询黑名单列表
    ///////////////////////////////////////////////////////////////////////////
    private List<BlackBean> getLocalBlackListBean() {
        List<BlackBean> list = dbManager.find(BlackBean.class, WhereBuilder.c("hostUserId", "=", UserUtilsLite.getUserId()));
        return list;
    }

    private void deleteUserFromLocalList(String uid) {
        WhereBuilder builder = WhereBuilder.c("uid", "=", uid);
        builder.a("hostUserId", "=", UserUtilsLite.getUserId());
        dbManager.delete(BlackBean.class, builder);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 判断用户是否被拉黑
    ///////////////////////////////////////////////////////////////////////////
    public boolean isUserBlackedByMeFromLocal(String uid) {
        WhereBuilder builder = WhereBuilder.c("uid", "=", uid);
        builder.a("hostUserId", "=", UserUtilsLite.getUserId());
        return (dbManager.count(BlackBean.class, builder) > 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取黑名单Set
    ///////////////////////////////////////////////////////////////////////////
    public HashSet<String> getLocalBlackSetUid() {
        if (uidSet == null) {
            synchronized (lock) {
                if (uidSet == null) {
                    // The set is filled locally and assigned only at the end, so threads passing
                    // the unlocked null check never see a partly loaded set.
                    HashSet<String> loaded = new HashSet<String>();
                    List<BlackBean> all = getLocalBlackListBean();
                    if (all != null && all.size() > 0) {
                        for (BlackBean bean : all) {
                            loaded.add(bean.uid);
                        }
                    }
                    uidSet = loaded;
                }
            }
        }

        return uidSet;
    }

    /**
     * getLocalBlackSetUid loads the set if needed, and contains runs under the lock so it does not
     * overlap a refill in updateBlackList.
     */
    public boolean isUserBlackedByMeFromSet(String uid) {
        if (uidSet == null) {
            getLocalBlackSetUid();
        }
        HashSet<String> set = getLocalBlackSetUid();
        synchronized (lock) {
            return set.contains(uid);
        }
    }

    /**
     * The table is untouched, so the next set lookup reloads from it. Clearing the object before
     * dropping it also empties references already handed out.
     */
    public void clear() {
        if (uidSet != null) {
            synchronized (lock) {
                if (uidSet != null) {
                    uidSet.clear();
                    uidSet = null;
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 增加拉黑
    ///////////////////////////////////////////////////////////////////////////
    public void blackUser(final String uid) {
        // A uid already in the set only gets a toast; no request is sent.
        if (isUserBlackedByMeFromSet(uid)) {
            ToastUtils.showToast(AppEnvLite.getContext(), StringUtilsLite.getString(R.string.blacklist_blacked));
            return;
        }
        ModelRequestListener listener = new ModelRequestListener<BaseBean>() {
            @Override
            public void onAsyncResponse(final BaseBean response) {
            }

            @Override
            public void onResponse(final BaseBean response) {
                // The code-28 event with the server errno is posted only for a non-null response,
                // but the success toast is shown either way.
                if (response != null) {
                    UserBean userBean = new UserBean(28);
                    userBean.errno = response.errno;
                    userBean.mUserId = uid;
                    EventBusManager.getInstance().getUserEventBus().post(userBean);
                }
                ToastUtils.showToast(AppEnvLite.getContext(), StringUtilsLite.getString(R.string.blacklist_black_success));
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // 将数据新增至本地数据库
                        BlackBean blackBean = new BlackBean(uid);
                        blackBean.hostUserId = UserUtilsLite.getUserId();
                        WhereBuilder builder = WhereBuilder.c("uid", "=", uid);
                        builder.a("hostUserId", "=", UserUtilsLite.getUserId());
                        // The count check keeps one row per uid and host pair.
                        if (dbManager.count(BlackBean.class, builder) <= 0) {
                            dbManager.save(blackBean);
                        }
                        // The uid is added only if the set is already loaded; otherwise the next
                        // lookup reads the table, which already holds the row saved just above.
                        synchronized (lock) {
                            if (uidSet != null) {
                                uidSet.add(uid);
                            }
                        }
                    }
                };
                AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
            }

            @Override
            public void onFailure(HttpError error, int errorno, String errorMsg, BaseBean obj) {
                UserBean userBean = new UserBean(28);
                userBean.mUserId = uid;
                userBean.errno = errorno;
                EventBusManager.getInstance().getUserEventBus().post(userBean);
                // 1121 shows blacklist_black_limit; 1613 shows the server's errorMsg and falls
                // back to the generic failure text when it is empty; any other code shows the
                // generic failure text.
                if (errorno == 1121) {
                    ToastUtils.showToast(AppEnvLite.getContext(), StringUtilsLite.getString(R.string.blacklist_black_limit));
                } else if (errorno == 1613) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showToast(AppEnvLite.getContext(), StringUtilsLite.getString(R.string.blacklist_black_fail));
                    } else {
                        ToastUtils.showToast(AppEnvLite.getContext(), errorMsg);
                    }
                } else {
                    ToastUtils.showToast(AppEnvLite.getContext(), StringUtilsLite.getString(R.string.blacklist_black_fail));
                }
            }
        };

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(uid));
        String formatUrl = HttpUtils.formatUrlByMethod(HttpConstant.Login.BlackUser, map);
        ModelRequest request = new ModelRequest(1, formatUrl, listener);
        HttpClient.addRequest(request);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 移除拉黑
    ///////////////////////////////////////////////////////////////////////////
    public void blackCancelUser(final String uid) {
        // Unlike blackUser, this sends the request without first checking the cached set.
        ModelRequestListener listener = new ModelRequestListener<BaseBean>() {
            @Override
            public void onAsyncResponse(final BaseBean response) {
            }

            @Override
            public void onResponse(final BaseBean response) {
                // The code-29 event and the toast come before the background removal, so a lookup
                // right after the event can still report the uid as blacked.
                UserBean userBean = new UserBean(29);
                userBean.mUserId = uid;
                EventBusManager.getInstance().getUserEventBus().post(userBean);
                ToastUtils.showToast(AppEnvLite.getContext(), StringUtilsLite.getString(R.string.blacklist_remove_success));
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The table row is removed before the set entry, so a lazy load that runs
                        // afterwards no longer finds the row.
                        BlackManager.this.deleteUserFromLocalList(uid);
                        synchronized (lock) {
                            if (uidSet != null) {
                                uidSet.remove(uid);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(HttpError error, int errno, String errorMsg, BaseBean obj) {
                UserBean userBean = new UserBean(29);
                userBean.mUserId = uid;
                userBean.errno = errno;
                EventBusManager.getInstance().getUserEventBus().post(userBean);
                ToastUtils.showToast(AppEnvLite.getContext(), StringUtilsLite.getString(R.string.blacklist_remove_fail));
            }
        };

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(uid));
        String formatUrl = HttpUtils.formatUrlByMethod(HttpConstant.Login.BlackCancelUser, map);
        ModelRequest request = new ModelRequest(1, formatUrl, listener);
        HttpClient.addRequest(request);
    }
}
