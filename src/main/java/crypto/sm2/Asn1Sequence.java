/*
 * Holds an ordered list of child values under tag 0x30 or 0x31 and encodes by concatenating each
 * child's full DER encoding.
 */
package crypto.sm2;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * SEQUENCE，或同样读写的 SET（标签 0x31）
 */
public class Asn1Sequence extends Asn1Primitive {

	/**
	 * The whole identifier byte, 0x30 for SEQUENCE or 0x31 for SET, written back exactly as given.
	 */
	private final int tag;

	private final List<Asn1Primitive> elements;

	Asn1Sequence(int tag, List<Asn1Primitive> elements) {
		this.tag = tag;
		this.elements = elements;
	}

	public final Asn1Primitive getObjectAt(int index) {
		return elements.get(index);
	}

	public final Enumeration<Asn1Primitive> getObjects() {
		return Collections.enumeration(elements);
	}

	public final Asn1SequenceParser parser() {
		return new Asn1SequenceParser(this);
	}

	final int size() {
		return elements.size();
	}

	@Override
	final int tag() {
		return tag;
	}

	@Override
	final byte[] contents() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Children are encoded in list order with no sorting for SET, so a SET is written in the
		// order it was read or built.
		for (Asn1Primitive element : elements) {
			byte[] encoded = element.getEncoded();
			out.write(encoded, 0, encoded.length);
		}
		return out.toByteArray();
	}
}
