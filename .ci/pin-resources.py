#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: every resource that the build ships (the app's res and
PullToRefresh's, unpacked to target/ptr/res by the build) is pinned to the value the committed R.java gives it.
Run from the repository root after adding or removing a resource, then commit both files."""
import os, re, glob
R = open('src/main/java/com/alrivia/zunyi/R.java', encoding='utf-8').read()
values, cls = {}, None
for line in R.splitlines():
    m = re.match(r'\s*public static final class (\w+)', line)
    if m: cls = m.group(1)
    m = re.match(r'\s*public static final int (\w+)=(0x7f[0-9a-f]+);', line)
    if m and cls != 'styleable': values[(cls, m.group(1))] = m.group(2)
shipped, ids = set(), set()
for res in ('src/main/res', 'target/ptr/res'):
    for path in glob.glob(res + '/*/*'):
        folder, name = os.path.basename(os.path.dirname(path)), os.path.basename(path)
        kind = folder.split('-')[0]
        if kind != 'values':
            shipped.add((kind, name.split('.')[0]))
        text = open(path, encoding='utf-8', errors='ignore').read() if path.endswith('.xml') else ''
        if kind == 'values' and not (res == 'src/main/res' and name in ('public.xml', 'ids.xml')):
            for t, n in re.findall(r'<(string|color|dimen|style|attr|array|string-array|integer-array|drawable)\s+name="([^"]+)"', text):
                shipped.add(({'string-array': 'array', 'integer-array': 'array'}.get(t, t), n.replace('.', '_')))
            for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                shipped.add((t, n))
        ids.update(re.findall(r'@\+id/(\w+)', text) + re.findall(r'<(?:enum|flag)\s+name="(\w+)"', text))
shipped |= {('id', i) for i in ids}
missing = sorted(k for k in shipped if k not in values and k[0] != 'id' or k[0] == 'id' and k not in values)
pub = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (t, n) in sorted(k for k in shipped if k in values):
    pub.append('    <public type="%s" name="%s" id="%s"/>' % (t, n, values[(t, n)]))
pub.append('</resources>\n')
open('src/main/res/values/public.xml', 'w', encoding='utf-8').write('\n'.join(pub))
idx = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
idx += ['    <item type="id" name="%s"/>' % i for i in sorted(ids) if ('id', i) in values]
idx.append('</resources>\n')
open('src/main/res/values/ids.xml', 'w', encoding='utf-8').write('\n'.join(idx))
for k in missing: print('not in R.java:', *k)
