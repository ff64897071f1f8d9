"""Unpacks the libraries that Maven copied into SRC: each AAR whole into OUT/<group.artifact>/
(res/ and the manifest, for aapt), and the classes of its classes.jar and libs/*.jar, and of each
plain jar, into CLASSES, which becomes the android-libs module's output."""
import io
import os
import sys
import zipfile

src, out, classes = sys.argv[1:4]


def extract_classes(jar_file, library):
    with zipfile.ZipFile(jar_file) as jar:
        for name in jar.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                jar.extract(name, classes)
            elif name.startswith('META-INF/') and name.endswith('.kotlin_module'):
                # lets Kotlin find the library's top-level functions; named apart, as several
                # libraries ship a module file of the same name
                os.makedirs(os.path.join(classes, 'META-INF'), exist_ok=True)
                with open(os.path.join(classes, 'META-INF', library + '-' + os.path.basename(name)), 'wb') as f:
                    f.write(jar.read(name))


for f in sorted(os.listdir(src)):
    if f.endswith('.jar'):
        extract_classes(os.path.join(src, f), f[:-4])
    if not f.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(src, f)) as aar:
        aar.extractall(os.path.join(out, f[:-4]))
        for entry in aar.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                extract_classes(io.BytesIO(aar.read(entry)), f[:-4] + '-' + os.path.basename(entry)[:-4])
