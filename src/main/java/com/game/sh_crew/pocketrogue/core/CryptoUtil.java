/*
 * Password-based AES-GCM encryption of strings. key turns the SHA-256 of the UTF-8 password into a
 * 256-bit AES key. encrypt puts a fresh random 12-byte IV in front of the ciphertext and tag and
 * Base64-encodes the whole. decrypt splits that same layout apart, so both sides need the same
 * password and the same IV_LENGTH and TAG_BITS.
 */
package com.game.sh_crew.pocketrogue.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 暗号化処理
 * パスワードのSHA-256を鍵とするAES/GCMで暗号化し、IVと暗号文をBase64の文字列にする。
 */
public class CryptoUtil {

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private static SecretKeySpec key(String pass) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, "AES");
	}

	public static String encrypt(String pass, String text) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A new random IV on each call makes the same text encrypt differently every time, because
		// GCM must not reuse an IV with the same key.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key(pass), new GCMParameterSpec(TAG_BITS, iv));
		byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

		byte[] out = new byte[IV_LENGTH + body.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		// The layout is the 12-byte IV followed by the ciphertext, with the 16-byte tag that GCM
		// appends.
		System.arraycopy(body, 0, out, IV_LENGTH, body.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String pass, String text) throws Exception {
		byte[] in = Base64.decode(text, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key(pass), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
		// doFinal checks the tag and throws if the password is wrong or the data was altered, so
		// garbled text is never returned.
		byte[] body = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		return new String(body, StandardCharsets.UTF_8);
	}
}
