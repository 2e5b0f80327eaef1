#!/usr/bin/env bash
# Build step that Maven runs (see pom.xml): unpacks the AARs' classes into target/classes (the
# test AARs' into target/test-classes), then Debian's aapt makes R for the app and every AAR
# package, and the resource package that Robolectric loads.
set -eu
framework_res=$1
t=target
rm -rf $t/aar $t/r
mkdir -p $t/aar $t/r $t/classes $t/test-aar-classes $t/test-classes/com/android/tools
res=
pkgs=
for f in $t/aar-main/*.aar $t/aar-test/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../../$f")
  case $f in */aar-test/*) out=$t/test-aar-classes ;; *) out=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $out && jar xf "../../$j")
  done
  case $f in */aar-test/*) continue ;; esac
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res $res --extra-packages "${pkgs#:}" -J $t/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.fenmemex.profilemanager\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
