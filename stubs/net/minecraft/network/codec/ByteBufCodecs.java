// Stand-in for Minecraft's ByteBufCodecs: stream codecs on a netty ByteBuf (booleans, ints, length-prefixed UTF-8).
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuf buffer) { return buffer.readBoolean(); }

        public void encode(ByteBuf buffer, Boolean value) { buffer.writeBoolean(value); }
    };
    public static final StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
        public Integer decode(ByteBuf buffer) { return buffer.readInt(); }

        public void encode(ByteBuf buffer, Integer value) { buffer.writeInt(value); }
    };

    private ByteBufCodecs() {}

    /** UTF-8 text of at most {@code maxLength} characters, prefixed by its byte length. */
    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return new StreamCodec<>() {
            public String decode(ByteBuf buffer) {
                int length = buffer.readInt();
                if (length > maxLength * 3) throw new IllegalArgumentException("String too long: " + length + " bytes");
                String value = buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
                if (value.length() > maxLength) throw new IllegalArgumentException("String too long: " + value.length() + " > " + maxLength);
                return value;
            }

            public void encode(ByteBuf buffer, String value) {
                if (value.length() > maxLength) throw new IllegalArgumentException("String too long: " + value.length() + " > " + maxLength);
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                // The byte count goes out as a fixed four-byte int; Minecraft writes it as a
                // VarInt, so these bytes differ from the game's wire format.
                buffer.writeInt(bytes.length);
                buffer.writeBytes(bytes);
            }
        };
    }
}
