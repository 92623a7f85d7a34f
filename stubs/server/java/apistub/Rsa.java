/*
 * Part of the API server stand-in (stubs/server): the server's half of the app's RSA request protocol.
 * The app's util.RSAUtil holds the public key of this pair; the private key lives only here.
 * Requests arrive encrypted with the public key; replies go out encrypted with the private key.
 * Text is cut into 117-byte blocks, each RSA/ECB/PKCS1Padding, joined and Base64-encoded.
 */
package apistub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

final class Rsa {
	private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAINQPoq3Do4hjIW721gZwvJj90Y0sxl0sK0p+8C1x4aIJTipmO/sD6hDv0i2NEa2OqTvTRACzKdAFUoR/bk15On8ZSYzCytv35C9h+q4zt0AhcA5n6CemP2YuuRHC0Cb0NfOGPqrBDlSsjhGjK2iGFvw8R1+tlPw5W9YVkiwOuNvAgMBAAECgYAqq3inOrTQGra+/jxYdIaUnUdM2PMZ4oFGw8264VbksHjn4LSBwgOUee8+gXabQ7vqvJgeC8rUzk4cs5vvA0RPDOrRU8Y9H9yo/4MLhOAHDGvUlznCO20Pwzm+0PnAnEkQhaSzFTr/5cLM4vcPMjpeqJtPDoXCzQnforFXBFoKgQJBAKpmYOfJCtJBZlxmmbyGv74f4oUYYQRbrxd7d3qT3/KISfKXn0dMJKc5+co3yle/ivBoj3crpq0nuW7xlNBxTQsCQQDFR018NpOPRG4gvrUY/k5ZDxwthyJ/UiMIidWvg0iL7pQ4V1KdcW57WmZsIL0Ym+5k0DRITRz6gDPu9ZuSQ1mtAkBah13AhtzK65f4S0IuGODRn5r23wbcC+Gv9hZ59wopjiLLUaZ7eIaYmYKN3qoPiGHGa6acx4IbyFkKCirnuuoVAkEAndR92XKQe35z3R62JFjQtc+w63vBzbsY7CvaGaEe2VT2oFy8a9nkWivo5XkL0DRwdZddPLr1BDStV/CHlmzrwQJADOrTSoTuFFRcAXvTcO75AljmY//crve4hHSJUHnyl5Ni7obakcbnn1pjJ4s76JGQIsD+cNuvSARuYY9yKZAU/A==";

	private static Key key() throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
	}

	static String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), 117));
	}

	static String decrypt(String base64) throws Exception {
		return new String(run(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(base64), 128), StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, byte[] in, int block) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i += block) {
			out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
		}
		return out.toByteArray();
	}
}
