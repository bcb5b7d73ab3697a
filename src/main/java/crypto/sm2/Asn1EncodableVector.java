/*
 * Collects the elements of a SEQUENCE or SET, converting each to its Asn1Primitive as it is added.
 */
package crypto.sm2;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建 SEQUENCE 的元素列表
 */
public final class Asn1EncodableVector {

	/**
	 * DerSequence and RecipientInfoSet use this list directly, so adds made after building also
	 * appear in the sequence.
	 */
	final List<Asn1Primitive> elements = new ArrayList<Asn1Primitive>();

	public Asn1EncodableVector() {
	}

	Asn1EncodableVector(Asn1Encodable... elements) {
		for (Asn1Encodable element : elements) {
			add(element);
		}
	}

	public void add(Asn1Encodable element) {
		elements.add(element.toAsn1Primitive());
	}
}
