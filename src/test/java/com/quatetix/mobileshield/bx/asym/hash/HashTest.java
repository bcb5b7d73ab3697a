/*
 * Tests the hash helpers: SM3 against a fixed vector, and HashUtil's DigestInfo output for named
 * algorithms, including rejection of an unsupported one. It also checks that SM3Util's
 * key-dependent preprocessing gives the same result for raw and 0x04-prefixed public keys.
 */
package com.quatetix.mobileshield.bx.asym.hash;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.NoSuchAlgorithmException;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import crypto.sm2.SampleData;

class HashTest {

	@Test
	void sm3OfAbcIsTheStandardDigest() {
		assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
				Hex.toHexString(SM3Util.sm3Data("abc".getBytes())));
	}

	@Test
	void digestInfoNamesTheHashAlgorithm() throws Exception {
		// The expected value is a fixed header naming the algorithm followed by a 20-byte digest;
		// the lower-case name "sha1" is accepted.
		assertEquals("3021300906052b0e03021a05000414" + "7c4a8d09ca3762af61e59520943dc26494f8941b",
				Hex.toHexString(HashUtil.hashDataAndEncodeHashAlg("123456".getBytes(), "sha1")));
		// For SHA-256 only the header is pinned, and the digest bytes follow it.
		assertTrue(Hex.toHexString(HashUtil.hashDataAndEncodeHashAlg("123456".getBytes(), "SHA-256"))
				.startsWith("3031300d060960864801650304020105000420"));
		// An algorithm name the helper does not support surfaces as NoSuchAlgorithmException.
		assertThrows(NoSuchAlgorithmException.class, () -> HashUtil.hashDataAndEncodeHashAlg(new byte[1], "MD2"));
	}

	@Test
	void zDigestIsTheSameForRawAndPrefixedKeysAndNullWithoutMessage() {
		byte[] raw = SampleData.SM2_PUBLIC_KEY;
		// 65 bytes in all: 0x04 followed by the 64 raw bytes, so both arrays describe the same
		// key.
		byte[] prefixed = new byte[65];
		prefixed[0] = 0x04;
		System.arraycopy(raw, 0, prefixed, 1, 64);
		byte[] digest = SM3Util.dataPreProcessSM3(raw, "123456".getBytes());
		assertNotNull(digest);
		assertArrayEquals(digest, SM3Util.dataPreProcessSM3(prefixed, "123456".getBytes()));
		// An empty message gives null instead of a digest.
		assertNull(SM3Util.dataPreProcessSM3(raw, new byte[0]));
	}
}
