#!/usr/bin/env bash
# Android build step of the Maven build (exec-maven-plugin, generate-sources), run after
# maven-dependency-plugin has copied the AARs into target/aar/{main,test}-files/:
#  1. unzips each AAR and puts its classes.jar and libs/*.jar on the class path, extracted into
#     target/classes (main) or target/test-classes (test-only AARs);
#  2. compiles src/main/AndroidManifest.xml and res/ with every AAR's res/ through Debian's aapt into
#     target/resources.ap_, generating R for each library package (the app's own R.java is committed,
#     and res/values/public.xml keeps its ids);
#  3. writes com/android/tools/test_config.properties, which points Robolectric at that apk.
set -euo pipefail
BASE=$(cd "$1" && pwd)
APP_PKG=$2
OUT=$BASE/target
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
UNZIP=(java "$BASE/tools/Unzip.java")

# 1. unzip the AARs; test-files holds the whole test class path, of which only what main lacks is kept
pairs=()
for scope in main test; do
  for aar in "$OUT"/aar/$scope-files/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -f "$OUT/aar/main-files/$name.aar" ] && continue
    [ -d "$OUT/aar/$scope/$name" ] || pairs+=("$aar" "$OUT/aar/$scope/$name")
  done
done
[ ${#pairs[@]} -eq 0 ] || "${UNZIP[@]}" "${pairs[@]}"

for scope in main test; do
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  stamp=$OUT/aar/.$scope-extracted
  list=$(ls "$OUT/aar/$scope")
  # extracted again only when the set of AARs changes (after a removal, run mvn clean)
  [ -f "$stamp" ] && [ -d "$dest/androidx" ] && [ "$(cat "$stamp")" = "$list" ] && continue
  pairs=()
  for dir in "$OUT"/aar/$scope/*/; do
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do [ -f "$jar" ] && pairs+=("$jar" "$dest"); done
  done
  [ ${#pairs[@]} -eq 0 ] || "${UNZIP[@]}" "${pairs[@]}"
  rm -f "$dest/META-INF/MANIFEST.MF"
  echo "$list" > "$stamp"
done

# 2. aapt of Android 10 rejects two things in newer AARs' resources; a fixed copy of each res/ is used:
#  - the short form <id name="x"/>, written as <item type="id" name="x"/>;
#  - android: attributes that API 29's framework lacks (android:lStar), which are dropped; each R then
#    gets Styleable_android_x as an alias of Styleable_x, which core reads from API 31 on.
FW_ATTRS=$OUT/aar/framework-attrs.txt
aapt dump resources "$FRAMEWORK_RES" | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$FW_ATTRS"
DROPPED=$OUT/aar/dropped-attrs.txt
: > "$DROPPED"
fix_res() {
  local src=$1 dst=$2 unknown
  rm -rf "$dst"; mkdir -p "$dst"; cp -r "$src"/. "$dst"/
  unknown=$(grep -rhoE '(<attr name="|<item name="|[[:space:]])android:[A-Za-z0-9_]+' --include='*.xml' "$dst" \
            | sed 's/.*android://' | sort -u | comm -23 - "$FW_ATTRS" | paste -sd'|' - || true)
  local edits=(-e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g')
  if [ -n "$unknown" ]; then
    echo "$unknown" | tr '|' '\n' >> "$DROPPED"
    edits+=(-e "/<attr name=\"android:($unknown)\"[^>]*\/>/d"
            -e "/<item name=\"android:($unknown)\">.*<\/item>/d"
            -e "s#[[:space:]]android:($unknown)=\"[^\"]*\"##g")
  fi
  find "$dst" -name '*.xml' -type f -print0 | xargs -0 -r sed -i -E "${edits[@]}"
}

RES=(-S "$BASE/src/main/res")
PKGS=()
for dir in "$OUT"/aar/main/*/ "$OUT"/aar/test/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fixed=$OUT/aar/res-fixed/$(basename "$dir")
    fix_res "$dir/res" "$fixed"
    RES+=(-S "$fixed")
  fi
  if [ -s "$dir/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# Robolectric takes the activities from the apk's manifest: the apk's manifest also declares the
# activities of the test libraries, and leaves out the app's attributes that aapt cannot link.
java "$BASE/tools/TestManifest.java" "$BASE/src/main/AndroidManifest.xml" "$OUT/test-manifest/AndroidManifest.xml" \
  "$FW_ATTRS" "$OUT"/aar/main/*/AndroidManifest.xml "$OUT"/aar/test/*/AndroidManifest.xml
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$OUT/test-manifest/AndroidManifest.xml" "${RES[@]}" -I "$FRAMEWORK_RES" \
  -J "$OUT/generated-sources/r" --extra-packages "$EXTRA" -F "$OUT/resources.ap_"
rm -f "$OUT/generated-sources/r/${APP_PKG//.//}/R.java"
for attr in $(sort -u "$DROPPED"); do
  find "$OUT/generated-sources/r" -name R.java -print0 | xargs -0 -r sed -i -E \
    "s/^([[:space:]]*)public static final int ([A-Za-z0-9_]+)_$attr = ([0-9]+);$/&\n\1public static final int \2_android_$attr = \3;/"
done

# 3. Robolectric reads the compiled resources and manifest (binary resource mode)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/test-manifest/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "build-res: R for $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages, $(stat -c %s "$OUT/resources.ap_") bytes of resources"
