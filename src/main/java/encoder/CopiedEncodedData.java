/*
 * EncodedData over a clone of another's bytes, so closing one leaves the other intact.
 */
package encoder;

public class CopiedEncodedData extends EncodedData
{
    public CopiedEncodedData(EncodedData data) {
        super(data.bytes.clone());
    }
}
