/*
 * Stand-in for WCDB's Cursor (WCDB runs on native code, which the JVM can't load): the platform
 * cursor over the rows of a query.
 */
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
