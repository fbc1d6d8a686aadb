package encoder;

public class EncodedData
{
    /** The encoded bytes, null once closed. */
    public byte[] bytes;

    public EncodedData(byte[] bytes) {
        this.bytes = bytes;
    }

    public void close() {
        bytes = null;
    }
}
