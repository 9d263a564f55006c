// Build step run by Maven (exec-maven-plugin, phase generate-sources) as a single-file Java program:
//   java build-tools/AndroidResources.java <project dir>
// 1. unpacks the AARs that maven-dependency-plugin listed (target/android/aars-*.txt): their classes go
//    into target/classes (test-only AARs into target/test-classes), their res/ into target/android/aar;
// 2. rewrites the few aapt2-only constructs of the AARs' values so that Debian's aapt 1 accepts them;
// 3. builds a small include package with the public framework resources of API 35 that the API 29
//    framework-res.apk lacks (ids read from the android-all jar);
// 4. pins every id of the hand-kept R.java files (public.xml; the attr and anim type ids are swapped for
//    aapt 1, which wants attr as type 1, and swapped back in the linked apk and R.txt);
// 5. links src/main/res with the AARs' res into target/android/resources.ap_ and writes R classes for the
//    AAR packages into target/generated-sources/aapt, and Robolectric's test_config.properties.
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the dependency lists written by the Maven build into a linked resource package, R classes
 * and a test config. main first sets base, target and android, and every other method resolves its
 * paths against them, so nothing may run before that. Class files unpacked from the AARs are
 * scanned for R field reads. aapt 1 then links twice: the first link only supplies the real
 * resource names behind R.java field names, which writePins needs, and the second link produces
 * the table that the byte-level swap routines rewrite. The swapped R.txt feeds both the pin check
 * and the generated library R classes, and a stamp of the inputs lets a later run return early.
 */
public class AndroidResources {
    /**
     * Included with -I in every link, and dumped so the stub skips the resources it already
     * defines.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Type bytes that swapId exchanges, and only inside package 0x7f ids.
     */
    static final int SWAP_A = 0x01, SWAP_B = 0x04;
    /**
     * base is made absolute because it is written into test_config.properties and
     * extracted-classes.txt, which are read later from other working directories.
     */
    static Path base, target, android;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        android = target.resolve("android");
        List<Path> mainAars = readList(android.resolve("aars-main.txt"));
        // Copied into an ArrayList because readList may return an immutable List.of(). An AAR on
        // both lists is unpacked only once, into target/classes.
        List<Path> testAars = new ArrayList<>(readList(android.resolve("aars-test.txt")));
        testAars.removeAll(mainAars);
        // The android-all list must name at least one jar; an absent or empty file makes get(0)
        // throw.
        Path androidAll = readList(android.resolve("android-all.txt")).get(0);

        String stamp = stamp(mainAars, testAars);
        Path stampFile = android.resolve("stamp.txt");
        // Work is skipped only when the fingerprint text matches exactly and the linked package
        // still exists.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(android.resolve("resources.ap_"))) {
            System.out.println("[android-resources] up to date");
            return;
        }
        // The stamp is removed before any work and written back only at the very end, so a run
        // that fails partway forces a full rebuild next time.
        Files.deleteIfExists(stampFile);

        // 1. AARs
        removePreviouslyExtracted();
        // extracted records every class-output path for removal by the next run; refsByPkg maps a
        // package to the "type/name" R fields its classes read.
        List<String> extracted = new ArrayList<>();
        Map<String, Set<String>> refsByPkg = new TreeMap<>();
        List<Aar> aars = new ArrayList<>();
        for (Path p : mainAars) aars.add(unpack(p, target.resolve("classes"), extracted, refsByPkg));
        for (Path p : testAars) aars.add(unpack(p, target.resolve("test-classes"), extracted, refsByPkg));
        // The list is written even when empty, so the next run has nothing stale to delete.
        Files.write(android.resolve("extracted-classes.txt"), extracted);

        // 2.
        for (Aar a : aars) if (Files.isDirectory(a.res)) fixLibraryRes(a.res);

        // 3.
        Path stubApk = buildFrameworkStub(androidAll);

        // 4. pins
        Map<String, Long> pins = readPins(base.resolve("src/main/java"));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<String> resDirs = new ArrayList<>();
        if (Files.isDirectory(base.resolve("src/main/res"))) resDirs.add(base.resolve("src/main/res").toString());
        Path pinsDir = android.resolve("pins");
        deleteTree(pinsDir);
        Files.createDirectories(pinsDir.resolve("values"));
        // The pins file starts empty so the first link assigns ids freely; writePins overwrites
        // the same file before the second link.
        Files.writeString(pinsDir.resolve("values/public.xml"), "<resources/>\n");
        resDirs.add(pinsDir.toString());
        for (Aar a : aars) if (Files.isDirectory(a.res)) resDirs.add(a.res.toString());

        Path first = android.resolve("first.ap_");
        // A null gen omits -J and the text symbols, so this link yields only a resource table,
        // which is dumped to map R field names to resource names.
        aapt(manifest, stubApk, resDirs, first, null);
        Map<String, String> fieldToName = existingResources(first);
        writePins(pinsDir.resolve("values/public.xml"), pins, fieldToName);

        // 5. link
        Path gen = android.resolve("gen");
        // Cleared so R.java files from an earlier link cannot linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path raw = android.resolve("resources-raw.ap_");
        aapt(manifest, stubApk, resDirs, raw, gen);
        // aapt's output uses the swapped type ids; only the swapped-back copy becomes
        // resources.ap_.
        swapApk(raw, android.resolve("resources.ap_"));
        Map<String, String> rtxt = swapRTxt(android.resolve("R.txt"));
        // Must follow swapRTxt, because the pins are compared in their original R.java numbering.
        verifyPins(pins, fieldToName, rtxt);
        writeLibraryRClasses(aars, refsByPkg, rtxt);
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // android_custom_package is null when the manifest has no package attribute.
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + android.resolve("resources.ap_") + "\nandroid_custom_package=" + appPackage(manifest) + "\n");
        Files.writeString(stampFile, stamp);
        System.out.println("[android-resources] linked " + aars.size() + " AARs, " + pins.size() + " pins");
    }

    // ---------------------------------------------------------------- inputs

    static List<Path> readList(Path f) throws IOException {
        // A missing list file means no entries, which is not an error.
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return List.of();
        // Entries are joined with the platform path separator, so "a.aar:b.aar" on Unix gives two
        // paths; trim drops a trailing newline.
        return Arrays.stream(s.split(Pattern.quote(File.pathSeparator))).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * The fingerprint combines both AAR lists with the path, modification time in milliseconds and
     * size of each local input, so any edit, touch or list change alters the text.
     */
    static String stamp(List<Path> mainAars, List<Path> testAars) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(mainAars).append(testAars).append('\n');
        List<Path> files = new ArrayList<>();
        files.add(base.resolve("build-tools/AndroidResources.java"));
        files.add(base.resolve("src/main/AndroidManifest.xml"));
        for (String dir : List.of("src/main/res", "src/main/assets")) {
            Path d = base.resolve(dir);
            if (Files.isDirectory(d)) try (Stream<Path> s = Files.walk(d)) { s.filter(Files::isRegularFile).forEach(files::add); }
        }
        // src/main/java must exist, since Files.walk throws on a missing directory.
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            s.filter(p -> p.getFileName().toString().equals("R.java")).forEach(files::add);
        }
        // Sorting makes the text independent of directory walk order.
        Collections.sort(files);
        // Files that do not exist, such as an absent manifest, are left out rather than failing.
        for (Path f : files) if (Files.exists(f)) sb.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append(' ').append(Files.size(f)).append('\n');
        return sb.toString();
    }

    // ---------------------------------------------------------------- 1. AARs

    static class Aar {
        /**
         * name is the file name without ".aar"; pkg comes from the AAR's manifest and stays null
         * if it has none or no package attribute.
         */
        String name, pkg;
        /**
         * res and rtxt are set even when the AAR lacks them, so callers check for existence.
         */
        Path dir, res, rtxt;
    }

    static void removePreviouslyExtracted() throws IOException {
        Path list = android.resolve("extracted-classes.txt");
        if (!Files.exists(list)) return;
        // Removes classes written by the previous run, so classes of an AAR dropped from the lists
        // do not stay on the classpath.
        for (String l : Files.readAllLines(list)) if (!l.isBlank()) Files.deleteIfExists(Paths.get(l));
        Files.delete(list);
    }

    /**
     * Jar contents go flat into classesOut, so a later AAR overwrites a same-named class from an
     * earlier one. Resources go under target/android/aar/<name>, which is recreated empty each
     * time.
     */
    static Aar unpack(Path aarFile, Path classesOut, List<String> extracted, Map<String, Set<String>> refs) throws IOException {
        Aar a = new Aar();
        a.name = aarFile.getFileName().toString().replaceAll("\\.aar$", "");
        a.dir = android.resolve("aar").resolve(a.name);
        deleteTree(a.dir);
        Files.createDirectories(a.dir);
        try (ZipFile zip = new ZipFile(aarFile.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            // META-INF is skipped so manifests and signatures of the bundled jars
                            // are not merged into the output.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path out = classesOut.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            // Reads only the current inner entry, because ZipInputStream ends the
                            // stream at each entry boundary.
                            byte[] bytes = jar.readAllBytes();
                            Files.write(out, bytes);
                            extracted.add(out.toString());
                            if (c.getName().endsWith(".class")) collectRRefs(bytes, refs);
                        }
                    }
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    Path out = a.dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    // Files.copy without REPLACE works only because the directory was just
                    // emptied.
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                }
            }
        }
        a.res = a.dir.resolve("res");
        a.rtxt = a.dir.resolve("R.txt");
        Path m = a.dir.resolve("AndroidManifest.xml");
        if (Files.exists(m)) a.pkg = appPackage(m);
        return a;
    }

    /** Records every field of an R$type class that a class file reads: "pkg" -> "type/name". */
    static void collectRRefs(byte[] b, Map<String, Set<String>> refs) {
        ByteBuffer buf = ByteBuffer.wrap(b);
        // Data that is not a class file is ignored.
        if (buf.getInt() != 0xCAFEBABE) return;
        // Skips the minor and major version.
        buf.getShort(); buf.getShort();
        // The constant pool count is one more than the number of entries; entries are indexed from
        // 1.
        int n = buf.getShort() & 0xffff;
        Object[] cp = new Object[n];
        int[][] link = new int[n][];
        for (int i = 1; i < n; i++) {
            int tag = buf.get() & 0xff;
            switch (tag) {
                // Tag 1 is a Utf8 string, stored for later lookup by index.
                case 1: { int len = buf.getShort() & 0xffff; byte[] s = new byte[len]; buf.get(s); cp[i] = new String(s, StandardCharsets.UTF_8); break; }
                case 3: case 4: buf.getInt(); break;
                // Long and double constants take two pool slots, hence the extra i++.
                case 5: case 6: buf.getLong(); i++; break;
                // Tags with one u16 index (Class, String, MethodType, Module, Package) keep that
                // index.
                case 7: case 8: case 16: case 19: case 20: link[i] = new int[]{tag, buf.getShort() & 0xffff}; break;
                // Tags with two u16 indexes (Fieldref, Methodref, InterfaceMethodref, NameAndType,
                // Dynamic, InvokeDynamic) keep both.
                case 9: case 10: case 11: case 12: case 17: case 18: link[i] = new int[]{tag, buf.getShort() & 0xffff, buf.getShort() & 0xffff}; break;
                // MethodHandle is a reference kind byte plus a u16 index; it is not needed.
                case 15: buf.get(); buf.getShort(); break;
                // An unknown tag has an unknown length, so parsing stops without recording
                // anything.
                default: return;
            }
        }
        for (int i = 1; i < n; i++) {
            // Only Fieldref entries (tag 9) matter; link[i][1] indexes a Class entry and
            // link[i][2] a NameAndType entry.
            if (link[i] == null || link[i][0] != 9) continue;
            int[] cls = link[link[i][1]], nat = link[link[i][2]];
            // Skips a Fieldref whose indexes point at non-link entries.
            if (cls == null || nat == null) continue;
            // cls[1] and nat[1] are the Utf8 indexes of the class internal name and the field
            // name.
            String owner = (String) cp[cls[1]], name = (String) cp[nat[1]];
            int d = owner.lastIndexOf("/R$");
            if (d < 0) continue;
            // For example owner "androidx/core/R$id" with name "tag" adds "id/tag" under
            // "androidx.core"; the TreeSet drops duplicates across classes.
            refs.computeIfAbsent(owner.substring(0, d).replace('/', '.'), k -> new TreeSet<>())
                    .add(owner.substring(d + 3) + "/" + name);
        }
    }

    // ---------------------------------------------------------------- 2. aapt2-only syntax

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    /**
     * The first pass gathers macro bodies from every values* file of this one AAR, so macros from
     * one AAR never expand in another; the second pass rewrites each XML file.
     */
    static void fixLibraryRes(Path res) throws IOException {
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) { xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path f : xml) {
            // Macro definitions are read only from values* directories.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : xml) {
            String s = Files.readString(f), o = s;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Only the self-closing form <id .../> becomes <item type="id" .../>.
                s = s.replaceAll("<id\\s+([^>]*?)/>", "<item type=\"id\" $1/>");
                s = MACRO.matcher(s).replaceAll("");
                // For example <dimen name="w">50%</dimen> becomes an item with format="fraction"
                // holding 50%.
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // Finds attr tags whose name starts with android: so that their format attribute
                // can be removed.
                Matcher at = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (at.find()) at.appendReplacement(sb, Matcher.quoteReplacement(at.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                // quoteReplacement keeps any $ or \ in the tag text from being read as group
                // references.
                s = at.appendTail(sb).toString();
            } else {
                // Outside values, "@id/ references become "@+id/ so the id is declared wherever it
                // is used.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // A reference is replaced only when followed by a quote or '<', so @macro/a" never
            // matches inside @macro/ab".
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            // Unchanged files are not rewritten, which keeps their modification times.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    // ---------------------------------------------------------------- 3. framework stub

    static Path buildFrameworkStub(Path androidAll) throws Exception {
        Path dir = android.resolve("stub");
        Path apk = dir.resolve("android-stub.apk");
        Path key = dir.resolve("key.txt");
        // Cache key: jar path, jar size and this script's modification time; an exact match reuses
        // the stub.
        String k = androidAll + " " + Files.size(androidAll) + " " + Files.getLastModifiedTime(base.resolve("build-tools/AndroidResources.java")).toMillis();
        if (Files.exists(apk) && Files.exists(key) && Files.readString(key).equals(k)) return apk;
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Set<String> have = new HashSet<>();
        // Dots in framework names become underscores to match R field names.
        Pattern spec = Pattern.compile("^\\s+spec resource 0x[0-9a-f]{8} android:([a-z]+)/(\\S+):");
        for (String l : run(List.of("aapt", "dump", "resources", FRAMEWORK), true).split("\n")) {
            Matcher m = spec.matcher(l);
            if (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
        }
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        int count = 0;
        // A null parent makes android.R classes come only from the android-all jar.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "id", "string", "integer", "bool", "drawable")) {
                Class<?> c;
                // A resource type the jar has no R class for is skipped.
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                Map<String, Integer> ids = new TreeMap<>();
                for (Field f : c.getDeclaredFields())
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) ids.put(f.getName(), f.getInt(null));
                // Counts ids per type byte; the most common one is taken as the class's real type,
                // and any field whose id has another type byte is skipped below. A class without
                // static int fields would make Collections.max throw.
                Map<Integer, Long> typeIds = ids.values().stream().collect(Collectors.groupingBy(v -> (v >> 16) & 0xff, Collectors.counting()));
                int main = Collections.max(typeIds.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Map.Entry<String, Integer> e : ids.entrySet()) {
                    String name = e.getKey();
                    int id = e.getValue();
                    // Also skipped when the framework package already defines the resource.
                    if (((id >> 16) & 0xff) != main || have.contains(type + "/" + name)) continue;
                    switch (type) {
                        case "attr": values.append("  <attr name=\"").append(name).append("\"/>\n"); break;
                        // Colors and drawables get a transparent placeholder, dimens 0dp, strings
                        // their own name; only the names and ids matter.
                        case "color": case "drawable": values.append("  <").append(type).append(" name=\"").append(name).append("\">#00000000</").append(type).append(">\n"); break;
                        case "dimen": values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                        case "id": values.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                        case "string": values.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n"); break;
                        case "integer": values.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                        case "bool": values.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                        default: continue;
                    }
                    // The public entry fixes the API 35 id, so references compiled against the
                    // stub carry the real framework id.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                    count++;
                }
            }
        }
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x asks aapt 1 for extending, non-application ids instead of 0x7f, as the public entries
        // above require.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), false);
        // The key is written only after aapt succeeds, so a failed build is redone.
        Files.writeString(key, k);
        System.out.println("[android-resources] framework stub: " + count + " resources of API 35 missing from framework-res");
        return apk;
    }

    // ---------------------------------------------------------------- 4. pins

    /** "type/field" -> id, from every hand-kept R.java (styleables left out). */
    static Map<String, Long> readPins(Path src) throws IOException {
        // pins holds "type/field" -> id; byId maps an id back to its key so two fields sharing one
        // id can be reported.
        Map<String, Long> pins = new TreeMap<>();
        Map<Long, String> byId = new HashMap<>();
        // cls tracks the most recent class declaration, such as the nested "class drawable {", and
        // field accepts hex or decimal values.
        Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{"), field = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        List<Path> rs;
        try (Stream<Path> s = Files.walk(src)) { rs = s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList()); }
        List<String> errors = new ArrayList<>();
        for (Path r : rs) {
            // The type resets per file, so fields that come before any class line are ignored.
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = cls.matcher(line);
                if (c.find()) type = c.group(1);
                Matcher f = field.matcher(line);
                if (f.find() && type != null && !type.equals("styleable")) {
                    String v = f.group(2);
                    // For example "public static final int icon = 0x7f020001;" inside class
                    // drawable pins "drawable/icon" to 0x7f020001.
                    long id = v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
                    String k = type + "/" + f.group(1);
                    // A key with different ids, or one id claimed by two keys, is collected as an
                    // error; all errors are thrown together after every file is read.
                    Long old = pins.put(k, id);
                    String oldName = byId.put(id, k);
                    if (old != null && old != id) errors.add(k + " has two ids");
                    if (oldName != null && !oldName.equals(k)) errors.add(String.format("0x%08x is %s and %s", id, oldName, k));
                }
            }
        }
        if (!errors.isEmpty()) throw new IllegalStateException("conflicting R.java pins: " + errors);
        return pins;
    }

    /** "type/field" -> "type/resource name" of every resource of the app package in a linked apk. */
    static Map<String, String> existingResources(Path apk) throws IOException, InterruptedException {
        Map<String, String> m = new HashMap<>();
        // Only entries of package 0x7f are taken.
        Pattern spec = Pattern.compile("^\\s+spec resource 0x7f[0-9a-f]{6} [^:]+:([a-z]+)/(\\S+):");
        for (String l : run(List.of("aapt", "dump", "resources", apk.toString()), true).split("\n")) {
            Matcher x = spec.matcher(l);
            // The key uses underscores as R fields do, while the value keeps the real name:
            // "style/Theme.App" gives key "style/Theme_App".
            if (x.find()) m.put(x.group(1) + "/" + x.group(2).replace('.', '_'), x.group(1) + "/" + x.group(2));
        }
        return m;
    }

    /**
     * Exchanges type bytes 0x01 and 0x04 in 0x7f ids: 0x7f010005 becomes 0x7f040005, and
     * 0x7f020003 or 0x01010000 are returned unchanged. Applying it twice gives back the input, so
     * pins written swapped come out of the output passes in their R.java numbering.
     */
    static long swapId(long id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (int) ((id >>> 16) & 0xff);
        if (t == SWAP_A) t = SWAP_B; else if (t == SWAP_B) t = SWAP_A; else return id;
        // The mask clears only the type byte before the new one is put in.
        return (id & 0xff00ffffL) | ((long) t << 16);
    }

    static void writePins(Path out, Map<String, Long> pins, Map<String, String> existing) throws IOException {
        StringBuilder sb = new StringBuilder("<!-- generated from the hand-kept R.java files; type ids 0x1 and 0x4 swapped (aapt 1 wants attr first), swapped back in the output -->\n<resources>\n");
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, Long> e : pins.entrySet()) {
            String[] tf = e.getKey().split("/");
            String name;
            if (tf[0].equals("id")) {
                // Every id pin gets a declaring item, so ids no resource defines are still
                // created; the name comes from the first link when known, otherwise from the
                // field.
                name = existing.getOrDefault(e.getKey(), e.getKey()).split("/", 2)[1];
                sb.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            } else if (existing.containsKey(e.getKey())) {
                name = existing.get(e.getKey()).split("/", 2)[1];
            } else {
                // Other types must already exist; otherwise they get no public entry and are
                // listed as missing.
                missing.add(e.getKey());
                continue;
            }
            sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tf[0], name, swapId(e.getValue())));
        }
        Files.writeString(out, sb + "</resources>\n");
        // Always written, even when empty, so an earlier list never stays behind.
        Files.write(android.resolve("missing-resources.txt"), missing);
        if (!missing.isEmpty())
            System.out.println("[android-resources] " + missing.size() + " R.java resources have no resource yet (target/android/missing-resources.txt)");
    }

    static void verifyPins(Map<String, Long> pins, Map<String, String> existing, Map<String, String> rtxt) {
        List<String> bad = new ArrayList<>();
        for (Map.Entry<String, Long> e : pins.entrySet()) {
            String[] tf = e.getKey().split("/");
            // Checks exactly the pins that writePins gave a public entry.
            if (!tf[0].equals("id") && !existing.containsKey(e.getKey())) continue;
            String v = rtxt.get("int " + tf[0] + " " + tf[1]);
            // Long.decode reads the 0x text of R.txt; a symbol absent from R.txt counts as not
            // kept.
            if (v == null || Long.decode(v) != e.getValue().longValue()) bad.add(e.getKey() + " = " + v + ", pinned " + String.format("0x%08x", e.getValue()));
        }
        if (!bad.isEmpty()) throw new IllegalStateException("pinned ids not kept: " + bad);
    }

    // ---------------------------------------------------------------- 5. aapt

    static void aapt(Path manifest, Path stub, List<String> resDirs, Path apk, Path gen) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-I", stub.toString()));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("-F"); cmd.add(apk.toString());
        // With gen set, aapt writes R.java into gen and R.txt into target/android, where swapRTxt
        // reads it.
        if (gen != null) { cmd.add("-J"); cmd.add(gen.toString()); cmd.add("--output-text-symbols"); cmd.add(android.toString()); }
        run(cmd, false);
    }

    static String run(List<String> cmd, boolean quiet) throws IOException, InterruptedException {
        // stderr is merged, and all output is read before waitFor, so a full pipe cannot stall
        // aapt.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // Output is printed unless the call is quiet and successful; known noise lines are
        // filtered.
        if (!quiet || rc != 0) {
            for (String l : out.split("\n"))
                if (!l.isBlank() && !l.contains("ResTable_typeSpec entry count inconsistent") && !l.contains("Package not found for resource #01")
                        && !l.contains("ResourceType W") && !l.contains("warning: string '") && !l.contains("warning: No comment for public symbol")
                        && !l.contains("is not localized for default locale") && !l.contains("Unable to create resource table"))
                    System.out.println("  " + l);
        }
        // Only the first three command words appear in the message.
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(3, cmd.size()))));
        return out;
    }

    // ---------------------------------------------------------------- swap of type ids 1 and 4 in the binary output

    static void swapApk(Path in, Path out) throws IOException {
        try (ZipFile zin = new ZipFile(in.toFile()); ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : Collections.list(zin.entries())) {
                byte[] b;
                try (InputStream is = zin.getInputStream(e)) { b = is.readAllBytes(); }
                String n = e.getName();
                // Patches happen in place and never change lengths, so every entry keeps its size.
                if (n.equals("resources.arsc")) swapArsc(b);
                else if (n.endsWith(".xml") && b.length > 8 && (b[0] & 0xff) == 3 && b[1] == 0) swapXml(b);
                ZipEntry o = new ZipEntry(n);
                // STORED entries need size, compressed size and CRC before putNextEntry; other
                // entries are compressed by the stream with its default method.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(b);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(b.length);
                    o.setCompressedSize(b.length);
                    o.setCrc(crc.getValue());
                }
                zout.putNextEntry(o);
                zout.write(b);
                zout.closeEntry();
            }
        }
    }

    static ByteBuffer le(byte[] b) { return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN); }

    /**
     * Masking to an unsigned long lets swapId see 0x7f in the top byte.
     */
    static void swapRef(ByteBuffer b, int pos) { b.putInt(pos, (int) swapId(b.getInt(pos) & 0xffffffffL)); }

    /** Res_value at pos: size u16, res0 u8, dataType u8, data u32. */
    static void swapValue(ByteBuffer b, int pos) {
        // The types 0x01 reference, 0x02 attribute, 0x07 dynamic reference and 0x08 dynamic
        // attribute carry a resource id in data; other values are left alone.
        int type = b.get(pos + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) swapRef(b, pos + 4);
    }

    static void swapArsc(byte[] bytes) {
        ByteBuffer b = le(bytes);
        // Chunks start after the table header; each one starts with type u16, header size u16 and
        // total size u32.
        int headerSize = b.getShort(2) & 0xffff;
        int pos = headerSize;
        while (pos < bytes.length) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            // Only package chunks (0x0200) hold ids; the global string pool is skipped.
            if (type == 0x0200) swapPackage(b, pos);
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
        int pkgId = b.getInt(start + 8);
        // Only the app package 0x7f is rewritten.
        if (pkgId != 0x7f) return;
        // The package header holds the id u32 and a 128-character UTF-16 name (256 bytes), then
        // the type string pool offset.
        int typeStrings = b.getInt(start + 8 + 4 + 256);
        // exchange the names of type ids 1 and 4 (string pool indices 0 and 3)
        int sp = start + typeStrings, spHeader = b.getShort(sp + 2) & 0xffff;
        // After the string pool header comes one u32 offset per string; exchanging the offsets at
        // index id-1 swaps the names without moving string data.
        int o0 = sp + spHeader + 4 * (SWAP_A - 1), o3 = sp + spHeader + 4 * (SWAP_B - 1);
        int t = b.getInt(o0);
        b.putInt(o0, b.getInt(o3));
        b.putInt(o3, t);
        int pos = start + headerSize;
        int end = start + size;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, cs = b.getInt(pos + 4);
            // typeSpec (0x0202) and type (0x0201) chunks carry their type id at byte 8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                if (id == SWAP_A) b.put(pos + 8, (byte) SWAP_B); else if (id == SWAP_B) b.put(pos + 8, (byte) SWAP_A);
            }
            if (type == 0x0201) {
                // Entry count is at +12 and the entries start at +16, with the u32 offset table
                // right after the chunk header.
                int count = b.getInt(pos + 12), entriesStart = b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + hs + 4 * i);
                    // An offset of -1 (0xFFFFFFFF) marks a missing entry.
                    if (off == -1) continue;
                    int e = pos + entriesStart + off;
                    int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Flag 0x0001 marks a map entry: parent reference at +8, item count at +12,
                    // items after the entry header; each 12-byte item is a name id followed by a
                    // Res_value.
                    if ((flags & 0x0001) != 0) {
                        swapRef(b, e + 8); // parent
                        int n = b.getInt(e + 12);
                        int m = e + esize;
                        for (int j = 0; j < n; j++, m += 12) {
                            swapRef(b, m);
                            swapValue(b, m + 4);
                        }
                    } else {
                        // A simple entry's Res_value follows its entry header directly.
                        swapValue(b, e + esize);
                    }
                }
            }
            pos += cs;
        }
    }

    static void swapXml(byte[] bytes) {
        ByteBuffer b = le(bytes);
        // Chunks start after the XML file header.
        int pos = b.getShort(2) & 0xffff;
        while (pos + 8 <= bytes.length) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            // A zero or negative size would stop the walk from advancing, so it ends there.
            if (size <= 0) break;
            if (type == 0x0180) {
                // The resource map (0x0180) is a plain array of u32 attribute ids.
                for (int p = pos + hs; p < pos + size; p += 4) swapRef(b, p);
            } else if (type == 0x0102) {
                int ext = pos + hs;
                // In a start element (0x0102) the extension begins after the node header; the
                // attribute start, size and count are at +8, +10 and +12.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                // Each attribute has namespace, name and raw value (12 bytes) before its typed
                // value.
                for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // A CDATA node (0x0104) has a u32 string index, then its typed value.
                swapValue(b, pos + hs + 4);
            }
            pos += size;
        }
    }

    /** Swaps R.txt in place; returns "int type name" / "int[] styleable name" -> value text. */
    static Map<String, String> swapRTxt(Path f) throws IOException {
        // Only full 8-digit hex ids are swapped, including each element of an int[] line; decimal
        // styleable indexes stay as they are.
        Pattern hex = Pattern.compile("0x[0-9a-fA-F]{8}");
        List<String> out = new ArrayList<>();
        Map<String, String> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(f)) {
            Matcher x = hex.matcher(l);
            StringBuilder sb = new StringBuilder();
            while (x.find()) x.appendReplacement(sb, String.format("0x%08x", swapId(Long.decode(x.group()))));
            x.appendTail(sb);
            String s = sb.toString();
            out.add(s);
            // A limit of 4 keeps an int[] value such as "{ 0x7f010000, 0x7f010001 }" whole; the
            // key becomes "int[] styleable Foo" or "int id foo".
            String[] p = s.split(" ", 4);
            if (p.length == 4) m.put(p[0] + " " + p[1] + " " + p[2], p[3]);
        }
        Files.write(f, out);
        return m;
    }

    // ---------------------------------------------------------------- R classes of the AAR packages

    static void writeLibraryRClasses(List<Aar> aars, Map<String, Set<String>> refsByPkg, Map<String, String> rtxt) throws IOException {
        Path out = target.resolve("generated-sources/aapt");
        deleteTree(out);
        // Packages that already have a hand-kept R.java, derived from its directory, get no
        // generated class.
        Set<String> handKept = new HashSet<>();
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            s.filter(p -> p.getFileName().toString().equals("R.java"))
                    .forEach(p -> handKept.add(base.resolve("src/main/java").relativize(p.getParent()).toString().replace(File.separatorChar, '.')));
        }
        Map<String, Set<String>> symbols = new TreeMap<>();
        for (Aar a : aars) {
            if (a.pkg == null || handKept.contains(a.pkg)) continue;
            Set<String> set = symbols.computeIfAbsent(a.pkg, k -> new TreeSet<>());
            if (Files.exists(a.rtxt))
                for (String l : Files.readAllLines(a.rtxt)) {
                    String[] p = l.split(" ");
                    // Each R.txt line "int type name value" adds "type/name"; an "int[] styleable
                    // Foo" line adds "styleable/Foo".
                    if (p.length >= 3) set.add(p[1] + "/" + p[2]);
                }
            // Adds fields read by the classes even when the AAR's own R.txt lacks them.
            set.addAll(refsByPkg.getOrDefault(a.pkg, Set.of()));
        }
        int notLinked = 0;
        for (Map.Entry<String, Set<String>> e : symbols.entrySet()) {
            // A package with no symbols gets no R class file.
            if (e.getValue().isEmpty()) continue;
            Map<String, List<String>> byType = new TreeMap<>();
            for (String sym : e.getValue()) {
                String[] tn = sym.split("/", 2);
                String v = rtxt.get("int " + tn[0] + " " + tn[1]);
                String line;
                // A styleable with an int[] entry becomes an array; its index fields such as
                // Foo_bar fall through to the int lookup.
                if (tn[0].equals("styleable") && rtxt.containsKey("int[] styleable " + tn[1]))
                    line = "    public static final int[] " + tn[1] + " = " + rtxt.get("int[] styleable " + tn[1]) + ";";
                else if (v != null)
                    line = "    public static final int " + tn[1] + " = " + v + ";";
                else {
                    notLinked++;
                    // A symbol the link did not produce compiles as 0 and is counted.
                    line = "    public static final int " + tn[1] + " = 0; // not linked";
                }
                byType.computeIfAbsent(tn[0], k -> new ArrayList<>()).add(line);
            }
            // byType is a TreeMap, so the nested classes are written in alphabetical order.
            StringBuilder sb = new StringBuilder("/* Generated by build-tools/AndroidResources.java from the linked resources. */\npackage ")
                    .append(e.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String l : t.getValue()) sb.append(l).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb);
        }
        if (notLinked > 0) System.out.println("[android-resources] " + notLinked + " library R symbols are not in the linked table (written as 0)");
    }

    // ---------------------------------------------------------------- helpers

    static String appPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Takes the first package="..." in the file text; null if there is none.
        return m.find() ? m.group(1) : null;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parents.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
