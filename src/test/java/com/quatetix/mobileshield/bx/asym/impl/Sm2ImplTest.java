/*
 * Tests SM2Impl. The sample signature over the SM3 digest of "123456" verifies against both the
 * bare public key and the certificate. Signatures from BouncyCastle's SM2Signer verify once the
 * message is preprocessed with the public key. Signature and digest lengths are enforced with
 * fixed messages, and data encrypted to a public key or certificate opens with the private key D.
 */
package com.quatetix.mobileshield.bx.asym.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatetix.mobileshield.bx.asym.hash.SM3Util;

import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import crypto.sm2.SampleData;
import crypto.sm2.SignatureVerifier;

class Sm2ImplTest {

	/**
	 * 与 SampleData.CER 配对的私钥 d
	 */
	private static final byte[] D = Hex.decode("b9c0eebabaaf7c03befca0e0901fd9f3545f6078eb70d6e6647978431d12bbd3");

	private final SM2Impl sm2 = new SM2Impl();

	/**
	 * A 32-byte SM3 digest; verification takes a digest, not the message.
	 */
	private final byte[] digest = SM3Util.sm3Data("123456".getBytes());

	@Test
	void publicKeyVerifiesTheSampleSignatureAndRejectsChangedBytes() {
		assertTrue(sm2.publicKeyVerifySignature(SampleData.SM2_PUBLIC_KEY, digest, SampleData.SM2_SIGNATURE));
		byte[] signature = SampleData.SM2_SIGNATURE.clone();
		// Byte 40 lies in the second half of the 64-byte signature. Flipping its low bit must make
		// verification fail, and so must changing the digest.
		signature[40] ^= 1;
		assertFalse(sm2.publicKeyVerifySignature(SampleData.SM2_PUBLIC_KEY, digest, signature));
		byte[] otherDigest = digest.clone();
		otherDigest[0] ^= 1;
		assertFalse(sm2.publicKeyVerifySignature(SampleData.SM2_PUBLIC_KEY, otherDigest, SampleData.SM2_SIGNATURE));
	}

	@Test
	void zDigestVerifiesASignatureMadeByBouncyCastleWithTheDefaultId() throws Exception {
		ECDomainParameters domain = new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"));
		ECKeyPairGenerator generator = new ECKeyPairGenerator();
		generator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
		AsymmetricCipherKeyPair pair = generator.generateKeyPair();
		byte[] message = "message signed elsewhere".getBytes();
		// PlainDSAEncoding gives a plain 64-byte r‖s signature instead of DER, the form
		// publicKeyVerifySignature accepts. SM2Signer is given no ID, so it uses its default one.
		SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
		signer.init(true, pair.getPrivate());
		signer.update(message, 0, message.length);
		byte[] signature = signer.generateSignature();
		// getEncoded(false) gives the uncompressed 65-byte 04‖X‖Y point. dataPreProcessSM3
		// combines it with the message to form the digest that verification checks.
		byte[] publicKey = ((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false);
		assertTrue(sm2.publicKeyVerifySignature(publicKey, SM3Util.dataPreProcessSM3(publicKey, message), signature));
	}

	@Test
	void certificateVerifiesTheSampleSignatureAndChecksLengths() {
		assertTrue(sm2.certVerifySignature(SampleData.SM2_CERT, digest, SampleData.SM2_SIGNATURE));
		// A 63-byte signature or a 31-byte digest throws an exception that names the bad length,
		// instead of returning false.
		Exception shortSignature = assertThrows(Exception.class,
				() -> sm2.certVerifySignature(SampleData.SM2_CERT, digest, new byte[63]));
		assertEquals("wrong signature length: length of SM2 signature ,can't be 63. only can be byte[64], please check length.",
				shortSignature.getMessage());
		Exception shortDigest = assertThrows(Exception.class,
				() -> sm2.certVerifySignature(SampleData.SM2_CERT, new byte[31], SampleData.SM2_SIGNATURE));
		assertEquals("wrong plaintext length:31", shortDigest.getMessage());
	}

	@Test
	void publicKeyEncryptionDecryptsWithThePrivateKeyAndDetectsChanges() {
		byte[] data = "SM2 plain text".getBytes();
		// extractPublicKey gives the 65-byte 0x04-prefixed point, and the 64 bytes after the
		// prefix are the raw form; publicKeyEncrypt accepts both.
		byte[] prefixed = SignatureVerifier.extractPublicKey(SampleData.CER);
		byte[] raw = Arrays.copyOfRange(prefixed, 1, 65);
		assertArrayEquals(data, sm2.privateKeyDecrypt(D, sm2.publicKeyEncrypt(prefixed, data)));
		byte[] encrypted = sm2.publicKeyEncrypt(raw, data);
		assertArrayEquals(data, sm2.privateKeyDecrypt(D, encrypted));
		// Flipping the last byte must make decryption throw, so changed ciphertext is detected.
		encrypted[encrypted.length - 1] ^= 1;
		assertThrows(Exception.class, () -> sm2.privateKeyDecrypt(D, encrypted));
		// Exactly 96 bytes is refused; the input must be longer than that.
		Exception tooShort = assertThrows(Exception.class, () -> sm2.privateKeyDecrypt(D, new byte[96]));
		assertEquals("length of data4Decrypt is 96.  data4Decrypt must be longer than 96", tooShort.getMessage());
	}

	@Test
	void certificateEncryptionDecryptsWithTheMatchingKey() {
		byte[] data = "for the certificate holder".getBytes();
		// certEncrypt takes the public key from CER, which pairs with D.
		assertArrayEquals(data, sm2.privateKeyDecrypt(D, sm2.certEncrypt(SampleData.CER, data)));
	}
}
