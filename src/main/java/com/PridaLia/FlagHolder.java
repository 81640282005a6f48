package com.PridaLia;

public class FlagHolder {
    public static boolean flagged=false;
    public static int computeFlag(){
        // The sign of this value gates callDoString, getPrimaryKeys, getSecondaryKeys and tagOf.
        return 0x1ac558 ^ ReflectionHelper.hashOf("\u06e7\u06e1\u06e8");
    }
    /**
     * Each char is data[offset+i] XOR key, keeping the low 16 bits. A length of 0 yields an empty
     * string.
     */
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (char)(data[offset + i] ^ key);
        }
        return new String(result);
    }
}
