/*
 * Tests opening digital envelopes from end to end. The sample SM2 envelopes open with the sample
 * private key. An RSA-wrapped envelope with AES content, built here from the ASN.1 types, opens
 * with the RSA key. A changed private key makes decryption throw. EngineEnvelopedData.main prints
 * a sealed envelope whose recipient fields match the sample certificate.
 * EngineEnvelopedDataParse.decrypt is the shared entry point, and after it returns, its sessionKey
 * field holds the unwrapped session key.
 */
package com.quatetix.engine.pkcs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import com.quatetix.mobileshield.bx.asym.impl.RSAImpl;

import crypto.sm2.AlgorithmIdentifier;
import crypto.sm2.Asn1InputStream;
import crypto.sm2.Asn1Integer;
import crypto.sm2.Asn1Sequence;
import crypto.sm2.Asn1TaggedObject;
import crypto.sm2.CertificateWrapper;
import crypto.sm2.CodecUtil;
import crypto.sm2.ContentOctets;
import crypto.sm2.ContentTypes;
import crypto.sm2.DerNull;
import crypto.sm2.EncryptedContentInfo;
import crypto.sm2.EngineContentInfo;
import crypto.sm2.EnvelopedData;
import crypto.sm2.IssuerAndSerial;
import crypto.sm2.KeyOctets;
import crypto.sm2.KeyTransRecipientInfo;
import crypto.sm2.ObjectIdentifier;
import crypto.sm2.RecipientIdentifier;
import crypto.sm2.RecipientInfo;
import crypto.sm2.RecipientInfoSet;
import crypto.sm2.RsaPrivateKeyWrapper;
import crypto.sm2.SampleData;
import crypto.sm2.Sm2PrivateKey;

class EnvelopeTest {

	private static final String PLAIN_TEXT = "你好，世界!";

	@Test
	void bothSampleEnvelopesOpenWithTheirKey() throws Exception {
		// Both samples use the same session key and recipient key, so one loop checks them against
		// the same expected values.
		for (byte[] envelope : new byte[][] {SampleData.DATA_DE, SampleData.ENVELOPE3}) {
			EngineEnvelopedDataParse parse = new EngineEnvelopedDataParse(envelope);
			assertEquals(PLAIN_TEXT, new String(parse.decrypt(Sm2PrivateKey.fromEncoded(SampleData.P8)), "UTF-8"));
			// sessionKey is read only after decrypt has run; the expected value is the 16-byte key
			// that the RSA test below reuses.
			assertEquals("53b79f4f473bf18369086bf3d53f4da9", Hex.toHexString(parse.sessionKey));
		}
	}

	@Test
	void anRsaEnvelopeWithAesContentOpensWithTheSessionKey() throws Exception {
		// The same 16-byte session key as in the samples, so the content key is known in advance.
		byte[] sessionKey = Hex.decode("53b79f4f473bf18369086bf3d53f4da9");
		// "AES" with no mode or padding uses the provider's default transformation, and the
		// parser's AES decryption has to match it for the plaintext assertion to pass.
		Cipher aes = Cipher.getInstance("AES");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
		CertificateWrapper cert = CertificateWrapper.parse(SampleData.TEST_RSA_CERT);
		// The recipient is identified by the certificate's issuer and serial number. It names RSA
		// with NULL parameters as the key-encryption algorithm and carries the session key
		// encrypted to the certificate's public key.
		KeyTransRecipientInfo recipient = new KeyTransRecipientInfo(
				new RecipientIdentifier(new IssuerAndSerial(cert.certificate.tbsCertificate.issuer, new Asn1Integer(cert.getSerialNumber()))),
				new AlgorithmIdentifier(new ObjectIdentifier("1.2.840.113549.1.1.1"), DerNull.INSTANCE),
				new KeyOctets(new RSAImpl().certEncrypt(SampleData.TEST_RSA_CERT, sessionKey)));
		// The content type is the data OID, and the content algorithm is the AES OID with no
		// parameters, which CipherNames maps to "AES".
		EncryptedContentInfo content = new EncryptedContentInfo(new ObjectIdentifier("1.2.840.113549.1.7.1"),
				new AlgorithmIdentifier(new ObjectIdentifier("2.16.840.1.101.3.4.1.1"), null),
				new ContentOctets(aes.doFinal(PLAIN_TEXT.getBytes("UTF-8"))));
		// The empty braces create an anonymous subclass of EngineContentInfo. getEncoded gives the
		// DER ContentInfo that wraps this EnvelopedData; originator info and unprotected
		// attributes are passed as null, so they are not written.
		byte[] envelope = new EngineContentInfo(ContentTypes.ENVELOPED_DATA,
				new EnvelopedData(null, new RecipientInfoSet(new RecipientInfo(recipient)), content, null)) {}.getEncoded();
		// Opening needs the RSA private key paired with TEST_RSA_CERT, read from its PKCS#8 form.
		byte[] plain = new EngineEnvelopedDataParse(envelope).decrypt(RsaPrivateKeyWrapper.fromPkcs8(SampleData.TEST_RSA_KEY));
		assertEquals(PLAIN_TEXT, new String(plain, "UTF-8"));
	}

	@Test
	void aKeyThatDoesNotMatchMakesDecryptThrow() throws Exception {
		// 改动私钥 d 的一个字节
		byte[] otherKey = SampleData.P8.clone();
		otherKey[40] ^= 1;
		EngineEnvelopedDataParse parse = new EngineEnvelopedDataParse(SampleData.ENVELOPE3);
		// A mismatched key has to surface as BadPaddingException, not as wrong plaintext.
		assertThrows(BadPaddingException.class, () -> parse.decrypt(Sm2PrivateKey.fromEncoded(otherKey)));
	}

	@Test
	void mainSealsAnEnvelopeThatOpensAgainForTheCertificate() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// main writes to System.out, so its output is captured as UTF-8, and the original stream
		// is restored in finally even if main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			EngineEnvelopedData.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// \R matches any line-break sequence, so the split does not depend on the platform's line
		// separator.
		String[] lines = printed.toString("UTF-8").split("\\R");
		// Only the first five lines are fixed: labels, the hex session key, the recovered
		// plaintext and "ok".
		assertArrayEquals(new String[] {"key", "53B79F4F473BF18369086BF3D53F4DA9", "m", PLAIN_TEXT, "ok"},
				Arrays.copyOf(lines, 5));
		// The sixth printed line is the sealed envelope in Base64, which is reopened here with the
		// sample private key.
		byte[] sealed = CodecUtil.decodeBase64(lines[5]);
		EngineEnvelopedDataParse parse = new EngineEnvelopedDataParse(sealed);
		assertEquals(PLAIN_TEXT, new String(parse.decrypt(Sm2PrivateKey.fromEncoded(SampleData.P8)), "UTF-8"));

		// Walks the DER by position. ContentInfo element 1 is the [0] tag around EnvelopedData.
		// Its element 1 is the recipientInfos set, since element 0 is the version. The set's first
		// entry is the recipient.
		Asn1Sequence contentInfo = (Asn1Sequence) new Asn1InputStream(sealed).readObject();
		Asn1Sequence envelopedData = (Asn1Sequence) ((Asn1TaggedObject) contentInfo.getObjectAt(1)).getObject();
		Asn1Sequence recipient = (Asn1Sequence) ((Asn1Sequence) envelopedData.getObjectAt(1)).getObjectAt(0);
		Asn1Sequence issuerAndSerial = (Asn1Sequence) recipient.getObjectAt(1);
		CertificateWrapper cert = CertificateWrapper.parse(SampleData.CER);
		String issuer = Hex.toHexString(issuerAndSerial.getObjectAt(0).getEncoded());
		// The issuer bytes must appear verbatim in the certificate and equal its encoded
		// tbsCertificate issuer, and the serial must match, so the recipient points at that
		// certificate.
		assertTrue(Hex.toHexString(SampleData.CER).contains(issuer));
		assertEquals(Hex.toHexString(cert.certificate.tbsCertificate.issuer.getEncoded()), issuer);
		assertEquals(cert.getSerialNumber(), ((Asn1Integer) issuerAndSerial.getObjectAt(1)).getValue());
	}
}
