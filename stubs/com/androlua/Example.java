// Example of the host's part: takes the tag as its argument and a Lua chunk on standard input,
// patches a stand-in activity with LuaPatcher, runs the chunk and prints what it returns.
package com.androlua;

import com.PridaLia.LuaPatcher;

public class Example {
    public static void main(String[] args) throws Exception {
        LuaActivity activity = new LuaActivity();
        LuaPatcher patcher = new LuaPatcher(activity);
        patcher.setTag(Integer.parseInt(args[0]));
        patcher.patch();
        String chunk = new String(System.in.readAllBytes());
        synchronized (activity) {
            System.out.println(activity.doString(chunk));
        }
    }
}
