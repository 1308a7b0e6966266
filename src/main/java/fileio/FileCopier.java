/*
 * Holds one stateless static method; the folder step comes first because Files.copy does not
 * create missing parent directories.
 */
package fileio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a file to a target path, making the target's folders first.
 */
public class FileCopier {

    public static void copy(File source, String targetPath) throws IOException {
        File target = new File(targetPath);
        target.getParentFile().mkdirs();
        // REPLACE_EXISTING overwrites a file already at the target instead of throwing
        // FileAlreadyExistsException.
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
