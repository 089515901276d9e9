#!/usr/bin/env bash
# Build step that Maven runs at generate-sources (see pom.xml):
# - unpacks each AAR and puts its classes (and bundled jars) into target/classes, since Maven puts no AAR on a class path;
# - makes R for the app and for every AAR with resources, with Debian's aapt, and the resource package;
# - writes the test_config.properties through which Robolectric finds the manifest and resources;
# - makes the self-signed key of the backend replacement (stubs/backend) when it is missing.
set -euo pipefail
base="$1"
t="${2:-$base/target}"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
pkgs=()
for a in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
  fi
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unzipped" ]; then
    (cd "$t/classes" && jar xf "$d/classes.jar")
    for j in "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$t/classes" && jar xf "$j")
    done
    rm -rf "$t/classes/META-INF"
    touch "$d/.unzipped"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.drabenia.lifeindia.app
PROPS
if [ ! -f "$t/backend.p12" ]; then
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost" -ext SAN=dns:localhost,ip:127.0.0.1 \
    -storetype PKCS12 -keystore "$t/backend.p12" -storepass lifeindia -keypass lifeindia >/dev/null 2>&1
fi
