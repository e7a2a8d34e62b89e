/*
 * Helpers for text files at path strings: whole-file UTF-8 reads and writes, appends, recursive
 * deletes, directory listings as JSON and path classification. Failures come back as null or
 * false, not exceptions, and write creates missing parent directories before opening the stream.
 */
package com.melrodor.sdk.util;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ICC_IO {

    /**
     * Deletes a file, or a directory with all it holds; false when nothing was there to delete.
     */
    public static boolean deleteFile(String file) {
        return delete(new File(file));
    }

    private static boolean delete(File f) {
        // listFiles gives null for a plain file or missing path, which ends the recursion;
        // children go first because a non-empty directory can't be deleted.
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's failure is ignored, but it leaves the directory non-empty, so the
                // final delete returns false.
                delete(child);
            }
        }
        return f.delete();
    }

    /**
     * The file's text (UTF-8), or null when it is missing or a directory.
     */
    public static String readFile(String file) {
        if (fileExists(file) != 1) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length now; if the file shrinks, read hits end of
            // stream and only the n bytes read are decoded.
            byte[] data = new byte[(int) new File(file).length()];
            int n = 0;
            while (n < data.length) {
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or the stream ends.
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The names in a directory, as a JSON array text; null when it is not a directory.
     */
    public static String getFiles(String file) {
        String[] names = new File(file).list();
        if (names == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String name : names) {
            array.put(name);
        }
        return array.toString();
    }

    public static boolean writeFile(String file, String content) {
        return write(file, content, false);
    }

    public static boolean appendFile(String file, String content) {
        return write(file, content, true);
    }

    private static boolean write(String file, String content, boolean append) {
        File parent = new File(file).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // append true adds at the end; false truncates an existing file first.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // 0: missing, 1: file, 2: directory
    public static int fileExists(String file) {
        File f = new File(file);
        if (f.exists()) {
            if (f.isDirectory()) {
                return 2;
            }
            return 1;
        } else {
            return 0;
        }
    }

}
