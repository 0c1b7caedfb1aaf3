/*
 * Declares order fields as public strings, but neither payload method touches them: binding
 * ignores its input and generation returns an empty string, so a stored copy keeps none of these
 * fields.
 */
package com.bralefen.imchat.newVersion.message;

import org.json.JSONException;

public class SheetMessage extends XMessage {

    public String order_type;
    public String order_id;
    public String disp_id;
    public String skill_name;
    public String skill_cover;
    public String order_status;
    public String order_num_hint;
    @Override
    public void bindExtendData(String extendData) throws JSONException {

    }

    @Override
    public String generateExtendData() throws JSONException {
        return "";
    }
}
