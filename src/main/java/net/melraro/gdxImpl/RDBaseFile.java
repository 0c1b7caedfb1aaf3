/*
 * Static helpers that check whether a path exists and join a directory with a file name.
 */
package net.melraro.gdxImpl;

import java.io.File;

public class RDBaseFile {

    public static boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    public static String joinPath(String basedir, String filename) {
        String pathString = basedir;
        // A separator is added only when basedir ends with neither File.separator nor '/': "a" and
        // "b" give "a", separator, "b", while "a/" and "b" give "a/b".
        if (!basedir.endsWith(File.separator) && !basedir.endsWith("/")) {
            pathString += (File.separator + filename);
        } else {
            pathString += filename;
        }
        return pathString;
    }
}
