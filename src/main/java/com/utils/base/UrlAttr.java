package com.utils.base;

/**
 * Holds the play and transcode settings for one media source. getAttr and getUrl render them as
 * text strings.
 */
public class UrlAttr 
{
	/**
	 * This is an inner, non-static class, so each instance belongs to a UrlAttr. Unset fields keep
	 * the Java defaults of 0 or null. Only the four video render cache fields start with other
	 * values.
	 */
	public class Url_Attr_Info
	{
		public int m_nMediaStyle;			// type of media
		public String m_pTrsSrcUrl; 		// source url 
		public String m_pTrsPicPath; 		// picture path 
		public int m_bIsSavePic; 			// if save picture to picture path  
		public int m_bIsOrgPic; 			// if save as origin picture type  
		public String m_pTrsDstUrl; 		// target url 
		public int m_nTrsWidth; 			// picture width of transcode
		public int m_nTrsHeight; 			// picture height of transcode
		public int m_nTrsDstFps; 			// frames per sec of transcode
		public int m_bIsFbrConst; 			// if is constant frequency
		public int m_bVidCodecTrans; 		// if transcode video stream
		public int m_bAudCodecTrans; 		// if transcode audio stream
		public int m_bAudMixTotal; 			// if mix total audio
		public int m_bSynthMainRef; 		// if synth used main stream
		public int m_bReverseMedia; 		// if reverse media
		public int m_nPicStyel; 			// picture style
		public int m_nImgGap; 				// img gap
		public String m_pWaterMark;			// item of watermark
		public String m_pAnimation;			// item of animation
		public String m_pcm_info;			// pcm info
		public int m_rec_av_format;			// record file format
		
		public int m_nTrsCodeRate; 			// code rate of transcode
		public int m_bTransTotalKey; 		// if transcode as total frame is key
		/**
		 * getAttr does not write this field. Only getUrl reads it, to choose the form of its
		 * result.
		 */
		public int m_nCodecStyle; 			// codec style; 2 passes the url as is
		public int m_bIsCacheFrame;			// if need cache frame
		public int m_nCacheTime;			// cache time
		public int m_nRecTime;				// record time
		public int m_nPlayFrameRate;		// play frame rate 
		public int m_bIsSilence;			// if audio is silent
		public int m_bFrameAccurate;		// if want to get frame accurate
		public int m_nImgStartIdx;			// start idx of image
		public int m_nStartSeekTime;		// seek time at start
		public int m_nRangeStartTime;	// start time of play range
		public int m_nRangeEndTime;		// end time of play range
		public int m_bIsCacheFile;			// if cache stream as file
		public int m_nCacheLevel;			// cache level
		public int m_nSpeedTempo;			// speed of play 
		public int m_nSpeedDenominator;	// speed denominator 
		public String m_pUA;			// ua for play
		public String m_pSite;			// site for play
		public int m_bPlayCapOlay;		// flag if play capture data to overlay
		public int m_nCapWidth;			// width of capture data
		public int m_nCapHeight;		// height of capture data
		public int m_nCapSampleRate;	// sample rate of capture
		public int m_nColorStyle;		// color style of capture
		public int m_nCapOffX;			// x offset of capture
		public int m_nCapOffY;			// y offset of capture
		public long m_nMaxSize;			// max size
		public int m_nCapStyle;			// capture style
		public int m_nChannelsStyle;	// channels style
		public int m_bFirstFramePause;	// set flag as first frame should pause
		
		public int m_isCacheVRend = 0;		// flag is cache vrend or not 
		public int m_nVRendWidth = 180;		// video render width for cache
		public int m_nVRendHeight = 320;		// video render height for cache
		public int m_nVRendPixFmt = 1;		// video render pix format for cache
		
		/**
		 * getAttr leaves this out. getUrl returns it bare or inside a PLAYURL object.
		 */
		public String m_pUrl;
	};
	
	private int m_codecType;
	private int g_nPiePlay;
	private int g_nInvalT; 
	private int g_nSoundIdx;
	
	public UrlAttr()
	{
		m_codecType = 0;
		g_nInvalT = 0;
		g_nSoundIdx = -1;
		g_nPiePlay = 1;
		
		m_info = null;
		m_info = new Url_Attr_Info();
	}
	
	/**
	 * Builds one flat JSON object and quotes every value, so numbers come out as strings. A null
	 * String field becomes the text "null". For a new object the result starts
	 * {"MEDIASTYLE":"0","TRSSRCURL":"null",... String fields must hold no quote or backslash,
	 * since they go in without escaping.
	 */
	public String getAttr()
	{
		String strTmpUrl = "{\"MEDIASTYLE\":\"" + m_info.m_nMediaStyle + "\",";
		strTmpUrl += "\"TRSSRCURL\":\"" + m_info.m_pTrsSrcUrl + "\",";
		strTmpUrl += "\"TRSPICPATH\":\"" + m_info.m_pTrsPicPath + "\",";
		strTmpUrl += "\"TRSISSAVEPIC\":\"" + m_info.m_bIsSavePic + "\",";
		strTmpUrl += "\"TRSISORGPIC\":\"" + m_info.m_bIsOrgPic + "\",";
		strTmpUrl += "\"TRSDSTURL\":\"" + m_info.m_pTrsDstUrl + "\",";
		strTmpUrl += "\"TRSWIDTH\":\"" + m_info.m_nTrsWidth + "\",";
		strTmpUrl += "\"TRSHEIGHT\":\"" + m_info.m_nTrsHeight + "\",";
		strTmpUrl += "\"TRSDSTFPS\":\"" + m_info.m_nTrsDstFps + "\",";
		strTmpUrl += "\"DSTFBRCONST\":\"" + m_info.m_bIsFbrConst + "\",";
		strTmpUrl += "\"VIDCODECTRANS\":\"" + m_info.m_bVidCodecTrans + "\",";
		strTmpUrl += "\"AUDCODECTRANS\":\"" + m_info.m_bAudCodecTrans + "\",";
		strTmpUrl += "\"AUDMIXTOTAL\":\"" + m_info.m_bAudMixTotal + "\",";
		strTmpUrl += "\"SYNCTHMAINREF\":\"" + m_info.m_bSynthMainRef + "\",";
		strTmpUrl += "\"REVERSEMEDIA\":\"" + m_info.m_bReverseMedia + "\",";
		strTmpUrl += "\"PICSTYLE\":\"" + m_info.m_nPicStyel + "\",";
		strTmpUrl += "\"WATERMARK\":\"" + m_info.m_pWaterMark + "\",";
		strTmpUrl += "\"ANIMATION\":\"" + m_info.m_pAnimation + "\",";
		strTmpUrl += "\"PCMINFO\":\"" + m_info.m_pcm_info + "\",";
		strTmpUrl += "\"RECAVFORMAT\":\"" + m_info.m_rec_av_format + "\",";
		strTmpUrl += "\"TRSCODERATE\":\"" + m_info.m_nTrsCodeRate + "\",";
		strTmpUrl += "\"TRANSTOTALKEY\":\"" + m_info.m_bTransTotalKey + "\",";
		strTmpUrl += "\"ISCACHEFRAME\":\"" + m_info.m_bIsCacheFrame + "\",";
		strTmpUrl += "\"CACHETIME\":\"" + m_info.m_nCacheTime + "\",";
		strTmpUrl += "\"RECTIME\":\"" + m_info.m_nRecTime + "\",";
		strTmpUrl += "\"PLAYFRAMERATE\":\"" + m_info.m_nPlayFrameRate + "\",";
		strTmpUrl += "\"AUDSILIENCE\":\"" + m_info.m_bIsSilence + "\",";
		strTmpUrl += "\"IMGGAP\":\"" + m_info.m_nImgGap + "\",";
		strTmpUrl += "\"FRAMEACCURATE\":\"" + m_info.m_bFrameAccurate + "\",";
		strTmpUrl += "\"IMGSTARTIDX\":\"" + m_info.m_nImgStartIdx + "\",";
		// The key is STARTTIME, but the value is the seek time, the same one getStartTime returns.
		strTmpUrl += "\"STARTTIME\":\"" + m_info.m_nStartSeekTime + "\",";
		strTmpUrl += "\"RANGEENDTIME\":\"" + m_info.m_nRangeEndTime + "\",";
		strTmpUrl += "\"RANGESTARTTIME\":\"" + m_info.m_nRangeStartTime + "\",";
		strTmpUrl += "\"ISCACHEFILE\":\"" + m_info.m_bIsCacheFile + "\",";
		strTmpUrl += "\"CACHELEVEL\":\"" + m_info.m_nCacheLevel + "\",";
		strTmpUrl += "\"SPEEDTEMPO\":\"" + m_info.m_nSpeedTempo + "\",";
		strTmpUrl += "\"SPEEDDENOM\":\"" + m_info.m_nSpeedDenominator + "\",";
		strTmpUrl += "\"UA\":\"" + m_info.m_pUA + "\",";
		strTmpUrl += "\"SITE\":\"" + m_info.m_pSite + "\",";
		strTmpUrl += "\"PLAYCAPOLAY\":\"" + m_info.m_bPlayCapOlay + "\",";
		strTmpUrl += "\"CAPWIDTH\":\"" + m_info.m_nCapWidth + "\",";
		strTmpUrl += "\"CAPHEIGHT\":\"" + m_info.m_nCapHeight + "\",";
		strTmpUrl += "\"CAPSAMPLERATE\":\"" + m_info.m_nCapSampleRate + "\",";
		strTmpUrl += "\"COLORSTYLE\":\"" + m_info.m_nColorStyle + "\",";
		strTmpUrl += "\"CAPOFFX\":\"" + m_info.m_nCapOffX + "\",";
		strTmpUrl += "\"CAPOFFY\":\"" + m_info.m_nCapOffY + "\",";
		strTmpUrl += "\"MAXSIZE\":\"" + m_info.m_nMaxSize + "\",";
		strTmpUrl += "\"CAPSTYLE\":\"" + m_info.m_nCapStyle + "\",";
		strTmpUrl += "\"CHANNELSSTYLE\":\"" + m_info.m_nChannelsStyle + "\",";
		strTmpUrl += "\"FIRSTFRAMEPAUSE\":\"" + m_info.m_bFirstFramePause + "\",";
		// ISPIECE, PIECETIME and SOUNDTRACKIDX come from fields of this object, not of m_info. The
		// constructor sets them to 1, 0 and -1.
		strTmpUrl += "\"ISPIECE\":\"" + g_nPiePlay + "\",";
		strTmpUrl += "\"PIECETIME\":\"" + g_nInvalT + "\",";
		strTmpUrl += "\"SOUNDTRACKIDX\":\"" + g_nSoundIdx + "\",";
		strTmpUrl += "\"ISCACHEVREND\":\"" + m_info.m_isCacheVRend + "\",";
		strTmpUrl += "\"VRENDWIDTH\":\"" + m_info.m_nVRendWidth + "\",";
		strTmpUrl += "\"VRENDHEIGHT\":\"" + m_info.m_nVRendHeight + "\",";
		// The last pair has no trailing comma, so the closing brace still gives valid JSON. A key
		// added after it must take over the comma.
		strTmpUrl += "\"VRENDPIXFMT\":\"" + m_info.m_nVRendPixFmt + "\"";
		strTmpUrl += "}";		
		
		return strTmpUrl;
	}
	
	/**
	 * With style 2 a null m_pUrl is returned as null. Any other style wraps it and gives
	 * {"PLAYURL":"null"}. The url is not escaped in either case.
	 */
	public String getUrl()
	{
		String strTmpUrlNdk;
		// codec style 2 takes the url as is, others wrap it in json
		if(m_info.m_nCodecStyle == 2)
		{
			strTmpUrlNdk = m_info.m_pUrl;
		}
		else
		{
			strTmpUrlNdk = "{\"PLAYURL\":\"" + m_info.m_pUrl + "\"}";
		}
		return strTmpUrlNdk;
		
	}
	
	public int getStartTime()
	{
		return m_info.m_nStartSeekTime;
	}
	
	/**
	 * Returns the live object, not a copy. Changes made through it show up in later getAttr and
	 * getUrl calls.
	 */
	public Url_Attr_Info query_info()
	{
		return m_info;
	}
	
	public void Invalid()
	{
		
	}
	
	public Url_Attr_Info m_info;
}
