/*
 * Names under which beans are registered in and fetched from the IoC container.
 */
package alnenex.common.components;

public interface IocBeanNamesConstant {

    final static String IOC = "ioc";
    final static String NUTZ_DAO = "nutDao";
    final static String TX_INTERCEPTOR = "txInterceptor";
    final static String LOG_INTERCEPTOR =  "logInterceptor";
}
