/*
 * Runs three build commands chosen by the first argument: `sources` makes a filtered copy of a
 * source tree, `merge` unpacks AARs, and `aapt` packages resources and patches the generated R
 * classes. `merge` writes the classes folder, the per-AAR `res` and `assets` trees and
 * `packages.txt`, and `aapt` later reads that tree, so `merge` must run first. All resource fixes
 * are plain text and regex edits on the XML and Java source, not parsing. A stamp file lets
 * `merge` skip its work when the set of AAR names is unchanged. `write`, `read` and `unjar` are
 * shared helpers.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build steps that Maven has no plug-in for, run by the JDK's source launcher.
 *
 * merge AARS OUT RES: puts every AAR's classes.jar and libs/*.jar into the folder OUT (the
 * deps module's classes), its res/ into RES/NAME/res, rewritten for aapt 1 and for the
 * framework-res.apk (API 29) that aapt links against, and its assets/ into RES/NAME/assets;
 * RES/packages.txt lists the AARs' packages.
 *
 * sources SRC LIST OUT: copies SRC into OUT less the files that LIST names (one path a line,
 * relative to SRC, a reason after #), so that Kotlin and javac compile the same set.
 *
 * aapt RES MANIFEST APPRES ASSETS GEN APK: runs aapt for the app and the AARs' packages, with the
 * AARs' assets and ASSETS (which wins) merged into GEN/../assets, as aapt 1 takes one folder; then puts
 * back into R the styleable entries of framework attributes newer than API 29 (androidx reads them).
 */
public class AndroidBuild {
    /**
     * Resource folders qualified above this level are skipped by `merge`, e.g. `values-v31` is
     * dropped and `drawable-v21` is kept.
     */
    static final int FRAMEWORK_API = 29;
    /** Framework attributes newer than API 29 that AAR resources use, with their ids (API 35). */
    static final Map<String, Integer> NEWER_ATTRS = Map.of("lStar", 0x01010647);

    public static void main(String[] args) throws Exception {
        // Any first word other than `sources` or `merge` runs `aapt`, which reads six more
        // arguments.
        if (args[0].equals("sources")) sources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
        else if (args[0].equals("merge")) merge(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
        else aapt(Path.of(args[1]), args[2], args[3], args[4], Path.of(args[5]), args[6]);
    }

    static void sources(Path src, Path list, Path out) throws IOException {
        Set<String> excluded = new HashSet<>();
        for (String line : Files.readAllLines(list)) {
            // Text after `#` is removed and the rest trimmed, so blank and comment-only lines add
            // nothing. Entries must equal the `relativize` form exactly, e.g. `a/B.java` with no
            // leading `./`.
            String path = line.replaceAll("#.*", "").trim();
            if (!path.isEmpty()) excluded.add(path);
        }
        // OUT is emptied first, deepest paths before their folders, so files that left SRC or
        // joined the list do not linger.
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString();
                if (!excluded.contains(rel)) write(out.resolve(rel), Files.readAllBytes(p));
            }
        }
    }

    static void merge(Path aars, Path out, Path res) throws IOException {
        List<Path> files;
        // Sorting keeps the stamp text stable and fixes the order in which overlapping class files
        // overwrite each other.
        try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Path stamp = out.resolve("META-INF/merged-aars.txt");
        String list = files.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        // Skips the whole merge when the stamp lists the same AAR file names and `packages.txt`
        // exists.
        if (Files.exists(stamp) && Files.readString(stamp).equals(list) && Files.exists(res.resolve("packages.txt"))) return;
        Set<String> packages = new TreeSet<>();
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                Map<String, String> values = new TreeMap<>();
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
                        // The tag is used only to rename clashing `kotlin_module` files, e.g.
                        // `core-1.0` with `libs/x.jar` gives `core-1.0-libs_x_jar`.
                        unjar(zip.getInputStream(e), out, name + "-" + n.replaceAll("\\W", "_"));
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, e));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.startsWith("assets/")) {
                        write(res.resolve(name).resolve(n), zip.getInputStream(e).readAllBytes());
                    } else if (n.startsWith("res/")) {
                        Matcher v = Pattern.compile("-v(\\d+)(/|-)").matcher(n);
                        // The number must be followed by `/` or `-`, e.g.
                        // `res/values-v31/values.xml` gives 31, which is above 29, so the entry is
                        // skipped.
                        if (v.find() && Integer.parseInt(v.group(1)) > FRAMEWORK_API) continue;
                        // XML is held back until the whole AAR is read, because a macro used in
                        // one file may be defined in another. Other files are copied unchanged.
                        if (n.endsWith(".xml")) values.put(n, read(zip, e));
                        else write(res.resolve(name).resolve(n), zip.getInputStream(e).readAllBytes());
                    }
                }
                Map<String, String> macros = new HashMap<>();
                Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
                // Macros are collected across all XML of this AAR only. When a name is defined
                // twice, the file that sorts last by path wins.
                for (String x : values.values()) { Matcher m = macro.matcher(x); while (m.find()) macros.put(m.group(1), m.group(2)); }
                for (Map.Entry<String, String> e : values.entrySet()) {
                    String x = rewrite(e.getValue(), macro, macros);
                    write(res.resolve(name).resolve(e.getKey()), x.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        Files.createDirectories(res);
        // Packages are sorted and joined with `:`, the form passed to `--extra-packages`.
        Files.writeString(res.resolve("packages.txt"), String.join(":", packages));
        // Written last, so a run that fails midway leaves no stamp and the next run redoes the
        // merge.
        write(stamp, list.getBytes(StandardCharsets.UTF_8));
    }

    /** The rewrites that aapt 1 and the API 29 framework need of resources written for aapt2. */
    static String rewrite(String x, Pattern macro, Map<String, String> macros) {
        // Drops the macro definitions, then replaces each reference, either as element text before
        // `<` or as a whole quoted attribute value.
        x = macro.matcher(x).replaceAll("");
        for (Map.Entry<String, String> m : macros.entrySet()) x = x.replace("@macro/" + m.getKey() + "<", m.getValue() + "<").replace("\"@macro/" + m.getKey() + "\"", "\"" + m.getValue() + "\"");
        // Both the self-closing and the empty-element form of `<id>` become `<item type="id">`.
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        x = x.replace("\"@id/", "\"@+id/");
        // Only values ending in `%` change, e.g. `<dimen name="a">50%</dimen>` becomes `<item
        // type="dimen" name="a">50%</item>`.
        x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        // `format` is removed from redeclared `android:` attributes in either attribute order.
        x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        x = x.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        // Each newer attribute is removed in three forms: as a styleable entry, as an XML
        // attribute and as a style item.
        for (String attr : NEWER_ATTRS.keySet()) {
            x = x.replaceAll("\\s*<attr name=\"android:" + attr + "\"\\s*/>", "");
            x = x.replaceAll("\\s+android:" + attr + "=\"[^\"]*\"", "");
            x = x.replaceAll("\\s*<item name=\"android:" + attr + "\">[^<]*</item>", "");
        }
        // a styleable that names the same attribute twice
        Matcher s = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL).matcher(x);
        // Text outside styleables is copied through by `appendReplacement` and `appendTail`
        // unchanged.
        StringBuilder sb = new StringBuilder();
        while (s.find()) {
            Set<String> seen = new HashSet<>();
            // Matches a self-closing `attr` or one with a body such as enum values, along with its
            // leading whitespace. Only the first entry for a name in each styleable is kept.
            Matcher a = Pattern.compile("\\s*<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(s.group());
            StringBuilder body = new StringBuilder();
            while (a.find()) a.appendReplacement(body, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(body);
            s.appendReplacement(sb, Matcher.quoteReplacement(body.toString()));
        }
        s.appendTail(sb);
        return sb.toString();
    }

    static void aapt(Path res, String manifest, String appRes, String assets, Path gen, String apk) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest, "-S", appRes));
        // For a GEN of `build/gen`, the merged assets go to `build/assets`.
        Path merged = gen.resolveSibling("assets");
        List<Path> assetDirs = new ArrayList<>();
        try (Stream<Path> s = Files.list(res)) {
            for (Path p : s.sorted().collect(Collectors.toList())) {
                if (Files.isDirectory(p.resolve("res"))) cmd.addAll(List.of("-S", p.resolve("res").toString()));
                if (Files.isDirectory(p.resolve("assets"))) assetDirs.add(p.resolve("assets"));
            }
        }
        // ASSETS is copied after the AARs' assets, so its files overwrite any with the same
        // relative path.
        assetDirs.add(Path.of(assets));
        for (Path dir : assetDirs) {
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) write(merged.resolve(dir.relativize(f).toString()), Files.readAllBytes(f));
            }
        }
        // `-A` is passed only when the folder exists, i.e. something was copied now or on an
        // earlier run.
        if (Files.isDirectory(merged)) cmd.addAll(List.of("-A", merged.toString()));
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(), "-F", apk,
                "--extra-packages", Files.readString(res.resolve("packages.txt"))));
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before any R.java is edited. `inheritIO` sends aapt's
        // output to the build log.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                Files.writeString(r, putBackNewerAttrs(Files.readString(r)));
            }
        }
    }

    /** Styleables that held a newer framework attribute get it back, in id order, with its index. */
    static String putBackNewerAttrs(String r) {
        for (Map.Entry<String, Integer> attr : NEWER_ATTRS.entrySet()) {
            String[] owners = {"ColorStateListItem"};
            for (String owner : owners) {
                Matcher m = Pattern.compile("public static final int\\[\\] " + owner + " = \\{([^}]*)\\};").matcher(r);
                // Skipped when the array is absent or its index constant already exists, so a
                // second run does not insert the id twice.
                if (!m.find() || r.contains(owner + "_android_" + attr.getKey())) continue;
                List<String> ids = new ArrayList<>();
                for (String id : m.group(1).split(",")) if (!id.isBlank()) ids.add(id.trim());
                int at = 0;
                while (at < ids.size() && Long.decode(ids.get(at)) < attr.getValue()) at++;
                ids.add(at, String.format("0x%08x", attr.getValue()));
                r = r.substring(0, m.start(1)) + String.join(", ", ids) + r.substring(m.end(1));
                // Index constants at or after the insertion point go up by one, from the highest
                // down so no constant is bumped twice, e.g. `ColorStateListItem_alpha = 1` becomes
                // 2.
                for (int i = ids.size() - 1; i > at; i--) {
                    r = r.replaceAll("(public static final int " + owner + "_\\w+ = )" + (i - 1) + ";", "$1" + i + ";");
                }
                r = r.replace("public static final int[] " + owner + " = {",
                        "public static final int " + owner + "_android_" + attr.getKey() + " = " + at + ";\n        public static final int[] " + owner + " = {");
            }
        }
        return r;
    }

    static void unjar(InputStream in, Path out, String tag) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            if (e.isDirectory()) continue;
            String n = e.getName();
            // A second `kotlin_module` with the same path gets the tag appended, so each library's
            // module file is kept.
            if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) {
                Path first = out.resolve(n);
                if (Files.exists(first)) n = n.replaceAll("\\.kotlin_module$", "-" + tag + ".kotlin_module");
            } else if (n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
            Path target = out.resolve(n);
            // Service files from several jars are appended together. Any other entry with an
            // existing path, such as a class, is overwritten.
            if (n.startsWith("META-INF/services/") && Files.exists(target)) {
                Files.write(target, z.readAllBytes(), StandardOpenOption.APPEND);
            } else write(target, z.readAllBytes());
        }
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        // Reads the entry as UTF-8 text.
        return new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
    }

    static void write(Path p, byte[] data) throws IOException {
        // Creates missing parent folders and replaces any existing file.
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }
}
