/*
 * Builds the three signing values that FeedBackTask sends as request headers: a millisecond
 * timestamp, a random non-negative int, and the lowercase hex MD5 of the two joined. initParam
 * must run before the getters, which return null until then.
 */
package com.letv.component.feedback.bean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * 反馈请求的头: 时间戳 ts、随机数 random 和签名 sign (ts + random 的 MD5)
 */
public class FeedbackRequestHeader {
	private String ts;
	private String random;
	private String sign;

	public void initParam() {
		ts = String.valueOf(System.currentTimeMillis());
		random = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
		sign = md5(ts + random);
	}

	public String getTs() {
		return ts;
	}

	public String getRandom() {
		return random;
	}

	public String getSign() {
		return sign;
	}

	private static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
				// digits, so the 16 digest bytes always give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}
