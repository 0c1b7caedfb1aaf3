/*
 * Collects a fixed subset of face-mesh landmark positions into a flat x, y, z buffer and passes
 * it, together with the message's matrix values, to an optional PointsShader.
 */
package net.melraro.gdxImpl;

import com.alberen.shader.PointsShader;

import net.melraro.proto.FacemeshProto;
import net.melraro.proto.VectorProto;

public class RDFacePointDebug {
    public PointsShader pointsShader;
    /**
     * Entry i selects the message vertex copied to pointBuffer indices i*3 through i*3+2.
     */
    public static short[] pointIndices = {
            61, 146, 91, 181, 84, 17, 314, 405, 321, 375, 291, 185, 40, 39, 37, 0, 267, 269, 270, 409, 78, 95, 88, 178, 87, 14, 317, 402, 318, 324, 308, 191, 80, 81, 82, 13, 312, 311, 310, 415, 76, 77, 90, 180, 85, 16, 315, 404, 320, 307, 306, 184, 74, 73, 72, 11, 302, 303, 304, 408, 62, 96, 89, 179, 86, 15, 316, 403, 319, 325, 292, 183, 42, 41, 38, 12, 268, 271, 272, 407, 33, 7, 163, 144, 145, 153, 154, 155, 133, 246, 161, 160, 159, 158, 157, 173, 263, 249, 390, 373, 374, 380, 381, 382, 362, 466, 388, 387, 386, 385, 384, 398
    };
    public float[] pointBuffer;
    public float[] values;

    /**
     * Copies the matrix first. It then returns -1 without touching pointBuffer if the message has
     * fewer vertices than pointIndices has entries. Otherwise it fills the buffer in table order
     * and, when a shader is set, passes it with a stride of 3. Both arrays are allocated on the
     * first call and reused.
     */
    public int updatePoints(FacemeshProto.facemesh msg)
    {
        int len = msg.getMatCount();
        if (values == null)
        {
            values = new float[len];
        }
        for(int i=0;i<len;++i)
        {
            values[i] = msg.getMat(i);
        }
        int vertexLen = msg.getVertexsCount();
        if (pointIndices.length > vertexLen)
        {
            return -1;
        }
        if (this.pointBuffer == null)
        {
            this.pointBuffer = new float[pointIndices.length * 3];
        }
        for(int i=0; i<pointIndices.length; ++i)
        {
            VectorProto.Vector landmark = msg.getVertexs(pointIndices[i]);
            pointBuffer[i*3 + 0] = landmark.x;
            pointBuffer[i*3 + 1] = landmark.y;
            pointBuffer[i*3 + 2] = landmark.z;
        }
        if (pointsShader != null) {
            pointsShader.update(values, pointBuffer, 3);
        }
        return 0;
    }
}
