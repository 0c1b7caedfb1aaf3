/*
 * Builders collect the values, and build() copies them into a message that does not change.
 * toByteArray() writes each weight as a float under field 1, then writes the eye rotation as a
 * nested message under field 2 when one was set.
 */
package net.melraro.proto;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the face-sticker engine's expression message (the 3D engine's wire format): the
 * expression weights (field 1) and the eye rotation (field 2), in protobuf encoding.
 */
public final class ExpressionProto {

    public static final class expression {
        public static final expression DEFAULT_INSTANCE = new expression(new ArrayList<>(), null);

        private final List<Float> expressions;
        private final VectorProto.Vector eyeRotate;

        private expression(List<Float> expressions, VectorProto.Vector eyeRotate) {
            this.expressions = expressions;
            this.eyeRotate = eyeRotate;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                for (Float f : expressions) {
                    out.writeFloat(1, f);
                }
                if (eyeRotate != null) {
                    out.writeByteArray(2, eyeRotate.toByteArray());
                }
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static final class Builder {
            private final List<Float> expressions = new ArrayList<>();
            private VectorProto.Vector eyeRotate;

            public Builder addExpressions(Float value) {
                expressions.add(value);
                return this;
            }

            public Builder setEyeRotate(VectorProto.Vector.Builder value) {
                eyeRotate = value.build();
                return this;
            }

            public expression build() {
                return new expression(new ArrayList<>(expressions), eyeRotate);
            }
        }
    }
}
