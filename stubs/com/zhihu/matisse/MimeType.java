/* Stand-in for Matisse (not on Maven Central): the kinds of file a selection may hold. */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), WEBP("image/webp");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    /** The image kinds. */
    public static Set<MimeType> b() {
        return EnumSet.of(JPEG, PNG, GIF, WEBP);
    }
}
