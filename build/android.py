#!/usr/bin/env python3
"""Android build step that Maven can't do (run by maven-antrun-plugin in generate-sources).

1. Unpacks each AAR in target/aars (target/test-aars): its classes.jar and libs/*.jar into
   target/classes (target/test-classes).
2. Copies each AAR's res/ into target/aar-res, filtered so that Debian's aapt (version 10) reads it.
3. Links src/main/res with those into R.java files (the app's and each library's package) and the
   resource apk, against the framework-res.apk given.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds the apk.

Use: python3 build/android.py TARGET_DIR FRAMEWORK_RES_APK
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = os.path.abspath(sys.argv[1])
FRAMEWORK = sys.argv[2]
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = "ru.dalmenix.search"
# Packages whose R the sources import for the app's own resources (resources.R, app.R and the like):
# aapt writes each as a copy of the app's R.
APP_R_ALIASES = ["app", "app.resources", "com.yandex.pay.core", "org.quanotro.utils", "pay", "qd", "res",
                 "resources", "ru.dalmenix.resources", "ru.dalmenix.search2", "ru.dalmenix.search2.client",
                 "ru.dalmenix.search2.core_ui", "ru.dalmenix.search2.resources",
                 "ru.dalmenix.structures", "ru.quanotro.taborcomponents"]


def unpack_classes(aar, into):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(TARGET, "aar-jars", os.path.basename(aar) + "-" + name.replace("/", "_"))
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    j.extractall(into)


def qualifier_too_new(folder):
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) >= 30 for q in folder.split("-")[1:])


def filter_values(text, macros):
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<attr name="android:lStar"\s+format="[^"]*"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r"\s*<macro[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            line = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", line)
            line = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", line)
            key = line.strip()
            if key.startswith("<attr ") and key.endswith("/>"):
                if key in seen:
                    continue
                seen.add(key)
            out.append(line)
        return "\n".join(out)

    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    return text


def copy_res(aar, dest):
    """Returns the library's package, or None when it has no resources."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return None
        macros = {}
        for n in res:
            if "/values" in n:
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode("utf-8")):
                    macros[m.group(1)] = m.group(2).strip()
        for n in res:
            folder = n.split("/")[1]
            if qualifier_too_new(folder):
                continue
            data = z.read(n)
            out = os.path.join(dest, n)
            if n.endswith(".xml"):
                text = data.decode("utf-8")
                for k, v in macros.items():
                    text = text.replace("@macro/" + k, v)
                if folder.startswith("values"):
                    text = filter_values(text, macros)
                if folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode("utf-8")
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(data)
    return package


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    res_root = os.path.join(TARGET, "aar-res")
    stamp = os.path.join(TARGET, "aar-res.done")
    aars = sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))
    packages, res_dirs = [], []
    listing = "\n".join(os.path.basename(a) for a in aars)
    fresh = not os.path.exists(stamp) or open(stamp).read() != listing
    if fresh:
        shutil.rmtree(res_root, ignore_errors=True)
        os.makedirs(res_root)
    for aar in aars:
        dest = os.path.join(res_root, os.path.basename(aar)[:-4])
        if fresh or not os.path.exists(os.path.join(res_root, os.path.basename(aar) + ".package")):
            unpack_classes(aar, classes)
            package = copy_res(aar, dest)
            with open(os.path.join(res_root, os.path.basename(aar) + ".package"), "w") as f:
                f.write(package or "")
        package = open(os.path.join(res_root, os.path.basename(aar) + ".package")).read()
        if package:
            packages.append(package)
            res_dirs.append(os.path.join(dest, "res"))
    if fresh:
        for aar in sorted(glob.glob(os.path.join(TARGET, "test-aars", "*.aar"))):
            unpack_classes(aar, test_classes)
        with open(stamp, "w") as f:
            f.write(listing)

    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    assets = os.path.join(BASE, "src", "main", "assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest,
           "-I", FRAMEWORK, "-F", apk, "-S", os.path.join(BASE, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for alias in APP_R_ALIASES:
        # Listed beside the libraries' packages, so that whatever reads them makes these R classes too.
        with open(os.path.join(res_root, "app-r-alias-" + alias + ".package"), "w") as f:
            f.write(alias)
    extra = sorted(set(p for p in packages + APP_R_ALIASES if p != APP_PACKAGE))
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)

    props = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    os.makedirs(assets if os.path.isdir(assets) else os.path.join(TARGET, "assets"), exist_ok=True)
    with open(props, "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_assets=%s\n" % (assets if os.path.isdir(assets) else os.path.join(TARGET, "assets")))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
