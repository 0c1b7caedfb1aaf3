/*
 * Maps a template type string to a new action bound to the given manager. Each known string gives
 * its matching subclass, "null" gives a plain timed MTAction, and any other string gives null. The
 * manager's addAction ignores a null result, so actions of unknown types are never added.
 */
package com.welsatix.effect;

import com.welsatix.utils.MTLog;

public class MTActionFactory {

    private final static String TAG="MTActionFactory";

    static public MTAction createAction(String type, MTActionManager mTActionManager)
    {
        MTLog.i(TAG, "createAction entry, id:"+type);
        MTAction mTAction = null;

        switch (type) {
            case "scale":
                mTAction = new MTScaleAction(mTActionManager);
                break;
            case "anchor":
                mTAction = new MTAnchorAction(mTActionManager);
                break;
            case "repeat":
                mTAction = new MTRepeatAction(mTActionManager);
                break;
            case "trigger":
                mTAction = new MTTriggerAction(mTActionManager);
                break;
            case "triggerAnchor":
                mTAction = new MTTriggerAnchorAction(mTActionManager);
                break;
            case "parallel":
                mTAction = new MTParallelAction(mTActionManager);
                break;
            case "sequence":
                mTAction = new MTSequenceAction(mTActionManager);
                break;
            case "null":
                mTAction = new MTAction(mTActionManager);
                break;
            // Unrecognised type strings fall through here with mTAction still null.
            default:
                break;
        }
        return mTAction;
    }
}
