/*
 * Supplies the two string constants the chapter cipher reads as its key and its IV.
 */
package config;

/**
 * Key and IV (16 bytes each) of the AES/CBC/PKCS5Padding cipher that encrypted chapter texts use.
 * The backend stand-in encrypts with the same values.
 */
public final class CryptoKeys {
    public static final String key = "pelrolorReader16";
    public static final String iv = "readerChapterIv1";
}
