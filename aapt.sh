#!/bin/bash
# Run by Maven in generate-sources: unpacks the AndroidX AARs that copy-dependencies put in
# target/aars, then makes R and target/resources.ap_ with Debian's aapt, and tells Robolectric where
# they are.
set -e
T=$PWD/target
res=()
pkgs=()
for aar in "$T"/aars/*/*.aar; do
    d=$T/unpacked/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    case "$aar" in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    mkdir -p "$out" && unzip -qo "$d/classes.jar" -d "$out"
    if [ -d "$d/res" ]; then
        # aapt v1 does not know <id name="..."/>
        find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.cyretra.photoeditor.blurbackground.blurcamera
END
