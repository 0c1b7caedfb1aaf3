/*
 * Callbacks from a panel for choosing who receives a gift: full-mic selection, single select or
 * unselect, profile, follow, closing the panel and handing back the chosen users.
 */
package com.bralefen.detail.gift.views;

import com.bralefen.bean.AuchorBean;
import com.bralefen.live.layout.bean.ContentsBean;

import java.util.List;

public interface PRoomAuthorListener {
    /**
     * 选择全麦
     *
     * @param isSelect true，全麦选择
     *                 false 取消全麦选择
     */
    void quanmaiSelect(AuchorBean auchorBean, boolean isSelect);

    /**
     * 查看资料
     */
    void showProfileDialog(AuchorBean auchorBean);

    /**
     * 选中 单主播
     */
    void select(AuchorBean auchorBean);

    //取消选择
    void unselect(AuchorBean auchorBean);

    //关注
    void follow(AuchorBean auchorBean);

    //关闭选择用户界面
    void dismiss();

    /**
     * Receives the chosen entries as ContentsBean items rather than AuchorBean.
     */
    void selectUser(List<ContentsBean> contentsBeans);

}
