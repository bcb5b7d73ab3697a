/*
 * Base for values that convert to an Asn1Primitive and yield DER bytes built from its tag byte, a
 * length and its contents.
 */
package crypto.sm2;

import java.io.ByteArrayOutputStream;

/**
 * 可编码为 ASN.1 的对象
 */
public abstract class Asn1Encodable implements Asn1Element {

	/**
	 * 转为 ASN.1 值
	 *
	 * @return Asn1Primitive
	 */
	public abstract Asn1Primitive toAsn1Primitive();

	/**
	 * 同 {@link #toAsn1Primitive()}
	 *
	 * @return Asn1Primitive
	 */
	public final Asn1Primitive toAsn1Object() {
		return toAsn1Primitive();
	}

	/**
	 * DER 编码：标签、长度、内容
	 *
	 * @return DER 字节
	 */
	public final byte[] getEncoded() {
		Asn1Primitive primitive = toAsn1Primitive();
		byte[] contents = primitive.contents();
		int length = contents.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(primitive.tag());
		// Lengths below 128 fit the short form as a single byte.
		if (length < 0x80) {
			out.write(length);
		} else {
			// Counts the bytes the length needs: 300 has 23 leading zero bits, so (39 - 23) / 8 =
			// 2 and the header is 82 01 2C; 128 gives (39 - 24) / 8 = 1, so 81 80.
			int size = (39 - Integer.numberOfLeadingZeros(length)) / 8;
			out.write(0x80 | size);
			for (int i = size - 1; i >= 0; i--) {
				out.write(length >>> (8 * i));
			}
		}
		out.write(contents, 0, length);
		return out.toByteArray();
	}
}
