// Maven cannot put an .aar on a class path. For each resolved AAR this unpacks it into target/aar/<name>/
// (res, manifest and R.txt stay there for build/resources.py), merges its classes.jar and libs/*.jar into
// target/aar/<name>.jar and hands that jar to Maven as the artifact's file, so kapt, kotlinc, javac and
// surefire all see the classes. target/aar/aars.txt lists the unpacked folders in resolution order.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def out = new File(project.build.directory, 'aar')
out.mkdirs()
def dirs = []
def handler = new DefaultArtifactHandler('jar')
handler.extension = 'jar'
handler.language = 'java'
handler.addedToClasspath = true

// AARs whose POM Maven cannot read (property aars.without.pom, g:a:v separated by spaces): resolved alone
def repo = session.container.lookup(RepositorySystem)
(project.properties['aars.without.pom'] ?: '').split(/\s+/).findAll { it }.each { gav ->
    def (g, id, v) = gav.split(':')
    def req = new ArtifactRequest(new org.eclipse.aether.artifact.DefaultArtifact(g, id, 'aar', v), project.remoteProjectRepositories, null)
    def file = repo.resolveArtifact(session.repositorySession, req).artifact.file
    def a = new DefaultArtifact(g, id, v, 'compile', 'aar', null, new DefaultArtifactHandler('aar'))
    a.file = file
    // getArtifacts() is rebuilt from the resolved set, so the artifact joins that set
    project.resolvedArtifacts = new LinkedHashSet(project.artifacts + a)
}

project.artifacts.each { a ->
    if (a.type != 'aar') return
    def name = "${a.groupId}-${a.artifactId}-${a.version}"
    def dir = new File(out, name)
    def jar = new File(out, name + '.jar')
    if (!jar.exists() || jar.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                def f = new File(dir, e.name)
                if (!f.canonicalPath.startsWith(dir.canonicalPath)) return
                if (e.directory) { f.mkdirs(); return }
                f.parentFile.mkdirs()
                f.withOutputStream { it << zip.getInputStream(e) }
            }
        }
        def seen = new HashSet()
        new ZipOutputStream(new FileOutputStream(jar)).withCloseable { zo ->
            def parts = [new File(dir, 'classes.jar')] + ((new File(dir, 'libs').listFiles() ?: []) as List).findAll { it.name.endsWith('.jar') }
            parts.findAll { it.exists() }.each { part ->
                new ZipFile(part).withCloseable { zip ->
                    zip.entries().each { e ->
                        if (e.directory || !seen.add(e.name)) return
                        zo.putNextEntry(new ZipEntry(e.name))
                        zo << zip.getInputStream(e)
                        zo.closeEntry()
                    }
                }
            }
        }
    }
    dirs << dir.path
    a.file = jar
    a.artifactHandler = handler
}
new File(out, 'aars.txt').text = dirs.join('\n') + '\n'
log.info("AAR classes on the class path: ${dirs.size()}")
