/*
 * Round-trips the app's wire structs. Each test fills a struct, encodes it with toByteArray, reads
 * it into a fresh instance through readBack, and then compares fields. The last two tests feed in
 * bad bytes and expect JceDecodeException.
 */
package com.qq.taf.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import DorveRio.ConchTask;
import DorveRio.GroupInfo;
import DorveRio.PlayConfig;
import DorveRio.TimeCtrl;
import Protocol.GodWill.Value;
import Protocol.URCMD.RcmdReport;
import Protocol.URCMD.RecommendContext;

/**
 * Wire structs of the app written and read back through their own writeTo/readFrom.
 */
public class WireStructTest {

    /**
     * Encodes the written struct and decodes it straight into the given empty instance, returning
     * that instance so the caller keeps its concrete type.
     */
    private static <T extends JceStruct> T readBack(JceStruct written, T into) {
        into.readFrom(new JceInputStream(written.toByteArray()));
        return into;
    }

    @Test
    public void nestedListsOfStructsReadBackEqual() {
        // Builds three levels of nesting: a GroupInfo holding a list of ConchTask, each holding a
        // list of PlayConfig with a TimeCtrl inside.
        GroupInfo info = new GroupInfo();
        info.count = 2;
        info.groups = new ArrayList<ConchTask>();
        ConchTask batch = new ConchTask();
        // A negative long checks that the sign survives.
        batch.timestamp = -5L;
        batch.items = new ArrayList<PlayConfig>();
        PlayConfig config = new PlayConfig();
        // 200 lies outside the signed byte range, so this checks a wider int value.
        config.type = 200;
        config.data = new byte[] {1, 2, 3};
        config.timeCtrl = new TimeCtrl();
        config.timeCtrl.mode = 7;
        batch.items.add(config);
        info.groups.add(batch);

        GroupInfo back = readBack(info, new GroupInfo());

        assertEquals(2, back.count);
        PlayConfig c = back.groups.get(0).items.get(0);
        assertEquals(-5L, back.groups.get(0).timestamp);
        assertEquals(200, c.type);
        assertArrayEquals(new byte[] {1, 2, 3}, c.data);
        assertEquals(7, c.timeCtrl.mode);
        // tipsInfo was never set, so it must still read back as null.
        assertNull(c.tipsInfo);
        // Re-encoding the decoded copy must give the very same bytes, which shows no field was
        // lost or changed.
        assertArrayEquals(info.toByteArray(), back.toByteArray());
    }

    @Test
    public void mapsOfListsAndHighTagsReadBackEqual() {
        RcmdReport report = new RcmdReport();
        report.recommentContext = new RecommendContext();
        report.recommentContext.taskId = "t1";
        report.recommentContext.context = new byte[0];
        Value value = new Value();
        // Non-ASCII text checks that strings keep their characters across encoding.
        value.str_ = "\u4f60\u597d";
        value.float_ = 1.5;
        ArrayList<Value> values = new ArrayList<Value>();
        values.add(value);
        Map<String, ArrayList<Value>> inner = new HashMap<String, ArrayList<Value>>();
        inner.put("k", values);
        report.uploadContext = new HashMap<Integer, Map<String, ArrayList<Value>>>();
        // An Integer key holding a map of lists checks containers nested inside containers.
        report.uploadContext.put(3, inner);
        // Long.MAX_VALUE checks the largest long value.
        report.timestamp = Long.MAX_VALUE;

        RcmdReport back = readBack(report, new RcmdReport());

        assertEquals("t1", back.recommentContext.taskId);
        assertEquals(Long.MAX_VALUE, back.timestamp);
        Value v = back.uploadContext.get(3).get("k").get(0);
        assertEquals("\u4f60\u597d", v.str_);
        assertEquals(1.5, v.float_, 0);
    }

    @Test(expected = JceDecodeException.class)
    public void missingRequiredFieldIsAnError() {
        // Value requires tag 0; an empty stream lacks it
        new Value().readFrom(new JceInputStream(new byte[0]));
    }

    @Test(expected = JceDecodeException.class)
    public void truncatedStreamIsAnError() {
        // Four data bytes leave room to end the stream inside them.
        PlayConfig config = new PlayConfig();
        config.data = new byte[] {9, 9, 9, 9};
        byte[] bytes = config.toByteArray();
        // ends inside the data bytes, before the code field that follows them
        byte[] cut = new byte[bytes.length - 5];
        System.arraycopy(bytes, 0, cut, 0, cut.length);
        new PlayConfig().readFrom(new JceInputStream(cut));
    }
}
