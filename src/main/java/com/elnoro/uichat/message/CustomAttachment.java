/*
 * Base for custom message attachments. A subclass passes its type number to the constructor and
 * implements packData() and parseData(). toJson wraps the subclass payload with that type, and
 * fromJson passes the whole received object, not just its data field, to parseData.
 */
package com.elnoro.uichat.message;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    public int type;
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * 解析附件
     */
    public void fromJson(JSONObject obj) {
        if (obj != null) {
            parseData(obj);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * For type 5 and data {"a":1}, the result is a JSON string holding type 5 and data {"a":1}.
     * With null data, the data key is left out.
     */
    public String packData(int type, Object data) {
        JSONObject attach = new JSONObject();
        attach.put(KEY_TYPE, type);
        if (data != null) {
            attach.put(KEY_DATA, data);
        }
        return attach.toJSONString();
    }

    @Override
    public String toJson(boolean send) {
        return packData(type, packData());
    }

    // 子类封装自己的数据
    public abstract void parseData(JSONObject data);

    public abstract Object packData();

    public boolean isShowDeductTips() {
        return true;
    }

    public String onMsgDigest(){
        return "[未知消息]";
    }
}
