package crypto.sm2;

/**
 * EnvelopedData ::= SEQUENCE { version, [0] originatorInfo OPTIONAL, recipientInfos, encryptedContentInfo,
 * [1] unprotectedAttrs OPTIONAL }
 */
public final class EnvelopedData extends ContentBody {

	private final Asn1Encodable originatorInfo;

	private final RecipientInfoSet recipientInfos;

	private final EncryptedContentInfo encryptedContentInfo;

	private final Asn1Encodable unprotectedAttrs;

	/**
	 * 构造函数
	 *
	 * @param originatorInfo
	 * 		可为 null
	 * @param recipientInfos
	 * @param encryptedContentInfo
	 * @param unprotectedAttrs
	 * 		可为 null
	 */
	public EnvelopedData(Asn1Encodable originatorInfo, RecipientInfoSet recipientInfos,
			EncryptedContentInfo encryptedContentInfo, Asn1Encodable unprotectedAttrs) {
		this.originatorInfo = originatorInfo;
		this.recipientInfos = recipientInfos;
		this.encryptedContentInfo = encryptedContentInfo;
		this.unprotectedAttrs = unprotectedAttrs;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		Asn1EncodableVector vector = new Asn1EncodableVector(new Asn1Integer(0));
		if (originatorInfo != null) {
			vector.add(new DerTaggedObject(false, 0, originatorInfo));
		}
		vector.add(recipientInfos);
		vector.add(encryptedContentInfo);
		if (unprotectedAttrs != null) {
			vector.add(new DerTaggedObject(false, 1, unprotectedAttrs));
		}
		return new DerSequence(vector);
	}
}
