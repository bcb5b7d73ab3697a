/*
 * Encrypts and decrypts byte arrays with AES through the standard javax.crypto Cipher API, as an
 * implementation of SymKeyOperateUtil. A factory method fixes the mode (ECB or CBC), the padding
 * (none or PKCS5) and, for CBC, the IV. encData and decData then dispatch on the mode to one of
 * four static helpers, which check lengths, build a fresh Cipher for each call and run a single
 * doFinal. Exceptions from the checks or from Cipher come out unwrapped through sneakyThrow, even
 * though the interface methods declare no checked exceptions.
 */
package com.quatetix.mobileshield.bx.sym.impl;

import com.quatetix.mobileshield.bx.sym.define.SymKeyOperateUtil;
import com.quatetix.mobileshield.bx.sym.mode.SymEncryptionMode;
import com.quatetix.mobileshield.bx.sym.mode.SymPaddingMode;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESImpl implements SymKeyOperateUtil {
    /**
     * Selects which helper pair runs; only ECB_MODE and CBC_MODE are handled, and any other value
     * makes both operations throw.
     */
    private final SymEncryptionMode mode;
    /**
     * Its int id from getPaddingMode() is compared against the ids of AES_PKCS5_PADDING and
     * AES_NO_PADDING, and the helpers reject any other id.
     */
    private final SymPaddingMode paddingMode;
    /**
     * Read only on the CBC path, where it must be exactly 16 bytes. The constructor keeps the
     * caller's array by reference, so changes the caller makes to it later affect later calls.
     */
    private final byte[] iv;

    /**
     * 私有化构造方法
     */
    private AESImpl(SymEncryptionMode mode, SymPaddingMode paddingMode, byte[] iv) {
        this.mode = mode;
        this.paddingMode = paddingMode;
        this.iv = iv;
    }

    /**
     * 获取AESImpl实例
     *
     * @return AESImpl实例
     */
    public static AESImpl getInstance() {
        // Defaults to ECB with no padding and no IV, so callers must supply data whose length is a
        // multiple of 16.
        return new AESImpl(SymEncryptionMode.ECB_MODE, SymPaddingMode.AES_NO_PADDING, null);
    }

    /**
     * 获取AESImpl实例
     *
     * @param mode 加密模式。ECB_MODE, CBC_MODE
     * @param iv   初始向量
     * @return AESImpl实例
     */
    public static AESImpl getInstance(SymEncryptionMode mode, byte[] iv) {
        // Padding defaults to none. When mode is CBC_MODE, pass a 16-byte iv, because its length
        // is checked only when encData or decData runs, not here.
        return new AESImpl(mode, SymPaddingMode.AES_NO_PADDING, iv);
    }

    /**
     * 获取AESImpl实例
     *
     * @param mode 加密模式。ECB_MODE, CBC_MODE
     * @param iv   初始向量
     * @return AESImpl实例
     */
    public static AESImpl getInstance(SymEncryptionMode mode, SymPaddingMode paddingMode, byte[] iv) {
        return new AESImpl(mode, paddingMode, iv);
    }

    /**
     * AES加密: AES 128/256 ECB/CBC加密
     *
     * @param data4Encrypt 待加密明文数据
     * @param keyValue     加密密钥
     * @return 加密后的密文数据
     */
    @Override
    public byte[] encData(byte[] data4Encrypt, byte[] keyValue) {
        try {
            if (mode == SymEncryptionMode.ECB_MODE) {
                return encryptEcb(data4Encrypt, keyValue, paddingMode.getPaddingMode());
            } else if (mode == SymEncryptionMode.CBC_MODE) {
                return encryptCbc(data4Encrypt, keyValue, iv, paddingMode.getPaddingMode());
            }
            // Reached for any mode other than ECB or CBC; this Exception, like those thrown by the
            // helpers, is caught below and rethrown unchanged.
            throw new Exception("unsupported enc mode " + mode);
        } catch (Throwable e) {
            // The original Throwable is rethrown without wrapping, so callers receive, for
            // example, the parameterIsEmptyOrNull Exception itself even though encData declares no
            // checked exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * AES128/256 ECB加密模式
     *
     * @param plainData     待加密明文数据
     * @param keyData       加密密钥
     * @param paddingModeId 填充模式
     * @return 加密后的密文数据
     */
    private static byte[] encryptEcb(byte[] plainData, byte[] keyData, int paddingModeId) throws Exception {
        byte[] result;
        /*
         * 检查入参
         * 仅限AES128/256加密操作, 若入参中的密钥不是 16字节（128比特）或 32字节（256比特）, 抛出异常.
         */
        if (plainData == null || keyData == null || plainData.length == 0 || keyData.length == 0) {
            // Null or zero-length data or key fails here, before any Cipher is created, so even
            // with PKCS5 a zero-length plaintext is never encrypted.
            throw new Exception("parameterIsEmptyOrNull");
        }

        // Only 16-byte (AES-128) and 32-byte (AES-256) keys pass; a 24-byte key, which AES itself
        // allows, is refused here.
        if (keyData.length != 16 && keyData.length != 32) {
            throw new Exception("length of key is incorrect: length = " + keyData.length);
        }

        if (paddingModeId == SymPaddingMode.AES_PKCS5_PADDING.getPaddingMode()) {
            // PKCS5填充
            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // PKCS5 always adds 1 to 16 bytes, so the output is the next multiple of 16 above the
            // input: 20 bytes become 32, and 16 bytes also become 32 because a whole padding block
            // is appended.
            result = cipher.doFinal(plainData);
        } else if (paddingModeId == SymPaddingMode.AES_NO_PADDING.getPaddingMode()) {
            // 不填充: 数据长度必须是16的倍数
            if (plainData.length % 16 != 0) {
                // Without padding the caller must align the data. For example, 32 bytes pass and
                // give 32 bytes of ciphertext, while 20 bytes fail here with a message instead of
                // inside doFinal.
                throw new Exception("length of " + "data4Encrypt" + " is "
                        + plainData.length + ".  " + "data4Encrypt" + " must on a multiple of 16 without Padding ");
            }

            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            result = cipher.doFinal(plainData);
        } else {
            throw new Exception("unSupported paddingModel");
        }
        return result;
    }

    /**
     * AES解密: AES 128/256 ECB/CBC解密
     *
     * @param cipherData 待解密密文数据
     * @param keyValue   加密密钥
     * @return 解密后的明文数据
     */
    @Override
    public byte[] decData(byte[] cipherData, byte[] keyValue) {
        try {
            if (mode == SymEncryptionMode.ECB_MODE) {
                return decryptEcb(cipherData, keyValue, paddingMode.getPaddingMode());
            } else if (mode == SymEncryptionMode.CBC_MODE) {
                return decryptCbc(cipherData, keyValue, iv, paddingMode.getPaddingMode());
            }
            // Reached for any mode other than ECB or CBC, and rethrown unwrapped like every other
            // failure in decData.
            throw new Exception("unsupported enc mode " + mode);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * AES128/256 ECB解密模式
     *
     * @param cipherData    待解密密文数据
     * @param keyData       加密密钥
     * @param paddingModeId 填充模式
     * @return 解密后的明文数据
     */
    private static byte[] decryptEcb(byte[] cipherData, byte[] keyData, int paddingModeId) throws Exception {
        // 检查入参
        if (cipherData == null || keyData == null || cipherData.length == 0 || keyData.length == 0) {
            throw new Exception("parameterIsEmptyOrNull");
        }

        if (keyData.length != 16 && keyData.length != 32) {
            throw new Exception("length of key is incorrect: length = " + keyData.length);
        }

        // This check sits before the padding branch, so it covers both decrypt paths; valid ECB
        // ciphertext from either padding mode is always a whole number of 16-byte blocks.
        if (cipherData.length % 16 != 0) {
            throw new Exception("length of data4Decrypt is "
                    + cipherData.length + ".  data4Decrypt must on a multiple of 16 ");
        }

        if (paddingModeId == SymPaddingMode.AES_PKCS5_PADDING.getPaddingMode()) {
            // PKCS5填充: 解密后去除填充
            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            try {
                // doFinal strips the PKCS5 padding, so 32 bytes of ciphertext made from a 20-byte
                // plaintext return those 20 bytes.
                return cipher.doFinal(cipherData);
            } catch (BadPaddingException e) {
                // A BadPaddingException, the usual result of a wrong key or damaged data, is
                // replaced by a plain Exception with a fixed message and no cause attached; other
                // Cipher exceptions pass through as they are.
                throw new Exception("Invalid format of padding");
            }
        } else if (paddingModeId == SymPaddingMode.AES_NO_PADDING.getPaddingMode()) {
            // 入参无填充
            if (cipherData.length % 16 != 0) {
                throw new Exception("length of " + "data4Decrypt" + " is "
                        + cipherData.length + ".  " + "data4Decrypt" + " must on a multiple of 16 without Padding ");
            }

            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // No padding is removed, so the result has exactly the ciphertext's length, and any
            // padding the sender added stays in the output.
            return cipher.doFinal(cipherData);

        } else {
            throw new Exception("unSupported paddingModel");
        }
    }

    /**
     * AES128/256 CBC加密模式
     *
     * @param plainData     待加密明文数据
     * @param keyData       加密密钥
     * @param iv            加密IV
     * @param paddingModeId 填充模式
     * @return 加密后的密文数据
     */
    private static byte[] encryptCbc(byte[] plainData, byte[] keyData, byte[] iv, int paddingModeId) throws Exception {
        byte[] result;

        if (plainData == null || keyData == null || plainData.length == 0 || keyData.length == 0) {
            throw new Exception("parameterIsEmptyOrNull");
        }

        if (keyData.length != 16 && keyData.length != 32) {
            throw new Exception("length of key is incorrect: length = " + keyData.length);
        }
        // CBC needs exactly one 16-byte block of IV. The same IV is used for every call on this
        // instance, so the decrypting instance must be built with the same one.
        if (iv.length != 16) {
            throw new Exception("length of iv is incorrect: length = " + iv.length);
        }

        if (paddingModeId == SymPaddingMode.AES_PKCS5_PADDING.getPaddingMode()) {
            // PKCS5填充
            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            // Sizes match the ECB case: 20 plaintext bytes give 32 ciphertext bytes, and the IV is
            // not included in the output.
            result = cipher.doFinal(plainData);
        } else if (paddingModeId == SymPaddingMode.AES_NO_PADDING.getPaddingMode()) {
            // 不填充: 数据长度必须是16的倍数
            if (plainData.length % 16 != 0) {
                throw new Exception("length of " + "data4Encrypt" + " is "
                        + plainData.length + ".  " + "data4Encrypt" + " must on a multiple of 16 without Padding ");
            }

            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            result = cipher.doFinal(plainData);
        } else {
            throw new Exception("unSupported paddingModel");
        }
        return result;
    }

    /**
     * AES128/256 CBC解密模式
     *
     * @param cipherData    待解密密文数据
     * @param keyData       加密密钥
     * @param iv            加密IV
     * @param paddingModeId 填充模式
     * @return 解密后的明文数据
     */
    private static byte[] decryptCbc(byte[] cipherData, byte[] keyData, byte[] iv, int paddingModeId) throws Exception {
        // 检查入参
        if (cipherData == null || keyData == null || cipherData.length == 0 || keyData.length == 0) {
            throw new Exception("parameterIsEmptyOrNull");
        }

        if (keyData.length != 16 && keyData.length != 32) {
            throw new Exception("length of key is incorrect: length = " + keyData.length);
        }

        if (iv.length != 16) {
            throw new Exception("length of iv is incorrect: length = " + iv.length);
        }

        // This runs after the key and iv checks, so when several inputs are bad, the key error is
        // the one reported.
        if (cipherData.length % 16 != 0) {
            throw new Exception("length of data4Decrypt is "
                    + cipherData.length + ".  data4Decrypt must on a multiple of 16 ");
        }

        if (paddingModeId == SymPaddingMode.AES_PKCS5_PADDING.getPaddingMode()) {
            // PKCS5填充: 解密后去除填充
            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            try {
                // Same PKCS5 unpadding as in ECB. A wrong IV corrupts only the first decrypted
                // block, so with multi-block data it does not show up as a padding error.
                return cipher.doFinal(cipherData);
            } catch (BadPaddingException e) {
                throw new Exception("Invalid format of padding");
            }
        } else if (paddingModeId == SymPaddingMode.AES_NO_PADDING.getPaddingMode()) {
            // 入参无填充
            if (cipherData.length % 16 != 0) {
                throw new Exception("length of " + "data4Decrypt" + " is "
                        + cipherData.length + ".  " + "data4Decrypt" + " must on a multiple of 16 without Padding ");
            }

            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            return cipher.doFinal(cipherData);
        } else {
            throw new Exception("unSupported paddingModel");
        }
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException and the cast is erased, so a checked
        // exception passes through undeclared. The RuntimeException return type only lets callers
        // write throw sneakyThrow(e), so the compiler sees that branch end.
        throw (T) thrown;
    }
}
