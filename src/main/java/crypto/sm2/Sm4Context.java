package crypto.sm2;

/**
 * SM4 运算参数
 */
public class Sm4Context {

	/**
	 * 是否 PKCS#7 填充
	 */
	public boolean padding;

	/**
	 * 1 加密，0 解密
	 */
	public int mode;

	byte[] key;
}
