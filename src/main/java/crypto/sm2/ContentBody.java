package crypto.sm2;

/**
 * ContentInfo 携带的内容
 */
public abstract class ContentBody extends Asn1Encodable {
}
