/*
 * Produces a Base64 SHA1-with-RSA signature over a string's UTF-8 bytes, using a private key given
 * as Base64 PKCS#8 text; any failure returns null.
 */
package com.cysavik.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public final class RsaSigner {


    public static String sign(String content, String privateKey) {
        try {
            // Base64.decode strips whitespace, so a key wrapped over lines works; if decode
            // returns null, the spec constructor throws and the catch yields null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            java.security.Signature signature = java.security.Signature
                    .getInstance("SHA1WithRSA");
    
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));

            byte[] signed = signature.sign();

            return Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
}
