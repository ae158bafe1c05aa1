#!/usr/bin/env python3
"""Keeps pom.xml's exclude list current: builds every file that compiles, leaves out the rest (one
line a file), and with --readme writes README's "Not yet built" list. New files may be left out
only while they wait in the compile cycle of GEBasicFragment and GEMainActivity; they are printed.
`--check PATH...` builds everything, left-out files included, and prints the errors of the files
under those paths (relative to src/main/java), to work on the cycle before it closes.
Run from the repo root after `mvn -B -o compile` has worked once (it builds offline)."""
import os, re, subprocess, sys

FIRST = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[0]
ORIGINAL = {p[len('src/main/java/'):] for p in subprocess.run(
    ['git', 'ls-tree', '-r', '--name-only', FIRST, 'src/main/java'], capture_output=True, text=True).stdout.split()}
BLOCK = re.compile(r'(<excludes>\n)(.*?)(\s*</excludes>)', re.S)


def write(pom, excluded):
    body = ''.join('            <exclude>%s</exclude>\n' % e for e in sorted(excluded)).rstrip('\n')
    text = BLOCK.sub(lambda m: m.group(1) + body + m.group(3) if body else m.group(1) + m.group(3).lstrip('\n'),
                     open(pom).read())
    open(pom, 'w').write(text)


def compile_errors(pom):
    out = subprocess.run(['mvn', '-q', '-B', '-o', '-f', pom, 'compile'], capture_output=True, text=True).stdout
    return out, set(re.findall(r'\[ERROR\] \S*?/src/main/java/(\S+?\.java):', out))


def sync():
    excluded = set()
    for _ in range(40):
        write('pom.xml', excluded)
        out, bad = compile_errors('pom.xml')
        if not bad:
            if '[ERROR]' in out:
                sys.exit(out[-4000:])
            return excluded
        excluded |= bad
    sys.exit('did not settle')


def settle():
    excluded = sync()
    foreign = excluded - ORIGINAL
    if foreign:
        print('new files left out (compile cycle): ' + ', '.join(sorted(foreign)))
    return excluded


def check(paths):
    text = open('pom.xml').read()
    open('pom-all.xml', 'w').write(BLOCK.sub(lambda m: m.group(1) + m.group(3).lstrip('\n'), text))
    try:
        out, _ = compile_errors('pom-all.xml')
    finally:
        os.remove('pom-all.xml')
    lines, shown, files = out.splitlines(), [], {}
    for i, line in enumerate(lines):
        m = re.match(r'\[ERROR\] \S*?/src/main/java/(\S+\.java):', line)
        if m and any(m.group(1).startswith(p) for p in paths) and line[len('[ERROR] '):] not in shown:
            files[m.group(1)] = files.get(m.group(1), 0) + 1
            shown.append(line[len('[ERROR] '):])
            shown.extend(l for l in lines[i + 1:i + 4] if l.startswith('  ') and not l.startswith('[ERROR]'))
    print('\n'.join(shown))
    print('\n'.join('%4d %s' % (n, f) for f, n in sorted(files.items())))
    print('%d errors in %d files' % (sum(files.values()), len(files)))


def readme(excluded):
    """Each excluded file with the classes and resources it still lacks, from a build of all."""
    text = open('pom.xml').read()
    open('pom-all.xml', 'w').write(BLOCK.sub(lambda m: m.group(1) + m.group(3).lstrip('\n'), text))
    try:
        out, _ = compile_errors('pom-all.xml')
    finally:
        os.remove('pom-all.xml')
    lines, missing = out.splitlines(), {}
    for i, line in enumerate(lines):
        m = re.match(r'\[ERROR\] \S*?/src/main/java/(\S+\.java):\[\d+,\d+\] (.*)', line)
        if not m:
            continue
        name = None
        pkg = re.match(r'package (\S+) does not exist', m.group(2))
        if pkg:
            name = pkg.group(1)
        elif 'cannot find symbol' in m.group(2):
            for j in range(i + 1, min(i + 4, len(lines))):
                s = re.match(r'\s+symbol:\s+(class|variable|method) (\w+)', lines[j])
                if s:
                    loc = re.search(r'location: (?:class|variable \w+ of type) (\S+)', lines[j + 1] if j + 1 < len(lines) else '')
                    owner = loc.group(1).split('.')[-1] if loc else ''
                    if s.group(1) == 'class' or (s.group(1) == 'variable' and s.group(2)[:1].isupper()):
                        name = s.group(2)
                    elif owner in ('string', 'id', 'layout', 'drawable', 'color', 'dimen', 'style', 'anim', 'menu',
                                   'attr', 'integer', 'xml', 'array', 'bool', 'raw'):
                        name = 'R.%s.%s' % (owner, s.group(2))
                    else:
                        name = '%s%s%s' % (owner + '.' if owner else '', s.group(2), '()' if s.group(1) == 'method' else '')
                    break
        if name and name not in missing.setdefault(m.group(1), []):
            missing[m.group(1)].append(name)
    rows = []
    for f in sorted(excluded):
        names = missing.get(f, [])
        shown = ', '.join('`%s`' % n for n in names[:6]) + (' and %d more' % (len(names) - 6) if len(names) > 6 else '')
        rows.append('- `%s`: %s' % (f, shown or 'needs files that are not built yet'))
    text = open('README.md').read()
    head, sep, _ = text.partition('## Not yet built\n')
    intro = 'Each of these files is left out of the build until the classes and resources it uses exist:\n\n'
    open('README.md', 'w').write(head + sep + '\n' + (intro + '\n'.join(rows) + '\n' if rows else 'Every file is built.\n'))


if __name__ == '__main__':
    if '--check' in sys.argv:
        check(sys.argv[sys.argv.index('--check') + 1:])
        sys.exit()
    done = settle()
    print('%d first-commit files left out' % len(done))
    if '--readme' in sys.argv:
        readme(done)
