#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes onto the class paths) and makes R and the
# resource apk with Debian's aapt from the app's res, the stubs' res and each AAR's res.
set -euo pipefail
cd "$(dirname "$0")"
fw="$1"; t=target
mkdir -p $t/classes $t/test-classes $t/unpacked $t/generated-sources/r
unpack() { # $1 folder of AARs, $2 where their classes go
  for aar in "$1"/*/*.aar; do
    [ -f "$aar" ] || continue
    d=$t/unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $t/aar $t/classes
unpack $t/aar-test $t/test-classes
res=(-S src/main/res -S stubs/res)
pkgs=()
for aar in $t/aar/*/*.aar; do
  d=$t/unpacked/$(basename "$aar" .aar)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$fw" \
  "${res[@]}" --extra-packages "$extra" -J $t/generated-sources/r -F $t/wclassroom.ap_
# Manifest.java is checked in already.
rm -f $t/generated-sources/r/com/obveria/wclassroom/Manifest.java
