#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied (classes.jar onto the class path of
# their scope) and runs Debian's aapt to make R and the resources file that Robolectric loads.
set -e
T="$1"
B="${2:-$(dirname "$T")}"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar"
RES=""
PKGS=""
for scope in compile runtime provided test; do
  [ -d "$T/aars/$scope" ] || continue
  case $scope in test) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for aar in "$T/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$aar" -nt "$dir/AndroidManifest.xml" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && (cd "$out" && unzip -qqo "$dir/classes.jar" -x 'META-INF/*' || true)
      for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$out" && unzip -qqo "$jar" -x 'META-INF/*' || true); done
    fi
    if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
      RES="$RES -S $dir/res"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      PKGS="$PKGS${PKGS:+:}$pkg"
    fi
  done
done
ASSETS=""
[ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES \
  -I /usr/share/android-framework-res/framework-res.apk $ASSETS \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" ${PKGS:+--extra-packages $PKGS}
