/*
 * Carries an event's result code, error message and optional extra payload; isSuccess treats code
 * 0 as success and any other code as failure.
 */
package com.bralefen.proom.event;

public class EventData {
    public int code;
    public String errorMsg;
    public Object extra;
    public EventData(int code,String errorMsg){
        this.code=code;
        this.errorMsg=errorMsg;
    }
    public EventData(int code,String errorMsg,Object extra){
        this.code=code;
        this.errorMsg=errorMsg;
        this.extra=extra;
    }
    public boolean isSuccess(){
        return code==0;
    }
}
