/*
 * Runs SM4 in ECB or CBC mode on a whole buffer in one call. A caller first sets the key and
 * direction on an Sm4Context with setEncryptKey or setDecryptKey, and may set padding. cryptEcb or
 * cryptCbc then wraps Bouncy Castle's SM4 engine and passes it to crypt, which reads key,
 * direction and padding from that context.
 */
package crypto.sm2;

import java.util.Arrays;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SM4 分组密码（GB/T 32907）的 ECB、CBC 模式
 */
public final class Sm4Engine {

	public void setEncryptKey(Sm4Context ctx, byte[] key) {
		ctx.mode = 1;
		ctx.key = key;
	}

	public void setDecryptKey(Sm4Context ctx, byte[] key) {
		ctx.mode = 0;
		ctx.key = key;
	}

	public byte[] cryptEcb(Sm4Context ctx, byte[] input) throws InvalidCipherTextException {
		// ECB takes no IV, so crypt receives null and initialises with the bare key.
		return crypt(ctx, new SM4Engine(), null, input);
	}

	public byte[] cryptCbc(Sm4Context ctx, byte[] iv, byte[] input) throws InvalidCipherTextException {
		return crypt(ctx, CBCBlockCipher.newInstance(new SM4Engine()), iv, input);
	}

	/**
	 * @throws InvalidCipherTextException
	 * 		解密时填充错误
	 */
	private static byte[] crypt(Sm4Context ctx, BlockCipher blockCipher, byte[] iv, byte[] input)
			throws InvalidCipherTextException {
		// Without padding, the input length must be a multiple of 16 bytes, or the final block
		// fails.
		BufferedBlockCipher cipher = ctx.padding ? new PaddedBufferedBlockCipher(blockCipher)
				: new DefaultBufferedBlockCipher(blockCipher);
		CipherParameters key = new KeyParameter(ctx.key);
		// Only mode 1 encrypts; any other value decrypts.
		cipher.init(ctx.mode == 1, iv == null ? key : new ParametersWithIV(key, iv));
		// getOutputSize is an upper bound: encrypting 20 bytes with padding reserves 32.
		// Decrypting can give fewer bytes once padding is stripped, so the buffer is trimmed to
		// the bytes actually written.
		byte[] output = new byte[cipher.getOutputSize(input.length)];
		int length = cipher.processBytes(input, 0, input.length, output, 0);
		length += cipher.doFinal(output, length);
		return Arrays.copyOf(output, length);
	}
}
