/*
 * Narrows the Decoder contract to byte arrays, failing with DecoderException.
 */
package org.apache.commons.codec.modify;

public interface BinaryDecoder extends Decoder
{
	public abstract byte[] decode(byte[] bytes)throws DecoderException;
}
