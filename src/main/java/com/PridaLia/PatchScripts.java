package com.PridaLia;

public class PatchScripts {
    /**
     * Nothing in these classes reads this field.
     */
    public static int offset = -79;

    public static int computeChecksum(){
        // This value is fixed because it combines a constant with a literal's hash.
        return 0xffe53d52 ^ ReflectionHelper.hashOf("\u06e6\u06eb\u06da");
    }

    // Lua script that restores the import environment inside task callbacks
    public static String getPatchScript() {
        // This returns null unless the mask value is negative. doString would then receive a null
        // script.
        return ReflectionHelper.computeMask() < 0
                ? "\n--task\u7684import\u4e22\u5931\u95ee\u9898\u8865\u4e01\nlocal FIXTASK=nil;\nif task==nil then\nlocal LuaAsyncTask=luajava.bindClass(\"com.androlua.LuaAsyncTask\")\nfunction task(src,...)\nlocal args={...}\nlocal callback=args[select(\"#\",...)]\nargs[select(\"#\", ...)]=nil\nlocal luaAsyncTask=LuaAsyncTask(activity or service,src,callback)\nluaAsyncTask.executeOnExecutor(LuaAsyncTask.THREAD_POOL_EXECUTOR,args)\nreturn luaAsyncTask\nend\nend\nif FIXTASK~=task then\nlocal oldTask=task\nfunction task(...)\nlocal args={...}\nlocal oldFunc=args[1]\nif type(oldFunc)==\"number\" then\nreturn oldTask(...)\nend\nargs[1]=function(...)\nrequire\"import\"\nlocal args={...}\noldFunc=args[1]\ntable.remove(args,1)\nif type(oldFunc)==\"string\" then\nreturn load(oldFunc,\"task\",\"bt\",_G)(table.unpack(args))\nelse\nreturn oldFunc(table.unpack(args))\nend\nend\nlocal s=oldFunc\npcall(function()\ns=string.dump(oldFunc)\nend)\ntable.insert(args,2,s)\nlocal callback=args[#args]\nargs[#args]=function(...)\nrequire\"import\"\ncallback(...)\nend\noldTask(table.unpack(args))\nend\nFIXTASK=task\nend\n"
                : null;
    }

    /**
     * Each char is the element XOR key, truncated to 16 bits. This needs offset+length <=
     * data.length.
     */
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (char)(data[offset + i] ^ key);
        }
        return new String(result);
    }
}
