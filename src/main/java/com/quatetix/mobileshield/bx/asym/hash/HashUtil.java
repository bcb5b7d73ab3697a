/*
 * Computes message digests by algorithm name through the JCA MessageDigest registry.
 * hashDataAndEncodeHashAlg builds on digestMessage: it hashes the input, then wraps the hash in a
 * DER DigestInfo, together with the algorithm's OID and a NULL parameter.
 */
package com.quatetix.mobileshield.bx.asym.hash;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import crypto.sm2.AlgorithmIdentifier;
import crypto.sm2.DerNull;
import crypto.sm2.DigestInfo;
import crypto.sm2.HashOids;

/**
 * 计算哈希的工具类，提供签名验签逻辑使用到的摘要计算
 * 
 * 
 */
public class HashUtil {
	
    public static byte[] digestMessage(byte[] message, String hashAlg) throws NoSuchAlgorithmException {
       
    	// Throws NoSuchAlgorithmException when no installed provider knows hashAlg; a new instance
    	// is made on each call, so calls share no state.
    	MessageDigest md = MessageDigest.getInstance(hashAlg);
        md.update(message);
        return md.digest();
        
    } 
	
	 /**
     * hash原文，并将摘要值编码为DigestInfo
     * @param inData	用于计算摘要的原文
     * @param hashAlg	摘要算法名称
     * @return			摘要值的DER编码。SM3不需要进行DER编码，会抛出异常
     * @throws IOException 
     * @throws NoSuchAlgorithmException 
     */
	public static byte[] hashDataAndEncodeHashAlg(byte[] inData,String hashAlg) throws IOException, NoSuchAlgorithmException{
    	
    	byte[] shaOut = digestMessage(inData,hashAlg);
    	
        // This check runs after hashing, so an sm3 name with no registered provider fails with
        // NoSuchAlgorithmException rather than this IOException.
        if ("sm3".equalsIgnoreCase(hashAlg)) {
            throw new IOException("hash alg SM3 doesn't need encoded Digest info .");
        }
        
        AlgorithmIdentifier hashAlgId=new AlgorithmIdentifier(HashOids.oidForName(hashAlg), DerNull.INSTANCE);
        DigestInfo digestInfo=new DigestInfo(hashAlgId, shaOut);

        return digestInfo.getEncoded();
        
	}

}
