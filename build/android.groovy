// Android build steps that Maven has no plugin for, run in generate-sources by maven-scripting-plugin:
// unpacks every resolved AAR (classes into target/classes, or target/test-classes for test-scope ones),
// turns libraries built against android.support into AndroidX ones with jetifier, patches each AAR's res
// for Debian's aapt (API 29), runs aapt over src/main/res and every library's res into R sources and the
// resource package, and writes the test_config.properties that tells Robolectric where they are.
import org.apache.maven.artifact.resolver.filter.ScopeArtifactFilter
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.Processor
import com.android.tools.build.jetifier.processor.FileMapping
import java.util.zip.ZipFile

File base = project.basedir
File target = new File(project.build.directory)
File work = new File(target, 'android')
File classes = new File(project.build.outputDirectory)
File testClasses = new File(project.build.testOutputDirectory)
File genDir = new File(target, 'generated-sources/r')
File apk = new File(work, 'resources.ap_')
[work, classes, testClasses, genDir].each { it.mkdirs() }

def jetifier = Processor.getField('Companion').get(null).createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
        false, false, true, false, true, (String) null)
def hasSupport = { String name, byte[] b -> new String(b, 'ISO-8859-1').contains(name.endsWith('.class') ? 'android/support/' : '<android.support.') }
def usesSupport
usesSupport = { InputStream zin ->
    def z = new java.util.zip.ZipInputStream(zin)
    for (def e = z.nextEntry; e != null; e = z.nextEntry) {
        if (e.name.endsWith('.jar') && usesSupport(new ByteArrayInputStream(z.readAllBytes()))) return true
        if ((e.name.endsWith('.class') || e.name.endsWith('.xml')) && hasSupport(e.name, z.readAllBytes())) return true
    }
    false
}
def jetify = { File f, String group ->
    // AndroidX itself keeps a few android.support AIDL classes of its own
    if (group.startsWith('androidx') || !f.withInputStream { usesSupport(it) }) return f
    File out = new File(work, 'jetified/' + f.name)
    out.parentFile.mkdirs()
    if (!out.exists()) jetifier.transform(Collections.singleton(new FileMapping(f, out)), true)
    out
}
def unzip = { File zip, File dest, Closure<Boolean> wanted ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (e.directory || !wanted(e.name)) return
            File o = new File(dest, e.name)
            o.parentFile.mkdirs()
            o.bytes = z.getInputStream(e).bytes
        }
    }
}

// The library archives: the AARs Maven resolved, and the android.support jars kept off the class path
// as plugin dependencies (see pom.xml).
project.setArtifactFilter(new ScopeArtifactFilter('test'))
def aars = project.artifacts.findAll { it.type == 'aar' }
File repo = new File(project.projectBuildingRequest.localRepository.basedir)
File glide = new File(repo, 'com/github/bumptech/glide/glide/3.7.0/glide-3.7.0.jar')
unzip(jetify(glide, 'com.github.bumptech.glide'), classes, { n -> n.endsWith('.class') })

def resDirs = []
def libManifests = []
def packages = [] as LinkedHashSet
aars.each { a ->
    File dir = new File(work, 'aar/' + a.artifactId + '-' + a.version)
    File into = a.scope == 'test' ? testClasses : classes
    if (!dir.exists()) unzip(jetify(a.file, a.groupId), dir, { n -> true })
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.each { j -> unzip(j, into, { n -> !n.startsWith('META-INF/') || n.startsWith('META-INF/services/') }) }
    if (a.scope != 'test') libManifests << new File(dir, 'AndroidManifest.xml')
    File res = new File(dir, 'res')
    if (a.scope == 'test' || !res.exists() || !res.list()) return
    packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    File patched = new File(work, 'res/' + a.groupId + '.' + a.artifactId)
    if (!patched.exists()) {
        res.eachDir { d ->
            def api = (d.name =~ /-v(\d+)(-|$)/)
            if (api.find() && api.group(1).toInteger() > 29) return
            d.eachFile { f ->
                String t = f.getText('UTF-8')
                if (d.name.startsWith('values')) {
                    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    t = t.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                    t = t.replaceAll(/<attr\b[^>]*name="android:[^"]*"[^>]*>/) { m -> m.replaceAll(/\s+format="[^"]*"/, '') }
                    t = t.replaceAll(/<attr name="android:lStar"\s*\/>/, '<attr name="android_lStar" format="float"/>')
                    t = t.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                } else if (f.name.endsWith('.xml')) {
                    t = t.replace('"@id/', '"@+id/').replaceAll(/\s+android:lStar="[^"]*"/, '')
                }
                File o = new File(patched, d.name + '/' + f.name)
                o.parentFile.mkdirs()
                if (f.name.endsWith('.xml')) o.setText(t, 'UTF-8') else o.bytes = f.bytes
            }
        }
    }
    resDirs << patched
}

// The merged manifest, as the Gradle build makes it: the libraries' application components (an element that
// several libraries declare, such as Firebase's ComponentDiscoveryService, gets all their children) and
// permissions are added to the app's own manifest.
String ANDROID = 'http://schemas.android.com/apk/res/android'
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def parse = { String text -> dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes('UTF-8'))) }
def elements = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it instanceof org.w3c.dom.Element } }
def doc = parse(new File(base, 'src/main/AndroidManifest.xml').getText('UTF-8'))
def root = doc.documentElement
def application = doc.getElementsByTagName('application').item(0)
def key = { e -> e.tagName + ':' + e.getAttributeNS(ANDROID, 'name') }
def known = [:]
(elements(application) + elements(root)).each { known[key(it)] = it }
libManifests.each { File m ->
    def lib = parse(m.getText('UTF-8').replace('${applicationId}', 'com.dortarel.chefbuddy'))
    def libApp = lib.getElementsByTagName('application').item(0)
    def parts = elements(lib.documentElement).findAll { it.tagName == 'uses-permission' }.collect { [it, root] }
    if (libApp != null) parts += elements(libApp).collect { [it, application] }
    parts.each { e, into ->
        def same = known[key(e)]
        if (same == null) known[key(e)] = into.appendChild(doc.importNode(e, true))
        else if (e.tagName != 'uses-permission') elements(e).each { same.appendChild(doc.importNode(it, true)) }
    }
}
File manifest = new File(work, 'AndroidManifest.xml')
javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
        new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(manifest))

def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', genDir.path, '-F', apk.path, '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
File assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
packages.remove('com.dortarel.chefbuddy')
if (packages) cmd += ['--extra-packages', packages.join(':')]
def p = cmd.execute()
def err = new StringBuilder()
p.consumeProcessOutput(err, err)
if (p.waitFor() != 0) throw new IllegalStateException('aapt failed:\n' + err)
project.addCompileSourceRoot(genDir.path)

File config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\n" +
        "android_merged_manifest=${manifest.path}\n" +
        "android_merged_assets=${assets.path}\n"
