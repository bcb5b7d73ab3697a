/*
 * Keeps the identifier byte and contents of any value the reader does not model, so encoding
 * writes them back unchanged.
 */
package crypto.sm2;

/**
 * 读入的其他类型（字符串、时间、BOOLEAN 等）：保留原字节，原样写回
 */
class Asn1Raw extends Asn1Primitive {

	private final int identifier;

	private final byte[] contents;

	Asn1Raw(int identifier, byte[] contents) {
		this.identifier = identifier;
		this.contents = contents;
	}

	@Override
	final int tag() {
		return identifier;
	}

	@Override
	final byte[] contents() {
		return contents;
	}
}
