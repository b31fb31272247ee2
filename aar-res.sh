#!/bin/sh
# Called by exec-maven-plugin in phase initialize, after maven-dependency-plugin copied every AAR
# (type aar, all scopes) to target/aars/.
#  1. unpack each AAR; unzip its classes.jar (+ libs/*.jar) into target/classes, which is on every class path;
#  2. aapt (v1) links src/main/res + every AAR's res/ -> R.java for the app package and, via --extra-packages,
#     for every AAR package that has resources (target/generated-sources/r), and a resources apk for Robolectric;
#  3. writes com/android/tools/test_config.properties (Robolectric finds the apk, manifest and assets through it).
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S="-S src/main/res"; P=""
for a in $T/aars/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${P#:}" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cynolor.travelquizph
P
