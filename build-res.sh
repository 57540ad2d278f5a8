#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support AARs that target/aar holds and their
# classes into target/aar-classes (Maven puts no AAR on a class path), makes R for the app and
# each AAR with Debian's aapt, and tells Robolectric where the resources are.
set -eu
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/aar-classes $t/generated-sources/r
mkdir -p $t/aar-x $t/aar-classes $t/generated-sources/r $t/classes/com/android/tools
res=() pkgs=com.dehm.zallatra
for a in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $t/aar-classes
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done
rm -rf $t/aar-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ --extra-packages "$pkgs"
cat > $t/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=zallatra.dehm.com.osaccount
EOF
