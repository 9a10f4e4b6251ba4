#!/usr/bin/env bash
# Runs in generate-sources (after dependency:copy-dependencies put every AAR in target/aar-files).
# Unzips each AAR and its jars into target/classes, links every AAR's res with the app's against
# Debian's framework-res.apk (R.java, resources.ap_) and writes Robolectric's test_config.properties.
set -euo pipefail
BASE=$1; T=$2
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
AAR=$T/aar; GEN=$T/generated-sources/aapt; FLAT=$T/aapt-flat
rm -rf "$AAR" "$GEN" "$FLAT" "$T/classes"; mkdir -p "$AAR" "$GEN" "$FLAT" "$T/classes" "$T/test-classes/com/android/tools"
pkgs=(); libres=()
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$AAR/$n
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$FLAT/$n.zip"
    libres+=(-R "$FLAT/$n.zip")
  fi
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# Java-7 classes without StackMapTable (Umeng) fail the verifier: relabel them Java 6 (old verifier).
find "$T/classes" -name '*.class' -print0 | xargs -0 -r perl -e 'for $f (@ARGV) { open(F, "+<", $f) or die; binmode F;
  read(F, $h, 8); if (unpack("n", substr($h, 6, 2)) == 51) { seek(F, 6, 0); print F pack("n", 50) } close F }'
aapt2 compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$BASE/src/main/AndroidManifest.xml" \
  "${libres[@]}" -R "$FLAT/app.zip" --auto-add-overlay \
  --java "$GEN" --extra-packages "$extra" -o "$T/resources.ap_" 2> >(grep -v "Unknown chunk type" >&2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.movietv
P
rm -rf "$T/aar-files"
