import java.io.*; import java.nio.file.*; import java.util.zip.*;
/** Build helper: puts the classes of every AAR in a folder into the classes folder, and the res/ of the AARs
 *  whose file name starts with the optional third argument under <res out dir>/res. Args: <dir with *.aar> <classes out dir> [prefix res-out-dir] */
public class AarClasses {
  public static void main(String[] a) throws IOException {
    Path out = Paths.get(a[1]); Files.createDirectories(out);
    try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(a[0]), "*.aar")) {
      for (Path aar : aars) try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : java.util.Collections.list(z.entries())) {
          String n = e.getName();
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) extract(z.getInputStream(e), out);
          else if (a.length > 3 && aar.getFileName().toString().startsWith(a[2]) && n.startsWith("res/") && !e.isDirectory()) {
            Path r = Paths.get(a[3]).toAbsolutePath().normalize(), p = r.resolve(n).normalize(); if (!p.startsWith(r)) continue;
            Files.createDirectories(p.getParent());
            Files.copy(z.getInputStream(e), p, StandardCopyOption.REPLACE_EXISTING); }
        } } } }
  static void extract(InputStream jar, Path out) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(jar)) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.startsWith("META-INF/")) continue;
        Path p = out.resolve(n).toAbsolutePath().normalize(); if (!p.startsWith(out.toAbsolutePath().normalize())) continue;
        Files.createDirectories(p.getParent()); Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
      } } } }
