/*
 * Holds a code and an int value with an expiry time, and renders all three as text.
 */
package app.valuedata;

import app.logging.LongAppendUtil;
import app.logging.StringBuilderFactory;
import app.logging.StringAppendUtil;

public class ValueData {
    public int value;
    public String code=null;
    public long expiresAt;

    // Expires one day after creation.
    public ValueData(String code, int value) {
        this.code = code;
        this.value = value;
        // 86400000 ms is 24 × 3,600,000 ms, so expiresAt is now plus one day in epoch
        // milliseconds.
        this.expiresAt = System.currentTimeMillis() + 86400000L;
    }
    @Override
    public String toString() {
        StringBuilder builder = StringBuilderFactory.create("ValueData{code='");
        StringAppendUtil.appendAll(builder, code, '\'', ", value=");
        // The field labelled expired prints the raw expiresAt milliseconds, followed by the
        // closing brace.
        return LongAppendUtil.appendLongAndGet(builder.append(value).append(", expired="), expiresAt, '}');
    }
}
