#!/usr/bin/env python3
"""The Android part of the Maven build: what the Android Gradle plugin would do, with Debian's aapt2.

android.py BASEDIR BUILDDIR
  1. unpacks the AARs that maven-dependency-plugin copied to BUILDDIR/aar (and aar-test);
  2. compiles each library's res/ and src/main/res with aapt2 and links them against Debian's
     framework-res.apk into BUILDDIR/resources.ap_ (the APK Robolectric loads), writing the app's R;
  3. writes each library's R class with the app's ids;
  4. unzips the libraries' classes into BUILDDIR/classes (test-only AARs into test-classes).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE, OUT = sys.argv[1], sys.argv[2]
APP_PACKAGE = "com.pelrolor.reader"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
ASSETS = os.path.join(BASE, "src/main/assets")


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("android.py: failed: " + " ".join(cmd[:3]))
    return r.stdout


def newer(target, *sources):
    if not os.path.exists(target):
        return True
    t = os.path.getmtime(target)
    return any(os.path.getmtime(s) > t for s in sources)


def unpack(aar_dir, dest_root):
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(dest_root, name)
        stamp = dest + ".stamp"
        if newer(stamp, aar):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            patch_res(os.path.join(dest, "res"))
            open(stamp, "w").close()
        libs.append((name, dest))
    return libs


def patch_res(res):
    """framework-res.apk is API 29: make newer library resources link against it."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        if "android:lStar" not in text:
            continue
        text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
        text = text.replace("android:lStar", "lStar")
        open(path, "w", encoding="utf-8").write(text)


def manifest_package(lib):
    path = os.path.join(lib, "AndroidManifest.xml")
    if not os.path.exists(path):
        return None
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def compile_res(name, res, flat_dir):
    out = os.path.join(flat_dir, name + ".zip")
    files = [os.path.join(dp, f) for dp, _, fs in os.walk(res) for f in fs]
    if newer(out, res, *files) or not files:
        if os.path.exists(out):
            os.remove(out)
        run("aapt2", "compile", "--dir", res, "-o", out)
    return out


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(package, wanted, app, gen):
    by_type = {}
    for rtype, name in wanted:
        value = app.get((rtype, name))
        if value is None and rtype == "styleable" and name.endswith("_android_lStar"):
            value = app.get((rtype, name[: -len("_android_lStar")] + "_lStar"))
        if value is None:
            continue
        by_type.setdefault(rtype, []).append((name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for name, (jtype, value) in sorted(by_type[rtype]):
            lines.append("    public static final %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    dest = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    open(dest, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def unzip_classes(lib, dest):
    jars = [os.path.join(lib, "classes.jar")] + glob.glob(os.path.join(lib, "libs", "*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith(".class") or not member.endswith("/"):
                        if member.startswith("META-INF/") and member.endswith(".MF"):
                            continue
                        z.extract(member, dest)


def main():
    libs = unpack(os.path.join(OUT, "aar"), os.path.join(OUT, "aar-x"))
    test_libs = unpack(os.path.join(OUT, "aar-test"), os.path.join(OUT, "aar-x"))
    flat_dir = os.path.join(OUT, "flat")
    os.makedirs(flat_dir, exist_ok=True)
    flats = [compile_res(n, os.path.join(d, "res"), flat_dir)
             for n, d in libs if os.path.isdir(os.path.join(d, "res"))]
    os.makedirs(APP_RES, exist_ok=True)
    flats.append(compile_res("app", APP_RES, flat_dir))
    gen = os.path.join(OUT, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_file = os.path.join(OUT, "R.txt")
    cmd = ["aapt2", "link", "-o", os.path.join(OUT, "resources.ap_"), "-I", FRAMEWORK,
           "--manifest", MANIFEST, "--auto-add-overlay", "--java", gen,
           "--output-text-symbols", symbols_file,
           # This aapt2 is Android 10's: it knows no <queries> (API 30) and would refuse the manifest.
           "--warn-manifest-validation"]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    for f in flats:
        cmd += ["-R", f]
    run(*cmd)
    app = read_symbols(symbols_file)
    done = {APP_PACKAGE}
    for _, lib in libs:
        package = manifest_package(lib)
        rtxt = os.path.join(lib, "R.txt")
        if package and package not in done and os.path.exists(rtxt):
            write_r(package, read_symbols(rtxt).keys(), app, gen)
            done.add(package)
    classes = os.path.join(OUT, "classes")
    stamp = os.path.join(OUT, "aar-x", "classes.stamp")
    if newer(stamp, *glob.glob(os.path.join(OUT, "aar-x", "*.stamp"))) or not os.path.isdir(classes):
        for _, lib in libs:
            unzip_classes(lib, classes)
        for _, lib in test_libs:
            unzip_classes(lib, os.path.join(OUT, "test-classes"))
        open(stamp, "w").close()


main()
