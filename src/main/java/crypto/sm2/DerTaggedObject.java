package crypto.sm2;

/**
 * DER 上下文标签 [n]
 */
public final class DerTaggedObject extends Asn1TaggedObject {

	/**
	 * 构造函数
	 *
	 * @param explicit
	 * 		显式标签包含完整编码，隐式标签只替换标签
	 * @param tagNo
	 * @param obj
	 */
	public DerTaggedObject(boolean explicit, int tagNo, Asn1Encodable obj) {
		super(explicit ? 0xa0 | tagNo : 0x80 | (obj.toAsn1Primitive().tag() & 0x20) | tagNo,
				explicit ? obj.getEncoded() : obj.toAsn1Primitive().contents());
	}
}
