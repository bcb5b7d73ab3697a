/*
 * Tests RSAImpl. The sample signature verifies against both the bare public key and the
 * certificate, but only for the matching SHA-1 DigestInfo and undamaged signature bytes. A
 * generated key pair round-trips data, empty input is rejected, and certificate encryption opens
 * with the paired test key.
 */
package com.quatetix.mobileshield.bx.asym.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatetix.mobileshield.bx.asym.hash.HashUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.jupiter.api.Test;

import crypto.sm2.SampleData;

class RsaImplTest {

	private final RSAImpl rsa = new RSAImpl();

	@Test
	void publicKeyVerifiesTheSampleSignatureOfItsMessageOnly() throws Exception {
		// Verification compares against a DigestInfo, not raw text. A different message or one
		// flipped signature bit each gives false, not an exception.
		assertTrue(rsa.publicKeyVerifySignature(SampleData.RSA_PUBLIC_KEY, sha1DigestInfo("123456"), SampleData.RSA_SIGNATURE));
		assertFalse(rsa.publicKeyVerifySignature(SampleData.RSA_PUBLIC_KEY, sha1DigestInfo("654321"), SampleData.RSA_SIGNATURE));
		assertFalse(rsa.publicKeyVerifySignature(SampleData.RSA_PUBLIC_KEY, sha1DigestInfo("123456"), damagedSignature()));
	}

	@Test
	void certificateVerifiesTheSampleSignatureOfItsMessageOnly() throws Exception {
		assertTrue(rsa.certVerifySignature(SampleData.RSA_CERT, sha1DigestInfo("123456"), SampleData.RSA_SIGNATURE));
		assertFalse(rsa.certVerifySignature(SampleData.RSA_CERT, sha1DigestInfo("654321"), SampleData.RSA_SIGNATURE));
		assertFalse(rsa.certVerifySignature(SampleData.RSA_CERT, sha1DigestInfo("123456"), damagedSignature()));
	}

	@Test
	void publicKeyEncryptionDecryptsWithTheGeneratedPrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A fresh 2048-bit pair, handed to RSAImpl in its encoded forms (X.509 public key, PKCS#8
		// private key).
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		byte[] data = "RSA plain text".getBytes();
		byte[] encrypted = rsa.publicKeyEncrypt(pair.getPublic().getEncoded(), data);
		assertArrayEquals(data, rsa.privateKeyDecrypt(pair.getPrivate().getEncoded(), encrypted));
		// Empty input is refused before any encryption, with a fixed message text.
		Exception empty = assertThrows(Exception.class, () -> rsa.publicKeyEncrypt(pair.getPublic().getEncoded(), new byte[0]));
		assertEquals("parameterIsEmptyOrNull", empty.getMessage());
	}

	@Test
	void certificateEncryptionDecryptsWithTheCertificatesKey() {
		byte[] data = "for the certificate holder".getBytes();
		byte[] encrypted = rsa.certEncrypt(SampleData.TEST_RSA_CERT, data);
		// TEST_RSA_KEY is the private key of TEST_RSA_CERT, so it opens what certEncrypt produced.
		assertArrayEquals(data, rsa.privateKeyDecrypt(SampleData.TEST_RSA_KEY, encrypted));
	}

	// 改动签名的一个字节，使填充检查失败
	private static byte[] damagedSignature() {
		byte[] signature = SampleData.RSA_SIGNATURE.clone();
		// XOR with 1 flips the lowest bit of the first byte.
		signature[0] ^= 1;
		return signature;
	}

	private static byte[] sha1DigestInfo(String text) throws Exception {
		// Wraps the SHA-1 of the text as a DigestInfo, the form the sample signature is checked
		// against.
		return HashUtil.hashDataAndEncodeHashAlg(text.getBytes(), "sha1");
	}
}
