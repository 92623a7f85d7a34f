/*
 * Base encoding contract: any Object in and out, or EncoderException.
 */
package org.apache.commons.codec.modify;

public interface Encoder
{
	public abstract Object encode(Object object)throws EncoderException;
}
