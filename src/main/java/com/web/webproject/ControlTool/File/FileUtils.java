/*
 * Reads, writes, copies and deletes files through one lazily created shared instance. saveFile and
 * writeString both go through write, which creates the target and passes both streams to copy.
 * readString reuses copy to fill an in-memory buffer and decodes it as UTF-8. Failures are logged
 * and returned as false or an empty string rather than thrown.
 */
package com.web.webproject.ControlTool.File;

import android.os.Environment;

import com.web.webproject.utils.Los;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** File helpers on external storage. */
public class FileUtils {
    private static FileUtils fileUtils;

    /**
     * The instance is created on the first call, and later calls return that same instance.
     */
    public static FileUtils instanc() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        return fileUtils;
    }

    public String getSDKDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Returns true when the folder already exists, or when mkdirs created it together with any
     * missing parents.
     */
    public boolean creatFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /** Copies from into to, creating to's folder. */
    public boolean saveFile(File from, File to) {
        try {
            // Opening from can throw FileNotFoundException, which is an IOException and is caught
            // below, so a file that vanishes after the checks still gives false.
            return from != null && from.isFile() && to != null && write(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean writeString(File file, String text) {
        return write(new ByteArrayInputStream(text.getBytes(Charset.forName("UTF-8"))), file);
    }

    private boolean write(InputStream from, File to) {
        // Creates any missing parent folders so that FileOutputStream can create the file.
        to.getParentFile().mkdirs();
        // Both streams are in the resource list, so the stream passed in is closed here too,
        // whether the copy succeeds or fails.
        try (InputStream in = from; OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            Los.e("FileUtils", "write " + to + " " + e);
            return false;
        }
    }

    /** The file's text, or "" when it cannot be read. */
    public String readString(File file) {
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            Los.e("FileUtils", "read " + file + " " + e);
            return "";
        }
    }

    /** Deletes a file or a folder with its content. */
    public boolean deleteFile(File file) {
        // listFiles returns null for a plain file, so the recursion stops there. Children are
        // deleted first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Also counts as success when the file is already gone.
        return file.delete() || !file.exists();
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
