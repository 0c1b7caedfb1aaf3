package com.interf;

/** Stand-in for the native media core's UI listener (passed through to the core). */
public interface MediaUIlisten {
}
