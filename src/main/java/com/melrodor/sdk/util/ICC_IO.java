package com.melrodor.sdk.util;

import java.io.File;

public class ICC_IO {

    public static native boolean deleteFile(String file);

    public static native String readFile(String file);

    public static native String getFiles(String file);

    public static native boolean writeFile(String file, String content);

    public static native boolean appendFile(String file, String content);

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
