/*
 * Base decoding contract: any Object in and out, or DecoderException.
 */
package org.apache.commons.codec.modify;

/**
 * 与编码器和解码器的{@link #decode(Object)}方法兼容
 *
 */
public interface Decoder
{
	public abstract Object decode(Object object)throws DecoderException;
}
