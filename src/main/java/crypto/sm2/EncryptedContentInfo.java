/*
 * Represents encrypted content info, either built from a type, an algorithm and ciphertext, or
 * wrapped around a decoded SEQUENCE. Both forms encode as the stored sequence.
 */
package crypto.sm2;

/**
 * EncryptedContentInfo ::= SEQUENCE { contentType, contentEncryptionAlgorithm, [0] IMPLICIT encryptedContent }
 */
public final class EncryptedContentInfo extends Asn1Encodable {

	private final Asn1Sequence sequence;

	public final AlgorithmIdentifier algorithm;

	/**
	 * 读入时的 [0] 加密内容
	 */
	public Asn1Node encryptedContent;

	public EncryptedContentInfo(ObjectIdentifier contentType, AlgorithmIdentifier algorithm, ContentOctets content) {
		// The ciphertext goes under [0] IMPLICIT, so its OCTET STRING tag 0x04 is replaced by 0x80
		// while the contents stay the same.
		this.sequence = new DerSequence(new Asn1EncodableVector(contentType, algorithm,
				new DerTaggedObject(false, 0, content)));
		this.algorithm = algorithm;
	}

	/**
	 * 从读入的值构建
	 *
	 * @param node
	 */
	public EncryptedContentInfo(Asn1Node node) {
		this.sequence = (Asn1Sequence) node.getValue();
		this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
		// The [0] content is optional: with only two elements encryptedContent stays null, as it
		// also does for built instances.
		if (sequence.size() > 2) {
			this.encryptedContent = new Asn1Node(sequence.getObjectAt(2));
		}
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return sequence;
	}
}
