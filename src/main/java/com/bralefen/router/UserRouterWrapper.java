/*
 * Static accessor for a UserRouter; getRouter prints any exception it catches and returns null.
 */
package com.bralefen.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class UserRouterWrapper {
    public static UserRouter getRouter() {
        try {
            ARouter.b();
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
