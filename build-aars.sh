#!/usr/bin/env bash
# Run by Maven (generate-sources) after the aars are copied into target/aars/<scope>/.
# Unzips each aar, makes R for the app and every aar package with Debian's aapt (plus
# target/resources.ap_ for Robolectric), and unzips the aars' classes into the classpaths.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aars-unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/generated-sources/r target/classes target/test-classes

res_args=()
packages=()
for scope in compile runtime test; do
    [ -d "target/aars/$scope" ] || continue
    for aar in "target/aars/$scope"/*.aar; do
        dir="$out/$scope/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ "$scope" = test ]; then classes=target/test-classes; else classes=target/classes; fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ "$scope" != test ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
