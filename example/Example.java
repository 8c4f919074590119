/*
 * Starts the IoC container from the working directory and reads the DAO it registers, printing the
 * DAO's database metadata. Then it prints a success envelope, a MIME lookup and host facts: route
 * gateways, interface MACs and disk usage of the working directory.
 */
import alnenex.common.components.IocBeanManager;
import alnenex.common.components.IocBeanNamesConstant;
import alnenex.common.result.msg.ResultMsg;
import alnenex.common.utils.DeviceInfoUtil;
import alnenex.common.utils.MimeUtils;

import java.io.File;

import org.hyperic.sigar.FileSystemUsage;
import org.nutz.dao.impl.NutDao;

/**
 * Uses the library as a caller does, with the shipped config/alnenex.cfg (SQLite).
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String root = new File("").getAbsolutePath();
        // initIoc reads config/alnenex.cfg under this root, so the program must run from the
        // folder that holds config.
        IocBeanManager.initIoc(root);
        NutDao dao = IocBeanManager.ioc.get(NutDao.class, IocBeanNamesConstant.NUTZ_DAO);
        System.out.println("nutDao: " + dao.meta());
        System.out.println("result: " + ResultMsg.success("hello"));
        System.out.println("mime of report.PDF: " + MimeUtils.getMimeType("report.PDF"));

        DeviceInfoUtil.init();
        System.out.println("ips (route gateways): " + DeviceInfoUtil.getIps());
        System.out.println("macs: " + DeviceInfoUtil.getMacs().keySet());
        FileSystemUsage usage = DeviceInfoUtil.getFileSystemUsage(root);
        System.out.println("disk of " + root + ": " + usage.getUsed() + " of " + usage.getTotal() + " KB used");
    }
}
