// Stand-in for the host app's LuaActivity: a Lua state (LuaJ's standard globals) whose global
// `activity` is this activity, with a luajava.bindClass in the host's style.
package com.androlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaActivity {
    // Calling a bound class constructs an instance; a method called with a dot gets its object.
    private static final String BIND_CLASS = "local bind, new = luajava.bindClass, luajava.new\n"
            + "local function host(object, constructs)\n"
            + "  return setmetatable({}, {__index = function(_, key)\n"
            + "    local value = object[key]\n"
            + "    if type(value) ~= 'function' then return value end\n"
            + "    return function(...) return value(object, ...) end\n"
            + "  end, __call = constructs and function(_, ...) return host(new(object, ...)) end})\n"
            + "end\n"
            + "function luajava.bindClass(name) return host(bind(name), true) end\n";

    private final Globals globals = hostGlobals();

    public LuaActivity() {
        globals.set("activity", CoerceJavaToLua.coerce(this));
    }

    /** A new Lua state as the host makes it: the standard globals and its luajava.bindClass. */
    static Globals hostGlobals() {
        Globals globals = JsePlatform.standardGlobals();
        globals.load(BIND_CLASS, "bindClass").call();
        return globals;
    }

    public synchronized Object doString(String src, Object... args) {
        LuaValue[] values = new LuaValue[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = CoerceJavaToLua.coerce(args[i]);
        }
        LuaValue result = globals.load(src).invoke(LuaValue.varargsOf(values)).arg1();
        return CoerceLuaToJava.coerce(result, Object.class);
    }
}
