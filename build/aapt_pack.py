#!/usr/bin/env python3
"""Packs each app's resource table with aapt, keeping the ids its given R classes hold.

For each table it copies <part>/src/main/res to target/<name>-res, writes values/public.xml (each
resource defined in res pinned to the id that the table's R classes give it) and values/gen_ids.xml
(every @+id a layout creates), then runs aapt against Debian's framework-res.apk. The SDK is packed
first and put into the demo's assets as plugins/livesdk.apk. It also writes the Robolectric test
config of each app to target/<name>-config/.
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SDK = dict(name='sdk', part='002_letv', package='com.letv.livesdk', extra='com.letv.tv.plugin',
           r=['com/letv/livesdk', 'com/letv/login', 'com/letv/pay', 'com/letv/core'])
DEMO = dict(name='demo', part='001_com', package='com.letv.tv.live', extra=None,
            r=['com/letv/tv/live', 'com/letv/tv/player/core'])
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'style': 'style', 'attr': 'attr', 'integer': 'integer', 'bool': 'bool',
              'drawable': 'drawable', 'item': None}


def read_ids(table):
    ids = {}
    for pkg in table['r']:
        kind = None
        path = os.path.join(ROOT, table['part'], 'src/main/java', pkg, 'R.java')
        for line in open(path, encoding='utf-8'):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            if kind and kind != 'styleable':
                for m in re.finditer(r'(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line):
                    ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def defined(res):
    found, new_ids = set(), set()
    for folder in sorted(os.listdir(res)):
        kind = folder.split('-')[0]
        for f in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, f)
            text = open(path, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            if kind == 'values':
                for m in re.finditer(r'<(string-array|integer-array|[a-z]+)\s+[^>]*?name="([^"]+)"([^>]*)>', text):
                    tag, name, rest = m.groups()
                    if tag == 'item':
                        t = re.search(r'type="(\w+)"', m.group(0))
                        if t:
                            found.add((t.group(1), name))
                    elif tag == 'declare-styleable':
                        continue
                    elif tag in VALUE_TAGS and VALUE_TAGS[tag]:
                        found.add((VALUE_TAGS[tag], name))
                for m in re.finditer(r'<attr\s+name="(\w+)"', text):
                    found.add(('attr', m.group(1)))
                # aapt makes an id of each enum or flag value name
                new_ids.update(re.findall(r'<(?:enum|flag)\s+name="(\w+)"', text))
            else:
                found.add((kind, os.path.splitext(os.path.splitext(f)[0])[0]))
            new_ids.update(re.findall(r'@\+id/(\w+)', text))
    return found, new_ids


def pack(table, assets=None):
    res_src = os.path.join(ROOT, table['part'], 'src/main/res')
    res = os.path.join(TARGET, table['name'] + '-res')
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(res_src, res)
    ids = read_ids(table)
    found, new_ids = defined(res)
    found.update(('id', n) for n in new_ids)
    missing = sorted(k for k in found if k not in ids)
    if missing:
        # no given R class names these (com.letv.tv.plugin.R is made by aapt): aapt picks their ids
        print('%s: ids left to aapt: %s' % (table['name'], missing))
        found.difference_update(missing)
    with open(os.path.join(res, 'values', 'public.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name in sorted(found, key=lambda k: ids[k]):
            out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, ids[(kind, name)]))
        out.write('</resources>\n')
    with open(os.path.join(res, 'values', 'gen_ids.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(n for n in new_ids if ('id', n) in found):
            out.write('    <item type="id" name="%s" />\n' % name)
        out.write('</resources>\n')
    manifest = os.path.join(ROOT, table['part'], 'src/main/AndroidManifest.xml')
    apk = os.path.join(TARGET, table['name'] + '.apk')
    cmd = ['aapt', 'package', '-f', '-M', manifest, '-S', res, '-I', FRAMEWORK, '-F', apk]
    if assets and os.path.isdir(assets):
        cmd += ['-A', assets]
    if table['extra']:
        gen = os.path.join(TARGET, 'aapt-r')
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        cmd += ['-J', gen, '--extra-packages', table['extra']]
    subprocess.run(cmd, check=True)
    rel = table['extra'] and table['extra'].replace('.', '/') + '/R.java'
    # Debian's aapt writes each package's R.java to the -J folder itself, the extra package's last
    made = rel and os.path.join(TARGET, 'aapt-r', 'R.java')
    if made and os.path.exists(made):
        dest = os.path.join(TARGET, 'gen', rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy(made, dest)
    config = os.path.join(TARGET, table['name'] + '-config')
    os.makedirs(os.path.join(config, 'com/android/tools'), exist_ok=True)
    with open(os.path.join(config, 'com/android/tools/test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n'
                  'android_custom_package=%s\n' % (manifest, assets or '', apk, table['package']))
    with open(os.path.join(config, 'robolectric.properties'), 'w') as out:
        out.write('sdk=35\n')
    return apk


def main():
    os.makedirs(TARGET, exist_ok=True)
    sdk_assets = os.path.join(ROOT, SDK['part'], 'src/main/assets')
    sdk_apk = pack(SDK, sdk_assets)
    demo_assets = os.path.join(TARGET, 'demo-assets')
    shutil.rmtree(demo_assets, ignore_errors=True)
    own = os.path.join(ROOT, DEMO['part'], 'src/main/assets')
    if os.path.isdir(own):
        shutil.copytree(own, demo_assets)
    os.makedirs(os.path.join(demo_assets, 'plugins'), exist_ok=True)
    shutil.copy(sdk_apk, os.path.join(demo_assets, 'plugins', 'livesdk.apk'))
    pack(DEMO, demo_assets)


if __name__ == '__main__':
    main()
