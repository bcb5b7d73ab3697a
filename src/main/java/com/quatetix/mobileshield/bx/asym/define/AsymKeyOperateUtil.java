package com.quatetix.mobileshield.bx.asym.define;

/**
 * 
 * 非对称算法操作接口
 * 公钥验签需要公钥
 * 证书验签需要证书
 * 
 *
 */
public interface AsymKeyOperateUtil {
	
	/**
	 * 公钥验签方法
	 * 
	 * @param publicKey	公钥
	 * @param message	用于签名的原文
	 * @param signature	签名后的数据
	 * @return			是否验证通过
	 */
	public  boolean publicKeyVerifySignature(byte[] publicKey, byte[] message,
			byte[] signature);

	
		
	/**
	 * 证书验签
	 * 
	 * @param Cert		证书
	 * @param message	用于签名的原文
	 * @param signature	签名后的数据
	 * @return			是否验证通过
	 */
    public boolean certVerifySignature(byte[] Cert, byte[] message,
			byte[] signature);


	
	/**
	 * 证书加密
	 * @param cert		用于加密的证书公钥
	 * @param message	被加密的原文
	 * @return			加密后的数据
	 */
	public byte[] certEncrypt(byte[] cert, byte[] message);

	
	/**
	 * 公钥加密
	 * @param publicKey	用于加密的公钥
	 * @param plainText	被加密的原文
	 * @return			加密后的数据
	 */
	public byte[] publicKeyEncrypt(byte[] publicKey, byte[] plainText);
	

	/**
	 * 私钥解密
	 * @param privateKey	用于解密的私钥
	 * @param cipherText	解密的密文
	 * @return				解密后的数据
	 */
	public byte[] privateKeyDecrypt(byte[] privateKey, byte[] cipherText);

}
