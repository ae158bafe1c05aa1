package com.alsadex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names and copies of media files.
 */
public class FileUtils {

    /** The time now as yyyyMMdd_HHmmss, followed by ".extension" when one is given. */
    public static String createFileName(String extension) {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return extension == null ? name : name + "." + extension;
    }

    /** Copies the file; with deleteSource the source is removed once the copy is written. */
    public static void copyFile(String sourcePath, String destinationPath, boolean deleteSource) throws IOException {
        InputStream in = new FileInputStream(sourcePath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(destinationPath);
            StreamUtils.copy(in, out);
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
        if (deleteSource) {
            new File(sourcePath).delete();
        }
    }
}
