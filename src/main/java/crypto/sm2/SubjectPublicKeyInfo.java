/*
 * Models the ASN.1 SubjectPublicKeyInfo pair of algorithm identifier and public key bits.
 * getInstance reads it from a decoded sequence, and toAsn1Primitive re-encodes the same two parts
 * as a DER sequence.
 */
package crypto.sm2;

/**
 * SubjectPublicKeyInfo ::= SEQUENCE { algorithm, subjectPublicKey BIT STRING }
 */
public final class SubjectPublicKeyInfo extends Asn1Encodable {

	final AlgorithmIdentifier algorithm;

	private final Asn1BitString publicKeyData;

	public SubjectPublicKeyInfo(AlgorithmIdentifier algorithm, byte[] keyData) {
		this(algorithm, new Asn1BitString(keyData));
	}

	private SubjectPublicKeyInfo(AlgorithmIdentifier algorithm, Asn1BitString publicKeyData) {
		this.algorithm = algorithm;
		this.publicKeyData = publicKeyData;
	}

	/**
	 * 从读入的 SEQUENCE 构建
	 *
	 * @param obj
	 *
	 * @return SubjectPublicKeyInfo
	 */
	public static SubjectPublicKeyInfo getInstance(Object obj) {
		// The argument must already be an Asn1Sequence whose element 0 is the algorithm and
		// element 1 a bit string; otherwise the casts throw ClassCastException.
		Asn1Sequence sequence = (Asn1Sequence) obj;
		return new SubjectPublicKeyInfo(AlgorithmIdentifier.getInstance(sequence.getObjectAt(0)),
				(Asn1BitString) sequence.getObjectAt(1));
	}

	public Asn1BitString getPublicKeyData() {
		return publicKeyData;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return new DerSequence(new Asn1EncodableVector(algorithm, publicKeyData));
	}
}
