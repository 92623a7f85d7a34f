/*
 * Narrows the Encoder contract to byte arrays, failing with EncoderException.
 */
package org.apache.commons.codec.modify;

public interface BinaryEncoder extends Encoder
{
	public abstract byte[] encode(byte[] bytes)throws EncoderException;
}
