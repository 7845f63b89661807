/*
 * Checks RSA signatures on server data and builds the canonical string to sign. verify hashes the
 * content to an MD5 hex string, then checks that string's UTF-8 bytes against a Base64 signature
 * with SHA1withRSA, using a Base64 X.509 public key decoded by getPublicKey. getSortParams turns a
 * parameter map into sorted key=value text that can serve as that content.
 */
package com.galvarel.app.base.common.im;

import android.text.TextUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import com.zalmebex.sncomponent.loglib.Logan;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;

public class RSAUtils {

  /**
   * 验签：内容先做MD5，再用SHA1withRSA校验签名
   *
   * @param content 被加签内容
   * @param sign    Base64编码的签名
   * @param key     Base64编码的公钥
   * @return boolean
   */
  public static Boolean verify(String content, String sign, String key) {
    boolean result = false;
    // Empty content returns false at once; an empty sign or key is only logged and verification is
    // still attempted, and any exception there also leaves the result false.
    if (TextUtils.isEmpty(content)) {
      return result;
    }
    if (TextUtils.isEmpty(sign)) {
      Logan.i("RSAUtils", "被加签获得的sign不能为空");
    }
    if (TextUtils.isEmpty(key)) {
      Logan.i("RSAUtils", "验签公钥不能为空");
    }
    try {
      Logan.i("RSAUtils", "验签 1.被加签内容：" + content);
      String md5Data = DigestUtils.md5Hex(content);
      Logan.i("RSAUtils", "验签 2.被加签内容做MD5加密：{}", md5Data);
      Logan.i("RSAUtils", "验签 3.被加签获得的sign：{}", sign);
      PublicKey publicKey = getPublicKey(key);
      Signature signature = Signature.getInstance("SHA1withRSA");
      signature.initVerify(publicKey);
      signature.update(md5Data.getBytes(StandardCharsets.UTF_8));
      // The signed data is the 32-character MD5 hex text, not the raw content, so the signer must
      // hash the content the same way.
      result = signature.verify(Base64.decodeBase64(sign));
      Logan.i("RSAUtils", "验签 4.验签结果：" + (result));
    } catch (Exception e) {
      Logan.i("RSAUtils", "验签失败");
    }
    return result;
  }

  private static PublicKey getPublicKey(String key) throws Exception {
    Base64 base64 = new Base64();
    byte[] keyBytes = base64.decode(key);
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    PublicKey publicKey = keyFactory.generatePublic(keySpec);
    return publicKey;
  }

  /**
   * 需要加签的字段进行排序，拼接，字段名和字段值之间用等号连接，字段之间用与号(&)连接，不要加多余的参数 丶参数名ASCII码从小到大排序（字典序），如果遇到相同字符则按照第二个字符的键值ASCII码从小到大排序，以此类推
   */
  public static String getSortParams(Map<String, String> map) {
    // Keys sort by String.compareTo; for example {b=2, a=1, ""=x} gives a=1&b=2, because the empty
    // key is skipped and no separator comes before the first pair.
    String[] arr = map.keySet().toArray(new String[] {});
    Arrays.sort(arr);
    StringBuilder content = new StringBuilder();
    for (String k : arr) {
      if (!TextUtils.isEmpty(k)) {
        if (content.length() > 0) {
          content.append("&");
        }
        // A null value is appended as the text null.
        content.append(k).append("=").append(map.get(k));
      }
    }
    return content.toString();
  }
}
