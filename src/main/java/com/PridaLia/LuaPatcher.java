package com.PridaLia;

import com.androlua.LuaActivity;

public class LuaPatcher {
    private static final String patch_task = "\n--task\u7684import\u4e22\u5931\u95ee\u9898\u8865\u4e01\nlocal FIXTASK=nil;\nif task==nil then\nlocal LuaAsyncTask=luajava.bindClass(\"com.androlua.LuaAsyncTask\")\nfunction task(src,...)\nlocal args={...}\nlocal callback=args[select(\"#\",...)]\nargs[select(\"#\", ...)]=nil\nlocal luaAsyncTask=LuaAsyncTask(activity or service,src,callback)\nluaAsyncTask.executeOnExecutor(LuaAsyncTask.THREAD_POOL_EXECUTOR,args)\nreturn luaAsyncTask\nend\nend\nif FIXTASK~=task then\nlocal oldTask=task\nfunction task(...)\nlocal args={...}\nlocal oldFunc=args[1]\nif type(oldFunc)==\"number\" then\nreturn oldTask(...)\nend\nargs[1]=function(...)\nrequire\"import\"\nlocal args={...}\noldFunc=args[1]\ntable.remove(args,1)\nif type(oldFunc)==\"string\" then\nreturn load(oldFunc,\"task\",\"bt\",_G)(table.unpack(args))\nelse\nreturn oldFunc(table.unpack(args))\nend\nend\nlocal s=oldFunc\npcall(function()\ns=string.dump(oldFunc)\nend)\ntable.insert(args,2,s)\nlocal callback=args[#args]\nargs[#args]=function(...)\nrequire\"import\"\ncallback(...)\nend\noldTask(table.unpack(args))\nend\nFIXTASK=task\nend\n";
    private static int[] primaryKeys = new int[]{9941781};
    private static int[] secondaryKeys = new int[]{36963726};
    private int tag = 0;
    private int times = 0;
    private LuaActivity activity;

    public LuaPatcher(LuaActivity act) {
        activity = act;
    }

    public LuaActivity getLuaActivity() {
        return LuaPatcher.activityOf(this);
    }

    public void setTag(int t) {
        tag = t;
    }

    public void patch() {
        // This runs only while tag is nonzero and times is at most 3. Passing calls start at times
        // 0, so at most four of them count.
        if (LuaPatcher.tagOf(this) != 0 && LuaPatcher.timesOf(this)<=3) {
            // Patch for task import bug
            if (LuaPatcher.tagOf(this)%2==0){
                // Only even tags apply the script, but odd tags still use up one of the allowed
                // passes.
                LuaPatcher.invokeDoPatchTaskBug(this);
                int i = getPrimaryKeys()[0];
                // Opaque check with no effect
                if (i >= 0 && i % (0x1595bdb ^ i) == 9941781) {}
            }
            // The counter advances on every passing call, whether or not the script ran.
            times = LuaPatcher.timesOf(this)+1;
        }
    }

    private void doPatchTaskBug() {
        // The script runs through the activity's Lua state. Nothing guards against a null activity
        // here.
        LuaPatcher.callDoString(LuaPatcher.activityOf(this),PatchScripts.getPatchScript(),new Object[0]);
        int i = getSecondaryKeys()[0];
        if (i >= 0) {
            // Opaque loop; ends after the first pass
            int masked;
            do {
                masked = i & (0x277aa49 ^ i);
                i = 1414;
            } while (masked != 1414);
            return;
        }
    }

    /**
     * target must be a LuaActivity, script a String and args an Object[], or the casts throw. This
     * returns null when the flag value is not positive.
     */
    public static Object callDoString(Object target,Object script,Object args) {
        if(FlagHolder.computeFlag()>0){
            return ((LuaActivity) target).doString((String) script, (Object[]) args);
        }else {
            return null;
        }
    }

    public static int[] getPrimaryKeys() {
        // The null branch means callers indexing [0] would throw if the flag value were negative.
        if(FlagHolder.computeFlag() >= 0){
            return primaryKeys;
        }else{
            return null;
        }
    }

    public static int[] getSecondaryKeys() {
        if(FlagHolder.computeFlag()>0){
            return secondaryKeys;
        }else{
            return null;
        }
    }

    /**
     * A patcher that is not a LuaPatcher throws ClassCastException.
     */
    public static int tagOf(Object patcher) {
        if(FlagHolder.computeFlag() >= 0){
            return ((LuaPatcher) patcher).tag;
        }else{
            return 0;
        }
    }

    public static LuaActivity activityOf(Object patcher) {
        // This returns the stored activity only when the level value is at most zero, and null
        // otherwise.
        if(LevelHolder.computeLevel() <= 0){
            return ((LuaPatcher) patcher).activity;
        }else{
            return null;
        }
    }

    public static void invokeDoPatchTaskBug(Object patcher) {
        if(LevelHolder.computeLevel() <= 0){
            ((LuaPatcher) patcher).doPatchTaskBug();
        }
    }

    public static int timesOf(Object patcher) {
        // When the mask value is positive this returns 0, so the limit of three never takes
        // effect.
        if(ReflectionHelper.computeMask() <= 0){
            return ((LuaPatcher) patcher).times;
        }else{
            return 0;
        }
    }
}
