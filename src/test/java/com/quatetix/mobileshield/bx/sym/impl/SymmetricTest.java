/*
 * Tests AESImpl and SM4Impl. AES output must equal javax.crypto's for every enum mode and padding
 * with 16- and 32-byte keys, and must decrypt back. Bad key and data lengths fail with fixed
 * messages. SM4 ECB matches a known vector, and SM4 CBC chains its blocks.
 */
package com.quatetix.mobileshield.bx.sym.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quatetix.mobileshield.bx.sym.mode.SymEncryptionMode;
import com.quatetix.mobileshield.bx.sym.mode.SymPaddingMode;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

class SymmetricTest {

    /**
     * One fixed 16-byte IV is shared by the CBC reference cipher and the implementations, so their
     * outputs can be compared byte for byte.
     */
    private static final byte[] IV = Hex.decode("000102030405060708090a0b0c0d0e0f");

    @Test
    void aesGivesWhatJavaxCryptoGivesInEveryModePaddingAndKeySize() throws Exception {
        // Exactly 32 bytes, two AES blocks, so the NoPadding cases need no padding.
        byte[] data = "thirty-two bytes of plain text!!".getBytes("UTF-8");
        for (SymEncryptionMode mode : SymEncryptionMode.values()) {
            for (SymPaddingMode padding : SymPaddingMode.values()) {
                for (int keyLength : new int[] {16, 32}) {
                    // The first keyLength bytes of one 32-byte key: 16 bytes for AES-128, all 32
                    // for AES-256.
                    byte[] key = Arrays.copyOf(Hex.decode("2b7e151628aed2a6abf7158809cf4f3c2b7e151628aed2a6abf7158809cf4f3c"), keyLength);
                    // Any mode other than CBC_MODE is checked against ECB, and any padding other
                    // than AES_PKCS5_PADDING is checked against NoPadding.
                    boolean cbc = mode == SymEncryptionMode.CBC_MODE;
                    Cipher cipher = Cipher.getInstance("AES/" + (cbc ? "CBC" : "ECB") + "/"
                            + (padding == SymPaddingMode.AES_PKCS5_PADDING ? "PKCS5Padding" : "NoPadding"));
                    if (cbc) {
                        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
                    } else {
                        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                    }
                    // The implementation always gets the IV, while the ECB reference cipher is
                    // initialised without one.
                    AESImpl aes = AESImpl.getInstance(mode, padding, IV);
                    byte[] encrypted = aes.encData(data, key);
                    // The assertion message names the mode, padding and key length of a failing
                    // combination.
                    assertArrayEquals(cipher.doFinal(data), encrypted, mode + " " + padding + " " + keyLength);
                    assertArrayEquals(data, aes.decData(encrypted, key));
                }
            }
        }
    }

    @Test
    void aesRejectsOtherKeyLengthsAndUnpaddedPartialBlocks() {
        AESImpl aes = AESImpl.getInstance(SymEncryptionMode.CBC_MODE, IV);
        // A 24-byte key is refused even though AES defines that size; only 16 and 32 bytes pass.
        Exception badKey = assertThrows(Exception.class, () -> aes.encData(new byte[16], new byte[24]));
        assertEquals("length of key is incorrect: length = 24", badKey.getMessage());
        // This two-argument getInstance applies no padding, so 15 bytes, which is not a multiple
        // of 16, is refused.
        Exception partial = assertThrows(Exception.class, () -> aes.encData(new byte[15], new byte[16]));
        assertEquals("length of data4Encrypt is 15.  data4Encrypt must on a multiple of 16 without Padding ",
                partial.getMessage());
    }

    @Test
    void sm4EcbGivesTheStandardVectorAndDecrypts() {
        // The same 16 bytes serve as key and plaintext, which gives a fixed ciphertext to compare
        // against.
        byte[] keyAndPlain = Hex.decode("0123456789abcdeffedcba9876543210");
        // The no-argument instance is the ECB one, as the test name states.
        SM4Impl sm4 = SM4Impl.getInstance();
        byte[] encrypted = sm4.encData(keyAndPlain, keyAndPlain);
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(encrypted));
        assertArrayEquals(keyAndPlain, sm4.decData(encrypted, keyAndPlain));
    }

    @Test
    void sm4CbcChainsBlocksAndDecrypts() {
        byte[] key = Hex.decode("0123456789abcdeffedcba9876543210");
        // Two identical all-zero blocks: ECB would give equal ciphertext halves, but CBC chaining
        // must not.
        byte[] twoEqualBlocks = new byte[32];
        SM4Impl sm4 = SM4Impl.getInstance(SymEncryptionMode.CBC_MODE, IV);
        byte[] encrypted = sm4.encData(twoEqualBlocks, key);
        assertFalse(Arrays.equals(Arrays.copyOfRange(encrypted, 0, 16), Arrays.copyOfRange(encrypted, 16, 32)));
        assertArrayEquals(twoEqualBlocks, sm4.decData(encrypted, key));
    }
}
