#!/usr/bin/env bash
# Android build step for Maven, run by exec-maven-plugin at generate-sources.
#
# Before it runs, maven-dependency-plugin has copied the AAR dependencies into
#   target/android/aar/main/*.aar   (compile/runtime scope: the app's libraries)
#   target/android/aar/test/*.aar   (test-only scope, e.g. androidx.test:monitor brought by Robolectric)
# This script then
#   1. unpacks every main AAR: its classes.jar (and libs/*.jar) into target/classes, so they are on
#      the compile and test class paths; its res/ and assets/ are kept for aapt;
#   2. unpacks every test-only AAR's classes into target/android/test-classpath (surefire adds it);
#   3. runs Debian's aapt over the app's and the AARs' resources and assets, which gives
#      target/android/resources.ap_ and R.java for the app package and for every AAR package that
#      has resources (target/generated-sources/android-r, added as a source root by build-helper);
#   4. writes com/android/tools/test_config.properties into target/android/test-classpath, which
#      tells Robolectric where the compiled resources and the manifest are.
# Needs: bash, unzip, aapt and android-framework-res (apt-get install -y aapt android-framework-res).
set -euo pipefail

basedir=$(cd "${1:?usage: android-prepare.sh BASEDIR [BUILD_DIR]}" && pwd)
target=${2:-$basedir/target}
mkdir -p "$target"
target=$(cd "$target" && pwd)

manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
app_assets=$basedir/src/main/assets
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

out=$target/android
classes=$target/classes
rgen=$target/generated-sources/android-r
testcp=$out/test-classpath

if ! command -v "$aapt" >/dev/null 2>&1 || [ ! -f "$framework" ]; then
  echo "android-prepare: needs Debian's aapt and $framework:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
command -v unzip >/dev/null 2>&1 || { echo "android-prepare: needs unzip (apt-get install -y unzip)" >&2; exit 1; }

# The package attribute of an AndroidManifest.xml (first match).
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
# True when directory $1 exists and holds at least one file.
has_files() { [ -d "$1" ] && [ -n "$(find "$1" -type f -print -quit)" ]; }

app_pkg=$(pkg_of "$manifest")
[ -n "$app_pkg" ] || { echo "android-prepare: no package in $manifest" >&2; exit 1; }

rm -rf "$out/exploded" "$testcp" "$out/r-tmp"
mkdir -p "$out/exploded" "$testcp" "$classes" "$rgen" "$out/r-tmp"

# aapt gives the first -S / -A directory precedence: the app's own come first.
res_args=()
asset_args=()
has_files "$app_res" && res_args+=(-S "$app_res")
has_files "$app_assets" && asset_args+=(-A "$app_assets")
lib_pkgs=()

# Classes unpacked into target/classes by the previous run are removed first, so that a library
# dropped from or upgraded in the pom leaves no stale classes behind (javac's own output is untouched).
extracted=$out/extracted-classes.lst
if [ -f "$extracted" ]; then
  (cd "$classes" && xargs -r rm -f < "$extracted")
fi
: > "$extracted.new"

shopt -s nullglob
for aar in "$out"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/exploded/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -Z1 "$jar" | grep -v '/$' >> "$extracted.new" || true
      unzip -q -o "$jar" -d "$classes"
    fi
  done
  if has_files "$dir/res"; then
    res_args+=(-S "$dir/res")
    lib_pkgs+=("$(pkg_of "$dir/AndroidManifest.xml")")
  fi
  has_files "$dir/assets" && asset_args+=(-A "$dir/assets")
done

for aar in "$out"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/exploded/test-$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$testcp"
  done
done
mv "$extracted.new" "$extracted"
# The jars' own manifests are of no use here (maven-jar-plugin writes the app's).
rm -f "$classes/META-INF/MANIFEST.MF" "$testcp/META-INF/MANIFEST.MF"

# One R class per library package, all with the same ids as the app's R.
# me.dm7.barcodescanner.* keep the R classes committed with the app (their ids are pinned in res/values/public.xml).
extra=$(printf '%s\n' "${lib_pkgs[@]}" | { grep -v -x -F -e "$app_pkg" -e '' || true; } | { grep -v '^me\.dm7\.' || true; } | sort -u | paste -sd: -)

"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$out/r-tmp" \
  -F "$out/resources.ap_"

# The app's Manifest class (its permission names) is committed with its code: keep aapt's copy out.
rm -f "$out/r-tmp/${app_pkg//.//}/Manifest.java"

# Copy only R.java files that changed, so that an unchanged build does not recompile everything;
# drop R.java files of packages that are gone.
(cd "$out/r-tmp" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$out/r-tmp/$f" "$rgen/$f"; then
    mkdir -p "$(dirname "$rgen/$f")"
    cp "$out/r-tmp/$f" "$rgen/$f"
  fi
done
(cd "$rgen" && find . -name '*.java') | while read -r f; do
  [ -f "$out/r-tmp/$f" ] || rm -f "$rgen/$f"
done

mkdir -p "$testcp/com/android/tools"
cat > "$testcp/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS

echo "android-prepare: ${#lib_pkgs[@]} AARs with resources, R for $app_pkg${extra:+:$extra}"
