/*
 * A single shared NULL value whose empty contents encode as 05 00.
 */
package crypto.sm2;

/**
 * NULL
 */
public final class DerNull extends Asn1Primitive {

	public static final DerNull INSTANCE = new DerNull();

	private DerNull() {
	}

	@Override
	int tag() {
		return 0x05;
	}

	@Override
	byte[] contents() {
		return new byte[0];
	}
}
