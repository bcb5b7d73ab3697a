package crypto.sm2;

/**
 * ASN.1 值：读入或构建的每个值都是它
 */
public abstract class Asn1Primitive extends Asn1Object {

	/**
	 * @return 标签字节
	 */
	abstract int tag();

	/**
	 * @return 内容字节
	 */
	abstract byte[] contents();

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return this;
	}
}
