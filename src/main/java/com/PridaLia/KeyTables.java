package com.PridaLia;

public class KeyTables {
    public static boolean enabled =false;
    public static int computeKeyTable(){
        // The result never changes between calls because it depends only on a constant and the
        // hash of a literal.
        return 0xffe54e29 ^ ReflectionHelper.hashOf("\u06e2\u06da\u06d6");
    }
    /**
     * Each char is the element XOR key, truncated to 16 bits. This needs offset+length <=
     * data.length, and a negative length throws.
     */
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (char)(data[offset + i] ^ key);
        }
        return new String(result);
    }
}
