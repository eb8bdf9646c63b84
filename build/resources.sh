#!/bin/bash
# Packages the app's resources with every AAR's resources (aapt 1), making R for the app and for each
# library package, and the resource table Robolectric loads. Usage: build/resources.sh <build dir>
set -euo pipefail
B="$1"; AAR="$B/aar"; RES="$B/aar-res"; GEN="$B/generated-sources/r"
rm -rf "$RES" "$GEN"; mkdir -p "$RES" "$GEN"
args=(); pkgs=()
for d in "$AAR"/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES/$n"
    # aapt 1 rejects <id name="x"/> and attributes newer than the framework it links against
    find "$RES/$n" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d' \
      -e 's#"@id/#"@+id/#g' -e 's#app:barrierMargin="[^"]*"##g' {} +
    args+=(-S "$RES/$n")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$B/resources.ap_"
