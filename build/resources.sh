#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes), then makes every R
# class and the resource file that Robolectric reads with one aapt call, and writes Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
out=target
mkdir -p $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
res=() pkgs=com.zenbefen.android.factory.modnotificationstyle1:com.zenbefen.android.factory.modmixliststyle3:com.zenbefen.android.factory.modsearchstyle1:com.zenbefen.android.factory.modtravelstyle2:com.zenbefen.android.factory.modlivestyle5:com.zenbefen.android.factory.compLiveInteractivestyle2:com.zenbefen.android.factory.compnewsdetail:com.zenbefen.android.factory.modmixmediastyle3:com.zenbefen.android.factory.slider7:com.zenbefen.android.factory.slider
for aar in $out/aar/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/classes
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r --extra-packages "$pkgs" -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$out/resources.ap_
android_custom_package=com.zenbefen.android.app4x
PROPS
