#!/usr/bin/env python3
"""Keeps app/excluded.txt to the files that do not compile: compiles, puts each file that an error
names on the list with the error as its reason, and again until the build compiles.
With --retry, first takes every entry whose reason starts with "does not compile" off the list.
Run from the project's root: python3 deps/exclusions.py [--retry]"""
import os, re, shutil, subprocess, sys

LIST = "app/excluded.txt"
SRC = "app/target/src-main/"
ERR = [re.compile(r"^\[ERROR\] file://(?P<f>\S+?):(?P<l>\d+):\d+ (?P<m>.*)$"),
       re.compile(r"^e: file://(?P<f>\S+?):(?P<l>\d+):\d+ (?P<m>.*)$"),
       re.compile(r"^\[ERROR\] (?P<f>/\S+?\.java):\[(?P<l>\d+),\d+\] (?P<m>.*)$")]


def load():
    entries = {}
    for line in open(LIST):
        path, _, why = line.partition("#")
        if path.strip():
            entries[path.strip()] = why.strip()
    return entries


def save(entries):
    with open(LIST, "w") as f:
        for path in sorted(entries):
            f.write(f"{path}  # {entries[path]}\n")


def main():
    entries = load()
    if "--retry" in sys.argv:
        entries = {p: w for p, w in entries.items() if not w.startswith("does not compile")}
        save(entries)
    env = dict(os.environ, MAVEN_OPTS="-Xmx8g")
    while True:
        shutil.rmtree("app/target/classes", ignore_errors=True)  # no class of an earlier pass may stand in
        out = subprocess.run(["mvn", "-B", "compile"], capture_output=True, text=True, env=env).stdout
        found = {}
        for line in out.splitlines():
            for e in ERR:
                m = e.match(line)
                if m and SRC in m.group("f"):
                    rel = m.group("f").split(SRC, 1)[1]
                    found.setdefault(rel, f"does not compile: {m.group('m')[:150]}")
        if not found:
            ok = "BUILD SUCCESS" in out
            print("compiles" if ok else out[-3000:])
            return 0 if ok else 1
        print(f"{len(found)} more files out")
        for rel, why in found.items():
            entries[rel] = why.replace("#", "")
        save(entries)


if __name__ == "__main__":
    sys.exit(main())
