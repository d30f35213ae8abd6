#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied
# every AAR of the dependency tree to <build>/aar/{compile,runtime,test}/. It produces:
#   * the AARs' classes (classes.jar + libs/*.jar) unpacked into <build>/classes
#     (test-scope AARs into <build>/test-classes)
#   * R.java for the app package and for every AAR package that has resources, in <build>/generated-sources/r
#   * the binary resource table <build>/resources.ap_ and <build>/test-classes/com/android/tools/test_config.properties
# Usage: tools/android-prep.sh <project dir> <build dir> <app package> <framework apk for aapt -I>
set -euo pipefail
B=$(cd "$1" && pwd); T=$2; PKG=$3; FW=$4
X=$T/aar/x; GEN=$T/generated-sources/r
MANIFEST=$B/src/main/AndroidManifest.xml; RESDIR=$B/src/main/res
STAMP=$T/aar/.prep-done

# Up to date? (nothing newer than the last run among the AARs, res, manifest, this script, the pom)
if [ -f "$STAMP" ] && [ -z "$(find "$T/aar" "$RESDIR" "$B/src/main/assets" "$MANIFEST" "$0" "$B/pom.xml" -newer "$STAMP" -print -quit)" ]; then
  echo "android-prep: resources up to date"; exit 0
fi
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

RES=(); PKGS=()
for scope in compile runtime test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$X/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -s "$j" ] && { unzip -qo "$j" -d "$dest" || [ $? -le 1 ]; }
    done
    [ $scope = test ] && continue
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done

# AARs are built by aapt2; make their resources digestible for Debian's aapt (Android 10)
MACROS=$X/macros.sed
find "$X" -path '*/res/values*/*.xml' -exec grep -ho '<macro name="[^"]*">[^<]*</macro>' {} + \
  | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$MACROS" || true
find "$X" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$MACROS" \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
  -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e '/<macro name=/d'
find "$X" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

RESARGS=(); [ -d "$RESDIR" ] && RESARGS=(-S "$RESDIR")
[ -d "$B/src/main/assets" ] && RESARGS+=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RESARGS[@]}" "${RES[@]}" -I "$FW" \
  -J "$GEN" --custom-package "$PKG" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
touch "$STAMP"
echo "android-prep: ${#PKGS[@]} AAR R packages, $(find "$GEN" -name R.java | wc -l) R.java files"
