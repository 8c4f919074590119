/*
 * Checks DeviceInfoUtil's readings against what the JDK and the kernel report for the test
 * machine: disks, interfaces and MACs, route gateways, local address choice, network numbers,
 * hardware serial and runtime. init runs once, initialising DeviceInfoUtil and filling the two
 * static reference collections the tests read. The host must be Linux, as /proc/net/route is read,
 * and needs an IPv4 interface with a MAC.
 */
package alnenex.common.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.hyperic.sigar.FileSystem;
import org.hyperic.sigar.FileSystemUsage;
import org.hyperic.sigar.NetInterfaceConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oshi.hardware.HardwareAbstractionLayer;
import oshi.software.os.OSFileStore;

class DeviceInfoUtilTest {

    /** IPv4 addresses of this machine's non-loopback interfaces with a hardware address, as the JDK sees them. */
    private static final Map<String, NetworkInterface> jdkIps = new HashMap<>();
    /** MACs of every interface of this machine that has one, as the JDK sees them. */
    private static final Set<String> jdkMacs = new HashSet<>();

    @BeforeAll
    static void init() throws Exception {
        DeviceInfoUtil.init();
        for (NetworkInterface ni : NetworkInterface.networkInterfaces().collect(Collectors.toList())) {
            // Collected before the loopback skip, so a loopback with a hardware address still
            // counts.
            if (ni.getHardwareAddress() != null) {
                jdkMacs.add(mac(ni));
            }
            // Only non-loopback interfaces with a MAC give reference IPs, keyed by dotted address
            // so a reported IP finds its interface.
            if (ni.isLoopback() || ni.getHardwareAddress() == null) {
                continue;
            }
            for (InetAddress address : ni.inetAddresses().collect(Collectors.toList())) {
                if (address instanceof Inet4Address) {
                    jdkIps.put(address.getHostAddress(), ni);
                }
            }
        }
        // Later tests take the first entry of jdkIps and need at least one match, so an empty map
        // fails here instead.
        assertFalse(jdkIps.isEmpty(), "this machine has no IPv4 interface");
    }

    /**
     * Lower-case hex joined by colons, e.g. bytes 0A 1B give "0a:1b"; the MAC getters are later
     * compared ignoring case.
     */
    private static String mac(NetworkInterface ni) throws Exception {
        return HexFormat.ofDelimiter(":").formatHex(ni.getHardwareAddress());
    }

    @Test
    void disksAgreeWithTheJdk() {
        Set<String> sigarDirs = Arrays.stream(DeviceInfoUtil.getSigarFileSystemList())
                .map(FileSystem::getDirName).collect(Collectors.toSet());
        Set<String> oshiMounts = DeviceInfoUtil.getDeviceFsSysInfo().getFileStores().stream()
                .map(OSFileStore::getMount).collect(Collectors.toSet());
        // Every JDK filesystem root must be among Sigar's directories and OSHI's mounts.
        for (File root : File.listRoots()) {
            assertTrue(sigarDirs.contains(root.getPath()), root.getPath());
            assertTrue(oshiMounts.contains(root.getPath()), root.getPath());
        }

        File here = new File("").getAbsoluteFile();
        FileSystemUsage usage = DeviceInfoUtil.getFileSystemUsage(here.getPath());
        // Sigar totals are in kilobytes, so they match the JDK's byte count divided by 1024 with
        // integer division.
        assertEquals(here.getTotalSpace() / 1024, usage.getTotal());
        assertNull(DeviceInfoUtil.getFileSystemUsage(here.getPath() + "/no-such-folder"));
    }

    @Test
    void interfacesAgreeWithTheJdk() throws Exception {
        Map<String, NetInterfaceConfig> byMac = DeviceInfoUtil.getMacs();
        Map<String, NetInterfaceConfig> byIp = DeviceInfoUtil.getMacsKeyIp();
        for (NetworkInterface ni : new HashSet<>(jdkIps.values())) {
            assertTrue(byMac.containsKey(mac(ni)), mac(ni));
        }
        int matched = 0;
        for (String ip : byIp.keySet()) {
            NetworkInterface ni = jdkIps.get(ip);
            if (ni == null) {
                continue;
            }
            matched++;
            assertEquals(ni.getName(), DeviceInfoUtil.getMacConfig(ip).getName());
            assertTrue(mac(ni).equalsIgnoreCase(DeviceInfoUtil.getMac(ip)));
            assertTrue(mac(ni).equalsIgnoreCase(DeviceInfoUtil.getLocalMacAddress(ip)));
        }
        assertTrue(matched > 0);

        // A documentation-range address that this machine is not expected to carry.
        String unknownIp = "198.51.100.77";
        assertNull(DeviceInfoUtil.getMac(unknownIp));
        assertNull(DeviceInfoUtil.getMacConfig(unknownIp));
        // off Windows there is no gateway, so the JDK walk takes any site-local IPv4 interface
        assertNull(DeviceInfoUtil.getGateway());
        Set<String> siteLocalMacs = new HashSet<>();
        for (Map.Entry<String, NetworkInterface> e : jdkIps.entrySet()) {
            if (InetAddress.getByName(e.getKey()).isSiteLocalAddress() && e.getValue().isUp()) {
                siteLocalMacs.add(mac(e.getValue()));
            }
        }
        // With no interface for the address, the walk must return the MAC of an up site-local
        // interface, and null only when there is none.
        String walked = DeviceInfoUtil.getLocalMacAddress(unknownIp);
        assertTrue(walked == null ? siteLocalMacs.isEmpty() : siteLocalMacs.contains(walked), walked);
    }

    @Test
    void ipsAreTheRouteGateways() throws Exception {
        Set<String> gateways = new HashSet<>();
        List<String> routes = Files.readAllLines(Path.of("/proc/net/route"));
        // subList skips the header row; the third column is the gateway in hex with the first
        // octet in the lowest byte, e.g. 0100A8C0 gives 192.168.0.1.
        for (String line : routes.subList(1, routes.size())) {
            long hex = Long.parseLong(line.trim().split("\\s+")[2], 16);
            gateways.add((hex & 0xff) + "." + (hex >> 8 & 0xff) + "." + (hex >> 16 & 0xff) + "." + (hex >> 24 & 0xff));
        }
        assertEquals(gateways, DeviceInfoUtil.getIps());
        assertNull(DeviceInfoUtil.getIpByUpnpIp(" "));
    }

    @Test
    void localIpAddressIsOneOfThisMachine() {
        for (String ip : jdkIps.keySet()) {
            String prefix = ip.substring(0, ip.lastIndexOf('.') + 1);
            // a router of this machine's network whose address does not end in .1
            String router = prefix + "254";
            String upnp = DeviceInfoUtil.getIpByUpnpIp(router);
            String local = DeviceInfoUtil.getLocalIpAddress(router);
            // The chosen local address must be one of this machine's reference IPs and share the
            // router's first three octets.
            assertTrue(jdkIps.containsKey(local) && local.startsWith(prefix), local);
            // getIpByUpnpIp may find nothing only when the machine address has a last octet of 0
            // or 1; otherwise it must agree with getLocalIpAddress.
            assertTrue(upnp == null ? ip.endsWith(".0") || ip.endsWith(".1") : upnp.equals(local), ip);
        }
    }

    @Test
    void networkNumberKeepsWholeOctetsOfThePrefix() {
        // Only whole octets inside the prefix are kept and the rest become 0: /24 keeps three, /16
        // two, /8 one.
        assertEquals("192.168.10.0", DeviceInfoUtil.getNetworkNumber("192.168.10.77", (short) 24));
        assertEquals("192.168.0.0", DeviceInfoUtil.getNetworkNumber("192.168.10.77", (short) 16));
        assertEquals("192.0.0.0", DeviceInfoUtil.getNetworkNumber("192.168.10.77", (short) 8));
    }

    @Test
    void hardwareMacsAndSerial() throws Exception {
        Set<String> networkMacs = DeviceInfoUtil.getNetworkMac();
        assertFalse(networkMacs.isEmpty());
        // Every MAC from getNetworkMac must be one the JDK sees on some interface, in the same
        // format.
        assertTrue(jdkMacs.containsAll(networkMacs), networkMacs.toString());

        String random = DeviceInfoUtil.getHardwareSN("198.51.100.77");
        assertTrue(random.matches("[0-9a-f]{32}"), random);
        // For an address with no interface, the serial is expected to be a fresh random 32-digit
        // lower-case hex value that differs on each call.
        assertNotEquals(random, DeviceInfoUtil.getHardwareSN("198.51.100.77"));

        HardwareAbstractionLayer hal = DeviceInfoUtil.si.getHardware();
        String ip = jdkIps.keySet().iterator().next();
        List<String> pieces = Arrays.asList(hal.getComputerSystem().getSerialNumber(),
                hal.getComputerSystem().getBaseboard().getSerialNumber(),
                hal.getProcessor().getProcessorIdentifier().getProcessorID(), DeviceInfoUtil.getLocalMacAddress(ip));
        String sn = DeviceInfoUtil.getHardwareSN(ip);
        // The expected serial joins system serial, baseboard serial, processor ID and the MAC for
        // ip in that order; if any piece is blank, a random value is expected instead.
        if (pieces.stream().anyMatch(StringUtils::isNullAndEmptyStr)) {
            assertTrue(sn.matches("[0-9a-f]{32}"), sn);
        } else {
            assertEquals(String.join("", pieces), sn);
        }
    }

    @Test
    void runtime() {
        assertTrue(Runtime.version().toString().startsWith(DeviceInfoUtil.getJdkVersion()));
        // surefire's hosts file maps localhost only, so the name lookup fails inside the JVM
        assertFalse(DeviceInfoUtil.hasInternet());
    }
}
