package crypto.sm2;

/**
 * ASN.1 对象
 */
public abstract class Asn1Object extends Asn1Encodable {
}
