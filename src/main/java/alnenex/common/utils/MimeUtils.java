/*
 * Maps file names to MIME type strings through tables that are built once, when the class is
 * initialized. The static initializer fills one extension-to-type map per category: ebook, PDF,
 * word processing, spreadsheet, slides, archives, images, video, audio and a broad document set.
 * It then copies several categories into the document map, and every category except the document
 * map into a private lookup map, plus a further table. In both copy sequences a later copy
 * overwrites the value an earlier one left for the same extension. Last, it layers entries from an
 * optional properties file over the lookup map. getMimeType lowercases the text after the last dot
 * and reads only that lookup map, while the public getters hand out the live category maps.
 */
package alnenex.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * All members are static and the constructor is private, so the class is used only through its
 * static methods and the tables built in the static initializer.
 */
public final class MimeUtils {

    /**
     * No instance state exists to set up; making this constructor private means nothing outside
     * can create an instance.
     */
    private MimeUtils() {
    }

    /**
     * Returns the live map, not a copy. After class init it holds its own entries overlaid with
     * the PDF, word-processing, spreadsheet, slide, archive and ebook entries. A caller's edits
     * are seen by every later caller of this getter, but they do not change getMimeType, because
     * the lookup map received its entries by copying during initialization.
     */
    public static Map<String, String> getDocumentMimes() {
        return docmentTypeMap;
    }

    /**
     * Returns the live PDF map. It holds the single pdf entry unless a caller adds more.
     */
    public static Map<String, String> getPDFMimeType() {
        return pdfTypeMap;
    }

    /**
     * Returns the live ebook map (epub and txt). Edits made here are not seen by getMimeType,
     * which reads only its own copied table.
     */
    public static Map<String, String> getEbookMimeType() {
        return ebookTypeMap;
    }

    /**
     * Each category map is keyed by a bare extension without its dot and holds a MIME type string
     * as its value. The fields are package-visible and not final. Field initializers and the
     * static block run in textual order, so these maps already exist when the block below fills
     * them.
     */
    static Map<String, String> ebookTypeMap = new HashMap<String, String>(2);
    static Map<String, String> pdfTypeMap = new HashMap<String, String>(2);
    /**
     * The constructor arguments are only initial capacities, and HashMap grows past them. For
     * example, imgTypeMap starts at 8 and still holds all 47 image entries.
     */
    static Map<String, String> docTypeMap = new HashMap<String, String>(8);
    static Map<String, String> excelTypeMap = new HashMap<String, String>(16);
    static Map<String, String> pptTypeMap = new HashMap<String, String>(16);
    static Map<String, String> zipTypeMap = new HashMap<String, String>(16);
    static Map<String, String> imgTypeMap = new HashMap<String, String>(8);
    static Map<String, String> videoTypeMap = new HashMap<String, String>(16);
    static Map<String, String> audioTypeMap = new HashMap<String, String>(16);
    /**
     * The document map is filled by its own add calls first and then overlaid by six category
     * maps. Where keys overlap, its final values come from those categories.
     */
    static Map<String, String> docmentTypeMap = new HashMap<String, String>(16);
    static Map<String, String> otherType = new HashMap<String, String>(1);

    /**
     * This is the only table getMimeType consults. The reference is final, but the contents are
     * written during class init: first by putAll copies of the category maps, then by
     * applyOverrides. Because it holds copies, later changes to a category map do not reach it.
     */
    private static final Map<String, String> extensionToMimeTypeMap = new HashMap<>();

    static {

        // ebook
        add("application/epub+zip", "epub", ebookTypeMap);
        // txt sits in the ebook map, and that map is copied into both the document map and the
        // lookup map. So getMimeType("notes.txt") gives "text/plain".
        add("text/plain", "txt", ebookTypeMap);

        // pdf
        add("application/pdf","pdf", pdfTypeMap);

        // doc
        add("application/msword", "doc", docTypeMap);
        // Several extensions can share one MIME type. Because each map is keyed by extension,
        // every extension ends up with exactly one value.
        add("application/msword", "dot", docTypeMap);
        add("application/kswps", "wps", docTypeMap);
        add("application/kswps", "wpt", docTypeMap);
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx", docTypeMap);
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx", docTypeMap);
        add("application/vnd.fujixerox.docuworks", "xdw", docTypeMap);

        // excel
        add("text/comma-separated-values", "csv", excelTypeMap);
        add("application/vnd.ms-excel", "xls", excelTypeMap);
        add("application/vnd.ms-excel", "xlt", excelTypeMap);
        add("application/kset", "et", excelTypeMap);
        add("application/kset", "ett", excelTypeMap);
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx", excelTypeMap);
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.template", "xltx", excelTypeMap);
        add("application/vnd.ms-excel", "xla", excelTypeMap);
        add("application/vnd.ms-excel", "xlc", excelTypeMap);
        add("application/x-excel", "xll", excelTypeMap);
        add("application/vnd.ms-excel", "xlm", excelTypeMap);
        add("application/vnd.ms-excel", "xlw", excelTypeMap);
        // Which category an extension sits in decides which getter exposes it. For lookup, only
        // its value and the copy order matter.
        add("application/vnd.ms-project", "mpp", excelTypeMap);
        add("application/vnd.xara", "xar", excelTypeMap);
        add("application/vnd.xara", "web", excelTypeMap);

        // ppt
        add("application/vnd.ms-powerpoint", "ppt", pptTypeMap);
        add("application/vnd.ms-powerpoint", "pot", pptTypeMap);
        add("application/vnd.ms-powerpoint", "pps", pptTypeMap);
        add("application/ksdps", "dps", pptTypeMap);
        add("application/ksdps", "dpt", pptTypeMap);
        add("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx", pptTypeMap);
        add("application/vnd.openxmlformats-officedocument.presentationml.template", "potx", pptTypeMap);
        add("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx", pptTypeMap);

        // zip
        add("application/zip", "zip", zipTypeMap);
        add("application/vnd.android.package-archive", "apk", zipTypeMap);
        add("application/rar", "rar", zipTypeMap);
        // exe is filed under the archive map with the generic octet-stream type. Through the
        // archive copy it also appears in the document map and the lookup map.
        add("application/octet-stream", "exe", zipTypeMap);
        add("application/x-iso9660-image", "iso", zipTypeMap);
        add("application/x-gtar", "gtar", zipTypeMap);
        add("application/x-gtar", "tgz", zipTypeMap);
        add("application/x-gtar", "taz", zipTypeMap);
        add("application/x-tar", "tar", zipTypeMap);
        add("application/x-bzip", "bz2", zipTypeMap);
        add("application/x-7z-compressed", "7z", zipTypeMap);
        add("application/x-gzip", "gz", zipTypeMap);
        add("application/x-bittorrent", "torrent", zipTypeMap);
        add("application/x-compress", "z", zipTypeMap);
        add("application/java-archive", "jar", zipTypeMap);
        // nar shares application/zip with zip. Lookup depends on the extension key, so both
        // resolve to the same type.
        add("application/zip", "nar", zipTypeMap);

        // image
        add("image/heif","heic", imgTypeMap);
        add("image/bmp", "bmp", imgTypeMap);
        add("image/gif", "gif", imgTypeMap);
        add("image/jpeg", "jpeg", imgTypeMap);
        add("image/jpeg", "jpg", imgTypeMap);
        add("image/jpeg", "jpe", imgTypeMap);
        add("image/png", "png", imgTypeMap);
        add("image/x-portable-anymap", "pnm", imgTypeMap);
        add("image/x-macpaint", "pnt", imgTypeMap);
        add("image/bmp", "dib", imgTypeMap);
        add("image/x-cmx", "cmx", imgTypeMap);
        add("image/cgm", "cgm", imgTypeMap);
        add("image/x-jg", "art", imgTypeMap);
        add("image/prs.btif", "btif", imgTypeMap);
        add("image/x-portable-graymap", "pgm", imgTypeMap);
        add("image/pict", "pic", imgTypeMap);
        add("image/pict", "pict", imgTypeMap);
        add("image/x-portable-pixmap", "ppm", imgTypeMap);
        add("image/vnd.adobe.photoshop", "psd", imgTypeMap);
        add("image/x-rgb", "rgb", imgTypeMap);
        add("image/vnd.fujixerox.edmics-rlc", "rlc", imgTypeMap);
        add("image/sgi", "sgi", imgTypeMap);
        add("image/x-mrsid-image", "sid", imgTypeMap);
        add("image/svg+xml", "svg", imgTypeMap);
        add("image/svg+xml", "svgz", imgTypeMap);
        add("image/x-tga", "tga", imgTypeMap);
        add("image/vnd.wap.wbmp", "wbmp", imgTypeMap);
        add("image/vnd.ms-photo", "wdp", imgTypeMap);
        add("image/webp", "webp", imgTypeMap);
        add("image/vnd.dece.graphic", "uvg", imgTypeMap);
        add("image/vnd.dece.graphic", "uvi", imgTypeMap);
        add("image/vnd.dece.graphic", "uvvg", imgTypeMap);
        add("image/vnd.dece.graphic", "uvvi", imgTypeMap);
        add("image/x-xbitmap", "xbm", imgTypeMap);
        add("image/vnd.xiff", "xif", imgTypeMap);
        add("image/x-xpixmap", "xpm", imgTypeMap);
        add("image/x-xwindowdump", "xwd", imgTypeMap);
        add("image/vnd.djvu", "djv", imgTypeMap);
        add("image/vnd.djvu", "djvu", imgTypeMap);
        add("image/vnd.dwg", "dwg", imgTypeMap);
        add("image/vnd.dxf", "dxf", imgTypeMap);
        add("image/vnd.fastbidsheet", "fbs", imgTypeMap);
        add("image/vnd.fpx", "fpx", imgTypeMap);
        add("image/vnd.fst", "fst", imgTypeMap);
        add("image/g3fax", "g3", imgTypeMap);
        add("image/x-icon", "ico", imgTypeMap);
        add("image/ief", "ief", imgTypeMap);

        // video
        add("video/3gpp", "3gpp", videoTypeMap);
        add("video/3gpp", "3gp", videoTypeMap);
        add("video/3gpp", "3g2", videoTypeMap);
        add("video/f4v", "f4v", videoTypeMap);
        add("video/flv", "flv", videoTypeMap);
        add("video/texmacs", "ts", videoTypeMap);
        add("video/mp4", "mp4", videoTypeMap);
        add("video/mpeg", "mpeg", videoTypeMap);
        add("video/mpeg", "mpg", videoTypeMap);
        add("video/mpeg", "mpe", videoTypeMap);
        add("video/mpeg", "vob", videoTypeMap);
        add("video/quicktime", "mov", videoTypeMap);
        add("video/x-ms-rmvb", "rmvb", videoTypeMap);
        add("video/webm", "webm", videoTypeMap);
        add("video/x-ms-mkv", "mkv", videoTypeMap);
        add("video/x-ms-asf", "asf", videoTypeMap);
        add("video/x-ms-wmv", "wmv", videoTypeMap);
        add("video/x-msvideo", "avi", videoTypeMap);
        add("video/m4v", "m4v", videoTypeMap);
        add("video/x-ms-rm", "rm", videoTypeMap);
        add("video/x-shockwave-flash", "swf", videoTypeMap);

        // audio
        add("audio/mpeg", "mp3", audioTypeMap);
        add("audio/aac", "aac", audioTypeMap);
        add("audio/amr", "amr", audioTypeMap);
        add("audio/ape", "ape", audioTypeMap);
        add("audio/au", "au", audioTypeMap);
        add("audio/midi", "mid", audioTypeMap);
        // m4a and mp2 share audio/mpeg with mp3, so getMimeType cannot tell them apart by type.
        add("audio/mpeg", "m4a", audioTypeMap);
        add("audio/mpeg", "mp2", audioTypeMap);
        add("audio/ogg", "ogg", audioTypeMap);
        add("audio/vqf", "vqf", audioTypeMap);
        add("audio/x-aiff", "aiff", audioTypeMap);
        add("audio/x-flac", "flac", audioTypeMap);
        add("audio/x-ms-wma", "wma", audioTypeMap);
        add("audio/x-wav", "wav", audioTypeMap);
        add("audio/m4r", "m4r", audioTypeMap);

        // document
        add("application/octet-stream", "ofd", docmentTypeMap);
        add("application/andrew-inset", "ez", docmentTypeMap);
        add("application/dsptype", "tsp", docmentTypeMap);
        add("application/futuresplash", "spl", docmentTypeMap);
        add("application/hta", "hta", docmentTypeMap);
        add("application/mac-binhex40", "hqx", docmentTypeMap);
        add("application/mac-compactpro", "cpt", docmentTypeMap);
        add("application/mathematica", "nb", docmentTypeMap);
        add("application/msaccess", "mdb", docmentTypeMap);
        add("application/oda", "oda", docmentTypeMap);
        add("application/pdf", "pdf", docmentTypeMap);
        add("application/pgp-keys", "key", docmentTypeMap);
        add("application/pgp-signature", "pgp", docmentTypeMap);
        add("application/pics-rules", "prf", docmentTypeMap);
        add("application/rar", "rar", docmentTypeMap);
        add("application/rdf+xml", "rdf", docmentTypeMap);
        add("application/rss+xml", "rss", docmentTypeMap);
        add("application/zip", "zip", docmentTypeMap);
        add("application/7z", "7z", docmentTypeMap);
        add("application/vnd.android.package-archive", "apk", docmentTypeMap);
        add("application/vnd.cinderella", "cdy", docmentTypeMap);
        add("application/vnd.ms-pki.stl", "stl", docmentTypeMap);
        add("application/vnd.oasis.opendocument.database", "odb", docmentTypeMap);
        add("application/vnd.oasis.opendocument.formula", "odf", docmentTypeMap);
        add("application/vnd.oasis.opendocument.graphics", "odg", docmentTypeMap);
        add("application/vnd.oasis.opendocument.graphics-template", "otg", docmentTypeMap);
        add("application/vnd.oasis.opendocument.image", "odi", docmentTypeMap);
        add("application/vnd.oasis.opendocument.spreadsheet", "ods", docmentTypeMap);
        add("application/vnd.oasis.opendocument.spreadsheet-template", "ots", docmentTypeMap);
        add("application/vnd.oasis.opendocument.text", "odt", docmentTypeMap);
        add("application/vnd.oasis.opendocument.text-master", "odm", docmentTypeMap);
        add("application/vnd.oasis.opendocument.text-template", "ott", docmentTypeMap);
        add("application/vnd.oasis.opendocument.text-web", "oth", docmentTypeMap);
        add("application/vnd.google-earth.kml+xml", "kml", docmentTypeMap);
        add("application/vnd.google-earth.kmz", "kmz", docmentTypeMap);
        add("application/msword", "doc", docmentTypeMap);
        add("application/msword", "dot", docmentTypeMap);
        add("application/msword", "wps", docmentTypeMap);
        add("application/msword", "wpt", docmentTypeMap);
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx", docmentTypeMap);
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx", docmentTypeMap);
        add("application/vnd.ms-excel", "xls", docmentTypeMap);
        add("application/vnd.ms-excel", "xlt", docmentTypeMap);
        add("application/vnd.ms-excel", "et", docmentTypeMap);
        add("application/vnd.ms-excel", "ett", docmentTypeMap);
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx", docmentTypeMap);
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.template", "xltx", docmentTypeMap);
        add("application/vnd.ms-powerpoint", "ppt", docmentTypeMap);
        add("application/vnd.ms-powerpoint", "pot", docmentTypeMap);
        add("application/vnd.ms-powerpoint", "pps", docmentTypeMap);
        add("application/vnd.ms-powerpoint", "dpt", docmentTypeMap);
        add("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx", docmentTypeMap);
        add("application/vnd.openxmlformats-officedocument.presentationml.template", "potx", docmentTypeMap);
        add("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx", docmentTypeMap);
        add("application/vnd.rim.cod", "cod", docmentTypeMap);
        add("application/vnd.smaf", "mmf", docmentTypeMap);
        add("application/vnd.stardivision.calc", "sdc", docmentTypeMap);
        add("application/vnd.stardivision.draw", "sda", docmentTypeMap);
        add("application/vnd.stardivision.impress", "sdd", docmentTypeMap);
        add("application/vnd.stardivision.impress", "sdp", docmentTypeMap);
        add("application/vnd.stardivision.math", "smf", docmentTypeMap);
        add("application/vnd.stardivision.writer", "sdw", docmentTypeMap);
        add("application/vnd.stardivision.writer", "vor", docmentTypeMap);
        add("application/vnd.stardivision.writer-global", "sgl", docmentTypeMap);
        add("application/vnd.sun.xml.calc", "sxc", docmentTypeMap);
        add("application/vnd.sun.xml.calc.template", "stc", docmentTypeMap);
        add("application/vnd.sun.xml.draw", "sxd", docmentTypeMap);
        add("application/vnd.sun.xml.draw.template", "std", docmentTypeMap);
        add("application/vnd.sun.xml.impress", "sxi", docmentTypeMap);
        add("application/vnd.sun.xml.impress.template", "sti", docmentTypeMap);
        add("application/vnd.sun.xml.math", "sxm", docmentTypeMap);
        add("application/vnd.sun.xml.writer", "sxw", docmentTypeMap);
        add("application/vnd.sun.xml.writer.global", "sxg", docmentTypeMap);
        add("application/vnd.sun.xml.writer.template", "stw", docmentTypeMap);
        add("application/vnd.visio", "vsd", docmentTypeMap);
        add("application/x-abiword", "abw", docmentTypeMap);
        add("application/x-apple-diskimage", "dmg", docmentTypeMap);
        add("application/x-bcpio", "bcpio", docmentTypeMap);
        add("application/x-bittorrent", "torrent", docmentTypeMap);
        add("application/x-cdf", "cdf", docmentTypeMap);
        add("application/x-cdlink", "vcd", docmentTypeMap);
        add("application/x-chess-pgn", "pgn", docmentTypeMap);
        add("application/x-cpio", "cpio", docmentTypeMap);
        add("application/x-debian-package", "deb", docmentTypeMap);
        add("application/x-debian-package", "udeb", docmentTypeMap);
        add("application/x-director", "dcr", docmentTypeMap);
        add("application/x-director", "dir", docmentTypeMap);
        add("application/x-director", "dxr", docmentTypeMap);
        add("application/x-dms", "dms", docmentTypeMap);
        add("application/x-doom", "wad", docmentTypeMap);
        add("application/x-dvi", "dvi", docmentTypeMap);
        add("application/x-font", "pfa", docmentTypeMap);
        add("application/x-font", "pfb", docmentTypeMap);
        add("application/x-font", "gsf", docmentTypeMap);
        add("application/x-font", "pcf", docmentTypeMap);
        add("application/x-font", "pcf.Z", docmentTypeMap);
        add("application/x-freemind", "mm", docmentTypeMap);
        add("application/x-futuresplash", "spl", docmentTypeMap);
        add("application/x-gnumeric", "gnumeric", docmentTypeMap);
        add("application/x-go-sgf", "sgf", docmentTypeMap);
        add("application/x-graphing-calculator", "gcf", docmentTypeMap);
        add("application/x-gtar", "gtar", docmentTypeMap);
        add("application/x-gtar", "tgz", docmentTypeMap);
        add("application/x-gtar", "taz", docmentTypeMap);
        add("application/x-hdf", "hdf", docmentTypeMap);
        add("application/x-ica", "ica", docmentTypeMap);
        add("application/x-internet-signup", "ins", docmentTypeMap);
        add("application/x-internet-signup", "isp", docmentTypeMap);
        add("application/x-iphone", "iii", docmentTypeMap);
        add("application/x-jmol", "jmz", docmentTypeMap);
        add("application/x-kchart", "chrt", docmentTypeMap);
        add("application/x-killustrator", "kil", docmentTypeMap);
        add("application/x-koan", "skp", docmentTypeMap);
        add("application/x-koan", "skd", docmentTypeMap);
        add("application/x-koan", "skt", docmentTypeMap);
        add("application/x-koan", "skm", docmentTypeMap);
        add("application/x-kpresenter", "kpr", docmentTypeMap);
        add("application/x-kpresenter", "kpt", docmentTypeMap);
        add("application/x-kspread", "ksp", docmentTypeMap);
        add("application/x-kword", "kwd", docmentTypeMap);
        add("application/x-kword", "kwt", docmentTypeMap);
        add("application/x-latex", "latex", docmentTypeMap);
        add("application/x-lha", "lha", docmentTypeMap);
        add("application/x-lzh", "lzh", docmentTypeMap);
        add("application/x-lzx", "lzx", docmentTypeMap);
        add("application/x-maker", "frm", docmentTypeMap);
        add("application/x-maker", "maker", docmentTypeMap);
        add("application/x-maker", "frame", docmentTypeMap);
        add("application/x-maker", "fb", docmentTypeMap);
        add("application/x-maker", "book", docmentTypeMap);
        add("application/x-maker", "fbdoc", docmentTypeMap);
        add("application/x-mif", "mif", docmentTypeMap);
        add("application/x-ms-wmd", "wmd", docmentTypeMap);
        add("application/x-ms-wmz", "wmz", docmentTypeMap);
        add("application/x-msi", "msi", docmentTypeMap);
        add("application/x-ns-proxy-autoconfig", "pac", docmentTypeMap);
        add("application/x-nwc", "nwc", docmentTypeMap);
        add("application/x-object", "o", docmentTypeMap);
        add("application/x-oz-application", "oza", docmentTypeMap);
        add("application/x-pkcs12", "p12", docmentTypeMap);
        add("application/x-pkcs7-certreqresp", "p7r", docmentTypeMap);
        add("application/x-pkcs7-crl", "crl", docmentTypeMap);
        add("application/x-quicktimeplayer", "qtl", docmentTypeMap);
        add("application/x-shar", "shar", docmentTypeMap);
        add("application/x-stuffit", "sit", docmentTypeMap);
        add("application/x-sv4cpio", "sv4cpio", docmentTypeMap);
        add("application/x-sv4crc", "sv4crc", docmentTypeMap);
        add("application/x-tar", "tar", docmentTypeMap);
        add("application/x-texinfo", "texinfo", docmentTypeMap);
        add("application/x-texinfo", "texi", docmentTypeMap);
        add("application/x-troff", "t", docmentTypeMap);
        add("application/x-troff", "roff", docmentTypeMap);
        add("application/x-troff-man", "man", docmentTypeMap);
        add("application/x-ustar", "ustar", docmentTypeMap);
        add("application/x-wais-source", "src", docmentTypeMap);
        add("application/x-wingz", "wz", docmentTypeMap);
        add("application/x-webarchive", "webarchive", docmentTypeMap);
        add("application/x-webarchive-xml", "webarchivexml", docmentTypeMap);
        add("application/x-x509-ca-cert", "crt", docmentTypeMap);
        add("application/x-x509-user-cert", "crt", docmentTypeMap);
        add("application/x-xcf", "xcf", docmentTypeMap);
        add("application/x-xfig", "fig", docmentTypeMap);
        add("application/xhtml+xml", "xhtml", docmentTypeMap);
        add("application/octet-stream", "ofd", docmentTypeMap);

        // These copies must run after the document map's own adds so that category values win on
        // shared keys. The order among them matters as well: the ebook map is copied last, so its
        // txt and epub values would beat any earlier value for the same key.
        docmentTypeMap.putAll(getPDFMimeType());
        docmentTypeMap.putAll(getDOCMimeType());
        docmentTypeMap.putAll(getEXCELMimeType());
        docmentTypeMap.putAll(getPPTMimeType());
        docmentTypeMap.putAll(getCompressMimeType());
        docmentTypeMap.putAll(getEbookMimeType());

        extensionToMimeTypeMap.putAll(getPDFMimeType());
        extensionToMimeTypeMap.putAll(getDOCMimeType());
        extensionToMimeTypeMap.putAll(getEXCELMimeType());
        extensionToMimeTypeMap.putAll(getPPTMimeType());
        extensionToMimeTypeMap.putAll(getIMGMimeType());
        extensionToMimeTypeMap.putAll(getVideoMimeType());
        extensionToMimeTypeMap.putAll(getAudioMimeType());
        extensionToMimeTypeMap.putAll(getCompressMimeType());
        extensionToMimeTypeMap.putAll(getEbookMimeType());
        // getOtherMimeType builds a new map on each call. This is its only call, so its entries
        // live only in the lookup map and are exposed by no getter.
        extensionToMimeTypeMap.putAll(getOtherMimeType());
        // This must remain the last step so that values from the properties file win over every
        // built-in entry. It writes only to the lookup map, never to the category maps.
        applyOverrides();
    }

    /**
     * Returns the live word-processing map. The same live-reference rule applies to each getter
     * below: a caller's changes are shared but do not affect getMimeType.
     */
    public static Map<String, String> getDOCMimeType() {
        return docTypeMap;
    }

    /**
     * Returns the live spreadsheet map, which also holds csv, mpp and the xara entries.
     */
    public static Map<String, String> getEXCELMimeType() {
        return excelTypeMap;
    }

    /**
     * Returns the live image map. It keeps the image types for cmx, dwg and dxf even though lookup
     * resolves those extensions differently.
     */
    public static Map<String, String> getIMGMimeType() {
        return imgTypeMap;
    }

    /**
     * Returns the live video map.
     */
    public static Map<String, String> getVideoMimeType() {
        return videoTypeMap;
    }

    /**
     * Returns the live audio map.
     */
    public static Map<String, String> getAudioMimeType() {
        return audioTypeMap;
    }

    /**
     * Returns the live slide map, including the dps and dpt entries.
     */
    public static Map<String, String> getPPTMimeType() {
        return pptTypeMap;
    }

    /**
     * Returns zipTypeMap, the archive category. Its values overwrite the document map's rar, zip,
     * 7z and apk entries during class init.
     */
    public static Map<String, String> getCompressMimeType() {
        return zipTypeMap;
    }

    /**
     * Builds and returns a fresh map of miscellaneous types that no other field holds. Many keys
     * repeat the document map's entries, and it adds many more. Within it, repeated keys such as
     * spl and crt keep the value of their last add.
     */
    private static Map<String, String> getOtherMimeType() {
        Map<String, String> mimeTypeMap = new HashMap<>(16);
        add("image/tiff", "tiff", mimeTypeMap);
        add("image/tiff", "tif", mimeTypeMap);
        add("application/vnd.oasis.opendocument.database", "odb", mimeTypeMap);
        add("application/andrew-inset", "ez", mimeTypeMap);
        add("application/dsptype", "tsp", mimeTypeMap);
        add("application/futuresplash", "spl", mimeTypeMap);
        add("application/hta", "hta", mimeTypeMap);
        add("application/mac-binhex40", "hqx", mimeTypeMap);
        add("application/mac-compactpro", "cpt", mimeTypeMap);
        add("application/mathematica", "nb", mimeTypeMap);
        add("application/msaccess", "mdb", mimeTypeMap);
        add("application/oda", "oda", mimeTypeMap);
        add("application/pgp-keys", "key", mimeTypeMap);
        add("application/pgp-signature", "pgp", mimeTypeMap);
        add("application/pics-rules", "prf", mimeTypeMap);
        add("application/rdf+xml", "rdf", mimeTypeMap);
        add("application/rss+xml", "rss", mimeTypeMap);
        add("application/vnd.cinderella", "cdy", mimeTypeMap);
        add("application/vnd.ms-pki.stl", "stl", mimeTypeMap);
        add("application/vnd.oasis.opendocument.formula", "odf", mimeTypeMap);
        add("application/vnd.oasis.opendocument.graphics", "odg", mimeTypeMap);
        add("application/vnd.oasis.opendocument.graphics-template", "otg", mimeTypeMap);
        add("application/vnd.oasis.opendocument.image", "odi", mimeTypeMap);
        add("application/vnd.oasis.opendocument.spreadsheet", "ods", mimeTypeMap);
        add("application/vnd.oasis.opendocument.spreadsheet-template", "ots", mimeTypeMap);
        add("application/vnd.oasis.opendocument.text", "odt", mimeTypeMap);
        add("application/vnd.oasis.opendocument.text-master", "odm", mimeTypeMap);
        add("application/vnd.oasis.opendocument.text-template", "ott", mimeTypeMap);
        add("application/vnd.oasis.opendocument.text-web", "oth", mimeTypeMap);
        add("application/vnd.google-earth.kml+xml", "kml", mimeTypeMap);
        add("application/vnd.google-earth.kmz", "kmz", mimeTypeMap);
        add("application/vnd.rim.cod", "cod", mimeTypeMap);
        add("application/vnd.smaf", "mmf", mimeTypeMap);
        add("application/vnd.stardivision.calc", "sdc", mimeTypeMap);
        add("application/vnd.stardivision.draw", "sda", mimeTypeMap);
        add("application/vnd.stardivision.impress", "sdd", mimeTypeMap);
        add("application/vnd.stardivision.impress", "sdp", mimeTypeMap);
        add("application/vnd.stardivision.math", "smf", mimeTypeMap);
        add("application/vnd.stardivision.writer", "sdw", mimeTypeMap);
        add("application/vnd.stardivision.writer", "vor", mimeTypeMap);
        add("application/vnd.stardivision.writer-global", "sgl", mimeTypeMap);
        add("application/vnd.sun.xml.calc", "sxc", mimeTypeMap);
        add("application/vnd.sun.xml.calc.template", "stc", mimeTypeMap);
        add("application/vnd.sun.xml.draw", "sxd", mimeTypeMap);
        add("application/vnd.sun.xml.draw.template", "std", mimeTypeMap);
        add("application/vnd.sun.xml.impress", "sxi", mimeTypeMap);
        add("application/vnd.sun.xml.impress.template", "sti", mimeTypeMap);
        add("application/vnd.sun.xml.math", "sxm", mimeTypeMap);
        add("application/vnd.sun.xml.writer", "sxw", mimeTypeMap);
        add("application/vnd.sun.xml.writer.global", "sxg", mimeTypeMap);
        add("application/vnd.sun.xml.writer.template", "stw", mimeTypeMap);
        add("application/x-abiword", "abw", mimeTypeMap);
        add("application/x-apple-diskimage", "dmg", mimeTypeMap);
        add("application/x-bcpio", "bcpio", mimeTypeMap);
        add("application/x-cdf", "cdf", mimeTypeMap);
        add("application/x-cdlink", "vcd", mimeTypeMap);
        add("application/x-chess-pgn", "pgn", mimeTypeMap);
        add("application/x-cpio", "cpio", mimeTypeMap);
        add("application/x-debian-package", "deb", mimeTypeMap);
        add("application/x-debian-package", "udeb", mimeTypeMap);
        add("application/x-director", "dcr", mimeTypeMap);
        add("application/x-director", "dir", mimeTypeMap);
        add("application/x-director", "dxr", mimeTypeMap);
        add("application/x-dms", "dms", mimeTypeMap);
        add("application/x-doom", "wad", mimeTypeMap);
        add("application/x-dvi", "dvi", mimeTypeMap);
        add("application/x-font", "pfa", mimeTypeMap);
        add("application/x-font", "pfb", mimeTypeMap);
        add("application/x-font", "gsf", mimeTypeMap);
        add("application/x-font", "pcf", mimeTypeMap);
        add("application/x-font", "pcf.Z", mimeTypeMap);
        add("application/x-freemind", "mm", mimeTypeMap);
        add("application/x-futuresplash", "spl", mimeTypeMap);
        add("application/x-gnumeric", "gnumeric", mimeTypeMap);
        add("application/x-go-sgf", "sgf", mimeTypeMap);
        add("application/x-graphing-calculator", "gcf", mimeTypeMap);
        add("application/x-hdf", "hdf", mimeTypeMap);
        add("application/x-ica", "ica", mimeTypeMap);
        add("application/x-internet-signup", "ins", mimeTypeMap);
        add("application/x-internet-signup", "isp", mimeTypeMap);
        add("application/x-iphone", "iii", mimeTypeMap);
        add("application/x-jmol", "jmz", mimeTypeMap);
        add("application/x-kchart", "chrt", mimeTypeMap);
        add("application/x-killustrator", "kil", mimeTypeMap);
        add("application/x-koan", "skp", mimeTypeMap);
        add("application/x-koan", "skd", mimeTypeMap);
        add("application/x-koan", "skt", mimeTypeMap);
        add("application/x-koan", "skm", mimeTypeMap);
        add("application/x-kpresenter", "kpr", mimeTypeMap);
        add("application/x-kpresenter", "kpt", mimeTypeMap);
        add("application/x-kspread", "ksp", mimeTypeMap);
        add("application/x-kword", "kwd", mimeTypeMap);
        add("application/x-kword", "kwt", mimeTypeMap);
        add("application/x-latex", "latex", mimeTypeMap);
        add("application/x-lha", "lha", mimeTypeMap);
        add("application/x-lzh", "lzh", mimeTypeMap);
        add("application/x-lzx", "lzx", mimeTypeMap);
        add("application/x-maker", "frm", mimeTypeMap);
        add("application/x-maker", "maker", mimeTypeMap);
        add("application/x-maker", "frame", mimeTypeMap);
        add("application/x-maker", "fb", mimeTypeMap);
        add("application/x-maker", "book", mimeTypeMap);
        add("application/x-maker", "fbdoc", mimeTypeMap);
        add("application/x-mif", "mif", mimeTypeMap);
        add("application/x-ms-wmd", "wmd", mimeTypeMap);
        add("application/x-ms-wmz", "wmz", mimeTypeMap);
        add("application/x-msi", "msi", mimeTypeMap);
        add("application/x-ns-proxy-autoconfig", "pac", mimeTypeMap);
        add("application/x-nwc", "nwc", mimeTypeMap);
        add("application/x-object", "o", mimeTypeMap);
        add("application/x-oz-application", "oza", mimeTypeMap);
        add("application/x-pkcs12", "p12", mimeTypeMap);
        add("application/x-pkcs7-certreqresp", "p7r", mimeTypeMap);
        add("application/x-pkcs7-crl", "crl", mimeTypeMap);
        add("application/x-quicktimeplayer", "qtl", mimeTypeMap);
        add("application/x-shar", "shar", mimeTypeMap);
        add("application/x-stuffit", "sit", mimeTypeMap);
        add("application/x-sv4cpio", "sv4cpio", mimeTypeMap);
        add("application/x-sv4crc", "sv4crc", mimeTypeMap);
        add("application/x-texinfo", "texinfo", mimeTypeMap);
        add("application/x-texinfo", "texi", mimeTypeMap);
        add("application/x-troff", "t", mimeTypeMap);
        add("application/x-troff", "roff", mimeTypeMap);
        add("application/x-troff-man", "man", mimeTypeMap);
        add("application/x-ustar", "ustar", mimeTypeMap);
        add("application/x-wais-source", "src", mimeTypeMap);
        add("application/x-wingz", "wz", mimeTypeMap);
        add("application/x-webarchive", "webarchive", mimeTypeMap);
        add("application/x-webarchive-xml", "webarchivexml", mimeTypeMap);
        add("application/x-x509-ca-cert", "crt", mimeTypeMap);
        add("application/x-x509-user-cert", "crt", mimeTypeMap);
        add("application/x-xcf", "xcf", mimeTypeMap);
        add("application/x-xfig", "fig", mimeTypeMap);
        add("model/iges", "igs", mimeTypeMap);
        add("model/iges", "iges", mimeTypeMap);
        add("model/mesh", "msh", mimeTypeMap);
        add("model/mesh", "mesh", mimeTypeMap);
        add("model/mesh", "silo", mimeTypeMap);
        add("x-conference/x-cooltalk", "ice", mimeTypeMap);
        add("x-epoc/x-sisx-app", "sisx", mimeTypeMap);
        add("application/x-authoware-bin", "aab", mimeTypeMap);
        add("application/x-authoware-map", "aam", mimeTypeMap);
        add("application/x-authoware-seg", "aas", mimeTypeMap);
        add("application/postscript", "ai", mimeTypeMap);
        add("application/x-mpeg", "amc", mimeTypeMap);
        // Several binary or font extensions (ani, avb, bin, bpk, dll, tad, ttf) all fall back to
        // application/octet-stream.
        add("application/octet-stream", "ani", mimeTypeMap);
        add("application/astound", "asd", mimeTypeMap);
        add("application/astound", "asn", mimeTypeMap);
        add("application/x-asap", "asp", mimeTypeMap);
        add("application/octet-stream", "avb", mimeTypeMap);
        add("application/octet-stream", "bin", mimeTypeMap);
        add("application/bld", "bld", mimeTypeMap);
        add("application/bld2", "bld2", mimeTypeMap);
        add("application/octet-stream", "bpk", mimeTypeMap);
        add("application/x-cnc", "ccn", mimeTypeMap);
        add("application/x-cocoa", "cco", mimeTypeMap);
        add("magnus-internal/cgi", "cgi", mimeTypeMap);
        add("application/x-chat", "chat", mimeTypeMap);
        add("application/x-msclip", "clp", mimeTypeMap);
        // This entry is copied after the image map, so it decides cmx in the lookup map.
        add("application/x-cmx", "cmx", mimeTypeMap);
        add("application/x-cult3d-object", "co", mimeTypeMap);
        add("application/x-mscardfile", "crd", mimeTypeMap);
        add("chemical/x-csml", "csm", mimeTypeMap);
        add("chemical/x-csml", "csml", mimeTypeMap);
        add("x-lml/x-evm", "dcm", mimeTypeMap);
        add("application/octet-stream", "dll", mimeTypeMap);
        add("drawing/x-dwf", "dwf", mimeTypeMap);
        // These two entries replace the image map's dwg and dxf values in the lookup map, because
        // this table is copied last.
        add("application/x-autocad", "dwg", mimeTypeMap);
        add("application/x-autocad", "dxf", mimeTypeMap);
        add("chemical/x-embl-dl-nucleotide", "emb", mimeTypeMap);
        add("chemical/x-embl-dl-nucleotide", "embl", mimeTypeMap);
        add("application/postscript", "eps", mimeTypeMap);
        add("application/x-earthtime", "etc", mimeTypeMap);
        add("x-lml/x-evm", "evm", mimeTypeMap);
        add("application/x-envoy", "evy", mimeTypeMap);
        add("application/x-maker", "fm", mimeTypeMap);
        add("chemical/x-gaussian-input", "gau", mimeTypeMap);
        add("application/x-gca-compressed", "gca", mimeTypeMap);
        add("x-lml/x-gdb", "gdb", mimeTypeMap);
        add("application/x-gps", "gps", mimeTypeMap);
        add("application/winhlp", "hlp", mimeTypeMap);
        add("application/x-ipscript", "ips", mimeTypeMap);
        add("application/x-ipix", "ipx", mimeTypeMap);
        add("i-world/i-vrml", "ivr", mimeTypeMap);
        add("application/x-jam", "jam", mimeTypeMap);
        add("application/x-java-jnlp-file", "jnlp", mimeTypeMap);
        add("application/jwc", "jwc", mimeTypeMap);
        add("application/x-kjx", "kjx", mimeTypeMap);
        add("x-lml/x-lak", "lak", mimeTypeMap);
        add("application/fastman", "lcc", mimeTypeMap);
        add("application/x-digitalloca", "lcl", mimeTypeMap);
        add("application/x-digitalloca", "lcr", mimeTypeMap);
        add("application/lgh", "lgh", mimeTypeMap);
        add("x-lml/x-lml", "lml", mimeTypeMap);
        add("x-lml/x-lmlpack", "lmlpack", mimeTypeMap);
        add("application/x-msmediaview", "m13", mimeTypeMap);
        add("application/x-msmediaview", "m14", mimeTypeMap);
        add("application/mbedlet", "mbd", mimeTypeMap);
        add("application/x-mascot", "mct", mimeTypeMap);
        add("application/x-troff-me", "me", mimeTypeMap);
        add("application/x-mif", "mi", mimeTypeMap);
        add("application/x-msmoney", "mny", mimeTypeMap);
        add("application/x-mocha", "mocha", mimeTypeMap);
        add("application/x-yumekara", "mof", mimeTypeMap);
        add("chemical/x-mdl-molfile", "mol", mimeTypeMap);
        add("chemical/x-mopac-input", "mop", mimeTypeMap);
        add("application/vnd.mpohun.certificate", "mpc", mimeTypeMap);
        add("application/vnd.mophun.application", "mpn", mimeTypeMap);
        add("application/x-mapserver", "mps", mimeTypeMap);
        add("application/x-mrm", "mrm", mimeTypeMap);
        add("application/x-troff-ms", "ms", mimeTypeMap);
        add("application/metastream", "mts", mimeTypeMap);
        add("application/metastream", "mtx", mimeTypeMap);
        add("application/metastream", "mtz", mimeTypeMap);
        add("application/metastream", "mzv", mimeTypeMap);
        add("application/x-netcdf", "nc", mimeTypeMap);
        add("x-lml/x-ndb", "ndb", mimeTypeMap);
        add("application/ndwn", "ndwn", mimeTypeMap);
        add("application/x-nif", "nif", mimeTypeMap);
        add("application/x-scream", "nmz", mimeTypeMap);
        add("application/x-netfpx", "npx", mimeTypeMap);
        add("application/x-neva1", "nva", mimeTypeMap);
        add("application/x-AtlasMate-Plugin", "oom", mimeTypeMap);
        add("application/x-pan", "pan", mimeTypeMap);
        add("chemical/x-pdb", "pdb", mimeTypeMap);
        add("application/font-tdpfr", "pfr", mimeTypeMap);
        add("application/x-perl", "pm", mimeTypeMap);
        add("application/x-pmd", "pmd", mimeTypeMap);
        add("application/x-cprplayer", "pqf", mimeTypeMap);
        add("application/cprplayer", "pqi", mimeTypeMap);
        add("application/x-prc", "prc", mimeTypeMap);
        add("application/x-ns-proxy-autoconfig", "proxy", mimeTypeMap);
        add("application/postscript", "ps", mimeTypeMap);
        add("application/listenup", "ptlk", mimeTypeMap);
        add("application/x-mspublisher", "pub", mimeTypeMap);
        add("application/x-richlink", "rlf", mimeTypeMap);
        add("application/vnd.rn-realplayer", "rnx", mimeTypeMap);
        add("x-lml/x-gps", "rte", mimeTypeMap);
        add("application/metastream", "rtg", mimeTypeMap);
        add("application/x-rogerwilco", "rwc", mimeTypeMap);
        add("application/x-supercard", "sca", mimeTypeMap);
        add("application/x-msschedule", "scd", mimeTypeMap);
        add("application/e-score", "sdf", mimeTypeMap);
        add("application/x-stuffit", "sea", mimeTypeMap);
        add("magnus-internal/parsed-html", "shtml", mimeTypeMap);
        add("application/presentations", "shw", mimeTypeMap);
        add("application/vnd.symbian.install", "sis", mimeTypeMap);
        add("application/x-salsa", "slc", mimeTypeMap);
        add("application/smil", "smi", mimeTypeMap);
        add("application/smil", "smil", mimeTypeMap);
        add("application/studiom", "smp", mimeTypeMap);
        add("application/x-sprite", "spr", mimeTypeMap);
        add("application/x-sprite", "sprite", mimeTypeMap);
        add("application/x-spt", "spt", mimeTypeMap);
        add("application/hyperstudio", "stk", mimeTypeMap);
        add("x-world/x-svr", "svr", mimeTypeMap);
        add("application/x-shockwave-flash", "swfl", mimeTypeMap);
        add("application/octet-stream", "tad", mimeTypeMap);
        add("application/x-timbuktu", "tbp", mimeTypeMap);
        add("application/x-timbuktu", "tbt", mimeTypeMap);
        add("application/vnd.eri.thm", "thm", mimeTypeMap);
        add("application/x-tkined", "tki", mimeTypeMap);
        add("application/x-tkined", "tkined", mimeTypeMap);
        add("application/toc", "toc", mimeTypeMap);
        add("application/x-troff", "tr", mimeTypeMap);
        add("x-lml/x-gps", "trk", mimeTypeMap);
        add("application/x-msterminal", "trm", mimeTypeMap);
        add("application/octet-stream", "ttf", mimeTypeMap);
        add("application/t-time", "ttz", mimeTypeMap);
        add("application/x-uuencode", "uu", mimeTypeMap);
        add("application/x-uuencode", "uue", mimeTypeMap);
        add("application/vocaltec-media-desc", "vmd", mimeTypeMap);
        add("application/vocaltec-media-file", "vmf", mimeTypeMap);
        add("application/x-dreamcast-vms-info", "vmi", mimeTypeMap);
        add("application/x-dreamcast-vms", "vms", mimeTypeMap);
        add("x-world/x-vream", "vre", mimeTypeMap);
        add("x-world/x-vrml", "vrml", mimeTypeMap);
        add("x-world/x-vrt", "vrt", mimeTypeMap);
        add("x-world/x-vream", "vrw", mimeTypeMap);
        add("workbook/formulaone", "vts", mimeTypeMap);
        add("application/x-InstallShield", "wis", mimeTypeMap);
        add("application/x-msmetafile", "wmf", mimeTypeMap);
        add("application/vnd.wap.wmlc", "wmlc", mimeTypeMap);
        add("application/vnd.wap.wmlscriptc", "wmlsc", mimeTypeMap);
        add("application/x-mswrite", "wri", mimeTypeMap);
        add("x-world/x-vrml", "wrl", mimeTypeMap);
        add("x-world/x-vrml", "wrz", mimeTypeMap);
        add("application/vnd.wap.wmlscriptc", "wsc", mimeTypeMap);
        add("application/x-wxl", "wxl", mimeTypeMap);
        // The key contains a hyphen, not a dot, so getFileExtension("f.x-gzip") yields "x-gzip"
        // and finds this entry.
        add("application/x-gzip", "x-gzip", mimeTypeMap);
        add("application/x-xdma", "xdm", mimeTypeMap);
        add("application/x-xdma", "xdma", mimeTypeMap);
        add("application/xhtml+xml", "xht", mimeTypeMap);
        add("application/xhtml+xml", "xhtm", mimeTypeMap);
        add("application/x-xpinstall", "xpi", mimeTypeMap);
        add("chemical/x-pdb", "xyz", mimeTypeMap);
        add("application/x-yz1", "yz1", mimeTypeMap);
        add("application/x-zaurus-zac", "zac", mimeTypeMap);

        // The caller copies every entry from this map, and nothing keeps a reference to it
        // afterward.
        return mimeTypeMap;
    }

    /**
     * The MIME type comes first in the arguments but is stored as the value, keyed by extension.
     * Swapping the arguments at a call site would create an entry keyed by the MIME type. put
     * replaces any existing value, so the last add for a key wins.
     */
    private static void add(String mimeType, String extension, Map<String, String> map) {
        map.put(extension, mimeType);
    }

    /**
     * Picks the first readable properties file. It tries the path in the content.types.user.table
     * system property if that file exists, then lib/content-types.properties under java.home. If
     * opening a candidate throws, for instance because it is a directory, the exception is
     * swallowed and the next candidate is tried. The method returns null when neither opens, and
     * the caller must close any stream it gets.
     */
    private static InputStream getContentTypesPropertiesStream() {
        // This is read only during class initialization through applyOverrides. Setting the
        // property after the class is loaded has no effect.
        String userTable = System.getProperty("content.types.user.table");
        if (userTable != null) {
            File f = new File(userTable);
            if (f.exists()) {
                try {
                    return new FileInputStream(f);
                } catch (IOException e) {
                }
            }
        }
        File f = new File(System.getProperty("java.home"), "lib" + File.separator + "content-types.properties");
        if (f.exists()) {
            try {
                return new FileInputStream(f);
            } catch (IOException e) {
            }
        }
        // A null result tells applyOverrides that there is nothing to layer over the built-in
        // tables.
        return null;
    }
    /**
     * Treats every key in the properties file as an extension and its value as a MIME type, and
     * puts each pair into the lookup map, replacing built-in values. Keys are stored exactly as
     * read. Because getMimeType looks up lowercase text containing no dot, only keys in that form,
     * such as "pdf" and not "PDF", can ever be matched.
     */
    private static void applyOverrides() {
        InputStream stream = getContentTypesPropertiesStream();
        if (stream == null) {
            return;
        }
        try {
            try {
                Properties overrides = new Properties();
                // If load throws, control jumps past the loop, so no entry from the file is
                // applied, not even pairs parsed before the failure.
                overrides.load(stream);
                for (Map.Entry<Object,Object> entry : overrides.entrySet()) {
                    // Properties.load produces String keys and values, so these casts hold for
                    // anything loaded from the stream.
                    String extension = (String) entry.getKey();
                    String mimeType = (String) entry.getValue();
                    // The arguments are passed in add's order (type, then extension), so the pair
                    // is stored as extension to type.
                    add(mimeType, extension, extensionToMimeTypeMap);
                }
            } finally {
                // The stream is closed whether or not loading succeeded. An IOException from close
                // is swallowed by the outer catch, and by then any entries have already been
                // applied.
                stream.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Never returns null. A null or empty extension, or one missing from the lookup map, yields a
     * single-space string, so callers must test for " " rather than null. For example, "readme"
     * has no dot, so its extension is null and the result is " ".
     */
    private static String guessMimeTypeFromExtension(String ext) {
        if (ext == null || ext.isEmpty()) {
            return " ";
        }

        // The lookup is an exact, case-sensitive key match. Lowercasing happens earlier, in
        // getFileExtension.
        String mimeType = extensionToMimeTypeMap.get(ext);
        return (mimeType == null ? " " : mimeType);
    }

    /**
     * Extracts the extension and resolves it through the lookup map. For example, "Report.PDF"
     * gives "pdf" and then "application/pdf", while "backup.tar.gz" gives "gz" and then
     * "application/x-gzip". A null fileName makes getFileExtension throw NullPointerException,
     * which this method catches and turns into a null result. Unknown extensions give " ".
     */
    public static String getMimeType(String fileName) {
        try {
            String ext = getFileExtension(fileName);
            return guessMimeTypeFromExtension(ext);
        } catch (Exception e) {
            // The stack trace goes to standard error, and the caller sees only the null return
            // value.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the text after the last dot, lowercased in the root locale. A name with no
     * dot gives null, a trailing dot gives "", and a null name throws NullPointerException. For
     * example, "a.tar.gz" gives "gz" and ".bashrc" gives "bashrc". Path separators are not treated
     * specially, so "dir.v2/readme" gives "v2/readme".
     */
    public static String getFileExtension(String fileName) {
        // lastIndexOf picks the final dot, so only the last suffix of a multi-dot name is used. An
        // index of 0, as in a leading-dot name, still counts as a dot.
        int idx = fileName.lastIndexOf('.');
        if (idx >= 0) {
            // Locale.ROOT keeps case mapping independent of the default locale. With a Turkish
            // default, for instance, "GIF" would lowercase to a dotless-i form and miss the "gif"
            // key.
            return fileName.substring(idx + 1).toLowerCase(Locale.ROOT);
        } else {
            return null;
        }
    }
}
