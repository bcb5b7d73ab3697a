/*
 * Stores an OID in dotted form and compares OIDs by that string. It encodes the OID as base-128
 * arcs for DER and decodes DER contents back to dotted form.
 */
package crypto.sm2;

import java.io.ByteArrayOutputStream;

/**
 * OBJECT IDENTIFIER，按值比较
 */
public class ObjectIdentifier extends Asn1Primitive {

	/**
	 * 点分形式，如 1.2.156.10197.1.301
	 */
	private final String id;

	public ObjectIdentifier(String id) {
		this.id = id;
	}

	/**
	 * 从 DER 内容解析
	 *
	 * @param contents
	 *
	 * @return ObjectIdentifier
	 */
	static ObjectIdentifier decode(byte[] contents) {
		StringBuilder builder = new StringBuilder();
		long value = 0;
		for (byte b : contents) {
			// Each byte adds seven bits, and a clear top bit ends an arc; for example, 86 48 gives
			// 6 * 128 + 72 = 840.
			value = (value << 7) | (b & 0x7f);
			if ((b & 0x80) == 0) {
				if (builder.length() == 0) {
					// The first encoded arc packs two arcs: 42 gives 1.2, while every value of 80
					// or more belongs to top arc 2, so 100 gives 2.20.
					long first = Math.min(value / 40, 2);
					builder.append(first).append('.').append(value - 40 * first);
				} else {
					builder.append('.').append(value);
				}
				value = 0;
			}
		}
		return new ObjectIdentifier(builder.toString());
	}

	@Override
	final int tag() {
		return 0x06;
	}

	@Override
	final byte[] contents() {
		String[] arcs = id.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 1; i < arcs.length; i++) {
			// Arcs zero and one are merged as 40 * first + second, which is why the loop starts at
			// index 1.
			long value = Long.parseLong(arcs[i]) + (i == 1 ? 40 * Long.parseLong(arcs[0]) : 0);
			// Starts at the highest seven-bit group: 840 has bit length 10, so shift 7 writes 86
			// and then 48 follows; a value of 0 skips the loop and writes 00.
			for (int shift = (63 - Long.numberOfLeadingZeros(value)) / 7 * 7; shift > 0; shift -= 7) {
				out.write((int) (value >>> shift) & 0x7f | 0x80);
			}
			out.write((int) value & 0x7f);
		}
		return out.toByteArray();
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof ObjectIdentifier && id.equals(((ObjectIdentifier) other).id);
	}

	@Override
	public final int hashCode() {
		return id.hashCode();
	}

	@Override
	public final String toString() {
		return id;
	}
}
