// Runs inside Maven (gmavenplus-plugin, phase generate-sources) with `project` and `log` bound.
// 1. Unpacks every resolved AAR (direct and transitive, any scope) into target/aar/.
// 2. Puts each AAR's classes.jar (and libs/*.jar) on the class path as a system-scoped
//    dependency, then makes Maven re-resolve, so kotlinc, javac and surefire all see it.
// 3. Runs Debian's aapt (v1) over the app res + every AAR's res (with small source fixes for
//    aapt2-only syntax) -> binary resource apk + R.txt, then writes target/r.jar with the R
//    classes of the app and of every library package (AGP-style, straight to bytecode with ASM).
// 4. Writes Robolectric's com/android/tools/test_config.properties pointing at that apk.
// 0. Lays target/src-main: hard links of src/main/java and stubs/ less the files named in
//    src/build/excluded-sources.txt (a path, or a folder ending in /), which both compilers read.
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.maven.model.Dependency
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import static org.objectweb.asm.Opcodes.*

long t0 = System.currentTimeMillis()
def prop = { String k, String dflt -> project.properties.getProperty(k) ?: dflt }
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
String aapt = prop('aapt.executable', 'aapt')
String framework = prop('aapt.framework', '/usr/share/android-framework-res/framework-res.apk')
File manifest = new File(project.basedir, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(project.basedir, prop('android.res', 'src/main/res'))
String minSdk = prop('android.minSdk', '21')
String targetSdk = prop('android.targetSdk', '35')
String appPackage = manifest.isFile() ?
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).documentElement.getAttribute('package') : null

def addSystemJar = { String g, String a, String v, File jar ->
    project.model.addDependency(new Dependency(groupId: g, artifactId: a, version: v, type: 'jar',
                                               scope: 'system', systemPath: jar.absolutePath))
}

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
        }
    }
}

// ---- 0: the compiled source tree -------------------------------------------------------
File srcTree = new File(target, 'src-main')
File exclFile = new File(project.basedir, 'src/build/excluded-sources.txt')
List<String> excluded = exclFile.isFile() ? exclFile.readLines('UTF-8').collect { it.replaceFirst(/#.*/, '').trim() }.findAll { it } : []
srcTree.deleteDir()
int linked = 0, left = 0
['src/main/java', 'stubs'].collect { new File(project.basedir, it) }.findAll { it.isDirectory() }.each { File root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, (char) '/')
        if (root.name == 'java' && excluded.any { rel == it || (it.endsWith('/') && rel.startsWith(it)) }) { left++; return }
        File out = new File(srcTree, rel)
        out.parentFile.mkdirs()
        java.nio.file.Files.createLink(out.toPath(), f.toPath())
        linked++
    }
}
log.info("android-prepare: ${linked} source files in target/src-main, ${left} left out")

// ---- 1 + 2: AARs onto the class path -------------------------------------------------
class Lib { String pkg; File dir; File res; File rTxt }
List<Lib> libs = []
def aars = project.artifacts.findAll { it.type == 'aar' && it.file != null }.sort { it.id }
aars.each { a ->
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.isFile() || stamp.text != "${a.file.path} ${a.file.lastModified()}") {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        stamp.text = "${a.file.path} ${a.file.lastModified()}"
    }
    List<File> jars = []
    if (new File(dir, 'classes.jar').isFile()) jars << new File(dir, 'classes.jar')
    File libsDir = new File(dir, 'libs')
    if (libsDir.isDirectory()) jars.addAll(libsDir.listFiles().findAll { it.name.endsWith('.jar') }.sort())
    jars.eachWithIndex { File j, int i -> addSystemJar(a.groupId, "${a.artifactId}__aar${i}", a.baseVersion, j) }

    File m = new File(dir, 'AndroidManifest.xml')
    File res = new File(dir, 'res')
    File rTxt = new File(dir, 'R.txt')
    boolean hasRes = res.isDirectory() && res.list().length > 0
    if (m.isFile() && (hasRes || rTxt.length() > 0)) {
        String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(m).documentElement.getAttribute('package')
        libs << new Lib(pkg: pkg, dir: dir, res: hasRes ? res : null, rTxt: rTxt.isFile() ? rTxt : null)
    }
}
long t1 = System.currentTimeMillis()
log.info("android-prepare: ${aars.size()} AARs unpacked (${t1 - t0} ms), ${libs.count { it.res }} with resources")

if (manifest.isFile()) {
    // ---- 3a: res made digestible for aapt v1 ------------------------------------------
    // Copies (hard links, except rewritten XML) of the app res and every library res go to
    // target/aapt-res/<name>/. aapt v1 lacks aapt2-era syntax, so:
    //  * values*/: <id name="x"/> -> <item type="id" name="x"/>; no format= on re-declared
    //    android: attrs; framework attrs newer than Debian's API 29 framework-res.apk
    //    (android:lStar ...) leave the <declare-styleable>s and come back in R (see 3c);
    //    style items / XML attributes using them are dropped (logged)
    //  * library dirs qualified -v31 and up are left out: they use framework resources
    //    (android:lStar, @android:color/system_*) that API 29's framework-res.apk lacks
    //  * <macro> (aapt2 only) definitions removed, their values inlined at every "@macro/x"
    //  * <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction" ...>
    //  * other XML: "@id/x" -> "@+id/x" (aapt v1 rejects forward id references)
    //  * navigation*/ (a type aapt v1 does not know) is compiled as xml*/, "@navigation/" refs
    //    are rewritten to "@xml/", and R.navigation is synthesised from those ids below.
    File fixedRoot = new File(target, 'aapt-res')
    fixedRoot.deleteDir()
    Set<String> navigationNames = [] as Set
    // aapt2 <macro name="m">value</macro> definitions (Material 1.5+) -> inlined at every @macro/m
    Map<String, String> macros = [:]
    ([appRes] + libs.findAll { it.res }*.res).findAll { it?.isDirectory() }.each { File res ->
        res.listFiles().findAll { it.name.startsWith('values') }.each { File vd ->
            vd.listFiles().findAll { it.name.endsWith('.xml') }.each { File f ->
                (f.getText('UTF-8') =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            }
        }
    }
    def inlineMacros = { String s ->
        for (int i = 0; i < 5 && s.contains('@macro/'); i++) {
            s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all }
        }
        s
    }
    // framework attrs that aapt can link (API 29); newer ones (android:lStar, ...) are taken
    // out of the XML here and put back into the R styleables below with their real ids
    Set<String> oldAttrs = new HashSet<String>()
    new ProcessBuilder([aapt, 'dump', 'resources', framework]).start().inputStream.eachLine { String l ->
        def m = l =~ /^\s+spec resource 0x0101\p{XDigit}{4} android:attr\/(\w+):/
        if (m) oldAttrs << m[0][1]
    }
    Map<String, Set<String>> styleableAttrs = [:].withDefault { new LinkedHashSet<String>() }   // S -> attr names
    Map<String, Set<String>> removedAttrs = [:].withDefault { new LinkedHashSet<String>() }     // S -> new android attrs
    Set<String> droppedUses = new TreeSet<String>()
    def isNew = { String a -> !oldAttrs.contains(a) }
    def fixValues = { String s ->
        s = s.replaceAll(/(?s)<declare-styleable\s+name="([^"]+)"\s*>(.*?)<\/declare-styleable>/) { all, String sname, String body ->
            String nb = body.replaceAll(/<attr\s+(?:format="[^"]*"\s+)?name="android:(\w+)"(?:\s+format="[^"]*")?\s*\/>/) { a2, String an ->
                if (isNew(an)) { removedAttrs[sname] << an; return '' }
                "<attr name=\"android:${an}\"/>"      // aapt v1 refuses format= on a framework attr
            }
            (nb =~ /<attr\s+[^>]*?name="([^"]+)"/).each { m -> styleableAttrs[sname] << m[1] }
            all.replace(body, nb)
        }
        s.replaceAll(/(?s)<item\s+name="android:(\w+)"\s*>.*?<\/item>/) { all, String an ->
            if (isNew(an)) { droppedUses << "item android:${an}"; return '' }
            all
        }
    }
    def fixAttrsInXml = { String s ->
        s.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, String an ->
            if (isNew(an)) { droppedUses << "android:${an}="; return '' }
            all
        }
    }
    int maxResApi = prop('aapt.maxLibraryResourceApi', '30') as int
    List<String> skipped = []
    def fixRes = { File res, String name, boolean isLib ->
        File copy = new File(fixedRoot, name)
        res.eachFileRecurse { File f ->
            if (f.isDirectory()) return
            String dir = f.parentFile.name
            def v = dir =~ /-v(\d+)(-|$)/
            if (isLib && v && (v[0][1] as int) > maxResApi) { if (!skipped.contains(name + '/' + dir)) skipped << name + '/' + dir; return }
            boolean nav = dir == 'navigation' || dir.startsWith('navigation-')
            if (nav) navigationNames << f.name.replaceFirst(/\.xml$/, '')
            File out = new File(new File(copy, nav ? dir.replaceFirst('navigation', 'xml') : dir), f.name)
            out.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { java.nio.file.Files.createLink(out.toPath(), f.toPath()); return }
            String text = f.getText('UTF-8')
            String fixed = text.replace('@navigation/', '@xml/')
            if (fixed.contains('@macro/')) fixed = inlineMacros(fixed)
            if (!dir.startsWith('values')) {
                // aapt v1 resolves ids in document order: forward refs like
                // app:startDestination="@id/later" need "@+id/" (declares the id, same meaning)
                fixed = fixAttrsInXml(fixed.replace('"@id/', '"@+id/'))
            } else {
                fixed = fixValues(fixed
                        .replaceAll(/<macro\s+name="[^"]+"\s*>[^<]*<\/macro>/, '')
                        .replaceAll(/<dimen(\s+name="[^"]+")\s*>(\s*-?[0-9.]+%p?\s*)<\/dimen>/, '<item type="dimen" format="fraction"$1>$2</item>')
                        .replaceAll(/<id(\s[^>]*?)\/>/, '<item type="id"$1/>')
                        .replaceAll(/<id(\s[^>]*?)>([^<]*)<\/id>/, '<item type="id"$1>$2</item>'))
            }
            if (fixed == text) java.nio.file.Files.createLink(out.toPath(), f.toPath())
            else out.setText(fixed, 'UTF-8')
        }
        copy
    }
    File appResFixed = appRes.isDirectory() ? fixRes(appRes, '_app', false) : null
    // (test-scoped AARs included too: this apk only serves Robolectric, like AGP's unit-test apk)
    List<File> libRes = libs.findAll { it.res }.collect { Lib l -> fixRes(l.res, l.dir.name, true) }
    if (skipped) log.info("android-prepare: library res dirs newer than API ${maxResApi} skipped (aapt links against API 29): ${skipped}")
    if (droppedUses) log.info("android-prepare: uses of framework attrs newer than API 29 dropped: ${droppedUses}")
    long t2 = System.currentTimeMillis()

    // ---- 3b: aapt ----------------------------------------------------------------------
    File gen = new File(target, 'aapt'); gen.deleteDir(); gen.mkdirs()
    File apk = new File(target, 'resources.ap_')
    List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                        '--min-sdk-version', minSdk, '--target-sdk-version', targetSdk,
                        '-M', manifest.path, '-I', framework, '-F', apk.path,
                        '-J', gen.path, '--output-text-symbols', gen.path]
    if (appResFixed) cmd += ['-S', appResFixed.path]              // first -S wins on duplicates
    libRes.each { cmd += ['-S', it.path] }
    if (new File(project.basedir, 'src/main/assets').isDirectory()) cmd += ['-A', new File(project.basedir, 'src/main/assets').path]   // assets into the apk Robolectric reads
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    String out = p.inputStream.text
    if (p.waitFor() != 0) {
        log.error(cmd.join(' ') + '\n' + out)
        throw new IllegalStateException("aapt failed (exit ${p.exitValue()}), see above")
    }
    if (out.trim()) log.info(out.trim())
    long t3 = System.currentTimeMillis()

    // ---- 3c: R classes straight to bytecode -> target/r.jar ---------------------------
    // R.txt lines: "int <type> <name> 0x7f..." and "int[] styleable <name> { 0x.., 0x.. }"
    def parseRTxt = { File f ->
        Map<String, Map<String, Object>> syms = [:].withDefault { [:] }
        f.eachLine('UTF-8') { String line ->
            def m = line =~ /^(int|int\[\]) (\w+) (\w+) (.*)$/
            if (!m) return
            String v = m[0][4].trim()
            syms[m[0][2]][m[0][3]] = m[0][1] == 'int' ? Integer.decode(v) as Object
                    : (v.replaceAll(/[{}\s]/, '').split(',').findAll { it } .collect { Integer.decode(it) as int } as int[])
        }
        syms
    }
    Map<String, Map<String, Object>> all = parseRTxt(new File(gen, 'R.txt'))
    navigationNames.each { n -> if (all['xml']?.containsKey(n)) all['navigation'][n] = all['xml'][n] }
    if (removedAttrs) {
        // ids of the newer framework attrs, from android.R$attr in the android-all jar
        def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
        Map<String, Integer> fwIds = [:]
        new ZipFile(androidAll.file).withCloseable { z ->
            new org.objectweb.asm.ClassReader(z.getInputStream(z.getEntry('android/R$attr.class'))).accept(new org.objectweb.asm.ClassVisitor(ASM9) {
                org.objectweb.asm.FieldVisitor visitField(int acc, String n, String d, String sig, Object v) { if (v instanceof Integer) fwIds[n] = (Integer) v; null }
            }, org.objectweb.asm.ClassReader.SKIP_CODE)
        }
        Map<String, Object> st = all['styleable']
        removedAttrs.each { String sname, Set<String> news ->
            int[] old = (int[]) st[sname]
            if (old == null) return
            List<String> fields = styleableAttrs[sname].collect { "${sname}_${it.replace(':', '_')}".toString() }.findAll { st[it] instanceof Integer }
            Map<String, Integer> idOf = fields.collectEntries { [(it): old[(int) st[it]]] }
            news.findAll { fwIds[it] != null }.each { idOf["${sname}_android_${it}".toString()] = fwIds[it] }
            int[] arr = (old.toList() + news.findAll { fwIds[it] != null }.collect { fwIds[it] }).unique().sort() as int[]
            st[sname] = arr
            idOf.each { f, id -> st[f] = arr.findIndexOf { it == id } }
        }
        log.info("android-prepare: framework attrs newer than API 29 put back into R styleables: ${removedAttrs}")
    }
    Map<String, Map<String, Map<String, Object>>> perPackage = [(appPackage): all]
    libs.each { Lib l ->
        if (l.pkg == appPackage) return
        Map<String, Map<String, Object>> want = all
        if (l.rTxt && l.rTxt.length() > 0) {       // AGP-style: only the symbols the library declares
            want = [:]
            parseRTxt(l.rTxt).each { type, names ->
                Map<String, Object> m = [:]
                names.keySet().each { n -> if (all[type]?.containsKey(n)) m[n] = all[type][n] }
                if (m) want[type] = m
            }
        }
        Map<String, Map<String, Object>> merged = perPackage[l.pkg] ?: [:]
        want.each { type, m -> merged[type] = (merged[type] ?: [:]) + m }
        perPackage[l.pkg] = merged
    }
    File rJar = new File(target, 'r.jar')
    new JarOutputStream(new FileOutputStream(rJar)).withCloseable { jar ->
        def put = { String name, byte[] bytes -> jar.putNextEntry(new JarEntry(name)); jar.write(bytes); jar.closeEntry() }
        perPackage.each { String pkg, Map<String, Map<String, Object>> types ->
            String outer = pkg.replace('.', '/') + '/R'
            ClassWriter ocw = new ClassWriter(ClassWriter.COMPUTE_MAXS)
            ocw.visit(V1_8, ACC_PUBLIC | ACC_FINAL | ACC_SUPER, outer, null, 'java/lang/Object', null)
            types.keySet().sort().each { t -> ocw.visitInnerClass("${outer}\$${t}", outer, t, ACC_PUBLIC | ACC_STATIC | ACC_FINAL) }
            MethodVisitor c0 = ocw.visitMethod(ACC_PRIVATE, '<init>', '()V', null, null)
            c0.visitCode(); c0.visitVarInsn(ALOAD, 0); c0.visitMethodInsn(INVOKESPECIAL, 'java/lang/Object', '<init>', '()V', false)
            c0.visitInsn(RETURN); c0.visitMaxs(0, 0); c0.visitEnd()
            ocw.visitEnd()
            put(outer + '.class', ocw.toByteArray())
            types.each { String t, Map<String, Object> fields ->
                String inner = "${outer}\$${t}"
                ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS)
                cw.visit(V1_8, ACC_PUBLIC | ACC_FINAL | ACC_SUPER, inner, null, 'java/lang/Object', null)
                cw.visitInnerClass(inner, outer, t, ACC_PUBLIC | ACC_STATIC | ACC_FINAL)
                Map<String, int[]> arrays = [:]
                fields.each { String n, Object v ->
                    if (v instanceof int[]) { cw.visitField(ACC_PUBLIC | ACC_STATIC | ACC_FINAL, n, '[I', null, null).visitEnd(); arrays[n] = (int[]) v }
                    else cw.visitField(ACC_PUBLIC | ACC_STATIC | ACC_FINAL, n, 'I', null, v).visitEnd()
                }
                if (arrays) {   // <clinit> calls init0..N, each well under the 64 KiB method limit
                    List<List<String>> chunks = [[]]; int size = 0
                    arrays.each { n, arr -> if (size + arr.length > 4000) { chunks << []; size = 0 }; chunks[-1] << n; size += arr.length + 1 }
                    MethodVisitor ci = cw.visitMethod(ACC_STATIC, '<clinit>', '()V', null, null)
                    ci.visitCode()
                    chunks.eachWithIndex { ch, i -> ci.visitMethodInsn(INVOKESTATIC, inner, "init${i}", '()V', false) }
                    ci.visitInsn(RETURN); ci.visitMaxs(0, 0); ci.visitEnd()
                    chunks.eachWithIndex { List<String> ch, int i ->
                        MethodVisitor mv = cw.visitMethod(ACC_PRIVATE | ACC_STATIC, "init${i}", '()V', null, null)
                        mv.visitCode()
                        ch.each { n ->
                            int[] arr = arrays[n]
                            mv.visitLdcInsn(arr.length); mv.visitIntInsn(NEWARRAY, T_INT)
                            arr.eachWithIndex { int x, int k -> mv.visitInsn(DUP); mv.visitLdcInsn(k); mv.visitLdcInsn(x); mv.visitInsn(IASTORE) }
                            mv.visitFieldInsn(PUTSTATIC, inner, n, '[I')
                        }
                        mv.visitInsn(RETURN); mv.visitMaxs(0, 0); mv.visitEnd()
                    }
                }
                MethodVisitor c = cw.visitMethod(ACC_PRIVATE, '<init>', '()V', null, null)
                c.visitCode(); c.visitVarInsn(ALOAD, 0); c.visitMethodInsn(INVOKESPECIAL, 'java/lang/Object', '<init>', '()V', false)
                c.visitInsn(RETURN); c.visitMaxs(0, 0); c.visitEnd()
                cw.visitEnd()
                put(inner + '.class', cw.toByteArray())
            }
        }
    }
    addSystemJar(project.groupId, "${project.artifactId}__R", project.version, rJar)
    long t4 = System.currentTimeMillis()
    log.info("android-prepare: res fix-up ${t2 - t1} ms, aapt ${t3 - t2} ms, r.jar with ${perPackage.size()} R packages ${t4 - t3} ms")

    // ---- 4: Robolectric test config ----------------------------------------------------
    File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
    cfg.parentFile.mkdirs()
    Properties tc = new Properties()
    tc.setProperty('android_merged_manifest', manifest.absolutePath)
    tc.setProperty('android_resource_apk', apk.absolutePath)
    tc.setProperty('android_custom_package', appPackage)
    cfg.withWriter('UTF-8') { tc.store(it, 'generated by src/build/android-prepare.groovy') }
}

// make Maven resolve the (now longer) dependency list again before the next mojo runs
project.setResolvedArtifacts(null)
project.setDependencyArtifacts(null)
