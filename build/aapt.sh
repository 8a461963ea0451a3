#!/bin/bash
# Puts the classes of every AAR dependency on the class path and compiles the app's and the AARs'
# resources with aapt into R classes and the resource table that Robolectric loads.
set -e
target=$(realpath "$1"); framework=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(-S src/main/res); pkgs=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}; rm -rf "$aar"; mkdir -p "$aar"; unzip -qo "$file" -d "$aar"
  # an AAR may keep its classes in libs/*.jar and leave classes.jar empty
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    if [ -f "$jar" ] && unzip -Z1 "$jar" >/dev/null 2>&1; then unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"; fi
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt reads an id only in its long form
    find "$aar/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    # a package whose R the sources already hold keeps that R
    [ -f "src/main/java/${pkg//.//}/R.java" ] || pkgs+=("$pkg")
  fi
done
for file in "$target"/aar-test/*.aar; do
  [ -e "$target/aar/$(basename "$file")" ] && continue
  unzip -p "$file" classes.jar > "$target/test.jar" && unzip -qo "$target/test.jar" -x 'META-INF/*' -d "$target/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
extra=${extra:+$extra:}com.garsavex.gps
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
printf 'android_resource_apk=%s\n' "$target/resources.ap_" > "$target/classes/com/android/tools/test_config.properties"
