/*
 * An OCTET STRING subtype for encrypted content, encoded under tag 0x04.
 */
package crypto.sm2;

/**
 * 加密的内容
 */
public final class ContentOctets extends Asn1OctetString {

	public ContentOctets(byte[] octets) {
		super(octets);
	}
}
