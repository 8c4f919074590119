/*
 * Checks that every ResultMsg factory sets code, info text and data as expected, and that toString
 * gives a JSON object of those fields, plus messageId once it is set.
 */
package alnenex.common.result;

import static org.junit.jupiter.api.Assertions.*;

import alnenex.common.result.code.ResultCode;
import alnenex.common.result.msg.ResultMsg;

import java.util.Set;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ResultMsgTest {

    /**
     * Compares all three fields at once, so each case below is one line.
     */
    private static void assertMsg(ResultMsg<?> msg, int code, String info, Object data) {
        assertEquals(code, msg.getCode());
        assertEquals(info, msg.getInfo());
        assertEquals(data, msg.getData());
    }

    @Test
    void factoriesCarryTheCodeTextAndData() {
        // success uses code 1 and failed without a ResultCode uses 500; a ResultCode supplies both
        // number and text, e.g. DATA_NO_EXIST gives 2005.
        assertMsg(ResultMsg.success(), 1, "操作成功", null);
        assertMsg(ResultMsg.success("d"), 1, "操作成功", "d");
        assertMsg(ResultMsg.success("d", "done"), 1, "done", "d");
        assertMsg(ResultMsg.message(ResultCode.DATA_NO_EXIST), 2005, "数据不存在", null);
        // Passing its own text keeps the ResultCode's number but replaces its text.
        assertMsg(ResultMsg.failed(ResultCode.PARAM_ERROR, "bad id"), 11000, "bad id", null);
        assertMsg(ResultMsg.failed("oops"), 500, "oops", null);
        assertMsg(ResultMsg.failed(), 500, "操作失败", null);
        assertMsg(ResultMsg.forbidden("d"), 2001, "无权限访问", "d");
        assertMsg(ResultMsg.result(7, "x", 3), 7, "x", 3);
        assertMsg(ResultMsg.result(ResultCode.FILE_EXIST_ERROR, 3), 2021, "文件已存在", 3);
    }

    @Test
    void toStringIsTheJsonEnvelope() {
        ResultMsg<String> msg = ResultMsg.success("d");
        JSONObject json = new JSONObject(msg.toString());
        // Exactly three keys: messageId is left out of the JSON while it is unset.
        assertEquals(Set.of("code", "info", "data"), json.keySet());
        assertEquals(1, json.getInt("code"));
        assertEquals("操作成功", json.getString("info"));
        assertEquals("d", json.getString("data"));

        msg.setMessageId("m1");
        assertEquals("m1", new JSONObject(msg.toString()).getString("messageId"));
    }
}
