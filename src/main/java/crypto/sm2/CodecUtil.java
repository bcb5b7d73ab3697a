/*
 * Converts between bytes and standard Base64; the basic decoder rejects line breaks and other
 * non-alphabet characters with IllegalArgumentException.
 */
package crypto.sm2;

import java.util.Base64;

/**
 * Base64 编解码
 */
public final class CodecUtil {

	public static byte[] decodeBase64(String data) {
		return Base64.getDecoder().decode(data);
	}

	public static String encodeBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
