package crypto.sm2;

/**
 * Base64 解码，交由 {@link CodecUtil}
 */
public final class Base64Codec {

	public static byte[] decode(String data) {
		return CodecUtil.decodeBase64(data);
	}
}
