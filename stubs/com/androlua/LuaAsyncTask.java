// Stand-in for the host app's LuaAsyncTask: runs a function in a Lua state of its own, on a thread
// of its own, and hands its results to a callback in the activity's state.
package com.androlua;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaClosure;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.UpValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.DumpState;

public class LuaAsyncTask {
    public static final Executor THREAD_POOL_EXECUTOR = task -> new Thread(task).start();
    private final LuaActivity activity;
    private final Object src;
    private final LuaValue callback;

    /** src is a Lua function, or a number of milliseconds to wait before the callback. */
    public LuaAsyncTask(LuaActivity activity, Object src, LuaValue callback) {
        this.activity = activity;
        this.src = src;
        this.callback = callback;
    }

    public void executeOnExecutor(Executor executor, LuaTable args) throws IOException {
        ByteArrayOutputStream dump = new ByteArrayOutputStream();
        if (src instanceof LuaClosure) {
            DumpState.dump(((LuaClosure) src).p, dump, true);
        }
        executor.execute(() -> {
            Varargs results = args.unpack();
            if (src instanceof Number) {
                try {
                    Thread.sleep(((Number) src).longValue());
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                Globals globals = LuaActivity.hostGlobals();
                LuaClosure function = (LuaClosure) globals.load(
                        new ByteArrayInputStream(dump.toByteArray()), "task", "b", globals);
                for (int i = 1; i < function.upValues.length; i++) {
                    function.upValues[i] = new UpValue(new LuaValue[]{LuaValue.NIL}, 0);
                }
                results = function.invoke(results);
            }
            synchronized (activity) {
                callback.invoke(results);
            }
        });
    }
}
