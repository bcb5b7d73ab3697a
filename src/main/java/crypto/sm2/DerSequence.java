/*
 * Builds a SEQUENCE with tag 0x30 from a vector's converted elements.
 */
package crypto.sm2;

/**
 * DER SEQUENCE
 */
public final class DerSequence extends Asn1Sequence {

	public DerSequence(Asn1EncodableVector vector) {
		super(0x30, vector.elements);
	}
}
