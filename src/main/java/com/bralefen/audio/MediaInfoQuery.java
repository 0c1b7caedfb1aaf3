/*
 * Collects facts about one media file from the JSON text returned by the native
 * MediaMsg.GetOnlyInfo, then serves them through getters. parse reads the stream count and total
 * duration from "format". It then walks "streams0", "streams1" and so on, counting audio and video
 * streams and taking duration, size and rotation from them. Fields are not reset, so a second
 * parse on the same instance adds to the counts.
 */
package com.bralefen.audio;

import com.nativecore.core.MediaMsg;
import com.nativecore.utils.LogDebug;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoQuery {
	private static final String TAG = "mediainfoquery";

	private int m_nVideoCnt  = 0;
	private int m_nAudioCnt = 0;
	private double m_fTotalDur  = 0;
	private double m_fVidDur = 0;
	private double m_fAudDur =0 ;
	private int m_nWidth = 0;
	private int m_nHeight = 0;
	private int m_nRotate = 0;

	public MediaInfoQuery(){
	}

	public int parse(String path){
		com.nativecore.core.MediaMsg media = new com.nativecore.core.MediaMsg();
		String strInfo = media.GetOnlyInfo(path);
		// The native call reports failure with the literal text "NULL".
		if(strInfo.equals("NULL")){
			LogDebug.e(TAG,"not get mediainfo");
			return -1;
		}

		String info = strInfo;

		try
		{
			int nStreamNum = 0;
			JSONObject jsonobj = new JSONObject( info );
			if( jsonobj.has("format") )
			{
				JSONObject format = jsonobj.getJSONObject("format");
				if( format.has("nb_streams"))
				{
					nStreamNum = format.getInt("nb_streams");
				}
				if( format.has("duration") )
				{
					m_fTotalDur = format.getDouble("duration");
				}
			}

			for( int i = 0; i < nStreamNum; ++i)
			{
				String field = "streams";
				field += i;
				// Stops at the first missing index, even if nb_streams promises more.
				if ( !jsonobj.has(field) ) {
					break;
				}
				JSONObject streams = jsonobj.getJSONObject(field);
				// A stream without codec_type throws JSONException, and parse returns -1 but keeps
				// whatever it had already set.
				String type = streams.getString("codec_type");
				if( type.equals("audio") )
				{
					m_nAudioCnt ++;
					if( streams.has("duration"))
					{
						// With several audio streams the last one's duration wins; the video
						// fields work the same way.
						m_fAudDur = streams.getDouble("duration");
					}
				}
				else if( type.equals("subtitle") )
				{
				}
				else if( type.equals("video") )
				{
					m_nVideoCnt ++;
					if( streams.has("duration") )
					{
						m_fVidDur = streams.getDouble("duration");
					}
					if( streams.has("width") )
					{
						m_nWidth = streams.getInt("width");
					}
					if( streams.has("height") )
					{
						m_nHeight = streams.getInt("height");
					}
					if( streams.has("tags") )
					{
						JSONObject tags = streams.getJSONObject("tags");
						if( tags.has("rotate") )
						{
							m_nRotate = tags.getInt("rotate");
						}
					}
				}
			}
			return 0;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return -1;
		}
	}

	public int getHeight() {
		return m_nHeight;
	}


	public int getWidth() {
		return m_nWidth;
	}


	public int getRotate() {
		return m_nRotate;
	}

	public boolean IsRotateAngle() {
		 if ( m_nRotate == 0 )
			 return false;
		 return true;
	}

	public int getDuration() {
		 // Converts seconds to ms, truncated. If the total is 0 or negative, the longer of audio
		 // and video is used: audio 12.5 and video 12.48 give 12500.
		 int dur = (int)(m_fTotalDur * 1000);
		 if( dur <= 0)
		 {
			 dur = (int)(m_fAudDur * 1000);
			 int tmpdur = (int)(m_fVidDur * 1000);
			 if( dur < tmpdur )
			 {
				 dur = tmpdur;
			 }
		 }
		 return dur;
	}


	public boolean getHaveVide() {
		return m_nVideoCnt > 0;
	}


	public boolean getHaveAudio() {
		return m_nAudioCnt > 0;
	}



}
