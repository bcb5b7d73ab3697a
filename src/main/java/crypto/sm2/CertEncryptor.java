/*
 * Encrypts a message with the public key taken from a DER certificate, choosing SM2 or RSA by the
 * key type that CertificateWrapper returns.
 */
package crypto.sm2;

import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * 用证书公钥加密：SM2 证书按 {@link Sm2Cipher}，RSA 证书按 RSA/ECB/PKCS1Padding
 */
public final class CertEncryptor {

	/**
	 * @param message
	 * 		原文
	 * @param cert
	 * 		DER 编码的证书
	 *
	 * @return 密文
	 */
	public static byte[] encrypt(byte[] message, byte[] cert) {
		try {
			PublicKey key = CertificateWrapper.parse(cert).getPublicKey();
			if (key instanceof Sm2PublicKey) {
				return Sm2Cipher.encrypt(((Sm2PublicKey) key).toUncompressedBytes(), message);
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(message);
		} catch (Exception e) {
			// Checked failures, such as parse or padding errors, leave this method unchecked and
			// unwrapped.
			throw sneakyThrow(e);
		}
	}

	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
