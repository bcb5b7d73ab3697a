package crypto.sm2;

/**
 * 数字信封使用的算法 OID
 */
public final class Oids {

	/**
	 * SM2 加密
	 */
	public static final ObjectIdentifier KEY_ENCRYPTION_OID = Sm2PublicKey.sm2Oid;

	/**
	 * SM4
	 */
	public static final ObjectIdentifier CONTENT_ENCRYPTION_OID = new ObjectIdentifier("1.2.156.10197.1.104");
}
