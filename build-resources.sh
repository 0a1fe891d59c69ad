#!/bin/sh
# Unpacks the AARs, makes R with Debian's aapt and writes Robolectric's test config.
set -e
cd "$(dirname "$0")"
base=$(pwd)
t=${1:-target}
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=""; pkgs=""
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  n=$(basename "$aar" .aar); d=$t/aar-x/$n
  unzip -qo "$aar" -d "$d"
  out=$t/classes
  case "$aar" in $t/test-aars/*) out=$t/test-classes;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    for f in "$d"/res/values*/*.xml; do
      [ -f "$f" ] && sed -i 's/<id name=/<item type="id" name=/g' "$f"
    done
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "${pkgs#:}" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.oomglive.christmastree
END
