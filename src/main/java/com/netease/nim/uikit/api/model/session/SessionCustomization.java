package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

/** How a chat screen is set up for one kind of session; passed to the chat screen in its intent. */
public class SessionCustomization implements Serializable {
}
