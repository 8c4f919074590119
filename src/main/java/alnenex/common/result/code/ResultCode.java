/*
 * Lists outcome codes, each pairing a numeric code with a Chinese message, exposed through the
 * IResultCode accessors. Several constants share one code, so the code alone does not identify the
 * constant.
 */
package alnenex.common.result.code;

public enum ResultCode implements IResultCode {
    /**
     * Codes repeat: 2010, 2004, 2120, 2014, 2018 and 2601 each belong to more than one constant,
     * and no lookup from code to constant exists.
     */
    SUCCESS(1, "操作成功"),
    FAILED(500, "操作失败"),
    VALIDATE_FAILED(2013, "安全码为空"),
    FORBID(2001, "无权限访问"),
    DATA_ERROR(2010, "数据异常"),
    TASK_NN_ERROR(2010, "任务不存在"),
    PARAM_ERROR(11000, "参数异常"),
    LABEL_EXISTED(2004, "标签名已存在"),
    ORDER_NOT_EXISTED(2004, "指令不存在"),
    GROUP_EXISTED(2004, "群组名已存在"),
    DATA_NO_EXIST(2005, "数据不存在"),
    USER_NO_AUTH_ERROR(2002, "用户无此操作权限"),
    PUB_GROUP_NO_AUTH_ERROR(2201, "用户无此操作权限"),
    USER_NUM_LIMIT_MAX_ERROR(20015, "设备用户数已满"),
    USER_TOKEN_EXPIRE(20403, "token过期，请重新登录"),
    USER_LOGIN_PWD_ERROR(2601, "账号或密码不正确！"),
    USER_LOGIN_DENY_ERROR(2601, "用户已解绑，请重新绑定！"),
    USER_LOGIN_REMOTE_COOKIE_ERROR(2605, "token过期，请重新登录"),
    USER_EXTERNAL_CONNECT_ERROR(20014, "用户无外部网络访问权限"),
    REPEAT_TASK_IS_RUNNING(10100,"去重任务已在执行"),
    REPEAT_TASK_IS_COMPETE(10103,"去重任务已执行完成"),

    DEVICE_OLD_OPERATE_CODE_ERR(2120,"旧安全码错误"),
    DEVICE_OPERATE_CODE_ERR(2120,"安全码错误"),
    DEVICE_OPERATE_CODE_NULL_ERR(2120,"安全码为空"),
    DEVICE_OPERATE_CODE_CLEAR(2016,"设备已清除安全码"),
    DEVICE_OPERATE_CODE_TIMEOUT(2017,"私家云盒子安全码清除操作超时"),
    DEVICE_OPERATE_CODE_CANCEL(2018,"设备安全码重置取消"),

    DEVICE_NO_EXIST(2018,"未检测到外部存储器，请连接外部设备"),
    DEVICE_NO_SPACE(2014,"存储空间不足"),
    DEVICE_NO_SET_STORE(2025,"未设置存储目录,请现在设备管理页面选择数据存储目录"),
    DEVICE_DISK_EXTANET_ACCESS_WAIT(20100,"禁止外网访问正在处理"),
    DEVICE_ACCESS_NOT_IN_NEAR(20101,"本功能仅允许内网下开启，请确保设备与手机在同一内网下"),
    DEVICE_FORBID_EXTERNAL_NET(20102,"禁止外网设置已开启"),
    DEVICE_UPNP_CHECKING(20201,"UPNP检测或关闭任务运行中"),
    DEVICE_DISK_REMOVED(20203,"存储空间已被移除"),
    DEVICE_DISK_UNMOUNTED_ERROR(2108,"硬盘没有正常挂载"),
    DEVICE_NO_SPACE_ERROR(2014,"空间不足，预留空间10G"),
    DEVICE_SAMB_NO_PRIV_ERROR(6002,"你没有samba的访问权限，无法查看相关内容"),
    FILE_IS_MOVING(2110,"文件正在移动中，请稍后再操作"),
    /**
     * Uses 200, not SUCCESS's value of 1, so comparing a code only with SUCCESS's code does not
     * match this result.
     */
    FILE_DEL_IS_MOVING_PART(200,"删除部分文件成功，其它文件正在移动中，请稍后再试"),
    FILE_EXIST_ERROR(2021,"文件已存在"),
    FILE_UPLOAD_EXIST_ERROR(2011,"文件已存在"),
    FILE_OR_DIR_EXIST_ERROR(2012,"文件或文件夹已存在"),
    FILE_NO_EXIST_ERROR(2003,"文件不存在"),
    FILE_NAME_ERROR (2022,"文件名称不能空或包含特殊字符"),
    FILE_HANDLE_ERROT(2019,"操作异常"),
    FILE_SPACE_NOT_AVAILABLE  (2014, "磁盘空间不足"),
    FILE_UPLOADING  (2023, "文件正在上传"),
    FILE_DEL_TIMEOUT(20200,"文件正在删除，请稍后查看结果"),
    FILE_MOVE_TIMEOUT(20201,"文件正在移动，请稍后查看结果"),
    FILE_RECOVERY_TIMEOUT(20202,"文件正在恢复，请稍后查看结果"),
    SBOX_PWD_SET_OLD_ERROR(20006,"旧密码错误"),
    SBOX_PWD_CHECK_ERROR(20004,"保护密码输入错误，请重新输入"),
    SBOX_IS_NOT_OPEN(20000,"未开启功能"),
    CONTACT_MAX_LIMIT(10002,"通讯录记录数已达到上限");



    /**
     * Set once in the constructor and never changed, because there are no setters.
     */
    private int code;
    private String info;

    private ResultCode(int code, String info) {
        this.code = code;
        this.info = info;
    }
    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
