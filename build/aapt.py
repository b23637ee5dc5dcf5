#!/usr/bin/env python3
"""Compiles src/main/res with Debian's aapt.

The app's R is src/main/java/com/zenvobex/epma/water/R.java: every resource that src/main/res defines keeps
the value R.java gives it. This script writes target/res-gen/values/public.xml (and the id items aapt needs
for it) from R.java and the res folder, then runs aapt, which writes target/resources.ap_ and the library's
com.zenvobex.mobile.common.R with the same values.
Usage: aapt.py <framework-res.apk> [build directory]
"""
import os, re, subprocess, sys
from xml.sax.saxutils import quoteattr

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
main = os.path.join(root, "src", "main")
res = os.path.join(main, "res")
target = sys.argv[2] if len(sys.argv) > 2 else os.path.join(root, "target")
gen = os.path.join(target, "res-gen", "values")

# values R.java gives: {type: {name: value}}
rjava = open(os.path.join(main, "java", "com", "zenvobex", "epma", "water", "R.java"), encoding="utf-8").read()
pinned = {}
for block in re.finditer(r"class (\w+) \{(.*?)\n    \}", rjava, re.S):
    if block.group(1) != "styleable":
        pinned[block.group(1)] = dict(re.findall(r"int (\w+)=(0x[0-9a-f]+);", block.group(2)))

# names src/main/res defines: {type: set(name)}; ids also from @+id/
defined, ids = {}, set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "string-array": "array", "integer-array": "array", "array": "array", "bool": "bool", "integer": "integer"}
for folder in sorted(os.listdir(res)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        text = open(os.path.join(res, folder, name), encoding="utf-8", errors="replace").read()
        ids.update(re.findall(r"@\+id/(\w+)", text))
        if kind == "values":
            for tag, rname in re.findall(r"<(\w[\w-]*)\s+name=\"([\w.]+)\"", text):
                if tag in VALUE_TAGS:
                    defined.setdefault(VALUE_TAGS[tag], set()).add(rname)
            for rtype, rname in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"(\w+)\"", text):
                defined.setdefault(rtype, set()).add(rname)
        else:
            defined.setdefault(kind, set()).add(name.split(".")[0])
defined.setdefault("id", set()).update(ids)

os.makedirs(gen, exist_ok=True)
with open(os.path.join(gen, "public.xml"), "w", encoding="utf-8") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for rtype in sorted(defined):
        for rname in sorted(defined[rtype]):
            value = pinned.get(rtype, {}).get(rname.replace(".", "_"))
            if value:
                out.write("    <public type=\"%s\" name=%s id=\"%s\"/>\n" % (rtype, quoteattr(rname), value))
    out.write("</resources>\n")
with open(os.path.join(gen, "ids.xml"), "w", encoding="utf-8") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for rname in sorted(ids):
        out.write("    <item type=\"id\" name=\"%s\"/>\n" % rname)
    out.write("</resources>\n")

java_out = os.path.join(target, "generated-sources", "aapt")
os.makedirs(java_out, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(main, "AndroidManifest.xml"), "-S", res, "-S", os.path.dirname(gen),
           "-I", sys.argv[1], "-F", os.path.join(target, "resources.ap_"),
           "-J", java_out, "--custom-package", "com.zenvobex.mobile.common"]
if os.path.isdir(os.path.join(main, "assets")):
    command += ["-A", os.path.join(main, "assets")]
sys.exit(subprocess.call(command))
