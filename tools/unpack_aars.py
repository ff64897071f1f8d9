"""Unpacks the libraries that Maven copied into SRC: each AAR whole into OUT/<group.artifact>/
(res/ and the manifest, for aapt), and the classes of its classes.jar and libs/*.jar, and of each
plain jar, into CLASSES, which becomes the android-libs module's output."""
import io
import os
import sys
import zipfile

src, out, classes = sys.argv[1:4]


def extract_classes(jar_file, library):
    """Also keeps what Kotlin and ServiceLoader read from META-INF: each module's .kotlin_module
    (without it kotlinc finds no top-level function of the library; named after the library, as
    several ship a module file of the same name) and services/, whose files are merged line by
    line where several jars declare the same service."""
    with zipfile.ZipFile(jar_file) as jar:
        for name in jar.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                jar.extract(name, classes)
            elif name.startswith('META-INF/') and name.endswith('.kotlin_module'):
                os.makedirs(os.path.join(classes, 'META-INF'), exist_ok=True)
                with open(os.path.join(classes, 'META-INF', library + '-' + os.path.basename(name)), 'wb') as f:
                    f.write(jar.read(name))
            elif name.startswith('META-INF/services/') and not name.endswith('/'):
                target = os.path.join(classes, name)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                lines = []
                if os.path.exists(target):
                    with open(target, encoding='utf-8') as f:
                        lines = f.read().splitlines()
                for line in jar.read(name).decode('utf-8').splitlines():
                    if line.strip() and line not in lines:
                        lines.append(line)
                with open(target, 'w', encoding='utf-8') as f:
                    f.write('\n'.join(lines) + '\n')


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
