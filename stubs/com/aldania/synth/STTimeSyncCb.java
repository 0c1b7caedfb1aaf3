package com.aldania.synth;

/** Stand-in for the native synthesiser's clock callback (passed through to the core). */
public interface STTimeSyncCb {
}
