package crypto.sm2;

import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;

/**
 * 用证书的 RSA 公钥验签（PKCS#1 v1.5）
 */
public final class CertVerifier {

	/**
	 * @param cert
	 * 		DER 编码的证书
	 * @param message
	 * 		签名的原文（如 DigestInfo）
	 * @param signature
	 *
	 * @return 是否验证通过
	 */
	public static boolean verify(byte[] cert, byte[] message, byte[] signature) {
		// Only BadPaddingException counts as a failed check and returns false. Any other failure,
		// such as an unparsable certificate, is rethrown unchanged.
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, CertificateWrapper.parse(cert).getPublicKey());
			// The recovered block is compared byte for byte, so message must be the whole encoded
			// DigestInfo, not a bare hash.
			return Arrays.equals(cipher.doFinal(signature), message);
		} catch (BadPaddingException e) {
			// 签名与证书公钥不匹配
			return false;
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The generic T lets checked exceptions escape undeclared and unwrapped. The return type
		// only lets callers write "throw".
		throw (T) thrown;
	}
}
