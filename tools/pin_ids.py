#!/usr/bin/env python3
"""Writes res/values/ids.xml and res/values/public.xml: every resource that src/main/res defines,
pinned to the id that R.java gives it, so that aapt's table and the given R.java agree.
Run from the project's root after adding a resource: python3 tools/pin_ids.py"""
import os
import re
import sys

RES = 'src/main/res'
R_JAVA = 'src/main/java/com/nortavik/kalender/R.java'
VALUE_TAGS = {'string': 'string', 'color': 'color', 'string-array': 'array', 'array': 'array',
              'integer-array': 'array', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'attr': 'attr', 'plurals': 'plurals'}

ids = {}
kind = None
for line in open(R_JAVA):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
    if m and kind:
        ids[(kind, m.group(1))] = m.group(2)

found = set()
layout_ids = set()
for folder in sorted(os.listdir(RES)):
    base = folder.split('-')[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, name)
        text = open(path, errors='ignore').read() if name.endswith('.xml') else ''
        if base == 'values':
            if name in ('public.xml', 'ids.xml'):
                continue
            for tag, res_name in re.findall(r'<([\w-]+)\s+name="([\w.]+)"', text):
                if tag in VALUE_TAGS:
                    found.add((VALUE_TAGS[tag], res_name.replace('.', '_')))
                elif tag == 'item' and 'type="id"' in text:
                    found.add(('id', res_name))
        else:
            found.add((base, name.split('.')[0]))
        layout_ids.update(re.findall(r'@\+?id/(\w+)', text))

missing = sorted(r for r in found | {('id', i) for i in layout_ids} if r not in ids and r[1] not in ('android',))
for kind, name in missing:
    print('not in R.java: %s/%s' % (kind, name), file=sys.stderr)

with open(os.path.join(RES, 'values', 'ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(layout_ids):
        if ('id', name) in ids:
            out.write('    <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
    found |= {('id', i) for i in layout_ids}

with open(os.path.join(RES, 'values', 'public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(found):
        if (kind, name) in ids:
            out.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[(kind, name)]))
    out.write('</resources>\n')
sys.exit(1 if missing else 0)
