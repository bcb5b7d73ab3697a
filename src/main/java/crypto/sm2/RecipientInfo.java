/*
 * Encodes exactly as its key transport recipient info, the only alternative it holds, with no
 * extra tag.
 */
package crypto.sm2;

/**
 * RecipientInfo ::= CHOICE { ktri KeyTransRecipientInfo, ... }
 */
public final class RecipientInfo extends Asn1Encodable {

	private final KeyTransRecipientInfo keyTransRecipientInfo;

	public RecipientInfo(KeyTransRecipientInfo keyTransRecipientInfo) {
		this.keyTransRecipientInfo = keyTransRecipientInfo;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return keyTransRecipientInfo.toAsn1Primitive();
	}
}
