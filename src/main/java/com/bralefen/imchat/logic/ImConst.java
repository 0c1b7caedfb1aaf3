/*
 * Holds chat constants: a fixed service user id and the user-facing texts for send failures,
 * network and recall errors, and the preview texts for several message kinds. Each text is read
 * from resources through StringUtilsLite. Since all are static final, each is fetched once, when
 * the class is first initialized, and does not change afterwards.
 */
package com.bralefen.imchat.logic;

import com.bralefen.im.R;
import com.bralefen.utils.StringUtilsLite;

public class ImConst {
    public static final String SERVICE_UID = "26398756";
    /**
     * Besides the general failure text, the next three are separate texts for the black, rubbish
     * and forbid failure cases.
     */
    public static final String SEND_MSG_FAIL = StringUtilsLite.getString(R.string.imchat_msg_send_fail);
    public static final String SEND_MSG_FAIL_BLACK = StringUtilsLite.getString(R.string.imchat_send_msg_fail_black);
    public static final String SEND_MSG_FAIL_RUBBISH= StringUtilsLite.getString(R.string.imchat_send_msg_fail_rubbish);
    public static final String SEND_MSG_FAIL_FORBID = StringUtilsLite.getString(R.string.imchat_send_msg_fail_forbid);
    public static final String NETWORK_UNAVAILABLE = StringUtilsLite.getString(R.string.imchat_network_unavailable);
    public static final String RECALL_OVERDUE=StringUtilsLite.getString(R.string.imchat_recall_overdue);
    public static final String HB_MSG_TEXT = StringUtilsLite.getString(R.string.imchat_redpacket_text);
    public static final String GIFT_MSG_TEXT=StringUtilsLite.getString(R.string.imchat_gift_text);
    public static final String IMAGE_MSG_TEXT=StringUtilsLite.getString(R.string.imchat_pic_text);
    public static final String PENGPENG_MSG_TEXT = StringUtilsLite.getString(R.string.imchat_pengpeng_text);
}
