#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (target/classes) and runs Debian's aapt over the app's and the libraries' resources:
# it writes the R classes to target/generated-sources/aapt and the resource apk that Robolectric reads.
set -e
T="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/aapt" "$T/ids/values"
RES_ARGS=() ASSET_ARGS=() PKGS=()
for aar in "$T"/aars/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
    # aapt v1 reads neither <id name=".."/> nor a format on an android: attr inside declare-styleable
    for v in "$d"/res/values*/*.xml; do
      [ -f "$v" ] || continue
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g; s#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g' "$v"
    done
  fi
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && PKGS+=("$p")
done
# every @+id of the app and the libraries, declared up front so that forward @id references resolve
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$BASE/src/main/res" "$T"/aars/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/ids/values/ids.xml"
[ -d "$T/jar-assets/assets" ] && ASSET_ARGS+=(-A "$T/jar-assets/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.lz.wl | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" -S "$T/ids" \
  -A "$BASE/src/main/assets" -A "$BASE/stubs/assets" "${ASSET_ARGS[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/aapt" --extra-packages "$EXTRA" -F "$T/resources.ap_"
