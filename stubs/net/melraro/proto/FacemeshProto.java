/*
 * build() copies the builder's lists into the message. toByteArray() writes each matrix value
 * under field 1, the square-matrix flag under field 2, and each vertex as a nested message under
 * field 3.
 */
package net.melraro.proto;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the face-sticker engine's face-mesh message (the 3D engine's wire format): the
 * matrix values (field 1), the square-matrix flag (field 2) and the vertices (field 3), in
 * protobuf encoding.
 */
public final class FacemeshProto {

    public static final class facemesh {
        private final List<Float> mat;
        private final boolean squareMatrix;
        private final List<VectorProto.Vector> vertexs;

        private facemesh(List<Float> mat, boolean squareMatrix, List<VectorProto.Vector> vertexs) {
            this.mat = mat;
            this.squareMatrix = squareMatrix;
            this.vertexs = vertexs;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                for (Float f : mat) {
                    out.writeFloat(1, f);
                }
                out.writeBool(2, squareMatrix);
                for (VectorProto.Vector v : vertexs) {
                    out.writeByteArray(3, v.toByteArray());
                }
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static final class Builder {
            private final List<Float> mat = new ArrayList<>();
            private boolean squareMatrix;
            private final List<VectorProto.Vector> vertexs = new ArrayList<>();

            public Builder addMat(float value) {
                mat.add(value);
                return this;
            }

            public Builder setSquareMatrix(boolean value) {
                squareMatrix = value;
                return this;
            }

            public Builder addVertexs(VectorProto.Vector.Builder value) {
                vertexs.add(value.build());
                return this;
            }

            public facemesh build() {
                return new facemesh(new ArrayList<>(mat), squareMatrix, new ArrayList<>(vertexs));
            }
        }
    }
}
