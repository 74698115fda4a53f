/*
 * Extracts ZIP archives given as archive and folder pairs, one pair after another, streaming each
 * entry straight to disk. Every entry path is resolved and normalised against the absolute target
 * folder before anything is written.
 */
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** java tools/Unzip.java ZIP DIR [ZIP DIR ...]: extracts each archive into its folder, all in one JVM. */
public class Unzip {
  public static void main(String[] args) throws IOException {
    // Steps two arguments at a time, so a trailing unpaired argument is ignored.
    for (int i = 0; i + 1 < args.length; i += 2) {
      Path dir = Paths.get(args[i + 1]).toAbsolutePath().normalize();
      Files.createDirectories(dir);
      try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(args[i])))) {
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
          Path target = dir.resolve(entry.getName()).normalize();
          // An entry whose normalised path lands outside the folder, such as ../x, stops
          // extraction with an IOException.
          if (!target.startsWith(dir)) throw new IOException("entry outside the folder: " + entry.getName());
          if (entry.isDirectory()) {
            Files.createDirectories(target);
          } else {
            // Creates parent folders as needed, since an archive can list a file before its
            // folder.
            Files.createDirectories(target.getParent());
            // Copies only the current entry's bytes from the stream and overwrites any existing
            // file.
            Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }
}
