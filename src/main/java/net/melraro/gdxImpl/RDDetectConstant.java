/*
 * Packs a matrix and flat vertex floats into a serialized FacemeshProto message, the same message
 * type that RDEntity.parseFaceMesh parses. Also holds the index table that RDEntity uses to choose
 * which message vertex feeds each mesh vertex.
 */
package net.melraro.gdxImpl;

import net.melraro.proto.FacemeshProto;
import net.melraro.proto.VectorProto;

public class RDDetectConstant {
    /**
     * Entry i names the message vertex whose position is written to mesh vertex i in
     * RDEntity.updateMeshVertices, so the table length must equal the mesh's vertex count or that
     * method returns -1. Entries repeat (for example 6, 6), so several mesh vertices can share one
     * source point. Every entry is used as an index into the message's vertices, which
     * parseFaceMesh checks number 468.
     */
    public static short[] landmarkIndices =  {
            173, 155, 133, 246, 33, 7,  382, 398, 362, 263, 466, 249, 308, 415, 324, 78, 95, 191, 356, 389, 264, 127, 34, 162, 368, 139, 267, 0, 302, 37, 72, 11, 349, 451, 350, 120, 121, 231, 452, 232, 269, 39, 303, 73, 357, 343, 128, 114, 277, 47, 453, 233, 299, 333, 297, 69, 67, 104, 332, 103, 175, 152, 396, 171,
            377, 148, 381, 384, 382, 154, 155, 157, 280, 347, 330, 50, 101, 118, 348, 119, 270, 40, 304, 74, 9, 336, 151, 107, 337, 108, 344, 278, 360, 115, 131, 48, 279, 278,
            49, 48, 262, 431, 418, 32, 194, 211, 424, 204, 408, 184, 409, 185, 272, 310, 407, 42, 183, 80, 415, 191, 322, 410, 92, 186, 449, 229, 450, 230, 434, 432, 430, 214, 210, 212, 422, 202, 313, 314, 18, 83, 84, 17, 307, 375, 306, 77, 76, 146, 291, 306, 61, 76,
            259, 387, 260, 29, 30, 160, 388, 387, 161, 160, 286, 414, 56, 190, 414, 190, 406, 182, 335, 106, 367, 416, 364, 138, 135, 192, 391, 423, 327, 165, 98, 203, 358, 129, 298, 301, 284, 68, 54, 71, 251, 21, 4, 275, 5, 4, 45, 281, 51, 254, 373, 253, 24, 23, 144, 374,
            145, 320, 321, 307, 90, 77, 91, 425, 411, 187, 205, 427, 207,  421, 200, 201, 405, 181, 404, 180, 16, 315, 85, 266, 426, 206, 36, 369, 400, 140, 176, 417, 465, 413, 193, 189, 245, 464, 413, 244, 189, 257, 258, 386, 27, 159, 28, 385, 158, 467,
            247, 388, 161, 248, 456, 419, 3, 196, 236, 399, 174, 285,8, 417, 55, 193, 168, 417, 168, 193, 340, 261, 346, 111, 117, 31, 448, 228, 417, 441,
            221, 193, 413, 417, 189, 193,327, 460, 326, 98, 97, 240, 328, 99, 355, 329, 100, 126, 371, 142, 309, 392, 438, 79, 218, 166, 439, 438, 219, 218, 381, 382, 256, 154, 26, 155,
            341, 112, 420, 198, 429, 209, 365, 379, 136, 150, 394, 169, 437, 217, 443, 444, 282, 223, 52, 224, 283, 53, 275, 363, 134, 45, 440, 220, 395, 170, 338, 109, 273, 43, 359, 342, 113, 130, 446, 226, 334, 105, 293, 63, 250, 458, 462, 20, 242, 238, 461, 241, 276,
            353, 300, 46, 70, 124, 383, 156, 325, 292, 324, 96, 95, 62, 308, 78, 447, 345, 227, 116, 372, 143, 352, 123, 1, 19, 274, 1, 44, 354, 274, 125, 44, 436, 216, 380, 381, 252, 153,
            22, 154, 393, 167, 199, 428, 208, 287, 57, 290, 60, 265, 35, 445, 225, 306, 307, 76, 77, 325, 307, 96, 77, 366, 137, 268, 38, 271, 41, 327, 294, 98, 64,
            455, 294, 235, 64, 331, 102, 272, 42, 272, 42, 378, 149, 296, 66, 417, 351, 193, 122, 6, 6, 376, 147, 319, 325, 89, 96, 307, 77, 295, 65,
            403, 179, 323, 454, 93,  234, 15, 316, 86, 358, 129, 358, 129, 14, 317, 87, 402, 318, 178, 88, 318, 88, 197, 197, 318, 88, 397, 172, 288, 435, 58, 215, 438, 439, 218, 219, 311, 81, 195, 312, 82, 339, 110, 390, 163, 10, 278, 439, 48, 219, 439, 219, 292, 62,
            308, 78, 358, 129, 388, 161, 442, 222, 94, 370, 141, 255,  25, 275, 274, 45, 44, 457, 274, 237, 44, 412, 188, 387, 160, 164, 2, 2, 12, 387, 160, 13, 327, 98, 457, 438, 237, 218, 382, 155, 463, 243, 457, 459, 237, 239, 463,
            243, 463, 243, 457, 274, 237, 44, 401, 177, 361, 132, 306, 76, 306, 76, 306, 76, 291, 61,
            457, 237, 4, 1, 275, 4, 45, 1, 274, 44, 327, 294, 98, 64, 433, 213, 439, 289, 59, 219, 2, 2, 305, 75,
            413, 414, 189, 190, 463, 243, 413, 189, 413, 189, 463, 243, 13, 312, 82, 311, 81, 310, 318, 80, 88,
    };

    /**
     * Copies every value of mat into the message in order and stores the square-matrix flag. It
     * then reads vertexs as packed x, y, z triples, one Vector per triple, and returns the
     * message's protobuf wire encoding.
     */
    public static byte[] buildFaceMeshBytes(float[] mat, float[] vertexs, boolean m_bSquareMatrix) {
        FacemeshProto.facemesh.Builder out = new FacemeshProto.facemesh.Builder();
        for(int i=0; i<mat.length; i++)
        {
            out.addMat(mat[i]);
        }
        out.setSquareMatrix(m_bSquareMatrix);

        // To pass the checks in parseFaceMesh, mat needs 16 values and vertexs needs 468 * 3 =
        // 1404 floats.
        int outLen = vertexs.length;
        // Integer division drops a trailing partial triple: 7 floats give 2 vectors from indices
        // 0..5, and the last float is ignored. An empty array gives a message with no vertices.
        for(int i=0; i<outLen/3; i++)
        {
            VectorProto.Vector.Builder out2 = new VectorProto.Vector.Builder();

            float ax = vertexs[i*3];
            float ay = vertexs[i*3+1];
            float az = vertexs[i*3+2];

            out2.setX(ax);
            out2.setY(ay);
            out2.setZ(az);
            out.addVertexs(out2);
        }
        FacemeshProto.facemesh msg = out.build();

        byte[] bytes = msg.toByteArray();
        return bytes;
    }

}
