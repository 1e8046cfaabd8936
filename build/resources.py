#!/usr/bin/env python3
"""Resource step of the Maven build (phase generate-sources).

Links src/main/res plus every AAR's res (unpacked by build/aars.groovy into target/aar) with Debian's aapt v1
against the API 29 framework, giving every resource the id that the committed R classes
(com.calrifen.myapplication.R, com.calrifen.elvinix_ads.R) name; those two stay the only R of their packages.
Writes:
  target/resources.ap_                                    the resource apk Robolectric loads
  target/generated-sources/r/<lib package>/R.java         R classes of the libraries (symbols of each AAR's R.txt)
  target/generated-test-resources/robolectric/com/android/tools/test_config.properties
Fails when an id after linking differs from the committed R.

usage: resources.py AAPT FRAMEWORK_RES_APK
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
STAGE = os.path.join(TARGET, 'res-staged')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'resources.ap_')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_PACKAGE = 'com.calrifen.myapplication'
COMMITTED_R = [os.path.join(ROOT, 'src/main/java/com/calrifen/myapplication/R.java'),
               os.path.join(ROOT, 'src/main/java/com/calrifen/elvinix_ads/R.java')]
# aapt v1 knows API 29: resources for newer platform versions cannot link
MAX_API = 29
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
              'fraction': 'fraction', 'style': 'style', 'attr': 'attr', 'plurals': 'plurals', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'drawable': 'drawable'}


def committed_ids():
    """(type, R field name) -> id, from both committed R files (they agree where they overlap)."""
    ids = {}
    for path in COMMITTED_R:
        cls = None
        for line in open(path, encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                cls = m.group(1)
                continue
            m = re.search(r'static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
            if m and cls and cls != 'styleable':
                key, value = (cls, m.group(1)), int(m.group(2), 0)
                if ids.get(key, value) != value:
                    sys.exit(f'committed R files disagree on {key}')
                ids[key] = value
    return ids


def api_of(dirname):
    m = re.search(r'-v(\d+)(?:-|$)', dirname)
    return int(m.group(1)) if m else 0


def rewrite_values(text):
    # androidx.core declares android:lStar, which API 29 lacks: keep a local attr so the styleable index stays
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    # aapt2's shorthand <id name=".."/>
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # constraintlayout 2.1.4 gives framework attrs a format, which aapt v1 rejects
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)
    return text


def stage(src, dst, rewrite):
    """Copy a res folder, leaving out folders for API levels above MAX_API; navigation goes to xml."""
    navs = []
    for d in sorted(os.listdir(src)):
        if not os.path.isdir(os.path.join(src, d)) or api_of(d) > MAX_API:
            continue
        for f in sorted(os.listdir(os.path.join(src, d))):
            s = os.path.join(src, d, f)
            if d == 'navigation':
                name = os.path.splitext(f)[0]
                navs.append(name)
                t = os.path.join(dst, 'xml', 'navigation__' + f)
            else:
                t = os.path.join(dst, d, f)
            os.makedirs(os.path.dirname(t), exist_ok=True)
            if rewrite and d.startswith('values') and f.endswith('.xml'):
                open(t, 'w', encoding='utf-8').write(rewrite_values(open(s, encoding='utf-8').read()))
            else:
                shutil.copyfile(s, t)
    if navs:
        # aapt v1 has no navigation type: an alias keeps R.navigation.X and @navigation/X
        items = ''.join(f'    <item type="navigation" name="{n}">@xml/navigation__{n}</item>\n' for n in navs)
        open(os.path.join(dst, 'values', 'zz_navigation.xml'), 'w').write(f'<resources>\n{items}</resources>\n')


def declared(res_dirs):
    """All (type, name) that the staged res folders define, with names as R fields spell them."""
    found = set()
    for res in res_dirs:
        for d in os.listdir(res):
            rtype = d.split('-')[0]
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                if rtype != 'values':
                    found.add((rtype, os.path.splitext(f.split('.9.')[0])[0]))
                if f.endswith('.xml'):
                    text = open(path, encoding='utf-8', errors='replace').read()
                    found.update(('id', n) for n in re.findall(r'"@\+id/([\w.]+)"', text))
                    if rtype != 'values':
                        continue
                    try:
                        root = ET.fromstring(text)
                    except ET.ParseError as e:
                        sys.exit(f'{path}: {e}')
                    for el in root.iter():
                        name = el.get('name')
                        if not name or el is root:
                            continue
                        t = el.get('type') if el.tag == 'item' else VALUE_TAGS.get(el.tag)
                        if el.tag == 'attr' and (':' in name):
                            continue
                        if t:
                            found.add((t, name.replace('.', '_')))
    return found


def main():
    aapt, framework = sys.argv[1], sys.argv[2]
    ids = committed_ids()
    shutil.rmtree(STAGE, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)

    # staged copies: the app's res first (the first -S wins on duplicates), then each AAR's
    res_dirs = [os.path.join(STAGE, 'app')]
    stage(os.path.join(ROOT, 'src', 'main', 'res'), res_dirs[0], False)
    os.makedirs(os.path.join(res_dirs[0], 'values'), exist_ok=True)
    libs = []  # (package, R.txt path)
    aar_list = os.path.join(TARGET, 'aar', 'aars.txt')
    for i, aar in enumerate(l.strip() for l in open(aar_list) if l.strip()):
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(aar, 'AndroidManifest.xml')).read()).group(1)
        rtxt = os.path.join(aar, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            libs.append((pkg, rtxt))
        if os.path.isdir(os.path.join(aar, 'res')) and os.listdir(os.path.join(aar, 'res')):
            dst = os.path.join(STAGE, f'{i:03d}-{os.path.basename(aar)}')
            stage(os.path.join(aar, 'res'), dst, True)
            res_dirs.append(dst)

    # public.xml: each committed id whose resource exists, every committed R.id, one pin per other type
    present = declared(res_dirs)
    unnamed = sorted(f'{t}/{n}' for t, n in declared(res_dirs[:1]) - set(ids)
                     if t != 'attr' and not n.startswith('navigation__'))
    if unnamed:
        print('warning: src/main/res resources that the committed R files do not name (no R field, free id): '
              + ', '.join(unnamed))
    real_names = {}
    for t, n in present:
        real_names.setdefault((t, n.replace('.', '_')), n)
    for res in res_dirs:  # style names keep their dots
        for d in os.listdir(res):
            if d.startswith('values'):
                for f in os.listdir(os.path.join(res, d)):
                    for n in re.findall(r'<style\s+name="([^"]+)"', open(os.path.join(res, d, f), encoding='utf-8').read()):
                        real_names[('style', n.replace('.', '_'))] = n
    pins = {k: v for k, v in ids.items() if k in real_names or k[0] == 'id'}
    slot_of = {t: (v >> 16) & 0xff for (t, _), v in ids.items()}
    used_slots = set(slot_of.values())
    free = (s for s in range(2, 0xff) if s not in used_slots)
    for t in sorted({t for t, _ in present} - {t for t, _ in pins}):
        name = sorted(n for tt, n in present if tt == t)[0]
        if t in slot_of:
            last = max(v for (tt, _), v in ids.items() if tt == t)
            pins[(t, name)] = last + 1
        else:
            pins[(t, name)] = 0x7f000000 | (next(free) << 16)
        real_names[(t, name)] = name
    lines = []
    for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1]):
        real = real_names.get((t, n), n)
        if t == 'id':
            lines.append(f'    <item type="id" name="{real}"/>')
        lines.append(f'    <public type="{t}" name="{real}" id="0x{v:08x}"/>')
    open(os.path.join(res_dirs[0], 'values', 'public.xml'), 'w').write(
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')

    # link
    out = os.path.join(TARGET, 'aapt-r')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', framework,
           '-F', APK, '-J', out, '--output-text-symbols', out]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)

    # check every pinned id against the linked table
    dump = subprocess.run([aapt, 'dump', 'resources', APK], capture_output=True, text=True, check=True).stdout
    linked = {}
    for m in re.finditer(r'resource (0x[0-9a-f]{8}) [\w.]+:(\w+)/([\w.$]+):', dump):
        linked[(m.group(2), m.group(3).replace('.', '_'))] = int(m.group(1), 16)
    bad = [f'{t}/{n}: R has 0x{v:08x}, linked 0x{linked.get((t, n), 0):08x}'
           for (t, n), v in pins.items() if linked.get((t, n)) != v]
    if bad:
        sys.exit('resource ids differ from the committed R:\n  ' + '\n  '.join(bad))

    # library R classes: the symbols of each AAR's R.txt with their linked values
    symbols = {}
    for line in open(os.path.join(out, 'R.txt')):
        kind, t, name, value = line.rstrip('\n').split(' ', 3)
        symbols[(t, name)] = (kind, value)
    for pkg, rtxt in libs:
        classes = {}
        for line in open(rtxt):
            kind, t, name, _ = line.rstrip('\n').split(' ', 3)
            kind, value = symbols.get((t, name), (kind, '{ }' if kind == 'int[]' else '0'))
            classes.setdefault(t, []).append(f'        public static final {kind} {name} = {value};')
        body = ''.join(f'    public static final class {t} {{\n' + '\n'.join(fields) + '\n    }\n'
                       for t, fields in classes.items())
        path = os.path.join(GEN, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')

    # Robolectric's binary resources
    cfg = os.path.join(TARGET, 'generated-test-resources', 'robolectric', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\nandroid_custom_package={APP_PACKAGE}\n')
    print(f'resources: {len(res_dirs)} res folders linked, {len(pins)} ids pinned and checked, {len(libs)} library R classes')


if __name__ == '__main__':
    main()
