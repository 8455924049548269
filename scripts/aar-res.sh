#!/bin/bash
# Run by Maven at generate-sources. Maven puts no AAR on a class path, so this unpacks each AAR
# that maven-dependency-plugin copied into target/aar (test ones: target/aar-test), puts its
# classes.jar (and libs/*.jar) into target/classes (test-classes), then compiles the manifest and
# every res/ folder with Debian's aapt into R classes and target/resources.ap_, which Robolectric
# reads through test_config.properties.
set -e
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x

unpack() { # aar-dir, classes-dir
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        d=$t/aar-x/$(basename "$aar" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d"
            unzip -qo "$aar" -d "$d"
        fi
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            # exit code 11: a jar that holds nothing but META-INF
            [ -f "$jar" ] && { unzip -qqo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
        done
        if [ "$2" = $t/classes ] && [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
}

res=()
pkgs=()
unpack $t/aar $t/classes
unpack $t/aar-test $t/test-classes

# Every other R package the code uses: those it imports, and the packages of the files that use
# R without importing it.
srcs="src/main/java stubs/java"
pkgs+=($(grep -rhoE '^import +[a-zA-Z0-9_.]+\.R;?\s*$' $srcs 2>/dev/null | sed -E 's/^import +//; s/\.R;?\s*$//'))
for f in $(grep -rlE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' $srcs 2>/dev/null); do
    grep -qE '^import +[a-zA-Z0-9_.]+\.R;?\s*$' "$f" || pkgs+=($(sed -n -E 's/^package +([a-zA-Z0-9_.]+).*/\1/p' "$f" | head -1))
done
# R classes named in full where they are used (com.x.y.R.string.z).
pkgs+=($(grep -rhoE '\bcom\.[a-z0-9_.]+\.R\.[a-z]+\.' $srcs 2>/dev/null | sed -E 's/\.R\.[a-z]+\.$//'))
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.lanmefen.jijiahui$' | sort -u | paste -sd:)

rm -rf $t/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I $framework -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
# The permission names are committed as src/main/java/com/lanmefen/jijiahui/Manifest.java.
rm -f $t/generated-sources/r/com/lanmefen/jijiahui/Manifest.java

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_custom_package=com.lanmefen.jijiahui
EOF
