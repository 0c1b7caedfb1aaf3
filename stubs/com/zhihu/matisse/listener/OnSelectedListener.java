/* Stand-in for Matisse (not on Maven Central): told the files chosen so far. */
package com.zhihu.matisse.listener;

import android.net.Uri;
import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
