package com.vallavio.babybook.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the zipped config files shipped in assets (or downloaded) into the app's files folder,
 * where the config readers look for them, and reads them back as text.
 */
public class UnZipUtils {

    public interface UnZipListener {
        void onSuccess();

        void onFailure(Exception e, String message);
    }

    /**
     * Unpacks every entry of the zip into destDir, keeping the entries' folders.
     */
    public static void unZipFiles(File zipFile, String destDir) throws IOException {
        unZipStream(new FileInputStream(zipFile), new File(destDir));
    }

    private static void unZipStream(InputStream in, File destDir) throws IOException {
        String destPath = destDir.getCanonicalPath();
        try (ZipInputStream zis = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zis.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Unpacks the asset zip into the files folder unless fileName already stands there.
     */
    public static void unZip(Context context, String assetZipName, String fileName, UnZipListener listener) {
        File target = new File(context.getFilesDir(), fileName);
        if (target.exists()) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        try {
            unZipStream(context.getAssets().open(assetZipName), context.getFilesDir());
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure(e, e.getMessage());
            }
        }
    }

    /**
     * Reads fileName of the files folder as text in the given charset.
     */
    public static void readFile(Context context, String fileName, String charset, GetDataListener listener) {
        File file = new File(context.getFilesDir(), fileName);
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
            if (listener != null) {
                listener.onSuccess(new String(bytes, 0, off, charset));
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure(e, e.getMessage());
            }
        }
    }
}
