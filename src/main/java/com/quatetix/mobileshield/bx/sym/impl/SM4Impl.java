/*
 * Encrypts and decrypts byte arrays with SM4 by driving Sm4Context and Sm4Engine, as an
 * implementation of SymKeyOperateUtil. A factory fixes ECB or CBC and, for CBC, the IV. Each
 * encData or decData call checks its input, builds a new context and engine, loads the key for the
 * matching direction and runs one ECB or CBC pass. There is no padding option: data must already
 * be a multiple of 16 bytes, the key must be exactly 16 bytes, and failures are rethrown unwrapped
 * through sneakyThrow.
 */
package com.quatetix.mobileshield.bx.sym.impl;

import com.quatetix.mobileshield.bx.sym.define.SymKeyOperateUtil;
import com.quatetix.mobileshield.bx.sym.mode.SymEncryptionMode;

import crypto.sm2.Sm4Context;
import crypto.sm2.Sm4Engine;

public class SM4Impl implements SymKeyOperateUtil {
    /**
     * Only ECB_MODE and CBC_MODE are handled; any other value makes both operations throw.
     */
    private final SymEncryptionMode mode;
    /**
     * Used only for CBC, where it must be 16 bytes; it is never given to the engine directly, only
     * cloned on each call.
     */
    private final byte[] iv;

    /**
     * 私有化构造方法
     */
    private SM4Impl(SymEncryptionMode mode, byte[] iv) {
        this.mode = mode;
        this.iv = iv;
    }

    /**
     * 获取SM4Impl实例
     *
     * @return SM4Impl实例
     */
    public static SM4Impl getInstance() {
        // ECB with no IV; unlike the AES class there is no padding choice to default.
        return new SM4Impl(SymEncryptionMode.ECB_MODE, null);
    }

    /**
     * 获取SM4Impl实例
     *
     * @param mode 加密模式。ECB_MODE, CBC_MODE
     * @param iv   初始向量
     * @return SM4Impl实例
     */
    public static SM4Impl getInstance(SymEncryptionMode mode, byte[] iv) {
        return new SM4Impl(mode, iv);
    }

    /**
     * SM4加密: SM4 ECB/CBC加密, 仅限密钥长度为16字节, 不填充, 数据长度必须是16的倍数.
     *
     * @param data4Encrypt 待加密明文数据
     * @param keyValue     加密密钥
     * @return 加密后的密文数据
     */
    @Override
    public byte[] encData(byte[] data4Encrypt, byte[] keyValue) {
        try {
            if (mode == SymEncryptionMode.ECB_MODE) {
                if (data4Encrypt == null || keyValue == null || data4Encrypt.length == 0 || keyValue.length == 0) {
                    throw new Exception("parameterIsEmptyOrNull");
                }
                // Padding is switched off on the context, so aligning the data is the caller's
                // job. For example, 32 bytes pass, while 20 bytes fail here before the key is even
                // checked.
                if (data4Encrypt.length % 16 != 0) {
                    throw new Exception("length of " + "data4Encrypt" + " is "
                            + data4Encrypt.length + ".  " + "data4Encrypt" + " must on a multiple of 16 ");
                }
                // SM4 takes only a 128-bit key, so unlike the AES class a 32-byte key is refused.
                if (keyValue.length != 16) {
                    throw new Exception("length of key is incorrect: length = " + keyValue.length);
                }
                Sm4Context sm4 = new Sm4Context();
                sm4.padding = false;
                // Encrypt paths set mode 1 together with setEncryptKey, and decrypt paths set 0
                // with setDecryptKey; keep each pair matched when editing.
                sm4.mode = 1;
                Sm4Engine sm4Engine = new Sm4Engine();
                sm4Engine.setEncryptKey(sm4, keyValue);
                return sm4Engine.cryptEcb(sm4, data4Encrypt);
            } else if (mode == SymEncryptionMode.CBC_MODE) {
                if (data4Encrypt == null || keyValue == null || data4Encrypt.length == 0 || keyValue.length == 0) {
                    throw new Exception("parameterIsEmptyOrNull");
                }
                if (data4Encrypt.length % 16 != 0) {
                    throw new Exception("length of " + "data4Encrypt" + " is "
                            + data4Encrypt.length + ".  " + "data4Encrypt" + " must on a multiple of 16 ");
                }
                if (keyValue.length != 16) {
                    throw new Exception("length of key is incorrect: length = " + keyValue.length);
                }
                if (iv.length != 16) {
                    throw new Exception("length of iv is incorrect: length = " + iv.length);
                }
                // copy一份iv，以免外部变更
                byte[] ivCopy = iv.clone();
                // Because the engine gets the clone, each call starts from the stored iv's current
                // bytes, whatever the engine does with the array it receives.
                Sm4Context sm4 = new Sm4Context();
                Sm4Engine sm4Engine = new Sm4Engine();
                sm4.padding = false;
                sm4.mode = 1;
                sm4Engine.setEncryptKey(sm4, keyValue);
                // The decrypting instance must be built with the same IV for the data to come back
                // unchanged.
                return sm4Engine.cryptCbc(sm4, ivCopy, data4Encrypt);
            }
            // Reached for any mode other than ECB or CBC.
            throw new Exception("unsupported enc mode " + mode);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * SM4解密: SM4 ECB/CBC解密, 仅限密钥长度为16字节, 不填充, 数据长度必须是16的倍数.
     *
     * @param data4Decrypt 待解密数据
     * @param keyValue     加密密钥
     * @return 解密后的明文数据
     */
    @Override
    public byte[] decData(byte[] data4Decrypt, byte[] keyValue) {
        try {
            if (mode == SymEncryptionMode.ECB_MODE) {
                if (data4Decrypt == null || keyValue == null || data4Decrypt.length == 0 || keyValue.length == 0) {
                    throw new Exception("parameterIsEmptyOrNull");
                }
                if (data4Decrypt.length % 16 != 0) {
                    throw new Exception("length of " + "data4Decrypt" + " is "
                            + data4Decrypt.length + ".  " + "data4Decrypt" + " must on a multiple of 16 ");
                }
                if (keyValue.length != 16) {
                    throw new Exception("length of key is incorrect: length = " + keyValue.length);
                }
                Sm4Context sm4 = new Sm4Context();
                sm4.padding = false;
                // Decryption uses the same cryptEcb call as encryption, so the context's mode
                // value and the key setup are what differ between the two directions.
                sm4.mode = 0;
                Sm4Engine sm4Engine = new Sm4Engine();
                sm4Engine.setDecryptKey(sm4, keyValue);
                return sm4Engine.cryptEcb(sm4, data4Decrypt);
            } else if (mode == SymEncryptionMode.CBC_MODE) {
                if (data4Decrypt == null || keyValue == null || data4Decrypt.length == 0 || keyValue.length == 0) {
                    throw new Exception("parameterIsEmptyOrNull");
                }
                if (data4Decrypt.length % 16 != 0) {
                    throw new Exception("length of " + "data4Decrypt" + " is "
                            + data4Decrypt.length + ".  " + "data4Decrypt" + " must on a multiple of 16 ");
                }
                if (keyValue.length != 16) {
                    throw new Exception("length of key is incorrect: length = " + keyValue.length);
                }
                if (iv.length != 16) {
                    throw new Exception("length of iv is incorrect: length = " + iv.length);
                }
                // copy一份iv，以免外部变更
                byte[] ivCopy = iv.clone();
                /*
                 * SM4 CBC解密模式
                 */
                Sm4Context sm4 = new Sm4Context();
                Sm4Engine sm4Engine = new Sm4Engine();
                sm4.padding = false;
                sm4.mode = 0;
                sm4Engine.setDecryptKey(sm4, keyValue);
                // With no padding to check, any aligned input is decrypted; nothing in this method
                // detects a wrong key or IV.
                return sm4Engine.cryptCbc(sm4, ivCopy, data4Decrypt);
            }

            throw new Exception("unsupported enc mode " + mode);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original Throwable is thrown unchanged, just
        // as in the AES class.
        throw (T) thrown;
    }
}
