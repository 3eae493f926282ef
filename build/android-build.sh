#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in AAR_DIR, puts the app's AARs'
# classes (classes.jar and libs/*.jar) into the class output folder, and runs aapt: R.java for the app and
# each AAR's package, and the resource package (.ap_) Robolectric reads.
set -euo pipefail
BASE=$1 AAR_DIR=$2 R_DIR=$3 CLASSES=$4 FRAMEWORK=$5 AP=$6
mkdir -p "$R_DIR" "$CLASSES"
res_args=() packages=()
for aar in "$AAR_DIR"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  case $(basename "$dir") in androidx.*) continue ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$CLASSES" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_args[@]}" -A "$BASE/src/main/assets" \
  -J "$R_DIR" -F "$AP"
