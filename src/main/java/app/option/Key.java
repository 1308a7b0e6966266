/*
 * Cache-key contract: feed a digest, define equality and hashing, and encode text as UTF-8.
 */
package app.option;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    boolean equals(Object o);

    int hashCode();
}
