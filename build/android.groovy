// Android build step, run by gmavenplus in generate-sources (pom.xml):
//  1. copies src/main/java less the pom's app.excludes to target/sources/main;
//  2. jetifies the support-library-era AARs (jetify.artifacts) to androidx;
//  3. unzips every AAR to target/aars/<group>/<artifact>/<version>/;
//  4. merges their assets with src/main/assets, runs Debian's aapt over src/main/res and the AARs' res
//     (R.java for the app, r.packages and each library with resources; target/resources.ap_ for Robolectric);
//  5. puts each AAR's classes.jar on the class path in its place.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def props = project.properties

// 1. sources
def excludes = props['app.excludes'].readLines()*.trim().findAll { it && !it.startsWith('#') }
def srcRoot = new File(base, 'src/main/java')
def out = new File(target, 'sources/main')
out.deleteDir()
out.mkdirs()
int copied = 0
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (excludes.any { ex -> ex.endsWith('/') ? rel.startsWith(ex) : rel == ex }) return
    def dest = new File(out, rel)
    dest.parentFile.mkdirs()
    dest.bytes = f.bytes
    copied++
}
log.info("sources: ${copied} files copied, ${excludes.size()} exclude entries")

// 2. jetifier
def jetify = props['jetify.artifacts'].readLines()*.trim().findAll { it }
def aars = project.artifacts.findAll { it.type == 'aar' }
def jetDir = new File(target, 'jetified')
jetDir.mkdirs()
def toJetify = aars.findAll { jetify.contains("${it.groupId}:${it.artifactId}".toString()) }
if (toJetify) {
    def loader = this.class.classLoader
    def configParser = loader.loadClass('com.android.tools.build.jetifier.core.config.ConfigParser')
    def processorClass = loader.loadClass('com.android.tools.build.jetifier.processor.Processor')
    def fileMapping = loader.loadClass('com.android.tools.build.jetifier.processor.FileMapping')
    def policy = loader.loadClass('com.android.tools.build.jetifier.processor.TimestampsPolicy')
    def config = configParser.getField('INSTANCE').get(null).loadDefaultConfig()
    def companion = processorClass.getField('Companion').get(null)
    def processor = companion.createProcessor4(config, false, false, true, false, false, null,
            policy.getField('Companion').get(null).KEEP_PREVIOUS)
    toJetify.each { a ->
        def dest = new File(jetDir, "${a.artifactId}-${a.version}.aar")
        if (!dest.exists() || dest.lastModified() < a.file.lastModified()) {
            processor.transform2([fileMapping.newInstance(a.file, dest)] as Set, true, false)
        }
        a.file = dest
    }
}

// 3. unzip
def aarRoot = new File(target, 'aars')
def unzip = { File zip, File dir ->
    if (new File(dir, '.done').exists()) return
    dir.deleteDir()
    dir.mkdirs()
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
    new File(dir, '.done').text = zip.path
}
def copyTree = { File from, File to ->
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def dest = new File(to, from.toPath().relativize(f.toPath()).toString())
        dest.parentFile.mkdirs()
        dest.bytes = f.bytes
    }
}
def resDirs = []
def packages = props['r.packages'].split(':').toList()
def assets = new File(target, 'assets')
assets.deleteDir()
assets.mkdirs()
aars.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}/${a.version}")
    unzip(a.file, dir)
    if (new File(dir, 'libs').list()?.length) log.warn("${a}: libs/ jars are not added")
    def main = a.scope != 'test'
    if (main) {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length) resDirs << res
        def rtxt = new File(dir, 'R.txt')
        if (rtxt.exists() && rtxt.length() > 0) {
            def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
            if (!packages.contains(pkg)) packages << pkg
        }
        def libAssets = new File(dir, 'assets')
        if (libAssets.isDirectory()) copyTree(libAssets, assets)
    }
    a.file = new File(dir, 'classes.jar')
    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
}

// 4. aapt
def appAssets = new File(base, 'src/main/assets')
if (appAssets.isDirectory()) copyTree(appAssets, assets)
def rOut = new File(target, 'generated-sources/r')
rOut.deleteDir()
rOut.mkdirs()
def cmd = [props['aapt'], 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', props['framework.res'],
           '-J', rOut.path, '-F', new File(target, 'resources.ap_').path, '-A', assets.path]
def appRes = new File(base, 'src/main/res')
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', packages.join(':')]
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) {
    throw new RuntimeException("aapt failed (target/aapt-command.txt):\n" + err)
}
log.info("aapt: R for ${packages.size() + 1} packages, ${resDirs.size()} library res folders")
