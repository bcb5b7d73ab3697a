package crypto.sm2;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * SM3 摘要（GM/T 0004），由 BouncyCastle 实现
 */
public final class Sm3Digest extends SM3Digest {
}
