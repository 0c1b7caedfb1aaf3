/*
 * Describes a video stream: size, display area, aspect ratio, frame rate, bitrate settings, pixel
 * format and timing, on top of the codec fields from MTMediaInfo. Both constructors first apply
 * setDefaultInfo, so a bare instance describes 1280x720 at 15/1 fps, and the MediaFormat
 * constructor then overwrites the fields it reads from the Android format. copyTo writes these
 * fields and the inherited ones into another instance, cloning the area and both ratios, and
 * deepClone and MTVideoFrame.copy build on it. equals compares every field copyTo copies except
 * the stored MediaFormat.
 */
package com.welsatix.media;

import android.annotation.SuppressLint;
import android.media.MediaFormat;

import com.welsatix.utils.MTArea;
import com.welsatix.utils.MTRational;

@SuppressWarnings({ "cast", "unused", "unchecked" })
@SuppressLint("NewApi")
public class MTVideoInfo extends MTMediaInfo implements Cloneable
{
	private static final String TAG = "MTVideoInfo";
	
	public int					m_Width;
	public int					m_Height;
	
	// Starts as a rectangle at 0,0 matching width and height, both in the defaults and in the
	// MediaFormat setup.
	public MTArea				m_Area;
	public MTRational			m_AspectRatio;			//宽高比:4:3 / 16:9，显示时用到
	public MTRational			m_FrameRate;			// 帧率:15/30...,编码时用到
	
	public int					m_Bitrate;
	public int					m_BitrateMode;
	public int					m_IFrameInterval;
	public int					m_ScaleMode;
	public int					m_PixelFormat;			//像素格式,YUV420P/RGB32...
	
	public String toJson()
	{
		return null;
	}
	
	public MTVideoInfo()
	{
		super();
		setDefaultInfo();
	}
	
	public MTVideoInfo(MediaFormat mediaFormat)
	{
		super();
		// Every key read below must be present in the format, since MediaFormat's getters throw
		// for a missing key and no fallback is tried; fields not read here, such as level, aspect
		// ratio and scale mode, keep their defaults.
		setDefaultInfo();
		
		m_Format			= mediaFormat;
		String strMimeType  = mediaFormat.getString(MediaFormat.KEY_MIME);
		m_Type 				= MTMediaInfo.CodecType2VideoFormat(strMimeType);
		
		m_Profile     		= mediaFormat.getInteger(MediaFormat.KEY_PROFILE);
		m_Width       		= mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
		m_Height      		= mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
		m_Area				= new MTArea(0, 0, m_Width, m_Height);
		
		// The frame rate is kept in thousandths: 25 becomes 25000/1000 and 12.5 becomes
		// 12500/1000, and the int cast cuts off anything finer than a thousandth.
		int fps 			= (int) (mediaFormat.getFloat(MediaFormat.KEY_FRAME_RATE) * 1000);
		m_FrameRate			= new MTRational(fps, 1000);
		
		m_Bitrate     		= mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
		// The Android bitrate mode is mapped through BitrateMode2Type, while the color format is
		// stored unconverted as the pixel format.
		m_BitrateMode 		= MTMediaInfo.BitrateMode2Type(mediaFormat.getInteger(MediaFormat.KEY_BITRATE_MODE));
		m_IFrameInterval	= mediaFormat.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL);
		m_PixelFormat 		= mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
	}

	
	public int ImageFormatToPixelFormat(int PixelFormat)
	{
		return 0;
	}

	@Override
	public MTVideoInfo clone() throws CloneNotSupportedException 
	{
		return (MTVideoInfo) super.clone();
	}
	
	// Returns null rather than throwing when copyTo reports an error.
	public MTVideoInfo deepClone() throws CloneNotSupportedException
	{
		MTVideoInfo cloneObj = new MTVideoInfo();
		if (copyTo(cloneObj) != 0)
		{
			return null;
		}
		
		return cloneObj;
	}
	
	// Returns -19 for a null target, -18 when one of the clone calls throws, and 0 otherwise.
	public int copyTo(Object dstObj)
	{
		if (dstObj == null)
		{
			return -19;
		}
		
		try 
		{
			MTVideoInfo cloneObj 		= 	(MTVideoInfo) dstObj;
			cloneObj.m_MediaType		= 	m_MediaType;
			cloneObj.m_Id 				= 	m_Id;
			cloneObj.m_Type 			= 	m_Type;
			cloneObj.m_Profile 			=	m_Profile;
			cloneObj.m_Level 			= 	m_Level;
			
			cloneObj.m_Width 			= 	m_Width;
			cloneObj.m_Height			= 	m_Height;
			
			// The area and both ratios are cloned so the copy can be edited without changing this
			// object; all three must be non-null here.
			cloneObj.m_Area 			= 	m_Area.clone();
			cloneObj.m_AspectRatio 		= 	m_AspectRatio.clone();
			cloneObj.m_FrameRate 		= 	m_FrameRate.clone();
			cloneObj.m_PixelFormat 		= 	m_PixelFormat;
			cloneObj.m_ScaleMode 		= 	m_ScaleMode;
			cloneObj.m_Bitrate 			= 	m_Bitrate;
			cloneObj.m_BitrateMode 		= 	m_BitrateMode;
			
			cloneObj.m_PTS 				= 	m_PTS;
			cloneObj.m_DTS 				= 	m_DTS;
			cloneObj.m_Duration 		= 	m_Duration;
			// The MediaFormat reference itself is shared, not cloned, so both objects point at the
			// same format.
			cloneObj.m_Format			= 	m_Format;
			cloneObj.m_IFrameInterval	=	m_IFrameInterval;
			
		} catch (CloneNotSupportedException e) 
		{
			e.printStackTrace();
			return -18;
		}
		
		return 0;
	}
	
	// Calling this after construction resets every field it lists, including timestamps back to 0,
	// and installs new area and ratio objects, so references to the old ones are no longer shared
	// with this object.
	public void setDefaultInfo()
	{
		m_MediaType				= 	1;
		
		m_Id					= 	0;
		m_Type					= 	3;
		m_Profile				=	Integer.MIN_VALUE;
		m_Level					=	512;
		
		m_Width					= 	1280;
		m_Height				= 	720;
		
		m_Area					= 	new MTArea(0, 0, 1280, 720);
		m_AspectRatio			= 	new MTRational(1, 1);
		m_FrameRate				= 	new MTRational(15, 1);
		m_PixelFormat			= 	17;
		m_ScaleMode				= 	0;
		// The default works out to 2,048,000.
		m_Bitrate				= 	2000 * 1024;
		m_BitrateMode			= 	2;
		
		m_PTS 					= 	0;
		m_DTS 					= 	0;
		m_Duration 				= 	0;
		
		m_IFrameInterval		=	1;
	}
	
	@Override
	public boolean equals(Object anObject)
	{
		if (anObject == null)
		{
			return false;
		} else if (this == anObject)
		{
			return true;
		} else if (anObject instanceof MTVideoInfo)
		{
			// A frame can equal a plain MTVideoInfo or another frame here, because only
			// description fields are compared; planes, rotation, mirroring and the stored
			// MediaFormat are ignored.
			MTVideoInfo otherObject = (MTVideoInfo) anObject;
			if (m_MediaType == otherObject.m_MediaType && m_Id == otherObject.m_Id && m_Type == otherObject.m_Type
					&& m_Profile == otherObject.m_Profile && m_Width == otherObject.m_Width
					&& m_Level == otherObject.m_Level && m_Height == otherObject.m_Height
					&& otherObject.m_Area.equals(this.m_Area) && otherObject.m_AspectRatio.equals(this.m_AspectRatio)
					&& otherObject.m_FrameRate.equals(this.m_FrameRate) && m_PixelFormat == otherObject.m_PixelFormat
					&& m_ScaleMode == otherObject.m_ScaleMode && m_Bitrate == otherObject.m_Bitrate
					&& m_BitrateMode == otherObject.m_BitrateMode && m_PTS == otherObject.m_PTS
					&& m_DTS == otherObject.m_DTS && m_Duration == otherObject.m_Duration
					&& m_IFrameInterval == otherObject.m_IFrameInterval)
			{
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
