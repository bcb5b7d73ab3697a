/*
 * Computes SM3 digests with the crypto.sm2 Sm3Digest. dataPreProcessSM3 derives Z from an id and
 * the public key through Sm2Params.computeZ, then hashes Z followed by the message. The
 * two-argument form passes a fixed id. sm3Data is a plain SM3 hash of its input.
 */
package com.quatetix.mobileshield.bx.asym.hash;

import crypto.sm2.EcPoint;
import crypto.sm2.Sm2Params;
import crypto.sm2.Sm3Digest;

public class SM3Util {
	
    /**
     * 
     * @param Pubkey 公钥，64字节或带04前缀的65字节
     * @param dataIn 输入数据
     */
    public static byte[] dataPreProcessSM3(byte[] Pubkey, byte[] dataIn){	//哈希原文的摘要计算，逻辑为  Z+M  进行sm3运算得到的摘要值   并不是原来的大家认为的SM3摘要值
    	
    	//默认使用1234567812345678
    	byte [] id="1234567812345678".getBytes();

    	return SM3Util.dataPreProcessSM3(Pubkey, dataIn, id);
    }
    
	/**
	 * Returns null for a null or empty key or data, and for any exception, such as a key that
	 * decodes to no curve point, so callers cannot tell these cases apart.
	 */
	public static byte[] dataPreProcessSM3(byte[] Pubkey, byte[] dataIn, byte[] id) {

		byte[] Z = null;
		byte[] dataPP = null;

		try {
			if (Pubkey == null || Pubkey.length == 0) {
				return null;
			}
			if (dataIn == null || dataIn.length == 0) {
				return null;
			}

			// A bare 64-byte key gets the 0x04 uncompressed-point prefix so decodePoint accepts
			// it; a 65-byte key is passed on unchanged.
			if (Pubkey.length == 64) {
				byte[] pubXY = new byte[1 + Pubkey.length];
				pubXY[0] = 0x04;
				System.arraycopy(Pubkey, 0, pubXY, 1, Pubkey.length);
				Pubkey = pubXY;
			}

			// 前置处理
			Sm2Params sm2 = Sm2Params.getInstance();
			EcPoint pub = sm2.curve.decodePoint(Pubkey);

			Z = sm2.computeZ(id, pub);

			Sm3Digest dig = new Sm3Digest();
			dig.update(Z, 0, Z.length);
			dig.update(dataIn, 0, dataIn.length);
			// SM3 output is always 32 bytes, so this buffer fits it exactly.
			dataPP = new byte[32];
			dig.doFinal(dataPP, 0);
			
			return dataPP;
		} catch (Exception e) {
			return null;
		}

	}
    
    
    /**
     * sm3摘要算法
     * 
     * @param dataByte
     * @return
     */
    public static byte[] sm3Data(byte[] dataByte) {
        // A null dataByte throws NullPointerException; an empty array still yields the 32-byte
        // hash of empty input.
        byte[] out = new byte[32];
        
        Sm3Digest digest = new Sm3Digest();
		digest.update(dataByte,0,dataByte.length);
		digest.doFinal(out,0);
		
		return out;
    }

}
