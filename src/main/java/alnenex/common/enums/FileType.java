/*
 * Maps file categories to the integer codes 1 to 7 and back.
 */
package alnenex.common.enums;

public enum FileType {

    PIC(1),
    MUSIC(2),
    VIDEO(3),
    DOCUMENT(4),
    OTHER(5),
    ZIP(6),
    EBOOK(7);

    FileType(int type) {
        this.type = type;
    }

    /**
     * Not final: setType changes the code of the shared constant for the whole JVM. valueOf(int)
     * switches on literals, so it does not follow such a change.
     */
    private int type;

    public int getType() {
        return type;
    }

    public Integer getIntegerType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overloads Enum.valueOf(String). Codes outside 1 to 7, such as 0, return null.
     */
    public static FileType valueOf(int value) {
        switch (value) {
            case 1:
                return PIC;
            case 2:
                return MUSIC;
            case 3:
                return VIDEO;
            case 4:
                return DOCUMENT;
            case 5:
                return OTHER;
            case 6:
                return ZIP;
            case 7:
                return EBOOK;
            default:
                return null;
        }
    }
}
