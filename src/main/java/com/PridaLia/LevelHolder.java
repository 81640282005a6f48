package com.PridaLia;

public class LevelHolder {
    public static int level=19;
    public static int computeLevel(){
        // The sign of this value decides whether activityOf and invokeDoPatchTaskBug reach the
        // instance.
        return 0x1ad76b ^ ReflectionHelper.hashOf("\u06ec\u06dc\u06db");
    }
    /**
     * Each char is the element XOR key, truncated to char. Reading past offset+length throws.
     */
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (char)(data[offset + i] ^ key);
        }
        return new String(result);
    }
}
