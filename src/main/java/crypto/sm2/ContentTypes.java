/*
 * Holds the enveloped-data content type OID as a shared constant.
 */
package crypto.sm2;

/**
 * PKCS#7 内容类型
 */
public final class ContentTypes {

	public static final ObjectIdentifier ENVELOPED_DATA = new ObjectIdentifier("1.2.840.113549.1.7.3");
}
