/*
 * Defines an immutable protobuf-lite message with four optional booleans (fields 1 to 4) and an
 * optional int32 level (field 5), together with the builder that fills it. Setters,
 * mergeFromMessage and mergeFromStream write builder fields plus matching bits in bitField.
 * buildUnchecked copies all values into a new DeviceFlags and converts bitField into presenceBits.
 * getSerializedSize and writeTo walk the same five bits in field order, so only present fields
 * reach the wire, and the size is computed once and cached. DeviceConfig2 embeds this message as
 * its field 5.
 */
package cn.zensaro.biz.device;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class DeviceFlags
  extends GeneratedMessageLite
{
  /**
   * Shared empty message with no presence bits; mergeFromMessage skips it by identity.
   */
  private static final DeviceFlags defaultInstance = new DeviceFlags();
  private boolean archived_;
  private boolean enabled_;
  private boolean locked_;
  /**
   * Caches for isInitialized and getSerializedSize, where -1 means not yet computed.
   */
  private int memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  /**
   * Bit layout: 0x1 enabled, 0x2 visible, 0x4 locked, 0x8 archived, 0x10 level.
   */
  private int presenceBits;
  private boolean visible_;
  private int level;
  
  static
  {
    // Gives the default instance false and 0 values, matching what an empty builder would build.
    defaultInstance.enabled_ = false;
    defaultInstance.visible_ = false;
    defaultInstance.locked_ = false;
    defaultInstance.archived_ = false;
    defaultInstance.level = 0;
  }
  
  private DeviceFlags() {}
  
  private DeviceFlags(DeviceFlagsBuilder builder)
  {
    super(builder);
  }
  
  /**
   * Used by buildUnchecked; the byte argument only distinguishes this overload.
   */
  DeviceFlags(DeviceFlagsBuilder builder, byte unused)
  {
    this(builder);
  }
  
  public static DeviceFlagsBuilder newBuilder(DeviceFlags other)
  {
    return new DeviceFlagsBuilder().mergeFromMessage(other);
  }
  
  public static DeviceFlags getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static DeviceFlagsBuilder newBuilder()
  {
    return new DeviceFlagsBuilder();
  }
  
  public final boolean hasEnabled()
  {
    return (presenceBits & 0x1) == 1;
  }
  
  public final boolean getEnabled()
  {
    return enabled_;
  }
  
  public final boolean hasVisible()
  {
    return (presenceBits & 0x2) == 2;
  }
  
  public final boolean getVisible()
  {
    return visible_;
  }
  
  public final boolean hasLocked()
  {
    return (presenceBits & 0x4) == 4;
  }
  
  public final boolean getLocked()
  {
    return locked_;
  }
  
  @Override
  public final int getSerializedSize()
  {
    // Each present boolean costs 2 bytes, one for the tag and one for the value. Example: enabled
    // plus level 5 gives 2 + 2 = 4. A negative level costs 11 bytes, because int32 varints are
    // sign-extended to 10 bytes.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((presenceBits & 0x1) == 1) {
      size += CodedOutputStream.computeBoolSize(1, enabled_);
    }
    if ((presenceBits & 0x2) == 2) {
      size += CodedOutputStream.computeBoolSize(2, visible_);
    }
    if ((presenceBits & 0x4) == 4) {
      size += CodedOutputStream.computeBoolSize(3, locked_);
    }
    if ((presenceBits & 0x8) == 8) {
      size += CodedOutputStream.computeBoolSize(4, archived_);
    }
    if ((presenceBits & 0x10) == 16) {
      size += CodedOutputStream.computeInt32Size(5, this.level);
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  public final boolean hasArchived()
  {
    return (presenceBits & 0x8) == 8;
  }
  
  public final boolean getArchived()
  {
    return archived_;
  }
  
  public final boolean isInitialized()
  {
    int i = memoizedIsInitialized;
    if (i != -1) {
      return i == 1;
    }
    // There are no required fields, so this always caches and returns true.
    memoizedIsInitialized = 1;
    return true;
  }
  
  public final boolean hasLevel()
  {
    return (presenceBits & 0x10) == 16;
  }
  
  public final int getLevel()
  {
    return level;
  }
  
  @Override
  protected final Object writeReplace()
    throws ObjectStreamException
  {
    return super.writeReplace();
  }
  
  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Primes the cached size before any output is written.
    getSerializedSize();
    if ((presenceBits & 0x1) == 1) {
      output.writeBool(1, enabled_);
    }
    if ((presenceBits & 0x2) == 2) {
      output.writeBool(2, visible_);
    }
    if ((presenceBits & 0x4) == 4) {
      output.writeBool(3, locked_);
    }
    if ((presenceBits & 0x8) == 8) {
      output.writeBool(4, archived_);
    }
    if ((presenceBits & 0x10) == 16) {
      output.writeInt32(5, level);
    }
  }
  
  public static final class DeviceFlagsBuilder
  extends GeneratedMessageLite.Builder
{
  /**
   * Same bit layout as presenceBits; each setter, merge or parsed field sets its bit.
   */
  private int bitField;
  private boolean archived_;
  private boolean enabled_;
  private boolean locked_;
  private int level;
  private boolean visible_;
  
  /**
   * All values start as false or 0 with no bits set.
   */
  private DeviceFlagsBuilder() {}
  
  public final DeviceFlagsBuilder setLevel(int level)
  {
    this.bitField |= 0x10;
    this.level = level;
    return this;
  }
  
	private DeviceFlagsBuilder cloneBuilder() {
		// Takes a snapshot through buildUnchecked and merges it into a fresh builder, giving an
		// independent builder with the same values and bits.
		return new DeviceFlagsBuilder().mergeFromMessage(buildUnchecked());
	}
  
  public final DeviceFlagsBuilder mergeFromMessage(DeviceFlags other) {

		// Present fields of other overwrite this builder's values and absent ones are left alone,
		// so merging the default instance would be a no-op and is skipped.
		if (other == DeviceFlags.getDefaultInstance()) {
			return this;
		}
		if (other.hasEnabled()) {
			setEnabled(other.getEnabled());
		}
		if (other.hasVisible()) {
			setVisible(other.getVisible());
		}
		if (other.hasLocked()) {
			setLocked(other.getLocked());
		}
		if (other.hasArchived()) {
			boolean archived = other.getArchived();
			// Sets bit 0x8 and the archived value inline, with the same effect as the neighbouring
			// setter calls.
			bitField |= 8;
			archived_ = archived;
		}

		if (other.hasLevel()) {
			setLevel(other.getLevel());
		}

		return this;
	}

  
  public final DeviceFlagsBuilder setEnabled(boolean enabled)
  {
    bitField |= 0x1;
    enabled_ = enabled;
    return this;
  }
  
  public final DeviceFlags buildMessage()
  {
    DeviceFlags message = buildUnchecked();
    if (!message.isInitialized()) {
      throw newUninitializedMessageException(message);
    }
    return message;
  }
  
  public final DeviceFlagsBuilder setVisible(boolean visible)
  {
    bitField |= 0x2;
    visible_ = visible;
    return this;
  }
  
  /**
   * Copies every value whether set or not; only presentBits, derived from bitField, marks which
   * fields are present.
   */
  public final DeviceFlags buildUnchecked()
  {
    DeviceFlags message = new DeviceFlags(this, (byte)0);
    int builderBits = bitField;
    int presentBits = 0;
    if ((builderBits & 0x1) == 1) {
      presentBits |= 0x1;
    }
    message.enabled_ = enabled_;
    if ((builderBits & 0x2) == 2) {
      presentBits |= 0x2;
    }
    message.visible_ = visible_;
    if ((builderBits & 0x4) == 4) {
      presentBits |= 0x4;
    }
    message.locked_ = locked_;
    if ((builderBits & 0x8) == 8) {
      presentBits |= 0x8;
    }
    message.archived_ = archived_;
    if ((builderBits & 0x10) == 16) {
      presentBits |= 0x10;
    }
    // Presence is assigned last, once every value has been copied.
    message.level = level;
    message.presenceBits = presentBits;
    return message;
  }
  
  public final DeviceFlagsBuilder setLocked(boolean locked)
  {
    bitField |= 0x4;
    locked_ = locked;
    return this;
  }
  
  @Override
  public final MessageLite buildPartial()
  {
    // Same result as buildMessage, since isInitialized always holds.
    return buildUnchecked();
  }
  
  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    return cloneBuilder();
  }
  
  @Override
  public final AbstractMessageLite.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    // Delegates to mergeFromStream, which returns this builder typed as DeviceFlagsBuilder.
    return mergeFromStream(stream, extensionRegistry);
  }
  
  private DeviceFlagsBuilder mergeFromStream(CodedInputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
      // Tags are (field << 3) | wire type, and all are varint here: 8, 16, 24, 32 and 40 are
      // fields 1 to 5. A field seen twice keeps the last value read. Tag 0 ends input; any other
      // tag goes to parseUnknownField, and parsing stops if that returns false.
      while (true)
      {
        int tag = stream.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        case 8: 
          bitField |= 0x1;
          enabled_ = stream.readBool();
          break;
        case 16: 
          bitField |= 0x2;
          visible_ = stream.readBool();
          break;
        case 24: 
          bitField |= 0x4;
          locked_ = stream.readBool();
          break;
        case 32: 
          bitField |= 0x8;
          archived_ = stream.readBool();
          break;
        case 40: 
          bitField |= 0x10;
          level = stream.readInt32();
          break;
        default: 
          if (!parseUnknownField(stream, extensionRegistry, tag)) {
            return this;
          }
          break;
        }
      }
  }
}
}
