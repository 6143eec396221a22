#!/usr/bin/env bash
# Called by pom.xml before compiling: puts each unpacked AAR's classes into target/classes and has
# Debian's aapt build R, the resource package and Robolectric's test_config.properties.
set -e
root=$PWD
res="-S $root/src/main/res"
pkgs=com.valbetor.yht.zxing
cd target/aar
for f in *.aar; do
  a=${f%.aar}
  [ -d "$a" ] || unzip -qo "$f" -d "$a"
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d ../classes
  # support-compat's res clashes with androidx.core's attrs, and its classes need none.
  case $a in support-compat-*) continue;; esac
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
  [ -d "$a/res" ] || continue
  # Old aapt refuses <id name=".."/>.
  sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' "$a"/res/values/*.xml 2>/dev/null || true
  res="$res -S $root/target/aar/$a/res"
done
mkdir -p ../generated-sources/r ../test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J ../generated-sources/r -F ../app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ixdevel.dgqzywm\n' \
  "$root/src/main/AndroidManifest.xml" "$root/target/app.ap_" > ../test-classes/com/android/tools/test_config.properties
