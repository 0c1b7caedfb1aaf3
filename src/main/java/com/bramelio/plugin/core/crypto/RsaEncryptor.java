/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 data, returning Base64 ciphertext or
 * null on any failure. The input is cut into chunks that fit PKCS#1 v1.5 padding, and each chunk
 * is encrypted on its own.
 */
package com.bramelio.plugin.core.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 * 
 */

public final class RsaEncryptor
{

	/**
	 * Modulus length in bytes for a 2048-bit key, which is also the size of each ciphertext block.
	 */
	public static int keySizeBytes = 2048 / 8;

	/**
	 * PKCS#1 v1.5 padding uses 11 bytes, so at most 245 plaintext bytes fit in one block.
	 */
	public static int maxBlockSize = keySizeBytes - 11;

	public static String encrypt(String keyBase64, byte[] data)
	{
		// Ceiling division: 500 bytes gives 2 full blocks plus 10 leftover bytes, so 3 blocks and
		// a 768-byte buffer.
		int blockCount = data.length / maxBlockSize;
		if (data.length % maxBlockSize != 0)
		{
			blockCount++;
		}
		ByteArrayOutputStream bas = new ByteArrayOutputStream(blockCount * keySizeBytes);
		try
		{
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			byte[] keyData = Base64.decode(keyBase64, Base64.DEFAULT);
			X509EncodedKeySpec spec = new X509EncodedKeySpec(keyData);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
			cipher.init(Cipher.ENCRYPT_MODE, key);

			int offset = 0;
			while (offset < data.length)
			{
				int proc = Math.min(data.length - offset, maxBlockSize);
				// Each doFinal call pads and encrypts one chunk, so the output grows by one
				// 256-byte block for each chunk.
				byte[] block = cipher.doFinal(data, offset, proc);
				bas.write(block);
				offset += proc;
			}
			return Base64.encodeToString(bas.toByteArray(), Base64.DEFAULT);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		} finally
		{
			try
			{
				bas.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}
}
