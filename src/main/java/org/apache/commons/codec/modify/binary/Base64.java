/*
 * Standard-alphabet Base64 codec with static byte-array methods plus instance wrappers for the
 * encoder and decoder interfaces. Encoding turns every three input bytes into four characters and
 * pads a short final group with '='. Decoding looks each character up in a 128-entry reverse
 * table, gathers six bits per character and emits three bytes for every four characters. Null
 * input gives null, and the Object overloads reject anything but byte[].
 */
package org.apache.commons.codec.modify.binary;

import java.io.ByteArrayOutputStream;

import org.apache.commons.codec.modify.BinaryDecoder;
import org.apache.commons.codec.modify.BinaryEncoder;
import org.apache.commons.codec.modify.DecoderException;
import org.apache.commons.codec.modify.EncoderException;

/**
 * Base64 (RFC 2045 standard alphabet). Encoding pads with '=' and adds no line breaks.
 * Decoding skips every byte outside the alphabet and stops at the first '='.
 */
public class Base64 implements BinaryEncoder, BinaryDecoder
{
	private static final byte PAD = '=';

	private static final byte[] ENCODE_TABLE = {
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

	private static final byte[] DECODE_TABLE = new byte[128];

	static
	{
		// Every slot starts at -1, so decodeBase64 can recognise and skip bytes outside the
		// alphabet.
		for (int i = 0; i < DECODE_TABLE.length; i++)
		{
			DECODE_TABLE[i] = -1;
		}
		for (int i = 0; i < ENCODE_TABLE.length; i++)
		{
			DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
		}
	}

	public static byte[] encodeBase64(byte[] binaryData)
	{
		if (binaryData == null)
		{
			return null;
		}
		int len = binaryData.length;
		// Rounds up to whole groups: 5 bytes need (5 + 2) / 3 = 2 groups, which is 8 characters.
		byte[] out = new byte[(len + 2) / 3 * 4];
		int o = 0;
		for (int i = 0; i < len; i += 3)
		{
			int b0 = binaryData[i] & 0xff;
			int b1 = i + 1 < len ? binaryData[i + 1] & 0xff : 0;
			int b2 = i + 2 < len ? binaryData[i + 2] & 0xff : 0;
			// For "Ma" (77, 97): 77 >> 2 = 19 gives T, (1 << 4) | 6 = 22 gives W, (1 << 2) | 0 = 4
			// gives E, and the missing third byte gives '=', so the result is TWE=.
			out[o++] = ENCODE_TABLE[b0 >> 2];
			out[o++] = ENCODE_TABLE[((b0 & 0x03) << 4) | (b1 >> 4)];
			out[o++] = i + 1 < len ? ENCODE_TABLE[((b1 & 0x0f) << 2) | (b2 >> 6)] : PAD;
			out[o++] = i + 2 < len ? ENCODE_TABLE[b2 & 0x3f] : PAD;
		}
		return out;
	}

	public static byte[] decodeBase64(byte[] base64Data)
	{
		if (base64Data == null)
		{
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(base64Data.length * 3 / 4);
		int bits = 0;
		int count = 0;
		for (byte b : base64Data)
		{
			if (b == PAD)
			{
				break;
			}
			// Java bytes are signed, so the b < 0 test keeps non-ASCII bytes from indexing outside
			// the table.
			if (b < 0 || DECODE_TABLE[b] < 0)
			{
				continue;
			}
			bits = (bits << 6) | DECODE_TABLE[b];
			count++;
			if (count == 4)
			{
				// write(int) keeps only the low 8 bits, so the shifts pick out the three bytes of
				// the 24-bit group without masking.
				out.write(bits >> 16);
				out.write(bits >> 8);
				out.write(bits);
				bits = 0;
				count = 0;
			}
		}
		// a last, incomplete group: 2 characters give 1 byte, 3 give 2; a single character is dropped
		if (count == 2)
		{
			out.write(bits >> 4);
		}
		else if (count == 3)
		{
			// Decoding TWE= stops at '=' holding the 18 bits 79236; 79236 >> 10 = 77, and the low
			// byte of 79236 >> 2 = 19809 is 97, which gives back "Ma".
			out.write(bits >> 10);
			out.write(bits >> 2);
		}
		return out.toByteArray();
	}

	@Override
	public Object encode(Object object) throws EncoderException
	{
		if (!(object instanceof byte[]))
		{
			throw new EncoderException("Parameter supplied to Base64 encode is not a byte[]");
		}
		return encode((byte[]) object);
	}

	@Override
	public byte[] encode(byte[] bytes)
	{
		return encodeBase64(bytes);
	}

	@Override
	public Object decode(Object object) throws DecoderException
	{
		if (!(object instanceof byte[]))
		{
			throw new DecoderException("Parameter supplied to Base64 decode is not a byte[]");
		}
		return decode((byte[]) object);
	}

	@Override
	public byte[] decode(byte[] bytes)
	{
		return decodeBase64(bytes);
	}
}
