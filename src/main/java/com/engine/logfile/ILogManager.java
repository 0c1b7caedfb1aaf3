package com.engine.logfile;

/**
 * Told how a log upload ended.
 */
public interface ILogManager {
    void onSuccess();

    void onFailure();
}
