/*
 * Wraps a response as a numeric code, a text info, an optional payload of type T and a message id.
 * The static factories are the intended entry points. The success, failure, forbidden and message
 * variants all funnel into result(int, String, T), taking code and info either from ResultCode
 * constants or from a supplied IResultCode. None of the factories sets messageId, so it stays null
 * unless the four-argument constructor or setMessageId is used.
 */
package alnenex.common.result.msg;

import alnenex.common.result.code.IResultCode;
import alnenex.common.result.code.ResultCode;

import org.json.JSONObject;

/**
 * 返回信息封装类
 */
public class ResultMsg<T> {

    private String messageId;
    private String info;
    private int code;

    private T data;

    protected ResultMsg() {
    }

    protected ResultMsg(int code, String info, T data) {
        this.code = code;
        this.info = info;
        this.data = data;
    }

    protected ResultMsg(String messageId, int code, String info, T data) {
        this.messageId = messageId;
        this.code = code;
        this.info = info;
        this.data = data;
    }

    /**
     * 创建返回实体
     *
     * @param code
     * @param info
     * @param data
     * @param <T>
     * @return
     */
    public static <T> ResultMsg result(int code, String info, T data) {
        // Returns the raw type, so each generic factory that calls this hands back an unchecked
        // ResultMsg<T>. The data argument may be null.
        return new ResultMsg(code, info, data);
    }

    /**
     * 创建返回实体
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> ResultMsg result(IResultCode resultCode, T data) {
        // Both code and info come from resultCode, so message(resultCode) carries that code's own
        // text.
        return new ResultMsg(resultCode.getCode(), resultCode.getInfo(), data);
    }

    /**
     * 创建成功结果实体
     *
     * @param <T>
     * @return
     */
    public static <T> ResultMsg<T> success() {
        return ResultMsg.result(ResultCode.SUCCESS.getCode(), ResultCode.SUCCESS.getInfo(), null);
    }

    /**
     * 创建成功结果实体
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> ResultMsg<T> success(T data) {
        return ResultMsg.result(ResultCode.SUCCESS.getCode(), ResultCode.SUCCESS.getInfo(), data);
    }

    /**
     * 创建成功结果实体
     *
     * @param data
     * @param info
     * @param <T>
     * @return
     */
    public static <T> ResultMsg<T> success(T data, String info) {
        // Keeps the success code but replaces the standard success text with the caller's info.
        return ResultMsg.result(ResultCode.SUCCESS.getCode(), info, data);
    }

    /**
     * 根据结果码创建实体
     *
     * @param <T>
     * @return
     */
    public static <T> ResultMsg<T> message(IResultCode resultCode) {
        return ResultMsg.result(resultCode, null);
    }

    /**
     * 创建失败实体
     *
     * @param errorCode
     * @param info
     * @param <T>
     * @return
     */
    public static <T> ResultMsg<T> failed(IResultCode errorCode, String info) {
        // Only the numeric code is taken from errorCode; its own info is discarded. For example,
        // failed(code, "x") yields info "x".
        return ResultMsg.result(errorCode.getCode(), info, null);
    }

    /**
     * 创建失败实体
     *
     * @param <T>
     * @return
     */
    public static <T> ResultMsg<T> failed(String info) {
        return ResultMsg.result(ResultCode.FAILED.getCode(), info, null);
    }

    /**
     * 创建失败实体
     *
     * @param <T>
     * @return
     */
    public static <T> ResultMsg<T> failed() {
        // Unlike failed(String), this keeps the info text that belongs to ResultCode.FAILED.
        return ResultMsg.message(ResultCode.FAILED);
    }

    /**
     * 创建禁止访问实体
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> ResultMsg<T> forbidden(T data) {
        return ResultMsg.result(ResultCode.FORBID.getCode(), ResultCode.FORBID.getInfo(), data);
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        // org.json builds the object from the public getters, so the JSON keys are info, data,
        // code and messageId. The payload is serialized by the same bean rules.
        return new JSONObject(this).toString();
    }

}
