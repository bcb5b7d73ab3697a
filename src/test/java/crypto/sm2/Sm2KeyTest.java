/*
 * Tests SM2 key encodings. A PKCS#8 private key, with or without its optional public key, reads
 * and writes back byte for byte. A public key encodes as SubjectPublicKeyInfo and reads back from
 * DER or raw bytes. Damaged input throws IOException, and signatures and ciphertexts write minimal
 * DER integers.
 */
package crypto.sm2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

class Sm2KeyTest {

	@Test
	void pkcs8KeyReadsAndWritesBackByteForByte() throws IOException {
		Sm2PrivateKey key = Sm2PrivateKey.fromEncoded(SampleData.P8);
		// toString(16) drops leading zeros; the comparison holds because d's first hex digit is
		// nonzero.
		assertEquals("b9c0eebabaaf7c03befca0e0901fd9f3545f6078eb70d6e6647978431d12bbd3", key.d.toString(16));
		byte[] encoded = key.getEncoded();
		assertArrayEquals(SampleData.P8, encoded);
		assertEquals(new PKCS8EncodedKeySpec(encoded).getFormat(), key.getFormat());
		byte[] certKey = SignatureVerifier.extractPublicKey(SampleData.CER);
		// The encoded key ends with the same 65-byte point that the certificate carries.
		assertArrayEquals(certKey, Arrays.copyOfRange(encoded, encoded.length - 65, encoded.length));
	}

	@Test
	void pkcs8KeyWithoutItsOptionalPublicKeyReadsAndWritesBack() throws IOException {
		String d = "b9c0eebabaaf7c03befca0e0901fd9f3545f6078eb70d6e6647978431d12bbd3";
		// A fixed header with d appended and nothing after it, so the optional public key field is
		// absent.
		byte[] withoutPublicKey = Hex.decode("3042020100301306072a8648ce3d020106082a811ccf5501822d04283026020101022100" + d);
		Sm2PrivateKey key = Sm2PrivateKey.fromEncoded(withoutPublicKey);
		assertEquals(d, key.d.toString(16));
		assertArrayEquals(withoutPublicKey, key.getEncoded());
	}

	@Test
	void publicKeyIsAStandardSubjectPublicKeyInfoAndReadsBack() throws IOException {
		byte[] uncompressed = SignatureVerifier.extractPublicKey(SampleData.CER);
		byte[] der = Sm2PublicKey.fromUncompressed(uncompressed).getEncoded();
		// A fixed prefix followed by the 65-byte uncompressed point.
		assertEquals("3059301306072a8648ce3d020106082a811ccf5501822d034200" + Hex.toHexString(uncompressed),
				Hex.toHexString(der));
		assertArrayEquals(uncompressed, Sm2PublicKey.fromDer(der).toUncompressedBytes());
		// fromRaw takes the 64 bytes after the 0x04 prefix; any other length, such as 63, throws
		// IllegalArgumentException.
		assertArrayEquals(uncompressed, Sm2PublicKey.fromRaw(Arrays.copyOfRange(uncompressed, 1, 65)).toUncompressedBytes());
		IllegalArgumentException wrongLength = assertThrows(IllegalArgumentException.class,
				() -> Sm2PublicKey.fromRaw(new byte[63]));
		assertEquals("bytes lenth is not suit 64 bytes:63", wrongLength.getMessage());
	}

	@Test
	void damagedOrTruncatedInputThrowsIOException() {
		assertThrows(IOException.class, () -> Sm2PrivateKey.fromEncoded(SampleData.PRIVATE_KEY_ENC));
		// Cut to 100 bytes, so the declared lengths run past the end of the input.
		assertThrows(IOException.class, () -> Sm2PrivateKey.fromEncoded(Arrays.copyOf(SampleData.P8, 100)));
		// Malformed headers read directly by Asn1InputStream must also raise IOException rather
		// than a runtime exception.
		assertThrows(IOException.class, () -> new Asn1InputStream(Hex.decode("30800201")).readObject());
		assertThrows(IOException.class, () -> new Asn1InputStream(Hex.decode("3002020030")).readObject());
	}

	@Test
	void signatureAndCipherTextWriteMinimalDerIntegers() {
		BigInteger topBitSet = BigInteger.ONE.shiftLeft(255);
		// 2^255 has its top bit set, so its DER INTEGER needs a leading zero: 022100 then 32
		// bytes, 35 bytes in all. The INTEGER 5 is 020105 (3 bytes). 35 + 3 = 38 = 0x26, the
		// SEQUENCE length.
		assertEquals("3026022100" + topBitSet.toString(16) + "020105",
				Hex.toHexString(Sm2Signature.create(topBitSet, BigInteger.valueOf(5)).getEncoded()));
		// Fields in order: INTEGER 1 (020101), INTEGER 0 (020100), OCTET STRING 0102 (04020102),
		// OCTET STRING ff (0401ff). 3+3+4+3 = 13 = 0x0d.
		assertEquals("300d020101020100040201020401ff", Hex.toHexString(SmCipherText.create(BigInteger.ONE,
				BigInteger.ZERO, new byte[] {1, 2}, new byte[] {-1}).getEncoded()));
	}
}
