package crypto.sm2;

import javax.crypto.BadPaddingException;

/**
 * 用接收方公钥加密会话密钥
 */
public final class PublicKeyEncryptor extends Sm2Cipher {

	/**
	 * 会话密钥
	 */
	public byte[] plainKey;

	/**
	 * @param asn1
	 * 		是否输出 DER 编码的 SmCipherText
	 *
	 * @return 加密的会话密钥
	 */
	public byte[] encrypt(boolean asn1) throws BadPaddingException {
		input = plainKey;
		return doFinal(asn1);
	}
}
