package crypto.sm2;

/**
 * 对称算法 OID 对应的名称
 */
public final class CipherNames {

	/**
	 * @param oid
	 *
	 * @return SM4、AES（aes128-ECB），未知时为 OID 本身
	 */
	public static String nameOf(ObjectIdentifier oid) {
		switch (oid.toString()) {
		case "1.2.156.10197.1.104":
			return "SM4";
		case "2.16.840.1.101.3.4.1.1":
			return "AES";
		default:
			return oid.toString();
		}
	}
}
