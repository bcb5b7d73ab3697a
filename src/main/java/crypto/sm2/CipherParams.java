package crypto.sm2;

/**
 * 对称加密参数，mode 取 Cipher.ENCRYPT_MODE 时加密
 */
public final class CipherParams extends Sm4Context {
}
