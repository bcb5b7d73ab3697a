/*
 * Encodes one key transport recipient as a SEQUENCE of the fixed version 0, the recipient
 * identifier, the key encryption algorithm and the encrypted key.
 */
package crypto.sm2;

/**
 * KeyTransRecipientInfo ::= SEQUENCE { version 0, rid, keyEncryptionAlgorithm, encryptedKey }
 */
public final class KeyTransRecipientInfo extends Asn1Encodable {

	private final RecipientIdentifier recipientIdentifier;

	private final AlgorithmIdentifier keyEncryptionAlgorithm;

	private final KeyOctets encryptedKey;

	public KeyTransRecipientInfo(RecipientIdentifier recipientIdentifier, AlgorithmIdentifier keyEncryptionAlgorithm,
			KeyOctets encryptedKey) {
		this.recipientIdentifier = recipientIdentifier;
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.encryptedKey = encryptedKey;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		// Element order follows the SEQUENCE definition; reordering would change the encoding that
		// readers expect.
		return new DerSequence(new Asn1EncodableVector(new Asn1Integer(0), recipientIdentifier,
				keyEncryptionAlgorithm, encryptedKey));
	}
}
