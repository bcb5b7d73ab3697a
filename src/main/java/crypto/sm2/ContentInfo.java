package crypto.sm2;

/**
 * 读入的 ContentInfo ::= SEQUENCE { contentType, [0] EXPLICIT content OPTIONAL }
 */
public final class ContentInfo {

	/**
	 * [0] 内容，缺省时为 null
	 */
	public final Asn1Node content;

	public ContentInfo(Asn1Node node) {
		Asn1Sequence sequence = (Asn1Sequence) node.getValue();
		content = sequence.size() > 1 ? new Asn1Node(sequence.getObjectAt(1)) : null;
	}
}
