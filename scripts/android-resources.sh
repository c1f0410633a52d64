#!/bin/bash
# Unpacks the AAR dependencies onto the class path and makes R and the
# resource apk with Debian's aapt (run by Maven in generate-sources).
set -e
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
mkdir -p $T/aar-unpacked $T/classes $T/test-classes $T/generated-sources/r

unpack() { # <aar> <classes dir>: once per build folder
    local dir=$T/aar-unpacked/$(basename "$1" .aar)
    if [ ! -f "$2/.unpacked-$(basename "$1")" ]; then
        rm -rf "$dir"
        unzip -q -o "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x "META-INF/*" 2>/dev/null || true
        done
        touch "$2/.unpacked-$(basename "$1")"
    fi
    echo "$dir"
}

RES_ARGS=()
PACKAGES=()
for aar in $T/aar/*.aar; do
    dir=$(unpack "$aar" $T/classes)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $T/test-aar/*.aar; do
    [ -f "$aar" ] && unpack "$aar" $T/test-classes >/dev/null
done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    $([ -d src/main/assets ] && echo -A src/main/assets) -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$EXTRA"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
PROPS
