#!/usr/bin/env bash
# Makes the R classes and the resource table with Debian's aapt, for the SDK and every AAR package that has
# resources: usage aapt.sh <project dir> <target dir> <android-libs target dir>.
# The manifest handed to aapt and Robolectric is the host's (example/AndroidManifest.xml) with the SDK's
# permissions and <application> entries merged in, as a host app's build would merge them.
set -euo pipefail
project=$1
target=$2
libs=$3/aar-res
package=iq.aau.babylai.android.babylaisdk
gen=$target/generated-sources/r
merged=$target/merged
# Skipped when the inputs are unchanged, so that the R classes are not compiled again.
stamp=$(cat "$0" "$project"/src/main/AndroidManifest.xml "$project"/example/AndroidManifest.xml \
  $(find "$project/src/main/res" -type f | sort) | md5sum)
[ -f "$target/aapt.stamp" ] && [ "$(cat "$target/aapt.stamp")" = "$stamp" ] && exit 0
rm -rf "$gen" "$merged"
mkdir -p "$gen" "$merged/assets" "$target/test-classes/com/android/tools"

library=$project/src/main/AndroidManifest.xml
{
  sed -n '1,/<application/{/<application/!p}' "$project/example/AndroidManifest.xml"
  sed -n '/<uses-permission/p' "$library"
  sed -n '/<application/,/<\/application>/{/<\/application>/!p}' "$project/example/AndroidManifest.xml"
  sed -n '/<application>/,/<\/application>/{/<\/\?application>/!p}' "$library"
  sed -n '/<\/application>/,$p' "$project/example/AndroidManifest.xml"
} | sed "s/\${applicationId}/$package/g" > "$merged/AndroidManifest.xml"

res=(-S "$project/src/main/res")
extra=()
for dir in "$libs"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$merged/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
  --min-sdk-version 21 --target-sdk-version 35 --custom-package $package \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" "${res[@]}"

# android:lStar was dropped from the AARs' res (absent from Debian's framework-res); androidx.core still reads
# R.styleable.ColorStateListItem_android_lStar, so point it at the app-namespace lStar index.
for r in $(grep -rl 'ColorStateListItem_lStar' "$gen"); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i -E 's/^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/' "$r"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$merged/AndroidManifest.xml
android_merged_assets=$merged/assets
android_custom_package=$package
P
echo "$stamp" > "$target/aapt.stamp"
