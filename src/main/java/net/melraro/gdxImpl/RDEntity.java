/*
 * Scene subclass that takes serialized face-mesh messages and, depending on three enable flags,
 * writes landmark positions into its meshes, copies the message matrix and feeds an optional debug
 * point view. parseFaceMesh is the entry point: it parses and validates the bytes, then calls
 * updateMeshVertices. That method relies on RDDetectConstant.landmarkIndices matching each mesh's
 * vertex count. vertexBuffer is scratch storage that is kept between calls and shared by all
 * meshes of the entity.
 */
package net.melraro.gdxImpl;

import com.aiworks.LogWriter;
import com.badlogic.gdx.graphics.Mesh;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nativecore.utils.LogDebug;

import java.util.Iterator;

import net.melraro.gltf.scene3d.scene.Scene;
import net.melraro.gltf.scene3d.scene.SceneManager;
import net.melraro.physical.PTEntity;
import net.melraro.proto.FacemeshProto;
import net.melraro.proto.VectorProto;

public class RDEntity extends Scene {
    public SceneManager sceneManager;
    public PTEntity physicsEntity;
    public float[] vertexBuffer;
    public RDFacePointDebug facePointDebug;
    /**
     * Filled with the message's 16 matrix values when matrixEnabled is set; allocated on first
     * use.
     */
    public float[] matrixValues;
    public RDTextureAnimateManager textureAnimator;
    /**
     * If any of these three flags is true, parseFaceMesh does work and
     * RDEntityMgr.computeStyleFlags reports bit 0x01 for this entity.
     */
    public boolean meshUpdateEnabled;
    public boolean matrixEnabled;
    public boolean eyeEnabled;
    public boolean visible;

    /**
     * For each mesh in this.a.d.d, overwrites three position floats per vertex and writes the
     * whole buffer back through mesh.a_5.j. Returns -1 at the first mesh whose mesh.E() value
     * differs from the table length; earlier meshes stay updated. Returns 0 otherwise, including
     * when there are no meshes.
     */
    public final int updateMeshVertices(FacemeshProto.facemesh msg)
    {
        Iterator iterator = this.a.d.d.iterator();

        while(iterator.hasNext()) {
            Mesh mesh = (Mesh)iterator.next();
            int numVertices = mesh.E();
            if (numVertices != RDDetectConstant.landmarkIndices.length) {
                LogWriter.write("numVertices is not correct ", numVertices, "RDEntity");
                return -1;
            }
            // Both values are divided by 4 to give the stride and offset used as float indices.
            // Example: 32 and 12 give a stride of 8 and an offset of 3, so vertex 2's position
            // goes to indices 19, 20 and 21.
            int stridePerVertex = mesh.getVertexAttributes().b / 4;
            int positionOffset = mesh.getVertexAttribute(1).e / 4;
            int vertexBufferSize = numVertices * stridePerVertex;
            // The buffer is reused across calls and meshes, and is reallocated only when its
            // length no longer equals numVertices times the stride.
            if (this.vertexBuffer == null)
            {
                this.vertexBuffer = new float[vertexBufferSize];
            }
            if (this.vertexBuffer.length != vertexBufferSize)
            {
                this.vertexBuffer = new float[vertexBufferSize];
            }
            // mesh.B is called with the buffer before the loop. Floats outside each vertex's three
            // position slots keep the values present after that call when the buffer is written
            // back.
            mesh.B(this.vertexBuffer);
            for(int index=0; index<numVertices;++index)
            {
                int vstart = index * stridePerVertex + positionOffset;
                // The table entry, not the loop index, selects the source vertex in the message.
                VectorProto.Vector landmark = msg.getVertexs(RDDetectConstant.landmarkIndices[index]);
                this.vertexBuffer[vstart + 0] = landmark.x;
                this.vertexBuffer[vstart + 1] = landmark.y;
                this.vertexBuffer[vstart + 2] = landmark.z;
            }
            int size = this.vertexBuffer.length;
            mesh.a_5.j(0, this.vertexBuffer, 0, size);
        }
        return 0;
    }
    public final float computeDistance(FacemeshProto.facemesh msg, int npoint1, int npoint2)
    {
        VectorProto.Vector p1 = msg.vertexs.get(npoint1);
        VectorProto.Vector p2 = msg.vertexs.get(npoint2);
        float x = p1.x;
        throw null;
    }
    /**
     * Returns 0 without parsing when no flag is enabled. Otherwise it needs exactly 16 matrix
     * values and 468 vertices, and returns -1 after logging both counts if either differs. Debug
     * points are updated before any flag-specific step, and a negative result from
     * updateMeshVertices is returned at once.
     */
    public final int parseFaceMesh(byte[] pData)
    {
        if (!this.meshUpdateEnabled && !this.matrixEnabled && !this.eyeEnabled)
        {
            return 0;
        }
        int ret = 0;
        try {
            FacemeshProto.facemesh msg = FacemeshProto.facemesh.parseFrom(pData);
            int matLen = msg.getMatCount();
            int vertexLen = msg.getVertexsCount();
            if (matLen != 16 || vertexLen != 468)
            {
                ret = -1;
                LogDebug.e("RDEntity", "matLen " + matLen + " vertexLen " + vertexLen);
            }
            else
            {
                if (this.facePointDebug != null)
                {
                    this.facePointDebug.updatePoints(msg);
                }
                if (this.matrixEnabled)
                {
                    int len = msg.getMatCount();
                    // Allocated once; the count check above fixes len at 16, so later calls fit
                    // the same array.
                    if (this.matrixValues == null)
                    {
                        this.matrixValues = new float[len];
                    }
                    for(int i=0;i<len;++i)
                    {
                        this.matrixValues[i] = msg.getMat(i);
                    }
                    throw null;
                }

                if (this.meshUpdateEnabled)
                {
                    ret = updateMeshVertices(msg);
                    if (ret < 0)
                    {
                        return ret;
                    }
                }

                if (this.eyeEnabled)
                {
                    int npoint1 = 159;
                    int npoint2 = 145;
                    computeDistance(msg, npoint1, npoint2);
                }

            }
        } catch (InvalidProtocolBufferException e) {
            // A malformed buffer is only printed; ret is still 0, so the caller gets the same
            // value as for a successful update.
            e.printStackTrace();
        }

        return ret;
    }
}
