#!/usr/bin/env python3
"""Build step: makes R and the resource package with Debian's aapt.

Takes the app's res and each AAR's res (the libraries' own views read their R.styleable), writes
R.java for the app, the packages whose R the code imports, and the libraries whose classes read
an R, and packs all resources into one .ap_ for Robolectric.
usage: aapt.py AARS_DIR WORK_DIR R_DIR APK
"""
import io, os, re, subprocess, sys, zipfile

aars, work, rdir, apk = sys.argv[1:5]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
extra = ['com.tencent.ep.commonAD', 'com.tencent.ep.splashAD', 'com.tencent.qqpimsecure.pushcore']
# aapt merges every library's attrs into one namespace; these older copies clash with androidx.core.
skip = ('support-compat-', 'support-media-compat-')
framework = '/usr/share/android-framework-res/framework-res.apk'
dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
known = set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', dump))
res_dirs = []
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        reads_r = False
        if 'classes.jar' in z.namelist():
            with zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as jar:
                reads_r = any(re.search(rb'/R\$', jar.read(c)) for c in jar.namelist() if c.endswith('.class'))
        entries = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
        if entries and not name.startswith(skip):
            out = os.path.join(work, name[:-4])
            for e in entries:
                data = z.read(e)
                if '/values' in e and e.endswith('.xml'):
                    text = data.decode('utf-8')
                    # aapt knows ids only as <item type="id">.
                    text = re.sub(r'<id name=', '<item type="id" name=', text)
                    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r'\1/>', text)
                    # A framework attr may not be given a format again.
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                    # This framework is older than the libraries: drop the attrs it lacks.
                    unknown = lambda m: m.group(0) if m.group(1) in known else ''
                    text = re.sub(r'<attr name="android:(\w+)"\s*/>', unknown, text)
                    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', unknown, text)
                    # aapt refuses an attr named twice in one declare-styleable.
                    def dedupe(m):
                        seen = set()
                        def one(a):
                            if a.group(1) in seen:
                                return ''
                            seen.add(a.group(1))
                            return a.group(0)
                        return re.sub(r'<attr name="([^"]+)"[^>]*/>', one, m.group(0))
                    text = re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>', dedupe, text)
                    data = text.encode('utf-8')
                path = os.path.join(out, e)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
            res_dirs.append(os.path.join(out, 'res'))
        if reads_r and package not in extra:
            extra.append(package)
os.makedirs(rdir, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '--extra-packages', ':'.join(extra),
       '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
       '-S', os.path.join(base, 'src/main/res'),
       '-A', os.path.join(base, 'src/main/assets')]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-I', framework, '-J', rdir, '-F', apk]
sys.exit(subprocess.call(cmd))
