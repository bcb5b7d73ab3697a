package crypto.sm2;

/**
 * 序列中保存的 ASN.1 元素
 */
public interface Asn1Element {
}
