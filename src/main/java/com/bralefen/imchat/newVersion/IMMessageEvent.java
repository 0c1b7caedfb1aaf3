/*
 * Event that carries one received SheetMessage in a public field.
 */
package com.bralefen.imchat.newVersion;

import com.bralefen.imchat.newVersion.message.SheetMessage;

/*
 * IM的消息的EVENT
 */
public class IMMessageEvent {

	public SheetMessage recieveSheetMessage;

	public IMMessageEvent() {
	}
}
