/*
 * Implements the asymmetric-operation interface for RSA. Raw public-key calls build a JCE Cipher
 * from an X.509-encoded public key or a PKCS#8 private key. Certificate-based calls delegate to
 * static CertVerifier and CertEncryptor methods. Null or empty byte arrays raise a checked
 * Exception that sneakyThrow passes on unchanged. Only a BadPaddingException during verification
 * becomes false.
 */
package com.quatetix.mobileshield.bx.asym.impl;

import com.quatetix.mobileshield.bx.asym.define.AsymKeyOperateUtil;

import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;

import crypto.sm2.CertEncryptor;
import crypto.sm2.CertVerifier;
import crypto.sm2.RsaPrivateKeyWrapper;
import crypto.sm2.RsaPublicKeyWrapper;

public class RSAImpl implements AsymKeyOperateUtil{

	private CertEncryptor certEncryptor = new CertEncryptor();
	private CertVerifier certVerifier = new CertVerifier();
	
	
	@Override
	public boolean publicKeyVerifySignature(byte[] publicKey, byte[] message,
			byte[] signature) {
		// The empty-input Exception is caught by the Throwable clause and rethrown, not turned
		// into false.
		try {
			//非空判断
			if (message == null || publicKey == null || signature == null ||message.length==0||publicKey.length==0||signature.length==0) {
				throw new Exception("parameterIsEmptyOrNull");
			}
			
			//构造装载RSA公钥的容器对象
			RsaPublicKeyWrapper rsaPublicKey=RsaPublicKeyWrapper.fromX509(publicKey);
			
			Cipher signer;
			//非定长的情况下计算模长
			int pubKeyModulus=rsaPublicKey.getModulus().bitLength();
			
			//原文的字节的长度为定长的话
			if(((message.length)<<3)==pubKeyModulus){
				// For a 2048-bit modulus, a 256-byte message gives 256<<3 = 2048, so NoPadding is
				// used; a 32-byte message gives 256, so PKCS1Padding is used.
				signer=Cipher.getInstance("RSA/ECB/NoPadding");
			}else{
				signer=Cipher.getInstance("RSA/ECB/PKCS1Padding");
			}
			
			// Decrypting with the public key recovers the block the signer's private key produced.
			signer.init(Cipher.DECRYPT_MODE, rsaPublicKey);
			signer.update(signature);
			
			byte[] hash = signer.doFinal();
			// The recovered block must equal message byte for byte; a signature that decodes but
			// differs still returns false.
			return Arrays.equals(hash, message);
		} catch (BadPaddingException e) {
			// 签名与公钥不匹配
			return false;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	
	@Override
	public boolean certVerifySignature(byte[] cert, byte[] message,
			byte[] signature) {
		// The signature is checked against cert by CertVerifier.verify.
		return CertVerifier.verify(cert, message, signature);
	}

	
	@Override
	public byte[] certEncrypt(byte[] cert, byte[] message) {
		// CertEncryptor.encrypt takes the message first and the certificate second.
		return CertEncryptor.encrypt(message, cert);
	}

	
	@Override
	public byte[] publicKeyEncrypt(byte[] publicKey, byte[] plainText) {
		try {
			//非空判断
			if (plainText == null || publicKey == null ||plainText.length==0||publicKey.length==0) {
				throw new Exception("parameterIsEmptyOrNull");
			}
			
			//构造装载RSA公钥的容器对象
			RsaPublicKeyWrapper rsaPublicKey=RsaPublicKeyWrapper.fromX509(publicKey);
			
			Cipher cipher;
			//非定长的情况下计算模长
			int pubKeyModulus=rsaPublicKey.getModulus().bitLength();
			
			//原文的字节的长度为定长的话
			if(((plainText.length)<<3)==pubKeyModulus){
				// With NoPadding, a plaintext exactly the modulus length is encrypted raw.
				cipher=Cipher.getInstance("RSA/ECB/NoPadding");
			}else{
				cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding");
			}
			
			cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
			cipher.update(plainText);
			
			// doFinal returns the whole ciphertext, because an RSA Cipher buffers the input given
			// to update.
			return cipher.doFinal();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	
	@Override
	public byte[] privateKeyDecrypt(byte[] privateKey, byte[] cipherText) {
		try {
			//非空判断
			if (cipherText == null || privateKey == null ||cipherText.length==0||privateKey.length==0) {
				throw new Exception("parameterIsEmptyOrNull");
			}
			
			//构造装载RSA私钥的容器对象
			RsaPrivateKeyWrapper rsaPrivateKey=RsaPrivateKeyWrapper.fromPkcs8(privateKey);
			
			// Padding is fixed at PKCS1 here whatever the length, so a block without PKCS#1
			// padding fails in doFinal.
			Cipher cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding");
			
			cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
			cipher.update(cipherText);
			
			return cipher.doFinal();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The erased cast lets a checked exception pass without being wrapped.
		throw (T) thrown;
	}

}
