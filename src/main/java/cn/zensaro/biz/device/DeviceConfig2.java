/*
 * Holds an immutable protobuf-lite message with six optional fields: two nested messages
 * (DeviceSettings and DeviceFlags), three 64-bit integers and one 32-bit integer. It also holds
 * the mutable builder that creates the message. Values reach a message only through
 * DeviceConfigBuilder: setters, mergeFromMessage or wire parsing in mergeFrom fill the builder
 * fields and bitField, then buildUnchecked copies them into a new DeviceConfig2 and turns bitField
 * into presenceBits. The has* methods, getSerializedSize and writeTo test the same presenceBits
 * mask, so only present fields are sized and written, in field order 1 to 6, and the size is
 * cached on first use.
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

public final class DeviceConfig2 extends GeneratedMessageLite {

	/**
	 * Shared empty message whose presenceBits stay 0, so every has* returns false on it;
	 * mergeFromMessage compares against this exact instance to skip work.
	 */
	private static final DeviceConfig2 defaultInstance = new DeviceConfig2();
	private long createdTime_;
	private DeviceFlags flags_;
	private long modifiedTime_;
	/**
	 * Caches for isInitialized and getSerializedSize, where -1 means not yet computed; a computed
	 * result is never -1, so the sentinel cannot clash with a real value.
	 */
	private int memoizedIsInitialized = -1;
	private int memoizedSerializedSize = -1;
	/**
	 * One bit per field: 0x1 version, 0x2 settings, 0x4 createdTime, 0x8 modifiedTime, 0x10 flags,
	 * 0x20 priority. It is written only by buildUnchecked.
	 */
	private int presenceBits;
	private int priority_;
	private DeviceSettings settings_;
	private long version_;

	static {
		// Gives the default instance zero scalars and the nested default instances, so its message
		// getters return usable objects instead of null.
		defaultInstance.version_ = 0L;
		defaultInstance.settings_ = DeviceSettings.getDefaultInstance();
		defaultInstance.createdTime_ = 0L;
		defaultInstance.modifiedTime_ = 0L;
		defaultInstance.flags_ = DeviceFlags.getDefaultInstance();
		defaultInstance.priority_ = 0;
	}

	private DeviceConfig2() {
	}

	private DeviceConfig2(DeviceConfigBuilder builder) {
		super(builder);
	}

	/**
	 * Entry point used by buildUnchecked; the byte argument only selects this overload.
	 */
	DeviceConfig2(DeviceConfigBuilder builder, byte unused) {
		this(builder);
	}

	/**
	 * Returns a builder that already holds every field present in prototype, with the same
	 * presence bits.
	 */
	public static DeviceConfigBuilder newBuilder(DeviceConfig2 prototype) {
		return new DeviceConfigBuilder().mergeFromMessage(prototype);
	}

	public static DeviceConfig2 getDefaultInstance() {
		return defaultInstance;
	}

	public static DeviceConfigBuilder newBuilder() {
		return new DeviceConfigBuilder();
	}

	public final boolean hasVersion() {
		return (presenceBits & 0x1) == 1;
	}

	public final long getVersion() {
		return version_;
	}

	public final boolean hasSettings() {
		return (presenceBits & 0x2) == 2;
	}

	public final DeviceSettings getSettings() {
		return settings_;
	}

	public final boolean hasCreatedTime() {
		return (presenceBits & 0x4) == 4;
	}

	public final long getCreatedTime() {
		return createdTime_;
	}

	@Override
	public final int getSerializedSize() {
		// Returns the cached size if there is one; otherwise sums tag plus value bytes for each
		// present field. Example: with only version set to 300, the size is 1 tag byte plus 2
		// varint bytes, giving 3, which is then cached. A negative int64 always costs 10 varint
		// bytes.
		int i = memoizedSerializedSize;
		if (i != -1)
			return i;
		i = 0;

		if ((presenceBits & 0x1) == 1) {
			i += CodedOutputStream.computeInt64Size(1, version_);
		}
		if ((presenceBits & 0x2) == 2) {
			// Covers the tag, the length prefix and the nested message's own serialized size.
			i += CodedOutputStream.computeMessageSize(2, settings_);
		}
		if ((presenceBits & 0x4) == 4) {
			i += CodedOutputStream.computeInt64Size(3, createdTime_);
		}
		if ((presenceBits & 0x8) == 8) {
			// Fields 4 and 6 are sized as unsigned varints to match the writeUInt64 and
			// writeUInt32 calls in writeTo; the two methods must stay in step or the cached size
			// will not match the bytes written.
			i += CodedOutputStream.computeUInt64Size(4, modifiedTime_);
		}
		if ((presenceBits & 0x10) == 16) {
			i += CodedOutputStream.computeMessageSize(5, flags_);
		}
		if ((presenceBits & 0x20) == 32) {
			i += CodedOutputStream.computeUInt32Size(6, priority_);
		}

		memoizedSerializedSize = i;
		return i;
	}

	public final boolean hasModifiedTime() {
		return (presenceBits & 0x8) == 8;
	}

	public final long getModifiedTime() {
		return modifiedTime_;
	}

	public final boolean isInitialized() {
		int i = memoizedIsInitialized;
		if (i != -1) {
			return i == 1;
		}
		// No field is required, so the check always passes and caches 1.
		memoizedIsInitialized = 1;
		return true;
	}

	public final boolean hasFlags() {
		return (presenceBits & 0x10) == 16;
	}

	public final DeviceFlags getFlags() {
		return flags_;
	}

	public final boolean hasPriority() {
		return (presenceBits & 0x20) == 32;
	}

	public final int getPriority() {
		return priority_;
	}

	@Override
	protected final Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Fills the size cache before any bytes are written; the returned value itself is not
		// needed here.
		getSerializedSize();
		if ((presenceBits & 0x1) == 1) {
			output.writeInt64(1, version_);
		}
		if ((presenceBits & 0x2) == 2) {
			output.writeMessage(2, settings_);
		}
		if ((presenceBits & 0x4) == 4) {
			output.writeInt64(3, createdTime_);
		}
		if ((presenceBits & 0x8) == 8) {
			output.writeUInt64(4, modifiedTime_);
		}
		if ((presenceBits & 0x10) == 16) {
			output.writeMessage(5, flags_);
		}
		if ((presenceBits & 0x20) == 32) {
			output.writeUInt32(6, priority_);
		}
	}

	/**
	 * Mutable accumulator whose bitField uses the same bit layout as presenceBits; each setter,
	 * merge or parsed field sets its bit alongside the value.
	 */
	public static final class DeviceConfigBuilder extends
			GeneratedMessageLite.Builder {
		private int bitField;
		private long createdTime_;
		private DeviceFlags flags_;
		private long modifiedTime_;
		private int priority_;
		private DeviceSettings settings_;
		private long version_;

		/**
		 * Nested fields start as the default instances rather than null, so buildUnchecked never
		 * copies a null message even when settings or flags were never set.
		 */
		private DeviceConfigBuilder() {
		  	 this.settings_ = DeviceSettings.getDefaultInstance();
			 this.flags_ = DeviceFlags.getDefaultInstance();
		}

		private DeviceConfigBuilder cloneBuilder() {
			// Copies the builder by building a snapshot and merging it into a fresh builder;
			// nested message references are shared, not copied.
			return new DeviceConfigBuilder().mergeFromMessage(buildUnchecked());
		}

		public final DeviceConfigBuilder setVersion(long version) {
			this.bitField |= 1;
			this.version_ = version;
			return this;
		}

		@Override
		public final AbstractMessageLite.Builder mergeFrom(CodedInputStream stream,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			while (true) {
				// Each tag packs the field number and wire type as (field << 3) | type. So 8 is
				// field 1 varint, 18 is field 2 length-delimited (2 << 3 = 16, plus 2), 24, 32 and
				// 48 are varint fields 3, 4 and 6, and 42 is field 5 length-delimited. Tag 0 marks
				// end of input; any other tag goes to parseUnknownField, and parsing stops when
				// that returns false.
				int tag = stream.readTag();
				switch (tag) {
				default:
					if (!parseUnknownField(stream, extensionRegistry, tag))
						return this;
					break;
				case 0:
					return this;
				case 8:
					this.bitField |= 0x1;
					this.version_ = stream.readInt64();
					continue;
				case 18:
				
					// When settings are already marked present, the incoming bytes are merged on
					// top of the existing value instead of replacing it, so a nested field that
					// appears twice on the wire combines.
					DeviceSettings.BytesBundleBuilder newDeviceSettings = DeviceSettings.newBuilder();
					boolean hasSetting = (this.bitField & 0x2) == 2;
				    if (hasSetting) {
				      newDeviceSettings.mergeFromMessage(this.settings_);
				    }
					stream.readMessage(newDeviceSettings, extensionRegistry);
					setSettings(newDeviceSettings.buildInternal());
					break;
				case 24:
					this.bitField |= 0x4;
					this.createdTime_ = stream.readInt64();
					break;
				case 32:
					this.bitField |= 0x8;
					this.modifiedTime_ = stream.readUInt64();
					break;
				case 42:
					// Same merge-on-top rule as settings: existing flags seed the builder before
					// the nested bytes are read into it.
					DeviceFlags.DeviceFlagsBuilder defFlags = DeviceFlags.newBuilder();
					boolean hasFlags = (this.bitField & 0x10) == 16;
					if (hasFlags) {
						defFlags.mergeFromMessage(this.flags_);
					}
					stream.readMessage(defFlags, extensionRegistry);
					setFlags(defFlags.buildUnchecked());
					break;
				case 48:
					this.bitField |= 0x20;
					this.priority_ = stream.readUInt32();
				}
			}
		}

		public final DeviceConfigBuilder mergeFromMessage(DeviceConfig2 deviceConfig) {
			
			// Identity shortcut: the default instance has no presence bits, so merging it would
			// change nothing.
			if (deviceConfig == DeviceConfig2.getDefaultInstance()){
				return this;
			}
			if (deviceConfig.hasVersion()) {
				setVersion(deviceConfig.getVersion());
			}

			if (deviceConfig.hasSettings()) {
				DeviceSettings curDeviceSettings = deviceConfig.getSettings();
				
				boolean hasSettings = (this.bitField & 0x2) == 2;
		          DeviceSettings nowSettings = curDeviceSettings;
		          // The incoming settings are merged into the builder's own only if the builder
		          // already marks settings present and holds a non-default instance; otherwise the
		          // incoming object is adopted as is. Example: a fresh builder has no 0x2 bit, so
		          // it simply takes deviceConfig's settings reference.
		          if ((hasSettings) && (this.settings_ != DeviceSettings.getDefaultInstance())) {
		            nowSettings = DeviceSettings.newBuilder(this.settings_).mergeFromMessage(curDeviceSettings).buildInternal();
		          }
		          this.settings_ = nowSettings;
		          this.bitField |= 0x2;
			}
			
			// Scalars present in deviceConfig overwrite the builder's values; absent ones leave
			// the builder untouched.
			if (deviceConfig.hasCreatedTime()) {
				this.bitField |= 0x4;
				long temp = deviceConfig.getCreatedTime();
				this.createdTime_ = temp;
			}
			if (deviceConfig.hasModifiedTime()) {
				this.bitField |= 0x8;
				long temp = deviceConfig.getModifiedTime();
				this.modifiedTime_ = temp;
			}
			if (deviceConfig.hasFlags()) {
				DeviceFlags curDeviceFlags = deviceConfig.getFlags();
				boolean hasFlags = (this.bitField & 0x10) == 16;
				DeviceFlags nowDeviceFlags = curDeviceFlags;
				// Same rule as settings: merge into the existing flags only when they are present
				// and not the default instance, else adopt the incoming flags.
				if ((hasFlags) && (this.flags_ != DeviceFlags.getDefaultInstance())) {
					DeviceFlags.DeviceFlagsBuilder nowBuilder = DeviceFlags.newBuilder(flags_);
					nowDeviceFlags = nowBuilder.mergeFromMessage(curDeviceFlags).buildUnchecked();
				}
				this.flags_ = nowDeviceFlags;
				this.bitField |= 0x10;
			}
			if (deviceConfig.hasPriority()) {
				this.bitField |= 0x20;
				int curPriority = deviceConfig.getPriority();
				this.priority_ = curPriority;
			}
			return this;
		}

		public final DeviceConfigBuilder setFlags(DeviceFlags flag) {
			// Null is rejected up front, so a present nested field always holds an object that can
			// be sized and written.
			if (flag == null) {
				throw new NullPointerException();
			}
			this.flags_ = flag;
			this.bitField |= 0x10;
			return this;
		}

		public final DeviceConfigBuilder setSettings(DeviceSettings setting) {
			if (setting == null) {
				throw new NullPointerException();
			}
			this.settings_ = setting;
			this.bitField |= 0x2;
			return this;
		}

		public final DeviceConfig2 buildMessage() {
			// isInitialized always returns true for this type, so this check never throws.
			DeviceConfig2 result = buildUnchecked();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		public final DeviceConfig2 buildUnchecked() {
			// Every value is copied whether or not its bit is set; only presenceBits decides what
			// counts as present, so unset fields carry the builder's zero or default value.
			DeviceConfig2 result = new DeviceConfig2(this, (byte) 0);
			int from_bitField = this.bitField;
			int to_bitField = 0;
			if ((from_bitField & 0x1) == 1) {
				to_bitField |= 0x1;
			}
			result.version_ = this.version_;
			if ((from_bitField & 0x2) == 2) {
				to_bitField |= 0x2;
			}
			result.settings_ = this.settings_;
			if ((from_bitField & 0x4) == 4) {
				to_bitField |= 0x4;
			}
			result.createdTime_ = this.createdTime_;
			if ((from_bitField & 0x8) == 8) {
				to_bitField |= 0x8;
			}
			result.modifiedTime_ = this.modifiedTime_;
			if ((from_bitField & 0x10) == 16) {
				to_bitField |= 0x10;
			}
			result.flags_ = this.flags_;
			if ((from_bitField & 0x20) == 32) {
				to_bitField |= 0x20;
			}
			result.priority_ = this.priority_;
			// Presence is assigned last, after all values are in place.
			result.presenceBits = to_bitField;
			return result;
		}

		@Override
		public final MessageLite buildPartial() {
			// Same result as buildMessage, since no field is required.
			return buildUnchecked();
		}

		@Override
		public final Object clone() throws CloneNotSupportedException {
			return cloneBuilder();
		}
	}
}
