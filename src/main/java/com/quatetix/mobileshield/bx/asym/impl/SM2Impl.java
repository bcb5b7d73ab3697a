/*
 * Implements the SM2 operations of AsymKeyOperateUtil by checking arguments and delegating to
 * crypto.sm2 classes: SignatureVerifier for verification, CertEncryptor and Sm2Cipher for
 * encryption, and Sm2Cipher for decryption. Failed checks throw plain Exception objects, which
 * sneakyThrow rethrows unchecked so that interface methods without throws clauses still surface
 * them. publicKeyVerifySignature and certEncrypt pass their arguments on without checks.
 */
package com.quatetix.mobileshield.bx.asym.impl;

import com.quatetix.mobileshield.bx.asym.define.AsymKeyOperateUtil;

import crypto.sm2.CertEncryptor;
import crypto.sm2.SignatureVerifier;
import crypto.sm2.Sm2Cipher;
import crypto.sm2.Sm2PublicKey;

public class SM2Impl implements AsymKeyOperateUtil {

	private CertEncryptor certEncryptor = new CertEncryptor();
	private SignatureVerifier signatureVerifier = new SignatureVerifier();

	@Override
	public boolean publicKeyVerifySignature(byte[] publicKey, byte[] message,
			byte[] signature) {

		return SignatureVerifier.verify(publicKey,message,signature);
	}


	@Override
	public boolean certVerifySignature(byte[] cert, byte[] message,
			byte[] signature) {
		try {
			// 非空判断
			if (message == null || cert == null || signature == null
					|| message.length == 0 || cert.length == 0
					|| signature.length == 0) {
				throw new Exception("parameterIsEmptyOrNull");
			}

			// 参数长度检查
			if (message.length != 32) {
				throw new Exception("wrong plaintext length:" + message.length);
			}

			if (signature.length != 64) {
				throw new Exception("wrong signature length: length of SM2 signature "
						+ ",can't be "
						+ signature.length
						+ ". only can be byte[64], please check length.");
			}

			// The public key comes from the certificate itself and is then verified the same way
			// as in publicKeyVerifySignature.
			byte[] publicKey = SignatureVerifier.extractPublicKey(cert);

			return SignatureVerifier.verify(publicKey, message, signature);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}


	@Override
	public byte[] certEncrypt(byte[] cert, byte[] message) {
		// The library call takes the message first and the certificate second, the reverse of this
		// method's parameters.
		return CertEncryptor.encrypt(message, cert);
	}

	@Override
	public byte[] publicKeyEncrypt(byte[] publicKey, byte[] plainText) {
		try {
			// 非空判断
			if ((plainText == null) || (plainText.length == 0)
					|| (publicKey == null)) {
				throw new Exception("parameterIsEmptyOrNull");
			}
			// 参数长度检查，公钥可带或不带04前缀
			if ((publicKey.length != 65) && (publicKey.length != 64)) {
				throw new Exception("length of publicKey is incorrect: length = "
						+ publicKey.length);
			}
			Sm2PublicKey pubKey = null;

			// The length check above leaves only 64 or 65, so exactly one of these branches sets
			// pubKey; both forms are turned into uncompressed bytes for Sm2Cipher.
			if (publicKey.length == 65) {
				pubKey = Sm2PublicKey.fromUncompressed(publicKey);
			}
			if (publicKey.length == 64) {
				pubKey = Sm2PublicKey.fromRaw(publicKey);
			}

			return Sm2Cipher.encrypt(pubKey.toUncompressedBytes(), plainText);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}

	}

	@Override
	public byte[] privateKeyDecrypt(byte[] privateKey, byte[] cipherText) {
		try {
			// 非空判断
			if ((cipherText == null) || (privateKey == null)
					|| cipherText.length == 0 || privateKey.length == 0) {
				throw new Exception("parameterIsEmptyOrNull");
			}

			// 参数长度检查
			if ((privateKey.length != 32)) {
				throw new Exception("length of privateKey is incorrect: length = "
						+ privateKey.length);
			}

			// Inputs of 96 bytes or fewer are refused before any decryption is attempted.
			if ((cipherText.length < 97)) {
				throw new Exception("length of data4Decrypt is "
						+ cipherText.length
						+ ".  data4Decrypt must be longer than 96");
			}

			return Sm2Cipher.decrypt(privateKey, cipherText);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
