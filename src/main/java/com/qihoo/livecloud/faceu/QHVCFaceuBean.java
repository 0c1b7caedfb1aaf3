/*
 * Error codes for face model setup: zero means success, and failures are negative.
 */
package com.qihoo.livecloud.faceu;

public class QHVCFaceuBean {
    public interface FaceuError {
        int FACEU_MODEL_OK = 0;

        int CONTEXT_IS_NULL = -501;
        int FACEU_MODEL_COPY_FAIL = -502;
        int NO_EXTERNAL_STORAGE = -503;
    }
}
