package crypto.sm2;

/**
 * 按顺序读取 EnvelopedData：先是第一个 RecipientInfo，再是 EncryptedContentInfo
 */
public final class ObjectStream {

	public final Asn1SequenceParser reader;

	public boolean started;

	/**
	 * 待处理的下一个值
	 */
	public Object pending;

	public ObjectStream(Asn1Node envelopedData) {
		reader = ((Asn1Sequence) envelopedData.getValue()).parser();
	}

	/**
	 * 跳过版本，将 recipientInfos 的第一个 RecipientInfo 置为 pending
	 */
	public void start() {
		started = true;
		reader.nextObject();
		pending = new Asn1Node(((Asn1Sequence) reader.nextObject().getValue()).getObjectAt(0));
	}
}
