#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Maven puts no AAR on a class path, so for each AAR that pom.xml declares this script
1. unpacks its classes.jar and libs/*.jar into target/classes (target/test-classes for test scope),
2. copies its res/ with the three fix-ups aapt1 needs, and merges its assets/,
then runs aapt once over the app's res and every library's res: R.java for the app and each
library package (target/generated-sources/r) and the resource APK that Robolectric reads.
Usage: android.py <local maven repository>
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
REPO = sys.argv[1] if len(sys.argv) > 1 else os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")


def aars():
    for d in ET.parse(os.path.join(ROOT, "pom.xml")).getroot().iter(NS + "dependency"):
        get = lambda t: (d.findtext(NS + t) or "").strip()
        if get("type") == "aar" and d.find(NS + "version") is not None:
            yield get("groupId"), get("artifactId"), get("version"), get("scope")


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith(".class") and not name.startswith("META-INF/"):
                jar.extract(name, dest)


def fix_res(src, dest):
    shutil.copytree(src, dest)
    for folder in os.listdir(dest):
        for f in os.listdir(os.path.join(dest, folder)):
            path = os.path.join(dest, folder, f)
            if not f.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            fixed = text
            if folder.startswith("values"):
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
                fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
                fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', fixed)
            elif folder.startswith("layout"):
                fixed = fixed.replace('"@id/', '"@+id/')
            if fixed != text:
                open(path, "w", encoding="utf-8").write(fixed)


def main():
    work = os.path.join(TARGET, "aar")
    assets = os.path.join(TARGET, "aapt-assets")
    for d in (work, assets):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    res_dirs, packages = [], []
    for g, a, v, scope in aars():
        aar = os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.aar")
        out = os.path.join(work, f"{g}_{a}")
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        classes = os.path.join(TARGET, "test-classes" if scope == "test" else "classes")
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unpack_jar(jar, classes)
        if scope == "test":
            continue
        res = os.path.join(out, "res")
        if os.path.isdir(res) and any(os.listdir(res)):
            fix_res(res, os.path.join(out, "res-fixed"))
            res_dirs.append(os.path.join(out, "res-fixed"))
            packages.append(ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package"))
        if os.path.isdir(os.path.join(out, "assets")):
            shutil.copytree(os.path.join(out, "assets"), assets, dirs_exist_ok=True)
    # aapt1 refuses file names that are not ASCII: such app assets are added to the APK after it.
    late_assets = []
    app_assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(app_assets):
        for dirpath, _, files in os.walk(app_assets):
            for f in files:
                rel = os.path.relpath(os.path.join(dirpath, f), app_assets)
                if rel.isascii():
                    os.makedirs(os.path.dirname(os.path.join(assets, rel)), exist_ok=True)
                    shutil.copy(os.path.join(dirpath, f), os.path.join(assets, rel))
                else:
                    late_assets.append(rel)
    r_dir = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", r_dir, "-F", apk, "-A", assets,
            "--extra-packages", ":".join(dict.fromkeys(packages))]
    run = subprocess.run(cmd, capture_output=True, text=True)
    errors = "\n".join(l for l in run.stderr.splitlines() if "iCCP" not in l and "libpng" not in l)
    if run.returncode != 0:
        sys.exit("aapt failed:\n" + errors)
    with zipfile.ZipFile(apk, "a") as z:
        for rel in late_assets:
            z.write(os.path.join(app_assets, rel), "assets/" + rel)
    config = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={apk}\n"
                "android_custom_package=com.zallazo.writer\n")


if __name__ == "__main__":
    main()
