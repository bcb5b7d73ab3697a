/*
 * Encrypts or decrypts envelope content with SM4 in ECB mode. init sets the key and direction on
 * params, and doFinal must then get the same params object.
 */
package crypto.sm2;

import javax.crypto.Cipher;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * 用会话密钥加解密数字信封内容（SM4 ECB）
 */
public final class SymmetricCipher {

	private final Sm4Engine engine = new Sm4Engine();

	public void init(CipherParams params, byte[] key) {
		// The key setters overwrite params.mode with 1 for encryption or 0 for decryption.
		if (params.mode == Cipher.ENCRYPT_MODE) {
			engine.setEncryptKey(params, key);
		} else {
			engine.setDecryptKey(params, key);
		}
	}

	public byte[] doFinal(CipherParams params, byte[] data) throws InvalidCipherTextException {
		return engine.cryptEcb(params, data);
	}
}
