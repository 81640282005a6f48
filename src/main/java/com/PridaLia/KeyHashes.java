package com.PridaLia;

public class KeyHashes {
    public static boolean enabled =false;
    public static int computeKeyHash(){
        // The result is the same on every call because it XORs a fixed constant with the hash of a
        // fixed literal.
        return 0xffe53d06 ^ ReflectionHelper.hashOf("\u06e6\u06eb\u06e0");
    }
    /**
     * Each output char is the low 16 bits of the element XOR key. It throws if offset+length
     * passes the array end, and returns an empty string for length 0.
     */
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (char)(data[offset + i] ^ key);
        }
        return new String(result);
    }
}
