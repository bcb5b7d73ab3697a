package crypto.sm2;

import java.io.IOException;

/**
 * 读入的一个值
 */
public class Asn1Node {

	private final Asn1Primitive value;

	Asn1Node(Asn1Primitive value) {
		this.value = value;
	}

	public final Asn1Primitive getValue() {
		return value;
	}

	/**
	 * 读取上下文标签内的值
	 *
	 * @param tag
	 * 		内部值的通用标签
	 * @param explicit
	 * 		显式标签取内部的值；隐式标签把内容按 tag 读取，OCTET STRING 得到 {@link Asn1Octets}
	 *
	 * @return Asn1Node
	 *
	 * @throws IOException
	 */
	public final Asn1Node getTagged(int tag, boolean explicit) throws IOException {
		Asn1TaggedObject tagged = (Asn1TaggedObject) value;
		if (explicit) {
			return new Asn1Node(tagged.getObject());
		}
		Asn1Primitive inner = Asn1InputStream.build(tag | (tagged.tag() & 0x20), tagged.contents());
		return inner instanceof Asn1OctetString ? new Asn1Octets((Asn1OctetString) inner) : new Asn1Node(inner);
	}
}
