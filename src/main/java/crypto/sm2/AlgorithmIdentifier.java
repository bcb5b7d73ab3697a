/*
 * Holds an algorithm OID and optional parameters, built either directly or from a decoded
 * SEQUENCE. It encodes back to a SEQUENCE that omits the parameters when they are null.
 */
package crypto.sm2;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm, parameters OPTIONAL }
 */
public final class AlgorithmIdentifier extends Asn1Encodable {

	public final ObjectIdentifier algorithm;

	/**
	 * 参数，缺省时为 null
	 */
	public final Asn1Encodable parameters;

	public AlgorithmIdentifier(ObjectIdentifier algorithm, Asn1Encodable parameters) {
		this.algorithm = algorithm;
		this.parameters = parameters;
	}

	/**
	 * 从读入的 SEQUENCE 构建
	 *
	 * @param obj
	 *
	 * @return AlgorithmIdentifier
	 */
	public static AlgorithmIdentifier getInstance(Object obj) {
		// The argument must be an Asn1Sequence whose first element is an OID, or the casts throw
		// ClassCastException; elements past the second are ignored.
		Asn1Sequence sequence = (Asn1Sequence) obj;
		return new AlgorithmIdentifier((ObjectIdentifier) sequence.getObjectAt(0),
				sequence.size() > 1 ? sequence.getObjectAt(1) : null);
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		Asn1EncodableVector vector = new Asn1EncodableVector(algorithm);
		// A decoded NULL parameter arrives as DerNull, not null, so it is written back as 05 00,
		// while absent parameters stay absent.
		if (parameters != null) {
			vector.add(parameters);
		}
		return new DerSequence(vector);
	}
}
