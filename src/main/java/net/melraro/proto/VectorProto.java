/*
 * Defines a protobuf message with four optional float fields x, y, z and w (numbers 1 to 4), along
 * with its builder, its parser and the descriptor they share. The message and the builder each
 * keep one presence bit per field in bitField0_. Setters raise the bit, clear methods drop it, and
 * buildPartial copies only fields whose bits are set. The parser reads tags into a Builder and
 * returns buildPartial. equals and hashCode look at a field's value only when its bit is set.
 */
package net.melraro.proto;

public final class VectorProto {
    
  /**
   * Empty interface implemented by both the message and its builder.
   */
  public interface VectorOrBuilder extends
      com.google.protobuf.MessageOrBuilder {
  }

  public  static final class Vector extends
      com.google.protobuf.GeneratedMessageV3 implements
      VectorOrBuilder {

    /**
     * Runs only the superclass setup; the coordinate fields and bits stay zero until buildPartial
     * fills them.
     */
    public Vector(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Instance with no bits set and all coordinates 0; toBuilder checks identity against it.
     */
    public static final Vector defaultInstance = new Vector();

    /**
     * Presence bits are 0x1 for x, 0x2 for y, 0x4 for z and 0x8 for w, so 0b0101 means x and z are
     * set.
     */
    public int bitField0_;

    public Vector getDefaultInstanceForType() {
      return defaultInstance;
    }

    public float x_;
    public float y_;
    public float z_;
    public float w_;

    public Vector() {
    }

    /**
     * Returns the superclass alwaysUseFieldBuilders flag; the Builder constructors call it and
     * ignore the result.
     */
    public static boolean maybeForceBuilderInitialization() {
      return alwaysUseFieldBuilders;
    }

    /**
     * Binds the shared accessor table to the message and builder classes on first use; later calls
     * reuse it.
     */
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return VectorProto.fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Vector.class, Builder.class);
    }

    /**
     * <code>optional float x = 1;</code>
     */
    public boolean hasX() {
      // Masks one presence bit: with bitField0_ equal to 0b0101, hasX is true and hasY is false.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional float y = 2;</code>
     */
    public boolean hasY() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <code>optional float z = 3;</code>
     */
    public boolean hasZ() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * <code>optional float w = 4;</code>
     */
    public boolean hasW() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * Returns the stored value whether or not the field is present, so an unset x reads as 0.
     */
    public float getX() {
      return x_;
    }

    public float getY() {
      return y_;
    }

    public float getZ() {
      return z_;
    }

    public float getW() {
      return w_;
    }

    /**
     * Cached initialization state: -1 means not yet checked, 0 means uninitialized and 1 means
     * initialized; build reads and updates it.
     */
    public byte memoizedIsInitialized = -1;

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof Vector)) {
        // Any object that is not a Vector falls back to the superclass comparison.
        return super.equals(obj);
      }
      Vector other = (Vector) obj;

      boolean result = true;
      // Presence must match, so an unset x is not equal to an x set to 0.
      result = result && (hasX() == other.hasX());
      if (hasX()) {
        // Comparing bit patterns makes NaN equal to NaN but 0.0 unequal to -0.0.
        result = result && (Float.floatToIntBits(x_) == Float.floatToIntBits(other.x_));
      }
      result = result && (hasY() == other.hasY());
      if (hasY()) {
        result = result && (Float.floatToIntBits(y_) == Float.floatToIntBits(other.y_));
      }
      result = result && (hasZ() == other.hasZ());
      if (hasZ()) {
        result = result && (Float.floatToIntBits(z_) == Float.floatToIntBits(other.z_));
      }
      result = result && (hasW() == other.hasW());
      if (hasW()) {
        result = result && (Float.floatToIntBits(w_) == Float.floatToIntBits(other.w_));
      }
      // Unknown fields kept from parsing also take part in equality.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // 0 stands for not yet computed, so a hash that comes out as 0 is recomputed on every call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Seeds the hash with the message descriptor, so other message types holding equal values
      // tend to hash differently.
      hash = (19 * hash) + VectorProto.vectorDescriptor.hashCode();
      if (hasX()) {
        // Mixing the field number in before the value makes x = 1 and y = 1 hash differently.
        hash = (37 * hash) + 1;
        hash = (53 * hash) + Float.floatToIntBits(
            x_);
      }
      if (hasY()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + Float.floatToIntBits(
            y_);
      }
      if (hasZ()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + Float.floatToIntBits(
            z_);
      }
      if (hasW()) {
        hash = (37 * hash) + 4;
        hash = (53 * hash) + Float.floatToIntBits(
            w_);
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Mutable builder that holds its own presence bits and coordinate values and produces Vector
     * instances.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
        VectorProto.VectorOrBuilder {

      public Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
        return VectorProto.fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Vector.class, Builder.class);
      }

      public VectorProto.Vector getDefaultInstanceForType() {
        return Vector.defaultInstance;
      }

      public VectorProto.Vector build() {
        VectorProto.Vector result = buildPartial();
        // 初期化済みかどうかをキャッシュ値で判定し、未判定なら初期化済みとして記録する
        byte isInitialized = result.memoizedIsInitialized;
        boolean initialized = true;
        if (isInitialized != 1) {
          if (isInitialized == 0) {
            initialized = false;
          } else {
            result.memoizedIsInitialized = 1;
          }
        }
        if (!initialized) {
          // Throws only when the cached state is 0.
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public VectorProto.Vector buildPartial() {
        // Copies only fields whose bits are set and rebuilds the message's bits from them; for
        // example, builder bits 0b0011 copy x and y and give the message 0b0011, leaving z and w
        // at 0.
        VectorProto.Vector result = new VectorProto.Vector(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          result.x_ = x_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          result.y_ = y_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          result.z_ = z_;
          to_bitField0_ |= 0x00000004;
        }
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          result.w_ = w_;
          to_bitField0_ |= 0x00000008;
        }
        result.bitField0_ = to_bitField0_;
        // Notifies the builder base class that a message was built.
        onBuilt();
        return result;
      }

      /**
       * <code>optional float x = 1;</code>
       */
      public Builder setX(float value) {
        // Sets the presence bit together with the value so buildPartial copies it; onChanged tells
        // the base class that the builder changed.
        bitField0_ |= 0x00000001;
        x_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional float y = 2;</code>
       */
      public Builder setY(float value) {
        bitField0_ |= 0x00000002;
        y_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional float z = 3;</code>
       */
      public Builder setZ(float value) {
        bitField0_ |= 0x00000004;
        z_ = value;
        onChanged();
        return this;
      }

      /**
       * <code>optional float w = 4;</code>
       */
      public Builder setW(float value) {
        bitField0_ |= 0x00000008;
        w_ = value;
        onChanged();
        return this;
      }

      public boolean hasX() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public boolean hasY() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public boolean hasZ() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }

      public boolean hasW() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }

      public float getX() {
        return x_;
      }

      public float getY() {
        return y_;
      }

      public float getZ() {
        return z_;
      }

      public float getW() {
        return w_;
      }

      public Builder clearX() {
        // Drops the presence bit and resets the value to 0, so getters and later builds see the
        // default.
        bitField0_ = (bitField0_ & ~0x00000001);
        x_ = 0F;
        onChanged();
        return this;
      }

      public Builder clearY() {
        bitField0_ = (bitField0_ & ~0x00000002);
        y_ = 0F;
        onChanged();
        return this;
      }

      public Builder clearZ() {
        bitField0_ = (bitField0_ & ~0x00000004);
        z_ = 0F;
        onChanged();
        return this;
      }

      public Builder clearW() {
        bitField0_ = (bitField0_ & ~0x00000008);
        w_ = 0F;
        onChanged();
        return this;
      }

      /**
       * Builder-side copies of the message state, read by buildPartial.
       */
      public int bitField0_;
      public float x_;
      public float y_;
      public float z_;
      public float w_;

      @Override
      public Builder clone() {
        // Delegates copying to the superclass clone and casts the result back to Builder.
        return (Builder) super.clone();
      }
    }

    public Builder newBuilderForType() {
      return new Builder();
    }

    public Builder toBuilder() {
      // The default instance yields an empty builder; any other message is merged into a new
      // builder.
      return this == defaultInstance
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder tied to a parent, so nested builders can report changes to it.
     */
    protected Builder newBuilderForType(
        BuilderParent parent) {
      return new Builder(parent);
    }

    private static final com.google.protobuf.Parser<Vector> PARSER;

    @Override
    public com.google.protobuf.Parser<Vector> getParserForType() {
      return PARSER;
    }

    static {
      // Reads tags until end of input or until skipField signals a stop, filling a Builder through
      // its setters.
      PARSER = new com.google.protobuf.AbstractParser<Vector>() {
        @Override
        public Vector parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          Builder builder = new Builder();
          try {
            boolean done = false;
            while (!done) {
              // A tag of 0 means end of input and ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // A tag is field number << 3 | wire type, so 13 is 1 << 3 | 5, which is field 1 as
                // a fixed 32-bit value; likewise 21, 29 and 37 are fields 2, 3 and 4.
                case 13:
                  builder.setX(input.readFloat());
                  break;
                case 21:
                  builder.setY(input.readFloat());
                  break;
                case 29:
                  builder.setZ(input.readFloat());
                  break;
                case 37:
                  builder.setW(input.readFloat());
                  break;
                default:
                  // Unknown tags are skipped; skipField returns false on an end-group tag, which
                  // stops parsing.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches whatever was read so far to the exception.
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (java.io.IOException e) {
            // Other I/O errors are wrapped in the same way, with the partial message attached.
            throw new com.google.protobuf.InvalidProtocolBufferException(
                e).setUnfinishedMessage(builder.buildPartial());
          }
          // Returns the message with the fields that were read; no initialization check is made
          // here.
          return builder.buildPartial();
        }
      };
    }

  }

  /**
   * Set as a side effect while vectorDescriptor is initialized below.
   */
  public static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  /**
   * Builds the file descriptor from its embedded serialized form with no dependencies, stores it
   * in fileDescriptor and takes its first message type.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
    vectorDescriptor = (fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(new java.lang.String[] {
      "\n\014vector.proto\"4\n\006Vector\022\t\n\001x\030\001 \001(\002\022\t\n\001" +
      "y\030\002 \001(\002\022\t\n\001z\030\003 \001(\002\022\t\n\001w\030\004 \001(\002B\rB\013VectorPr" +
      "oto"
    },
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        })).getMessageTypes().get(0);
  /**
   * Maps the accessor names X, Y, Z and W to the descriptor's fields; it must come after
   * vectorDescriptor in the static initialization order.
   */
  public static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        vectorDescriptor,
        new java.lang.String[] { "X", "Y", "Z", "W", });
}
