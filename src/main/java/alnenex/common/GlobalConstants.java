package alnenex.common;

/**
 * Values of the db_type setting in config/alnenex.cfg, compared ignoring case.
 */
public interface GlobalConstants {

    final static String DB_TYPE_MYSQL = "mysql";
    final static String DB_TYPE_SQLITE = "sqlite";
}
