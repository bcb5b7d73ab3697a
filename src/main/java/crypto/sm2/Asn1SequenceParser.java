package crypto.sm2;

/**
 * 逐个读取 SEQUENCE 的元素
 */
public final class Asn1SequenceParser {

	private final Asn1Sequence sequence;

	/**
	 * 下一个元素的位置
	 */
	private int next;

	Asn1SequenceParser(Asn1Sequence sequence) {
		this.sequence = sequence;
	}

	/**
	 * 读取指定位置的元素
	 *
	 * @param index
	 *
	 * @return 元素
	 */
	public Asn1Primitive readObject(int index) {
		return sequence.getObjectAt(index);
	}

	/**
	 * 读取下一个元素
	 *
	 * @return 下一个元素，读完后为 null
	 */
	public Asn1Node nextObject() {
		return next < sequence.size() ? new Asn1Node(sequence.getObjectAt(next++)) : null;
	}
}
