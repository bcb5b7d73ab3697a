/*
 * Encodes a SET under tag 0x31 that holds a single recipient info, so no ordering of members is
 * needed.
 */
package crypto.sm2;

/**
 * RecipientInfos ::= SET OF RecipientInfo
 */
public final class RecipientInfoSet extends Asn1Encodable {

	private final RecipientInfo recipientInfo;

	public RecipientInfoSet(RecipientInfo recipientInfo) {
		this.recipientInfo = recipientInfo;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return new Asn1Sequence(0x31, new Asn1EncodableVector(recipientInfo).elements);
	}
}
