/*
 * Builds an IssuerAndSerialNumber: toAsn1Primitive writes the given issuer and serial number, in
 * that order, as a DER SEQUENCE each time it is called.
 */
package crypto.sm2;

/**
 * IssuerAndSerialNumber ::= SEQUENCE { issuer Name, serialNumber }
 */
public final class IssuerAndSerial extends Asn1Encodable {

	private final Asn1Encodable issuer;

	private final Asn1Integer serialNumber;

	public IssuerAndSerial(Asn1Encodable issuer, Asn1Integer serialNumber) {
		this.issuer = issuer;
		this.serialNumber = serialNumber;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return new DerSequence(new Asn1EncodableVector(issuer, serialNumber));
	}
}
