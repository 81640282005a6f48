package com.PridaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.androlua.LuaActivity;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class LuaPatcherTest {
    private final LuaActivity activity = new LuaActivity();
    private final LuaPatcher patcher = new LuaPatcher(activity);

    private boolean patchDefinesTask() {
        activity.doString("task = nil");
        patcher.patch();
        return activity.doString("return task") != null;
    }

    @Test
    public void evenTagGivesTasksAndCallbacksTheImportModule() throws InterruptedException {
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        patcher.setTag(2);
        patcher.patch();
        activity.doString("local results = ...\n"
                + "task(function(n) return n * 2, import ~= nil end, 21,"
                + " function(n, seen) results:put(n .. ' ' .. tostring(seen) .. ' ' .. tostring(import ~= nil)) end)", results);
        assertEquals("42 true true", results.poll(10, TimeUnit.SECONDS));
        activity.doString("local results = ... task(1, 'delayed', function(s) results:put(s) end)", results);
        assertEquals("delayed", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void patchAppliesOnlyEvenTagsAndAtMostFourPasses() {
        assertFalse(patchDefinesTask());
        patcher.setTag(1);
        assertFalse(patchDefinesTask());
        patcher.setTag(2);
        for (int pass = 2; pass <= 4; pass++) {
            assertTrue(patchDefinesTask());
        }
        assertFalse(patchDefinesTask());
    }

    @Test
    public void callDoStringReturnsTheFirstResultAndTheActivityIsKept() {
        assertEquals(5, LuaPatcher.callDoString(activity, "local a, b = ... return a + b, 'more'", new Object[]{2, 3}));
        assertSame(activity, patcher.getLuaActivity());
    }

    @Test
    public void decodeStringXorsEachElementWithTheKey() {
        String text = "a\u8e01";
        int key = 0x5a5a;
        short[] data = {0, (short) (text.charAt(0) ^ key), (short) (text.charAt(1) ^ key)};
        String[] decoded = {
            FlagHolder.decodeString(data, 1, 2, key), KeyHashes.decodeString(data, 1, 2, key),
            KeyTables.decodeString(data, 1, 2, key), LevelHolder.decodeString(data, 1, 2, key),
            PatchScripts.decodeString(data, 1, 2, key), ReflectionHelper.decodeStringA(data, 1, 2, key),
            ReflectionHelper.decodeStringB(data, 1, 2, key)};
        for (String s : decoded) {
            assertEquals(text, s);
        }
        assertEquals("", FlagHolder.decodeString(data, 0, 0, key));
        assertEquals("", KeyHashes.decodeString(data, 0, 0, key));
        assertEquals("", KeyTables.decodeString(data, 0, 0, key));
        assertEquals("", LevelHolder.decodeString(data, 0, 0, key));
        assertEquals("", PatchScripts.decodeString(data, 0, 0, key));
        assertEquals("", ReflectionHelper.decodeStringA(data, 0, 0, key));
        assertEquals("", ReflectionHelper.decodeStringB(data, 0, 0, key));
    }
}
