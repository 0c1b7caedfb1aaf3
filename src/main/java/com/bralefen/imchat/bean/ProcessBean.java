/*
 * A plain holder for one progress reading tied to a message id: current against total, plus uid
 * and groupid. All fields are public and are set through the constructor.
 */
package com.bralefen.imchat.bean;

public class ProcessBean {
	
	public int msgid;
	public long total;
	public long current;
	public String uid;
	public String groupid;
	
	public ProcessBean(int msgid,long total,long current,String uid,String groupid){
		this.msgid=msgid;
		this.total=total;
		this.current=current;
		this.uid=uid;
		this.groupid=groupid;
	}

	@Override
	public String toString() {
		return "ProcessBean{" +
				"msgid=" + msgid +
				", total=" + total +
				", current=" + current +
				", uid='" + uid + '\'' +
				", groupid='" + groupid + '\'' +
				'}';
	}
}
