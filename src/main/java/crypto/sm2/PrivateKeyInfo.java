package crypto.sm2;

import java.io.IOException;

/**
 * PKCS#8 PrivateKeyInfo ::= SEQUENCE { version 0, algorithm, privateKey OCTET STRING }
 */
public final class PrivateKeyInfo extends Asn1Encodable {

	private final AlgorithmIdentifier algorithm;

	/**
	 * 私钥结构的 DER 编码
	 */
	private final byte[] privateKey;

	public PrivateKeyInfo(AlgorithmIdentifier algorithm, Asn1Encodable privateKey) {
		this(algorithm, privateKey.getEncoded());
	}

	private PrivateKeyInfo(AlgorithmIdentifier algorithm, byte[] privateKey) {
		this.algorithm = algorithm;
		this.privateKey = privateKey;
	}

	/**
	 * 从读入的 SEQUENCE 构建
	 *
	 * @param obj
	 *
	 * @return PrivateKeyInfo
	 */
	public static PrivateKeyInfo getInstance(Object obj) {
		Asn1Sequence sequence = (Asn1Sequence) obj;
		return new PrivateKeyInfo(AlgorithmIdentifier.getInstance(sequence.getObjectAt(1)),
				((Asn1OctetString) sequence.getObjectAt(2)).getOctets());
	}

	/**
	 * @return OCTET STRING 中的私钥结构
	 *
	 * @throws IOException
	 */
	public Asn1Primitive getPrivateKey() throws IOException {
		return new Asn1InputStream(privateKey).readObject();
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return new DerSequence(new Asn1EncodableVector(new Asn1Integer(0), algorithm, new Asn1OctetString(privateKey)));
	}
}
