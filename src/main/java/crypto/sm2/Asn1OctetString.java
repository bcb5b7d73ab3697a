/*
 * Holds OCTET STRING bytes and encodes them under tag 0x04, returning the stored array itself as
 * contents.
 */
package crypto.sm2;

/**
 * OCTET STRING
 */
public class Asn1OctetString extends Asn1Primitive {

	private final byte[] octets;

	public Asn1OctetString(byte[] octets) {
		this.octets = octets;
	}

	public final byte[] getOctets() {
		return octets;
	}

	@Override
	final int tag() {
		return 0x04;
	}

	@Override
	final byte[] contents() {
		return octets;
	}
}
