/*
 * Registers a domain in the DomainCacheManager singleton with a CDN type, token and sign type,
 * then checks the URL that CDNSignature.autoSignature returns for that domain. Sign type A keeps
 * the path and query, switches http to https and appends an auth_key. Sign type B puts twelve
 * digits and a 32-char hex hash as path segments in front of the file name and keeps any port.
 * Each test uses a different host, so the domains registered in the shared cache do not clash.
 */
package com.galvarel.app.domain.provider.cdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvarel.app.domain.provider.cache.DomainCacheManager;
import com.galvarel.app.domain.provider.entity.DomainEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

/** Resource URLs on a known domain are signed with that domain's CDN token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CDNSignatureTest {

    @Test
    public void aliyunTypeASignsThePathWithTheDomainToken() throws Exception {
        DomainEntity domain = new DomainEntity("img.cdn-a.test");
        domain.setCdn("aliyun");
        domain.setToken("secret");
        domain.setSignType("A");
        DomainCacheManager.getInstance().addDomain(domain);

        String signed = CDNSignature.getInstance().autoSignature("http://img.cdn-a.test/p/a.png?w=1", new HashMap<>(), "GET");

        // The http input comes back as https, and the existing query w=1 is kept, with auth_key
        // appended after an '&'.
        assertTrue(signed, signed.startsWith("https://img.cdn-a.test/p/a.png?w=1&auth_key="));
        // The auth_key value is split on '-'; key[0] feeds the hash input and key[3] is compared
        // with the hash.
        String[] key = signed.substring(signed.indexOf("auth_key=") + 9).split("-");
        // The fourth field must equal the MD5 of path, key[0], "0", "0" and token joined by '-',
        // for example "/p/a.png-<key[0]>-0-0-secret".
        assertEquals(md5("/p/a.png-" + key[0] + "-0-0-secret"), key[3]);
    }

    @Test
    public void typeBPutsTimeAndHashInThePathAndUnknownTypeFallsBackUnsigned() {
        DomainEntity domain = new DomainEntity("img.cdn-b.test");
        domain.setCdn("aliyun");
        domain.setToken("k");
        domain.setSignType("B");
        DomainCacheManager.getInstance().addDomain(domain);
        // A null parameter map is accepted for type B.
        String signed = CDNSignature.getInstance().autoSignature("https://img.cdn-b.test/v.mp4", null, "GET");
        assertTrue(signed, signed.matches("https://img\\.cdn-b\\.test/\\d{12}/[0-9a-f]{32}/v\\.mp4"));

        // An unrecognised sign type "C" makes auth return an empty string.
        assertEquals("", new AliyunCdnAuth().auth("https://x.test/a", "k", null, "GET", "C"));
    }

    @Test
    public void typeBKeepsTheDomainsPort() {
        // The registered domain includes port 8443, and the signed URL must keep ":8443" ahead of
        // the inserted segments.
        DomainEntity domain = new DomainEntity("img.cdn-c.test:8443");
        domain.setCdn("aliyun");
        domain.setToken("k");
        domain.setSignType("B");
        DomainCacheManager.getInstance().addDomain(domain);
        String signed = CDNSignature.getInstance().autoSignature("https://img.cdn-c.test:8443/v.mp4", null, "GET");
        assertTrue(signed, signed.matches("https://img\\.cdn-c\\.test:8443/\\d{12}/[0-9a-f]{32}/v\\.mp4"));
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // Sign-magnitude 1 keeps the BigInteger positive, and %032x pads back any leading zero
        // nibbles, so the result is always 32 lowercase hex digits like the hash in the URL.
        return String.format("%032x", new BigInteger(1, d));
    }
}
