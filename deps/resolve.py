#!/usr/bin/env python3
"""Writes the flat, fully typed dependency list of deps/<module>/pom.xml (between the
<!-- deps:begin --> and <!-- deps:end --> markers) from the roots in deps/<module>/roots.txt.

Maven cannot resolve the AndroidX multiplatform POMs (AAR dependencies named as jars, exact
ranges), so this reads the POMs itself: compile and runtime scopes, highest version wins, a
multiplatform root is redirected to its -android / -jvm artifact, jar or aar from <packaging>.
Run once after a root changes: python3 deps/resolve.py main test
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.m2/repository")
HERE = os.path.dirname(os.path.abspath(__file__))
NS = "{http://maven.apache.org/POM/4.0.0}"


def fetch(g, a, v, ext="pom"):
    rel = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    path = os.path.join(CACHE, rel)
    if not os.path.exists(path):
        try:
            data = urllib.request.urlopen(f"{REPO}/{rel}", timeout=60).read()
        except Exception:
            return None
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
    with open(path, "rb") as f:
        return f.read()


def text(el, name):
    c = el.find(NS + name)
    return c.text.strip() if c is not None and c.text else None


_poms = {}


def pom(g, a, v):
    """Returns (props, managed, deps, packaging) with the parent chain applied."""
    key = (g, a, v)
    if key in _poms:
        return _poms[key]
    data = fetch(g, a, v)
    if data is None:
        _poms[key] = None
        return None
    root = ET.fromstring(re.sub(rb'xmlns="[^"]+"', b'xmlns="http://maven.apache.org/POM/4.0.0"', data, count=1))
    props, managed = {}, {}
    par = root.find(NS + "parent")
    if par is not None:
        pp = pom(text(par, "groupId"), text(par, "artifactId"), text(par, "version"))
        if pp:
            props.update(pp[0]); managed.update(pp[1])
    props["project.version"] = v
    props["project.groupId"] = g
    props["project.parent.version"] = text(par, "version") if par is not None else v
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()

    def sub(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    dm = root.find(NS + "dependencyManagement")
    own = {}
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version") or "")
            if text(d, "scope") == "import":
                bp = pom(dg, da, dv)
                if bp:
                    for k, val in bp[1].items():
                        managed.setdefault(k, val)
            else:
                managed[(dg, da)] = own[(dg, da)] = dv.strip("[]()")
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            scope = text(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or text(d, "optional") == "true":
                continue
            dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
            dv = sub(text(d, "version") or "") or managed.get((dg, da), "")
            dv = dv.strip("[]()").split(",")[0]
            deps.append((dg, da, dv, text(d, "type") or "jar"))
    res = (props, managed, deps, text(root, "packaging") or "jar", own)
    _poms[key] = res
    return res


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r"[.\-]", v)]


def redirect(g, a, v):
    for suffix in ("-android", "-jvm"):
        if not a.endswith(suffix) and pom(g, a + suffix, v):
            return a + suffix
    return a


def resolve(roots, skip):
    """Resolves again with the AndroidX constraints (a POM's own dependencyManagement, which
    keeps a library's modules at one version) until nothing moves; a -android/-jvm artifact
    replaces the plain one that an older version left."""
    roots = list(roots)
    while True:
        chosen = resolve_once(roots, skip)
        bumps = []
        for (g, a), (v, _) in chosen.items():
            if not g.startswith("androidx."):
                continue
            for (mg, ma), mv in pom(g, a, v)[4].items():
                for name in (ma, ma + "-android", ma + "-jvm"):
                    if (mg, name) in chosen and vkey(chosen[(mg, name)][0]) < vkey(mv) and (mg, ma, mv) not in roots:
                        bumps.append((mg, ma, mv))
        if not bumps:
            break
        roots += sorted(set(bumps))
    return {(g, a): c for (g, a), c in chosen.items()
            if (g, a + "-android") not in chosen and (g, a + "-jvm") not in chosen}


def resolve_once(roots, skip):
    chosen = {}
    queue = list(roots)
    while queue:
        g, a, v = queue.pop(0)
        if (g, a) in skip or not v:
            continue
        a = redirect(g, a, v)
        if {(g, a), (g, a + "-android"), (g, a + "-jvm")} & skip:
            continue
        if (g, a) in chosen and vkey(chosen[(g, a)][0]) >= vkey(v):
            continue
        p = pom(g, a, v)
        if p is None:
            print(f"missing: {g}:{a}:{v}", file=sys.stderr)
            continue
        chosen[(g, a)] = (v, p[3])
        for dg, da, dv, _ in p[2]:
            queue.append((dg, da, dv))
    return chosen


def main():
    for module in sys.argv[1:]:
        roots, skip, pins = [], set(), {}
        for line in open(os.path.join(HERE, module, "roots.txt")):
            line = line.split("#")[0].strip()
            if line.startswith("="):
                g, a, v = line[1:].split(":")
                pins[(g, a)] = v
            elif line.startswith("!"):
                skip.add(tuple(line[1:].split(":")[:2]))
            elif line:
                roots.append(tuple(line.split(":")))
        if module != "main":  # what main holds is not repeated
            for line in open(os.path.join(HERE, "main", "pom.xml")):
                m = re.search(r"<groupId>(.*?)</groupId><artifactId>(.*?)</artifactId>", line)
                if m:
                    skip.add((m.group(1), m.group(2)))
        chosen = resolve(roots + [k + (v,) for k, v in pins.items()], skip)
        for k, v in pins.items():
            chosen[k] = (v, chosen[k][1])
        out = []
        for (g, a), (v, packaging) in sorted(chosen.items()):
            kind = "aar" if packaging == "aar" else "jar"
            if packaging in ("pom",):
                continue
            out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                       f"<type>{kind}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                       f"</exclusion></exclusions></dependency>")
        path = os.path.join(HERE, module, "pom.xml")
        src = open(path).read()
        src = re.sub(r"(<!-- deps:begin -->\n).*?(\s*<!-- deps:end -->)", lambda m: m.group(1) + "\n".join(out) + m.group(2), src, flags=re.S)
        open(path, "w").write(src)
        print(f"{module}: {len(out)} dependencies")


if __name__ == "__main__":
    main()
