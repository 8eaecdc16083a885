#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks each AAR copied to target/aars, puts its classes
# on the class path (target/classes), makes R with Debian's aapt from src/main/res and the AARs'
# resources, and writes the config Robolectric reads to find the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/../target"
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=() pkgs=()
for a in aars/*.aar; do
  n=$(basename "$a" .aar) d=aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d classes
  done
  # androidx resources clash with the support library's: only their classes are used
  case $n in androidx.*) continue;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
# src/main/java holds the app's own copy of the generated Manifest class
rm -f generated-sources/r/com/alderia/cn/Manifest.java
main=$(cd ../src/main && pwd)
cat > test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$main/AndroidManifest.xml
android_merged_resources=$main/res
android_merged_assets=$main/assets
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=com.alderia.cn
P
