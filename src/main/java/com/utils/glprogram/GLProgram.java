/*
 * Wraps one OpenGL ES 2.0 program. createPrograme builds and links it through GlUtil, then asks GL
 * for every active attribute and uniform, storing each one's name, location, type and size in two
 * lookup lists. Callers then bind the program with apply(), set attributes, textures and mat4
 * uniforms by name, and call draw() to render a four-vertex triangle strip. The setters only find
 * names that the parse step stored, so they return -1 until createPrograme has succeeded.
 */
package com.utils.glprogram;

import android.opengl.GLES20;

import com.nativecore.utils.LogDebug;
import com.renroza.GlUtil;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class GLProgram
{
	private final static String TAG = "GLProgram";
	private GLShaderArgList mUniformList = new GLShaderArgList();
	private GLShaderArgList mAttriList = new GLShaderArgList();
	/**
	 * GL program handle; it stays 0 until createPrograme succeeds.
	 */
	private int mProgram;

	public GLProgram()
	{
		mProgram = 0;
	}

	private int parseAttribute()
	{
		IntBuffer buffer = IntBuffer.allocate( 1 );
		GLES20.glGetProgramiv( mProgram, GLES20.GL_ACTIVE_ATTRIBUTES, buffer );
		int nCount = buffer.get( 0 );
		if ( nCount > 0 )
		{
			IntBuffer maxLenBuffer = IntBuffer.allocate( 1 );
			GLES20.glGetProgramiv( mProgram, GLES20.GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, maxLenBuffer );
			int[] nRealLength = new int[ 1 ];
			int[] nSize = new int[ 1 ];
			int[] nType = new int[ 1 ];
			int nBufferLength = maxLenBuffer.get( 0 );
			// The buffer is sized to the longest active name GL reports, which counts the null
			// terminator. nRealLength excludes the terminator, so the String is cut to the real
			// length.
			byte[] nameByte = new byte[ nBufferLength ];
			for ( int i = 0; i < nCount; i++ )
			{
				// i is the active-attribute index, not the location, which is why the location is
				// looked up separately by name.
				GLES20.glGetActiveAttrib( mProgram, i, nBufferLength, nRealLength, 0, nSize, 0, nType, 0, nameByte, 0 );
				String attriName = new String( nameByte, 0, nRealLength[ 0 ] );
				int nAttriLocation = GLES20.glGetAttribLocation( mProgram, attriName );
				mAttriList.add( attriName, nAttriLocation, nType[ 0 ], nSize[ 0 ] );
				StringBuilder sbMsg = new StringBuilder();
				sbMsg.append( "name " ).append( attriName ).append( " type " );
				LogDebug.i( TAG, sbMsg.append( nType[ 0 ] ).append( " length " ).append( nRealLength[ 0 ] ).append( " size " ).append( nSize[ 0 ] ).toString() );
			}
		}

		// Always returns 0, so createPrograme always goes on to parse uniforms.
		return 0;
	}

	private int parseUniform()
	{
		IntBuffer buffer = IntBuffer.allocate( 1 );
		GLES20.glGetProgramiv( mProgram, GLES20.GL_ACTIVE_UNIFORMS, buffer );
		int nCount = buffer.get( 0 );
		if ( nCount > 0 )
		{
			IntBuffer maxLenBuffer = IntBuffer.allocate( 1 );
			GLES20.glGetProgramiv( mProgram, GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH, maxLenBuffer );
			int[] nRealLength = new int[ 1 ];
			int[] nSize = new int[ 1 ];
			int[] nType = new int[ 1 ];
			int nBufferLength = maxLenBuffer.get( 0 );
			byte[] nameByte = new byte[ nBufferLength ];
			for ( int i = 0; i < nCount; i++ )
			{
				GLES20.glGetActiveUniform( mProgram, i, nBufferLength, nRealLength, 0, nSize, 0, nType, 0, nameByte, 0 );
				String strUniform = new String( nameByte, 0, nRealLength[ 0 ] );
                int nUniLocation = GLES20.glGetUniformLocation( mProgram, strUniform );
                mUniformList.add( strUniform, nUniLocation, nType[ 0 ], nSize[ 0 ] );
                StringBuilder sbMsg = new StringBuilder();
                sbMsg.append( "name " ).append( strUniform ).append( " type " );
                LogDebug.i( TAG, sbMsg.append( nType[ 0 ] ).append( " length " ).append( nRealLength[ 0 ] ).append( " size " ).append( nSize[ 0 ] ).toString() );
			}
		}
		return 0;
	}

	public int apply()
	{
		GLES20.glUseProgram( mProgram );
		return 0;
	}

	public int createPrograme( String strVSShader, String strFSShader )
	{
		int nRet = 0;
		mProgram = GlUtil.createProgram( strVSShader, strFSShader );
		// A handle of 0 or less counts as failure, and nothing is parsed.
		if ( mProgram > 0 )
		{
			nRet = parseAttribute();
			if(nRet >= 0)
			{
				nRet = parseUniform();
			}
			
		}
		else
		{
			LogDebug.e( TAG, "create programe fail" );
			nRet = -1;
		}
		return nRet;
	}

	public int draw()
	{
		// Four vertices as a strip give two triangles (0,1,2 and 1,2,3), forming a quad. The bound
		// attribute arrays need at least four vertices.
		GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
		return 0;
	}

	public int setAttribute( String strName, FloatBuffer pAttriArray, int nDimens, int nBuffLength )
	{
		// The result stays -1 when the name is not an active attribute, for example if it is
		// misspelled or unused by the shader.
		int nRet = -1;
		GLShaderArg attri = mAttriList.getFromeName( strName );
		if ( attri != null )
		{
			attri.setAttribute( pAttriArray, nDimens, nBuffLength );
			nRet = 0;
		}
		return nRet;
	}

	public int setTexture( String strName, int nSlot, int nId )
	{
		int nRet = -1;
		// Sampler names are looked up among the uniforms, since textures are bound through sampler
		// uniforms.
		GLShaderArg uniform = mUniformList.getFromeName( strName );
		if ( uniform != null )
		{
			uniform.setTexture( nSlot, nId );
			nRet = 0;
		}
		return nRet;
	}

	public int setUniformMat4( String strName, float[] pMat4 )
	{
		int nRet = -1;
		GLShaderArg uniform = mUniformList.getFromeName( strName );
		if(uniform != null)
		{
			uniform.setMat4( pMat4 );
			nRet = 0;
		}
		return nRet;
	}

	
}
