/*
 * Adds a String-to-String encode beside the inherited Object version.
 */
package org.apache.commons.codec.modify;

/**
 * 与编码器和解码器的{@link #encode(String)}方法兼容
 *
 */
public interface StringEncoder extends Encoder
{
	public abstract String encode(String str)throws EncoderException;
}
