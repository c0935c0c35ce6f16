package app.util;

import java.security.SecureRandom;

public class RandomStringUtils {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Letters and digits only, so the result is safe in file names and SQL text.
     */
    public static String generate(int length) {
        // Length 0 gives an empty string; a negative length throws from StringBuilder.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each pick is uniform over 62 characters, about 5.95 bits per character.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

}
