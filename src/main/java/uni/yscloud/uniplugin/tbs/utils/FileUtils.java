/*
 * Returns the text after the last dot of the last path segment: report.v2.docx gives docx, and
 * /sdcard/v1.0/README gives an empty string.
 */
package uni.yscloud.uniplugin.tbs.utils;

public class FileUtils {
    /*文件后缀，不含点；没有后缀时为空串*/
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        if (dot <= path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
