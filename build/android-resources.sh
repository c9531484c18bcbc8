#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks every aar of the build, puts the classes of
# each where javac and surefire see them, and makes R (final ids, for the app and every library
# package) and the resource package with one aapt call, the app's res first.
# Arguments: the build directory, the framework-res.apk to link against, the project's own extra R
# packages (colon separated).
set -euo pipefail
target=$1 framework=$2 own_packages=$3
cd "$(dirname "$0")/.."

res_args=() packages=""
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aar-files/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    (cd "$target/classes" && jar xf "$dir/classes.jar")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1):
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$packages$own_packages"

# Robolectric's binary resources
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quavonex.weatherwatchface
PROPERTIES
