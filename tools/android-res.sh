#!/bin/bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, links the app's
# resources with theirs through Debian's aapt (R for the app and each library, and the resource
# package Robolectric loads), and puts the AARs' classes on the compile and test class paths.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools" "$t/tmp"
res=() pkgs=()
for a in "$t"/aars/main/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$t/classes" -x 'META-INF/*'
    done
    if [ -d "$d/res" ]; then
        # aapt v1 reads no <id name="x"/> in values files.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -F "$t/riyaaio.ap_"
for a in "$t"/aars/test/*.aar; do
    [ -f "$a" ] || continue
    d=$t/aar/test-$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/test-classes" -x 'META-INF/*'
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/riyaaio.ap_
android_custom_package=com.zalsaro.riyaaio
PROPS
