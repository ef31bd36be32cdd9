#!/usr/bin/env python3
"""converge.py PART|ALL  (run from the root of a checkout/worktree)

Re-includes every file of PART (P1..P8) that the pom excludes, then compiles (kotlinc, then javac,
exactly as the Maven build does) and drops again the files of PART that still fail, repeating until
the build is clean. Rewrites PART's <exclude> group in pom.xml and prints the files still out with
their first error. Files of OTHER parts that fail are reported as BROKEN (not excluded): fix them.
ALL (coordinator): keeps every group's exclusions and drops any file that fails.
Options: --keep (don't rewrite pom), --quick (only one round, print errors of PART's files).
"""
import os, re, subprocess, sys, glob, shutil, collections, fnmatch, tempfile
args=[a for a in sys.argv[1:] if not a.startswith('--')]
opts=[a for a in sys.argv[1:] if a.startswith('--')]
PART=args[0] if args else None
root=os.getcwd()
assert os.path.exists('pom.xml'), 'run from the checkout root'
tmp=tempfile.mkdtemp(prefix='conv-')
subprocess.run('mvn -B -q -o process-sources >%s/ps.log 2>&1 || mvn -B -q process-sources >%s/ps.log 2>&1'%(tmp,tmp),shell=True)
subprocess.run(['mvn','-B','-q','-o','dependency:build-classpath','-Dmdep.includeScope=compile','-Dmdep.outputFile=%s/cp.txt'%tmp],capture_output=True)
cp=open(tmp+'/cp.txt').read().strip()+':'+root+'/target/classes'
m2=os.path.expanduser('~/.m2/repository')
kv=re.search(r'<kotlin.version>(.*?)</kotlin.version>',open('pom.xml').read()).group(1)
kjars=(glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-compiler/{kv}/kotlin-compiler-{kv}.jar') or glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-compiler-embeddable/{kv}/*.jar')+glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-daemon-embeddable/{kv}/*.jar'))+glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-stdlib/{kv}/kotlin-stdlib-{kv}.jar')+glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-script-runtime/{kv}/*.jar')
kjars+=glob.glob(f'{m2}/org/jetbrains/intellij/deps/trove4j/*/*.jar')+glob.glob(f'{m2}/org/jetbrains/annotations/13.0/*.jar')+glob.glob(f'{m2}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar')+glob.glob(f'{m2}/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar')
lombok=glob.glob(f'{m2}/org/projectlombok/lombok/*/*.jar')[0]
ROOTS=['001_app/src/main/java','002_com/src/main/java']
def files_under(r):
    out=[]
    for d,_,fs in os.walk(r):
        for f in fs:
            if f.endswith(('.java','.kt')): out.append(os.path.relpath(os.path.join(d,f),r))
    return out
uni={r:files_under(r) for r in ROOTS}
stubs=[os.path.join('stubs/src/main/java',f) for f in files_under('stubs/src/main/java')] if os.path.isdir('stubs/src/main/java') else []
pom=open('pom.xml').read()
def groups(r):
    m=re.search(r'<directory>'+re.escape(r)+r'</directory>\s*<excludes>(.*?)</excludes>',pom,re.S)
    g=collections.OrderedDict()
    for pm in re.finditer(r'<!-- (P\d) -->(.*?)<!-- end \1 -->',m.group(1),re.S):
        g[pm.group(1)]=re.findall(r'<exclude>(.*?)</exclude>',pm.group(2))
    return g
def expand(pats,files):
    res=set()
    for p in pats:
        if p.endswith('/**'):
            pre=p[:-2]; res|={f for f in files if f.startswith(pre)}
        else: res|={f for f in files if fnmatch.fnmatch(f,p)}
    return res
def part(f):
    if f.startswith('001_app'): return 'P1'
    if f.startswith('stubs'): return 'stubs'
    q=f.split('src/main/java/')[1]
    rules=[('P1',['app/','okhttp3/','com/jaldelio/']),('P2',['com/ixrerix/','cn/ixrerix/','com/ixrevan/','com/ixroria/','com/kk/','com/selsarix/player/','com/example/','com/selnonex/']),('P3',['veldatia/','com/obbetia/','com/elraro/','com/drarito/','com/torvelia/','com/dianping/','com/melvinor/','com/facebook/','android/support/','com/syvalin/']),('P6',['com/selsarix/iptv/epg/','com/selsarix/iptv/base/','com/selsarix/iptv/lib_base/']),('P7',['com/selsarix/iptv/plugin/','com/selsarix/iptv/plugin_','com/selsarix/iptvsdk/','com/selsarix/iptv/lib_playersdk/']),('P5',['com/selsarix/vippay/','com/selsarix/operate6_0/']),('P8',['com/lanvezo/','com/obsavio/','com/rentenia/']),('P4',['com/selsarix/'])]
    if re.match(r'com/selsarix/iptv/[^/]+$',q) or q.startswith(('com/rights/','com/loader/','mutil/')): return 'P6'
    if q.startswith('com/selsarix/iptv/baishitong/'): return 'P7'
    for n,ps in rules:
        if any(q.startswith(x) for x in ps): return n
    return '??'
excl=set()
for r in ROOTS:
    for p,pats in groups(r).items():
        if p!=PART or PART=='ALL': excl|={os.path.join(r,f) for f in expand(pats,uni[r])}
allf=[os.path.join(r,f) for r in ROOTS for f in uni[r]]+stubs
gen=glob.glob('target/generated-sources/aapt/**/*.java',recursive=True)
firsterr={}; broken=collections.defaultdict(list)
rnd=0
while True:
    rnd+=1
    inc=[f for f in allf if f not in excl]
    kts=[f for f in inc if f.endswith('.kt')]; javas=[f for f in inc if f.endswith('.java')]+gen
    shutil.rmtree(tmp+'/kout',ignore_errors=True); shutil.rmtree(tmp+'/jout',ignore_errors=True)
    newx=set()
    def handle(path,line):
        rel=os.path.relpath(os.path.abspath(path),root)
        if part(rel)==PART or (PART=='ALL' and part(rel)!='stubs'): newx.add(rel); firsterr.setdefault(rel,line.strip()[:300])
        else: broken[rel].append(line.strip()[:300])
    if kts:
        open(tmp+'/kargs','w').write('\n'.join(kts+javas))
        r=subprocess.run(['java','-Xmx3g','-cp',':'.join(kjars),'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-nowarn','-jvm-target','17','-Xjvm-default=all-compatibility','-cp',cp,'-d',tmp+'/kout','@'+tmp+'/kargs'],capture_output=True,text=True)
        out=r.stdout+r.stderr
        for line in out.splitlines():
            m=re.match(r'(?:e: (?:file://)?)?(\S+?\.kt):(?:\d+:\d+: error|\s)',line)
            if m: handle(m.group(1),line)
        if r.returncode!=0 and not newx and not broken: print('kotlin failed:',out[-3000:]); sys.exit(1)
        if broken: break
        if newx:
            excl|=newx; print(f'round {rnd}: kotlin files out {len(newx)}',flush=True)
            if '--quick' in opts: break
            continue
    open(tmp+'/jargs','w').write('\n'.join(javas)); os.makedirs(tmp+'/empty',exist_ok=True)
    r=subprocess.run(['javac','-J-Xmx3g','-encoding','UTF-8','-nowarn','-Xmaxerrs','100000','-d',tmp+'/jout','-cp',cp+':'+tmp+'/kout','-processorpath',lombok,'-sourcepath',tmp+'/empty','@'+tmp+'/jargs'],capture_output=True,text=True)
    out=r.stdout+r.stderr
    for line in out.splitlines():
        m=re.match(r'(\S+?\.java):\d+: error:',line)
        if m: handle(m.group(1),line)
    if r.returncode!=0 and not newx and not broken: print('javac failed:',out[-3000:]); sys.exit(1)
    if broken or not newx or '--quick' in opts:
        if '--quick' in opts: excl|=newx
        break
    excl|=newx; print(f'round {rnd}: java files out {len(newx)}',flush=True)
if broken:
    print('BROKEN files of other parts (fix them; nothing written):')
    for f,ls in broken.items(): print(' ',f); [print('     ',l) for l in ls[:3]]
    sys.exit(2)
mine=sorted(f for f in excl if part(f)==PART or PART=='ALL')
print(f'{PART}: {len([f for f in allf if part(f)==PART])-len(mine)} in, {len(mine)} out')
for f in mine:
    if f in firsterr: print('  OUT',f,'|',firsterr[f])
if '--keep' in opts or '--quick' in opts or not PART: sys.exit(0)
def compact(fs,universe):
    dirs=collections.defaultdict(set)
    for f in universe:
        ps=f.split('/')
        for i in range(1,len(ps)): dirs['/'.join(ps[:i])].add(f)
    full={d for d,s in dirs.items() if s<=fs}
    res=set()
    for f in fs:
        ps=f.split('/'); top=None
        for i in range(1,len(ps)):
            d='/'.join(ps[:i])
            if d in full: top=d; break
        res.add(top+'/**' if top else f)
    return sorted(res)
for PART,r in [(P,r) for P in (['P%d'%i for i in range(1,9)] if PART=='ALL' else [PART]) for r in ROOTS]:
    fs={f[len(r)+1:] for f in mine if f.startswith(r+'/') and part(f)==PART}
    items=compact(fs,uni[r])
    block=f'<!-- {PART} -->'+''.join(f'\n                    <exclude>{i}</exclude>' for i in items)+f'\n                    <!-- end {PART} -->'
    m=re.search(r'(<directory>'+re.escape(r)+r'</directory>\s*<excludes>)(.*?)(</excludes>)',pom,re.S)
    body=m.group(2)
    if re.search(rf'<!-- {PART} -->.*?<!-- end {PART} -->',body,re.S):
        body=re.sub(rf'<!-- {PART} -->.*?<!-- end {PART} -->',lambda _:block,body,flags=re.S)
    elif items:
        body=body.rstrip()+'\n                    '+block+'\n                  '
    pom=pom[:m.start(2)]+body+pom[m.end(2):]
open('pom.xml','w').write(pom)
print('pom.xml updated')
