package crypto.sm2;

/**
 * EnvelopedData ::= SEQUENCE { version 0, recipientInfos, encryptedContentInfo }
 */
public final class EnvelopedData extends ContentBody {

	private final RecipientInfoSet recipientInfos;

	private final EncryptedContentInfo encryptedContentInfo;

	/**
	 * 构造函数
	 *
	 * @param originatorInfo
	 * 		可选项，调用方传 null，不写出
	 * @param recipientInfos
	 * @param encryptedContentInfo
	 * @param unprotectedAttrs
	 * 		可选项，调用方传 null，不写出
	 */
	public EnvelopedData(Asn1Encodable originatorInfo, RecipientInfoSet recipientInfos,
			EncryptedContentInfo encryptedContentInfo, Asn1Encodable unprotectedAttrs) {
		this.recipientInfos = recipientInfos;
		this.encryptedContentInfo = encryptedContentInfo;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return new DerSequence(new Asn1EncodableVector(new Asn1Integer(0), recipientInfos, encryptedContentInfo));
	}
}
