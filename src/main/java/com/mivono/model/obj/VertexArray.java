package com.mivono.model.obj;

import com.nativecore.utils.LogDebug;
import com.owens.oobjloader.builder.Face;
import com.owens.oobjloader.builder.FaceVertex;
import com.owens.oobjloader.builder.VertexNormal;
import com.owens.oobjloader.builder.VertexTexture;

import app.buffer.NativeFloatBuffers;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class VertexArray {
    private final static String	TAG = "VertexArray";

    //attribute 3 vertices, 3 normals & 2 UV are interlaced, so there are 8 floats per vertex
    public static final int	ATTR_V_FLOATS_PER = 3;
    public static final int	ATTR_N_FLOATS_PER = 3;
    public static final int	ATTR_T_FLOATS_PER = 2;
    public static final int	ATTR_SZ_FLOATS = ( ATTR_V_FLOATS_PER + ATTR_N_FLOATS_PER + ATTR_T_FLOATS_PER );

    private FloatBuffer verticeAttributes;
    private IntBuffer   indices;

    private int indicesCount = 0;

    /**
     * Returns 0 on success and -1 on an empty list or a failed allocation. Vertices are numbered
     * in order of first appearance, so a vertex shared by faces, as HashMap keys match it, is
     * stored once.
     */
    public int BuildArray(ArrayList<Face> triangleFaces) {
        if (triangleFaces.size() <= 0) {
            LogDebug.e( TAG,"Can not build a VBO if we have no triangles with which to build it.");
            return -1;
        }
        // Index by vertexData and provide new indices. This can be done because the vertices
        // are already stored in memory and are linked via Java references.
        HashMap<FaceVertex, Integer> mapping_vertexData_index = new HashMap<>();
        ArrayList<FaceVertex> mapping_index_vertexData = new ArrayList<>();
        int idx = 0;
        for (Face f : triangleFaces) {
            for (FaceVertex v : f.vertices) {
                //If we've never seen this vertex, or normal, or texture coords combination before, it's a new vertex (not reuse).
                if (!mapping_vertexData_index.containsKey(v)) {
                    mapping_vertexData_index.put(v, idx);
                    mapping_index_vertexData.add(v);
                    idx++;
                }
            }
        }

        //Since we know there are three vertices per triangle, our number of indices will be three times as many as our number of faces.
        indicesCount = triangleFaces.size() * 3;

        // Each vertex is laid out as x y z nx ny nz u v, a 32-byte stride. For example, 100
        // vertices give 800 floats, or 3200 bytes.
        int nFloatsInBuffer = mapping_index_vertexData.size() * ATTR_SZ_FLOATS;
        LogDebug.i( TAG,"Creating buffer of size " +  mapping_index_vertexData.size() + " vertices at " + ATTR_SZ_FLOATS + " floats per vertice for a total of " + nFloatsInBuffer + " floats.");
        verticeAttributes = NativeFloatBuffers.asNativeFloatBuffer(
                ByteBuffer.allocateDirect(
                        nFloatsInBuffer * Float.SIZE / Byte.SIZE
                    )
                );
        if (verticeAttributes == null) {
            LogDebug.e( TAG,"Unable to allocate verticeAttributes buffer of size " + nFloatsInBuffer + " floats.");
            return -1;
        }

        int nVertsWithDummyNormals = 0;
        int nVerticesWithDummyUV = 0;
        for (FaceVertex fv : mapping_index_vertexData) {
            verticeAttributes.put(fv.v.x);
            verticeAttributes.put(fv.v.y);
            verticeAttributes.put(fv.v.z);
            //For vertices missing normals we put a dummy normal of (1, 1, 1).
            VertexNormal normal = fv.n;
            if (normal == null) {
                verticeAttributes.put(1.0f);
                verticeAttributes.put(1.0f);
                verticeAttributes.put(1.0f);
                nVertsWithDummyNormals++;
            } else {
                verticeAttributes.put(normal.x);
                verticeAttributes.put(fv.n.y);
                verticeAttributes.put(fv.n.z);
            }
            //For vertices missing UV coords we put random ones.
            VertexTexture texture = fv.t;
            if (texture == null) {
                // Random UVs make the buffer contents differ between builds of the same mesh.
                verticeAttributes.put((float) Math.random());
                verticeAttributes.put((float) Math.random());
                nVerticesWithDummyUV++;
            } else {
                verticeAttributes.put(texture.u);
                verticeAttributes.put(fv.t.v);
            }
        }
        ((Buffer) verticeAttributes).flip();
        LogDebug.i( TAG,"Had " + nVertsWithDummyNormals + " missing normals and " + nVerticesWithDummyUV + " missing UV coords");

        // Create the indices
        indices = ByteBuffer
                .allocateDirect(indicesCount * Integer.SIZE / Byte.SIZE)
                .order(ByteOrder.nativeOrder())
                .asIntBuffer();

        for (Face f : triangleFaces) {
            for (FaceVertex v : f.vertices) {
                // Never null, because the map was filled from these same faces above.
                int vIndex = mapping_vertexData_index.get(v);
                indices.put(vIndex);
            }
        }
        ((Buffer) indices).flip();

        return 0;
    }

    public FloatBuffer getVertexAttr( )
    {
        return verticeAttributes;
    }

    public IntBuffer getVertexIdx( )
    {
        return indices;
    }

    public int getIdxCnt( )
    {
        return indicesCount;
    }
}
