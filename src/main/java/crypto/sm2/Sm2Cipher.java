/*
 * Performs SM2 public-key encryption and decryption through the Bouncy Castle SM2 engine, with
 * ciphertext in C1‖C3‖C2 order. It also converts between that raw layout and a DER SmCipherText.
 * Callers either use the static encrypt and decrypt with raw key bytes, or call init with an SM2
 * key, set input and then call doFinal. doFinal picks the direction from the key type and applies
 * the DER conversion on the matching side: after encryption, before decryption.
 */
package crypto.sm2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

/**
 * SM2 公钥加密（GM/T 0003.4），密文 C1‖C3‖C2，或其 DER 结构 {@link SmCipherText}
 */
public class Sm2Cipher {

	/**
	 * Modulus used to turn a possibly negative decoded coordinate back into its unsigned 256-bit
	 * value.
	 */
	private static final BigInteger TWO_POW_256 = BigInteger.ONE.shiftLeft(256);

	/**
	 * 待处理的数据
	 */
	public byte[] input;

	/**
	 * Set by init; its class, not the Cipher mode, decides between encryption and decryption in
	 * doFinal.
	 */
	private Key key;

	/**
	 * 初始化
	 *
	 * @param mode
	 * 		Cipher 的模式
	 * @param key
	 * 		{@link Sm2PublicKey} 加密，{@link Sm2PrivateKey} 解密
	 *
	 * @throws InvalidKeyException
	 * 		不是 SM2 密钥
	 */
	public void init(int mode, Key key) throws InvalidKeyException {
		if (!(key instanceof Sm2PublicKey) && !(key instanceof Sm2PrivateKey)) {
			throw new InvalidKeyException("not an SM2 key: " + key);
		}
		this.key = key;
	}

	/**
	 * 加密或解密 {@link #input}
	 *
	 * @param asn1
	 * 		密文是否为 DER 编码的 SmCipherText
	 *
	 * @return 结果
	 *
	 * @throws BadPaddingException
	 * 		密文损坏或与私钥不符
	 */
	public byte[] doFinal(boolean asn1) throws BadPaddingException {
		// The mode passed to init is not consulted: a public key always encrypts, and the only
		// other accepted key type, a private key, decrypts.
		if (key instanceof Sm2PublicKey) {
			byte[] cipher = encrypt(((Sm2PublicKey) key).toUncompressedBytes(), input);
			return asn1 ? toDer(cipher) : cipher;
		}
		// The private scalar d is written as 32 bytes, and DER input is unpacked to the raw layout
		// before decrypting.
		return decrypt(ByteUtils.bigIntegerTo32Bytes(((Sm2PrivateKey) key).d), asn1 ? fromDer(input) : input);
	}

	/**
	 * 公钥加密
	 *
	 * @param publicKey
	 * 		04‖X‖Y，65字节
	 * @param data
	 *
	 * @return C1‖C3‖C2
	 */
	public static byte[] encrypt(byte[] publicKey, byte[] data) throws BadPaddingException {
		Sm2Params params = Sm2Params.getInstance();
		ECPublicKeyParameters key = new ECPublicKeyParameters(params.curve.decodePoint(publicKey).point, params.domain);
		// A fresh SecureRandom gives a new ephemeral point on each call, so encrypting the same
		// data twice yields different ciphertexts.
		return process(true, new ParametersWithRandom(key, new SecureRandom()), data);
	}

	/**
	 * 私钥解密
	 *
	 * @param privateKey
	 * 		d，32字节
	 * @param data
	 * 		C1‖C3‖C2
	 *
	 * @return 明文
	 *
	 * @throws BadPaddingException
	 * 		C3 校验失败
	 */
	public static byte[] decrypt(byte[] privateKey, byte[] data) throws BadPaddingException {
		return process(false, new ECPrivateKeyParameters(new BigInteger(1, privateKey), Sm2Params.getInstance().domain), data);
	}

	private static byte[] process(boolean encrypt, CipherParameters key, byte[] data) throws BadPaddingException {
		SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
		engine.init(encrypt, key);
		try {
			return engine.processBlock(data, 0, data.length);
		} catch (InvalidCipherTextException e) {
			// Engine failures such as a C3 mismatch are reported as BadPaddingException.
			throw new BadPaddingException(e.getMessage());
		}
	}

	/**
	 * C1‖C3‖C2 转为 SmCipherText 的 DER 编码
	 */
	private static byte[] toDer(byte[] cipher) {
		// Splits 04‖x‖y‖C3‖C2: bytes 1-32 are x, 33-64 are y, 65-96 are the 32-byte C3 and the
		// rest is C2; the leading 04 is not stored.
		return SmCipherText.create(new BigInteger(1, Arrays.copyOfRange(cipher, 1, 33)),
				new BigInteger(1, Arrays.copyOfRange(cipher, 33, 65)), Arrays.copyOfRange(cipher, 65, 97),
				Arrays.copyOfRange(cipher, 97, cipher.length)).getEncoded();
	}

	/**
	 * SmCipherText 的 DER 编码转为 C1‖C3‖C2，x、y 按无符号数读
	 */
	private static byte[] fromDer(byte[] der) throws BadPaddingException {
		try {
			Asn1Sequence sequence = (Asn1Sequence) new Asn1InputStream(der).readObject();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(0x04);
			for (int i = 0; i < 2; i++) {
				// A coordinate with its top bit set may decode as negative when encoded without a
				// leading zero; mod 2^256 restores it, so -1 becomes 2^256 - 1, which is 32 bytes
				// of FF.
				BigInteger coordinate = ((Asn1Integer) sequence.getObjectAt(i)).getValue().mod(TWO_POW_256);
				out.write(ByteUtils.bigIntegerTo32Bytes(coordinate));
			}
			// Element 2 is C3 and element 3 is C2, appended in that order to rebuild C1‖C3‖C2.
			out.write(((Asn1OctetString) sequence.getObjectAt(2)).getOctets());
			out.write(((Asn1OctetString) sequence.getObjectAt(3)).getOctets());
			return out.toByteArray();
		} catch (IOException e) {
			// Truncated or malformed DER is reported as BadPaddingException, the same exception
			// the engine path uses.
			throw new BadPaddingException("bad SM2 cipher text: " + e.getMessage());
		}
	}
}
