/*
 * Decodes by moving a cursor through buf between offset and offset + length. parseInt reads an
 * INTEGER tag, its length through readLength and then its content bytes. Every byte read is
 * bounds-checked by readByte, which also fails on a null buffer.
 */
package oracle.security.am.engines.common.identity.provider.util;

/**
 * Reads BER-encoded values from a byte buffer, such as the entry count in a response control.
 */
public class BerDecoder {
    private static final int TAG_INTEGER = 0x02;

    private final byte[] buf;
    private final int end;
    /**
     * The next byte to read; it advances only through readByte.
     */
    private int pos;

    public static class BerDecoderException extends Exception {
        private static final long serialVersionUID = 1L;

        public BerDecoderException(String message) {
            super(message);
        }
    }

    public BerDecoder(byte[] buf, int offset, int length) {
        this.buf = buf;
        this.pos = offset;
        this.end = offset + length;
    }

    /**
     * Decodes the BER INTEGER at the current position and moves past it.
     */
    public int parseInt() throws BerDecoderException {
        if (readByte() != TAG_INTEGER) {
            throw new BerDecoderException("Expected an INTEGER at offset " + (pos - 1));
        }
        int length = readLength();
        if (length < 1 || length > 4) {
            throw new BerDecoderException("INTEGER of length " + length + " does not fit an int");
        }
        // Sign-extending the first byte makes negative values come out right: the bytes 02 02 FF
        // 38 give -1 first, then (-1 << 8) | 0x38 = -200.
        int value = (byte) readByte(); // the first byte carries the sign
        for (int i = 1; i < length; i++) {
            value = (value << 8) | readByte();
        }
        return value;
    }

    private int readLength() throws BerDecoderException {
        int first = readByte();
        // Short form: a first byte below 0x80 is the length itself; otherwise its low seven bits
        // count the length bytes that follow, up to four.
        if (first < 0x80) {
            return first;
        }
        int count = first & 0x7f;
        if (count == 0 || count > 4) {
            throw new BerDecoderException("Unsupported length encoding " + first);
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            length = (length << 8) | readByte();
        }
        return length;
    }

    private int readByte() throws BerDecoderException {
        if (buf == null || pos >= end) {
            throw new BerDecoderException("Unexpected end of data");
        }
        return buf[pos++] & 0xff;
    }
}
