/*
 * Builds an SGPlayerInfoEx for a file from MediaInfoQuery results and clamps the trim end to the
 * measured duration; returns null when probing fails.
 */
package com.bralefen.audio;

import android.util.Log;

public class PlayerUtils{
    public static SGPlayerInfoEx createMedia(String videoPath2, int trimStart, int trimEnd, boolean reverse) {
        MediaInfoQuery miQuery = new MediaInfoQuery();
        int nRet = miQuery.parse(videoPath2);
        if (nRet < 0) 
        {
        	Log.e("ERROR","mediainfo query fail "+videoPath2,new Exception("logging"));
        	
            return null;
        }
        
        SGPlayerInfoEx info = new SGPlayerInfoEx();
        info.setUrl(videoPath2);
         
        int duration = miQuery.getDuration();
        info.setDuration(duration);
        // An end past the duration, or a negative end, means the full length: duration 10000,
        // start 2000, end -1 gives end 10000 and preset 8000.
        if (trimEnd > duration) {
			trimEnd = duration;
		}
        if (trimEnd < 0) {
			trimEnd = duration;
		}
        info.setRangeStart(trimStart);
        info.setRangeEnd(trimEnd);
        // An empty or inverted range falls back to the whole duration.
        if (trimEnd > trimStart) {
        	info.setPresetDuration((trimEnd - trimStart));
		}else{
			info.setPresetDuration(duration);
		}
        info.setReverse(reverse);
        
        info.setVideoWidth(miQuery.getWidth());
        info.setVideoHeight(miQuery.getHeight());
        info.setVideoRotate(miQuery.getRotate());
        
        return info;

    }
}
