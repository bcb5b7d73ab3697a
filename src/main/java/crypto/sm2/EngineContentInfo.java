/*
 * Encodes a content type OID followed by the content under [0] EXPLICIT, so tag 0xA0 wraps the
 * content's complete DER encoding.
 */
package crypto.sm2;

/**
 * ContentInfo ::= SEQUENCE { contentType, [0] EXPLICIT content }
 */
public class EngineContentInfo extends Asn1Encodable {

	private final ObjectIdentifier contentType;

	private final ContentBody content;

	protected EngineContentInfo(ObjectIdentifier contentType, ContentBody content) {
		this.contentType = contentType;
		this.content = content;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return new DerSequence(new Asn1EncodableVector(contentType, new DerTaggedObject(true, 0, content)));
	}
}
