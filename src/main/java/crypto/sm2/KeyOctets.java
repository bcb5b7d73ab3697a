/*
 * An OCTET STRING subtype that holds the encrypted session key, encoded under tag 0x04.
 */
package crypto.sm2;

/**
 * 加密的会话密钥
 */
public final class KeyOctets extends Asn1OctetString {

	public KeyOctets(byte[] octets) {
		super(octets);
	}
}
