#!/usr/bin/env python3
# Writes src/main/res/values/public.xml and ids.xml: every resource that res/ defines is pinned
# to the id that the committed com/calnelio/reference/R.java gives it. Run after adding resources.
import os, re, sys
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(root, 'src/main/res')
rjava = open(os.path.join(root, 'src/main/java/com/calnelio/reference/R.java')).read()
ids = {}
# the outer 'class R {' is cut off, else it swallows the first inner class (anim)
for m in re.finditer(r'class (\w+)\s*\{(.*?)\n  \}', rjava.split('{', 1)[1], re.S):
    if m.group(1) == 'styleable':
        continue
    for n, v in re.findall(r'int (\w+) = (\d+);', m.group(2)):
        ids[(m.group(1), n)] = int(v)
defined, used_ids = set(), set()
for d in sorted(os.listdir(res)):
    typ = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        text = open(os.path.join(res, d, f), encoding='utf-8').read() if f.endswith('.xml') else ''
        used_ids.update(re.findall(r'@\+id/(\w+)', text))
        if typ != 'values':
            defined.add((typ, f.split('.')[0]))
            continue
        if f in ('public.xml', 'ids.xml'):
            continue
        for tag, name in re.findall(r'<(string|color|dimen|style|plurals|string-array|integer-array|array|attr|bool|integer)\s[^>]*name="([\w.]+)"', text):
            t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            defined.add((t, name.replace('.', '_')))
        for t, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
            defined.add((t, name))
for i in used_ids:
    defined.add(('id', i))
missing = [k for k in defined if k not in ids]
if missing:
    sys.exit('not in committed R: %s' % sorted(missing))
defined = sorted(defined, key=lambda k: ids[k])
with open(os.path.join(res, 'values/public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in defined:
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, ids[(t, n)]))
    out.write('</resources>\n')
with open(os.path.join(res, 'values/ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in defined:
        if t == 'id':
            out.write('    <item type="id" name="%s"/>\n' % n)
    out.write('</resources>\n')
