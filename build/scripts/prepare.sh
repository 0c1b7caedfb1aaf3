#!/usr/bin/env bash
# Runs before compiling the app module:
#  1. copies src/main/java, less the files that README.md's left-out list names, into target/java-src;
#  2. links src/main/res with the AARs' res/ through Debian's aapt 1, writing R classes for the
#     manifest's package, for every R package the compiled code uses and for each AAR's package,
#     and the resource APK that Robolectric loads;
#  3. writes Robolectric's test_config.properties pointing at that APK and the manifest.
set -euo pipefail
root=$1
target=$2
deps=$root/build/deps/target
java=$root/src/main/java
mkdir -p "$target"

# 1. sources
(cd "$java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | LC_ALL=C sort) > "$target/all-sources.txt"
sed -n '/<!-- left-out:start/,/<!-- left-out:end -->/p' "$root/README.md" | sed -n 's/^- `\(.*\)`$/\1/p' \
  | LC_ALL=C sort -u > "$target/left-out-paths.txt"
LC_ALL=C comm -23 "$target/all-sources.txt" "$target/left-out-paths.txt" > "$target/compiled-sources.txt"
rm -rf "$target/java-src" && mkdir -p "$target/java-src"
tar -C "$java" -cf - -T "$target/compiled-sources.txt" | tar -C "$target/java-src" -xf -

# 2. resources
manifest=$root/src/main/AndroidManifest.xml
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
cd "$target/java-src"
{
  # R classes imported by name, and the own package of each file that uses R unqualified.
  grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?$' . | sed -e 's/^import //' -e 's/\.R;\?$//' || true
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.[a-z]' . | xargs -r grep -LE '^import [a-zA-Z0-9_.]+\.R;?$' \
    | xargs -r grep -hoE '^package [a-zA-Z0-9_.]+' | sed 's/^package //' || true
  # and R classes named in full, such as com.bralefen.im.R.color.white
  grep -rhoE '[a-z][a-zA-Z0-9_]*(\.[a-z][a-zA-Z0-9_]*)+\.R\.[a-z]+' . | sed -E 's/\.R\.[a-z]+$//' || true
} | LC_ALL=C sort -u | grep -vx "$app_pkg" > "$target/r-packages.txt" || true
cd "$root"
res_dirs=(-S "$root/src/main/res")
for d in "$deps"/aar-res/*; do res_dirs+=(-S "$d"); done
extra=$(cat "$target/r-packages.txt" "$deps/aar-packages.txt" | LC_ALL=C sort -u | grep -vx "$app_pkg" | paste -sd: -)
rm -rf "$target/generated-sources/r" "$target/generated-sources/r-libs"
mkdir -p "$target/generated-sources/r" "$target/generated-sources/r-libs"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res_dirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
# The AARs' own R classes are needed at run time only: javac compiles them apart from the app's.
while read -r pkg; do
  grep -qx "$pkg" "$target/r-packages.txt" && continue
  [ "$pkg" = "$app_pkg" ] && continue
  dir=${pkg//.//}
  mkdir -p "$target/generated-sources/r-libs/$dir"
  mv "$target/generated-sources/r/$dir/R.java" "$target/generated-sources/r-libs/$dir/R.java"
done < "$deps/aar-packages.txt"
find "$target/generated-sources" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs'

# 3. Robolectric's view of the resources
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$app_pkg
android_merged_assets=$root/src/main/assets
PROPS
