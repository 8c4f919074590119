/*
 * Three permission levels, each with a display label, and a lookup from a label back to its level.
 */
package alnenex.common.enums;

public enum UserPermission {
    COMMON("普通员工"),
    SUPER_ADMIN("超级管理员"),
    Archive_ADMIN("档案管理员");

    private String type;

    UserPermission(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only the two admin labels map to their own constants. Any other string, including COMMON's
     * own label, gives COMMON. A null value throws NullPointerException from the switch.
     */
    public static UserPermission getType(String value) {
        switch (value) {
            case "超级管理员":
                return SUPER_ADMIN;
            case "档案管理员":
                return Archive_ADMIN;
            default:
                return COMMON;
        }
    }

}
