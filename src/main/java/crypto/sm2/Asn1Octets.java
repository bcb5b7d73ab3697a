/*
 * Wraps an OCTET STRING read through an implicit tag and exposes its bytes as a stream; each
 * getOctets call starts a new stream at the first byte.
 */
package crypto.sm2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 按隐式标签读出的 OCTET STRING
 */
public final class Asn1Octets extends Asn1Node {

	Asn1Octets(Asn1OctetString value) {
		super(value);
	}

	/**
	 * @return 内容的输入流（BER 构造型的各段已拼接）
	 */
	public InputStream getOctets() {
		return new ByteArrayInputStream(((Asn1OctetString) getValue()).getOctets());
	}
}
