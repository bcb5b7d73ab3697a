/*
 * Stores a BIT STRING as whole bytes, with the unused-bits count always zero.
 */
package crypto.sm2;

/**
 * BIT STRING（整字节）
 */
public final class Asn1BitString extends Asn1Primitive {

	private final byte[] bytes;

	public Asn1BitString(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}

	@Override
	int tag() {
		return 0x03;
	}

	@Override
	byte[] contents() {
		// Prepends the zero unused-bits byte that Asn1InputStream.build drops again when decoding
		// tag 0x03.
		byte[] contents = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, contents, 1, bytes.length);
		return contents;
	}
}
