#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/main and $1/test, puts their classes on the class
# paths and links the app's resources with theirs by Debian's aapt: R.java and resources.ap_.
set -e
aars=$1 target=$2 framework=$3
res=() packages=()
for kind in main test; do
  out=$target/classes
  [ $kind = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$aars/$kind"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ $kind = main ] && [ -s "$dir/R.txt" ]; then
      if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
