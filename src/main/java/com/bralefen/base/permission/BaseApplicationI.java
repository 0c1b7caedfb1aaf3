package com.bralefen.base.permission;

/**
 * An application whose set-up waits for the start permissions.
 */
public interface BaseApplicationI {
    void initBaseApplication();
}
