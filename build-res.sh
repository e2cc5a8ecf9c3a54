#!/usr/bin/env bash
# Resource step, run by Maven at generate-sources: unpacks the AARs listed in target/aars.txt
# (classes beside the app's, res/ to aapt), compiles the app's and the libraries' resources with
# Debian's aapt, keeps the libraries' R classes as sources and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
t=$base/target
gen=$t/generated-sources/r
rm -rf "$t/aar" "$gen"
mkdir -p "$t/aar" "$t/classes" "$gen" "$t/test-classes/com/android/tools"
res=()
packages=()
IFS=: read -ra aars < "$t/aars.txt" || true  # one line, no newline
for aar in "${aars[@]}"; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# Robolectric's own AARs (test scope): classes only, beside the tests
IFS=: read -ra test_aars < "$t/test-aars.txt" || true
for aar in "${test_aars[@]}"; do
    grep -qF "$aar" "$t/aars.txt" && continue
    unzip -po "$aar" classes.jar > "$t/aar/test-classes.jar"
    unzip -qo "$t/aar/test-classes.jar" -d "$t/test-classes" -x 'META-INF/*'
done
aapt package -f --auto-add-overlay --non-constant-id -m \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/candyone.ap_" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
# src/main/java/com/beltedor/candyone/R.java is the app's R
rm "$gen/com/beltedor/candyone/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/candyone.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.beltedor.candyone
EOF
