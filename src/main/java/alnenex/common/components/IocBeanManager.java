/*
 * Loads settings from config/alnenex.cfg under a given root folder and builds a Nutz IoC container
 * by scanning a fixed list of packages for annotated classes. It then registers a NutDao over a
 * MySQL or SQLite data source, and creates or migrates tables for each entity package. All state
 * lives in static fields, so initIoc must run first: initDBDao and deleteData read the shared ioc,
 * config and ds fields. deleteData later empties the table of every entity class through the
 * registered DAO and then runs VACUUM.
 */
package alnenex.common.components;

import ch.qos.logback.classic.Logger;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ClassUtil;

import alnenex.common.GlobalConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

import org.nutz.dao.impl.NutDao;
import org.nutz.dao.impl.SimpleDataSource;
import org.nutz.dao.util.Daos;
import org.nutz.ioc.Ioc;
import org.nutz.ioc.impl.NutIoc;
import org.nutz.ioc.loader.annotation.AnnotationIocLoader;
import org.slf4j.LoggerFactory;

public class IocBeanManager {

    private static final Logger logger = (Logger) LoggerFactory.getLogger(IocBeanManager.class);
    /**
     * Public so other code can fetch beans from it; it stays null until initBean runs, and each
     * call to initBean replaces it.
     */
    public static Ioc ioc;
    static Properties config = new Properties();

    public static final String dbName = "alnenex_pub.db";

    private static SimpleDataSource ds;
    /**
     * Comma-separated; initBean splits this and passes each package name to AnnotationIocLoader.
     */
    private static String beanPackage = "alnenex.pub.common,alnenex.pub.servlet,alnenex.pub.modules,alnenex.pub.command.impl,alnenex.p2p.service,alnenex.pub.jobs,alnenex.pub.net.udp";
    private static String entityPackage = "alnenex.pub.modules.device.entity,alnenex.pub.modules.files.entity,alnenex.pub.modules.sys.entity,alnenex.pub.modules.shift.entity,alnenex.pub.modules.action.entity,alnenex.pub.modules.pubfile.entity";

    /**
     * The order of steps matters: the config must be loaded before initDBDao reads db_type, and
     * initBean must run before initDBDao because addBean needs ioc. An IOException while reading
     * the file propagates, and nothing is initialized.
     */
    public static void initIoc(String configRootPath) throws IOException {
        String filePath = configRootPath + File.separator + "config" + File.separator + "alnenex.cfg";
        try (InputStream in = FileUtil.getInputStream(filePath)) {
            config.load(in);
        }
        initBean();
        initDBDao(configRootPath);
    }

    public static void initBean() {
        logger.info("method:initIoc(): ioc bean scan -->{}", beanPackage);
        String[] split = beanPackage.split(",");
        if (split.length != 0) {
            ioc = new NutIoc(new AnnotationIocLoader(split));
        }
    }

    private static void initDBDao(String configRootPath) {
        ds = new SimpleDataSource();
        // db_type is matched case-insensitively against the two constants. A missing or other
        // value logs an error and returns before the DAO is registered, so deleteData cannot find
        // it.
        String db_type = config.getProperty("db_type");
        if (GlobalConstants.DB_TYPE_MYSQL.equalsIgnoreCase(db_type)) {
            ds.setUrl(config.getProperty("jdbc_url"));
            ds.setUsername(config.getProperty("db_username"));
            ds.setPassword(config.getProperty("db_password"));
        } else if (GlobalConstants.DB_TYPE_SQLITE.equalsIgnoreCase(db_type)) {
            // The SQLite file sits in the same config folder as alnenex.cfg. busy_timeout is in
            // milliseconds, so a locked database is retried for up to 30 seconds before an error.
            ds.setUrl("jdbc:sqlite:" + configRootPath + "/" + "config" + "/" + dbName + "?busy_timeout=30000");
        }else{
            logger.error("method:initDBDao(): 数据库类型不支持{}",db_type);
            return;
        }
        NutDao nutDao = new NutDao(ds);
        // Registered under the NUTZ_DAO name; deleteData looks the DAO up by this same name.
        ioc.addBean(IocBeanNamesConstant.NUTZ_DAO, nutDao);
        String[] entityPg = entityPackage.split(",");
        Arrays.stream(entityPg).forEach(pg -> {
            // The false flag keeps existing tables; migration then brings their columns in line
            // with the entity classes.
            Daos.createTablesInPackage(nutDao, pg, false);
            Daos.migration(nutDao, pg, true, true, false);

        });
    }

    public static void deleteData(){
        try{
            logger.info("清除数据库");
            NutDao nutDao = ioc.get(NutDao.class,IocBeanNamesConstant.NUTZ_DAO);
            String[] entityPg = entityPackage.split(",");
            Arrays.stream(entityPg).forEach(pg -> {
                 // Every class found in the package is cleared. Any failure here skips the
                 // remaining packages and VACUUM, and lands in the outer catch.
                 Set<Class<?>> classes = ClassUtil.scanPackage(pg);
                 classes.forEach(clz-> nutDao.clear(clz));
            });
            try (Connection conn = ds.getConnection(); Statement stmt = conn.createStatement()) {
                // VACUUM runs on a new connection from ds after the rows are gone. An SQLException
                // here is printed and does not reach the outer handler.
                stmt.executeUpdate(" VACUUM ");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            logger.error("数据库删除数据异常出错",e);
        }
    }

}
