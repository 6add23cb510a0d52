#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res creates and that the
first commit's R files (uda, widget, richtext) number keeps that number. Run by the build before aapt."""
import os, re, sys
root = sys.argv[1] if len(sys.argv) > 1 else '.'
src, res = os.path.join(root, 'src/main/java/com/pelmetor'), os.path.join(root, 'src/main/res')
ids = {}
for pkg in ('uda', 'widget', 'richtext'):
    d = os.path.join(src, pkg)
    for f in sorted(os.listdir(d)):
        if not re.match(r'R([$.].*)?\.java$', f):
            continue
        text = open(os.path.join(d, f), encoding='utf-8').read()
        outer = f[2:-5] if f.startswith('R$') else None
        cls = outer
        for line in text.splitlines():
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                cls = m.group(1)
                continue
            m = re.match(r'\s*(?:public static final int )?(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;', line)
            if m and cls and cls != 'styleable':
                v = int(m.group(2), 0)
                if v >= 0x7f000000:
                    ids.setdefault((cls, m.group(1)), v)
made = {}
for d in os.listdir(res):
    kind = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        p = os.path.join(res, d, f)
        if kind != 'values':
            made[(kind, f.split('.')[0])] = f.split('.')[0]
        text = open(p, encoding='utf-8', errors='replace').read() if p.endswith('.xml') else ''
        if kind == 'values' and f != 'public.xml':
            for tag, name in re.findall(r'<(string|color|dimen|style|attr|bool|integer|string-array|integer-array|array|plurals)\s[^>]*?name="([\w.]+)"', text):
                t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                made[(t, name.replace('.', '_'))] = name
            made.update(((t, n), n) for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text))
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/public_ids.py from the R files: do not edit. -->', '<resources>']
for (t, n), v in sorted(ids.items(), key=lambda e: e[1]):
    if (t, n) in made:
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, made[(t, n)], v))
out.append('</resources>\n')
text = '\n'.join(out)
p = os.path.join(res, 'values', 'public.xml')
if not os.path.exists(p) or open(p).read() != text:
    open(p, 'w').write(text)
