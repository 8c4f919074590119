/*
 * Checks the static lookups of five enums, each with a matching and an unmatched input: by numeric
 * value, by exact step code, by dictionary code ignoring case, by display name and by stored file
 * type code.
 */
package alnenex.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EnumLookupTest {

    @Test
    void deviceGradeNameByValue() {
        assertEquals("基础版", DeviceGrade.getName(0));
        assertEquals("专业版", DeviceGrade.getName(1));
        // An unknown value gives an empty name, not null.
        assertEquals("", DeviceGrade.getName(9));
    }

    @Test
    void dbRecoveryStepIsCaseSensitiveAndNullWhenUnknown() {
        assertEquals(DbRecoveryStepEnums.START, DbRecoveryStepEnums.getStep("start"));
        assertEquals(DbRecoveryStepEnums.IN_PROCESS, DbRecoveryStepEnums.getStep("in_process"));
        assertEquals(DbRecoveryStepEnums.FINISH, DbRecoveryStepEnums.getStep("finish"));
        // Matching is exact, so upper case misses; blank and null input give null rather than an
        // exception.
        assertNull(DbRecoveryStepEnums.getStep("START"));
        assertNull(DbRecoveryStepEnums.getStep(" "));
        assertNull(DbRecoveryStepEnums.getStep(null));
    }

    @Test
    void sysDictIgnoresCase() {
        assertTrue(SysDictEnums.isSysDict("job_duty"));
        assertTrue(SysDictEnums.isSysDict("CAPACITY_LIMIT"));
        assertFalse(SysDictEnums.isSysDict("other"));
        assertFalse(SysDictEnums.isSysDict(null));
    }

    @Test
    void userPermissionFallsBackToCommon() {
        assertEquals(UserPermission.SUPER_ADMIN, UserPermission.getType("超级管理员"));
        assertEquals(UserPermission.Archive_ADMIN, UserPermission.getType("档案管理员"));
        assertEquals(UserPermission.COMMON, UserPermission.getType("普通员工"));
        // An empty name also gives COMMON.
        assertEquals(UserPermission.COMMON, UserPermission.getType(""));
    }

    @Test
    void fileTypeByStoredCode() {
        for (FileType type : FileType.values()) {
            // Round trip: every constant must be found again by its own code, while 0 and 8 have
            // no constant.
            assertEquals(type, FileType.valueOf(type.getType()));
        }
        assertEquals(FileType.ZIP, FileType.valueOf(6));
        assertNull(FileType.valueOf(0));
        assertNull(FileType.valueOf(8));
    }
}
