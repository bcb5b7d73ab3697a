/*
 * Decrypts envelope content with SM4 in ECB mode. init stores the session key, and decrypt later
 * builds a fresh decrypt context from it and the padding choice in params.
 */
package crypto.sm2;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * 用会话密钥解密数字信封内容（SM4 ECB）
 */
public final class Sm4Helper {

	private final Sm4Engine engine = new Sm4Engine();

	private byte[] key;

	public void init(Sm4Params params, byte[] key) {
		this.key = key;
	}

	public byte[] decrypt(Sm4Params params, byte[] data) throws InvalidCipherTextException {
		Sm4Context ctx = new Sm4Context();
		ctx.padding = params.usePadding;
		engine.setDecryptKey(ctx, key);
		return engine.cryptEcb(ctx, data);
	}
}
