package crypto.sm2;

/**
 * 公钥算法 OID 对应的名称
 */
public final class PublicKeyNames {

	/**
	 * @param oid
	 *
	 * @return SM2、RSA，未知时为 OID 本身
	 */
	public static String nameOf(ObjectIdentifier oid) {
		switch (oid.toString()) {
		case "1.2.156.10197.1.301":
			return "SM2";
		case "1.2.840.113549.1.1.1":
			return "RSA";
		default:
			return oid.toString();
		}
	}
}
