#!/usr/bin/env bash
# Turns the AARs that pom.xml copied into what Maven and Robolectric can use:
#  - the classes of main AARs into target/classes, of test-only AARs into target/test-classes;
#  - the library R classes and resources.ap_ from Debian's aapt (app res first, then each AAR's res);
#  - the manifest that aapt and Robolectric read: the app's, with the libraries' own providers;
#  - com/android/tools/test_config.properties, which tells Robolectric where those two are.
# Usage: prepare.sh <this module's target dir> <the app's src/main dir>
set -euo pipefail
target=$1
main=$2
app_package=com.norvano.welrozo
unpacked=$target/aar/unpacked
rm -rf "$unpacked" "$target/generated-sources/aapt"
mkdir -p "$unpacked" "$target/generated-sources/aapt" "$target/classes" "$target/test-classes"

res_args=(-S "$main/res")
packages=()
providers=""
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        dir=$unpacked/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        [ "$scope" = main ] || continue
        if [ -d "$dir/res" ]; then
            # aapt v1 reads neither aapt2's short <id name="x"/> nor the API 31 attr android:lStar.
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i \
                -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                -e '/<attr name="android:lStar"\/>/d' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
        # A library's own provider (one that is not merged into androidx.startup's) runs in the app.
        providers+=$(awk '/<provider/ { block = "" } /<provider/, /<\/provider>/ { block = block $0 "\n" }
            /<\/provider>/ && block !~ /tools:node/ { printf "%s", block }' "$dir/AndroidManifest.xml")
    done
done

manifest=$target/AndroidManifest.xml
awk -v providers="${providers//\$\{applicationId\}/$app_package}" \
    '/<\/application>/ { print providers } { print }' "$main/AndroidManifest.xml" > "$manifest"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
# The app's own R is the one in src/main/java.
rm "$target/generated-sources/aapt/${app_package//.//}/R.java"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
PROPS
