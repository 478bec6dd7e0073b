#!/bin/sh
# Run by Maven in generate-sources: unpacks the aar libraries that Maven copied to target/aar, and
# has Debian's aapt build the app's resources and R for the app and for each library.
set -e
t=target
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res= pkgs=
for a in $t/aar/*.aar; do
    d=$t/aar-x/$(basename $a .aar)
    unzip -qo $a -d $d
    unzip -qo $d/classes.jar -d $t/classes
    [ ! -d $d/res ] || res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages ${pkgs#:} -F $t/app.ap_
# Robolectric finds the app's resources through this file.
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/app.ap_" \
    "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
