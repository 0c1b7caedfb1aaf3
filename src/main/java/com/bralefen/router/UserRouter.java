/*
 * ARouter provider interface for user-session calls: login with a bean and token, follow, logout,
 * saving the user and clearing login data.
 */
package com.bralefen.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bralefen.bean.AuchorMeBean;

public interface UserRouter extends IProvider {
    void login(AuchorMeBean bean, String token);

    void follow(String id, boolean focus);

    void logout(int type);

    void saveUser(AuchorMeBean bean);

    void clearLoginInfo();

    @Override
    void init(Context context);
}
