package crypto.sm2;

/**
 * 证书加密，交由 {@link CertEncryptor}
 */
public final class Sm2Codec {

	public static byte[] encrypt(byte[] message, byte[] cert) {
		return CertEncryptor.encrypt(message, cert);
	}
}
