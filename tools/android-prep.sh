#!/usr/bin/env bash
# Runs inside `mvn` (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied
# every AAR of the dependency tree to <build>/aar/{compile,runtime,test}/. It produces:
#   * <build>/app-src: the project sources that the build compiles, as links to src/main/java, from the
#     lists in sources/*.list (and sources-wip/<wip>.list when -Dwip=<name> is given): one path per line,
#     relative to src/main/java; a line ending in / takes every .java/.kt file below that folder
#   * the AARs' classes (classes.jar + libs/*.jar) unpacked into <build>/classes
#     (test-scope AARs into <build>/test-classes)
#   * R.java for the app package and for every AAR package that has resources, in <build>/generated-sources/r
#   * the binary resource table <build>/resources.ap_ and <build>/test-classes/com/android/tools/test_config.properties
# Usage: tools/android-prep.sh <project dir> <build dir> <app package> <framework apk for aapt -I> [wip name]
set -euo pipefail
B=$(cd "$1" && pwd); T=$2; PKG=$3; FW=$4; WIP=${5:-none}
X=$T/aar/x; GEN=$T/generated-sources/r; SRC=$T/app-src
MANIFEST=$B/src/main/AndroidManifest.xml; RESDIR=$B/src/main/res
STAMP=$T/aar/.prep-done

# The compiled source set
rm -rf "$SRC"; mkdir -p "$SRC"
lists=("$B"/sources/*.list)
[ "$WIP" != none ] && [ -f "$B/sources-wip/$WIP.list" ] && lists+=("$B/sources-wip/$WIP.list")
n=0
entries=$(cat "${lists[@]}" 2>/dev/null | sed -e 's/#.*//' -e 's/[[:space:]]//g' | grep -v '^$' | sort -u)
for entry in $(grep -v '^!' <<<"$entries"); do
  if [[ $entry == */ ]]; then files=$(cd "$B/src/main/java" && find "$entry" -type f \( -name '*.java' -o -name '*.kt' \))
  else files=$entry; fi
  for f in $files; do
    [ -f "$B/src/main/java/$f" ] || { echo "android-prep: no such source: $f" >&2; exit 1; }
    [ -e "$SRC/$f" ] && continue
    mkdir -p "$SRC/$(dirname "$f")"; ln -s "$B/src/main/java/$f" "$SRC/$f"; n=$((n+1))
  done
done
# a line "!path" leaves that file out (the README says why)
for entry in $(grep '^!' <<<"$entries" | cut -c2-); do
  [ -e "$SRC/$entry" ] && { rm "$SRC/$entry"; n=$((n-1)); }
done
echo "android-prep: $n project sources in the build"

# The compiled tests: every test under src/test/java whose project classes (imported, or of its own
# package) are all in the build; the others wait, and are named.
TSRC=$T/test-src; rm -rf "$TSRC"; mkdir -p "$TSRC"
if [ -d "$B/src/test/java" ]; then
  (cd "$B/src/test/java" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's#^\./##' | while read -r t; do
    missing=""
    pkgdir=$(dirname "$t")
    for c in $(grep -ohE '^import (com\.telbenex|com\.kepler)[A-Za-z0-9_.]*;' "$B/src/test/java/$t" | sed -E 's/^import //; s/;$//; s#\.#/#g'); do
      [ "$c" = com/telbenex/android/R ] || [ -e "$SRC/$c.java" ] || [ -e "$SRC/$c.kt" ] || [ -f "$B/stubs/$c.java" ] || [ -f "$B/src/test/java/$c.java" ] \
        || [ -e "$SRC/$(dirname "$c").java" ] || { missing=$c; break; }
    done
    for c in $(grep -ohE '\b[A-Z][A-Za-z0-9_]*\b' "$B/src/test/java/$t" | sort -u | sed "s#^#$pkgdir/#"); do
      [ -n "$missing" ] && break
      if [ -f "$B/src/main/java/$c.java" ] || [ -f "$B/src/main/java/$c.kt" ]; then
        [ -e "$SRC/$c.java" ] || [ -e "$SRC/$c.kt" ] || missing=$c
      fi
    done
    grep -qx "$t" "$B/sources/tests-pending.txt" 2>/dev/null && missing="a fix of the job it tests (sources/tests-pending.txt)"
    if [ -z "$missing" ]; then mkdir -p "$TSRC/$(dirname "$t")"; ln -s "$B/src/test/java/$t" "$TSRC/$t"
    else echo "android-prep: test $t waits for $missing"; fi
  done
fi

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
