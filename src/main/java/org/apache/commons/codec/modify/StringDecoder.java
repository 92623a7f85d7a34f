/*
 * Adds a String-to-String decode beside the inherited Object version.
 */
package org.apache.commons.codec.modify;

/**
 * 与编码器和解码器的{@link #decode(String)}方法兼容
 *
 */
public interface StringDecoder extends Decoder
{
	public abstract String decode(String str)throws DecoderException;
}
