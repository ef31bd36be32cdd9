#!/usr/bin/env python3
"""public_xml.py  (run from the checkout root)
Writes src/main/res/values/public.xml: a <public> line for every resource that res/ defines
and that one of the tree's own R.java files pins to a numeric id, so that aapt keeps those ids.
Prints resources that R.java files pin to different ids (first one wins)."""
import os, re, glob, collections
import xml.etree.ElementTree as ET
RES='src/main/res'
ids={}; clash=[]
for rj in glob.glob('src/main/java/**/R.java',recursive=True):
    txt=open(rj,encoding='utf-8').read()
    for cm in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}',txt,re.S):
        t=cm.group(1)
        if t=='styleable': continue
        for m in re.finditer(r'public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);',cm.group(2)):
            v=int(m.group(2),0)
            if (t,m.group(1)) in ids and ids[(t,m.group(1))]!=v: clash.append((t,m.group(1),rj)); continue
            ids.setdefault((t,m.group(1)),v)
defined=set()
VT={'string':'string','color':'color','dimen':'dimen','style':'style','bool':'bool','integer':'integer','array':'array','string-array':'array','integer-array':'array','attr':'attr','plurals':'plurals','drawable':'drawable','fraction':'fraction'}
for d in glob.glob(RES+'/*'):
    base=os.path.basename(d); typ=base.split('-')[0]
    for f in glob.glob(d+'/*'):
        name=os.path.basename(f)
        if typ=='values':
            if name=='public.xml': continue
            for el in ET.parse(f).getroot():
                tag=el.tag; n=el.get('name')
                if tag=='item' and el.get('type'): defined.add((el.get('type'),n))
                elif tag=='declare-styleable':
                    for a in el.findall('attr'): defined.add(('attr',a.get('name')))
                elif tag in VT and n: defined.add((VT[tag],n.replace('.','_') if tag=='style' else n))
        else:
            defined.add((typ,name.split('.')[0]))
            if name.endswith('.xml'):
                for m in re.finditer(r'@\+id/(\w+)',open(f,encoding='utf-8').read()): defined.add(('id',m.group(1)))
# styles: R uses underscores, public needs the dotted name
stylenames={}
for f in glob.glob(RES+'/values*/*.xml'):
    if f.endswith('public.xml'): continue
    for el in ET.parse(f).getroot():
        if el.tag=='style': stylenames[el.get('name').replace('.','_')]=el.get('name')
lines=[]
for (t,n) in sorted(defined):
    if (t,n) in ids:
        nm=stylenames.get(n,n) if t=='style' else n
        lines.append(f'    <public type="{t}" name="{nm}" id="0x{ids[(t,n)]:08x}" />')
os.makedirs(RES+'/values',exist_ok=True)
open(RES+'/values/public.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- ids fixed by the tree\'s own R.java files (written by the public.xml tool from them) -->\n<resources>\n'+'\n'.join(lines)+'\n</resources>\n')
print(len(lines),'public ids;',len(clash),'clashes', clash[:10])
