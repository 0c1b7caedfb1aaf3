// Part of the in-process stand-in for the NetEase NIM SDK (not served): the signed-in account.
// A login makes the account current, syncs the messages that reached it while it was away and
// tells online-state subscribers; a logout ends that.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.LocalObservers;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.event.LocalEvents;
import com.netease.nimlib.sdk.msg.LocalIm;

/**
 * Login here accepts any token and completes before it returns, with the status stepping through
 * LOGINING, SYNCING and LOGINED in one call, whereas the SDK checks the token with its server and
 * reports these states as they happen.
 */
public final class LocalAuth implements AuthService, AuthServiceObserver {
    public static final LocalAuth INSTANCE = new LocalAuth();

    private final LocalObservers<StatusCode> statusObservers = new LocalObservers<>();
    private final LocalObservers<LoginSyncStatus> syncObservers = new LocalObservers<>();
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;

    private LocalAuth() {
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The signed-in account, or null. */
    public String getAccount() {
        return account;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        if (account != null && !account.equals(info.getAccount())) {
            logout();
        }
        setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        setStatus(StatusCode.SYNCING);
        syncObservers.notify(LoginSyncStatus.BEGIN_SYNC);
        LocalIm.INSTANCE.onLogin(account);
        syncObservers.notify(LoginSyncStatus.SYNC_COMPLETED);
        setStatus(StatusCode.LOGINED);
        LocalEvents.INSTANCE.publishOnline(account, true);
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        String old = account;
        account = null;
        setStatus(StatusCode.UNLOGIN);
        if (old != null) LocalEvents.INSTANCE.publishOnline(old, false);
    }

    private void setStatus(StatusCode code) {
        status = code;
        statusObservers.notify(code);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.register(observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        syncObservers.register(observer, register);
    }
}
