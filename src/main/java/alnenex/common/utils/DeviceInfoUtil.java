/*
 * Gathers host information from Sigar and OSHI, from java.net and from an external process. init
 * must run before the other methods, because it creates the SystemInfo and Sigar instances shared
 * through static fields; any method that uses them without catching Exception throws
 * NullPointerException before init. Address lookup is layered. getLocalIpAddress tries a prefix
 * match against Sigar interface addresses, then JDK interface enumeration, then a UDP socket
 * route. getLocalMacAddress tries Sigar first, then falls back to JDK interfaces filtered by the
 * Windows default gateway. Most failures are logged and turned into null, empty collections or
 * defaults rather than thrown.
 */
package alnenex.common.utils;

import ch.qos.logback.classic.Logger;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpStatus;
import cn.hutool.http.HttpUtil;

import com.google.common.collect.Sets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.hyperic.sigar.FileSystem;
import org.hyperic.sigar.FileSystemUsage;
import org.hyperic.sigar.NetInterfaceConfig;
import org.hyperic.sigar.NetRoute;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.slf4j.LoggerFactory;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.ComputerSystem;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.NetworkIF;

/**
 * 本类用于获取主机中的具体信息。
 **/
public class DeviceInfoUtil {

    private final static Logger logger = (Logger) LoggerFactory.getLogger(DeviceInfoUtil.class);

    static SystemInfo si;
    private static Sigar sigar;

    /**
     * Must be called before the Sigar- and OSHI-based methods; calling it again replaces both
     * shared instances.
     */
    public static void init() {
        si = new SystemInfo();
        sigar = new Sigar();
    }


    /**
     * 获取文件系统列表
     */
    public static FileSystem[] getSigarFileSystemList() {
        try {
            return sigar.getFileSystemList();
        } catch (SigarException e) {
            logger.error("获取sigar文件系统失败", e);
        }
        // Reached only after a SigarException, so callers get an empty array instead of an
        // exception.
        return new FileSystem[0];
    }

    /**
     * 根据目录路径获取sigar磁盘信息
     *
     * @param dir
     * @return
     */
    public static FileSystemUsage getFileSystemUsage(String dir) {
        try {
            return sigar.getFileSystemUsage(dir);
        } catch (SigarException e) {
            logger.error("SigarException: 获取磁盘信息失败", e);
        }
        // Null means Sigar could not read usage for dir, so callers must check before using the
        // result.
        return null;
    }

    /**
     * 获取ip地址列表
     *
     * @return
     */
    public static Set<String> getIps() {
        Set<String> ipSets = new HashSet<>();

        try {
            // Collects the gateway field of each routing-table entry, not interface addresses.
            // Routes sharing a gateway collapse into one set entry, and a failure returns whatever
            // was gathered before it.
            NetRoute[] routes = sigar.getNetRouteList();
            if (routes != null) {
                for (NetRoute route : routes) {
                    ipSets.add(route.getGateway());
                }
            }
        } catch (Exception e) {
            logger.error("sigar获取ip地址列表失败");
        }
        return ipSets;
    }

    /**
     * 根据Ip地址获取mac地址
     *
     * @param ip
     * @return
     */
    public static String getMac(String ip) {
        try {
            Map<String, NetInterfaceConfig> macs = DeviceInfoUtil.getMacs();
            // Scans the Sigar map built by getMacs for the interface whose address equals ip. The
            // hardware address is returned as Sigar reports it, since only the map keys are
            // lower-cased; a null ip or no match gives null.
            for (String mac : macs.keySet()) {
                NetInterfaceConfig cfg = macs.get(mac);
                if (ip != null && ip.equals(cfg.getAddress())) {
                    return cfg.getHwaddr();
                }
            }
        } catch (Exception e) {
            logger.error("sigar获取mac失败");
        }
        return null;
    }

    /**
     * 根据Ip地址获取网卡配置信息
     *
     * @param ip
     * @return
     */
    public static NetInterfaceConfig getMacConfig(String ip) {
        logger.info("ip配置信息" + ip);
        try {
            // Exact-string lookup in the address-keyed map, so an address removed by that map's
            // filter, or simply absent, gives null.
            return DeviceInfoUtil.getMacsKeyIp().get(ip);
        } catch (Exception e) {
            logger.error("sigar获取mac失败");
        }
        return null;
    }

    /**
     * 获取mac地址列表
     *
     * @return 网卡配置信息
     */
    public static Map<String, NetInterfaceConfig> getMacs() {
        Map<String, NetInterfaceConfig> macs = new HashMap<String, NetInterfaceConfig>();
        try {
            String[] ifaces = sigar.getNetInterfaceList();
            for (int i = 0; i < ifaces.length; i++) {
                NetInterfaceConfig cfg = sigar.getNetInterfaceConfig(ifaces[i]);
                if (!"127.0.0.1".equals(cfg.getAddress()) && !"00:00:00:00:00:00".equals(cfg.getHwaddr())) {
                    macs.put(cfg.getHwaddr().toLowerCase(), cfg);
                }
            }
        } catch (Exception e) {
            // An exception on any interface ends the loop and returns the entries collected so
            // far.
            logger.error("sigar获取mac失败");
        }
        return macs;
    }

    /**
     * 获取mac地址列表
     *
     * @return 网卡配置信息
     */
    public static Map<String, NetInterfaceConfig> getMacsKeyIp() {
        Map<String, NetInterfaceConfig> macs = new HashMap<>();
        try {
            String[] ifaces = sigar.getNetInterfaceList();
            for (int i = 0; i < ifaces.length; i++) {
                NetInterfaceConfig cfg = sigar.getNetInterfaceConfig(ifaces[i]);
                if (!"127.0.0.1".equals(cfg.getAddress()) && !"00:00:00:00:00:00".equals(cfg.getHwaddr())) {
                    // Uses the same filter as getMacs but is keyed by address, so interfaces
                    // reporting the same address overwrite each other and only the last one
                    // survives.
                    macs.put(cfg.getAddress(), cfg);
                }
            }
        } catch (Exception e) {
            logger.error("sigar获取mac失败");
        }
        return macs;
    }

    /**
     * 获取当前网卡Mac地址。使用OSHI开源库获取硬件信息。
     */
    public static Set<String> getNetworkMac() {
        HashSet<String> macs = Sets.newHashSet();
        try {
            HardwareAbstractionLayer hal = si.getHardware();
            List<NetworkIF> networkIFs = hal.getNetworkIFs(false);
            for (NetworkIF net : networkIFs) {
                // Keeps only interfaces that OSHI reports as having a physical connector and whose
                // MAC does not match OSHI's known virtual-machine prefixes.
                if (net.isConnectorPresent() && !net.isKnownVmMacAddr()) {
                    macs.add(net.getMacaddr());
                }
            }
        } catch (Exception e) {
            logger.error("method:getNetworkMac():获取网卡mac地址错误 {}", e);
        }

        logger.info("method:getNetworkMac():网卡mac地址为 {}", macs);
        return macs;
    }

    /**
     * 根据upnp返回得到IP地址
     *
     * @param nearIp
     * @return
     */
    public static String getIpByUpnpIp(String nearIp) {
        if (StrUtil.isNotBlank(nearIp)) {
            Set<String> ips = DeviceInfoUtil.getMacsKeyIp().keySet();
            String prefixIp = nearIp.substring(0, nearIp.lastIndexOf(".") + 1);
            if (!ips.isEmpty()) {
                for (String address : ips) {
                    // The candidates are this host's interface addresses. Any ending in .0 or .1 is
                    // skipped, and the first match in HashMap order is returned.
                    if (address.startsWith(prefixIp) && !address.endsWith(".0") && !address.endsWith(".1")) {
                        return address;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取本机 指定 IP 的 对外 MAC 地址(小写)
     *
     * @return
     */
    public static String getLocalMacAddress(String localip) {
        // The Sigar lookup by exact address comes first; the JDK scan below runs only when it
        // gives null or a blank string.
        String sigarmac = DeviceInfoUtil.getMac(localip);
        if (StrUtil.isNotBlank(sigarmac)) {
            return sigarmac;
        }
        Set<String> macSet = new HashSet<>();
        InetAddress ip = null;
        NetworkInterface ni = null;

        // Off Windows this is null, and then every site-local IPv4 address counts.
        String gateway = DeviceInfoUtil.getGateway();
        try {
            // 遍历所有的网络接口
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {

                ni = interfaces.nextElement();

                // 在所有的接口下再遍历IP
                if (ni.isVirtual() || ni.isLoopback() || !ni.isUp()) {
                    continue;
                }

                List<InterfaceAddress> infs = ni.getInterfaceAddresses();
                for (InterfaceAddress inf : infs) {
                    ip = inf.getAddress();
                    if (ip == null) {
                        continue;
                    }
                    // 排除IPV6地址
                    if (ip instanceof Inet4Address) {
                        if (!ip.isLoopbackAddress() && ip.isSiteLocalAddress()) {
                            String ipStr = ip.getHostAddress();
                            short maskLen = inf.getNetworkPrefixLength();
                            // With a gateway known, an address counts only when it lies in the
                            // same whole-octet network as the gateway, using the interface's own
                            // prefix length.
                            byte[] mac = ni.getHardwareAddress();
                            if (mac != null && (gateway == null || getNetworkNumber(ipStr, maskLen).equals(
                                    getNetworkNumber(gateway, maskLen)))) {

                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < mac.length; i++) {
                                    if (i != 0) {
                                        sb.append(":");
                                    }
                                    // 字节转换为整数
                                    String tmp = Integer.toHexString(mac[i] & 0xFF);
                                    // Each byte is masked to 0..255 and written in hex. Here 0 +
                                    // tmp is string concatenation, so byte 0x0A gives a, then 0a,
                                    // and a full MAC reads like 00:1a:2b:3c:4d:5e.
                                    sb.append(tmp.length() == 1 ? 0 + tmp : tmp);
                                }
                                macSet.add(sb.toString().toLowerCase());
                            }

                        }
                    }

                }
            }
        } catch (Exception e) {
            // An exception stops the enumeration but keeps the MACs already collected.
            logger.error("获取本机mac地址失败", e);
        }
        // macSet is a HashSet, so when several interfaces match, which one is returned is not
        // fixed.
        return macSet.size() > 0 ? macSet.iterator().next() : null;
    }

    /**
     * 获取本机 对外 IPV4地址
     *
     * @return 本地 对外 IPV4地址
     */
    public static String getLocalIpAddress(String nearIp) {

        // First choice is a Sigar interface address that shares nearIp's first three octets.
        String localIP = getIpByUpnpIp(nearIp);
        if (StrUtil.isNotBlank(localIP)) {
            return localIP;
        }

        try {
            Optional<Inet4Address> localIp4Address = getLocalIp4Address(nearIp);
            if (localIp4Address.isPresent()){
                localIP = localIp4Address.get().getHostAddress();
            }else {
                logger.error("method:getLocalIpAddress(): 获取ip本地地址失败");
                // When the fallback finds no candidate at all, the result is an empty string
                // rather than null.
                return "";
            }
        } catch (Exception e) {
            logger.error("异常出错", e);
        }

        // Also reached after an exception in the fallback; the value is then the null or blank
        // result left by getIpByUpnpIp.
        return localIP;
    }

    /**
     * 获取当前JDK版本号
     */
    public static String getJdkVersion() {
        return System.getProperty("java.version");
    }


    /**
     * 获取默认网关
     */
    public static String getGateway() {
        String os = System.getProperty("os.name");
        //Get the default gateway on Windows
        if (os != null && os.startsWith("Windows")) {
            try {
                // Runs a numeric route trace to a fixed external host and reads its stdout line by
                // line. The call blocks until the hop-1 line is printed or the output ends.
                Process p = Runtime.getRuntime().exec("tracert -d www.baidu.com");
                try (BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    String line;
                    String[] tmp = null;
                    while ((line = br.readLine()) != null) {

                        if (line.trim().startsWith("1")) {
                            tmp = line.trim().split("\\s+");
                            // The first token must be exactly 1, so hop lines such as 10 or 11 are
                            // rejected even though they pass the startsWith check. The last token
                            // of the hop-1 line is taken as the gateway address.
                            if (tmp.length > 0 && "1".equals(tmp[0])) {
                                return tmp[tmp.length - 1];
                            }
                        }
                    }
                } finally {
                    // Destroys the process as soon as the first hop is read, without waiting for
                    // the trace to finish.
                    p.destroy();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String getNetworkNumber(String ip, short masklen) {
        String[] octets = ip.split("\\.");
        StringBuffer sb = new StringBuffer();

        sb.append(octets[0]);
        for (int i = 1; i < octets.length; i++) {
            if (i < masklen / 8) {
                sb.append("." + octets[i]);
            } else {
                sb.append(".0");
            }
        }
        return sb.toString();
    }

    /**
     * @return FileSystem
     */
    public static oshi.software.os.FileSystem getDeviceFsSysInfo() {
        // Requires init; the result comes straight from OSHI's operating-system view.
        return si.getOperatingSystem().getFileSystem();
    }

    /**
     * 使用oshi开源库获取硬件信息及设备mac，拼接后生成SN
     *
     * @return
     */
    @Deprecated
    public static String getHardwareSN(String ip) {
        HardwareAbstractionLayer hardware = si.getHardware();
        ComputerSystem cs = hardware.getComputerSystem();
        String SN = cs.getSerialNumber();

        CentralProcessor processor = hardware.getProcessor();
        String processorID = processor.getProcessorIdentifier().getProcessorID();

        String serialNumber = cs.getBaseboard().getSerialNumber();

        String localMacAddress = DeviceInfoUtil.getLocalMacAddress(ip);
        // The identifier joins system serial, baseboard serial, processor ID and the MAC for ip,
        // in that order. If any piece fails the StringUtils check, a random hyphen-free UUID is
        // used instead, and the result then differs on every call.
        if (StringUtils.isNullAndEmptyStr(SN) || StringUtils.isNullAndEmptyStr(processorID)
                || StringUtils.isNullAndEmptyStr(serialNumber) || StringUtils.isNullAndEmptyStr(localMacAddress)) {
            SN = IdUtil.simpleUUID();
        } else {
            SN = SN.concat(serialNumber).concat(processorID).concat(localMacAddress);
        }
        logger.info("method:getHardwareSN(): sn-->{}", SN);

        return SN;
    }

    /**
     * 判断是否能上网
     *
     * @return
     */
    public static boolean hasInternet() {
        boolean isOpen;
        try {
            // True only when a fixed external HTTPS host answers with status 200. Any exception,
            // such as a connection failure, counts as offline.
            isOpen = HttpUtil.createGet("https://www.baidu.com").execute().getStatus() == HttpStatus.HTTP_OK;
        } catch (Exception e) {
            isOpen = false;
        }

        logger.info("method:hasInternet(): 网络连接状态：{}", isOpen);
        return isOpen;
    }

    private static boolean isValidInterface(NetworkInterface ni) throws SocketException {
        return !ni.isLoopback() && ni.isUp() && !ni.isVirtual()  ;
    }

    private static boolean isValidAddress(InetAddress address) {
        return address instanceof Inet4Address && address.isSiteLocalAddress() && !address.isLoopbackAddress() ;
    }

    private static List<Inet4Address> getLocalIp4AddressFromNetworkInterface() throws SocketException {
        List<Inet4Address> addresses = new ArrayList<>(1);

        // enumerates all network interfaces
        Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();

        if (e == null)
            return addresses;

        while (e.hasMoreElements()) {
            NetworkInterface n = e.nextElement();
            // Besides loopback, down and virtual interfaces, also drops any interface whose
            // display name contains Virtual, matched case-sensitively.
            if (!isValidInterface(n) || n.getDisplayName().contains("Virtual"))
                continue;
            Enumeration<InetAddress> ee = n.getInetAddresses();
            while (ee.hasMoreElements()) {
                InetAddress i = ee.nextElement();
                // Only site-local IPv4 addresses pass, meaning those in 10/8, 172.16/12 or
                // 192.168/16.
                if (isValidAddress(i)) {
                    addresses.add((Inet4Address) i);
                }
            }
        }

        return addresses;
    }

    private static Optional<Inet4Address> getIpBySocket() throws SocketException {
        try (final DatagramSocket socket = new DatagramSocket()) {
            // Connecting a UDP socket sends no packet. It only makes the OS pick a route, and the
            // local address of that route is the one read back.
            socket.connect(InetAddress.getByName("8.8.8.8"), 10002);
            if (socket.getLocalAddress() instanceof Inet4Address) {
                return Optional.of((Inet4Address) socket.getLocalAddress());
            }

        } catch (UnknownHostException e) {
            // A name-resolution failure is rethrown unchecked, while a SocketException from
            // creating or connecting the socket propagates as declared.
            throw new RuntimeException(e);
        }
        return Optional.empty();
    }

    private static Optional<Inet4Address> getLocalIp4Address(String nearIp) throws SocketException {
        List<Inet4Address> ipByNi = getLocalIp4AddressFromNetworkInterface();
        // Order of preference: first the first JDK candidate sharing nearIp's first three octets;
        // then the only candidate if there is exactly one; then the socket-route address; then the
        // first candidate, or empty when there are none.
        if (StrUtil.isNotBlank(nearIp) && ipByNi != null && ipByNi.size() > 0) {
            String prefixIp = nearIp.substring(0, nearIp.lastIndexOf(".") + 1);
            for (Inet4Address address : ipByNi) {
                if (address.getHostAddress() != null && address.getHostAddress().startsWith(prefixIp)) {
                    return Optional.of(address);
                }
            }
        }

        if (!ipByNi.isEmpty() && ipByNi.size() <= 1) {
            return Optional.of(ipByNi.get(0));
        }

        Optional<Inet4Address> ipBySocketOpt = getIpBySocket();
        if (ipBySocketOpt.isPresent()) {
            return ipBySocketOpt;
        }

        return ipByNi.isEmpty() ? Optional.empty():  Optional.of(ipByNi.get(0));
    }

}
