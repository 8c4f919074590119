/*
 * Each test writes its own config/alnenex.cfg into a fresh temporary root, calls initIoc on it,
 * then reads the static IocBeanManager.ioc. Every test therefore re-initialises the shared
 * container before using it. The cases cover SQLite with a table that lacks a column, MySQL at a
 * fixed local URL, an unsupported db_type, and deleteData emptying the tables of the caller's
 * entities.
 */
package alnenex.common.components;

import static org.junit.jupiter.api.Assertions.*;

import alnenex.pub.common.EchoService;
import alnenex.pub.modules.sys.entity.Note;
import alnenex.pub.modules.sys.entity.Tag;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.nutz.dao.Cnd;
import org.nutz.dao.impl.NutDao;

class IocBeanManagerTest {

    @TempDir
    Path root;

    private NutDao init(String cfg) throws Exception {
        Files.createDirectories(root.resolve("config"));
        Files.writeString(root.resolve("config/alnenex.cfg"), cfg);
        IocBeanManager.initIoc(root.toString());
        // Gives null when the container has no DAO bean, which is what an unsupported db_type
        // leads to.
        return IocBeanManager.ioc.has(IocBeanNamesConstant.NUTZ_DAO)
                ? IocBeanManager.ioc.get(NutDao.class, IocBeanNamesConstant.NUTZ_DAO) : null;
    }

    private static Note note(String title, String body) {
        Note note = new Note();
        note.title = title;
        note.body = body;
        return note;
    }

    @Test
    void sqliteServesBeansCreatesTablesAndAddsMissingColumns() throws Exception {
        Files.createDirectories(root.resolve("config"));
        // Makes t_note with id and title only, in the file the sqlite setting uses, so the later
        // insert and fetch of body prove that initIoc adds missing columns.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + root.resolve("config/alnenex_pub.db"))) {
            c.createStatement().execute("CREATE TABLE t_note (id INTEGER PRIMARY KEY, title TEXT)");
        }
        // Mixed case on purpose: db_type is compared ignoring case.
        NutDao dao = init("db_type=SQLite\n");

        assertNotNull(IocBeanManager.ioc.get(EchoService.class));
        assertTrue(dao.meta().isSQLite());
        assertTrue(dao.exists("t_tag"));
        dao.insert(note("t", "b"));
        assertEquals("b", dao.fetch(Note.class, Cnd.where("title", "=", "t")).body);
    }

    @Test
    void mysqlOpensTheConfiguredUrl() throws Exception {
        // Needs a reachable MySQL with this database and account; dropping t_tag first makes the
        // exists check show that initIoc created it.
        String url = "jdbc:mysql://127.0.0.1:3306/alnenex_test";
        try (Connection c = DriverManager.getConnection(url, "alnenex", "alnenex")) {
            c.createStatement().execute("DROP TABLE IF EXISTS t_tag");
        }
        NutDao dao = init("db_type=mysql\njdbc_url=" + url + "\ndb_username=alnenex\ndb_password=alnenex\n");

        assertTrue(dao.meta().isMySql());
        assertTrue(dao.exists("t_tag"));
    }

    @Test
    void unknownDbTypeRegistersNoDaoAndDeleteDataOnlyLogs() throws Exception {
        assertNull(init("db_type=oracle\n"));
        assertNotNull(IocBeanManager.ioc.get(EchoService.class));
        assertDoesNotThrow(IocBeanManager::deleteData);
    }

    @Test
    void deleteDataEmptiesEveryEntityTable() throws Exception {
        NutDao dao = init("db_type=sqlite\n");
        assertTrue(Files.exists(root.resolve("config/alnenex_pub.db")));
        dao.insert(note("a", "b"));
        dao.insert(new Tag());

        IocBeanManager.deleteData();

        assertEquals(0, dao.count(Note.class));
        assertEquals(0, dao.count(Tag.class));
    }
}
