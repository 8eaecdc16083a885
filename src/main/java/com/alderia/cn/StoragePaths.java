/*
 * Relative folder names, each led by the file separator so they append straight onto a base
 * directory path.
 */
package com.alderia.cn;

import java.io.File;

public class StoragePaths {

    public static final String appDir = File.separator + "jwbc";

    public static final String mobDir = File.separator + "Mob";

    public static final String imageDir = appDir + File.separator + "image";
}
