#!/bin/sh
# Build step run by Maven: unpacks the AARs into target/classes and links the resources with Debian's aapt into
# the R classes and, for Robolectric, a resource apk and test_config.properties.
set -e
out=$PWD/target
res="-S src/main/res"
packages=
for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out/classes"
    [ ! -d "$dir/res" ] || res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
mkdir -p "$out/r" "$out/classes/com/android/tools"
aapt package -f -m --auto-add-overlay $res -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J "$out/r" -F "$out/resources.ap_"
javac --release 17 -d "$out/classes" $(find "$out/r" -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quadavio.news.app\n' \
    "$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$out/classes/com/android/tools/test_config.properties"
