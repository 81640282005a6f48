package com.PridaLia;

public class ReflectionHelper {
    public static boolean active = true;
    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
    // Fixed value derived from a constant string's hash; used as a guard by other classes
    public static int computeMask(){
        // The sign of this value gates timesOf and getPatchScript.
        return 0xffe56492 ^ hashOf("\u06dc\u06db\u06e5");
    }
    /**
     * Each char is data[offset+i] XOR key, keeping the low 16 bits. This needs offset+length <=
     * data.length.
     */
    public static String decodeStringA(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (char)(data[offset + i] ^ key);
        }
        return new String(result);
    }
    /**
     * This does the same as decodeStringA. Each char is the element XOR key, cut to 16 bits.
     */
    public static String decodeStringB(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (char)(data[offset + i] ^ key);
        }
        return new String(result);
    }
     /**
      * A null argument throws NullPointerException. For the String literals used here, the result
      * is fixed.
      */
     public static int hashOf(Object o) {
            return o.hashCode();
     }
}
