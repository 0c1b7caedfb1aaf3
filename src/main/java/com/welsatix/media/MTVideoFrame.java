/*
 * Holds one video frame as an ordered list of image planes plus optional extra-data buffers, on
 * top of the stream description inherited from MTVideoInfo. The data-taking constructors wrap the
 * caller's buffer as the first plane through initWithBlockBuffer, which numbers each plane by its
 * position in the list. copy rebuilds another frame field by field and clones every plane and
 * extra-data buffer, and deepClone runs copy into a new frame, while clone only delegates up the
 * class chain. clear empties the plane list but keeps it, and release also drops the list itself.
 */
package com.welsatix.media;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.welsatix.utils.MTArea;

public class MTVideoFrame extends MTVideoInfo
{
	private static final String TAG = "MTVideoFrame";
	
	public static final int PLANES_DEFAULT		 = 0;
	public static final int PLANES_MAX			 = 4;
	
	public int 				m_Index			 = 0;
	public int 				m_Rotation		 = 0;
	public boolean 			m_IsMirror		 = false;
	/**
	 * Image planes in order; each element's index is set to its position when it is added through
	 * initWithBlockBuffer.
	 */
	private ArrayList<MTBlockBuffer> 	m_BlockArray		 = null;
	/**
	 * Created on the first putExtraData call and stays null for frames that never receive extra
	 * data, which is why copy checks it before iterating.
	 */
	private ArrayList<MTBlockBuffer> 	m_ExtraDataArray	 = null;
	
	public int getIndex()
	{
		return m_Index;
	}

	public void setIndex(int nIndex)
	{
		this.m_Index = nIndex;
	}
	
	public int getRotation()
	{
		return m_Rotation;
	}
	
	public void setRotation(int nRotation)
	{
		this.m_Rotation = nRotation;
	}
	
	public boolean getIsMirror()
	{
		return m_IsMirror;
	}
	
	public void setIsMirror(boolean IsMirror)
	{
		this.m_IsMirror = IsMirror;
	}
	
	public long getPTS()
	{
		return m_PTS;
	}
	
	public void setPTS(long PTS)
	{
		this.m_PTS = PTS;
	}
	
	public long getDTS()
	{
		return m_DTS;
	}
	
	public void setDTS(long DTS)
	{
		this.m_DTS = DTS;
	}
	
	/**
	 * Returns this same object viewed as its stream description, not a separate copy, so changes
	 * made through it alter the frame.
	 */
	public MTVideoInfo getVideoInfo()
	{
		return this;
	}
	
	public MTVideoFrame()
	{
		super();
		m_Index = 0;
		m_BlockArray = new ArrayList<MTBlockBuffer>();
	}
	
	public MTVideoFrame(byte[] bData, int nWidth, int nHeight, int nStride)
	{
		// The no-argument constructor is not chained, so m_BlockArray is still null at this point
		// and initWithBlockBuffer creates the list; the full array length is passed to the plane.
		super();
		m_Width = nWidth;
		m_Height = nHeight;
		m_Area = new MTArea(0, 0, nWidth, nHeight);
		
		MTBlockBuffer BlockBuffer = new MTBlockBuffer(bData, bData.length, 0);
		BlockBuffer.setStride(nStride);
		initWithBlockBuffer(BlockBuffer);
	}
	
	public MTVideoFrame(ByteBuffer bData, int nWidth, int nHeight, int nStride)
	{
		super();
		m_Width = nWidth;
		m_Height = nHeight;
		m_Area = new MTArea(0, 0, nWidth, nHeight);
		
		// Uses the buffer's limit rather than its remaining byte count as the length passed in.
		MTBlockBuffer BlockBuffer = new MTBlockBuffer(bData, bData.limit(), m_Index);
		BlockBuffer.setStride(nStride);
		initWithBlockBuffer(BlockBuffer);
	}
	
	public MTVideoFrame(MTBlockBuffer BlockBuffer, int nWidth, int nHeight)
	{
		super();
		m_Width = nWidth;
		m_Height = nHeight;
		m_Area = new MTArea(0, 0, nWidth, nHeight);
		initWithBlockBuffer(BlockBuffer);
	}

	/**
	 * Appends a plane and stamps it with its position, so the first plane gets 0 and the second 1;
	 * the return value is always 0.
	 */
	private int initWithBlockBuffer(MTBlockBuffer BlockBuffer)
	{
		if (m_BlockArray == null)
		{
			m_BlockArray = new ArrayList<MTBlockBuffer>();
		}
		
		BlockBuffer.setIndex(m_BlockArray.size());
		m_BlockArray.add(BlockBuffer);
		
		return 0;
	}	
	
	/**
	 * Resets the planes and the frame index but leaves extra data, timing and geometry untouched.
	 */
	public void clear()
	{
		if (m_BlockArray != null)
		{
			m_BlockArray.clear();
		}
		
		m_Index = 0;
	}
	
	public void release()
	{
		clear();
		m_BlockArray = null;
	}
	
	public int getVideoPlaneNum()
	{
		return m_BlockArray.size();
	}
	
	public MTBlockBuffer getVideoPlane(int planeIndex)
	{
		// An index at or past the plane count gives null rather than an exception.
		if(planeIndex >= m_BlockArray.size())
			return null;
		return m_BlockArray.get(planeIndex);
	}
	
	public int putExtraData(MTBlockBuffer BlockBuffer)
	{
		if (m_ExtraDataArray == null)
		{
			m_ExtraDataArray = new ArrayList<MTBlockBuffer>();
		}
		m_ExtraDataArray.add(BlockBuffer);
		
		return 0;
	}

	public int putExtraData(byte[] bData, int type)
	{
		if (m_ExtraDataArray == null)
		{
			m_ExtraDataArray = new ArrayList<MTBlockBuffer>();
		}
		MTBlockBuffer BlockBuffer = new MTBlockBuffer(bData, bData.length, m_ExtraDataArray.size());
		BlockBuffer.setType(type);
		m_ExtraDataArray.add(BlockBuffer);
		
		return 0;
	}
	
	public int copy(Object cloneObj)
	{
		if (cloneObj == null)
			return -19;
		
		MTVideoFrame cloneFrame;
		try
		{
			// Copies the inherited description first; a nonzero result is returned before any
			// frame-specific field is written.
			int nRet = super.copyTo(cloneObj);
			if (nRet != 0)
				return nRet;
			cloneFrame 		= 	(MTVideoFrame) cloneObj;
			
			cloneFrame.m_Index = m_Index;
			cloneFrame.m_Duration = m_Duration;
			cloneFrame.m_Rotation = m_Rotation;
			cloneFrame.m_IsMirror = m_IsMirror;
			
			if (m_BlockArray != null)
			{
				// Planes are appended to whatever the target already holds and renumbered from its
				// current size, so a fresh target ends up with 0, 1, 2 and so on.
				for (int i=0; i<m_BlockArray.size(); ++i)
				{
					MTBlockBuffer blockbuf = m_BlockArray.get(i);
					MTBlockBuffer cloneblock = blockbuf.clone();
					cloneFrame.initWithBlockBuffer(cloneblock);
				}
			}
			
			if (m_ExtraDataArray != null)
			{
				for (int i=0; i<m_ExtraDataArray.size(); ++i)
				{
					MTBlockBuffer blockbuf = m_ExtraDataArray.get(i);
					// Extra data goes through putExtraData(MTBlockBuffer), which keeps each
					// clone's own index instead of renumbering it.
					cloneFrame.putExtraData(blockbuf.clone());
				}
			}
		} catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
			return -18;
		}
		
		return 0;
	}
	
	@Override
	public MTVideoFrame clone() throws CloneNotSupportedException
	{
		// Unlike deepClone, this does not rebuild the plane or extra-data lists here; it returns
		// whatever the inherited clone produces.
		return (MTVideoFrame) super.clone();
	}	
	
	@Override
	public MTVideoFrame deepClone() throws CloneNotSupportedException
	{
		MTVideoFrame cloneObj = new MTVideoFrame();
		// A failed copy yields null instead of an exception.
		if (copy(cloneObj) != 0)
		{
			return null;
		}
		
		return cloneObj;
	}
}
