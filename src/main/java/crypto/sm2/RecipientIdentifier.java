/*
 * Encodes as the issuer-and-serial value itself and adds no tag, as an untagged CHOICE alternative
 * requires.
 */
package crypto.sm2;

/**
 * RecipientIdentifier ::= CHOICE { issuerAndSerialNumber, ... }
 */
public final class RecipientIdentifier extends Asn1Encodable {

	private final IssuerAndSerial issuerAndSerial;

	public RecipientIdentifier(IssuerAndSerial issuerAndSerial) {
		this.issuerAndSerial = issuerAndSerial;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return issuerAndSerial.toAsn1Primitive();
	}
}
