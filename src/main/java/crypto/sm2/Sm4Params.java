package crypto.sm2;

/**
 * 数字信封内容的 SM4 参数
 */
public final class Sm4Params {

	/**
	 * 是否 PKCS#7 填充
	 */
	public boolean usePadding;

	/**
	 * 0 解密
	 */
	public int mode;
}
