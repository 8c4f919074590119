package alnenex.pub.common;

import org.nutz.ioc.loader.annotation.IocBean;

/**
 * A caller's bean, in one of the packages IocBeanManager scans.
 */
@IocBean
public class EchoService {
}
