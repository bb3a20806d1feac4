#!/usr/bin/env bash
# Unpacks the support-library AARs onto the class path and generates R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x $T/no-sourcepath
S=(-S src/main/res)
PKGS=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar-x/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  fi
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
for a in $T/test-aars/*.aar; do
  [ -f "$a" ] || continue
  d=$T/aar-x/test-$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
  fi
done
PKGS+=($(cat build/r-packages.txt))
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf $T/r-new && mkdir -p $T/r-new
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S[@]}" $( [ -d src/main/assets ] && echo "-A src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.ixneren.reader -J $T/r-new \
  --extra-packages "$EXTRA" -F $T/resources.ap_
rm -rf $T/generated-sources/r && mv $T/r-new $T/generated-sources/r
