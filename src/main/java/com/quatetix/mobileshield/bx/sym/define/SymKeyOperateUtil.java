package com.quatetix.mobileshield.bx.sym.define;

/**
 * 对称加解密的工具类
 */
public interface SymKeyOperateUtil {
    /**
     * 数据加密
     * @param data4Encrypt 待加密数据
     * @param key 密钥
     * @return 最终的加密数据
     */
    byte[] encData(byte[] data4Encrypt, byte[] key);

    /**
     * 数据解密
     * @param data4Decrypt 待解密数据
     * @param key 密钥
     * @return 最终的解密数据
     */
    byte[] decData(byte[] data4Decrypt, byte[] key);
}
