#!/bin/bash
# Part of the Maven build (run by maven-antrun-plugin at generate-sources; see pom.xml):
# unpacks the served AARs (listed by maven-dependency-plugin in target/aars.txt) into target/aar and
# puts their classes (classes.jar, libs/*.jar, jetified) on the class path, then runs Debian's aapt over src/main/res, src/main/assets and
# every AAR's res/, writing R.java for the app, the R packages the code imports and each AAR, and
# the binary resources (target/aapt/resources.ap_) that Robolectric loads.
set -e
base=$1
t=$base/target
cd "$base"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aapt" src/main/assets
sargs=""
dirs=""
for a in $(tr ':' ' ' < "$t/aars.txt"); do
    d="$t/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
    dirs="$dirs $d/"
done
pkgs="com.galvarel.app.score:com.galvarel.app.news:com.galvarel.app.baselib:com.galvarel.app.live:com.galvarel.app.match:com.galvarel.app.user:cn.jzvd:com.rxhttp:com.zalmebex.sncomponent.chartlib"
# Jetifier (tools/Jetify.java, its class path in $2) rewrites old support-library references to AndroidX.
pairs=""
mkdir -p "$t/jetified"
for d in $dirs; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
        if [ -f "$j" ]; then pairs="$pairs $j $t/jetified/$(basename "$d")-$(basename "$j")"; fi
    done
done
java -cp "$2:$t/tools" Jetify $pairs
for d in $dirs; do
    for j in "$t/jetified/$(basename "$d")"-*.jar; do
        # unzip exits 1 on a warning (an empty jar)
        if [ -f "$j" ]; then unzip -qqo "$j" -d "$t/classes" || [ $? = 1 ]; fi
    done
    if [ -d "$d"res ]; then
        sargs="$sargs -S ${d}res"
        pkg=$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)
        case ":$pkgs:" in *":$pkg:"*) ;; *) pkgs="$pkgs:$pkg" ;; esac
    fi
done
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res $sargs -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/aapt/resources.ap_"
