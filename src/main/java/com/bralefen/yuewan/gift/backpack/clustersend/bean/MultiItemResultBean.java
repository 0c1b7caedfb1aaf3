/*
 * Result of using several bag items in one request: update type, optional dialog, toast text,
 * result code, verification code and the list of used items. getGiftIds is its only derived value.
 */
package com.bralefen.yuewan.gift.backpack.clustersend.bean;

import com.bralefen.detail.gift.model.backpack.BackpackResultDialogBean;

import java.util.ArrayList;
import java.util.List;

public class MultiItemResultBean {

    public String update_type;
    public BackpackResultDialogBean dialog;
    private String used_toast;
    private int use_result;
    public String verify_code;
    /**
     * getGiftIds iterates this list directly, so it must be set before that call.
     */
    private List<MultiItemBean> used_item_list;

    public BackpackResultDialogBean getDialog() {
        return dialog;
    }

    /**
     * Turns each non-null entry's gift id into a string and skips null entries; for entries with
     * ids 12, null and 7 the result is ["12", "7"]. An empty list gives an empty result.
     */
    public List<String> getGiftIds() {
        List<String> giftIds = new ArrayList<>();
        for (MultiItemBean multiItemBean : used_item_list) {
            if (multiItemBean != null) {
                giftIds.add(String.valueOf(multiItemBean.getGift_id()));
            }
        }
        return giftIds;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public int getUse_result() {
        return use_result;
    }

    public List<MultiItemBean> getUsed_item_list() {
        return used_item_list;
    }

    public String getUsed_toast() {
        return used_toast;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setDialog(BackpackResultDialogBean dialog) {
        this.dialog = dialog;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public void setUse_result(int use_result) {
        this.use_result = use_result;
    }

    public void setUsed_item_list(List<MultiItemBean> used_item_list) {
        this.used_item_list = used_item_list;
    }

    public void setUsed_toast(String used_toast) {
        this.used_toast = used_toast;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
