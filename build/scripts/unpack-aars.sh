#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aars:
# classes.jar and libs/*.jar into $1/classes, res/ into $1/aar-res/<aar>/ (rewritten where
# Debian's aapt 1 can't read newer syntax), and each AAR's package into $1/aar-packages.txt.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-res"
: > "$target/aar-packages.txt"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$tmp/x" && mkdir -p "$tmp/x"
  unzip -q -o "$aar" -d "$tmp/x"
  [ -f "$tmp/x/classes.jar" ] && unzip -q -o "$tmp/x/classes.jar" -d "$target/classes"
  for jar in "$tmp"/x/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  pkg=$(grep -o 'package="[^"]*"' "$tmp/x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  rm -rf "$target/aar-res/$name"
  if [ -d "$tmp/x/res" ] && [ -n "$(ls -A "$tmp/x/res")" ]; then
    cp -r "$tmp/x/res" "$target/aar-res/$name"
    find "$target/aar-res/$name" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/"@id\//"@+id\//g'
  fi
  [ -n "$pkg" ] && echo "$pkg" >> "$target/aar-packages.txt"
done
sort -u -o "$target/aar-packages.txt" "$target/aar-packages.txt"
