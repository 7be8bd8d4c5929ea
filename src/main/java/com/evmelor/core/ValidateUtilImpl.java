/*
 * Static checks for form input: phone, email, QQ number, user name, password, real name and length
 * limits. The format checks return false for null or empty text before any regex runs. match
 * combines the empty and length checks and shows a short Toast naming the field when one fails, so
 * it needs a Context. getMD5Str, the only instance method, is reached through the lazily created
 * singleton and returns lowercase hex of the MD5 digest of the UTF-8 bytes.
 */
package com.evmelor.core;

import android.content.Context;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtilImpl {

	/**
	 * RegExp：手机号验证
	 */
	public static final String REGEXP_PHONE = "^(1[0-9][0-9]|147|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|5|6|7|8|9])\\d{8}$";

	/**
	 * RegExp：邮箱验证
	 */
	public static final String REGEXP_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

	/**
	 * RegExp： QQ验证
	 */
	public static final String REGEXP_QQ = "^[1-9][0-9]{4,}$";

	private static ValidateUtilImpl instance;

	private ValidateUtilImpl() {

	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ValidateUtilImpl singleton() {
		if (instance == null) {
			instance = new ValidateUtilImpl();
		}

		return instance;
	}

	/**
	 * Check whether a string is null or empty
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		if (str == null)
			return true;
		if (str.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Check the mobile phone number format
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean matchPhone(String phone) {

		// The pattern needs exactly 11 digits starting with 1, e.g. 13812345678 passes and the
		// ten-digit 1381234567 fails.
		if (phone == null || "".equals(phone)) {
			return false;
		} else {
			Pattern p = Pattern.compile(REGEXP_PHONE);
			Matcher m = p.matcher(phone);
			return m.matches();
		}

	}

	/**
	 * Check the mailbox format
	 * 
	 * @param email
	 * @return
	 */
	public static boolean matchEmail(String email) {
		if (email == null || "".equals(email)) {
			return false;
		} else {
			// The part after @ needs at least one dot and a final label of two or more letters, so
			// x@host fails.
			Pattern p = Pattern.compile(REGEXP_EMAIL);
			Matcher m = p.matcher(email);
			return m.matches();
		}
	}

	/**
	 * Check the QQ format: at least 5 digits, not starting with 0
	 * 
	 * @param qq
	 * @return
	 */
	public static boolean CheckQQ(String qq) {
		if (qq == null || "".equals(qq)) {
			return false;
		} else {
			// E.g. 10001 passes, while 01234 (leading zero) and 1234 (four digits) fail.
			Pattern p = Pattern.compile(REGEXP_QQ);
			Matcher m = p.matcher(qq);
			return m.matches();
		}
	}

	/**
	 * Check the length of a string
	 * 
	 * @param str
	 * @param minLength
	 * @param maxLength
	 * @return
	 */
	public static boolean matchLength(String str, int minLength, int maxLength) {

		if (isEmpty(str))
			return false;

		// A max that is not above min is rejected outright, so equal bounds such as (6, 6) never
		// match.
		if (maxLength <= minLength)
			return false;

		// With min 0 only the upper bound applies; empty text was already rejected, so accepted
		// lengths run from 1 to max.
		if (minLength == 0) {
			if (str.length() <= maxLength) {
				return true;
			} else {
				return false;
			}
		} else {
			// Both bounds are inclusive, e.g. (6, 16) accepts lengths 6 through 16.
			if (str.length() >= minLength && str.length() <= maxLength) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Integrate the above operations
	 * 
	 * @param context
	 * @param str
	 * @param minLength
	 * @param maxLength
	 * @return
	 */
	public static boolean match(Context context, String name, String str,
			int minLength, int maxLength) {

		// With no Context no Toast can be shown, so the check just fails.
		if (context == null)
			return false;

		if (isEmpty(str)) {
			Toast.makeText(context, "请填写" + name + "!", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!matchLength(str, minLength, maxLength)) {
			if (minLength == 0) {
				Toast.makeText(context,
						name + "的长度不超过" + maxLength + "位!", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context,
						name + "的长度在" + minLength + " - " + maxLength
								+ "位之间!", Toast.LENGTH_SHORT).show();
			}

			return false;
		}

		return true;

	}

	/**
	 * 返回密文字符串
	 */
	public String getMD5Str(String str) {
		MessageDigest messageDigest = null;
		try {
			// If MD5 is unavailable the process ends through System.exit(-1).
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Pads single-digit bytes with a leading zero so every byte gives two hex characters,
			// e.g. 0x0a becomes 0a, keeping the result at 32 characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}

	/**
	 * 检查用户名是否符合规则
	 */
	public static boolean CheckUserName(String UserName) {
		if (UserName == null || "".equals(UserName)) {
			return false;
		} else {
			Pattern p = Pattern.compile("^[a-zA-Z0-9_]{5,16}$");// 这里的意思是：检测所有字母，数字，下划线，且限制5-16位
			// E.g. user_01 matches, while abcd (four characters) and user-01 (hyphen) do not.
			Matcher m = p.matcher(UserName);
			return m.matches();
		}
	}

	/**
	 * 检查密码是否符合规则
	 */
	public static boolean CheckPassword(String Pwd) {
		if (Pwd == null || "".equals(Pwd)) {
			return false;
		} else {
			Pattern p = Pattern.compile("^[\\w\\W]{6,16}$");// 这里的意思是：检测所有字符：6-16位
			// The class [\w\W] matches any character, so spaces and symbols pass and only the
			// length is enforced.
			Matcher m = p.matcher(Pwd);
			return m.matches();
		}
	}

	/**
	 * 检查真实姓名的合法性
	 */
	public static boolean CheckRealName(String name) {
		if (name == null || "".equals(name)) {
			return false;
		} else {
			Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{2,5}$");// 这里的意思是：检测所有汉字，且限制2-5位
			Matcher m = p.matcher(name);
			return m.matches();
		}
	}

}
