package org.apache.commons.codec.modify;

/**
 * Thrown by {@link Encoder} implementations when the input cannot be handled.
 */
public class EncoderException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EncoderException()
	{
		super();
	}

	public EncoderException(String message)
	{
		super(message);
	}

	public EncoderException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public EncoderException(Throwable cause)
	{
		super(cause);
	}
}
