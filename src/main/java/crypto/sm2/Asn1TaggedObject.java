/*
 * Represents a context-specific [n] value through its raw contents, which can be re-read as an
 * explicitly tagged inner value.
 */
package crypto.sm2;

import java.io.IOException;

/**
 * 上下文标签 [n]：保留内容，原样写回，可按显式或隐式标签读取
 */
public class Asn1TaggedObject extends Asn1Raw {

	Asn1TaggedObject(int identifier, byte[] contents) {
		super(identifier, contents);
	}

	public final int getTagNo() {
		// Returns the low five bits of the identifier, so 0xa0 gives 0.
		return tag() & 0x1f;
	}

	/**
	 * 显式标签内的值
	 *
	 * @return Asn1Primitive
	 */
	public final Asn1Primitive getObject() {
		try {
			// Only the first value in the contents is parsed, and a decoding IOException is
			// rethrown unchecked.
			return new Asn1InputStream(contents()).readObject();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
