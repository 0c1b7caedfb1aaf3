/*
 * Holds a notice's content and freq text; @Keep stops code shrinking from removing or renaming it.
 */
package com.bralefen.bean.feed;

import androidx.annotation.Keep;

@Keep
public class NoticeData {

    public String content;
    public String freq;

}
