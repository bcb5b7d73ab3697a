/*
 * Decodes ASN.1 bytes into Asn1Primitive trees, reading from a byte array with a moving position.
 * readObject reads the identifier and length, copies the contents and passes them to build, which
 * picks the value class by the identifier byte. SEQUENCE, SET and constructed OCTET STRING
 * contents are parsed again by readAll in a fresh stream, so nested values are decoded eagerly.
 * Structural problems surface as IOException or EOFException.
 */
package crypto.sm2;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取 DER 与 BER（不定长、构造型字符串）编码
 */
public final class Asn1InputStream {

	private final byte[] data;

	/**
	 * Index of the next unread byte, advanced by read, by endOfContents and by the nested
	 * readObject calls made for indefinite lengths.
	 */
	private int position;

	public Asn1InputStream(byte[] data) {
		this.data = data;
	}

	/**
	 * 读取一个值
	 *
	 * @return Asn1Primitive
	 *
	 * @throws IOException
	 * 		数据不完整、长度越界或编码错误
	 */
	public Asn1Primitive readObject() throws IOException {
		int identifier = read();
		// When all five low bits are set, the tag number continues in further bytes, which this
		// reader does not handle.
		if ((identifier & 0x1f) == 0x1f) {
			throw new IOException("high tag number not supported");
		}
		int length = read();
		int start = position;
		byte[] contents;
		// 0x80 marks an indefinite length: the children are skipped by recursive readObject calls
		// on this same stream, and the contents are everything before the 00 00 end marker.
		if (length == 0x80) {
			// 不定长：读到结束标记 00 00
			while (!endOfContents()) {
				readObject();
			}
			contents = Arrays.copyOfRange(data, start, position - 2);
		} else {
			if (length > 0x80) {
				int size = length & 0x7f;
				// At most four length bytes are accepted; four bytes above 7F FF FF FF overflow to
				// a negative int, which the next check rejects.
				if (size > 4) {
					throw new IOException("length too long: " + size + " bytes");
				}
				length = 0;
				for (int i = 0; i < size; i++) {
					length = (length << 8) | read();
				}
			}
			// Compares against the remaining byte count instead of computing position + length,
			// which avoids int overflow.
			if (length < 0 || length > data.length - position) {
				throw new EOFException("length past the end: " + length);
			}
			contents = Arrays.copyOfRange(data, position, position + length);
			position += length;
		}
		return build(identifier, contents);
	}

	/**
	 * 按标签构建值
	 *
	 * @param identifier
	 * 		标签字节
	 * @param contents
	 * 		内容
	 *
	 * @return Asn1Primitive
	 *
	 * @throws IOException
	 * 		内容编码错误
	 */
	static Asn1Primitive build(int identifier, byte[] contents) throws IOException {
		try {
			switch (identifier) {
			case 0x02:
				return new Asn1Integer(new BigInteger(contents));
			case 0x03:
				// Drops the leading unused-bits byte; empty contents make copyOfRange throw, and
				// the catch turns that into an IOException.
				return new Asn1BitString(Arrays.copyOfRange(contents, 1, contents.length));
			case 0x04:
				return new Asn1OctetString(contents);
			case 0x24:
				// 构造型 OCTET STRING：拼接各段
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (Asn1Primitive piece : readAll(contents)) {
					byte[] octets = ((Asn1OctetString) piece).getOctets();
					out.write(octets, 0, octets.length);
				}
				return new Asn1OctetString(out.toByteArray());
			case 0x05:
				return DerNull.INSTANCE;
			case 0x06:
				return ObjectIdentifier.decode(contents);
			case 0x30:
			case 0x31:
				return new Asn1Sequence(identifier, readAll(contents));
			default:
				// Context-specific class (top bits 10) becomes an Asn1TaggedObject whatever its
				// constructed bit; any other unknown identifier is kept as Asn1Raw.
				if ((identifier & 0xc0) == 0x80) {
					return new Asn1TaggedObject(identifier, contents);
				}
				return new Asn1Raw(identifier, contents);
			}
		} catch (RuntimeException e) {
			throw new IOException("bad encoding of tag " + identifier + ": " + e, e);
		}
	}

	private static List<Asn1Primitive> readAll(byte[] contents) throws IOException {
		Asn1InputStream in = new Asn1InputStream(contents);
		List<Asn1Primitive> elements = new ArrayList<Asn1Primitive>();
		// Reads until the contents are used up, so an empty SEQUENCE yields an empty list.
		while (in.position < contents.length) {
			elements.add(in.readObject());
		}
		return elements;
	}

	private int read() throws IOException {
		if (position >= data.length) {
			throw new EOFException("data too short");
		}
		return data[position++] & 0xff;
	}

	private boolean endOfContents() throws IOException {
		if (position + 2 > data.length) {
			throw new EOFException("data too short: no end of contents");
		}
		if (data[position] == 0 && data[position + 1] == 0) {
			position += 2;
			return true;
		}
		return false;
	}
}
