package com.qihoo.livecloud.play;

/** Stand-in for the Qihoo player SDK's record settings passed to QHVCPlayer.startRecorder. */
public class RecordConfig extends VideoRecordConfig {
}
