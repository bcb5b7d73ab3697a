/*
 * Wraps the ASN.1 SEQUENCE inside an SM2 private key. It either takes a parsed sequence or builds
 * one from version 1, the private integer and an optional explicitly tagged [1] public-key bit
 * string. findTagged reads optional tagged fields back out.
 */
package crypto.sm2;

import java.math.BigInteger;
import java.util.Enumeration;

/**
 * 私钥解析
 */
public final class Sm2PrivateKeyStructure extends Asn1Encodable {

	/**
	 * 是否初始化
	 */
	private boolean initialized = false;

	/**
	 * SEQUENCE封装
	 */
	Asn1Sequence sequence;

	/**
	 * 构造器
	 *
	 * @param seq
	 */
	public Sm2PrivateKeyStructure(Asn1Sequence seq) {
		sequence = seq;
	}

	/**
	 * 构造函数
	 *
	 * @param privateExponent
	 * @param publicKey
	 * @param parameters
	 */
	public Sm2PrivateKeyStructure(BigInteger privateExponent, Asn1BitString publicKey,
			Asn1Encodable parameters) {
		Asn1EncodableVector vector = new Asn1EncodableVector();

		// Version 1 comes first and the private integer second; Sm2PrivateKey reads the integer
		// from index 1.
		vector.add(new Asn1Integer(1));
		vector.add(new Asn1Integer(privateExponent));

		if (publicKey != null) {
			vector.add(
					new DerTaggedObject(true, 1, publicKey));
		}
		sequence = new DerSequence(vector);
	}

	/**
	 * 根据一个Tag 查找具体的Object
	 *
	 * @param tagno
	 *
	 * @return
	 */
	Asn1Object findTagged(int tagno) {
		// Elements are scanned in order, and the first tagged one with a matching number wins. The
		// inner object is returned, not the tag; null means the field is absent.
		Enumeration en = sequence.getObjects();
		while (en.hasMoreElements()) {
			Asn1Element next = (Asn1Element) en.nextElement();
			if (next instanceof Asn1TaggedObject) {
				Asn1TaggedObject tag = (Asn1TaggedObject) next;
				if (tag.getTagNo() == tagno) {
					return tag.getObject().toAsn1Object();
				}
			}
		}
		return null;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		// The held sequence instance itself is returned, so parsing and building share one
		// representation.
		return sequence;
	}
}
