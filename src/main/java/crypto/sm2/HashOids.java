/*
 * Maps JDK digest algorithm names to the OIDs used in digest algorithm identifiers.
 */
package crypto.sm2;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 摘要算法的 OID
 */
public final class HashOids {

	/**
	 * 按 JDK 的摘要算法名取 OID，忽略大小写与 '-'
	 *
	 * @param name
	 * 		如 SHA-256、sha1
	 *
	 * @return ObjectIdentifier
	 *
	 * @throws NoSuchAlgorithmException
	 * 		未知的算法名
	 */
	public static ObjectIdentifier oidForName(String name) throws NoSuchAlgorithmException {
		// Removing hyphens and upper-casing with Locale.ROOT makes sha-256, SHA256 and Sha-256 all
		// match SHA256 in any default locale; a null name throws NullPointerException.
		switch (name.replace("-", "").toUpperCase(Locale.ROOT)) {
		case "MD5":
			return new ObjectIdentifier("1.2.840.113549.2.5");
		case "SHA1":
			return new ObjectIdentifier("1.3.14.3.2.26");
		case "SHA224":
			return new ObjectIdentifier("2.16.840.1.101.3.4.2.4");
		case "SHA256":
			return new ObjectIdentifier("2.16.840.1.101.3.4.2.1");
		case "SHA384":
			return new ObjectIdentifier("2.16.840.1.101.3.4.2.2");
		case "SHA512":
			return new ObjectIdentifier("2.16.840.1.101.3.4.2.3");
		default:
			throw new NoSuchAlgorithmException("no OID for digest " + name);
		}
	}
}
