/*
 * Checks MimeUtils lookups. The extension after the last dot, lower-cased, picks the type; an
 * unknown or missing extension gives a single space and a null name gives null. The combined
 * lookup copies the other table last and lets a user table override built-in entries, while
 * category maps keep their own values. The documents map holds every document-like category.
 */
package alnenex.common.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MimeUtilsTest {

    @Test
    void mimeTypeOfTheLastLowerCasedExtension() {
        assertEquals("application/pdf", MimeUtils.getMimeType("Report.PDF"));
        // Only the part after the last dot counts, so a.tar.gz is looked up as gz.
        assertEquals("gz", MimeUtils.getFileExtension("a.tar.gz"));
        assertEquals("application/x-gzip", MimeUtils.getMimeType("a.tar.gz"));
    }

    @Test
    void unknownOrMissingExtensionGivesSpaceAndNullNameGivesNull() {
        assertEquals(" ", MimeUtils.getMimeType("notes"));
        // A trailing dot leaves an empty extension, which gets the same single space.
        assertEquals(" ", MimeUtils.getMimeType("notes."));
        assertEquals(" ", MimeUtils.getMimeType("notes.nosuchext"));
        assertNull(MimeUtils.getMimeType(null));
    }

    @Test
    void otherTableIsCopiedLastIntoTheCombinedLookup() {
        // dwg differs between the combined lookup and the image map, showing the other table was
        // copied over the image entries.
        assertEquals("application/x-autocad", MimeUtils.getMimeType("plan.dwg"));
        assertEquals("image/vnd.dwg", MimeUtils.getIMGMimeType().get("dwg"));
        assertEquals("image/tiff", MimeUtils.getMimeType("scan.tif"));
    }

    @Test
    void userTableOverridesBuiltInEntries() {
        // png and alnx come from the user table, while the image map below still holds the
        // built-in png type.
        assertEquals("image/x-test-png", MimeUtils.getMimeType("photo.png"));
        assertEquals("application/x-alnenex", MimeUtils.getMimeType("data.alnx"));
        assertEquals("image/png", MimeUtils.getIMGMimeType().get("png"));
    }

    @Test
    void categoryMaps() {
        assertEquals("application/pdf", MimeUtils.getPDFMimeType().get("pdf"));
        assertEquals("application/epub+zip", MimeUtils.getEbookMimeType().get("epub"));
        assertEquals("application/msword", MimeUtils.getDOCMimeType().get("doc"));
        assertEquals("application/vnd.ms-excel", MimeUtils.getEXCELMimeType().get("xls"));
        assertEquals("image/jpeg", MimeUtils.getIMGMimeType().get("jpg"));
        assertEquals("video/mp4", MimeUtils.getVideoMimeType().get("mp4"));
        assertEquals("audio/mpeg", MimeUtils.getAudioMimeType().get("mp3"));
        assertEquals("application/vnd.ms-powerpoint", MimeUtils.getPPTMimeType().get("ppt"));
        assertEquals("application/zip", MimeUtils.getCompressMimeType().get("zip"));
        assertFalse(MimeUtils.getVideoMimeType().containsKey("mp3"));
    }

    @Test
    void documentMapHoldsTheCategoryEntriesOverItsOwnList() {
        Map<String, String> documents = MimeUtils.getDocumentMimes();
        for (Map<String, String> category : List.of(MimeUtils.getPDFMimeType(), MimeUtils.getDOCMimeType(),
                MimeUtils.getEXCELMimeType(), MimeUtils.getPPTMimeType(), MimeUtils.getCompressMimeType(),
                MimeUtils.getEbookMimeType())) {
            // Every category entry must appear with its category's value, so those entries win
            // over the documents map's own list.
            category.forEach((ext, mime) -> assertEquals(mime, documents.get(ext), ext));
        }
        assertEquals("application/kswps", documents.get("wps"));
        assertEquals("application/x-7z-compressed", documents.get("7z"));
        assertEquals("application/vnd.oasis.opendocument.text", documents.get("odt"));
        assertFalse(documents.containsKey("png"));
    }
}
